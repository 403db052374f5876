/*
 * Stores oil templates and their oil links with named iBATIS statements. A template's event field
 * names are kept in the database as one string, with each name prefixed by '#', and
 * UpdateEventFields splits that string back into an array on reading. Saving writes the template
 * and then inserts its links again; when a template is edited, its old links are deleted first.
 * Deleting a template is refused while a scheduler element refers to it, unless the caller asks
 * for immediate deletion. Rejections set an error code and throw an IllegalStateException that is
 * swallowed, and any other exception is logged and turned into ERROR_DAO.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.OilDao;
import pritenix.webomt.oil.OilLink;
import pritenix.webomt.oil.OilTemplate;

public class OilMapDao extends BaseSqlMapDao implements OilDao, ErrorCodes {
    // Private static members
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;

	public OilMapDao(final DaoManager daoManager, final DaoContext ctx) {
		super(daoManager, ctx);
	}

	/**
	 * Loads the template, then its links and its split event fields. Returns null when no template
	 * exists or any exception occurs, which is logged.
	 */
	public OilTemplate GetOilTemplate(int nId) {
		OilTemplate Template = null;
		
		try
		{
			Template = (OilTemplate)queryForObject("getOilTemplate", Integer.valueOf(nId));
			
			if (Template != null)
			{
			    List<OilLink> Links = queryForList("getOilLinks", Integer.valueOf(nId));
				
				if (!Links.isEmpty())
				{
					OilLink[] Tmp = new OilLink[Links.size()];
					Links.toArray(Tmp);
					Template.setLinks(Tmp);
				}
			}
			
			UpdateEventFields(Template);
		} catch (Exception Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());        
		}

		return Template;
	}
	
	/**
	 * Runs one link query per template and splits each template's event fields. Returns null when
	 * there are no templates or an error occurs.
	 */
	public OilTemplate[] GetOilTemplates() {
		OilTemplate[] Templates = null;
		
	    try
	    {
            List<OilTemplate> AllTemplates = queryForList("getOilTemplates");

            if (!AllTemplates.isEmpty())
            {
            	Templates = new OilTemplate[AllTemplates.size()];
            	AllTemplates.toArray(Templates);
            	    
            	for (int nCount=0; nCount < Templates.length; nCount++)
            	{
        			List<OilLink> Links = queryForList("getOilLinks", Integer.valueOf(Templates[nCount].getID()));
        			UpdateEventFields(Templates[nCount]);

            		if (!Links.isEmpty())
            		{
            			OilLink [] Tmp = new OilLink[Links.size()];
                        Links.toArray(Tmp);
                        Templates[nCount].setLinks(Tmp);
            		}
            	}
            }
	    } catch (Exception Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());        
		}
		
		return Templates;
	}

	/**
	 * Trims and checks the name, rejects a name already in use, stores blank optional fields as
	 * null and joins the event fields. Then it inserts the template when the id is -1, or updates
	 * it otherwise, and saves the links. Returns the template id on success or an error code.
	 */
	public int SaveOilTemplate(final OilTemplate Template) {
		int nReturn = 1;
        OilTemplate TemplateDb = null;

        try {
            if (Template == null) {
            	nReturn = SAVE_OIL_TEMPLATE_NAME_INVALID;
            	throw new IllegalStateException("Error");
            }

            String szName = Template.getName();

            if (szName == null || szName.trim().equals("") ||
                szName.trim().length() > 255) {
            	nReturn = SAVE_OIL_TEMPLATE_NAME_INVALID;
                throw new IllegalStateException("Error");
            }
            else
            	Template.setName(szName.trim());

            // The statement returns a stored name for this template; if it equals the submitted
            // name, that name is already taken.
            String szTmp = (String)queryForObject("checkOilTemplateName", Template);

            if (szTmp != null && szTmp.equals(szName)) {
            	nReturn = SAVE_OIL_TEMPLATE_NAME_ALREADY_EXIST;
                throw new IllegalStateException("Error");
            }

            // Empty optional fields are stored as null
            if (Template.getSourcePath() != null && Template.getSourcePath().trim().equals(""))
            	Template.setSourcePath(null);

            if (Template.getEquipIDField() != null && Template.getEquipIDField().trim().equals(""))
            	Template.setEquipIDField(null);

            if (Template.getEquipNameField() != null && Template.getEquipNameField().trim().equals(""))
            	Template.setEquipNameField(null);

            if (Template.getDateField() != null && Template.getDateField().trim().equals(""))
            	Template.setDateField(null);

            if (Template.getEventField() != null && Template.getEventField().trim().equals(""))
            	Template.setEventField(null);

            if (Template.getDelimiter() != null && Template.getDelimiter().trim().equals(""))
            	Template.setDelimiter(null);

            if (Template.getTimeField() != null && Template.getTimeField().trim().equals(""))
            	Template.setTimeField(null);

            // Join event fields, each prefixed with '#'
            String[] aszFields = Template.getEventFields();
            String szFields = "";

            if (aszFields != null)
            {
                // Blank entries are skipped. For example, {"Code", "", "Text"} becomes
                // "#Code#Text", and an array of only blank entries is stored as null.
                for (int nCount=0; nCount < aszFields.length; nCount++)
                	if (aszFields[nCount] != null && !aszFields[nCount].trim().equals(""))
                		szFields += "#" + aszFields[nCount];
            }

            if (szFields.equals(""))
            	szFields = null;

            Template.setEventField(szFields);
            
            // The new id is the current maximum plus one, computed before the insert. For example,
            // if the maximum is 7, the new template gets id 8.
            if (Template.getID() == -1) {
                // Create new template
                Integer Id = (Integer)queryForObject("getMaxOilTemplateId");
                Template.setID(Id.intValue()+1);
                update("insertOilTemplate", Template);
            }
            else {
                // Edit Template
                TemplateDb = (OilTemplate)queryForObject("getOilTemplate", 
                		                                 Integer.valueOf(Template.getID()));

                // Editing requires the template to exist; otherwise
                // SAVE_OIL_TEMPLATE_TO_CHANGE_DOES_NOT_EXIST is returned.
                if (TemplateDb == null) {
                	nReturn = SAVE_OIL_TEMPLATE_TO_CHANGE_DOES_NOT_EXIST;
                    throw new IllegalStateException("Error");
                }

                update("updateOilTemplate", Template);

                // Since template is edited, all associated links will be deleted
                update("deleteOilLinks", Integer.valueOf(Template.getID()));
            }
            
            // Try to save the associated links
            SaveOilLinks(Template.getID(), Template.getLinks());
        } catch (IllegalStateException Exc) {
        } catch (Exception Exc) {
            nReturn = ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        // Only the untouched marker 1 is turned into the template id.
        if (nReturn == 1)
            nReturn = Template.getID();

        return nReturn;
	}
	
	/**
	 * Unless bImmediately is set, the template is refused with OIL_TEMPLATE_IN_USE when any
	 * scheduler element of type 13 has its id. Links are deleted before the template itself.
	 */
	public int DeleteOilTemplate(final int nTemplateId,
	                             final boolean bImmediately) {
		int nReturn = 1;
		
		try
		{
			if (!bImmediately)
			{
				HashMap<String, Integer> Param = new HashMap<String, Integer>();
				Param.put("elementId", Integer.valueOf(nTemplateId));
				Param.put("elementTyp", Integer.valueOf(13));
				List Templates = queryForList("getSchedulerElementIdByType", Param);
				
				if (!Templates.isEmpty())
	            {
	                nReturn = OIL_TEMPLATE_IN_USE;
	                throw new IllegalStateException("Error");
	            }
			}
			
			update("deleteOilLinks", Integer.valueOf(nTemplateId));
            update("deleteOilTemplate", Integer.valueOf(nTemplateId));
        } catch (IllegalStateException Exc) {
        } catch (Exception Exc) {
            nReturn = ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }
		
		return nReturn;
	}
	
    /**
     * StringTokenizer skips empty tokens, so "#Code#Text" gives {"Code", "Text"}. When the field
     * is null or has no tokens, the template's event field array is left unchanged.
     */
    private void UpdateEventFields(OilTemplate Template) {
        String szField = Template.getEventField();
        
        if (szField != null)
        {
            StringTokenizer Tokens = new StringTokenizer(szField, "#");
            List<String> Fields = new ArrayList<String>();
           
            while (Tokens.hasMoreTokens())
                Fields.add(Tokens.nextToken());

            if (!Fields.isEmpty())
            {
            	String[] aszTmp = new String[Fields.size()];
            	Fields.toArray(aszTmp);
            	Template.setEventFields(aszTmp);
            }	
        }	
    }

    /**
     * Skips null links, sets each link's template id, stores a blank oil field as null and inserts
     * each link. Any exception propagates to SaveOilTemplate, which turns it into ERROR_DAO; links
     * inserted before the failure remain stored.
     */
    private void SaveOilLinks(int nTemplateId, OilLink[] Links) throws Exception {
    	if (Links != null && Links.length > 0)
    	{
    		for (int nLink = 0; nLink < Links.length; nLink++)
    		{
    			if (Links[nLink] != null)
    			{
    				Links[nLink].setOilTemplateId(nTemplateId);
    				
                    if (Links[nLink].getOilField() != null && Links[nLink].getOilField().trim().equals(""))
                    	Links[nLink].setOilField(null);
                    
                    update("insertOilLink", Links[nLink]);
    			}
    		}
    	}
    }
}
