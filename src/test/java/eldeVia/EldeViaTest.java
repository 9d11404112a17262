/*
 * Checks the EldeVia column aligner, which pairs lower header titles with upper columns through
 * Set buttons and can insert or append columns. The first test places titles, inserts an empty
 * column with "+", and checks both header lists, the active cell and the finished flag before and
 * after Finish. The second checks the panel's width and column positions once columns are appended
 * past the last one and another is inserted.
 */
package eldeVia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JButton;

import org.junit.Test;

import testSupport.Gui;

public class EldeViaTest {

	@Test
	public void setPutsLowerTitlesIntoTheActiveCellAlsoAfterAnInsertedColumn() {
		String[] upper = {"ID:Plate", "ID:Well", "TR:Virus", "DV:Channel"};
		String[] lower = {"ID:Plate", "ID:Well", "TR:Virus", "DV:Area"};
		EldeVia aligner = new EldeVia(4, 4, upper, lower);
		JButton[] set = Gui.findAll(aligner, JButton.class, "Set").toArray(new JButton[0]);

		set[2].doClick();
		set[1].doClick();
		// "+" on column 1 inserts an empty column before the active one
		Gui.mouse(aligner.upperPanelNewColumn.get(1), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1);
		set[3].doClick();

		assertArrayEquals(new String[] {"ID:Plate", "empty", "ID:Well", "TR:Virus", "DV:Channel"}, aligner.getUpperHeaders());
		assertArrayEquals(new String[] {"ID:Well", "", "ID:Plate", "TR:Virus", ""}, aligner.getLowerHeaders());
		// After the third Set the active cell has moved to the fifth upper cell, index 4.
		assertEquals(aligner.activeCellColor, aligner.upperPanelSec.get(4).getBackground());
		// isFinished is 0 until Finish is pressed and 1 after.
		assertEquals(0, aligner.isFinished());
		Gui.find(aligner, JButton.class, "Finish").doClick();
		assertEquals(1, aligner.isFinished());
	}

	@Test
	public void columnsAppendedPastTheLastOneWidenThePanelAndMoveWithAnInsertedColumn() {
		EldeVia aligner = new EldeVia(2, 3, new String[] {"ID:Plate", "ID:Well"}, new String[] {"ID:Plate", "ID:Well", "DV:Area"});
		JButton[] set = Gui.findAll(aligner, JButton.class, "Set").toArray(new JButton[0]);

		set[1].doClick();
		set[2].doClick();
		// Columns are 100 wide after a 2-pixel offset, so two upper columns plus one appended by
		// Set give 2 + 3 * 100 = 302.
		assertEquals(302, aligner.upperPanel.getPreferredSize().width);
		Gui.mouse(aligner.upperPanelNewColumn.get(0), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1);
		for(int col = 0; col < 4; col++) {
			// After the insert there are four columns, each at x = 2 + col * 100, in both the
			// header row and the cell row.
			assertEquals(2 + col * 100, aligner.upperPanelHeader.get(col).getX());
			assertEquals(2 + col * 100, aligner.upperPanelSec.get(col).getX());
		}
	}
}
