/*
 * Abstract DocumentListener base that is also Serializable; subclasses supply all three document
 * callbacks.
 */
package lorraLix;

import java.io.Serializable;

import javax.swing.event.DocumentListener;

public abstract class SerializedDocumentListener implements DocumentListener,Serializable{
	private static final long serialVersionUID = 1L;
}
