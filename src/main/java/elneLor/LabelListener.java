/*
 * Base mouse listener for well labels that turns raw AWT events into left- and right-button hooks,
 * each empty here for subclasses to override. A press records the held button in static flags.
 * Entering a label while a flag is set reports a drag step, and a release clears both flags before
 * calling its hook. It also maps an event's label back to its well in wellsOnPlate.
 */
package elneLor;

import guiComponents.WellLabel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import well.Well;
import well.WellArrayList;

public class LabelListener implements MouseListener, Serializable {
	
	private static final long serialVersionUID = -1295539582953181312L;
	/**
	 * Static so a press seen by one listener instance is known when the pointer enters a label
	 * served by another instance.
	 */
	protected static boolean leftMouseButtonDown;
	protected static boolean rightMouseButtonDown;
	protected WellArrayList wellsOnPlate;
	protected int indexOfActiveGroup;
	
// Action methods that match on mouse actions;	
	
	public void mouseClicked(MouseEvent event) {
		// The middle button is ignored.
		if (event.getButton() == MouseEvent.BUTTON1) {
			mouseLeftClickedAction(event);
		} else if (event.getButton() == MouseEvent.BUTTON3) {
			mouseRightClickedAction(event);
		}
	}
	protected void mouseRightClickedAction(MouseEvent event) {};
	protected void mouseLeftClickedAction(MouseEvent event) {};

	public void mouseEntered(MouseEvent event) {
		// If both flags are somehow set, the left-button drag takes precedence.
		if (leftMouseButtonDown) {
			mouseLeftEnteredAction(event);
		} else if (rightMouseButtonDown) {
			mouseRightEnteredAction(event);
		}
	}
	protected void mouseRightEnteredAction(MouseEvent event) {};
	protected void mouseLeftEnteredAction(MouseEvent event) {};

	public void mouseExited(MouseEvent event) {
		/* Not Applicable to our needs */
	}

	public void mousePressed(MouseEvent event) {
		if (event.getButton() == MouseEvent.BUTTON1) {
			leftMouseButtonDown = true;
			mouseLeftPressedAction(event);
		} else if (event.getButton() == MouseEvent.BUTTON3) {
			rightMouseButtonDown = true;
			mouseRightPressedAction(event);
		}
	}
	protected void mouseRightPressedAction(MouseEvent event) {};
	protected void mouseLeftPressedAction(MouseEvent event) {};
	
	public void mouseReleased(MouseEvent event) {
		// Both flags are cleared on every release, including a middle-button one, before the hooks
		// run.
		leftMouseButtonDown = false;
		rightMouseButtonDown = false;
		
		if (event.getButton() == MouseEvent.BUTTON1) {
			mouseLeftReleasedAction(event);
		} else if (event.getButton() == MouseEvent.BUTTON3) {
			mouseRightReleasedAction(event);
		}

	}
	protected void mouseRightReleasedAction(MouseEvent event) {};
	protected void mouseLeftReleasedAction(MouseEvent event) {};
	
	// Generic Methods used by all listeners.
	protected Well getWellByLabel(MouseEvent event){
		// The cast assumes the listener is attached only to WellLabel components; any other
		// component throws ClassCastException.
		WellLabel clickedLabel = (WellLabel) event.getComponent();

		Well clickedWell = wellsOnPlate.getWellByLabel(clickedLabel);

		if (clickedWell != null) {
			return clickedWell;
		} else {
			// When the label belongs to no well, the exception message carries the label text and
			// the number of wells on the plate.
			throw new RuntimeException(clickedLabel.getText() + " " + wellsOnPlate.size());
		}
	}
	
	protected void resetAllWellsToNoPressedSituation(){
		wellsOnPlate.resetAllWellsToNoPressedSituation();
	}
	
	/**
	 * Subclasses override this and keep their own index.
	 */
	public void notifyGroupSelectionChange(int indexOfActiveGroup) {
		this.indexOfActiveGroup = indexOfActiveGroup;
	}
}
