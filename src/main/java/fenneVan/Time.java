/*
 * Comparable type whose compareTo reports every pair of instances as equal.
 */
package fenneVan;

public class Time implements Comparable<Time> {
	//NB, DUMMY! 
	@Override
	public int compareTo(Time o) {
		return 0;
	}
}
