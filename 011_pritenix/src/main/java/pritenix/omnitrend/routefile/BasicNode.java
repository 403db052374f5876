/*
 * Decodes the header shared by every route file node from a ByteArray at a given offset: id, type,
 * flags and two length-prefixed strings. The constructor stores these and computes where the
 * header ends. Subclasses read that position through getNextOffset to continue with their own
 * fields. The static getBasicNodeLength computes the same length without building an object, so
 * both must follow the same layout.
 */
package pritenix.omnitrend.routefile;

import pritenix.numeric.ByteArray;

/**
 * this is the root class for all nodes which where used in Omnitrend routefiles.
 * The purpose of this node is to unite some basic functionality and informations
 * which are common to all nodes.
 * Basic nodes also contain a static function to check out their length within 
 * given raw data and therefore are also returning the next offsets within the
 * byte arrays.
 * 
 */
public class BasicNode 
  {
       /**
        * These are node type codes stored at +6, and ExtendetBasicNode picks each child's class
        * from them. Value 4 is not among them, so a child of that type is rejected.
        */
       public final static int LOCATION_NODE = 0;
       public final static int TRAIN_NODE = 1;
       public final static int MACHINE_NODE = 2;
       public final static int MEASPOINT_NODE = 3;
       public final static int MEASJOB_NODE = 5;
       
       protected int nNodeID;
       protected int nNodeType;
       protected String szNodeName;
       protected String szNodeID;
       protected long lNodeFlags;
       
       public BasicNode(ByteArray Source, int nOffset) 
                         throws NullPointerException, ArrayIndexOutOfBoundsException
         {
              if (Source == null)
                {
                     throw new NullPointerException("BasicNode.init(): byte array null.");
                }
              
              // Bytes 0 to 3 of the node are not read. The id sits at +4 (2 bytes), the type at
              // +6, the name length at +7, the flags at +8 (4 bytes) and the id length at +12. The
              // id text starts at +13, with the name text directly after it.
              this.nNodeID = Source.getUnsignedShort(nOffset + 4);
              
              this.nNodeType = Source.getUnsignedChar(nOffset + 6);
              
              this.lNodeFlags = Source.getUnsignedInt(nOffset + 8);
              
              int nLen = Source.getUnsignedChar(nOffset + 12);  
              // Each length byte counts a terminating zero, so one byte fewer is converted, using
              // the platform default charset. A length byte of 0 gives a count of -1, which the
              // String constructor rejects with an IndexOutOfBoundsException.
              this.szNodeID = new String(Source.getArray(), nOffset + 13, nLen - 1); 
              
              /* the two strings end with 0, which is left out */
              int nLen2 = Source.getUnsignedChar(nOffset + 7);
              this.szNodeName = new String(Source.getArray(), nOffset + 13 + nLen, nLen2 - 1);
              
              // Example: id length 5, name length 7 and flag bit 0 set give 13 + 5 + 7 + 8 = 33,
              // so the next offset is nOffset + 33.
              this.nNextOffset = nOffset + BASIC_FIELD_LENGTH + nLen + nLen2;
              /* if bit 0 is set in the Flags, there's an additional field
               * saved and so the offset has to be increased by another
               * 8 Bytes 
               */
              if ((this.lNodeFlags & 1L) > 0L)
                {
                     this.nNextOffset += 8;
                }
         } /* of BasicNode.BasicNode */
       
       /*
        * return the next offset beyond the node just converted. This offset is calculated
        * by summing up the length of the converted node.
        */
       public int getNextOffset()
         {
              return this.nNextOffset;
         } /* of BasicNode.getNextOffset */
       
       /**
        * Lenght of one basic node. given a reference to measurement data
        * an offset can be specified which gives the location of the nodes start
        * within a raw byte array. That array is read to calculate the next offset
        * a single node occupies
        * 
        * @param Source Measurement data of data file the node is saved in 
        * @param nOffset At which offest is that single node allocated
        * 
        * @throws NullPointerException If Source is null
        * @throws ArrayIndexOutOfBoundsException If Source does not contain a
        *         valid BasicNode at nOffset
        * 
        * @return Length which is occupied by that node, so nOffset + getNodeLength
        *         will be the next Offset in the array Source
        */
       public static int getBasicNodeLength(ByteArray Source, int nOffset)
                                     throws NullPointerException,
                                            ArrayIndexOutOfBoundsException
         {
              if (Source == null)
                {
                     throw new NullPointerException("BasicNode.getBasicNodeLength(): byte array null."); 
                }
              // These are the same fields the constructor reads. The result equals the
              // constructor's next offset minus nOffset, and ExtendetBasicNode.getFirstChildOffset
              // relies on that.
              int nIdLength = Source.getUnsignedChar(nOffset + 12);
              int nNameLength = Source.getUnsignedChar(nOffset + 7);
              // Only bit 0 is tested, so narrowing the unsigned 32-bit value to int loses nothing
              // used here.
              int nFlags = (int) Source.getUnsignedInt(nOffset + 8);
              int nLength = BASIC_FIELD_LENGTH + nIdLength + nNameLength;
              if ((nFlags & 1) > 0)
                {
                     nLength += 8;
                }
              return nLength;
         } /* of BasicNode.getBasicNodeLength */
       
       private int nNextOffset;

       /**
        * These are the 13 fixed bytes before the id text, ending with the id length byte at +12.
        */
       private static int BASIC_FIELD_LENGTH = 13;
  }
