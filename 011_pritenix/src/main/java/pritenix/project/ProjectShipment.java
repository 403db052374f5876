/*
 * Plain value object for the shipment section of a project: six checklist flags, the chosen
 * shipment option, three edit strings and three done flags. ProjectDocumentationShipment fills it
 * from its widgets and reads it back into them. ProjectGeneral.isFinished uses only bPicture,
 * bPacked and bShipment.
 */
package pritenix.project;

public class ProjectShipment
{
    /**
     * Holds the selected shipment option as given; it is neither uppercased nor checked against
     * any list.
     */
    private String szShipment;
    private boolean bPackingList;
    private boolean bBlockDiagram;
    private boolean bWiringDiagram;
    private boolean bIpSettings;
    private boolean bState;
    private boolean bKey;
    /**
     * Edit strings, stored uppercased by their setters; a null argument throws
     * NullPointerException.
     */
    private String szEditPicture;
    private String szEditPacked;
    private String szEditShipment;
    /**
     * Done flags; all three must be true for ProjectGeneral.isFinished to return true.
     */
    private boolean bPicture;
    private boolean bPacked;
    private boolean bShipment;

    public boolean isBBlockDiagram()
    {
        return this.bBlockDiagram;
    }

    public void setBBlockDiagram(boolean blockDiagram)
    {
        this.bBlockDiagram = blockDiagram;
    }

    public boolean isBIpSettings()
    {
        return this.bIpSettings;
    }

    public void setBIpSettings(boolean ipSettings)
    {
        this.bIpSettings = ipSettings;
    }

    public boolean isBKey()
    {
        return this.bKey;
    }

    public void setBKey(boolean key)
    {
        this.bKey = key;
    }

    public boolean isBPacked()
    {
        return this.bPacked;
    }

    public void setBPacked(boolean packed)
    {
        this.bPacked = packed;
    }

    public boolean isBPackingList()
    {
        return this.bPackingList;
    }

    public void setBPackingList(boolean packingList)
    {
        this.bPackingList = packingList;
    }

    public boolean isBPicture()
    {
        return this.bPicture;
    }

    public void setBPicture(boolean picture)
    {
        this.bPicture = picture;
    }

    public boolean isBShipment()
    {
        return this.bShipment;
    }

    public void setBShipment(boolean shipment)
    {
        this.bShipment = shipment;
    }

    public boolean isBState()
    {
        return this.bState;
    }

    public void setBState(boolean state)
    {
        this.bState = state;
    }

    public boolean isBWiringDiagram()
    {
        return this.bWiringDiagram;
    }

    public void setBWiringDiagram(boolean wiringDiagram)
    {
        this.bWiringDiagram = wiringDiagram;
    }

    public String getSzEditPacked()
    {
        return this.szEditPacked;
    }

    public void setSzEditPacked(String szEditPacked)
    {
        // Example: "mk" is stored as "MK", and getSzEditPacked returns the uppercased form, not
        // the original.
        this.szEditPacked = szEditPacked.toUpperCase();
    }

    public String getSzEditPicture()
    {
        return this.szEditPicture;
    }

    public void setSzEditPicture(String szEditPicture)
    {
        this.szEditPicture = szEditPicture.toUpperCase();
    }

    public String getSzEditShipment()
    {
        return this.szEditShipment;
    }

    public void setSzEditShipment(String szEditShipment)
    {
        this.szEditShipment = szEditShipment.toUpperCase();
    }

    public String getSzShipment()
    {
        return this.szShipment;
    }

    public void setSzShipment(String szShipment)
    {
        this.szShipment = szShipment;
    }
}
