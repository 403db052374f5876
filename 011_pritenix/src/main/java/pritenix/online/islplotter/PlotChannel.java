package pritenix.online.islplotter;

import java.awt.Color;

/**
 * Gathers all channel options that may be saved.
 * Implements the interface <code>cloneable</code> so that only one class is going
 * to be passed to the save configuration classes that need to save meter options.
 * Changes to the default values of this class may only be made when meter options
 * need to be added. Changing the default value is <b>not</b> a proper solution for solving
 * saving problems for already saved meter properties, because there is no way to ensure that 
 * existing meter property files refer to these new default values.
 */
public class PlotChannel implements Cloneable
{
	/** If true, channel will be displayed. */
	public boolean bChannelOn = true;

	/** ISL channel number. */
	public String szIslNr;
	
	/** Name of channel. */
	public String szName;
	
	/** Unit of channel. */
	public String szUnit;

	/** Draw color of data curve for channel. */
	public Color DrawColor;
	/** Do not draw lines between the data points. */
	public boolean bDrawPoints;

	/** Y-axis title. */
	public String szYCaption;
	/** Enables/disables auto-scaling of Y-axis. */
	public boolean bYAutoScale;
	/** Solicited number of steps for Y-axis. */
	public int nYSteps;
	/** Start value of Y-axis. */
	public float fYFrom;
	/** Stop value of Y-axis. */
	public float fYTo;
	
	/** Displays/hides hi warning line for Y-axis. */
	public boolean bYHiWarning;
	/** Displays/hides lo warning line for Y-axis. */
	public boolean bYLoWarning;
	/** Displays/hides hi alarm line for Y-axis. */
	public boolean bYHiAlarm;
	/** Displays/hides lo alarm line for Y-axis. */
	public boolean bYLoAlarm;
	
	/** Hi warning value for Y-axis. */
	public float fYHiWarning;
	/** Lo warning value for Y-axis. */
	public float fYLoWarning;
	/** Hi alarm value for Y-axis. */
	public float fYHiAlarm;
	/** Lo alarm value for Y-axis. */
	public float fYLoAlarm;

	/** Time axis (x-axis) title. */
	public String szTCaption;
	/** Enables/disables auto-scaling of time axis (x-axis). */
	public boolean bTAutoScale;
	/** Solicited number of steps for time axis (x-axis). */
	public int nTSteps;
	/** Time interval to display when diagram switches to position mode (ms). */
	public long lTTo;

	/** Returns a clone of this object.
	 * @return Object The cloned object.
	 */
	public Object clone()
	{
		try
		{
			// super.clone() shares the Color and String references, so they are cleared here and
			// rebuilt below.
			PlotChannel Other = (PlotChannel)super.clone();
			// Clearing first keeps a null field in this object null in the clone.
			Other.DrawColor = null;
			Other.szIslNr = null;
			Other.szUnit = null;
		 	Other.szName = null;
			Other.szYCaption = null;
			Other.szTCaption = null;

			if(DrawColor != null)
				Other.DrawColor = new Color(DrawColor.getRGB());
			if(szIslNr != null)
				Other.szIslNr = new String(szIslNr.toString());
			if(szUnit != null)
				Other.szUnit = new String(szUnit.toString());
			if(szName != null)
				Other.szName = new String(szName.toString());
			if(szYCaption != null)
				Other.szYCaption = new String(szYCaption.toString());
			if(szTCaption != null)
				Other.szTCaption = new String(szTCaption.toString());

			return Other;
		}
		catch (CloneNotSupportedException FatalException)
		{
			// This class implements Cloneable, so this branch cannot be reached.
			throw new InternalError();
		}
	}
}
