package fenneVan;

import javax.swing.text.InternationalFormatter;

/**
 * Declares no members, so it behaves exactly as InternationalFormatter.
 */
public class TimeFormatter extends InternationalFormatter {//TODO Create this class

}
