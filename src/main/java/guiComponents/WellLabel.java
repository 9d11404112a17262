/*
 * A square label for one well, placed at its column and row times the current size, with setters
 * that change its background or border to show selection, blank, legend, manipulation or
 * not-in-use states.
 */
package guiComponents;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class WellLabel extends JLabel{
	
	private static final long serialVersionUID = 393314337416892946L;
		/**
		 * Default size in pixels; the constructor places the label with it, and maxLabelSize holds
		 * the same 60.
		 */
		int labelSize = 60;
		int maxLabelSize = 60;
		Color backgroundColor = Color.WHITE;
		Color selectionColor = new Color(220, 230, 255);
		Color timewiseBlankColor = new Color(50, 122, 42);
		Color notInUseColor = new Color(135, 135, 135);
		Border standardBorder = BorderFactory.createEtchedBorder();
		Border allowedManipulationborder = BorderFactory.createLineBorder(new Color(20, 240, 20), 2);
		Border testBorder = BorderFactory.createRaisedBevelBorder();
		Border legendBorder = BorderFactory.createLineBorder(new Color(200, 10, 200), 2);
		String labelText;
		int column, row;
		
		public WellLabel(String labelName, int column, int row) {
			this.labelText = labelName; 
			this.column = column;
			this.row = row;
			
			initializeProperties();
		}
		private void initializeProperties() {
			// For column 2, row 1 at size 60 this gives x 120, y 60 and a 60 by 60 square.
			setBounds(column * labelSize, row * labelSize, labelSize, labelSize);
			setText(labelText);
			setOpaque(true);
			setHorizontalAlignment(SwingConstants.CENTER);
			setBackground(backgroundColor);
			setBorder(standardBorder);
		}
		public int getLabelSize() {
			// Refreshed from the current height, so sizes set through setBounds elsewhere are
			// reported too.
			labelSize = getHeight();	
			return labelSize;
		}	
		public void changeLabelSize(int newSize) {
			labelSize = newSize;
			// The position is recomputed from the new size so the grid stays gapless; at size 30,
			// column 2 moves to x 60.
			setBounds(column * labelSize, row * labelSize, labelSize, labelSize);
		}
		public void setAllowedManipulationBorder() {
			setBorder(allowedManipulationborder);
		}
		public void setStandardBorder() {
			setBorder(standardBorder);
		}
		public void setAlphaBorder(Color color1, Color color2) {
			// Etched border with color1 as highlight and color2 as shadow.
			Border border = BorderFactory.createEtchedBorder(color1, color2);
			setBorder(border);
		}
		public void setSelectionColor() {
			setBackground(selectionColor);
		}
		public void setLegendBorder() {
			setBorder(legendBorder);
		}
		public int getMaxLabelSize() {
			return maxLabelSize;
		}
		public void setToTimewiseBlank() {
			setBackground(timewiseBlankColor);
			// Also restores the standard border, whereas setToNotInUse leaves the border as it is.
			setBorder(standardBorder);
		}
		public void setToNotInUse() {
			setBackground(notInUseColor);
		}
}
