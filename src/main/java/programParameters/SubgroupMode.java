/*
 * Two subgroup modes, replicates and legend, one constant for each of them.
 */
package programParameters;

public enum SubgroupMode {
	replicates,
	legend;
}
