package pritenix.osacbm.util;

/**
 * Ein numerischer Alarm mit Alarmtyp und Alarmregion.
 */
public class NumAlert {
	/**Der Alarmtyp.*/
	private AlertType AlertType;
	/**Die Alarmregion.*/
	private AlertRegion AlertReg;
	
	/**
	 * Konstruktor.
	 * @param AlertType Der Alarmtyp.
	 * @param AlertReg Die Alarmregion.
	 */
	public NumAlert(AlertType AlertType, AlertRegion AlertReg) {
		// This alert type is stored apart from the one inside AlertReg, and nothing here requires
		// the two to match.
		this.AlertType = AlertType;
		this.AlertReg = AlertReg;
	}
	
	/**
	 * Liefert AlertType.
	 * @return AlertType.
	 */
	public AlertType GetAlertType() {
		return AlertType;
	}
	
	/**
	 * Liefert AlertReg.
	 * @return AlertReg.
	 */
	public AlertRegion GetAlertReg() {
		return AlertReg;
	}
}
