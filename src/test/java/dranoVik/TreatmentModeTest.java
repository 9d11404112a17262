/*
 * Checks addTreatments mode of DranoVik, where clicks on the plate give wells the chosen treatment
 * and concentration in the current event. getTreatmentStructure returns, per event,
 * [column][row][treatment] arrays holding the concentration index plus one, with 0 meaning none.
 * The tests step through treatments with Next and Previous, clear them, zoom the plate, move the
 * treatment panel to another plate, add events with their own times and copied concentrations,
 * restore a protocol from strings, and drop a file on the panel.
 */
package dranoVik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

import org.junit.Test;

import guiComponents.Event;
import guiComponents.TreatmentPanel;
import testSupport.Gui;

public class TreatmentModeTest {

	private static final int LEFT = MouseEvent.BUTTON1, RIGHT = MouseEvent.BUTTON3;

	/**
	 * Concentrations are passed here as String[][], while the other tests pass them as an Object[]
	 * of rows; the plate is 2 by 2 with every well in use.
	 */
	private final DranoVik dranoVik = new DranoVik(new String[] {"first", "second"}, new String[][] {{"0", "1"}, {"10", "20", "30"}},
			new String[] {"nM", "uM"}, "addTreatments", new String[][] {{"A01", "B01"}, {"A02", "B02"}}, new double[][] {{1, 1}, {1, 1}},
			1, new int[] {1, 2}, new double[] {60, 1200});

	private JLabel well(int column, int row) {
		return dranoVik.getMicroPlate().getWellAtColumnAndRow(column, row).getWellLabel();
	}

	/**
	 * Combo boxes are told apart by the type of their first item: treatment names are Strings and
	 * concentration indices are Integers.
	 */
	private JComboBox<?> comboBox(Class<?> itemType) {
		for(JComboBox<?> comboBox : Gui.findAll(dranoVik, JComboBox.class, null)) {
			if(itemType.isInstance(comboBox.getItemAt(0))) {
				return comboBox;
			}
		}
		throw new AssertionError("no combo box of " + itemType);
	}

	/**
	 * Concentration index + 1 of both treatments in each well [column][row] of the event.
	 */
	private double[][][] treatments(int event) {
		return dranoVik.getTreatmentStructure(event);
	}

	@Test
	public void wellsTakeTheChosenTreatmentAndTheCallerReadsThemWhenDone() {
		// Treatment index 1 is second and concentration index 2 is 30, so wells touched afterwards
		// store 2 + 1 = 3 for second.
		comboBox(String.class).setSelectedIndex(1);
		comboBox(Integer.class).setSelectedIndex(2);
		Gui.drag(LEFT, well(0, 0), well(1, 0));
		Gui.click(well(0, 1), LEFT);
		// The drag and the click give A01, A02 and B01 the value; the right click removes it from
		// A02 again, leaving column 2 empty.
		Gui.click(well(1, 0), RIGHT);

		// A one-element array, because the anonymous listener can only capture effectively final
		// variables yet must hand the result back.
		final double[][][][] read = new double[1][][][];
		// This listener is added before doClick and runs within the click, so read[0] is already
		// filled when the assertion runs.
		dranoVik.getDoneButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				read[0] = treatments(1);
			}
		});
		dranoVik.getDoneButton().doClick();
		assertEquals("[[[0.0, 3.0], [0.0, 3.0]], [[0.0, 0.0], [0.0, 0.0]]]", Arrays.deepToString(read[0]));
	}

	@Test
	public void nextPreviousAndClearingStepThroughTreatments() {
		JButton next = Gui.find(dranoVik, JButton.class, "Next");
		// Next steps to the next concentration and, past the last one, to the first concentration
		// of the next treatment: first at index 1 (stored 2), then second at index 0 (stored 1).
		next.doClick();
		Gui.click(well(0, 0), LEFT);
		next.doClick();
		Gui.click(well(0, 0), LEFT);
		Gui.click(well(1, 1), LEFT);
		// A01 got first at 2 and then second at 1; B02 only got second at 1.
		assertEquals("[[[2.0, 1.0], [0.0, 0.0]], [[0.0, 0.0], [0.0, 1.0]]]", Arrays.deepToString(treatments(1)));

		Gui.find(dranoVik, JButton.class, "Previous").doClick();
		// Previous returns to first at index 1; the click gives B02 that value, and clearing the
		// current treatment then removes first from every well, leaving only second.
		Gui.click(well(1, 1), LEFT);
		Gui.find(dranoVik, JButton.class, "Clear current treatment").doClick();
		assertEquals("[[[0.0, 1.0], [0.0, 0.0]], [[0.0, 0.0], [0.0, 1.0]]]", Arrays.deepToString(treatments(1)));
		Gui.find(dranoVik, JButton.class, "Clear All").doClick();
		assertEquals("[[[0.0, 0.0], [0.0, 0.0]], [[0.0, 0.0], [0.0, 0.0]]]", Arrays.deepToString(treatments(1)));
	}

	@Test
	public void zoomingLandsOnTheAskedSize() throws InterruptedException {
		// After each zoom step the plate is exactly twice a well wide, since it has two columns;
		// the sleep gives the resize time to finish before it is measured.
		for(String zoom : new String[] {"-", "-", "+", "+"}) {
			Gui.find(dranoVik, JButton.class, zoom).doClick();
			Thread.sleep(400);
			int wellSize = dranoVik.getMicroPlate().getWellAtColumnAndRow(0, 0).getWellLabelSize();
			assertEquals(well(0, 0).getParent().getPreferredSize().width, 2 * wellSize);
		}
		// Thirteen more zoom-out steps check that the well size stays above zero.
		for(int zoomOut = 0; zoomOut < 13; zoomOut++) {
			Gui.find(dranoVik, JButton.class, "-").doClick();
			Thread.sleep(150);
		}
		assertTrue(dranoVik.getMicroPlate().getWellAtColumnAndRow(0, 0).getWellLabelSize() > 0);
	}

	@Test
	public void anotherPlateReplacesTheTreatmentPanelsControlsAndConcentrations() {
		TreatmentPanel treatmentPanel = Gui.find(dranoVik, TreatmentPanel.class, null);
		int components = treatmentPanel.getComponentCount();
		// A one-well plate with a single treatment whose concentrations are 5 and 50 mM.
		DranoVik other = new DranoVik(new String[] {"third"}, new String[][] {{"5", "50"}}, new String[] {"mM"}, "addTreatments",
				new String[][] {{"A01"}}, new double[][] {{1}}, 1, new int[] {1}, new double[] {60});
		treatmentPanel.changeMicroPlate(other.getMicroPlate());
		// Moving the panel to the other plate swaps its controls without changing how many there
		// are.
		assertEquals(components, treatmentPanel.getComponentCount());
		@SuppressWarnings("unchecked")
		ListCellRenderer<Integer> renderer = (ListCellRenderer<Integer>) comboBox(Integer.class).getRenderer();
		// The concentration renderer now shows index 1 of the new plate with its unit, giving "50
		// mM".
		assertEquals("50 mM", ((JLabel) renderer.getListCellRendererComponent(new JList<Integer>(), 1, 1, false, false)).getText());
	}

	@Test
	public void eventsKeepTheirOwnTreatmentsAndTimes() throws Exception {
		// The first click gives A01 the default choice, first at index 0, stored as 1, in event 1.
		Gui.click(well(0, 0), LEFT);
		TreatmentPanel treatmentPanel = Gui.find(dranoVik, TreatmentPanel.class, null);
		JLabel treatmentTab = Gui.find(dranoVik, JLabel.class, "Add treatments");
		Gui.mouse(Gui.find(dranoVik, JLabel.class, "Add Events"), MouseEvent.MOUSE_PRESSED, LEFT);
		Gui.find(dranoVik, JButton.class, "Create new event").doClick();
		Event second = Gui.findAll(dranoVik, Event.class, null).get(1);
		Gui.find(second, JTextField.class, null).setText("120");
		// Choosing the new event and copying concentrations gives event 2 the treatments of event
		// 1, so A01 has first at 1 there too.
		second.chooseEventButton.doClick();
		second.copyConcentrations.doClick();
		Gui.mouse(treatmentTab, MouseEvent.MOUSE_PRESSED, LEFT);
		// Back on the treatment tab, B02 is treated only in event 2, and event 1 keeps A01 alone.
		Gui.click(well(1, 1), LEFT);

		assertEquals(2, dranoVik.getNumberOfEvents());
		assertArrayEquals(new double[] {0, 120}, dranoVik.getEventTimes(), 0);
		assertEquals("[[[1.0, 0.0], [0.0, 0.0]], [[0.0, 0.0], [1.0, 0.0]]]", Arrays.deepToString(treatments(2)));
		assertEquals("[[[1.0, 0.0], [0.0, 0.0]], [[0.0, 0.0], [0.0, 0.0]]]", Arrays.deepToString(treatments(1)));

		// a third event at time 0 is simultaneous with the first
		Gui.mouse(Gui.find(dranoVik, JLabel.class, "Add Events"), MouseEvent.MOUSE_PRESSED, LEFT);
		Gui.find(dranoVik, JButton.class, "Create new event").doClick();
		List<String> warnings = new ArrayList<String>();
		// Switching tabs with two events both at time 0 shows the warning and leaves the treatment
		// panel out of the window, so its parent is null.
		Gui.closingDialogs(null, warnings, () -> {
			Gui.mouse(treatmentTab, MouseEvent.MOUSE_PRESSED, LEFT);
			return null;
		});
		assertEquals(Arrays.asList("Simultaneous events are not allowed, please change event times!"), warnings);
		assertNull(treatmentPanel.getParent());
		// Once simultaneous events are allowed, the same tab press shows the treatment panel
		// again.
		dranoVik.allowSimultaneousEvents();
		Gui.mouse(treatmentTab, MouseEvent.MOUSE_PRESSED, LEFT);
		assertNotNull(treatmentPanel.getParent());
	}

	@Test
	public void aSavedProtocolComesBack() {
		// Events run [event][well][treatment] with concentration strings, the wells in the order
		// A02, B01; an empty string means no treatment.
		String[][][] events = {{{"1", "10"}, {"0", ""}}, {{"1", "30"}, {"", "20"}}};
		dranoVik.regenerateDranoVikFromEventsStructure(events, new String[] {"A02", "B01"}, new double[] {0, 300});

		assertEquals(2, dranoVik.getNumberOfEvents());
		assertArrayEquals(new double[] {0, 300}, dranoVik.getEventTimes(), 0);
		// Event 1: A02 has first "1" (index 1, stored 2) and second "10" (index 0, stored 1), so
		// it reads [2, 1]; B01 has first "0", stored 1, and no second.
		assertEquals("[[[0.0, 0.0], [1.0, 0.0]], [[2.0, 1.0], [0.0, 0.0]]]", Arrays.deepToString(treatments(1)));
		// Event 2: A02 has "1" and "30", stored [2, 3]; B01 has only second at "20", stored 2.
		assertEquals("[[[0.0, 0.0], [0.0, 2.0]], [[2.0, 3.0], [0.0, 0.0]]]", Arrays.deepToString(treatments(2)));
	}

	@Test
	public void aFileDroppedOnTheTreatmentPanelPrintsItsPath() throws Exception {
		final File file = new File("protocol.csv");
		DropTarget dropTarget = Gui.find(dranoVik, TreatmentPanel.class, null).getDropTarget();
		// No real drag session exists, so acceptDrop and dropComplete do nothing, and the
		// transferable hands over a list holding the one file.
		DropTargetDropEvent drop = new DropTargetDropEvent(dropTarget.getDropTargetContext(), new Point(1, 1), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			private static final long serialVersionUID = 1L;
			@Override
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return flavor.equals(DataFlavor.javaFileListFlavor);
			}
			@Override
			public Transferable getTransferable() {
				return new Transferable() {
					@Override
					public DataFlavor[] getTransferDataFlavors() {
						return new DataFlavor[] {DataFlavor.javaFileListFlavor};
					}
					@Override
					public boolean isDataFlavorSupported(DataFlavor flavor) {
						return flavor.equals(DataFlavor.javaFileListFlavor);
					}
					@Override
					public Object getTransferData(DataFlavor flavor) {
						return Arrays.asList(file);
					}
				};
			}
			@Override
			public void acceptDrop(int dropAction) {}
			@Override
			public void dropComplete(boolean success) {}
		};
		// The panel's drop handler writes the dropped file's absolute path to standard output,
		// which printedBy captures.
		assertTrue(Gui.printedBy(() -> dropTarget.drop(drop)).contains(file.getAbsolutePath()));
	}
}
