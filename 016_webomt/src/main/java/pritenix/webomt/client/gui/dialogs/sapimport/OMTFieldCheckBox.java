/*
 * A check box labelled with an OMT field name that carries the SAPOMTLink for its field type. If
 * the given map already holds a link for that type, the box starts checked and keeps that link;
 * otherwise it starts unchecked with a fresh link that holds only the type.
 */
package pritenix.webomt.client.gui.dialogs.sapimport;

import java.util.HashMap;

import javax.swing.JCheckBox;

import pritenix.webomt.sapimport.SAPOMTLink;

public class OMTFieldCheckBox extends JCheckBox
{
    /**
     * Never null after construction unless SetLink passes null.
     */
    private SAPOMTLink Link;


    /**
     * Constructor.
     */
    public OMTFieldCheckBox(String szOMTFieldText, int nOMTFieldType, HashMap LinkMap)
    {
        super(szOMTFieldText);

        // A null map is treated as empty, so the box starts unchecked.
        if (LinkMap == null)
        {
            LinkMap = new HashMap();
        }
        Link = new SAPOMTLink();
        Link.setOMTFieldType(nOMTFieldType);

        // Keys must be Integer field types, as InitOMTFieldButtons builds them.
        if (LinkMap.containsKey(new Integer(nOMTFieldType)))
        {
            Link = (SAPOMTLink)LinkMap.get(new Integer(nOMTFieldType));
            setSelected(true);
        }
        else
        {
            setSelected(false);
        }
    }
    

    // *******************************************************************
    // Some Get/Set methods.
    public SAPOMTLink GetLink()
    {
        return Link;
    }

    /**
     * Changes only the stored link, not the checked state.
     */
    public void SetLink(SAPOMTLink Link)
    {
        this.Link = Link;
    }
}
