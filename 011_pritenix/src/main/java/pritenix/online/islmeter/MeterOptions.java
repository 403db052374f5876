package pritenix.online.islmeter;

/**
 * Gathers all meter options that may be saved.
 * Implements the interface <code>cloneable</code> so that only one class is going
 * to be passed to the save configuration classes that need to save meter options.
 * Changes to the default values of this class may only be made when meter options
 * need to be added. Changing the default value is <b>not</b> a proper solution for solving
 * saving problems for already saved meter properties, because there is no way to ensure that 
 * existing meter property files refer to these new default values.
 */
public class MeterOptions implements Cloneable
{
	/** Horizontal position of meter. */
	public int nX = 0;
	/** Vertical position of meter. */
	public int nY = 0;
	/** Width of meter. */
	public int nMeterWidth;
	/** Height of meter. */	
	public int nMeterHeight;
	/** Switch on/off border for meter. */	
	public boolean bMeterBorder;
	
	/** Returns a clone of this object.
	 * @return Object The cloned object.
	 */
	public Object clone()
	{
		try
		{
			// super.clone() copies every field, and all fields here are primitives, so the clone
			// shares no state with this object.
			return super.clone();
		}
		catch (CloneNotSupportedException FatalException)
		{
			// This class implements Cloneable, so this branch cannot be reached; InternalError
			// marks that impossible path.
			throw new InternalError();
		}
	}
}
