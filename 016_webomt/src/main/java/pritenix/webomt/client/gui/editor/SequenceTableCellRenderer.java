package pritenix.webomt.client.gui.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.data.seq.SequenceElement;
import pritenix.webomt.data.template.FilterProfile;

/**
 * One instance serves every cell of every SequenceView and is handed back for each cell. So each
 * column branch below sets icon, text, alignment, enabled state and tooltip again, or values from
 * the previously painted cell would still show.
 */
public class SequenceTableCellRenderer extends DefaultTableCellRenderer implements LocaleListener {
  /**
   * Returns a table cell renderer specific for the table of the editor.
   * 
   * @return A table cell renderer.
   */

  public static SequenceTableCellRenderer GetInstance() {
    if (MyTableRenderer == null) {
      MyTableRenderer = new SequenceTableCellRenderer();
      LocaleControl.AddLocaleListener(MyTableRenderer);
    } /* endif */
    return MyTableRenderer;
  } /* endmethod */

  /**
   * Shows the cell of the table in the desired way.
   * 
   * @param CurTable Identifier of the table.
   * @param ObjValue Element represented in the cell.
   * @param bIsSelected Is true, if the cell is selected.
   * @param bHasFocus Is true, if the cell has focus.
   * @param nRow Number of the row of the cell.
   * @param nColumn Number of the column of the cell.
   * @return This.
   * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable,
   *      Object, boolean, boolean, int, int)
   */

  public Component getTableCellRendererComponent (JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus,
                                                  int nRow, int nColumn) {
    boolean bInvisible = false;           /* Either visible or invisible in report */

    SequenceElement SeqElem = null;       /* Element, represented in the cell of the
                                             table */

    if (ObjValue instanceof SequenceElement) {
      SeqElem    = (SequenceElement) ObjValue;
      bInvisible = SeqElem.isInvisibleInReport();
    } /* endif */
    switch (nColumn) {
    case 0:
      this.setIcon (TemplateImgIcon);
      this.setText ("");
      this.setHorizontalAlignment (SwingConstants.CENTER);
      this.setEnabled (!bInvisible);
      if (bInvisible) {
        this.setToolTipText(szInvisibleInReportMessage);
      }
      else {
        this.setToolTipText(szVisibleInReportMessage);
      } /* endif */
      break;
    case 1:
      this.setIcon (null);
      // Row numbers are one-based view rows: row 0 shows "1. ", row 9 shows "10. ".
      this.setText (String.valueOf(nRow + 1) + ". ");
      this.setHorizontalAlignment (SwingConstants.RIGHT);
      this.setEnabled(!bInvisible);
      if (bInvisible) {
        this.setToolTipText(szInvisibleInReportMessage);
      }
      else {
        this.setToolTipText(szVisibleInReportMessage);
      } /* endif */
      break;
    case 2:
      String szText = "???";             /* Name of the template */

      if (SeqElem != null)
        szText = SeqElem.getPathName();
      this.setIcon (null);
      this.setText (szText);
      this.setHorizontalAlignment (SwingConstants.LEFT);
      this.setEnabled(!bInvisible);
      if (bInvisible) {
        this.setToolTipText(szInvisibleInReportMessage);
      }
      else {
        this.setToolTipText(szVisibleInReportMessage);
      } /* endif */
      break;
    case 3:
      szText = "";
      // -1 stands for no element, but a profile whose id is -1 still matches it. The first profile
      // with a matching id wins.
      int nProfileID = -1;
      if (SeqElem != null)
        nProfileID = SeqElem.getFilterProfileId();
      // search for Filter
      if (aFilters != null) {
        for (FilterProfile CurrentFilter : aFilters ) {
          if (CurrentFilter.getId() == nProfileID) {
            szText = CurrentFilter.getName();
            break;
          } /* endif */
        } /* endfor */
      }
      this.setIcon (null);
      this.setText (szText);
      this.setHorizontalAlignment (SwingConstants.CENTER);
      this.setEnabled(!bInvisible);
      // The comparison is by reference, so the default tooltip shows while szText is still the
      // literal assigned above, that is, when no profile matched.
      if (szText == "") {
        this.setToolTipText(szTemplateFilterDefault);
      }
      else {
        this.setToolTipText(szTemplateFilter);
      } /* endif */
      break;
    case 4:
      int nPipeMode = 0;
      if (SeqElem != null)
        nPipeMode = SeqElem.getPipeMode();
      // Mode 1 shows the all-jobs icon and mode 3 the jobs-in-alarm icon; any other mode leaves
      // the cell without an icon.
      switch (nPipeMode) {
        case 1:
          this.setIcon (AllJobsIcon);
          this.setToolTipText(szAllJobsMessage);
          break;
        case 3:
          this.setIcon (JobsInAlarmIcon);
          this.setToolTipText(szJobsInAlarmMessage);
          break;
        default:
          this.setIcon (null);
          if (bInvisible) {
            this.setToolTipText(szInvisibleInReportMessage);
          }
          else {
            this.setToolTipText(szVisibleInReportMessage);
          } /* endif */
        break;
      } /* endswitch */
      this.setText ("");
      this.setHorizontalAlignment (SwingConstants.CENTER);
      // Columns 4 to 6 stay enabled even for elements hidden in the report, so their icons are
      // never greyed out.
      this.setEnabled(true);
      break;
    case 5:
      nPipeMode = 0;
      if (SeqElem != null)
        nPipeMode = SeqElem.getPipeMode();
      // Modes 1 and 3 both show the pipe-out icon here, mode 2 the pipe-in icon.
      switch (nPipeMode) {
        case 2:
          this.setIcon (PipeInIcon);
          this.setToolTipText(szPipeInMessage);
          break;
        case 1:
        case 3:
          this.setIcon (PipeOutIcon);
          this.setToolTipText(szPipeOutMessage);
          break;
        default:
          this.setIcon (null);
          if (bInvisible) {
            this.setToolTipText(szInvisibleInReportMessage);
          }
          else {
            this.setToolTipText(szVisibleInReportMessage);
          } /* endif */
        break;
      } /* endswitch */
      this.setText ("");
      this.setHorizontalAlignment (SwingConstants.CENTER);
      this.setEnabled(true);
      break;
    case 6:
      if (bInvisible) {
        this.setIcon(InvisibleInReportIcon);
        this.setToolTipText(szInvisibleInReportMessage);
      }
      else {
        this.setIcon(VisibleInReportIcon);
        this.setToolTipText(szVisibleInReportMessage);
      } /* endif */
      this.setText("");
      this.setHorizontalAlignment(SwingConstants.CENTER);
      this.setEnabled(true);
    } /* endswitch */

    /* Selektierter Eintrag in der Tabelle wird hervorgehoben. */
    this.setFont (BoldFont);
    // The background colours set below are painted only while the component is opaque.
    this.setOpaque(true);
    if (bIsSelected) {
      this.setBackground(SelectionCol);
    } else {			// not selected
      // Rows 0, 2 and 4 are white, rows 1, 3 and 5 light grey; a selected row uses the selection
      // colour instead.
      boolean bOdd = (nRow % 2) != 0;
      this.setBackground((bOdd) ? OddColumnCol : Color.white);
    } /* endif */
    return this;
  } /* endmethod */

  /**
   * Reloads the texts for the new locale.
   * 
   * @see pritenix.tools.language2.LocaleListener#LocaleHasChanged(java.util.Locale)
   */

  public void LocaleHasChanged (Locale NewLocale) {
    // A null locale is ignored, leaving the previous texts in place.
    if (NewLocale != null)
      InitLanguage(NewLocale);
  } /* endmethod */

  /**
   * Set arrays of filter profiles.
   * 
   * @param aFilters array of filter profiles.
   */
  
  public void SetFilterProfiles(FilterProfile[] aFilters) {
    this.aFilters = aFilters;
  } /* endmethod */

  /**
   * Runs from the constructor with the default locale, so the tooltip texts exist before the first
   * cell is painted, and again on every locale change.
   */
  private void InitLanguage (Locale LangLocale) {
    ResourceBundle TextBundle = null;

    try {
      TextBundle = ResourceBundle.getBundle (SequenceTableCellRenderer.LANG_RESOURCE, LangLocale);
    } catch (MissingResourceException Exc) {
      // A missing bundle is only logged; TextBundle then reaches GetText as null.
      if ((Logger != null) && (Logger.isWarnEnabled()))
        Logger.warn("Missing language file: ", Exc);
    } /* endtry */

    szInvisibleInReportMessage = LanguageLoader.GetText(TextBundle, "message.info.invisible_in_rep", "This template is not visible in report.");
    szVisibleInReportMessage = LanguageLoader.GetText(TextBundle, "message.info.visible_in_rep", "This template is visible in report.");
    szPipeInMessage          = LanguageLoader.GetText(TextBundle, "message.info.pipe_in", "This template is using alarm results of other templates.");
    szPipeOutMessage         = LanguageLoader.GetText(TextBundle, "message.info.pipe_out", "This template creates alarm results for other templates.");
    szJobsInAlarmMessage     = LanguageLoader.GetText(TextBundle, "message.info.alarm_jobs", "This template includes only jobs in alarm.");
    szAllJobsMessage         = LanguageLoader.GetText(TextBundle, "message.info.all_jobs", "This template includes all jobs.");
    szTemplateFilter         = LanguageLoader.GetText(TextBundle, "message.info.template_filter", "template filter");
    szTemplateFilterDefault  = LanguageLoader.GetText(TextBundle, "message.info.template_filter_default", "default template filter used");
  } /* endmethod */

  // ____ privat Methoden

  private SequenceTableCellRenderer() {
    // The icons are static but assigned here; the constructor runs only through GetInstance, so
    // they load once.
    try {
      URL TemplateImgURL = this.getClass().getClassLoader().
          getResource ("images/webomt/template/template.gif");
      TemplateImgIcon = new ImageIcon (TemplateImgURL);
      URL StdTemplateImgURL = this.getClass().getClassLoader().
          getResource ("images/webomt/template/standard_template.gif");
      StdTemplateImgIcon = new ImageIcon (StdTemplateImgURL);
    } catch (Exception Exc) {
      // If either load throws, both template icons become placeholders built from a one-byte
      // array, even one that had already loaded.
      byte[] abyEmptyWhite = {0};
      TemplateImgIcon    = new ImageIcon (abyEmptyWhite);
      StdTemplateImgIcon = new ImageIcon (abyEmptyWhite);
    } /* endtry */
    try {
      URL Tmp = this.getClass().getClassLoader().
        getResource("images/webomt/template/pipe_in.gif");
      /* Icon to indicate that the results from other templates are used. */
      PipeInIcon = new ImageIcon(Tmp);
      Tmp = this.getClass().getClassLoader().
        getResource("images/webomt/template/pipe_out.gif");
      /* Icon to indicate that alarm results for other templates will be created. */
      PipeOutIcon = new ImageIcon(Tmp);
      Tmp = this.getClass().getClassLoader().
        getResource("images/webomt/alarmcheck.gif");
      /* Icon to indicate that only jobs in alarm will be considered. */
      JobsInAlarmIcon = new ImageIcon(Tmp);
      Tmp = this.getClass().getClassLoader().
        getResource("images/webomt/alarmuncheck.gif");
      /* Icon to indicate that all jobs will be considered. */
      AllJobsIcon = new ImageIcon(Tmp);
      Tmp = this.getClass().getClassLoader().
        getResource("images/webomt/template/visible.gif");
      /* Icon to indicate that a template is visible in report. */
      VisibleInReportIcon = new ImageIcon(Tmp);
      Tmp = this.getClass().getClassLoader().
        getResource("images/webomt/template/invisible.gif");
      /* Icon to indicate that a template is invisible in report. */
      InvisibleInReportIcon = new ImageIcon(Tmp);
    }
    catch (Exception Exc) {
      // As above: one failing load replaces all six icons with placeholders.
      byte[] abyEmptyWhite = {0};
      PipeInIcon            = new ImageIcon(abyEmptyWhite);
      PipeOutIcon           = new ImageIcon(abyEmptyWhite);
      JobsInAlarmIcon       = new ImageIcon(abyEmptyWhite);
      AllJobsIcon           = new ImageIcon(abyEmptyWhite);
      VisibleInReportIcon   = new ImageIcon(abyEmptyWhite);
      InvisibleInReportIcon = new ImageIcon(abyEmptyWhite);
    } /* endtry */
    this.InitLanguage(Locale.getDefault());
  } /* endmethod */

  // ___ Variablen ____________________________________________________________

  private static Font BoldFont = new Font("SansSerif", Font.BOLD, 12);

  private static final Color SelectionCol = new Color (200, 220, 255);
  private static final Color OddColumnCol = new Color (240, 240, 240);

  private static ImageIcon TemplateImgIcon,  // Icon to indicate that an element is a template.
                           StdTemplateImgIcon,  // Icon to indicate that an element is a standard template.
                           PipeInIcon,    /* Icon to indicate that the results from other templates are used. */
                           PipeOutIcon,   /* Icon to indicate that alarm results for other templates will be created. */
                           JobsInAlarmIcon, /* Icon to indicate that only jobs in alarm will be considered. */
                           AllJobsIcon,   /* Icon to indicate that all jobs will be considered. */
                           VisibleInReportIcon,
                           InvisibleInReportIcon;

  private String szInvisibleInReportMessage, // Message for "Template is not visible in report".
                 szVisibleInReportMessage; // Message for "Template is visible in report".


  private String szPipeInMessage,   /* Message for "Template is using results from other templates." */
                 szPipeOutMessage,  /* Message for "Template creates results for other templates." */
                 szJobsInAlarmMessage, /* Message for "Template includes only jobs in alarm" */
                 szAllJobsMessage;  /* Message for "Template includes all jobs." */
  private String szTemplateFilterDefault; /* Text for default template filter */
  private String szTemplateFilter; /* Text for template filter */

  /**
   * Assigned only by GetInstance; null until its first call.
   */
  private static SequenceTableCellRenderer MyTableRenderer; // Reference to the only cell renderer for the table of the editor

  /**
   * Null until SetFilterProfiles is called; until then column 3 shows empty text with the default
   * filter tooltip.
   */
  private FilterProfile[] aFilters; // array of filter profiles

  private static Log Logger = LogFactory.getLog("omt");

  private static final String LANG_RESOURCE = "language/webomt/SequenceEditorBundle";
}
