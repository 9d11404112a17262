/*
 * Four plate modes: grouping, treating, volume treating and pipeting sequence.
 */
package programParameters;

public enum PlateMode {
	Grouping,
	Treating,
	Volume_treating,
	Pipeting_sequence;	
}
