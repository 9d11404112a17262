package nordaLor;

import java.io.Serializable;

/**
 * Class to hold information likeley given by user when importing measurement values
 * Therefore additionally contains methods for retriving data not set during object creation.
 * TODO: Refractor this
 *
 */
public class ExperimentConditions implements Serializable{

	/**
	 * Serialization ID
	 */
	private static final long serialVersionUID = 6707818022007948582L;

	/**
	 * treatments, units and concentrations are parallel: index i in each refers to the same
	 * treatment.
	 */
	String [] treatments;
	String [] units;
	String [][] concentrations;
	/**
	 * -1 means no treatment is chosen as buffer.
	 */
	int bufferIndex = -1;
	
	/**
	 * Leaves all arrays null; the lookups below throw until the setters are called.
	 */
	public ExperimentConditions(){
		
	}
	
	public ExperimentConditions(String[] treatments, String [][] concentrations, String[] units){
		this.treatments = treatments;
		this.units = units;
		this.concentrations = concentrations;
	}
	
	public void setTreatments(String [] treatments){
		this.treatments =  treatments;
	}
	
	public String [] getTreatments(){
		return this.treatments;
	}
	
	public void setUnits(String [] units){
		this.units = units;
	}
	
	public String [] getUnits(){
		return this.units;
	}
	
	public void setConcentrations(String[][] concentrations){
		this.concentrations = concentrations;
	}
	
	public String [][] getConcentrations(){
		return this.concentrations;
	}
	
	public String [] getConcentrationsOfTreatmentByIndex(int indexOfTreatment){
		return this.concentrations[indexOfTreatment];
	}
	
	public String[] getConcentrationsOfTreatmentByName(String nameOfTreatment){
		// The first treatment with that name wins. Null is returned when none matches, and the
		// name must not be null.
		for (int i = 0; i < this.treatments.length; i++){
			if (nameOfTreatment.equals(this.treatments[i])){
				return this.concentrations[i];
			}
		}
		return null;
	}
	
	public String getUnitOfTreatmentByIndex(int index){
		return this.units[index];
	}
	
	public int findConcentrationIndex(int indexOfActiveTreatment, String treatmentConcentration){
		for (int i = 0; i < this.concentrations[indexOfActiveTreatment].length; i++){
			// This is an exact string match, so "1" and "1.0" are different concentrations. -1 is
			// returned when there is none.
			if (this.concentrations[indexOfActiveTreatment][i].equals(treatmentConcentration)){
				return i;
			}
		}
		return -1;
	}
	
	public int findNumberOfTreatments(){
		return this.treatments.length;
	}
	
	/**
	 * Function for finding number of treatment, which is to be used for buffer
	 * Used during normalization by RFU/Buffer (if buffer used)
	 * @return Index of buffer
	 */
	public int getBufferIndex() {
		return bufferIndex;
	}

	/**
	 * Function to set the index of the treatment which is to be used at buffer during normalization by 
	 * RFU - Buffer (if selected buffer)
	 * @param bufferIndex of buffer treatment
	 */
	public void setBufferIndex(int bufferIndex) {
		this.bufferIndex = bufferIndex;
	}
}
