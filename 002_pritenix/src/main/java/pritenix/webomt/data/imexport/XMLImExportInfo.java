/*
 * Carries XML data for an import or export: an array of file names, an array of contents and an
 * integer content type, each with a plain getter and setter. The two arrays are set separately, so
 * keeping a name and its content at the same index is left to the caller.
 */
package pritenix.webomt.data.imexport;

import java.io.Serializable;

public class XMLImExportInfo implements Serializable
{
    private String[] XMLFileNames;
    private String[] XMLContent;
    /**
     * A bare int with no constants here; it reads 0 until set.
     */
    private int XMLContentType;

    public String[] getXMLFileNames()
    {
        return XMLFileNames;
    }

    public String[] getXMLContent()
    {
        return XMLContent;
    }

    public int getXMLContentType()
    {
        return XMLContentType;
    }

    public void setXMLFileNames(String[] XMLFileNames)
    {
        this.XMLFileNames = XMLFileNames;
    }

    public void setXMLContent(String[] XMLContent)
    {
        this.XMLContent = XMLContent;
    }

    public void setXMLContentType(int XMLContentType)
    {
        this.XMLContentType = XMLContentType;
    }




}
