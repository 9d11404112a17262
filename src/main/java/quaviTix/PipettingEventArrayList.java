package quaviTix;

import nordaLor.ExperimentConditions;

import java.util.ArrayList;

import well.Well;

/**
 * A class for keeping track of all pipetting events during a simulation.
 * The main job of this list is to keep track of the in and out wells of all pipetting events and assign a 
 * concentration variable and volume variable to the in and out wells, respectively.
 */
public class PipettingEventArrayList extends ArrayList<PipettingEvent> {
	private static final long serialVersionUID = 2105607723411733591L;
	/**
	 * The equation collections used below are reached through the class name, so they are static
	 * and shared by every list.
	 */
	public LinearEquations linearEquations = new LinearEquations();
	public ExperimentConditions experimentConditions;
	Counter volumeCounter = new Counter("Volume");
	int stateCounter = 0;
	/**
	 * Counters are indexed by treatment position, so that order must match the treatment arrays
	 * held by each well.
	 */
	ArrayList<Counter> concentrationCounters = new ArrayList<Counter>(); //One concentration counter per treatment
	public PipettingEventArrayList(
			ExperimentConditions experimentConditions) {
		this.experimentConditions = experimentConditions;
		initializeConcentrationCounters(experimentConditions);
	}
	/**
	 * Make a concentration counter for keeping track of each treatment concentration change.
	 * @param experimentConditions
	 */
	private void initializeConcentrationCounters(
			ExperimentConditions experimentConditions) {
		// The counters are rebuilt in treatment order, so index i is always the counter for
		// treatment i.
		for(int treatmentIndex  = 0;treatmentIndex < experimentConditions.findNumberOfTreatments();treatmentIndex ++){
			concentrationCounters.add(new Counter(experimentConditions.getTreatments()[treatmentIndex]));
		}
	}
	public String[] getEventListboxValues(){
		String[] eventListBoxValues = new String[this.size()];
		for(PipettingEvent event : this){
			eventListBoxValues[this.indexOf(event)] = event.getListboxString(this.indexOf(event));
		}
		return eventListBoxValues;
	}
	public void createSpecialLinearEquationsSystem() { // Assigns variables to
														// each out well's
														// concentration and
														// volume
		// Step 1: Go through each well. Assign each well a concentration
		// variable for each treatment as well as a volume variable. If the well
		// is non-zero and is currently going off of a non-varied concentration,
		// change it to a varied concentration.

		for (PipettingEvent event : this) {
			// Each out well in each event gets its own volume variable. getNextIndex is called
			// once here, and the later getCurrentIndex calls in this iteration refer to that same
			// variable.
			for (Well outWell : event.getWellsOfEjection()) {
				Well inWell = event.getCorrespondingInWell(event.getWellsOfEjection().indexOf(outWell));
				outWell.addVolumesIn(volumeCounter.getNextIndex()); // This is
																	// how we
																	// initialize
																	// the
																	// volume.
																	// The in
																	// volume
																	// isn't
																	// specified
																	// yet, so
																	// we leave
																	// it
																	// blank.
				if(!LinearEquations.groupedEquations.containsKey(inWell)){ //Add it if it hasn't been added yet.
					LinearEquations.groupedEquations.put(inWell, new ArrayList<String>());
				}
				if(!LinearEquations.groupedEquations.containsKey(outWell)){ //Add it if it hasn't been added yet.
					LinearEquations.groupedEquations.put(outWell, new ArrayList<String>());
				}
				LinearEquations.unknownVolumes.add(volumeCounter.getCurrentIndex()); // prepare for each unknown volume to be solved.
				
				// This is overwritten for every out well, so the event keeps the variable of its
				// last out well.
				event.setVolumeString(volumeCounter.getCurrentIndex()); // Remember the volume variable of this event.

				// Check to see if we have changed concentration somewhere else already.
				boolean useNewConcCounter;
				// This flag is read before it is updated below. An in well whose contents have not
				// changed since its last draw reuses its concentration variable. Otherwise a fresh
				// variable is created.
				if(inWell.getConcentrationsHaveNotChanged()) useNewConcCounter = false;
				else{
					useNewConcCounter = true;
				}
				
				// After a draw, the source keeps its concentration variable for later draws. The
				// target is marked as changed, so the next draw from it creates a new variable.
				inWell.setConcentrationsHaveNotChanged(true);
				outWell.setConcentrationsHaveNotChanged(false);

				// This loops over the out well's treatments and reads the in well at the same
				// index, so both wells must hold the same number of treatments.
				for (int treatmentIndex = 0; treatmentIndex < outWell
						.getTreatments().length; treatmentIndex++) {
					// A stock well's concentration expression is used directly. No new variable or
					// concentration equation is added for it.
					if(!inWell.isStock()){
						// The buffer treatment never carries a concentration, so it is skipped.
						if (inWell.isNonZeroConcentration(treatmentIndex) && experimentConditions.getBufferIndex() != treatmentIndex) {
							outWell.setIsNonZeroConcentrations(treatmentIndex, true);//Tells the program that the concentration in this well is nonzero.
							String concString;
							if(!useNewConcCounter){ // Use the existing concentration variable:
							    outWell.addMolesIn(volumeCounter.getCurrentIndex() + " * " // Treat it the same as the way it was going before
										+ inWell.getCurrentConcentrationVariable(treatmentIndex), treatmentIndex);
								concString = inWell.getCurrentConcentrationVariable(treatmentIndex);
							}else{
								outWell.addMolesIn(volumeCounter.getCurrentIndex() + " * " // first add the concentration to the mole equation. 
										+ concentrationCounters.get(treatmentIndex).getNextIndex(), treatmentIndex);
								//Otherwise, create a new concentration equation and change the conc Variable.
							    concString = concentrationCounters.get(treatmentIndex).getCurrentIndex(); //That is, set concString to this new concentration
							    // We also have to tell the equation solver that this is a variable. 
							    LinearEquations.unknownConcentrations.add(concentrationCounters.get(treatmentIndex).getCurrentIndex());
							    inWell.setCurrentConcentrationVariable(treatmentIndex, concentrationCounters.get(treatmentIndex).getCurrentIndex());																												
							}
							// This equation is built before addMolesOut and addVolumesOut update
							// the in well, so it describes the well's contents before this draw.
							String concentrationString = concString + " * (" + inWell.getVolumeExpression() + ")"
									+ " = " + inWell.getMoleExpression(treatmentIndex);
							// Changing concentration in the current well
							inWell.addMolesOut(volumeCounter.getCurrentIndex()+ " * " + concString, treatmentIndex);

							LinearEquations.unknownConcentrations.add(concString);
							LinearEquations.linearEquations.add(concentrationString);	
							LinearEquations.groupedEquations.get(inWell).add(concentrationString);
							LinearEquations.specialLinearEquations.add(concentrationString);
							System.out.println(concentrationString);
						}
					}else{
						if (inWell.isNonZeroConcentration(treatmentIndex) && experimentConditions.getBufferIndex() != treatmentIndex) {
							outWell.setIsNonZeroConcentrations(treatmentIndex, true);//Tells the program that the concentration in this well is nonzero.
							
							String concentrationString = inWell.getConcentrationExpression(treatmentIndex);
							outWell.addMolesIn(volumeCounter.getCurrentIndex() + " * " + concentrationString, treatmentIndex); //For a stock well, this is just concentration * volume
							inWell.addMolesOut(volumeCounter.getCurrentIndex() + " * " + concentrationString, treatmentIndex); // in = out, concentration in stays the same.
						}
					}
				}
				// This runs after the treatment loop, so the volume taken here is not part of the
				// volume expression used above.
				inWell.addVolumesOut(volumeCounter.getCurrentIndex()); // This is the out volume of the in well. Volumes in and volumes out are the same
			}
		}
		
		//Assign known value equations:
		for(PipettingEvent event : this){
			// This pass runs only after every event has been processed, so the current variable
			// read here is the last one assigned to the well.
			for(Well outWell : event.getWellsOfEjection()){
				Well inWell = event.getCorrespondingInWell(event.getWellsOfEjection().indexOf(outWell));
				// Only wells that are the source of some event are checked here.
				if(inWell.isMeasurementWell()){ //If we are measuring this well, we know its end concentrations immediately
					for(int treatment = 0; treatment < inWell.getTreatments().length;treatment++){
						if(experimentConditions.getBufferIndex() != treatment){
							String currentVariable = inWell.getCurrentConcentrationVariable(treatment);
							LinearEquations.knownValueEquations.add(currentVariable + " = " + inWell.getTreatmentConcentration(treatment));
						}
					}
				}
			}
		}
	}
	public String[] getLinearEquations() {
		return LinearEquations.equationsAsArray();
	}
	public String[] getVolumesToSolveFor(){
		return LinearEquations.getUnknownVolumes();
	}
	public String[] getConcentrationsToSolveFor(){
		return LinearEquations.getUnknownConcentrations();
	}
	public String[] getSpecialLinearEquations(){
		return LinearEquations.specialLinearEquationsAsArray();
	}
	public String[] getMoleEquations(){
		return LinearEquations.moleEquationsAsArray();
	}
	public String[] getFinalWellMoleEquations(){
		return LinearEquations.finalWellMoleEquationsAsArray();
	}
	public String[] getNonFinalWellMoleEquations(){
		return LinearEquations.nonFinalWellMoleEquationsAsArray();
	}
	public String[] getVolumeLinearEquations(){
		return LinearEquations.volumeEquationsAsArray();
	}
	public String[] getFinalWellVolumeEquations(){
		return LinearEquations.finalWellVolumeEquationsAsArray();
	}
	public String[] getNonFinalWellVolumeEquations(){
		return LinearEquations.nonFinalWellVolumeEquationsAsArray();
	}
	public String[][] getGroupedLinearEquations(){
		return LinearEquations.getGroupedEquations();
	}
	public String[] getKnownValueEquations(){
		return LinearEquations.getKnownValueEquations();
	}
	public String[] getEventLabels(){
		String[] labels = new String[this.size()];
		for(int eventIndex = 0;eventIndex < this.size();eventIndex ++){
			// An index loop is used here, so each event's label matches its position.
			labels[eventIndex] = this.get(eventIndex).getListboxString(eventIndex);
		}
		return labels;
	}
	public String[] getInContainerNames() {
		String[] names = new String[this.size()];
		for(PipettingEvent event : this){
			names[this.indexOf(event)] = event.getInContainerName();
		}
		return names;
	}
	public String[] getOutContainerNames() {
		String[] names = new String[this.size()];
		for(PipettingEvent event : this){
			names[this.indexOf(event)] = event.getOutContainerName();
		}
		return names;
	}
	public String[][] getInWellArray() {
		String[][] wellNames = new String[this.size()][];
		for(PipettingEvent event : this){
			wellNames[this.indexOf(event)] = event.getInWellsArray();
		}
		return wellNames;
	}
	public String[][] getOutWellArray() {
		String[][] wellNames = new String[this.size()][];
		for(PipettingEvent event : this){
			wellNames[this.indexOf(event)] = event.getOutWellsArray();
		}
		return wellNames;
	}
	public String[] getVolumes() {
		String[] names = new String[this.size()];
		for(PipettingEvent event : this){
			// This reports the stored value after unit scaling, not the value originally entered.
			names[this.indexOf(event)] = Double.toString(event.getVolumeOfLiquid());
		}
		return names;
	}
	public void setToNoVolumeCalculated(){
		for(PipettingEvent event : this){
			event.clearVolume();
		}
	}
	public void resetConcentrationCounters() {
		// The counters restart from fresh instances, so variable names begin again from the start.
		concentrationCounters = new ArrayList<Counter>();
		this.initializeConcentrationCounters(experimentConditions);
		
	}
	public void resetVolumeCounter() {
		this.volumeCounter.reset();
	}
	public void resetStateCounter() {
		 this.stateCounter = 0;
	}
}
