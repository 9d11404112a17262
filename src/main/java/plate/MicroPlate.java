/*
 * Builds a column-by-row grid of Well objects from a name matrix and a 0/1 in-use matrix, and
 * changes how clicks on the well labels behave according to the plate mode (treating, grouping,
 * volume treating, pipeting sequence) and, in grouping mode, the selection mode. Each mode change
 * strips the extra listeners from every label and attaches a fresh set through addMouseListener.
 * Every exported structure is a double array indexed [column][row][...]: concentration indices,
 * group and subgroup numbers, shared blanks and timewise blanks. The group and blank exports show
 * warning dialogs for inconsistent setups. Methods that touch the legend need setLegendPanel to
 * have been called first, and the repainting listener only exists after initializeRepainter.
 */
package plate;

import prinoDor.AutoGroupEngine;
import prinoDor.AutoSubgroupEngine;

import nordaLor.ExperimentConditions;
import nordaLor.ExperimentMeasurements;
import nordaLor.GroupingConditions;

import guiComponents.ColorMap;
import guiComponents.LegendPanel;
import guiComponents.MicroPlatePanel;
import guiComponents.WellsPanel;

import java.awt.Color;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import programParameters.PlateMode;
import programParameters.SelectionMode;
import programParameters.SubgroupMode;
import programParameters.TreatingListenerMode;

import well.NameMatrix;
import well.Well;
import well.WellArrayList;

import elneLor.BlankingListener;
import elneLor.GroupingListener;
import elneLor.LabelListener;
import elneLor.ListenerForRepainting;
import elneLor.PipetingEventListener;
import elneLor.SubgroupingListener;
import elneLor.TimewiseBlankingListener;
import elneLor.TreatingListener;
import elneLor.VolumeTreatingListener;

public class MicroPlate implements Serializable {
	
	
	/**
	 * Fixes the serialized form, so the fields below can keep being read back by this class.
	 */
	private static final long serialVersionUID = -8040920162464108601L;
	/**
	 * Plate dimensions. They are either passed in or derived from the name matrix, and they bound
	 * every [column][row] loop below.
	 */
	int numberOfRows;
	int numberOfColumns;
	NameMatrix wellNames;
	/**
	 * Raw in-use matrix as received; the first constructor leaves it unset.
	 */
	double[][] wellAtColumnAndRowWasMeasured;
	/**
	 * In-use flags derived by asBoolean and handed to each Well at construction.
	 */
	boolean[][] wellIsInUse;
	ExperimentConditions experimentConditions;
	ExperimentMeasurements experimentMeasurements;
	public GroupingConditions groupingConditions;
	WellArrayList wellsOnPlate;
	/**
	 * Group whose subgroups are shown and edited. It defaults to 0 and is changed only by
	 * notifyActiveGroupChange.
	 */
	int indexOfActiveGroup;
	ColorMap colorMap;
	boolean leftMouseButtonDown = false;
	boolean rightMouseButtonDown = false;
	/**
	 * Selects which grouping listener addMouseListener builds; it only matters while plateMode is
	 * Grouping.
	 */
	SelectionMode groupingMode = SelectionMode.Groups;
	/**
	 * Starts as Treating; the grouping constructors switch it to Grouping before the wells and
	 * listeners are built.
	 */
	PlateMode plateMode = PlateMode.Treating;
	public TreatingListener treatingListener;
	GroupingListener groupingListener;
	SubgroupingListener subgroupingListener;
	ListenerForRepainting listenerForRepainting;
	BlankingListener blankingListener;
	TimewiseBlankingListener timewiseBlankingListener;
	public VolumeTreatingListener volumeTreatingListener;
	LegendPanel legendPanel;
	SubgroupMode subgroupSelectionMode = SubgroupMode.replicates;
	private String plateName = "";
	private PipetingEventListener pipetingEventListener;
	/**
	 * Kept so that every TreatingListener created by addMouseListener starts in the last mode
	 * chosen.
	 */
	TreatingListenerMode treatingListenerMode = TreatingListenerMode.concentrationIndex;
	
	
	/**
	 * Treating-mode plate with explicit dimensions. The in-use matrix must be at least
	 * numberOfColumns by numberOfRows, or generateWells runs past its bounds.
	 */
	public MicroPlate(	int numberOfColumns, int numberOfRows,
						NameMatrix wellNames, double[][] inUse,
						ExperimentConditions experimentConditions,
						ExperimentMeasurements experimentMeasurements, ColorMap colorMap){
		this.numberOfRows = numberOfRows;
		this.numberOfColumns = numberOfColumns;
		this.wellNames = wellNames;
		this.experimentConditions = experimentConditions;
		this.experimentMeasurements = experimentMeasurements;
		this.colorMap = colorMap;
		this.wellIsInUse = asBoolean(inUse);
		generateWells();
		addMouseListener();
	}
	
	/**
	 * Treating-mode plate whose dimensions come from the name matrix rather than from arguments.
	 */
	public MicroPlate(NameMatrix wellNames, double[][] inUse, ExperimentConditions conditions, ExperimentMeasurements measurements, ColorMap colorMap){
		this.wellNames = wellNames;
		this.wellAtColumnAndRowWasMeasured = inUse;
		this.experimentConditions = conditions;
		this.experimentMeasurements = measurements;
		this.colorMap = colorMap;
		// Converted before extractNumberOfRowsAndColumns and generateWells, because each Well
		// reads its in-use flag during construction.
		this.wellIsInUse = asBoolean(inUse);
		extractNumberOfRowsAndColumns();
		generateWells();
		addMouseListener();
	}
	
	public void setTreatingListenerMode(TreatingListenerMode mode){
		this.treatingListenerMode = mode;
		// Requires treatingListener, which addMouseListener creates only while the plate is in
		// Treating mode.
		treatingListener.setMode(mode);
	}
	
	public int getNumberOfRows() {
		return numberOfRows;
	}

	public int getNumberOfColumns() {
		return numberOfColumns;
	}

	/**
	 * Switches every well to the given event, then repaints for the current mode. Volume treating
	 * and pipeting sequence fall to default and get no repaint here.
	 */
	public void changeEvent(int event) {
		wellsOnPlate.changeEventOfWell(event);
		switch (plateMode) {
		case Grouping:
			wellsOnPlate.updateToGroupsView(groupingConditions);
			break;
		case Treating:
			updateWellVisualsToTreatments();
			break;
		default:
			break;
		}
	}

	/**
	 * The outer array is columns and the inner is rows. A 12-by-8 name array gives 12 columns and
	 * 8 rows; an empty outer array would fail on the index 0 lookup.
	 */
	private void extractNumberOfRowsAndColumns(){
		this.numberOfColumns = wellNames.getAllNamesAs2DimensionalArray().length;
		this.numberOfRows = wellNames.getAllNamesAs2DimensionalArray()[0].length;
	}
	
	/**
	 * Fills a new list in column-major order, so wells are added column 0 rows 0..n, then column
	 * 1, and so on. In Grouping mode, groupingConditions must already be set because each well
	 * receives the group count.
	 */
	private void generateWells(){
		wellsOnPlate = new WellArrayList(experimentConditions);
		for(int column=0;column<numberOfColumns;column++){
			for(int row=0;row<numberOfRows;row++){
				
				// Four of the modes build the same Well; the cases differ only in the grouping
				// variant's extra group count and the volume text.
				switch (plateMode) {
				case Grouping:
					wellsOnPlate.add( new Well(	column, row,
														wellNames.getNameAtColumnAndRow(column, row),
														experimentConditions.getTreatments(),
														experimentMeasurements.getCycles(),
														colorMap,
														wellIsInUse[column][row],
														groupingConditions.getNumberOfGroups()) );
					break;
				case Treating:
					wellsOnPlate.add( new Well(	column, row,
							wellNames.getNameAtColumnAndRow(column, row),
							experimentConditions.getTreatments(),
							experimentMeasurements.getCycles(),
							colorMap,
							wellIsInUse[column][row]) );
					break;
				case Volume_treating:
					wellsOnPlate.add( new Well(	column, row,
							wellNames.getNameAtColumnAndRow(column, row),
							experimentConditions.getTreatments(),
							experimentMeasurements.getCycles(),
							colorMap,
							wellIsInUse[column][row]) );
					// The well is fetched back by position to set its volume text, which relies on
					// the add just above having placed it in the list.
					wellsOnPlate.getWellByColumnAndRow(column, row).setVolumeText();
					break;
				case Pipeting_sequence:
					wellsOnPlate.add( new Well(	column, row,
							wellNames.getNameAtColumnAndRow(column, row),
							experimentConditions.getTreatments(),
							experimentMeasurements.getCycles(),
							colorMap,
							wellIsInUse[column][row]) );
					break;
				default:
					break;
				}
				
				}
			}
		// Dimensions are passed on so the list can resolve column and row lookups.
		wellsOnPlate.setRows(numberOfRows);
		wellsOnPlate.setColumns(numberOfColumns);
	}
	
	public WellArrayList getWellsOnPlate(){
		return wellsOnPlate;
	}
	
	
	/**
	 * Creates the listener or listeners for the current mode and attaches them to every well
	 * label. A null listenerForRepainting, before initializeRepainter has run, is ignored by
	 * Swing's addMouseListener.
	 */
	private void addMouseListener(){
		
		switch (plateMode) {
		case Grouping:
			switch(groupingMode){
				case Groups:
					// Each listener captures the active group index at creation time; later group
					// changes reach it through notifyActiveGroupChange.
					groupingListener = new GroupingListener(wellsOnPlate, groupingConditions, indexOfActiveGroup);
					break;
				case Subgroups:
					subgroupingListener = new SubgroupingListener(	wellsOnPlate, groupingConditions, indexOfActiveGroup, legendPanel);
					break;
				case Blanks:
					blankingListener = new BlankingListener(wellsOnPlate, groupingConditions, indexOfActiveGroup, legendPanel);
					break;
				case TimewiseBlanks:
					timewiseBlankingListener = new TimewiseBlankingListener(wellsOnPlate);
					break;
				default:
					break;
			}
			
			break;
		case Treating:
			treatingListener = new TreatingListener(wellsOnPlate, experimentConditions, treatingListenerMode);
			break;
		case Volume_treating:
			volumeTreatingListener = new VolumeTreatingListener(wellsOnPlate);
			break;
		case Pipeting_sequence:
			// Pipeting mode uses the listener supplied by setPipetingEventListener, which must be
			// set before switching to this mode.
			pipetingEventListener.updateWellVisualsToPipeting();
			break;
		default:
			break;
		}
		// Second pass so every label gets the listeners built above; the order of additions fixes
		// each listener's index in the label's listener array.
		for(Well well:wellsOnPlate){
				switch (plateMode) {
				case Grouping:
					switch(groupingMode){
					case Groups:
						well.getWellLabel().addMouseListener(groupingListener);
						break;
					case Subgroups:
						well.getWellLabel().addMouseListener(subgroupingListener);
						well.getWellLabel().addMouseListener(listenerForRepainting);
						break;
					case Blanks:
						well.getWellLabel().addMouseListener(blankingListener);
						well.getWellLabel().addMouseListener(listenerForRepainting);
						break;
					case TimewiseBlanks:
						well.getWellLabel().addMouseListener(timewiseBlankingListener);
						break;
					default:
						break;
					}
					
					break;
				case Treating:
					well.getWellLabel().addMouseListener(treatingListener);
					break;
				case Volume_treating:
					well.getWellLabel().addMouseListener(volumeTreatingListener);
					well.getWellLabel().addMouseListener(listenerForRepainting);
					well.setVolumeText();
					break;
				case Pipeting_sequence:
					well.getWellLabel().addMouseListener(pipetingEventListener);
				default:
					break;
				}
		}
	}
	
	public Well getWellAtColumnAndRow(int columnToBeSearched, int rowToBeSearched){
		return wellsOnPlate.getWellByColumnAndRow(columnToBeSearched, rowToBeSearched);
	}
	
	public Well getWellByFirstOccurenceOfName(String name){
		return wellsOnPlate.getWellByName(name);
	}
	
	public void emptyAllWells(){
		wellsOnPlate.clearAllTreatments();
	}
	
	public void emptyAllWellsFromTreatment(int indexOfActiveTreatment){
		wellsOnPlate.clearTreatment(indexOfActiveTreatment);
	}
	
	public ExperimentConditions getExperimentConditions(){		
		return experimentConditions;
	}
	
	/**
	 * Builds a new panel on each call with absolute layout. It is sized from the first well's
	 * label size, so the plate must hold at least one well. With 12 columns, 8 rows and label size
	 * 50, the bounds are 600 by 400.
	 */
	public MicroPlatePanel getMicroPlatePanel(){
		MicroPlatePanel microPlatePanel = new MicroPlatePanel(numberOfRows, numberOfColumns);
		microPlatePanel.setLayout(null);
		microPlatePanel.setOpaque(true);
		microPlatePanel.setBackground(Color.WHITE);
		microPlatePanel.setDoubleBuffered(true);
		int wellLabelSize = wellsOnPlate.get(0).getWellLabelSize();
		microPlatePanel.setBounds(	0, 0,
									numberOfColumns*wellLabelSize,
									numberOfRows*wellLabelSize);
		
		microPlatePanel.addWells(wellsOnPlate);
		return microPlatePanel;

	}
	
	/**
	 * Tells the treating listener about the new treatment, then recolours the wells for it; this
	 * works only while treatingListener exists (Treating mode).
	 */
	public void setIndexOfActiveTreatment(int indexOfActiveTreatment){
		treatingListener.notifyTreatmentChange(indexOfActiveTreatment);
		treatingListener.updateWellVisualsToTreatments();
	}
	
	public void setIndexOfActiveConcentration(int indexOfActiveConcentration){
		treatingListener.notifyConcentrationChange(indexOfActiveConcentration);
		treatingListener.updateWellVisualsToTreatments();
	}
	
	public void updateWellVisualsToTreatments(){
		treatingListener.updateWellVisualsToTreatments();
	}
	
	public void deselectAllWells(){
		wellsOnPlate.deselectAllWells();
	}
	
	/**
	 * Switches the plate to the given event first, so the view changes as a side effect. Each cell
	 * holds the 1-based position of the well's concentration in that treatment's list, or 0 if
	 * none matches. With concentrations {"0","10","100"} and a well at "10", the cell is 2.
	 */
	public double[][][] getTreatmentStructure(int eventIndex){
		changeEvent(eventIndex);
		int numberOfTreatments = experimentConditions.getTreatments().length;
		double[][][] returnArray = new double[numberOfColumns][numberOfRows][numberOfTreatments];
		
		for(int column=0;column<numberOfColumns;column++){
			for(int row=0;row<numberOfRows;row++){
				for(int treatment=0;treatment<numberOfTreatments;treatment++){
					String[] concentrations = experimentConditions.getConcentrationsOfTreatmentByIndex(treatment);
					int numberOfConcentrations = concentrations.length;
					for(int concentration=0;concentration<numberOfConcentrations;concentration++){
						// If a concentration string appears twice in the list, the later index
						// overwrites the earlier one.
						if(concentrations[concentration].equals(wellsOnPlate.getWellByColumnAndRow(column, row).getTreatmentConcentration(treatment))){
							returnArray[column][row][treatment] = concentration+1;
						}
					}
				}
			}
		}
		return returnArray;
	}
	
	

	/**
	 * Grouping-mode plate with explicit dimensions; groupingConditions is stored before
	 * generateWells because grouping wells need the group count.
	 */
	public MicroPlate(	int numberOfColumns, int numberOfRows,
			NameMatrix wellNames, double[][] inUse,
			ExperimentConditions experimentConditions,
			ExperimentMeasurements experimentMeasurements,
			GroupingConditions groupingConditions, ColorMap colorMap) {
		this.numberOfRows = numberOfRows;
		this.numberOfColumns = numberOfColumns;
		this.wellNames = wellNames;
		this.wellAtColumnAndRowWasMeasured = inUse;
		this.experimentConditions = experimentConditions;
		this.experimentMeasurements = experimentMeasurements;
		this.groupingConditions = groupingConditions;
		this.colorMap = colorMap;
		wellIsInUse = asBoolean(inUse);
		plateMode = PlateMode.Grouping;
		generateWells();
		addMouseListener();
	}

	/**
	 * Grouping-mode plate whose dimensions come from the name matrix.
	 */
	public MicroPlate(
			NameMatrix wellNames,
			double[][] inUse,
			ExperimentConditions experimentConditions,
			ExperimentMeasurements experimentMeasurements,
			GroupingConditions groupingConditions, ColorMap colorMap) {
		this.wellNames = wellNames;
		this.wellAtColumnAndRowWasMeasured = inUse;
		this.experimentConditions = experimentConditions;
		this.experimentMeasurements = experimentMeasurements;
		this.groupingConditions = groupingConditions;
		this.colorMap = colorMap;
		this.wellIsInUse = asBoolean(inUse);
		this.plateMode = PlateMode.Grouping;
		extractNumberOfRowsAndColumns();
		generateWells();
		addMouseListener();
	}
	

	public void treatWellsWithPredefinedTreatments(
			String[][][] concentrationMatrix) {
		wellsOnPlate.treatWithPredefinedTreatments(concentrationMatrix, numberOfRows,numberOfColumns);
		

	}

	/**
	 * This overload replaces wellsOnPlate with the list the engine returns, whereas the mode
	 * overload below works on the existing list.
	 */
	public void autoSubgroup() {
		AutoSubgroupEngine autoSubgrouper = new AutoSubgroupEngine(groupingConditions, experimentConditions);
		wellsOnPlate = autoSubgrouper.autoSubgroup(wellsOnPlate);
		updateToSubgroupsView(indexOfActiveGroup);
	}
	
	public void autoSubgroup(String mode) {
		AutoSubgroupEngine autoSubgrouper = new AutoSubgroupEngine(groupingConditions, experimentConditions);
		autoSubgrouper.autoSubgroup(wellsOnPlate, mode, this);
		updateToSubgroupsView(indexOfActiveGroup);
	}

	/**
	 * Groups are assigned first, then subgroups using the given mode, and the group view is drawn
	 * last so it is what the user sees.
	 */
	public void autoGroup(String mode) {
		AutoGroupEngine autoGroupEngine = new AutoGroupEngine(groupingConditions, experimentConditions);
		autoGroupEngine.autoGroup(wellsOnPlate);
		autoSubgroup(mode);
		updateToGroupsView();
	}

	/**
	 * The mode is always stored, but listeners are rebuilt only while the plate is in Grouping
	 * mode; otherwise the new mode takes effect on the next setPlateMode.
	 */
	public void setGroupingMode(SelectionMode mode) {
		this.groupingMode = mode;
		if(plateMode.equals(PlateMode.Grouping)){
			removeMouseListeners();
			addMouseListener();
		}
	}

	public void clearAllWellsFromAllGroups() {
		wellsOnPlate.clearAllWellsFromAllGroups();
		updateCurrentView();
	}

	public void clearAllWellsFromGroup(int groupIndex) {
		wellsOnPlate.clearAllWellsFromGroup(groupIndex, groupingConditions);
		updateCurrentView();
	}
	
	/**
	 * TimewiseBlanks falls to default, so no view refresh happens in that mode.
	 */
	public void updateCurrentView(){
		switch(groupingMode){
		case Groups:
			updateToGroupsView();
			break;
		case Subgroups:
			this.updateToSubgroupsView(indexOfActiveGroup);
			break;
		case Blanks:
			updateToSubgroupsView(indexOfActiveGroup);
			break;
		default:
			break;
		}
	}

	public void updateToGroupsView() {
		wellsOnPlate.updateToGroupsView(groupingConditions);
		// Requires legendPanel to be set; subgroup labels are hidden in the group view.
		legendPanel.hideLabels();
	}

	public void updateToSubgroupsView(int indexOfActiveGroup) {
		wellsOnPlate.updateToSubgroupsView(indexOfActiveGroup, groupingConditions, legendPanel, groupingMode);
		
	}

	/**
	 * The cast assumes the listener at index 1 on each label is the mode listener attached after
	 * the kept index-0 listener. A different listener order would fail the cast.
	 */
	public void notifyActiveGroupChange(int indexOfActiveGroup) {
		this.indexOfActiveGroup = indexOfActiveGroup;
		for(Well well:wellsOnPlate){
			JLabel label = well.getWellLabel();
			LabelListener listener = (LabelListener)label.getMouseListeners()[1];
			listener.notifyGroupSelectionChange(indexOfActiveGroup);
		}
		// In Subgroups mode a group change resets selection to replicates, which also clears the
		// legend's active subgroup.
		if(groupingMode.equals(SelectionMode.Subgroups)){
			subgroupSelectionMode = SubgroupMode.replicates;
			notifySubgroupSelectionModeChange(subgroupSelectionMode);
		}
	}

	public void notifyReplicateAmountChange(int noOfReplicates) {
		subgroupingListener.notifyReplicateAmountChange(noOfReplicates);
	}

	/**
	 * Marks the wells of the given subgroup within the active group only.
	 */
	public void setLegendBorderToWellsInSubgroup(String subgroup) {
		String group = groupingConditions.getGroupNameByIndex(indexOfActiveGroup);
		wellsOnPlate.setLegendBorderToWellsInSubgroup(subgroup, group);
	}

	/**
	 * Redrawing the subgroup view replaces the border set by setLegendBorderToWellsInSubgroup.
	 */
	public void clearLegendBorders() {
		wellsOnPlate.updateToSubgroupsView(indexOfActiveGroup, groupingConditions, legendPanel, groupingMode);

	}

	public void notifySubgroupSelectionModeChange(SubgroupMode mode) {
		wellsOnPlate.changeSubgroupSelectionMode(mode);
		if(mode.equals(SubgroupMode.replicates)){
			legendPanel.setActiveSubgroup("");
		}
	}

	/**
	 * Slot 0 holds the 1-based group index, or 0 when the well matches no group. Slot 1 holds the
	 * subgroup as an integer, or -1 when it is empty. A well in group index 1 with subgroup "3"
	 * gives {2, 3}. The three checks then run in order and only warn; the array is returned either
	 * way.
	 */
	public double[][][] getGroupStructure() {
		double[][][] columnRowGroupAndSubgroupInfo = new double[numberOfColumns][numberOfRows][2];
		for(int column=0;column<numberOfColumns;column++){
			for(int row=0;row<numberOfRows;row++){
				for(int group=0;group<groupingConditions.getNumberOfGroups();group++){
					if(wellsOnPlate.getWellByColumnAndRow(column, row).getGroup().equals(groupingConditions.getGroupNameByIndex(group))){
						columnRowGroupAndSubgroupInfo[column][row][0] = group+1;
					}
					// This test sits inside the group loop, so it repeats once per group with the
					// same result. With zero groups it never runs and slot 1 stays 0.
					if(wellsOnPlate.getWellByColumnAndRow(column, row).getSubgroup().equals(null) || 
							wellsOnPlate.getWellByColumnAndRow(column, row).getSubgroup().equals("")){
						columnRowGroupAndSubgroupInfo[column][row][1] = -1;
					}else{
						// A subgroup text that is not an integer makes Integer.parseInt throw
						// NumberFormatException.
						columnRowGroupAndSubgroupInfo[column][row][1] = Integer.parseInt(wellsOnPlate.getWellByColumnAndRow(column, row).getSubgroup());
					}
				}
			}
		}
		
		alertSubgroupInconsistency(columnRowGroupAndSubgroupInfo);
		alertUnsubgroupedWells(columnRowGroupAndSubgroupInfo);
		alertOneGroupHasNoBlank(columnRowGroupAndSubgroupInfo);
		return columnRowGroupAndSubgroupInfo;
	}

	/**
	 * Subgroup 0 marks a blank well. The first pass only records whether any blank exists on the
	 * plate; the per-group warning runs only in that case. With groups A and B and a blank only in
	 * A, one dialog names B.
	 */
	private void alertOneGroupHasNoBlank(double[][][] columnRowGroupAndSubgroupInfo) {
		boolean oneOfTheGroupsHasBlank = false;
		for(int group=0;group<groupingConditions.getNumberOfGroups();group++){
			columnLoop:
			for(int column=0;column<numberOfColumns;column++){
				for(int row=0;row<numberOfRows;row++){
					if(columnRowGroupAndSubgroupInfo[column][row][1]==0){
						oneOfTheGroupsHasBlank = true;
						break columnLoop;
					}
				}
			}
		}
		
		if(oneOfTheGroupsHasBlank){
			for(int group=0;group<groupingConditions.getNumberOfGroups();group++){
				columnLoop:
				for(int column=0;column<numberOfColumns;column++){
					for(int row=0;row<numberOfRows;row++){
						if(columnRowGroupAndSubgroupInfo[column][row][1]==0
								&& columnRowGroupAndSubgroupInfo[column][row][0]==group+1){
							// Finding a blank of this group skips the remaining columns, so the
							// last-column check below is never reached for it.
							break columnLoop;
						}
					}
					// all columns searched without finding a blank of this group
					if(column==numberOfColumns-1){
						JOptionPane.showMessageDialog(	null,
														"Group " + groupingConditions.getGroupNameByIndex(group)
														+ " has no blank well set while one of the groups does. "
														+ "If you want to use any formulae using blank values "
														+ "then add a blank well to each group. Otherwise calculations that require blanks will fail!",
														"Inconsistent blanking", 
														JOptionPane.WARNING_MESSAGE);
					}
				}

			}
		}
		
	}

	/**
	 * A well counts here when it is in the group but has subgroup -1. break stops after the first
	 * hit, so each pass of the group loop shows at most one dialog.
	 */
	private void alertUnsubgroupedWells(double[][][] columnRowGroupAndSubgroupInfo) {
		// Groups are compared as group+1 because slot 0 stores 1-based indices, with 0 meaning no
		// group.
		for(int group=0;group<groupingConditions.getNumberOfGroups();group++){
			columnLoop:
			for(int column=0;column<numberOfColumns;column++){
				for(int row=0;row<numberOfRows;row++){
					if(columnRowGroupAndSubgroupInfo[column][row][0]==group+1 && columnRowGroupAndSubgroupInfo[column][row][1]==-1){
						JOptionPane.showMessageDialog(	null,
														"There are unsubgrouped wells in group " + groupingConditions.getGroupNameByIndex(group)
														+ ". Please remove any wells from a group that have no subgroup!",
														"Inconsistent blanking", 
														JOptionPane.WARNING_MESSAGE);
						break columnLoop;
					}
				}
			}

		}
		
	}

	/**
	 * Subgroup numbers of each group's wells are collected into sets, so duplicates collapse. The
	 * scan runs up to the set size, and -1 and 0 also count toward that size. With {0,1,3} the size
	 * is 3, so i takes 1 and 2, and i=2 is missing while 3 is present, which gives a warning.
	 */
	private void alertSubgroupInconsistency(
			double[][][] columnRowGroupAndSubgroupInfo) {
		// One set per group, in group-index order, so hashSetList.get(g) belongs to group g.
		List<Set<Double>> hashSetList = new ArrayList<Set<Double>>();
		for(int group=0;group<groupingConditions.getNumberOfGroups();group++){
			hashSetList.add(new HashSet<Double>());
		}
		
		// Each well's subgroup value goes into the set of the group it belongs to; wells in no
		// group (slot 0 equal to 0) are skipped.
		for(int column=0;column<numberOfColumns;column++){
			for(int row=0;row<numberOfRows;row++){
				for(int group=0;group<groupingConditions.getNumberOfGroups();group++){
					if(columnRowGroupAndSubgroupInfo[column][row][0]==group+1){
						hashSetList.get(group).add(columnRowGroupAndSubgroupInfo[column][row][1]);
					}
				}
			}
		}
		
		// a missing subgroup number followed by a present one means a gap in the numbering
		for(int group=0;group<groupingConditions.getNumberOfGroups();group++){
			// The Double loop variable is boxed, so contains compares values; the doubles come
			// from whole numbers and match exactly. One dialog is shown for each gap found, so a
			// group can warn more than once.
			for(Double i=1d;i<hashSetList.get(group).size();i++){
				if(! hashSetList.get(group).contains(i) && hashSetList.get(group).contains(i+1)){
					JOptionPane.showMessageDialog(	null,
													"Subgrouping in group " + groupingConditions.getGroupNameByIndex(group)
													+ " has inconsistensies, later analysis might fail! Make sure that no subgroup is missed in any groups",
													"Inconsistent blanking", 
													JOptionPane.WARNING_MESSAGE);
				}
			}
		}
	}

	/**
	 * The legend is refreshed from the wells before its names are read, so the result reflects the
	 * current plate.
	 */
	public String[][] getSubgroupNames() {
		regenerateAllSubgroupNames();
		return legendPanel.getSubgroupNames();
		
	}

	private void regenerateAllSubgroupNames() {
		String[] groupNames = groupingConditions.getGroupNames();
		for(int groupIndex=0;groupIndex<groupNames.length;groupIndex++){
			legendPanel.updateToWellsOnPlate(wellsOnPlate, groupingConditions.getGroupNameByIndex(groupIndex));
		}
		
		// The loop leaves the legend on the last group; this call brings it back to the active
		// group.
		legendPanel.updateToWellsOnPlate(wellsOnPlate, groupingConditions.getGroupNameByIndex(indexOfActiveGroup));
		if(groupingMode.equals(SelectionMode.Groups)
				|| groupingMode.equals(SelectionMode.TimewiseBlanks)){
			legendPanel.hideLabels();
		}
		
	}

	/**
	 * Cell [column][row][group] is 1 if the well is a shared blank of that group, else 0. The
	 * array is checked for groups missing a shared blank before it is returned.
	 */
	public double[][][] getSharedBlankStructure() {
		double[][][] columnRowSharedBlanks = new double[numberOfColumns][numberOfRows][groupingConditions.getNumberOfGroups()];
		for(int column=0;column<numberOfColumns;column++){
			for(int row=0;row<numberOfRows;row++){
				for(int group=0;group<groupingConditions.getNumberOfGroups();group++){
					if(wellsOnPlate.getWellByColumnAndRow(column, row).isSharedBlankOfGroup(group)){
						columnRowSharedBlanks[column][row][group] = 1;
					}else{
						columnRowSharedBlanks[column][row][group] = 0;
					}
				}
			}
		}
		alertAllGroupsDoNotHaveSharedBlank(columnRowSharedBlanks);
		return columnRowSharedBlanks;
	}

	/**
	 * A group is warned about only when some other group has a shared blank. With three groups and
	 * only group 0 set, two dialogs appear.
	 */
	public void alertAllGroupsDoNotHaveSharedBlank(double[][][] columnRowSharedBlanks) {
		boolean[] sharedBlankSetForGroup = new boolean[groupingConditions.getNumberOfGroups()];
		boolean atLeastOneGroupHasSharedBlank = false;
		for(int group=0;group<groupingConditions.getNumberOfGroups();group++){
			columnLoop:
			for(int column=0;column<numberOfColumns;column++){
				for(int row=0;row<numberOfRows;row++){
					if(columnRowSharedBlanks[column][row][group]==1){
						sharedBlankSetForGroup[group] = true;
						atLeastOneGroupHasSharedBlank = true;
						break columnLoop;
					}
				}
			}
		}
		
		for(int group=0;group<groupingConditions.getNumberOfGroups();group++){
			if(atLeastOneGroupHasSharedBlank && ! sharedBlankSetForGroup[group]){
				JOptionPane.showMessageDialog(	null,
												"Group "
														+ groupingConditions.getGroupNameByIndex(group)
														+ " does not have shared blank while other groups do! This group will not be blanked if you perform blank corrections!");
			}
		}
		
	}
	
	/**
	 * Cell [column][row][cycle] is 1 when that well is a timewise blank in that cycle. Each well's
	 * flag array must have at least getCycles entries.
	 */
	public double[][][] getTimewiseBlankStructure(){
		double[][][] columnRowTimewiseBlanks = new double[numberOfColumns][numberOfRows][experimentMeasurements.getCycles()];
		for(int column=0;column<numberOfColumns;column++){
			for(int row=0;row<numberOfRows;row++){
				for(int cycle=0;cycle<experimentMeasurements.getCycles();cycle++){
					columnRowTimewiseBlanks[column][row][cycle] = wellsOnPlate.getWellByColumnAndRow(column, row).getTimewiseBlanks()[cycle] ? 1:0 ;
				}
			}
		}
		return columnRowTimewiseBlanks;
	}

	public void updateWellsToGroupStructure(int[][][] groupStructure) {
		wellsOnPlate.updateWellsToGroupStructure(groupStructure, groupingConditions);

	}

	public void updateWellsToSharedBlankStructure(int[][][] sharedBlankStructure) {
		wellsOnPlate.updateWellsToSharedBlankStructure(sharedBlankStructure, groupingConditions);
	}

	/**
	 * The legend is visited for every group and then for group 0, so group 0 is the legend's state
	 * before the names are applied. The group view at the end hides the labels again.
	 */
	public void updateLegendPanelToSubgroupNames(String[][] subgroupNames) {
		for(int groupIndex=0;groupIndex<groupingConditions.getNumberOfGroups();groupIndex++){
			String groupName = groupingConditions.getGroupNameByIndex(groupIndex);
			legendPanel.updateToWellsOnPlate(wellsOnPlate, groupName);
		}
		String groupName = groupingConditions.getGroupNameByIndex(0);
		legendPanel.updateToWellsOnPlate(wellsOnPlate, groupName);
		legendPanel.updateLabelsToSubgroupNames(subgroupNames);
		updateToGroupsView();
	}

	/**
	 * Wells are recoloured afterwards, which goes through treatingListener.
	 */
	public void copyConcentrationsFromOneEventToOther(	int fromWhereToCopy,
														int whereToPaste) {
		wellsOnPlate.copyConcentrationsFromOneEventToOther(fromWhereToCopy, whereToPaste);
		updateWellVisualsToTreatments();
	}

	/**
	 * The name is pushed into every well as well as stored here.
	 */
	public void setPlateName(String text) {
		this.plateName = text;
		for(Well well:wellsOnPlate){
			well.setNameOfParentPlate(text);
		}
	}
	
	public String getPlateName(){
		return plateName;
	}

	public void setPipetingEventListener(
			PipetingEventListener pipetingEventListener) {
		this.pipetingEventListener = pipetingEventListener;
	}

	public void setToMeasurementPlate() {
		for(Well well:wellsOnPlate){
			well.setIsMeasurementWell(true);
		}
	}

	public int getNoOfWells() {
		return wellsOnPlate.size();
	}

	public void updateToTimewiseBlanksView() {
		legendPanel.hideLabels();
		wellsOnPlate.updateToTimewiseBlankingView();
		
	}

	/**
	 * Rebuilds listeners even when the mode is unchanged.
	 */
	public void setPlateMode(PlateMode mode) {
		plateMode = mode;
		removeMouseListeners();
		addMouseListener();
	}
	
	/**
	 * Accepts the display labels with spaces. Any other string keeps the previous mode, but the
	 * listeners are still rebuilt.
	 */
	public void setPlateMode(String mode){
		if(mode.equals("Treating"))
			plateMode = PlateMode.Treating;
		else if(mode.equals("Grouping"))
			plateMode = PlateMode.Grouping;
		else if(mode.equals("Volume treating"))
			plateMode = PlateMode.Volume_treating;
		else if(mode.equals("Pipeting sequence"))
			plateMode = PlateMode.Pipeting_sequence;
		removeMouseListeners();
		addMouseListener();
	}
	
	// the first listener of each well label is kept
	private void removeMouseListeners(){
		for(Well well:wellsOnPlate){
			MouseListener[] listeners = well.getWellLabel().getMouseListeners();
			for(int listener=1;listener<listeners.length;listener++){
				well.getWellLabel().removeMouseListener(listeners[listener]);
			}
		}
	}

	public void setLegendPanel(LegendPanel legendPanel) {
		this.legendPanel = legendPanel;
		
	}
	
	/**
	 * Rows may differ in length; each output row is sized to its input row. Only exact 0 and 1 are
	 * mapped; any other value keeps the array default of false.
	 */
	private boolean[][] asBoolean(double[][] input){
		boolean[][] returnArray = new boolean[input.length][];
		for(int i=0;i<input.length;i++){
			returnArray[i] = new boolean[input[i].length];
			for(int j=0;j<input[i].length;j++){
				if(input[i][j]==0){
					returnArray[i][j] = false;
				}else if(input[i][j]==1){
					returnArray[i][j] = true;
				}
			}
		}
		return returnArray;
	}

	public void updateWellCycle(int activeCycle) {
		wellsOnPlate.updateWellCycle(activeCycle);
		
	}

	/**
	 * Must run before entering a mode that attaches listenerForRepainting, or those modes add a
	 * null listener. This call adds the listener to every label at once.
	 */
	public void initializeRepainter(WellsPanel wellsPanel) {
		listenerForRepainting = new ListenerForRepainting(wellsOnPlate, wellsPanel);
		wellsOnPlate.setWellsPanel(wellsPanel);
		for(Well well:wellsOnPlate){
			well.getWellLabel().addMouseListener(listenerForRepainting);
		}
		
	}

	public void changeAutoSubgroupMode(String mode) {
		wellsOnPlate.changeAutoSubgroupMode(mode);		
	}

	/**
	 * Resets the active treatment to 0, which needs treatingListener, and in volume treating mode
	 * also refreshes the volume visuals.
	 */
	public void regenerateDranoVikFromTreatmentAndEventsStructure(
			String[][][] eventsStructure, String[] wells) {
		wellsOnPlate.regenerateDranoVikFromEventsStructure(eventsStructure, wells);
		setIndexOfActiveTreatment(0);
		if(plateMode.equals(PlateMode.Volume_treating)){
			volumeTreatingListener.updateWellVisualsToTreatments();
		}
			
		
	}

	public ColorMap getColorMap() {
		return colorMap;
	}

	public PlateMode getPlateMode() {
		return plateMode;
	}

	/**
	 * Only cells equal to 1 mark a blank; a 0 does not clear a blank already set on a well.
	 */
	public void setTimewiseBlankStructure(double[][][] columnRowTimewiseBlanks) {
		for(int column=0;column<numberOfColumns;column++){
			for(int row=0;row<numberOfRows;row++){
				for(int cycle=0;cycle<experimentMeasurements.getCycles();cycle++){
					if(columnRowTimewiseBlanks[column][row][cycle] == 1)
					wellsOnPlate.getWellByColumnAndRow(column, row).setTimewiseBlank(cycle);
				}
			}
		}
	}
	
}
