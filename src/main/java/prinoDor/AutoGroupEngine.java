/*
 * Assigns a group name to each well on a plate so that the plate splits into the number of groups
 * asked for by groupingConditions, comparing the treatment concentrations in each well. autoGroup
 * first tries each subset from generatePossibleLeaveouts as the treatments to ignore. If ignoring
 * one subset leaves exactly the wanted number of distinct wells, the wells are labelled from those
 * representatives. Otherwise it finds the treatments whose removal merges wells, gives each of
 * them a group, then fills blank wells from their row and column. Every distinctness count comes
 * from calculateUniqueWells and wellsShouldBelongToSameGroup, and wells are changed in place
 * through setGroup.
 */
package prinoDor;

import nordaLor.ExperimentConditions;
import nordaLor.GroupingConditions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import well.Well;
import well.WellArrayList;

/**
 * Core classes for the hierarchical grouping algorithm. 
 * Implements the algorithm as well as some helping functions. 
 */

public class AutoGroupEngine implements Serializable {
	
	private static final long serialVersionUID = 5631339083879782475L;
	
/**
 * Supplies the target group count and maps a group index to its name.
 */
GroupingConditions groupingConditions;
	
	/**
	 * Supplies the number of treatments that every well comparison loops over.
	 */
	ExperimentConditions experimentConditions;
	
	public AutoGroupEngine(GroupingConditions groupingConditions,
			ExperimentConditions experimentConditions) {
		this.groupingConditions = groupingConditions;
		this.experimentConditions = experimentConditions;
	}

	/**
	 * the core function for the automatic grouping algorithm.
	 * 
	 * STEP 1: Check if some combination of treatments needs the same number of groups as is found on the plate. 
	 * If so, assign the groups by ignoring that combination of treatments.
	 * 
	 * STEP 2: In case not, assign groups based on which treatment makes a change in its treatment all of the time. 
	 * e.g. 
	 * {1,1,1,2}
	 * {1,1,2,2}
	 * Then the treatment number 4 is the constantly changing treatment. 
	 * 
	 * 		If the number of constant treatments equals the number of treatments minus the number of groups,
	 * 		each changing treatment gets its own group and the blank wells are divided among the groups.
	 * 
	 * @param wellsOnPlate
	 */
	public void autoGroup(WellArrayList wellsOnPlate) {
		int numberOfGroupsToAchieve = groupingConditions.getNumberOfGroups();
		
		int numberOfDifferentTreatments = experimentConditions.findNumberOfTreatments();
		// Copies the set into a list so that one index addresses both a leaveout set and its count
		// in numberOfGroupsFound; the order comes from HashSet iteration, so it is not sorted by
		// subset size.
		List<Set<Integer>> possibleLeaveouts = new ArrayList<Set<Integer>>(generatePossibleLeaveouts(numberOfDifferentTreatments));
		
		int[] numberOfGroupsFound = new int[possibleLeaveouts.size()];  
		
		for(int leaveoutIndex=0 ; leaveoutIndex < possibleLeaveouts.size() ; leaveoutIndex++) {
			Integer[] leaveouts = possibleLeaveouts.get(leaveoutIndex).toArray(new Integer[0]);
			numberOfGroupsFound[leaveoutIndex] = calculateNumberOfGroupsNeeded(wellsOnPlate, leaveouts);
		}
		
		ArrayList<Integer> indexOfSubgroupTreatment = new ArrayList<Integer>(); 
		for(int leaveoutIndex=0 ; leaveoutIndex<possibleLeaveouts.size() ; leaveoutIndex++) {
			if(numberOfGroupsFound[leaveoutIndex] == numberOfGroupsToAchieve) {
				indexOfSubgroupTreatment.add(leaveoutIndex);
			}
		}

		if(indexOfSubgroupTreatment.size() > 0) {
			// When several leaveouts reach the target count, the first one in that list order is
			// used.
			Integer[] leaveouts =  possibleLeaveouts.get(indexOfSubgroupTreatment.get(0)).toArray(new Integer[0]);
			addWellsToGroups(wellsOnPlate, leaveouts);
		}
		else {
			
			// The index -1 matches no treatment, so nothing is ignored and this counts wells that
			// differ in any treatment.
			int numberOfDifferentWells = calculateNumberOfGroupsNeeded(wellsOnPlate, new Integer[]{-1});
			if(numberOfDifferentTreatments >= numberOfGroupsToAchieve) {
				// Example: with 4 treatments and 2 groups, 2 treatments must leave the
				// distinct-well count unchanged when ignored, which leaves exactly 2 changing
				// treatments, one for each group.
				int numberOfNeededConstantTreatments = numberOfDifferentTreatments - numberOfGroupsToAchieve;
				int numberOfConstantTreatments = 0;
				numberOfGroupsFound = new int[numberOfDifferentTreatments];
				for(int leaveoutIndex=0 ; leaveoutIndex < numberOfDifferentTreatments ; leaveoutIndex++) {
					numberOfGroupsFound[leaveoutIndex] =  calculateNumberOfGroupsNeeded(wellsOnPlate, new Integer[]{leaveoutIndex});
				}
				for(int treatmentIndex=0 ; treatmentIndex < numberOfDifferentTreatments ; treatmentIndex++) {
					// A treatment counts as constant when ignoring it merges no distinct wells, so
					// it never separates wells that the other treatments do not already separate.
					if(numberOfDifferentWells == numberOfGroupsFound[treatmentIndex]) {
						numberOfConstantTreatments += 1;
					}
				}
				if(numberOfConstantTreatments == numberOfNeededConstantTreatments) {
					int groupToAddWellsTo = 0;
					for(int treatmentIndex=0 ; treatmentIndex < numberOfDifferentTreatments ; treatmentIndex++) {
						if(numberOfDifferentWells != numberOfGroupsFound[treatmentIndex]) {
							// Changing treatments receive the group names at index 0, 1, ... in
							// treatment-index order.
							addWellsOfChangingGroupToGroups(wellsOnPlate, treatmentIndex, groupToAddWellsTo);
							groupToAddWellsTo += 1;
						}
					}
					
					divideBlankWellsToGroups(wellsOnPlate);
				}
				
			}
		}
	}
	
	/**
	 * Builds the set {0..n-1} and returns its subsets from generateLeaveouts; for 3 treatments
	 * these are {0}, {1}, {2}, {0,1}, {0,2} and {1,2}.
	 */
	public static Set<Set<Integer>> generatePossibleLeaveouts(int numberOfDifferentTreatments) {
		 Set<Integer> setOfAllIntegers = new HashSet<Integer>();
		 for(int i=0 ; i < numberOfDifferentTreatments ; i++) {
			 setOfAllIntegers.add(i);
		 }
		 return generateLeaveouts(setOfAllIntegers);
	}
	
	/**
	 * Removes each element in turn, keeps the rest, and recurses while more than one element
	 * remains, so every subset from size 1 up to one less than the input size is produced. The
	 * outer HashSet drops the many repeats the recursion makes. A one-element input yields only
	 * the empty set.
	 */
	public static Set<Set<Integer>> generateLeaveouts(Set<Integer> integers) {
		 Set<Set<Integer>> integerList = new HashSet<Set<Integer>>();
		for(Integer i : integers) {
			Set<Integer> tempSet = new HashSet<Integer>(integers);
			tempSet.remove(i);
			integerList.add(tempSet);
			if(tempSet.size() > 1) {
				integerList.addAll(generateLeaveouts(tempSet));
			}
		}
		return integerList;
	}
	
	/**
	 * Sometimes the plate consists of blank wells. 
	 * These are assigned to the group that occurs most often among the non-blank wells
	 * in the same column or row. 
	 * 
	 * @param wellsOnPlate
	 */
	private void divideBlankWellsToGroups(WellArrayList wellsOnPlate) {
		// Blank wells are collected before any of them is filled, so a blank well assigned in this
		// pass is never counted as a neighbour of a later blank well.
		ArrayList<Well> blankWells = new ArrayList<Well>();
		for(Well well : wellsOnPlate) {
			if(well.getGroup().equals("")) {
				blankWells.add(well);
			}
		}
		for(Well well : wellsOnPlate) {
			if(blankWells.contains(well)) {
				int columnOfWell = well.getColumn();
				int rowOfWell = well.getRow();
				ArrayList<String> groups = new ArrayList<String>();
				// Collects the groups of non-blank wells in the same column or row; the else-if
				// stops a well that matched on column from being counted a second time on row.
				for(Well wellToCompareWith : wellsOnPlate) {	
					if(wellToCompareWith.getColumn() == columnOfWell && blankWells.contains(wellToCompareWith) == false) {
						groups.add(wellToCompareWith.getGroup());
					}
					else if(wellToCompareWith.getRow() == rowOfWell && blankWells.contains(wellToCompareWith) == false) {
						groups.add(wellToCompareWith.getGroup());
					}
				}
				ArrayList<String> uniqueGroups = new ArrayList<String>();
				for(String group : groups) {
					if(uniqueGroups.contains(group) == false) {
						uniqueGroups.add(group);
					}
				}
				ArrayList<Integer> numberOfWellsInGroup = new ArrayList<Integer>();
				for(String uniqueGroupName : uniqueGroups) {
					int counter = 0;
					for(String groupName : groups) {
						if(groupName.equals(uniqueGroupName)) {
							counter++;
						}
					}
					numberOfWellsInGroup.add(counter);
				}
				int maxGroups = 0;
				int maxGroupsIndex = 0;
				// Only a strictly higher count replaces the leader, so on a tie the group met
				// first in scan order wins; for counts [2,3,3] the index chosen is 1.
				for(int countNumber : numberOfWellsInGroup) {
					if(countNumber > maxGroups) {
						maxGroups = countNumber;
						maxGroupsIndex = numberOfWellsInGroup.indexOf(countNumber);
					}
				}
				well.setGroup(uniqueGroups.get(maxGroupsIndex));
			}
		}
	}

	private void addWellsOfChangingGroupToGroups(WellArrayList wellsOnPlate,
			int treatmentIndex, int groupToAddWellsTo) {
		String groupName = groupingConditions.getGroupNameByIndex(groupToAddWellsTo);
		// Wells that are representatives when every treatment is compared, minus those also picked
		// when treatmentIndex is ignored, are the wells this treatment sets apart, and they
		// receive the group name.
		ArrayList<Well> uniqueWells = calculateUniqueWells(wellsOnPlate, new Integer[]{treatmentIndex});
		ArrayList<Well> absoluteUniqueWells = calculateUniqueWells(wellsOnPlate, new Integer[]{-1});
		absoluteUniqueWells.removeAll(uniqueWells);
		for(Well well : absoluteUniqueWells) {
			well.setGroup(groupName);
		}
		Integer[]  treatmentIndices = new Integer[]{treatmentIndex};
		for(Well well : wellsOnPlate) {
			// The first of those wells then serves as a template: every well that matches it on
			// all other treatments joins the same group, replacing any group given by an earlier
			// treatment.
			if(wellsShouldBelongToSameGroup(absoluteUniqueWells.get(0), well, treatmentIndices)) {
				well.setGroup(groupName);
			}
		}
	}

	private int calculateNumberOfGroupsNeeded(WellArrayList wellsOnPlate, Integer[] treatmentIndexToIgnore) {
		ArrayList<Well> uniqueWells = calculateUniqueWells(wellsOnPlate, treatmentIndexToIgnore);
		return uniqueWells.size();
	}
	
	/**
	 * Keeps a well as a new representative only if it matches none already kept, giving one
	 * representative per class in list order; the list size is the distinct count. Because the
	 * match reads only the first well's non-null concentrations, the result can depend on well
	 * order.
	 */
	private ArrayList<Well> calculateUniqueWells(WellArrayList wellsOnPlate, Integer[] treatmentIndexToIgnore) {
		ArrayList<Well> uniqueWells = new ArrayList<Well>();
		for(Well well1 : wellsOnPlate) {
			boolean wellIsUnique = true;
			for(Well well2 : uniqueWells) {
				if(wellsShouldBelongToSameGroup(well1, well2, treatmentIndexToIgnore)) {
					wellIsUnique = false;
					break;
				}
			}
			if(wellIsUnique == true) {
				uniqueWells.add(well1);
			}
		}
		return uniqueWells;
	}
	
	private void addWellsToGroups(WellArrayList wellsOnPlate, Integer[] treatmentOfSubgroups) {
		ArrayList<Well> uniqueWells = calculateUniqueWells(wellsOnPlate, treatmentOfSubgroups);
		for(Well well1 : uniqueWells) {
			// The representative's position in the list selects its group name, so the first class
			// gets the name at index 0.
			int groupIndex = uniqueWells.indexOf(well1);
			String groupName = groupingConditions.getGroupNameByIndex(groupIndex);
			well1.setGroup(groupName);
		}
		for(Well uniqueWell : uniqueWells) {
			for(Well regularWell : wellsOnPlate) {
				// A well that matches several representatives ends up with the group of the last
				// one it matches.
				if(wellsShouldBelongToSameGroup(uniqueWell, regularWell, treatmentOfSubgroups)) {
					regularWell.setGroup(uniqueWell.getGroup());
				}
			}
		}
	}
	
	// False if any treatment that is not ignored has a non-null concentration in well1 that differs from well2. 
	private boolean wellsShouldBelongToSameGroup(Well well1, Well well2, Integer[] treatmentIndecesToIgnore) {
		int noOfTreatments = experimentConditions.findNumberOfTreatments();
		for(int treatment=0 ; treatment<noOfTreatments ; treatment++) {
			boolean allow = true;
			for(int index=0 ; index<treatmentIndecesToIgnore.length ; index++) {
				// Indices such as -1 match no treatment and so ignore nothing.
				if(treatment == treatmentIndecesToIgnore[index])
					allow = false;
			}
			if(allow == true) {
				// A null concentration in well1 skips that treatment, so the test is not
				// symmetric: a null in well1 matches any value in well2, but a non-null in well1
				// never matches a null in well2.
				if(well1.getTreatmentConcentration(treatment) != null && 
						!well1.getTreatmentConcentration(treatment).equals(well2.getTreatmentConcentration(treatment))) {
						return false;
				}
			}
		}
		return true;
	}
	
	public static void main(String[] args) {
		// Prints the subsets produced for four treatments: all fourteen, of sizes one to three.
		Set<Set<Integer>> ints = generatePossibleLeaveouts(4);
		System.out.println(ints);
	}
	
}
