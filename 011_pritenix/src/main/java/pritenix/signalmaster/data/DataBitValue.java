/*
 * Holds an int bit pattern together with a changed flag that callers poll through hasValueChanged
 * and clear through resetValueChanged. The constructor sets the flag, so a new value reads as
 * changed. Every setter sets the flag only when the stored value actually differs, and toString
 * renders the low bits most significant first.
 */
package pritenix.signalmaster.data;

public class DataBitValue {

	private int nValue;
	private boolean bValueChanged;

	public DataBitValue(int nInitialValue) {
		nValue = nInitialValue;
		bValueChanged = true;
	}

	public int getValue() { return nValue; }

	public boolean hasValueChanged() { return bValueChanged; }

	public void resetValueChanged() { bValueChanged = false; }

	public void setValue(int nNewValue) {
		if (nValue != nNewValue) {
			nValue = nNewValue;
			bValueChanged = true;
		}
	}

	/**
	 * Returns the new value; a zero mask leaves value and flag untouched.
	 */
	public int toggleBits(int nBitMask) {
		int nOldValue = nValue;
		int nNewValue = nOldValue ^ nBitMask;
		if (nOldValue != nNewValue) {
			bValueChanged = true;
			nValue = nNewValue;
		}
		return nNewValue;
	}

	public int setBits(int nBitMask) {
		int nOldValue = nValue;
		int nNewValue = nOldValue | nBitMask;
		if (nOldValue != nNewValue) {
			bValueChanged = true;
			nValue = nNewValue;
		}
		return nNewValue;
	}

	public int resetBits(int nBitMask) {
		int nOldValue = nValue;
		// ANDs with the inverted mask, so mask bits are the ones cleared: 0b1011 with 0b0011 gives 0b1000.
		int nNewValue = nOldValue & ~nBitMask;
		if (nOldValue != nNewValue) {
			bValueChanged = true;
			nValue = nNewValue;
		}
		return nNewValue;
	}

	public String byteToString() { return this.toString(8, " X", " -"); }
	public String wordToString() { return this.toString(16, " X", " -"); }
	public String longWordToString() { return this.toString(32, " X", " -"); }
	/**
	 * Builds the string from bit 0 upward and then reverses it character by character, so value 5
	 * with 4 bits, " X" and " -" gives "- X - X "; multi-character markers come out mirrored.
	 */
	public String toString(int nBits, String szOnValue, String szOffValue) {
		StringBuffer szbResult = new StringBuffer(nBits);
		int nBitValue = nValue;
		int nMask = 1;
		for (int nBitNumber=0; nBitNumber < nBits; nBitNumber++) {
			if ( (nMask & nBitValue) != 0) {
				szbResult.append(szOnValue);
			} else {
				szbResult.append(szOffValue);
			}
			nMask <<= 1;
		}
		szbResult.reverse();
		return szbResult.toString();
	}
}
