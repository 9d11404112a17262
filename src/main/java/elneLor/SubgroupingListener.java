/*
 * Assigns wells of the currently active group to subgroups by mouse: a left drag puts the selected
 * wells into a subgroup, and a right click or right drag removes them from theirs. The grouping
 * conditions, active group index, replicate count, legend panel and selection mode are static, so
 * every instance shares them, and each construction or notify call changes them for all instances.
 * Wells outside the active group are ignored on press and right click, and selection on enter is
 * limited to the active group's name.
 */
package elneLor;

import nordaLor.GroupingConditions;

import guiComponents.LegendPanel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import programParameters.SelectionMode;
import programParameters.SubgroupMode;

import well.Well;
import well.WellArrayList;

public class SubgroupingListener extends LabelListener implements MouseListener, Serializable {
	
	private static final long serialVersionUID = -7698441984048277482L;
	private static GroupingConditions groupingConditions;
	private static int indexOfActiveGroup;
	/**
	 * Set only by notifyReplicateAmountChange; it stays 0 until then, which makes
	 * updateWellSubgroups put the selection into the first free subgroup.
	 */
	private static int noOfReplicates;
	private static LegendPanel legendPanel;
	/**
	 * replicates takes the subgroup from the replicate count, and legend takes it from the legend
	 * panel's active subgroup.
	 */
	private static SubgroupMode subgroupSelectionMode = SubgroupMode.replicates;
	

	public SubgroupingListener(WellArrayList wellsOnPlate, GroupingConditions groupingConditions, int indexOfActiveGroup,
			LegendPanel legendPanel){
		this.wellsOnPlate = wellsOnPlate;
		SubgroupingListener.groupingConditions = groupingConditions;
		SubgroupingListener.indexOfActiveGroup = indexOfActiveGroup;
		SubgroupingListener.legendPanel = legendPanel;		
	}

	/* ---------------- Event Listeners ------------------------ */
	
	protected void mouseLeftClickedAction(MouseEvent clickEvent) {
		
	}
	
	
	/**
	 * A well from another group keeps its subgroup, but the view is repainted either way.
	 */
	protected void mouseRightClickedAction(MouseEvent clickEvent){
		Well clickedWell = getWellByLabel(clickEvent);
		if (wellIsInCorrectGroup(clickedWell)) {
			clickedWell.clearSubgroup();
		}
		updateWellVisualsToSubgroups();
	}
	
	
	protected void mouseLeftPressedAction(MouseEvent pressEvent) {
		Well pressedWell = getWellByLabel(pressEvent);
		if (wellIsInCorrectGroup(pressedWell)) {
			pressedWell.setLeftPressedOn();
		}
		updateVisualsToSubgroupSelection();
	}
	
	protected void mouseRightPressedAction(MouseEvent pressEvent) {
		Well pressedWell = getWellByLabel(pressEvent);
		if (wellIsInCorrectGroup(pressedWell)) {
			pressedWell.setRightPressedOn();
		}
		updateVisualsToSubgroupClearing();
	}
	
	
	protected void mouseLeftEnteredAction(MouseEvent enterEvent){
		Well enteredWell = getWellByLabel(enterEvent);
		String groupName = groupingConditions.getGroupNameByIndex(indexOfActiveGroup);
		wellsOnPlate.selectFromCornerToCornerInCorrectGroup(enteredWell, "LEFT", groupName, SelectionMode.Subgroups);
		updateVisualsToSubgroupSelection();
	}
	
	protected void mouseRightEnteredAction(MouseEvent enterEvent){
		Well enteredWell = getWellByLabel(enterEvent);
		String groupName = groupingConditions.getGroupNameByIndex(indexOfActiveGroup);
		wellsOnPlate.selectFromCornerToCornerInCorrectGroup(enteredWell, "RIGHT", groupName, SelectionMode.Subgroups);
		updateVisualsToSubgroupClearing();
	}
	
	protected void mouseLeftReleasedAction(MouseEvent releaseEvent) {
		// Update all selected wells with current subgroup name
		updateWellSubgroups();
		// Return to visual mode in which established subgroups and selection is clear
		updateWellVisualsToSubgroups();			
		// Reset all selected and pressed were to not selected and not pressed on
		resetAllWellsToNoPressedSituation();	
	}

	protected void mouseRightReleasedAction(MouseEvent releaseEvent) {
		// Clear subgroup of all selected wells
		wellsOnPlate.clearSubgroupFromSelectedWells();
		// Return to visual mode in which established subgroups and selection is clear
		updateWellVisualsToSubgroups();
		// Reset all selected and pressed were to not selected and not pressed on
		resetAllWellsToNoPressedSituation();	
	}

	
	
	/* ---------------- Helper Functions ------------------------ */

	
	private String calculateFirstAvailableSubgroup(){
		return wellsOnPlate.calculateFirstFreeSubgroup(indexOfActiveGroup, groupingConditions);
	}
	
	/**
	 * Also repaints, so the view switches to the new group's subgroups.
	 */
	public void notifyGroupSelectionChange(int indexOfActiveGroup){
		SubgroupingListener.indexOfActiveGroup = indexOfActiveGroup;
		updateWellVisualsToSubgroups();
	}
	
	private void updateWellVisualsToSubgroups() {
		wellsOnPlate.updateToSubgroupsView(indexOfActiveGroup, groupingConditions, legendPanel, SelectionMode.Subgroups);
	}
	
	public void notifyReplicateAmountChange(int noOfReplicates){
		SubgroupingListener.noOfReplicates = noOfReplicates;
	}
	
	private void updateVisualsToSubgroupSelection() {
		String groupName = groupingConditions.getGroupNameByIndex(indexOfActiveGroup);
		wellsOnPlate.resetAllWellLabelsInGroup(groupName);
		wellsOnPlate.setSelectedWellColorToSelectionColor(groupName, indexOfActiveGroup);
	}
	
	private void updateVisualsToSubgroupClearing() {
		String groupName = groupingConditions.getGroupNameByIndex(indexOfActiveGroup);
		wellsOnPlate.resetAllWellLabelsInGroup(groupName);
		wellsOnPlate.setSelectedWellColorToClearing(groupName,indexOfActiveGroup);
	}
	
	
	/**
	 * When no well on the plate has a subgroup, the shared mode is reset to replicates and stays
	 * that way after this call. In every branch the selected wells lose their old subgroup first,
	 * so the assignment that follows sees them without one.
	 */
	private void updateWellSubgroups(){
		if (noWellsHaveSubgroup()) {
			subgroupSelectionMode = SubgroupMode.replicates;
		}
		switch(subgroupSelectionMode) {
		case replicates:
			// With 0 replicates, all selected wells join the single subgroup returned as first
			// free; otherwise the selected wells are placed using noOfReplicates and the active
			// group's conditions.
			if(noOfReplicates == 0){
				wellsOnPlate.clearSelectedWellsFromSubgroups();
				String firstFreeSubgroup = calculateFirstAvailableSubgroup();
				wellsOnPlate.addAllSelectedWellsToSubgroup(firstFreeSubgroup, groupingConditions.getGroupNameByIndex(indexOfActiveGroup), indexOfActiveGroup);
			} else {
				wellsOnPlate.clearSelectedWellsFromSubgroups();
				wellsOnPlate.addAllSelectedWellsToDeterminedSubgroup(noOfReplicates, indexOfActiveGroup, groupingConditions);	
			}
			break;
		case legend:
			wellsOnPlate.clearSelectedWellsFromSubgroups();
			String activeSubgroup = legendPanel.getActiveSubgroup();
			wellsOnPlate.addAllSelectedWellsToSubgroup(activeSubgroup, groupingConditions.getGroupNameByIndex(indexOfActiveGroup), indexOfActiveGroup);
			break;
		default:
			break;
		}	
	}
	
	/**
	 * Compares the well's group name with the active group's name using equals, so the names must
	 * match exactly.
	 */
	private boolean wellIsInCorrectGroup(Well clickedWell) {
		return (clickedWell.getGroup().equals(groupingConditions.getGroupNameByIndex(indexOfActiveGroup)));
	}
	
	public static void setSubgroupSelectionMode(SubgroupMode mode) {
		subgroupSelectionMode = mode;
	}

	/**
	 * An empty plate list also counts as having no subgroups.
	 */
	private boolean noWellsHaveSubgroup() {
		for (Well well: wellsOnPlate) {
			if (well.hasSubgroup()) {
				return false;
			}
		}
		return true;
	}

}
