/*
 * Lists three modes: adding treatments, grouping wells, or predefining a protocol.
 */
package programParameters;

public enum DranoVikMode {
	addTreatments,
	groupWells,
	predefineAProtocol;
}
