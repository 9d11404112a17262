/*
 * Names which of three panels is active: treating, grouping or event.
 */
package programParameters;

public enum ActivePanel {
	treatingPanel,
	groupingPanel,
	eventPanel;
}
