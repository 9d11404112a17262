/*
 * Whether a well is used or unused, one constant for each state.
 */
package programParameters;

public enum WellUsage {
	Used, Unused
}
