package com.pritenix.VXP;

/* this class is responsible for the increment of progress */
public class ProgressCounter implements Runnable {
	private int progress = 0;
	// delay between increments in milliseconds
	private int ticker = 300; 
	
	/**
	 * Adds one per ticker interval. An interrupt during or after the sleep resets the counter to 0
	 * and ends the thread.
	 */
	@Override
	public void run() {
		while (true) {
			try {
				if (progress >= Integer.MAX_VALUE) {
					progress = 0;
				}
				progress++;
				Thread.sleep(ticker);
			} catch (InterruptedException e) {
				progress = 0;
				break;
			}
			if (Thread.interrupted()) {
				progress = 0;
				return;
			}
		}
	}
	
	public int getCounter() {
		return progress;
	}

	public void setCounter(int newCounter) {
		progress = newCounter;
	}
	
}
