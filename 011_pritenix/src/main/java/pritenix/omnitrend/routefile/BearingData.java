/*
 * Reads a fixed 18-byte bearing record: four floats at +0, +4, +8 and +12, then two unsigned bytes
 * at +16 and +17. It keeps no next offset; callers advance by SIZE_IN_BYTE, which must match the
 * bytes read in the constructor.
 */
package pritenix.omnitrend.routefile;

import pritenix.numeric.ByteArray;

public class BearingData
  {
		public final static int SIZE_IN_BYTE = 18;
	   public final static int RPM_MODE_NO =      0; 
	   public final static int RPM_MODE_MEASURE = 1;   
	   public final static int RPM_MODE_ENTER =   2;
	   public final static int RPM_MODE_FIXED =   3;
	   
	   protected float fDiameter; // 0
	   protected float fDBi;
	   protected float fDBa;
	   protected float fSpeed;
	   protected int nIsNormed;  
	   protected int nRpmMode;
	   
	   public BearingData(ByteArray Source, int nOffset) throws NullPointerException,
			ArrayIndexOutOfBoundsException
		   {
				if (Source == null)
				{
					throw new NullPointerException("BasicNode.init(): byte array null.");
				}
				
				this.fDiameter = Source.getFloat(nOffset + 0);
				this.fDBi = Source.getFloat(nOffset + 4);
				this.fDBa = Source.getFloat(nOffset + 8);
				this.fSpeed = Source.getFloat(nOffset + 12);
				this.nIsNormed = Source.getUnsignedChar(nOffset + 16);
				this.nRpmMode = Source.getUnsignedChar(nOffset + 17);
		   }
  }
