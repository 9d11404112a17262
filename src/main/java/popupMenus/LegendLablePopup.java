/*
 * Popup menu with a single Edit item for renaming a legend label. Choosing it asks for a new text,
 * sets that text as both the label's text and its name, and then repaints and revalidates the
 * label and its panel. Cancelling the prompt leaves the label as it was.
 */
package popupMenus;

import guiComponents.LegendLabel;
import guiComponents.LegendPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class LegendLablePopup extends JPopupMenu implements ActionListener{
	private static final long serialVersionUID = 1L;
	LegendLabel label;
	JMenuItem editBox;
	LegendPanel panel;
	
	public LegendLablePopup(LegendLabel label, LegendPanel panel){
		this.label=label;
		this.panel=panel;
		editBox = new JMenuItem("Edit");
		editBox.addActionListener(this);
		add(editBox);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// This frame stays hidden; the input dialog below is parented to editBox instead.
		JFrame parent = new JFrame();
		parent.setLocation(this.getLocation());
		parent.setVisible(false);
		parent.setSize(500, 500);
	    // If the dialog is cancelled, showInputDialog returns null, and the label keeps its name.
	    String newName = JOptionPane.showInputDialog(editBox,"New name");
	    
	    editBox = new JMenuItem("Edit");
		editBox.addActionListener(this);
		// The popup is hidden before the null check, so it closes whether the dialog was confirmed
		// or cancelled.
		setVisible(false);
		if (newName == null) {
			return;
		}
		
		// Any string that is not null is accepted, including an empty one.
		label.setText(newName);
		label.setName(newName);
		label.repaint();
		label.revalidate();
		panel.repaint();
		panel.revalidate();
		
	}

}
