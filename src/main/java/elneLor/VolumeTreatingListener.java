package elneLor;

import guiComponents.WellLabel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import well.Well;
import well.WellArrayList;

/**
 * Same press, drag and release pattern as TreatingListener, but it writes a volume and unit into
 * wells and colors labels by volume index.
 */
public class VolumeTreatingListener extends LabelListener implements MouseListener, Serializable{
	
	private static final long serialVersionUID = -4896865420727449416L;
	/**
	 * Both fields are static, so every instance shares the same active volume and unit. They start
	 * at 0 and "ul".
	 */
	private static double activeVolume = 0; 
	private static String volumeUnit = "ul";
		
	
	public VolumeTreatingListener(WellArrayList wellsOnPlate) {
		this.wellsOnPlate = wellsOnPlate;
	}
	
	
	//If the left mouse button of the labelListener is clicked this happens:
	//It takes the clicked well and changes his currentVolume
	//parameter to the activeVolume and the volumeUnit. Then
	//it makes his label the right color and update his text field.
	@Override
	protected void mouseLeftClickedAction(MouseEvent clickEvent) {
		Well clickedWell = getWellByLabel(clickEvent);

		clickedWell.setCurrentVolume(activeVolume, volumeUnit);
		
		updateWellVisualsToTreatments();
	}
	
	//If the right mouse button of the labelListener is clicked this happens:
	//It takes the clicked well and clears its current volume. Beside it makes 
	//his label the right color and update his text field
	@Override
	protected void mouseRightClickedAction(MouseEvent clickEvent) {
		// Throws a ClassCastException if the clicked component is not a WellLabel.
		WellLabel clickedLabel = (WellLabel) clickEvent.getComponent();
		Well clickedWell = wellsOnPlate.getWellByLabel(clickedLabel);
		
		clickedWell.clearVolumeFromWell();

		updateWellVisualsToTreatments();


	}
	
	//If the left button of the labelListener is being pressed this happens:
	//The well, who is has been clicked gets marked as left pressed. Then 
	//the labels get updated to show the selection.
	@Override
	protected void mouseLeftPressedAction(MouseEvent pressEvent) {
		Well clickedWell = getWellByLabel(pressEvent);
		clickedWell.setLeftPressedOn();
		updateWellVisualsToTreatmentSelection();
	}
	
	// If mouse right button of labelListener is pressed down this happens:
	// The well, in which the right mouse button has been pressed gets marked
	// as right pressed. Afterwards the updateWellVisualsToClearing method is
	// called, which resets the selected wells to their initial color.
	@Override
	protected void mouseRightPressedAction(MouseEvent pressEvent) {
		Well clickedWell = getWellByLabel(pressEvent);
		clickedWell.setRightPressedOn();
		updateWellVisualsToClearing();
		
	}
	
	
	//If mouse left button of labelListener is being hold and the mouse moves over another
	//well, the method wellsOnPlate.selectFromCornerToCorner gets called which selects the
	//marquee between the pressed well and the well just entered. Afterwards it is being 
	//called the updateWellVisualsToTreatmentSelection method which shows the selected wells
	//in comparison to the unselected ones that show a different color
	@Override
	protected void mouseLeftEnteredAction(MouseEvent enterEvent) {	
		Well wellEntered = getWellByLabel(enterEvent);
		wellsOnPlate.selectFromCornerToCorner(wellEntered, "LEFT");
		updateWellVisualsToTreatmentSelection();
	}
	
	//If mouse right button of labelListener is being hold and the mouse moves over another
	//well, the method wellsOnPlate.selectFromCornerToCorner gets called which selects the
	//marquee between the pressed well and the well just entered. Afterwards it
	//is being  called the updateWellVisualsToClearing method so that the selected wells
	//will show a different color than the unselected ones.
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
		// The volume is written to the selected wells before the pressed state is reset; colors
		// are refreshed in between.
		updateWellTreatments();
		updateWellVisualsToTreatments();
		resetAllWellsToNoPressedSituation();
	}
	
	//If the right button of  labelListener is released this happens:
	//First of all it clears the currentVolume for every selected well,
	//subsequently it updates all
	//the labelColors of all the wells on the plate including the formerly selected ones, after 
	//that all of the former selected wells get their mousePressed variables false to 
	//restore their former "unselected" shape.
	@Override
	protected void mouseRightReleasedAction(MouseEvent releaseEvent) {
		wellsOnPlate.clearVolumeFromSelectedWells();
		updateWellVisualsToTreatments();
		resetAllWellsToNoPressedSituation();
	}
	
	
	//On one hand, if the given wells are selected to get cleared from their existing 
	//treatment this type of color will be shown. On the other hand, if the wells are 
	//not selected to be cleared from their treatment they will show the colors they had
	//previously
	private void updateWellVisualsToClearing() {
		int colorIndex;
		
		for (Well well : wellsOnPlate) 
			if (well.isSelected()) {
				well.resetLabelColor();
			}	else {
				// The returned volume is not used; the color comes from findVolumeIndex below.
				well.getCurrentVolume();
			
				colorIndex = wellsOnPlate.findVolumeIndex(well);
				try {
					well.updateLabel(colorIndex);
				} catch (Exception e) {
					well.resetLabelColor();
				}
				
			}
		
	}
	
	
	//This method updates the color of every well one by one. So first of all it resets all of the
	//wells to their original color when they got created, in other words it sets back their labels
	//colors to the standard background color. While iterating it gets the label color for the
	//specific well at the particular index and then updates it. If, for whatever reason the
	//update of the color index of an unselected well does not work properly, it resets it to
	//the default backgroundcolor instead
	private void updateWellVisualsToTreatmentSelection() {
		int colorIndex;
		
		// Labels are reset first so wells that left the marquee lose their selection look.
		wellsOnPlate.resetAllWellLabels();
		
		for (Well well : wellsOnPlate) {	
			if (well.isSelected()) {
				// Selected wells show their current volume color, because activeVolume is written
				// only on release.
				colorIndex = wellsOnPlate.findVolumeIndex(well);
				// Unlike the unselected branch, an exception here is not caught and leaves the
				// mouse handler.
				well.updateLabel(colorIndex);	
			}
						
			else {				
				colorIndex = wellsOnPlate.findVolumeIndex(well);
				try {
					well.updateLabel(colorIndex);
				} catch (Exception e) {
					well.resetLabelColor();
				}
				
			}
			
		}
		
	}
	    
		
	//This method updates the color of every well, it tells every well on the plate to use
	//its volume index to get the color it should use to show its currentVolume
	//and updates its volume text. If for whatever reason the update of the color index does not work
	//properly, it resets it to the default backgroundcolor instead
	public void updateWellVisualsToTreatments() {
		
		for (Well well : wellsOnPlate) {
				int colorIndex = wellsOnPlate.findVolumeIndex(well);
				try {
					well.updateLabel(colorIndex);
					// Runs after updateLabel inside the try, so a failed color update also skips
					// the text refresh.
					well.setVolumeText();
				} catch (Exception e) {
					well.resetLabelColor();
				}
				
		}
		
	}
	
	
	//If mouse has been dragged over any well while being yet pressed, the wells that
	//have been selected will get their currentVolume set to the activeVolume
	//and the volumeUnit.
	private void updateWellTreatments() {
		for (Well well : wellsOnPlate) {
			if (well.isSelected()) {
				// Every selected well gets the same shared volume and unit.
				well.setCurrentVolume(activeVolume, volumeUnit);
			}
					
		}
	}
	
	public void setActiveVolume(double volume) {
		// Does not repaint; the value takes effect at the next click or release.
		activeVolume = volume;
	}
	
	public void setVolumeUnit(String unit) {
		volumeUnit = unit;
		// The shared unit is used for later writes, and the plate is also given the new unit.
		wellsOnPlate.setVolumeUnit(unit);
	}
}
