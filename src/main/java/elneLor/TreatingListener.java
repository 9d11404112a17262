package elneLor;

import nordaLor.ExperimentConditions;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import programParameters.TreatingListenerMode;

import well.Well;
import well.WellArrayList;

/**
 * Mouse listener that writes the active treatment and concentration into wells and colors every
 * label for the active treatment only. The mode decides where the concentration comes from: the
 * treatment's concentration list by index, or the free double activeConcentration.
 */
public class TreatingListener extends LabelListener implements MouseListener, Serializable {
	
	private static final long serialVersionUID = 5541201536832581813L;

	private ExperimentConditions experimentConditions;
	
	/**
	 * These three stay at 0 and 0.0 until the notify or set methods are called, so treatment 0,
	 * concentration 0 is used by default.
	 */
	private int indexOfActiveConcentration;
	private int indexOfActiveTreatment;
	private double activeConcentration;
	
	private TreatingListenerMode mode = TreatingListenerMode.concentrationIndex;

	
	//Contructor 
	public TreatingListener(WellArrayList wellsOnPlate, ExperimentConditions experimentConditions) {
		this.wellsOnPlate = wellsOnPlate;
		this.experimentConditions = experimentConditions;
		// The three-argument constructor sets the mode only after this first pass, so this pass
		// always colors in concentrationIndex mode for treatment 0, and it colors again in its mode.
		updateWellVisualsToTreatments();
		System.out.println("creating");
	}
	
	public TreatingListener(WellArrayList wellsOnPlate, ExperimentConditions experimentConditions, TreatingListenerMode treatingListenerMode) {
		this(wellsOnPlate, experimentConditions);
		
	 
		mode = treatingListenerMode;
		updateWellVisualsToTreatments();
	}

	//If the left mouse button of the labelListener is clicked this happens:
	//It takes the clicked well and changes his concentration and treatmentType
	//parameters to the activeConcentration and the indexOfActiveTreatment. Then
	//it makes his label the right color and update his text field.
	@Override
	protected void mouseLeftClickedAction(MouseEvent clickEvent) {
		Well clickedWell = getWellByLabel(clickEvent);
	
		String[] concentrationsOfTreatment;
		String concentration = "";
		
		switch (mode) {
		case concentrationIndex:
			concentrationsOfTreatment = experimentConditions.getConcentrationsOfTreatmentByIndex(indexOfActiveTreatment);
			// indexOfActiveConcentration must lie within this treatment's list, otherwise an
			// ArrayIndexOutOfBoundsException leaves this handler uncaught.
			concentration = concentrationsOfTreatment[indexOfActiveConcentration];
			break;
		case concentrationValue:
			// Gives the same text as String.valueOf in updateWellTreatments, for example 2.5
			// becomes "2.5" and 10 becomes "10.0".
			concentration = Double.toString(activeConcentration);
			break;
		}
		
		String unitOfTreatment = experimentConditions.getUnitOfTreatmentByIndex(indexOfActiveTreatment);
		// A single click uses the overload without a concentration index and does not mark the
		// well as stock, unlike a drag release.
		clickedWell.treatWith(indexOfActiveTreatment, concentration, unitOfTreatment);

		updateWellVisualsToTreatments();
		
		}
		
	//If mouse right button of this particular labelListener is pressed, it takes the clicked well and clears His
	// treatment going with it his concentration and treatment type.
	@Override
	protected void mouseRightClickedAction(MouseEvent clickEvent) {
		Well clickedWell = getWellByLabel(clickEvent);
		// Only the active treatment is cleared; other treatments on the well stay.
		clickedWell.clearWellFromTreatment(indexOfActiveTreatment);
		updateWellVisualsToTreatments();

	}
	
	//If mouse left button of labelListener is being pressed, the well underneath gets chosen
	@Override
	protected void mouseLeftPressedAction(MouseEvent pressEvent) {
		Well clickedWell = getWellByLabel(pressEvent);
		clickedWell.setLeftPressedOn();
		updateWellVisualsToTreatmentSelection();
	}
	
	//If mouse right button of labelListener is being pressed, every well starting from the
	//well where it was previously pressed until the current one aka the marquee, will be 
	//selected for clearing a treatment
	@Override
	protected void mouseRightPressedAction(MouseEvent pressEvent) {
		Well clickedWell = getWellByLabel(pressEvent);
		clickedWell.setRightPressedOn();
		updateWellVisualsToClearing();
		
	}
	
	//If mouse left button of labelListener is being hold and the mouse moves over another
	//well this and the last well get selected. The method updateWellVisualsToTreatment 
	//selection takes care of the changes in color of each well
	@Override
	protected void mouseLeftEnteredAction(MouseEvent enterEvent) {	
		Well wellEntered = getWellByLabel(enterEvent);
		wellsOnPlate.selectFromCornerToCorner(wellEntered, "LEFT");
		updateWellVisualsToTreatmentSelection();
	}

	//If mouse right button of labelListener is being hold and the mouse moves over another
	//well this well gets seleceted as new starting point and all the wells in between aka
	//the marquee will get selected for clearing a treatment. the method updateWellVisuals
	//ToClearing takes care of the changes in  color of each well
	@Override
	protected void mouseRightEnteredAction(MouseEvent enterEvent) {
		Well wellEntered = getWellByLabel(enterEvent);
		wellsOnPlate.selectFromCornerToCorner(wellEntered, "RIGHT");
		updateWellVisualsToClearing();
		
	}
	
	//If left button of listener is released this happens:
	//First of all it updates the treatment of the selected wells, subsequently it updates all
	//the labelColors of all the wells on the plate including the formerly selected ones, after 
	//that all of the former selected wells get their mousePressed variables false to 
	//restore their former "unselected" shape.
	@Override
	protected void mouseLeftReleasedAction(MouseEvent releaseEvent) {
		// Treatments are written from the current selection before the pressed state is reset, and
		// colors are refreshed in between so they show the new values.
		updateWellTreatments();
		updateWellVisualsToTreatments();
		resetAllWellsToNoPressedSituation();
	}
	
	//If the right button of labelListener is released this happens:
	//First of all it clears the selected wells treatments, in other words
	//it sets the concentrations, treatment type back to the default values
	//seperately for the selected wells, afterwards it updates all
	//the labelColors of all the wells on the plate including the formerly selected ones, after 
	//that all of the former selected wells get their mousePressed variables false to 
	//restore their former "unselected" shape.
	@Override
	protected void mouseRightReleasedAction(MouseEvent releaseEvent) {
		// Clears only the active treatment on the selected wells.
		wellsOnPlate.clearTreatmentFromSelectedWells(indexOfActiveTreatment);
		updateWellVisualsToTreatments();
		resetAllWellsToNoPressedSituation();
	}
	
	
	//On one hand, if the given wells are selected to get cleared from their existing 
	//treatment this type of color will be shown. On the other hand, if the wells are 
	//not selected to be cleared from their treatment they will show the colors they had
	//previously
	private void updateWellVisualsToClearing() {
		String treatmentConcentration;
		int colorIndex;

		
		for (Well well : wellsOnPlate) 
			if (well.isSelected()) {
				// Selected wells show the plain background to mark them for clearing.
				well.resetLabelColor();			
			}	else {
				treatmentConcentration = well.getTreatmentConcentration(indexOfActiveTreatment);
				
				// The lookup follows the mode, as in the other visual updates.
				colorIndex = mode == TreatingListenerMode.concentrationValue ? wellsOnPlate.findConcentrationIndex(well, indexOfActiveTreatment)
						: experimentConditions.findConcentrationIndex(indexOfActiveTreatment, treatmentConcentration);
				// Only updateLabel is guarded; an exception from the lookup above propagates.
				try {
					well.updateLabel(colorIndex);
				} catch (Exception e) {
					well.resetLabelColor();
				}
				
			}
		
	}
	
	
	//This method updates the color of every well one by one. So first of all it resets all of the
	//wells to their original color when they got created, in other words it sets back their labels
	//colors to the standard background color, next it checks if their is selected and depending
	//on it resets it to back to their previous colors or selects it and shows it. While 
	//iterating it gets the label color for the specific well at the particular index and 
	//then updates it. If, for whatever reason the update of the color index does not work
	//properly, it resets it to the default backgroundcolor instead
	private void updateWellVisualsToTreatmentSelection() {
		int colorIndex;
		String treatmentConcentration;
		
		// Labels are reset first so wells that left the marquee lose their selection look.
		wellsOnPlate.resetAllWellLabels();
		
		for (Well well : wellsOnPlate) {
			// -1 is passed on if no mode case assigns an index.
			colorIndex = -1;
			
			if (well.isSelected()) {
				switch (mode)
				{
				case concentrationIndex:
					
					// Selected wells preview the concentration that would be applied on release,
					// not their current one.
					treatmentConcentration = experimentConditions.getConcentrationsOfTreatmentByIndex(indexOfActiveTreatment)[indexOfActiveConcentration];
					
					colorIndex = experimentConditions.findConcentrationIndex(indexOfActiveTreatment, treatmentConcentration);
					break;
				case concentrationValue:
					// The value overload looks up activeConcentration; unselected wells below use
					// the well's own value.
					colorIndex = wellsOnPlate.findConcentrationIndex(indexOfActiveTreatment, activeConcentration);
					break;
				}
				
				try {
					well.updateLabel(colorIndex);
				} catch (Exception e) {
					well.resetLabelColor();
				}
			}
						
			else {
				switch (mode)
				{
				case concentrationIndex:
					treatmentConcentration  = well.getTreatmentConcentration(indexOfActiveTreatment);
					
					colorIndex = experimentConditions.findConcentrationIndex(indexOfActiveTreatment, treatmentConcentration);
					break;
				case concentrationValue:
					
						
					colorIndex = wellsOnPlate.findConcentrationIndex(well, indexOfActiveTreatment);
					break;
				}
				
				try {
					well.updateLabel(colorIndex);
				} catch (Exception e) {
					well.resetLabelColor();
				}
				
			}
			
		}
		
	}
	    
		
	//This method updates the color of every well, aka tells every well on the plate to use
	//its current index to get the color it should use to show its concentration by going to
	//the concentrationsVisualsToLabelColorMap and send it over to the label
	//providing his index. If for whatever reason the update of the color index does not work
	//properly, it resets it to the default backgroundcolor instead
	public void updateWellVisualsToTreatments() {
		for (Well well : wellsOnPlate) {
				String treatmentConcentration = well.getTreatmentConcentration(indexOfActiveTreatment);
				int colorIndex = 0;
				
				// Text is refreshed outside the try, so it updates even when coloring fails.
				well.setText();
				
				switch (mode)
				{
				case concentrationIndex:
					colorIndex = experimentConditions.findConcentrationIndex(indexOfActiveTreatment, treatmentConcentration);	
					break;				
				case concentrationValue: 
					
					colorIndex = wellsOnPlate.findConcentrationIndex(well, indexOfActiveTreatment);
					break;		
				}
				
				try {
					well.updateLabel(colorIndex);
				} catch (Exception e) {
					well.resetLabelColor();
				}
				
		}
		
	}
	
	
	//If mouse has been dragged over any well while being yet pressed, the wells that
	//have been selected will get their treatment, which are concentration and 
	//treatmentType set to the new ones. Of course, if their is no concentration
	//and treatment type showing it means only right click has been pressed so
	//nothing will happen here.
	private void updateWellTreatments() {
		String[] concentrations;
		String unit;
		
		for (Well well : wellsOnPlate) {
			if (well.isSelected()) {
				String concentration = "";
				
				unit = experimentConditions.getUnitOfTreatmentByIndex(indexOfActiveTreatment);
				
				switch (mode)
				{
				case concentrationIndex:
					
					concentrations = experimentConditions.getConcentrationsOfTreatmentByIndex(indexOfActiveTreatment);						
					concentration = concentrations[indexOfActiveConcentration];
					break;
				case concentrationValue:	
					concentration = String.valueOf(activeConcentration);
					// Only value mode marks a well as stock; this class never sets it back to
					// false.
					well.setStock(true);
					break;
				}
				// The concentration index is passed in both modes, even though value mode did not
				// use it to pick the concentration.
				well.treatWith(indexOfActiveTreatment, indexOfActiveConcentration, concentration, unit);
			}
					
		}
	}


	//Has to notify this listener that the "active treatment 
	//changed", aka there are some new concentrations to show
	public void notifyTreatmentChange(int indexOfActiveTreatment) {
		// Does not repaint; call updateWellVisualsToTreatments to show the new treatment.
		this.indexOfActiveTreatment = indexOfActiveTreatment;
	}
	
	//Has to notify this listener that the "active concentration
	//changed", which will be used for the treatmentLabels shown on 
	//the wells in order to tell the user the active concentration
	public void notifyConcentrationChange(int indexOfActiveTreatment) {
		// The argument is stored as the active concentration index despite its name. No repaint
		// happens here.
		this.indexOfActiveConcentration = indexOfActiveTreatment;
	}
	
	/**
	 * Does not repaint. A null mode throws a NullPointerException at the switch.
	 */
	public void setMode(TreatingListenerMode mode)
	{
		switch (mode) {
		case concentrationIndex:
			this.mode = TreatingListenerMode.concentrationIndex;
			break;
		case concentrationValue:
			this.mode = TreatingListenerMode.concentrationValue;
			break;
		}
		System.out.println("mode changed to " + mode);
		
	}
	
	public TreatingListenerMode getMode()
	{
		return mode;
	}
	
	public void setActiveConcentration(double concentration)
	{
		this.activeConcentration = concentration;
		// Unlike the notify methods, this repaints at once so value-mode colors follow the new
		// value.
		updateWellVisualsToTreatments();
	}
	
	public double getActiveConcentration()
	{
		return activeConcentration;
	}
}
