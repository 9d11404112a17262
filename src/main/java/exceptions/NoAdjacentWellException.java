package exceptions;

/**
 * Exception for checking whether in device (autosampler/liquid hadnler/etc)
 * two positions (wells) are adjacent to each other. 
 *
 */
public class NoAdjacentWellException extends Exception {

	/**
	 * Serialization ID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor for exception
	 * @param message to be diplayed when exception is thrown
	 */
	public NoAdjacentWellException(String message) {
		// This is a checked exception, so callers must catch or declare it. The message comes back
		// through getMessage().
		super(message);
	}

}
