package nordaLor;

import java.io.Serializable;

/**
 * Class describing groups imported by user.
 * Has some functionality to retrieve one or another grouping condition based on provided index of some other information.
 * Normally would contain 2 elements, however it also can contain more than two. 
 *
 */
public class GroupingConditions implements Serializable{
	
	/**
	* Serialization ID
	*/
	private static final long serialVersionUID = 4963917406051871795L;
	
	
	String [] groupNames;
	
	public GroupingConditions(String [] groupNames){
		this.groupNames = groupNames;
	}
	
	public String [] getGroupNames(){
		return this.groupNames;
	}
	
	/**
	 * Function to retrive number of groups in this object
	 * @return Number of groups
	 */
	public int getNumberOfGroups(){
		return this.groupNames.length;
	}
	
	/**
	 * Function to retrive index of goup by its name
	 * @param groupName of treatment
	 * @return index of group
	 */
	public int getGroupIndexByName(String groupName){
		// Returns the first matching name, or -1 when none matches; entries must not be null.
		for (int i = 0; i < this.groupNames.length; i++){
			if (this.groupNames[i].equals(groupName)){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Function to return name of the group based on its index
	 * @param indexOfGroup retrived via {@link #getGroupIndexByName(String)} function
	 * @return String with name of the group
	 */
	public String getGroupNameByIndex(int indexOfGroup){
		// A -1 from getGroupIndexByName maps to an empty name. An index at or past the length
		// still throws.
		if (indexOfGroup < 0){
			return "";
		}
		return this.groupNames[indexOfGroup];
	}
}
