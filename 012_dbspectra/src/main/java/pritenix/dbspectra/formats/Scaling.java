/*
 * Mutable set of four scaling settings that equals compares field by field; the field initialisers
 * are the defaults that RuntimeProperties.GetScaling falls back on.
 */
package pritenix.dbspectra.formats;

public final class Scaling
{
	public int     nMaxEdge = 80;
	public int     nMinEdge = -80;
	public int     nOrigin = 40;
	public boolean bAutoscaling = true;

	public boolean equals(Object ScalingObj)
	{
		boolean  bEqual = false;
		Scaling  Scale;

		if(ScalingObj != null && ScalingObj instanceof Scaling)
		{
			Scale = (Scaling)ScalingObj;
			if(Scale.bAutoscaling == bAutoscaling &&
			   Scale.nMinEdge == nMinEdge &&
			   Scale.nMaxEdge == nMaxEdge &&
			   Scale.nOrigin == nOrigin) bEqual = true;
		}

		return bEqual;
	}
}
