/*
 * Parses an OmniTrend route file into a node tree and hands back its measure points. The
 * constructor reads the whole file into memory, decodes the header (version, ID, node count, route
 * name) and looks at the type byte of the first node. For position-like or measure point nodes it
 * follows parent links up to the root and builds that root; for a measure job node it builds a
 * task node at the first node itself. The root is kept in SuperParentNode, which getMeasPoints
 * later walks to collect every measure point.
 */
package pritenix.omnitrend.routefile;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import pritenix.numeric.ByteArray;

/**
 * A route file describes the measure points of an OmniTrend route as well as the
 * measure points group structure.
 *
 * Parsing of a route file incorporates data evaluation of the file contents and putting
 * the data in a logical data structure.
 */
public class OmniRoute
{
	/**
	 * Route file version.
	 */
	protected int nFileVersion;
	/** Route file identification. */
	protected String szFileID;
	/** Number of nodes. */
	protected int nNumNodes;
	/** Name of the route. */
	protected String szRouteName;
	/**
	 * One of the nodes(position node, box node, ...) is the super parent node.
	 * All nodes, which are part of this route file are children of the super parent.
	 */
	protected BasicNode SuperParentNode;
	
	/**
	 * Constructor.<br>
	 * The constructor parses a route file.
	 * @param szRouteFile Complete path and filename of the route file.
	 * @throws NullPointerException Route file string is null pointer.
	 * @throws IllegalArgumentException Route file doesn't exist.
	 * @throws RuntimeException Route file parsing failed.
	 */
	public OmniRoute(String szRouteFile) throws NullPointerException, IllegalArgumentException, RuntimeException
	{
		// check inputs
		if (szRouteFile == null) throw new NullPointerException("OmniRoute.init(): route file string null.");
		// Existence is checked before opening so a missing file fails with
		// IllegalArgumentException, not with the generic parse RuntimeException.
		File RouteFile = new File(szRouteFile);
		if (!RouteFile.exists()) throw new IllegalArgumentException("OmniRoute.init(): route file does not exist.");
		
		// try to open the route file and read the data in a byte array
		boolean bOk = true;
		// Declared outside the try so the finally block can close it; if opening fails it stays
		// null, and the NullPointerException from close() is swallowed there.
		RandomAccessFile InputFile = null;
		try
		{
			InputFile = new RandomAccessFile(RouteFile, "r");
			// The whole file is read at once, and all later offsets are absolute positions in this
			// buffer.
			byte abData[] = new byte[(int)InputFile.length()];
			InputFile.readFully(abData);
			
			ByteArray FileDataArray = new ByteArray(abData);
			
			// The route name takes nLen - 1 bytes from offset 7, but the first node starts at 7 +
			// nLen. With nLen = 6, the name is bytes 7..11 and the node starts at 13.
			int nLen, nNode, nSuperParent;
			
			// read route file version
			nFileVersion = FileDataArray.getUnsignedShort(0);
			// read route file ID
			szFileID = new String(abData, 2, 2);
			// read the number of nodes
			nNumNodes = FileDataArray.getUnsignedShort(4);
			// read the length of the route name
			nLen = FileDataArray.getUnsignedChar(6);
			// read the route name
			szRouteName = new String(abData, 7, nLen - 1);
			
			// define offset of the first node, which follows the route name
			nNode = 7 + nLen;
			// evaluate type: should be first node type in route file
			switch(FileDataArray.getUnsignedChar(nNode + 6))
			{
				// The node type is the byte at node offset + 6. All three types build the root as
				// a LocationNode.
				case BasicNode.LOCATION_NODE:
				case BasicNode.TRAIN_NODE:
				case BasicNode.MACHINE_NODE:
				{
					// now assume: super parent node is position node
					
					// if the current node has a child, determine super parent via the first child
					nSuperParent = ExtendetBasicNode.getFirstChildOffset(FileDataArray, nNode);
					// take current node offset as super parent node offset if current node has no child
					if (nSuperParent != -1) nSuperParent = getSuperParentOffset(FileDataArray, nSuperParent);
					else nSuperParent = getSuperParentOffset(FileDataArray, nNode);
					
					// now read super parent data
					SuperParentNode = new LocationNode(FileDataArray, nSuperParent);
					
					break;
				}
				// If the first node has a child, the climb starts from that child; otherwise it
				// starts from the node itself. Both climbs end at the same root, the node whose
				// parent field is 0.
				case BasicNode.MEASPOINT_NODE:
				{
					// now assume: super parent node is meas point node
					
					// if the current node has a child, determine super parent via the first child
					nSuperParent = ExtendetBasicNode.getFirstChildOffset(FileDataArray, nNode);
					// take current node offset as super parent node offset if current node has no child
					if (nSuperParent != -1) nSuperParent = getSuperParentOffset(FileDataArray, nSuperParent);
					else nSuperParent = getSuperParentOffset(FileDataArray, nNode);
					
					// now read super parent data
					SuperParentNode = new MeasPointNode(FileDataArray, nSuperParent);
					
					break;
				}
				// No parent climb here: the task node is built directly at the first node offset.
				case BasicNode.MEASJOB_NODE:
				{
					// found a Measure Task Node (MTI)
					SuperParentNode = new MeasTaskNode(FileDataArray, nNode);
					
					break;
				}
				default:
				{
					// An unknown type leaves SuperParentNode null and makes the constructor throw
					// after the file is closed.
					bOk = false;
					System.out.println("OmniRoute.init(): illegal node type found.");
				}
			}		
		}
		catch (Exception Exc)
		{
			// Any failure while decoding, such as an offset past the buffer end, is reported
			// through the same RuntimeException. The original exception is not passed on.
			bOk = false;
			System.out.println("OmniRoute.init(): routefile interpretation failed.");
		}
		finally
		{
			try{InputFile.close();} catch (Exception Exc){}
		}
		// The throw comes after finally, so the file is already closed whatever path was taken.
		if (!bOk) throw new RuntimeException("OmniRoute.init(): routefile interpretation failed.");
	}
	
	/**
	 * Get all measure points in the route as vector.
	 * @return Vector with all measure points in the route.
	 * @throws NullPointerException Super parent node is null pointer.
	 */
	public Vector getMeasPoints() throws NullPointerException
	{
		// Capacity 0 with an increment of 1, so the vector grows one slot per added element. A
		// null SuperParentNode fails both instanceof tests and yields an empty vector.
		Vector MeasPoints = new Vector(0, 1);
		
		// For extended nodes the recursive collection is done by the node itself, which appends
		// into MeasPoints. Its return value is only printed.
		if (SuperParentNode instanceof ExtendetBasicNode)
		{
			ExtendetBasicNode Temp = (ExtendetBasicNode)SuperParentNode;
			System.out.println("Found = " + Temp.getMeasPoints(MeasPoints));
		}
		// A root that is itself a measure point is put first, but only when the tree walk has not
		// already added it, so it never appears twice.
		if (SuperParentNode instanceof MeasPointNode && !MeasPoints.contains(SuperParentNode))
			MeasPoints.insertElementAt(SuperParentNode, 0);
		
		return MeasPoints;
	}
	
	/**
	 * Get byte offset of super parent node.
	 * @param Source Byte array which carries complete route file data.
	 * @param nOffset Byte offset of current node.
	 * @return Byte offset of super parent node.
	 * @throws NullPointerException Byte array is null pointer.
	 * @throws ArrayIndexOutOfBoundsException If byte array or offset are not consistent.
	 */
	private int getSuperParentOffset(ByteArray Source, int nOffset) throws NullPointerException, ArrayIndexOutOfBoundsException
	{
		if (Source == null) throw new NullPointerException("OmniRoute.getSuperParentOffset(): byte array null.");
		
		// Recursion walks the parent chain to the root. The first 4 bytes of a node hold the
		// parent link, and only the low 24 bits are the parent offset. Example: the node at 40 has
		// 0x00000014, so recurse to 20. The node at 20 has 0, so 20 is returned.
		int nSuperParentOffset = nOffset;
		// node offset of parent
		long lNodeOffset = Source.getUnsignedInt(nOffset);
		// get lower three bytes which carry offset of parent node
		int nParentOffset = (int)(lNodeOffset & 0x00ffffff);
		// Parent offset 0 marks the root, because no node can start at file offset 0, which holds
		// the header.
		if (nParentOffset != 0) nSuperParentOffset = getSuperParentOffset(Source, nParentOffset);
		
		return nSuperParentOffset;
	}
}
