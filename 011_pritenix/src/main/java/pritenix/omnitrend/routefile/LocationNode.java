/*
 * Represents location, train and machine nodes together with their children. A location node whose
 * flags have bit 1 set also carries a 20-byte block of counters right after the child offset
 * table. Train and machine nodes, and location nodes without that bit, leave all counters at 0.
 */
package pritenix.omnitrend.routefile;

import pritenix.numeric.ByteArray;

public class LocationNode extends ExtendetBasicNode
  {
       public LocationNode(ByteArray Source, int nOffset) throws NullPointerException,
                                                                 RuntimeException,
                                                                 ArrayIndexOutOfBoundsException
         {
              super(Source, nOffset);
              // super.getNextOffset here is ExtendetBasicNode's, which marks the end of the child
              // offset table.
              nOffset = super.getNextOffset();
              
              if ((this.nNodeType == BasicNode.LOCATION_NODE) &&
            		(((this.lNodeFlags & 2) != 0L)))
            	{
            		// The counters are unsigned shorts, except lSumIdStringLen, a 4-byte value at
            		// +12. getNextOffset is not advanced past this block.
            		this.nNumLocationNodes = Source.getUnsignedShort(nOffset + 0);
					this.nNumTrainNodes = Source.getUnsignedShort(nOffset + 2);
					this.nNumMachineNodes = Source.getUnsignedShort(nOffset + 4);
					this.nNumMeaspointNodes = Source.getUnsignedShort(nOffset + 6);
					this.nNumMeastaskNodes = Source.getUnsignedShort(nOffset + 8);
					this.nNumVibcodeMeasPoints = Source.getUnsignedShort(nOffset + 10);
					this.lSumIdStringLen = Source.getUnsignedInt(nOffset + 12);
					this.nNumMainTasks = Source.getUnsignedShort(nOffset + 16);
					this.nNumAdaptiveTasks = Source.getUnsignedShort(nOffset + 18);               	
               }
              
         } /* of LocationNode.LocationNode */
       
       protected int nNumLocationNodes;
       protected int nNumTrainNodes;
       protected int nNumMachineNodes;
       protected int nNumMeaspointNodes;
       protected int nNumMeastaskNodes;
       protected int nNumVibcodeMeasPoints;
       protected long lSumIdStringLen;
       protected int nNumMainTasks;
       protected int nNumAdaptiveTasks;
  }
