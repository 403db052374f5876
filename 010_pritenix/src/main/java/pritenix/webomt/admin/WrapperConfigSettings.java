package pritenix.webomt.admin;

/**
 * This class contains wrapper config settings like heap size, loglevel, log path.
 */
public class WrapperConfigSettings
{
    /** Minimal heap size. */
    public static final int MIN_HEAP_SIZE = 128;

    /** Maximum heap size. */
    public static final int MAX_HEAP_SIZE = 1600;

    /** Heap size. */
    private int HeapSize;

    /** Log dir. */
    private String LogDir;

    /** Log level. */
    private int LogLevel;


    /**
     * @return the HeapSize
     */
    public int getHeapSize()
    {
        return HeapSize;
    }

    /**
     * @return the LogDir
     */
    public String getLogDir()
    {
        return LogDir;
    }

    /**
     * @return the LogLevel
     */
    public int getLogLevel()
    {
        return LogLevel;
    }

    /**
     * @param HeapSize sets heap size
     */
    public void setHeapSize(int HeapSize)
    {
        // The value is stored as given; MIN_HEAP_SIZE and MAX_HEAP_SIZE are not applied here. On
        // save it becomes both the initial and the maximum heap.
        this.HeapSize = HeapSize;
    }

    /**
     * @param LogDir sets log dir
     */
    public void setLogDir(String LogDir)
    {
        // A null or blank dir means the existing log paths are kept on save.
        this.LogDir = LogDir;
    }

    /**
     * @param LogLevel sets log level
     */
    public void setLogLevel(int LogLevel)
    {
        this.LogLevel = LogLevel;
    }
}
