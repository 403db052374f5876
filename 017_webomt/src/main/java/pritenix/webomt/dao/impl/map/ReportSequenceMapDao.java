package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import extra.lic.LicenseConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.avalon.framework.logger.Logger;

import pritenix.tools.tree.Category;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.FilterProfileDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.LicenseDao;
import pritenix.webomt.dao.iface.MasterFilterDao;
import pritenix.webomt.dao.iface.ReportSequenceDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.seq.SequenceElement;
import pritenix.webomt.data.user.UserConstants;
import pritenix.webomt.data.user.UserGroup;

/**
 * Diese Klasse ist die mit iBatis realisierte Implementierung der Schnittstelle
 * {@link pritenix.webomt.dao.iface.ReportSequenceDao}.
 */
public class ReportSequenceMapDao extends BaseSqlMapDao implements ReportSequenceDao, ErrorCodes {
    /**
     * Konstruktor
     * @param Manager Dao-Manager wird an Basisklasse weitergereicht.
     * @param Context Entity-Context wird an Basisklasse weitergereicht.
     */
    public ReportSequenceMapDao(DaoManager Manager, DaoContext Context) {
        super(Manager, Context);
    }

    /**
     * Liefert die komplette Report-Vorlage mit Sequenzelementen, ohne die
     * Filterprofile mitzuladen.
     *
     * @param  nUserId ID des Benutzers
     * @param  nSequenceId Id der Report-Vorlage
     * @return Referenz auf Sequence-Objekt-Objekt.
     */
    @Override
    public Sequence GetSequence(int nUserId, int nSequenceId) {
        return GetSequence(nUserId, nSequenceId, false);
    }

    /**
     * Liefert die komplette Report-Vorlage. Die Sequenzelemente enthalten
     * Verweise auf die Filterprofil-IDs!
     * 
     * @param  nUserId ID des Benutzers
     * @param  nSequenceId Id der Report-Vorlage
     * @param  bWithFilterProfile bei true werden die Filterprofile mitgeladen
     * @return Referenz auf Sequence-Objekt-Objekt.
     */
    @Override
    public Sequence GetSequence(int nUserId, int nSequenceId, boolean bWithFilterProfile) {
        Sequence Seq = null;
        int nRights = 0;
        
        try {
            // Hauptreihenfolge
            Seq = (Sequence)queryForObject("getSequence", nSequenceId);
            
            // Gruppendaten!!!
            Seq.setGroups(GetGroupDao().GetUserGroupsForElement(nSequenceId, 2));
            
            // Baumpositionen
            Seq.setNodeIds(GetMasterFilterDao().GetTreePositions(nSequenceId, 12));
            
            // Elemente holen
            Seq.setSequenceElements(GetSequenceElements(nUserId, nSequenceId, bWithFilterProfile));
            
            // Benutzerrechte checken
            nRights = GetUserInfoDao().GetUserRights(nUserId);
            
            // User rights 3 fix the result at 6, and the owner gets 7. Only other users fall back
            // to the group rights for this sequence.
            if (nRights == UserConstants.DBMANAGER) {
                Seq.setRights(6);
            } else if(Seq.getOwner() == nUserId) {
            	Seq.setRights(7);
            } else {
            	Seq.setRights(GetGroupDao().GetRightsForElement(nUserId, Seq.getId(), 2));            	
            }
        } catch (Exception  Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }
        return Seq;
    }

    /**
     * liefert ID der Report-Vorlage anhand des Namens oder -1 falls der Name noch nicht vergeben wurde.
     * @param szName Name der Report-Vorlage.
     * @param kategorieId Kategorie
     * @return ID der Report-Vorlage oder -1, falls Name nicht bereits vergeben wurde.
     */
    @Override
    public int GetSequenceIdByName(String szName, int kategorieId) {
        Map<Object, Object> valueMap = new HashMap<Object, Object>(2);
        valueMap.put("name", szName);
        valueMap.put("id",kategorieId);
        Integer nSequenceId = Integer.valueOf(0);
        
        // A null or empty name skips the query. Like a null or 0 result, it yields -1.
        if (szName != null && !szName.equals("")) {
            nSequenceId = (Integer)queryForObject("getSequenceIdByName", valueMap);
        }
        if (nSequenceId == null || nSequenceId.intValue() == 0) {
            nSequenceId = Integer.valueOf(-1);
        }
        return nSequenceId.intValue();
    }

    /**
     * Die mitgegebene Report-Vorlage wird gespeichert. Ist die ID -1, wird
     * ein neuer Eintrag erzeugt, sonst werden die entsprechenden Einträge mit
     * den übergebenen Daten überschrieben. Dies beinhaltet, dass schon
     * existierende Sequenz-Elemente gelöscht werden. Ist der Name innerhalb
     * der Kategorie schon vergeben, wird ein Fehlercode geliefert.
     * 
     *  Auf Basis der Lizenz wird hier die Report-Vorlagenverwaltung eingegrenzt:
     *  - mit Trial-Lizenz ist die Report-Vorlagenzahl limitiert
     *  - ohne Applikationslizenz ist die Report-Vorlagenverwaltung
     *    komplett unmöglich!
     * 
     * @param  SequenceObject Referenz auf Report-Vorlage
     * @return Primärschlüssel oder Fehlercode
     */
    @Override
    public int SaveSequence(Sequence SequenceObject) {
        return SaveSequence(SequenceObject, true);
    }

    /**
     * Die mitgegebene Report-Vorlage wird gespeichert. Ist die ID -1, wird
     * ein neuer Eintrag erzeugt, sonst werden die entsprechenden Einträge mit
     * den übergebenen Daten überschrieben. Dies beinhaltet, dass schon
     * existierende Sequenz-Elemente gelöscht werden. Ist der Name innerhalb
     * der Kategorie schon vergeben, wird ein Fehlercode geliefert.
     * 
     *  Auf Basis der Lizenz wird hier die Report-Vorlagenverwaltung eingegrenzt:
     *  - mit Trial-Lizenz ist die Report-Vorlagenzahl limitiert
     *  - ohne Applikationslizenz ist die Report-Vorlagenverwaltung
     *    komplett unmöglich!
     * 
     * @param  SequenceObject Referenz auf Report-Vorlage
     * @param  bCheckLic Lizenz-Check? (default-Wert ist true!)
     * @return Primärschlüssel oder Fehlercode
     */
    @Override
    public int SaveSequence(Sequence SequenceObject, boolean bCheckLic) {
        boolean bTrail = false;
        boolean bDemo = false;
        
        // geforderter Lizenz-Check?
        if (bCheckLic) {
	        LicenseDao LicDao = GetLicenseDao();
	        
	        // Trial-Lizenz ist vorhanden?
	        // falls false dann gibt es auch keine Limitierung!
	        bTrail = (LicDao.ExistsLicense(LicenseConstants.WEBREPORT_TRAIL) != null);
	        
	        // werden wir auf Basis der Lizenz wirklich limitiert?
	        bDemo = (LicDao.ExistsBasicLicense() == 0)
	        		? (LicDao.ExistsLicense(LicenseConstants.WEBREPORT_APPLICATION_LICENSE) == null)
	        		: false;
        }
        
        int nReturn = 1;
        
        if (SequenceObject == null) {
            nReturn = -90032;
        } else if ((bTrail) && (bDemo)) {
            try {
                // Any exception while counting or saving is reported as -101.
                List AllIds = queryForList("getAllSeqIds", null);
                Integer SeqId = new Integer(SequenceObject.getId());
                
                // erlaubt ist maximal eine Report-Vorlage
                if (AllIds.size() >= 1) {
                    if (!AllIds.contains(SeqId)) {
                        nReturn = -13008;
                    } else {
                        nReturn = SaveSeq(SequenceObject);
                    }
                } else {
            	    nReturn = SaveSeq(SequenceObject);
                }
            } catch (Exception Exc) {
                nReturn = -101;
                if (ServerLogger != null && ServerLogger.isErrorEnabled())
                    ServerLogger.error(Exc.getMessage());
            }
        } else if (bDemo) {
                nReturn = -13009;
        } else {        
            // Also reached when bCheckLic is false, since both flags then stay false and no
            // license is consulted.
            nReturn = SaveSeq(SequenceObject);
        }
        return nReturn;
    }

    /**
     * Die spezifizierte Vorlage wird gelöscht. Dabei
     * sind übergreifende Aufräum-Arbeiten notwendig, falls die Vorlage
     * als Basis für Scheduler verwendet wurde. Die Element-Gruppenrechte werden auch
     * gelöscht.
     * 
     * @param  nSequenceId ID der Reihenfolge, die gelöscht werden soll
     * @param  bImmediately direktes Löschen (true)? Standard: false, es wird
     *                   geprüft, ob die Sequenz für Scheduler benutzt wird
     *                   -> es wird ein Scheduler-Fehler produziert.
     * @return Fehlercode oder 1 bei Erfolg
     */
    @Override
    public int DeleteSequence(int nSequenceId, boolean bImmediately) {
        int nReturn = 1;
        
        // Error paths throw IllegalStateException only to jump to the end. nReturn already holds
        // the code set just before the throw, and that catch leaves it unchanged.
        try {
            if (!bImmediately) {
                // checken, ob Sequenz für Schedulers benutzt wird!
                HashMap<String, Integer> Param = new HashMap<String, Integer>(3);
                Param.put("elementId", nSequenceId);
                Param.put("elementTyp", new Integer(12));
                // Unless bImmediately is set, a sequence still referenced by a scheduler is not
                // deleted, and -14004 is returned.
                List Schedulers = queryForList("getSchedulerElementIdByType", Param);
                
                if (!Schedulers.isEmpty()) {
                    nReturn = SEQUENCE_IN_USE;
                    throw new IllegalStateException("Error");
                }
            }
            
            // delete group_rights
            nReturn = GetGroupDao().DeleteGroupRights(nSequenceId, 2);
            if (nReturn != 1) {
                throw new IllegalStateException("Error");
            }
            
            // Sequence-Elemente löschen
            update("deleteSequenceElements", nSequenceId);

            // Reihenfolge löschen
            update("deleteReportSequence", nSequenceId);
            
            // Baumpositionen bearbeiten
            nReturn = GetMasterFilterDao().DeleteTreePositions(nSequenceId, 12);
            
            // Eventuell Scheduler betroffen
            HashMap<String, Integer> Param = new HashMap<String, Integer>(3);
            Param.put("elementId", nSequenceId);
            Param.put("elementTyp", new Integer(12));
            update("deleteSchedulerElement2", Param);
        } catch (IllegalStateException Exc) {
            // klappte nicht
        } catch (Exception Exc) {
            nReturn = ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }
        return nReturn;
    }

    /**
     * Liefert die Sequences-Elemente ohne Filterprofile für die Reihenfolge
     * mit der übergebenen ID zurück.
     *
     * @param  nSequenceId ID der gesuchten Reihenfolge.
     * @return Null bei Misserfolg, sonst ein Array aus Sequences-Elementen (null bei
     *         Leerliste)
     */
    @Override
    public SequenceElement[] GetSequenceElements(int nSequenceId) {
        // Uses user id -1, so rights are computed for that id.
        return GetSequenceElements(-1, nSequenceId, false);
    }

    /**
     * Liefert die Sequences-Elemente für die Reihenfolge mit der übergebenen ID
     * zurück. Auf Wunsch erhalten die Elemente auch das Filterprofil mit allen
     * zugehörigen Daten!
     * 
     * @param  nUserId ID des Benutzers
     * @param  nSequenceId ID der Sequence
     * @param  bWithFilterProfile solle auch Filterprofil "erzeugt" werden?
     * @return Null bei Misserfolg, sonst ein Array aus Sequences-Elementen (null bei
     *         Leerliste)
     */
    @Override
    @SuppressWarnings("unchecked")
    public SequenceElement[] GetSequenceElements(int nUserId, int nSequenceId, boolean bWithFilterProfile) {
        SequenceElement[] Elems = null;
        
        try {
            HashMap<Integer, String> TemplatePathNames = GetTemplateNamesMap(nSequenceId);
            
            // klar! Es gibt keine Templates/ReportVorlagen
            if (TemplatePathNames == null || TemplatePathNames.isEmpty()) {
                return Elems;
            }
            
            // jetzt Elemente holen
            List<SequenceElement> SequenceElementList = queryForList("getSequenceElement", nSequenceId);
            
            if (!SequenceElementList.isEmpty()) {
                FilterProfileDao FP = null;
            	GroupDao GDao = null;
                Integer Owner = null;
                
                if (bWithFilterProfile) {
                    FP = GetFilterProfileDao();
                }
                Elems = new SequenceElement[SequenceElementList.size()];
                GDao = GetGroupDao();
                
                // Benutzerrechte checken
                int nRights  = GetUserInfoDao().GetUserRights(nUserId);
                
                for (int nIx = 0; nIx < SequenceElementList.size(); nIx++) {
                    Elems[nIx] = SequenceElementList.get(nIx);
                    Elems[nIx].setPathName(TemplatePathNames.get(Elems[nIx].getTemplateId()));
                    Elems[nIx].setIdSequence(nSequenceId);
                    
                    // Benutzerrechte checken
                    if (nRights == UserConstants.DBMANAGER) {
                        Elems[nIx].setRights(6);
                    } else {
                        Owner = (Integer)queryForObject("getTemplateOwner", Elems[nIx].getTemplateId());
                        
                        // A template without an owner row yields null and falls through to the
                        // group rights.
                        if(Owner != null && Owner == nUserId) {
                        	Elems[nIx].setRights(7);
                        } else {
                        	Elems[nIx].setRights(GDao.GetRightsForElement(nUserId, Elems[nIx].getTemplateId(), 1));
                        }
                    }
                    
                    if (FP != null && Elems[nIx].getFilterProfileId() > 0) {
                        Elems[nIx].setProfile(FP.GetFilterProfile(0, Elems[nIx].getFilterProfileId()));
                    }
                }
            }
        } catch (Exception  Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }
        return Elems;
    }

    /**
     * Liefert die Pfadnamen der in der Vorlage zugeordneten
     * Templates. Als Schlüssel dient die Template-ID, wenn es keine Zuordnung
     * gibt, dann bleibt die Liste natürlich leer.
     *
     * @param nSequenceId ID der Vorlage
     * @return Empty Hash-Table bei Misserfolg, sonst eine Hash-Tabelle mit allen
     *         zugeordneten Templates bei denen der Schlüssel die Template-ID
     *         ist.
     */
    @Override
    @SuppressWarnings("unchecked")
	public HashMap<Integer, String> GetTemplateNamesMap(int nSequenceId) {
        HashMap<Integer, String> TemplateNames = new HashMap<Integer, String>();    // bei Fehler leer
        
        try {
            List TemplIdList = queryForList("getSeqElemTemplIds", new Integer(nSequenceId));
            Iterator It = TemplIdList.iterator();
            
            while (It.hasNext()) {
                StringBuffer TemplPathNameBuffer = new StringBuffer(60);
                Integer Id = (Integer)It.next();
                Category Cat = (Category)queryForObject("getTemplNameCatId", Id);
                
                // stimmt der Name??
                TemplPathNameBuffer.append("/" + Cat.getName());
                
                // A template id listed twice is resolved only once; the first path stays in the
                // map.
                if (!TemplateNames.containsKey(Id)) {
                    int nCatId = Cat.getIdNumber();
                    
                    // Kategorien bis zur Wurzel voranstellen
                    while (1==1) {
                        if (nCatId == 0) {
                            break;
                        }
                        Cat = (Category)queryForObject("getSCNameParentId", new Integer(nCatId));
                        TemplPathNameBuffer.insert(0,"/" + Cat.getName());
                        nCatId = Cat.getIdParent();
                    }
                    TemplateNames.put(Id, TemplPathNameBuffer.toString());
                }
            }
        } catch (Exception  Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }
        return TemplateNames;
    }
    
    /**
     * Interne Methode zum speichern.
     * 
     * @param SequenceObject Parameter für Sequence
     * @return Rückgabe Int
     */
    private int SaveSeq(Sequence SequenceObject) {
        int nReturn = 1;
        
        if (SequenceObject != null) {
            // An empty description is stored as null, so "" and null end up the same.
            if (SequenceObject.getDescription() != null && SequenceObject.getDescription().equals("")) {            	
            	SequenceObject.setDescription(null);                
            }
            
            // feste Versionsnummer 1.0
            SequenceObject.setMainVersionNo(1);
            SequenceObject.setSubVersionNo(0);
            
            long lCurrentTime = System.currentTimeMillis();
            SequenceObject.setLastModifyTime(lCurrentTime);
            
            // The name must be non-null, non-empty and at most 80 characters, else -13001. An id
            // of -1 means insert; any other id means update.
            if (SequenceObject.getName() != null && !SequenceObject.getName().equals("") && SequenceObject.getName().length() <= 80) {
                if (SequenceObject.getId() == -1) {
                    // Hinzufügen
                    nReturn = InsertSequence(SequenceObject);
                } else {
                    nReturn = UpdateSequence(SequenceObject);
                }
            } else {
                nReturn = SAVINGSEQUENCE_SEQUENCE_NAME_INVALID;
            }
        } else {
            nReturn = SAVINGSEQUENCE_SEQUENCE_NAME_INVALID;
        }
        return nReturn;
    }
    
    /**
     * Interne Methode zum speichern.
     * 
     * @param SequenceObject Parameter für Sequence
     * @return Rückgabe als Int
     */
    private int InsertSequence(Sequence SequenceObject) {
		int nReturn = 1;
		
		try {
		    // Names are compared ignoring case within the same category only, so "Abc" and "ABC"
		    // collide there.
		    if (CheckName(SequenceObject.getName(), SequenceObject.getCategoryId())) {
		    	// checken, ob ReportVorName existiert!
		        nReturn = SAVINGSEQUENCE_SEQUENCE_NAME_ALREADY_EXISTS;
		        throw new IllegalStateException("Error");
		    }
		    
		    // checken, ob KategorieId existiert
		    Integer SubCatId = new Integer(0);
		    // Category id 0 needs no lookup. Any other id must exist, or the lookup returns null
		    // and -13003 is returned.
		    if(SequenceObject.getCategoryId()!=0){
		    	SubCatId = (Integer)queryForObject("getCategoryId",SequenceObject.getCategoryId());
		    }
		    if(SubCatId == null){
		    	// Kat-Daten sind ungültig oder unvollständig!
		        nReturn = SAVINGSEQUENCE_SUBCATEGORY_NOT_EXIST;
		        throw new IllegalStateException("Error");
		    }

		    nReturn = update("insertReportSequence", SequenceObject);
		    if (nReturn != 1) {
		        nReturn = ERR_INSERT_SEQUENCE;
		        throw new IllegalStateException("Error");
		    } else {
		        // Report-Vorlagen-Id abholen
		        Integer SeqId = (Integer) queryForObject("getMaxSequenceId",null);
		        SequenceObject.setId(SeqId.intValue());
		        
		        // Benutzergruppen
		        UserGroup[] Groups = SequenceObject.getGroups();
			    if (Groups == null) {
			        nReturn = SAVINGSEQUENCE_GROUP_RIGHTS_ARE_NOT_AVAILABLE;
			        throw new IllegalStateException("Error");
			    }
		        nReturn = GetGroupDao().CreateGroupRights(Groups, SequenceObject.getId(), 2);
	            if (nReturn != 1) {
	                throw new IllegalStateException("Error");
	            }
		        
	            // Elemente
		        nReturn = InsertSequenceElements(SequenceObject.getSequenceElements(), 
	                                             SequenceObject.getId());
		        if (nReturn != 1) {
		            throw new IllegalStateException("Error");
		        }
		        
		        // Baumpositionen ablegen
		        int[] Values = SequenceObject.getNodeIds();
		        nReturn = GetMasterFilterDao().InsertTreePositions(SequenceObject.getId(), 
		                									   12, 
		                									   Values);
		        if (nReturn != 1) {
		            throw new IllegalStateException("Tree pos err.");
		        }
		    }
		} catch (IllegalStateException Exc) {
		} catch (Exception Exc) {
		    nReturn = ERROR_DAO;
		    if (ServerLogger != null && ServerLogger.isErrorEnabled())
		        ServerLogger.error(Exc.getMessage());
		}
		
		// On success the caller gets the sequence id instead of 1, so ids and negative error codes
		// share one return value.
		if (nReturn == 1) {
		    nReturn = SequenceObject.getId();
		}
		return nReturn;
    }

    /**
     * Vorhandene Seq wird aktualisiert.
     * 
     * @param SequenceObject ReportVorlage
     * @return Int Id/Fehler
     */
    private int UpdateSequence(Sequence SequenceObject) {    	
		int nReturn = 1;
		
		try {
		    // checken, ob Name schon existiert
			Sequence TempSequence = null;
		    // Loads the stored row to compare against. If it is null, the id does not exist and
		    // -13004 is returned.
		    TempSequence = (Sequence) queryForObject("getSequence", new Integer(SequenceObject.getId()),null);
			if (TempSequence == null) {
			    // Sequence existiert nicht!
			    nReturn = SAVINGSEQUENCE_CHANGED_SEQUENCE_NOT_EXIST;
			    throw new IllegalStateException("Error");
			} else {
		        // The name check runs only when the name changes ignoring case, or the category
		        // changes. Otherwise the stored row would always match its own name.
		        if (!TempSequence.getName().equalsIgnoreCase(SequenceObject.getName()) ||
		        		SequenceObject.getCategoryId() != TempSequence.getCategoryId()) {
	                if (CheckName(SequenceObject.getName(), SequenceObject.getCategoryId())) {
	                    // Name vielfach!
	                    nReturn = SAVINGSEQUENCE_SEQUENCE_NAME_ALREADY_EXISTS;
	                    throw new IllegalStateException("Error");
	                }
		        }
		    }

			// checken, ob KategorieId existiert
		    Integer SubCatId = new Integer(0);
		    if(SequenceObject.getCategoryId()!=0) {
		    	SubCatId = (Integer)queryForObject("getCategoryId",SequenceObject.getCategoryId());
		    }
		    if(SubCatId == null){
		    	// Kat-Daten sind ungültig oder unvollständig!
		        nReturn = SAVINGSEQUENCE_SUBCATEGORY_NOT_EXIST;
		        throw new IllegalStateException("Error");
		    }
		    
		    // Benutzergruppen
		    UserGroup[] Groups = SequenceObject.getGroups();
		    if (Groups == null) {
		        nReturn = SAVINGSEQUENCE_GROUP_RIGHTS_ARE_NOT_AVAILABLE;
		        throw new IllegalStateException("Error");
		    }
		    // Group rights are written before the sequence row is updated. A later failure does
		    // not undo them here.
		    nReturn = GetGroupDao().CreateGroupRights(Groups, SequenceObject.getId(), 2);
            if (nReturn != 1) {
            	throw new IllegalStateException("Error");
            }
		    
		    // Vorlage updaten
		    nReturn = update("updateReportSequence", SequenceObject);
		    if (nReturn != 1) {
		        nReturn = ERR_INSERT_SEQUENCE;
		        throw new IllegalStateException("Error");
		    } else {
		        // Sequ-Elemente löschen
		        update("deleteSequenceElements", new Integer(SequenceObject.getId()));
			    
			    // Elemente
			    nReturn = InsertSequenceElements(SequenceObject.getSequenceElements(), 
                        							 SequenceObject.getId());
			    if (nReturn != 1) {
			    	throw new IllegalStateException("Error");
			    }
			    
			    // Baumpositionen ablegen
		        int[] Values = SequenceObject.getNodeIds();
		        nReturn = GetMasterFilterDao().InsertTreePositions(SequenceObject.getId(), 
		                										   12, 
		                										   Values);
		        if (nReturn != 1) {
		            throw new IllegalStateException("Tree pos err.");
		        }
		    }
		} catch (IllegalStateException Exc) {
		} catch (Exception Exc) {
		    nReturn = ERROR_DAO;
		    if (ServerLogger != null && ServerLogger.isErrorEnabled())
		        ServerLogger.error(Exc.getMessage());
		}
		
		if (nReturn == 1) {
		    nReturn = SequenceObject.getId();
		}
		return nReturn;
    }

    /**
     * Interne Methode zum speichern.
     * 
     * @param Elems Sequenz-Elemente
     * @param nSeqId ID der Sequ
     * @return Int Ergebnis
     * @throws DaoException Falls schief geht.
     */
    @SuppressWarnings("unchecked")
	private synchronized int InsertSequenceElements(SequenceElement[] Elems, int nSeqId) throws DaoException {
    	int nReturnValue = 1;
    	SequenceElement TempElem = null;
    	
        // A null array inserts nothing and counts as success (1).
        if (Elems != null) {            
            // Elements are inserted only if their template id is currently in the table, so
            // entries with unknown templates or null entries are skipped without error.
            List AllTempIds = queryForList("getAllTemplateIds",null);
            HashMap TemplateIds = new HashMap();
            
            if (AllTempIds.size() > 0) {
                for (int nTemplate = 0; nTemplate < AllTempIds.size(); nTemplate++) {
                    TemplateIds.put(AllTempIds.get(nTemplate), null);
                }
            }
            
            for (int nElem = 0; nElem < Elems.length; nElem++) {
                TempElem = Elems[nElem];
                if (TempElem != null && TemplateIds.containsKey(new Integer(TempElem.getTemplateId()))) {
                    TempElem.setIdSequence(nSeqId);
                    
                    if (TempElem.getPathName() != null && TempElem.getPathName().equals("")) {
                    	TempElem.setPathName(null);
                    }                    
                    // The first failed insert returns -90033 at once, and the remaining elements
                    // are not inserted.
                    if (update("insertSequenceElement", TempElem) != 1) {
                        nReturnValue = ERR_INSERT_SEQUENCE_ELEMENT;
                        return nReturnValue;
                    }
                }
            }
        }
        return nReturnValue;
    }

    /**
     * Diese Methode durchsucht die Namen der Repor-Vorlagen
     * bzgl. der Existenz des mitgegebenen Namens.
     * 
     * @param szName Name der/des hinzuzufügenden Report-Vorlage
     * @param nCategoryId Kategorie ID von der Report Vorlage.
     * @return true=gefunden, false=nicht da
     * @throws DaoException Falls schief geht.
     */
    @SuppressWarnings("unchecked")
	private boolean CheckName(String szName, int nCategoryId) throws DaoException {
		boolean bReturn = false;
		
		// A null name is never reported as taken.
		if (szName != null) {
		    List SequenceNames = queryForList("getSequenceNames", Integer.valueOf(nCategoryId));
		    if (SequenceNames.size() > 0) {
		        String szSequenceName = null;
		        for (int nCount = 0; nCount < SequenceNames.size(); nCount++) {
		            szSequenceName = (String)SequenceNames.get(nCount);
		            // The loop does not stop at a match; the result is the same, true if any name
		            // matches.
		            if (szSequenceName.equalsIgnoreCase(szName)) {
		                bReturn = true;
		            }
		        }
		    }
		}
		return bReturn;
    }	

    // Zugriff auf andere Dao-Klassen

    /**
     * Liefert Gruppen-DAO für Zugriffe auf Benutzergruppen.
     * 
     * @return Gruppen-DAO.
     */
    private GroupDao GetGroupDao() {
        // Each helper looks the DAO up from the manager in this DAO's own context, on every call.
        return (GroupDao)daoManager.getDao(GroupDao.class, Context.getId());
    }

    /**
     * Liefert Benutzer-DAO für Zugriffe auf Benutzerdaten.
     * 
     * @return User-DAO.
     */    
    private UserInfoDao GetUserInfoDao() {
		return (UserInfoDao)daoManager.getDao(UserInfoDao.class, Context.getId());
	}
    
    /**
     * Liefert die Lizenz-DAO.
     * 
     * @return Referenz auf LicenseDao-Objekt.
     */
    private LicenseDao GetLicenseDao() {
        return (LicenseDao)daoManager.getDao(LicenseDao.class, Context.getId());
    }
    
    /**
     * Gibt komplettes ProfileDao Objekt zurück.
     * 
     * @return Filterprofil-DAO als {@link FilterProfileDao}.
     */
    private FilterProfileDao GetFilterProfileDao() {
        return (FilterProfileDao)daoManager.getDao(FilterProfileDao.class, Context.getId());
    }

    /**
     * Gibt komplettes MasterFilterDao Objekt zurück.
     * 
     * @return Master-Filter-DAO als {@link MasterFilterDao}.
     */
    private MasterFilterDao GetMasterFilterDao() {
        return (MasterFilterDao)daoManager.getDao(MasterFilterDao.class, Context.getId());
    }
    
    // Interner Logger
    
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
