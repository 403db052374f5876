/*
 * Reads, saves and deletes report records through iBATIS SQL map statements, and hands related
 * data (tree positions, group rights, templates, findings, user rights, licenses) to other DAOs
 * obtained from the same DaoManager and context id. GetReport loads the row and can then attach
 * node ids, groups, the caller's rights and the report's templates. Saving runs from
 * SaveReport(Report) through a license check to SaveRep, which calls InsertOrUpdateReport and then
 * writes template data for type 0 reports. SaveReport(Report, boolean) can rename the report to a
 * free name and calls InsertOrUpdateReport without group rights. Failures are returned as int
 * codes: most steps set a code, throw IllegalStateException and let an empty catch return that
 * code.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import extra.lic.LicenseConstants;

import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.LicenseDao;
import pritenix.webomt.dao.iface.MasterFilterDao;
import pritenix.webomt.dao.iface.OMTFindingDao;
import pritenix.webomt.dao.iface.ReportDao;
import pritenix.webomt.dao.iface.TemplateDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.template.FindingElement;
import pritenix.webomt.data.user.UserConstants;
import pritenix.webomt.data.user.UserGroup;

/**
 * Implements ReportDao and ErrorCodes; the result-code constants used below, such as ERROR_DAO and
 * the SAVEREPORT_ codes, are referenced unqualified.
 */
public class ReportMapDao extends BaseSqlMapDao
                          implements   ReportDao,
                                       ErrorCodes
{

  /*****************************************************************************
  *
  *   Function: ReportMapDao
  *
  *   Constructor of ReportMapDao
  *
  *****************************************************************************/

  public ReportMapDao(DaoManager Manager, DaoContext Context)
  {
    super(Manager, Context);

  } // Constructor  --  END

  /*****************************************************************************
  *
  *   Function: GetReportInfos
  *
  *   This method reads the basic data of more than one report.
  *
  *****************************************************************************/

  public Report[] GetReportInfos(int[] anReportIds)
  {
    Report[] Infos = null;

    // A null id array gives null. Ids of zero or less leave a null slot, so {3, 0} yields [info of
    // report 3, null].
    if(anReportIds != null)
    {
      Infos = new Report[anReportIds.length];
      for(int nCount = 0; nCount < anReportIds.length; nCount++)
      {
        if(anReportIds[nCount] > 0)
        {
          Infos[nCount] = GetReportInfo(anReportIds[nCount]);
        }
      }
    }
    return Infos;
  }

    /*****************************************************************************
    *
    *   Function: GetReportInfo
    *
    *   This method reads the basic data of one report.
    *
    *****************************************************************************/

    public Report  GetReportInfo(int nReportId)
    {
      Report  Info = null;

      try
      {
        // Any exception is logged and null is returned, so callers cannot tell a missing report
        // from a failed query.
        Info = (Report) queryForObject("getReportInfo", Integer.valueOf(nReportId));
      }
      catch (Exception Exc)
      {
        if(ServerLogger != null && ServerLogger.isErrorEnabled())
          ServerLogger.error(Exc.getMessage());
      }
      return Info;
    }

    /*****************************************************************************
    *
    *   Function: GetReport
    *
    *   This method retrieves a report object including its additional infos.
    *
    *****************************************************************************/

    public Report  GetReport(int nUserId, int nReportId)
    {
      // Same as the three-argument overload with additional infos loaded.
      return GetReport(nUserId, nReportId, true);

    }

    /*****************************************************************************
    *
    *   Function: GetReports
    *
    *   This method retrieves report objects that are stored under the given ids.
    *
    *****************************************************************************/

    public Report[] GetReports(int nUserId, int[] anReportIds, boolean bAdditionalInfos)
    {
      Report[] Result = null;

      if(anReportIds != null)
      {
        Result = new Report[anReportIds.length];
        for(int nCount = 0; nCount < anReportIds.length; nCount++)
        {
          // Unlike GetReportInfos, non-positive ids are not skipped; each slot is whatever
          // GetReport returns, including null.
          Result[nCount] = GetReport(nUserId, anReportIds[nCount], bAdditionalInfos);
        }
      }
      return Result;
    }


    /*****************************************************************************
    *
    *   Function: GetReport
    *
    *   This method retrieves a report object from Db.
    *
    *****************************************************************************/

    public Report   GetReport(int nUserId, int nReportId, boolean bAdditionalInfos)
    {
      Report ReportObject = null;

      try
      {
        ReportObject = (Report) queryForObject("getReport", Integer.valueOf(nReportId));
        // Stored data of exactly one byte is cleared to null. InsertOrUpdateReport writes a single
        // byte when a report of type 0, 1 or 2 has no data, so callers get null back in that case.
        if(ReportObject != null &&
           ReportObject.getReportData() != null &&
           ReportObject.getReportData().length == 1)
        {
          ReportObject.setReportData(null);
        }
        if(bAdditionalInfos && ReportObject != null)
        {
          // Tree positions are read for element type 5 and groups for element type 0; the same
          // numbers are used when these are written and deleted.
          ReportObject.setNodeIds(GetMasterFilterDao().GetTreePositions(nReportId, 5));
          ReportObject.setGroups(GetGroupDao().GetUserGroupsForElement(nReportId, 0));

          // A DBMANAGER gets rights value 6 and the report's owner gets 7, with no group lookup.
          // Any other user gets the group DAO's rights for this report.
          int nRights = GetUserInfoDao().GetUserRights(nUserId);

          if (nRights == UserConstants.DBMANAGER)
          {
             ReportObject.setRights(6);
          }
          else
          {
             if(ReportObject.getOwner() == nUserId) {
               ReportObject.setRights(7);
             }
             else
               ReportObject.setRights(GetGroupDao().GetRightsForElement(nUserId,ReportObject.getId(), 0)) ;
          }

          // Templates are attached only when template ids exist; otherwise the elements stay as
          // the query returned them.
          List Tmp = queryForList("getTemplateIdsForReport", Integer.valueOf(nReportId));
          if(!Tmp.isEmpty())
          {
            TemplateDao Dao = GetTemplateDao();
            int[] anTemplateIds = new int[Tmp.size()];
            for(int nCount = 0; nCount < Tmp.size(); nCount++)
            {
              anTemplateIds[nCount] = ((Integer)Tmp.get(nCount)).intValue();
            }
            ReportObject.setElements(Dao.GetTemplates(nUserId, anTemplateIds));
          }
        }
      }
      catch (Exception Exc)
      {
        // Any failure in the chain is logged, and the object is returned as far as it was filled,
        // or null if the first query failed.
        if(ServerLogger != null && ServerLogger.isErrorEnabled())
          ServerLogger.error(Exc.getMessage());
      }

      return ReportObject;

    } // GetReport  --  END


    /*****************************************************************************
   *
   *   Function: SaveReport
   *
   *   This method is to save the report
   *
   *****************************************************************************/

    public int    SaveReport(Report  Document,boolean bCheckName)
    {
      // A null document returns this code without touching the database.
      int    nReturn       = SAVEREPORT_REPORT_NAME_INVALID;
      if(Document==null)
      return nReturn;
      else
        {
        if(bCheckName)
        {
        // Each round tests the current name and, if it is taken, tries the original name plus a
        // counter. Example: "Sales" and "Sales_1" taken, "Sales_2" free gives "Sales_2". Zw keeps
        // the original, so suffixes never pile up. A DaoException from CheckName is unchecked and
        // is not caught here.
        boolean bNameTaken = true;
        int count      = 1;
        String Zw      = Document.getName();
        while(bNameTaken)
        {
          bNameTaken = CheckName(Document) ;
          if(bNameTaken)
            Document.setName(Zw+"_"+count);
          count++;
        }
         // The false flag skips writing group rights. The result is the report id or an error code
         // from InsertOrUpdateReport.
         nReturn       = InsertOrUpdateReport(Document,false); // without UserGroups
        }
       else
        nReturn       = InsertOrUpdateReport(Document,false);
       }
    return nReturn;
    }


    /*****************************************************************************
    *
    *   Function: SaveReport
    *
    *   This method is to save the report, taking the installed licenses into account
    *
    *****************************************************************************/

    public int    SaveReport(Report  ReportObject)
    {
      int    	nReturn      = 1;
      LicenseDao LicDao 	 = GetLicenseDao();
      // bTrial is set when the trial license exists. bDemo ends up true only when neither the
      // basic license nor the application license is present.
      boolean bTrial      	 = LicDao.ExistsLicense(LicenseConstants.WEBREPORT_TRAIL) != null;
      boolean bDemo 		 = (LicDao.ExistsBasicLicense() == 0)?true:false;
      if(bDemo)//is true only if there isn't the basic license
      {
    	bDemo 		         = LicDao.ExistsLicense(LicenseConstants.WEBREPORT_APPLICATION_LICENSE) == null;//basic license + application license
      }

      // -90031 is returned for a null report before any license rule applies.
      if(ReportObject == null)
        nReturn = -90031;
      else if(bTrial && bDemo)
      {
        try
        {
          // In trial-demo mode a report of type 0, 1 or 2 may be saved only if no report ids come
          // back or this report's id is among them. Example: AllIds = [4]; a new report with id -1
          // gets -17008, while report 4 is saved. Other types leave the result at 1 without
          // saving.
          List<Integer> AllIds = queryForList("getAllRepIds", ReportObject);
          switch(ReportObject.getReportType())
          {
            case 0:
              if(AllIds.size() >= 1 && !AllIds.contains(ReportObject.getId()))
                  nReturn = -17008;
              else
              	nReturn = SaveRep(ReportObject);
              break;
            case 1:
              if(AllIds.size() >= 1 && !AllIds.contains(ReportObject.getId()))
                  nReturn = -17008;
              else
                nReturn = SaveRep(ReportObject);
              break;
            case 2:
              if(AllIds.size() >= 1 && !AllIds.contains(ReportObject.getId()))
                nReturn = -17008;
              else
                nReturn = SaveRep(ReportObject);
              break;
          }
        }
        catch (DaoException Exc)
        {
          // A DaoException from the id query becomes -101.
          nReturn = -101;
          if(ServerLogger != null && ServerLogger.isErrorEnabled())
            ServerLogger.error(Exc.getMessage());
        }
      }
      else if (bDemo)
      {
        // Without trial and licenses, types 0, 1 and 2 get their own refusal code. Any other type
        // returns 1 and nothing is saved.
        switch(ReportObject.getReportType())
        {
          case 0:
            nReturn = -17009;
            break;
          case 1:
            nReturn = -17010;
            break;
          case 2:
            nReturn = -17011;
            break;
        }
      }
      else
        nReturn = SaveRep(ReportObject);
    return nReturn;
    }




    /*****************************************************************************
    *
    *   Function: DeleteReport
    *
    *   This method deletes a report from Db.
    *
    *****************************************************************************/

    public int  DeleteReport(int nReportId, boolean bImmediately)
    {
      // Defaults to removing group rights, scheduler entries, templates and tree positions as
      // well.
      return DeleteReport(nReportId, bImmediately, true);
    }


    public int  DeleteReport(int nReportId, boolean bImmediately, boolean bAdditionalInfos)
    {
       int     nReturn = 1;

       try
       {
          // Unless deletion is immediate, a report used by a scheduler element of type 5 is
          // refused with REPORT_IN_USE. The throw jumps to the empty catch, which keeps that code.
          if(!bImmediately)
          {
            HashMap<String, Integer> Param = new HashMap<String, Integer>();
            Param.put("elementId", Integer.valueOf(nReportId));
            Param.put("elementTyp", Integer.valueOf(5));
            List Schedulers = queryForList("getSchedulerElementIdByType", Param);

            if(!Schedulers.isEmpty())
            {
              nReturn = REPORT_IN_USE;
              throw new IllegalStateException("Error");
            }
          }
          // If the report does not exist, nothing is deleted and 1 is returned.
          Report ReportObject = (Report) queryForObject("getReport", Integer.valueOf(nReportId));
          if(ReportObject != null)
          {
            if(bAdditionalInfos)
            {
              // Group rights are removed first; anything other than 1 stops the deletion and is
              // returned.
              nReturn = GetGroupDao().DeleteGroupRights(nReportId, 0);
              if(nReturn != 1)
              {
                throw new IllegalStateException("Error");
              }
            }
            // Findings are removed only for type 2 reports, before the report row.
            switch(ReportObject.getReportType())
            {
              case 2:
                nReturn = GetOMTFindingDao().deleteFinding(nReportId, 5);
                if(nReturn != 1)
                {
                  throw new IllegalStateException("Finding save failed!");
                }
                break;
            }
            // The row count of the delete is not checked.
            update("deleteReport", Integer.valueOf(nReportId));
            if(bAdditionalInfos)
            {
              HashMap<String, Integer> Param = new HashMap<String, Integer>();
              Param.put("elementId", Integer.valueOf(nReportId));
              Param.put("elementTyp", Integer.valueOf(5));
              update("deleteSchedulerElement2", Param);

              // Each template of the report is deleted; the first result other than 1 stops the
              // loop and is returned.
              List<Integer> Elements = queryForList("getTemplateIdsForReport", Integer.valueOf(nReportId));
              TemplateDao Dao = GetTemplateDao();
              for(int nTemplate: Elements)
              {
                nReturn = Dao.DeleteTemplate(nTemplate, true);
                if(nReturn != 1)
                {
                  throw new IllegalStateException("Error");
                }
              }
            }
            // Tree positions are removed only if every earlier step returned 1, and their result
            // becomes the method's result.
            if(nReturn == 1)
            {
              nReturn = GetMasterFilterDao().DeleteTreePositions(nReportId, 5);
            }
          }
       }
       catch (IllegalStateException Exc)
       {
       }
       catch (Exception Exc)
       {
         // Other exceptions give ERROR_DAO. Steps that already ran are not undone by this method.
         nReturn = ERROR_DAO;
         if(ServerLogger != null && ServerLogger.isErrorEnabled())
           ServerLogger.error(Exc.getMessage());
       }
       return nReturn;


    } // DeleteReport  --  END

    /**
     * Returns the report id on success or an error code. New reports (id -1) and existing ones
     * both go through InsertOrUpdateReport with group rights. Only type 0 reports get the template
     * handling that follows; other types return the insert or update result directly.
     */
    private int SaveRep(Report ReportObject)
    {
      int nReturn = 1;
      Template[] ReportTemplates = null;
      if(ReportObject == null)
      {
        nReturn = SAVEREPORT_REPORT_NAME_INVALID;
      }
      else if(ReportObject.getId() == -1)
      {
        nReturn = InsertOrUpdateReport(ReportObject, true);
        switch(ReportObject.getReportType())
        {
          case 0:
            if(nReturn > 0)
            {
              // The new id must be set before UpdateTemplateElements so finding objects pick it
              // up.
              ReportObject.setId(nReturn);
              // Template Bezüge aktualisieren!
              UpdateTemplateElements(ReportObject);

              ReportTemplates = ReportObject.getElements();
              if(ReportTemplates != null)
              {
                TemplateDao TDao = GetTemplateDao();
                nReturn = 1;
                // Starts at 1 so an empty template array still ends in success and returns the
                // report id.
                int nTemplateId = 1;
                for(int nCount = 0; nCount < ReportTemplates.length; nCount++)
                {
                  // Every template is saved as a new report template bound to this report. The
                  // loop stops at the first negative template id, and that id becomes the result.
                  ReportTemplates[nCount].setId(-1);
                  ReportTemplates[nCount].setReportTemplate(true);
                  ReportTemplates[nCount].setReportId(ReportObject.getId());
                  nTemplateId = TDao.SaveTemplate(ReportTemplates[nCount], false);
                  if(nTemplateId < 0)
                    break;
                }
                if(nReturn == 1 && nTemplateId > 0)
                  nReturn = ReportObject.getId();
                else
                  nReturn = nTemplateId;
              }
            }
            break;
        }
      }
      else
      {
       // For an existing report the templates themselves are not saved, only their text and
       // finding elements.
       nReturn = InsertOrUpdateReport(ReportObject, true);
        switch(ReportObject.getReportType())
        {
          case 0:
            if(nReturn > 0)
            {
              ReportObject.setId(nReturn);
              // Template Bezüge aktualisieren!
              UpdateTemplateElements(ReportObject);
              ReportTemplates = ReportObject.getElements();
              if(ReportTemplates != null)
              {
                TemplateDao TDao = GetTemplateDao();
                nReturn = 1;
                for(int nCount = 0; nCount < ReportTemplates.length; nCount++)
                {
                  TemplateElement[] Elems = ReportTemplates[nCount].getTemplateElements();
                  if(Elems == null)
                    continue;
                  for(int nElem = 0; nElem < Elems.length; nElem++)
                  {
                    // Text elements are updated and finding elements saved. Any other element type
                    // is skipped and leaves nReturn unchanged. The first result other than 1 ends
                    // both loops and is returned.
                    if(Elems[nElem] instanceof TextElement)
                    {
                      nReturn = TDao.UpdateTextElement((TextElement)Elems[nElem]);
                    }
                    else if(Elems[nElem] instanceof FindingElement)
                    {
                      nReturn = TDao.SaveEditorElement(Elems[nElem], false);
                    }
                    if(nReturn != 1)
                      break;
                  }
                  if(nReturn != 1)
                    break;
                }

                if(nReturn == 1)
                {
                  nReturn = ReportObject.getId();
                }
              }
            }
            break;
        }
      }
      return nReturn;
    } // SaveRep  --  END

    /*****************************************************************************
   *
   *   Function: InsertOrUpdateReport
   *
   *   This inserts or updates a report item from the Db excluding all relations to
   *   other tables.
   *
   *****************************************************************************/

  private int InsertOrUpdateReport(Report ReportObject, boolean bUserGroupsRequired)
   {
     int nReturn = 1;
     // The caller's data is kept and restored before returning, so the one-byte value written
     // below never stays in the caller's object.
     byte[] abyOldReportData = ReportObject.getReportData();

     try
     {
       // Names must have 1 to 80 characters.
       if(ReportObject.getName() == null ||
          ReportObject.getName().equals("") ||
          ReportObject.getName().length() > 80)
       {
          nReturn = SAVEREPORT_REPORT_NAME_INVALID;
          throw new IllegalStateException("Error");
       }
       else
       {
         // Version 1.0 and the current time are set on every save, before any further check can
         // fail.
         ReportObject.setMainVersionNo(1);
         ReportObject.setSubVersionNo(0);
         long lCurrentTime = System.currentTimeMillis();
         ReportObject.setLastModifyTime(lCurrentTime);
         // An empty description is stored as null.
         if(ReportObject.getDescription() != null && ReportObject.getDescription().equals("")) {
           ReportObject.setDescription(null);
         }

         // Category 0 skips the check. Any other category id must be found by getCategoryId, or
         // SAVEREPORT_SUBCATEGORY_NOT_EXIST is returned.
         if(ReportObject.getCategoryId() != 0) {
           Integer SubCatId = (Integer) queryForObject("getCategoryId", Integer.valueOf(ReportObject.getCategoryId()));
           if(SubCatId == null) {
             nReturn = SAVEREPORT_SUBCATEGORY_NOT_EXIST;
             throw new IllegalStateException("Error");
           }
         }

         switch(ReportObject.getReportType())
         {
           case 0:
           case 1:
           case 2:
             // Types 0, 1 and 2 with no data get a single 0x01 byte; GetReport turns a one-byte
             // value back into null.
             if( ReportObject.getReportData() == null ||
                 ReportObject.getReportData().length == 0)
               {
                 byte abyTemp[] = { 0x01 } ;
                 ReportObject.setReportData(abyTemp);
               }
               break;
         }

         // New report: the name must be free and the insert must affect exactly one row. The id is
         // then read with getMaxReportId rather than returned by the insert.
         if(ReportObject.getId() == -1)
         {
           if(CheckName(ReportObject))
           {
             nReturn = SAVEREPORT_REPORT_NAME_ALREADY_EXISTS;
             throw new IllegalStateException("Error");
           }
           if(update("insertReport", ReportObject) != 1)
           {
             nReturn = ERR_INSERT_REPORT;
             throw new IllegalStateException("Error");
           }
           // Take over the generated ID
           Integer ReportId= (Integer)queryForObject("getMaxReportId", null);
           ReportObject.setId(ReportId.intValue());
         }
         else
         {
           Report ReportInDb = (Report)queryForObject("getReport", Integer.valueOf(ReportObject.getId()));
           if(ReportInDb == null)
           {
             nReturn = SAVEREPORT_CHANGED_REPORT_NOT_EXIST;
             throw new IllegalStateException("Error");
           }
           // The name is checked again only if it changed (ignoring case) or the category changed,
           // so the report's own name is not seen as taken.
           if(!ReportObject.getName().equalsIgnoreCase(ReportInDb.getName()) ||
              ReportObject.getCategoryId() != ReportInDb.getCategoryId())
           {
             if(CheckName(ReportObject))
             {
               nReturn = SAVEREPORT_REPORT_NAME_ALREADY_EXISTS;
               throw new IllegalStateException("Error");
             }
           }

           if(update("updateReport", ReportObject) != 1)
           {
             nReturn = ERR_INSERT_REPORT;
             throw new IllegalStateException("Error");
           }

           // The data update is a separate statement, and its row count must also be 1.
           nReturn = update("updateReportData" , ReportObject);
           if(nReturn != 1)
           {
             throw new IllegalStateException("Error");
           }
         }

         // Node Positions eintragen.
         nReturn = GetMasterFilterDao().InsertTreePositions(ReportObject.getId(), 5, ReportObject.getNodeIds());
         if(nReturn != 1)
           throw new IllegalStateException("Tree pos err.");

         // For type 2 the stored findings are deleted (result ignored), then each given finding is
         // saved as new with this report's id. A null findings array leaves the report with none.
         switch(ReportObject.getReportType()) {
           case 2:
             OMTFindingDao FDao = GetOMTFindingDao();
             FDao.deleteFinding(ReportObject.getId(), 5);
             if(ReportObject.getFindings() == null) {
               break;
             }
             Finding[] Findings = ReportObject.getFindings();
             for(int nCount = 0; nCount < Findings.length; nCount++) {
               Findings[nCount].setReportId(ReportObject.getId());
               Findings[nCount].setFindingId(-1);
               nReturn = FDao.saveFinding(Findings[nCount], -1);
               if(nReturn != 1) {
                 throw new IllegalStateException("Finding save failed!");
               }
             }
             break;
         }
       }
     }
     catch (DaoException Exc)
     {
       // Database errors give ERROR_DAO. Other runtime exceptions are not caught here.
       nReturn = ERROR_DAO;
       if(ServerLogger != null && ServerLogger.isErrorEnabled())
         ServerLogger.error(Exc.getMessage());
     }
     catch (IllegalStateException Exc)
     {
     }
     // Group rights are written only when asked for and after full success. A null group array
     // returns SAVEREPORT_GROUP_RIGHTS_ARE_NOT_AVAILABLE.
     if(bUserGroupsRequired && nReturn == 1)
     {
       UserGroup[] Groups = ReportObject.getGroups();
       if(Groups != null)
       {
         nReturn = GetGroupDao().CreateGroupRights(Groups, ReportObject.getId(), 0);
       }
       else // no groups given
       {
         nReturn = SAVEREPORT_GROUP_RIGHTS_ARE_NOT_AVAILABLE;
       }
     }
     // Success code 1 is turned into the report id; for example, a new report stored as 42 returns
     // 42.
     if(nReturn == 1)
     {
       nReturn = ReportObject.getId();
     }
     ReportObject.setReportData(abyOldReportData);

     return nReturn;

   } // InsertOrUpdateReport  --  END


   /*****************************************************************************
   *
   *   Function: CheckName
   *
   *   This methode checks whether the name of the report is already in use
   *
   *****************************************************************************/
   private boolean  CheckName(Report ReportItem) throws DaoException
     {
       // A null report counts as not taken. Otherwise the result is true if any name from
       // getReportNames, queried with the report as parameter, equals this name ignoring case.
       boolean bReturn = false;

       if(ReportItem != null)
       {
         List ReportNames = queryForList("getReportNames", ReportItem);
         if(ReportNames.size() > 0)
         {
           String szReportName = null;
           for(int nCount = 0; nCount < ReportNames.size(); nCount++)
           {
             szReportName = (String)ReportNames.get(nCount);
             if(szReportName.equalsIgnoreCase(ReportItem.getName()))
             {
               bReturn = true;
             }
           }
         }
       }
       return bReturn;
     }


   /*****************************************************************************
   *
   *   Function: UpdateTemplateElements
   *
   *   This methode setzt die Report ID in den Finding-Templates.
   *
   *****************************************************************************/
   private void  UpdateTemplateElements(Report Rep)
   {
     // Sets the report id on the finding object of every finding element in every template,
     // skipping null templates, elements and findings. It must run after the report id is known.
     Template[] Templates = Rep.getElements();
     if(Templates != null)
     {
       for(int nTemplate = 0; nTemplate < Templates.length; nTemplate++)
       {
         if(Templates[nTemplate] != null)
         {
           TemplateElement[] Elems = Templates[nTemplate].getTemplateElements();
           if(Elems != null)
           {
             for(int nElem = 0; nElem < Elems.length; nElem++)
             {
               if(Elems[nElem] != null && Elems[nElem] instanceof FindingElement)
               {
                 FindingElement Elem = (FindingElement)Elems[nElem];
                 if(Elem.getFindingObj() != null)
                     Elem.getFindingObj().setReportId(Rep.getId());
                   }
             }
           }
         }
       }
     }
   }


   /**
    * Each helper fetches the DAO from the shared DaoManager under this DAO's context id on every
    * call.
    */
   private TemplateDao GetTemplateDao() {
     return (TemplateDao)daoManager.getDao(TemplateDao.class, this.Context.getId());
   }
   private GroupDao GetGroupDao() {
     return (GroupDao)daoManager.getDao(GroupDao.class, this.Context.getId());
   }
   private UserInfoDao GetUserInfoDao() {
     return (UserInfoDao)daoManager.getDao(UserInfoDao.class, this.Context.getId());
   }
   private LicenseDao GetLicenseDao() {
	 return (LicenseDao)daoManager.getDao(LicenseDao.class, this.Context.getId());
   }
   private MasterFilterDao GetMasterFilterDao() {
     return (MasterFilterDao)daoManager.getDao(MasterFilterDao.class, this.Context.getId());
   }
   private OMTFindingDao GetOMTFindingDao() {
     return (OMTFindingDao)daoManager.getDao(OMTFindingDao.class, this.Context.getId());
   }

   /**
    * Copied from DaoAccessComponent when the class is initialized; every use checks it for null
    * first.
    */
   private static Logger ServerLogger = DaoAccessComponent.ServerLogger;

}
