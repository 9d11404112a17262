/*
 * Turns nested Object arrays into Java String arrays by calling toString on each element, either
 * through TwoDimensionalCellArrayOfStrings or by wrapping each grid cell in a one-element array.
 */
package prineFen;

import java.io.Serializable;

public class Matlab2JavaConverter implements Serializable{
	private static final long serialVersionUID = 1879537264446853529L;
	
	public String[][] convert2DimCellArrayTo2dimensionalStringArray(Object[] inputArray){
		TwoDimensionalCellArrayOfStrings MatlabCellArray = new TwoDimensionalCellArrayOfStrings(inputArray);
		return MatlabCellArray.getAsJavaType();
	}
	
	public String[][][] convertIntObjectToString(Object[][] inputArray, int identifier){
		// Every row is sized from row 0, so the input must be non-empty and no row may be shorter
		// than row 0; each cell's string sits at index 0.
		String[][][] outputStringArray = new String[inputArray.length][inputArray[0].length][1];
		for (int i=0; i<inputArray.length; i++){
			for (int j=0; j<inputArray[0].length; j++){
				outputStringArray[i][j][0] = inputArray[i][j].toString();
			}
		}
	return outputStringArray;
	}

}
