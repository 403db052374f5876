package pritenix.osacbm.util;

/**
 * Die Klasse TickTime stellt eine Uhrzeit (z.B eine Alarmuhrzeit)
 * als Anzahl von Ticks dar.
 */
public class TickTime extends Time {
	/**
	 * Anzahl der Ticks.
	 */
	private long lTicks;
	
	/**
	 * Konstruktor für die Klasse TickTime.
	 * @param lTicks Anzahl der Ticks.
	 */
	public TickTime(long lTicks) {
		// The tick unit and the epoch are not fixed here; only the count is stored.
		this.lTicks = lTicks;
	}
	
	/**
	 * Liefert lTicks.
	 * @return lTicks.
	 */
	public long GetTicks() {
		return lTicks;
	}
}
