/*
 * Builds a Swing panel for a pipetting simulator around one final measurement plate and switches
 * its layout among three modes: volumes, starting concentrations and pipetting. The full
 * constructor runs in a set order: experiment conditions and measurements first, then the plate
 * that takes them, then the event list, treatment panel and listener that need the plate or the
 * events, and the layout last. addAll is the only place that arranges the child components,
 * reading the mode held by the tabs; each display method updates the sub-panels and then calls it.
 * The getters hand equation and event data from the pipetting event list to the caller as arrays.
 */
package quaviTix;

import nordaLor.ExperimentConditions;
import nordaLor.ExperimentMeasurements;

import guiComponents.ColorMap;
import guiComponents.TreatmentPanel;
import guiComponents.WellsPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import evvaRia.QuaviTixTabs;
import evvaRia.PipetingSlider;
import evvaRia.PipettingEventListPanel;
import evvaRia.containerChooser;

import plate.MicroPlate;

import programParameters.QuaviTixMode;

import well.NameMatrix;

import elneLor.PipetingEventListener;

public class QuaviTix extends JPanel {
	private static final long serialVersionUID = 1L;
	containerChooser containerChooser;
	/**
	 * Index 0 is the final measurement plate added in initializeFinalMicroPlate, which
	 * displayVolumes reads back with get(0).
	 */
	ArrayList<MicroPlate> listOfContainers = new ArrayList<MicroPlate> ();
	MicroPlate activeMicroPlate;
	/**
	 * Only indices 0 to 3 get their own cells in the plate grid built by addAll.
	 */
	ArrayList<WellsPanel> wellPanels = new ArrayList<WellsPanel> ();
	ExperimentConditions treatmentsUsedInExperiment;
	private ExperimentMeasurements measurementsDoneInExperiment;
	ColorMap colorMap = new ColorMap();
	public TreatmentPanel treatmentPanel;
	public QuaviTixTabs tabs;
	public PipetingEventListener pipetingEventListener;
	public PipettingEventListPanel pipettingEventListPanel;
	private PipettingEventArrayList pipettingEvents;
	public JButton done;
	private PipetingSlider slider;
	
	private JPanel platePanel;

	public QuaviTix(){
		this.initializeLayout();
	}
	/**
	 * Each step reads fields set by earlier ones: the listener needs both the plate and the event
	 * list, and the layout needs the treatment panel, so the calls cannot be reordered freely.
	 */
	public QuaviTix(String[] treatments, String[][] concentrations, String[] units, String mode, String[][] wellNames, double[][] inUse, int numberOfMeasurementCycles){
		this.initializeExperimentConditions(treatments, concentrations, units);
		this.initializeExperimentMeasurements(numberOfMeasurementCycles);
		this.initializeFinalMicroPlate(wellNames, inUse);
		this.initializePipetingEventArrayList();
		this.initializeTreatmentPanel();
		this.initializePipetingEventListener();
		this.initializeLayout();

	}
	
	private void initializePipetingEventArrayList(){
		this.pipettingEvents = new PipettingEventArrayList(this.treatmentsUsedInExperiment);
	}
	
	private void initializePipetingEventListener(){
		this.pipetingEventListener = new PipetingEventListener(this.listOfContainers, this.pipettingEvents);
		// The same listener object is given to the plate here and to the event list panel later in
		// initializeLayout.
		this.activeMicroPlate.setPipetingEventListener(this.pipetingEventListener);
	}
	
	private void initializeExperimentConditions(String[] treatments, String[][] concentrations, String[] units){
		this.treatmentsUsedInExperiment = new ExperimentConditions();

		this.setTreatments(treatments);
		this.setConcentrations(concentrations);
		this.setUnits(units);
	}
	/**
	 * Creates every child before arranging them, because addAll removes and re-adds them by
	 * reference. addAll is reached three times: directly, from displayVolumes, and again after the
	 * tabs are set to Volume, each time re-arranging the same components for the tabs' current
	 * mode.
	 */
	private void initializeLayout(){
		this.setBackground(Color.WHITE);
		this.initializeTabs();
		this.initializePlatePanel();
		this.initializePipettingEventListPanel();
		this.initializeContainerChooser();
		this.initializeDoneButton();
		this.initializeSlider();
		this.addAll();
		
		this.displayVolumes();
		this.tabs.setMode(QuaviTixMode.Volume);
		this.addAll();
	}
	
	private void initializeSlider(){
		this.slider = new PipetingSlider(this.listOfContainers, this.pipettingEventListPanel);
	}
	
	private void initializeDoneButton(){
		this.done = new JButton("Done");
		this.done.setToolTipText("Click when you are done with pipeting simulator");
		// Once addAll installs a GridBagLayout, the layout manager replaces these bounds, so the
		// constraints there decide where the button goes.
		this.done.setBounds(1180, 585, 80, 25);
		this.done.setDoubleBuffered(true);
		this.add(done);
	}
	
	private void initializePipettingEventListPanel(){
		this.pipettingEventListPanel = new PipettingEventListPanel(this.pipettingEvents, this.pipetingEventListener);
	}

	private void initializeTabs(){
		this.tabs = new QuaviTixTabs(QuaviTixMode.Volume, this);
	}
	
	private void setTreatments(String[] treatments){
		this.treatmentsUsedInExperiment.setTreatments(treatments);
	}

	private void setUnits(String[] units){
		this.treatmentsUsedInExperiment.setUnits(units);
	}
	
	public void setConcentrations(String[][] concentrations){
		this.treatmentsUsedInExperiment.setConcentrations(concentrations);
	}
	
	private void initializeExperimentMeasurements(int numberOfMeasurementCycles){
		this.measurementsDoneInExperiment = new ExperimentMeasurements(numberOfMeasurementCycles);
	}
	
	private void initializeFinalMicroPlate(String[][] wellNames, double[][] inUse){

			// The plate is built from the name grid, the in-use flags and the shared conditions,
			// measurements and color map, then registered as the first container.
			this.activeMicroPlate = new MicroPlate(new NameMatrix(wellNames), inUse, this.treatmentsUsedInExperiment, this.measurementsDoneInExperiment, this.colorMap);
			this.activeMicroPlate.setPlateMode("Pipeting");
			this.activeMicroPlate.setPlateName("Final measurement plate");
			this.activeMicroPlate.setToMeasurementPlate();
			this.listOfContainers.add(activeMicroPlate);
	}
	
	private void initializeContainerChooser(){	
		this.containerChooser = new containerChooser(this.listOfContainers, this.activeMicroPlate, this);
		this.containerChooser.displayPanel(0);
		this.containerChooser.setTreatmentPanel(this.treatmentPanel);
	}
	
	private void initializeTreatmentPanel(){
		this.treatmentPanel = new TreatmentPanel(this.activeMicroPlate);
		this.treatmentPanel.setToVolumeMode();
		this.treatmentPanel.setMicroPlate(this.activeMicroPlate);
	}
	
	private void initializePlatePanel(){
		this.platePanel = new JPanel();
		this.platePanel.setLayout(new GridBagLayout());
		this.platePanel.setPreferredSize(new Dimension(700, 600));
		this.platePanel.setMinimumSize(new Dimension(700, 600));
		this.platePanel.setBounds(300, 50, 700, 600);
		this.platePanel.setBackground(Color.white);

	}
	
	/**
	 * Rebuilds the layout for the mode held by the tabs. Each branch installs a new GridBagLayout,
	 * which knows none of the earlier constraints, so any component kept across modes must be
	 * added again with fresh constraints, while components the mode hides are removed. repaint and
	 * revalidate at the end make Swing recompute the layout.
	 */
	private void addAll(){
		switch (this.tabs.pipetingSimualtorMode){
		// The tabs go on row 0, the treatment panel fills row 1, and Done sits at column 1 of row
		// 2; the container chooser, the wells panels, the event list, the slider and the plate
		// panel are all taken off.
		case Volume:
			this.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.HORIZONTAL;
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 10.0;
			c.weighty = 0.2;
			this.remove(this.tabs);
			this.add(this.tabs, c);
			c.gridy=1;
			c.weighty = 10.0;
			c.fill = GridBagConstraints.BOTH;
			this.add(this.treatmentPanel, c);
			this.remove(this.done);
			c.gridy=2;
			c.gridx=1;
			c.weightx = 0.2;
			c.weighty = 0.2;
			this.add(this.done, c);

			this.remove(this.containerChooser);
			for (WellsPanel wellPanel: this.wellPanels){
				this.remove(wellPanel);
			}
			this.remove(this.pipettingEventListPanel);
			this.remove(this.slider.getPanel());
			this.remove(platePanel);
			break;
		// Same top two rows as Volume, but with a lower treatment panel weight, plus the container
		// chooser on row 2 and Done moved down to row 3; the pipetting views are removed.
		case StartingConcentrations:
			this.setLayout(new GridBagLayout());
			c = new GridBagConstraints();
			this.remove(this.tabs);
			this.remove(platePanel);
			c.fill = GridBagConstraints.HORIZONTAL;
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 10.0;
			c.weighty = 0.0;
			this.remove(this.tabs);
			this.add(this.tabs, c);
			c.fill = GridBagConstraints.BOTH;
			c.gridy=1;
			c.weighty = 5.0;
			this.remove(this.treatmentPanel);
			this.add(this.treatmentPanel, c);
			this.remove(this.done);
			c.gridy=3;
			c.gridx=1;
			c.weightx = 0.2;
			c.weighty = 0.2;
			this.add(this.done, c);
			c.weighty = 0.2;
			c.gridy=2;
			c.gridx=0;
			this.add(this.containerChooser, c);



			for (WellsPanel wellPanel: this.wellPanels){
				this.remove(wellPanel);
			}
			this.remove(this.pipettingEventListPanel);
			this.remove(this.slider.getPanel());
			break;
		// The plate panel sits in column 1 with the container chooser below it, the event list to
		// its left in column 0, and the slider and Done in column 2, with the tabs across two
		// columns on top; the treatment panel is removed.
		case Pipeting:
			this.setLayout(new GridBagLayout());
			c = new GridBagConstraints();

			c.gridx=1;
			c.gridy=3;
			c.gridwidth=1;
			c.fill = GridBagConstraints.BOTH;
			this.add(containerChooser, c);
						
			for (WellsPanel wellPanel: this.wellPanels){
				// Every wells panel is switched back to this simulator's mode each time the layout
				// is rebuilt.
				wellPanel.setToQuaviTixMode(this);
			}
			c.gridx = 1;
			c.gridy = 2;
			c.gridwidth = 1;
			c.weightx = 10.0;
			c.weighty = 10.0;
			this.add(this.platePanel, c);
			c.gridwidth = 1;
		
			{
				c = new GridBagConstraints();
				// The inner grid is emptied and refilled from the list, so a wells panel dropped
				// from the list also leaves the plate panel.
				this.platePanel.removeAll();

				// the first four wells panels fill a 2x2 grid
				for (int i=0; i<this.wellPanels.size(); i++){
					WellsPanel wellPanel = this.wellPanels.get(i);

					int x=0;
					int y=0;
					// Indices 0 to 3 map to cells (0,0), (1,0), (0,1) and (1,1); any later index
					// leaves x and y at 0, so a fifth panel shares the top-left cell with the
					// first.
					switch (i){
					case 0:
						x = 0;
						y = 0;
						break;
					case 1:
						x = 1;
						y = 0;
						break;
						
					case 2:
						x = 0;
						y = 1;
						break;
					case 3:
						x = 1;
						y = 1;
						break;
					

					}
					c.gridx = x;
					c.gridy = y;
					c.fill = GridBagConstraints.BOTH;
					c.weightx = 1.0;
					c.weighty = 1.0;
					// Leaves a 5-pixel gap above and to the left of each wells panel.
					c.insets = new Insets(5, 5, 0, 0);
					this.platePanel.add(wellPanel, c);
				}


			} 
			// Fresh constraints, so the event list does not inherit the insets and weights left
			// over from the grid loop.
			c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;

			c.gridx = 0;
			c.gridy = 2;
					
			c.weightx = 0.0;

			add(pipettingEventListPanel, c);
					
			
			c.gridx = 2;
			c.gridy = 1;
			// If the slider or its panel is null, the catch prints a message and the rest of this
			// block is skipped, so Done is not placed again in this mode.
			try{
				JPanel sliderPanel = this.slider.getPanel();
				sliderPanel.setBounds(1110, 20, 120, 120);
				sliderPanel.setPreferredSize(new Dimension(120, 120));
				c.weightx = 0.0;
				this.add(sliderPanel, c);
				
				c.weightx = 0.0;
				c.gridy = 4;
				c.gridx=2;
				c.weightx = 0.2;
				c.weighty = 0.2;
				this.remove(this.done);
				this.add(this.done, c);
			}catch (NullPointerException e){
				System.out.println("Error");
			}

			
			this.remove(this.treatmentPanel);
			c.fill = GridBagConstraints.HORIZONTAL;
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 10.0;
			c.weighty = 0.0;

			// The tabs span columns 0 and 1 across the top row.
			c.gridwidth = 2;
			this.remove(this.tabs);
			this.add(this.tabs, c);

			this.repaint();		
			break;
		}
		this.repaint();
		this.revalidate();
	}
	
	/**
	 * Takes every wells panel off this component, drops the given one from the list and lets
	 * addAll lay out the rest; a panel not in the list leaves the list unchanged.
	 */
	public void removeWellsPanel(WellsPanel wellsPanel){
		for (WellsPanel wellPanel: this.wellPanels){
			this.remove(wellPanel);

		}
		this.wellPanels.remove(wellsPanel);
		this.remove(wellsPanel);
		this.addAll();
	}
	
	/**
	 * Does not call addAll; displayVolumes and displayStartingConcentrations re-lay out
	 * afterwards.
	 */
	public void removeAllWellsPanels(){
		for (WellsPanel wellsPanel: this.wellPanels){
			this.remove(wellsPanel);

		}
		this.wellPanels.clear();

	}

	/**
	 * Appends the panel, so its grid cell follows its position in the list.
	 */
	public void displayWellsPanel(WellsPanel wellsPanel){
		wellsPanel.setToQuaviTixMode(this);
		this.wellPanels.add(wellsPanel);
		this.addAll();
	}
	
	/**
	 * Points the treatment panel at container 0, the final measurement plate, pushes its changes
	 * to the wells panels, and then clears the wells panels and re-lays out.
	 */
	public void displayVolumes(){
		this.treatmentPanel.setToVolumeMode();
		this.treatmentPanel.setMicroPlate(this.listOfContainers.get(0));
		this.treatmentPanel.applyChangesToWellsPanel();
		this.removeAllWellsPanels();
		this.addAll();

		
	}
	
	/**
	 * Switches the treatment panel and the container chooser to stock mode, and sets the active
	 * concentration only after the new layout is in place.
	 */
	public void displayStartingConcentrations(){
		this.treatmentPanel.setToStockTreatmentMode();
		this.containerChooser.setToStockTreatmentMode();
		this.removeAllWellsPanels();
		this.addAll();
		this.treatmentPanel.setActiveConcentration();

		
	}
	
	/**
	 * Keeps the current wells panels; addAll puts them back into the plate grid.
	 */
	public void displayPipeting(){
		this.containerChooser.setMicroplatesToPipetingMode();
		this.addAll();
	}
	
	public void setNewConcentrations(String[][] concentrations){
		this.setConcentrations(concentrations);
	}

	
	
	/**
	 * Rebuilds the plate's state from the given event structure and well names, then has the event
	 * list panel recalculate its volumes from it.
	 */
	public void regenerateDranoVikFromEventsStructure(String[][][] eventsStructure, String[] wells, double[] eventTimes){
		this.activeMicroPlate.regenerateDranoVikFromTreatmentAndEventsStructure(eventsStructure, wells);
		this.pipettingEventListPanel.calculateVolumes();


	}
	
	/**
	 * This getter and those below pass straight through to the pipetting event list, so their
	 * results reflect whatever events it currently holds.
	 */
	public String[] getLinearEquations(){
		return this.pipettingEvents.getLinearEquations();
	}
	
	public String[] getSpecialLinearEquations(){
		return this.pipettingEvents.getSpecialLinearEquations();
	}
	
	public String[][] getGroupedEquations(){
		return this.pipettingEvents.getGroupedLinearEquations();
	}
	
	public String[] getMoleLinearEquations(){
		return this.pipettingEvents.getMoleEquations();
	}
	
	public String[] getFinalWellMoleLinearEquations(){
		return this.pipettingEvents.getFinalWellMoleEquations();
	}
	
	public String[] getNonFinalWellMoleLinearEquations(){
		return this.pipettingEvents.getNonFinalWellMoleEquations();
	}
	
	public String[] getVolumeLinearEquations(){
		return this.pipettingEvents.getVolumeLinearEquations();
	}
	
	public String[] getFinalWellVolumeLinearEquations(){
		return this.pipettingEvents.getFinalWellVolumeEquations();
	}
	
	public String[] getNonFinalWellVolumeLinearEquations(){
		return this.pipettingEvents.getNonFinalWellVolumeEquations();
	}

	public String[] getKnownValueEquations(){
		return this.pipettingEvents.getKnownValueEquations();
	}
	
	public String[] getVolumesToSolveFor(){
		return this.pipettingEvents.getVolumesToSolveFor();
	}
	
	public String[] getConcentrationToSolveFor(){
		return this.pipettingEvents.getConcentrationsToSolveFor();
	}
	
	public void setCalculatedVolumes(double[] volumes){
		// Calculated volumes are passed together with the unit currently chosen in the treatment
		// panel's unit selector.
		this.pipettingEventListPanel.setCalculatedVolumes(volumes, (String)this.treatmentPanel.unitSelection.getSelectedItem());
	}
	
	public JButton getCalculateVolumesButton(){
		return this.pipettingEventListPanel.getCalculateVolumesButton();
	}
	
	public String getVolumeUnit(){
		return (String)this.treatmentPanel.unitSelection.getSelectedItem();
	}
	
	public String[] getEventLabels(){
		return this.pipettingEvents.getEventLabels();
	}
	public String[] getEventInContainers(){
		return this.pipettingEvents.getInContainerNames();
	}
	public String[] getEventOutContainers(){
		return this.pipettingEvents.getOutContainerNames();
	}
	public String[][] getEventInWells(){
		return this.pipettingEvents.getInWellArray();
	}
	
	public String[][] getEventOutWells(){
		return this.pipettingEvents.getOutWellArray();
	}
	
	public String[] getEventVolumes(){
		return this.pipettingEvents.getVolumes();
	}
	
	/**
	 * Opens a demo window with two treatments, a single well and one measurement cycle; closing
	 * the window ends the JVM through System.exit.
	 */
	public static void main(String[] args){
		String[] treatments = {"aine", "puhver"};
		String[][] concentrations = {{"0", "1"}, {"0", "1"}};
		String[][] wellLabels = {{"A1"}};
		String[] units = {"nM", "uM"};
		double[][] inUse = {{1.0}};
		JFrame f = new JFrame("");
		f.add(new QuaviTix(treatments, concentrations, units, "addTreatments", wellLabels, inUse, 1));
		f.setVisible(true);
		f.setSize(1300, 720); 
		
        f.addWindowListener(new WindowAdapter() {
        	@Override
        	public void windowClosing(WindowEvent event) {
                System.exit(0);
            }
        	});
	}
	
	
}
