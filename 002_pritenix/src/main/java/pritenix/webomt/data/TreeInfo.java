/*
 * Carries a tree position as a depth and a descendant count through plain getters and setters.
 */
package pritenix.webomt.data;

public class TreeInfo
{
	private int Depth;
	private int Descendants;

	public int getDepth() { return Depth; }
	public int getDescendants() { return Descendants; }

	public void setDepth(int Depth) { this.Depth = Depth; }
	public void setDescendants(int Descendants) { this.Descendants = Descendants; }

}
