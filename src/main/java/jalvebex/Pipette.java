/*
 * Holds the source and target wells of one transfer and turns them into a PipettingEvent.
 * injectFromWells must run before ejectToWells, which builds the event from both well lists and
 * currentVolume.
 */
package jalvebex;

import java.io.Serializable;

import quaviTix.PipettingEvent;

import well.WellArrayList;

public class Pipette implements Serializable{
	private static final long serialVersionUID = 3796857732398145666L;
	enum pipetteType{
		SingleChannel,
		Multichannel
	}	
	private boolean solutionIsInPipette = false;
	private int numberOfPipettingChannels = 1;
	private double currentVolume = 0.0;
	private PipettingEvent lastPipettingEvent;
	private WellArrayList wellsOfInjection, wellsOfEjection;
	
	public void injectFromWells(WellArrayList wells){
		this.wellsOfInjection = wells;
	}
	public void ejectToWells(WellArrayList wells){
		this.wellsOfEjection = wells;
		this.generatePipettingEvent();
	}
	private void generatePipettingEvent(){
		this.lastPipettingEvent = new PipettingEvent(wellsOfInjection, wellsOfEjection, currentVolume);
	}
	/**
	 * Null until ejectToWells has been called.
	 */
	public PipettingEvent getPipettingEvent(){
		return this.lastPipettingEvent;
	}	
}
