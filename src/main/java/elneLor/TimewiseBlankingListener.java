/*
 * Marks in-use wells as timewise blanks with the mouse: a left click or left drag sets the mark,
 * and a right click or right drag clears it. Pressing selects the well, entering extends a
 * corner-to-corner selection, and releasing applies the change to the selected wells before
 * repainting and clearing the selection and pressed state.
 */
package elneLor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import well.Well;
import well.WellArrayList;

public class TimewiseBlankingListener extends LabelListener implements MouseListener, Serializable {
	
	private static final long serialVersionUID = -8019247947494768716L;
	
	public TimewiseBlankingListener(WellArrayList wellsOnPlate){
		this.wellsOnPlate = wellsOnPlate;
	}
	
	
	/* ---------------- Event Listeners ------------------------ */
	

	protected void mouseLeftClickedAction(MouseEvent clickEvent) {
		Well clickedWell = this.getWellByLabel(clickEvent);
		// A well that is not in use is skipped, but the view is refreshed anyway.
		if (clickedWell.isInUse()) {
			clickedWell.setTimewiseBlank();
		}
		updateToTimewiseBlankingView();
	}

	protected void mouseRightClickedAction(MouseEvent clickEvent) {
		Well clickedWell = this.getWellByLabel(clickEvent);
		if (clickedWell.isInUse()) {
			clickedWell.clearTimewiseBlank();
		}
		updateToTimewiseBlankingView();
	}

	protected void mouseLeftEnteredAction(MouseEvent enteredEvent) {
		Well enteredWell = getWellByLabel(enteredEvent);
		wellsOnPlate.selectFromCornerToCorner(enteredWell, "LEFT");
		updateToTimewiseBlanking();
	}

	
	protected void mouseRightEnteredAction(MouseEvent enteredEvent) {
		Well enteredWell = getWellByLabel(enteredEvent);
		wellsOnPlate.selectFromCornerToCorner(enteredWell, "RIGHT");
		updateToTimewiseBlanksClearing();
	}

	
	protected void mouseLeftPressedAction(MouseEvent pressedEvent) {
		Well pressedWell = getWellByLabel(pressedEvent);
		// Only an in-use well is selected and marked as pressed here; the view is updated in both
		// cases.
		if (pressedWell.isInUse()) {
			pressedWell.select();
			pressedWell.setLeftPressedOn();
		}
		updateToTimewiseBlanking();
	}

	protected void mouseRightPressedAction(MouseEvent pressedEvent) {
		Well pressedWell = getWellByLabel(pressedEvent);
		if (pressedWell.isInUse()) {
			pressedWell.select();
			pressedWell.setRightPressedOn();
		}
		updateToTimewiseBlanksClearing();
	}

	
	
	protected void mouseLeftReleasedAction(MouseEvent exitEvent) {
		// Mark all selected wells as timewise blanks
		updateTimewiseBlanks();
		// Return to visual mode showing established timewise blanks
		updateToTimewiseBlankingView();			
		// Reset all selected and pressed were to not selected and not pressed on
		this.resetAllWellsToNoPressedSituation();	
	}

	protected void mouseRightReleasedAction(MouseEvent exitEvent) {
		this.clearTimewiseBlanksFromSelectedWells();
		updateToTimewiseBlankingView();
		this.resetAllWellsToNoPressedSituation();	
	}

	
	/* ---------------- Helper Functions ------------------------ */


	private void updateToTimewiseBlankingView() {
		wellsOnPlate.updateToTimewiseBlankingView();
	}


	private void updateToTimewiseBlanking() {
		wellsOnPlate.updateToTimewiseBlanking();			
	}


	private void updateToTimewiseBlanksClearing() {
		wellsOnPlate.updateToTimeweiseBlanksClearing();		
	}

	/**
	 * Tests only the selection flag, so it marks every well the drag selected; the in-use check
	 * happens only on click and press.
	 */
	private void updateTimewiseBlanks() {
		for(Well well: wellsOnPlate){
			if(well.isSelected()){
				well.setTimewiseBlank();
			}
		}
	}

	/**
	 * Mirrors updateTimewiseBlanks for the right button, removing the mark from each selected
	 * well.
	 */
	private void clearTimewiseBlanksFromSelectedWells() {
		for(Well well: wellsOnPlate){
			if(well.isSelected()){
				well.clearTimewiseBlank();
			}
		}
		
	}
}
