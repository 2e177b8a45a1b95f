/*
 * Holds one profile's daily targets; DatabaseProvider reads and writes it in TABLE_GOAL, matched
 * by KEY_PROFILE_ID.
 */
package com.selmemex.nuband.been;

/**
 * The daily goal.
 */
public class Goal {

	private int step;
	private int burn;
	/**
	 * A double, unlike step and burn.
	 */
	private double sleep;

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

	public double getSleep() {
		return sleep;
	}

	public void setSleep(double sleep) {
		this.sleep = sleep;
	}
}
