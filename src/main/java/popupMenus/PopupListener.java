/*
 * Opens a given popup menu at the pointer when the right button is pressed over the listened
 * component.
 */
package popupMenus;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import javax.swing.JPopupMenu;

public class PopupListener extends MouseAdapter implements Serializable{
	private static final long serialVersionUID = -4248097784248848720L;
    JPopupMenu popup;

    public PopupListener(JPopupMenu popupMenu) {
        popup = popupMenu;
    }

    @Override
	public void mousePressed(MouseEvent e) {
        // BUTTON3 is normally the right button. Presses with other buttons show nothing.
        if (e.getButton()==MouseEvent.BUTTON3) {
            maybeShowPopup(e);
        }
    }

	@Override
	public void mouseReleased(MouseEvent e) {
    }

    private void maybeShowPopup(MouseEvent e) {
            // The coordinates are relative to the event's component, as JPopupMenu.show expects.
            popup.show(e.getComponent(),
                       e.getX(), e.getY());
    }
}
