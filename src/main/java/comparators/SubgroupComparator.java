/*
 * Orders legend labels by the number in their subgroup text, so numeric order holds rather than
 * alphabetical order.
 */
package comparators;

import guiComponents.LegendLabel;

import java.io.Serializable;
import java.util.Comparator;

public class SubgroupComparator implements Comparator<LegendLabel>, Serializable {

	private static final long serialVersionUID = -5370305721894372006L;

	@Override
	public int compare(LegendLabel label1, LegendLabel label2) {
		String Subgroup1 = label1.getSubgroup();
		String Subgroup2 = label2.getSubgroup();
		int index1 = Integer.parseInt(Subgroup1.replace("Subgroup ", ""));
		int index2 = Integer.parseInt(Subgroup2.replace("Subgroup ", ""));
		// For example "Subgroup 2" against "Subgroup 10" gives 2 - 10 = -8, placing 2 first.
		return index1 - index2;
	}

}
