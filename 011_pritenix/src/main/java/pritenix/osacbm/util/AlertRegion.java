package pritenix.osacbm.util;

/**
 * Bereich im Wertebereich eines Datenvektors, bei dessen Übergang sich die Bedingungen 
 * ändern, unter denen ein Alert ausgelöst wird.
 */
public class AlertRegion {
	/**Der Minimalwert des Alertbereichs.*/
	private double dMinAmpl;
	/**Flag, ob der Minimalwert inklusive ist.*/
	private boolean bMinInclusive;
	/**Der Maximalwert des Alertbereichs.*/
	private double dMaxAmpl;
	/**Flag, ob der Maximalwert inklusive ist.*/
	private boolean bMaxInclusive;
	/**Flag, ob innerhalb oder außerhalb des Bereichs der Alarm greift.*/
	private boolean bInOut;
	/**Zeitpunkt der Inkraftsetzung.*/
	private Time Start;
	/**Die Einheit der Amplitude.*/
	private EngUnit AmplEU;
	/**Der auszulösende Alarmtyp.*/
	private AlertType AlertType;
	
	/**
	 * Konstruktor.
	 * @param dMinAmpl Der Minimalwert des Alertbereichs.
	 * @param bMinInclusive Flag, ob der Minimalwert inklusive ist.
	 * @param dMaxAmpl Der Maximalwert des Alertbereichs.
	 * @param bMaxInclusive Flag, ob der Maximalwert inklusive ist.
	 * @param bInOut Flag, ob innerhalb oder außerhalb des Bereichs der Alarm greift.
	 * @param Start Zeitpunkt der Inkraftsetzung.
	 * @param AmplEU Die Einheit der Amplitude.
	 * @param AlertType Der auszulösende Alarmtyp.
	 */
	public AlertRegion(double dMinAmpl, boolean bMinInclusive, 
			double dMaxAmpl, boolean bMaxInclusive, boolean bInOut, Time Start, 
			EngUnit AmplEU, AlertType AlertType) {
		// this. is needed because each parameter shadows the field of the same name; without it
		// the assignment would leave the field unset.
		this.dMinAmpl = dMinAmpl;
		this.bMinInclusive = bMinInclusive;
		this.dMaxAmpl = dMaxAmpl;
		this.bMaxInclusive = bMaxInclusive;
		this.bInOut = bInOut;
		this.Start = Start;
		this.AmplEU = AmplEU;
		// This alert type stands on its own and is not tied to the one held by a NumAlert that
		// uses this region.
		this.AlertType = AlertType;
	}
	
	/**
	 * Liefert dMinAmpl.
	 * @return dMinAmpl.
	 */
	public double GetMinAmpl() {
		return dMinAmpl;
	}

	/**
	 * Liefert bMinInclusive.
	 * @return bMinInclusive.
	 */
	public boolean GetMinInclusive() {
		return bMinInclusive;
	}

	/**
	 * Liefert dMaxAmpl.
	 * @return dMaxAmpl.
	 */
	public double GetMaxAmpl() {
		return dMaxAmpl;
	}

	/**
	 * Liefert bMaxInclusive.
	 * @return bMaxInclusive.
	 */
	public boolean GetMaxInclusive() {
		return bMaxInclusive;
	}

	/**
	 * Liefert bInOut.
	 * @return bInOut.
	 */
	public boolean GetInOut() {
		return bInOut;
	}

	/**
	 * Liefert Start.
	 * @return Start.
	 */
	public Time GetStart() {
		return Start;
	}

	/**
	 * Liefert AmplEU.
	 * @return AmplEU.
	 */
	public EngUnit GetAmplEU() {
		return AmplEU;
	}

	/**
	 * Liefert AlertType.
	 * @return AlertType.
	 */
	public AlertType GetAlertType() {
		return AlertType;
	}
}
