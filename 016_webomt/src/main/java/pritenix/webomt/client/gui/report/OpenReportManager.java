/*
 * Keeps a single lazily created registry of open report windows. Reports are keyed by a string ID;
 * newly created reports sit in a separate list until keyed. Open templates and sequences are each
 * tracked twice: a map from ID to category answers the open checks, and a plain list holds their
 * titles. Lookups that find a report without a frame drop its entry. CheckOpenedReports disposes
 * every tracked frame and empties both report collections.
 */
package pritenix.webomt.client.gui.report;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

public class OpenReportManager {

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static OpenReportManager GetInstance () {
        if (Instance == null)
            Instance = new OpenReportManager ();

        return Instance;
    }

    /**
     * True only when the ID is registered and its report still has a frame. Otherwise the entry is
     * removed as a side effect, which does nothing for an unknown ID.
     */
    public boolean OpenReportContainsKey (String szID) {
        boolean bContains = false;
        ReportGenerator Report = OpenReportGet (szID);

        if (Report != null && Report.GetReportFrame () != null)
            bContains = true;
        else
            OpenReportRemove (szID);

        return bContains;
    }

    public void OpenReportPut (String szRepId, ReportGenerator Report) {
        OpenReportList.put (szRepId, Report);
    }

    public ReportGenerator OpenReportGet (String szRepId) {
        return (ReportGenerator) OpenReportList.get (szRepId);
    }

    public void OpenReportRemove (String szRepId) {
        OpenReportList.remove (szRepId);
    }

    public void NewCreatedReportAdd (ReportGenerator Report) {
        NewCreatedReportList.add (Report);
    }

    public void NewCreatedReportRemove (ReportGenerator Report) {
        NewCreatedReportList.remove (Report);
    }

    /**
     * Swaps in fresh empty collections and keeps the singleton itself.
     */
    public void ResetReportLists () {
        OpenReportList = new HashMap ();
        NewCreatedReportList = new ArrayList ();
        OpenTemplatesList = new ArrayList ();
        OpenSequencesList = new ArrayList ();
        OpenTemplates = new HashMap ();
        OpenSequences = new HashMap ();
    }

    /**
     * Restores a minimized frame to normal state and raises it. An entry without a frame is
     * dropped, and an unknown ID does nothing.
     */
    public void OpenReportToFront (String szID) {
        ReportGenerator Report = OpenReportGet (szID);
        JFrame ReportFrame = null;

        if (Report != null) {
            ReportFrame = Report.GetReportFrame ();

            if (ReportFrame != null) {
                ReportFrame.setExtendedState (Frame.NORMAL);
                ReportFrame.toFront ();
            } else
                OpenReportRemove (szID);
        }
    }

    public void CheckOpenedReports (int nOption) {
        CheckOpenedReports (nOption, false);
    }

    /**
     * Unless bReturnWithoutSave is set, each keyed report first gets IsReadyForClose with the same
     * option; its result is not checked. Frames are then disposed. The map is cleared only after
     * the loop, because removing entries inside it would break the key-set iterator.
     */
    public void CheckOpenedReports (int nOption, boolean bReturnWithoutSave) {

        if (OpenReportList.size () > 0) {
            Iterator AllOpenedReports = OpenReportList.keySet ().iterator ();

            while (AllOpenedReports.hasNext ()) {
                String szKey = (String) AllOpenedReports.next ();
                ReportGenerator RepCon = OpenReportGet (szKey);

                if (RepCon == null)
                    continue;

                if (! bReturnWithoutSave)
                    RepCon.IsReadyForClose (nOption);

                if (RepCon.GetReportFrame () == null)
                    continue;

                RepCon.GetReportFrame ().dispose ();
            }

            OpenReportList.clear ();
        }

        // Unkeyed new reports are not asked about saving; only their frames are disposed before
        // the list is cleared.
        if (NewCreatedReportList.size () > 0) {
            Iterator AllCreatedReports = NewCreatedReportList.iterator ();

            while (AllCreatedReports.hasNext ()) {
                ReportGenerator RepCon = (ReportGenerator) AllCreatedReports.next ();

                if (RepCon == null || RepCon.GetReportFrame () == null)
                    continue;

                RepCon.GetReportFrame ().dispose ();
            }
        }

        if (NewCreatedReportList.size () > 0)
            NewCreatedReportList.clear ();

    }

    public boolean IsTemplateOpen (Integer TemplateId) {
        return OpenTemplates.containsKey (TemplateId);
    }

    /**
     * Titles go into a list that allows duplicates, and remove drops only the first match.
     * IsTemplateOpen consults only the ID map, never the titles.
     */
    public void AddOpenedTemplate (Integer TemplateId, Integer CategoryId, String szTemplateTitle) {
        if (szTemplateTitle != null)
            OpenTemplatesList.add (szTemplateTitle);

        OpenTemplates.put (TemplateId, CategoryId);
    }

    public void RemoveOpenedTemplate (Integer TemplateId, String szTemplateTitle) {
        if (szTemplateTitle != null)
            OpenTemplatesList.remove (szTemplateTitle);

        OpenTemplates.remove (TemplateId);
    }

    /**
     * Appends the new title even when the old one was not in the list.
     */
    public void ChangeTemplateTitle (String szOldTemplateTitle, String szNewTemplateTitle) {
        OpenTemplatesList.remove (szOldTemplateTitle);
        OpenTemplatesList.add (szNewTemplateTitle);
    }

    public boolean IsSequenceOpen (Integer SequenceId) {
        return OpenSequences.containsKey (SequenceId);
    }

    public void AddOpenedSequence (Integer SequenceId, Integer CategoryId, String szSequenceTitle) {
        if (szSequenceTitle != null)
            OpenSequencesList.add (szSequenceTitle);

        OpenSequences.put (SequenceId, CategoryId);
    }

    public void RemoveOpenedSequence (Integer SequenceId, String szSequenceTitle) {
        if (szSequenceTitle != null)
            OpenSequencesList.remove (szSequenceTitle);

        OpenSequences.remove (SequenceId);
    }

    /**
     * Appends the new title even when the old one was not in the list.
     */
    public void ChangeSequenceTitle (String szOldSequenceTitle, String szNewSequenceTitle) {
        OpenSequencesList.remove (szOldSequenceTitle);
        OpenSequencesList.add (szNewSequenceTitle);
    }

    private OpenReportManager () {

    }

    private static OpenReportManager Instance = null;

    /**
     * Maps report ID strings to ReportGenerator instances.
     */
    private HashMap OpenReportList = new HashMap ();
    private List    NewCreatedReportList = new ArrayList ();

    private ArrayList OpenTemplatesList = new ArrayList ();
    private ArrayList OpenSequencesList = new ArrayList ();

    private HashMap OpenTemplates = new HashMap ();
    private HashMap OpenSequences = new HashMap ();
}
