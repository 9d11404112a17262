package examples;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import dranoVik.DranoVik;
import quaviTix.QuaviTix;

/**
 * Does the embedding caller's part: builds a panel in a window and prints what the caller reads.
 * Run after the build as: java -cp target/classes examples/HostExample.java MODE
 * where MODE is groupWells, predefineAProtocol or pipeting.
 */
public class HostExample {

	public static void main(String[] args) {
		String mode = args.length > 0 ? args[0] : "groupWells";
		String[] treatments = {"drug", "buffer"};
		String[] units = {"nM", "uM"};
		String[][] wellNames = {{"A01", "B01"}, {"A02", "B02"}, {"A03", "B03"}};
		double[][] inUse = {{1, 1}, {1, 1}, {1, 1}};
		JFrame frame = new JFrame(mode);
		frame.setSize(1300, 720);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		if(mode.equals("pipeting")) {
			final QuaviTix quaviTix = new QuaviTix(treatments, new String[][] {{"0", "1"}, {"0", "1"}}, units, "addTreatments", wellNames, inUse, 1);
			quaviTix.getCalculateVolumesButton().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// The button calls this listener before the panel's own, so the equations are read once that one is done.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							System.out.println("linear equations: " + Arrays.deepToString(quaviTix.getLinearEquations()));
							System.out.println("volumes to solve for: " + Arrays.deepToString(quaviTix.getVolumesToSolveFor()));
							System.out.println("concentrations to solve for: " + Arrays.deepToString(quaviTix.getConcentrationToSolveFor()));
						}
					});
				}
			});
			frame.add(quaviTix);
		} else {
			// The caller hands concentrations over as a cell array, an Object[] of Object[] rows.
			Object[] concentrations = {new Object[] {"0", "1"}, new Object[] {"10", "20", "30"}};
			final DranoVik dranoVik = new DranoVik(treatments, concentrations, units, mode, wellNames, inUse, 2, null, new String[] {"Ctrl", "Treat"});
			final boolean protocol = mode.equals("predefineAProtocol");
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent event) {
					System.out.println("group structure: " + Arrays.deepToString(dranoVik.getGroupStructure()));
					System.out.println("subgroup names: " + Arrays.deepToString(dranoVik.getSubgroupNames()));
					System.out.println("shared blanks: " + Arrays.deepToString(dranoVik.getSharedBlankStructure()));
					System.out.println("timewise blanks: " + Arrays.deepToString(dranoVik.getTimewiseBlankStructure()));
					System.out.println("timewise blank alignment: " + dranoVik.getTimewiseBlankAlignment());
					if(protocol) {
						System.out.println("treatments of event 1: " + Arrays.deepToString(dranoVik.getTreatmentStructure(1)));
						System.out.println("number of events: " + dranoVik.getNumberOfEvents());
						System.out.println("event times: " + Arrays.toString(dranoVik.getEventTimes()));
					}
				}
			});
			frame.add(dranoVik);
		}
		frame.setVisible(true);
	}
}
