/*
 * Colored legend entry for one subgroup, drawn as an opaque centered label whose border shows
 * whether it is active. Its y position is the slot number times 21 pixels, so slot 3 sits at y =
 * 63, and changeLocation moves it to another slot.
 */
package guiComponents;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;

public class LegendLabel extends JLabel{
	private static final long serialVersionUID = 1L;
	String name;
	String subgroup;
	Color color;
	int horizontalLocation = 0;
	int verticalLocation = 0;
	int height = 20;
	int width = 100;
	int spacing = 21; //vertical distance between consecutive labels
	Border inactiveBorder = BorderFactory.createRaisedBevelBorder();
	Border activeBorder = BorderFactory.createLoweredBevelBorder();
	
	public LegendLabel(String name, Color color, int location) {
		// Subgroup "0" is shown as "Blank"; any other value, e.g. "2", reads "Subgroup 2", while
		// getSubgroup still returns the raw value.
		if(name.equals("0")){
			this.name = "Blank";
		}else
			this.name = "Subgroup " + name;
		this.subgroup = name;
		this.color = color;
		this.verticalLocation = location;
		initializeLegendLabel();
	}
	
	private void initializeLegendLabel(){
		this.setBackground(color);
		this.setText(name);
		this.setHorizontalAlignment(JLabel.CENTER);
		this.setDoubleBuffered(true);
		this.setPreferredSize(new Dimension(width, height));
		this.setBounds(horizontalLocation, verticalLocation*spacing, width, height);
		this.setBorder(inactiveBorder);
		this.setOpaque(true);
	}
	
	public String getSubgroup(){
		return subgroup;
	}
	
	@Override
	public String getName(){
		return name;
	}
	
	public void setActiveBorder(){
		this.setBorder(activeBorder);
	}
	
	public void setInactiveBorder(){
		this.setBorder(inactiveBorder);
	}
	
	public void changeLocation(int location){
		this.verticalLocation = location;
		this.setBounds(horizontalLocation, verticalLocation*spacing, width, height);
	}

	@Override
	public void setName(String name) {
		// Changes only the stored display name; the label's visible text stays as it was.
		this.name = name;	
	}
	
	
}
