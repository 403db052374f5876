/*
 * Plain serializable holder for one frequency marker node of a graph: its name, component name,
 * frequency, colour, style and visibility. The setters store values without any checks, so null
 * names are kept as given. Until they are set, the frequency and the integers are 0, visibility is
 * false and the names are null.
 */
package pritenix.webomt.data.template;

import java.io.Serializable;

public class GraphFrequencyMarkerNode implements Serializable
{
	private String szNodeName;
	private float  fNodeFrequency;
	private int    nNodeColor;
	private int    nNodeStyle;
	private boolean bMarkerVisible;
    private String szComponentName;   
	
	public void setNodeName(String aszNodeName)
	{
		szNodeName = aszNodeName;	
	}
	
	public String getNodeName()
	{
		return szNodeName;
	}

    public void setComponentName(String aszComponentName)
    {
        szComponentName = aszComponentName; 
    }
    
    public String getComponentName()
    {
        return szComponentName;
    }
    
	public void setNodeFrequency(float afNodeFrequency)
	{
		fNodeFrequency = afNodeFrequency;	
	}
	
	public float getNodeFrequency()
	{
		return fNodeFrequency;
	}
	
	public void setNodeColor(int anNodeColor)
	{
		nNodeColor = anNodeColor;	
	}
	
	public int getNodeColor()
	{
		return nNodeColor;
	}
	
	public void setNodeStyle(int anNodeStyle)
	{
		nNodeStyle = anNodeStyle;	
	}
	
	public int getNodeStyle()
	{
		return nNodeStyle;
	}
	
	public void setMarkerVisible(boolean abMarkerVisible)
	{
		bMarkerVisible = abMarkerVisible;
	}

	public boolean isMarkerVisible()
	{
		return bMarkerVisible;
	}

}
