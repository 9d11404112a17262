/*
 * Builds a small Swing panel with four direction buttons and an auto-save checkbox that move the
 * current input wells and output wells one step across their plate. Each button calls slide. Slide
 * reads the current in and out wells from all plates, shifts each group to its adjacent wells and
 * passes the result to the PipettingEventListPanel. It then re-enables only the directions that
 * are still possible. The constructor registers this slider with that panel, and saving after a
 * slide happens only while the checkbox is on and auto save has not been disabled.
 */
package evvaRia;

import exceptions.NoAdjacentWellException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import quaviTix.PipettingEvent;

import plate.MicroPlate;

import programParameters.Direction;

import lorraLix.SerializedActionListener;

import well.Well;
import well.WellArrayList;

import elneLor.PipetingEventListener;

/**
 * This class is used in the simulation mode, provides the arrows and checkbox for wells
 *  to be pipeted, also automatic saving on automatic well sliding.
 *
 */
public class PipetingSlider implements Serializable{
	private static final long serialVersionUID = -4524864334461556849L;
	/**
	 * Plates searched for in and out wells; the constructor stores the caller's list reference.
	 */
	private ArrayList<MicroPlate> listOfContainers;
	private JPanel buttonPanel;
	private PipettingEventListPanel eventPanel;
	/**
	 * Mirrors the checkbox; autoSaveDisabled blocks saving without losing this chosen value.
	 */
	private boolean autoSave = false;
	private boolean autoSaveDisabled = false;
	private JButton left, right, up, down;
	private JCheckBox checkBox;
	
	/**
	 * Creates the slider panel and registers it to {@code eventPanel}
	 * @param listOfContainers plates whose wells can be slid
	 * @param eventPanel pipeting control panel receiving the slid wells
	 */
	public PipetingSlider(ArrayList<MicroPlate> listOfContainers, PipettingEventListPanel eventPanel){
		this.listOfContainers = listOfContainers;
		this.eventPanel = eventPanel;
		initializeVisuals();
		// Registered last so the buttons and checkbox already exist when the panel and its
		// listener receive this slider.
		eventPanel.registerSlider(this);
	}

	private void initializeVisuals() {
		createMainPanel();
		createSlidingPanel();
		createAutoSaveCheckBox();		
	}
	
	private void createMainPanel(){
		
		buttonPanel = new JPanel();
		buttonPanel.setPreferredSize(new Dimension(100,100));
		buttonPanel.setMinimumSize(new Dimension(100,100));
		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.setOpaque(true);
		buttonPanel.setBackground(Color.WHITE);
	}
	
	private void createAutoSaveCheckBox(){
		checkBox = new JCheckBox("auto save");
		checkBox.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent event) {
				// Follows every state change of the box, including those made by setSelected in
				// disableAutoSave and enableAutoSave.
				autoSave = checkBox.isSelected();
			}
			
		});
		checkBox.setOpaque(true);
		checkBox.setBackground(Color.WHITE);
		buttonPanel.add(checkBox, BorderLayout.PAGE_END);		
	}
	
	private void createSlidingPanel(){
		
		left = new JButton("Left");
		right = new JButton("Right");
		up = new JButton("Up");
		down = new JButton("Down");
		
		left.setToolTipText("Slide in and out wells left");
		right.setToolTipText("Slide in and out wells right");
		up.setToolTipText("Slide in and out wells up");
		down.setToolTipText("Slide in and out wells down");
		
		left.setSize(30,20); right.setSize(30,20); up.setSize(30,20); down.setSize(30,20);
		
		// All directions start disabled; updateButtonStatus enables the ones whose move is
		// possible for the current in or out wells.
		left.setEnabled(false);
		right.setEnabled(false);
		up.setEnabled(false);
		down.setEnabled(false);	
		
		left.addActionListener( new SerializedActionListener(){
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event) {
				slide(Direction.Left);				
			}
			
		});
		
		right.addActionListener( new SerializedActionListener(){
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event) {
				slide(Direction.Right);
			}
		});
	
		up.addActionListener( new SerializedActionListener(){
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event) {
				slide(Direction.Top);
			}
		});
		
		down.addActionListener( new SerializedActionListener(){
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event) {
				slide(Direction.Bottom);				
			}
		});
		
		// Each arrow sits on the BorderLayout edge that matches its direction, and the whole block
		// goes at the top of buttonPanel above the checkbox.
		JPanel slidingPanel = new JPanel();
		slidingPanel.setPreferredSize(new Dimension(100,80));
		slidingPanel.setMinimumSize(new Dimension(100,80));
		slidingPanel.setLayout(new BorderLayout());
		
		slidingPanel.add(left, BorderLayout.LINE_START);
		slidingPanel.add(right, BorderLayout.LINE_END);
		slidingPanel.add(up, BorderLayout.PAGE_START);
		slidingPanel.add(down, BorderLayout.PAGE_END);		
		
		buttonPanel.add(slidingPanel, BorderLayout.PAGE_START);	
	}
	
	/**
	 * Method to find from all plates in {@link #listOfContainers} one that contains
	 *  the {@code example} well 
	 * @param example well to seek container plate for
	 * @return container plate of example well 
	 */
	public WellArrayList findPlateList(Well example){
		// Returns the wells of the first plate that contains example, or null when none does.
		// Callers pass the first well of a group, and that plate's wells are then used for the
		// whole group.
		for (MicroPlate plate: listOfContainers){
			if (plate.getWellsOnPlate().contains(example)) return plate.getWellsOnPlate();
		}
		return null;
	}

	
	/**
	 * Updates buttons to disable and enable directions of wells depending on they's current state.
	 *  If state allows sliding, than it's enabled, if not, then disabled.
	 */
	public void updateButtonStatus(){
		Map<JButton, Direction> buttonDirectionMap = new HashMap<JButton, Direction>();
		buttonDirectionMap.put(left, Direction.Left);
		buttonDirectionMap.put(right, Direction.Right);
		buttonDirectionMap.put(up, Direction.Top);
		buttonDirectionMap.put(down, Direction.Bottom);
		// The in and out wells are read afresh from the plates on each call, so the buttons follow
		// the latest well selection.
		ArrayList<WellArrayList> listOfWellsOnPlate = PipetingEventListener.createWellArrayListArray(listOfContainers);
		WellArrayList inWells = PipettingEvent.findInWells(listOfWellsOnPlate);
		WellArrayList outWells = PipettingEvent.findOutWells(listOfWellsOnPlate);
		
		WellArrayList inPlateList;
		// An empty group gets an empty plate list, and checkAdjacencyPossibility then reports
		// false for it.
		if (inWells.size() != 0 ) inPlateList = findPlateList(inWells.get(0));
		else inPlateList = new WellArrayList();	
		
		WellArrayList outPlateList;
		if (outWells.size() != 0) outPlateList = findPlateList(outWells.get(0));
		else outPlateList = new WellArrayList();
		
		// A direction is enabled when either group can move. For example, if the in wells sit on
		// the plate's left edge but the out wells do not, Left stays enabled, and slide then moves
		// only the out wells.
		for (Map.Entry<JButton, Direction> entry: buttonDirectionMap.entrySet()){
			if (canMoveInDirection(inWells, outWells, inPlateList, outPlateList, entry.getValue())){
				entry.getKey().setEnabled(true);
			} 
			else entry.getKey().setEnabled(false);
		}	
	}
	
	private boolean canMoveInDirection(List<Well> inWells, List<Well> outWells, WellArrayList inPlateList, 
			WellArrayList outPlateList, Direction direction){
		boolean inWellSuccess = checkAdjacencyPossibility(inWells, inPlateList, direction);
		boolean outWellSuccess = checkAdjacencyPossibility(outWells, outPlateList, direction);
		if (inWellSuccess || outWellSuccess) return true;
		
		return false;
	}
	
	/**
	 * True only when the list is non-empty and every well has a neighbour in direction; the first
	 * missing neighbour ends the check with false.
	 */
	private boolean checkAdjacencyPossibility(List<Well> toBeChecked, WellArrayList plateList, Direction direction){
		if (toBeChecked.size() == 0){	
			return false;
		}
		for(Well well: toBeChecked){
			try {
				plateList.findAdjacentWell(well, direction);
			} catch (NoAdjacentWellException e) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * All or nothing: if any well lacks a neighbour, the original list is returned unchanged, so a
	 * group never partly shifts. For two wells where one is on the edge in that direction, both
	 * stay where they are.
	 */
	private WellArrayList getWellsAfterSlide(WellArrayList startingWells, WellArrayList wellsOnPlate, Direction direction){
		WellArrayList wellsAfterSlide = new WellArrayList();
		for (Well well:startingWells){
			try {
				wellsAfterSlide.add(wellsOnPlate.findAdjacentWell(well, direction));
			} catch (NoAdjacentWellException e) {
				return startingWells;
			}
		}
		return wellsAfterSlide;
	}
	
	
	private void slide(Direction direction){		
		ArrayList<WellArrayList> listOfWellsOnPlate = PipetingEventListener.createWellArrayListArray(listOfContainers);
		WellArrayList inWells = PipettingEvent.findInWells(listOfWellsOnPlate);
		WellArrayList outWells = PipettingEvent.findOutWells(listOfWellsOnPlate);
		
		WellArrayList inPlateList; 
		if (inWells.size() != 0 ) inPlateList = findPlateList(inWells.get(0));
		else inPlateList = new WellArrayList();
		
		WellArrayList outPlateList;
		if (outWells.size() != 0) outPlateList = findPlateList(outWells.get(0));
		else outPlateList = new WellArrayList();
		
		// New positions go to the panel before updateButtonStatus so that the buttons reflect the
		// moved wells. Saving comes last so the saved event uses the slid wells, and saveEvent
		// itself saves only a valid event.
		eventPanel.setNewInAndOutWells(getWellsAfterSlide(inWells, inPlateList, direction), 
				getWellsAfterSlide(outWells, outPlateList, direction));
		updateButtonStatus();
		if (autoSave && !autoSaveDisabled) {			
			eventPanel.saveEvent();
		}
	}	
	/**
	 * Method used for disabling auto save option usage, keeping the
	 *  previously chosen auto save state
	 */
	public void disableAutoSave(){
		// Unchecking the box fires the change listener, which clears autoSave. The value saved in
		// temp is restored right after, so enableAutoSave can show the old choice again.
		checkBox.setEnabled(false);
		boolean temp = autoSave;
		checkBox.setSelected(false);
		autoSave =  temp;
		autoSaveDisabled = true;
	}
	
	/** 
	 * Enables auto save usage
	 */
	public void enableAutoSave(){
		// Puts the box back to the remembered choice; the change listener then sets autoSave to
		// the same value it already holds.
		checkBox.setSelected(autoSave);
		checkBox.setEnabled(true);
		autoSaveDisabled = false;
	}
		
	/**
	 * @return slider panel
	 */
	public JPanel getPanel(){
		return buttonPanel;
	}	
}
