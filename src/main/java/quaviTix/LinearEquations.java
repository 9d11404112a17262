/*
 * Keeps process-wide lists of equation strings and unknown names, sorted by kind, which other code
 * fills and later reads back as String arrays. Every field and method is static, so all callers in
 * the JVM share one set of collections until reset swaps them for empty ones. The accessors copy
 * the current contents into new arrays, and getGroupedEquations returns one row per well.
 */
package quaviTix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import well.Well;

public class LinearEquations implements Serializable{
	private static final long serialVersionUID = -3595904541081032677L;
	public static ArrayList<String> linearEquations = new ArrayList<String>();
	public static ArrayList<String> unknownVolumes = new ArrayList<String> ();
	public static ArrayList<String> unknownConcentrations = new ArrayList<String>();
	public static ArrayList<String> specialLinearEquations = new ArrayList<String> ();
	public static ArrayList<String> moleEquations = new ArrayList<String> ();
	public static ArrayList<String> volumeEquations = new ArrayList<String> ();
	public static ArrayList<String> finalWellMoleEquations = new ArrayList<String> ();
	public static ArrayList<String> nonFinalWellMoleEquations = new ArrayList<String> ();
	public static ArrayList<String> finalWellVolumeEquations = new ArrayList<String> ();
	public static ArrayList<String> nonFinalWellVolumeEquations = new ArrayList<String> ();
	public static ArrayList<String> bilinearFormEquations = new ArrayList<String> ();
	/**
	 * A set, so an equation added twice is kept once, and its array order follows HashSet
	 * iteration rather than the order of insertion.
	 */
	public static Set<String> knownValueEquations= new HashSet<String> ();
	/**
	 * Keyed by Well, so grouping depends on Well's equals and hashCode; rows come out in HashMap
	 * iteration order.
	 */
	public static Map<Well, ArrayList<String>> groupedEquations = new HashMap<Well, ArrayList<String>> ();
    /**
     * Each accessor calls toArray with a zero-length array, which yields a new array of the list's
     * size; later additions do not change an array that was already returned.
     */
    public static String[] equationsAsArray(){
    	return linearEquations.toArray(new String[0]);
    }
    public static String[] specialLinearEquationsAsArray(){
    	return specialLinearEquations.toArray(new String[0]);
    }
    public static String[] moleEquationsAsArray(){
    	return moleEquations.toArray(new String[0]);
    }
    public static String[] finalWellMoleEquationsAsArray(){
    	return finalWellMoleEquations.toArray(new String[0]);
    }
    public static String[] nonFinalWellMoleEquationsAsArray(){
    	return nonFinalWellMoleEquations.toArray(new String[0]);
    }
    public static String[] volumeEquationsAsArray(){
    	return volumeEquations.toArray(new String[0]);
    }
    public static String[] finalWellVolumeEquationsAsArray(){
    	return finalWellVolumeEquations.toArray(new String[0]);
    }
    public static String[] nonFinalWellVolumeEquationsAsArray(){
    	return nonFinalWellVolumeEquations.toArray(new String[0]);
    }
    /**
     * The counter walks the map's values in iteration order, and rows may differ in length: two
     * wells holding 3 and 1 equations give two rows of 3 and 1 strings, in whatever order the map
     * yields them.
     */
    public static String[][] getGroupedEquations(){
    	String[][] equationsAsArray = new String[groupedEquations.size()][];
    	int counter = 0;
    	for (ArrayList<String> entry : groupedEquations.values()){
    		equationsAsArray[counter++] = entry.toArray(new String[0]);
    	}
    	return equationsAsArray;
    }
    public static String[] getUnknownVolumes(){
    	return unknownVolumes.toArray(new String[0]);
    }
    public static String[] getUnknownConcentrations() {
		return unknownConcentrations.toArray(new String[0]);
	}
    public static String[] getKnownValueEquations(){
    	return knownValueEquations.toArray(new String[0]);
    }
    /**
     * Assigns a new empty collection to each of the thirteen static fields instead of clearing the
     * old one, so a reference fetched before reset keeps its old contents.
     */
    public static void reset(){
		linearEquations = new ArrayList<String>();
		unknownVolumes = new ArrayList<String> ();
		unknownConcentrations = new ArrayList<String>();
		specialLinearEquations = new ArrayList<String> ();
		moleEquations = new ArrayList<String> ();
		volumeEquations = new ArrayList<String> ();
		finalWellMoleEquations = new ArrayList<String> ();
		nonFinalWellMoleEquations = new ArrayList<String> ();
		finalWellVolumeEquations = new ArrayList<String> ();
		nonFinalWellVolumeEquations = new ArrayList<String> ();
		bilinearFormEquations = new ArrayList<String> ();
		groupedEquations = new HashMap<Well, ArrayList<String>> ();
		knownValueEquations = new HashSet<String> ();
    }
}
