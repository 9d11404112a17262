/*
 * Drives a DranoVik panel in groupWells mode through simulated clicks, drags, buttons and radio
 * buttons, and checks what the caller reads back from it. The getters return [column][row] arrays
 * whose pairs are group number (0 for none) and subgroup number (-1 for none, 0 for the blank).
 * Readings that pop up warnings go through read, which closes the dialogs and keeps their messages
 * in warnings, so a test can assert on them. Two tests rebuild a panel from saved structures with
 * regenerateDranoVikFromGroupStructure and check that reading it back gives the same arrays.
 */
package dranoVik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JSpinner;
import javax.swing.border.LineBorder;

import org.junit.After;
import org.junit.Test;

import guiComponents.CycleChoosingPanel;
import guiComponents.LegendLabel;
import testSupport.Gui;

public class GroupingModeTest {

	/**
	 * Mouse button numbers that Gui.click and Gui.drag take; a left click adds a well to the
	 * current group, and a right click removes it.
	 */
	private static final int LEFT = MouseEvent.BUTTON1, RIGHT = MouseEvent.BUTTON3;

	/**
	 * JUnit makes a new instance for each test, so every test starts from an ungrouped panel.
	 */
	private final DranoVik dranoVik = groupingPanel();
	/**
	 * Set only by tests that show the panel in a window; closeWindow disposes of it after each
	 * test.
	 */
	private JFrame frame;
	/**
	 * Messages of every warning dialog closed by read during one test, in the order they appeared.
	 */
	private final List<String> warnings = new ArrayList<String>();

	/**
	 * Groups Ctrl and Treat on a plate of 3 columns and 2 rows, measured in 2 cycles.
	 */
	private static DranoVik groupingPanel() {
		// Two treatments with two concentrations each, a plate of 3 columns by 2 rows with every
		// well in use, 2 cycles, and groups named Ctrl and Treat.
		return new DranoVik(new String[] {"first", "second"}, new Object[] {new Object[] {"0", "1"}, new Object[] {"10", "20"}},
				new String[] {"nM", "uM"}, "groupWells", new String[][] {{"A01", "B01"}, {"A02", "B02"}, {"A03", "B03"}},
				new double[][] {{1, 1}, {1, 1}, {1, 1}}, 2, null, new String[] {"Ctrl", "Treat"});
	}

	@After
	public void closeWindow() {
		if(frame != null) {
			frame.dispose();
		}
	}

	private JLabel well(int column, int row) {
		// Columns and rows count from 0, so well(2, 1) is B03.
		return dranoVik.getMicroPlate().getWellAtColumnAndRow(column, row).getWellLabel();
	}

	private void press(String button) {
		Gui.find(dranoVik, JButton.class, button).doClick();
	}

	private void mode(String radioButton) {
		Gui.find(dranoVik, JRadioButton.class, radioButton).doClick();
	}

	/**
	 * What the caller reads, closing the warnings shown on reading it and keeping their messages.
	 */
	private <T> T read(Callable<T> getter) throws Exception {
		// The first argument is passed as null, the same as the cancelled rename, so every dialog
		// closed here is dismissed without input.
		return Gui.closingDialogs(null, warnings, getter);
	}

	private String groups() throws Exception {
		return Arrays.deepToString(read(dranoVik::getGroupStructure));
	}

	@Test
	public void wellsAreGroupedAndCleared() throws Exception {
		// Before any grouping each group has an empty list of subgroup names.
		assertEquals("[[], []]", Arrays.deepToString(dranoVik.getSubgroupNames()));
		Gui.click(well(0, 0), LEFT);
		Gui.drag(LEFT, well(1, 0), well(1, 1));
		press("Next");
		Gui.click(well(2, 0), LEFT);
		// Trace: A01 joins group 1, the drag adds A02 and B02, Next moves to group 2, which takes
		// A03, and the right click takes A02 out again, leaving A02 at 0.
		Gui.click(well(1, 0), RIGHT);
		assertEquals("[[[1.0, -1.0], [0.0, -1.0]], [[0.0, -1.0], [1.0, -1.0]], [[2.0, -1.0], [0.0, -1.0]]]", groups());
		// Only the wells of the current group 2 are cleared, so A03 drops to 0 while group 1 keeps
		// A01 and B02.
		press("Clear current group");
		assertEquals("[[[1.0, -1.0], [0.0, -1.0]], [[0.0, -1.0], [1.0, -1.0]], [[0.0, -1.0], [0.0, -1.0]]]", groups());
		press("Previous");
		Gui.click(well(2, 1), LEFT);
		// Previous returns to group 1 and B03 joins it, but clearing all groups resets every well
		// to 0, including that new one.
		press("Clear all groups");
		assertEquals("[[[0.0, -1.0], [0.0, -1.0]], [[0.0, -1.0], [0.0, -1.0]], [[0.0, -1.0], [0.0, -1.0]]]", groups());
	}

	@Test
	public void subgroupsFollowReplicatesAndTheLegend() throws Exception {
		frame = new JFrame();
		frame.add(dranoVik);
		frame.setSize(1300, 720);
		frame.setVisible(true);
		// The drag covers the whole plate, so all six wells join group 1 before subgrouping
		// begins.
		Gui.drag(LEFT, well(0, 0), well(2, 1));
		// pressing the replicates field sends the subgroup selection mode while grouping
		Gui.mouse(((JSpinner.DefaultEditor) Gui.find(dranoVik, JSpinner.class, null).getEditor()).getTextField(), MouseEvent.MOUSE_PRESSED, LEFT);
		mode("Subgrouping");
		// With 2 replicates, dragging over A01 to B02 puts row A into subgroup 1 and row B into
		// subgroup 2; column 3 stays without a subgroup.
		Gui.find(dranoVik, JSpinner.class, null).setValue(2);
		Gui.drag(LEFT, well(0, 0), well(1, 1));
		assertEquals("[[[1.0, 1.0], [1.0, 2.0]], [[1.0, 1.0], [1.0, 2.0]], [[1.0, -1.0], [1.0, -1.0]]]", groups());

		// Legend labels come in subgroup order, so index 1 is Subgroup 2.
		List<LegendLabel> legend = Gui.findAll(dranoVik, LegendLabel.class, null);
		Gui.mouse(legend.get(1), MouseEvent.MOUSE_ENTERED, LEFT);
		// Hovering a legend label gives the wells of that subgroup the same border colour, and a
		// colour different from wells of another subgroup.
		assertEquals(borderColor(well(0, 1)), borderColor(well(1, 1)));
		assertNotEquals(borderColor(well(0, 0)), borderColor(well(0, 1)));
		// Pressing the label makes Subgroup 2 current, so the next drag puts A03 and B03 into
		// subgroup 2 instead of a new one.
		Gui.mouse(legend.get(1), MouseEvent.MOUSE_PRESSED, LEFT);
		Gui.drag(LEFT, well(2, 0), well(2, 1));
		assertEquals("[[[1.0, 1.0], [1.0, 2.0]], [[1.0, 1.0], [1.0, 2.0]], [[1.0, 2.0], [1.0, 2.0]]]", groups());

		// a cancelled rename keeps the name
		for(String name : new String[] {null, "Delta"}) {
			// A right press on the legend label opens the popup menu whose Edit item asks for the
			// new name.
			Gui.mouse(legend.get(0), MouseEvent.MOUSE_PRESSED, RIGHT);
			JMenuItem edit = editItem();
			Gui.closingDialogs(name, new ArrayList<String>(), () -> {
				edit.doClick();
				return null;
			});
			// Treat has no subgroups, so its list of names stays empty.
			assertEquals("[[" + (name == null ? "Subgroup 1" : name) + ", Subgroup 2], []]", Arrays.deepToString(dranoVik.getSubgroupNames()));
		}
	}

	private Color borderColor(JLabel well) {
		return ((LineBorder) well.getBorder()).getLineColor();
	}

	/**
	 * The popup menu lives in its own window, so every open window is searched for the Edit item.
	 */
	private JMenuItem editItem() {
		for(Window window : Window.getWindows()) {
			List<JMenuItem> items = Gui.findAll(window, JMenuItem.class, "Edit");
			if(!items.isEmpty()) {
				return items.get(0);
			}
		}
		throw new AssertionError("no Edit item");
	}

	@Test
	public void blanksSharedBlanksAndTimewiseBlanks() throws Exception {
		// Trace: column 1 joins Ctrl, Next switches to Treat and A02 joins it; in blanking mode
		// A02 becomes Treat's blank (subgroup 0), and A03, in no group, becomes Treat's shared
		// blank.
		Gui.drag(LEFT, well(0, 0), well(0, 1));
		press("Next");
		Gui.click(well(1, 0), LEFT);
		mode("Blanking");
		Gui.click(well(1, 0), LEFT);
		Gui.click(well(2, 0), LEFT);
		press("Previous");
		// Previous goes back to Ctrl, so B01 becomes Ctrl's blank while A01 keeps no subgroup.
		Gui.click(well(0, 1), LEFT);
		// the legend takes clicks while blanking
		Gui.mouse(Gui.find(dranoVik, LegendLabel.class, "Blank"), MouseEvent.MOUSE_PRESSED, LEFT);
		assertEquals("[[[1.0, -1.0], [1.0, 0.0]], [[2.0, 0.0], [0.0, -1.0]], [[0.0, -1.0], [0.0, -1.0]]]", groups());
		// The shared blank structure holds, per well, one flag for each group: A03 carries a 1 in
		// Treat's place.
		assertEquals("[[[0.0, 0.0], [0.0, 0.0]], [[0.0, 0.0], [0.0, 0.0]], [[0.0, 1.0], [0.0, 0.0]]]", Arrays.deepToString(read(dranoVik::getSharedBlankStructure)));
		// Both reads together left exactly these two warnings, in this order, because Ctrl has an
		// unsubgrouped well and no shared blank.
		assertEquals(2, warnings.size());
		assertTrue(warnings.get(0).startsWith("There are unsubgrouped wells in group Ctrl."));
		assertTrue(warnings.get(1).startsWith("Group Ctrl does not have shared blank while other groups do!"));

		mode("Timewise blanking");
		// The scroll bar of the cycle chooser selects cycle 2, so the next click marks B03 as a
		// timewise blank in that cycle only.
		Gui.find(Gui.find(dranoVik, CycleChoosingPanel.class, null), JScrollBar.class, null).setValue(2);
		Gui.click(well(2, 1), LEFT);
		mode("Align last cycles");
		dranoVik.setTimewiseBlankStructure(new double[][][] {{{1, 0}, {0, 0}}, {{0, 0}, {0, 0}}, {{0, 0}, {0, 0}}});
		// Each well holds one flag per cycle; the set value for A01 in cycle 1 shows up next to
		// the B03 mark from the click in cycle 2.
		assertEquals("[[[1.0, 0.0], [0.0, 0.0]], [[0.0, 0.0], [0.0, 0.0]], [[0.0, 0.0], [0.0, 1.0]]]", Arrays.deepToString(dranoVik.getTimewiseBlankStructure()));
		assertEquals("last", dranoVik.getTimewiseBlankAlignment());
	}

	@Test
	public void autoSubgroupJoinsWellsWithTheSameTreatments() throws Exception {
		String[] first = {"0", "10"}, second = {"1", "10"};
		// Treatments are given per well as [column][row][treatment]; column 1 gets first, the
		// other two columns get second.
		dranoVik.getMicroPlate().treatWellsWithPredefinedTreatments(new String[][][] {{first, first}, {second, second}, {second, second}});
		Gui.drag(LEFT, well(0, 0), well(2, 1));
		mode("Subgrouping");
		press("Auto subgroup");
		// Wells with the same treatment values share a subgroup, so column 1 becomes subgroup 1
		// and columns 2 and 3 become subgroup 2.
		assertEquals("[[[1.0, 1.0], [1.0, 1.0]], [[1.0, 2.0], [1.0, 2.0]], [[1.0, 2.0], [1.0, 2.0]]]", groups());
	}

	/**
	 * Ctrl: A01 in subgroup 2. Treat: A02 blank, B02 subgroup 1, A03 subgroup 3, B03 no subgroup.
	 */
	@Test
	public void warningsNameTheGroupsTheyAreAbout() throws Exception {
		// Subgroup names are listed per group, and the zero arrays give no shared or timewise
		// blanks; "first" is the alignment of timewise blanks.
		dranoVik.regenerateDranoVikFromGroupStructure(new int[][][] {{{1, 2}, {0, -1}}, {{2, 0}, {2, 1}}, {{2, 3}, {2, -1}}},
				new String[][] {{"Subgroup 2"}, {"Blank", "Subgroup 1", "Subgroup 3"}}, new int[3][2][2], new double[3][2][2], "first");
		// The result is not checked; the call is made only for the warnings it raises.
		groups();
		assertEquals(3, warnings.size());
		assertTrue(warnings.get(0).startsWith("Subgrouping in group Treat has inconsistensies"));
		assertTrue(warnings.get(1).startsWith("There are unsubgrouped wells in group Treat."));
		assertTrue(warnings.get(2).startsWith("Group Ctrl has no blank well set while one of the groups does."));
	}

	/**
	 * Ctrl: A01 blank, B01 and A02 renamed subgroups. Treat, without a blank: B02 renamed subgroup 1,
	 * A03 without a subgroup. B03 is Ctrl's shared blank and a timewise blank in cycle 2.
	 */
	@Test
	public void aSavedGroupingComesBackTheSame() throws Exception {
		// Arrays run [column][row][value], so groupStructure[2][1] is B03, which is in no group
		// and carries the shared blank flag in Ctrl's place.
		int[][][] groupStructure = {{{1, 0}, {1, 1}}, {{1, 2}, {2, 1}}, {{2, -1}, {0, -1}}};
		int[][][] sharedBlanks = {{{0, 0}, {0, 0}}, {{0, 0}, {0, 0}}, {{0, 0}, {1, 0}}};
		double[][][] timewiseBlanks = {{{0, 0}, {0, 0}}, {{0, 0}, {0, 0}}, {{0, 0}, {0, 1}}};
		dranoVik.regenerateDranoVikFromGroupStructure(groupStructure, new String[][] {{"Blank", "Alpha", "Beta"}, {"Delta"}}, sharedBlanks, timewiseBlanks, "last");
		// The five readings are group structure, subgroup names, shared blanks, timewise blanks
		// and alignment, all as strings so they compare with assertArrayEquals.
		String[] saved = readGrouping(dranoVik);
		assertEquals("[[[1.0, 0.0], [1.0, 1.0]], [[1.0, 2.0], [2.0, 1.0]], [[2.0, -1.0], [0.0, -1.0]]]", saved[0]);
		assertEquals("[[Blank, Alpha, Beta], [Delta]]", saved[1]);
		assertTrue(Gui.find(dranoVik, JRadioButton.class, "Align last cycles").isSelected());

		DranoVik restored = groupingPanel();
		// The getters return doubles while the regenerating method takes int arrays for groups and
		// shared blanks, so those two are converted with asInt.
		restored.regenerateDranoVikFromGroupStructure(asInt(read(dranoVik::getGroupStructure)), dranoVik.getSubgroupNames(),
				asInt(read(dranoVik::getSharedBlankStructure)), dranoVik.getTimewiseBlankStructure(), dranoVik.getTimewiseBlankAlignment());
		assertArrayEquals(saved, readGrouping(restored));
	}

	private String[] readGrouping(DranoVik grouped) throws Exception {
		return new String[] {Arrays.deepToString(read(grouped::getGroupStructure)), Arrays.deepToString(grouped.getSubgroupNames()),
				Arrays.deepToString(read(grouped::getSharedBlankStructure)), Arrays.deepToString(grouped.getTimewiseBlankStructure()), grouped.getTimewiseBlankAlignment()};
	}

	private int[][][] asInt(double[][][] structure) {
		// Sizes come from the first column and its first row, so the structure must be rectangular
		// and not empty.
		int[][][] asInt = new int[structure.length][structure[0].length][structure[0][0].length];
		for(int column = 0; column < structure.length; column++) {
			for(int row = 0; row < structure[column].length; row++) {
				for(int value = 0; value < structure[column][row].length; value++) {
					// The cast drops any fraction, which is exact here since the structures hold
					// only whole numbers such as -1, 0 and 2.
					asInt[column][row][value] = (int) structure[column][row][value];
				}
			}
		}
		return asInt;
	}
}
