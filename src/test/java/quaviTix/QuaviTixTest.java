/*
 * Drives QuaviTix, the pipeting panel, over a final plate of two wells and one stock container.
 * Tests set the required volume and concentrations, add containers, record pipeting events between
 * wells, and read the event descriptions and the linear equations built from them. Container 0 in
 * listOfContainers is the final measurement plate, and containers added later follow it. Volumes
 * entered in ml are held scaled by 10^-6, which shows in the equations and in the volumes the
 * caller sets back.
 */
package quaviTix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.text.AbstractDocument;

import org.junit.Test;

import evvaRia.OneContainerPanel;
import evvaRia.QuaviTixTabs;
import programParameters.QuaviTixMode;
import testSupport.Gui;

public class QuaviTixTest {

	private static final int LEFT = MouseEvent.BUTTON1;

	/**
	 * One column holding wells A1 and B1, both in use.
	 */
	private final QuaviTix quaviTix = new QuaviTix(new String[] {"aine", "puhver"}, new String[][] {{"0", "1"}, {"0", "1"}},
			new String[] {"nM", "uM"}, "addTreatments", new String[][] {{"A1", "B1"}}, new double[][] {{1.0, 1.0}}, 1);

	private void tab(String name) {
		Gui.mouse(Gui.find(quaviTix, JLabel.class, name), MouseEvent.MOUSE_PRESSED, LEFT);
	}

	private void press(String button) {
		Gui.find(quaviTix, JButton.class, button).doClick();
	}

	private JLabel well(int container, int column, int row) {
		// Index 0 is the final measurement plate, and containers added later follow it.
		return quaviTix.listOfContainers.get(container).getWellAtColumnAndRow(column, row).getWellLabel();
	}

	private void openContainer(int container) {
		Gui.mouse(Gui.findAll(quaviTix, OneContainerPanel.class, null).get(container), MouseEvent.MOUSE_PRESSED, LEFT);
	}

	private JTextField field(String text) {
		// Fields are found by the text they hold, so field("0") matches a field still showing 0.
		return Gui.find(quaviTix.treatmentPanel, JTextField.class, text);
	}

	/**
	 * 5 ml required in both wells of the final plate, a stock container with aine at 10, and the
	 * event stock A1 > final A1.
	 */
	private void defineStockAndFirstEvent() {
		quaviTix.treatmentPanel.unitSelection.setSelectedItem("ml");
		field("0").setText("5");
		Gui.click(well(0, 0, 0), LEFT);
		Gui.click(well(0, 0, 1), LEFT);
		tab("Define concentration of stocks");
		press("Add new container");
		openContainer(1);
		field("0").setText("10");
		Gui.click(well(1, 0, 0), LEFT);
		quaviTix.treatmentPanel.containerName.setText("stock");
		tab("Define pipeting config");
		openContainer(0);
		openContainer(1);
		pipette(well(1, 0, 0), well(0, 0, 0));
	}

	private void pipette(JLabel from, JLabel to) {
		// An event is the source well chosen in one mode and the target well chosen after
		// toggling; the mode is toggled back before saving, and Wipe clears any choice left from
		// before.
		JToggleButton mode = Gui.find(quaviTix, JToggleButton.class, "Change mode");
		press("Wipe");
		Gui.click(from, LEFT);
		mode.doClick();
		Gui.click(to, LEFT);
		mode.doClick();
		press("Save this event");
	}

	@Test
	public void requiredVolumesStocksAndPipetingEvents() {
		defineStockAndFirstEvent();
		assertEquals("ml", quaviTix.getVolumeUnit());
		// 5 ml is stored scaled by 10^-6, which in floating point reads 4.9999999999999996E-6.
		assertEquals(4.9999999999999996E-6, quaviTix.listOfContainers.get(0).getWellAtColumnAndRow(0, 1).getCurrentVolume(), 0);
		assertEquals("stock", quaviTix.listOfContainers.get(1).getPlateName());
		assertEquals("10.0", quaviTix.listOfContainers.get(1).getWellAtColumnAndRow(0, 0).getTreatmentConcentration(0));
		tab("Define concentration of stocks");
		// the name field keeps its own listeners, and one that renames the pressed container
		assertEquals(((AbstractDocument) new JTextField().getDocument()).getDocumentListeners().length + 1,
				((AbstractDocument) quaviTix.treatmentPanel.containerName.getDocument()).getDocumentListeners().length);
		Gui.find(quaviTix.treatmentPanel, JComboBox.class, null).setSelectedIndex(1);
		// Selecting index 1 picks the second treatment, puhver, and marking it as buffer sets the
		// buffer index to 1.
		Gui.find(quaviTix.treatmentPanel, JCheckBox.class, "Is buffer").doClick();
		assertEquals(1, quaviTix.treatmentsUsedInExperiment.getBufferIndex());

		assertArrayEquals(new String[] {"Event:1. Pipet from stock to Final measurement plate (A1>A1)"}, quaviTix.getEventLabels());
		assertArrayEquals(new String[] {"stock"}, quaviTix.getEventInContainers());
		assertArrayEquals(new String[] {"Final measurement plate"}, quaviTix.getEventOutContainers());
		assertEquals("[[A1]]", Arrays.deepToString(quaviTix.getEventInWells()));
		assertEquals("[[A1]]", Arrays.deepToString(quaviTix.getEventOutWells()));
		// No volume has been calculated yet, so the event volume reads 0.0.
		assertArrayEquals(new String[] {"0.0"}, quaviTix.getEventVolumes());
	}

	@Test
	public void equationsDescribeTheEventsThatExistNow() {
		defineStockAndFirstEvent();
		pipette(well(0, 0, 0), well(0, 0, 1));
		// The second event pipettes from A1 to B1 of the final plate.
		press("Calculate volumes");
		String[] equations = quaviTix.getLinearEquations(), volumes = quaviTix.getVolumesToSolveFor(), concentrations = quaviTix.getConcentrationToSolveFor();
		assertArrayEquals(new String[] {"aine1", "aine1"}, concentrations);
		// Calculating again must give the same arrays, so equations are rebuilt from the current
		// events rather than added to.
		press("Calculate volumes");
		assertArrayEquals(equations, quaviTix.getLinearEquations());
		assertArrayEquals(volumes, quaviTix.getVolumesToSolveFor());
		assertArrayEquals(concentrations, quaviTix.getConcentrationToSolveFor());

		Gui.find(quaviTix, JList.class, null).setSelectedIndex(1);
		press("Delete event");
		press("Calculate volumes");
		// With only the stock event left: the first equation balances A1's volume, the second
		// balances aine in A1 (10 times Volume1 against a required 0), and the third is B1, which
		// needs 5 ml but receives nothing.
		assertArrayEquals(new String[] {"( 0 + Volume1 )-( 0 + 4.9999999999999996E-6 ) = 0", "( 0 + Volume1 * 10.0 )-( 0 ) = 0", "( 0 )-( 0 + 4.9999999999999996E-6 ) = 0"}, quaviTix.getLinearEquations());
		assertArrayEquals(new String[] {"Volume1"}, quaviTix.getVolumesToSolveFor());
		assertArrayEquals(new String[0], quaviTix.getConcentrationToSolveFor());
		assertArrayEquals(new String[0], quaviTix.getKnownValueEquations());
		quaviTix.setCalculatedVolumes(new double[] {5.0E-6});
		// A calculated volume of 5.0E-6 is shown back in ml as "5.0".
		assertArrayEquals(new String[] {"5.0"}, quaviTix.getEventVolumes());
	}

	@Test
	public void theCallerSetsTheFinalPlatesConcentrations() {
		defineStockAndFirstEvent();
		quaviTix.setNewConcentrations(new String[][] {{"0", "1", "5"}, {"0", "1"}});
		// A1 now asks for aine at "5" and B1 for aine at "1", both in the one event at time 0.
		quaviTix.regenerateDranoVikFromEventsStructure(new String[][][] {{{"5", "0"}, {"1", "0"}}}, new String[] {"A1", "B1"}, new double[] {0});
		// A1's aine balance: Volume1 from the stock at 10 must equal 5 times the required 5 ml, 5
		// * 4.9999999999999996E-6.
		assertEquals("( 0 + Volume1 * 10.0 )-( 0 + 5 * 4.9999999999999996E-6 ) = 0", quaviTix.getLinearEquations()[1]);
		// B1 needs 1 times 5 ml of aine but gets no pipeting, so its left side stays 0.
		assertEquals("( 0 )-( 0 + 1 * 4.9999999999999996E-6 ) = 0", quaviTix.getLinearEquations()[4]);
	}

	@Test
	public void theSimulatorStartsOnTheTabItWasGiven() {
		String printed = Gui.printedBy(() -> new QuaviTix(new String[] {"aine"}, new String[][] {{"0", "1"}}, new String[] {"nM"}, "addTreatments",
				new String[][] {{"A1"}}, new double[][] {{1.0}}, 1));
		// Building a panel must print nothing containing "Error".
		assertFalse(printed.contains("Error"));
		assertEquals(QuaviTixMode.StartingConcentrations, new QuaviTixTabs(QuaviTixMode.StartingConcentrations, quaviTix).pipetingSimualtorMode);
	}

	@Test
	public void aContainerAddedOnThePipetingTabTakesPartInEvents() {
		tab("Define pipeting config");
		// Delete needs a selected event
		press("Delete event");
		// Of the fields holding "1", the one whose tooltip mentions rows sets the new container to
		// 27 rows.
		for(JTextField size : Gui.findAll(quaviTix.containerChooser, JTextField.class, "1")) {
			if(size.getToolTipText().contains("rows")) {
				size.setText("27");
			}
		}
		press("Add new container");
		assertEquals(2, quaviTix.listOfContainers.size());
		// Row index 26, the 27th row, runs past Z and is named AA, so its well is "AA1".
		assertEquals("AA1", quaviTix.listOfContainers.get(1).getWellAtColumnAndRow(0, 26).getName());
		openContainer(0);
		openContainer(1);
		pipette(well(1, 0, 1), well(0, 0, 0));
		// The event takes B1 of the new container as its source, and its container name appears as
		// the event's input.
		assertEquals("[[B1]]", Arrays.deepToString(quaviTix.getEventInWells()));
		assertArrayEquals(new String[] {quaviTix.listOfContainers.get(1).getPlateName()}, quaviTix.getEventInContainers());
	}
}
