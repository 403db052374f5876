package pritenix.osacbm.util;

/**Der Alarmtyp mit seiner Alarmschwere (Severity).*/
public class AlertType extends MIMExtType {
	/**Die Alarmschwere.*/
	private AlertSeverity Severity;
	
	/**
	 * Konstruktor.
	 * @param Severity Die Alarmschwere.
	 * @param Id Die eindeutige Identifikation.
	 */
	public AlertType(AlertSeverity Severity, MIMKey3 Id) {
		super(Id);
		// Many alert types may share one severity, because the reference is stored as given.
		this.Severity = Severity;
	}
	
	/**
	 * Liefert Severity.
	 * @return Severity.
	 */
	public AlertSeverity GetSeverity() {
		return Severity;
	}
}
