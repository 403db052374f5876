/*
 * Collects the parameters for one import run in a single serializable object. It holds the ids to
 * import, an integer import type, the source context and session, and a target category and user
 * groups. It also holds the source and target user ids, tree info, the UserName, Passwd and DbFile
 * strings, and the client-server, external, overwrite and data-source flags. It is the import
 * counterpart of ExportInfo, and CsiRouteImportInfo extends it with route data. All access goes
 * through unchecked getters and setters.
 */
package pritenix.webomt.data.imexport;

import java.io.Serializable;

import pritenix.tools.tree.Category;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserGroup;

public class ImportInfo implements Serializable{
    /**
     * Ids and SeqIds are set by separate calls, so their lengths are not kept equal here; code
     * reading them together must check that itself.
     */
    private int[] Ids, SeqIds;
    /**
     * ImportType is a bare int with no constants declared here, and it is 0 until setImportType
     * runs.
     */
    private int ImportType;
    /**
     * Where ExportInfo keeps a target context and session, this class keeps source ones, while the
     * category field is still the target.
     */
    private DaoContext SourceContext;
    private Category TargetCategory;
    private UserGroup[] Groups;
    private OMTTreeInfo TreeInfo;
    /**
     * The strings are stored as handed in; no setter trims, checks or defaults them.
     */
    private String UserName, Passwd, DbFile;
    private boolean ClientServer, External;
    /**
     * Primitive ints, so an unset user id reads as 0 and cannot be told apart from a real id of 0.
     */
    private int UserIdTargetContext;
    private int UserIdSourceContext;
    private Session SourceSession;
    /**
     * Overwrite, TakeDataSources, ClientServer and External are all false until set.
     */
    private boolean Overwrite;
    private boolean TakeDataSources;


    /**
     * The no-argument constructor sets nothing, so every field starts at null, 0 or false.
     */
    public ImportInfo()
    {
    }

    public int[] getIds()
    {
        return Ids;
    }
    
    public int[] getSeqIds()
    {
        return SeqIds;
    }

    public int getImportType()
    {
        return ImportType;
    }

    public DaoContext getSourceContext()
    {
        return SourceContext;
    }

    public Category getTargetCategory()
    {
        return TargetCategory;
    }

    public UserGroup[] getGroups()
    {
        return Groups;
    }

    public OMTTreeInfo getTreeInfo()
    {
        return TreeInfo;
    }

    public void setIds(int[] Ids)
    {
        this.Ids = Ids;
    }
    
    public void setSeqIds(int[] SeqIds)
    {
        this.SeqIds = SeqIds;
    }

    public void setImportType(int ImportType)
    {
        this.ImportType = ImportType;
    }

    public void setSourceContext(DaoContext SourceContext)
    {
        this.SourceContext = SourceContext;
    }

    public void setTargetCategory(Category TargetCategory)
    {
        this.TargetCategory = TargetCategory;
    }

    public void setGroups(UserGroup[] Groups)
    {
        this.Groups = Groups;
    }

    public void setTreeInfo(OMTTreeInfo TreeInfo)
    {
        this.TreeInfo = TreeInfo;
    }

    public Session getSourceSession()
    {
        return SourceSession;
    }

    public int getUserIdTargetContext()
    {
        return UserIdTargetContext;
    }

    public int getUserIdSourceContext()
    {
        return UserIdSourceContext;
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

    public void setUserIdTargetContext(int UserIdTargetContext)
    {
        this.UserIdTargetContext = UserIdTargetContext;
    }

    public void setUserIdSourceContext(int UserIdSourceContext)
    {
        this.UserIdSourceContext = UserIdSourceContext;
    }

    public void setSourceSession(Session SourceSession)
    {
        this.SourceSession = SourceSession;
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
     * The lower-case parameter name differs from the field, which is why the assignment needs no
     * this prefix.
     */
    public void setTakeDataSources(boolean takeDataSources)
    {
        TakeDataSources = takeDataSources;
    }
}
