package prinoDor;

import nordaLor.ExperimentConditions;
import nordaLor.GroupingConditions;

import java.io.Serializable;

import plate.MicroPlate;

import well.Well;
import well.WellArrayList;

/**
 * A simple stepwise method is used in this subgrouping algorithm. 
 * Two wells belong to the same subgroup if they or the treatments of them are the same.
 * ie. if two wells have same group AND they do not have a treatment with different values
 * THEN they should belong to the same subgroup.
 * In this class are also some helping functions to the main functions. 
 */

public class AutoSubgroupEngine implements Serializable {
	
	private static final long serialVersionUID = -2321337546430504998L;
	
	GroupingConditions groupingConditions;
	
	ExperimentConditions experimentConditions;
	
	public AutoSubgroupEngine(GroupingConditions groupingConditions,
			ExperimentConditions experimentConditions) {
		this.groupingConditions = groupingConditions;
		this.experimentConditions = experimentConditions;
	}
	
	/**
	 * The assignment for each well to their subgroup works like this.
	 * For each well on the plate:
	 *     For each well on the plate (=whole list of wells):
	 *         Check if well-1 and well-2 should belong to the same subgroup.
	 *     		If the wells should belong to the same subgroup, add these wells to groups.
	 *     If well-1 has a group but still no subgroup, it gets the first free subgroup.
	 */
	public WellArrayList autoSubgroup(WellArrayList wellsOnPlate) {
		for(Well well1 : wellsOnPlate) {
			for(Well well2 : wellsOnPlate) {
				// Every pair is visited in both orders, so a well can be compared again after it
				// already has a subgroup.
				if(WellsShouldBelongToSameSubgroup(well1, well2)) {
					addToGroups(wellsOnPlate, well1, well2);
				}
			}
			// A grouped well that matched no other well still gets a subgroup of its own.
			if(!well1.getGroup().equals("") && well1.getSubgroup().equals("")) {
				addWellToFirstFreeSubgroup(wellsOnPlate, well1);
			}
		}
		return wellsOnPlate;
	}
	
	/**
	 * The method is the same as autoSubgroup() except that the wells are visited row by row
	 * using their positions on the plate. Positions without a well are skipped.
	 *
	 * @param wellsOnPlate
	 * @param rows
	 * @param columns
	 * @return the given list of wells with subgroups assigned
	 */
	public WellArrayList autoSubgroupByRow(WellArrayList wellsOnPlate, int rows, int columns) {
		for(int row=0 ; row<rows ; row++) {
			for(int column=0 ; column<columns ; column++) {
				// Row-major order decides which wells claim subgroups first, and so how subgroups
				// are numbered.
				Well well1 = wellsOnPlate.getWellByColumnAndRow(column, row);
				if(well1 == null) {
					continue;
				}
				for(int row2=0 ; row2<rows ; row2++) {
					for(int column2=0 ; column2<columns ; column2++) {
						Well well2 = wellsOnPlate.getWellByColumnAndRow(column2, row2);
						if(well2 != null) {
							if(WellsShouldBelongToSameSubgroup(well1, well2)) {
								addToGroups(wellsOnPlate, well1, well2);
							}
						}
					}
				}
				if(!well1.getGroup().equals("") && well1.getSubgroup().equals("")) {
					addWellToFirstFreeSubgroup(wellsOnPlate, well1);
				}
			}
		}
		return wellsOnPlate;
	}
	
	private void addWellToFirstFreeSubgroup(WellArrayList wellsOnPlate, Well well1) {
		
		String activeGroupName = well1.getGroup();
		int activeGroupIndex = groupingConditions.getGroupIndexByName(activeGroupName);
		String firstFreeSubgroup = wellsOnPlate.calculateFirstFreeSubgroup(activeGroupIndex, groupingConditions);

		well1.setSubgroup(firstFreeSubgroup);
	}
	
	/**
	 * Any mode other than "By rows" or "By columns" leaves the wells unchanged. The wells are
	 * changed in place, and the reassignment only updates the local variable.
	 */
	public void autoSubgroup(WellArrayList wellsOnPlate, String mode, MicroPlate microplate) {
		if(mode.equals("By rows")) {
			int rows = microplate.getNumberOfRows();
			int columns = microplate.getNumberOfColumns();
			wellsOnPlate = autoSubgroupByRow(wellsOnPlate, rows, columns);
		}
		else if(mode.equals("By columns")) {
			wellsOnPlate = autoSubgroup(wellsOnPlate);
		}
	}
	
	// Puts the two wells into the same subgroup, using an existing subgroup of either well if there is one. 
	public void addToGroups(WellArrayList wellsOnPlate, Well well1, Well well2) {
		
		String activeGroupName = well1.getGroup();
		int activeGroupIndex = groupingConditions.getGroupIndexByName(activeGroupName);
		
		// The group index is found from well1 alone. Callers only pair wells of the same group.
		if(well1.getSubgroup().equals("") && well2.getSubgroup().equals("")) {
			String firstFreeSubgroup = wellsOnPlate.calculateFirstFreeSubgroup(activeGroupIndex, groupingConditions);
			well1.setSubgroup(firstFreeSubgroup);
			well2.setSubgroup(firstFreeSubgroup);
		}
		else if(!well1.getSubgroup().equals("")) {
			well2.setSubgroup(well1.getSubgroup());
		}
		else if(!well2.getSubgroup().equals("")) {
			well1.setSubgroup(well2.getSubgroup());
		}
		else {
			String firstFreeSubgroup = wellsOnPlate.calculateFirstFreeSubgroup(activeGroupIndex, groupingConditions);
			well1.setSubgroup(firstFreeSubgroup);
		}
	}
	
	/**
	 * False if the wells are in different groups, are the same well, or have no group,
	 * or if any treatment has a non-null concentration in well1 that differs from well2. 
	 */
	public boolean WellsShouldBelongToSameSubgroup(Well well1, Well well2) {
		if(!well1.getGroup().equals(well2.getGroup())) {
			return false;
		}
		else if(well1.equals(well2)) {
			return false;
		}
		else if(well1.getGroup().equals("")) {
			return false;
		}
		int noOfTreatments = 0;
		noOfTreatments = experimentConditions.getTreatments().length;
		for(int treatment=0 ; treatment<noOfTreatments ; treatment++) {
			// A null concentration in well1 matches any value in well2, but not the other way
			// round.
			if(well1.getTreatmentConcentration(treatment) != null && 
					!well1.getTreatmentConcentration(treatment).equals(well2.getTreatmentConcentration(treatment))) {
				return false;
			}
		}
		return true;
	}
}
