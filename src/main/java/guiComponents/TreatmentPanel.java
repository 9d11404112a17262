package guiComponents;

import nordaLor.ExperimentConditions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import plate.MicroPlate;

import programParameters.PlateMode;
import programParameters.TreatingListenerMode;

import lorraLix.SerializedActionListener;

/**
 * Class that implements the treatment panel for the target panel. 
 */
public class TreatmentPanel extends JPanel { 
	MicroPlate microPlate;
	ExperimentConditions experimentConditions;
	/**
	 * Index into experimentConditions.getTreatments(), the same positions as treatmentSelection.
	 */
	int indexOfActiveTreatment;
	/**
	 * Index into the concentrations of the active treatment.
	 */
	private int indexOfActiveConcentration;
	Color backgroundColor=Color.WHITE;
	ColorMap colorMap;
	JComboBox<String> treatmentSelection;
	JComboBox<Integer> concentrationSelection;
	JButton clearAllTreatments;
	JButton clearTreatment;
	JButton nextTreatment;
	JButton previousTreatment;
	WellsPanel wellsPanel;
	JLabel treatmentSelectionLabel;
	JLabel concentrationSelectionLabel;
	JTextField concentrationField;
	JLabel concentrationUnitLabel;
	JLabel concentrationFieldLabel;
	JCheckBox bufferTreatment;
	/**
	 * Volume and stock mode replace this field with the wells panel's name field.
	 */
	public JTextField containerName=new JTextField("");
	JTextField volumeField;
	public JComboBox<String> unitSelection;
	JLabel volumeLabel; 
	/**
	 * One flag per treatment, with at most one set.
	 */
	boolean[] isBuffer;
	
	/**
	 * One renderer per treatment in treatment order, filled by initializeComboBoxRenderers.
	 */
	ArrayList<ComboBoxRenderer> concentrationSelectionRenderer=new ArrayList<ComboBoxRenderer>();
	

	private static final long serialVersionUID = -136320265902696220L;
	
	/**
	 * Constructor for the treatment panel. 
	 * @param microPlate - the micro plate containing all the relevant data.
	 */
	public TreatmentPanel(MicroPlate microPlate) {
		this.microPlate =microPlate;
		this.experimentConditions=microPlate.getExperimentConditions(); // get the experimental conditions for the micro plate. 
		removeOldComponents();
		initializePanelLayout(); // initialize the interface
		initializeBufferBool();
	}
	
	/**
	 * Method that removes all components previously in the panel. 
	 */
	private void removeOldComponents() {
		removeAll();
		
	}

	/**
	 * Get a new microplate and update the interface accordingly. 
	 * @param microPlate - the new micro plate. 
	 */
	public void changeMicroPlate(MicroPlate microPlate) {
		this.microPlate =microPlate;
		this.experimentConditions=microPlate.getExperimentConditions();
		// The old plate's components and renderers go, so only the new plate's are shown and used.
		removeOldComponents();
		concentrationSelectionRenderer.clear();
		initializePanelLayout();
		// The buffer flags are reset, so no treatment is a buffer after a plate change.
		initializeBufferBool();
	}
	
	/**
	 * Method for initializing the boolean array used for knowing if a treatment is used as buffer.
	 */
	private void initializeBufferBool() {
		int numberOfTreatments=experimentConditions.getTreatments().length;
		// Indexes match treatmentSelection positions and experimentConditions.getTreatments(). A
		// new array starts with no buffer, so getBufferTreatment returns -1.
		isBuffer=new boolean[numberOfTreatments];
		for(int index=0; index<numberOfTreatments;index++) {
			isBuffer[index]=false;
		}
	}

	/**
	 * Method for initializing the interface of the treatment panel and placing the elements in the panel. 
	 */
	private void initializePanelLayout() {
		super.setLayout(null);
		super.setOpaque(true);
		super.setBackground(backgroundColor);
		super.setBounds(0,40,1100,500);
		super.setPreferredSize(new Dimension(1100,500));
		super.setMinimumSize(new Dimension(1100,500));
		initializeColorMap();
		// Order matters here. The color map must exist before the wells panel and the renderers
		// use it. The wells panel must exist before the concentration box is built, because
		// building it ends in activateConcentration, which notifies the wells panel.
		initializeWellsPanel();
		initializeTreatmentSelectionComboBoxLabel();
		initializeTreatmentSelectionComboBox();
		initializeConcentrationSelectionComboBoxLabel();
		// This starts with the first treatment's concentrations, matching treatmentSelection's
		// initial index 0.
		initializeConcentrationSelectionComboBox(0);
		initializeClearAllButton();
		initializeClearCurrentTreatmentButton();
		initializeNextTreatmentButton();
		initializePreviousTreatmentButton();
		initializeVolumeField();
		initializeUnitSelection();
		initializeVolumeLabel();
		initializeConcentrationField();
		initializeConcentrationUnitLabel();
		initializeConcentrationFieldLabel();
		initializeContainerName();
		initializeBufferTreatmentBox();
		// This runs last because it switches to GridBagLayout and adds the components created
		// above, each of which must already be non-null.
		addNormalTreatmentModeComponents();
		
	}
	
	/**
	 * Placeholder for initializing the field containing the micro plate name; does nothing. 
	 */
	private void initializeContainerName() {
		
		
	}

	/**
	 * Method for initializing the field for entering treatment concentration. 
	 */
	private void initializeConcentrationField() {
		concentrationField=new JTextField("0");
		concentrationField.setBounds(120, 60, 130, 20);
		concentrationField.setPreferredSize(new Dimension(130,20));
		concentrationField.setMaximumSize(new Dimension(130,20));
		concentrationField.setOpaque(true);
		concentrationField.setDoubleBuffered(true);
		// Every insert, removal or attribute change of the text updates the active concentration
		// at once; there is no confirm step.
		concentrationField.getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void changedUpdate(DocumentEvent event) {
				TreatmentPanel.this.setActiveConcentration();
				
			}

			@Override
			public void insertUpdate(DocumentEvent event) {
				TreatmentPanel.this.setActiveConcentration();
				
			}

			@Override
			public void removeUpdate(DocumentEvent event) {
				TreatmentPanel.this.setActiveConcentration();
				
			}
			
		});
	}
	
	/**
	 * Method for updating the active concentration from the concentration field. 
	 */
	public void setActiveConcentration() {
		// This runs on every keystroke, so partial entries such as 1 and then 12 are each passed
		// on whenever they are accepted.
		String concentration=concentrationField.getText();
		// Double.parseDouble throws on text it cannot read, so parsing only happens after
		// Event.entryIsCorrect accepts the text.
		if(Event.entryIsCorrect(concentration)) {
			microPlate.treatingListener.notifyTreatmentChange(indexOfActiveTreatment);
			double concentrationAsDouble=Double.parseDouble(concentration);
			
			System.out.println(microPlate.treatingListener.getActiveConcentration()+" "+microPlate.treatingListener.getMode());
			microPlate.treatingListener.setActiveConcentration(concentrationAsDouble);
			System.out.println("setting conc "+concentrationAsDouble+" "+
			microPlate.treatingListener.getActiveConcentration()+" "+microPlate.treatingListener.getMode());
		}
		
	}
	
	/**
	 * Method that gets the index of treatment that is used as buffer for the current experiment. 
	 * @return - the buffer treatment index, or -1 if none. 
	 */
	public int getBufferTreatment() {
		// This returns the lowest flagged index; the check box listener keeps at most one flag
		// set.
		for(int i=0; i<isBuffer.length;i++) {
			if(isBuffer[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Method that initializes the button for selecting whether a treatment is buffer or not. 
	 */
	private void initializeBufferTreatmentBox() {
		this.bufferTreatment=new JCheckBox("Is buffer");
		bufferTreatment.setBounds(120,100,100,20);
		bufferTreatment.setOpaque(true);
		bufferTreatment.setDoubleBuffered(true);
		bufferTreatment.setBackground(Color.WHITE);
		bufferTreatment.addActionListener(new SerializedActionListener() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event) {
				int treatmentIndex=treatmentSelection.getSelectedIndex(); // get the index of the treatment
				// make sure that only one buffer is set for a single experiment. 
				for(int index=0;index<isBuffer.length;index++) {
					if(index!=treatmentIndex) {
						isBuffer[index]=false;
					}
				}
				// Every other flag was cleared above, so at most one treatment is a buffer.
				// Clicking the current buffer again clears it, and the experiment then gets index
				// -1.
				isBuffer[treatmentIndex]=!isBuffer[treatmentIndex]; // toggle the buffer
				experimentConditions.setBufferIndex(getBufferTreatment());
				System.out.println(experimentConditions.getBufferIndex());
			}
			
		});
		
	}

	/**
	 * Method for initializing the label showing the treatment concentration unit. 
	 */
	private void initializeConcentrationUnitLabel() {
		// This starts with the unit of treatment 0, matching the initial selection.
		concentrationUnitLabel=new JLabel(experimentConditions.getUnitOfTreatmentByIndex(0));
		concentrationUnitLabel.setPreferredSize(new Dimension(40,20));
		concentrationUnitLabel.setMaximumSize(new Dimension(40,20));
		concentrationUnitLabel.setBounds(252,60, 40,20);
		concentrationUnitLabel.setDoubleBuffered(true);
		concentrationUnitLabel.setOpaque(true);
		concentrationUnitLabel.setBackground(Color.WHITE);
	}
	/**
	 * Method that initializes the label used to show for what the concentration field ist used for. 
	 */
	private void initializeConcentrationFieldLabel() {
		concentrationFieldLabel=new JLabel("Enter concentration:");
		concentrationFieldLabel.setPreferredSize(new Dimension(130,15));
		concentrationFieldLabel.setMaximumSize(new Dimension(130,15));
		concentrationFieldLabel.setBounds(120,40,130,15);
		concentrationFieldLabel.setDoubleBuffered(true);
		concentrationFieldLabel.setOpaque(true);
		concentrationFieldLabel.setBackground(Color.WHITE);
	}
	/**
	 * Method for initializing the filed for entering treatment volume. 
	 */
	private void initializeVolumeField() {
		volumeField=new JTextField("0");
		volumeField.setPreferredSize(new Dimension(100,20));
		volumeField.setMaximumSize(new Dimension(100,20));
		volumeField.setBounds(10,60,100,20);
		volumeField.setOpaque(true);
		volumeField.setDoubleBuffered(true);
		volumeField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent event) {
				TreatmentPanel.this.changeVolume();;
				
			}

			@Override
			public void insertUpdate(DocumentEvent event) {
				TreatmentPanel.this.changeVolume();;
				
			}

			@Override
			public void removeUpdate(DocumentEvent event) {
				TreatmentPanel.this.changeVolume();;
				
			}
			
		});
		
	}
	
	/**
	 * Method for updating the volume that will used  when the wells are activated. 
	 */
	private void changeVolume() {
		String volume=volumeField.getText();
		// The same rule as for the concentration applies: text that is not accepted leaves the
		// previous volume in place.
		if(Event.entryIsCorrect(volume)) {
			microPlate.volumeTreatingListener.setActiveVolume(Double.parseDouble(volume));
		}
	}

	/**
	 * Method for initializing the choice of volume unit. 
	 */
	private void initializeUnitSelection() {
		unitSelection=new JComboBox<String>(new String[] {"nl","ul","ml","l","m³"});
		unitSelection.setPreferredSize(new Dimension(40,20));
		unitSelection.setMaximumSize(new Dimension(40,20));
		unitSelection.setMinimumSize(new Dimension(40,20));
		unitSelection.setBounds(130,60,40,20);
		unitSelection.setSelectedIndex(1);
		unitSelection.setOpaque(true);
		unitSelection.setDoubleBuffered(true);
		unitSelection.setSelectedIndex(1);
		// The listener is added after the default index 1 ("ul") is selected, so that initial
		// choice is not passed to volumeTreatingListener; only later changes are.
		unitSelection.addActionListener(new SerializedActionListener() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event) {
				int unitIndex=unitSelection.getSelectedIndex();
				String unit=unitSelection.getItemAt(unitIndex);
				microPlate.volumeTreatingListener.setVolumeUnit(unit);
				
			}
			
		});
		
	}

	/**
	 * Method for initializing volume label which indicates what the volume field is used for.
	 */
	private void initializeVolumeLabel() {
		volumeLabel=new JLabel("Enter volume:");
		volumeLabel.setOpaque(true);
		volumeLabel.setDoubleBuffered(true);
		volumeLabel.setBackground(Color.WHITE);
		volumeLabel.setPreferredSize(new Dimension(100,20));
		volumeLabel.setMaximumSize(new Dimension(100,20));
		volumeLabel.setBounds(10,40,100,20);
		
	}

	/**
	 * Method for intializing the color map for treatment concentrations
	 */
	private void initializeColorMap() {
		colorMap=new ColorMap();
		
	}
	
	/**
	 * Method for adding text label for the treatment selection. 
	 */
	private void initializeTreatmentSelectionComboBoxLabel() {
		this.treatmentSelectionLabel=new JLabel("Select treatment:");
		treatmentSelectionLabel.setPreferredSize(new Dimension(100,15));
		treatmentSelectionLabel.setMaximumSize(new Dimension(100,15));
		treatmentSelectionLabel.setBounds(10,40,100,15);
		treatmentSelectionLabel.setOpaque(true);
		treatmentSelectionLabel.setDoubleBuffered(true);
		treatmentSelectionLabel.setBackground(Color.WHITE);
		
	}
	
	/**
	 * Method for initiating the treatment selection combo box
	 */
	private void initializeTreatmentSelectionComboBox() {
		String[] treatmentsUsed=experimentConditions.getTreatments();
		treatmentSelection=new JComboBox<String>(treatmentsUsed);
		treatmentSelection.setPreferredSize(new Dimension(100,20));
		treatmentSelection.setMaximumSize(new Dimension(100,20));
		treatmentSelection.setMinimumSize(new Dimension(100,20));
		treatmentSelection.setBounds(10,60,100,20);
		treatmentSelection.setSelectedIndex(0);
		treatmentSelection.setOpaque(true);
		treatmentSelection.setDoubleBuffered(true);
		// Index 0 is selected before the listener is attached, so construction fires no treatment
		// change.
		treatmentSelection.addActionListener(new SerializedActionListener() {
			private static final long serialVersionUID = 1L;
			
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
				indexOfActiveTreatment=treatmentSelection.getSelectedIndex();
				notifyWellsPanelOfTreatmentChange();
				if(microPlate.getPlateMode().equals(PlateMode.Treating)) {
					
					// In concentrationValue mode concentrations are typed rather than chosen, so
					// only the unit label and the buffer box follow the treatment. Otherwise the
					// new treatment's concentration list is loaded, starting at its first entry.
					if(microPlate.treatingListener.getMode().equals(TreatingListenerMode.concentrationValue)){ 
						concentrationUnitLabel.setText(experimentConditions.getUnitOfTreatmentByIndex(indexOfActiveTreatment));
						bufferTreatment.setSelected(isBuffer[indexOfActiveTreatment]);
						experimentConditions.setBufferIndex(getBufferTreatment());
						
					}else {
						indexOfActiveConcentration=0;
						updateConcentrationSelectionComboBox(indexOfActiveTreatment);
					}	
				}
				}catch(Exception exception) {
					
				}
				
			}
			
		});
			
	}
	
	/**
	 * Method for adding text label for the concentration selection. 
	 */
	private void initializeConcentrationSelectionComboBoxLabel() {
		concentrationSelectionLabel=new JLabel("Select concentation:");
		concentrationSelectionLabel.setPreferredSize(new Dimension(130,15));
		concentrationSelectionLabel.setMaximumSize(new Dimension(130,15));
		concentrationSelectionLabel.setBounds(130,40,130,15);
		concentrationSelectionLabel.setOpaque(true);
		concentrationSelectionLabel.setDoubleBuffered(true);
		concentrationSelectionLabel.setBackground(Color.WHITE);
		
		
	}

	/**
	 * Method for intiating the concentration selection combo box. 
	 * @param index - the index of the treatment used.
	 */
	private void initializeConcentrationSelectionComboBox(int index){
	
		initializeComboBoxRenderers(); // initialize the combo box renderers. 
		concentrationSelection=new JComboBox<Integer>();
		updateConcentrationSelectionComboBox(index);
		
	
	}
	
	/**
	 * Method for updating the concentration selection combo box. 
	 * @param index - the index of the active treatment
	 */
	private void updateConcentrationSelectionComboBox(int index) {
		// The old box is removed and a new one is built, so the previous treatment's listener and
		// renderer leave with it.
		remove(concentrationSelection);
		String[] concentrationsOfRequestedTreatments=experimentConditions.getConcentrationsOfTreatmentByIndex(index);
		Integer[] contentOfComboBox=generateIntegers(concentrationsOfRequestedTreatments.length);
		concentrationSelection=new JComboBox<Integer>(contentOfComboBox);
		concentrationSelection.setPreferredSize(new Dimension(100,20));
        concentrationSelection.setMaximumSize(new Dimension(100,20));
		concentrationSelection.setBounds(130, 60, 100, 20);
		// Each treatment needs at least one concentration, because setSelectedIndex(0) on an empty
		// combo box throws IllegalArgumentException.
		concentrationSelection.setSelectedIndex(0);
		concentrationSelection.setOpaque(true);
		concentrationSelection.setDoubleBuffered(true);
		// Renderers are stored one per treatment in treatment order, so index picks the one
		// holding this treatment's labels. The box itself holds only the positions 0..n-1, and the
		// renderer turns position j into that concentration's label and color.
		concentrationSelection.setRenderer(concentrationSelectionRenderer.get(index));
		concentrationSelection.addActionListener(new SerializedActionListener() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event) {
				indexOfActiveConcentration=concentrationSelection.getSelectedIndex();
				activateConcentration();
				updateConcentrationSelectionAppearance();
			}
			
		});
		concentrationSelection.setBackground(colorMap.getColorByIndex(0));
		
		
		// Under the null layout set in initializePanelLayout, these constraints are ignored and
		// the bounds apply. Once a GridBagLayout is in place, they put the rebuilt box into column
		// 1, row 1, the slot addNormalTreatmentModeComponents gives the concentration selection.
		GridBagConstraints c = new GridBagConstraints();
		c.fill=GridBagConstraints.BOTH;
		c.gridwidth=2;
		c.gridx=1;
		c.gridy=1;
		c.insets=new Insets(0,10,0,0);
		add(concentrationSelection,c);

		activateConcentration();
		updateGraphics();
		
	}

	/**
	 * Method for coloring the concentration selection according to the active concentration.
	 */
	private void updateConcentrationSelectionAppearance() {
		// The closed box takes the color map color of the active position, from the same map the
		// renderers draw from.
		Color currentColor=colorMap.getColorByIndex(indexOfActiveConcentration);
		concentrationSelection.setBackground(currentColor);
		concentrationSelection.transferFocusUpCycle();
		
	}

	/**
	 * Method for initializing combo box renderers. 
	 */
	private void initializeComboBoxRenderers() {
		String[] treatmentsUsed=experimentConditions.getTreatments();
		
		for(int i=0; i<treatmentsUsed.length;i++) {
			String[] concentrations=experimentConditions.getConcentrationsOfTreatmentByIndex(i);
			String unit=experimentConditions.getUnitOfTreatmentByIndex(i);
			String[] concentrationStringForRenderer=new String[concentrations.length];
			for(int j=0; j<concentrations.length;j++) {
				// Example: concentrations {"1","10"} with unit "mM" give the labels "1 mM" and "10
				// mM".
				concentrationStringForRenderer[j]=concentrations[j]+" "+unit;
			}
			Color[] color=colorMap.getColorsAsArray();
			ComboBoxRenderer renderer=new ComboBoxRenderer(concentrationStringForRenderer,color);
			concentrationSelectionRenderer.add(renderer);
		}
		
	}

	/**
	 * Method that generates an array of integers for the concentration combo box. 
	 * @param length - the number of integers needed.
	 * @return - the array of integers. 
	 */
	private Integer[] generateIntegers(int length) {
		// Example: length 3 gives {0, 1, 2}, and length 0 gives an empty array.
		Integer[] returnValue=new Integer[length];
		for(int i=0;i<length;i++) {
			returnValue[i]=i;
		}
		return returnValue;
	}
	/**
	 * Method that initializes the button for clearing all treatments. 
	 */
	private void initializeClearAllButton() {
		clearAllTreatments=new JButton("Clear All");
		clearAllTreatments.setToolTipText("Clear all wells from all treatments, so all the wells will be empty. Shortcut: Alt + a");
		clearAllTreatments.setMnemonic(KeyEvent.VK_A);
		clearAllTreatments.setPreferredSize(new Dimension(180,40));
		clearAllTreatments.setMaximumSize(new Dimension(180,40));
		clearAllTreatments.setBounds(10, 200, 180, 40);
		clearAllTreatments.setOpaque(true);
		clearAllTreatments.addActionListener(new SerializedActionListener() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Wells are emptied first, then redrawn from the plate's treatments.
				microPlate.emptyAllWells();
				microPlate.updateWellVisualsToTreatments();
			}
			
		});
		clearAllTreatments.setDoubleBuffered(true);
		
	}
	
	/**
	 * Method that initializes the button for clearing current treatment. 
	 */
	private void initializeClearCurrentTreatmentButton() {
		clearTreatment=new JButton("Clear current treatment");
		clearTreatment.setToolTipText("Clear all wells from currently selected treatment. Shortcut: Alt + c");
		clearTreatment.setMnemonic(KeyEvent.VK_C);
		clearTreatment.setPreferredSize(new Dimension(180,40));
		clearTreatment.setMaximumSize(new Dimension(180,40));
		clearTreatment.setBounds(10,240,180,40);
		clearTreatment.setOpaque(true);
		clearTreatment.setDoubleBuffered(true);
		clearTreatment.addActionListener(new SerializedActionListener() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Only the wells of the active treatment are emptied.
				microPlate.emptyAllWellsFromTreatment(indexOfActiveTreatment);
				microPlate.updateWellVisualsToTreatments();
				
			}
			
		});
		
	}
	
	/**
	 * Method that adds the button for changing to next treatment. 
	 */
	private void initializeNextTreatmentButton() {
		nextTreatment=new JButton("Next");
		nextTreatment.setToolTipText("Move on to the next treatment concentration or next treatment. Shortcut: Alt + n");
		nextTreatment.setMnemonic(KeyEvent.VK_N);
		nextTreatment.setOpaque(true);
		nextTreatment.setPreferredSize(new Dimension(90,40));
		nextTreatment.setMaximumSize(new Dimension(90,40));
		nextTreatment.setBounds(100, 280, 90, 40);
		nextTreatment.addActionListener(new SerializedActionListener() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				nextTreatment();
				redraw();
				
			}
			
		});
		nextTreatment.setDoubleBuffered(true);
		
	}
	



	/**
	 * Method that adds all the components to the panel
	 */
	private void addAllComponents() {
		add(treatmentSelectionLabel);
		add(treatmentSelection);
		add(concentrationSelectionLabel);
		add(concentrationSelection);
		add(clearAllTreatments);
		add(clearTreatment);
		add(nextTreatment);
		add(previousTreatment);
		add(wellsPanel);
		
		updateGraphics();
	}
	
	/**
	 * Method that activates the next treatment in turn. If the last treatment is already active, then nothing will happen. 
	 */
	private void nextTreatment(){
		// Example with treatments A (3 concentrations) and B (2): at A/0 or A/1 the next
		// concentration is taken, at A/2 the step goes to B, and at B/1 nothing changes.
		if(!lastTreatmentIsChosen() || !lastConcentrationIsChosen()) {
				if(lastConcentrationIsChosen()) {
					activateNextTreatment();
	
				}else {
					activateNextConcentration();
				}
		}
	}

	/**
	 * Method that checks if the last concentration of a treatment is active. 
	 * @return true if the treatment concentration is the last, false if not. 
	 */
	private boolean lastConcentrationIsChosen() {
		String[] concentrations=experimentConditions.getConcentrationsOfTreatmentByIndex(indexOfActiveTreatment);
		int numberOfDifferentConcentrations=concentrations.length;
		// Example: with 3 concentrations this is true at index 2.
		if(numberOfDifferentConcentrations==indexOfActiveConcentration+1) {
			return true;
		}
		return false;
	}

	/**
	 * Method that checks if the last treatment is active
	 * @return true if the last treatment is active, false if not.
	 */
	private boolean lastTreatmentIsChosen() {
		String[] treatments=experimentConditions.getTreatments();
		int noOfTreatments=treatments.length;
		// Example: with 2 treatments this is true at index 1.
		if(noOfTreatments==indexOfActiveTreatment+1) {
			return true;
		}
		return false;
		
	}

	/**
	 * Method that activates the next treatment.
	 */
	private void activateNextTreatment() {
		indexOfActiveTreatment++;
		activateTreatment();
		
	}

	/**
	 * Method that activates next treatment concentration.
	 */
	private void activateNextConcentration() {
		indexOfActiveConcentration++;
		activateConcentration();
		
	}

	/**
	 * Method that updates the interface to see the changes done by the program. 
	 */
	private void updateGraphics() {
		super.repaint();
		super.revalidate();
		
	}
	/**
	 * Method for adding the function that changes to the previous treatment. 
	 */
	private void initializePreviousTreatmentButton() {
		previousTreatment=new JButton("Previous");
		previousTreatment.setToolTipText("Move back to the previous treatment concentration or previous treatment. Shortcut: Alt + b");
		previousTreatment.setMnemonic(KeyEvent.VK_B);
		previousTreatment.setOpaque(true);
		previousTreatment.setPreferredSize(new Dimension(90,40));
		previousTreatment.setMaximumSize(new Dimension(90,40));
		previousTreatment.setBounds(10,280,90,40);
		previousTreatment.addActionListener(new SerializedActionListener() {

			
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				previousTreatment();
				redraw();
				
			}
			
		});
		previousTreatment.setDoubleBuffered(true);
		
	}

	/**
	 * Method for updating the interface. 
	 */
	private void redraw() {
		// The wells panel is redrawn too, because it has just been given the new active treatment
		// and concentration.
		repaint();
		revalidate();
		wellsPanel.repaint();
		wellsPanel.revalidate();
		
	}

	/**
	 * Method that activates the previous treatment, if the current treatment is the first, then nothing will happen. 
	 */
	private void previousTreatment() {
		// This mirrors nextTreatment, and at the first concentration of the first treatment
		// nothing changes. Stepping back to a treatment goes through activateTreatment, so where
		// the selection listener resets the index it lands on concentration 0 of that treatment.
		if(!firstTreatmentIsChosen() || !firstConcentrationIsChosen()) {
			if(firstConcentrationIsChosen()) {
				activatePreviousTreatment();

			}else {
				activatePreviousConcentration();
			}
		}
		
	}



	/**
	 * Method that checks if the first treatment is active. 
	 * @return true if the first treatment is active, false if not. 
	 */
	private boolean firstTreatmentIsChosen() {
		if(indexOfActiveTreatment==0) {
			return true;
		}
		return false;
	}

	/**
	 * Method that checks if the first concentration for the respective treatment is active. 
	 * @return true if the first concentration is active, false if not. 
	 */
	private boolean firstConcentrationIsChosen() {
		if(indexOfActiveConcentration==0) {
			return true;
		}
		return false;
	}

	/**
	 * Method that activated the previous treatment. 
	 */
	private void activatePreviousTreatment() {
		indexOfActiveTreatment--;
		activateTreatment();
	}

	/**
	 * Method that activates the previous concentration. 
	 */
	private void activatePreviousConcentration() {
		indexOfActiveConcentration--;
		activateConcentration();
		
	}

	/**
	 * Method that activates the current treatment. 
	 */
	private void activateTreatment() {
	
		// Setting the index fires the treatment box's action listener. In treating mode outside
		// concentrationValue, that listener resets the concentration index to 0 and rebuilds the
		// concentration box before the next line rebuilds it again.
		treatmentSelection.setSelectedIndex(indexOfActiveTreatment);
		updateConcentrationSelectionComboBox(indexOfActiveTreatment);
		updateGraphics();
		notifyWellsPanelOfTreatmentChange();
		
	}
	
	/**
	 * Method that activates the current concentration
	 */
	private void activateConcentration() {
		concentrationSelection.setSelectedIndex(indexOfActiveConcentration);
		updateConcentrationSelectionAppearance();
		notifyWellsPanelOfTreatmentChange();
		
	}
	
	/**
	 * Method that replaces the wells panel with a new one.
	 */
	
	private void initializeWellsPanel() {
		if(wellsPanel!=null) {
			remove(wellsPanel);
		}
		wellsPanel =new WellsPanel(microPlate, colorMap);
		wellsPanel.repaint();
		wellsPanel.revalidate();
	}
	
	/**
	 * Method for notifying the wells panel of update in treatment configuration. 
	 */
	private void notifyWellsPanelOfTreatmentChange() {
		wellsPanel.setIndexOfActiveTreatment(indexOfActiveTreatment);
		wellsPanel.setIndexOfActiveConcentration(indexOfActiveConcentration);
		
	}
	/**
	 * Method for updating the microplate used. 
	 * @param microPlate - the microplate to be used instead of current. 
	 */
	public void setMicroPlate(MicroPlate microPlate) {
		this.microPlate=microPlate;
		containerName.setText(microPlate.getPlateName());
		// This passes the concentration already in the field to the new plate's treating listener.
		setActiveConcentration();
		// The wells panel is rebuilt for the new plate and replaces the old one.
		initializeWellsPanel();
		GridBagConstraints c=new GridBagConstraints();
		c.gridy=1;
		c.gridx=3;
		c.gridheight=3;
		c.weightx=1.0;
		c.weighty=1.0;
		c.gridwidth=3;
		c.insets=new Insets(0,30,0,0);
		c.fill=GridBagConstraints.BOTH;
		add(wellsPanel,c);
		System.out.println("siin lisatud");
		repaint();
		revalidate();
		
	}
	
	/**
	 * Method for the active volume; always returns 0.
	 * @return - 0.0.
	 */
	public double getActiveVolume() {
		return 0.0;
	}
	
	/**
	 * Method for adding a gotten wells panel to the interface. 
	 * @param wellsPanel
	 */
	public void setWellsPanel(WellsPanel wellsPanel) {
		// The current panel is removed first so the container holds only one wells panel.
		remove(this.wellsPanel);
		this.wellsPanel=wellsPanel;
		add(wellsPanel);
		wellsPanel.setToTreatmentMode();
	}

	/**
	 * Method for modifying the interface to volume mode. 
	 */
	public void setToVolumeMode() {	
		microPlate.setPlateMode(PlateMode.Volume_treating);
		// Both other component sets are removed because either may be showing when volume mode is
		// entered.
		removeNormalTreatmentModeComponents();
		removeStockTreatmentModeComponents();
		addVolumeModeComponents();
		repaint();
		revalidate();
	}
	
	public void applyChangesToWellsPanel() {
		microPlate.setPlateMode(PlateMode.Volume_treating);
		microPlate.volumeTreatingListener.updateWellVisualsToTreatments();
	}

	/**
	 * Method for adding all necessary components to the treatment panel when volume mode is active. 
	 */
	private void addVolumeModeComponents() {
		setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.fill=GridBagConstraints.HORIZONTAL;
		c.gridx=0;
		c.gridy=0;
		c.insets= new Insets(20,10,0,0);
		add(volumeLabel,c);
		c.gridy=1;
		add(volumeField,c);
		c.gridx=1;
		add(unitSelection,c);
		remove(containerName);
		// A Swing component has only one parent, so adding the wells panel's name field here takes
		// it out of the wells panel. removeStockTreatmentModeComponents removes that same field.
		containerName=wellsPanel.getContainerName();
		c.gridx=4;
		c.gridy=0;
		c.weightx=0.2;
		c.fill=GridBagConstraints.HORIZONTAL;
		containerName.setBounds(655,3,200,17);
		containerName.setPreferredSize(new Dimension(200,17));
		containerName.setMaximumSize(new Dimension(200,17));
		add(containerName,c);
		c.gridx=3;
		// Empty labels in columns 3 and 5 flank the name field in column 4.
		add(new JLabel(),c);
		c.gridx=5;
		add(new JLabel(), c);
		containerName.setText(microPlate.getPlateName());
		// In volume mode the plate name is shown but cannot be edited here.
		containerName.setEditable(false);
		updateGraphics();
	}

	/**
	 * Method for readding all relevant normal treatment buttons. 
	 */
	private void addNormalTreatmentModeComponents() {
		setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.fill=GridBagConstraints.BOTH;
		c.gridx=0;
		c.gridy=0;
		add(treatmentSelectionLabel,c);
		c.gridy=1;
		add(treatmentSelection,c);
		c.gridx=1;
		c.gridy=0;
		c.gridwidth=2;
		c.insets=new Insets(0,10,0,0);
		add(concentrationSelectionLabel,c);
		c.gridy=1;
		add(concentrationSelection,c);
		c.gridx=0;
		c.gridy=2;
		c.insets= new Insets(50,0,0,0);
		add(clearTreatment,c);
		c.gridy=3;
		c.insets=new Insets(0,0,0,0);
		add(clearAllTreatments,c);
		c.insets=new Insets(0,0,0,0);
		c.gridy=4;
		c.gridx=0;
		c.gridwidth=1;
		add(previousTreatment,c);
		c.gridx=1;
		add(nextTreatment,c);
		c.fill=GridBagConstraints.BOTH;
		c.gridx=4;
		c.gridy=0;
		c.gridheight=6;
		c.weightx=1.0;
		c.weighty=1.0;
		c.insets=new Insets(0,10,0,0);
		// The wells panel spans column 4 over six rows with full weight, so it takes the extra
		// space as the panel grows.
		add(wellsPanel,c);
		c.gridy=5;
		c.fill=GridBagConstraints.BOTH;
		c.gridheight=1;
		c.gridx=0;
		c.weighty=10;
		c.weightx=0.0;
		c.insets=new Insets(0,0,0,0);
		updateGraphics();
	}

	/**
	 * Method for adding all stock treatment mode components. 
	 */
	private void addStockTreatmentModeComponents() {
		setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.fill=GridBagConstraints.BOTH;
		c.gridx=0;
		c.gridy=0;
		c.insets=new Insets(10,5,0,0);
		add(treatmentSelectionLabel,c);
		c.gridx=1;
		add(concentrationSelectionLabel,c);
		c.gridy=1;
		c.gridx=0;
		c.insets=new Insets(0,5,0,0);
		add(treatmentSelection,c);
		c.gridx=1;
		// The concentration field takes column 1, the slot the concentration combo box holds in
		// normal mode, with the unit label beside it.
		add(concentrationField,c);
		c.gridx=2;
		add(concentrationUnitLabel,c);
		c.weightx=0;
		c.gridx=1;
		c.gridy=2;
		add(bufferTreatment,c);
		c.gridx=0;
		c.gridy=3;
		c.fill=GridBagConstraints.NONE;
		c.weighty=1;
		c.fill=GridBagConstraints.BOTH;
		c.weighty=0;
		c.gridx=3;
		c.gridy=1;
		c.insets=new Insets(0,50,0,0);
		remove(containerName);
		containerName=wellsPanel.getContainerName();
		containerName.setBounds(655,3,200,17);
		containerName.setText(microPlate.getPlateName());
		c.gridx=4;
		c.gridy=0;
		c.weightx=0.2;
		c.fill=GridBagConstraints.HORIZONTAL;
		containerName.setBounds(655,3,200,17);
		containerName.setPreferredSize(new Dimension(200,17));
		containerName.setMaximumSize(new Dimension(200,17));
		add(containerName,c);
		
		
	}

	/**
	 * Method for removing the old container name and changing it to new one. 
	 * @param field - text field containing the new name. 
	 */
	public void setNewContainerNameField(JTextField field) {
		remove(containerName);
		containerName=field;
		containerName.setBounds(655,3,100,15);
		containerName.setText(microPlate.getPlateName());
		add(containerName);	
	}

	/**
	 * Method for removing buttons used for treatment. 
	 */
	private void removeNormalTreatmentModeComponents() {
		remove(clearTreatment);
		remove(clearAllTreatments);
		remove(nextTreatment);
		remove(previousTreatment);
		remove(treatmentSelectionLabel);
		remove(concentrationSelectionLabel);
		remove(concentrationSelection);
		remove(treatmentSelection);	
	}
	
	/**
	 * Method for removing components for stock solution mode
	 */
	private void removeStockTreatmentModeComponents() {
		remove(concentrationField);
		remove(concentrationUnitLabel);
		remove(concentrationFieldLabel);
		remove(treatmentSelection);
		remove(treatmentSelectionLabel);
		// This is the wells panel's name field, which stock and volume mode add to this panel.
		remove(wellsPanel.getContainerName());
		remove(bufferTreatment);
		
	}
	
	/**
	 * Method for removing components intended for volume mode. 
	 */
	private void removeVolumeModeComponents() {
		remove(volumeField);
		remove(volumeLabel);
		remove(unitSelection);
	}
	
	/**
	 * Method for changing interface to normal treatment mode: the wells come back to this panel's
	 * plate and the plate's treating listener takes the treatment and concentration shown. 
	 */
	public void setToNormalTreatmentMode() {
		wellsPanel.reInitializeMicroPlatePanel();
		notifyWellsPanelOfTreatmentChange();
		repaint();
		revalidate();
	}

	/**
	 * Method for changing interface to stock mode. 
	 */
	public void setToStockTreatmentMode() {
		// Volume and normal components are removed first, since either mode may be active.
		// treatmentSelection and its label are added again below.
		removeVolumeModeComponents();
		removeNormalTreatmentModeComponents();
		addStockTreatmentModeComponents();
		// The plate and its treating listener are both set to concentrationValue. This makes the
		// treatment selection listener update the unit label and buffer box instead of rebuilding
		// the concentration list.
		microPlate.setPlateMode(PlateMode.Treating);
		microPlate.treatingListener.setMode(TreatingListenerMode.concentrationValue);
		microPlate.setTreatingListenerMode(TreatingListenerMode.concentrationValue);
		repaint();
		revalidate();
	}

	/**
	 * Method for the concentration unit; always returns null.
	 * @return - null. 
	 */
	public String getConcentratonUnit() {
		return null;
	}
	
	
}
