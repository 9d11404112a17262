/*
 * What a plate selection targets: groups, subgroups, blanks or timewise blanks.
 */
package programParameters;

public enum SelectionMode {
	Groups,
	Subgroups,
	Blanks,
	TimewiseBlanks;
}
