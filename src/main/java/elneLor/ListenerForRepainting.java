/*
 * Redraws a wells panel after every left- or right-button hook that LabelListener routes to it.
 * These are clicks, presses, drag entries and releases, so the panel's drawing and layout stay
 * current as the mouse acts on the labels.
 */
package elneLor;

import guiComponents.WellsPanel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import well.WellArrayList;

public class ListenerForRepainting extends LabelListener implements MouseListener, Serializable{
	private static final long serialVersionUID = -1511621694069876964L;
	WellsPanel wellsPanel;
	/**
	 * Shadows the inherited field of the same name. The constructor sets only this one.
	 */
	WellArrayList wellsOnPlate;
	
	public ListenerForRepainting(WellArrayList wellsOnPlate, WellsPanel groupingPanel){
		this.wellsOnPlate=wellsOnPlate;
		this.wellsPanel=groupingPanel;
	}
	
	@Override
	protected void mouseLeftClickedAction(MouseEvent clickEvent) {
		repaint();		
	}

	@Override
	protected void mouseRightClickedAction(MouseEvent clickEvent) {
		repaint();		
	}

	@Override
	protected void mouseLeftPressedAction(MouseEvent pressEvent) {
		repaint();		
	}

	@Override
	protected void mouseRightPressedAction(MouseEvent pressEvent) {
		repaint();		
	}

	@Override
	protected void mouseLeftEnteredAction(MouseEvent enterEvent) {
		repaint();		
	}

	@Override
	protected void mouseRightEnteredAction(MouseEvent enterEvent) {
		repaint();		
	}

	@Override
	protected void mouseLeftReleasedAction(MouseEvent releaseEvent) {
		repaint();		
	}

	@Override
	protected void mouseRightReleasedAction(MouseEvent releaseEvent) {
		repaint();		
	}
	
	/**
	 * The panel is repainted and then revalidated, so layout changes are picked up as well.
	 */
	private void repaint(){
		wellsPanel.repaint();
		wellsPanel.revalidate();
	}

}
