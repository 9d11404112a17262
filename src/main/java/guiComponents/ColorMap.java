package guiComponents;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class for setting colors that the program uses for different parts of the GUI.
 *
 */
public class ColorMap implements Serializable {

	
	/**
	 * Serialization ID
	 */
	private static final long serialVersionUID = 2469065903506942912L;
	
	/**
	 * Array containing colors used in program<br>
	 * Arraylist provides access to the elements via getting them based on their index.
	 */
	private static ArrayList<Color> colors = new ArrayList<Color>();
	
	/**
	 * How many colors are initialy loaded
	 */
	private int initialNumberOfColors = 20;
	
	/**
	 * Color to be considered as 'valid' - useful for example when using changing colors in liquid handler according to number of tips used etc
	 */
	public Color validColor = new Color(125,255,125);
	
	/**
	 * Color to be considered as 'invalid' - e.g. used when culture dishes/petridishes are not in concect arrangement for programm to be used
	 */
	public Color invalidColor = new Color(255,125,125);
	
	/**
	 * Constructor for the class<br>
	 * Implicitly calls generateColors() - function that generates colors that program uses
	 */
	public ColorMap(){
		// Colors are appended to the shared list here.
		generateColors();
	}
	
	
	/**
	 * Function to generate colors to be used by the program<br>
	 * first 18 colors are cntained in array<br>
	 * Additional colors (initialNumberOfColors whuch is 20 by default - two random, 18 from array contained below) <br>
	 * are generated with function generating random colors.<br><br>
	 * 
	 * The colors are used for distinguishing various treatments or groups etc.
	 */
	private void generateColors(){
		
		Color[] treatmentColorDef = new Color[] {//Common colors definitions
				new Color(34, 245, 119),
				new Color(244, 252, 93),
				new Color(250, 12, 12), 
				new Color(52, 12, 250), 
				new Color(250, 179, 12), 
				new Color(66, 198, 255), 
				new Color(33, 130, 000),
				new Color(161, 000, 000),
				new Color(129, 130, 156),
				new Color(211, 118, 219),
				new Color(219, 118, 147),
				new Color(219, 208, 118),
				new Color(51, 189, 43), 
				new Color(48, 135, 207),
				new Color(180, 48, 207),
				new Color(196, 37, 135),
				new Color(169, 194, 175),
				new Color(166, 152, 65)};
		
	for (int i = 0; i < treatmentColorDef.length; i++){
		colors.add(treatmentColorDef[i]);
 	}
	
	// Fills from 18 up to 20, giving 2 random colors by default. Any initialNumberOfColors of 18
	// or less adds none.
	for (int i = treatmentColorDef.length; i < initialNumberOfColors; i++){	//Attach additional random colors to the list of available
		// Math.random()*255 truncated gives channels 0-254, so pure 255 never appears.
		colors.add(new Color((int)(Math.random()*255), (int)(Math.random()*255), (int)(Math.random()*255)));
	}
	}
	
	/**
	 * Function to retrive the color based on its index
	 * @param index of desired color
	 * @return Color object of desired color.
	 */
	public Color getColorByIndex(int index){
		// An index at or past the list size throws IndexOutOfBoundsException.
		return colors.get(index);
	}
	
	/**
	 * Function for returning colors as array containing Color objects. <br>
	 * NB! Important to not consider it as official Colorspace!<br>
	 * Rather, this is more as a an array containing *common colors used by program*
	 * @return Array containing (common) colors used by program
	 */
	public Color[] getColorsAsArray(){
		Color[] returnValue = new Color[this.colors.size()];
		for (int i = 0; i < colors.size(); i++){
			returnValue[i] = colors.get(i);
		}
		return returnValue;
	}
	
	/**
	 * Returns array of 'white' colors of exactly the same length as color array<br>
	 * Function for returning same amount of colors as are in ecolorsAsArray list
	 * @return Array containing as many 'whites' as program's colors
	 */
	public Color[] getWhiteArray(){
		// The length matches getColorsAsArray, so the two arrays can be swapped index for index.
		Color[] returnValue = new Color[this.colors.size()];
		for (int i = 0; i < colors.size(); i++){
			returnValue[i] = Color.WHITE;
		}
		return returnValue;
	}
}
