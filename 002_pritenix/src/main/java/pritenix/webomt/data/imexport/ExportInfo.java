/*
 * Collects the parameters for one export run in a single serializable object. It holds the ids
 * being exported, an integer export type, and the target context, category, session and user
 * groups. It also holds the source and target user ids, tree info, the UserName, Passwd and DbFile
 * strings, and the client-server, external, overwrite and data-source flags. It mirrors ImportInfo
 * field for field, except that it names a target context and session where ImportInfo names a
 * source. No setter validates anything.
 */
package pritenix.webomt.data.imexport;

import java.io.Serializable;

import pritenix.tools.tree.Category;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserGroup;

public class ExportInfo implements Serializable
{
    /**
     * Ids and SeqIds are separate arrays with separate setters; nothing here ties their lengths
     * together, so a caller that pairs them by index must keep them in step.
     */
    private int[] Ids, SeqIds;
    /**
     * ExportType is a bare int with no constants declared here, and it reads 0 when setExportType
     * is never called.
     */
    private int ExportType;
    private DaoContext TargetContext;
    private Category TargetCategory;
    private UserGroup[] Groups;
    /**
     * Both user ids are primitive ints, so an unset id reads as 0 rather than null; a caller
     * cannot tell "not set" apart from an id of 0.
     */
    private int UserIdTargetContext;
    private int UserIdSourceContext;
    private OMTTreeInfo TreeInfo;
    /**
     * These strings are stored and returned exactly as given, with no trimming, defaulting or null
     * checks.
     */
    private String UserName, Passwd, DbFile;
    /**
     * Like Overwrite and TakeDataSources below, these flags are false until set, so an untouched
     * ExportInfo describes a non-client-server, non-external export that does not overwrite.
     */
    private boolean ClientServer, External;
    private Session TargetSession;
    private boolean Overwrite;
    private boolean TakeDataSources;


    /**
     * The no-argument constructor leaves every field at its Java default (null, 0 or false), so
     * the object carries nothing until its setters are called.
     */
    public ExportInfo()
    {
    }

    public int[] getIds()
    {
        return Ids;
    }
    
    public int [] getSeqIds()
    {
        return SeqIds;
    }

    public int getExportType()
    {
        return ExportType;
    }

    public DaoContext getTargetContext()
    {
        return TargetContext;
    }

    public Category getTargetCategory()
    {
        return TargetCategory;
    }

    public UserGroup[] getGroups()
    {
        return Groups;
    }

    public int getUserIdTargetContext()
    {
        return UserIdTargetContext;
    }

    public int getUserIdSourceContext()
    {
        return UserIdSourceContext;
    }

    public OMTTreeInfo getTreeInfo()
    {
        return TreeInfo;
    }

    public Session getTargetSession()
    {
        return TargetSession;
    }

    public void setIds(int[] Ids)
    {
        this.Ids = Ids;
    }
    
    public void setSeqIds(int[] SeqIds)
    {
        this.SeqIds = SeqIds;
    }
    
    public void setExportType(int ExportType)
    {
        this.ExportType = ExportType;
    }

    public void setTargetContext(DaoContext TargetContext)
    {
        this.TargetContext = TargetContext;
    }

    public void setTargetCategory(Category TargetCategory)
    {
        this.TargetCategory = TargetCategory;
    }

    public void setGroups(UserGroup[] Groups)
    {
        this.Groups = Groups;
    }

    public void setUserIdTargetContext(int UserIdTargetContext)
    {
        this.UserIdTargetContext = UserIdTargetContext;
    }

    public void setUserIdSourceContext(int UserIdSourceContext)
    {
        this.UserIdSourceContext = UserIdSourceContext;
    }

    public void setTreeInfo(OMTTreeInfo TreeInfo)
    {
        this.TreeInfo = TreeInfo;
    }
    
    public boolean isClientServer()
    {
        return ClientServer;
    }

    public void setClientServer(boolean ClientServer)
    {
        this.ClientServer = ClientServer;
    }

    public String getDbFile()
    {
        return DbFile;
    }

    public void setDbFile(String DbFile)
    {
        this.DbFile = DbFile;
    }

    public String getPasswd()
    {
        return Passwd;
    }

    public void setPasswd(String Passwd)
    {
        this.Passwd = Passwd;
    }

    public String getUserName()
    {
        return UserName;
    }

    public void setUserName(String UserName)
    {
        this.UserName = UserName;
    }

    public boolean isExternal()
    {
        return External;
    }

    public void setExternal(boolean External)
    {
        this.External = External;
    }

    public void setTargetSession(Session TargetSession)
    {
        this.TargetSession = TargetSession;
    }

    public void setOverwrite(boolean Overwrite)
    {
        this.Overwrite = Overwrite;
    }

    public boolean isOverwrite()
    {
        return Overwrite;
    }

    public boolean isTakeDataSources()
    {
        return TakeDataSources;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment reaches the field without a this prefix.
     */
    public void setTakeDataSources(boolean takeDataSources)
    {
        TakeDataSources = takeDataSources;
    }
}
