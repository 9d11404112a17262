/*
 * Checks predefineAProtocol mode, where one DranoVik panel shows tabs for treatments, events and
 * groups over the same plate. The test sets a treatment, adds a second event with its own time,
 * puts a well into a group, and returns to the treatment tab; it then reads treatments, event
 * count and times, and the group structure. The plate's wells move to whichever panel the chosen
 * tab shows, which the test checks with isDescendingFrom.
 */
package dranoVik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import guiComponents.Event;
import guiComponents.GroupingPanel;
import guiComponents.Tabs;
import guiComponents.TreatmentPanel;
import testSupport.Gui;

public class ProtocolModeTest {

	private static final int LEFT = MouseEvent.BUTTON1;

	private final DranoVik dranoVik = new DranoVik(new String[] {"first", "second"}, new Object[] {new Object[] {"0", "1"}, new Object[] {"10", "20"}},
			new String[] {"nM", "uM"}, "predefineAProtocol", new String[][] {{"A01", "B01"}, {"A02", "B02"}},
			new double[][] {{1, 1}, {1, 1}}, 1, null, new String[] {"Ctrl", "Treat"});
	/**
	 * Found once, at construction; tab() searches it for the tab label with the given text.
	 */
	private final Tabs tabs = Gui.find(dranoVik, Tabs.class, null);

	private JLabel well(int column, int row) {
		return dranoVik.getMicroPlate().getWellAtColumnAndRow(column, row).getWellLabel();
	}

	private void tab(String name) {
		JLabel tab = Gui.find(tabs, JLabel.class, name);
		assertTrue(tab.isVisible());
		// The test asserts the tab is visible first, so pressing a tab that this mode hides fails
		// at once rather than doing nothing.
		Gui.mouse(tab, MouseEvent.MOUSE_PRESSED, LEFT);
	}

	@Test
	public void treatmentsEventsAndGroupsOnOnePlate() throws Exception {
		TreatmentPanel treatmentPanel = Gui.find(dranoVik, TreatmentPanel.class, null);
		// The first combo box chooses the treatment and the second the concentration index, so
		// index 1 in both means second at 20, stored as index plus one, 2.
		Gui.find(treatmentPanel, JComboBox.class, null).setSelectedIndex(1);
		Gui.findAll(treatmentPanel, JComboBox.class, null).get(1).setSelectedIndex(1);
		Gui.click(well(0, 0), LEFT);

		tab("Add Events");
		Gui.find(dranoVik, JButton.class, "Create new event").doClick();
		Gui.find(Gui.findAll(dranoVik, Event.class, null).get(1), JTextField.class, null).setText("30");

		tab("Add groups");
		GroupingPanel groupingPanel = Gui.find(dranoVik, GroupingPanel.class, null);
		assertTrue(SwingUtilities.isDescendingFrom(well(0, 1), groupingPanel));
		// A left click on the grouping tab puts B01 into the current group, group 1.
		Gui.click(well(0, 1), LEFT);

		tab("Add treatments");
		assertTrue(SwingUtilities.isDescendingFrom(well(1, 0), treatmentPanel));
		Gui.click(well(1, 0), LEFT);

		// A01 and A02 both carry second at concentration index 1; B01, clicked while grouping, has
		// no treatment.
		assertEquals("[[[0.0, 2.0], [0.0, 0.0]], [[0.0, 2.0], [0.0, 0.0]]]", Arrays.deepToString(dranoVik.getTreatmentStructure(1)));
		assertEquals(2, dranoVik.getNumberOfEvents());
		assertArrayEquals(new double[] {0, 30}, dranoVik.getEventTimes(), 0);
		assertEquals("[[[0.0, -1.0], [1.0, -1.0]], [[0.0, -1.0], [0.0, -1.0]]]",
				Arrays.deepToString(Gui.closingDialogs(null, new ArrayList<String>(), dranoVik::getGroupStructure)));
	}
}
