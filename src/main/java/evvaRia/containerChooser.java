/*
 * Builds a Swing strip that shows the list of micro plates and lets the user add new plates of a
 * typed size. The column and row text fields feed widthOfNewContainer and heightOfNewContainer
 * through listeners that accept only digit strings. The add button then builds a plate of that
 * size, taking experiment conditions and the color map from activeMicroPlate and choosing its mode
 * from the simulator mode held by quaviTix. The containers list is held by reference, so plates
 * added here appear in the caller's list, and containerPanel is asked to redisplay it. Other
 * methods switch every plate's mode or select a plate to show.
 */
package evvaRia;

import nordaLor.ExperimentConditions;
import nordaLor.ExperimentMeasurements;

import guiComponents.TreatmentPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import quaviTix.QuaviTix;

import plate.MicroPlate;

import programParameters.QuaviTixMode;
import programParameters.PlateMode;
import programParameters.TreatingListenerMode;

import lorraLix.SerializedActionListener;

import well.NameMatrix;

public class containerChooser extends JPanel{
	private static final long serialVersionUID = 8577250443538084822L;
	
	/**
	 * Plate list shared with the caller; new plates are appended to it and containerPanel is built
	 * over the same list.
	 */
	ArrayList<MicroPlate> containers;

	JButton addContainer;
	JLabel containerWidthLabel, containerHeightLabel;
	JTextField containerWidth;
	JTextField containerHeight;
	
	ContainerPanel containerPanel;
	MicroPlate activeMicroPlate;
	QuaviTix quaviTix;
	
	/**
	 * Size used for the next added plate. It starts at 1 by 1, matching the "1" placed in both
	 * text fields, and changes only when a field holds a digit-only entry.
	 */
	int widthOfNewContainer=1;
	int heightOfNewContainer=1;
	private TreatmentPanel treatmentPanel;
	
	/**
	 * Fields are assigned before the layout is built because initializeContainerScrollPane passes
	 * containers and quaviTix to the ContainerPanel it creates.
	 */
	public containerChooser(ArrayList<MicroPlate> containers, MicroPlate activeMicroPlate, QuaviTix quaviTix){
		this.quaviTix = quaviTix;
		this.containers = containers;
		this.activeMicroPlate = activeMicroPlate;
		initializePanelLayout();
	}
	
	/**
	 * containerPanel is created last; createNewMicroPlate needs it, and that method only runs from
	 * the button after the constructor has finished.
	 */
	private void initializePanelLayout(){
		initializeVisuals();
		initializeAddContainerButton();
		initializeContainerSizeFields();
		initializeContainerSizeFieldsLabels();
		initializeContainerScrollPane();
	}
	private void initializeVisuals(){
		
		setLayout(new GridBagLayout());
		setBounds(30,540,900,100);
		setPreferredSize(new Dimension(900,100));
		setMinimumSize(new Dimension(900,100));
		setOpaque(true);
		setDoubleBuffered(true);
		setBackground(Color.WHITE);
	}
	private void initializeAddContainerButton(){
		addContainer = new JButton("Add new container");
		addContainer.setPreferredSize(new Dimension(140,20));
		addContainer.setBounds(750,20,140,20);
		addContainer.setDoubleBuffered(true);
		addContainer.setOpaque(true);
		addContainer.setToolTipText("Click to add a new container");
		addContainer.addActionListener(new SerializedActionListener(){
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event){
				createNewMicroPlate();
			}
		});
		
		//add button to panel
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		// Column 3 of row 0 puts the button to the right of the labels in column 1 and the size
		// fields in column 2.
		c.gridx = 3;
		c.gridy = 0;

		add(addContainer,c);
	}
	/**
	 * Uses the sizes as last accepted, so a plate is built with the previous valid size when a
	 * field currently holds empty or non-digit text.
	 */
	private void createNewMicroPlate(){
		//take experimentConditions from active micro plate
			ExperimentConditions experimentConditions = activeMicroPlate.getExperimentConditions();
		//take well names and allocate a measurement
			String[][] wellNames = this.generateWellNames(widthOfNewContainer, heightOfNewContainer);
			ExperimentMeasurements measurements = new ExperimentMeasurements(1); //dimension of measurement vector at each time step
			// Every well of the new plate starts marked in use.
			double[][] inUse = generateInUseMatrix(widthOfNewContainer, heightOfNewContainer);
		//create the new micro plate
			MicroPlate microPlate = new MicroPlate(
					widthOfNewContainer,
					heightOfNewContainer, 
					new NameMatrix(wellNames),
					inUse,
					experimentConditions, 
					measurements, 
					activeMicroPlate.getColorMap()
				);
			
		//set the pipetingEventListener, which the Pipeting_sequence mode attaches
			microPlate.setPipetingEventListener(quaviTix.pipetingEventListener);
		// set the PlateMode 
			switch(quaviTix.tabs.pipetingSimualtorMode){
				case Volume:
					microPlate.setPlateMode(PlateMode.Volume_treating);
					break;
				case StartingConcentrations:
					microPlate.setPlateMode(PlateMode.Treating);
					// starting concentrations are treated as concentration values
					microPlate.setTreatingListenerMode(TreatingListenerMode.concentrationValue);
					break;
				case Pipeting:
					microPlate.setPlateMode(PlateMode.Pipeting_sequence);
					break;
			}
			
		//add the new MicroPlate to the list of plates
			containers.add(microPlate);
		//display the new container
			containerPanel.updateToCurrentContainers();
	}
	/**
	 * Arrays are indexed [column][row]; a name is the row letter followed by the 1-based column
	 * number, e.g. column 0, row 1 gives "B1". Rows after Z take two letters, row 26 is "AA".
	 */
	public String[][] generateWellNames(int numberOfColumns, int numberOfRows){
		String[] alphabet = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
		String[][] wellNames = new String[numberOfColumns][numberOfRows];
		for (int column = 0; column < numberOfColumns; column++) {
			for (int row = 0; row < numberOfRows; row++) {
				// The prefix is empty for rows 0 to 25 and alphabet[row / 26 - 1] from row 26 on.
				// For example, row 27 and column 2 give prefix "A", then alphabet[1] "B", then
				// "3", which makes "AB3".
				wellNames[column][row] = new StringBuilder(row < 26 ? "" : alphabet[row / 26 - 1]).append(alphabet[row % 26]).append(Integer.toString(column+1)).toString();
			}
		}
		return wellNames;
	}
	/**
	 * Uses the same [column][row] indexing as generateWellNames and sets every entry to 1, so all
	 * wells of a new plate count as in use.
	 */
	public double[][] generateInUseMatrix(int numberOfColumns, int numberOfRows){
		double[][] inUse = new double[numberOfColumns][numberOfRows];
		for (int column = 0; column < numberOfColumns; column++) {
			for (int row = 0; row < numberOfRows; row++) {
				inUse[column][row] = 1;
			}
		}
		return inUse;
	}
	
	private void initializeContainerSizeFields(){
		containerWidth = new JTextField();
			containerWidth.setText("1");
			containerWidth.setToolTipText("Type in the number of columns of the container");
			containerWidth.setPreferredSize(new Dimension(30,20));
			containerWidth.setMinimumSize(new Dimension(30,20));
			containerWidth.setBounds(700, 5, 30, 20);
			containerWidth.addActionListener(new SerializedActionListener(){
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent event) {
					changeContainerWidth();
				}
			});
			// The document listener fires on each edit, so the width tracks the text as it is
			// typed, not only on Enter. For example, clearing "1" and typing "12" gives ""
			// (rejected, width stays 1), then "1", then "12".
			containerWidth.getDocument().addDocumentListener(new DocumentListener(){

				@Override
				public void changedUpdate(DocumentEvent event) {
					changeContainerWidth();
				}

				@Override
				public void insertUpdate(DocumentEvent event) {
					changeContainerWidth();
				}

				@Override
				public void removeUpdate(DocumentEvent event) {
					changeContainerWidth();
				}
			});
		containerHeight = new JTextField();
			containerHeight.setText("1");
			containerHeight.setToolTipText("Type in the number of rows of the container");
			containerHeight.setPreferredSize(new Dimension(30,20));
			containerHeight.setMinimumSize(new Dimension(30,20));
			containerHeight.setBounds(700, 25, 30, 20);
			containerHeight.addActionListener(new SerializedActionListener(){
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent event) {
					changeContainerHeight();
				}
			});
			containerHeight.getDocument().addDocumentListener(new DocumentListener(){

				@Override
				public void changedUpdate(DocumentEvent event) {
					changeContainerHeight();
				}

				@Override
				public void insertUpdate(DocumentEvent event) {
					changeContainerHeight();
				}

				@Override
				public void removeUpdate(DocumentEvent event) {
					changeContainerHeight();
				}
			});
			
			// The rows field sits in row 0 and the columns field in row 1 of grid column 2, each
			// beside its label in column 1.
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;
			c.gridx = 2;
			c.gridy = 0;

			add(containerHeight,c);
			
			c.gridy = 1;
			add(containerWidth,c);
	}
	private void initializeContainerSizeFieldsLabels(){
		containerHeightLabel = new JLabel("Rows: ");
			containerHeightLabel.setDoubleBuffered(true);
			containerHeightLabel.setOpaque(true);
			containerHeightLabel.setPreferredSize(new Dimension(60,20));
			containerHeightLabel.setBackground(Color.white);
			
			
		containerWidthLabel = new JLabel("Columns: ");
			containerWidthLabel.setDoubleBuffered(true);
			containerWidthLabel.setOpaque(true);
			containerWidthLabel.setPreferredSize(new Dimension(60,20));
			containerWidthLabel.setBackground(Color.white);
		
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;
			c.gridx = 1;
			c.gridy = 0;

			add(containerHeightLabel,c);
			
			c.gridy = 1;
			add(containerWidthLabel,c);
	}
	/**
	 * Text that fails entryIsCorrect leaves the previous width in place. "0" passes the check, so
	 * a zero width is accepted.
	 */
	private void changeContainerWidth(){
		if (entryIsCorrect(containerWidth.getText())){
			widthOfNewContainer = Integer.parseInt(containerWidth.getText());
		}
	}
	private void changeContainerHeight(){
		if (entryIsCorrect(containerHeight.getText())){
			heightOfNewContainer = Integer.parseInt(containerHeight.getText());
		}
	}
	
	private void initializeContainerScrollPane(){
		containerPanel = new ContainerPanel(containers, quaviTix);
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		// The pane spans three grid rows and takes all extra horizontal space (weightx 1), so
		// resizing widens only the plate list.
		c.gridheight = 3;
		c.weightx = 1;
		c.gridx = 0;
		c.gridy = 0;

		add(containerPanel.scrollerPane,c);
	}
	
	
	/**
	 * Accepts a non-empty string made only of the digits 0 to 9 by checking each character against
	 * that set. For example, "12" passes, while "", "-3" and "1.5" fail.
	 */
	private boolean entryIsCorrect(String number){
		char[] legalChars;
		char[] elements = number.toCharArray();
		if (elements.length == 0){
			return false;
		}else{
			String legalCharsString = "0123456789";
			legalChars = legalCharsString.toCharArray();
			
			int character = 0;
			while(character < elements.length){ //check every entry
				boolean illegalCharacter = true;
				int numberChar = 0;
				while(numberChar < legalChars.length){
					
					if(elements[character] == legalChars[numberChar]){
						illegalCharacter = false;
						break;	
					}
					numberChar++;
				}
				
				if(illegalCharacter)return false;

				character++;
			}
		}
		
		return true;
	}
	/**
	 * Refreshes the panel from containers before selecting, so containerIndex may refer to a plate
	 * added since the last refresh.
	 */
	public void displayPanel(int containerIndex){
		containerPanel.updateToCurrentContainers();
		containerPanel.activateContainer(containerIndex);
	}

	public void setTreatmentPanel(TreatmentPanel treatmentPanel){this.treatmentPanel = treatmentPanel;}
	/**
	 * Puts every plate into Treating with concentration values, setting the mode on both the
	 * plate's treatingListener and the plate itself. It then shows the first plate in
	 * quaviTix.treatmentPanel. An empty containers list makes get(0) throw
	 * IndexOutOfBoundsException.
	 */
	public void setToStockTreatmentMode(){
		for(MicroPlate microPlate: this.containers){
			microPlate.setPlateMode(PlateMode.Treating);
			microPlate.treatingListener.setMode(TreatingListenerMode.concentrationValue);
			microPlate.setTreatingListenerMode(TreatingListenerMode.concentrationValue);
		}
		quaviTix.treatmentPanel.setMicroPlate(this.containers.get(0));
		containerPanel.activateContainer(0);
	}

	/**
	 * Only sets the plate mode; unlike createNewMicroPlate, it attaches no pipeting listener.
	 */
	public void setMicroplatesToPipetingMode() {
		for(MicroPlate plate : containers){
			plate.setPlateMode(PlateMode.Pipeting_sequence);
		}
	}

	/**
	 * Passes redrawing on to containerPanel.
	 */
	public void updateVisuals() {
		containerPanel.updateVisuals();
	}	
}
