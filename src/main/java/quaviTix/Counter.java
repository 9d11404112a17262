/*
 * Produces labels made of a fixed prefix and a running count; getNextIndex increments first, so
 * with prefix "E" the first call gives "E1", and getCurrentIndex before any call gives "E0".
 */
package quaviTix;

import java.io.Serializable;

public class Counter implements Serializable{
	private static final long serialVersionUID = -6398976215083810735L;
	int counter = 0;
	String prefix;
		

	public Counter(String prefix){
		this.prefix = prefix;
	}
	
	public String getNextIndex(){
		this.counter++;
		return this.prefix + Integer.toString(this.counter);
	}

	public String getCurrentIndex(){
		return this.prefix + Integer.toString(this.counter);
	}
	
	public void reset(){
		this.counter = 0;
	}
}
