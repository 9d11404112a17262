/*
 * Keeps the wells of one plate as a list and applies bulk operations to them: lookups by name,
 * position or label, rectangular selection from a pressed well to an end well, setting and
 * clearing of groups, subgroups, shared blanks, treatments and volumes, and recoloring of labels
 * for each view. Each lookup stores its key in a field and then runs the shared search switch, so
 * those fields are overwritten by every lookup. Most bulk methods walk every well, change its
 * state, then repaint it. Row and column counts from setRows and setColumns, and the panel from
 * setWellsPanel, must be set before the by-rows subgrouping and updateWellsToGroupStructure rely
 * on them.
 */
package well;

import exceptions.NoAdjacentWellException;

import nordaLor.ExperimentConditions;
import nordaLor.GroupingConditions;

import guiComponents.Event;
import guiComponents.LegendPanel;
import guiComponents.WellLabel;
import guiComponents.WellsPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import programParameters.Direction;
import programParameters.SelectionMode;
import programParameters.SubgroupMode;

import elneLor.SubgroupingListener;

/**
 * Iterating the list itself gives insertion order, and every "first match" below (searches,
 * starting well, unsubgrouped well) depends on that order.
 */
public class WellArrayList extends ArrayList<Well> {
	private static final long serialVersionUID = 6073074215819871741L;
	/**
	 * Search keys, written by the public getWellBy methods just before findWell reads them; a
	 * concurrent lookup would overwrite them.
	 */
	String nameToBeSearched;
	int columnToBeSearched;
	int rowToBeSearched;
	WellLabel labelToBeSearched;
	ExperimentConditions experimentConditions;
	/**
	 * Only the exact string "By rows" picks row-major order in findFirstSelectedUnsubgroupedWell;
	 * any other value set through changeAutoSubgroupMode falls back to list order.
	 */
	String subgroupingMode = "By rows";
	/**
	 * Both counts stay 0 until setRows and setColumns are called, and with 0 the row-major scan
	 * finds no well and returns null.
	 */
	int numberOfRows;
	int numberOfColumns;
	private WellsPanel wellsPanel;

	public void setRows(int rows) {
		this.numberOfRows = rows;
	}
	
	public void setColumns(int columns) {
		this.numberOfColumns = columns;
	}
	
	/**
	 * Treatment methods read experimentConditions, so they need this constructor; the no-argument
	 * one leaves the field null.
	 */
	public WellArrayList(ExperimentConditions experimentConditions) {
		this.experimentConditions = experimentConditions;
	}

	public WellArrayList() {}

	public Well getWellByName(String name) {
		nameToBeSearched = name;
		return findWell(wellSearchMode.byName);
	}
	
	public Well getWellByColumnAndRow(int column, int row) {
		columnToBeSearched = column;
		rowToBeSearched = row;
		return findWell(wellSearchMode.byColumnAndRow);
	}
	
	/**
	 * Linear scan that returns the first well in list order matching the key of the given mode, or
	 * null when none matches.
	 */
	private Well findWell(wellSearchMode currentSearchMode)  {
		for (Iterator<Well> iterator = this.iterator(); iterator.hasNext();) {
			Well well = iterator.next();
			switch (currentSearchMode) {
				case byColumnAndRow:
					if (well.isAtColumnAndRowLocation(columnToBeSearched,rowToBeSearched))	{
						return well;
					}
					break;
				case byName:
					if (well.hasName(this.nameToBeSearched)) {
						return well;
					}
					break;
				case byLabel:
					if (well.hasLabel(this.labelToBeSearched)) {
						return well;
					}
					break;
			}
		}		
		return null;
	}

	/**
	 * Clears each treatment index from 0 to one less than the number of treatment names.
	 */
	public void clearAllTreatments() {
		String[] treatments = experimentConditions.getTreatments();
		for (int treatment=0; treatment<treatments.length; treatment++) {
			clearTreatment(treatment);
		}
	}

	public void clearTreatment(int indexOfActiveTreatment) {
		for (Well well : this) {
			well.clearWellFromTreatment(indexOfActiveTreatment);
		}
	}

	public void clearTreatmentFromSelectedWells(int indexOfActiveTreatment) {
		for (Well well : this) {
			if (well.isSelected())	{
				well.clearWellFromTreatment(indexOfActiveTreatment);
			}
		}
	}

	public void resetAllWellLabels() {
		for (Well well : this) {
			well.resetLabelColor();
			well.repaint();
		}
	}

	/**
	 * All wells are repainted but only those in the named group are reset; groupName must be
	 * non-null because equals is called on it.
	 */
	public void resetAllWellLabelsInGroup(String groupName) {
		for (Well well : this) {
			if (groupName.equals(well.getGroup())) {
				well.resetLabelColor();
			}
			well.repaint();
		}
		
	}

	public Well getWellByLabel(WellLabel labelToBeSearched) {
		this.labelToBeSearched = labelToBeSearched;
		return findWell(wellSearchMode.byLabel);
	}

	public void deselectAllWells() {
		for (Well well : this) {
			well.deselect();
			well.repaint();
		}
	}

	public void resetAllWellsToNoPressedSituation() {
		for (Well well : this) {
			well.clearPressedOn();
			well.deselect();
			well.repaint();
		}
		
	}

	/**
	 * Deselecting first means only the new rectangle stays selected; if no well is pressed with
	 * the given button, the plate is simply left deselected.
	 */
	public void selectFromCornerToCorner(Well endingWell, String mouseButton) {
		deselectAllWells();
		Well startingWell = findStartingWell(mouseButton);
		if (startingWell !=null){
			for (Well well : this) {
				selectWellsToBeSelected(startingWell, endingWell, well, true, "");
				well.repaint();
			}
		}
	}

	/**
	 * In Subgroups mode only wells of the active group are selected; in Blanks mode also wells
	 * whose group is the empty string; in any other mode nothing is selected, but every well is
	 * still repainted.
	 */
	public void selectFromCornerToCornerInCorrectGroup(Well endingWell, String mouseButton, String activeGroup, SelectionMode currentMode) {
		deselectAllWells();
		Well startingWell = findStartingWell(mouseButton);
		if (startingWell !=null){
			for (Well well : this) {
				switch (currentMode) {
				case Subgroups:
					selectWellsToBeSelected(startingWell, endingWell, well, false, activeGroup);
					break;
				case Blanks:
					selectWellsToBeSelected(startingWell, endingWell, well, false, activeGroup);
					selectWellsToBeSelected(startingWell, endingWell, well, false, "");
					break;
				}
				well.repaint();
			}
		}
	}

	/**
	 * Min and max make the rectangle the same whichever way the drag went, and both ends are
	 * inclusive: start at column 5 row 2 and end at column 1 row 4 gives columns 1 to 5, rows 2 to
	 * 4. The group is read before ignoreGroup is tested, so getGroup must be non-null even when
	 * the group is ignored.
	 */
	private void selectWellsToBeSelected(Well startingWell, Well endingWell, Well comparisonWell, boolean ignoreGroup, String activeGroup) {
		int startingRow = Math.min(endingWell.getRow(), startingWell.getRow());
		int startingColumn = Math.min(endingWell.getColumn(), startingWell.getColumn());
		int endingRow = Math.max(endingWell.getRow(), startingWell.getRow());
		int endingColumn = Math.max(endingWell.getColumn(), startingWell.getColumn());
		int row = comparisonWell.getRow();
		int column = comparisonWell.getColumn();
		if(isToBeSelected(column, row, startingColumn, startingRow, endingColumn, endingRow))	{
			if(comparisonWell.getGroup().equals(activeGroup) || ignoreGroup)	{
				comparisonWell.select();
			}
		}
	}

	/**
	 * Returns the first well in list order whose flag matches the button; the button text must be
	 * exactly "LEFT" or "RIGHT", otherwise the result is null. Wells scanned before the match are
	 * repainted.
	 */
	private Well findStartingWell(String mouseButton) {
		Well startingWell = null;
		for (Iterator<Well> iterator = this.iterator(); iterator.hasNext();) {
			Well well = iterator.next();
			if (mouseButton.equals("LEFT") && well.isLeftPressedOn()) {
				startingWell = well;
				break;
			}	
			else if(mouseButton.equals("RIGHT") && well.isRightPressedOn()) {
				startingWell = well;
				break;
			}
			well.repaint();
		}
		return startingWell;
	}

	private boolean isToBeSelected(int column, int row, int startingColumn, int startingRow, int endingColumn, int endingRow) {
		boolean columnOK = column>=startingColumn && column<=endingColumn;
		boolean rowOK = row>=startingRow && row<=endingRow;
		if (rowOK && columnOK) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Starts the candidate at 1; when a well of the active group carries that subgroup number, the
	 * candidate goes up by one and the scan restarts from the first well. The loop ends after a
	 * full pass with no match, so well order does not matter: subgroups 4, 1, 2 give candidates 1,
	 * 2, 3 and return "3". Each set subgroup must parse as an integer, otherwise Integer.parseInt
	 * throws NumberFormatException.
	 */
	public String calculateFirstFreeSubgroup(int activeGroupIndex, GroupingConditions groupingConditions) {
		String firstFreeSubgroup = "1";
		int firstFreeSubgroupInt = 1;
		boolean firstFreeSubgroupNotFound = true;
		while (firstFreeSubgroupNotFound) {
			for (Well well : this) {
				String groupOfTheWell = well.getGroup();
				int groupIndexOfWell = groupingConditions.getGroupIndexByName(groupOfTheWell);
				if (groupIndexOfWell == activeGroupIndex && subgroupIsSet(well))	{
					int subgroup = Integer.parseInt(well.getSubgroup())  ;
					if(subgroup==firstFreeSubgroupInt) {
						firstFreeSubgroupInt = subgroup + 1;
						firstFreeSubgroup = Integer.toString(firstFreeSubgroupInt);
						firstFreeSubgroupNotFound = true;
						break;
					}
					else {
						firstFreeSubgroupNotFound = false;
					}
				}
				else {
					firstFreeSubgroupNotFound = false;
				}
				well.repaint();
			}
		}
		return firstFreeSubgroup;
	}

	/**
	 * The empty string marks a well with no subgroup; getSubgroup must not return null here.
	 */
	private boolean subgroupIsSet(Well well) {
		if (well.getSubgroup().equals("")){
			return false;
		} else {
			return true;			
		}
	}

	public void clearAllWellsFromAllGroups() {
		for (Well well : this) {
			well.clearGroupAndSubgroup();
			well.repaint();
		}
	}

	/**
	 * Groups are compared by index, resolved from each well's group name, rather than by name.
	 */
	public void clearAllWellsFromGroup(int groupIndex, GroupingConditions groupingConditions) {
		for (Well well : this) {
			String groupNameOfWell = well.getGroup();
			int groupIndexOfWell = groupingConditions.getGroupIndexByName(groupNameOfWell);
			if (groupIndexOfWell == groupIndex)	{
				well.clearGroupAndSubgroup();
			}
			well.repaint();
		}
	}

	/**
	 * Wells with the empty group name get the plain color; all others are colored by their group's
	 * index.
	 */
	public void updateToGroupsView(GroupingConditions groupingConditions) {
		for (Well well : this) {
			String groupNameOfWell = well.getGroup();
			well.setStandardBorder();
			if (groupNameOfWell.equals("")) {
				well.resetLabelColor();
			} else {
				int groupIndexOfWell = groupingConditions.getGroupIndexByName(groupNameOfWell);
				well.updateLabel(groupIndexOfWell);
			}
			well.repaint();
		}
	}

	/**
	 * Every border and color is reset first so nothing from the previous view remains. Wells of
	 * the active group get the active border and their subgroup color, wells whose group index is
	 * -1 get the active border only in Blanks mode and color 0 if they are shared blanks of the
	 * active group, and wells of other groups get a brightened subgroup color. The legend is
	 * refreshed after the loop.
	 */
	public void updateToSubgroupsView(int indexOfActiveGroup, GroupingConditions groupingConditions, LegendPanel legendPanel, SelectionMode currentMode) {
		for (Well well : this) {
			well.setStandardBorder();
			well.resetLabelColor();
			String groupNameOfWell = well.getGroup();
			int groupIndexOfWell = groupingConditions.getGroupIndexByName(groupNameOfWell);
			if (groupIndexOfWell == indexOfActiveGroup)	{
				well.setActiveGroupBorder();
				if (well.getSubgroup().equals("")) {
					well.resetLabelColor();
				} else {
					// The subgroup number is used directly as the color index, so "3" becomes
					// updateLabel(3).
					int colorIndex = Integer.parseInt(well.getSubgroup());
					well.updateLabel(colorIndex);
				}
			} else if (groupIndexOfWell==-1) {
				if (currentMode.equals(SelectionMode.Blanks)) {
					well.setActiveGroupBorder();
				}
				if (well.isSharedBlankOfGroup(indexOfActiveGroup)) {
					well.updateLabel(0);
				} else {
					well.resetLabelColor();
				}
			} else {
				if (well.getSubgroup().equals("")) {
					well.resetLabelColor();
				} else {
					int colorIndex = Integer.parseInt(well.getSubgroup());
					well.makeBright(colorIndex);
				}
			}
			well.repaint();
		}
		String activeGroupName = groupingConditions.getGroupNameByIndex(indexOfActiveGroup);
		legendPanel.updateToWellsOnPlate(this, activeGroupName);
	}

	public void clearGroupFromSelectedWells() {
		for (Well well : this) {
			if (well.isSelected())	{
				well.clearGroupAndSubgroup();
			}
			well.repaint();
		}
	}

	public void clearSubgroupFromSelectedWells() {
		for (Well well : this) {
			if (well.isSelected())	{
				well.clearSubgroup();
			}
			well.repaint();
		}		
	}

	public void clearSharedBlankFromSelectedWells(int indexOfGroup) {
		for (Well well : this) {
			if (well.isSelected()) {
				well.setSharedBlank(false, indexOfGroup);
			}
			well.repaint();
		}
	}

	/**
	 * Selected wells of the active group take the subgroup, selected wells with no group become
	 * shared blanks of the active group index, and selected wells of other groups are left
	 * unchanged.
	 */
	public void addAllSelectedWellsToSubgroup(String subgroup, String activeGroup, int indexOfActiveGroup) {
		for (Well well : this) {
			if (well.isSelected() && well.getGroup().equals(activeGroup)) {
					well.setSubgroup(subgroup);
			}	else if (well.isSelected() && (well.getGroup().equals(""))) {
					well.setSharedBlank(true, indexOfActiveGroup);
			}
			well.repaint();
		}
	}

	public void clearSelectedWellsFromSubgroups() {
		for (Well well : this) {
			if (well.isSelected()) {
				well.clearSubgroup();
			}
			well.repaint();
		}
	}

	/**
	 * Each round takes the next free subgroup number and gives it to up to noOfReplicates selected
	 * wells without a subgroup, in the order findFirstSelectedUnsubgroupedWell picks. For five
	 * selected wells of an active group with no subgroups and two replicates, the wells get 1, 1,
	 * 2, 2, 3.
	 */
	public void addAllSelectedWellsToDeterminedSubgroup(int noOfReplicates, int indexOfActiveGroup, GroupingConditions groupingConditions) {
		while(thereAreSelectedUnsubgroupedWells()) {
			String firstAvailableSubgroup = calculateFirstFreeSubgroup(indexOfActiveGroup, groupingConditions);
			for (int replicate=0; replicate<noOfReplicates; replicate++) {
				// Checked again for each replicate so a last, smaller batch stops when the
				// selected wells run out.
				if (thereAreSelectedUnsubgroupedWells()) {
					Well firstUnsubgroupedWell = findFirstSelectedUnsubgroupedWell();
					firstUnsubgroupedWell.setSubgroup(firstAvailableSubgroup);
				}
			}
		}
	}

	private boolean thereAreSelectedUnsubgroupedWells() {
		for (Well well : this) {
			if(well.isSelected() && !well.hasSubgroup()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * In row-major mode each position is looked up by a full scan, so the cost is rows times
	 * columns times wells, and wells outside the set row and column counts are never returned.
	 */
	private Well findFirstSelectedUnsubgroupedWell() {
		if (subgroupingMode.equals("By rows")) {
			Well well;
			for (int row=0; row<numberOfRows; row++) {
				for (int column=0; column<numberOfColumns; column++) {
					well = getWellByColumnAndRow(column, row);
					if (well != null) {
						if (well.isSelected() && !well.hasSubgroup()) {
							return well;
						}
					}
				}
			}
			return null;
		} else {
			for (Well well : this) {
				if(well.isSelected() && !well.hasSubgroup()) {
					return well;
				}
			}
		return null;
		}
	}

	/**
	 * Previews a selection: in the named group selected wells show the selection color and the
	 * others their subgroup color; among ungrouped wells, selected ones show the selection color,
	 * shared blanks of the active group color 0, and the rest the plain color. Wells of other
	 * groups are only repainted.
	 */
	public void setSelectedWellColorToSelectionColor(String groupName, int indexOfActiveGroup) {
		for (Well well : this) {
			if (groupName.equals(well.getGroup())) {
				if (well.isSelected()) {
					well.setSelectionColor();
				}	else {
					String subgroup = well.getSubgroup();
					if (!subgroup.equals("")) {
						int subgroupIndex = Integer.parseInt(subgroup);
						well.updateLabel(subgroupIndex);
					} else {
						well.resetLabelColor();
					}
				}
			} else if (well.getGroup().equals("")) {
				if (well.isSelected()) {
					well.setSelectionColor();
				} else if (well.isSharedBlankOfGroup(indexOfActiveGroup)) {
					well.updateLabel(0);
				}	else {
					well.resetLabelColor();
				}
			}
			well.repaint();
		}
		
	}
	
	/**
	 * Previews clearing: selected wells of the group, and selected shared blanks of the active
	 * group, show the plain color they would have once cleared, while unselected ones keep their
	 * color. The shared-blank branch applies to any well outside the named group, not only
	 * ungrouped ones.
	 */
	public void setSelectedWellColorToClearing (String groupName, int indexOfActiveGroup) {
		for (Well well : this) {
			if (groupName.equals(well.getGroup())) {
				if (well.isSelected()) {
					well.resetLabelColor();
				} else {
					String subgroup = well.getSubgroup();
					if (!subgroup.equals("")) {
						int subgroupIndex = Integer.parseInt(subgroup);
						well.updateLabel(subgroupIndex);
					} else {
						well.resetLabelColor();
					}
				}
			} else if (well.isSharedBlankOfGroup(indexOfActiveGroup)) {
				if (well.isSelected()) {
					well.resetLabelColor();
				} else {
					well.updateLabel(0);
				}
			}
			well.repaint();
		}
	}

	/**
	 * Wells of the given group and subgroup get the legend border, the rest of that group the
	 * active border, and all other wells the standard border.
	 */
	public void setLegendBorderToWellsInSubgroup(String subgroup, String group) {
		for (Well well : this) {
			if (subgroup.equals(well.getSubgroup()) && well.getGroup().equals(group))	{
				well.setLegendGroupBorder();
			} else if (well.getGroup().equals(group)){
				well.setActiveGroupBorder();
			} else {
				well.setStandardBorder();
			}
			well.repaint();
		}
	}

	public void setStandardBorderToAllWells() {
		for (Well well : this) {
			well.setStandardBorder();
			well.repaint();
		}
	}

	public void changeSubgroupSelectionMode(SubgroupMode mode) {
		// The selection mode is shared by all subgrouping listeners, whichever listeners the labels
		// have in the current mode.
		SubgroupingListener.setSubgroupSelectionMode(mode);
		for (Well well : this) {
			well.repaint();
		}
	}

	/**
	 * Switches every well to the same event index.
	 */
	public void changeEventOfWell(int eventIndex) {
		for (Well well : this) {
			well.changeEvent(eventIndex);
			well.repaint();
		}
	}

	public void updateToTimewiseBlankingView() {
		for (Well well : this) {
			well.setToTimewiseBlanksView();
			well.repaint();
		}
	}

	/**
	 * Puts every well on the same cycle.
	 */
	public void updateWellCycle(int activeCycle) {
		for (Well well : this) {
			well.setCycle(activeCycle);
			well.repaint();
		}		
	}

	/**
	 * Selected wells show the selection color; all others show the timewise blanks view.
	 */
	public void updateToTimewiseBlanking() {
		for (Well well : this) {
			if (well.isSelected()) {
				well.setSelectionColor();
			}
			else {
				well.setToTimewiseBlanksView();
			}
			well.repaint();
		}
	}

	/**
	 * Selected wells show the plain color they would have once cleared; all others show the
	 * timewise blanks view.
	 */
	public void updateToTimeweiseBlanksClearing() {
		for (Well well : this) {
			if (well.isSelected()) {
				well.resetLabelColor();
			}
			else {
				well.setToTimewiseBlanksView();
			}
			well.repaint();
		}		
	}

	/**
	 * The parameters shadow the fields of the same names. Concentrations are indexed
	 * [column][row][treatment], and every position within the given bounds must hold a well,
	 * because the lookup result is used without a null check.
	 */
	public void treatWithPredefinedTreatments(String[][][] concentrations, int numberOfRows, int numberOfColumns) {
		Well well;
		for (int row=0; row<numberOfRows; row++) {
			for (int column=0; column<numberOfColumns; column++) {
				for (int treatment=0; treatment<experimentConditions.getTreatments().length; treatment++) {
					well = getWellByColumnAndRow(column, row);
					String unit = experimentConditions.getUnitOfTreatmentByIndex(treatment);
					well.treatWith(treatment, concentrations[column][row][treatment], unit);
				}
			}
		}
	}
	
	public void changeAutoSubgroupMode(String mode) {
		subgroupingMode = mode;
		
	}

	public void getSharedBlankStructure() {
	}

	/**
	 * The structure is indexed [column][row][0 or 1]: an entry {1, -1} at [2][0] puts the well at
	 * column 2, row 0 into the group of index 0 with no subgroup. The panel is repainted
	 * afterwards, so setWellsPanel must have been called.
	 */
	public void updateWellsToGroupStructure(int[][][] groupStructure, GroupingConditions groupingConditions) {
		for (int column=0; column<groupStructure.length; column++) {
			for (int row=0; row<groupStructure[column].length; row++) {
				// Group indices in the structure are 1-based, so 0 becomes -1. Element [1] is
				// written as the subgroup string, so 0 becomes "0", and -1, no subgroup, becomes "".
				final int indexOfGroup = groupStructure[column][row][0]-1;
				final int subgroup = groupStructure[column][row][1];
				getWellByColumnAndRow(column, row).setGroup(groupingConditions.getGroupNameByIndex(indexOfGroup));
				getWellByColumnAndRow(column, row).setSubgroup(subgroup == -1 ? "" : Integer.toString(subgroup));
			}
		}
		wellsPanel.repaint();
		wellsPanel.revalidate();
	}
	
	/**
	 * Indexed [column][row][groupIndex]: 1 makes the well a shared blank of that group and any
	 * other value clears it. No well is repainted here.
	 */
	public void updateWellsToSharedBlankStructure(int[][][] sharedBlankStructure, GroupingConditions groupingConditions) {
		for (int column=0; column<sharedBlankStructure.length; column++) {
			for (int row=0; row<sharedBlankStructure[column].length; row++) {
				for (int groupIndex=0; groupIndex<sharedBlankStructure[column][row].length; groupIndex++) {
					final boolean isSharedBlank = sharedBlankStructure[column][row][groupIndex]==1;
					getWellByColumnAndRow(column, row).setSharedBlank(isSharedBlank, groupIndex);
				}
			}
		}
	}

	public void setWellsPanel(WellsPanel wellsPanel) {
		this.wellsPanel = wellsPanel;
		
	}

	/**
	 * eventsStructure is indexed [event][well][treatment], and wells holds the names in the same
	 * order as the second index. Event positions are 0-based but changeEventOfWell gets
	 * eventIndex+1, so position 2 is written into event 3. Afterwards every well is switched back
	 * to event 1.
	 */
	public void regenerateDranoVikFromEventsStructure(String[][][] eventsStructure, String[] wells) {
		for(int eventIndex=0; eventIndex<eventsStructure.length; eventIndex++) {
			changeEventOfWell(eventIndex+1);
			for (int wellIndex=0; wellIndex<eventsStructure[eventIndex].length; wellIndex++) {
				for (int treatmentIndex=0; treatmentIndex<eventsStructure[eventIndex][wellIndex].length; treatmentIndex++) {
					Well well= getWellByName(wells[wellIndex]);
					String unit = experimentConditions.getUnitOfTreatmentByIndex(treatmentIndex);
					well.treatWith(treatmentIndex, eventsStructure[eventIndex][wellIndex][treatmentIndex], unit);
				}
			}
			changeEventOfWell(1);
		}
	}
	
	/**
	 * Sizes change without a repaint.
	 */
	public void setWellLabelSize(int newSize) {
		for(Well well : this) {
			well.setWellLabelSize(newSize);
		}
	}

	/**
	 * Returns the rank of the well's volume among the distinct volumes on the plate, ascending:
	 * volumes 50, 10, 50, 20 give [10, 20, 50], so a well holding 50 gets 2. Duplicates are
	 * dropped through contains, which compares Double values with equals.
	 */
	public int findVolumeIndex(Well well) {
		ArrayList<Double> volumeArray = new ArrayList<Double>();
		for (Well wellToSearch : this) {
			final double volume = wellToSearch.getCurrentVolume();
			if(!volumeArray.contains(volume)) {
				volumeArray.add(volume);
			}
		}
		Collections.sort(volumeArray, createDoubleComparator());
		return volumeArray.indexOf(well.getCurrentVolume());
	}

	public void clearVolumeFromSelectedWells() {
		for (Well well : this) {
			if (well.isSelected()) {
				well.clearVolumeFromWell();
			}
			well.repaint();
		}
	}

	/**
	 * Only entries accepted by Event.entryIsCorrect are parsed; distinct values are kept in plate
	 * order and are not sorted here.
	 */
	private ArrayList<Double> makeConcentrationArrayList(int treatmentIndex) {
		ArrayList<Double> concentrationArray = new ArrayList<Double>();
		for (Well wellToSearch : this) {
			if (Event.entryIsCorrect(wellToSearch.getTreatmentConcentration(treatmentIndex))) {
				final double concentration = Double.parseDouble(wellToSearch.getTreatmentConcentration(treatmentIndex));
				if(!concentrationArray.contains(concentration)) {
					concentrationArray.add(concentration);
				}
			}
		}
		return concentrationArray;
	}

	/**
	 * Orders ascending by returning -1 when the first value is smaller and 1 otherwise, so it
	 * never reports two values as equal.
	 */
	private Comparator<Double> createDoubleComparator() {
		Comparator<Double> comparator = new Comparator<Double>(){
		     @Override
		     public int compare(Double myDouble1, Double myDouble2)     {                     
		         if (myDouble1 < myDouble2) {
					return -1;
				} else {
					return 1;
				}      
		     }
		};
		return comparator;
	}

	/**
	 * Rank of the well's concentration among the distinct valid ones: with 0.1, 1 and 10 on the
	 * plate, a well at "1" gets 1. A well whose entry is not valid gets -1.
	 */
	public int findConcentrationIndex(Well well, int treatmentIndex) {
		final ArrayList<Double> concentrationArray = makeConcentrationArrayList(treatmentIndex);
		Collections.sort(concentrationArray, createDoubleComparator());
		if (Event.entryIsCorrect(well.getTreatmentConcentration(treatmentIndex))) { 
			return concentrationArray.indexOf(Double.parseDouble(well.getTreatmentConcentration(treatmentIndex)));
		} else {
			return -1;
		}
	}

	/**
	 * The active value is inserted before sorting, so the result is where it would rank: with 1
	 * and 10 on the plate, 5 sorts into [1, 5, 10] and returns 1. If the value is already present
	 * there are two copies, and indexOf returns the first.
	 */
	public int findConcentrationIndex(int treatmentIndex, double activeConcentration) {
		final ArrayList<Double> concentrationArray = makeConcentrationArrayList(treatmentIndex);
		concentrationArray.add(activeConcentration);
		Collections.sort(concentrationArray, createDoubleComparator());
		return concentrationArray.indexOf(activeConcentration);
	}

	public void setVolumeUnit(String volumeUnit) {
		for (Well well : this) {
			well.setVolumeUnit(volumeUnit);
		}
	}

	/**
	 * Clears both pipetting flags on every well without repainting.
	 */
	public void wipeInAndOutPipeting() {
		for (Well well : this) {
			well.setBeingPipettedFrom(false);
			well.setBeingPipettedTo(false);
		}
	}

	/**
	 * Top lowers the row and Left lowers the column, so a well at column 3, row 0 asked for Top
	 * looks up row -1, finds nothing and throws. The well must be in this list, checked with
	 * contains, or the other exception is thrown.
	 */
	public Well findAdjacentWell(Well well, Direction direction) throws NoAdjacentWellException {
		if (this.contains(well)) {
			int row = well.getRow();
			int col = well.getColumn();
			switch (direction) {
				case Top:
					row-=1;
					break;
				case Bottom:
					row+=1;
					break;
				case Left:
					col-=1;
					break;
				case Right:
					col+=1;
					break;
			}
			final Well adjacentWell = getWellByColumnAndRow(col, row);
			if(adjacentWell!=null) {
				return adjacentWell;
			} else {
				throw new NoAdjacentWellException("There are no adjacent wells");
			}
		} else {
			throw new NoAdjacentWellException("This well is not on the suggested plate");
		}
	}

	/**
	 * Picks which stored key findWell compares against each well.
	 */
	enum wellSearchMode {
		byColumnAndRow, byName, byLabel;
	}

	/**
	 * Logs the copy to the console, then copies on every well without repainting.
	 */
	public void copyConcentrationsFromOneEventToOther(int fromWhereToCopy, int whereToPaste) {
		System.out.println("Copying from "+fromWhereToCopy+" to "+whereToPaste);
		for (Well well : this) {
			well.copyFromOneEventToOther(fromWhereToCopy, whereToPaste);
		}
	}
}
