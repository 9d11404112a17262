/*
 * Three modes: volume, starting concentrations and pipeting, one constant each.
 */
package programParameters;

public enum QuaviTixMode {
	Volume,
	StartingConcentrations,
	Pipeting;
}
