/*
 * Holds the grid of well labels and resizes it either at once or with an animated zoom on a
 * separate thread. The panel's size is set to the column and row counts times the new label size.
 */
package guiComponents;

import java.awt.Dimension;

import javax.swing.JPanel;

import well.Well;
import well.WellArrayList;

public class MicroPlatePanel extends JPanel implements Runnable{

private static final long serialVersionUID = 1L;
WellArrayList wellsOnPlate;
int numberOfColumns, numberOfRows, newSize;

	public MicroPlatePanel(int numberOfRows, int numberOfColumns) {
		this.numberOfColumns = numberOfColumns;
		this.numberOfRows = numberOfRows;
	}
	public void changeWellLabelSize(int newSize) {
		this.newSize = newSize;
		// The thread starts before the panel size is set; run then steps the labels from their
		// current size to newSize.
		new Thread(this).start();
		
		setSize(new Dimension(numberOfColumns * newSize, numberOfRows * newSize));
		setPreferredSize(new Dimension(numberOfColumns * newSize, numberOfRows * newSize));
	}
	/**
	 * The second argument is unused; this overload resizes in one step through WellArrayList,
	 * without animation.
	 */
	public void changeWellLabelSize(int newSize, int none) {
		this.newSize = newSize;
		
		setSize(new Dimension(numberOfColumns * newSize, numberOfRows * newSize));
		setPreferredSize(new Dimension(numberOfColumns * newSize, numberOfRows * newSize));
		
		wellsOnPlate.setWellLabelSize(newSize);
	}
	public int getWellLabelSize() {
		// Reads the first well, so addWells must have been called with a nonempty list.
		return wellsOnPlate.get(0).getWellLabelSize();
	}
	public void addWells(WellArrayList wellsOnPlate) {
		this.wellsOnPlate = wellsOnPlate;
		for (Well well : wellsOnPlate) add(well.getWellLabel());
	}
	public void run() {
		int previousSize = wellsOnPlate.get(0).getWellLabelSize();
		int zoomSpeed = 15;
		
		for(int i = 0; i <= zoomSpeed; i++) {
			// Linear blend from the old size to the new one. For 60 to 30: i=0 gives 60, i=5 gives
			// 50, and i=15 gives 30.
			int currentSize = (i * newSize + (zoomSpeed - i) * previousSize) / zoomSpeed;
			for (Well well : wellsOnPlate)
				well.changeLabelSize(currentSize);
			
			repaint();
			
			try {
				// 100 / 15 is 6 in integer division, so the 16 steps take about 96 ms; any
				// exception from sleep is ignored.
				Thread.sleep(100/zoomSpeed);
			} catch (Exception e) {}
		}
	}
}
