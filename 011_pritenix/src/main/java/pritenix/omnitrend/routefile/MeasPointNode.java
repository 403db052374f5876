/*
 * Represents a measurement point node: an ExtendetBasicNode whose children the superclass builds,
 * plus one unsigned short read directly after the child offset table. getNextOffset still points
 * before that value.
 */
package pritenix.omnitrend.routefile;

import pritenix.numeric.ByteArray;

public class MeasPointNode extends ExtendetBasicNode
  {
       public MeasPointNode(ByteArray Source, int nOffset) throws NullPointerException,
                                                                  RuntimeException,
                                                                  ArrayIndexOutOfBoundsException
         {
              super(Source, nOffset);
              nOffset = super.getNextOffset();
              this.nVibcodeNumber = Source.getUnsignedShort(nOffset);
         } /* of MeasPointNode.MeasPointNode */
       
       protected int nVibcodeNumber;
  }
