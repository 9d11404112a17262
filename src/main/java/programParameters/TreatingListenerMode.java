/*
 * Treating listener modes, concentration index or concentration value, one constant each.
 */
package programParameters;

public enum TreatingListenerMode {
	concentrationIndex,
	concentrationValue;
}
