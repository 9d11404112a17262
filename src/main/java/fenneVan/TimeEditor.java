/*
 * Spinner editor that passes the spinner to the default editor and adds no behaviour of its own.
 */
package fenneVan;

import javax.swing.JSpinner;

public class TimeEditor extends JSpinner.DefaultEditor {

	public TimeEditor(JSpinner spinner) {
		super(spinner);
	}

}
