/*
 * Persists report templates, their elements and reusable database texts and images through named
 * SQL map statements, and rebuilds them into Template objects. Loading runs through
 * GetTemplateFromDb, which reads the template row, its page and display settings, master filter,
 * tree positions and optional rights, and then builds each element with GetEditorElement, a switch
 * on the numeric element type. Saving runs from the public SaveTemplate, which applies license
 * limits, to the private SaveTemplate, then to InsertTemplate or UpdateTemplate, whose last step
 * UpdateElements hands each element to SaveEditorElement; DeleteTemplate and UpdateElements remove
 * elements through DeleteEditorElement. Related rows are handled by sibling DAOs fetched from the
 * shared DaoManager under this DAO's context id. Results are int codes where 1 means success, save
 * methods return the id on success, and many public methods log a DaoException and return null or
 * an error code instead of throwing.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;
import com.pritenix.data.editor.EditorElement;
import com.pritenix.data.editor.EditorImage;
import com.pritenix.data.editor.EditorText;

import extra.lic.LicenseConstants;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.avalon.framework.logger.Logger;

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
import pritenix.webomt.dao.beans.Datasource;
import pritenix.webomt.dao.config.DaoConstants;
import pritenix.webomt.dao.iface.AlarmClassDao;
import pritenix.webomt.dao.iface.DisplaySettingsDao;
import pritenix.webomt.dao.iface.GraphFreqMarkerDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.LicenseDao;
import pritenix.webomt.dao.iface.MPInfoDao;
import pritenix.webomt.dao.iface.MasterFilterDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.NodeFilesDao;
import pritenix.webomt.dao.iface.OMTFindingDao;
import pritenix.webomt.dao.iface.ReportColumnDao;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.dao.iface.TemplateDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.dao.tools.template.ImportHandler;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.finding.FindingSearch;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.seq.SequenceElement;
import pritenix.webomt.data.template.CompliantElement;
import pritenix.webomt.data.template.DataFilter;
import pritenix.webomt.data.template.DisplaySettings;
import pritenix.webomt.data.template.EventElement;
import pritenix.webomt.data.template.FindingElement;
import pritenix.webomt.data.template.FindingSearchElement;
import pritenix.webomt.data.template.GraphDisplaySettings;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TableDisplaySettings;
import pritenix.webomt.data.template.XYTrendDisplay;
import pritenix.webomt.data.template.element.AlarmElement;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.NodeFile;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.data.user.UserConstants;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserTemplate;
import pritenix.webomt.online.DigitalMeter;
import pritenix.webomt.online.OnlineAutoStartElement;
import pritenix.webomt.online.OnlineImage;
import pritenix.webomt.online.OnlineNode;
import pritenix.webomt.online.OnlineText;
import pritenix.webomt.online.SignalLamp;
import pritenix.webomt.online.StatusList;

/**
 * queryForList, queryForObject, update, delete, daoManager and Context are not declared here and
 * come from BaseSqlMapDao; each statement call names an SQL map statement and passes one parameter
 * object. Implementing ErrorCodes lets its constants be used unqualified as return codes.
 */
public class TemplateMapDao extends BaseSqlMapDao implements TemplateDao,
		ErrorCodes {
	/**
	 * Shared by all instances; every logging site checks it for null and for the error level
	 * before writing, so logging stays optional.
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
	private static final String ID = "id";

	/**
	 * Constructor for TemplateMapDao.
	 * 
	 * @param Manager
	 *            DaoManager
	 * @param Context
	 *            DaoContext
	 */
	public TemplateMapDao(DaoManager Manager, DaoContext Context) {
		super(Manager, Context);
	}

	// From TemplateDao Interface
	/** Get the Ids of the templates of a specific type */
	@Override
	public int[] GetTemplateIds(int nTemplateType) {
		// Returns null, not an empty array, when the statement yields no rows or throws a
		// DaoException, so callers must test for null.
		int[] anIds = null;
		try {
			String szTemplateType = "?";
			// Type 1 selects base templates and 2 standard ones; any other value, including 0 or
			// negatives, falls back to all templates.
			switch (nTemplateType) {
			case 1:
				szTemplateType = "getBaseTemplateIds";
				break;
			case 2:
				szTemplateType = "getStandardTemplateIds";
				break;
			default:
				szTemplateType = "getAllTemplateIds";
				break;
			}

			List TempIds = queryForList(szTemplateType, null);
			if (TempIds.size() > 0) {
				anIds = new int[TempIds.size()];
				for (int nId = 0; nId < TempIds.size(); nId++) {
					// Each row is expected to be a single Integer id.
					anIds[nId] = ((Integer) TempIds.get(nId)).intValue();
				}
			}
		} catch (DaoException Exc) {
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return anIds;
	}

	/** Get all templates used in the report creation */
	@Override
	public Template[] GetTemplates(int nUserId, int[] anTemplateIds) {
		// Null input, no loadable ids or a DaoException all give null. Ids without a row are
		// skipped, so the result can be shorter than the input; an exception in the middle of the
		// loop discards the templates loaded so far.
		Template[] AllTemplates = null;
		if (anTemplateIds != null) {
			try {
				List Templates = new ArrayList();
				Template Temp = null;
				for (int nTemplate = 0; nTemplate < anTemplateIds.length; nTemplate++) {
					// bForReport false makes GetTemplateFromDb also attach user groups and rights
					// for non-report templates.
					Temp = GetTemplateFromDb(nUserId, anTemplateIds[nTemplate],
							false);
					if (Temp != null) {
						Templates.add(Temp);
					}
				}

				if (Templates.size() > 0) {
					AllTemplates = new Template[Templates.size()];
					for (int nTemplate = 0; nTemplate < Templates.size(); nTemplate++) {
						AllTemplates[nTemplate] = (Template) Templates
								.get(nTemplate);
					}
				}
			} catch (DaoException Exc) {
				if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
					ServerLogger.error(Exc.getMessage());
				}
			}
		}
		return AllTemplates;
	}

	/**
	 * Collects the listed templates, then expands each sequence into its templates, loading all
	 * with bForReport true. Within one sequence, pipe modes 1 and 3 mark a template as piping out
	 * and mode 2 as piping in; a mode 2 template clears the pipe-outs collected before it. If
	 * pipe-outs remain after the last template with no later mode 2, the invisible ones are
	 * dropped again and the visible ones are reset to mode 0.
	 */
	@Override
	public Template[] GetTemplatesForReport(int nUserId,
			int[] anTemplateIds, int[] anSequenceIds) {
		Template[] Result = null;
		List TempList = new ArrayList();
		try {
			if (anTemplateIds != null) {
				for (int nTemplate = 0; nTemplate < anTemplateIds.length; nTemplate++) {
					Template Tmp = GetTemplateFromDb(nUserId,
							anTemplateIds[nTemplate], true);
					if (Tmp != null) {
						TempList.add(Tmp);
					}
				}
			}

			if (anSequenceIds != null) {
				MasterFilterDao MFDao = GetMasterFilterDao();
				for (int nSequence = 0; nSequence < anSequenceIds.length; nSequence++) {
					// Each sequence is read separately, and the pipe tracking below depends on the
					// order in which its elements come back.
					List SequenceElementList = queryForList(
							"getSequenceElement", Integer.valueOf(
									anSequenceIds[nSequence]));
					if (!SequenceElementList.isEmpty()) {
						boolean bPipeInFound = false;
						Iterator It = SequenceElementList.iterator();
						List InvisiblePipeOut = new ArrayList();
						List VisiblePipeOut = new ArrayList();
						while (It.hasNext()) {
							SequenceElement Elem = (SequenceElement) It.next();

							// Templates invisible in the report are only
							// taken, if they pipe out their data
							if (!Elem.isInvisibleInReport()
									|| (Elem.getPipeMode() == 1 || Elem
											.getPipeMode() == 3)) {
								// Only visible elements or those with mode 1 or 3 get here; an
								// invisible mode 2 element is skipped entirely and therefore does
								// not clear earlier pipe-outs.
								Template Tmp = GetTemplateFromDb(nUserId,
										Elem.getTemplateId(), true);
								// A template missing from the database is skipped without touching
								// the pipe state.
								if (Tmp == null) {
									continue;
								}
	
								// Node ids come from the tree positions stored for the sequence
								// under reference type 12, replacing the template's own positions.
								Tmp.setNodeIds(MFDao.GetTreePositions(
										anSequenceIds[nSequence], 12));
								Tmp.setPipeMode(Elem.getPipeMode());
	
								Tmp.setInvisibleInReport(Elem.isInvisibleInReport());
								TempList.add(Tmp);
	
								// Trace for [A mode 1 invisible, B mode 2 visible, C mode 3
								// visible]: A is collected; B sets the flag and clears both lists;
								// C clears the flag and is collected as visible, so after the loop
								// C is reset to mode 0 and A stays with mode 1.
								switch (Elem.getPipeMode()) {
								case 0:
									// Do nothing
									break;
								case 2:
									bPipeInFound = true;
									InvisiblePipeOut.clear();
									VisiblePipeOut.clear();
									break;
								case 1:
								case 3:
									bPipeInFound = false;
									if (Elem.isInvisibleInReport()) {
										InvisiblePipeOut.add(Tmp);
									} else {
										VisiblePipeOut.add(Tmp);
									}
									break;
								}
							}
						}

						// Second trace: a sequence holding only an invisible mode 1 template A
						// ends with A in InvisiblePipeOut and no pipe-in after it, so A is removed
						// from the result again.
						if (!bPipeInFound
								&& (!InvisiblePipeOut.isEmpty() || !VisiblePipeOut
										.isEmpty())) {
							TempList.removeAll(InvisiblePipeOut);
							for (int nCount = 0; nCount < VisiblePipeOut
									.size(); nCount++) {
								Template Tmp = (Template) VisiblePipeOut
										.get(nCount);
								Tmp.setPipeMode(0);
							}
						}
					}
				}
			}
		} catch (DaoException Exc) {
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}

		// Built outside the try, so templates gathered before a DaoException are still returned;
		// the result is null only when nothing was collected.
		if (TempList.size() > 0) {
			Result = new Template[TempList.size()];
			TempList.toArray(Result);
		}
		return Result;
	}

	/** Get the template used for the registration of the client */
	@Override
	public Template GetRegistrationTemplate() {
		Template TemplateObject = null;
		try {
			Template Templ = null;
			List All = queryForList("getRegistrationTemplate", null);
			if (!All.isEmpty()) {
				Templ = (Template) All.get(0);
			}
			if (All.size() > 1) {
				// All other registration templates, which are not used
				// shall be deleted
				for (int nCount = 1; nCount < All.size(); nCount++) {
					Template Delete = (Template) All.get(nCount);
					// bImmediately true bypasses the sequence and scheduler checks in
					// DeleteTemplate, so these are removed even when still referenced.
					DeleteTemplate(Delete.getId(), true);
				}
			}

			if (Templ != null) {
				TemplateObject = GetTemplateFromDb(0, Templ.getId(), true);
			}
		} catch (Exception Exc) {
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return TemplateObject;
	}

	/** Get the template used as Trend View instead of Trend Chart */
	@Override
	public Template GetGraphViewTemplate() {
		// Only the id of the queried row is used; the full template with elements is reloaded
		// through GetTemplateFromDb for user 0 in report mode. Null when no row exists or anything
		// throws.
		Template TemplateObject = null;
		try {
			Template Templ = (Template) queryForObject("getGraphViewTemplate",
					null);
			if (Templ != null) {
				TemplateObject = GetTemplateFromDb(0, Templ.getId(), true);
			}
		} catch (Exception Exc) {
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return TemplateObject;
	}

	/**
	 * Get Template Id used as db_template_id by given template name and
	 * category id.
	 * 
	 * return -1 if there isn't any related Template
	 */
	@Override
	public int GetTempalteIdByName(String szName, int nCatId,
			boolean reportTemplate) {
		// Name, category id and the report flag go to the statement as one parameter map.
		Map<Object, Object> valueMap = new HashMap<Object, Object>(2);
		valueMap.put("name", szName);
		valueMap.put("id", nCatId);
		valueMap.put("reporttemplate", reportTemplate);

		Integer nTemplateId = 0;

		// A null or empty name skips the query and keeps 0, which is turned into -1 below just
		// like a missing row; for example an unknown name returns -1.
		if (szName != null && !szName.equals(""))
			nTemplateId = (Integer) queryForObject("getTemplateIdByName",
					valueMap);

		// -1 => there isn't related element
		if (nTemplateId == null || nTemplateId == 0)
			nTemplateId = -1;

		return nTemplateId;
	}

	/**
	 * Looks a template up by the name in Info, passing Info itself as the statement parameter, and
	 * deletes every duplicate beyond the first row immediately. Only tree positions are attached,
	 * not elements, settings or rights; the result is null when Info or its name is null, no row
	 * matches or anything throws.
	 */
	@Override
	public Template GetTemplate(Template Info) {
		Template Templ = null;
		if (Info != null && Info.getName() != null) {
			try {
				List All = queryForList("getTemplateByName", Info);
				if (!All.isEmpty()) {
					Templ = (Template) All.get(0);
				}
				if (All.size() > 1) {
					// All other templates which have the same name,
					// shall be deleted
					for (int nCount = 1; nCount < All.size(); nCount++) {
						Template Delete = (Template) All.get(nCount);
						DeleteTemplate(Delete.getId(), true);
					}
				}

				if (Templ != null) {
					MasterFilterDao MFDao = GetMasterFilterDao();
					Templ.setNodeIds(MFDao.GetTreePositions(Templ.getId(), 10));
				}
			} catch (Exception Exc) {
				if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
					ServerLogger.error(Exc.getMessage());
				}
			}
		}
		return Templ;
	}

	/** Get all templates used in the selection box */
	@Override
	public Template[] GetTemplateInfos(int nUserId, int nTemplateType,
			String szLocale) {
		// Builds the selection list for one template type: imported standard templates first, then
		// database templates of that type the user may access, then the user's stored choice is
		// moved to the top. Returns null when the list ends up empty.
		List AllTemplates = new ArrayList();
		HashMap<Integer, String> FoundTemplates = new HashMap<Integer, String>();
		if (szLocale == null) {
			// A missing locale falls back to the JVM default language code for the standard
			// template import.
			szLocale = Locale.getDefault().getLanguage();
		}

		// First add the standard report templates
		ImportHandler Handler = new ImportHandler(Context.getId());
		String[] aszNames = null;
		// Only types 2 to 8, 10 and 11 have standard template name lists; other types start with
		// database templates alone.
		switch (nTemplateType) {
		case 2:
			aszNames = DaoConstants.QUICK_REPORT_ALARM_STATUS;
			break;
		case 3:
			aszNames = DaoConstants.QUICK_REPORT_MEAS_SURVEY;
			break;
		case 4:
			aszNames = DaoConstants.QUICK_REPORT_MEAS_DEVIATION;
			break;
		case 5:
			aszNames = DaoConstants.QUICK_REPORT_EVENT;
			break;
		case 6:
			aszNames = DaoConstants.QUICK_REPORT_PROBLEM;
			break;
		case 7:
			aszNames = DaoConstants.QUICK_REPORT_USER_DEFINED;
			break;
		case 8:
			aszNames = DaoConstants.QUICK_REPORT_COMPLIANT;
			break;
		case 10:
			aszNames = DaoConstants.QUICK_REPORT_FIXED;
			break;
		case 11:
			aszNames = DaoConstants.QUICK_REPORT_FINDING;
			break;
		default:
			break;
		}

		// Standard templates are not imported when the context id contains WebReportInit.
		if (aszNames != null
				&& Context.getId().indexOf("WebReportInit") < 0) {
			for (int nCount = 0; nCount < aszNames.length; nCount++) {
				Template Templ = Handler.ImportStdReportTemplate(
						aszNames[nCount], szLocale);
				if (Templ != null) {
					AllTemplates.add(Templ);
					// Used as a set of ids already listed, so a database row with the id of an
					// imported standard template is not added a second time; the values stay null.
					FoundTemplates.put(Templ.getId(), null);
				}
			}
		}

		// Then add templates from the database
		HashMap AdditionalTemplates = GetGroupDao().GetValidElementIds(
				nUserId, 1, 3);
		// The map from GetValidElementIds for element kind 1 is keyed by template id; when it is
		// null or empty no database template is listed at all.
		if (AdditionalTemplates != null && !AdditionalTemplates.isEmpty()) {
			List TemplatesForType = queryForList("getTemplateInfosForType",
					Integer.valueOf(nTemplateType));
			MasterFilterDao MFDao = GetMasterFilterDao();
			for (int nCount = 0; nCount < TemplatesForType.size(); nCount++) {
				Template Templ = (Template) TemplatesForType.get(nCount);
				// A database template is added only if the user may access it and it was not
				// imported already; its tree positions are attached for the list.
				if (AdditionalTemplates.containsKey(Templ.getId())
						&& !FoundTemplates.containsKey(Templ.getId())) {
					AllTemplates.add(Templ);

					// Add the tree positions of the templates
					Templ.setNodeIds(MFDao
							.GetTreePositions(Templ.getId(), 10));
				}
			}
		}

		Template[] Templates = null;
		if (!AllTemplates.isEmpty()) {
			UserTemplate TemplInfo = GetUserInfoDao().GetUserTemplate(nUserId,
					nTemplateType);
			// Example: list [S1, S2, D7] with stored choice 7 becomes [D7, S1, S2]; when the
			// stored id is not in the list the order stays unchanged.
			if (TemplInfo != null) {
				// If a user specific setting is available, move this template to
				// the top
				for (int nCount = 0; nCount < AllTemplates.size(); nCount++) {
					Template Tmp = (Template) AllTemplates.get(nCount);
					if (Tmp.getId() == TemplInfo.getTemplateId()) {
						AllTemplates.remove(nCount);
						AllTemplates.add(0, Tmp);
						break;
					}
				}
			}

			Templates = new Template[AllTemplates.size()];
			AllTemplates.toArray(Templates);
		}
		return Templates;
	}

	/** Get Template from the database */
	@Override
	public Template GetTemplate(int nUserId, int nTemplateId) {
		// Loads the full template with groups and rights and turns a DaoException into null.
		Template TemplateObject = null;
		try {
			TemplateObject = GetTemplateFromDb(nUserId, nTemplateId, false);
		} catch (DaoException Exc) {
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return TemplateObject;
	}

	/** Get DbText from the database */
	@Override
	public DbText GetDbText(int nUserId, int nTextId) {
		// Rights are derived per user: a DBMANAGER gets 6, the owner 7, anyone else the rights the
		// group DAO reports for element kind 3, the kind used for texts throughout this class.
		// Null when no row matches or a DaoException occurs.
		DbText Text = null;
		try {
			Text = (DbText)queryForObject("getTextById", Integer.valueOf(nTextId));
			if (Text != null) {
				Text.setGroups(GetGroupDao().GetUserGroupsForElement(nTextId,
						3));
				int nRights = GetUserInfoDao().GetUserRights(nUserId);
				if (nRights == UserConstants.DBMANAGER) {
					Text.setRights(6);					
				} else if (Text.getOwner() == nUserId) {
					Text.setRights(7);
				} else {
					Text.setRights(GetGroupDao().GetRightsForElement(
							nUserId, Text.getId(), 3));
				}
			}
		} catch (DaoException Exc) {
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Text;
	}

	/** Get DbText from the database by name */
	@Override
	public DbText GetDbText(String szTextName) {
		// Returns the first text whose name matches; a null name, no match or any exception gives
		// null, and no groups or rights are filled in.
		DbText Text = null;
		try {
			if (szTextName != null) {
				List<DbText> Texts = queryForList("getDbTextByName", szTextName);
				if (!Texts.isEmpty()) {
					Text = Texts.get(0);
				}
			}
		} catch (Exception Exc) {
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Text;
	}

	/** Get DbImage by name from the database */
	@Override
	public DbImage GetDbImage(String szImageName) {
		// Returns the first image whose name matches; a null name, no match or any exception gives
		// null, and no groups or rights are filled in.
		DbImage Image = null;
		try {
			if (szImageName != null) {
				List<DbImage> Images = queryForList("getDbImageByName",
						szImageName);
				if (!Images.isEmpty()) {
					Image = Images.get(0);
				}
			}
		} catch (Exception Exc) {
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Image;
	}

	/** Get DbImage from the database */
	@Override
	public DbImage GetDbImage(int nUserId, int nImageId) {
		// Delegates with bWithImage true.
		return GetDbImage(nUserId, nImageId, true);
	}

	/** Get DbImage from the database */
	@Override
	public DbImage GetDbImage(int nUserId, int nImageId, boolean bWithImage) {
		// Same rights rule as GetDbText, using element kind 4 for images: DBMANAGER 6, owner 7,
		// otherwise group rights.
		DbImage Image = null;
		try {
			Image = (DbImage)queryForObject("getImageById", Integer.valueOf(nImageId));
			if (Image != null) {
				Image.setGroups(GetGroupDao().GetUserGroupsForElement(nImageId,
						4));
				int nRights = GetUserInfoDao().GetUserRights(nUserId);
				if (nRights == UserConstants.DBMANAGER) {
					Image.setRights(6);
				} else if (Image.getOwner() == nUserId) {
					Image.setRights(7);
				} else {
					Image.setRights(GetGroupDao().GetRightsForElement(
							nUserId, Image.getId(), 4));
				}
			}
		} catch (DaoException Exc) {
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Image;
	}

	/** Save Template to the database */
	@Override
	public int SaveTemplate(Template Templ, boolean bBasic) {
		// License checks run only when bBasic is false. bTrial is set when the trial license
		// exists; bDemo when no basic license exists and the application license is missing too.
		boolean bTrial = false;
		boolean bDemo = false;
		if (!bBasic) {
			LicenseDao LicDao = GetLicenseDao();
			bTrial = LicDao
					.ExistsLicense(LicenseConstants.WEBREPORT_TRAIL) != null;
			bDemo = LicDao.ExistsBasicLicense() == 0;
			if (bDemo) {
				// Without application license the demo restrictions apply
				bDemo = LicDao
						.ExistsLicense(LicenseConstants.WEBREPORT_APPLICATION_LICENSE) == null;
			}
		}

		// Decision order: a null template gives -90025; trial plus demo for a non-report template
		// allows at most five stored templates; demo alone rejects non-report templates with
		// -10011; everything else is saved. Report templates and bBasic calls never reach the
		// limits.
		int nReturn = 1;
		if (Templ == null) {
			nReturn = -90025;
		} else if (bTrial && bDemo && !bBasic && !Templ.isReportTemplate()) {
			try {
				List AllIds = queryForList("getAllTemplateIds2", null);
				// Example: with five stored ids, saving existing id 3 passes because the autoboxed
				// id is found among the rows, while a new template with id -1 gets -10010; with
				// four stored ids it is saved.
				if (AllIds.size() >= 5 && !AllIds.contains(Templ.getId())) {
					nReturn = -10010;
				} else {
					nReturn = SaveTemplate(Templ);
				}
			} catch (DaoException Exc) {
				// A failing count query gives -101 and nothing is saved.
				nReturn = -101;
				if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
					ServerLogger.error(Exc.getMessage());
				}
			}
		} else if (bDemo && !bBasic && !Templ.isReportTemplate()) {
			nReturn = -10011;
		} else {
			nReturn = SaveTemplate(Templ);
		}

		return nReturn;
	}

	/** Delete template from the database */
	@Override
	public int DeleteTemplate(int nId, boolean bImmediately) {
		// Unless bImmediately, a template still referenced by a sequence or scheduler is refused
		// with one of three in-use codes. Otherwise each element payload and its link row are
		// removed, then sequence links, the template row, group rights, user template, page
		// settings, display settings, master filter and tree positions, each step running only
		// while the previous ones returned 1.
		int nReturn = 1;
		try {
			if (!bImmediately) {
				// First check, if this template is assigned to a sequence
				// or a scheduler
				List Sequences = queryForList("getSeqIdsForTemplate",
						Integer.valueOf(nId));
				HashMap<String, Integer> Param = new HashMap<String, Integer>();
				Param.put("elementId", nId);
				Param.put("elementTyp", 10);
				List Schedulers = queryForList("getSchedulerElementIdByType",
						Param);
				// Both kinds of reference give TEMPLATE_IN_USE3, only sequences TEMPLATE_IN_USE,
				// only schedulers TEMPLATE_IN_USE2; the thrown IllegalStateException jumps to the
				// empty catch so the code is returned as set.
				if (!Sequences.isEmpty() && !Schedulers.isEmpty()) {
					nReturn = TEMPLATE_IN_USE3;
					throw new IllegalStateException("Error");
				} else if (!Sequences.isEmpty()) {
					nReturn = TEMPLATE_IN_USE;
					throw new IllegalStateException("Error");
				} else if (!Schedulers.isEmpty()) {
					nReturn = TEMPLATE_IN_USE2;
					throw new IllegalStateException("Error");
				}
			}

			if (nReturn == 1) {
				// First remove all existing template elements
				List ElementList = queryForList("getTemplateElements",
						Integer.valueOf(nId));
				for (int nCount = 0; nCount < ElementList.size(); nCount++) {
					TemplateElement Elem = (TemplateElement) ElementList
							.get(nCount);
					// Payload first, then link row; the first payload delete not returning 1 stops
					// the loop, and its code gates every following step.
					nReturn = DeleteEditorElement(Elem.getElementType(),
							Elem.getElementId());
					if (nReturn != 1) {
						break;
					}

					update("deleteTemplateElement",
							Integer.valueOf(Elem.getId()));
				}
			}

			// Then delete the template itself
			if (nReturn == 1) {
				// Sequence links are removed before the template row itself.
				update("deleteTemplateFromSequence", Integer.valueOf(nId));
				update("deleteTemplate", Integer.valueOf(nId));
			}

			// Delete the group rights
			if (nReturn == 1) {
				nReturn = GetGroupDao().DeleteGroupRights(nId, 1);
			}

			// Delete the user template settings
			if (nReturn == 1) {
				nReturn = GetUserInfoDao().DeleteUserTemplate(nId, false);
			}

			// Delete the page settings
			if (nReturn == 1) {
				nReturn = GetUserInfoDao().DeletePageSettings(nId, 0);
			}

			// Delete the display settings
			if (nReturn == 1) {
				// Reference type 10 marks template-level display settings, master filter and tree
				// positions, matching GetTemplateFromDb and InsertTemplate.
				nReturn = GetDisplaySettingsDao().DeleteDisplaySettings(nId,
						10);
			}

			// Delete the master filter
			if (nReturn == 1) {
				nReturn = GetMasterFilterDao().DeleteMasterFilter(nId, 10);
			}

			// Delete the tree positions
			if (nReturn == 1) {
				nReturn = GetMasterFilterDao().DeleteTreePositions(nId, 10);
			}

			// Delete the scheduler elements
			HashMap<String, Integer> Param = new HashMap<String, Integer>();
			// Scheduler elements of type 10 for this id are deleted whenever the usage check
			// passed, independent of the return codes of the earlier steps.
			Param.put("elementId", nId);
			Param.put("elementTyp", 10);
			update("deleteSchedulerElement2", Param);
		} catch (IllegalStateException Exc) {
		} catch (Exception Exc) {
			// Any other exception, including a DaoException from a statement or a sibling DAO,
			// becomes ERROR_DAO.
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}

		return nReturn;
	}

	/** Get all text or image elements from the db */
	@Override
	public List GetDatabaseTextsOrImages(boolean bDbTextsRequest) {
		// Returns every text or image row without rights filtering; null on DaoException.
		List Elements = null;
		try {
			if (bDbTextsRequest) {
				Elements = queryForList("getTexts", null);
			} else {
				Elements = queryForList("getImages", null);
			}
		} catch (DaoException Exc) {
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Elements;
	}

	/** Get all text or image elements from the db */
	@Override
	public Object[] GetDatabaseTextsOrImages(int nUserId,
			boolean bDbTextsRequest, int nReqestMode, boolean bInfo) {
		// ValidIds maps each element id the user may see to its rights, for kind 3 texts or kind 4
		// images; a null map gives every element rights 6.
		Object[] AllElements = null;
		HashMap<Integer, Integer> ValidIds = new HashMap<Integer, Integer>();
		if (bDbTextsRequest) {
			ValidIds = GetGroupDao().GetValidElementIds(nUserId,
					3, nReqestMode);
		} else {
			ValidIds = GetGroupDao().GetValidElementIds(nUserId, 4,
					nReqestMode);
		}

		try {
			List Elements = null;
			if (bDbTextsRequest) {
				// bInfo chooses the info statements instead of the full rows; the rest of the
				// method treats both alike.
				if (bInfo) {
					Elements = queryForList("getTextInfos", null);
				} else {
					Elements = queryForList("getTexts", null);
				}
			} else {
				if (bInfo) {
					Elements = queryForList("getImageInfos", null);
				} else {
					Elements = queryForList("getImages", null);
				}
			}

			List ElementList = new ArrayList();
			if (bDbTextsRequest && !Elements.isEmpty()) {
				// Walks backwards so that removing index nCount never shifts an element not yet
				// visited; for [a, b, c] with b not permitted, c is checked, b removed, then a
				// checked at index 0.
				for (int nCount = Elements.size() - 1; nCount >= 0; nCount--) {
					DbText Text = (DbText) Elements.get(nCount);
					if (ValidIds == null) {
						Text.setRights(6);
					} else if (ValidIds.containsKey(Text.getId())) {
						Text.setRights(ValidIds.get(Text.getId())
								.intValue());
					} else {
						// With request mode 0 elements without an entry stay in the list with
						// their rights as loaded; any other mode drops them.
						if (nReqestMode != 0) {
							Elements.remove(nCount);
						}
					}
				}

				// An empty query result leaves AllElements null, while a list emptied by filtering
				// gives an empty array.
				AllElements = new Object[Elements.size()];
				Elements.toArray(AllElements);

			} else if (!Elements.isEmpty()) {
				for (int nCount = Elements.size() - 1; nCount >= 0; nCount--) {
					DbImage Image = (DbImage) Elements.get(nCount);
					if (ValidIds == null) {
						Image.setRights(6);
					} else if (ValidIds.containsKey(Image.getId())) {
						Image.setRights(ValidIds.get(Image.getId())
								.intValue());
					} else {
						if (nReqestMode != 0) {
							Elements.remove(nCount);
						}
					}
				}

				AllElements = new Object[Elements.size()];
				Elements.toArray(AllElements);
			}
		} catch (Exception Exc) {
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}

		return AllElements;
	}

	/** Save text or image element to the db */
	@Override
	public int SaveDatabaseTextOrImage(Object Category) {
		// Dispatches on the runtime type; a DbImage is always saved with its content, and any
		// other object, including null, returns 1 without doing anything.
		int nReturn = 1;
		if (Category instanceof DbText) {
			nReturn = SaveDbText((DbText) Category);
		} else if (Category instanceof DbImage) {
			nReturn = SaveImage((DbImage) Category, true);
		}
		return nReturn;
	}

	/** Save Image in the database */
	@Override
	public int SaveDbImage(DbImage Image, boolean bSaveImage) {
		// Unlike SaveDatabaseTextOrImage, the caller decides whether the image content is written.
		return SaveImage(Image, bSaveImage);
	}

	/** Delete text or image element to the db */
	@Override
	public int DeleteDatabaseTextOrImage(int nId, boolean bDeleteImmediately,
			boolean bDbText) {
		// Unless bDeleteImmediately, refuses deletion while any template element references the
		// text or image, checking report templates first and then other templates, each with its
		// own code. Then the group rights for kind 3 or 4 are removed and the row deleted; the
		// returned value is the result of DeleteGroupRights.
		int nReturn = 1;
		try {
			if (!bDeleteImmediately) {
				// First check, if this text or image is used in a report
				// template
				HashMap DbTextOrDbImageMap = new HashMap(2);
				DbTextOrDbImageMap.put("id", nId);
				// The report flag selects which templates the usage query looks at; the same map
				// is reused for the second query with the flag set to false.
				DbTextOrDbImageMap.put("report", new Boolean(true));

				List ReportTemplates = null;
				if (bDbText) {
					ReportTemplates = queryForList("getTemplateIdsThatUsesTexts",
							DbTextOrDbImageMap);
				} else {
					ReportTemplates = queryForList("getTemplateIdsThatUsesImages",
							DbTextOrDbImageMap);
				}
				if (ReportTemplates.size() > 0) {
					if (bDbText) {
						nReturn = DELETEDBTEXT_DBTEXT_CANT_DELETED_CAUSE_REPORT_TEMPLATEELEMENT;
					} else {
						nReturn = DELETEDBIMAGE_DBIMAGE_CANT_DELETED_CAUSE_REPORT_TEMPLATEELEMENT;
					}
					// The exception only jumps to the empty catch at the end, keeping the refusal
					// code as the result.
					throw new IllegalStateException("Error");
				}

				List Templates = null;
				DbTextOrDbImageMap.remove("report");
				DbTextOrDbImageMap.put("report", new Boolean(false));
				if (bDbText) {
					Templates = queryForList("getTemplateIdsThatUsesTexts",
							DbTextOrDbImageMap);
				} else {
					Templates = queryForList("getTemplateIdsThatUsesImages",
							DbTextOrDbImageMap);
				}
				if (Templates.size() > 0) {
					if (bDbText) {
						nReturn = DELETEDBTEXT_DBTEXT_CAN_NOT_BE_DELETED_CAUSE_TEMPLATEELEMENT;
					} else {
						nReturn = DELETEDBIMAGE_DBIMAGE_CAN_NOT_BE_DELETED_CAUSE_TEMPLATEELEMENT;
					}
					throw new IllegalStateException("Error");
				}
			}

			if (bDbText) {
				// Delete the group rights
				nReturn = GetGroupDao().DeleteGroupRights(nId, 3);

				// Then delete the text itself
				update("deleteText", Integer.valueOf(nId));
			} else {
				// Delete the group rights
				nReturn = GetGroupDao().DeleteGroupRights(nId, 4);

				// Then delete the image itself
				update("deleteImage", Integer.valueOf(nId));
			}
		} catch (DaoException Exc) {
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		} catch (IllegalStateException Exc) {
		}

		return nReturn;
	}

	/**
	 * Update text editor element.
	 */
	@Override
	public int UpdateTextElement(TextElement Element) {
		// A null element returns 1 without any change. Otherwise the payload is updated through
		// SaveEditorElement, and only if that gives 1 is the link row updated, which must touch
		// exactly one row.
		int nReturn = 1;
		try {
			if (Element != null) {
				nReturn = SaveEditorElement(Element, false);
				if (nReturn == 1) {
					// Empty font type and name are stored as null, the same normalisation
					// UpdateElements applies.
					if (Element.getFontType() != null
							&& Element.getFontType().equals("")) {
						Element.setFontType(null);
					}

					if (Element.getElementName() != null
							&& Element.getElementName().equals("")) {
						Element.setElementName(null);
					}

					if (update("updateTemplateElement", Element) != 1) {
						nReturn = ERR_INSERT_TEMPLATE_ELEMENT;
					}
				}
			}
		} catch (DaoException Exc) {
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}

		return nReturn;
	}

	/**
	 * Writes the type-specific payload of one editor element together with its datasources,
	 * filters and columns, chosen by element type. With bInsert the element gets a fresh id: some
	 * types take the max id plus one before inserting, others insert and then read the max id
	 * back. Synchronized so the max-id read and insert of one call do not interleave with another
	 * call on this instance. Unknown types return SAVETEMPLATE_UNKNOWN_TEMPLATE_ELEMENT;
	 * DaoException propagates to the caller.
	 */
	@Override
	public synchronized int SaveEditorElement(EditorElement Element,
			boolean bInsert) throws DaoException {
		int nReturn = 1;
		switch (Element.getElementType()) {
		// Types 0 to 2 store nothing of their own here.
		case 0:
		case 1:
		case 2:
			{
				// Nothing to do !
				break;
			}
		case 3:
			{
				SignalLamp Lamp = (SignalLamp) Element;
				if (bInsert) {
					// The id is the current max plus one and is set on the lamp before the insert,
					// so the datasource rows below can use it.
					Integer Id = (Integer) queryForObject("getMaxLampId", null);
					Lamp.setElementId(Id.intValue() + 1);					
					update("insertLamp", Lamp);
				} else {
					update("updateLamp", Lamp);
				}
	
				// Datasources are replaced as a whole: all rows for this lamp are deleted and one
				// is inserted per non-null node, with its node id and job type.
				update("deleteDatasource", new Datasource(Lamp.getElementId(),
						Lamp.getElementType()));
				if (Lamp.getNodes() != null) {
					OnlineNode[] Nodes = Lamp.getNodes();
					for (int nCount = 0; nCount < Nodes.length; nCount++) {
						OnlineNode Node = Nodes[nCount];
						if (Node != null) {
							update("insertDatasource", new Datasource(
									Lamp.getElementId(), Lamp.getElementType(),
									Node.getNodeId(), Node.getJobType()));
						}
					}
				}
				break;
			}
		case 4:
			{
				DigitalMeter Meter = (DigitalMeter) Element;
				// A font type of only whitespace is stored as null.
				if (Meter.getEditorMeter().getFontType() != null
						&& Meter.getEditorMeter().getFontType()
								.trim().equals("")) {
					Meter.getEditorMeter().setFontType(null);
				}
	
				if (bInsert) {
					Integer Id = (Integer) queryForObject("getMaxMeterId", null);
					Meter.setElementId(Id.intValue() + 1);
					update("insertMeter", Meter);
				} else {
					update("updateMeter", Meter);
				}
	
				// The meter keeps at most one datasource, rebuilt from its single node.
				update("deleteDatasource", new Datasource(
						Meter.getElementId(), Meter.getElementType()));
				if (Meter.getNode() != null) {
					OnlineNode Node = Meter.getNode();
					update("insertDatasource", new Datasource(
							Meter.getElementId(), Meter.getElementType(), Node
									.getNodeId(), Node.getJobType()));
				}
				break;
			}
		case 60:
		case 62:
		case 68:
			{
				// Types 60, 62 and 68 share the text table. A type 60 text holding a DbText, or a
				// type 68 text holding a NodeFile, is stored as a reference id with the
				// placeholder text " "; any other text gets reference id 0, and an empty or
				// non-String text becomes " ".
				EditorText Text = null;
				if (Element instanceof TextElement) {
					Text = ((TextElement) Element).getEditorTxt();
				} else if (Element instanceof OnlineText) {
					Text = ((OnlineText) Element).getEditorTxt();
				}
	
				if (Text != null) {
					if (Element.getElementType() == 60 && Text.getText() instanceof DbText) {
						DbText Tmp = (DbText) Text.getText();
						Text.setDBTextId(Tmp.getId());
						Text.setText(" ");
					} else if (Element.getElementType() == 68 && Text.getText() instanceof NodeFile) {
						NodeFile Tmp = (NodeFile) Text.getText();
						Text.setDBTextId(Tmp.getEntryId());
						Text.setText(" ");
					} else {
						Text.setDBTextId(0);
						if (Text.getText() == null
								|| !(Text.getText() instanceof String)
								|| ((String) Text.getText()).equals("")) {
							Text.setText(" ");
						}
					}
	
					// On insert the new element id is read back as the max text id once the insert
					// touched one row.
					if (bInsert) {
						if (update("insertTextElement", Text) != 1) {
							nReturn = ERR_INSERT_TEXT_ELEMENT;
						} else {
							Integer Id = (Integer) queryForObject("getMaxTextId", null);
							Element.setElementId(Id);
						}
					} else {
						// Updates pass the element, not the EditorText, as the statement
						// parameter.
						if (update("updateTextElement", Element) != 1) {
							nReturn = ERR_INSERT_TEXT_ELEMENT;
						}
					}
				}
				break;
			}
		case 61:
		case 63:
		case 67:
		case 69:
			{
				// Image types 61, 63, 67 and 69 follow the text rule: type 61 with a DbImage and
				// type 69 with a NodeFile store a reference id, others id 0; the content is
				// replaced by the one-byte array {1} when it is a reference or not a byte array.
				EditorImage Image = null;
				if (Element instanceof ImageElement) {
					Image = ((ImageElement) Element).getEditorImg();
				} else if (Element instanceof OnlineImage) {
					Image = ((OnlineImage) Element).getEditorImg();
				}
	
				if (Image != null) {
					// Keep the original image to restore it after saving
					Object OldImage = Image.getImage();
					if (Element.getElementType() == 61 && Image.getImage() instanceof DbImage) {
						DbImage Img = (DbImage) Image.getImage();
						Image.setDBImageId(Img.getId());
						byte abTemp[] = new byte[1];
						abTemp[0] = 1;
						Image.setImage(abTemp);
					} else if (Element.getElementType() == 69 && Image.getImage() instanceof NodeFile) {
						NodeFile Img = (NodeFile) Image.getImage();
						Image.setDBImageId(Img.getEntryId());
						byte abTemp[] = new byte[1];
						abTemp[0] = 1;
						Image.setImage(abTemp);
					} else {
						Image.setDBImageId(0);
						if (Image.getImage() == null || !(Image.getImage() instanceof byte[])) {
							byte abTemp[] = new byte[1];
							abTemp[0] = 1;
							Image.setImage(abTemp);
						}
					}
	
					if (bInsert) {
						if (update("insertImageElement", Image) != 1) {
							nReturn = ERR_INSERT_IMAGE_ELEMENT;
						} else {
							Integer Id = (Integer) queryForObject("getMaxImageId", null);
							Element.setElementId(Id);
						}
					} else {
						if (update("updateImageElement", Element) != 1) {
							nReturn = ERR_INSERT_IMAGE_ELEMENT;
						}
					}
					Image.setImage(OldImage);
				}
				break;
			}
		case 64:
			{
				GraphElement GraphElem = (GraphElement) Element;
				GraphDisplaySettings DSettings = GraphElem.getDSettings();
				XYTrendDisplay XY = GraphElem.getXYTDisplay();

				// The display settings, master filter and the data filter
				// will be created if they do not exist
				if (DSettings == null) {
					// Defaults are created locally and not attached to the element, so only the
					// saved rows use the empty settings and filters.
					DSettings = new GraphDisplaySettings();
				}

				MasterFilter MFilter = DSettings.getMFilter();
				if (MFilter == null) {
					MFilter = new MasterFilter();
				}

				DataFilter DFilter = MFilter.getDFilter();
				if (DFilter == null) {
					DFilter = new DataFilter();
				}

				// Interpolation is stored on the graph row; it is false unless an XY display says
				// otherwise.
				GraphElem.setInterpolate(false);
				if (XY != null) {
					GraphElem.setInterpolate(XY.isInterpolate());
				}

				// The graph takes its id after the insert from the max graph id.
				if (bInsert) {
					update("insertGraphElement", GraphElem);
					Integer Id = (Integer) queryForObject("getMaxGraphId", null);
					GraphElem.setElementId(Id.intValue());
				} else {
					update("updateGraphElement", GraphElem);
				}

				if (nReturn == 1) {
					GraphDisplaySettings[] Settings = new GraphDisplaySettings[1];
					Settings[0] = DSettings;

					// Display settings are saved as a one-element array keyed by the graph's id
					// and type.
					nReturn = GetDisplaySettingsDao().SaveDisplaySettings(Settings,
							GraphElem.getElementId(), GraphElem.getElementType());
				}

				// Save the datasources of the trends
				if (nReturn == 1) {
					// Only an update has old rows to remove; a fresh id has none.
					if (!bInsert) {
						update("deleteDatasource", new Datasource(
								GraphElem.getElementId(), GraphElem.getElementType()));
					}

					// Trend datasources use the graph's own element type;
					// ConvertMPointsToDatasources returns an empty array for no points, so the
					// loop needs no null check, and the first insert not touching one row stops
					// with ERR_INSERT_DATA_SOURCE.
					Datasource[] Source = ConvertMPointsToDatasources(
							GraphElem.getMeasPointInfo(),
							GraphElem.getElementId(),
							GraphElem.getElementType(), false);

					for (int nInfo = 0; nInfo < Source.length; nInfo++) {
						if (update("insertDatasource", Source[nInfo]) != 1) {
							nReturn = ERR_INSERT_DATA_SOURCE;
							break;
						}
					}
				}

				// Save the datasource of the XY-Trend
				if (nReturn == 1) {
					// The X axis point of an XY trend becomes one extra datasource flagged as X
					// channel under the graph's element type.
					if (XY != null && XY.getMeasPointInfoXAxis() != null) {
						Datasource XChannel = ConvertMPointToDatasource(XY
								.getMeasPointInfoXAxis(),
								GraphElem.getElementId(),
								GraphElem.getElementType());
						update("insertDatasource", XChannel);
					}
				}

				// Save the datasources of the data filter
				if (nReturn == 1) {
					// Data filter datasources are stored under type -1 so they stay apart from the
					// trend rows of the same element id.
					if (!bInsert) {
						update("deleteDatasource", new Datasource(
								GraphElem.getElementId(), -1));
					}

					MeasPointInfo[] Datasources = DFilter.getDatasources();
					Datasource[] Sources = ConvertMPointsToDatasources(
							Datasources, GraphElem.getElementId(), -1, false);

					for (int nInfo = 0; nInfo < Sources.length; nInfo++) {
						if (update("insertDatasource", Sources[nInfo]) != 1) {
							nReturn = ERR_INSERT_DATA_SOURCE;
							break;
						}
					}
				}

				if (nReturn == 1) {
					// Frequency markers are saved last, keyed by element id only.
					nReturn = GetGraphFreqMarkerDao().SaveGraphFreqMarkers(
							GraphElem.getElementId(),
							GraphElem.getVisibleFreqMarkers());
				}
				break;
			}
		case 65:
			{
				// Same defaulting as the graph branch. On update the table row itself is not
				// rewritten; only its settings and datasources are.
				TableElement TableElem = (TableElement) Element;
				TableDisplaySettings DSettings = TableElem.getDSettings();

				// The display settings, master filter and the data filter will
				// be created if  they do not exist
				if (DSettings == null) {
					DSettings = new TableDisplaySettings();
				}

				MasterFilter MFilter = DSettings.getMFilter();
				if (MFilter == null) {
					MFilter = new MasterFilter();
				}

				DataFilter DFilter = MFilter.getDFilter();
				if (DFilter == null) {
					DFilter = new DataFilter();
				}

				// Insert the table element
				if (bInsert) {
					// The id is the max table id plus one, set before the insert; a failed insert
					// skips the remaining steps through nReturn.
					Integer Id = (Integer) queryForObject("getMaxTableId", null);
					TableElem.setElementId(Id.intValue() + 1);
					if (update("insertTableElement", TableElem) != 1) {
						nReturn = ERR_INSERT_TABLE_ELEMENT;
					}
				}

				// Then save the display settings
				if (nReturn == 1) {
					TableDisplaySettings[] Settings = new TableDisplaySettings[1];
					Settings[0] = DSettings;

					// 65 here equals the case value, the table element type.
					nReturn = GetDisplaySettingsDao().SaveDisplaySettings(Settings,
							TableElem.getElementId(), 65);
				}

				// Then save the datasources of the trends
				if (nReturn == 1) {
					if (!bInsert) {
						update("deleteDatasource", new Datasource(
								TableElem.getElementId(), 65));
					}

					Datasource[] Srcs = ConvertMPointsToDatasources(TableElem.getMeasPointInfo(), TableElem.getElementId(), 65, false);
					for (int nInfo = 0; nInfo < Srcs.length; nInfo++) {
						if (update("insertDatasource", Srcs[nInfo]) != 1) {
							nReturn = ERR_INSERT_DATA_SOURCE;
							break;
						}
					}
				}

				// Then save the datasources of the data filter
				if (nReturn == 1) {
					// On update the old filter rows are deleted first, like the type -1 rows of
					// graphs.
					if (!bInsert) {
						update("deleteDatasource", new Datasource(
								TableElem.getElementId(), -2));
					}

					// The -2 is used as special data source type
					// for all data sources which belong to the 
					// data filter
					Datasource[] Srcs = ConvertMPointsToDatasources(DFilter.getDatasources(), TableElem.getElementId(), -2, false);
					for (int nInfo = 0; nInfo < Srcs.length; nInfo++) {
						if (update("insertDatasource", Srcs[nInfo]) != 1) {
							nReturn = ERR_INSERT_DATA_SOURCE;
							break;
						}
					}
				}
				break;
			}
		case 66:
			{
				// The alarm row gets its id after the insert from the max alarm id; its master
				// filter, five column sets and alarm classes follow, each keyed by element id and
				// type.
				AlarmElement Alarm = (AlarmElement) Element;
				MasterFilterDao MDao = GetMasterFilterDao();
				MasterFilter MFilter = Alarm.getMFilter();
	
				// First save the alarm element and master filter
				if (bInsert) {
					if (update("insertAlarmElement", Alarm) != 1) {
						nReturn = ERR_INSERT_ALARM_ELEMENT;
					} else {
						Integer Id = (Integer) queryForObject("getMaxAlarmId", null);
						Alarm.setElementId(Id.intValue());
					}
				} else {
					if (update("updateAlarmElement", Alarm) != 1) {
						nReturn = ERR_INSERT_ALARM_ELEMENT;
					}
				}
	
				if (nReturn == 1) {
					nReturn = MDao.SaveMasterFilter(Alarm.getElementId(),
							Alarm.getElementType(), MFilter);
				}
	
				// Save the report columns of the alarm report types
				if (nReturn == 1) {
					// Columns are saved for kinds 6, 7, 5, 4 and 3; the saves for kinds 4 and 3
					// run only when the kind 5 save returned 1.
					ReportColumnDao RCDao = GetReportColumnDao();
					nReturn = RCDao.SaveReportColumns(Alarm.getElementId(),
							Alarm.getElementType(),
							6,
							Alarm.getAlarmSpectrumCols());
					nReturn = RCDao.SaveReportColumns(Alarm.getElementId(),
							Alarm.getElementType(),
							7,
							Alarm.getAlarmStatisticCols());
					nReturn = RCDao.SaveReportColumns(Alarm.getElementId(),
							Alarm.getElementType(),
							5,
							Alarm.getMeasDeviationCols());
					if (nReturn == 1) {
						nReturn = RCDao.SaveReportColumns(Alarm.getElementId(),
								Alarm.getElementType(),
								4, Alarm
										.getMeasSurveyCols());
					}
	
					if (nReturn == 1) {
						nReturn = RCDao.SaveReportColumns(Alarm.getElementId(),
								Alarm.getElementType(),
								3, Alarm
										.getEquipStatusCols());
					}
				}
	
				// Save the alarm classes for the summary report type
				if (nReturn == 1) {
					nReturn = GetAlarmClassDao().SaveAlarmClasses(
							Alarm.getElementId(), Element.getElementType(),
							Alarm.getAlarmClasses());
				}
				break;
			}
		case 70:
			{
				// Event ids are read back as the max after the insert; a master filter and the
				// kind 0 summary columns follow.
				EventElement Event = (EventElement) Element;
	
				// First save the Event element
				if (bInsert) {
					update("insertEventElement", Event);
					Integer Id = (Integer) queryForObject("getMaxEventElemId", null);
					Event.setElementId(Id.intValue());
				} else {
					update("updateEventElement", Event);
				}
	
				// Save the master filter
				if (nReturn == 1) {
					nReturn = GetMasterFilterDao().SaveMasterFilter(
							Event.getElementId(), Element.getElementType(),
							Event.getMFilter());
				}
	
				// Save the report columns
				if (nReturn == 1) {
					ReportColumnDao RCDao = GetReportColumnDao();
					nReturn = RCDao.SaveReportColumns(Event.getElementId(),
							Event.getElementType(), 0, Event
									.getEventSummaryCols());
				}
				break;
			}
		case 71:
			{
				// Handled like the meter: blank font type to null, id as max plus one, and a
				// single datasource rebuilt from the node.
				StatusList List = (StatusList) Element;
	
				if (List.getEditorList().getFontType() != null
						&& List.getEditorList().getFontType().trim()
								.equals("")) {
					List.getEditorList().setFontType(null);
				}
				if (bInsert) {
					Integer Id = (Integer) queryForObject("getMaxStatusListId", null);
					List.setElementId(Id.intValue() + 1);
					update("insertStatusList", List);
				} else {
					update("updateStatusList", List);
				}
	
				update("deleteDatasource", new Datasource(List.getElementId(), List.getElementType()));
				if (List.getNode() != null) {
					OnlineNode Node = List.getNode();
					update("insertDatasource", new Datasource(
							List.getElementId(), List.getElementType(), Node
									.getNodeId(), Node.getJobType()));
				}
				break;
			}
		case 72:
			{
				// Compliant ids are the max plus one before the insert; then the master filter and
				// column kinds 3, 0, 1, 4 and 2 are saved, each only after the previous save
				// returned 1.
				CompliantElement Compliant = (CompliantElement) Element;
	
				// First save the compliant element and master filter
				if (bInsert) {
					Integer Id = (Integer) queryForObject("getMaxCompliantId", null);
					Compliant.setElementId(Id.intValue() + 1);
					update("insertCompliantElement", Compliant);
				} else {
					update("updateCompliantElement", Compliant);
				}
	
				if (nReturn == 1) {
					nReturn = GetMasterFilterDao().SaveMasterFilter(
							Compliant.getElementId(),
							Element.getElementType(), Compliant.getMFilter());
				}
	
				// Save the report columns of the compliant report types
				if (nReturn == 1) {
					ReportColumnDao RCDao = GetReportColumnDao();
					nReturn = RCDao.SaveReportColumns(Compliant
							.getElementId(), Compliant.getElementType(),
							3, Compliant
									.getCombinedRouteSurveyCols());
					if (nReturn == 1) {
						nReturn = RCDao.SaveReportColumns(Compliant
								.getElementId(), Compliant.getElementType(),
								0,
								Compliant.getLastMonitoredEquiCols());
					}
					if (nReturn == 1) {
						nReturn = RCDao.SaveReportColumns(Compliant
								.getElementId(), Compliant.getElementType(),
								1, Compliant
										.getMissedCols());
					}
					if (nReturn == 1) {
						nReturn = RCDao.SaveReportColumns(Compliant
								.getElementId(), Compliant.getElementType(),
								4, Compliant
										.getMeasuredCols());
					}
					if (nReturn == 1) {
						nReturn = RCDao.SaveReportColumns(Compliant
								.getElementId(), Compliant.getElementType(),
								2, Compliant
										.getOverdueCols());
					}
				}
				break;
			}
		case 75: {
			FindingElement Finding = (FindingElement)Element;			
			if (bInsert) {
				// Finding element ids are the max plus one; this queryForObject form passes no
				// parameter.
				Integer Id = (Integer) queryForObject("getMaxFindingElemId");
				Finding.setElementId(Id.intValue() + 1);
				update("insertFindingElem", Finding);
				if (Finding.getFindingObj() != null) {
					// On insert the attached finding's id is set to -1 before saveFinding receives
					// it together with the new element id; a null finding object goes to
					// saveFinding unchanged.
					Finding.getFindingObj().setFindingId(-1);
				}
			} else {
				update("updateFindingElem", Finding);
			}
			nReturn = GetOMTFindingDao().saveFinding(
								Finding.getFindingObj(), Finding.getElementId());
			break;
		}
		case 76: {
			FindingSearchElement Search = (FindingSearchElement)Element;			
			FindingSearch SearchSettings = Search.getSearchSettings();
			// A missing search filter is replaced by one with action state, informed, report type
			// and urgency all -1, attached to the element so the caller sees it too.
			if (SearchSettings == null) {
				SearchSettings = new FindingSearch();
				SearchSettings.setActionState(-1);
				SearchSettings.setInformed(-1);
				SearchSettings.setReportType(-1);
				SearchSettings.setUrgency(-1);
				Search.setSearchSettings(SearchSettings);
			}
			if (bInsert) {
				Integer Id = (Integer) queryForObject("getMaxFindingSearchElemId");
				Search.setElementId(Id.intValue() + 1);
				update("insertFindingSearchElem", Search);
			}
			else {
				update("updateFindingSearchElem", Search);
			}			
			// The filter is saved before the kind 0 columns, which are saved only when the filter
			// save returned 1.
			nReturn = GetOMTFindingDao().SaveFindingSearchFilter(
						SearchSettings, Search.getElementId(), Element.getElementType());
			if (nReturn == 1) {
				nReturn = GetReportColumnDao().SaveReportColumns(Search.getElementId(),
							Search.getElementType(),
							0,
							Search.getReportColumns());
			}
			break;
		}
		default:
			nReturn = SAVETEMPLATE_UNKNOWN_TEMPLATE_ELEMENT;
			break;
		}

		return nReturn;
	}

	/**
	 * Removes the type-specific rows of one element, mirroring SaveEditorElement: datasources for
	 * the element type, plus type -1 rows for graphs or -2 rows for tables, display settings,
	 * filters, columns and classes. Each removal step's result gates the following ones; the
	 * template element link row is deleted by the callers afterwards. DaoException propagates.
	 */
	@Override
	public int DeleteEditorElement(int nElemType, int nElementId)
			throws DaoException {
		int nReturn = 1;

		switch (nElemType) {
		case 0:
		case 1:
		case 2:
			{
				// Nothing to do !
				break;
			}
		case 3:
			{
				update("deleteLamp", Integer.valueOf(nElementId));
				update("deleteDatasource", new Datasource(nElementId,
						nElemType));
				break;
			}
		case 4:
			{
				update("deleteMeter", Integer.valueOf(nElementId));
				update("deleteDatasource", new Datasource(nElementId,
						nElemType));
				break;
			}
		// Text and image types remove only their own element row; referenced DbText, DbImage or
		// node file rows stay.
		case 60: 
		case 62:
		case 68: {
			update("deleteTextElement", Integer.valueOf(nElementId));
			break;
		}
		case 61: 
		case 63:
		case 67: 
		case 69:{
			update("deleteImageElement", Integer.valueOf(nElementId));
			break;
		}
		case 64: 
		{
			update("deleteGraphElement", Integer.valueOf(nElementId));
			// Both trend rows and data filter rows of type -1 go before the settings and frequency
			// markers.
			update("deleteDatasource", new Datasource(nElementId, nElemType));
			update("deleteDatasource", new Datasource(nElementId, -1));

			// Delete display settings of graph
			nReturn = GetDisplaySettingsDao().DeleteDisplaySettings(nElementId,
					nElemType);
			if (nReturn == 1) {
				// Delete graph frequency marking from the db
				nReturn = GetGraphFreqMarkerDao().DeleteGraphFreqMarkers(
						nElementId);
			}
			break;
		}
		case 65:
			{
				update("deleteTableElement", Integer.valueOf(nElementId));
				update("deleteDatasource", new Datasource(nElementId,
						nElemType));
				update("deleteDatasource", new Datasource(nElementId, -2));
				nReturn = GetDisplaySettingsDao().DeleteDisplaySettings(nElementId,
						nElemType);
				break;
			}
		case 66:
			{
				// The alarm row is deleted first; master filter, report columns and alarm classes
				// follow while each step returns 1.
				update("deleteAlarmElement", Integer.valueOf(nElementId));
	
				// Delete master filter of alarm
				nReturn = GetMasterFilterDao().DeleteMasterFilter(nElementId,
						nElemType);
	
				// Delete report columns
				if (nReturn == 1) {
					nReturn = GetReportColumnDao().DeleteReportColumns(nElementId,
							nElemType);
				}
	
				// Delete Alarm classes
				if (nReturn == 1) {
					nReturn = GetAlarmClassDao().DeleteAlarmClasses(nElementId,
							nElemType);
				}
				break;
			}
		case 70:
			{
				update("deleteEventElement", Integer.valueOf(nElementId));
	
				// Delete master filter of event element
				nReturn = GetMasterFilterDao().DeleteMasterFilter(nElementId,
						nElemType);
	
				// Delete report columns
				if (nReturn == 1) {
					nReturn = GetReportColumnDao().DeleteReportColumns(nElementId,
							nElemType);
				}
				break;
			}
		case 71:
			{
				update("deleteStatusList", Integer.valueOf(nElementId));
				update("deleteDatasource", new Datasource(nElementId,
						nElemType));
				break;
			}
		case 72:
			{
				update("deleteCompliantElement", Integer.valueOf(nElementId));
	
				// Delete master filter of the compliant element
				nReturn = GetMasterFilterDao().DeleteMasterFilter(nElementId,
						nElemType);
	
				// Delete report columns
				if (nReturn == 1) {
					nReturn = GetReportColumnDao().DeleteReportColumns(nElementId,
							nElemType);
				}
				break;
			}
		case 75: {
			update("deleteFindingElem", Integer.valueOf(nElementId));
			nReturn = GetOMTFindingDao().deleteFinding(nElementId, nElemType);
			break;
		}
		case 76: {
			// Finding search elements remove search filter, user filter, property filter, master
			// filter and report columns in that order, stopping at the first result other than 1.
			update("deleteFindingSearchElem", Integer.valueOf(nElementId));
			nReturn = GetOMTFindingDao().DeleteFindingSearchFilter
						(nElementId, nElemType);
			if (nReturn == 1) {
				// Delete user filter
				nReturn = GetUserInfoDao().deleteUserFilter(
						nElementId, nElemType);
				if (nReturn == 1) {
					// Delete property filter
					nReturn = GetOMTFindingDao().deletePropertyFilter(
									nElementId, nElemType);
					if (nReturn == 1) {
						// Delete master filter
						nReturn = GetMasterFilterDao().DeleteMasterFilter(
									nElementId, nElemType);
						if (nReturn == 1) {
							// Delete report columns
							nReturn = GetReportColumnDao().DeleteReportColumns(
										nElementId, nElemType);
						}
					}
				}
			}
			break;
		}
		default:
			nReturn = DELETETEMPLATE_UNKNOWN_TEMPLATE_ELEMENT;
			break;
		}

		return nReturn;
	}

	/** Get Template Editor Element from the db */
	@Override
	public EditorElement GetEditorElement(int nElementType, int nElementId,
			boolean bOnline) {
		// Rebuilds one editor element from its type-specific rows; bOnline selects the Online
		// wrapper classes instead of the template element classes where both exist. Returns null
		// for an unknown type and for types 0 to 2 when bOnline is false.
		Object o = null;
		Integer Id = new Integer(nElementId);
		switch (nElementType) {
		case 0:
		case 1:
		case 2: {
			if (bOnline) {
				// Auto-start types have no rows; the placeholder carries only id and type.
				o = new OnlineAutoStartElement();
				((EditorElement) o).setElementId(nElementId);
				((EditorElement) o).setElementType(nElementType);
			}
			break;
		}
		case 3:
		{
			SignalLamp Lamp = (SignalLamp) queryForObject("getLamp", Id);
			// Lamp nodes come from the element's datasources and are set only when at least one
			// exists.
			List NodeList = queryForList("getOnlineNodes", new Datasource(
					nElementId, nElementType, false));
			if (!NodeList.isEmpty()) {
				OnlineNode[] Nodes = new OnlineNode[NodeList.size()];
				NodeList.toArray(Nodes);
				Lamp.setNodes(Nodes);
			}
			o = Lamp;
			break;
		}
		case 4:
		{
			DigitalMeter Meter = (DigitalMeter) queryForObject("getMeter", Id);
			List NodeList = queryForList("getOnlineNodes", new Datasource(
					nElementId, nElementType, false));
			if (!NodeList.isEmpty()) {
				// Only the first datasource node is used for a meter.
				Meter.setNode((OnlineNode) NodeList.get(0));
			}
			o = Meter;
			break;
		}
		case 60:
		{
			EditorText EditorTxt =(EditorText)queryForObject("getEditorText", Id);
			// Type 60 loads the referenced DbText with user id -1 and puts it where the text would
			// be, reversing the reference stored on save.
			EditorTxt.setText(GetDbText(-1, EditorTxt.getDBTextId()));
			if (bOnline) {
				o = new OnlineText();
				((OnlineText) o).setEditorTxt(EditorTxt);
			} else {
				o = new TextElement();
				((TextElement) o).setEditorTxt(EditorTxt);				
			}
			break;
		}
		case 61: 
		{
			EditorImage Img = (EditorImage) queryForObject("getEditorImage", Id);
			// Type 61 loads the referenced DbImage with user id -1 in the same way, including its
			// content.
			Img.setImage(GetDbImage(-1, Img.getDBImageId()));
			if (bOnline) {
				o = new OnlineImage();
				((OnlineImage) o).setEditorImg(Img);
			} else {
				o = new ImageElement();
				((ImageElement) o).setEditorImg(Img);				
			}
			break;
		}
		case 62:
		{
			EditorText EditorTxt = (EditorText) queryForObject(
					"getEditorText", Id);
			if (bOnline) {
				o = new OnlineText();
				((OnlineText) o).setEditorTxt(EditorTxt);
			} else {
				o = new TextElement();
				((TextElement) o).setEditorTxt(EditorTxt);
			}
			// Converts a Clob in a String version
			if (EditorTxt.getText() instanceof Clob) {
				// A Clob is read whole, from position 1 to its length, into a String; a failure is
				// logged and the Clob left in place.
				try {
					Clob Impl = (Clob) EditorTxt.getText();
					String szText = Impl.getSubString(1, (int) Impl.length());
					EditorTxt.setText(szText);
				} catch (SQLException Exc) {
					if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
						ServerLogger.error(Exc.getMessage());
					}
				}
			}
			
			if (EditorTxt.getText() instanceof String) {
				String szText = (String)EditorTxt.getText();
				// Trimming turns the " " placeholder written on save back into an empty string.
				EditorTxt.setText(szText.trim());
			}
			break;
		}
		case 67:
		case 63:
		{
			EditorImage Img = (EditorImage) queryForObject(
					"getEditorImage", Id);
			if (bOnline) {
				o = new OnlineImage();
				((OnlineImage) o).setEditorImg(Img);
			} else {
				o = new ImageElement();
				((ImageElement) o).setEditorImg(Img);
			}

			// Converts a Blob in a byte[] version
			if (Img.getImage() instanceof Blob) {
				// A Blob is read whole into a byte array the same way.
				try {
					Blob Impl = (Blob) Img.getImage();
					byte abyBytes[] = Impl
							.getBytes(1, (int) Impl.length());
					Img.setImage(abyBytes);
				} catch (SQLException Exc) {
					if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
						ServerLogger.error(Exc.getMessage());
					}
				}
			}

			if (Img.getImage() instanceof byte[]) {
				byte abyBytes[] = (byte[]) Img.getImage();
				// Arrays of length 0 or 1, such as the one-byte placeholder written on save, and
				// any content that is not a byte array become null, meaning no image.
				if (abyBytes != null
						&& (abyBytes.length == 0 || abyBytes.length == 1)) {
					Img.setImage(null);
				}
			} else {
				Img.setImage(null);
			}
			break;
		}
		case 68:
		{
			EditorText EditorTxt = (EditorText) queryForObject(
					"getEditorText", Id);
			// Type 68 texts, like type 69 images below, resolve their stored id through the node
			// files DAO.
			EditorTxt.setText(GetNodeFilesDao().GetNodeFile(
					EditorTxt.getDBTextId()));
			if (bOnline) {
				o = new OnlineText();
				((OnlineText) o).setEditorTxt(EditorTxt);
			} else {
				o = new TextElement();
				((TextElement) o).setEditorTxt(EditorTxt);
			}
			break;
		}
		case 69:
		{
			EditorImage Img = (EditorImage) queryForObject(
					"getEditorImage", Id);
			Img.setImage(GetNodeFilesDao().GetNodeFile(
					Img.getDBImageId()));
			if (bOnline) {
				o = new OnlineImage();
				((OnlineImage) o).setEditorImg(Img);
			} else {
				o = new ImageElement();
				((ImageElement) o).setEditorImg(Img);
			}

			break;
		}
		case 64:
		{
			GraphElement Graph = (GraphElement) queryForObject("getGraphElement", Id);

			// A fresh XY display always exists after loading and carries the interpolation flag;
			// its X axis is set only when exactly one X channel datasource converts.
			XYTrendDisplay XY = new XYTrendDisplay();
			XY.setInterpolate(Graph.isInterpolate());
			Graph.setXYTDisplay(XY);

			// Display settings
			DisplaySettings DSettings = GetDisplaySettingsDao().GetDisplaySetting(nElementId,
					nElementType);
			// The cast expects graph settings for this type; missing master and data filters are
			// created and attached so callers can read them.
			Graph.setDSettings((GraphDisplaySettings) DSettings);

			// Filter
			if (DSettings != null) {
				MasterFilter MFilter = DSettings.getMFilter();
				if (MFilter == null) {
					MFilter = new MasterFilter();
					DSettings.setMFilter(MFilter);
				}

				DataFilter DFilter = MFilter.getDFilter();
				if (DFilter == null) {
					DFilter = new DataFilter();
					MFilter.setDFilter(DFilter);
				}

				// Data filter points are read from the type -1 rows, without user labels.
				List Src = queryForList("getDatasourcesYChannel", new Datasource(
						nElementId, -1, false));
				DFilter.setDatasources(ConvertDatasourcesToMeasPointInfos(Src,
						false));
			}

			// Trends
			List Sources = queryForList("getDatasourcesYChannel", new Datasource(
					nElementId, nElementType, false));
			// Trend points include user defined labels; sourcePreset is set when at least one of
			// them converts.
			Graph.setMeasPointInfo(ConvertDatasourcesToMeasPointInfos(Sources,
					true));
			if (Graph.getMeasPointInfo() != null
					&& Graph.getMeasPointInfo().length > 0) {
				Graph.setSourcePreset(true);
			}

			// XY -View
			Sources = queryForList("getDatasourcesXChannel", new Datasource(
					nElementId, nElementType, true));
			MeasPointInfo X[] = ConvertDatasourcesToMeasPointInfos(Sources,
					true);
			if (X != null && X.length == 1) {
				XY.setMeasPointInfoXAxis(X[0]);
			}

			Graph.setVisibleFreqMarkers(GetGraphFreqMarkerDao()
					.GetGraphFreqMarkers(nElementId));
			o = Graph;
			break;
		}
		case 65:
		{
			// Tables have no row query here; the element is built from id, type, settings and
			// datasources alone, with filter rows read from type -2.
			TableElement Table = new TableElement();
			Table.setElementId(nElementId);
			Table.setElementType(nElementType);

			// Display settings
			DisplaySettings DSettings = GetDisplaySettingsDao().GetDisplaySetting(nElementId,
					nElementType);
			Table.setDSettings((TableDisplaySettings) DSettings);

			// Filter
			if (DSettings != null) {
				MasterFilter MFilter = DSettings.getMFilter();
				if (MFilter == null) {
					MFilter = new MasterFilter();
					DSettings.setMFilter(MFilter);
				}

				DataFilter DFilter = MFilter.getDFilter();
				if (DFilter == null) {
					DFilter = new DataFilter();
					MFilter.setDFilter(DFilter);
				}

				List Datasources = queryForList("getDatasourcesYChannel", 
						new Datasource(nElementId, -2, false));
				DFilter.setDatasources(ConvertDatasourcesToMeasPointInfos(Datasources, false));
			}

			// Trends
			List Sources = queryForList("getDatasourcesYChannel", new Datasource(
					nElementId, nElementType, false));
			Table.setMeasPointInfo(ConvertDatasourcesToMeasPointInfos(Sources,
					true));
			if (Table.getMeasPointInfo() != null
					&& Table.getMeasPointInfo().length > 0) {
				Table.setSourcePreset(true);
			}
			o = Table;
			break;
		}
		case 66: 
		{
			// A missing master filter is replaced by an empty one; the five column kinds read are
			// the same 3 to 7 written on save.
			AlarmElement Alarm = (AlarmElement) queryForObject("getAlarmElement", Id);

			MasterFilter MFilter = GetMasterFilterDao().GetMasterFilter(nElementId,
					nElementType);
			if (MFilter == null) {
				MFilter = new MasterFilter();
			}
			Alarm.setMFilter(MFilter);

			// Get the report columns from the db
			ReportColumnDao RCDao = GetReportColumnDao();
			Alarm.setMeasDeviationCols(RCDao.GetReportColumns(
					nElementId, nElementType,
					5));
			Alarm.setMeasSurveyCols(RCDao.GetReportColumns(
					nElementId, nElementType, 4));
			Alarm.setEquipStatusCols(RCDao.GetReportColumns(
					nElementId, nElementType, 3));
			Alarm.setAlarmSpectrumCols(RCDao.GetReportColumns(
					nElementId, nElementType, 6));
			Alarm.setAlarmStatisticCols(RCDao.GetReportColumns(
					nElementId, nElementType, 7));

			// Get the alarm classes
			AlarmClassDao ACDao = GetAlarmClassDao();
			Alarm.setAlarmClasses(ACDao.GetAlarmClasses(nElementId,
					nElementType));
			o = Alarm;
			break;
		}
		case 70:
		{
			// Event elements load their master filter, defaulted when missing, and the kind 0
			// columns.
			EventElement Event = (EventElement) queryForObject("getEventElement", Id);

			MasterFilter MFilter = GetMasterFilterDao().GetMasterFilter(nElementId,
					nElementType);
			if (MFilter == null) {
				MFilter = new MasterFilter();
			}
			Event.setMFilter(MFilter);

			// Get the report columns from the db
			ReportColumnDao RCDao = GetReportColumnDao();
			Event.setEventSummaryCols(RCDao.GetReportColumns(
					nElementId, nElementType,
					0));
			o = Event;
			break;
		}
		case 71: 
		{
			// Status lists take the first datasource node, like meters.
			StatusList List = (StatusList) queryForObject("getStatusList", Id);
			List NodeList = queryForList("getOnlineNodes", new Datasource(
					nElementId, nElementType, false));
			if (!NodeList.isEmpty()) {
				List.setNode((OnlineNode) NodeList.get(0));
			}
			o = List;
			break;
		}
		case 72: 
		{
			// Compliant elements read back the same five column kinds written on save, with a
			// default master filter when none is stored.
			CompliantElement Compliant = (CompliantElement) queryForObject("getCompliantElement", Id);

			MasterFilter MFilter = GetMasterFilterDao().GetMasterFilter(nElementId,
					nElementType);
			if (MFilter == null) {
				MFilter = new MasterFilter();
			}
			Compliant.setMFilter(MFilter);

			// Get the report columns from the db
			ReportColumnDao RCDao = GetReportColumnDao();
			Compliant.setCombinedRouteSurveyCols(RCDao.GetReportColumns(
					nElementId, nElementType, 3));
			Compliant.setLastMonitoredEquiCols(RCDao.GetReportColumns(
					nElementId, nElementType,
					0));
			Compliant.setOverdueCols(RCDao.GetReportColumns(
					nElementId, nElementType,
					2));
			Compliant.setMissedCols(RCDao.GetReportColumns(nElementId,
					nElementType, 1));
			Compliant.setMeasuredCols(RCDao.GetReportColumns(
					nElementId, nElementType,
					4));
			o = Compliant;
			break;
		}
		case 75: 
		{
			FindingElement FindingElem = (FindingElement) queryForObject("getFindingElem", Id);
			// The finding is loaded by element id.
			FindingElem.setFindingObj(GetOMTFindingDao().getFinding(nElementId));
			o = FindingElem;
			break;
		}
		case 76: 
		{
			FindingSearchElement Search = (FindingSearchElement) queryForObject("getFindingSearchElem", Id);
			// The search filter is taken as the finding DAO returns it, without the -1 defaults
			// applied on save.
			FindingSearch SFilter = GetOMTFindingDao().GetFindingSearchFilter(nElementId, nElementType);		
			Search.setSearchSettings(SFilter);
			Search.setReportColumns(GetReportColumnDao().GetReportColumns(
					nElementId, nElementType, 0));
			o = Search;
			break;
		}
		default:
			break;
		}

		return (EditorElement) o;
	}
	
	@Override
	public int DeleteTemplateElements(int nTemplateId)
	{
		// Deletes only the template element link rows of the template and returns the row count;
		// element payloads and the template row are not touched.
		int nDeletedRows = 0;
		
		nDeletedRows = delete("deleteTemplateElementsByTempalteId", nTemplateId);
		
		return nDeletedRows;
	}
	
	@Override
	public int GetDBTextIdByTemplateElemId(int templateId){
		// Both a missing row and 0 become -1.
		Integer nDbTextId = (Integer)queryForObject("getDBTextIdByTemplateElemId", templateId);
		if(nDbTextId == null || nDbTextId == 0)
			nDbTextId = -1;
		return nDbTextId;
	}
	
	@Override
	public int GetDBImageIdByTemplateElemId(int nTemplateId){
		// Only a missing row becomes -1; a stored 0 is returned as 0.
		Integer nDbImageId = (Integer)queryForObject("getDBImageIdByTemplateElemId", nTemplateId);
		if(nDbImageId == null)
			nDbImageId = -1;
		return nDbImageId;
	}
	
	@Override
	public int GetDbTextIdByName(String szDbTextName){
		// A missing row yields 0, the same value as a stored 0.
		Integer nDbtextId = (Integer)queryForObject("getDbTextIdByName", szDbTextName);
		if(nDbtextId == null || nDbtextId == 0)
			nDbtextId = 0;
		return nDbtextId;
	}	
	
	@Override
	public int GetDbImageIdByName(String szDbImageName){
		// Same rule for images: a missing row yields 0.
		Integer nDbImageId = (Integer)queryForObject("getDbImageIdByName", szDbImageName);
		if(nDbImageId == null || nDbImageId == 0)
			nDbImageId = 0;
		return nDbImageId;
	}

	@Override
	public String GetTemplateDirName(int nTemplateId){
		// Null when the statement finds no row for the template.
		return (String)queryForObject("getTemplatesDirName", nTemplateId);
	}
	
	// Internal methods of the DAO implementation
	/** save template to DataBase */
	private int SaveTemplate(Template TemplateObject) {
		// Normalises the template before the insert or update: empty description to null, version
		// fixed at 1.0 and the modify time set to now.
		int nReturn = 1;
		if (TemplateObject.getDescription() != null
				&& TemplateObject.getDescription().equals("")) {
			TemplateObject.setDescription(null);
		}
		TemplateObject.setMainVersionNo(1);
		TemplateObject.setSubVersionNo(0);

		long lCurrentTime = System.currentTimeMillis();
		TemplateObject.setLastModifyTime(lCurrentTime);

		// A null name is replaced by the default for every template, an empty name only for report
		// templates; a non-report template with name null is saved as "Template For Report", while
		// one named "" fails with SAVETEMPLATE_TEMPLATE_NAME_INVALID.
		if (TemplateObject.getName() == null
				|| (TemplateObject.getName().equals("") && TemplateObject
						.isReportTemplate())) // template for report
			TemplateObject.setName("Template For Report");

		// Non-report names must be 1 to 80 characters; report templates skip this check.
		if ((TemplateObject.getName() == null
				|| TemplateObject.getName().equals("") || TemplateObject
				.getName().length() > 80)
				&& !TemplateObject.isReportTemplate()) {
			nReturn = SAVETEMPLATE_TEMPLATE_NAME_INVALID;
		} else {
			// Id -1 marks a new template; any other id must already exist for the update to
			// succeed.
			if (TemplateObject.getId() == -1) {
				nReturn = InsertTemplate(TemplateObject);
			} else {
				nReturn = UpdateTemplate(TemplateObject);
			}
		}
		return nReturn;
	}

	/**
	 * looks whether the given name is used in the database
	 * 
	 * @param szName
	 *            String name to be checked
	 * @param nCategoryId
	 *            int id of the category
	 * @param nTable
	 *            int table which table shall be checked
	 * @return boolean true: a element with the selected name is used in the db
	 */

	private boolean CheckName(String szName, int nCategoryId, int nTable)
			throws DaoException {
		// Table 1 checks texts and 2 images by name; table 0 lists the template names of the
		// category. A null name or any other table value gives false.
		boolean bReturn = false;

		List<String> Names = new ArrayList<String>();
		if (szName != null) {
			if (nTable == 1) {
				Names = queryForList("getTextName", szName);
			} else if (nTable == 2) {
				Names = queryForList("getImageName", szName);
			} else if (nTable == 0) {
				Names = queryForList("getTemplateNames",
						nCategoryId);
			}
		}

		if (szName != null) {
			for (int nCount = 0; nCount < Names.size(); nCount++) {
				// The comparison ignores case, so "Pump" conflicts with a stored "PUMP".
				if (szName.equalsIgnoreCase(Names.get(nCount))) {
					bReturn = true;
					break;
				}
			}
		}
		return bReturn;
	}

	/** Get the template from the dataBase */
	private Template GetTemplateFromDb(int nUserId, int nId, boolean bForReport)
			throws DaoException {
		// Loads the template row and, when found, attaches page settings under reference type 0,
		// display settings, master filter and tree positions under type 10, groups for non-report
		// templates outside report mode, and every element. Null when no row exists; DaoException
		// propagates.
		Template Templ = (Template) queryForObject("getTemplate", Integer.valueOf(nId));
		if (Templ != null) {
			DisplaySettingsDao DSDao = GetDisplaySettingsDao();
			UserInfoDao UDao = GetUserInfoDao();
			MasterFilterDao MFDao = GetMasterFilterDao();

			PageSettings Tmp = UDao.GetPageSettings(nId,
					0);
			Templ.setPageInfo(Tmp);
			DisplaySettings[] Lay = DSDao.GetDisplaySettings(nId,
					10);
			Templ.setDispSettings(Lay);

			MasterFilter Filter = MFDao.GetMasterFilter(nId,
					10);
			Templ.setMFilter(Filter);

			Templ.setNodeIds(MFDao.GetTreePositions(nId, 10));
			if (!Templ.isReportTemplate() && !bForReport) {
				Templ.setGroups(GetGroupDao().GetUserGroupsForElement(nId,
						1));
			}

			List ElementList = queryForList("getTemplateElements", Integer.valueOf(nId));
			if (!ElementList.isEmpty()) {
				// The array is attached before it is filled; an element GetEditorElement cannot
				// build, such as types 0 to 2 offline or an unknown type, leaves a null slot.
				TemplateElement[] Elements = new TemplateElement[ElementList
						.size()];
				Templ.setTemplateElements(Elements);
				for (int nCount = 0; nCount < ElementList.size(); nCount++) {
					TemplateElement Element = (TemplateElement) ElementList
							.get(nCount);
					if (Element != null) {
						Elements[nCount] = (TemplateElement) GetEditorElement(
								Element.getElementType(),
								Element.getElementId(), false);
						if (Elements[nCount] != null) {
							// The link row's columns are mapped into the element object already
							// built, so one instance holds both the payload and its placement in
							// the template.
							queryForObject("getTemplateElement", Integer
									.valueOf(Element.getId()),
									Elements[nCount]);
							if (Element.getIndex() == 0) {
								Element.setIndex(nCount + 1);
							}
						}
					}
				}
			}

			if (Templ != null && !Templ.isReportTemplate() && !bForReport) {
				// User rights value 3 gives 6, ownership 7, otherwise the group rights for kind 1;
				// report templates and report mode get no rights set.
				int nRights = GetUserInfoDao().GetUserRights(nUserId);
				if (nRights == 3) {
					Templ.setRights(6);
										
				} else if (Templ.getOwner() == nUserId) {
					Templ.setRights(7);
				} else {
					Templ.setRights(GetGroupDao().GetRightsForElement(nUserId,
							Templ.getId(), 1));
				}
			}
		}

		return Templ;
	}

	/** Insert the template in the data base */
	private int InsertTemplate(Template Templ) {
		// Validates and writes a new template and everything hanging off it in the order shown;
		// each failure stores its code in nReturn and throws IllegalStateException to reach the
		// empty catch. Returns the new id on success or the code otherwise; a DaoException gives
		// ERROR_DAO.
		int nReturn = 1;
		try {
			// first the templatename is validated
			if (!Templ.isReportTemplate()
					&& CheckName(Templ.getName(), Templ.getCategoryId(), 0)) {
				nReturn = SAVETEMPLATE_TEMPLATE_NAME_ALREADY_EXIST;
				throw new IllegalStateException("Template name already exists");
			}

			// Category 0 is not checked against the category table.
			if (!Templ.isReportTemplate() && Templ.getCategoryId() != 0) {
				// Then check, if the category exist
				Integer SubCatId = (Integer) queryForObject("getCategoryId", Integer
						.valueOf(Templ.getCategoryId()));
				if (SubCatId == null) {
					nReturn = SAVETEMPLATE_SUBCATEGORY_NOT_EXIST;
					throw new IllegalStateException(
							"Template category doesn't exists");
				}
			}

			// Then insert the new template in the database
			if (update("insertTemplate", Templ) != 1) {
				nReturn = ERR_INSERT_TEMPLATE;
				throw new IllegalStateException("Insert of template failed");
			}

			// Get the id of the new template
			Integer NewId = (Integer) queryForObject("getMaxTemplateId", null);
			// The new id is the max template id read right after the insert, and it is set on the
			// template before any dependent row is written.
			Templ.setId(NewId.intValue());

			// Insert the group rights
			if (!Templ.isReportTemplate()) {
				// Non-report templates must carry groups; without them the template row stays
				// inserted and the call returns SAVETEMPLATE_GROUP_RIGHTS_ARE_NOT_AVAILABLE.
				if (Templ.getGroups() == null) {
					nReturn = SAVETEMPLATE_GROUP_RIGHTS_ARE_NOT_AVAILABLE;
					throw new IllegalStateException(
							"Insert group rights for template failed");
				}
				nReturn = GetGroupDao().CreateGroupRights(Templ.getGroups(),
						Templ.getId(), 1);
				if (nReturn != 1) {
					throw new IllegalStateException("Error");
				}
			}

			// Save the page settings (page format e.g.) of the template
			if (Templ.getPageInfo() != null) {
				// Page settings are tied to the new id with reference type 0.
				Templ.getPageInfo().setRefId(Templ.getId());
				Templ.getPageInfo().setRefType(0);
				nReturn = GetUserInfoDao().SavePageSettings(Templ
						.getPageInfo());
				if (nReturn != 1) {
					throw new IllegalStateException("Error");
				}
			}

			// Save the display settings of the template
			if (Templ.getDispSettings() != null) {
				nReturn = GetDisplaySettingsDao().SaveDisplaySettings(Templ
						.getDispSettings(), Templ
						.getId(), 10);
				if (nReturn != 1) {
					throw new IllegalStateException("Disp settings err.");
				}
			}

			// Save the master filter of the template
			if (Templ.getMFilter() != null) {
				nReturn = GetMasterFilterDao().SaveMasterFilter(Templ.getId(),
						10, Templ.getMFilter());
				if (nReturn != 1) {
					throw new IllegalStateException("Master filter err.");
				}
			}

			// Pos in Tree
			nReturn = GetMasterFilterDao().InsertTreePositions(Templ.getId(),
					10, Templ.getNodeIds());
			if (nReturn != 1) {
				throw new IllegalStateException("Tree pos err.");
			}

			// Every element id is reset to -1 so UpdateElements treats all of them as new and
			// inserts them.
			if (Templ.getTemplateElements() != null) {
				TemplateElement[] Elems = Templ.getTemplateElements();
				for (int nCount = 0; nCount < Elems.length; nCount++) {
					if (Elems[nCount] != null) {
						Elems[nCount].setId(-1);
					}
				}
			}

			// The template elements must be saved at the end because they need
			// the unique identifier of the template
			nReturn = UpdateElements(Templ);

		} catch (DaoException Exc) {
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		} catch (IllegalStateException Exc) {
		}

		if (nReturn == 1) {
			nReturn = Templ.getId();
		}

		return nReturn;
	}

	/** Update the template in the dataBase */
	private int UpdateTemplate(Template Templ) {
		// Updates an existing template. The name is checked for duplicates only when it changed
		// ignoring case or the category changed, and group rights are rewritten before the row
		// update. Null page or display settings delete the stored ones, while the master filter is
		// always saved as given.
		int nReturn = 1;
		try {
			// first it is checked: template ID valid?
			Template Temp = (Template) queryForObject("getTemplate", Integer.valueOf(Templ
					.getId()));
			// Example: an id with no row returns SAVETEMPLATE_TO_CHANGE_TEMPLATE_DOES_NOT_EXIST
			// before anything is written.
			if (Temp == null) {
				nReturn = SAVETEMPLATE_TO_CHANGE_TEMPLATE_DOES_NOT_EXIST;
				throw new IllegalStateException(
						"Template does not exist in the database");
			}

			// Then check, if the changing name are still valid
			if (!Temp.getName().equalsIgnoreCase(Templ.getName())
					|| Templ.getCategoryId() != Temp
							.getCategoryId()) {
				// Renaming "Pump" to "pump" in the same category never reaches this check, since
				// only a change ignoring case counts.
				if (!Templ.isReportTemplate()
						&& CheckName(Templ.getName(), Templ.getCategoryId(), 0)) {
					// chosen name already exists
					nReturn = SAVETEMPLATE_TEMPLATE_NAME_ALREADY_EXIST;
					throw new IllegalStateException(
							"Template name already exists");
				}
			}

			if (!Templ.isReportTemplate() && Templ.getCategoryId() != 0) {
				// Then check, if the category exist
				Integer SubCatId = (Integer) queryForObject("getCategoryId", Integer
						.valueOf(Templ.getCategoryId()));
				if (SubCatId == null) {
					nReturn = SAVETEMPLATE_SUBCATEGORY_NOT_EXIST;
					throw new IllegalStateException(
							"Template category doesn't exists");
				}
			}

			if (!Templ.isReportTemplate()) {
				if (Templ.getGroups() == null) {
					nReturn = SAVETEMPLATE_GROUP_RIGHTS_ARE_NOT_AVAILABLE;
					throw new IllegalStateException(
							"Insert group rights for template failed");
				}
				nReturn = GetGroupDao().CreateGroupRights(Templ.getGroups(),
						Templ.getId(), 1);
				if (nReturn != 1) {
					throw new IllegalStateException("Group rights.");
				}
			}

			// Then the new template is saved to database
			if (update("updateTemplate", Templ) != 1) {
				nReturn = ERR_INSERT_TEMPLATE;
				throw new IllegalStateException(
						"Template couldn't updated in the database");
			}

			// Save the page settings (page format e.g.) of the template
			if (Templ.getPageInfo() != null) {
				Templ.getPageInfo().setRefId(Templ.getId());
				Templ.getPageInfo().setRefType(0);
				nReturn = GetUserInfoDao().SavePageSettings(Templ
						.getPageInfo());
				if (nReturn != 1) {
					throw new IllegalStateException("Page settings err.");
				}
			} else {
				nReturn = GetUserInfoDao().DeletePageSettings(Templ.getId(),
						0);
				if (nReturn != 1) {
					throw new IllegalStateException("Page settings err.");
				}
			}

			// Save the display settings of the template
			if (Templ.getDispSettings() != null) {
				nReturn = GetDisplaySettingsDao().SaveDisplaySettings(Templ
						.getDispSettings(), Templ
						.getId(), 10);
				if (nReturn != 1) {
					throw new IllegalStateException("Disp settings err.");
				}
			} else {
				nReturn = GetDisplaySettingsDao().DeleteDisplaySettings(Templ
						.getId(), 10);
				if (nReturn != 1) {
					throw new IllegalStateException("Disp settings err.");
				}
			}

			// Save the master filter of the template
			nReturn = GetMasterFilterDao().SaveMasterFilter(Templ.getId(),
					10, Templ.getMFilter());
			if (nReturn != 1) {
				throw new IllegalStateException("Master filter err.");
			}

			// Pos in Tree
			nReturn = GetMasterFilterDao().InsertTreePositions(Templ.getId(),
					10, Templ.getNodeIds());
			if (nReturn != 1) {
				throw new IllegalStateException("Tree pos err.");
			}

			// The template elements must be created at the end because they need
			// the unique id of the template
			nReturn = UpdateElements(Templ);
		} catch (DaoException Exc) {
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		} catch (IllegalStateException Exc) {
		}

		if (nReturn == 1) {
			nReturn = Templ.getId();
		}

		return nReturn;
	}

	/**
	 * Updates every element, which belongs to the template. The existing
	 * elements will be updated. New elements will be created. Not used elements
	 * will be deleted
	 */
	private int UpdateElements(Template Templ) {
		// Brings the stored element link rows in line with the template's element array by link
		// id: matching ids are updated, id -1 is inserted, other ids are rejected, and stored
		// links not mentioned are deleted along with their payloads. DaoException is not caught
		// here and reaches InsertTemplate or UpdateTemplate.
		int nReturn = 1;
		try {
			// Load all existing template elements
			List ElemList = queryForList("getTemplateElements", Integer.valueOf(Templ
					.getId()));
			HashMap ElementMap = new HashMap();

			// First add all elements to a map
			for (int nCount = 0; nCount < ElemList.size(); nCount++) {
				TemplateElement Elem = (TemplateElement) ElemList
						.get(nCount);
				// Keys are autoboxed Integer link ids, so containsKey and remove below also use
				// Integer values.
				ElementMap.put(Elem.getId(), Elem);
			}

			// Insert or update new or changed elements
			TemplateElement[] Elems = Templ.getTemplateElements();
			if (Elems != null) {
				for (int nElem = 0; nElem < Elems.length; nElem++) {
					if (Elems[nElem] != null) {
						Elems[nElem].setIdTemplate(Templ.getId());
						// The index follows the array position including null slots: [A, null, B]
						// gives A index 1 and B index 3.
						Elems[nElem].setIndex(nElem + 1);

						if (Elems[nElem].getFontType() != null
								&& Elems[nElem].getFontType().equals("")) {
							Elems[nElem].setFontType(null);
						}

						if (Elems[nElem].getElementName() != null
								&& Elems[nElem].getElementName().equals("")) {
							Elems[nElem].setElementName(null);
						}

						// Removing the id from the map marks this stored element as kept, so the
						// cleanup loop below spares it.
						if (ElementMap.containsKey(Elems[nElem].getId())) {
							// Update existing elements
							ElementMap.remove(new Integer(Elems[nElem]
									.getId()));
							nReturn = SaveEditorElement(Elems[nElem], false);
							if (nReturn != 1) {
								throw new IllegalStateException("Error");
							}

							if (update("updateTemplateElement", Elems[nElem]) != 1) {
								nReturn = ERR_INSERT_TEMPLATE_ELEMENT;
								throw new IllegalStateException("Error");
							}
						} else if (Elems[nElem].getId() == -1) {
							// Insert new elements
							nReturn = SaveEditorElement(Elems[nElem], true);
							if (nReturn != 1) {
								throw new IllegalStateException("");
							}

							if (update("insertTemplateElement", Elems[nElem]) != 1) {
								nReturn = ERR_INSERT_TEMPLATE_ELEMENT;
								throw new IllegalStateException("Error");
							}
						} else {
							// An id other than -1 that is not stored for this template is rejected
							// with SAVETEMPLATE_CHANGED_TEMPLATE_ELEMENT_NOT_EXIST, stopping the
							// remaining elements and the cleanup.
							nReturn = SAVETEMPLATE_CHANGED_TEMPLATE_ELEMENT_NOT_EXIST;
							if (nReturn != 1) {
								throw new IllegalStateException("");
							}
						}
					}
				}
			}

			// Delete all elements, which are not used anymore
			Iterator It = ElementMap.values().iterator();
			// Example: stored links {10, 11} and array [id 10, id -1] update 10 and insert the new
			// one, leaving 11 here, which is deleted payload first and then link row.
			while (It.hasNext()) {
				TemplateElement Elem = (TemplateElement) It.next();
				if (Elem == null) {
					continue;
				}
				nReturn = DeleteEditorElement(Elem.getElementType(), Elem
						.getElementId());
				if (nReturn != 1) {
					throw new IllegalStateException("Error");
				}

				update("deleteTemplateElement", Integer.valueOf(Elem.getId()));
			}
		} catch (IllegalStateException Exc) {
		}

		return nReturn;
	}

	/** Save DbText in DataBase */
	private synchronized int SaveDbText(DbText Text) {
		// Validates and inserts or updates a DbText, then rewrites its group rights for kind 3.
		// Synchronized so the insert and the max-id read that assigns the new id do not interleave
		// with another call on this instance. Returns the id on success or the code that stopped
		// it.
		int nReturn = 1;
		try {
			if (Text.getDescription() != null
					&& Text.getDescription().equals("")) {
				Text.setDescription(null);
			}

			long lCurrentTime = System.currentTimeMillis();
			Text.setLastModifyTime(lCurrentTime);

			// The text must be non-empty and the name 1 to 80 characters, both checked before
			// anything is written.
			if (Text.getText() == null || Text.getText().equals("")) {
				nReturn = SAVEDBTEXT_DBTEXT_PROPERTY_INVALID;
				throw new IllegalStateException("Error");
			}

			if (Text.getName() == null || Text.getName().equals("")
					|| Text.getName().length() > 80) {
				nReturn = SAVEDBTEXT_DBTEXT_NAME_INVALID;
				throw new IllegalStateException("Error");
			}

			if (Text.getId() == -1) {
				// A new text needs a name unused in any case variant; "Intro" is refused when
				// "INTRO" exists.
				if (CheckName(Text.getName(), 0, 1)) { // name already exists
					nReturn = SAVEDBTEXT_DBTEXT_ALREADY_EXIST;
					throw new IllegalStateException("Error");
				} else { // Insert
					if (update("insertText", Text) != 1) {
						nReturn = ERR_INSERT_DB_TEXT;
						throw new IllegalStateException("Error");
					}

					Integer Id = (Integer) queryForObject("getMaxDbTextId", null);
					Text.setId(Id.intValue());
				}
			} else { // Update existing entry
				DbText DatabaseText = null;

				// validates name of text
				DatabaseText = (DbText) queryForObject("getTextById", Text
						.getId());

				if (DatabaseText == null) {
					nReturn = SAVEDBTEXT_CHANGED_DBTEXT_NOT_EXIST;
					throw new IllegalStateException("Error");
				} else {
					// On update the duplicate check runs only when the name changed ignoring case.
					if (!DatabaseText.getName().equalsIgnoreCase(
							Text.getName())
							&& CheckName(Text.getName(), 0, 1)) {
						nReturn = SAVEDBTEXT_DBTEXT_ALREADY_EXIST;
						throw new IllegalStateException("Error");
					}
				}

				if (update("updateText", Text) != 1) {
					nReturn = ERR_INSERT_DB_TEXT;
					throw new IllegalStateException("Error");
				}
			}

			UserGroup[] Groups = Text.getGroups();
			// Groups are mandatory; without them the text row is already written but the call
			// returns SAVEDBTEXT_GROUP_RIGHTS_ARE_NOT_AVAILABLE.
			if (Groups == null) {
				nReturn = SAVEDBTEXT_GROUP_RIGHTS_ARE_NOT_AVAILABLE;
				throw new IllegalStateException("Error");
			}

			nReturn = GetGroupDao().CreateGroupRights(Groups, Text.getId(),
					3);
			if (nReturn != 1) {
				throw new IllegalStateException("Error");
			}
		} catch (DaoException Exc) {
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		} catch (IllegalStateException Exc) {
		}

		if (nReturn == 1) {
			nReturn = Text.getId();
		}

		return nReturn;
	}

	/** Save Image in DataBase */
	private synchronized int SaveImage(DbImage Image, boolean bSaveImage) {
		// Same flow as SaveDbText for images, with group kind 4. bSaveImage false allows missing
		// content and writes through the insertImage2 and updateImage2 statements instead.
		int nReturn = 1;
		try {
			if (Image.getDescription() != null
					&& Image.getDescription().equals("")) {
				Image.setDescription(null);
			}

			long lCurrentTime = System.currentTimeMillis();
			Image.setLastModifyTime(lCurrentTime);

			// Content is required only when it is to be written; an empty array counts as missing.
			if (bSaveImage
					&& (Image.getImage() == null || Image.getImage().length == 0)) {
				nReturn = SAVEDBIMAGE_DBIMAGE_PROPERTY_INVALID;
				throw new IllegalStateException("Error");
			}

			if (Image.getName() == null || Image.getName().equals("")
					|| Image.getName().length() > 80) {
				nReturn = SAVEDBIMAGE_DBIMAGE_NAME_INVALID;
				throw new IllegalStateException("Error");
			}

			if (Image.getId() == -1) { // insert new Image

				if (CheckName(Image.getName(), 0, 2)) { // name already exists
					nReturn = SAVEDBIMAGE_DBIMAGE_ALREADY_EXIST;
					throw new IllegalStateException("Error");
				} else {
					// Both insert variants take the new id from the max image id afterwards.
					if (bSaveImage) {
						if (update("insertImage", Image) != 1) {
							nReturn = ERR_INSERT_DB_IMAGE;
							throw new IllegalStateException("Error");
						}
					} else { 
						// Insert without the image contents
						update("insertImage2", Image);
					}

					Integer ImageId = (Integer) queryForObject("getMaxDbImageId", null);
					Image.setId(ImageId.intValue());
				}

			} else //save image in DataBase with given id
			if (nReturn == 1) {
				DbImage DatabaseImage = null;

				// validates name of Image
				DatabaseImage = (DbImage) queryForObject("getImageById", Image.getId());

				if (DatabaseImage == null) {
					nReturn = SAVEDBIMAGE_CHANGED_DBIMAGE_NOT_EXIST;
					throw new IllegalStateException("Error");
				} else {
					if (!DatabaseImage.getName().equalsIgnoreCase(
							Image.getName())
							&& CheckName(Image.getName(), 0, 2)) {
						nReturn = SAVEDBIMAGE_DBIMAGE_ALREADY_EXIST;
						throw new IllegalStateException("Error");
					}
				}

				if (bSaveImage) {
					if (update("updateImage", Image) != 1) {
						nReturn = ERR_INSERT_DB_IMAGE;
						throw new IllegalStateException("Error");
					}
				} else {
					update("updateImage2", Image);
				}
			}

			if (nReturn == 1) {
				//Create group rights
				UserGroup[] Groups = Image.getGroups();

				// Missing groups give -12105 as the result.
				if (Groups != null) {
					nReturn = GetGroupDao().CreateGroupRights(Groups,
							Image.getId(), 4);
				} else {
					nReturn = -12105;
				}
			}

		} catch (DaoException Exc) {
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		} catch (IllegalStateException Exc) {
		}

		if (nReturn == 1) {
			nReturn = Image.getId();
		}

		return nReturn;
	}

	/**
	 * Converts a list db datasources into an array of meas point infos. The
	 * measurement type information will also be resolved
	 * 
	 * @param bRequestUserDefLabel
	 *            Requests the label of the user defined sensor information
	 */
	private MeasPointInfo[] ConvertDatasourcesToMeasPointInfos(
			List Datasources, boolean bRequestUserDefLabel) {
		// Turns datasource rows, which arrive as MeasPointInfo objects, into enriched points; rows
		// whose tree node no longer exists are dropped. Returns null for null or empty input and
		// when every row is dropped.
		MeasPointInfo[] MPInfos = null;
		if (Datasources != null && Datasources.size() != 0) {
			TreeInfoDao TreeDao = GetTreeInfoDao();
			MeasTypeDao TypeDao = GetMeasTypeDao();
			MeasSetupDao SetupDao = GetMeasSetupDao();
			MPInfoDao MPDao = GetMPInfoDao();

			List MPInfoList = new ArrayList();
			for (int nDatasource = 0; nDatasource < Datasources.size(); nDatasource++) {
				MeasPointInfo Task = (MeasPointInfo) Datasources
						.get(nDatasource);

				OMTNode Job = TreeDao.GetTreeNode(Task.getNodeId());
				if (Job != null) {
					// The point is kept as soon as its node exists, so nodes of types other than 5
					// and 6 stay in the result with only their name set; the continue just skips
					// the user label step.
					MPInfoList.add(Task);
					Task.setMeasPointName(Job.getNodeName());

					switch (Job.getTreeNodeType()) {
					// Node type 5 gets measurement type and setup from the job, type 6 only the
					// trend task's measurement type.
					case 5:
						// Get the sampling frequency and measurement quantity
						Task.setMeasType(TypeDao
								.GetMeasTypeForMeasJob(Task.getNodeId()));

						// Get the setup description of the task
						Task.setSetup(SetupDao.GetMeasSetupForJob(Task
								.getNodeId()));
						break;
					case 6:
						// Get the measurement quantity for the trend task
						Task.setMeasType(TypeDao.GetTrendTaskMeasType(Task
								.getNodeId()));
						break;
					default:
						// nothing to do
						continue;
					}

					if (bRequestUserDefLabel) {
						// Add the user defined label, if the quantity is user
						// defined
						OMTNode Tmp = TreeDao.SearchParentNode(Job.getRefParent(),
									3);
						if (Tmp != null) {
							Tmp = MPDao.GetMPInfos(Tmp.getNodeId());
						}

						int nId = Tmp != null ? ((MPNode) Tmp)
								.getNetSensoriD() : -1;
						SensorInfo SensInf = GetSensorInfoDao().GetSensorInfo(
								Task.getNodeId(), nId);
						if (SensInf != null) {
							MeasType Type = Task.getMeasType();
							if (Type == null) {
								Type = new MeasType();
							}

							// Sensor info is attached only when the task's quantity or the
							// sensor's quantity is 4; a missing measurement type is checked
							// through a default MeasType.
							boolean bUserDefinedQuant = (Type.getQuantity() == 4) ? true
									: false;
							bUserDefinedQuant |= (SensInf.getQuantity() == 4) ? true
									: false;
							if (bUserDefinedQuant) {
								Task.setSensorInformation(SensInf);
							}
						}
					}
				}
			}

			if (MPInfoList.size() > 0) {
				MPInfos = new MeasPointInfo[MPInfoList.size()];
				MPInfoList.toArray(MPInfos);
			}
		}

		return MPInfos;
	}

	/**
	 * Converts a list of meas point infos into a list of db datasources.
	 * 
	 * @param nElementId
	 *            int element id of the template element
	 * @param nElementType
	 *            int template element type
	 * @param bXChannel
	 *            boolean the Y- or X-Channel
	 * @return Datasource[] db datasources
	 */
	private Datasource[] ConvertMPointsToDatasources(MeasPointInfo[] Infos,
			int nElementId, int nElementType, boolean bXChannel) {
		// Never returns null: null or empty input and arrays of only null entries all give an
		// empty array, so callers can loop directly. Null entries are skipped, so output and input
		// indices can differ.
		Datasource[] Sources = null;
		if (Infos != null && Infos.length > 0) {
			List MPointList = new ArrayList();
			for (int nIdx = 0; nIdx < Infos.length; nIdx++) {
				if (Infos[nIdx] != null) {
					Datasource Source = new Datasource(nElementId, nElementType,
							Infos[nIdx].getNodeId(), Infos[nIdx]
									.getType(), Infos[nIdx].getColumn(),
							Infos[nIdx].getLowerRangeLevel(), Infos[nIdx]
									.getUpperRangeLevel(), bXChannel, Infos[nIdx].isRightYAxis());

					MPointList.add(Source);
				}
			}

			if (!MPointList.isEmpty()) {
				Sources = new Datasource[MPointList.size()];
				MPointList.toArray(Sources);
			} else {
				Sources = new Datasource[0];
			}
		} else {
			Sources = new Datasource[0];
		}

		return Sources;
	}

	/**
	 * Converts a meas point info into a db datasource of the X-Channel.
	 * 
	 * @param nElementId
	 *            int element id of the template element
	 * @param nElementType
	 *            int template element type
	 * @return Datasource db datasource
	 */
	private Datasource ConvertMPointToDatasource(MeasPointInfo Info,
			int nElementId, int nElementType) {
		Datasource Source = null;
		if (Info != null) {
			// Always flagged as X channel and never right axis; a null point gives null.
			Source = new Datasource(nElementId, nElementType, Info
					.getNodeId(), Info.getType(), Info.getColumn(), Info
					.getLowerRangeLevel(), Info.getUpperRangeLevel(), true, false);
		}

		return Source;
	}

	/**
	 * Each getter below fetches a sibling DAO from the shared daoManager under this DAO's context
	 * id, and is called afresh at each use rather than kept in a field.
	 */
	private UserInfoDao GetUserInfoDao() {
		return (UserInfoDao) daoManager.getDao(UserInfoDao.class, Context
				.getId());
	}

	private DisplaySettingsDao GetDisplaySettingsDao() {
		return (DisplaySettingsDao) daoManager.getDao(
				DisplaySettingsDao.class, Context.getId());
	}

	private SensorInfoDao GetSensorInfoDao() {
		return (SensorInfoDao) daoManager.getDao(SensorInfoDao.class, Context
				.getId());
	}

	private MPInfoDao GetMPInfoDao() {
		return (MPInfoDao) daoManager.getDao(MPInfoDao.class, Context.getId());
	}

	private GroupDao GetGroupDao() {
		return (GroupDao) daoManager.getDao(GroupDao.class, Context.getId());
	}

	private TreeInfoDao GetTreeInfoDao() {
		return (TreeInfoDao) daoManager.getDao(TreeInfoDao.class, Context
				.getId());
	}

	private MeasTypeDao GetMeasTypeDao() {
		return (MeasTypeDao) daoManager.getDao(MeasTypeDao.class, Context
				.getId());
	}

	private MasterFilterDao GetMasterFilterDao() {
		return (MasterFilterDao) daoManager.getDao(MasterFilterDao.class,
				Context.getId());
	}
	
	private OMTFindingDao GetOMTFindingDao() {
		return (OMTFindingDao) daoManager.getDao(OMTFindingDao.class,
				Context.getId());
	}

	private MeasSetupDao GetMeasSetupDao() {
		return (MeasSetupDao) daoManager.getDao(MeasSetupDao.class, Context
				.getId());
	}

	private NodeFilesDao GetNodeFilesDao() {
		return (NodeFilesDao) daoManager.getDao(NodeFilesDao.class, Context
				.getId());
	}

	private ReportColumnDao GetReportColumnDao() {
		return (ReportColumnDao) daoManager.getDao(ReportColumnDao.class,
				Context.getId());
	}

	private AlarmClassDao GetAlarmClassDao() {
		return (AlarmClassDao) daoManager.getDao(AlarmClassDao.class, Context
				.getId());
	}

	/**
	 * Used only by the license checks in the public SaveTemplate.
	 */
	private LicenseDao GetLicenseDao() {
		return (LicenseDao) daoManager.getDao(LicenseDao.class, Context.getId());
	}

	/**
	 * Used when graphs are saved, loaded and deleted, for their frequency markers.
	 */
	private GraphFreqMarkerDao GetGraphFreqMarkerDao() {
		return (GraphFreqMarkerDao) daoManager.getDao(
				GraphFreqMarkerDao.class, Context.getId());
	}
}
