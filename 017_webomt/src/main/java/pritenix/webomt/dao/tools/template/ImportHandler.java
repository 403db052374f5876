package pritenix.webomt.dao.tools.template;

import com.ibatis.dao.client.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.DbImage;
import pritenix.webomt.client.report.template.element.DbText;
import pritenix.webomt.client.report.template.element.GraphElement;
import pritenix.webomt.client.report.template.element.ImageElement;
import pritenix.webomt.client.report.template.element.TableElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.CategoryDao;
import pritenix.webomt.dao.iface.ConfigDao;
import pritenix.webomt.dao.iface.FilterProfileDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.OnlineAutoStartDao;
import pritenix.webomt.dao.iface.ReportSequenceDao;
import pritenix.webomt.dao.iface.TemplateDao;
import pritenix.webomt.dao.tools.DaoFactory;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.finding.Action;
import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.finding.FindingSearch;
import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.seq.SequenceElement;
import pritenix.webomt.data.template.CompliantElement;
import pritenix.webomt.data.template.DisplaySettings;
import pritenix.webomt.data.template.EventElement;
import pritenix.webomt.data.template.FilterProfile;
import pritenix.webomt.data.template.FindingElement;
import pritenix.webomt.data.template.FindingSearchElement;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.element.AlarmElement;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.online.DigitalMeter;
import pritenix.webomt.online.OnlineAutoStart;
import pritenix.webomt.online.OnlineAutoStartElement;
import pritenix.webomt.online.OnlineImage;
import pritenix.webomt.online.OnlineNode;
import pritenix.webomt.online.OnlineText;
import pritenix.webomt.online.SignalLamp;
import pritenix.webomt.online.StatusList;

/**
 * <p>Import data management class for report templates, sequences, filter
 * profiles, texts, images and online templates of a source context into a
 * target context.</p>
 * <p>The constructors with only a target context use the basic context
 * '_WebReportInit_' as source context.</p>
 */
public class ImportHandler extends DaoFactory implements ErrorCodes {

    //** Variables

    /** Nodes of the source database with the node ids as keys */
    private HashMap<Integer, OMTNode> SourceNodes;
    /** Nodes of the target database with the user defined ids as keys */
    private HashMap<String, OMTNode> TargetNodes;
    /** Flag, if node references should be updated automatically */
    private boolean bTakeDataSources;
    /** Data access context for source (original) context */
    private DaoContext SourceContext;
    /** Data access context for target (new) context */
    private DaoContext TargetContext;
    /** User id for source (original) context/database scheme */
    private int nUserIdSourceContext;
    /** User id for target (new) context/database scheme */
    private int nUserIdTargetContext;
    /** Template DAO for target (new) context/database scheme */
    private TemplateDao TargetTemplDao;
    /** Template DAO for source (original) context/database scheme */
    private TemplateDao SourceTemplDao;
    /** Category DAO for target (new) context/database scheme */
    private CategoryDao TargetCatDao;
    /** Category DAO for source (original) context/database scheme */
    private CategoryDao SourceCatDao;
    /** Online autostart DAO for target (new) context/database scheme */
    private OnlineAutoStartDao TargetOnlineDao;
    /** Online autostart DAO for source (original) context/database scheme */
    private OnlineAutoStartDao SourceOnlineDao;
    
    //** Constructors

    public ImportHandler(String szTargetContext) {
        Init(szTargetContext);
    }

    /**
     * Only the alias of the given context is kept. Init creates a new DaoContext for it and uses
     * the basic context as source.
     */
    public ImportHandler(DaoContext TargetContext) {
        if( TargetContext == null ) {
            throw new IllegalArgumentException("Target context param is invalid!");
        }
        Init(TargetContext.getAliasName());
    }

    /**
     * Constructor with the data access context of the original (source)
     * database and the database to import in (target), the user id of
     * the source context and the user id of the target context.
     * @param SourceContext Source data access context like configured
     * @param TargetContext Target data access context like configured
     * @param nUserIdSourceContext User id of the source database
     * @param nUserIdTargetContext User id for the target database
     */
    public ImportHandler(DaoContext SourceContext, DaoContext TargetContext,
                    int nUserIdSourceContext, int nUserIdTargetContext) {

        // Both aliases must be configured and must differ. The target is checked before the
        // source, so a bad target is reported first.
        if( TargetContext == null || TargetContext.getAliasName() == null ||
                !DaoConfig.ExistsDaoContextName(TargetContext.getAliasName()) ) {

            throw new IllegalArgumentException("Target context param is invalid!");

        } else if( SourceContext == null || SourceContext.getAliasName() == null ||
                !DaoConfig.ExistsDaoContextName(SourceContext.getAliasName()) ) {

            throw new IllegalArgumentException("Source context param is invalid!");

        } else if( SourceContext.getAliasName().equals(TargetContext.getAliasName()) ) {

            throw new IllegalStateException("Source and target context are equal!");
        }

        this.SourceContext = SourceContext;
        this.TargetContext = TargetContext;

        // Only the template and category DAOs are created here. The online DAOs are obtained by
        // ImportOnlineTemplates.
        this.TargetTemplDao = (TemplateDao)DaoConfig.GetDao(this.TargetContext.getAliasName(),
                                            TemplateDao.class);
        this.SourceTemplDao = (TemplateDao)DaoConfig.GetDao(this.SourceContext.getAliasName(),
                                            TemplateDao.class);
        this.TargetCatDao = (CategoryDao)DaoConfig.GetDao(this.TargetContext.getAliasName(),
                                            CategoryDao.class);
        this.SourceCatDao = (CategoryDao)DaoConfig.GetDao(this.SourceContext.getAliasName(),
                                            CategoryDao.class);
        this.nUserIdSourceContext = nUserIdSourceContext;
        this.nUserIdTargetContext = nUserIdTargetContext;
    }
    
    //** Method section
    
    /**
     * Import all texts, images and templates of the source context in one
     * transaction. Errors are logged only.
     */
    public void ImportAllElements() {
        HashMap Texts, Images;
        try {
            // Texts and images are imported before the templates so their id maps can be passed
            // on. With non-null maps, ImportTemplates skips its own text and image import and only
            // imports categories.
            DaoConfig.StartTransaction(TargetContext.getAliasName());
            
            // Import texts and images
            Texts = ImportDbTexts(null, null, false);
            Images = ImportDbImages(null, null, false);

            // Import templates
            int[] anTemplateIds = SourceTemplDao.GetTemplateIds(0);
            ImportTemplates(anTemplateIds, null, Texts, Images, null, false, null, false);

            // Reached only when every step above completed without an exception. Any failure skips
            // it and is only logged. EndTransaction in finally always runs.
            DaoConfig.HandleTransaction(TargetContext.getAliasName(), 1);
            
        } catch(Exception Exc) {
            if( Logger != null && Logger.isErrorEnabled() ) {
                Logger.error(Exc.getMessage());
            }
        } finally {
            DaoConfig.EndTransaction(TargetContext.getAliasName());
        }
    }

    /**
     * Import online templates.
     * <p>If the target context does not contain all text or image
     * elements of the source context, these elements are imported with the
     * template elements!</p>
     * @param anTemplateIds Online template ids to import (null value imports
     * all online templates)
     * @param bOverwrite Flag, if existing texts and images with same name
     * should be overwritten
     * @param bTakeDataSources Flag, if data sources should be taken (used originally)
     * @return Error code (>= 1 => successful import)
     */
    public int ImportOnlineTemplates(int[] anTemplateIds, boolean bOverwrite,
                boolean bTakeDataSources) {
        int nReturn = 1;
        
        // The flag is kept in a field because every CheckNodeReferences helper reads it. It stays
        // set for later calls on the same handler until another public import sets it again.
        // Before any such call it is false, so all node references are dropped.
        this.bTakeDataSources = bTakeDataSources;
        // The online DAOs are obtained here and not in the constructors. The private online import
        // reads them, so it is reached only through this method.
        TargetOnlineDao = (OnlineAutoStartDao)DaoConfig.GetDao(
                TargetContext.getAliasName(),
                OnlineAutoStartDao.class);
        SourceOnlineDao = (OnlineAutoStartDao)DaoConfig.GetDao(
                SourceContext.getAliasName(),
                OnlineAutoStartDao.class);
        
        try {
            DaoConfig.StartTransaction(TargetContext.getAliasName());
        
            // Import templates and needed elements
            ImportOnlineTemplates(anTemplateIds, null, null, bOverwrite);

            DaoConfig.HandleTransaction(TargetContext.getAliasName(), 1);
        
        } catch(Exception Exc) {
            if( Logger != null && Logger.isErrorEnabled() ) {
                Logger.error(Exc.getMessage());
            }
            // Any exception from the import, including a failed save, gives -101. Beyond the log,
            // the caller gets no detail.
            nReturn = ERROR_DAO;
            
        } finally {
            DaoConfig.EndTransaction(TargetContext.getAliasName());
        }
        return nReturn;
    }
    
    /**
     * Import templates and sequences.
     * <p>If the target context does not contain all text or image
     * elements of the source context, these elements are imported with the
     * template elements! Templates used by the sequences are imported too.</p>
     * <p>Special case: Duplicated names are possible, if the target category
     * is equal to the source category! In this case the import handler
     * adds the underscore char and a number to the old name ( initial number
     * is 1. For example: Date_1</p>
     * <p>If both id arrays are null, this method imports all sequences and
     * templates visible for the source user from the source database to the
     * target database.</p>
     * @param anTempIds Template ids to import
     * @param anSeqIds Sequence ids to import
     * @param Groups Access rights for all imported elements
     * (if elements are not already created in the target context) [optional]
     * @param TargetCat Target category of target context (optional).
     * If valid in the target context, all imported templates and sequences
     * are placed in this category.
     * @param bOverwrite Flag, if existing texts, images and filter profiles
     * with same name should be overwritten
     * @param bTakeDataSources Flag, if data sources should be taken (used originally)
     * @return Error code (>= 1 => successful import)
     */
    public int ImportTemplatesAndSequences(int[] anTempIds, int[] anSeqIds,
            UserGroup[] Groups, Category TargetCat, boolean bOverwrite,
            boolean bTakeDataSources) {
        
        int nReturn = 1;
        HashMap<Integer, Integer> TemplIdMap;
        
        this.bTakeDataSources = bTakeDataSources;
        
        try {
            DaoConfig.StartTransaction(TargetContext.getAliasName());
            
            // Get all template and sequence ids, if not available in source context
            if( anTempIds == null && anSeqIds == null ) {
                // All elements visible to the source user are collected only when both arrays are
                // null. If only one array is passed, the other kind is not imported at all.
                GroupDao GroupDao = (GroupDao)DaoConfig.GetDao(
                        SourceContext.getAliasName(),
                        GroupDao.class);
                // The keys of the returned map are used as the ids: those of the first call become
                // template ids, those of the second call become sequence ids. When nothing is
                // found, the array stays null.
                HashMap<Integer, Integer> Ids = GroupDao.GetValidElementIds(
                        nUserIdSourceContext, 1, 4);
                
                if( Ids != null && !Ids.isEmpty() ) {
                    Iterator<Integer> It = Ids.keySet().iterator();
                    anTempIds = new int[Ids.size()];
                    int nCount = 0;
                    while( It.hasNext() ) {
                        anTempIds[nCount] = It.next();
                        nCount++;
                    }
                }

                Ids = GroupDao.GetValidElementIds(nUserIdSourceContext, 2, 4);
                
                if( Ids != null && !Ids.isEmpty() ) {
                    Iterator<Integer> It = Ids.keySet().iterator();
                    anSeqIds = new int[Ids.size()];
                    int nCount = 0;
                    while( It.hasNext() ) {
                        anSeqIds[nCount] = It.next();
                        nCount++;
                    }
                }
            }

            // Get all sequences
            Sequence[] Sequences = null;
            // Temp first gathers the template ids used by the sequence elements. Those templates
            // are therefore imported even if they were not requested, and their new ids are in
            // TemplIdMap when the sequences are saved.
            List<Integer> Temp = new ArrayList<Integer>();
            if( anSeqIds != null && anSeqIds.length > 0 ) {
                ReportSequenceDao SDao = GetSequenceDao(SourceContext.getAliasName());
                Sequences = new Sequence[anSeqIds.length];
                for( int nIx=0; nIx<anSeqIds.length; nIx++ ) {
                    Sequences[nIx] = SDao.GetSequence(nUserIdSourceContext, anSeqIds[nIx]);
                    if( Sequences[nIx].getSequenceElements() != null ) {
                        SequenceElement[] Elements = Sequences[nIx].getSequenceElements();
                        for( int nCount=0; nCount<Elements.length; nCount++ ) {
                            if( Elements[nCount] != null ) {
                                Temp.add(Elements[nCount].getTemplateId());
                            }
                        }
                    }
                }
            }

            // Get all template (and sequence) ids
            if( anTempIds != null ) {
                for( int nCount=0; nCount<anTempIds.length; nCount++ ) {
                    // Requested ids that were already collected from the sequences are not added a
                    // second time.
                    if( !Temp.contains(anTempIds[nCount]) ) {
                        Temp.add(anTempIds[nCount]);
                    }
                }
            }
            // If no id was collected, anTempIds keeps its earlier value, which may be null or an
            // empty array.
            if( !Temp.isEmpty() ) {
                anTempIds = new int[Temp.size()];
                for( int nCount=0; nCount<anTempIds.length; nCount++ ) {
                    anTempIds[nCount] = Temp.get(nCount);
                }
            }

            // Import templates
            TemplIdMap = ImportTemplates(anTempIds, Groups, null, null,
                    TargetCat, false, null, bOverwrite);

            // Import sequences
            ImportSequences(Sequences, Groups, TargetCat, TemplIdMap,
                    bOverwrite);

            // Templates are imported before sequences because the sequence import needs
            // TemplIdMap. A sequence element whose template is not in that map gets template id 0.
            // This line is reached only when both imports completed without an exception.
            DaoConfig.HandleTransaction(TargetContext.getAliasName(), 1);
        
        } catch(Exception Exc) {
            if( Logger != null && Logger.isErrorEnabled() ) {
                Logger.error(Exc.getMessage());
            }
            nReturn = ERROR_DAO;
            
        } finally {
            DaoConfig.EndTransaction(TargetContext.getAliasName());
        }
        return nReturn;
    }
    
    /**
     * Import a standard report template with the given name (the locale is
     * appended automatically). This method compare the version of the source
     * template (description field of the report template) with the version
     * of the possible existing template. If the versions are different, the
     * target template would be imported again.
     * @param szTemplateName Template name for which the appropriate template
     * should be imported
     * @param szLocale Locale for which the template should be imported
     * @return Standard report template of the target context if import was
     * successful or existing in the target database
     */
    public Template ImportStdReportTemplate(String szTemplateName, String szLocale) {
        Template Source, Target;
        Template StdRepTemplate = null;
        Template StandardTemplateSource, StandardTemplateTarget;
        String szVersion;
        boolean bImport = false;
        int nNewId = 0;
        int[] anNodeIds = null;
        
        try {
            DaoConfig.StartTransaction(TargetContext.getAliasName());
            
            // Each context is searched in its own standard template folder. The source template is
            // looked up by its plain name and the target by name plus locale, for example Overview
            // and Overview_de.
            int nSourceCatId = SourceCatDao.GetStandardTemplateFolderId();
            int nTargetCatId = TargetCatDao.GetStandardTemplateFolderId();

            // Prepare templates
            Source = new Template();
            Source.setCategoryId(nSourceCatId);
            Source.setName(szTemplateName);
            StandardTemplateSource = SourceTemplDao.GetTemplate(Source);
            
            Target = new Template();
            Target.setCategoryId(nTargetCatId);
            Target.setName(szTemplateName + "_" + szLocale);
            StandardTemplateTarget = TargetTemplDao.GetTemplate(Target);

            // Check templates
            if( StandardTemplateSource != null ) {
                
                // Import the standard report template, if the versions are
                // different or the target template not exists
                szVersion = StandardTemplateSource.getDescription();
                // The description field holds the version. A null source version compares as an
                // empty string, so it equals only an empty target description.
                szVersion = szVersion == null ? "" : szVersion;

                if( StandardTemplateTarget != null ) {
                    // Any difference in the version text deletes the target template and imports
                    // it again under the same name. Equal versions reuse the existing id and node
                    // ids.
                    if( !szVersion.equals(StandardTemplateTarget.getDescription()) ) {
                        TargetTemplDao.DeleteTemplate(StandardTemplateTarget.getId(), true);
                        bImport = true;
                    } else {
                        nNewId = StandardTemplateTarget.getId();
                        anNodeIds = StandardTemplateTarget.getNodeIds();
                    }
                } else {
                    bImport = true;
                }
                
                if( bImport ) {
                    // One group entry is passed, so the imported template gets these rights
                    // instead of the default group ImportTemplates would otherwise create.
                    UserGroup[] Groups = new UserGroup[1];
                    Groups[0] = new UserGroup();
                    Groups[0].setRights(5);
                    Groups[0].setUserGroupId(0);
                    
                    int[] anIds = new int[1];
                    anIds[0] = StandardTemplateSource.getId();
                    
                    // The target name replaces the source name, so the next call finds the
                    // imported copy with the name plus locale lookup above.
                    String[] aszNames = new String[1];
                    aszNames[0] = szTemplateName + "_" + szLocale;
                    
                    // Import the standard report template
                    HashMap Id = ImportTemplates(anIds, Groups, null, null,
                            null, false, aszNames, false);
                    // The source id is the key of the returned map. It is present here because a
                    // failed save throws before this line.
                    nNewId = (Integer)Id.get(StandardTemplateSource.getId());
                    if( Logger != null && Logger.isInfoEnabled() ) {
                        Logger.info("Template for standard report imported");
                    }
                }
            } else if( StandardTemplateTarget != null ) {
                // Without a source template, an existing target template is still returned
                // unchanged.
                nNewId = StandardTemplateTarget.getId();
                anNodeIds = StandardTemplateTarget.getNodeIds();
            }
            
            DaoConfig.HandleTransaction(TargetContext.getAliasName(), 1);
            
        } catch(Exception Exc) {
            if( Logger != null && Logger.isErrorEnabled() ) {
                Logger.error(Exc.getMessage());
            }
            
        } finally {
            DaoConfig.EndTransaction(TargetContext.getAliasName());
        }

        // Standard report template
        if( nNewId != 0 ) {
            // The returned object carries only the target id, the node ids and the name without
            // locale. It is built after the transaction has ended and is null when no id was
            // found. After a fresh import its node ids are null.
            StdRepTemplate = new Template();
            StdRepTemplate.setId(nNewId);
            StdRepTemplate.setName(szTemplateName);
            StdRepTemplate.setNodeIds(anNodeIds);
        }
        return StdRepTemplate;
    }
    
    /**
     * Import texts. If the text name already exists in the target database
     * and nothing should be overwritten, then the new text won't be
     * saved/imported in the target database!
     * @param anTextIds Text ids to import or null for
     * import all texts visible for the source user
     * @param Groups Access rights for whom the text are visible and
     * editable [optional]
     * @param bOverwrite Flag, if text with same name should be overwritten.
     * Please be careful with this function, if you have used texts or
     * images in overwritten templates!
     * @return Error code (>= 1 => successful import)
     */
    public int ImportTexts(int[] anTextIds, UserGroup[] Groups, boolean bOverwrite) {
        int nReturn = 1;
        try {
            DaoConfig.StartTransaction(TargetContext.getAliasName());
            
            // Import texts
            if (anTextIds == null) {
                // With null ids, the keys returned for all texts visible to the source user are
                // used. If none are found, anTextIds stays null. ImportDbTexts then loads all
                // texts only when the source is the basic context, and imports nothing otherwise.
                GroupDao GroupDao = (GroupDao) DaoConfig.GetDao(
                        SourceContext.getAliasName(),
                        GroupDao.class);
                HashMap<Integer, Integer> Ids =
                        GroupDao.GetValidElementIds(nUserIdSourceContext, 3, 4);

                if (Ids != null && !Ids.isEmpty()) {
                    Iterator<Integer> It = Ids.keySet().iterator();
                    anTextIds = new int[Ids.size()];
                    int nCount = 0;
                    while (It.hasNext()) {
                        anTextIds[nCount] = It.next();
                        nCount++;
                    }
                }
            }
            ImportDbTexts(anTextIds, Groups, bOverwrite);

            DaoConfig.HandleTransaction(TargetContext.getAliasName(), 1);
        } catch (Exception Exc) {
            if (Logger != null && Logger.isErrorEnabled()) {
                Logger.error(Exc.getMessage());
            }
            nReturn = ERROR_DAO;
        } finally {
            DaoConfig.EndTransaction(TargetContext.getAliasName());
        }
        return nReturn;
    }
    
    /**
     * Import images. If the image name already exists in the target database
     * and nothing should be overwritten, then the new image won't be
     * saved/imported in the target database!
     * @param anImageIds Image ids to import or null for
     * import all images visible for the source user
     * @param Groups Access rights for whom the image are visible and
     * editable [optional]
     * @param bOverwrite Flag, if image with same name should be overwritten.
     * Please be careful with this function, if you have used texts or
     * images in overwritten templates!
     * @return Error code (>= 1 => successful import)
     */
    public int ImportImages(int[] anImageIds, UserGroup[] Groups, boolean bOverwrite) {
        int nReturn = 1;
        try {
            DaoConfig.StartTransaction(TargetContext.getAliasName());
            
            // Import images
            if (anImageIds == null) {
                // Same rule as for texts: null ids collect the visible image ids. When none are
                // found, only the basic context leads to a full image import.
                GroupDao GroupDao = (GroupDao) DaoConfig.GetDao(
                        SourceContext.getAliasName(),
                        GroupDao.class);
                HashMap<Integer, Integer> Ids =
                        GroupDao.GetValidElementIds(nUserIdSourceContext, 4, 4);

                if (Ids != null && !Ids.isEmpty()) {
                    Iterator<Integer> It = Ids.keySet().iterator();
                    anImageIds = new int[Ids.size()];
                    int nCount = 0;
                    while (It.hasNext()) {
                        anImageIds[nCount] = It.next();
                        nCount++;
                    }
                }
            }
            ImportDbImages(anImageIds, Groups, bOverwrite);
            
            DaoConfig.HandleTransaction(TargetContext.getAliasName(), 1);
        } catch (Exception Exc) {
            if( Logger != null && Logger.isErrorEnabled() ) {
                Logger.error(Exc.getMessage());
            }
            nReturn = ERROR_DAO;
        } finally {
            DaoConfig.EndTransaction(TargetContext.getAliasName());
        }
        return nReturn;
    }

    /**
     * Import the registration template, the graph view template and the
     * basic elements, if the database version of the target context is valid.
     */
    public void ImportGeneralConfiguration() {
        boolean dbVersionOk = true;
        try {
            // A failed version check is ignored and dbVersionOk stays true, so the imports still
            // run. Only an explicit false result skips them.
            dbVersionOk = GetDbVersionDao(TargetContext.getAliasName()).CheckDbVersion();
        } catch(Exception exc) {}
        if( dbVersionOk ) {
            // Each of the three imports opens, completes and ends its own transaction, so a
            // failure in one does not undo the others. Their errors are only logged.
            ImportRegistrationTemplate();
            ImportGraphViewTemplate();
            ImportBasicElements();
        }
    }
    
    //** Implementation section
    
    /**
     * Prepare the import handler for the correct import
     * @param szTargetContext Target data access context like configured
     */
    private void Init(String szTargetContext) {

        if( szTargetContext == null || !DaoConfig.ExistsDaoContextName(szTargetContext) ) {
            throw new IllegalArgumentException("Target context param is invalid!");
        }
        
        TargetContext = new DaoContext();
        TargetContext.setAliasName(szTargetContext);
        // With the constructors that take only a target context, both user ids are -1. Loading in
        // the source context and the owner of imported items then use this value.
        nUserIdTargetContext = -1;
        nUserIdSourceContext = -1;

        SourceContext = new DaoContext();
        // The basic context alias must be configured and must differ from the target alias.
        SourceContext.setAliasName("_WebReportInit_");
        
        if( !DaoConfig.ExistsDaoContextName(SourceContext.getAliasName()) ) {
            throw new IllegalStateException("Basic context does not exists!");
        } else if( SourceContext.getAliasName().equals(TargetContext.getAliasName()) ) {
            throw new IllegalStateException("Source and target context are equal!");
        }

        TargetTemplDao = (TemplateDao)DaoConfig.GetDao(TargetContext.getAliasName(),
                                            TemplateDao.class);
        SourceTemplDao = (TemplateDao)DaoConfig.GetDao(SourceContext.getAliasName(),
                                            TemplateDao.class);
        TargetCatDao = (CategoryDao)DaoConfig.GetDao(TargetContext.getAliasName(),
                                            CategoryDao.class);
        SourceCatDao = (CategoryDao)DaoConfig.GetDao(SourceContext.getAliasName(),
                                            CategoryDao.class);
    }
    
    /**
     * Import the graph view template, if not available in the target
     * database or if the version of the basic template differs.
     */
    private void ImportGraphViewTemplate() {
        Template Basic, Target;
        boolean bImportTemplate;
        String szVersion;
        try {
            DaoConfig.StartTransaction(TargetContext.getAliasName());

            // Get basic graph view template
            Basic = SourceTemplDao.GetGraphViewTemplate();
            if( Basic != null ) {
                bImportTemplate = false;
                szVersion = Basic.getDescription();
                szVersion = szVersion == null ? "" : szVersion;

                // Get actual graph view template of the target context
                Target = TargetTemplDao.GetGraphViewTemplate();

                // Import the graph view template, if the versions are
                // different or the target template not exists
                if( Target != null ) {
                    
                    // The old target template is deleted before the new one is imported. Both
                    // steps share one transaction, and HandleTransaction is reached only when both
                    // succeeded.
                    if( !szVersion.equals(Target.getDescription()) ) {
                        bImportTemplate = true;
                        TargetTemplDao.DeleteTemplate(Target.getId(), true);
                    }
                } else {
                    bImportTemplate = true;
                }

                if( bImportTemplate ) {
                    int[] anIds = new int[1];
                    // Imported with bUnvisible false, unlike the registration template. It keeps
                    // its mapped category, owner and report id, and gets the default group rights.
                    anIds[0] = Basic.getId();
                    
                    // Import the graph view template
                    ImportTemplates(anIds, null, null, null, null, false, null, false);
                    if( Logger != null && Logger.isInfoEnabled() ) {
                        Logger.info("Graph view template imported");
                    }
                }
            }

            DaoConfig.HandleTransaction(TargetContext.getAliasName(), 1);
        } catch(Exception Exc) {
            if( Logger != null && Logger.isErrorEnabled() ) {
                Logger.error(Exc.getMessage());
            }
        } finally {
            DaoConfig.EndTransaction(TargetContext.getAliasName());
        }
    }
    
    /**
     * Import a registration template, if not available in the
     * target database. If a new import is required (because a new modified
     * template is loaded), the old inserted template must deleted and the new
     * template inserted!
     */
    private void ImportRegistrationTemplate() {
        Template BasicRegTemplate, RegTemplate;
        boolean bImportTemplate;
        String szVersion;
        try {
            DaoConfig.StartTransaction(TargetContext.getAliasName());
            
            // Get basic registration template
            BasicRegTemplate = SourceTemplDao.GetRegistrationTemplate();
            
            if( BasicRegTemplate != null ) {
                bImportTemplate = false;
                szVersion = BasicRegTemplate.getDescription();
                szVersion = szVersion == null ? "" : szVersion;

                // Get actual registration template of the target context
                RegTemplate = TargetTemplDao.GetRegistrationTemplate();

                // Import the registration template, if the versions are
                // different or the target template not exists
                if( RegTemplate != null ) {
                    if( !szVersion.equals(RegTemplate.getDescription()) ) {
                        bImportTemplate = true;
                        // The delete runs inside the same transaction as the import below, so it
                        // is completed only together with a successful import.
                        TargetTemplDao.DeleteTemplate(RegTemplate.getId(), true);
                    }
                } else {
                    bImportTemplate = true;
                }
                
                if( bImportTemplate ) {
                    int[] anIds = new int[1];
                    // Imported with bUnvisible true. Category, owner and report id become 0, it is
                    // marked as a report template, and no default group is added.
                    anIds[0] = BasicRegTemplate.getId();
                    
                    // Import the registration template
                    ImportTemplates(anIds, null, null, null, null, true, null, false);
                    if( Logger != null && Logger.isInfoEnabled() ) {
                        Logger.info("Registration template imported");
                    }
                }
            }
            
            DaoConfig.HandleTransaction(TargetContext.getAliasName(), 1);
            
        } catch(Exception Exc) {
            if( Logger != null && Logger.isErrorEnabled() ) {
                Logger.error(Exc.getMessage());
            }
            
        } finally {
            DaoConfig.EndTransaction(TargetContext.getAliasName());
        }
    }

    /**
     * Import basic texts, images and templates, if this import is still
     * pending in the target context.
     */
    private void ImportBasicElements() {
        try {
            DaoConfig.StartTransaction(TargetContext.getAliasName());
            
            ConfigDao ConfDao = (ConfigDao)DaoConfig.GetDao(TargetContext.getAliasName(),
                                            ConfigDao.class);
            // DoImport and ImportDone use the same key. ImportDone is called in the same
            // transaction, only after all imports in this block returned, so a failed import
            // leaves the import pending for the next run.
            boolean bImportBasicTemplates = ConfDao.DoImport(1);
            if( bImportBasicTemplates ) {
                HashMap Texts, Images;
                
                // Import texts and images
                Texts = ImportDbTexts(null, null, false);
                Images = ImportDbImages(null, null, false);

                // Import basic templates
                int[] anTemplateIds = SourceTemplDao.GetTemplateIds(1);
                ImportTemplates(anTemplateIds, null, Texts, Images, null, false, null, false);
                
                ConfDao.ImportDone(1);
            }
            
            DaoConfig.HandleTransaction(TargetContext.getAliasName(), 1);
        } catch(Exception Exc) {
            if( Logger != null && Logger.isErrorEnabled() ) {
                Logger.error(Exc.getMessage());
            }
        } finally {
            DaoConfig.EndTransaction(TargetContext.getAliasName());
        }
    }
    
    /**
     * Import the standard report templates, if this import is still
     * pending in the target context.
     */
    private void ImportStandardReportTemplates() {
        try {
            DaoConfig.StartTransaction(TargetContext.getAliasName());
            
            ConfigDao ConfDao = (ConfigDao)DaoConfig.GetDao(TargetContext.getAliasName(),
                                            ConfigDao.class);
            boolean bImportStandardTemplates = ConfDao.DoImport(2);
            if( bImportStandardTemplates ) {
                // Import all standard templates
                int[] anTemplateIds = SourceTemplDao.GetTemplateIds(2);
                
                // Import standard report templates
                UserGroup[] Groups = new UserGroup[1];
                Groups[0] = new UserGroup();
                Groups[0].setRights(5);
                Groups[0].setUserGroupId(0);
                
                ImportTemplates(anTemplateIds, Groups, null, null, null, false, null, false);
                
                ConfDao.ImportDone(2);
            }
            
            DaoConfig.HandleTransaction(TargetContext.getAliasName(), 1);
        } catch(Exception Exc) {
            if( Logger != null && Logger.isErrorEnabled() ) {
                Logger.error(Exc.getMessage());
            }
        } finally {
            DaoConfig.EndTransaction(TargetContext.getAliasName());
        }
    }

    /**
     * Check, if the name already exists in the target database.
     * @param nCategoryId Category id of the item
     * @param szName Name to check
     * @param nTable Table identifier
     * @return Flag, if the name already exists
     */
    private boolean exitsName(int nCategoryId, String szName, int nTable) {
        return TargetCatDao.CheckName(nCategoryId, szName, nTable);
    }
    
    /**
     * Check, if the name for templates, database texts/images, sequences or
     * filter profiles is allowed in the target database.
     * @param nCategoryId Category id of the new item
     * @param szName New name
     * @param nTable Table identifier
     * @param bReturnNewName Flag, if new name should be returned for duplicated
     * names
     * @return Name, which is allowed to use (szName, a new name or null value)
     */
    private String CheckName(int nCategoryId, String szName, int nTable, boolean bReturnNewName) {
        String szNewName = szName;
        int nIndex = 1;

        // Loop rule: with bReturnNewName false, an existing name gives null. With true, the suffix
        // _1, _2 and so on is appended to the original name, not to the previous try, until the
        // target has no such name. Example: if Date and Date_1 are taken, the result is Date_2.
        while( TargetCatDao.CheckName(nCategoryId, szNewName, nTable) ) {
            if( !bReturnNewName ) {
                szNewName = null;
                break;
            } else {
                szNewName = szName + "_" + nIndex;
                nIndex++;
                
                // Every listed table caps the candidate at 80 characters. For table ids not
                // listed, the name is not shortened.
                switch( nTable ) {
                    case 4:
                    case 0:
                        if( szNewName.length() > 80 ) {
                            szNewName = szName.substring(0, 80 - (szNewName.length() - szName.length()))
                                    + szNewName.substring(szName.length());
                        }
                    break;
                    
                    case 2:
                    case 1:
                        if( szNewName.length() > 80) {
                            szNewName = szName.substring(0, 80 - (szNewName.length() - szName.length()))
                                    + szNewName.substring(szName.length());
                        }
                    break;
                    
                    case 6:
                        if( szNewName.length() > 80) {
                            szNewName = szName.substring(0, 80 - (szNewName.length() - szName.length()))
                                    + szNewName.substring(szName.length());
                        }
                    break;
                }
            }
        }
        return szNewName;
    }
    
    /**
     * Private method for checking the filter settings. This method sets
     * the filter settings to the default values of the target context.
     * @param MFilter Filter settings
     */
    private void CheckFilterSettings(MasterFilter MFilter) {
        
        // Check the filter settings (delete not used ids and fill default values)
        if( MFilter != null ) {
            // Route ids, event ids and the setup filters of the source are cleared, and the
            // reference data id is set to 0. Only tree ids and data sources are mapped to target
            // nodes, and they are cleared as well when data sources are off.
            MFilter.setRouteIds(null);
            MFilter.setTreeIds(CheckNodeReferences(MFilter.getTreeIds()));
            MFilter.setEventIds(null);
            
            if( MFilter.getDFilter() != null ) {
                MFilter.getDFilter().setDatasources(CheckNodeReferences(
                        MFilter.getDFilter().getDatasources()));
            }
            
            if( MFilter.getDTFilter() != null ) {
                MFilter.getDTFilter().setInspectionSetups(null);
                MFilter.getDTFilter().setProcessSetups(null);
                MFilter.getDTFilter().setTrendParam(null);
                MFilter.getDTFilter().setSetups(null);
            }

            if( MFilter.getTFilter() != null ) {
                MFilter.getTFilter().setRefDataId(0);
            }
        }
    }
    
    /**
     * Private method for checking the template elements for a correct
     * references to the text and image identifiers of the target database
     * or sets the default values of the target context (if texts or images
     * should not used in the template)
     * @param Elements Template elements
     * @param TextIdMap Text ids of the source database as key and text ids of
     * the target database as value
     * @param ImageIdMap Image ids of the source database as key and image ids of
     * the target database as value
     */
    private void CheckTemplateElements(TemplateElement[] Elements,
                HashMap<Integer, Integer> TextIdMap,
                HashMap<Integer, Integer> ImageIdMap) {

        if( Elements != null ) {
            for( int nElement=0; nElement<Elements.length; nElement++ ) {
                TemplateElement Element = Elements[nElement];
                
                // A null element gets type -1, which matches no case, so null entries are skipped.
                int nType = Element != null ? Element.getElementType() : -1;
                switch( nType ) {
                    case 60:
                        // With a null map, type 60 elements keep their source text ids. With a
                        // map, an id missing from it becomes 0.
                        if( TextIdMap != null ) {
                            TextElement TextElem = (TextElement)Element;
                            DbText Text = (DbText)TextElem.getEditorTxt().getText();
                            int nOldId = TextElem.getEditorTxt().getDBTextId();
                            Integer NewId = TextIdMap.get(nOldId);
                            
                            int nNewId = 0;
                            if( NewId != null ) {
                                nNewId = NewId;
                            }
                            
                            if( Text != null ) {
                                Text.setId(nNewId);
                            }
                            TextElem.getEditorTxt().setDBTextId(nNewId);
                        }
                    break;
                    
                    case 68:
                        // Type 68 elements lose their text whether or not a text map is given.
                        TextElement TextElem = (TextElement)Element;
                        TextElem.getEditorTxt().setText(null);
                        TextElem.getEditorTxt().setDBTextId(0);
                    break;
                    
                    case 69:
                        // Type 69 elements lose their image whether or not an image map is given.
                        ImageElement ImageElem = (ImageElement)Element;
                        ImageElem.getEditorImg().setImage(null);
                        ImageElem.getEditorImg().setDBImageId(0);
                    break;
                    
                    case 61:
                        // With a null map, type 61 elements keep their source image ids. With a
                        // map, an id missing from it becomes 0.
                        if( ImageIdMap != null ) {
                            ImageElem = (ImageElement)Element;
                            DbImage Image = (DbImage)ImageElem.getEditorImg().getImage();
                            int nOldId = ImageElem.getEditorImg().getDBImageId();
                            Integer NewId = ImageIdMap.get(nOldId);

                            int nNewId = 0;
                            if( NewId != null ) {
                                nNewId = NewId;
                            }
                            if( Image != null ) {
                                Image.setId(nNewId);
                            }
                            ImageElem.getEditorImg().setDBImageId(nNewId);
                        }
                    break;

                    // Graph element contains filter settings
                    case 64:
                        GraphElement GraphElem = (GraphElement)Element;
                        GraphElem.setMeasPointInfo(CheckNodeReferences(
                                                        GraphElem.getMeasPointInfo()));
                        DisplaySettings DSettings = GraphElem.getDSettings();
                        if( DSettings != null && DSettings.getMFilter() != null ) {
                            CheckFilterSettings(DSettings.getMFilter());
                        }
                    break;

                    // Compliant elements contains filter settings
                    case 72:
                        CompliantElement Elem = (CompliantElement)Element;
                        if( Elem.getMFilter() != null ) {
                            CheckFilterSettings(Elem.getMFilter());
                        }
                    break;

                    // Event element contains filter settings
                    case 70:
                        EventElement Elem2 = (EventElement)Element;
                        if( Elem2.getMFilter() != null ) {
                            CheckFilterSettings(Elem2.getMFilter());
                        }
                    break;

                    // Table element contains filter settings
                    case 65:
                        TableElement TableElem = (TableElement)Element;
                        TableElem.setMeasPointInfo(CheckNodeReferences(
                                                            TableElem.getMeasPointInfo()));
                        DSettings = TableElem.getDSettings();
                        if( DSettings != null && DSettings.getMFilter() != null ) {
                            CheckFilterSettings(DSettings.getMFilter());
                        }
                    break;
                    
                    // Alarm table element contains filter settings
                    case 66:
                        AlarmElement AlarmElem = (AlarmElement)Element;
                        AlarmElem.setMeasPointInfo(CheckNodeReferences(
                                                            AlarmElem.getMeasPointInfo()));
                        // CheckFilterSettings accepts null, so the filter is passed without a
                        // check.
                        CheckFilterSettings(AlarmElem.getMFilter());
                    break;

                    // Finding search element contains node, inspector and user ids
                    case 76:
                        FindingSearchElement Search = (FindingSearchElement)Element;
                        FindingSearch SearchSettings = Search.getSearchSettings();
                        if( SearchSettings != null ) {
                            SearchSettings.setTreeNodeIds(CheckNodeReferences(
                                                        SearchSettings.getTreeNodeIds()));
                            // Inspector lists are cleared instead of mapped, and the search user
                            // is set to the target user id.
                            SearchSettings.setActionInspectors(null);
                            SearchSettings.setFindingInspectors(null);
                            SearchSettings.setUserId(nUserIdTargetContext);
                        }
                    break;

                    // Finding element contains inspector ids
                    case 75:
                        FindingElement Elem3 = (FindingElement)Element;
                        Finding FindingObj = Elem3.getFindingObj();
                        if( FindingObj != null ) {
                            // The finding inspector and every action inspector are set to the
                            // target user id. Null actions are skipped.
                            FindingObj.setInspectorId(nUserIdTargetContext);
                            Action[] Actions = FindingObj.getActions();
                            if( Actions != null ) {
                                for( int nAction=0; nAction<Actions.length; nAction++ ) {
                                    if( Actions[nAction] != null ) {
                                        Actions[nAction].setInspectorId(nUserIdTargetContext);
                                    }
                                }
                            }
                        }
                    break;
                }
            }
        }
    }
    
    /**
     * Private method for mapping the template and filter profile ids of the
     * sequence elements to the ids of the target database.
     * @param Elements Sequence elements
     * @param TemplIdMap Template ids of the source database as key and the 
     * template ids of the target database as value (null value is allowed and
     * sets the template ids to 0)
     * @param FilterIdMap Filter profile ids of the source database as key and the 
     * filter profile ids of the target database as value (null value is allowed and
     * sets the filter profile ids to 0)
     */
    private void CheckSequenceElements(SequenceElement[] Elements,
                        HashMap<Integer, Integer> TemplIdMap,
                        HashMap<Integer, Integer> FilterIdMap) {

        if( Elements != null ) {
            for( int nElement=0; nElement<Elements.length; nElement++ ) {
                if( Elements[nElement] != null ) {
                    // The path name is cleared, and the template and filter ids are always
                    // rewritten. Ids missing from a map, or a null map, give 0.
                    Elements[nElement].setPathName(null);
                    
                    int nTemplateId = 0;
                    if( TemplIdMap != null ) {
                        Integer NewId = TemplIdMap.get(Elements[nElement].getTemplateId());
                        if( NewId != null ) {
                            nTemplateId = (int)NewId;
                        }
                        
                    }
                    Elements[nElement].setTemplateId(nTemplateId);

                    int nFilterId = 0;
                    if( FilterIdMap != null ) {
                        Integer NewId = FilterIdMap.get(Elements[nElement].getFilterProfileId());
                        if( NewId != null ) {
                            nFilterId = (int)NewId;
                        }
                    }
                    Elements[nElement].setFilterProfileId(nFilterId);
                }
            }
        }
    }
    
    /**
     * Private method for checking the online elements for a correct
     * references to the text and image identifiers of the target database
     * or sets the default values of the target context (if texts or images
     * should not used in the template)
     * @param Elements Template elements
     * @param TextIdMap Text ids of the source database as key and text ids of
     * the target database as value
     * @param ImageIdMap Image ids of the source database as key and image ids of
     * the target database as value
     */
    private void CheckOnlineTemplateElements(OnlineAutoStartElement[] Elements,
                HashMap<Integer, Integer> TextIdMap,
                HashMap<Integer, Integer> ImageIdMap) {

        if( Elements != null ) {
            for( int nElement=0; nElement<Elements.length; nElement++ ) {
                if( Elements[nElement] != null ) {
                    
                    switch( Elements[nElement].getElementType() ) {
                        case 0:
                        case 1:
                        case 2:
                            // Reset element ids
                            OnlineAutoStartElement Elem = Elements[nElement];
                            // Only the element id is reset for types 0 to 2; their other fields
                            // are kept.
                            Elem.setElementId(-1);
                        break;

                        case 3:
                            SignalLamp Lamp = (SignalLamp)Elements[nElement];
                            // Node references of lamps, meters and status lists follow the
                            // bTakeDataSources rule of CheckNodeReferences.
                            Lamp.setNodes(CheckNodeReferences(Lamp.getNodes()));
                        break;

                        case 4:
                            DigitalMeter Meter = (DigitalMeter)Elements[nElement];
                            Meter.setNode(CheckNodeReferences(Meter.getNode()));
                        break;

                        case 71:
                            StatusList List = (StatusList)Elements[nElement];
                            List.setNode(CheckNodeReferences(List.getNode()));
                        break;

                        case 60:
                            // With a null map, the text id is kept. With a map, an id missing from
                            // it becomes 0, as in the report template check.
                            if( TextIdMap != null ) {
                                OnlineText TextElem = (OnlineText)Elements[nElement];
                                DbText Text = (DbText)TextElem.getEditorTxt().getText();
                                int nOldId = TextElem.getEditorTxt().getDBTextId();
                                Integer NewId = TextIdMap.get(nOldId);
                                
                                int nNewId = 0;
                                if( NewId != null ) {
                                    nNewId = NewId;
                                }
                                
                                if( Text != null ) {
                                    Text.setId(nNewId);
                                }
                                TextElem.getEditorTxt().setDBTextId(nNewId);
                            }
                        break;

                        case 68:
                            OnlineText TextElem = (OnlineText)Elements[nElement];
                            TextElem.getEditorTxt().setText(null);
                            TextElem.getEditorTxt().setDBTextId(0);
                        break;

                        case 69:
                            OnlineImage ImageElem = (OnlineImage)Elements[nElement];
                            ImageElem.getEditorImg().setImage(null);
                            ImageElem.getEditorImg().setDBImageId(0);
                        break;

                        case 61:
                            if( ImageIdMap != null ) {
                                ImageElem = (OnlineImage)Elements[nElement];
                                DbImage Image = (DbImage)ImageElem.getEditorImg().getImage();
                                int nOldId = ImageElem.getEditorImg().getDBImageId();
                                Integer NewId = ImageIdMap.get(nOldId);

                                int nNewId = 0;
                                if( NewId != null ) {
                                    nNewId = NewId;
                                }
                                if( Image != null ) {
                                    Image.setId(nNewId);
                                }
                                ImageElem.getEditorImg().setDBImageId(nNewId);
                            }
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Determine the needed filter profiles and categories
     * @param Sequences Report sequences
     * @param NeededFilters Returned filter profile elements
     * determined by sequence elements
     * @param NeededCats Returned category elements
     * determined by sequences
     */
    private void DetermineNeededElements(Sequence[] Sequences,
                        HashMap<Integer, Integer> NeededFilters,
                        HashMap<Integer, Integer> NeededCats) {

        if( Sequences != null ) {
            for( int nIx=0; nIx<Sequences.length; nIx++ ) {
                if( Sequences[nIx] != null ) {
                    
                    // Get all used categories
                    if( NeededCats != null ) {
                        // The maps are used as sets: keys are source ids and values stay null.
                        NeededCats.put(Sequences[nIx].getCategoryId(), null);
                    }
                    
                    // Get all filter profiles
                    SequenceElement[] Elements = Sequences[nIx].getSequenceElements();
                    if( Elements != null ) {
                        for( int nElement=0; nElement<Elements.length; nElement++ ) {
                            
                            // NeededFilters must not be null. Only positive profile ids are
                            // collected, so elements without a profile add nothing.
                            if( Elements[nElement] != null &&
                                    Elements[nElement].getFilterProfileId() > 0 ) {
                                NeededFilters.put(Elements[nElement].getFilterProfileId(), null);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Determine the needed text and image elements to import
     * @param Templates Report templates
     * @param NeededTexts Returned text elements (map key will be
     * the element id of the source context)
     * @param NeededImages Returned image elements (map key will be
     * the element id of the source context)
     * @param NeededCategories Returned category elements
     * determined by templates
     */
    private void DetermineNeededElements(Template[] Templates,
                        HashMap<Integer, Integer> NeededTexts,
                        HashMap<Integer, Integer> NeededImages,
                        HashMap<Integer, Integer> NeededCategories) {

        if( Templates != null ) {
            for( int nTemplate=0; nTemplate<Templates.length; nTemplate++ ) {
                Template Templ = Templates[nTemplate];
                
                if( Templ != null ) {
                    TemplateElement[] Elements = Templ.getTemplateElements();
                    
                    // Get all used categories
                    if( NeededCategories != null ) {
                        NeededCategories.put(Templ.getCategoryId(), null);
                    }

                    if( Elements != null ) {
                        // Get all texts and images
                        for( int nElement=0; nElement<Elements.length; nElement++ ) {
                            TemplateElement Element = Elements[nElement];

                            if( Element != null ) {
                                int nType = Element.getElementType();
                                
                                switch( nType ) {
                                    // Only types 61 and 60 reference database images and texts
                                    // here. Type 68 and 69 elements are cleared later instead.
                                    case 61:
                                        if( NeededImages != null ) {
                                            ImageElement ImageElem = (ImageElement)Element;
                                            int nImgId = ImageElem.getEditorImg().getDBImageId();
                                            NeededImages.put(nImgId, null);
                                        }
                                    break;
                                    case 60:
                                        if( NeededTexts != null ) {
                                            TextElement TextElem = (TextElement)Element;
                                            int nTextId = TextElem.getEditorTxt().getDBTextId();
                                            NeededTexts.put(nTextId, null);
                                        }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Determine the needed text and image elements to import
     * @param Templates Online templates
     * @param NeededTexts Returned text elements (map key will be
     * the element id of the source context)
     * @param NeededImages Returned image elements (map key will be
     * the element id of the source context)
     */
    private void DetermineNeededElements(OnlineAutoStart[] Templates,
                HashMap<Integer, Integer> NeededTexts,
                HashMap<Integer, Integer> NeededImages) {

        if( Templates != null ) {
            for( int nTemplate=0; nTemplate<Templates.length; nTemplate++ ) {
                OnlineAutoStart Templ = Templates[nTemplate];
                
                if( Templ != null ) {
                    OnlineAutoStartElement[] Elements = Templ.getElements();
                    
                    if( Elements != null ) {
                        // Get all texts and images
                        for( int nElement=0; nElement<Elements.length; nElement++ ) {
                            OnlineAutoStartElement Element = Elements[nElement];

                            if( Element != null ) {
                                int nType = Element.getElementType();
                                
                                switch( nType ) {
                                case 61:
                                    if( NeededImages != null ) {
                                        OnlineImage ImageElem = (OnlineImage)Element;
                                        int nImgId = ImageElem.getEditorImg().getDBImageId();
                                        NeededImages.put(nImgId, null);
                                    }
                                break;
                                case 60:
                                    if( NeededTexts != null ) {
                                        OnlineText TextElem = (OnlineText)Element;
                                        int nTextId = TextElem.getEditorTxt().getDBTextId();
                                        NeededTexts.put(nTextId, null);
                                    }
                                break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * <p>Import sequences with the category for folder structur equality
     * if available in the target context.</p>
     * <p>This method must run in it's own transaction. After exit this method,
     * the transaction should closed by the calling method!</p>
     * @param Sequences Sequences to import
     * @param Groups Access rights for all imported sequences
     * @param TargetCat Target category of target context (optional)
     * @param TemplIdMap Template ids of the source context as keys and
     * template ids of the target context as values
     * @param bOverwrite Flag, if existing filter profiles with same name
     * should be overwritten
     * @return Map with source context ids as keys and target context ids as values
     */
    private HashMap<Integer, Integer> ImportSequences(Sequence[] Sequences,
                    UserGroup[] Groups, Category TargetCat,
                    HashMap<Integer, Integer> TemplIdMap, boolean bOverwrite)
                    throws DaoException {

        HashMap<Integer, Integer> Map = new HashMap<Integer, Integer>();
        HashMap<Integer, Integer> CreatedCat = new HashMap<Integer, Integer>();
        
        // Import sequences
        if( Sequences != null ) {
            // FilterTemp first holds the needed profile ids as a set and is then replaced by the
            // source-to-target id map. When no profile is needed it stays empty, and every
            // sequence element gets filter id 0.
            HashMap<Integer, Integer> FilterTemp = new HashMap<Integer, Integer>();
            HashMap<Integer, Integer> CatTemp = new HashMap<Integer, Integer>();
            DetermineNeededElements(Sequences, FilterTemp, CatTemp);
            
            // Import categories and filter profiles
            int[] anFilterIds = GetKeysAsIntArray(FilterTemp);
            if( anFilterIds != null ) {
                FilterTemp = ImportFilterProfiles(anFilterIds, Groups, bOverwrite);
            }
            // Categories are mapped or created before any sequence is saved, because each sequence
            // needs its target category id for the name check.
            CreatedCat = ImportCategories(CatTemp, TargetCat);
            
            // Prepare default access rights
            if( Groups == null || Groups.length == 0 ) {
                // Default rights apply only when no groups are passed. Filter profiles above were
                // already imported with the caller's groups, or with their own default.
                UserGroup DefaultGroup = new UserGroup();
                DefaultGroup.setRights(7);
                DefaultGroup.setUserGroupId(0);
                Groups = new UserGroup[1];
                Groups[0] = DefaultGroup;
            }
            
            // Prepare sequence import
            ReportSequenceDao TSequenceDao = GetSequenceDao(TargetContext.getAliasName());

            // Save the sequences
            for( int nCount=0; nCount<Sequences.length; nCount++ ) {
                if( Sequences[nCount] != null ) {
                    int nOldId = Sequences[nCount].getId();

                    // Add category from import category list
                    int nNewCatId = CreatedCat.get(Sequences[nCount].getCategoryId());
                    // The category is replaced first so the name check below runs in the target
                    // category. A name taken there gets a numbered suffix.
                    Sequences[nCount].setCategoryId(nNewCatId);
                    String szName = CheckName(Sequences[nCount].getCategoryId(),
                                        Sequences[nCount].getName(),
                                        4, true);
                    Sequences[nCount].setName(szName);
                    Sequences[nCount].setId(-1);
                    Sequences[nCount].setGroups(Groups);
                    Sequences[nCount].setOwner(nUserIdTargetContext);

                    // Check the elements
                    CheckSequenceElements(Sequences[nCount].getSequenceElements(),
                            TemplIdMap, FilterTemp);
                    
                    // Check node references
                    Sequences[nCount].setNodeIds(CheckNodeReferences(Sequences[nCount].getNodeIds()));

                    // Save sequence and get the created id
                    int nNewId = TSequenceDao.SaveSequence(Sequences[nCount], false);
                    // A non-positive id aborts the whole import with an exception. The calling
                    // public method then never reaches HandleTransaction.
                    if( nNewId <= 0 ) {
                        if( Logger != null && Logger.isErrorEnabled() ) {
                            Logger.error(this.getClass().getName() + ".ImportSequences() " +
                                    "Error sequence import! " +
                                    "Error code: " + nNewId);
                        }
                        throw new DaoException(this.getClass().getName() +
                                "Sequence couldn't saved/imported!");
                    } else {
                        Map.put(nOldId, nNewId);
                    }
                }
            }
        }
        return Map;
    }
    
    /**
     * Import templates with the category for folder structur equality
     * in the target context.
     * <p>This method must run in it's own transaction. After exit this method,
     * the transaction should closed by the calling method!</p>
     * <p>If the target category already contains a template with the same
     * name, then the target context saves the new template with
     * the modified name!</p>
     * @param anTemplateIds Template ids to import
     * @param Groups Access rights for all imported templates
     * @param Texts Text ids of the source context as keys and text ids of
     * the target context as values
     * @param Images Image ids of the source context as keys and image ids of
     * the target context as values
     * @param TargetCat Target category of target context (optional).
     * If valid in the target context, all imported templates are placed in
     * this category.
     * @param bUnvisible Flag, if template must be visible (display in tree)
     * or not (used for standard or general system templates)
     * @param aszNewTemplateNames Array of optional template names (null value
     * is used always the name, which is loaded from source context), which
     * must valid in the target database [optional]
     * @param bOverwrite Flag, if existing texts and images with same name
     * should be overwritten
     * @return Map with source context ids as keys and target context ids as values
     */
    private HashMap<Integer, Integer> ImportTemplates(int[] anTemplateIds,
                    UserGroup[] Groups, HashMap Texts, HashMap Images,
                    Category TargetCat, boolean bUnvisible,
                    String[] aszNewTemplateNames, boolean bOverwrite)
                    throws DaoException {

        HashMap<Integer, Integer> Map = new HashMap<Integer, Integer>();
        HashMap<Integer, Integer> CreatedCat = new HashMap<Integer, Integer>();
        
        // Get the source templates
        Template[] Templates = SourceTemplDao.GetTemplates(nUserIdSourceContext, anTemplateIds);
        
        // Import templates
        if( Templates != null ) {

            // Import texts, images and categories
            if( Texts == null && Images == null ) {
                // Texts and images are imported here only when both maps are null. If either map
                // is given, neither kind is imported, and elements of a kind whose map is null
                // keep their source ids. Categories are imported in both branches.
                HashMap<Integer, Integer> TextTemp = new HashMap<Integer, Integer>();
                HashMap<Integer, Integer> ImageTemp = new HashMap<Integer, Integer>();
                HashMap<Integer, Integer> CatTemp = new HashMap<Integer, Integer>();
                DetermineNeededElements(Templates, TextTemp, ImageTemp, CatTemp);

                // Create texts, images and categories
                int[] anTextIds = GetKeysAsIntArray(TextTemp);
                int[] anImageIds = GetKeysAsIntArray(ImageTemp);
                if( anTextIds != null ) {
                    Texts = ImportDbTexts(anTextIds, Groups, bOverwrite); 
                }
                if( anImageIds != null ) {
                    Images = ImportDbImages(anImageIds, Groups, bOverwrite); 
                }
                CreatedCat = ImportCategories(CatTemp, TargetCat);
            } else {
                HashMap CatTemp = new HashMap<Integer, Integer>();
                DetermineNeededElements(Templates, null, null, CatTemp);
                CreatedCat = ImportCategories(CatTemp, TargetCat);
            }
            
            // Prepare default access rights
            if( (Groups == null || Groups.length == 0) && !bUnvisible ) {
                // Invisible templates get no default group. When no groups are passed, they are
                // saved with whatever the caller gave, which may be null.
                UserGroup DefaultGroup = new UserGroup();
                DefaultGroup.setRights(7);
                DefaultGroup.setUserGroupId(0);
                Groups = new UserGroup[1];
                Groups[0] = DefaultGroup;
            }

            // Save the templates
            for( int nTemplate=0; nTemplate<Templates.length; nTemplate++ ) {
                Template Templ = Templates[nTemplate];
                
                if( Templ != null ) {
                    if( aszNewTemplateNames != null && (aszNewTemplateNames.length > nTemplate) &&
                            aszNewTemplateNames[nTemplate] != null ) {

                        // Names are matched by position in the array returned by GetTemplates. A
                        // new name still goes through the duplicate check below.
                        Templ.setName(aszNewTemplateNames[nTemplate]);
                    }
                    
                    int nOldTemplateId = Templ.getId();
                    
                    // Add category from import category list
                    int nNewCatId = CreatedCat.get(Templ.getCategoryId());
                    Templ.setCategoryId(nNewCatId);
                    // The category is mapped first, so the duplicate check runs in the target
                    // category. A taken name gets a numbered suffix, for example Date becomes
                    // Date_1.
                    String szName = CheckName(Templ.getCategoryId(),
                                        Templ.getName(),
                                        0, true);
                    Templ.setName(szName);
                    Templ.setId(-1);
                    Templ.setGroups(Groups);
                    Templ.setOwner(nUserIdTargetContext);
                    CheckFilterSettings(Templ.getMFilter());

                    // Check template elements
                    TemplateElement[] Elements = Templ.getTemplateElements();
                    CheckTemplateElements(Elements, Texts, Images);
                    
                    // Check node references
                    Templ.setNodeIds(CheckNodeReferences(Templ.getNodeIds()));
                    
                    // This runs after the name check, so the name was checked in the mapped
                    // category, not in category 0.
                    if( bUnvisible ) {
                        Templ.setCategoryId(0);
                        Templ.setReportTemplate(true);
                        Templ.setOwner(0);
                        Templ.setReportId(0);
                    }

                    // Save template and get the created id
                    int nNewId = TargetTemplDao.SaveTemplate(Templ, true);
                    if( nNewId <= 0 ) {
                        if( Logger != null && Logger.isErrorEnabled() ) {
                            Logger.error(this.getClass().getName() + ".ImportTemplates() " +
                                    "Error template import! " +
                                    "Error code: " + nNewId);
                        }
                        throw new DaoException(this.getClass().getName() +
                                "Template couldn't saved/imported!");
                    } else {
                        // Map has entries only for saved templates, because a failed save throws
                        // instead.
                        Map.put(nOldTemplateId, nNewId);
                    }
                }
            }
        }
        return Map;
    }
    
    /**
     * <p>Import online templates in the target context.</p>
     * <p>This method must run in it's own transaction. After exit this method,
     * the transaction should closed by the calling method!</p>
     * @param anTemplateIds Template ids to import (null for loading all online
     * autostart)
     * @param Texts Text ids of the source context as keys and text ids of
     * the target context as values
     * @param Images Image ids of the source context as keys and image ids of
     * the target context as values
     * @param bOverwrite Flag, if existing texts and images with same name
     * should be overwritten
     * @return Map with source context ids as keys and target database ids (local)
     * as values
     */
    private HashMap ImportOnlineTemplates(int[] anTemplateIds, HashMap Texts,
                                    HashMap Images, boolean bOverwrite)
                throws DaoException {

        OnlineAutoStart[] Templates = null;
        HashMap Map = new HashMap();
        
        // Get the source templates
        if( anTemplateIds == null ) {
            // With null ids, the source DAO is asked for all online templates.
            Templates = SourceOnlineDao.GetOnlineAutoStarts(true, true);
        } else {
            Templates = SourceOnlineDao.GetOnlineAutoStarts(anTemplateIds);
        }
        
        // Import online templates
        if( Templates != null ) {

            // Import texts and images
            if( Texts == null && Images == null ) {
                HashMap TextTemp = new HashMap();
                HashMap ImageTemp = new HashMap();
                DetermineNeededElements(Templates, TextTemp, ImageTemp);

                // Create texts and images
                int[] anTextIds = GetKeysAsIntArray(TextTemp);
                int[] anImageIds = GetKeysAsIntArray(ImageTemp);
                // Texts and images are imported with null groups, so ImportDbTexts and
                // ImportDbImages give them the default group.
                if( anTextIds != null ) {
                    Texts = ImportDbTexts(anTextIds, null, bOverwrite); 
                }
                if( anImageIds != null ) {
                    Images = ImportDbImages(anImageIds, null, bOverwrite); 
                }
            }

            // Save the online templates
            for( int nTemplate=0; nTemplate<Templates.length; nTemplate++ ) {
                OnlineAutoStart Templ = Templates[nTemplate];
                
                if( Templ != null ) {
                    int nOldTemplateId = Templ.getId();

                    Templ.setId(-1);
                    Templ.setAutoStart(null);

                    // Check online template elements
                    OnlineAutoStartElement[] Elements = Templ.getElements();
                    CheckOnlineTemplateElements(Elements, Texts, Images);
                    
                    // Save template and get the created id (retry with a
                    // numbered name while the name is already in use)
                    int nNewId = ONLINE_AUTO_START_NAME_EXISTS;
                    // Retry loop for the save. A result of -80301 is treated as a name already in
                    // use. Each retry appends the counter to the original name, not to the name of
                    // the previous try, so Pump becomes Pump_1 and then Pump_2. The loop ends on
                    // any other result. It also ends once the name is longer than 255 characters;
                    // nNewId is then still -80301, which is not positive, so the exception below
                    // is thrown.
                    String szOrginName = Templ.getAutoStartName();
                    int nCount = 1;
                    while( true ) {
                        nNewId = TargetOnlineDao.SaveOnlineAutoStart(Templ);
                        if( nNewId != ONLINE_AUTO_START_NAME_EXISTS ) {
                            break;
                        } else {
                            Templ.setAutoStartName(szOrginName + "_" + nCount);
                            if( Templ.getAutoStartName().length() > 255 ) {
                                break;
                            }
                        }
                        nCount++;
                    }
                    
                    if( nNewId <= 0 ) {
                        if( Logger != null && Logger.isErrorEnabled() ) {
                            Logger.error(this.getClass().getName() + ".ImportOnlineTemplates() " +
                                    "Error online template import! " +
                                    "Error code: " + nNewId);
                        }
                        throw new DaoException(this.getClass().getName() +
                                "A online template couldn't saved/imported!");
                    } else {
                        Map.put(nOldTemplateId, nNewId);
                    }
                }
            }
        }
        return Map;
    }

    /**
     * <p>Import texts of the source context into the target context.</p>
     * <p>Texts get access for all groups, if no groups are given.</p>
     * <p>This method must run in it's own transaction. After exit this method,
     * the transaction should closed by the calling method!</p>
     * @param anTextIds Text ids to import from source context or
     * null for import all texts from the basic context
     * @param Groups Access rights for whom the text are visible and
     * editable [optional]
     * @param bOverwrite Flag, if text with same name should be overwritten.
     * Please be careful with this function, if you have used texts or
     * images in overwritten templates!
     * @return Map with source context ids as keys and target database ids (local)
     * as values
     */
    private HashMap<Integer, Integer> ImportDbTexts(int[] anTextIds,
                                UserGroup[] Groups, boolean bOverwrite)
                throws DaoException {

        HashMap<Integer, Integer> Map = new HashMap<Integer, Integer>();
        List<DbText> Texts = new ArrayList<DbText>();
        
        // Get the text elements from source database
        if( anTextIds == null && SourceContext.getAliasName().equals("_WebReportInit_") ) {
            // All texts are loaded only from the basic context. With null ids and another source
            // context, nothing is imported and an empty map is returned.
            Texts = SourceTemplDao.GetDatabaseTextsOrImages(true);
        } else if( anTextIds != null ) {
            for( int nText=0; nText<anTextIds.length; nText++ ) {
                DbText Text = SourceTemplDao.GetDbText(nUserIdSourceContext, anTextIds[nText]);
                if( Text != null ) {
                    Texts.add(Text);
                }
            }
        }
            
        // Prepare default access rights
        if( Groups == null || Groups.length == 0 ) {
            UserGroup DefaultGroup = new UserGroup();
            DefaultGroup.setRights(7);
            DefaultGroup.setUserGroupId(0);
            Groups = new UserGroup[1];
            Groups[0] = DefaultGroup;
        }
        
        // Save the text elements in the target context
        for( int nText=0; nText<Texts.size(); nText++ ) {
            DbText Text = Texts.get(nText);
            
            int nOldTextId = Text.getId();
            String szName = Text.getName();
            int nId = -1;
            if( bOverwrite ) {
                // With overwrite, the id of the existing text of that name in category 0 is
                // reused. Owner and groups are then not set on the object, because that happens
                // only for new texts below.
                if( exitsName(0, szName, 1) ) {
                    DbText ExistingText = TargetTemplDao.GetDbText(szName);
                    nId = ExistingText.getId();
                }
            } else {
                // Check name, if already in the target database is avaible
                szName = CheckName(0, szName, 1, false);
                // Without overwrite, a text is never renamed. An existing name maps the source id
                // to the target text of that name, and nothing is saved.
                if( szName == null ) {
                    DbText ExistingText = TargetTemplDao.GetDbText(Text.getName());
                    Map.put(nOldTextId, ExistingText.getId());
                    continue;
                }
            }
            Text.setName(szName);

            Text.setId(nId);
            // Owner and groups are set only for new texts, marked by id -1.
            if( nId == -1 ) {
                Text.setOwner(nUserIdTargetContext);
                Text.setGroups(Groups);
            }

            // Save text and get the created id
            int nNewId = TargetTemplDao.SaveDatabaseTextOrImage(Text);
            if( nNewId <= 0 ) {
                if( Logger != null && Logger.isErrorEnabled() ) {
                    Logger.error(this.getClass().getName() + ".ImportDbTexts() " +
                            "Error text import! " +
                            "Error code: " + nNewId);
                }
                // The exception stops the remaining texts, and the calling public method then
                // skips HandleTransaction.
                throw new DaoException(this.getClass().getName() +
                        "Database text couldn't saved/imported!");
            } else {
                Map.put(nOldTextId, nNewId);
            }
        }
        return Map;
    }
    
    /**
     * <p>Import images of the source context into the target context.</p>
     * <p>Images get access for all groups, if no groups are given.</p>
     * <p>This method must run in it's own transaction. After exit this method,
     * the transaction should closed by the calling method!</p>
     * @param anImageIds Image ids to import from source context or
     * null for import all images from the basic context
     * @param Groups Access rights for whom the image are visible and
     * editable [optional]
     * @param bOverwrite Flag, if image with same name should be overwritten.
     * Please be careful with this function, if you have used texts or
     * images in overwritten templates!
     * @return Map with source context ids as keys and target database ids (local)
     * as values
     */
    private HashMap<Integer, Integer> ImportDbImages(int[] anImageIds,
                                UserGroup[] Groups, boolean bOverwrite)
                throws DaoException {

        HashMap<Integer, Integer> Map = new HashMap<Integer, Integer>();
        List<DbImage> Images = new ArrayList<DbImage>();
        
        // Get the image elements from source database
        if( anImageIds == null && SourceContext.getAliasName().equals("_WebReportInit_") ) {
            // All images are loaded only from the basic context. With null ids and another source
            // context, the map stays empty.
            Images = SourceTemplDao.GetDatabaseTextsOrImages(false);
        } else if( anImageIds != null ) {
            for( int nImage=0; nImage<anImageIds.length; nImage++ ) {
                DbImage Image = SourceTemplDao.GetDbImage(nUserIdSourceContext, anImageIds[nImage]);
                if( Image != null ) {
                    Images.add(Image);
                }
            }
        }

        // Prepare default access rights
        if( Groups == null || Groups.length == 0 ) {
            UserGroup DefaultGroup = new UserGroup();
            DefaultGroup.setRights(7);
            DefaultGroup.setUserGroupId(0);
            Groups = new UserGroup[1];
            Groups[0] = DefaultGroup;
        }

        // Save the image elements in the target context
        for( int nImage=0; nImage<Images.size(); nImage++ ) {
            DbImage Image = Images.get(nImage);
            
            int nOldImageId = Image.getId();
            String szName = Image.getName();
            int nId = -1;
            if( bOverwrite ) {
                // With overwrite, the existing image's id is reused. Owner and groups are set only
                // when no image of that name exists.
                if( exitsName(0, szName, 2) ) {
                    DbImage ExistingImage = TargetTemplDao.GetDbImage(szName);
                    nId = ExistingImage.getId();
                }
            } else {
                // Check name, if already in the target database is avaible
                szName = CheckName(0, szName, 2, false);
                // Without overwrite, an image is never renamed. An existing name maps to the
                // target image of that name and nothing is saved.
                if( szName == null ) {
                    DbImage ExistingImage = TargetTemplDao.GetDbImage(Image.getName());
                    Map.put(nOldImageId, ExistingImage.getId());
                    continue;
                }
            }
            Image.setName(szName);

            Image.setId(nId);
            if( nId == -1 ) {
                Image.setOwner(nUserIdTargetContext);
                Image.setGroups(Groups);
            }

            // Save image and get the created id
            int nNewId = TargetTemplDao.SaveDatabaseTextOrImage(Image);
            if( nNewId <= 0 ) {
                if( Logger != null && Logger.isErrorEnabled() ) {
                    Logger.error(this.getClass().getName() + ".ImportDbImages() " +
                            "Error image import! " +
                            "Error code: " + nNewId);
                }
                throw new DaoException(this.getClass().getName() +
                        "Database image couldn't saved/imported!");
            } else {
                Map.put(nOldImageId, nNewId);
            }
        }
        return Map;
    }
    
    /**
     * Import filter profiles, used by sequences
     * <p>This method must run in it's own transaction. After exit this method,
     * the transaction should closed by the calling method!</p>
     * @param anIds Ids of filter profiles, which should be imported
     * @param Groups Access rights for all imported filter profiles
     * @param bOverwrite Flag, if filter profiles with same name should be
     * overwritten
     * @return Map with source context ids as keys and target context ids as values
     */
    private HashMap<Integer, Integer> ImportFilterProfiles(int[] anIds, UserGroup[] Groups,
                    boolean bOverwrite) throws DaoException {

        HashMap<Integer, Integer> Map = new HashMap<Integer, Integer>();
        FilterProfileDao SFDao = GetFilterProfileDao(SourceContext.getAliasName());
        FilterProfile[] Profiles = null;
        
        // Get the filter profiles from source database
        if( anIds == null && SourceContext.getAliasName().equals("_WebReportInit_") ) {
            Profiles = SFDao.GetFilterProfiles(nUserIdSourceContext);
        } else if( anIds != null ) {
            // One slot per requested id. Profiles that come back null are skipped when saving.
            Profiles = new FilterProfile[anIds.length];
                    
            for( int nIx=0; nIx<anIds.length; nIx++ ) {
                Profiles[nIx] = SFDao.GetFilterProfile(nUserIdSourceContext, anIds[nIx]);
            }
        }
        
        // Prepare default access rights
        if( Groups == null || Groups.length == 0 ) {
            UserGroup DefaultGroup = new UserGroup();
            DefaultGroup.setRights(7);
            DefaultGroup.setUserGroupId(0);
            Groups = new UserGroup[1];
            Groups[0] = DefaultGroup;
        }
            
        // Prepare import
        FilterProfileDao TFDao = GetFilterProfileDao(TargetContext.getAliasName());

        // Save the filter profiles
        for( int nIx=0; nIx<Profiles.length; nIx++ ) {
            if( Profiles[nIx] != null ) {
                int nOldId = Profiles[nIx].getId();
                String szName = Profiles[nIx].getName();
                int nId = -1;
                if( bOverwrite ) {
                    // With overwrite, the existing profile's id is reused. Owner and groups are
                    // set only for new profiles.
                    if( exitsName(0, szName, 6) ) {
                        FilterProfile ExistingFilter = TFDao.GetFilterProfile(szName);
                        nId = ExistingFilter.getId();
                    }
                } else {
                    // Check name, if already in the target database is avaible
                    szName = CheckName(0, szName, 6, false);
                    // Without overwrite, an existing name maps to the target profile of that name.
                    // That profile is neither saved nor has its filter checked.
                    if( szName == null ) {
                        FilterProfile ExistingFilter = TFDao.GetFilterProfile(Profiles[nIx].getName());
                        Map.put(nOldId, ExistingFilter.getId());
                        continue;
                    }
                }

                // Filter settings are checked only for profiles that are going to be saved.
                CheckFilterSettings(Profiles[nIx].getMFilter());

                Profiles[nIx].setName(szName);
                Profiles[nIx].setId(nId);
                if( nId == -1 ) {
                    Profiles[nIx].setOwner(nUserIdTargetContext);
                    Profiles[nIx].setGroups(Groups);
                }

                // Save filter profile and get the created id
                int nNewId = TFDao.SaveFilterProfile(Profiles[nIx]);
                if( nNewId <= 0 ) {
                    if( Logger != null && Logger.isErrorEnabled() ) {
                        Logger.error(this.getClass().getName() + ".ImportFilterProfiles() " +
                                "Error filter profile import! " +
                                "Error code: " + nNewId);
                    }
                    throw new DaoException(this.getClass().getName() +
                            "Filter profile couldn't saved/imported!");
                } else {
                    Map.put(nOldId, nNewId);
                }
            }
        }
        return Map;
    }
    
    /**
     * Import categories with the given tree structur, if the tree structur
     * is not equal to the target tree. If a valid target category is given,
     * all categories are mapped to this category.
     * <p>This method must run in it's own transaction. After exit this method,
     * the transaction should closed by the calling method!</p>
     * @param CatMap Category elements as map with the category ids of the
     * source context as keys
     * @param TargetCat Target category of target context (optional)
     * @return New category construct as map with the category ids of the
     * source context as keys and target context ids as values (same category id
     * is possible)
     */
    private HashMap<Integer, Integer> ImportCategories(HashMap<Integer, Integer> CatMap,
                                        Category TargetCat) throws DaoException {

        // Keys are source category ids and values are target ids. Several source ids may map to
        // the same target id, for example when a target category is given.
        HashMap<Integer, Integer> Map = new HashMap<Integer, Integer>();
        
        try {
            // Check parameter
            if( CatMap == null || CatMap.isEmpty() ) {
                // A null or empty CatMap leaves Map empty. The InterruptedException is only a jump
                // to the empty catch at the end of this method, so the caller gets an empty map
                // and no category is created.
                throw new InterruptedException();
            }
            
            // Get category Ids
            int[] anCategoryIds = GetKeysAsIntArray(CatMap);
            
            // Get category tree
            Category CatTreeSourceContext = SourceCatDao.GetCategories(nUserIdSourceContext, 0, 5);
            // Both trees are loaded with the same arguments, each with the user id of its own
            // context. With the constructors that take only a target context, both user ids are
            // -1.
            Category CatTreeTargetContext = TargetCatDao.GetCategories(nUserIdTargetContext, 0, 5);
            
            if( TargetCat != null  ) {
                // Check, if target category Id valid in target context
                // We stop import category for all categories and use this category
                Category Cat = SearchCategory(CatTreeTargetContext, TargetCat.getIdNumber());
                if( Cat != null ) {
                    for( int nCat=0; nCat<anCategoryIds.length; nCat++ ) {
                        Map.put(anCategoryIds[nCat], TargetCat.getIdNumber());
                    }
                    // The given target category exists in the target tree, so every needed source
                    // category is mapped to it. The exception then skips the whole tree merge
                    // below and the method returns Map.
                    throw new InterruptedException();
                }
            }
            
            // Skip category ids, which are already mapped
            for( int nCat=0; nCat<anCategoryIds.length; nCat++ ) {
                int nNeededCat = anCategoryIds[nCat];
                // An id is already in Map when it was created as an ancestor of an earlier needed
                // category in this loop, so it is not searched or created again.
                if( Map.containsKey(nNeededCat) ) {
                    // This category id is already imported as a subcategory
                    continue;
                }

                // Search category in source context and get the tree path
                Category Source = SearchCategory(CatTreeSourceContext, nNeededCat);
                // Path maps every tree level in the ancestry of the source category to that
                // folder's name, for example {0: Root, 1: Pumps, 2: North} for Root/Pumps/North.
                // It steers the name search in the target tree.
                HashMap<Integer, String> Path = GetPathAsMap(Source);

                // Search category in target context
                // 1) If category already exists => stop search
                // 2) If not found => Search subcategories of parent category (merge the folder)
                // 3) If not found => Create subcategory tree
                Category Target = SearchCategory(CatTreeTargetContext, Source.getName(), Source.getLevel(), Path);
                // Categories collects the folders that are missing in the target, starting at the
                // needed category and walking up its source parents. Each one is inserted at index
                // 0, so the list ends up ordered from the topmost missing folder down to the
                // needed one. The walk stops at the first ancestor found in the target tree, or at
                // a source category without a parent.
                List Categories = new ArrayList();
                if( Target == null ) {
                    // Prepare subcategories of parent (if exists) for create
                    while( Source.getParent() != null && Target == null ) {
                        Category NewCategory = new Category();
                        NewCategory.setName(Source.getName());
                        NewCategory.setIdNumber(Source.getIdNumber());
                        
                        Categories.add(0, NewCategory);
                        Source = (Category)Source.getParent();
                        Target = SearchCategory(CatTreeTargetContext, Source.getName(), Source.getLevel(), Path);
                    }
                    
                    // Create the package (sub) of categories, because the parent
                    // or subcategories of parent are not available in target context
                    Category Parent = Target;
                    // Parent starts as the ancestor found in the target, or null when none was
                    // found. Each created category becomes the parent of the next one, so the
                    // source folder chain is rebuilt below it. After the chain is saved, the
                    // target tree is loaded again, so later searches in this loop find the new
                    // folders instead of creating them a second time.
                    for( int nCatCount=0; nCatCount<Categories.size(); nCatCount++ ) {
                        Category Cat = (Category)Categories.get(nCatCount);
                        // nNeededCat is switched to the source id of the folder being created, so
                        // every created ancestor is also recorded in Map, not only the needed
                        // category itself.
                        nNeededCat = Cat.getIdNumber();
                        // The source id has already been read into nNeededCat above; this line
                        // overwrites it on the object that is saved.
                        Cat.setIdNumber(-1);
                        Cat.setParent(Parent);

                        // Create category and get the created id
                        int nNewId = TargetCatDao.SaveCategory(Cat);
                        if( nNewId <= 0 ) {
                            if( Logger != null && Logger.isErrorEnabled() ) {
                                Logger.error(this.getClass().getName() + ".ImportCategories() " +
                                        "Error category import! " +
                                        "Error code: " + nNewId);
                            }
                            throw new DaoException(this.getClass().getName() +
                                    "Category couldn't saved/imported!");
                        } else {
                            Map.put(nNeededCat, nNewId);
                        }
                        // Storing the new id on the object lets the next category in the chain
                        // point to its parent with the target id.
                        Cat.setIdNumber(nNewId);
                        Parent = Cat;
                    }
                    
                    // Get the new category tree for the target context
                    CatTreeTargetContext = TargetCatDao.GetCategories(nUserIdTargetContext, 0, 5);
                } else {
                    // Found category in target context
                    Map.put(nNeededCat, Target.getIdNumber());
                }
            }
        } catch(InterruptedException Exc) {}
        
        return Map;
    }
    
    /**
     * Private method for getting the keys in a map as array
     * @param Map Map with values
     * @return Keys of the map or null value
     */
    private int[] GetKeysAsIntArray(HashMap<Integer, Integer> Map) {
        int[] anKeys = null;

        // Returns null, never an empty array, for a null or empty map. Callers test for null to
        // skip an import.
        if( Map != null && !Map.isEmpty() ) {
            Iterator<Integer> It = Map.keySet().iterator();
            anKeys = new int[Map.size()];
            int nCount = 0;
            while( It.hasNext() ) {
                try {
                    anKeys[nCount] = It.next();
                    nCount++;
                } catch(Exception Exc) {
                    anKeys = null;
                    break;
                }
            }
        }
        return anKeys;
    }
    
    /**
     * Search a category by category id in a category tree
     * @param Root Category tree
     * @param nCatId Category id to search
     * @return New root node, which found category id or null value
     */
    private Category SearchCategory(Category Root, int nCatId) {
        Category ResultNode = null;
        
        // Depth-first search that tests Root itself before its children. The first match in child
        // order wins.
        if( Root.getIdNumber() == nCatId ) {
            ResultNode = Root;
        }

        Category[] Childs = (Category[])Root.getChildren();
        if( Childs != null && ResultNode == null ) {
            for( int nChild=0; nChild<Childs.length; nChild++ ) {
                
                if( Childs[nChild].getIdNumber() == nCatId ) {
                    ResultNode = Childs[nChild];
                    break;
                } else {
                    ResultNode = SearchCategory(Childs[nChild], nCatId);
                    if( ResultNode != null ) {
                        break;
                    }
                }
            }
        }
        return ResultNode;
    }

    /**
     * Search a category by category name and tree path in a category tree
     * @param Root Category tree
     * @param szName Category name to search
     * @param nLevel Level of search category
     * @param Path Path of the category
     * @return New root node, which found category or null value
     */    
    private Category SearchCategory(Category Root, String szName,
                        int nLevel, HashMap<Integer, String> Path) {
        Category ResultNode = null;
        
        // The root matches only when it is at level 0 and the wanted level is 0 as well. This name
        // comparison is case sensitive.
        if( Root.getLevel() == 0 && Root.getLevel() == nLevel &&
                Root.getName().equals(szName) ) {

            ResultNode = Root;
        }

        Category[] Childs = (Category[])Root.getChildren();
        if( Childs != null && ResultNode == null ) {
            // szCatName is the folder name the path expects one level below Root. Only children
            // whose name matches it, ignoring case, are searched further. Example: with Path {0:
            // Root, 1: Pumps, 2: North} and nLevel 2, a level-1 child named pumps is searched, and
            // its level-2 child North is returned.
            String szCatName = Path.get(Root.getLevel()+1);
            for( int nChild=0; nChild<Childs.length; nChild++ ) {
                Category Child = Childs[nChild];
                
                // A hit needs both the exact level and an exact, case-sensitive name. A folder of
                // the same name at another level is not taken.
                if( Child.getLevel() == nLevel && Child.getName().equals(szName) ) {
                    ResultNode = Child;
                    break;
                } else if( Child.getLevel() < nLevel &&
                            szCatName.equalsIgnoreCase(Child.getName()) ) {
                    ResultNode = SearchCategory(Child, szName, nLevel, Path);
                    if( ResultNode != null ) {
                        break;
                    }
                }
            }
        }
        return ResultNode;
    }
    
    /**
     * Create the category path and return as map with the
     * tree level as key and the category name as value
     * @param Cat Category tree from child tree node
     * @return Map with the tree level as key and the category name
     */
    private HashMap<Integer, String> GetPathAsMap(Category Cat) {
        HashMap<Integer, String> Map = new HashMap<Integer, String>();
        
        if( Cat != null ) {
            Map.put(Cat.getLevel(), Cat.getName());
            Category Parent = (Category)Cat.getParent();
            
            while( Parent != null ) {
                Map.put(Parent.getLevel(), Parent.getName());
                Parent = (Category)Parent.getParent();
            }
        }
        
        return Map;
    }
    
    /**
     * Internal method to get the correct node references from node objects.
     * @param Info Online node with the original node
     * @return Online node with the new node or null value (null value means: not found
     * or data sources should not be taken)
     */
    private OnlineNode CheckNodeReferences(OnlineNode Info) {
        // A mapped node is changed in place. When the node is not mapped, or data sources are off,
        // null is returned, and the caller's setter then clears the reference.
        if( !bTakeDataSources ) {
            Info = null;
        }
        
        if( Info != null ) {
            int nNewNodeId = CheckNodeReferences(Info.getNodeId());
            
            if( nNewNodeId <= 0 ) {
                Info = null;
            } else {
                Info.setNodeId(nNewNodeId);
            }
        }
        return Info;
    }

    /**
     * Internal method to get the correct node references from node objects.
     * @param Infos Online nodes with the original node
     * @return Array of Online nodes with the new nodes or null value
     * (null value means: data sources should not be taken)
     */
    private OnlineNode[] CheckNodeReferences(OnlineNode[] Infos) {
        if( !bTakeDataSources ) {
            Infos = null;
        }
        
        if( Infos != null ) {
            // Unlike the int[] variant, this keeps the array length. Unmapped entries become null
            // in place, so the array passed in is itself changed.
            for( int nCount=0; nCount<Infos.length; nCount++ ) {
                if( Infos[nCount] != null ) {
                    int nNewNodeId = CheckNodeReferences(Infos[nCount].getNodeId());

                    if( nNewNodeId <= 0 ) {
                        Infos[nCount] = null;
                    } else {
                        Infos[nCount].setNodeId(nNewNodeId);
                    }
                }
            }
        }
        return Infos;
    }

    /**
     * Internal method to get the correct node references from node ids.
     * @param anNodeIds Node IDs with the original node
     * @return Array of nodes IDs with the new node IDs or null value
     * (null value means: not found or data sources should not be taken)
     */
    private int[] CheckNodeReferences(int[] anNodeIds) {
        if( !bTakeDataSources ) {
            anNodeIds = null;
        }

        List<Integer> NewIds = new ArrayList<Integer>();
        if( anNodeIds != null ) {
            for( int nCount=0; nCount<anNodeIds.length; nCount++ ) {
                int nNewNodeId = CheckNodeReferences(anNodeIds[nCount]);
                
                if( nNewNodeId > 0 ) {
                    NewIds.add(nNewNodeId);
                }
            }
        }
        
        // The result is rebuilt from the mapped ids only. Unmapped ids are dropped and the array
        // can shrink, and when nothing maps, null is returned instead of an empty array. Example:
        // {5, 9, 12} with only 9 mapped to 40 gives {40}.
        anNodeIds = null;
        if( !NewIds.isEmpty() ) {
            Iterator<Integer> It = NewIds.iterator();
            anNodeIds = new int[NewIds.size()];
            int nCount = 0;
            while( It.hasNext() ) {
                anNodeIds[nCount] = It.next();
                nCount++;
            }
        }

        return anNodeIds;
    }

    /**
     * Internal method to get the correct node references from meas point infos.
     * @param Infos Meas point infos with the original node
     * @return Array of meas point infos with the new nodes or null value
     * (null value means: data sources should not be taken)
     */
    private MeasPointInfo[] CheckNodeReferences(MeasPointInfo[] Infos) {
        if( !bTakeDataSources ) {
            Infos = null;
        }
        
        if( Infos != null ) {
            // Same rule as for online nodes: the passed array is changed in place, unmapped
            // entries become null, and the length is kept.
            for( int nCount=0; nCount<Infos.length; nCount++ ) {
                if( Infos[nCount] != null ) {
                    int nNewNodeId = CheckNodeReferences(Infos[nCount].getNodeId());

                    if( nNewNodeId <= 0 ) {
                        Infos[nCount] = null;
                    } else {
                        Infos[nCount].setNodeId(nNewNodeId);
                    }
                }
            }
        }
        return Infos;
    }

    
    /**
     * Private method getting a node id of the target context for a
     * node id from the source context. Nodes are matched by the user
     * defined id (case insensitive) and the tree node type.
     * @param nNodeId Node id of the source context
     * @return Node id or 0 (means not found or data sources should not
     * be taken)
     */
    private int CheckNodeReferences(int nNodeId) {
        OMTNode SourceNode, TargetNode;
        
        // With data sources off, no node list is loaded at all and every reference maps to 0.
        if( !bTakeDataSources ) {
            return 0;
        }
        
        // Get all nodes of source context
        if( SourceNodes == null ) {
            // Both node maps are filled on first use and kept for the life of this handler. Nodes
            // added to either tree afterwards are not seen by later imports that use the same
            // instance.
            SourceNodes = new HashMap<Integer, OMTNode>();
            List<OMTNode> AllNodes = GetTreeInfoDao(SourceContext.getAliasName()).GetOMTNodes();

            if( AllNodes != null && !AllNodes.isEmpty() ) {
                Iterator<OMTNode> It = AllNodes.iterator();

                while( It.hasNext() ) {
                    OMTNode Node = It.next();
                    SourceNodes.put(Node.getNodeId(), Node);
                }
            }
        }
        
        // Get all nodes of target context
        if( TargetNodes == null ) {
            TargetNodes = new HashMap<String, OMTNode>();
            List<OMTNode> AllNodes = GetTreeInfoDao(TargetContext.getAliasName()).GetOMTNodes();

            if( AllNodes != null && !AllNodes.isEmpty() ) {
                Iterator<OMTNode> It = AllNodes.iterator();
                
                while( It.hasNext() ) {
                    OMTNode Node = It.next();
                    if( Node.getUserDefId() == null ) {
                        // We cannot use this node, if the user defined node id isn't set
                        continue;
                    }
                    // Keys are lower-cased user defined ids, so matching ignores case. If two
                    // target nodes share an id after lower-casing, the later node in the list
                    // replaces the earlier one.
                    TargetNodes.put(Node.getUserDefId().toLowerCase(), Node);
                }
            }
        }
        
        SourceNode = SourceNodes.get(nNodeId);
        // nNodeId is reused for the result. It stays 0 when the source node is unknown, has no
        // user defined id, or has no counterpart of the same type in the target.
        nNodeId = 0;

        if( SourceNode != null && SourceNode.getUserDefId() != null ) {
            // Search correspondent node in target context
            TargetNode = TargetNodes.get(SourceNode.getUserDefId().toLowerCase());
            // A node is mapped only when the tree node types are equal as well. A node with the
            // same user defined id but another type gives 0.
            if( TargetNode != null && SourceNode.getTreeNodeType() == TargetNode.getTreeNodeType() ) {
                nNodeId = TargetNode.getNodeId();
            }
        }
        return nNodeId;
    }
    
    // Class logging
    private static Logger Logger = DaoAccessComponent.ServerLogger;   // Logger
}
