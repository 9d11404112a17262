/*
 * Builds one horizontal row of the event editor: a label echoing the accepted time, a text field
 * for typing it, an optional drop-down of suggested cycle/time pairs, a button to copy treatments
 * from the previous event, and a toggle that activates the event. Every edit of the text field is
 * checked by entryIsCorrect. A valid entry replaces the stored time text, while an invalid one
 * keeps it and puts a warning in the label. The copy and activate actions go to the owning
 * EventPanel with this row's 1-based event number. The layout must be built before
 * configureEventChoosing, since that step clicks the toggle the layout creates.
 */
package guiComponents;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.metal.MetalToggleButtonUI;

import programParameters.TimeEntryMode;

import lorraLix.SerializedActionListener;

public class Event extends JPanel{

	private static final long serialVersionUID = 1L;
	private Color background = new Color(220,250,220);
	/**
	 * 1-based position of this event in the panel; event 1 cannot copy, and the previous event is
	 * always eventNumber-1.
	 */
	private int eventNumber;
	private int horizontalShiftFromRight = 50;
	private int verticalShiftFromTop = 0;
	private int width = 850;
	private int height = 30;
	private int verticalShiftFromPreviousEvent = 40;
	/**
	 * Last accepted time as text. It starts at "0" and is replaced only by an entry that passes
	 * entryIsCorrect or by Double.toString of a constructor argument, so getTimeOfEvent can parse
	 * it.
	 */
	private String timeOfEvent = "0";
	private JTextField timeOfEventField;
	private JSpinner timeOfEventSpinner;
	private JLabel eventTimeLabel;
	public JToggleButton chooseEventButton;
	public JButton copyConcentrations;
	private EventPanel eventPanel;	
	private JComboBox<String> probableEvents;
	/**
	 * Parallel arrays: entry i of each gives the cycle and time shown as option i of the
	 * drop-down; both must be non-null for the drop-down to exist.
	 */
	private int[] probableEventCycles;
	private double[] probableEventTimes;
	
	public Event(int eventNumber, EventPanel eventPanel, int[] probableEventCycles, double[] probableEventTimes){
		this.eventPanel = eventPanel;
		this.eventNumber = eventNumber;
		this.probableEventCycles = probableEventCycles;
		this.probableEventTimes = probableEventTimes;
		initializeLayout();
		configureEventChoosing();
	}
	
	public Event(int eventIndex, EventPanel eventPanel, double eventTime, int[] probableEventCycles, double[] probableEventTimes){
		// Builds the whole row first, then overwrites the default "0". Setting the field's text
		// fires the document listener, which re-validates it; the label is set last so it shows
		// the given time whatever the listener wrote in between.
		this(eventIndex, eventPanel, probableEventCycles, probableEventTimes);
		timeOfEvent = Double.toString(eventTime);
		timeOfEventField.setText(timeOfEvent);
		eventTimeLabel.setText("Time of the event :" + timeOfEvent);
	}
	
	private void initializeLayout(){
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setBackground(background);
		// The vertical offset grows by 40 pixels per event number, e.g. event 3 gets y = 3 * 40 +
		// 0 = 120.
		setBounds(horizontalShiftFromRight, eventNumber * verticalShiftFromPreviousEvent + verticalShiftFromTop, width, height);
		this.setPreferredSize(new Dimension(width*2, height));
		
		setDoubleBuffered(true);
		setOpaque(true);
		initializeEventTimeLabel();
		// Rigid areas space the controls; a minimum size of zero lets BoxLayout squeeze them when
		// the row is narrow.
		Component rigid = Box.createRigidArea(new Dimension(100, 0));
		rigid.setMinimumSize(new Dimension(0,0));
		add(rigid);
		
		initializeTimeOfEventField();
		
		rigid = Box.createRigidArea(new Dimension(400, 0));
		rigid.setMinimumSize(new Dimension(0,0));
		add(rigid);
		
		initializeProbableEventTimesField();
		
		rigid = Box.createRigidArea(new Dimension(400, 0));
		rigid.setMinimumSize(new Dimension(0,0));
		add(rigid);
		
		initializeCopyConcentrationsButton();
		
		rigid = Box.createRigidArea(new Dimension(400, 0));
		rigid.setMinimumSize(new Dimension(0,0));
		add(rigid);
		
		initializeChooseEventButton();
	}
	
	private void initializeProbableEventTimesField(){
		// Without both arrays no drop-down is added and the time can only be typed.
		if(probableEventCycles!=null && probableEventTimes!=null){
			
			String[] probableEventsString = new String[probableEventCycles.length];
			for(int i = 0; i<probableEventCycles.length;i++){
				// The cycles array sets the loop length, so the times array must be at least as
				// long. Example: cycle 4 with time 12.5 becomes "Cycle: 4, Time: 12.5".
				probableEventsString[i] = "Cycle: " + probableEventCycles[i] + ", Time: " + probableEventTimes[i];
			}
			
			probableEvents = new JComboBox<String>(probableEventsString);
			probableEvents.setPreferredSize(new Dimension(150, 20));
			probableEvents.setMaximumSize(new Dimension(150, 20));
			probableEvents.setMinimumSize(new Dimension(150, 20));
			// The preselection happens before the listener below is attached, so building the row
			// does not overwrite the time field.
			this.probableEvents.setSelectedIndex(0);
			this.probableEvents.setOpaque(true);
			this.probableEvents.setDoubleBuffered(true);
			this.probableEvents.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					int activeIndex = Event.this.probableEvents.getSelectedIndex();
					// Writing the chosen time into the field fires the document listener, so it
					// goes through the same validation as typed text.
					Event.this.timeOfEventField.setText(Double.toString(probableEventTimes[activeIndex]));
				}
			});
			this.add(probableEvents);
		}
	}
	
	private void initializeCopyConcentrationsButton(){
		copyConcentrations = new JButton("Copy treatments");
		copyConcentrations.setToolTipText("Click to copy all treatment concentrations from previous event");
		copyConcentrations.setBounds(530, 5, 250, 20);
		copyConcentrations.setPreferredSize(new Dimension(250, 20));
		copyConcentrations.setMaximumSize(new Dimension(250, 20));
		copyConcentrations.setMinimumSize(new Dimension(30, 20));
		
		// The first event has no predecessor, so copying is switched off for it.
		if(eventNumber==1){
			copyConcentrations.setEnabled(false);
			copyConcentrations.setToolTipText("This is the first event, can´t copy from previous event");
		}
		
		copyConcentrations.addActionListener(new SerializedActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				eventPanel.copyConcentrationsFromOneEventToOther(eventNumber-1, eventNumber); //copy from the previous event into this one
			}
		});
		this.add(copyConcentrations);
	}
	
	private void initializeEventTimeLabel(){
		eventTimeLabel = new JLabel("Time of the event :");
		eventTimeLabel.setBounds(0, 5, 400, 20);
		eventTimeLabel.setPreferredSize(new Dimension(400, 20));
		this.add(eventTimeLabel);
	}
	
	private void initializeTimeOfEventField(){
		timeOfEventField = new JTextField();
		timeOfEventField.setText(timeOfEvent);
		eventTimeLabel.setText("Time of the event :" + timeOfEvent);
		timeOfEventField.setToolTipText("Type in the time of the event with numbers");
		timeOfEventField.setBounds(405, 5, 100, 20);
		timeOfEventField.setPreferredSize(new Dimension(100, 20));
		timeOfEventField.setMaximumSize(new Dimension(100, 20));
		timeOfEventField.setMinimumSize(new Dimension(30, 20));
		// Pressing Enter and every document change both run the same validation, so the label
		// follows each keystroke.
		timeOfEventField.addActionListener(new SerializedActionListener() {
			
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event) {
				changeTimeOfEvent(TimeEntryMode.SecondTextfield);
			}
		});
		timeOfEventField.getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void changedUpdate(DocumentEvent event) {
				changeTimeOfEvent(TimeEntryMode.SecondTextfield);				
			}
			
			@Override
			public void insertUpdate(DocumentEvent event) {
				changeTimeOfEvent(TimeEntryMode.SecondTextfield);					
			}
			
			@Override
			public void removeUpdate(DocumentEvent event) {
				changeTimeOfEvent(TimeEntryMode.SecondTextfield);	
			}
		});
		this.add(timeOfEventField);
	}
	
	private void initializeChooseEventButton(){
		chooseEventButton = new JToggleButton("Activate event");
		chooseEventButton.setBounds(700, 5, 120, 20);
		chooseEventButton.setPreferredSize(new Dimension(120, 20));
		chooseEventButton.setMinimumSize(new Dimension(120, 20));
		chooseEventButton.setOpaque(true);
		chooseEventButton.setBackground(new Color(255,150,150));
		chooseEventButton.setToolTipText("Click to activate this event");
		// The custom UI paints a selected toggle green, while the unselected background set above
		// stays red.
		chooseEventButton.setUI(new MetalToggleButtonUI() {
			@Override
			protected Color getSelectColor() {
				return 	new Color(150,255,150);
			}
		});
		
		chooseEventButton.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Only selection reacts; the deselection that the button group causes on the
				// previously active event is ignored.
				if(e.getStateChange()==ItemEvent.SELECTED)
					eventPanel.displaySelectedEvent(eventNumber);
				
			}
		});	
		this.add(chooseEventButton);
	}
	
	/**
	 * Only text-field entries change the stored time; the Spinner case leaves everything as it is.
	 */
	private void changeTimeOfEvent(TimeEntryMode timeEntryMode){
		switch(timeEntryMode){
		case SecondTextfield:
			// While typing "1.5" after "1", the intermediate "1." fails, so the label warns and
			// the stored time stays "1" until the 5 arrives.
			if(entryIsCorrect(timeOfEventField.getText())){
				timeOfEvent = timeOfEventField.getText();
				eventTimeLabel.setText("Time of the event :" + timeOfEvent);
			}else
				eventTimeLabel.setText("False entry, using previous value of : " + timeOfEvent);
			break;
		case Spinner:
			break;
		}
	}
	
	/**
	 * Accepts only unsigned decimal text: each character before the last must be a digit or a dot,
	 * with at most one dot among them, and the last must be a digit. Examples: "12.5" and ".5"
	 * pass; "5.", "1.2.3", "-1", "1e3" and the empty string fail.
	 */
	public static boolean entryIsCorrect(String number) {	
		char[] elements = number.toCharArray();
		String legalCharsString = "0123456789.";
		char[] legalChars = legalCharsString.toCharArray();
		boolean illegalCharacter;
		boolean pointExisted = false;
		// The loop stops before the last character, which is checked on its own below.
		for(int character = 0; character<elements.length-1; character++){
			illegalCharacter = true;
			for(int numberChar = 0; numberChar < legalChars.length; numberChar++){
				if(elements[character]==legalChars[numberChar]){ //if the character is a legal character
					// A second dot ends the check with false.
					if((elements[character]==legalChars[legalChars.length-1])&&pointExisted)
						illegalCharacter = true; //check if there already exists a point, here it is
													//legalChars.length-1 because in the legalCharsString the dot is at the last position
					else if(elements[character]==legalChars[legalChars.length-1]){			//check if the checked character is a dot
						illegalCharacter = false;
						pointExisted  = true;
					}
					else
						illegalCharacter = false;
					break;
				}
			}
			if(illegalCharacter)
				return false;
		}
		illegalCharacter = true;
		for(int numberChar = 0; numberChar < legalChars.length-1; numberChar++){ //-1 because we don´t want a number to end with the dot
			// For an empty string this guard skips the comparison, so illegalCharacter stays true
			// and the method returns false.
			if(elements.length-1>=0){
				if(elements[elements.length-1]==legalChars[numberChar]){
					illegalCharacter = false;
					break;
				}
			}
		}
		if(illegalCharacter)
			return false;
		return true;
	}
	
	private void configureEventChoosing(){
		// While the panel reports no chosen event, the new row clicks its own toggle; doClick
		// fires the item listener, which activates this event in the panel.
		if(!eventPanel.isOneOfTheEventsChosen()){
			chooseEventButton.doClick();	
		}
		
	}
	
	/**
	 * Parses the last accepted text, so a half-typed or invalid field value is never returned.
	 */
	public double getTimeOfEvent(){
		return Double.parseDouble(timeOfEvent);
	}
	
}
