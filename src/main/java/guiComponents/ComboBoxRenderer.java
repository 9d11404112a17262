/*
 * Renders combo box entries whose values are indexes into parallel name and color arrays. Each
 * cell shows the name at its index, in that index's color, or in the list's selection colors when
 * selected.
 */
package guiComponents;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Class used when drawing GUI containing ComboBox. 
 *
 */
public class ComboBoxRenderer extends JLabel implements ListCellRenderer<Integer> {

	private static final long serialVersionUID = 2839470388515887637L;
	String [] treatments;
	Color [] treatmentColor;
	int selectedIndex = 0;
	
	public ComboBoxRenderer(String[] treatments, Color[] colors){
		setOpaque(true); 
		setHorizontalAlignment(CENTER); 
        setVerticalAlignment(CENTER); 
        this.treatments = treatments;
        this.treatmentColor = colors;
	}
	
	@Override
		public Component getListCellRendererComponent(JList<? extends Integer> list, Integer value, int index, 
				boolean isSelected, boolean cellHasFocus) { 
			
			// Unboxing a null value throws, which is caught here and falls back to index 0, so a
			// null entry shows the first treatment.
			try{
				this.selectedIndex = value;
			} catch (Exception e){
				this.selectedIndex = 0;
			}
			String currentTreatment = new String("");
			// A negative index leaves the text empty and keeps the previous cell's colors, because
			// this one label is reused for every cell.
			if (isSelected && this.selectedIndex >= 0) { 
				setBackground(list.getSelectionBackground()); 
				setForeground(list.getSelectionForeground()); 
				currentTreatment = this.treatments[this.selectedIndex];
			} else if (this.selectedIndex >= 0) {
				setBackground(this.treatmentColor[this.selectedIndex]); 
				setForeground(list.getForeground());
				currentTreatment = this.treatments[this.selectedIndex]; 
			} 
            setText(currentTreatment); 
			return this;
		
	}	
	
	public Color getColor(int elementIndex){
		return this.treatmentColor[elementIndex];	
	}
	
}
