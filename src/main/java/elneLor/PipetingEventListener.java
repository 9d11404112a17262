/*
 * Turns mouse gestures on well labels across every plate in listOfContainers into pipetting state.
 * In In mode the selected wells become sources (pipetted from) and in Out mode they become targets
 * (pipetted to); left buttons set the flag and right buttons clear it. A gesture runs press, then
 * enter events that grow a corner-to-corner selection, then release, which writes the flags,
 * repaints and clears pressed state. Most methods first rebuild wellsOnPlateList from the plates,
 * and later steps read that shared set. updatePipetingEvents turns the flagged wells into a
 * PipettingEvent, either appending it or, after editEvent, replacing the event being edited while
 * the slider's autosave is held off.
 */
package elneLor;

import guiComponents.ColorMap;
import guiComponents.WellLabel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;

import quaviTix.LinearEquations;
import quaviTix.PipettingEvent;
import quaviTix.PipettingEventArrayList;

import evvaRia.PipetingSlider;

import jalvebex.Pipette;

import plate.MicroPlate;

import programParameters.PipetingMode;

import well.Well;
import well.WellArrayList;

public class PipetingEventListener extends LabelListener implements MouseListener, Serializable {

	private static final long serialVersionUID = 5364858046736634320L;
	/**
	 * Only the reference is kept, so each rebuild of wellsOnPlateList reads the plates this list
	 * holds at that moment.
	 */
	ArrayList<MicroPlate> listOfContainers;
	/**
	 * Cleared and refilled by createWellArrayListArray; as a HashSet, its iteration order does not
	 * follow plate order.
	 */
	Set<WellArrayList> wellsOnPlateList = new HashSet<WellArrayList>();
	PipettingEventArrayList pipettingEvents;
	Pipette pipette;
	/**
	 * Decides which flag resolveClickEvent and updatePipeting change and which label code a
	 * selected well previews.
	 */
	PipetingMode mode = PipetingMode.In;  
	JLabel pipetingIsValid;
	/**
	 * True from editEvent or setEdit(true) until the next updatePipetingEvents, which then
	 * replaces the event at editIndex instead of appending.
	 */
	private boolean edit = false;
	int editIndex;
	private PipetingSlider slider;
	
	
	public PipetingEventListener(ArrayList<MicroPlate> listOfContainers, PipettingEventArrayList pipettingEvents){
		this.listOfContainers = listOfContainers;
		this.pipettingEvents = pipettingEvents;
				
		initializePipette();
		
	}
	
	
	private void initializePipette() {
		pipette = new Pipette();
	}


	protected void mouseLeftClickedAction(MouseEvent clickEvent) {
		resolveClickEvent(clickEvent, true);
	}
	
	
	protected void mouseRightClickedAction(MouseEvent clickEvent) {
		resolveClickEvent(clickEvent, false);
	}
	
	/**
	 * The button picks the value written, not the action: left sets the mode's flag and right
	 * clears it, so a right click on a source in In mode removes it.
	 */
	private void resolveClickEvent(MouseEvent clickEvent, boolean isLeft) {
		Well clickedWell = getWellByLabel(clickEvent);
		switch(mode) {
		case In:
			clickedWell.setBeingPipettedFrom(isLeft);
			break;
		case Out:
			clickedWell.setBeingPipettedTo(isLeft);
			break;
		default:
			break;
		}
		updateWellVisualsToPipeting();
	}
	
	
	
	protected void mouseLeftPressedAction(MouseEvent pressEvent) {
		Well clickedWell = getWellByLabel(pressEvent);
		clickedWell.setLeftPressedOn();
		updateWellVisualsToPipetingSelection();
	}
	
	protected void mouseRightPressedAction(MouseEvent pressEvent) {
		Well clickedWell = getWellByLabel(pressEvent);
		clickedWell.setRightPressedOn();
		updateWellVisualsToPipetingClearing();
	}
	
	
	/**
	 * During a right-button drag, selected wells lose their colour to show they are about to be
	 * cleared, while the rest keep showing their current pipetting role.
	 */
	private void updateWellVisualsToPipetingClearing() {
		createWellArrayListArray();
		for(WellArrayList wellsOnPlate: wellsOnPlateList) {
			for(Well well: wellsOnPlate) {
				if(well.isSelected()) {
					well.resetLabelColor();
				} else {
					updateNotSelectedWellVisuals(well);
				}
				
			}
		}
	}
	
	
	protected void mouseLeftEnteredAction(MouseEvent enteredEvent) {
		Well wellEntered = getWellByLabel(enteredEvent);
		// wellsOnPlate is the inherited field; the selection is limited to the plate that holds
		// the entered well, found by label.
		wellsOnPlate = findCorrespondingWellArrayList(wellEntered);
		wellsOnPlate.selectFromCornerToCorner(wellEntered, "LEFT");
		updateWellVisualsToPipetingSelection();
	}

	protected void mouseRightEnteredAction(MouseEvent enteredEvent) {
		Well wellEntered = getWellByLabel(enteredEvent);
		wellsOnPlate = findCorrespondingWellArrayList(wellEntered);
		wellsOnPlate.selectFromCornerToCorner(wellEntered, "RIGHT");
		updateWellVisualsToPipetingClearing();
	}

	
	
	/**
	 * Order matters: updatePipeting writes the flags while wells are still selected, and only
	 * afterwards is the selection and pressed state reset.
	 */
	protected void mouseLeftReleasedAction(MouseEvent releaseEvent) {
		updatePipeting(true);
		updateWellVisualsToPipeting();
		resetAllWellsToNoPressedSituation();
	}
	
	protected void mouseRightReleasedAction(MouseEvent releaseEvent){
		updatePipeting(false);
		updateWellVisualsToPipeting();
		resetAllWellsToNoPressedSituation();
	}
	
	
	/**
	 * Selected wells show code 0 in In mode and 1 in Out mode, the same codes
	 * updateNotSelectedWellVisuals uses for sources and targets, so the drag previews the result.
	 */
	private void updateWellVisualsToPipetingSelection() {
		createWellArrayListArray();
		for(WellArrayList wellsOnPlate: wellsOnPlateList) {
			wellsOnPlate.resetAllWellLabels();
			for(Well well: wellsOnPlate) {
				if(well.isSelected()) {
					switch (mode) {
					case In:
						well.updateLabel(0);
						break;
					case Out:
						well.updateLabel(1);
						break;
					default:
						break;
					}
				} else {
					updateNotSelectedWellVisuals(well);
				}
			}
		}
	}



	
	/**
	 * In edit mode the event at editIndex is overwritten and edit is switched off, so autosave
	 * resumes; otherwise the new event is appended. The wells come from wellsOnPlateList as last
	 * rebuilt.
	 */
	public void updatePipetingEvents() {
		WellArrayList inWells = PipettingEvent.findInWells(wellsOnPlateList);
		WellArrayList outWells = PipettingEvent.findOutWells(wellsOnPlateList);
		if (edit) {
			pipettingEvents.set(editIndex, new PipettingEvent(inWells, outWells, 0.0));
			edit = false;
			if (slider != null) {
				slider.enableAutoSave();
			}
		} else {
			pipettingEvents.add(new PipettingEvent(inWells, outWells, 0.0));
		}
	}
	
	private void updateSlider() {
		if (slider != null) {
			slider.updateButtonStatus();
		}
	}


	/**
	 * Repaints from the flags alone and ignores selection, giving the view after a gesture ends.
	 */
	public void updateWellVisualsToPipeting(){
		createWellArrayListArray();
		for(WellArrayList wellsOnPlate: wellsOnPlateList) {
			wellsOnPlate.resetAllWellLabels();
			for(Well well: wellsOnPlate) {
				updateNotSelectedWellVisuals(well);
			}
		}
	}
	

	
	/**
	 * Only selected wells change, and a well's other flag is left as it is, so a well can be both
	 * source and target. The validity label and slider buttons are refreshed afterwards.
	 */
	private void updatePipeting(boolean beingPipetted) {
		createWellArrayListArray();
		for(WellArrayList wellsOnPlate: wellsOnPlateList) {
			for(Well well: wellsOnPlate) {
				if(well.isSelected()) {
					switch(mode) {
					case In:
						well.setBeingPipettedFrom(beingPipetted);
						break;
					case Out:
						well.setBeingPipettedTo(beingPipetted);
						break;
					default:
						break;
					}
				}
			}
		}
		determineEventValidity();
		updateSlider();
	}

	
	/**
	 * A well with both flags gets code 3 and a well with one flag gets 0 or 1; a well with neither
	 * flag is not touched, so its label depends on an earlier reset.
	 */
	private void updateNotSelectedWellVisuals(Well well) {
		if(well.isBeingPipettedFrom() && well.isBeingPipettedTo()) {
			well.updateLabel(3);
		} else if(well.isBeingPipettedFrom()) {
			well.updateLabel(0);
		} else if(well.isBeingPipettedTo()) {
			well.updateLabel(1);
		}
	}

	
	
	/**
	 * Call this before any loop that needs the current plates; resetAllWellsToNoPressedSituation,
	 * wipeInAndOutPipeting and createVolumeAndMoleBalanceEquations reuse the last rebuild without
	 * calling it.
	 */
	private void createWellArrayListArray() {
		wellsOnPlateList.clear();
		for(MicroPlate plate: listOfContainers) {
			wellsOnPlateList.add(plate.getWellsOnPlate());
		}
	}
	
	/**
	 * Unlike the instance method, this returns a new ArrayList in plate order and changes no
	 * listener state.
	 */
	public static ArrayList<WellArrayList> createWellArrayListArray(List<MicroPlate> listOfContainers) {
		ArrayList<WellArrayList> wellsOnPlateList = new ArrayList<WellArrayList>();
		for(MicroPlate plate: listOfContainers) {
			wellsOnPlateList.add(plate.getWellsOnPlate());
		}
		return wellsOnPlateList;
	}

	
	public void setPipetingMode(PipetingMode mode) {
		this.mode = mode;
	}
	
	public PipetingMode getPipetingMode() {
		return mode;
	}

	/**
	 * Returns the first plate list that holds a well with the same label, or null if no plate
	 * does.
	 */
	private WellArrayList findCorrespondingWellArrayList(Well well) {
		createWellArrayListArray();
		for (WellArrayList wellsOnPlate: wellsOnPlateList) {
			if (wellsOnPlate.getWellByLabel(well.getWellLabel()) != null) {
				return wellsOnPlate;
			}
		}
		return null;
	}



	@Override
	protected Well getWellByLabel(MouseEvent event) {
		createWellArrayListArray();
		// The event source must be a WellLabel, or the cast throws ClassCastException.
		WellLabel clickedLabel = (WellLabel) event.getComponent();
		for(WellArrayList wellsOnPlate: wellsOnPlateList) {
			if(wellsOnPlate.getWellByLabel(clickedLabel) != null) {
				return wellsOnPlate.getWellByLabel(clickedLabel);
			}
		}
		return null;
	}


	@Override
	protected void resetAllWellsToNoPressedSituation() {
		for(WellArrayList wellsOnPlate: wellsOnPlateList) {
			wellsOnPlate.resetAllWellsToNoPressedSituation();
		}
	}
	

	/**
	 * pipetingIsValid must be set through setPipetingIsValidLabel before any path reaches here,
	 * because its background and text are set without a null check.
	 */
	private void determineEventValidity() {
		ColorMap color = new ColorMap();
		if (PipettingEvent.eventIsValid(wellsOnPlateList)) {
			pipetingIsValid.setBackground(color.validColor);
			pipetingIsValid.setText("Event is valid");
		} else {
			pipetingIsValid.setBackground(color.invalidColor);
			pipetingIsValid.setText("Event is not valid");
		}
	}
	
	public boolean eventIsValid() {
		return PipettingEvent.eventIsValid(wellsOnPlateList);
	}

	public void setPipetingIsValidLabel(JLabel pipetingIsValid){
		this.pipetingIsValid = pipetingIsValid;
	}


	public void wipeInAndOutPipeting() {
		for(WellArrayList wellsOnPlate: wellsOnPlateList) {
			wellsOnPlate.wipeInAndOutPipeting();
		}
		updateWellVisualsToPipeting();
		determineEventValidity();
	}
	
	
	/**
	 * Clears all flags, then marks the stored event's injection wells as sources and its ejection
	 * wells as targets so they can be edited in place. The edit flag and editIndex route the next
	 * updatePipetingEvents into a replacement.
	 */
	public void editEvent(int eventIndex) {
		wipeInAndOutPipeting();
		edit = true;
		if (slider != null) {
			slider.disableAutoSave();
		}
		editIndex = eventIndex;
		PipettingEvent event = pipettingEvents.get(eventIndex);
		WellArrayList inWells = event.getWellsOfInjection();
		WellArrayList outWells = event.getWellsOfEjection();
		for (Well well: inWells) {
			well.setBeingPipettedFrom(true);
		}
		for (Well well: outWells) {
			well.setBeingPipettedTo(true);
		}
		updateWellVisualsToPipeting();
		determineEventValidity();
		updateSlider();
	}
	

	/**
	 * Every well of every container gets balance equations, so every well's terms are cleared
	 * before they are built again.
	 */
	public void resetEquationsInWells() {
		for(MicroPlate plate: listOfContainers) {
			for(Well well: plate.getWellsOnPlate()) {
				well.resetEquations();
			}
		}
	}

	/**
	 * Only non-stock wells get balance terms, built from the wells of the last rebuild of
	 * wellsOnPlateList and the experiment conditions held with the events.
	 */
	public void createVolumeAndMoleBalanceEquations() {
		for(WellArrayList stockWells: wellsOnPlateList) {
			for(Well well: stockWells) {
				if (!well.isStock()) {
					well.addEndingMolesOut();
					well.addEndingVolumeOut();
					well.addVolumeEquation();
					well.addMoleEquations(pipettingEvents.experimentConditions);
				}
			}
		}
		new LinearEquations();
	}
	
	
	
	
	/**
	 * Mode is switched for a moment because updatePipeting writes whichever flag mode selects.
	 * Each group is deselected before the next pass; otherwise the source wells would also be
	 * marked as targets. startMode then restores the user's mode.
	 */
	public void setNewInAndOutWells(WellArrayList inWells, WellArrayList outWells) {
		wipeInAndOutPipeting();
		determineEventValidity();
		PipetingMode startMode = mode;
		mode = PipetingMode.In;
		for (Well well: inWells) {
			well.select();
		}
		updatePipeting(true);
		for (Well well: inWells) {
			well.deselect();
		}
		mode = PipetingMode.Out;
		for (Well well: outWells) {
			well.select();
		}
		updatePipeting(true);
		for (Well well: outWells) {
			well.deselect();
		}
		mode = startMode;
		updateWellVisualsToPipeting();
	}
	
	/**
	 * Matches the slider's autosave to the current edit state as soon as the slider is registered.
	 */
	public void registerSlider(PipetingSlider slider) {
		this.slider = slider;
		if (edit) {
			slider.disableAutoSave();
		} else {
			slider.enableAutoSave();
		}
	}

	public void setEdit(boolean isEdit) {
		edit = isEdit;
		if (slider != null) { 
			if (isEdit) {
				slider.disableAutoSave();
			} else {
				slider.enableAutoSave();
			}
		}
	}

	
}
