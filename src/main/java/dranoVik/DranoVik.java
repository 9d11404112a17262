package dranoVik;

import nordaLor.ExperimentConditions;
import nordaLor.ExperimentMeasurements;
import nordaLor.GroupingConditions;

import fileDrop.FileDrop;

import guiComponents.ColorMap;
import guiComponents.EventPanel;
import guiComponents.GroupingPanel;
import guiComponents.Tabs;
import guiComponents.TreatmentPanel;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import prineFen.Matlab2JavaConverter;

import plate.MicroPlate;

import programParameters.ActivePanel;
import programParameters.DranoVikMode;

import well.NameMatrix;

/**
 * 
 * JPanel that allows assigning of treatments and groups to wells and adding events to plate treating panel.
 * 
 * Use constructor {@link #DranoVik(String[], String[][], String[], String, String[][], double[][], int, int[], double[])}
 * to initialize and add it to your JFrame and use {@link #getTreatmentStructure(int)} to get array with treatments.
 * 
 * Use constructor {@link #DranoVik(String[], Object[], String[], String, String[][], double[][], int, double[][][][], String[])}
 * to initialize and add it to your JFrame and use {@link #getGroupStructure()} to get group structure.
 *
 */
public class DranoVik extends JPanel {

	private static final long serialVersionUID = -8336686740512890607L;
	private ExperimentConditions treatmentsUsedInExperiment;
	private ExperimentMeasurements measurementsDoneInExperiment;
	private GroupingConditions groupingConditions;
	private Color backgroundColor = Color.WHITE;
	private DranoVikMode dranoVikMode;
	private ActivePanel activePanel;

	private TreatmentPanel treatmentPanel;
	private GroupingPanel groupingPanel;
	private Tabs tabs;
	private EventPanel eventPanel;
	private ColorMap colorMap = new ColorMap();
	private MicroPlate microPlate;
	private String[][] wellNames;
	private double[][] inUse;

	/**
	 * These flags are set only by the initialize*Panel methods. setActivePanel checks them because
	 * each mode creates a different set of panels, and the panels it skips stay null.
	 */
	private boolean treatmentPanelIsDefined = false, groupingPanelIsDefined = false, eventPanelIsDefined = false;
	/**
	 * Only the constructor that takes event cycles and times sets these two fields. With every
	 * other constructor their getters return null.
	 */
	private int[] probableEventCycles;
	private double[] probableEventTimes;
	public JButton done;
	/**
	 * Initializes DranoVik to use it with treatments and measurements in assigning treatments to wells.
	 * @param treatments	String[] with 1 dimension, describing row header in treatments panel.
	 * @param concentrations	String[][] with 2 dimensions, describing column header in treatments panel.
	 * @param units	unit for each treatment in treatments
	 * @param mode	addTreatments, groupWells or predefineAProtocol
	 * @param wellNames	String[][] with 2 dimensions, describing well names.
	 * @param inUse	double[][] that describes whether wells are in use. 1 - in use, 0 - not included in grouping/treatment/blanks etc.
	 * @param measurementCycles	number of measurement cycles
	 * @param measurements	double[][][][]
	 */
	public DranoVik(String[] treatments, String[][] concentrations, String[] units, String mode, String[][] wellNames, double[][] inUse, int measurementCycles, double[][][][] measurements) {
		// These fields must be set before setUpLayout, which builds the MicroPlate from wellNames
		// and inUse. Conditions and measurements are created first for the same reason: the
		// MicroPlate receives them.
		this.wellNames = wellNames;
		this.inUse = inUse;
		initializeExperimentConditions(treatments, concentrations, units);
		initializeExperimentMeasurements(measurementCycles, measurements);
		// The mode must be resolved before setUpLayout, which switches on it to decide which
		// panels to build.
		initializeDranoVikMode(mode);
		setUpLayout();
	}
	
	/**
	 * Initializes DranoVik to use without measurements.
	 * @param treatments	String[] with 1 dimension, describing row header in treatments panel.
	 * @param concentrations	String[][] with 2 dimensions, describing column header in treatments panel.
	 * @param units	unit for each treatment in treatments
	 * @param mode	addTreatments, groupWells or predefineAProtocol
	 * @param wellNames	String[][] with 2 dimensions, describing well names.
	 * @param inUse	double[][] that describes whether wells are in use. 1 - in use, 0 - not included in grouping/treatment/blanks etc.
	 * @param measurementCycles	number of measurement cycles
	 */
	public DranoVik(String[] treatments, String[][] concentrations, String[] units, String mode, String[][] wellNames, double[][] inUse, int measurementCycles) {
		this.wellNames = wellNames;
		this.inUse = inUse;
		initializeExperimentConditions(treatments, concentrations, units);
		initializeExperimentMeasurements(measurementCycles);
		initializeDranoVikMode(mode);
		setUpLayout();
	}	
	
	/**
	 * Initializes DranoVik to use it without measurements in assigning treatments to wells, with probable event cycles and times.
	 * @param treatments	String[] with 1 dimension, describing row header in treatments panel.
	 * @param concentrations	String[][] with 2 dimensions, describing column header in treatments panel.
	 * @param units	unit for each treatment in treatments
	 * @param mode	addTreatments, groupWells or predefineAProtocol
	 * @param wellNames	String[][] with 2 dimensions, describing well names.
	 * @param inUse	double[][] that describes whether wells are in use. 1 - in use, 0 - not included in grouping/treatment/blanks etc.
	 * @param measurementCycles	number of measurement cycles
	 * @param probableEventCycles int[] with every element representing measurement cycle before which an event would be processed.
	 * @param probableEventTimes double[] with every element representing a timepoint (in seconds) at which treatments in treatment panel are changed. 
	 */
	public DranoVik(String[] treatments, String[][] concentrations, String[] units, String mode, String[][] wellNames, double[][] inUse, int measurementCycles, int[] probableEventCycles, double[] probableEventTimes) {
		this.wellNames = wellNames;
		this.inUse = inUse;
		this.probableEventCycles = probableEventCycles;
		this.probableEventTimes = probableEventTimes;
		initializeExperimentConditions(treatments, concentrations, units);
		initializeExperimentMeasurements(measurementCycles);
		initializeDranoVikMode(mode);
		setUpLayout();
	}
	
	/**
	 * Initializes DranoVik with a single treatment and without measurements.
	 * @param treatments	String describing the single row header in treatments panel.
	 * @param concentrations	String[] with 1 dimension, describing column header in treatments panel.
	 * @param units	unit for each treatment in treatments
	 * @param mode	addTreatments, groupWells or predefineAProtocol
	 * @param wellNames	String[][] with 2 dimensions, describing well names.
	 * @param inUse	double[][] that describes whether wells are in use. 1 - in use, 0 - not included in grouping/treatment/blanks etc.
	 * @param measurementCycles	number of measurement cycles
	 */
	public DranoVik(String treatments, String[] concentrations, String[] units, String mode, String[][] wellNames, double[][] inUse, int measurementCycles) {
		// The single treatment name is wrapped into a one-element array, so "X" becomes {"X"}. The
		// String[] concentrations overload likewise turns {"0", "1"} into {{"0", "1"}}.
		String[] additionalDimensionTreatments = new String[1];
		additionalDimensionTreatments[0] = treatments;
		this.wellNames = wellNames;
		this.inUse = inUse;
		initializeExperimentConditions(additionalDimensionTreatments, concentrations, units);
		initializeExperimentMeasurements(measurementCycles);
		initializeDranoVikMode(mode);
		setUpLayout();
	}	
	
	/**
	 * Initializes DranoVik with treatment and measurements in assigning treatment to wells that divide into groups.
	 * @param treatments	String[] with 1 dimension, describing row header in treatments panel.
	 * @param concentrations	Object[] describing column header in treatments panel, converted to a 2-dimensional String array
	 * @param units	unit for each treatment in treatments
	 * @param mode	addTreatments, groupWells or predefineAProtocol
	 * @param wellNames	String[][] with 2 dimensions, describing well names.
	 * @param inUse	double[][] that describes whether wells are in use. 1 - in use, 0 - not included in grouping/treatment/blanks etc.
	 * @param measurementCycles	number of measurement cycles
	 * @param measurements	double[][][][]
	 * @param groupNames 	String[]
	 */
	public DranoVik(String[] treatments, Object[] concentrations, String[] units, String mode, String[][] wellNames, double[][] inUse, int measurementCycles, double[][][][] measurements, String[] groupNames) {
		this.wellNames = wellNames;
		this.inUse = inUse;
		initializeExperimentConditions(treatments, concentrations, units);
		initializeExperimentMeasurements(measurementCycles, measurements);
		// Only this constructor creates grouping conditions. The groupWells mode hands them to
		// both the MicroPlate and the GroupingPanel.
		initializeGroupingConditions(groupNames);
		initializeDranoVikMode(mode);
		setUpLayout();
	}
	
	/**
	 * You can pass 3D double[][][] into DranoVik here. timepointBlankAlignment = direct? blankStructure[groupNum][0, shownWellNum][0, timepointBlankNum]
	 * vs timepointBlankAlignment=none: blankStructure[groupNum][0, shownWellNum][0]. You can use directly the timewise blank structure returned by getTimewiseBlankStructure() here.
	 */
	public void setTimewiseBlankStructure(double[][][] timewiseBlankStructure) {
		microPlate.setTimewiseBlankStructure(timewiseBlankStructure);
	}

	private void initializeGroupingConditions(String[] groupNames) {
		groupingConditions = new GroupingConditions(groupNames);

	}

	private void initializeExperimentConditions(String[] treatments, String[][] concentrations, String[] units) {
		treatmentsUsedInExperiment = new ExperimentConditions();
		setTreatments(treatments);
		setConcentrations(concentrations);
		setUnits(units);
	}

	private void initializeExperimentConditions(String[] treatments, Object[] concentrations, String[] units) {
		treatmentsUsedInExperiment = new ExperimentConditions();
		setTreatments(treatments);
		setConcentrations(concentrations);
		setUnits(units);
	}	
	
	private void initializeExperimentConditions(String[] treatments, String[] concentrations, String[] units) {
		String[][] twoDimensionalConcentration = new String[1][]; // wraps the single concentration row into two dimensions
		twoDimensionalConcentration[0] = concentrations;
		treatmentsUsedInExperiment = new ExperimentConditions();
		setTreatments(treatments);
		setConcentrations(twoDimensionalConcentration);
		setUnits(units);
	}	
	
	private void initializeExperimentMeasurements(int measurementCycles, double[][][][] measurements) {
		measurementsDoneInExperiment = new ExperimentMeasurements(measurementCycles, measurements);
	}

	private void initializeExperimentMeasurements(int measurementCycles) {
		measurementsDoneInExperiment = new ExperimentMeasurements(measurementCycles);
	}

	private void initializeMicroPlateToTreatment(String[][] wellNames, double[][] inUse) {
		// The treating plate gets no grouping conditions. It shares this panel's colorMap
		// instance.
		microPlate = new MicroPlate(new NameMatrix(wellNames), inUse, treatmentsUsedInExperiment, measurementsDoneInExperiment, colorMap);
		microPlate.setPlateMode("Treating");
	}

	private void initializeMicroPlateToGrouping(String[][] wellNames, double[][] inUse) {
		microPlate = new MicroPlate(new NameMatrix(wellNames), inUse, treatmentsUsedInExperiment, measurementsDoneInExperiment, groupingConditions, colorMap);		
		microPlate.setPlateMode("Grouping");
	}

	/**
	 * Only the case-sensitive strings "addTreatments", "groupWells" and "predefineAProtocol" are
	 * accepted. Any other value, null included, leaves dranoVikMode null, and the enum
	 * switch in setUpLayout then throws NullPointerException.
	 */
	private void initializeDranoVikMode(String mode) {
		if("addTreatments".equals(mode)) {
			dranoVikMode = DranoVikMode.addTreatments;
		}
		else if ("groupWells".equals(mode)) {
			dranoVikMode = DranoVikMode.groupWells;
		}
		else if ("predefineAProtocol".equals(mode)) {
			dranoVikMode = DranoVikMode.predefineAProtocol;
		}		
	}	
	
	private void setUpLayout() {
		setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		setLayout(null);
		// The panel is made opaque so the white background is actually painted.
		super.setOpaque(true);
		super.setBackground(backgroundColor);
		switch(dranoVikMode) {
			case addTreatments:
				setLayout(new GridBagLayout());
				// The MicroPlate must exist before the treatment panel, which is built from it.
				initializeMicroPlateToTreatment(wellNames, inUse);
				initializeTreatmentPanel();
				initializeEventPanel();
				initializeTabs();
				// Row 0 has weighty 0, so the tabs keep their preferred height and row 1 takes all
				// extra vertical space.
				GridBagConstraints c = new GridBagConstraints();
				c.fill = GridBagConstraints.HORIZONTAL;
				c.gridx = 0;
				c.gridy = 0;
				c.weightx = 10;
				c.weighty = 0;
				add(tabs, c);
				c.gridy = 1;
				c.weightx = 10;
				c.weighty = 10;
				c.fill = GridBagConstraints.BOTH;
				c.insets = new Insets (20, 5, 0, 0);
				add(treatmentPanel, c);
				initializeDoneButtonTreating();
				activePanel = ActivePanel.treatingPanel;
				
				// creating a drop panel
				new FileDrop( treatmentPanel, new FileDrop.Listener() 
		        {   
					@Override
					public void filesDropped( File[] files ) 
		            {   
						// Only the first dropped file is used, and its absolute path is printed to
						// standard output.
						System.out.println(files[0].getAbsolutePath());
		            }   // end filesDropped
		        }); // end FileDrop.Listener
				break;
				
			case groupWells:
				initializeMicroPlateToGrouping(wellNames, inUse);
				initializeGroupingPanel();				
				// This reuses the variable c declared in the addTreatments case, which stays in
				// scope across the switch; it gets a fresh constraints object here.
				c = new GridBagConstraints();
				c.fill = GridBagConstraints.BOTH;
				c.gridx = 0;
				c.gridy = 0;
				c.weightx = 10;
				c.weighty = 10;
				setLayout(new GridBagLayout());
				add(groupingPanel, c);		
				initializeDoneButton();
				
				activePanel = ActivePanel.groupingPanel;
				break;
				
			case predefineAProtocol:
				// This mode adds the panels without constraints and creates no Done button, so
				// getDoneButton returns null here. The treatment and grouping panels share one plate
				// with the grouping conditions. The treatment panel is built last, in treating mode,
				// because it needs the plate's treating listener and starts out holding the wells.
				initializeMicroPlateToGrouping(wellNames, inUse);
				initializeGroupingPanel();
				microPlate.setPlateMode("Treating");
				initializeTreatmentPanel();
				initializeEventPanel();			
				initializeTabs();
				add(treatmentPanel);
				add(tabs);
				activePanel = ActivePanel.treatingPanel;
				break;
			default:
				break;
		}		
	}	

	private void initializeDoneButtonTreating() {
        done = new JButton("Done");
        done.setToolTipText("Click when you are done with plate simulator");
        // The minimum size matches the preferred size, so GridBagLayout never shrinks the button
        // below 60 by 25 when space is short.
        done.setPreferredSize(new Dimension(60, 25));
        done.setMinimumSize(new Dimension(60, 25));
        done.setBounds(1200, 585, 60, 25);
        done.setDoubleBuffered(true);		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		// Column 1, row 2 puts the button below and to the right of the treatment panel in row 1.
		c.gridx = 1;
		c.gridy = 2;
		c.weightx = 0.5;	
		c.insets = new Insets (0, 0, 20, 20);
		add(done, c);
	}
	
	private void initializeDoneButton() {
        done = new JButton("Done");
        done.setToolTipText("Click when you are done with plate simulator");
        done.setPreferredSize(new Dimension(60, 25));
        done.setBounds(1200, 585, 60, 25);
        done.setDoubleBuffered(true);		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 1;
		// Column 1, row 1 puts the button beside the grouping panel, which fills cell (0,0) with
		// weight 10.
		c.gridy = 1; 
		c.weightx = 0.0;	
		c.insets = new Insets (0, 0, 20, 20);
		add(done, c);
	}	
	
	private void initializeTreatmentPanel() {
		treatmentPanel = new TreatmentPanel(microPlate);
		treatmentPanelIsDefined = true;
	}
	
	private void initializeEventPanel() {
		eventPanel = new EventPanel(this);
		eventPanelIsDefined = true;
	}	
	
	private void initializeTabs() {
		tabs = new Tabs(dranoVikMode, this);		
	}

	private void initializeGroupingPanel() {
		groupingPanel = new GroupingPanel(microPlate, groupingConditions, measurementsDoneInExperiment);
		groupingPanelIsDefined = true;
	}
	
	private void setTreatments(String[] treatments) {
		treatmentsUsedInExperiment.setTreatments(treatments);
	}	
	
	private void setUnits(String[] units) {
		treatmentsUsedInExperiment.setUnits(units);
	}
	
	private void setConcentrations(String[][] concentrations) {
		treatmentsUsedInExperiment.setConcentrations(concentrations);
	}
	
	private void setConcentrations(Object[] concentrations) {
		Matlab2JavaConverter converter = new Matlab2JavaConverter();
		// The MATLAB-style cell array is converted to String[][] and then stored through the
		// String[][] overload.
		String[][] concentrationsAs2DimStringArray = converter.convert2DimCellArrayTo2dimensionalStringArray(concentrations);
		setConcentrations(concentrationsAs2DimStringArray);
	}	
	
	/**
	 * This swaps which content panel is shown under the tabs. Treatment and event panels go into
	 * cell (0,1), the cell the treatment panel takes at start. The grouping panel is added with no
	 * constraints. Each add and remove is guarded by its flag, because a panel not created for the
	 * current mode is null. Where both the treatment and the grouping panel exist, they share the
	 * plate, so the plate is switched to the shown panel's mode and its wells are given back to it.
	 */
	public void setActivePanel(ActivePanel activePanel) {
		this.activePanel = activePanel;
		switch(this.activePanel) {
			case treatingPanel:
				if(treatmentPanelIsDefined) {
					GridBagConstraints  c = new GridBagConstraints();
					c.fill = GridBagConstraints.BOTH;
					c.gridx = 0;
					c.gridy = 1;
					c.weightx = 10;
					c.weighty = 10;
					c.insets = new Insets (20, 5, 0, 0);
					add(treatmentPanel, c);
					if(groupingPanelIsDefined) {
						microPlate.setPlateMode("Treating");
						treatmentPanel.setToNormalTreatmentMode();
					}
				}
				if(eventPanelIsDefined)
					remove(eventPanel);
				if(groupingPanelIsDefined)
					remove(groupingPanel);
				break;
			case groupingPanel:
				if(groupingPanelIsDefined) {
					add(groupingPanel);
					if(treatmentPanelIsDefined) {
						microPlate.setPlateMode("Grouping");
						groupingPanel.setToGroupingMode();
					}
				}
				if(treatmentPanelIsDefined)
					remove(treatmentPanel);
				if(eventPanelIsDefined)
					remove(eventPanel);
				break;
			case eventPanel:
				if(eventPanelIsDefined) {
					GridBagConstraints c = new GridBagConstraints();						
					c.fill = GridBagConstraints.BOTH;
					c.gridx = 0;
					c.gridy = 1;
					c.weightx = 10;
					c.weighty = 10;
					c.insets = new Insets (30, 30, 0, 0);
					add(eventPanel, c);
				}
				if(treatmentPanelIsDefined)
					remove(treatmentPanel);
				if(groupingPanelIsDefined)
					remove(groupingPanel);
				break;
			default:
				break;
		}
		// After add and remove the container has to be revalidated, otherwise the newly added
		// panel is not laid out.
		updateGraphics();
	}
	
	private void updateGraphics(){
		repaint();
		revalidate();
	}

	public void changeEvent(int eventNumber) { 		 
		microPlate.changeEvent(eventNumber);
	}
	
	public double[][][] getTreatmentStructure(int eventIndex) {
		return microPlate.getTreatmentStructure(eventIndex);
	}
	
	public double[][][] getGroupStructure() {
		return microPlate.getGroupStructure();
	}	

	public double[][][] getSharedBlankStructure() {
		return microPlate.getSharedBlankStructure();
	}
	
	public double[][][] getTimewiseBlankStructure() {
		return microPlate.getTimewiseBlankStructure();
	}
	
	/**
	 * This needs the grouping panel, which only groupWells and predefineAProtocol modes create. In
	 * addTreatments mode it throws NullPointerException.
	 */
	public String getTimewiseBlankAlignment() {
		return groupingPanel.getAlignmentMode();
	}	
	
	/**
	 * eventPanel exists only in addTreatments and predefineAProtocol modes. The event methods
	 * below throw NullPointerException in groupWells mode.
	 */
	public int getNumberOfEvents() {
		return eventPanel.getNumberOfEvents();
	}
	
	public double[] getEventTimes() {
		return eventPanel.getEventTimes();
	}
	
	public MicroPlate getMicroPlate() {
		return microPlate;
	}
	
	public String[][] getSubgroupNames() {
		return microPlate.getSubgroupNames();
	}
	
	public JButton getDoneButton() {
		return done;
	}
	
	public void allowSimultaneousEvents() {
		eventPanel.setAllowSimultaneousEvents(true);
	}	
	
	public void forbidSimultaneousEvents() {
		eventPanel.setAllowSimultaneousEvents(false);
	}

	public EventPanel getEventPanel() {
		return eventPanel;
	}
	
	public int[] getProbableEventCycles() {
		return probableEventCycles;
	}

	public double[] getProbableEventTimes() {
		return probableEventTimes;
	}	
	/**
	 * This uses both microPlate and groupingPanel, which groupWells and predefineAProtocol modes
	 * create. Wells are updated to the group structure first, then the shared blanks, the legend
	 * names, the timewise blanks and finally the alignment mode.
	 */
	public void regenerateDranoVikFromGroupStructure(int[][][] groupStructure, String[][] subgroupNames, int[][][] sharedBlankStructure, double[][][] timewiseBlankStructure, String alignment) {
		microPlate.updateWellsToGroupStructure(groupStructure);
		microPlate.updateWellsToSharedBlankStructure(sharedBlankStructure);
		microPlate.updateLegendPanelToSubgroupNames(subgroupNames);
		microPlate.setTimewiseBlankStructure(timewiseBlankStructure);
		groupingPanel.setAlignmentMode(alignment);
	}
	
	/**
	 * This needs microPlate, eventPanel and tabs together, which addTreatments and
	 * predefineAProtocol modes create.
	 * After the rebuild the event tab is set inactive and event 1 is displayed.
	 */
	public void regenerateDranoVikFromEventsStructure(String[][][] eventsStructure, String[] wells, double[] eventTimes) {
		microPlate.regenerateDranoVikFromTreatmentAndEventsStructure(eventsStructure, wells);
		eventPanel.regenerateEvents(eventTimes);
		tabs.setEventTabInactive();
		eventPanel.displaySelectedEvent(1);
		
	}
	
	public void copyConcentrationsFromOneEventToOther(int fromWhereToCopy, int whereToPaste) {
		microPlate.copyConcentrationsFromOneEventToOther(fromWhereToCopy, whereToPaste);
	}
	
	/**
	 * This is a demo in addTreatments mode on a 2 by 2 plate. inUse marks only A02 and B01 as in
	 * use.
	 */
	public static void main(String[] args) {
		
		String[] treatments = {"esimene", "teine"};

		String[][] concentrations = {{"0", "1"}, {"10", "20", "30"}};
		String[][] wellLabels = {{"A01", "A02"}, {"B01", "B02"}};
		String[] units = {"nM", "nM"};
		double[][][][] measurements = {{{{10}}, {{20}}}, {{{40}}, {{30}}}}; // pseudo measurements
		
		double[][] inUse = {{0, 1},{1, 0}};
		String[] groupNames = {"A", "B"};
		int[] cycles = {1, 2};
		int[] probableEventCycles = {1, 2};
		// Event times are in seconds, so the two probable events fall at 1 s and 1200 s, which is
		// 20 minutes.
		double[] probableEventTimes = {1, 1200};
		JFrame f = new JFrame("");
		// One measurement cycle, with probable events before cycles 1 and 2.
		f.add(new DranoVik(treatments, concentrations, units, "addTreatments", wellLabels, inUse,  1, probableEventCycles, probableEventTimes));
		f.setVisible(true);
		f.setSize(1300, 720);
		// Closing the window ends the JVM, because a JFrame's default close operation only hides
		// the frame.
		f.addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowClosing(WindowEvent event) {
				System.exit(0);				
			}
			
		});
		
		
		
	}

}
