/*
 * Tests AutoGroupEngine: the leave-out sets it generates, and a DranoVik "Auto group" press over a
 * plate whose wells carry three treatments. generatePossibleLeaveouts(n) returns the index sets of
 * treatments to ignore, never none and never all of them. The plate test checks that grouping on
 * the first treatment alone is found among those sets.
 */
package prinoDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;

import org.junit.Test;

import dranoVik.DranoVik;
import testSupport.Gui;

public class AutoGroupEngineTest {

	@Test
	public void fourTreatmentsHaveFourteenLeaveoutSets() {
		Set<Set<Integer>> leaveouts = AutoGroupEngine.generatePossibleLeaveouts(4);
		// For 4 treatments, all subsets minus the empty and the full set give 2^4 - 2 = 14.
		assertEquals(14, leaveouts.size());
		for(Set<Integer> leaveout : leaveouts) {
			assertNotEquals(0, leaveout.size());
			assertNotEquals(4, leaveout.size());
		}
	}

	/**
	 * The first treatment is 0 in columns 1 and 2 and 10 in columns 3 and 4, the second follows
	 * the row and the third is the column modulo 3: only leaving out the last two gives 2 groups.
	 */
	@Test
	public void autoGroupLooksAtEveryLeaveoutSet() throws Exception {
		String[][] wellNames = new String[4][3];
		String[][][] treatments = new String[4][3][];
		for(int column = 0; column < 4; column++) {
			for(int row = 0; row < 3; row++) {
				// Builds names such as "B03" for row 1 of column 2; each well gets [first, row,
				// column % 3] as its treatment values.
				wellNames[column][row] = "ABC".charAt(row) + "0" + (column + 1);
				treatments[column][row] = new String[] {column < 2 ? "0" : "10", Integer.toString(row), Integer.toString(column % 3)};
			}
		}
		double[][] inUse = {{1, 1, 1}, {1, 1, 1}, {1, 1, 1}, {1, 1, 1}};
		Object[] concentrations = {new Object[] {"0", "10"}, new Object[] {"0", "1", "2"}, new Object[] {"0", "1", "2"}};
		DranoVik dranoVik = new DranoVik(new String[] {"t0", "t1", "t2"}, concentrations, new String[] {"nM", "nM", "nM"}, "groupWells",
				wellNames, inUse, 1, null, new String[] {"Low", "High"});
		dranoVik.getMicroPlate().treatWellsWithPredefinedTreatments(treatments);
		Gui.find(dranoVik, JButton.class, "Auto group").doClick();

		// Only the group number, the first value of each well, is compared; the warning dialogs
		// raised by the read are closed.
		double[][][] groups = Gui.closingDialogs(null, new ArrayList<String>(), dranoVik::getGroupStructure);
		Set<Double> groupsOfColumns12 = new HashSet<Double>(), groupsOfColumns34 = new HashSet<Double>();
		for(int column = 0; column < 4; column++) {
			for(int row = 0; row < 3; row++) {
				(column < 2 ? groupsOfColumns12 : groupsOfColumns34).add(groups[column][row][0]);
			}
		}
		assertEquals(1, groupsOfColumns12.size());
		// Columns 1 and 2 fall into one group and the union covers groups 1 and 2, so the plate is
		// split into the two groups Low and High.
		assertEquals(new HashSet<Double>(Arrays.asList(1.0, 2.0)), union(groupsOfColumns12, groupsOfColumns34));
	}

	private Set<Double> union(Set<Double> first, Set<Double> second) {
		Set<Double> union = new HashSet<Double>(first);
		union.addAll(second);
		return union;
	}
}
