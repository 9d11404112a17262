/*
 * Builds the simulation-mode control panel: a mode indicator with its toggle, a validity label,
 * buttons to save, delete, wipe, calculate volumes and quit editing, and a scrollable list of the
 * saved pipetting events. Most work is handed to a PipetingEventListener, which receives the
 * In/Out mode, the validity label, the slider and new well groups, and which creates, edits or
 * updates events. This panel holds the event list and rebuilds the list box after each change.
 * Picking a row puts the listener into editing that event. Saving, deleting or quitting editing
 * rebuilds the list and clears calculated volumes, while calculateVolumes and setCalculatedVolumes
 * fill them back in.
 */
package evvaRia;

import guiComponents.ColorMap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import quaviTix.LinearEquations;
import quaviTix.PipettingEvent;
import quaviTix.PipettingEventArrayList;

import programParameters.PipetingMode;

import lorraLix.SerializedActionListener;

import well.WellArrayList;

import elneLor.PipetingEventListener;

/**
 * <p>
 * Class representing control panel in simulation mode
 *  which can be used for updating, creating and listing of existing {@link PipettingEvent}
 */
public class PipettingEventListPanel extends JPanel{
	private static final long serialVersionUID = 542837303554432204L;
	/**
	 * Events shown in the list box; the delete button removes from it directly and
	 * setCalculatedVolumes writes volumes into its events.
	 */
	PipettingEventArrayList listOfEvents;
	/**
	 * Starts as In; the constructor passes this value to the listener so that the listener and the
	 * indicator agree from the start.
	 */
	PipetingMode pipetingMode = PipetingMode.In;	
	JLabel pipetingModeIndicator;
	JLabel pipetingIsValid;
	JList<String> eventList;
	JToggleButton toggle;
	JButton saveEvent;
	JScrollPane listScroller;
	ColorMap color = new ColorMap();
	JButton resetPipeting;
	PipetingEventListener pipetingEventListener;
	JButton calculateVolumes;
	JButton deleteEvent;
	JButton exitEditMode;
	PipetingSlider slider;
	/**
	 * Shared by every list box this panel builds. Picking a row hands its index to the listener
	 * for editing and enables Delete and Quit editing.
	 */
	ListSelectionListener eventSelectionListener = new ListSelectionListener(){
		@Override
		public void valueChanged(ListSelectionEvent event) {
			int eventIndex = eventList.getSelectedIndex();
			pipetingEventListener.editEvent(eventIndex);
			System.out.println("siin" + Integer.toString(eventIndex));
			deleteEvent.setEnabled(true);
			exitEditMode.setEnabled(true);
		}		
	};
	
	/**
	 * Creates pipeting control panel
	 * @param pipettingEventArrayList list of existing pipeting events for plates from {@code pipetingEventListener}
	 * @param pipetingEventListener listener for handling pipeting event creation and updating
	 */
	public PipettingEventListPanel(PipettingEventArrayList pipettingEventArrayList, PipetingEventListener pipetingEventListener) {
		
		listOfEvents = pipettingEventArrayList;
		// Assigned before initializeVisuals because building the validity label hands that label
		// to this listener.
		this.pipetingEventListener = pipetingEventListener;
		this.pipetingEventListener.setPipetingMode(pipetingMode);
		initializeVisuals();
	}

	private void initializeVisuals() {
		initializeLayout();
		initializeListOfEventsListBox();
		initializePipetingModeIndicator();
		initializeToggle();
		initializePipetingIsValidLabel();
		initializeSaveEventButton();
		initalizeResetPipetingButton();
		initializeCalculateVolumes();
		initializeDeleteEvent();
		initializeExitEditMode();
		// Runs last because it places every component created above, including the list scroller.
		addAll();
	}
	
	private void initializeExitEditMode() {
		exitEditMode = new JButton("Quit editing");
		exitEditMode.setDoubleBuffered(true);
		exitEditMode.setPreferredSize(new Dimension(150, 20));
		exitEditMode.setBounds(150, 233, 150, 20);
		exitEditMode.addActionListener(new SerializedActionListener() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Leaves edit mode, then rebuilds the list, which drops the selection and clears
				// calculated volumes.
				pipetingEventListener.setEdit(false);
				updateListboxToEvents(true);
			}
		});
	}

	private void initializeDeleteEvent() {
		deleteEvent = new JButton("Delete event");
		deleteEvent.setDoubleBuffered(true);
		deleteEvent.setPreferredSize(new Dimension(150, 20));
		deleteEvent.setBounds(150, 211, 150, 20);
		// The first list has no selection either, so Delete starts disabled.
		deleteEvent.setEnabled(false);
		deleteEvent.addActionListener(new SerializedActionListener() {
			
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Removes the selected event, ends editing, then rebuilds the list with volumes
				// cleared, in that order.
				int eventIndex = eventList.getSelectedIndex();
				listOfEvents.remove(eventIndex);
				pipetingEventListener.setEdit(false);
				updateListboxToEvents(true);				
			}
			
		});		
	}

	private void initializeCalculateVolumes() {
		calculateVolumes = new JButton("Calculate volumes");
		calculateVolumes.setDoubleBuffered(true);
		calculateVolumes.setPreferredSize(new Dimension(150, 20));
		calculateVolumes.setBounds(150, 189, 150, 20);		
		calculateVolumes.addActionListener(new SerializedActionListener() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event) {
				calculateVolumes();				
			}
		});
	}
	
	/**
	 * Calculates volumes (for all {@code volumeUndefined} events), 
	 *  using mole balance provided by {@link LinearEquations}
	 */
	public void calculateVolumes(){
		// Clears LinearEquations, the list's concentration, volume and state counters and the
		// wells' equations first. It then builds the list's special equation system and finally
		// the listener's volume and mole balance equations; keep this order when adding steps.
		LinearEquations.reset();
		listOfEvents.resetConcentrationCounters();
		listOfEvents.resetVolumeCounter();
		listOfEvents.resetStateCounter();
		pipetingEventListener.resetEquationsInWells();
		listOfEvents.createSpecialLinearEquationsSystem();
		pipetingEventListener.createVolumeAndMoleBalanceEquations();
	}
	
	private void initializePipetingIsValidLabel() {
		pipetingIsValid = new JLabel("Event is not valid");
		pipetingIsValid.setPreferredSize(new Dimension(150, 20));
		pipetingIsValid.setBounds(150, 120, 150, 20);
		pipetingIsValid.setOpaque(true);
		pipetingIsValid.setDoubleBuffered(true);
		pipetingIsValid.setHorizontalAlignment(JLabel.CENTER);
		pipetingIsValid.setBackground(color.invalidColor);		
		// The label starts with the invalid text and invalidColor and is then handed to the
		// listener.
		pipetingEventListener.setPipetingIsValidLabel(pipetingIsValid);		
	}

	private void initializeSaveEventButton() {
		saveEvent = new JButton("Save this event");
		saveEvent.setPreferredSize(new Dimension(150, 20));
		saveEvent.setBounds(150, 143, 150, 20);
		saveEvent.setOpaque(true);
		saveEvent.setDoubleBuffered(true);
		saveEvent.addActionListener(new SerializedActionListener() {
						
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event) {
				saveEvent();				
			}
		});
	}
	
	/**
	 * Saves event to {@code listOfEvents} if it's valid
	 */
	public void saveEvent(){
		// Invalid events are ignored without any message. On success the listener updates the
		// events and the list is rebuilt with volumes cleared. PipetingSlider also calls this for
		// auto save after a slide.
		if (pipetingEventListener.eventIsValid()){
			pipetingEventListener.updatePipetingEvents();
			updateListboxToEvents(true);
		}				
	}
	
	/**
	 * Updates pipeting event listbox to represent current state of {@code listOfEvents}
	 *  provides list with all events selectable.
	 * @param clearVolumes if true, then all volumes are changed to undefined
	 */
	public void updateListboxToEvents(boolean clearVolumes) {
		// The old list and scroller are removed before new ones are built, so row 4 of the grid
		// holds a single scroller.
		listScroller.remove(eventList);
		remove(listScroller);
		repaint();
		revalidate();
		
		// Within this panel only setCalculatedVolumes passes false, which keeps the volumes it has
		// just written.
		if (clearVolumes) {
			listOfEvents.setToNoVolumeCalculated();
			LinearEquations.reset();			
		}
		
		eventList = new JList<String>(listOfEvents.getEventListboxValues());
		eventList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		eventList.setLayoutOrientation(JList.VERTICAL);
		eventList.setVisibleRowCount(-1);
		// The listener is attached to each new JList, so it is attached again on every rebuild.
		eventList.getSelectionModel().addListSelectionListener(eventSelectionListener);
		listScroller = new JScrollPane(eventList);
		listScroller.setPreferredSize(new Dimension(900, 300));
		listScroller.setMinimumSize(new Dimension(300, 300));
		listScroller.setMaximumSize(new Dimension(900, 300));
		listScroller.setBounds(10, 254, 291, 196);
		
		// A newly built JList starts with no selection, so Delete and Quit editing are disabled
		// here until a row is picked.
		if (eventList.getSelectedIndex() == -1) {
			deleteEvent.setEnabled(false);
			exitEditMode.setEnabled(false);
		} else {
			deleteEvent.setEnabled(true);
			exitEditMode.setEnabled(true);
		}
			
		// Places the new scroller in row 4 across both columns, below the button grid built by
		// addAll.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 4;
		c.weighty = 1.0;
		c.gridwidth = 2;
		c.insets = new Insets(0, 0, 0, 0);
		c.fill = GridBagConstraints.NONE;
		add(listScroller, c);		
		
	}

	private void initializeToggle() {
		toggle = new JToggleButton("Change mode");
		toggle.setMnemonic(KeyEvent.VK_C);
		toggle.setPreferredSize(new Dimension(116, 20));
		toggle.setBounds(183, 30, 116, 20);
		toggle.setDoubleBuffered(true);
		toggle.setOpaque(true);
		toggle.addActionListener(new SerializedActionListener() {
			
						
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event) {
				// Flips between In and Out and updates the indicator text and color: index 0 for
				// In, 1 for Out, matching initializePipetingModeIndicator. It then tells the
				// listener the new mode.
				switch (pipetingMode){
				case In: pipetingModeIndicator.setText("Currently pipetting: Out");
					pipetingModeIndicator.setBackground(color.getColorByIndex(1));
					pipetingMode = PipetingMode.Out;
					break;
				case Out: pipetingModeIndicator.setText("Currently pipetting: In");
					pipetingModeIndicator.setBackground(color.getColorByIndex(0));
					pipetingMode = PipetingMode.In;
					break;	
					default:
						break;
				}
				pipetingEventListener.setPipetingMode(pipetingMode);
			}			
		});
	}

	private void initializeLayout(){
		this.setLayout(new GridBagLayout());
		this.setPreferredSize(new Dimension(300, 450));
		this.setMinimumSize(new Dimension(300, 450));
		this.setMaximumSize(new Dimension(300, 450));
		this.setBounds(0, 30, 300, 450);
		this.setDoubleBuffered(true);
		this.setOpaque(true);
		this.setBackground(Color.WHITE);
	}
	
	private void initializeListOfEventsListBox() {
		eventList = new JList<String>(listOfEvents.getEventListboxValues());
		eventList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		eventList.setLayoutOrientation(JList.VERTICAL);
		eventList.setVisibleRowCount(-1);		
		eventList.getSelectionModel().addListSelectionListener(eventSelectionListener);
		listScroller = new JScrollPane(eventList);
		listScroller.setPreferredSize(new Dimension(250, 240));
		listScroller.setMinimumSize(new Dimension(250, 240));
		listScroller.setBounds(0, 210, 250, 240);		
	}

	private void initializePipetingModeIndicator() {
		// pipetingMode is still In from its field initializer when this runs, so the In text and
		// color are used at start.
		switch (pipetingMode){
		case In: pipetingModeIndicator = new JLabel("Currently pipetting: In"); 
				pipetingModeIndicator.setBackground(color.getColorByIndex(0));
				break;
		case Out: pipetingModeIndicator = new JLabel("Currently pipetting: Out");
				pipetingModeIndicator.setBackground(color.getColorByIndex(1));
				break;
		default:
			break;
		}
		pipetingModeIndicator.setOpaque(true);
		pipetingModeIndicator.setDoubleBuffered(true);
		pipetingModeIndicator.setHorizontalAlignment(JLabel.CENTER);	
		pipetingModeIndicator.setPreferredSize(new Dimension(150, 20));
		pipetingModeIndicator.setBounds(30, 30, 150, 20);
	}

	private void addAll(){		
		// Two columns: the left one holds the mode indicator, toggle, calculate and quit editing,
		// and the right one holds the validity label, save, delete and wipe. Both top cells get a
		// 30-pixel top inset. The list spans both columns in row 4 and takes the extra height
		// through weighty.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;		
				
		c.gridy = 0;
		c.insets = new Insets(30, 0, 0, 0);
		add(pipetingModeIndicator, c);
		c.insets = new Insets(0, 0, 0, 0);
		
		c.gridy = 1;					
		add(toggle, c);
		
		c.gridy = 2;
		add(calculateVolumes, c);
		
		c.gridy = 3;
		add(exitEditMode, c);		
	
		c.gridx = 1;			
		
		c.gridy = 0;
		c.insets = new Insets(30, 0, 0, 0);
		add(pipetingIsValid, c);
		c.insets = new Insets(0, 0, 0, 0);
		
		c.gridy = 1;					
		add(saveEvent, c);
		
		c.gridy = 2;
		add(deleteEvent, c);
		
		c.gridy = 3;
		add(resetPipeting, c);
		
		c.gridx = 0;			
		c.gridy = 4;
		c.weighty = 1.0;
		c.weightx = 1.0;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.NONE;
		add(listScroller, c);
		repaint();
		revalidate();
	}
	
	private void initalizeResetPipetingButton() {
		resetPipeting = new JButton("Wipe");
		resetPipeting.setPreferredSize(new Dimension(150, 20));
		resetPipeting.setBounds(150, 166, 150, 20);
		resetPipeting.setDoubleBuffered(true);
		resetPipeting.setOpaque(true);
		resetPipeting.addActionListener(new SerializedActionListener() {		
						
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event) {
				// Only asks the listener to clear the current in and out pipetting; this handler
				// does not touch listOfEvents.
				pipetingEventListener.wipeInAndOutPipeting();				
			}
		});
	}
	
	/**
	 * @return calculate volume button
	 */
	public JButton getCalculateVolumesButton(){
		return calculateVolumes;
	}
	
	/**
	 * Method to register {@code slider} to {@link #pipetingEventListener} for passing updates
	 * @param slider slider to be registered
	 */
	public void registerSlider(PipetingSlider slider){
		// Stored and forwarded so the listener can reach the slider; PipetingSlider's constructor
		// calls this.
		this.slider = slider;
		pipetingEventListener.registerSlider(slider);
	}
	
	/**
	 * Method to update undefined pipeting events with calculated volume values
	 *  and volume units
	 * @param volumes array of calculated volume values in same order as they were put in 
	 *  unknown variable equation system
	 * @param currentUnit units to be applied 
	 */
	public void setCalculatedVolumes(double[] volumes, String currentUnit){
		// Each event's volume string is compared with every unknown-volume name, and a match at
		// index i takes volumes[i]. For example, with unknown names {"a","b"} and volumes {5.0,
		// 2.5}, an event whose volume string is "b" gets 2.5 in currentUnit and is marked as
		// calculated. Events with no match keep their volume.
		for (PipettingEvent event:listOfEvents){
			for (int index = 0; index < LinearEquations.getUnknownVolumes().length; index++){
				if (event.getVolumeString().equals(LinearEquations.getUnknownVolumes()[index])){
					event.setVolume(volumes[index], currentUnit);
					event.setVolumeHasBeenCalculated(true);
				}
			}
		}
		// Rebuilt with false so the volumes just written are not cleared again.
		updateListboxToEvents(false);
	}
	
	/**
	 * Passes new input wells and output wells to {@link #pipetingEventListener}
	 * @param inWells List of wells to be considered as input wells 
	 * @param outWells List of wells to be considered as output wells
	 */
	public void setNewInAndOutWells(WellArrayList inWells, WellArrayList outWells){
		// Called by PipetingSlider.slide with the moved well groups.
		pipetingEventListener.setNewInAndOutWells(inWells, outWells);
	}
}
