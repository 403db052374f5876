/*
 * Declares the iBATIS Dao contract for report templates and for the parts they are built from:
 * editor elements, database texts and images, and text elements. Most reads take a user id, and
 * several deletes take an immediately flag. Lookups by name return ints for ids. Only
 * SaveEditorElement and DeleteEditorElement declare DaoException in their throws clause.
 */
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
     * The insert flag makes the caller choose insert or update explicitly on every call.
     */
    public abstract int SaveEditorElement(EditorElement element, boolean insert)
            throws DaoException;

    public abstract int DeleteEditorElement(int elemType, int elementId)
            throws DaoException;

    /**
     * Takes element type and id in the same order as DeleteEditorElement, plus an online flag.
     */
    public abstract EditorElement GetEditorElement(int elementType, int elementId,
                                                   boolean online);

    public abstract Template GetTemplate(Template info);

    /**
     * Looks up an id by name within a category id; the reportTemplate flag is passed with them.
     */
    public abstract int GetTempalteIdByName(String name, int catId, boolean reportTemplate);

    public abstract Template[] GetTemplateInfos(int userId, int templateType, String locale);

    public abstract Template GetRegistrationTemplate();

    public abstract Template GetGraphViewTemplate();

    /**
     * Returns only ids for a template type, not Template objects.
     */
    public abstract int[] GetTemplateIds(int templateType);

    /**
     * The basic flag is required on every template save.
     */
    public abstract int SaveTemplate(Template template, boolean basic);

    public abstract int DeleteTemplate(int id, boolean immediately);

    /**
     * Returns Object[] while the overload below returns a raw List, so element types are not fixed
     * by the signature and callers cast according to dbTextsRequest.
     */
    public abstract Object[] GetDatabaseTextsOrImages(int userId, boolean dbTextsRequest,
                                                      int requestMode, boolean
                                                              info);

    /**
     * Returns a raw List, so callers cast its elements according to dbTextsRequest.
     */
    public abstract List GetDatabaseTextsOrImages(boolean dbTextsRequest);

    /**
     * Takes a plain Object, so the compiler does not check the argument type.
     */
    public abstract int SaveDatabaseTextOrImage(Object category);

    public abstract int SaveDbImage(DbImage image, boolean saveImage);

    /**
     * The dbText flag picks between texts and images, since one id parameter serves both.
     */
    public abstract int DeleteDatabaseTextOrImage(int id, boolean deleteImmediately,
                                                  boolean dbText);

    public abstract DbImage GetDbImage(int userId, int imageId);

    /**
     * GetDbImage has three overloads: by user and image id, the same plus withImage, and by image
     * name alone.
     */
    public abstract DbImage GetDbImage(int userId, int imageId, boolean withImage);

    public abstract DbImage GetDbImage(String imageName);

    public abstract DbText GetDbText(String name);

    public abstract DbText GetDbText(int userId, int textId);

    public abstract Template GetTemplate(int userId, int templateId);

    /**
     * Takes template ids and sequence ids as two separate arrays.
     */
    public abstract Template[] GetTemplatesForReport(int userId, int templateIds[], int sequenceIds[]);

    public abstract Template[] GetTemplates(int userId, int templateIds[]);

    public abstract int UpdateTextElement(TextElement element);

    public abstract int DeleteTemplateElements(int templateId);

    /**
     * Both of these lookups take a template id and return the id of a database text or image.
     */
    public abstract int GetDBTextIdByTemplateElemId(int templateId);

    public abstract int GetDBImageIdByTemplateElemId(int templateId);

    public abstract int GetDbTextIdByName(String name);

    public abstract int GetDbImageIdByName(String name);

    /**
     * Returns a directory name as a String for a template id.
     */
    public abstract String GetTemplateDirName(int templateId);
}
