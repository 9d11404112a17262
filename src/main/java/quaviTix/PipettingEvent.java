/*
 * Records one pipetting step as a list of source wells, a list of destination wells and a volume,
 * and turns it into display text and well-name arrays. Static helpers work on a selection given as
 * one well list per plate: they check whether the wells flagged as pipetted from and pipetted to
 * form an allowed transfer, and gather those flagged wells into the two lists an event is built
 * from. PipettingEventArrayList later reads each event's wells, stores a volume variable name on
 * it with setVolumeString, and pairs wells through getCorrespondingInWell.
 */
package quaviTix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import well.Well;
import well.WellArrayList;

/**
 * An object containing information regarding a single pipetting step.
 */
public class PipettingEvent implements Serializable{
	private static final long serialVersionUID = -8812763022024905169L;
	/**
	 * Source wells. The display and container-name methods read element 0 for the plate name, so
	 * this list should hold at least one well.
	 */
	WellArrayList wellsOfInjection;
	/**
	 * Destination wells. Element 0 supplies the target plate name, so this list should hold at
	 * least one well.
	 */
	WellArrayList wellsOfEjection;
	double volumeOfLiquid;
	/**
	 * Holds the name of the volume variable that PipettingEventArrayList assigns, not the numeric
	 * volume. clearVolume sets it to an empty string.
	 */
	String volumeString;
	ArrayList<Double> treatmentConcentrations;
	/**
	 * Decides whether getListboxString prints the volume and unit. It is set from outside and
	 * reset by clearVolume.
	 */
	boolean volumeHasBeenCalculated = false;
	/**
	 * Unit text stored by setVolume and printed after the volume. It stays null until setVolume
	 * runs.
	 */
	private String unit;
	/**
	 * The lists are stored as passed, not copied, so later changes to them show in this event.
	 * unit and volumeString start out null.
	 */
	public PipettingEvent(WellArrayList wellsOfInjection, WellArrayList wellsOfEjection, double volume) {
		super();
		this.wellsOfInjection = wellsOfInjection;
		this.wellsOfEjection = wellsOfEjection;
		this.volumeOfLiquid = volume;
	}
	public void setWellsOfInjection(WellArrayList wells){
		wellsOfInjection = wells;
	}
	
	public WellArrayList getWellsOfInjection(){
		return wellsOfInjection;
	}
	public void setWellsOfEjection(WellArrayList wells){
		wellsOfEjection = wells;
	}
	public WellArrayList getWellsOfEjection(){
		return wellsOfEjection;
	}
	public void setVolumeOfLiquid(double volume){
		volumeOfLiquid = volume;
	}
	public double getVolumeOfLiquid(){
		return volumeOfLiquid;
	}
	/**
	 * Five conditions to check:
	 * 1. All in wells should be from the same plate.
	 * 2. All out wells should be from the same plate.
	 * 3. At least one IN well should be contained in wellsOnPlateList
	 * 4. At least one OUT well should be contained in wellsOnPlateList.
	 * 5. Test if in and out wells contain the same number, or there is only one in well or only one out well.
	 * @param wellsOnPlateList
	 * @return
	 */
	public static boolean eventIsValid(Collection<WellArrayList> wellsOnPlateList){
		// Each failing check returns false at once. The later checks can therefore assume that in
		// wells and out wells each lie on at most one plate and that at least one of each exists.
		if(!inWellsAreOnTheSamePlate(wellsOnPlateList))return false;
		if(!outWellsAreOnTheSamePlate(wellsOnPlateList))return false;
		if(!atLeastOneInWellExists(wellsOnPlateList))return false;
		if(!atLeastOneOutWellExists(wellsOnPlateList))return false;
		// The count rule passes if any one of three tests holds. For 3 in wells and 1 out well,
		// the equal-count test fails but onlyOneOutWellExists passes, so the event is valid. For 2
		// in wells and 3 out wells, all three tests fail.
		if(!inAndOutContainSameNumberOfWells(wellsOnPlateList) && !onlyOneInWellExists(wellsOnPlateList) && !onlyOneOutWellExists(wellsOnPlateList))return false;
		return true;
	}
	/**
	 * Check if at least one out well is contained in the selected Object list.
	 * @param wellsOnPlateList
	 * @return
	 */
	private static boolean atLeastOneOutWellExists(
			Collection<WellArrayList> wellsOnPlateList) {
		for(WellArrayList wellsOnPlate : wellsOnPlateList){
			for(Well well : wellsOnPlate){
				if(well.isBeingPipettedTo()){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Check if at least one in well is contained in the selected Object list.
	 * @param wellsOnPlateList
	 * @return
	 */
	private static boolean atLeastOneInWellExists(
			Collection<WellArrayList> wellsOnPlateList) {
		for(WellArrayList wellsOnPlate : wellsOnPlateList){
			for(Well well : wellsOnPlate){
				if(well.isBeingPipettedFrom()){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Check that every out well is coming from the same plate.
	 * @param wellsOnPlateList
	 * @return
	 */
	private static boolean outWellsAreOnTheSamePlate(
			Collection<WellArrayList> wellsOnPlateList) {
		// Counts plates (lists) holding at least one out well, not the wells themselves. The break
		// moves on after the first hit, so each plate adds at most one. An empty collection counts
		// zero and passes.
		int numberOfPlatesContainingOutWells = 0;
		for(WellArrayList wellsOnPlate : wellsOnPlateList){
			for(Well well : wellsOnPlate){
				if(well.isBeingPipettedTo()){
					numberOfPlatesContainingOutWells++;
					break;
				}
			}
			if(numberOfPlatesContainingOutWells > 1){
				return false;
			}
		}
		return true;
	}
	/**
	 * Check that every in well is coming from the same plate.
	 * @param wellsOnPlateList
	 * @return
	 */
	private static boolean inWellsAreOnTheSamePlate(
			Collection<WellArrayList> wellsOnPlateList) {
		// Uses the same per-plate count as outWellsAreOnTheSamePlate, but for wells flagged as
		// pipetted from.
		int numberOfPlatesContainingInWells = 0;
		for(WellArrayList wellsOnPlate : wellsOnPlateList){
			for(Well well : wellsOnPlate){
				if(well.isBeingPipettedFrom()){
					numberOfPlatesContainingInWells++;
					break;
				}
			}
			if(numberOfPlatesContainingInWells > 1){
				return false;
			}
		}
		return true;
	}
	private static boolean onlyOneOutWellExists(Collection<WellArrayList> wellsOnPlateList){
		// Also returns true when there are no out wells at all. eventIsValid reaches this only
		// after atLeastOneOutWellExists, so there it means exactly one.
		double numberOfOutWells = 0;
		for(WellArrayList wellsOnPlate : wellsOnPlateList){
			for(Well well : wellsOnPlate){
				if(well.isBeingPipettedTo()){
					numberOfOutWells++;
				}
				if(numberOfOutWells > 1){
					return false;
				}
			}
		}
		return true;
	}
	private static boolean onlyOneInWellExists(Collection<WellArrayList> wellsOnPlateList){
		// Mirrors onlyOneOutWellExists for in wells, including the true result when there are
		// none.
		double numberOfInWells = 0;
		for(WellArrayList wellsOnPlate : wellsOnPlateList){
			for(Well well : wellsOnPlate){
				if(well.isBeingPipettedFrom()){
					numberOfInWells++;
				}
				if(numberOfInWells > 1){
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Check to see if the user chose the same number of in wells as out wells.
	 * @param wellsOnPlateList
	 * @return
	 */
	private static boolean inAndOutContainSameNumberOfWells(Collection<WellArrayList> wellsOnPlateList){
		// A well flagged both ways adds to both counts.
		double numberOfInWells = 0;
		double numberOfOutWells = 0;
		for(WellArrayList wellsOnPlate : wellsOnPlateList){
			for(Well well : wellsOnPlate){
				if(well.isBeingPipettedFrom()){
					numberOfInWells++;
				}
				if(well.isBeingPipettedTo()){
					numberOfOutWells++;
				}
			}
		}
		if(numberOfInWells == numberOfOutWells){
			return true;
		}
		return false;
	}
	
	public static WellArrayList findInWells(Collection<WellArrayList> wellsOnPlateList){
		// Wells are collected in the collection's plate order, then well order within each plate.
		// getListboxString and getCorrespondingInWell later pair wells by these positions.
		WellArrayList inWells = new WellArrayList();
		for(WellArrayList wellsOnPlate : wellsOnPlateList){
			for(Well well : wellsOnPlate){
				if(well.isBeingPipettedFrom()){
					inWells.add(well);
				}
			}
		}
		return inWells;
	}

	public String getEventLabel(int eventIndex) {
		// Numbering is one-based: index 0 gives "Event:1".
		return "Event:" + Integer.toString(eventIndex + 1);
	}
	
	public static WellArrayList findOutWells(Collection<WellArrayList> wellsOnPlateList){
		WellArrayList outWells = new WellArrayList();
		for(WellArrayList wellsOnPlate : wellsOnPlateList){
			for(Well well : wellsOnPlate){
				if(well.isBeingPipettedTo()){
					outWells.add(well);
				}
			}
		}
		return outWells;
	}
	public void setVolumeString(String volume) {
		this.volumeString = volume;
	}
	public String getVolumeString(){
		return this.volumeString;
	}
	public void setVolume(double volume, String unit){
		// The raw volume is stored first and then overwritten with a scaled value for the five
		// recognised units. Any other unit string keeps the raw value. For example, 2 with "ul"
		// becomes 2 × 10^9 = 2.0E9, while "m³" keeps 2.
		this.volumeOfLiquid = volume;
		this.unit = unit;
		//Scale the volume by the factor for the given unit
		if (unit.equals("nl")){
			this.volumeOfLiquid = volume * Math.pow(10, 12);
		}else if(unit.equals("ul")){
			this.volumeOfLiquid = volume * Math.pow(10, 9);
		}else if(unit.equals("ml")){
			this.volumeOfLiquid = volume * Math.pow(10, 6);
		}else if(unit.equals("l")){
			this.volumeOfLiquid = volume * Math.pow(10, 3);
		}else if(unit.equals("m\u00B3")){
			this.volumeOfLiquid = volume;
		}
	}

	public String getListboxString(int i) {
		String string = new String();
		string = "Event:"+Integer.toString(i + 1)+".";
		// With two paired wells and no calculated volume the result is "Event:1. Pipet from P1 to
		// P2 (A1>B1;A2>B2)". Once a volume is calculated, the stored volumeOfLiquid and unit
		// appear, as in "Pipet 5.0 ul from P1".
		if(volumeHasBeenCalculated){
			string = string + " " + "Pipet " + Double.toString(volumeOfLiquid)+" "+unit + " from "
				+ wellsOfInjection.get(0).getNameOfParentPlate();
		}else{
			string = string + " " + "Pipet from "
					+ wellsOfInjection.get(0).getNameOfParentPlate();
		}
		string = string + " to "
				+ wellsOfEjection.get(0).getNameOfParentPlate() + " (";
		//Loop over all the well combinations.
		if(wellsOfInjection.size() == wellsOfEjection.size()){
			for(int wellIndex = 0;wellIndex < wellsOfInjection.size();wellIndex++){
				string = string + wellsOfInjection.get(wellIndex).getName() + ">";
				if(wellIndex == wellsOfInjection.size() - 1){
					string = string + wellsOfEjection.get(wellIndex).getName();
				}else{
					string = string + wellsOfEjection.get(wellIndex).getName() + ";";
				}
			}
			
		}else if(wellsOfInjection.size() == 1){
			// One source to many targets prints as A1>B1&B2&B3.
			string = string + wellsOfInjection.get(0).getName() + ">";
			for(int wellIndex = 0;wellIndex < wellsOfEjection.size();wellIndex++){
				if(wellIndex == wellsOfEjection.size() - 1){
					string = string + wellsOfEjection.get(wellIndex).getName();
				}else{
					string = string + wellsOfEjection.get(wellIndex).getName() + "&";
				}
			}
		}else if(wellsOfEjection.size() == 1){
			// Many sources into one target prints as A1&A2>B1.
			for(int wellIndex = 0; wellIndex < wellsOfInjection.size();wellIndex++){
				if(wellIndex == wellsOfInjection.size() - 1){
					string = string + wellsOfInjection.get(wellIndex).getName();
				}else{
					string = string + wellsOfInjection.get(wellIndex).getName()+"&";
				}
			}
			string = string + ">" + wellsOfEjection.get(0).getName();
		}
		string = string + ")";
		return string;
	}

	public void setVolumeHasBeenCalculated(boolean bool){
		volumeHasBeenCalculated = bool;
	}
	public boolean getVolumeHasBeenCalculated(){
		return volumeHasBeenCalculated;
	}
	public String getInContainerName() {
		// Only the first in well's plate is read. eventIsValid rejects selections whose in wells
		// span more than one plate.
		return wellsOfInjection.get(0).getNameOfParentPlate();
	}

	public String getOutContainerName() {
		return wellsOfEjection.get(0).getNameOfParentPlate();
	}

	public String getInWellsString() {
		return getWellsStringOfWellArrayList(wellsOfInjection);
	}
	public String[] getInWellsArray(){
		return getWellsArray(wellsOfInjection);
	}
	private static String[] getWellsArray(WellArrayList wells){
		String[] wellNames = new String[wells.size()];
		for(Well well : wells){
			// Each slot is found with indexOf, so a well listed twice fills only its first
			// position.
			wellNames[wells.indexOf(well)] = well.getName();
		}
		return wellNames;
	}
	public String getOutWellsString() {
		return getWellsStringOfWellArrayList(wellsOfEjection);
	}
	public String[] getOutWellsArray(){
		return getWellsArray(wellsOfEjection);
	}
	private String getWellsStringOfWellArrayList(WellArrayList wells){
		String wellsString = "";
		// Joins names with "&", as in A1&A2&A3. The last name is added after the loop so no
		// trailing "&" appears, which needs at least one well; an empty list would index -1.
		for(int index = 0; index < wells.size() - 1;index++){
			wellsString = wellsString + wells.get(index).getName() + "&";
		}
		wellsString = wellsString + wells.get(wells.size() - 1).getName();
		return wellsString;
	}
	public void clearVolume(){
		// unit and the well lists are left unchanged.
		volumeHasBeenCalculated = false;
		volumeOfLiquid = 0;
		volumeString = "";
	}
	public Well getCorrespondingInWell(int indexOf) {
		// With equal sizes, wells pair by position. Otherwise every index maps to the first in
		// well, which covers the one-to-many case where all targets share one source.
		if(wellsOfEjection.size() == wellsOfInjection.size()){
			return wellsOfInjection.get(indexOf);
		}else{
			return wellsOfInjection.get(0);
		}
	}
	
	
}
