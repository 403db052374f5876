package pritenix.osacbm.util;

/**Die Alarmschwere, mit der Alarmtypen ausgelöst werden.*/
public class AlertSeverity extends MIMNonExtType {
	/**
	 * Konstruktor.
	 * @param Id Die eindeutige Identifikation.
	 */
	public AlertSeverity(MIMKey1 Id) {
		// Severity uses the one-part MIMKey1, unlike the three-part key of AlertType.
		super(Id);
	}
}
