package fenneVan;

import java.io.Serializable;

import javax.swing.AbstractSpinnerModel;

public class TimeModel extends AbstractSpinnerModel implements Serializable { //TODO Create This class
	
	/**
	 * Held as Comparable, but setValue casts it to Time, so it may hold only a Time or null.
	 */
	private Comparable time;
	
	
	public TimeModel() {//NB dummy
		
	}
	
	public TimeModel(int seconds) {
	}
	
	public void setCalendarField(int calendarField) {//TODO Create this method
		System.out.println("kutsutakse!!!");
	}
	
	@Override
	public Object getNextValue() {//TODO Create this method
		String unit = "s"; 	//NB ! DUMMY
		return null; //NB ! DUMMY
	}

	@Override
	public Object getPreviousValue() {//TODO Create this method
		String unit = "s"; //NB ! DUMMY
		return null; // NB ! DUMMY
	}

	@Override
	public Object getValue() {
		return time;
	}

	@Override
	public void setValue(Object value) {
		time = (Time)value;
	}
}
