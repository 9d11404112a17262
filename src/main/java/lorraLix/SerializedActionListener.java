/*
 * Abstract ActionListener base that is also Serializable; subclasses supply actionPerformed.
 */
package lorraLix;

import java.awt.event.ActionListener;
import java.io.Serializable;

public abstract class SerializedActionListener implements Serializable,ActionListener {
	private static final long serialVersionUID = 1L;	
}
