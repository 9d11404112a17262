/*
 * Abstract MouseListener base that is also Serializable; subclasses supply every mouse callback.
 */
package lorraLix;

import java.awt.event.MouseListener;
import java.io.Serializable;

public abstract class SerializedMouseListener implements Serializable,MouseListener{
	private static final long serialVersionUID = 1L;
}
