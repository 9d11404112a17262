/*
 * Orders legend labels by the text of their subgroup, using plain String.compareTo, so a sorted
 * list of LegendLabel follows lexicographic subgroup order.
 */
package comparators;

import guiComponents.LegendLabel;

import java.io.Serializable;
import java.util.Comparator;

public class SubgroupStringComparator implements Comparator<LegendLabel>, Serializable  {


	private static final long serialVersionUID = 2785428821267373189L;

	@Override
	public int compare(LegendLabel label1, LegendLabel label2) {
		String Subgroup1 = label1.getSubgroup();
		String Subgroup2 = label2.getSubgroup();
		// Plain string order, so "Subgroup 10" sorts before "Subgroup 2".
		return Subgroup1.compareTo(Subgroup2);
	}
}
