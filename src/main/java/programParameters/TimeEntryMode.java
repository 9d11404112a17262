/*
 * How time is entered: by spinner or by a second text field.
 */
package programParameters;

public enum TimeEntryMode {
	Spinner,
	SecondTextfield
}
