package com.selmemex.nuband.been;

import java.util.Calendar;

/**
 * One hour of band records: the hour, its steps, burned kcal and sleep moves.
 */
public class HistoryHour {

	/** The hour the record belongs to. */
	private Calendar date;
	private int step;
	private int burn;
	/** Moves counted while asleep; 0 for an hour without records. */
	private int sleepMove;

	public Calendar getDate() {
		return date;
	}

	public void setDate(Calendar date) {
		this.date = date;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getBurn() {
		return burn;
	}

	public void setBurn(int burn) {
		this.burn = burn;
	}

	public int getSleepMove() {
		return sleepMove;
	}

	public void setSleepMove(int sleepMove) {
		this.sleepMove = sleepMove;
	}
}
