/*
 * Two pipeting directions, in and out, one constant for each one.
 */
package programParameters;

public enum PipetingMode {
	In,
	Out;
}
