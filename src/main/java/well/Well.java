/*
 * Models one well of a plate: its grid position, the treatment concentrations for each cycle,
 * units, group and subgroup, volume, blank flags, and a WellLabel whose tooltip, colors and
 * borders show that state. The six event lists save snapshots of the working treatment,
 * concentration, unit, group, subgroup and cycle fields, so changeEvent and
 * copyFromOneEventToOther can switch or duplicate events; the current state is always saved before
 * the working fields are replaced. The volume and mole strings collect terms that addMoleEquations
 * and addVolumeEquation turn into "... = 0" equations in the static collections of
 * LinearEquations. Most mutators act only while the well is in use.
 */
package well;

import nordaLor.ExperimentConditions;

import guiComponents.ColorMap;
import guiComponents.WellLabel;

import java.awt.Color;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import quaviTix.LinearEquations;

public class Well implements Serializable{
	private static final long serialVersionUID = 1L;
	int column;
	int row;
	String name;
	/**
	 * These six parallel lists are indexed by the zero-based event; ensureSize pads them all
	 * together with null, and a null entry means that event was never saved.
	 */
	ArrayList<String[]> treatmentsEvents = new ArrayList<String[]>();
	ArrayList<String[][]> treatmentConcentrationsEvents= new ArrayList<String[][]>();
	ArrayList<String[]> treatmentUnitsEvents = new ArrayList<String[]>();
	ArrayList<String> groupEvents = new ArrayList<String>();
	ArrayList<String> subgroupEvents = new ArrayList<String>();
	ArrayList<Integer> cyclesEvents = new ArrayList<Integer>();
	/**
	 * Zero-based index into the event lists, although changeEvent and copyFromOneEventToOther take
	 * one-based event numbers.
	 */
	int currentEvent = 0;

	
	
	String[] treatments;
	/**
	 * Indexed [treatment][cycle]; an empty string means no treatment in that cycle, and setText
	 * skips it.
	 */
	String[][] treatmentConcentrations;
	/**
	 * One unit per treatment, shared by all cycles, so treating in a later cycle overwrites the
	 * unit shown for earlier cycles.
	 */
	String[] treatmentUnits;
	private String wellTooltipText;
	/**
	 * Selects the column of treatmentConcentrations and the slot of isTimeWiseBlank that most
	 * accessors read; setCycle stores it without a range check, so it must stay below cycles.
	 */
	int activeCycle = 0;
	private int cycles;
	private WellLabel wellLabel;
	ColorMap colorMap;
	private boolean selected = false;
	private boolean leftPressedOn = false;
	private boolean rightPressedOn = false;
	private boolean wellIsInUse;
	private boolean[] isTimeWiseBlank;
	private boolean[] isSharedBlank;
	private String group = "0";
	private String subgroup = "0";
	/**
	 * Held in cubic metres: setCurrentVolume(double, String) scales the input down (50 ul becomes
	 * 5e-8), and setVolumeText scales it back up for display.
	 */
	private double currentVolume = 0;
	private String volumeUnit = "ul";
	private boolean isBeingPipettedTo = false;
	private boolean isBeingPipettedFrom = false;
	private boolean isStock = false;
	private String nameOfParentPlate = "";
	
	/*
	 * These are part of the linear equation solver system
	 * 
	 */
	private String volumeString;
	private String[] treatmentStrings;
	/**
	 * Each starts as "0" and grows by " + term" through the add methods, so after
	 * addVolumesIn("v1") this reads "0 + v1".
	 */
	private String volumesIn = new String();
	private String volumesOut = new String();
	private String[] molesIn;
	private String[] molesOut;
	private boolean[] nonZeroConcentration;
	private boolean isMeasurementWell = false;
	boolean concentrationsHaveNotChanged = false;
	String[] currentConcentrationVariable;

	
	/**
	 * The label must exist before initializeTreatments, because clearing treatments calls setText,
	 * which writes to wellLabel; setText skips the treatment tooltip here because
	 * treatmentConcentrations is still null.
	 */
	public Well(int column, int row, String nameOfThisWell, String[] treatments, int cycles, ColorMap colorMap, boolean isInUse, int numberOfGroups) {
		wellIsInUse = isInUse;
		this.colorMap = colorMap;
		this.column = column;
		this.row = row;
		this.name = nameOfThisWell;
		this.treatments = treatments;
		this.cycles = cycles;
		this.isTimeWiseBlank = new boolean[cycles];
		this.isSharedBlank = new boolean[numberOfGroups];
		initializeWellLabel();
		initializeTreatments();
		initializeLinearEquationSolverVariables();
		initializeGroups();
	}
	
	
	private void initializeLinearEquationSolverVariables() {
		volumesIn = "0";
		volumesOut = "0";
		molesIn = new String[treatments.length];
		molesOut = new String[treatments.length];
		for(int index = 0; index < treatments.length; index++) {
			molesIn[index] = "0";
			molesOut[index] = "0";
		}
		
	}


	/**
	 * This is the constructor of the well.
	 * @param column
	 * @param row
	 * @param nameOfThisWell
	 * @param treatments
	 * @param cycles
	 * @param colorMap
	 */
	public Well(int column, int row, String nameOfThisWell, String[] treatments, int cycles, ColorMap colorMap, boolean isInUse) {
		wellIsInUse = isInUse;
		this.colorMap = colorMap;
		this.column = column;
		this.row = row;
		this.name = nameOfThisWell;
		this.treatments = treatments;
		this.cycles = cycles;
		
		// Only the eight-argument constructor allocates isSharedBlank, and setGroup,
		// setSharedBlank and isSharedBlankOfGroup all read that array.
		this.isTimeWiseBlank = new boolean[cycles];
		initializeWellLabel();
		initializeTreatments();
		initializeLinearEquationSolverVariables();
		initializeGroups();
	}
	
	/**
	 * An unused well is marked on its label, and setText then gives it the "Well is not in use"
	 * tooltip.
	 */
	private void initializeWellLabel(){
		wellLabel = new WellLabel(name, column, row); 
		if(!wellIsInUse){
			wellLabel.setToNotInUse();
		}
		setText();
	}

	/**
	 * method sets the name of the well to the input string.
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * method returns the name of the well.
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * method sets the column location of the well to the input integer.
	 * @param column
	 */
	public void setColumn(int column) {
		this.column = column;
	}

	/**
	 * Method returns the column location of the well.
	 * @return
	 */
	public int getColumn() {
		return column;
	}


	/**
	 * method sets the row location of the well to the input integer.
	 * @param row
	 */
	public void setRow(int row) {
		this.row = row;
	}
	
	public int getRow(){
		return row;
	}
	
	
	public boolean isAtColumnAndRowLocation(int columnToBeComparedWith, int rowToBeComparedWith){
		if(row == rowToBeComparedWith && column == columnToBeComparedWith){
			return true;
		}
		else {
			return false;
		}
	}
	
	public boolean hasName(String name){
		if(this.name.equals(name)){
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Builds a treatments-by-cycles grid of empty strings and resets nonZeroConcentration and
	 * currentConcentrationVariable; the units are set to "" by clearWellFromAllTreatments only for
	 * wells in use, and stay null otherwise.
	 */
	private void initializeTreatments(){
		treatmentConcentrations = new String[treatments.length][];
		nonZeroConcentration = new boolean[treatments.length];
		currentConcentrationVariable = new String[treatments.length];
		for(int treatment = 0; treatment < treatments.length; treatment++){
			treatmentConcentrations[treatment] = new String[cycles];
			for(int cycle = 0; cycle < cycles; cycle++){
				treatmentConcentrations[treatment][cycle] = "";
			}
			nonZeroConcentration[treatment] = false;
			currentConcentrationVariable[treatment] = "";
		}
	
		treatmentUnits = new String[treatments.length];
		
		clearWellFromAllTreatments();
	}
	
	public String[] getTreatments(){
		return treatments;
	}
	
	/**
	 * Writes only the active cycle. The string is stored before it is parsed, so a non-numeric
	 * value is kept in the grid and then throws NumberFormatException; "2.5" sets the non-zero
	 * flag and "0" clears it.
	 */
	public void treatWith(int indexOfTreatment, int indexOfConcentration, String concentration, String unit){
		if(wellIsInUse){
			treatmentConcentrations[indexOfTreatment][activeCycle] = concentration;
			treatmentUnits[indexOfTreatment] = unit;
			
			nonZeroConcentration[indexOfTreatment] = Double.parseDouble(concentration) != 0.0;
			
			if(nonZeroConcentration[indexOfTreatment]){
				System.out.println("well " + name + " on " + nameOfParentPlate + " is non zero now");
			}
			
			
			setText();
			
		}
		
	}
	
	/**
	 * Unlike the four-argument version, this one accepts any string and leaves
	 * nonZeroConcentration unchanged.
	 */
	public void treatWith(int indexOfTreatment, String concentration, String unit){
		if(wellIsInUse){
			treatmentConcentrations[indexOfTreatment][activeCycle] = concentration;
			treatmentUnits[indexOfTreatment] = unit;
			setText();
		}
	}
	
	/**
	 * Blanking the active cycle's entry removes it from the tooltip; an out-of-range index is
	 * caught, printed and ignored.
	 */
	public void clearWellFromTreatment(int treatment){
		if(wellIsInUse){
			try{
				treatmentConcentrations[treatment][activeCycle] = "";
				treatmentUnits[treatment] = "";
				setText();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	private void clearWellFromAllTreatments(){
		for(int treatment = 0; treatment < treatments.length; treatment++){
			clearWellFromTreatment(treatment);
		}
	}
	
	/**
	 * firstTreatment records whether an entry has been written yet, so only later entries get a ",
	 * " prefix; treatments {A,B}, concentrations {"1","2"} and units {"mM","uM"} give "Treatments:
	 * 1 mM A, 2 uM B". This replaces any volume tooltip.
	 */
	public void setText(){
		if(wellIsInUse){
			if(treatmentConcentrations != null){
				wellTooltipText = "Treatments: ";
				boolean firstTreatment = false;
				for(int i = 0; i < treatments.length; i++){
					if(!treatmentConcentrations[i][activeCycle].equals("") && !firstTreatment){
						wellTooltipText = wellTooltipText + treatmentConcentrations[i][activeCycle] + " " +treatmentUnits[i] + " " + treatments[i];
						firstTreatment = true;
					}
					else if(!treatmentConcentrations[i][activeCycle].equals("")){
						wellTooltipText = wellTooltipText + ", " + treatmentConcentrations[i][activeCycle] + " " + treatmentUnits[i] + " " + treatments[i];
					}
				}
				wellLabel.setToolTipText(wellTooltipText);
			}
		}
		else {
			wellLabel.setToolTipText("Well is not in use");
		}
	}
	
	/**
	 * Turns the stored cubic metres into volumeUnit: 5e-8 with "ul" times 10^9 gives about 50,
	 * shown as "Final volume: 50... ul"; any unit not listed leaves volume at 0.
	 */
	public void setVolumeText(){
		double volume = 0;
		if(volumeUnit.equals("nl")){
			volume = currentVolume*(Math.pow(10, 12));
		}
		else if(volumeUnit.equals("ul")){
			volume = currentVolume*(Math.pow(10, 9));
		}
		else if(volumeUnit.equals("ml")){
			volume = currentVolume*(Math.pow(10, 6));
		}
		else if(volumeUnit.equals("l")){
			volume = currentVolume*(Math.pow(10, 3));
		}
		else if(volumeUnit.equals("m\u00B3")){
			volume = currentVolume;
		}
		BigDecimal bigDecimalVolume = BigDecimal.valueOf(volume);
		wellTooltipText = "Final volume: " + bigDecimalVolume.toString() + " " + volumeUnit;
		wellLabel.setToolTipText(wellTooltipText);
	}
	
	public WellLabel getWellLabel(){
		return wellLabel;
	}
	
	public void changeLabelSize(int newSize){
		wellLabel.changeLabelSize(newSize);
	}
	
	public int getWellLabelSize(){
		return wellLabel.getLabelSize();
	}
	
	public int getMaxWellLabelSize(){
		return wellLabel.getMaxLabelSize();
	}
	
	/**
	 * Delegates to equals on the argument, so a null label throws.
	 */
	public boolean hasLabel(WellLabel labelToBeComparedWith){
		return labelToBeComparedWith.equals(wellLabel);
	}
	
	public void updateLabel(int colorIndex) {
		if (wellIsInUse){
			Color color; 
			color = colorMap.getColorByIndex(colorIndex);
			wellLabel.setBackground(color);
			wellLabel.repaint();
			wellLabel.revalidate();
		}

	}

	public String getTreatmentConcentration(int i) {
		return treatmentConcentrations[i][activeCycle];
	}

	public void resetLabelColor() {
		if(wellIsInUse){
			wellLabel.setBackground(Color.WHITE);
			wellLabel.repaint();
			wellLabel.revalidate();
		}
	}

	public void repaint() {
		wellLabel.repaint();
		wellLabel.revalidate();
	}

	/**
	 * Keeps the mapped color's RGB with alpha 75 out of 255 for a translucent background, and
	 * passes the opaque color along for the border.
	 */
	public void makeBright(int colorIndex) {
		if(wellIsInUse){
			Color color; 
			color = colorMap.getColorByIndex(colorIndex);
			int red = color.getRed();
			int green = color.getGreen();
			int blue = color.getBlue();
			int alpha = 75;
			Color newColor = new Color(red, green, blue, alpha);
			wellLabel.setAlphaBorder(color, newColor);
			wellLabel.setBackground(newColor);
			wellLabel.repaint();
			wellLabel.revalidate();
		}
	}
	
	/**
	 * Pressing a well also selects it; both are skipped for unused wells, while clearPressedOn
	 * resets the flags in every case.
	 */
	public void setLeftPressedOn() {
		if(wellIsInUse){
			select();
			leftPressedOn = true;
		}
	}

	public void setRightPressedOn() {
		if(wellIsInUse){
			select();
			rightPressedOn = true;
		}
	}

	public void clearPressedOn() {
		leftPressedOn = false;
		rightPressedOn = false;
		
	}

	public boolean isLeftPressedOn() {
		return leftPressedOn;
	}
	
	public void select(){
		if(wellIsInUse){
			selected = true;
		}
	}
	
	/**
	 * Not gated on use, so selection can always be cleared.
	 */
	public void deselect(){
		selected = false;
	}
	
	public boolean isSelected(){
		return selected;
	}

	public boolean isRightPressedOn() {
		return rightPressedOn;
	}

	/**
	 * Overrides the "0" field defaults, so a new well has neither group nor subgroup.
	 */
	private void initializeGroups(){
		group = "";
		subgroup = "";
	}
	
	/**
	 * Each accepted call, even with the same group, clears every shared-blank flag.
	 */
	public void setGroup(String group) {
		if(wellIsInUse){
			this.group = group;
			resetSharedBlanksToFalse();
		}
	}
	
	public String getGroup(){
		return group;
	}
	
	private void resetSharedBlanksToFalse(){
		for (int groupIndex = 0; groupIndex < isSharedBlank.length; groupIndex++) {
			isSharedBlank[groupIndex] = false;
		}
	}
	public void setSubgroup(String subgroup) {
		if(wellIsInUse){
			this.subgroup = subgroup;
		}
	}
	
	public String getSubgroup(){
		return subgroup;
	}

	/**
	 * Goes through the gated setters, so an unused well keeps its values; for a used well it also
	 * clears shared blanks.
	 */
	public void clearGroupAndSubgroup() {
		setSubgroup("");
		setGroup("");
	}

	public void setActiveGroupBorder() {
		if(wellIsInUse){
			wellLabel.setAllowedManipulationBorder();
		}
		
	}

	public void setStandardBorder() {
		if(wellIsInUse){
			wellLabel.setStandardBorder();
		}
		
	}

	/**
	 * Unlike setSubgroup, this clears the field even on an unused well.
	 */
	public void clearSubgroup() {
		subgroup = "";
	}

	/**
	 * Only "" counts as no subgroup; the "0" fallback from initializeNewSubgroup counts as a
	 * subgroup.
	 */
	public boolean hasSubgroup() {
		return !subgroup.equals("");
	}

	public void setSelectionColor() {
		if(wellIsInUse){
			wellLabel.setSelectionColor();
		}
	}

	public void setLegendGroupBorder() {
		if(wellIsInUse){
			wellLabel.setLegendBorder();
		}
	}
	
	/**
	 * Event numbers are one-based. The lists are padded, then the current state is saved, so
	 * copying from the current event takes its latest values. The source event must already hold a
	 * snapshot, or clone fails on null. The copies are deep, so the two events never share arrays.
	 */
	public void copyFromOneEventToOther(int fromWhereToCopy, int whereToPaste){
		// Padding first makes both the save slot and the target slot exist; a source number past
		// the list size still throws IndexOutOfBoundsException.
		ensureEventSize(whereToPaste + 1);
		copyPreviousValues();
		treatmentsEvents.set(whereToPaste-1, treatmentsEvents.get(fromWhereToCopy-1).clone());
		treatmentConcentrationsEvents.set(whereToPaste-1, twoDimensionalCopyOf(treatmentConcentrationsEvents.get(fromWhereToCopy-1)));
		treatmentUnitsEvents.set(whereToPaste-1, treatmentUnitsEvents.get(fromWhereToCopy-1).clone());
		groupEvents.set(whereToPaste-1, groupEvents.get(fromWhereToCopy-1));
		subgroupEvents.set(whereToPaste-1, subgroupEvents.get(fromWhereToCopy-1));
		cyclesEvents.set(whereToPaste-1, cyclesEvents.get(fromWhereToCopy-1));
		// Pasting into the event now shown reloads the working fields from it, so the label
		// matches; pasting elsewhere leaves the working state unchanged.
		if(((whereToPaste-1)== currentEvent)){
			initializeNewTreatments();
			initializeNewConcentrations();
			initializeNewUnits();
			initializeNewGroup();
			initializeNewSubgroup();
			initializeNewCycles();
		}
	}
	
	/**
	 * The argument is one-based and must be at least 1. For example, changeEvent(3) from event 0
	 * pads the lists to three entries, saves slot 0, sets currentEvent to 2 and loads slot 2; if
	 * that slot is empty, the well gets event 0's treatments, a blank concentration grid, group
	 * "", subgroup "0" and cycles 1.
	 */
	public void changeEvent(int currentEvent){
		currentEvent--;
		ensureEventSize(currentEvent + 1);
		copyPreviousValues();
		this.currentEvent = currentEvent;
		initializeNewTreatments();
		initializeNewConcentrations();
		initializeNewUnits();
		initializeNewGroup();
		initializeNewSubgroup();
		initializeNewCycles();
	}

	/**
	 * The loaders assign the stored arrays themselves, not copies, so edits made afterwards change
	 * that snapshot until copyPreviousValues replaces it with a copy; the fallback shares event
	 * 0's treatments array.
	 */
	private void initializeNewTreatments() {
		if(treatmentsEvents.get(currentEvent)!=null){
			treatments = treatmentsEvents.get(currentEvent);
		}
		else {
			treatments = treatmentsEvents.get(0);
		}
	}
	
	/**
	 * An empty slot rebuilds a blank grid. Because initializeNewCycles runs last, the grid gets
	 * the previous event's cycle count.
	 */
	private void initializeNewConcentrations() {
		if(treatmentConcentrationsEvents.get(currentEvent)!= null){
			treatmentConcentrations = treatmentConcentrationsEvents.get(currentEvent);
			setText();
		}
		else {
			initializeTreatments();
		}
	}
	
	/**
	 * An empty slot calls initializeTreatments again, which also blanks any concentrations
	 * initializeNewConcentrations just loaded.
	 */
	private void initializeNewUnits() {
		if(treatmentUnitsEvents.get(currentEvent)!= null){
			treatmentUnits = treatmentUnitsEvents.get(currentEvent);
			setText();

		}
		else {
			initializeTreatments();
		}
	}
	
	/**
	 * The fallbacks differ: "" for group, "0" for subgroup and 1 for cycles.
	 */
	private void initializeNewGroup() {
		if(groupEvents.get(currentEvent)!= null){
			group = groupEvents.get(currentEvent);
			setText();

		}
		else {
			group = "";
		}
	}
	
	private void initializeNewSubgroup() {
		if(subgroupEvents.get(currentEvent)!= null){
			subgroup = subgroupEvents.get(currentEvent);
		}
		else {
			subgroup = "0";
		}
	}
	
	private void initializeNewCycles() {
		if(cyclesEvents.get(currentEvent)!= null){
			cycles = cyclesEvents.get(currentEvent);
		}
		else {
			cycles = 1;
		}
	}
	
	/**
	 * Saves into the slot currentEvent points to, so callers must pad the lists first. The 2D copy
	 * and the clones keep later edits to the working arrays out of the snapshot; group and
	 * subgroup are immutable strings and can be shared.
	 */
	private void copyPreviousValues() {
		treatmentsEvents.set(currentEvent, treatments.clone());
		treatmentConcentrationsEvents.set(currentEvent, twoDimensionalCopyOf(treatmentConcentrations));
		treatmentUnitsEvents.set(currentEvent, treatmentUnits.clone());
		groupEvents.set(currentEvent, group);
		subgroupEvents.set(currentEvent, subgroup);
		cyclesEvents.set(currentEvent, cycles);
	}
	
	/**
	 * Copies each row to its own length, so rows of different lengths survive; a null row throws.
	 */
	private String[][] twoDimensionalCopyOf(String[][] input){
		String[][] copyString = new String[input.length][];
		for (int array = 0; array < input.length; array++){
			copyString[array] = Arrays.copyOf(input[array], input[array].length);
		}
		return copyString;
	}
	
	private void ensureEventSize(int size) {
		ensureSize(treatmentsEvents, size);
		ensureSize(treatmentConcentrationsEvents, size);
		ensureSize(treatmentUnitsEvents, size);
		ensureSize(groupEvents, size);
		ensureSize(subgroupEvents, size);
		ensureSize(cyclesEvents, size);
	}
	
	/**
	 * Pads with null rather than defaults, so the loaders can tell that an event was never saved.
	 */
	private void ensureSize(ArrayList<?> list, int size) {
        // Prevent excessive copying while we're adding
		list.ensureCapacity(size);  
		while (list.size() < size) {
			list.add(null);
		}
	}


	/**
	 * Reads only the active cycle's flag; wells without it get the plain white background and
	 * standard border.
	 */
	public void setToTimewiseBlanksView() {
		if(wellIsInUse){
			if(isTimeWiseBlank[activeCycle]){
				wellLabel.setToTimewiseBlank();
			}
			else{
				resetLabelColor();
				setStandardBorder();
			}
		}	
	}
	
	public boolean isInUse() {
		return wellIsInUse;
	}

	public void setCycle(int activeCycle) {
		this.activeCycle = activeCycle;
	}

	public void setTimewiseBlank() {
		isTimeWiseBlank[activeCycle] = true;
	}
	
	public void setTimewiseBlank(int cycleIndex) {
		isTimeWiseBlank[cycleIndex] = true;
	}

	public void clearTimewiseBlank() {
		isTimeWiseBlank[activeCycle] = false;
	}

	public boolean isTimeWiseBlank() {
		return isTimeWiseBlank[activeCycle];
	}

	/**
	 * Returns the live array, so changes by the caller affect this well.
	 */
	public boolean[] getTimewiseBlanks() {
		return isTimeWiseBlank;
	}

	public void setSharedBlank(boolean isSharedBlank, int indexOfActiveGroup) {
		this.isSharedBlank[indexOfActiveGroup] = isSharedBlank;
	}

	public boolean isSharedBlankOfGroup(int groupIndex) {
		return isSharedBlank[groupIndex];
	}

	public String getUnit(int treatmentIndex) {
		return treatmentUnits[treatmentIndex];
	}

	public double getCurrentVolume() {
		return currentVolume;
	}

	/**
	 * Unlike the two-argument overload, this, increaseVolumeBy and decreaseVolumeBy take cubic
	 * metres with no conversion and do not refresh the tooltip.
	 */
	public void setCurrentVolume(double currentVolume) {
		this.currentVolume = currentVolume;
	}

	public void increaseVolumeBy(double volumeIncrease) {
		currentVolume += volumeIncrease;
	}

	public void decreaseVolumeBy(double volumeDecrease) {
		currentVolume -= volumeDecrease;
		
	}


	public void setWellLabelSize(int newSize) {
		wellLabel.changeLabelSize(newSize);
		
	}


	public void clearVolumeFromWell() {
		currentVolume = 0;
	}
	
	/**
	 * Only the display unit changes; the stored cubic metres stay the same, so 5e-8 switched to
	 * "ml" shows about 0.05.
	 */
	public void setVolumeUnit(String volumeUnit){
		this.volumeUnit = volumeUnit;
		setVolumeText();
	}
	
	/**
	 * A unit not listed keeps the previous currentVolume but still stores the new unit, and
	 * setVolumeText then shows 0 in that unit.
	 */
	public void setCurrentVolume(double volume, String volumeUnit){
		this.volumeUnit = volumeUnit; 
		if(volumeUnit.equals("nl")){
			currentVolume = volume*(Math.pow(10, -12));
		}
		else if(volumeUnit.equals("ul")){
			currentVolume = volume*(Math.pow(10, -9));
		}
		else if(volumeUnit.equals("ml")){
			currentVolume = volume*(Math.pow(10, -6));
		}
		else if(volumeUnit.equals("l")){
			currentVolume = volume*(Math.pow(10, -3));
		}
		else if(volumeUnit.equals("m\u00B3")){
			currentVolume = volume;
		}
		setVolumeText();
	}


	public boolean isBeingPipettedTo() {
		return isBeingPipettedTo;
	}


	public void setBeingPipettedTo(boolean isBeingPipettedTo) {
		this.isBeingPipettedTo = isBeingPipettedTo;
	}


	public boolean isBeingPipettedFrom() {
		return isBeingPipettedFrom;
	}


	public void setBeingPipettedFrom(boolean isBeingPipettedFrom) {
		this.isBeingPipettedFrom = isBeingPipettedFrom;
	}


	public void setNameOfParentPlate(String name) {
		this.nameOfParentPlate = name;
		
	}


	public String getNameOfParentPlate() {
		return nameOfParentPlate;
	}


	/**
	 * Ignored while the well is a measurement well; marking a stock well as a measurement well
	 * later does not clear isStock.
	 */
	public void setStock(boolean isStock) {
		if (!isMeasurementWell){
			this.isStock = isStock;
		}
		
	}


	public boolean isStock() {
		return isStock;
	}


	public void setIsMeasurementWell(boolean isMeasurementWell) {
		this.isMeasurementWell = isMeasurementWell;
		System.out.println("setting "+name+" on "+nameOfParentPlate+" measurement well " + this.isMeasurementWell);
	}


	public boolean isMeasurementWell() {
		return isMeasurementWell;
	}


	public void addEndingVolumeOut() {
		addVolumesOut(Double.toString(currentVolume));
		
	}


	/**
	 * Always reads cycle 0, whatever the active cycle; a concentration of "2" and a volume of
	 * 1.0E-6 append "2 * 1.0E-6" to that treatment's molesOut.
	 */
	public void addEndingMolesOut() {
		for (int index = 0; index < treatments.length; index++) {
			if (!treatmentConcentrations[index][0].equals("")) {
				addMolesOut(treatmentConcentrations[index][0] + " * " + Double.toString(currentVolume), index);
			}
		}
		
	}
	
	/**
	 * The argument is a term of the expression, appended after " + ".
	 */
	public void addVolumesIn(String nextIndex){
		volumesIn = volumesIn + " + " + nextIndex;
	}
	
	public void addVolumesOut(String nextIndex){
		volumesOut = volumesOut + " + " + nextIndex;
	}
	
	public void addMolesIn(String string, int treatmentIndex){
		molesIn[treatmentIndex] = molesIn[treatmentIndex] + " + " + string;
	}
	
	public void addMolesOut(String string, int treatmentIndex){
		molesOut[treatmentIndex] = molesOut[treatmentIndex] + " + " + string;
	}
		
	/**
	 * Stock wells return their fixed cycle-0 concentration, or "0" if it is empty. Other wells
	 * build (in - out) / volume, e.g. "(( 0 + x1 )-( 0 ))/( ( 0 + v1 )-( 0 ) )".
	 */
	public String getConcentrationExpression(int treatmentIndex){
		String expression = "";
		if(isStock){
			if(treatmentConcentrations[treatmentIndex][0].equals("")){
				expression = "0";
			}
			else {
				expression = treatmentConcentrations[treatmentIndex][0];
			}
		}
		else {
			expression = "(( " + molesIn[treatmentIndex] + " )" + "-" + "( " + molesOut[treatmentIndex] +" ))/( " + getVolumeExpression() + " )";		
			}
		return expression;
	}
	
	/**
	 * Stock wells count as contributing no net moles; for other wells, "( 0 )-( 0 )" means no mole
	 * terms since the last reset.
	 */
	public String getMoleExpression(int treatmentIndex){
		String expression = "";
		if(isStock){
			expression = "(0)";
		}
		else {
			expression = "( " + molesIn[treatmentIndex] + " )" + "-" + "( " + molesOut[treatmentIndex] +" )";		
			}
		return expression;
	}

	/**
	 * Since initialization sets both strings to "0", the empty checks only matter if the fields
	 * are emptied elsewhere; the usual result looks like "( 0 + v1 )-( 0 + v2 )".
	 */
	public String getVolumeExpression() {
		String expression = "";
		if (!volumesIn.equals("")) {
			expression = "( " + volumesIn + " )";
		}
		if (!volumesOut.equals("")) {
			expression = expression + "-" + "( " + volumesOut + " )";
		}
		return expression;
	}


	/**
	 * The well's own list is keyed by this object, and Well overrides neither equals nor hashCode,
	 * so every instance gets its own entry, even an empty one. The buffer treatment and the
	 * untouched "( 0 )-( 0 ) = 0" case are skipped; each other equation goes into three lists and
	 * then into the final or non-final mole list, depending on isMeasurementWell.
	 */
	public void addMoleEquations(ExperimentConditions experimentConditions) {
		if (!LinearEquations.groupedEquations.containsKey(this)) {
			LinearEquations.groupedEquations.put(this, new ArrayList<String>());
		}
		for (int index = 0; index < treatments.length; index++) {
			System.out.println("index is " + index + " bufferIndex is " + experimentConditions.getBufferIndex());
			if (experimentConditions.getBufferIndex() == index) {
				System.out.println("not adding equation " + getMoleExpression(index) + " = " + "0");
			}
			else if (!(getMoleExpression(index) + " = " + "0").equals("( 0 )-( 0 ) = 0")){
				System.out.println("Adding equation " + getMoleExpression(index) + " = " + "0");
				LinearEquations.linearEquations.add(getMoleExpression(index) + " = " + "0");
				LinearEquations.moleEquations.add(getMoleExpression(index) + " = " + "0");
				LinearEquations.groupedEquations.get(this).add(getMoleExpression(index) + " = " + "0");
				if (isMeasurementWell) {
					LinearEquations.finalWellMoleEquations.add(getMoleExpression(index) + " = " + "0");
				}
				else {
					LinearEquations.nonFinalWellMoleEquations.add(getMoleExpression(index) + " = " + "0");
				}
			}
		}
		
	}

	/**
	 * Added with no zero check. Measurement wells go to the final list even when stock, and stock
	 * wells that are not measurement wells go to neither well-specific list.
	 */
	public void addVolumeEquation() {
		if (!LinearEquations.groupedEquations.containsKey(this)) {
			LinearEquations.groupedEquations.put(this, new ArrayList<String>());
		}
		LinearEquations.groupedEquations.get(this).add(getVolumeExpression() + " = " + "0");
		LinearEquations.linearEquations.add(getVolumeExpression() + " = " + "0");
		LinearEquations.volumeEquations.add(getVolumeExpression() + " = " + "0");
		if(isMeasurementWell){
			LinearEquations.finalWellVolumeEquations.add(getVolumeExpression() + " = " + "0");
		}
		else if (!isStock){
			LinearEquations.nonFinalWellVolumeEquations.add(getVolumeExpression() + " = " + "0");
		}
		
	}


	/**
	 * Resets only the volume and mole expression strings; the static LinearEquations collections,
	 * nonZeroConcentration and the concentration variables are left as they are.
	 */
	public void resetEquations() {
		initializeLinearEquationSolverVariables();
		
	}


	public boolean isNonZeroConcentration(int treatmentIndex) {
		return nonZeroConcentration[treatmentIndex];
	}


	public void setIsNonZeroConcentrations(int treatmentIndex, boolean b) {
		nonZeroConcentration[treatmentIndex] = b;
	}


	public void setConcentrationsHaveNotChanged(boolean bool) {
		concentrationsHaveNotChanged = bool;
		
	}
	
	public boolean getConcentrationsHaveNotChanged() {
		return concentrationsHaveNotChanged;
	}


	/**
	 * Indexed by treatment; initializeTreatments resets every entry to "", including when an event
	 * without saved concentrations is loaded.
	 */
	public void setCurrentConcentrationVariable(int index, String variable) {
		currentConcentrationVariable[index] = variable;
		
	}


	public String getCurrentConcentrationVariable(int index) {
		return currentConcentrationVariable[index];
	}

}
