package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;
import com.ibatis.dao.client.DaoException;
import com.pritenix.data.editor.EditorElement;

import java.util.List;

import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.DbImage;
import pritenix.webomt.client.report.template.element.DbText;
import pritenix.webomt.client.report.template.element.TextElement;

public interface TemplateDao extends Dao {

    /**
     * Only the two editor element methods declare DaoException in their signature; the rest of
     * this interface declares none.
     */
    public abstract int SaveEditorElement(EditorElement element, boolean isOfflineElement)
            throws DaoException;

    public abstract int DeleteEditorElement(int templateId, int elementId)
            throws DaoException;

    public abstract EditorElement GetEditorElement(int elementId, int templateInternal,
                                                   boolean inclContent);

    public abstract Template GetTemplate(Template template);

    public abstract int GetTempalteIdByName(String name, int jobId, boolean noElements);

    public abstract Template[] GetTemplateInfos(int templateId, int jobId, String templateName);

    public abstract Template GetRegistrationTemplate();

    public abstract Template GetGraphViewTemplate();

    public abstract int[] GetTemplateIds(int jobId);

    public abstract int SaveTemplate(Template template, boolean forExport);

    public abstract int DeleteTemplate(int jobId, boolean deleteReports);

    /**
     * Returns Object[] while the overload below returns a raw List, so element types are not fixed
     * by the signature and callers cast according to isDatabaseImages.
     */
    public abstract Object[] GetDatabaseTextsOrImages(int jobId, boolean deleteReports,
                                                      int templateId, boolean
                                                              isDatabaseImages);

    public abstract List GetDatabaseTextsOrImages(boolean isDatabaseImages);

    /**
     * Accepts any Object; nothing in the signature restricts what is passed.
     */
    public abstract int SaveDatabaseTextOrImage(Object data);

    public abstract int SaveDbImage(DbImage dbimage, boolean forExport);

    public abstract int DeleteDatabaseTextOrImage(int templateId, boolean deleteReports,
                                                  boolean isDatabaseImages);

    public abstract DbImage GetDbImage(int jobId, int reportId);

    public abstract DbImage GetDbImage(int jobId, int reportId, boolean forExport);

    /**
     * DbImage and DbText can each be fetched either by name or by job and report id.
     */
    public abstract DbImage GetDbImage(String imgName);

    public abstract DbText GetDbText(String name);

    public abstract DbText GetDbText(int jobId, int reportId);

    public abstract Template GetTemplate(int jobId, int reportId);

    public abstract Template[] GetTemplatesForReport(int jobId, int reportId[], int dbtextId[]);

    public abstract Template[] GetTemplates(int jobId, int reportId[]);

    public abstract int UpdateTextElement(TextElement textelement);

    public abstract int DeleteTemplateElements(int jobId);

    /**
     * These take a template id but return the id of a DB text or DB image.
     */
    public abstract int GetDBTextIdByTemplateElemId(int templateId);

    public abstract int GetDBImageIdByTemplateElemId(int templateId);

    public abstract int GetDbTextIdByName(String name);

    public abstract int GetDbImageIdByName(String name);

    public abstract String GetTemplateDirName(int jobId);
}
