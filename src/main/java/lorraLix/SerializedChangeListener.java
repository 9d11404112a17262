/*
 * Abstract ChangeListener base that is also Serializable; subclasses supply stateChanged.
 */
package lorraLix;

import java.io.Serializable;

import javax.swing.event.ChangeListener;

public abstract class SerializedChangeListener implements ChangeListener,Serializable {
	private static final long serialVersionUID = 1L;	
}
