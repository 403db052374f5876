/*
 * Parses a node that owns children, and with it the whole subtree beneath it. After the BasicNode
 * header come a child count and a table of 4-byte offsets, each pointing at a child anywhere in
 * the same buffer. The constructor builds each child according to its type byte. LocationNode and
 * MeasPointNode children recurse through this constructor, so parsing a root builds the full tree
 * depth-first. getMeasPoints walks that tree afterwards, and getFirstChildOffset reads the first
 * table entry without building anything.
 */
package pritenix.omnitrend.routefile;

import java.util.Vector;

import pritenix.numeric.ByteArray;

/**
 * a node of an Omnitrend routefile which holds child nodes. The children are
 * read from the table of offsets which follows the basic node fields.
 * 
 */
public class ExtendetBasicNode extends BasicNode 
  {
       
       public ExtendetBasicNode(ByteArray Source, int nOffset) throws
                                                            NullPointerException,
                                                            RuntimeException,
                                                            ArrayIndexOutOfBoundsException
         {
              super(Source, nOffset);
              // super.getNextOffset is called explicitly because this class's own override returns
              // its field, which is still 0 at this point.
              nOffset = super.getNextOffset();

              this.Childs = new Vector(0, 1);
              // The child count is an unsigned short, followed by that many 4-byte offsets.
              int nNumber = Source.getUnsignedShort(nOffset); // this tells the number of childs
              for (int nNodeNo = 0; nNodeNo < nNumber; nNodeNo++)
                {
                     // attension, the offset fields may hold garbage in their 4th byte ... kill it!
              		long lNodeOffset = (Source.getUnsignedInt(nOffset + 2 + (nNodeNo * 4)));
                     // Only the low 24 bits are used, so a child position is at most 0xFFFFFF. The
                     // offset is absolute within Source, not relative to this node.
                     lNodeOffset &= 0x00FFFFFF;
                     int nNodeOffset = (int) lNodeOffset;
                     // The child's type byte sits at +6 of the child, as BasicNode lays it out.
                     int nNodeType = Source.getUnsignedChar(nNodeOffset + 6);
                     switch (nNodeType)
                       {
                          // Location, train and machine nodes are all built as LocationNode.
                          case LOCATION_NODE:
                          case TRAIN_NODE:
                          case MACHINE_NODE:
                               LocationNode StartNode = new LocationNode(Source, nNodeOffset);
                               this.Childs.addElement(StartNode);
                               break;
                          case MEASPOINT_NODE:
                               MeasPointNode StartNode2 = new MeasPointNode(Source, nNodeOffset);
                               this.Childs.addElement(StartNode2);
                               break;
                          case MEASJOB_NODE:
                               MeasTaskNode StartNode3 = new MeasTaskNode(Source, nNodeOffset);
                               this.Childs.addElement(StartNode3);
                               break;
                          // Any other type code, 4 included, aborts construction. The
                          // RuntimeException propagates through all enclosing constructors, so one
                          // bad child fails the whole tree.
                          default:
                               System.out.println("LocationNode.init(): routefile interpretation failed.");
                               throw new RuntimeException("OmniRoute.init(): routefile interpretation failed.");
                       }
                }
              // The next offset ends at the offset table, not after the children, which lie
              // elsewhere in the buffer. Example: 3 children put it 2 + 12 = 14 bytes past the
              // BasicNode header.
              this.nNextOffset = nOffset + 2 + (nNumber * 4);
         } /* of ExtendedBasicNode.ExtendedBasicNode */
       
       /**
        * return the next offset beyond the node just converted. This offset is calculated
        * by summing up the length of the converted node.
        */
       public int getNextOffset()
         {
              return this.nNextOffset;
         } /* of ExtendedBasicNode.getNextOffset */

       
       /**
        * fills a Vector with the MeasPointNodes searched from the childs of 
        * this ExtendedBasicNode.
        * 
        * @param MeasPoints Vector to be extendend by references to the childs of 
        *                   this ExtendedBasicNode.
        * 
        * @throws NullPointerException If MeasPoints is null
        * 
        * @return Number of elements added by this method
        */
       public int getMeasPoints(Vector MeasPoints) 
                               throws NullPointerException
         {
              if (MeasPoints == null)
                {
                     throw new NullPointerException("ExtendetBasicNode.getMeasPoints(): output vector null.");
                }
              
              int nHitCount = 0;
              
              // Children are visited in table order and depth-first, so points are appended in
              // tree order.
              for (int nIndex = 0; nIndex < this.Childs.size(); nIndex++)
                {
                     Object ChildObject = this.Childs.elementAt(nIndex);
                     // MeasPointNode is tested first because it is also an ExtendetBasicNode; a
                     // match is added without searching its own children. MeasTaskNode children
                     // match neither test and are skipped.
                     if (ChildObject instanceof MeasPointNode)
                       {
                            MeasPoints.addElement(ChildObject);
                            nHitCount++;
                       }
                     else if (ChildObject instanceof ExtendetBasicNode)
                       {
                            ExtendetBasicNode Temp = (ExtendetBasicNode) ChildObject;
                            nHitCount += Temp.getMeasPoints(MeasPoints);
                       }
                }
              return nHitCount;
         } /* of ExtendedBasicNode.getMeasPoints */

       public static int getFirstChildOffset(ByteArray Source, int nOffset) 
                          throws NullPointerException,
                                 ArrayIndexOutOfBoundsException
         {
              if (Source == null)
                {
                     throw new NullPointerException("ExtendedBasicNode.getBasicNodeLength(): byte array null."); 
                }
                          
              // The header is skipped with the static length helper, so no node objects are
              // constructed.
              nOffset += BasicNode.getBasicNodeLength(Source, nOffset); 

              int nNumber = Source.getUnsignedShort(nOffset);
              // This stays -1 when the node has no children, and callers must treat -1 as no
              // child.
              int nChildOffset = -1;
              if (nNumber >= 1)
                {
                     /* only the first child is needed, so there's no need to read
                      * the full array. One offset is sufficient ...
                      */
                     long lNodeOffset = Source.getUnsignedInt(nOffset + 2);
                     // The same 24-bit mask as in the constructor keeps both paths in agreement on
                     // child positions.
                     nChildOffset = (int) (lNodeOffset & 0x00FFFFFF);
                }
              return nChildOffset;
           
         } /* of ExtendedBasicNode.getFirstChildOffset */
       
       protected Vector Childs;

       private int nNextOffset;
  }
