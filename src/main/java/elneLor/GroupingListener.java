/*
 * Assigns in-use plate wells to the selected group with the mouse. Left clicks and drags put wells
 * into the group; right clicks and drags remove their group and subgroup. A press selects and
 * marks the pressed well, and entering labels with a button held selects the corner-to-corner
 * rectangle and paints a preview. The release writes the change to each selected well, redraws the
 * group view and clears the pressed state. The grouping conditions and selected index are static,
 * so all instances share the values from the latest constructor or notification.
 */
package elneLor;

import nordaLor.GroupingConditions;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import well.Well;
import well.WellArrayList;

public class GroupingListener extends LabelListener implements MouseListener, Serializable {
	private static final long serialVersionUID = 6904258187127648929L;
	private static GroupingConditions groupingConditions;
	/**
	 * Static, so a group change notified to one instance changes the group that every instance
	 * assigns.
	 */
	private static int indexOfSelectedGroup;

	public GroupingListener(WellArrayList wellsOnPlate, GroupingConditions groupingConditions, int indexOfSelectedGroup) {
		this.wellsOnPlate = wellsOnPlate;
		GroupingListener.groupingConditions = groupingConditions;
		GroupingListener.indexOfSelectedGroup = indexOfSelectedGroup;
	}

	@Override
	public void notifyGroupSelectionChange(int indexOfGroup) {
		indexOfSelectedGroup = indexOfGroup;
	}
	
	// Click methods
	@Override
	protected void mouseLeftClickedAction(MouseEvent clickEvent) {
		Well clickedWell = this.getWellByLabel(clickEvent);
		
		// Clicks on wells that are not in use change nothing, yet the group view is still redrawn.
		if (clickedWell.isInUse()) {
			String nameOfGroup = groupingConditions.getGroupNameByIndex(indexOfSelectedGroup);
			clickedWell.setGroup(nameOfGroup);
		}
		wellsOnPlate.updateToGroupsView(groupingConditions);
	}

	@Override
	protected void mouseRightClickedAction(MouseEvent clickEvent) {
		Well clickedWell = this.getWellByLabel(clickEvent);
		
		if (clickedWell.isInUse()) {
			clickedWell.clearGroupAndSubgroup();
		}
		wellsOnPlate.updateToGroupsView(groupingConditions);
	}
	
	// Press methods
	@Override
	protected void mouseLeftPressedAction(MouseEvent pressEvent){
		Well pressedWell = this.getWellByLabel(pressEvent);
		if(pressedWell.isInUse()){
			// The pressed well is selected at once, so the preview includes it before the pointer
			// enters any other label.
			pressedWell.select();
			pressedWell.setLeftPressedOn();
		}
			
		updateWellVisualsToGroupSelection();
	}
	
	@Override
	protected void mouseRightPressedAction(MouseEvent pressEvent){
		Well pressedWell = this.getWellByLabel(pressEvent);
		if(pressedWell.isInUse()){
			pressedWell.select();
			pressedWell.setRightPressedOn();
		}
			
		updateVisualsToGroupRemoval();	
	}
	
	// Enter Methods
	@Override
	protected void mouseLeftEnteredAction(MouseEvent enteredEvent){
		Well enteredWell = this.getWellByLabel(enteredEvent);

		wellsOnPlate.selectFromCornerToCorner(enteredWell,"LEFT");

		updateWellVisualsToGroupSelection();
	}
	
	@Override
	protected void mouseRightEnteredAction(MouseEvent enteredEvent){
		Well enteredWell = this.getWellByLabel(enteredEvent);

		wellsOnPlate.selectFromCornerToCorner(enteredWell,"RIGHT");

		updateVisualsToGroupRemoval();
	}
	
	// Release Methods
	@Override
	protected void mouseLeftReleasedAction(MouseEvent releaseEvent) {
		updateWellGroups();
		updateWellVisualsToGroups();
		resetAllWellsToNoPressedSituation();
	}
	
	@Override
	protected void mouseRightReleasedAction(MouseEvent releaseEvent) {
		wellsOnPlate.clearGroupFromSelectedWells();
		updateWellVisualsToGroups();
		resetAllWellsToNoPressedSituation();
	}
	
	// Update methods
	private void updateWellVisualsToGroupSelection() {
		// After all labels are reset, selected wells take the colour of the selected group and the
		// rest take the colour of their own group.
		wellsOnPlate.resetAllWellLabels();

		for (Well well : wellsOnPlate) {
			if (well.isSelected()) {
				well.updateLabel(indexOfSelectedGroup);
				continue;
			}

			String nameOfTheGroup = well.getGroup();
			// An unknown or empty group name gives -1. If updateLabel throws for such an index,
			// the label falls back to its plain colour.
			int groupIndex = groupingConditions.getGroupIndexByName(nameOfTheGroup);
			try {
				well.updateLabel(groupIndex);
			} catch (Exception e) {
				well.resetLabelColor();
			}
		}
	}
	
	private void updateVisualsToGroupRemoval(){
		for (Well well : wellsOnPlate) {
			if (well.isSelected()) {
				// During a removal drag, selected wells are shown without group colour, as they
				// will look after the release.
				well.resetLabelColor();
				continue;
			}
			String nameOfTheGroup = well.getGroup();
			int groupIndex = groupingConditions.getGroupIndexByName(nameOfTheGroup);
			try {
				well.updateLabel(groupIndex);
			} catch (Exception e) {
				well.resetLabelColor();
			}

		}
	}
	
	private void updateWellGroups() {
		for (Well well : wellsOnPlate) {
			if (well.isSelected()) {
				// Clearing first drops any subgroup from a former group, so a moved well carries
				// no stale subgroup.
				well.clearGroupAndSubgroup();
				String group = groupingConditions.getGroupNameByIndex(indexOfSelectedGroup);
				well.setGroup(group);
			}
		}
	}

	private void updateWellVisualsToGroups() {
		wellsOnPlate.updateToGroupsView(groupingConditions);
	}
}
