/*
 * Holds a grid of names, indexed by column first and then by row.
 */
package well;

import java.io.Serializable;

public class NameMatrix implements Serializable{

	private static final long serialVersionUID = 5092608033761843595L;
	String[][] nameByColumnAndRow;
	public NameMatrix(String[][] matrix){
		this.nameByColumnAndRow=matrix;
	}
	
	public String getNameAtColumnAndRow(int column, int row){
		// Indices outside the array throw ArrayIndexOutOfBoundsException.
		return nameByColumnAndRow[column][row];
	}
	
	public String[][] getAllNamesAs2DimensionalArray(){
		// Returns the stored array itself, so changes made through it alter this matrix.
		return nameByColumnAndRow;
	}
}
