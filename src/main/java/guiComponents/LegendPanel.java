/*
 * Builds and maintains a vertical legend of colored labels, one per subgroup found among the wells
 * of the active group on a microplate. Subgroup strings and their labels are kept in two parallel
 * lists per group, both indexed by the active group's index. Each update rereads the wells into
 * the subgroup list, drops labels whose subgroup vanished, sorts the remaining labels with
 * SubgroupComparator and stacks them in one GridBagLayout column. The constructor registers the
 * panel with both velreNor and the microplate, which then drive it through updateToWellsOnPlate
 * and setActiveSubgroup.
 */
package guiComponents;

import comparators.SubgroupComparator;

import nordaLor.GroupingConditions;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;

import velreNor.VelreNor;

import plate.MicroPlate;

import popupMenus.LegendLablePopup;
import popupMenus.PopupListener;

import well.Well;
import well.WellArrayList;

public class LegendPanel extends JPanel{
	private static final long serialVersionUID = 1L;

	MicroPlate microPlate;
	ColorMap colorMap;
	/**
	 * One inner list of subgroup strings per group of the plate's grouping conditions, indexed by
	 * group index; only the entry at indexOfActiveGroup is read or refilled by an update.
	 */
	ArrayList<ArrayList<String>> subgroups;
	/**
	 * Labels per group, parallel to subgroups; after reorganizeLabels the active entry is in
	 * SubgroupComparator order rather than creation order.
	 */
	ArrayList<ArrayList<LegendLabel>> labels;
	VelreNor velreNor;
	String activeSubgroupString = "";
	String activeGroupString = "";
	/**
	 * Indexes both subgroups and labels, so it must stay below the group count those lists were
	 * sized with.
	 */
	private int indexOfActiveGroup = 0;
	WellArrayList wellsOnPlate;
	/**
	 * Added in the row after the last label with weighty 1, so it takes the spare height and keeps
	 * the labels at the top.
	 */
	JLabel bottomSpacer = new JLabel();
	
	/*creating the panel for the legend of the program with subgroups and layout properties*/
	public LegendPanel(MicroPlate microPlate, ColorMap colorMap, VelreNor velreNor) {
		this.microPlate = microPlate;
		this.colorMap = colorMap; 
		this.velreNor = velreNor;
		velreNor.setLegendPanel(this);
		
		// Both lists must be sized before initializeLayout, because its call to
		// updateLegendToMicroPlate indexes them.
		initializeSubgroups();
		initializeLabels();
		initializeLayout();
		
		connectToMicroPlate();
	}
	/**
	 * One empty list per group; the later lookups by indexOfActiveGroup need at least one group
	 * here.
	 */
	private void initializeSubgroups() {
		int numberOfGroups = getNumberOfGroups();
		subgroups = new ArrayList<ArrayList<String>>();
		
		for (int groupIndex = 0; groupIndex < numberOfGroups; groupIndex++)
			subgroups.add(new ArrayList<String>());
	}
	private void initializeLabels() {
		int numberOfGroups = getNumberOfGroups();
		labels = new ArrayList<ArrayList<LegendLabel>>();
		
		for (int groupIndex = 0; groupIndex < numberOfGroups; groupIndex++)
			labels.add(new ArrayList<LegendLabel>());
	}
	private int getNumberOfGroups() {
		GroupingConditions groupingConditions = microPlate.groupingConditions;
		return groupingConditions.getNumberOfGroups();
	} 
     private void initializeLayout() {
	 	initializeVisuals();
	 }
	 private void initializeVisuals() {
		GridBagLayout layout = new GridBagLayout();
	 	setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
	 	setLayout(layout);
	 	// The absolute bounds only matter where the parent places children itself; a layout
	 	// manager reads the preferred size instead.
	 	setBounds(1090, 0, 120, 480);
	 	setPreferredSize(new Dimension(120, 480));
	 	setOpaque(true);
	 	setDoubleBuffered(true);
	 	setBackground(Color.WHITE);      

		// At construction this runs with the empty active group name and group index 0.
		updateLegendToMicroPlate();
	 }
	 public void setMicroPlate(MicroPlate microPlate) {
		 this.microPlate = microPlate;
		 // The previous plate's subgroups and labels go before the new plate's are read.
		 removeAll();
		 initializeSubgroups();
		 initializeLabels();
		 updateLegendToMicroPlate();
	 }
	 private void updateLegendToMicroPlate() {
		wellsOnPlate = microPlate.getWellsOnPlate();
		readSubgroups(wellsOnPlate);
		
		reorganizeLabels();
		// With no subgroups addLabels is skipped, so neither labels nor the bottom spacer are
		// added.
		if (subgroups.get(indexOfActiveGroup).size() > 0) addLabels();
	 }
	 /**
	  * Appends each subgroup string from wells of the active group once, in well order; a well
	  * failing that test but being a shared blank of the active group adds "0". Nothing is cleared
	  * here, so callers must empty the list first when they want a fresh read.
	  */
	 private void readSubgroups(WellArrayList wellsOnPlate) {
		for (Well well : wellsOnPlate)
			if (well.hasSubgroup() && well.getGroup().equals(activeGroupString)) {
				String subgroup = well.getSubgroup();
				if (subgroupIsUnique(subgroup)) subgroups.get(indexOfActiveGroup).add(subgroup);
			} else if (well.isSharedBlankOfGroup(indexOfActiveGroup)) {
				if (subgroupIsUnique("0")) subgroups.get(indexOfActiveGroup).add("0");
			}
	
	}
	private boolean subgroupIsUnique(String subgroup) {
		return ! subgroups.get(indexOfActiveGroup).contains(subgroup);
	}
	 /**
	  * Copies the active labels into an array, sorts it and refills the list, so list position
	  * afterwards equals sort position.
	  */
	 private void reorganizeLabels() {
		 LegendLabel[] array = new LegendLabel[labels.get(indexOfActiveGroup).size()];
		 
		 int counter = 0;
		 for (LegendLabel label : labels.get(indexOfActiveGroup)) {
			 array[counter] = label;
			 counter++;
		 }
		
		 Arrays.sort(array, new SubgroupComparator());
		 
		 labels.get(indexOfActiveGroup).clear();
		 for (int i = 0; i < array.length; i++)
			labels.get(indexOfActiveGroup).add(array[i]);

	 }
	private void addLabels() {
	 	GridBagConstraints c = new GridBagConstraints();
	 	
	 	// Only subgroups without a label get a new one; existing labels are reused, so their
	 	// listeners are not attached twice.
	 	for (String subgroup : subgroups.get(indexOfActiveGroup)) if (subgroupIsNew(subgroup)) {
	 		int index = subgroups.get(indexOfActiveGroup).indexOf(subgroup);
	 		// Subgroup strings must be decimal integers or parseInt throws NumberFormatException;
	 		// the value picks the color, so "3" takes color index 3.
	 		int colorIndex = Integer.parseInt(subgroup);
	 		LegendLabel label = new LegendLabel(subgroup,colorMap.getColorByIndex(colorIndex),index);
	 		LegendLablePopup popup = new LegendLablePopup(label, this);
	 		PopupListener popupListener = new PopupListener(popup);
	 		label.addMouseListener(popupListener);
	 		labels.get(indexOfActiveGroup).add(label);
	 		// Each new label gets two listeners: the popup listener for its context menu and
	 		// velreNor.
	 		label.addMouseListener(velreNor);
	 		if (subgroup.equals(activeSubgroupString)) label.setActiveBorder();
	 		
	 		c.fill = GridBagConstraints.FIRST_LINE_START;
	 		c.gridx = 0;
			c.gridy = index;
			// This first placement uses the unsorted index; the loops below move every label to
			// its sorted row, since adding a component again moves it.
			add(label, c);
	 	}
	 	reorganizeLabels();
	 	for (String subgroup: subgroups.get(indexOfActiveGroup)) {
	 		int index = subgroups.get(indexOfActiveGroup).indexOf(subgroup);
	 		// The label at position index of the sorted list is moved to row index, which presumes
	 		// the sorted labels line up one to one with the subgroup list.
	 		labels.get(indexOfActiveGroup).get(subgroups.get(indexOfActiveGroup).indexOf(subgroup)).changeLocation(index);
	 	}
	 	for (LegendLabel label : labels.get(indexOfActiveGroup)) {
	 		c.fill = GridBagConstraints.BOTH;
	 		c.gridx = 0;
	 		c.gridy = label.verticalLocation;
	 		c.insets = new Insets(1, 0, 0, 0);
	 		add(label, c);
	 	}
	 	
	 	
	 	c.fill = GridBagConstraints.NONE;
	 	c.gridx = 0;
	 	// With rows 0 to n-1 used by n labels, the spacer lands in row n.
	 	c.gridy = labels.get(indexOfActiveGroup).size();
	 	c.weighty = 1.0;
	 	add(bottomSpacer, c);
	 	
	 	repaintAll();
	 }
	/**
	 * For the active group, labels whose subgroup was not read last time leave both the panel and
	 * the list; other groups' labels leave only the panel and stay listed.
	 */
	private void removeOldLabels() {
		for (int groupIndex = 0; groupIndex < getNumberOfGroups(); groupIndex++) {
			if (groupIndex == indexOfActiveGroup) {
				ArrayList<LegendLabel> labelsToBeRemoved = new ArrayList<LegendLabel>();
				for (LegendLabel label : labels.get(indexOfActiveGroup))
					if (labelIsOld(label)) {
						remove(label);
						labelsToBeRemoved.add(label);
					}
				labels.get(indexOfActiveGroup).removeAll(labelsToBeRemoved);
			} else {
				for (LegendLabel label : labels.get(groupIndex))
					remove(label);
			}
		}
		
		repaintAll();
	}
	public void hideLabels() {
		removeAll();
		repaintAll();		
	}
	/**
	 * A label is old when its subgroup string is missing from the active group's current subgroup
	 * list.
	 */
	private boolean labelIsOld(LegendLabel label) {
	 	for (String subgroup : subgroups.get(indexOfActiveGroup))
	 		if (label.getSubgroup().equals(subgroup)) return false;
	 	return true;
	}
	private boolean subgroupIsNew(String subgroup) {
		for (LegendLabel label : labels.get(indexOfActiveGroup))
			if (label.getSubgroup().equals(subgroup)) return false;
		return true;
	}
	private void connectToMicroPlate() {
		microPlate.setLegendPanel(this);
	}
	public void changeColor() {
		setBackground(Color.GREEN);
	}
	/*checks the updated list of wells on plate to the active group*/
	public void updateToWellsOnPlate(WellArrayList wellsOnPlate, String activeGroup) {
		this.wellsOnPlate = wellsOnPlate;
		activeGroupString = activeGroup;
		setActiveGroupIndex();
		updateToWellsOnPlate();
	}
	private void setActiveGroupIndex() {
		GroupingConditions groupingConditions = microPlate.groupingConditions;
		indexOfActiveGroup = groupingConditions.getGroupIndexByName(activeGroupString);
	}
	/**
	 * Order matters: subgroups are cleared and reread before removeOldLabels compares labels
	 * against them, and sorting comes before addLabels places them.
	 */
	private void updateToWellsOnPlate() {
		clearSubgroups();
		readSubgroups(wellsOnPlate);
		removeOldLabels();
		reorganizeLabels();
		if (subgroups.get(indexOfActiveGroup).size() > 0) addLabels();
		
		// If the group emptied while a subgroup is still active, the mark resets to "", rerunning
		// this update once; that second run stops because the string is then empty.
		if (subgroups.get(indexOfActiveGroup).size() == 0 && !activeSubgroupString.equals("")) setActiveSubgroup("");
	}
	private void clearSubgroups() {
		subgroups.get(indexOfActiveGroup).clear();
	}
	private void repaintAll() {
		repaint();
		revalidate();
	}
	/**
	 * With the subgroups emptied every active label counts as old, so all of them are removed,
	 * along with the other groups' labels from the panel.
	 */
	public void clearLegendPanel() {
		clearSubgroups();
		removeOldLabels();
	}
	public void setActiveSubgroup(String subgroup) {
		activeSubgroupString = subgroup;
		// The chosen subgroup's label only gets setActiveBorder when addLabels creates it.
		setOtherSubgroupsInactive();
		updateToWellsOnPlate();
	}
	public void setOtherSubgroupsInactive() {
		for (LegendLabel label : labels.get(indexOfActiveGroup))
			if (!label.subgroup.equals(activeSubgroupString)) label.setInactiveBorder();
	}
	public String getActiveSubgroup() {
		return activeSubgroupString;
	}
	/**
	 * One row per group holding label names in current label order.
	 */
	public String[][] getSubgroupNames() {
		String[][] subgroupNames = new String[subgroups.size()][];
		for (int groupIndex = 0; groupIndex < labels.size(); groupIndex++) {
			ArrayList<LegendLabel> group = labels.get(groupIndex);
			subgroupNames[groupIndex] = new String[group.size()];
			for (LegendLabel subgroupLabel : group) 
				subgroupNames[groupIndex][group.indexOf(subgroupLabel)] = subgroupLabel.getName();
		}
	
		return subgroupNames;
	}
	/**
	 * Writes names back by position, subgroupNames[g][s] to label s of group g, so the array needs
	 * the shape getSubgroupNames returns; each label's text and name become that string.
	 */
	public void updateLabelsToSubgroupNames(String[][] subgroupNames) {
		for (int groupIndex = 0; groupIndex < subgroupNames.length; groupIndex++)
			for (int subgroupIndex = 0; subgroupIndex < subgroupNames[groupIndex].length; subgroupIndex++) { // index 0 is the blank, or the first subgroup of a group without one
				labels.get(groupIndex).get(subgroupIndex).setText(subgroupNames[groupIndex][subgroupIndex]);
				labels.get(groupIndex).get(subgroupIndex).setName(subgroupNames[groupIndex][subgroupIndex]);
				labels.get(groupIndex).get(subgroupIndex).repaint();
				labels.get(groupIndex).get(subgroupIndex).revalidate();
			}
		
		repaint();
		revalidate();
	}
}
