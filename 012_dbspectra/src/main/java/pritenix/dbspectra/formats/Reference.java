/*
 * Pairs a unit with a reference value and formats both for display. A fixed set of shared
 * predefined instances is provided: GetByValue maps a stored value back to one of them, and
 * ListPredefines returns them in display order. SetLocale fills in the descriptions of the
 * predefined instances, which toString puts in front of the value.
 */
package pritenix.dbspectra.formats;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Reference
{
	private String        szUnit;
	private double        dValue;
	private String        szDescription;
	private DecimalFormat NumFormat;

	public final static Reference  SOUND_PRESSURE = new Reference("Pa", 2e-5);
	public final static Reference  SOUND_ITENSITY = new Reference("W/m²", 1e-12);
	public final static Reference  VIB_VELOCITY = new Reference("m/s", 5e-8);
	public final static Reference  VIB_VELOCITY_ISO = new Reference("m/s", 1e-9);
	public final static Reference  VIB_ACCEL = new Reference("m/s²", 1e-3);
	public final static Reference  VIB_ACCEL_ISO = new Reference("m/s²", 1e-6);
	public final static Reference  SOUND_PARTICLE_VELOCITY = new Reference("m/s", 5e-8);

	public Reference(String szRefUnit, double dRefValue)
	{
		if(szRefUnit == null) throw new NullPointerException("unit null");
		szUnit = szRefUnit;
		dValue = dRefValue;
		szDescription = "";

		// The pattern 0.#E0 with US symbols prints at most one mantissa decimal with a dot, e.g.
		// 2e-5 shows as 2E-5 and 1.5e-3 as 1.5E-3.
		NumFormat = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
		NumFormat.applyPattern("0.#E0");
	}

	public double GetValue()
	{
		return  dValue;
	}

	/**
	 * Before SetLocale runs, the description is empty and no leading space is added, so
	 * SOUND_PRESSURE prints "2E-5 Pa"; afterwards it prints "Sound Pressure 2E-5 Pa".
	 */
	public String toString()
	{
		StringBuffer  StrBuf = new StringBuffer();

		StrBuf.append(szDescription);
		if(szDescription.length() > 0) StrBuf.append(" ");
		StrBuf.append(NumFormat.format(dValue));
		StrBuf.append(" ");
		StrBuf.append(szUnit);

		return StrBuf.toString();
	}

	/**
	 * Exact double comparison. A value matching no predefined reference returns null; 5e-8 gives
	 * VIB_VELOCITY, which is checked before SOUND_PARTICLE_VELOCITY of the same value.
	 */
	public static Reference GetByValue(double dValue)
	{
		Reference  RefObj = null;

		if(SOUND_PRESSURE.dValue == dValue) RefObj = SOUND_PRESSURE;
		else if(SOUND_ITENSITY.dValue == dValue) RefObj = SOUND_ITENSITY;
		else if(VIB_VELOCITY.dValue == dValue) RefObj = VIB_VELOCITY;
		else if(SOUND_PARTICLE_VELOCITY.dValue == dValue) RefObj = SOUND_PARTICLE_VELOCITY;
		else if(VIB_VELOCITY_ISO.dValue == dValue) RefObj = VIB_VELOCITY_ISO;
		else if(VIB_ACCEL.dValue == dValue) RefObj = VIB_ACCEL;
		else if(VIB_ACCEL_ISO.dValue == dValue) RefObj = VIB_ACCEL_ISO;

		return RefObj;
	}

	public static Reference[] ListPredefines()
	{
		// Builds a new array on each call and lists SOUND_PARTICLE_VELOCITY before VIB_VELOCITY,
		// the reverse of the order GetByValue checks them.
		Reference  aRefList[] = {Reference.SOUND_PRESSURE, Reference.SOUND_ITENSITY, Reference.SOUND_PARTICLE_VELOCITY,
		                         Reference.VIB_VELOCITY, Reference.VIB_VELOCITY_ISO, Reference.VIB_ACCEL, Reference.VIB_ACCEL_ISO};

		return aRefList;
	}

	/**
	 * Changes the shared static instances, so every holder of a predefined reference sees the new
	 * description.
	 */
	public static void SetLocale(Locale LocaleObj)
	{
		SOUND_PRESSURE.szDescription = "Sound Pressure";
		SOUND_ITENSITY.szDescription = "Sound Intensity";
		SOUND_PARTICLE_VELOCITY.szDescription = "Sound Velocity";
		VIB_VELOCITY.szDescription = "Velocity";
		VIB_VELOCITY_ISO.szDescription = "Velocity ISO 1683";
		VIB_ACCEL.szDescription = "Acceleration";
		VIB_ACCEL_ISO.szDescription = "Acceleration ISO 1683";
	}
}
