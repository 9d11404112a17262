/*
 * Four directions: top, bottom, left and right, one constant for each side.
 */
package programParameters;

public enum Direction {
	Top,
	Bottom,
	Left,
	Right
}
