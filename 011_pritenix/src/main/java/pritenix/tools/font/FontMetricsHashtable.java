/*
 * Builds a lookup of FontMetrics keyed by point size for one font name and style, so text can be
 * measured at many sizes without building fonts each time. The constructor rejects null arguments
 * and a maximum below 1, then fills the table once. addHashtableEntries can extend it later, and
 * getFontMetrics reads from it.
 */
package pritenix.tools.font;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Hashtable;

public class FontMetricsHashtable
{
    private Hashtable FMHashtable;
    
    public FontMetricsHashtable(Component UsedComponent, Font UsedFont, 
                                Graphics Graphic, int nMaxSize)
        throws NullPointerException, IllegalArgumentException
    {
        super();
        
        if( (UsedComponent == null) || (UsedFont == null) ||
            (Graphic == null) )
        {
            throw new NullPointerException();
        }
        
        if(nMaxSize < 1)
        {
            throw new IllegalArgumentException();
        }
        
        FMHashtable = new Hashtable();
        
        addHashtableEntries(UsedComponent, UsedFont, Graphic, nMaxSize);
    }
    
    /**
     * Covers sizes from the given font's own size up to nEndSize inclusive. A font of size 10 with
     * nEndSize 12 yields keys 10, 11 and 12, and a start above the end adds nothing. Sizes already
     * present are replaced, and the Graphics is left holding the last font created.
     */
    public void addHashtableEntries(Component UsedComponent, Font UsedFont,
                                    Graphics Graphic, int nEndSize)
    {
        int nStartSize = UsedFont.getSize();
        int nStyle = UsedFont.getStyle();
        String szName = UsedFont.getName();
        
        for(int nCurSize = nStartSize; nCurSize <= nEndSize; nCurSize++)
        {
            // Font und FontMetrics erzeugen
            Font FontObject = new Font(szName, nStyle, nCurSize);
            Graphic.setFont(FontObject);
            FontMetrics FMObject = UsedComponent.getFontMetrics(FontObject);
            
            FMHashtable.put(new Integer(nCurSize), FMObject);
        }
    }
    
    /**
     * Returns null for any size never added.
     */
    public FontMetrics getFontMetrics(int nSize)
    {
        return (FontMetrics)FMHashtable.get(new Integer(nSize));
    }
}
