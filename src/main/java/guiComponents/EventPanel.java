/*
 * Holds the ordered list of Event rows, shows them stacked in a vertical sub-panel, and forwards
 * activation and treatment copying to the DranoVik instance. eventNumber hands out 1-based
 * numbers, so an event's list index is its number minus one. A button group, rebuilt after each
 * addition, keeps only one row active. The first row is built while oneOfTheEventsIsChosen is
 * still false, so it activates itself; the constructor sets the flag only after the layout exists.
 */
package guiComponents;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import dranoVik.DranoVik;

import lorraLix.SerializedActionListener;

public class EventPanel extends JPanel{
	private static final long serialVersionUID = -3756031888505577467L;
	private Color backgroundColor = Color.WHITE;
	/**
	 * Number the next event will get; after each addition it equals the list size plus one.
	 */
	int eventNumber = 1;
	private ArrayList<Event> eventList = new ArrayList<Event>();
	private boolean oneOfTheEventsIsChosen = false;
	private ButtonGroup eventButtonGroup;
	private DranoVik dranoVik;
	/**
	 * Only stored and returned here; simultaneousEventsExist checks times regardless of it.
	 */
	private boolean allowSimultaneousEvent = false;
	private JPanel eventListPanel; // Panel in which the different events will be put
	
	public EventPanel(DranoVik dranoVik){
		this.dranoVik = dranoVik;
		initializeLayout();
		oneOfTheEventsIsChosen = true;
	}
	
	private void initializeLayout(){
		this.setLayout(new GridBagLayout());
		this.setDoubleBuffered(true);
		this.setBounds(0, 50, 1250, 720);
		this.setPreferredSize(new Dimension(0,0));
		this.setBackground(backgroundColor);
		this.setVisible(true);	
		
		// The first event is created before the list panel exists; addEvents at the end puts it on
		// screen and must run after initializeEventListPanel.
		initializeNewEvent();
		
		initializeEventListPanel();
		initializeCreateNewEventButton();
		// An empty label in the bottom row takes all the vertical weight, absorbing spare height
		// so the button and event list stay at the top.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		c.weighty = 1;
		this.add(new JLabel(),c);
		addEvents();
	}
	
	private void initializeEventListPanel(){
		eventListPanel = new JPanel();
		eventListPanel.setLayout(new BoxLayout(eventListPanel, BoxLayout.Y_AXIS));
		eventListPanel.setPreferredSize(new Dimension(2000,100));
		eventListPanel.setMinimumSize(new Dimension(2000,100));
		eventListPanel.setDoubleBuffered(true);
		eventListPanel.setBackground(backgroundColor);
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.VERTICAL;
		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 2;
		c.weightx = 0.1;
		this.add(eventListPanel, c);
	}
	
	private void initializeNewEvent(){
		Event newEvent = new Event(eventNumber, this, dranoVik.getProbableEventCycles(), dranoVik.getProbableEventTimes());
		eventList.add(newEvent);
		increaseEventNumber();
		addEventToButtonGroup();
	}
	
	private void initializeNewEvent(double eventTime){
		Event newEvent = new Event(eventNumber, this, eventTime, dranoVik.getProbableEventCycles(), dranoVik.getProbableEventTimes());
		eventList.add(newEvent);
		increaseEventNumber();
		addEventToButtonGroup();
	}
	
	private void initializeCreateNewEventButton(){
		JButton createNewEvent = new JButton("Create new event");
		createNewEvent.setBounds(1000, 40, 150, 30);
		createNewEvent.setPreferredSize(new Dimension(150, 30));
		createNewEvent.setMaximumSize(new Dimension(150, 30));
		createNewEvent.setMinimumSize(new Dimension(150, 30));
		createNewEvent.setToolTipText("Click to initialize a new event");
		createNewEvent.setDoubleBuffered(true);
		createNewEvent.setOpaque(true);
		createNewEvent.addActionListener(new SerializedActionListener() {
			
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				initializeNewEvent();
				// Rebuilds the list panel so the new row appears; it is not activated because the
				// flag is already true.
				addEvents();
			}
		});
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 1;
		c.gridy = 0;
		this.add(createNewEvent, c);
	}
	
	private void addEvents(){
		// Clears and re-adds every row with a 10-pixel gap after each, so repeated calls never
		// duplicate rows.
		eventListPanel.removeAll();
		for(Event event : eventList){
			eventListPanel.add(event);
			Component rigid = Box.createRigidArea(new Dimension(0, 10));
			rigid.setMinimumSize(new Dimension(0,0));
			eventListPanel.add(rigid);
		}
		updateGraphics();
	}
	
	private void updateGraphics(){
		this.repaint();
		this.revalidate();
	}
	
	private void increaseEventNumber(){
		eventNumber = eventNumber+1;
	}
	
	public boolean isOneOfTheEventsChosen(){
		return oneOfTheEventsIsChosen;
	}
	
	private void addEventToButtonGroup(){
		// The group is built anew from every row's toggle, so the newest button joins it and only
		// one toggle stays selected.
		eventButtonGroup = new ButtonGroup();
		for(Event event : eventList)
			eventButtonGroup.add(event.chooseEventButton);
	}
	
	public void displaySelectedEvent(int eventNumber){
		dranoVik.changeEvent(eventNumber);
		// While the first event is being constructed it is not yet in the list, so this guard
		// skips it; its toggle is already selected by its own click.
		if(eventList.size()>(eventNumber-1)){
			eventList.get(eventNumber-1).chooseEventButton.setSelected(true);
		}
	}
	
	public int getNumberOfEvents(){
		return eventList.size();
	}
	
	public double[] getEventTimes(){
		double[] eventTimes = new double[eventList.size()];
		// Index i holds the time of event i+1.
		for(int event = 0; event<eventList.size(); event++)
			eventTimes[event] = eventList.get(event).getTimeOfEvent();
		return eventTimes;
	}
	
	public void setAllowSimultaneousEvents(boolean allowOrNot){
		allowSimultaneousEvent = allowOrNot;
	}
	
	public boolean getAllowSimultaneousEvents(){
		return allowSimultaneousEvent;
	}
	
	public boolean simultaneousEventsExist() {
		for(Event event1 : eventList){
			for(Event event2 : eventList){
				// Identity comparison keeps an event from matching itself, and times are compared
				// exactly. With times 0, 5, 5 this returns true; with fewer than two events it
				// returns false.
				if(!(event1.equals(event2))){
					if(event1.getTimeOfEvent()==event2.getTimeOfEvent()){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public void regenerateEvents(double[] eventTimes){
		// Numbers restart at 1, so the new events are numbered 1 to n in the order of eventTimes;
		// the old rows leave the screen when addEvents empties the list panel.
		eventNumber = 1;
		for(Event event : eventList)
			this.remove(event);
		eventList.clear();
		
		for(int eventIndex = 0; eventIndex<eventTimes.length; eventIndex++)
			initializeNewEvent(eventTimes[eventIndex]);
		addEvents();
	}
	
	public void copyConcentrationsFromOneEventToOther(int fromWhereToCopy, int whereToPaste){
		dranoVik.copyConcentrationsFromOneEventToOther(fromWhereToCopy, whereToPaste);
	}
}
