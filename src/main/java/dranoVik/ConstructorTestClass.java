package dranoVik;

import java.io.Serializable;

/**
 * Every method takes one argument of the same type as a DranoVik input and discards it. A
 * call therefore only succeeds or fails on whether a value of that exact Java type can be passed.
 */
public class ConstructorTestClass implements Serializable {
	private static final long serialVersionUID = 3788472099210133972L;
	
	public void testTreatments(String[] treatments) {
		// do nothing, just test the input
	}
	
	public void testConcentrations(String[][] concentrations) {
		// do nothing, just test the input
	}
	
	public void testUnits(String[] units) {
		// do nothing, just test the input
	}
	
	public void testMode(String mode) {
		// do nothing, just test the input
	}

	
	public void testWellNames(String[][] wellNames) {
		// do nothing, just test the input
	}

	
	public void testInUse(double[][] inUse) {
		// do nothing, just test the input
	}

	
	public void testMeasurementCycles(int measurementCycles) {
		// do nothing, just test the input
	}

	
	public void testMeasurements(double[][][][] measurements) {
		// do nothing, just test the input
	}

	
	public void testGroupingStructure(int[][][] groupingStructure) {
		// do nothing, just test the input
	}


	public void testSubgroupNames(String[][] subgroupNames) {
		// do nothing, just test the input
	}


	public void testTreatmentStructure(String[][][] treatmentStructure) {
		// do nothing, just test the input
	}	
	

}
