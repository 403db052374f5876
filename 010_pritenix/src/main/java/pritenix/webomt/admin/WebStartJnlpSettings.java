package pritenix.webomt.admin;

/**
 * Represents the settings which for process in the jnlp file.
 * 
 */
public class WebStartJnlpSettings
{
    /**
     * Describes the heap size identifier.
     */
    public static final String HEAP_SIZE_IDENTIFIER = "m";

    /**
     * Describes the minimum heap size.
     */
    public static final int MIN_HEAP_SIZE = 128;

    /**
     * Describes the maximum heap size.
     */
    public static final int MAX_HEAP_SIZE = 1600;

    /**
     * Represents the hostname of the ressource data, which provides the files for starting the
     * client of the OMT. This hostname or the ip address is found in the argument element (DTD for
     * jnlp file).
     */
    private String szHostname;

    /**
     * Represents the port of the webserver. This port is found in the argument element of jnlp file
     * (DTD jnlp file).
     */
    private int nPort;

    /**
     * Represents the heap size in MByte, which used for the start of the VM.
     */
    private int nHeapSize;

    /**
     * True changes the host in the jnlp file.
     */
    private boolean bChangeHost;

    /**
     * True changes the port in the jnlp file.
     */
    private boolean bChangePort;

    /**
     * True changes the heap size in the jnlp file.
     */
    private boolean bChangeHeapSize;

    /**
     * Represents the title of the information element in the jnlp file.
     */
    private String szTitle;

    /**
     * True process the information element otherwise this element is ignored.
     */
    private boolean bProcessInfo;

    /**
     * Gets the port value of the settings.
     * 
     * @return The port of the setting.
     */
    public int getPort()
    {
        // Zero until read from a file or set explicitly.
        return nPort;
    }

    /**
     * Sets the port of the settings.
     * 
     * @param nPort The port value of the settings.
     */
    public void setPort(int nPort)
    {
        // No range check here. SaveSettings enforces 80 to 50000 only when the port flag is set.
        this.nPort = nPort;
    }

    /**
     * Gets the information about the change port.
     * 
     * @return True change port else false.
     */
    public boolean isChangePort()
    {
        return bChangePort;
    }

    /**
     * Sets the information about the change port.
     * 
     * @param bChangePort True change port else false.
     */
    public void setChangePort(boolean bChangePort)
    {
        this.bChangePort = bChangePort;
    }

    /**
     * Gets the title value of the settings.
     * 
     * @return The title of the setting.
     */
    public String getTitle()
    {
        // Null until setTitle is called or a title is read.
        return szTitle;
    }

    /**
     * Sets the title of the settings.
     * 
     * @param szTitle The title value of the settings. If null an empty string is set.
     */
    public void setTitle(String szTitle)
    {
        // Null is stored as "" and other values are trimmed.
        this.szTitle = (szTitle != null) ? szTitle.trim() : ("");
    }

    /**
     * Gets the heap size value of the settings.
     * 
     * @return The heap size of the setting.
     */
    public int getHeapSize()
    {
        return nHeapSize;
    }

    /**
     * Sets the heap size of the settings.
     * 
     * @param nHeapSize The heap size value of the settings.
     */
    public void setHeapSize(int nHeapSize)
    {
        // Value in megabytes, written with the "m" suffix. Limits are checked only by SaveSettings
        // when the heap flag is set.
        this.nHeapSize = nHeapSize;
    }

    /**
     * Gets the information about the change heap size.
     * 
     * @return True change heap size else false.
     */
    public boolean isChangeHeapSize()
    {
        return bChangeHeapSize;
    }

    /**
     * Sets the information about the change heap size.
     * 
     * @param bChangeHeapSize True change heap size else false.
     */
    public void setChangeHeapSize(boolean bChangeHeapSize)
    {
        this.bChangeHeapSize = bChangeHeapSize;
    }

    /**
     * Gets the information about the change host.
     * 
     * @return True change host else false.
     */
    public boolean isChangeHost()
    {
        return bChangeHost;
    }

    /**
     * Gets the hostname of the settings.
     * 
     * @return The hostname of the setting.
     */
    public String getHostname()
    {
        return szHostname;
    }

    /**
     * Sets the hostname of the settings.
     * 
     * @param szHostname The hostname value of the settings.
     */
    public void setHostname(String szHostname)
    {
        // Stored untrimmed and written as-is into the argument URL and the title.
        this.szHostname = szHostname;
    }

    /**
     * Sets the information about the change host.
     * 
     * @param bChangeHost True change host else false.
     */
    public void setChangeHost(boolean bChangeHost)
    {
        // Affects the argument URL only when the port flag is set, and the title only when
        // process-info is set.
        this.bChangeHost = bChangeHost;
    }

    /**
     * Gets the information about the process info.
     * 
     * @return True process info else false.
     */
    public boolean isProcessInfo()
    {
        return bProcessInfo;
    }

    /**
     * Sets the information about the process info.
     * 
     * @param bProcessInfo True process info else false.
     */
    public void setProcessInfo(boolean bProcessInfo)
    {
        // When saving, false skips the information element entirely, including the hostname in the
        // title.
        this.bProcessInfo = bProcessInfo;
    }
}
