/*
 * Holds one channel's number, float value, name and unit. It keeps two separate change flags, one
 * for the value and one for the name and unit. Each constructor sets the flag for what it filled.
 * The value-only constructor leaves name and unit null and the description flag false.
 */
package pritenix.signalmaster.data;

public class DataIsl {
	// member variables
	// --------------------------------------
	private int nIslNr;
	private float fIslValue;
	private String szIslName;
	private String szIslUnit;

	private boolean bValueChanged;
	private boolean bDescriptionChanged;


	// public members
	// --------------------------------------
	public DataIsl(int nIslChannel, float fNewIslValue) {
		nIslNr = nIslChannel;
		fIslValue = fNewIslValue;
		bValueChanged = true;
	}

	public DataIsl(int nIslChannel, String szIslDescription, String szIslMeasurementUnit) {
		nIslNr = nIslChannel;
		szIslName = szIslDescription;
		szIslUnit = szIslMeasurementUnit;
		bDescriptionChanged = true;
	}

	public DataIsl(int nIslChannel, float fNewIslValue, String szIslDescription, String szIslMeasurementUnit) {
		nIslNr = nIslChannel;
		szIslName = szIslDescription;
		szIslUnit = szIslMeasurementUnit;
		fIslValue = fNewIslValue;
		bValueChanged = true;
		bDescriptionChanged = true;
	}

	public int getNr() { return nIslNr; }

	public String getName() { return szIslName; }

	public float getValue() { return fIslValue; }

	public String getUnit() { return szIslUnit; }

	public boolean hasValueChanged() { return bValueChanged; }

	public boolean hasDescriptionChanged() { return bDescriptionChanged; }

	public void resetValueChanged() { bValueChanged = false; }

	public void resetDescriptionChanged() { bDescriptionChanged = false; }

	public boolean setNr(int nIslChannel) {
		boolean bSuccess;
		// Rejects channel numbers below 1 with false and no change; an accepted number sets both
		// flags, even if it equals the old one.
		if (nIslChannel > 0) {
			nIslNr = nIslChannel;
			bValueChanged = true;
			bDescriptionChanged = true;
			bSuccess = true;
		} else {
			bSuccess = false;
		}
		return bSuccess;
	}

	public void setName(String szIslDescription) {
		szIslName = szIslDescription;
		bDescriptionChanged = true;
	}

	public void setValue(float fNewIslValue) {
		// Because NaN never equals itself, setting NaN always marks the value changed, even when
		// it already was NaN.
		if (fIslValue != fNewIslValue) {
			fIslValue = fNewIslValue;
			bValueChanged = true;
		}
	}

	public void setUnit(String szIslMeasurementUnit) {
		szIslUnit = szIslMeasurementUnit;
		bDescriptionChanged = true;
	}
}
