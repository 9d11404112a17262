package nordaLor;

import java.io.Serializable;

/**
 * Class describing results of experiments. Also used to describe normalized experimental results.
 * NB! Spatial savings - measurementValueOfColRowCycleChannel array in this object does not have memory reserved for nulls
 * meaning that in order to identify which wells/channels were failed, FailedMeasurement class has
 * to be consulted.
 *
 */
public class ExperimentMeasurements implements Serializable {

	/**
	 * Serialization ID
	 */
	private static final long serialVersionUID = -543502572053113573L;
	
	private int cycles;
	
	/**
	 * Important! Contains successful measurement values only!<br>
	 	Failed measurements are stored separately in variable storing all Experiment related data<br>
	 	Therefore if one needs to map back the values in microplate, one needs to consult ExperimentData class
	 
	 */
	public double [][][][] measurementValueOfColRowCycleChannel; 
	
	/**
	 * The array is kept by reference, not copied.
	 */
	public ExperimentMeasurements(int cycles, double [][][][] measurementValueOfColRowCycleChannel){
		this.measurementValueOfColRowCycleChannel = measurementValueOfColRowCycleChannel;
		this.cycles = cycles;
	}
	
	/**
	 * Leaves the measurement array null; getMeasurements returns null until the public field is
	 * assigned.
	 */
	public ExperimentMeasurements(int cycles){ 
		this.cycles = cycles;
	}
	
	/**
	 * Stored separately from the array, so it is not derived from the array's cycle dimension.
	 */
	public int getCycles(){
		return this.cycles;
	}
	
	public double [][][][] getMeasurements(){
		return this.measurementValueOfColRowCycleChannel;
	}
}
