/*
 * Copies templates, reports and sequences as new items owned by a given user, optionally after
 * saving a target folder first. The constructor checks the context name, and each helper uses that
 * name to look up a DAO on every call. The folder overload saves the category, moves the items
 * into it and then delegates to the item overload. Both overloads fill and return the same result
 * object that the handler holds.
 */
package pritenix.webomt.dao.tools.template;

import org.apache.avalon.framework.logger.Logger;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.CategoryDao;
import pritenix.webomt.dao.iface.ReportDao;
import pritenix.webomt.dao.iface.ReportSequenceDao;
import pritenix.webomt.dao.iface.TemplateDao;
import pritenix.webomt.data.report.CopyReportItemResult;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.report.ReportItem;
import pritenix.webomt.data.seq.Sequence;

/**
 * Tool zum Kopieren von Vorlagen & Co...
 * 
 * 
 */
public class CopyHandler implements ErrorCodes 
{
	// privates
   private final static Logger ServerLogger = DaoAccessComponent.ServerLogger;
   private String szContext = null;
   /**
    * Created once per handler and never reset, so a second copy call on the same handler returns
    * the same object, with its earlier category id still set.
    */
   private CopyReportItemResult Result = null;
   
   
   /**
    * Standardkonstruktor
    * 
    * @param  szContext Name des Context.
    * @throws IllegalArgumentException Falls der Name null oder unbekannt ist. 
    */
   public CopyHandler(String szContext) throws IllegalArgumentException
   {
      // A null name fails here before the lookup, and an unknown name fails the DaoConfig check,
      // so every later DAO lookup uses a name that DaoConfig knows.
      if(szContext == null || 
         DaoConfig.ExistsDaoContextName(szContext) == false)
      {
         throw new IllegalArgumentException("Context param is invalid!");
      }
      this.szContext = szContext;
      this.Result = new CopyReportItemResult();
   }
   
   //
   // Public methoden
   //
   
   /**
    * Speichert das Verzeichnis und kopiert ein oder mehrere Berichtselemente
    * in dieses Verzeichnis.
    * 
    * @param  nUserId Id des OMT Benutzers, der Besitzer der Kopien wird.
    * @param  Folder Verzeichnis für die kopierten Berichtsobjekte.
    * @param  Items Berichtselemente die in das Verzeichnis kopiert werden sollen.
    * @param  szNamePrefix Name für das kopierte Berichtselement. 
    * @return Erfolgscode für das Kopieren der Berichtselemente. 
    */
   public CopyReportItemResult CopyReportItems(int nUserId, Category Folder, ReportItem[] Items, String szNamePrefix)
   {
      // The value SaveCategory returns is stored unchanged as the category id. A positive value
      // counts as success and becomes error code 1, while zero or a negative value becomes the
      // error code and stops the copy.
      int nReturn = GetCategoryDao().SaveCategory(Folder);
      
      Result.setCatId(nReturn);
      if(nReturn > 0)
      {
    	  nReturn = 1;
      }

      Result.setErrorCode(nReturn);
      if(nReturn == 1 && Items != null && Items.length > 0)
      {
         // Null entries are skipped here and again in the item overload, and every other item is
         // moved into the saved folder so that its copy gets that category id.
         for(int nItem=0;nItem < Items.length;nItem++)
         {
        	 if(Items[nItem] != null)
        		 Items[nItem].setCategoryId(Result.getCatId());
         }
         // This returns the same shared result object, so its error code and ids overwrite those
         // set above while the category id stays.
         CopyReportItems(nUserId, Items, szNamePrefix);
      }
  
      return Result;
   }
   
   
   /**
    * Kopiert ein oder mehrere Berichtselemente in ihr jeweiliges Verzeichnis.
    * 
    * @param  nUserId Id des OMT Benutzers, der Besitzer der Kopien wird.
    * @param  Items Berichtselemente die kopiert werden sollen.
    * @param  szNamePrefix Name für das kopierte Berichtselement. 
    * @return Erfolgscode für das Kopieren der Berichtselemente. 
    */
   public CopyReportItemResult CopyReportItems(int nUserId, ReportItem[] Items, String szNamePrefix)
   {
      int nReturn = 1;
      int anIds[] = null;
      
      try
      {
         //
         // Validierung(en)
         //
         if(Items == null || Items.length <= 0)
         {
            throw new IllegalStateException("No report items to copy!");
         }
         
         // A blank or whitespace-only prefix counts as no prefix, so copies keep the source name
         // and a name conflict ends the retry loop at once.
         if(szNamePrefix != null && szNamePrefix.trim().equals(""))
         {
            szNamePrefix = null;
         }

         TemplateDao TDao = GetTemplateDao();
         ReportDao RDao = GetReportDao();
         ReportSequenceDao SDao = GetReportSequenceDao();
         
         // There is one slot per input item, and slots for null or unsupported items stay 0.
         anIds = new int[Items.length];
         for(int nCount=0;nCount < Items.length;nCount++)
         {
            ReportItem Item = Items[nCount];
            if(Item != null)
            {
               ReportItem Copy = null;
               int nCatType = -1;
               // The copy is loaded fresh from the matching DAO by the item's id rather than taken
               // from the passed object, and nCatType selects the save loop below.
               if(Item instanceof Template)
               {
                  Copy = TDao.GetTemplate(-1, Item.getId());
                  nCatType = 0;
               }
               else if(Item instanceof Report)
               {
                  Copy = RDao.GetReport(-1,Item.getId());
                  nCatType = 2;
               }
               else if(Item instanceof Sequence)
               {
                  Copy = SDao.GetSequence(-1, Item.getId());
                  nCatType = 1;
               }
               else
               {
                  continue;
               }
               
               Copy.setId(-1);
               
               if(szNamePrefix == null)
               {
                  Copy.setName(Item.getName());
               }                     
               else
               {
                  Copy.setName(szNamePrefix + " " + Item.getName());
               }
               
               // The category is taken from the passed item, which the folder overload may have
               // just changed, not from the loaded copy.
               Copy.setCategoryId(Item.getCategoryId());   
               Copy.setOwner(nUserId);
               Copy.setLastModifyTime(System.currentTimeMillis());
               
               // Bei Namenskonflikt wird mit Präfix ein laufender Index eingefügt
               int nIndex=2;
               // A retry only happens with a prefix. With prefix Kopie and name Umsatz, the first
               // try is "Kopie Umsatz", then "Kopie (2) Umsatz", then "Kopie (3) Umsatz", until
               // the save returns anything other than that type's name-exists code.
               switch(nCatType)
               {
                  case 0:
                     do
                     {
                        nReturn = TDao.SaveTemplate((Template)Copy, false);
                        if(nReturn == SAVETEMPLATE_TEMPLATE_NAME_ALREADY_EXIST && szNamePrefix != null)
                        {
                           Copy.setName(szNamePrefix + " (" + nIndex + ") " + Item.getName());
                           nIndex++;
                        }
                     }while(nReturn == SAVETEMPLATE_TEMPLATE_NAME_ALREADY_EXIST && szNamePrefix != null);
                     break;
                  case 1:
                     do
                     {
                        nReturn = SDao.SaveSequence((Sequence)Copy);
                        if(nReturn == SAVINGSEQUENCE_SEQUENCE_NAME_ALREADY_EXISTS && szNamePrefix != null)
                        {
                           Copy.setName(szNamePrefix + " (" + nIndex + ") " + Item.getName());
                           nIndex++;
                        }
                     }while(nReturn == SAVINGSEQUENCE_SEQUENCE_NAME_ALREADY_EXISTS && szNamePrefix != null);
                     break;
                  case 2:
                     do
                     {
                        nReturn = RDao.SaveReport((Report)Copy);
                        if(nReturn == SAVEREPORT_REPORT_NAME_ALREADY_EXISTS && szNamePrefix != null)
                        {
                           Copy.setName(szNamePrefix + " (" + nIndex + ") " + Item.getName());
                           nIndex++;
                        }
                     }while(nReturn == SAVEREPORT_REPORT_NAME_ALREADY_EXISTS && szNamePrefix != null);
                     break;
                  default:
                     break;
               }
               
               
               // The save result is kept as the new item's id, in the slot matching the item's
               // input position.
               anIds[nCount] = nReturn;
               
               //
               //  Ergebniscodes
               //
               if(nReturn <= 0)
               {
                  // A result of zero or less stops the whole loop, items saved earlier stay saved,
                  // and the failing code becomes the error code.
                  throw new IllegalStateException("Template couldn't copied!");
               }
               
            }
         }
      }
      catch(IllegalStateException Exc)
      {
         //
         // Abbruch; der bisherige Ergebniscode bleibt erhalten
         //
      }
      catch(Exception Exc)
      {
         // Any other exception, for example one thrown by a DAO call, replaces the code with
         // ERROR_DAO and is logged only when an error-enabled logger exists.
         nReturn = ERROR_DAO;
         if(ServerLogger != null && ServerLogger.isErrorEnabled())
         {
            ServerLogger.error("Copy report items() failed: " + Exc.getMessage());
         }
      }
      // A positive result is the last new item's id, so it is collapsed to 1, while failure codes
      // pass through unchanged.
      if(nReturn > 0)
      {
    	  nReturn = 1;
      }
      Result.setErrorCode(nReturn);
      Result.setIds(anIds);
      return Result;
   }
   
   
   //
   // Hilfsmethoden
   //
   
   /**
    * Liefert ein CategoryDao-Objekt des Datenbank-Layers.
    * 
    * @return CategoryDao-Objekt.
    */
   private CategoryDao GetCategoryDao()
	{
	   return (CategoryDao)DaoConfig.GetDao(szContext, CategoryDao.class);
	}
   
   /**
    * Like GetCategoryDao, each helper asks DaoConfig for this context's DAO on every call, and
    * nothing is cached in the handler.
    */
   private TemplateDao GetTemplateDao()
   {
      return (TemplateDao)DaoConfig.GetDao(szContext, TemplateDao.class);
   }
   
   private ReportDao GetReportDao()
   {
      return (ReportDao)DaoConfig.GetDao(szContext, ReportDao.class);
   }
   
   private ReportSequenceDao GetReportSequenceDao()
   {
      return (ReportSequenceDao)DaoConfig.GetDao(szContext, ReportSequenceDao.class);
   }
   
   
   
}
