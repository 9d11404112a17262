/*
 * Lets the user mark wells of the active group as blanks on a plate view by clicking or dragging
 * with the mouse. Left actions put wells of the active group into the blank subgroup "0". Wells
 * whose group is not among the grouping conditions are instead flagged as shared blanks for that
 * group. Right actions undo the same. A press marks the starting well, entering labels while a
 * button is held selects the rectangle from it, and the release applies the change to every
 * selected well and clears the pressed state. The grouping conditions and legend panel are static,
 * so all instances share whatever the latest constructor passed.
 */
package elneLor;

import nordaLor.GroupingConditions;

import guiComponents.LegendPanel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import programParameters.SelectionMode;

import well.Well;
import well.WellArrayList;

public class BlankingListener extends LabelListener implements MouseListener, Serializable{
	private static final long serialVersionUID = -7984849055448448280L;
	/**
	 * Static, so each new BlankingListener replaces it for every existing instance as well.
	 */
	private static GroupingConditions groupingConditions;
	/**
	 * Shadows the inherited field of the same name. The override of notifyGroupSelectionChange
	 * updates this copy.
	 */
	private int indexOfActiveGroup;
	/**
	 * Subgroup name given to blank wells, both on a single click and on a drag release.
	 */
	private final String blankValue = "0";
	private static LegendPanel legendPanel;

	public BlankingListener(WellArrayList wellsOnPlate, GroupingConditions groupingConditions, int indexOfActiveGroup, LegendPanel legendPanel){
		this.wellsOnPlate=wellsOnPlate;
		BlankingListener.groupingConditions = groupingConditions;
		this.indexOfActiveGroup=indexOfActiveGroup;
		BlankingListener.legendPanel=legendPanel;
	}


	@Override
	protected void mouseLeftClickedAction(MouseEvent clickEvent) {
		Well clickedWell = this.getWellByLabel(clickEvent);
		// A well of another known group matches neither branch and is left unchanged, but the view
		// is still redrawn.
		if(wellIsInCorrectGroup(clickedWell)){
			clickedWell.setSubgroup(blankValue);
		} else if(wellCanBeSharedBlank(clickedWell)){
			clickedWell.setSharedBlank(true, indexOfActiveGroup);
		}
		updateWellVisualsToSubgroups();
	}

	@Override
	protected void mouseRightClickedAction(MouseEvent clickEvent) {
		Well clickedWell = this.getWellByLabel(clickEvent);
		
		// Mirrors the left click: the blank subgroup is cleared, or the shared-blank flag is
		// removed for the active group only.
		if(wellIsInCorrectGroup(clickedWell)){
			clickedWell.clearSubgroup();
		} else if(wellCanBeSharedBlank(clickedWell)){
			clickedWell.setSharedBlank(false, indexOfActiveGroup);
		}
		
		updateWellVisualsToSubgroups();
	}

	@Override
	protected void mouseLeftEnteredAction(MouseEvent enteredEvent) {
		Well enteredWell = this.getWellByLabel(enteredEvent);
		
		String groupName = groupingConditions.getGroupNameByIndex(indexOfActiveGroup);
		// Selects the rectangle from the pressed well to the entered one, restricted to the active
		// group's name and to blank selection. The blank-selection colours are then painted.
		wellsOnPlate.selectFromCornerToCornerInCorrectGroup(enteredWell,"LEFT",groupName,SelectionMode.Blanks);
		
		updateVisualsToBlankSelection();
	}

	@Override
	protected void mouseRightEnteredAction(MouseEvent enteredEvent) {
		Well enteredWell = this.getWellByLabel(enteredEvent);
		
		String groupName = groupingConditions.getGroupNameByIndex(indexOfActiveGroup);
		wellsOnPlate.selectFromCornerToCornerInCorrectGroup(enteredWell,"RIGHT",groupName,SelectionMode.Blanks);
		
		// The right drag previews the clearing colours instead of the selection colours.
		updateVisualsToSubgroupClearing();
	}
	
	@Override
	protected void mouseLeftPressedAction(MouseEvent pressEvent){
		Well pressedWell = this.getWellByLabel(pressEvent);
		// Only wells that a click could change get a pressed mark. Pressing a well of another
		// known group marks nothing and paints nothing.
		if(wellIsInCorrectGroup(pressedWell) || wellCanBeSharedBlank(pressedWell)){
			pressedWell.setLeftPressedOn();
			updateVisualsToBlankSelection();
		}
	}
	
	@Override
	protected void mouseRightPressedAction(MouseEvent pressEvent){
		Well pressedWell = this.getWellByLabel(pressEvent);
		if(wellIsInCorrectGroup(pressedWell) || wellCanBeSharedBlank(pressedWell)){
			pressedWell.setRightPressedOn();
			updateVisualsToSubgroupClearing();
		}
	}
		
	@Override
	protected void mouseLeftReleasedAction(MouseEvent releaseEvent){
		// Old subgroups of the selected wells are removed before they are added to subgroup "0" of
		// the active group. The view is redrawn before the pressed marks are reset.
		updateWellSubgroups();
		updateWellVisualsToSubgroups();
		resetAllWellsToNoPressedSituation();
	}
	
	@Override
	protected void mouseRightReleasedAction(MouseEvent releaseEvent){
		// A right release removes both the subgroup and this group's shared-blank flag from every
		// selected well, so it covers both kinds of blank.
		wellsOnPlate.clearSubgroupFromSelectedWells();
		wellsOnPlate.clearSharedBlankFromSelectedWells(indexOfActiveGroup);
		updateWellVisualsToSubgroups();
		resetAllWellsToNoPressedSituation();
	}
	
	private void updateWellVisualsToSubgroups(){
		wellsOnPlate.updateToSubgroupsView(indexOfActiveGroup,groupingConditions,legendPanel,SelectionMode.Blanks);
	}
	
	private void updateVisualsToBlankSelection() {
		String groupName = groupingConditions.getGroupNameByIndex(indexOfActiveGroup);
		wellsOnPlate.resetAllWellLabelsInGroup(groupName);
		wellsOnPlate.setSelectedWellColorToSelectionColor(groupName,indexOfActiveGroup);
	}
	
	private void updateVisualsToSubgroupClearing(){
		String groupName = groupingConditions.getGroupNameByIndex(indexOfActiveGroup);
		wellsOnPlate.resetAllWellLabelsInGroup(groupName);
		wellsOnPlate.setSelectedWellColorToClearing(groupName, indexOfActiveGroup);
	}
	
	private void updateWellSubgroups(){
		wellsOnPlate.clearSelectedWellsFromSubgroups();
		wellsOnPlate.addAllSelectedWellsToSubgroup(blankValue,groupingConditions.getGroupNameByIndex(indexOfActiveGroup),indexOfActiveGroup);
	}
		
	@Override
	public void notifyGroupSelectionChange(int indexOfActiveGroup) {
		this.indexOfActiveGroup = indexOfActiveGroup;
		// Redraws right away so the blanks of the newly chosen group are shown.
		updateWellVisualsToSubgroups();
	}
	
	private boolean wellIsInCorrectGroup(Well clickedWell){
		return clickedWell.getGroup().equals(groupingConditions.getGroupNameByIndex(indexOfActiveGroup));
	}
	
	private boolean wellCanBeSharedBlank(Well clickedWell){
		// getGroupIndexByName gives -1 for a name not among the conditions, and only then is the
		// well eligible. For example, a well in a group listed at index 2 gets false.
		int indexOfClickedWell=groupingConditions.getGroupIndexByName(clickedWell.getGroup());
		if(indexOfClickedWell == -1){
			return true;
		}
		return false;
	}

}
