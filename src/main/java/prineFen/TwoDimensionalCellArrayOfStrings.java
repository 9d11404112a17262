/*
 * Holds an outer Object array whose elements are themselves Object arrays, and flattens it on
 * request into a jagged String array in which each row keeps its inner array's own length.
 */
package prineFen;

import java.io.Serializable;

public class TwoDimensionalCellArrayOfStrings implements Serializable{
	private static final long serialVersionUID = -7583382487483901010L;
	Object[] objectArrayOfObjects;
	
	public TwoDimensionalCellArrayOfStrings(Object[] inputArray){
		this.objectArrayOfObjects = inputArray;
	}
	
	public String[][] getAsJavaType(){
		String[][] outputArray = new String[this.objectArrayOfObjects.length][];
		for (int firstLevelObject=0; firstLevelObject<this.objectArrayOfObjects.length; firstLevelObject++){
			// Each element must be an Object array or the cast throws ClassCastException; a null
			// element, or a null entry inside one, throws NullPointerException.
			Object[] secondLevelObjectArray = (Object[]) this.objectArrayOfObjects[firstLevelObject];
			outputArray[firstLevelObject] = new String[secondLevelObjectArray.length];
			for (int secondLevelObject=0; secondLevelObject<secondLevelObjectArray.length; secondLevelObject++){
				outputArray[firstLevelObject][secondLevelObject] = secondLevelObjectArray[secondLevelObject].toString();
			}
		}
		return outputArray;
	}

}
