/*
 * Swing dialog that edits four display-settings objects, one each for spectrum, time-signal and
 * trend graphs and one for tables, and opens a child dialog from each button to change one aspect
 * of them. Callers pass the objects in through SetDisplaySettings and take them back through
 * GetDisplaySettings. The time filter, data filter and table layout results are written into those
 * same objects. Each use-default checkbox writes the flag on its object and enables or disables
 * its row of buttons in itemStateChanged. The constructors store the global/template flag before
 * Init, which loads texts, installs factory defaults and hides template-only controls in global
 * mode.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.DisplaySettings;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.GraphDisplaySettings;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TableDisplaySettings;

/**
 * Diese Dialogklasse ermöglicht die Einstellung der Darstellungsvorlagen und
 * Anzeigeeigenschaften aller vier Reportelementtypen: Diagramm Spektrum,
 * Diagramm Trend, Diagramm Zeitsignal und Tabelle. Davon abhängende weitere
 * Dialoge zur Eigenschaftseinstellung werden automatisch gestartet.
 *
 */
public class DisplaySettingsDialog extends BasicDialog
        implements ItemListener {
    
    /* Die Klasse erbt von BasicDialog und übernimmt damit
     * die Standarddialogbuttons und die Gestaltung des Hauptfensters.
     */
    
    //-----------------------------------------------------------------------
    //--> Klassenattribute
    
    /**
     Bestimmt, ob globale oder lokalen Template-spezifische Anzeigeeinstellungen
     verwendet werden
     */
    private boolean bGlobalSettings;
    
    /** Darstellungseinstellungen für Tabellendarstellung */
    private TableDisplaySettings TableSettings;
    /** Darstellungseinstellungen für Spektrumdarstellung */
    private GraphDisplaySettings GraphSpecSettings;
    /** Darstellungseinstellungen für Trenddarstellung */
    private GraphDisplaySettings GraphTrendSettings;
    /** Darstellungseinstellungen für Zeitsignaldarstellung */
    private GraphDisplaySettings GraphSignalSettings;
    
    /**
     * GUI elements
     */
    
    /** Überschrift für Darstellungseinstellungen des Spektrum-Graphen */
    private JLabel GraphSpecSettingsLabel;

    /** Button für Ansicht-Einstellungen des Spektrum-Graphen */
    private JButton GraphSpecViewButton;

    /** Button für Graphenachsen-Einstellungen des Spektrum-Graphen */
    private JButton GraphSpecScaleButton;

    /** Button für Einstellungen der zeitlichen Graphfilterung für einen Spektrum-Graphen */
    private JButton GraphSpecTimeFilterButton;

    /** Checkbox für Benutze-Standard-Einstellung für Spektrum-Graph */
    private JCheckBox GraphSpecUseDefaultCheckBox;

    /** Überschrift für Darstellungseinstellungen des Trend-Graphen */
    private JLabel GraphTrendSettingsLabel;

    /** Button für Ansicht-Einstellungen des Trend-Graphen */
    private JButton GraphTrendViewButton;

    /** Button für Graphenachsen-Einstellungen des Trend-Graphen */
    private JButton GraphTrendScaleButton;

    /** Button für Einstellungen der zeitlichen Graphfilterung für einen Trend-Graphen */
    private JButton GraphTrendTimeFilterButton;

    /** Checkbox für Benutze-Standard-Einstellung für Trend-Graph */
    private JCheckBox GraphTrendUseDefaultCheckBox;

    /** Überschrift für Darstellungseinstellungen des Zeitsignal-Graphen */
    private JLabel GraphSignalSettingsLabel;

    /** Button für Ansicht-Einstellungen des Zeitsignal-Graphen */
    private JButton GraphSignalViewButton;

    /** Button für Graphenachsen-Einstellungen des Zeitsignal-Graphen */
    private JButton GraphSignalScaleButton;
    
    /** Button für Einstellungen der zeitlichen Graphfilterung für einen Zeitsignal-Graphen */
    private JButton GraphSignalTimeFilterButton;

    /** Checkbox für Benutze-Standard-Einstellung für Zeitsignal-Graph */
    private JCheckBox GraphSignalUseDefaultCheckBox;

    /** Überschrift für Tabellen-Darstellungseinstellungen */
    private JLabel TableSettingsLabel;

    /** Button für Tabellen-Formateinstellungen */
    private JButton TableViewButton;

    /** Button für Tabellen-Layout Einstellungen */
    private JButton LayoutButton;

    /** Button für Tabellen-Datengrenzen-Einstellungen */
    private JButton DataFilterButton;

    /** Button für Tabellen-Zeitgrenzen-Einstellungen */
    private JButton TableTimeFilterButton;

    /** Checkbox für Benutze-Standard-Einstellungen für Tabelle */
    private JCheckBox TableUseDefaultCheckBox;

    /** {@code JCheckBox} for pipe mode **/
    private JCheckBox checkBoxPipeMode;

    /** checkbox which determines if layouter is active for this template */
    private JCheckBox layoutModeCheckBox;

    /** separator which separate element-settings from other "generic" settings" */
    private JSeparator layoutSeparator;
    
    /**
     * Text messages
     */
    
    /** Toolpfeil-Überschrift für Option pipe mode **/
    private String szTipRecHeader;

    /** Toolpfeil-Text für Option pipe mode **/
    private String szTipUseSameData;
    
    /** Dialogüberschrift für Spektrum-"View" - Dialog */
    private String szGraphSpecViewDialogTitle;
    
    /** Dialogüberschrift für Spektrum-"Scale" - Dialog */
    private String szGraphSpecScaleDialogTitle;
    
    /** Dialogüberschrift für Spektrum-"Timefilter" - Dialog */
    private String szGraphSpecTimefilterDialogTitle;
    
    /** Dialogüberschrift für Trend-"View" - Dialog */
    private String szGraphTrendViewDialogTitle;
    
    /** Dialogüberschrift für Trend-"Scale" - Dialog */
    private String szGraphTrendScaleDialogTitle;
    
    /** Dialogüberschrift für Trend-"Timefilter" - Dialog */
    private String szGraphTrendTimefilterDialogTitle;
    
    /** Dialogüberschrift für Zeitsignal-"View" - Dialog */
    private String szGraphSignalViewDialogTitle;
    
    /** Dialogüberschrift für Zeitsignal-"Scale" - Dialog */
    private String szGraphSignalScaleDialogTitle;
    
    /** Dialogüberschrift für Zeitsignal-"Timefilter"-Dialog */
    private String szGraphSignalTimefilterDialogTitle;
    
    /** Dialogüberschrift für Tabelle-"View"-Dialog */
    private String szTableViewDialogTitle;
    
    /** Dialogüberschrift für Tabelle-"Layout" - Dialog */
    private String szTableLayoutDialogTitle;
    
    /** Dialogüberschrift für Tabelle-"Timefilter" - Dialog */
    private String szTableTimefilterDialogTitle;
    
    /** Dialogüberschrift für Tabelle-"Datafilter" - Dialog */
    private String szTableDatafilterDialogTitle;
    
    /** Aktionskommando für den Ansichtsdialog des Spektrum-Graphen */
    private static final String AC_GRAPH_SPECTRUM_VIEW = "GRAPH_SPECTRUM_VIEW";
    
    /** Aktionskommando für den Achsendialog des Spektrum-Graphen */
    private static final String AC_GRAPH_SPECTRUM_SCALE = "GRAPH_SPECTRUM_SCALE";
    
    /** Aktionskommando für den Zeitfilterdialog des Spektrum-Graphen */
    private static final String AC_GRAPH_SPECTRUM_TIMEFILTER = "GRAPH_SPECTRUM_TIMEFILTER";
    
    /** Aktionskommando für den Ansichtsdialog des Trend-Graphen */
    private static final String AC_GRAPH_TREND_VIEW = "GRAPH_TREND_VIEW";
    
    /** Aktionskommando für den Achsendialog des Trend-Graphen */
    private static final String AC_GRAPH_TREND_SCALE = "GRAPH_TREND_SCALE";
    
    /** Aktionskommando für den Zeitfilterdialog des Trend-Graphen */
    private static final String AC_GRAPH_TREND_TIMEFILTER = "GRAPH_TREND_TIMEFILTER";
    
    /** Aktionskommando für den Ansichtsdialog des Zeitsignal-Graphen */
    private static final String AC_GRAPH_SIGNAL_VIEW = "GRAPH_SIGNAL_VIEW";
    
    /** Aktionskommando für den Achsendialog des Zeitsignal-Graphen */
    private static final String AC_GRAPH_SIGNAL_SCALE = "GRAPH_SIGNAL_SCALE";
    
    /** Aktionskommando für den Zeitfilterdialog des Zeitsignal-Graphen */
    private static final String AC_GRAPH_SIGNAL_TIMEFILTER = "GRAPH_SIGNAL_TIMEFILTER";
    
    /** Aktionskommando für den Tabellen-Formateigenschaftsdialog */
    private static final String AC_TABLE_VIEW = "TABLE_VIEW";
    
    /** Aktionskommando für den Tabellen-Layoutdialog */
    private static final String AC_TABLE_LAYOUT = "TABLE_LAYOUT";
    
    /** Aktionskommando für den Tabellen-Timefilter-Dialog */
    private static final String AC_TABLE_TIMEFILTER = "TABLE_TIMEFILTER";
    
    /** Aktionskommando für den Tabellen-Datafilter-Dialog */
    private static final String AC_TABLE_DATAFILTER = "TABLE_DATAFILTER";
    
    //-----------------------------------------------------------------------
    //--> Konstanten
    
    /** Relativer Pfad zu den Daten für die Spracheinstellung. */
    private static final String LANG_RESOURCE =
            "language/webomt/DisplaySettingsDialogBundle";

    
    //-----------------------------------------------------------------------
    //--> Konstruktor
    
    /**
     * Erzeugt ein neues Objekt des Dialogtyps DisplaySettingsDialog.
     * @param ParentDialog     Referenz auf den übergeordneten Dialog.
     * @param bGlobalSettings true für globale, false für Template-spezifische Einstellungen.
     */
    public DisplaySettingsDialog( JDialog ParentDialog, boolean bGlobalSettings ) {
        // The owner dialog goes to BasicDialog. The flag must be stored before Init runs, because
        // Init and InitLanguage both branch on it to choose the title, the help topic and which
        // controls stay visible.
        super( ParentDialog );
        this.bGlobalSettings = bGlobalSettings;
        // Init sets texts on and changes the visibility of the labels, buttons and checkboxes
        // built in AddComponentsToMainPanel, so those components must already exist when this call
        // is reached.
        Init();
    }
    
    
    /**
     * Erzeugt ein neues Objekt des Dialogtyps DisplaySettingsDialog.
     * @param ParentFrame      Referenz auf den übergeordneten Frame.
     * @param bGlobalSettings true für globale, false für Template-spezifische Einstellungen.
     */
    public DisplaySettingsDialog( JFrame ParentFrame, boolean bGlobalSettings ) {
        // Same sequence as the JDialog constructor, with a frame as owner; the flag again has to
        // be set before Init reads it.
        super( ParentFrame );
        this.bGlobalSettings = bGlobalSettings;
        Init();
    }
    
    
    //-----------------------------------------------------------------------
    //--> Implementierung von ActionListener
    
    /**
     * Behandelt Ereignisse auf den Bedienelementen der Dialogoberfläche.
     * @param Evt Das ausgelöste Ereignis.
     */
    @Override
    public void actionPerformed( ActionEvent Evt ) {
        /* Die Eigenschaften, die in diesem Dialog festgelegt werden, werden in
         * mehreren Dialogen festgelegt. Die Methode ruft auf Grund des vom
         * Bediener ausgelösten Kommandos den richtigen Dialog auf.
         */
        super.actionPerformed( Evt );
        // The base handling runs first for every event. Commands checked below are the AC_
        // constants set on the buttons in the Create...Panel methods. Any other command matches no
        // branch in either pass, leaves Selected null and ends the method without opening a child
        // dialog.
        String szCommand = Evt.getActionCommand();

        /* Basis der weiteren Verarbeitung ist, wer am Aufruf beteiligt ist. */
        DisplaySettings Selected = null;
        // The title can stay empty only if a group matched but none of its sub-cases did. That
        // cannot happen, because each group test lists exactly the commands it then checks one by
        // one.
        String szChildDialogTitle = "";
        // First pass: choose which of the four settings objects the command refers to, plus the
        // matching child-dialog title. Example: GRAPH_TREND_SCALE falls into the trend group, so
        // Selected becomes GraphTrendSettings and the title becomes szGraphTrendScaleDialogTitle.
        if ( szCommand.equals(AC_GRAPH_SPECTRUM_VIEW ) ||
                szCommand.equals( AC_GRAPH_SPECTRUM_SCALE ) ||
                szCommand.equals( AC_GRAPH_SPECTRUM_TIMEFILTER ) ) {
            Selected = GraphSpecSettings;
            // The title is picked from the strings InitLanguage loaded, so a changed bundle text
            // changes the child dialog caption without touching this code.
            if ( szCommand.equals( AC_GRAPH_SPECTRUM_VIEW ) )
                szChildDialogTitle = szGraphSpecViewDialogTitle;
            else if ( szCommand.equals( AC_GRAPH_SPECTRUM_SCALE ) )
                szChildDialogTitle = szGraphSpecScaleDialogTitle;
            else if ( szCommand.equals( AC_GRAPH_SPECTRUM_TIMEFILTER ) )
                szChildDialogTitle = szGraphSpecTimefilterDialogTitle;
        } else if ( szCommand.equals( AC_GRAPH_TREND_VIEW ) ||
                szCommand.equals( AC_GRAPH_TREND_SCALE ) ||
                szCommand.equals( AC_GRAPH_TREND_TIMEFILTER ) ) {
            // Trend settings are selected for all three trend commands; only the title differs
            // between them.
            Selected = GraphTrendSettings;
            if ( szCommand.equals( AC_GRAPH_TREND_VIEW ) )
                szChildDialogTitle = szGraphTrendViewDialogTitle;
            else if ( szCommand.equals( AC_GRAPH_TREND_SCALE ) )
                szChildDialogTitle = szGraphTrendScaleDialogTitle;
            else if ( szCommand.equals( AC_GRAPH_TREND_TIMEFILTER ) )
                szChildDialogTitle = szGraphTrendTimefilterDialogTitle;
        } else if ( szCommand.equals( AC_GRAPH_SIGNAL_VIEW ) ||
                szCommand.equals( AC_GRAPH_SIGNAL_SCALE ) ||
                szCommand.equals( AC_GRAPH_SIGNAL_TIMEFILTER ) ) {
            // Time-signal group, handled exactly like spectrum and trend.
            Selected = GraphSignalSettings;
            if ( szCommand.equals( AC_GRAPH_SIGNAL_VIEW ) )
                szChildDialogTitle = szGraphSignalViewDialogTitle;
            else if ( szCommand.equals( AC_GRAPH_SIGNAL_SCALE ) )
                szChildDialogTitle = szGraphSignalScaleDialogTitle;
            else if ( szCommand.equals( AC_GRAPH_SIGNAL_TIMEFILTER ) )
                szChildDialogTitle = szGraphSignalTimefilterDialogTitle;
        } else if ( szCommand.equals( AC_TABLE_VIEW ) ||
                szCommand.equals( AC_TABLE_LAYOUT ) ||
                szCommand.equals( AC_TABLE_TIMEFILTER ) ||
                szCommand.equals( AC_TABLE_DATAFILTER ) ) {
            // Tables accept view, layout, time filter and data filter commands, while each graph
            // group accepts view, scale and time filter, so the table group tests four commands
            // instead of three.
            Selected = TableSettings;
            if ( szCommand.equals( AC_TABLE_VIEW ) )
                szChildDialogTitle = szTableViewDialogTitle;
            else if ( szCommand.equals( AC_TABLE_LAYOUT ) )
                szChildDialogTitle = szTableLayoutDialogTitle;
            else if ( szCommand.equals( AC_TABLE_TIMEFILTER ) )
                szChildDialogTitle = szTableTimefilterDialogTitle;
            else if ( szCommand.equals( AC_TABLE_DATAFILTER ) )
                szChildDialogTitle = szTableDatafilterDialogTitle;
        }
        
        /* Design und Test der einzelnen Dialogarten folgt im weiteren. */
        if ( szCommand.equals( AC_GRAPH_SPECTRUM_VIEW ) ||
                szCommand.equals( AC_GRAPH_TREND_VIEW ) ||
                szCommand.equals( AC_GRAPH_SIGNAL_VIEW ) ) {
            // Fall: einfachen View-Dialog starten
            ReportElementDiagramViewDialog DiaViewDlg =
                    new ReportElementDiagramViewDialog( this );
            // Second pass: the child dialog type depends only on the kind of action, not on the
            // element. The three graph view commands therefore share this branch and differ only
            // in title and Selected.
            DiaViewDlg.setTitle( szChildDialogTitle );
            // Only graph view commands reach this branch, so Selected is one of the three
            // GraphDisplaySettings objects and the cast holds.
            DiaViewDlg.SetDisplaySettings(
                    ( GraphDisplaySettings )Selected );
            // The help topic follows the mode: display_setup for global settings and
            // template_display for templates, the same topics Init registers for this dialog.
            // Every child dialog below repeats this choice.
            String szHelpTopic = "";
            if ( bGlobalSettings )
                szHelpTopic = "display_setup";
            else
                szHelpTopic = "template_display";
            DiaViewDlg.AddHelpSupport( szHelpTopic );
            // Only CONFIRM_BUTTON_PRESSED counts as acceptance; any other return code skips the
            // read-back.
            int nButtonPressed = DiaViewDlg.ShowDialog();
            if ( nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED )
                Selected = DiaViewDlg.GetDisplaySettings();
        } else if ( szCommand.equals( AC_GRAPH_SPECTRUM_SCALE ) ||
                szCommand.equals( AC_GRAPH_TREND_SCALE ) ||
                szCommand.equals( AC_GRAPH_SIGNAL_SCALE ) ) {
            // Fall: komplexeren Scale-Dialog mit Validierung starten
            ReportElementScaleDialog ScaleDlg = new ReportElementScaleDialog( this );
            // The scale dialog gets the same graph settings object. Its result is applied through
            // SaveChanges after validation, not read back here.
            ScaleDlg.setTitle( szChildDialogTitle );
            ScaleDlg.SetDisplaySettings( ( GraphDisplaySettings )Selected );
            if ( bGlobalSettings )
                ScaleDlg.AddHelpSupport( "display_setup" );
            else
                ScaleDlg.AddHelpSupport( "template_display" );
            // Validation loop, entered only on a confirm. Trace: the user confirms invalid input,
            // ValidateInput throws, and the dialog is shown again. A second confirm goes back to
            // validation; any other button returns without saving.
            int nButtonPressed = ScaleDlg.ShowDialog();
            while ( nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED ) {
                try {
                    ScaleDlg.ValidateInput();
                } catch ( InvalidInputException IIExc ) {
                    nButtonPressed = ScaleDlg.ShowDialog();
                    // A repeated confirm restarts the loop so the new input is validated before
                    // anything is saved.
                    if ( nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED )
                        continue;
                    else
                        return;
                }
                // This line is reached only after ValidateInput returned normally, so SaveChanges
                // never runs on input that failed validation. The return ends the loop after
                // exactly one save.
                ScaleDlg.SaveChanges();
                return;
            }
        } else if ( szCommand.equals( AC_GRAPH_SPECTRUM_TIMEFILTER ) ||
                szCommand.equals( AC_GRAPH_TREND_TIMEFILTER ) ||
                szCommand.equals( AC_GRAPH_SIGNAL_TIMEFILTER ) ||
                szCommand.equals( AC_TABLE_TIMEFILTER ) ) {
            // Fall: Zeitfilter-Dialog mit Validierung starten
            ReportElementTimeFilterDialog TimeFilterDlg =
                    new ReportElementTimeFilterDialog( this );
            // One time-filter dialog class serves all three graph types and tables; only the title
            // and Selected tell them apart.
            TimeFilterDlg.setTitle( szChildDialogTitle );
            TimeFilterDlg.HideButtonsGetValidDates();
            if ( bGlobalSettings )
                TimeFilterDlg.AddHelpSupport( "display_setup" );
            else
                TimeFilterDlg.AddHelpSupport( "template_display" );
            // A settings object may not carry a MasterFilter yet. In that case a new one is
            // created and attached before the dialog opens, so the accepted time filter has
            // somewhere to be stored. The new filter stays attached even if the user then cancels.
            MasterFilter MFilter = Selected.getMFilter();
            if ( MFilter == null ) {
                MFilter = new MasterFilter();
                Selected.setMFilter( MFilter );
            }
            // The dialog starts from the current time part of the master filter; the data-filter
            // part is left as it is.
            TimeFilterDlg.SetTimeFilter( MFilter.getTFilter() );
            int nButtonPressed = TimeFilterDlg.ShowDialog();
            // loop for forcing user to set valid filter settings
            while ( nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED ) {
                try {
                    // Same retry pattern as the scale dialog: on InvalidInputException the dialog
                    // reopens, and only a confirm leads back into validation.
                    TimeFilterDlg.ValidateInput();
                } catch ( InvalidInputException IIExc ) {
                    nButtonPressed = TimeFilterDlg.ShowDialog();
                    // Cancelling at this point returns and keeps the previous time filter, because
                    // setTFilter has not been called yet.
                    if ( nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED )
                        continue;
                    else
                        return;
                }
                // The validated time filter replaces the old one inside the MasterFilter attached
                // to Selected. The change lands directly in the object that GetDisplaySettings
                // later returns.
                MFilter.setTFilter( TimeFilterDlg.GetTimeFilter() );
                return;
            }
        } else if ( szCommand.equals( AC_TABLE_VIEW ) ) {
            // Table view mirrors the graph view branch. Only AC_TABLE_VIEW reaches here, so
            // Selected is TableSettings and the cast to TableDisplaySettings holds.
            ReportElementTableViewDialog TableViewDlg = new ReportElementTableViewDialog( this );
            TableViewDlg.setTitle( szChildDialogTitle );
            TableViewDlg.SetDisplaySettings( ( TableDisplaySettings )Selected );
            // Same help-topic choice as for every other child dialog.
            if ( bGlobalSettings )
                TableViewDlg.AddHelpSupport( "display_setup" );
            else
                TableViewDlg.AddHelpSupport( "template_display" );
            int nButtonPressed = TableViewDlg.ShowDialog();
            if ( nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED )
                Selected = TableViewDlg.GetDisplaySettings();
        } else if ( szCommand.equals( AC_TABLE_LAYOUT ) ) {
            /* Kopfzeilenfarben werden für Tabellen-Darstellungseinstellungen nicht angeboten. */
            ReportElementLayoutDialog LayoutDlg = new ReportElementLayoutDialog( this );
            LayoutDlg.SetMajorHeaderColorVisible( false );
            LayoutDlg.SetMinorHeaderColorVisible( false );
            // Actions the layout dialog reports are routed back into this method. A command that
            // is not one of the AC_ constants falls through every branch and opens nothing.
            LayoutDlg.AddActionListener( this );
            
            LayoutDlg.setTitle( szChildDialogTitle );
            if ( bGlobalSettings )
                LayoutDlg.AddHelpSupport( "display_setup" );
            else
                LayoutDlg.AddHelpSupport( "template_display" );
            // Copies the table's line widths and font values into the dialog fields before it is
            // shown. GetLayoutProperties copies them back into the same object only after a
            // confirm, so a cancel leaves the settings unchanged.
            SetLayoutProperties( LayoutDlg, ( TableDisplaySettings )Selected );
            
            // The result is checked against CONFIRM_BUTTON_PRESSED like the other dialogs; there
            // is no validation loop for layout values.
            int nButtonPressed = LayoutDlg.ShowDialog();
            if ( nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED )
                GetLayoutProperties( LayoutDlg, ( TableDisplaySettings )Selected );
        } else if ( szCommand.equals( AC_TABLE_DATAFILTER ) ) {
            // The data-filter dialog exists only for tables, so Selected here is always
            // TableSettings.
            ReportElementDataFilterDialog DataFilterDlg = new ReportElementDataFilterDialog( this );
            DataFilterDlg.setTitle( szChildDialogTitle );
            if ( bGlobalSettings )
                DataFilterDlg.AddHelpSupport( "display_setup" );
            else
                DataFilterDlg.AddHelpSupport( "template_display" );
            // Same lazy creation of the MasterFilter as in the time-filter branch. Here only its
            // data-filter part is edited, so a time filter set earlier is kept.
            MasterFilter MFilter = Selected.getMFilter();
            if ( MFilter == null ) {
                MFilter = new MasterFilter();
                Selected.setMFilter( MFilter );
            }
            // The dialog is seeded with the current data filter of the attached master filter.
            DataFilterDlg.SetDataFilter( MFilter.getDFilter() );
            int nButtonPressed = DataFilterDlg.ShowDialog();
            // loop for forcing user to set valid filter settings
            while ( nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED ) {
                try {
                    DataFilterDlg.ValidateInput();
                } catch ( InvalidInputException IIExc ) {
                    // Invalid data-filter input reopens the dialog. Only a further confirm
                    // revalidates; any other button returns and leaves the old data filter in
                    // place.
                    nButtonPressed = DataFilterDlg.ShowDialog();
                    if ( nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED )
                        continue;
                    else
                        return;
                }
                // Stores the validated data filter in the master filter attached to the table
                // settings, again changing that object in place.
                MFilter.setDFilter( DataFilterDlg.GetDataFilter() );
                return;
            }
        }
    }
    
    
    //-----------------------------------------------------------------------
    //--> Implementierung von ItemListener
    
    /**
     * Behandelt das Auslösen eines Ereignisses auf einem Bedienelement.
     * @param Evt Das ausgelöste Ereignis.
     */
    @Override
    public void itemStateChanged( ItemEvent Evt ) {
        /* Da nur Checkboxen verwendet werden, braucht nur nachgesehen zu
         * werden, ob sie aktuell angehakt sind oder nicht. */
        if ( Evt.getSource() == GraphSpecUseDefaultCheckBox ) {
            // This runs for user clicks and also for setSelected calls in Init and
            // SetDisplaySettings, because a JCheckBox fires an ItemEvent whenever its state
            // actually changes. That keeps each flag and its buttons in step with the box.
            if ( GraphSpecUseDefaultCheckBox.isSelected() ) {
                // Checked: the flag is set on the spectrum settings and all three spectrum buttons
                // are disabled, so their child dialogs cannot be opened while the flag is on.
                GraphSpecSettings.setUseDefault( true );
                GraphSpecViewButton.setEnabled( false );
                GraphSpecTimeFilterButton.setEnabled( false );
                GraphSpecScaleButton.setEnabled( false );
            } else {
                // Unchecked: the flag is cleared and the buttons become usable again.
                GraphSpecSettings.setUseDefault( false );
                GraphSpecViewButton.setEnabled( true );
                GraphSpecTimeFilterButton.setEnabled( true );
                GraphSpecScaleButton.setEnabled( true );
            }
        } else if ( Evt.getSource() == GraphTrendUseDefaultCheckBox ) {
            // Trend group, same rule as spectrum. Its flag is written only to GraphTrendSettings,
            // so the other graph objects are not affected.
            if ( GraphTrendUseDefaultCheckBox.isSelected() ) {
                GraphTrendSettings.setUseDefault( true );
                GraphTrendViewButton.setEnabled( false );
                GraphTrendTimeFilterButton.setEnabled( false );
                GraphTrendScaleButton.setEnabled( false );
            } else {
                GraphTrendSettings.setUseDefault( false );
                GraphTrendViewButton.setEnabled( true );
                GraphTrendTimeFilterButton.setEnabled( true );
                GraphTrendScaleButton.setEnabled( true );
            }
        } else if ( Evt.getSource() == GraphSignalUseDefaultCheckBox ) {
            // Time-signal group, same rule; the three signal buttons follow the box.
            if ( GraphSignalUseDefaultCheckBox.isSelected() ) {
                GraphSignalSettings.setUseDefault( true );
                GraphSignalViewButton.setEnabled( false );
                GraphSignalTimeFilterButton.setEnabled( false );
                GraphSignalScaleButton.setEnabled( false );
            } else {
                GraphSignalSettings.setUseDefault( false );
                GraphSignalViewButton.setEnabled( true );
                GraphSignalTimeFilterButton.setEnabled( true );
                GraphSignalScaleButton.setEnabled( true );
            }
        } else if ( Evt.getSource() == TableUseDefaultCheckBox ) {
            // The table group disables four buttons. The pipe-mode checkbox has no item listener
            // and is not affected by the default flag.
            if ( TableUseDefaultCheckBox.isSelected() ) {
                TableSettings.setUseDefault( true );
                TableViewButton.setEnabled( false );
                TableTimeFilterButton.setEnabled( false );
                LayoutButton.setEnabled( false );
                DataFilterButton.setEnabled( false );
            } else {
                TableSettings.setUseDefault( false );
                TableViewButton.setEnabled( true );
                TableTimeFilterButton.setEnabled( true );
                LayoutButton.setEnabled( true );
                DataFilterButton.setEnabled( true );
            }
        }
    }
    
    
    //-----------------------------------------------------------------------
    //--> Output

    public void SetDisplaySettings( DisplaySettings[] DSettings ) {
        // A null array leaves the current objects in place, either the factory defaults from Init
        // or objects set by an earlier call.
        if ( DSettings != null )
            for ( int nSetting = 0; nSetting < DSettings.length; nSetting++ ) {
                // Entries are processed in order, so if two entries map to the same slot, the
                // later one replaces the earlier one.
                DisplaySettings Settings = DSettings[nSetting];
                // Tables are recognised by class. Every other entry is cast to
                // GraphDisplaySettings and sorted by its type code.
                if ( Settings instanceof TableDisplaySettings ) {
                    TableSettings = ( TableDisplaySettings )Settings;
                    // The field is assigned before the box is synced. The ItemEvent fired on a
                    // state change then writes the same flag onto the new object and sets the
                    // table buttons to match; in the reverse order it would write into the
                    // replaced object.
                    TableUseDefaultCheckBox.setSelected(
                            TableSettings.isUseDefault() );
                } else {
                    // Example: an array holding a table settings object and a graph object with
                    // type 3 replaces TableSettings and GraphTrendSettings and leaves spectrum and
                    // signal untouched. Codes other than 1, 2 and 3 are skipped.
                    int nDisplayType = Settings.getDisplaySettingsTyp();
                    /* 1 = Spektrum, 2 = Zeitsignal, 3 = Trend */
                    switch ( nDisplayType ) {
                        case 1:
                            // Code 1 fills the spectrum slot; the box sync below follows the same
                            // order rule as for tables.
                            GraphSpecSettings = ( GraphDisplaySettings )Settings;
                            GraphSpecUseDefaultCheckBox.setSelected(
                                    GraphSpecSettings.isUseDefault() );
                            break;
                        case 2:
                            // Code 2 is the time signal, so it goes to GraphSignalSettings even
                            // though signal is listed after trend elsewhere.
                            GraphSignalSettings = ( GraphDisplaySettings )Settings;
                            GraphSignalUseDefaultCheckBox.setSelected(
                                    GraphSignalSettings.isUseDefault() );
                            break;
                        case 3:
                            // Code 3 is the trend, stored in GraphTrendSettings with its checkbox
                            // synced the same way.
                            GraphTrendSettings = ( GraphDisplaySettings )Settings;
                            GraphTrendUseDefaultCheckBox.setSelected(
                                    GraphTrendSettings.isUseDefault() );
                            break;
                    }
                }
            }
    }
    
    
    /**
     * Returns the four current objects in a fixed order: index 0 spectrum, 1 signal, 2 trend, 3
     * table. The array is new on each call, but its elements are the same objects the child
     * dialogs edited in place.
     */
    public DisplaySettings[] GetDisplaySettings() {
        // The length is always 4, regardless of how many entries SetDisplaySettings received;
        // slots not replaced still hold the Init defaults.
        DisplaySettings[] DSettings = new DisplaySettings[4];
        DSettings[0] = GraphSpecSettings;
        DSettings[1] = GraphSignalSettings;
        DSettings[2] = GraphTrendSettings;
        DSettings[3] = TableSettings;
        return DSettings;
    }

    /**
     * Sets current state of pipe mode
     * @param bDymanic state of pipe mode
     */
    public void setPipeDynamic(boolean bDymanic){
        // Pipe mode exists only as checkbox state. It is not written into any settings object, so
        // callers read it back with isPipeDynamic.
        checkBoxPipeMode.setSelected(bDymanic);
    }

    /**
     * checks if current pipe mode is enabled
     *
     * @return true if pipe mode is enabled, false otherwise
     */
    public boolean isPipeDynamic(){
        // This reads the box directly, so the value reflects both setPipeDynamic and any click
        // made by the user.
        return checkBoxPipeMode.isSelected();
    }

    /**
     * Sets current state of dynamic layout mode
     *
     * @param bDymanic state of dynamic layout mode
     */
    public void setLayoutDynamic(boolean bDymanic){
        // Like pipe mode, the dynamic-layout flag lives only in the checkbox. In global mode the
        // box is hidden but still holds whatever was set here.
        layoutModeCheckBox.setSelected(bDymanic);
    }

    /**
     * checks if dynamic layout mode is enabled
     *
     * @return true if dynamic layout mode is enabled, false otherwise
     */
    public boolean isLayoutDynamic(){
        // Reads the box directly, so the value reflects both setLayoutDynamic and any change made
        // by the user.
        return layoutModeCheckBox.isSelected();
    }

    //-----------------------------------------------------------------------
    //--> Interne Funktionen
    
    @Override
    protected void AddComponentsToMainPanel( JPanel MainPanel ) {
        /* Das Hauptfenster ist ein Raster mit einer Spalte. */
        GridBagLayout MainLayout = new GridBagLayout();
        // One constraints object is reused for every row. GridBagLayout.setConstraints stores a
        // copy, including a copy of its Insets, so later edits do not move components already
        // placed. Fields that a row does not reassign still carry over to the next row.
        GridBagConstraints GbConstraints = new GridBagConstraints();
        MainPanel.setLayout( MainLayout );

        /* Überschrift für Spektrum-Diagrammdarstellungseigenschaften */
        GbConstraints.gridx = 0;
        // Single column, rows 0 to 10: label and panel pairs for spectrum (0, 1), time signal (2,
        // 3) and trend (4, 5), then a separator (6), the table label and panel (7, 8), the layout
        // separator (9) and the dynamic-layout checkbox (10).
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        // Outer margin is 12 left and right. A heading gets 3 below and its panel 3 above, so a
        // pair sits 6 apart. A panel's 6 below plus the next heading's 6 above separate groups by
        // 12.
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // Labels are created without text; InitLanguage sets it later through the field.
        GraphSpecSettingsLabel = new JLabel();
        GraphSpecSettingsLabel.setHorizontalAlignment( SwingConstants.LEFT );
        MainLayout.setConstraints( GraphSpecSettingsLabel, GbConstraints );
        MainPanel.add( GraphSpecSettingsLabel );
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // The builder also creates the spectrum checkbox and buttons, stores them in fields and
        // registers this dialog as their listener.
        JPanel GraphSpectrumPanel = CreateGraphSpectrumPanel();
        MainLayout.setConstraints( GraphSpectrumPanel, GbConstraints );
        MainPanel.add( GraphSpectrumPanel );

        /* Analog zu oben die Überschrift und Einrichtung für Zeitsignaldiagrammdarstellungseigenschaften. */
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        // Top inset 6 here, against 12 on the first row, because the panel above already adds 6
        // below.
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // The signal heading is placed in rows 2 and 3, so the on-screen order is spectrum,
        // signal, trend.
        GraphSignalSettingsLabel = new JLabel();
        GraphSignalSettingsLabel.setHorizontalAlignment( SwingConstants.LEFT );
        MainLayout.setConstraints( GraphSignalSettingsLabel, GbConstraints );
        MainPanel.add( GraphSignalSettingsLabel );
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // Built by CreateGraphSignalPanel, which fills the signal fields used by itemStateChanged
        // and Init.
        JPanel GraphSignalPanel = CreateGraphSignalPanel();
        MainLayout.setConstraints( GraphSignalPanel, GbConstraints );
        MainPanel.add( GraphSignalPanel );
        
        /* analog zu oben die Überschrift und Einrichtung für Trenddiagrammdarstellungseigenschaften. */
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        GraphTrendSettingsLabel = new JLabel();
        GraphTrendSettingsLabel.setHorizontalAlignment( SwingConstants.LEFT );
        MainLayout.setConstraints( GraphTrendSettingsLabel, GbConstraints );
        MainPanel.add( GraphTrendSettingsLabel );
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // The trend panel fills the trend fields the same way.
        JPanel GraphTrendPanel = CreateGraphTrendPanel();
        MainLayout.setConstraints( GraphTrendPanel, GbConstraints );
        MainPanel.add( GraphTrendPanel );
        
        /* Trennlinie zwischen den diagrammbezogenen und den tabellenbezogenen Darstellungseigenschaften. */
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // HORIZONTAL fill makes the line span the full column width instead of staying at its
        // preferred width.
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        JSeparator SeparatorObj = new JSeparator( JSeparator.HORIZONTAL );
        MainLayout.setConstraints( SeparatorObj, GbConstraints );
        MainPanel.add( SeparatorObj );
        
        /* Überschrift für Tabelldarstellungseigenschaften. */
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // Table heading, filled from the bundle like the graph headings.
        TableSettingsLabel = new JLabel();
        TableSettingsLabel.setHorizontalAlignment( SwingConstants.LEFT );
        MainLayout.setConstraints( TableSettingsLabel, GbConstraints );
        MainPanel.add( TableSettingsLabel );
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 12;
        // Bottom inset 12 closes the element block. In global mode rows 9 and 10 are hidden, and
        // GridBagLayout skips invisible components, so this is then the last margin.
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // The table panel also creates the pipe-mode checkbox in its second row.
        JPanel TablePanel = CreateTablePanel();
        MainLayout.setConstraints( TablePanel, GbConstraints );
        MainPanel.add( TablePanel );

        /* separator which separate element-settings from other "generic" settings */
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 9;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        // No top inset, because the table panel above already leaves 12 below.
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Kept in a field, unlike the separator in row 6, because Init hides it in global mode.
        layoutSeparator = new JSeparator( JSeparator.HORIZONTAL );
        MainLayout.setConstraints( layoutSeparator, GbConstraints );
        MainPanel.add( layoutSeparator );

        /* Ermöglicht die Einstellung des dynamischen Layouts für das Template */
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 10;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        // Anchor WEST and fill HORIZONTAL are inherited from the separator row, since this row
        // does not reset them.
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        // InitLanguage later overwrites this text with the bundle text or its English fallback.
        layoutModeCheckBox = new JCheckBox( "dynamic layouting" );
        layoutModeCheckBox.setSelected( false );
        MainLayout.setConstraints( layoutModeCheckBox, GbConstraints );
        MainPanel.add( layoutModeCheckBox );
    }
    
    
    /**
     * Builds one row: the use-default checkbox, the view, scale and time-filter buttons, then an
     * empty filler. Each control goes into a field and gets this dialog as item or action
     * listener, which is how actionPerformed and itemStateChanged reach them.
     */
    private JPanel CreateGraphSpectrumPanel() {
        /* In dieses Panel werden die Einstellungsknöpfe für das Spektraldiagramm gebracht. Es handelt
         * sich um ein Raster mit einer Zeile und fünf Spalten. */
        JPanel GraphSpectrumPanel = new JPanel();
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        GraphSpectrumPanel.setLayout( MainLayout );
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        // The checkbox's right inset is 12. Between buttons, 6 on each side adds up to 12 as well,
        // so all gaps in the row are equal.
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        GraphSpecUseDefaultCheckBox = new JCheckBox();
        // The box starts unselected, so selecting it later in Init or SetDisplaySettings is a
        // state change and fires itemStateChanged.
        GraphSpecUseDefaultCheckBox.setSelected( false );
        GraphSpecUseDefaultCheckBox.addItemListener( this );
        MainLayout.setConstraints( GraphSpecUseDefaultCheckBox, GbConstraints );
        GraphSpectrumPanel.add( GraphSpecUseDefaultCheckBox );
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        GraphSpecViewButton = new JButton();
        // The action command links this button to its branch in actionPerformed. Changing the
        // string here requires changing the matching AC_ checks there.
        GraphSpecViewButton.setActionCommand( AC_GRAPH_SPECTRUM_VIEW );
        GraphSpecViewButton.addActionListener( this );
        MainLayout.setConstraints( GraphSpecViewButton, GbConstraints );
        GraphSpectrumPanel.add( GraphSpecViewButton );
        
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // The scale button uses the command that leads to the validated scale dialog.
        GraphSpecScaleButton = new JButton();
        GraphSpecScaleButton.setActionCommand( AC_GRAPH_SPECTRUM_SCALE );
        GraphSpecScaleButton.addActionListener( this );
        MainLayout.setConstraints( GraphSpecScaleButton, GbConstraints );
        GraphSpectrumPanel.add( GraphSpecScaleButton );
        
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // Right inset 0, because the filler panel follows directly.
        GraphSpecTimeFilterButton = new JButton();
        GraphSpecTimeFilterButton.setActionCommand( AC_GRAPH_SPECTRUM_TIMEFILTER );
        GraphSpecTimeFilterButton.addActionListener( this );
        MainLayout.setConstraints( GraphSpecTimeFilterButton, GbConstraints );
        GraphSpectrumPanel.add( GraphSpecTimeFilterButton );
        
        /* Fünfte Spalte ohne Komponenten, damit hier aufgefüllt wird. */
        GbConstraints.gridx = 4;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // Only the filler has weightx 1.0, so extra width from resizing goes to it and the buttons
        // stay packed on the left.
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        JPanel DummyPanel = new JPanel();
        MainLayout.setConstraints( DummyPanel, GbConstraints );
        GraphSpectrumPanel.add( DummyPanel );
        
        return GraphSpectrumPanel;
    }
    
    
    /**
     * Same layout as the spectrum row, with the trend fields and the AC_GRAPH_TREND_ commands.
     */
    private JPanel CreateGraphTrendPanel() {
        /* In dieses Panel werden die Einstellungsknöpfe für das Trenddiagramm gebracht. Es handelt
         * sich um ein Raster mit einer Zeile und fünf Spalten. Der Aufbau entspricht dem für das
         * Spektraldiagrammpanel. */
        JPanel GraphTrendPanel = new JPanel();
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        GraphTrendPanel.setLayout( MainLayout );
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        GraphTrendUseDefaultCheckBox = new JCheckBox();
        // Starts unselected like the spectrum box. In template mode Init selects it based on the
        // spectrum default flag, not its own.
        GraphTrendUseDefaultCheckBox.setSelected( false );
        GraphTrendUseDefaultCheckBox.addItemListener( this );
        MainLayout.setConstraints( GraphTrendUseDefaultCheckBox, GbConstraints );
        GraphTrendPanel.add( GraphTrendUseDefaultCheckBox );
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        GraphTrendViewButton = new JButton();
        // This command routes to the trend view branch in actionPerformed.
        GraphTrendViewButton.setActionCommand( AC_GRAPH_TREND_VIEW );
        GraphTrendViewButton.addActionListener( this );
        MainLayout.setConstraints( GraphTrendViewButton, GbConstraints );
        GraphTrendPanel.add( GraphTrendViewButton );
        
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        GraphTrendScaleButton = new JButton();
        GraphTrendScaleButton.setActionCommand( AC_GRAPH_TREND_SCALE );
        GraphTrendScaleButton.addActionListener( this );
        MainLayout.setConstraints( GraphTrendScaleButton, GbConstraints );
        GraphTrendPanel.add( GraphTrendScaleButton );
        
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        GraphTrendTimeFilterButton = new JButton();
        // This command routes to the shared time-filter branch with GraphTrendSettings selected.
        GraphTrendTimeFilterButton.setActionCommand( AC_GRAPH_TREND_TIMEFILTER );
        GraphTrendTimeFilterButton.addActionListener( this );
        MainLayout.setConstraints( GraphTrendTimeFilterButton, GbConstraints );
        GraphTrendPanel.add( GraphTrendTimeFilterButton );
        
        /* Fünfte Spalte ohne Komponenten, damit hier aufgefüllt wird. */
        GbConstraints.gridx = 4;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // The filler absorbs the extra width, as in the spectrum row.
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        JPanel DummyPanel = new JPanel();
        MainLayout.setConstraints( DummyPanel, GbConstraints );
        GraphTrendPanel.add( DummyPanel );
        
        return GraphTrendPanel;
    }
    
    
    /**
     * Create Panel for graph signal settings
     * @return JPanel with settings for graph signal
     */
    private JPanel CreateGraphSignalPanel() {
        /* In dieses Panel werden die Einstellungsknöpfe für das Zeitsignaldiagramm gebracht. Es handelt
         * sich um ein Raster mit einer Zeile und fünf Spalten. Der Aufbau entspricht dem für das
         * Spektraldiagrammpanel. */
        JPanel GraphSignalPanel = new JPanel();
        // Same five-column layout, with the signal fields and AC_GRAPH_SIGNAL_ commands.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        GraphSignalPanel.setLayout( MainLayout );
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        GraphSignalUseDefaultCheckBox = new JCheckBox();
        // Starts unselected so that Init and SetDisplaySettings can trigger the listener by
        // selecting it.
        GraphSignalUseDefaultCheckBox.setSelected( false );
        GraphSignalUseDefaultCheckBox.addItemListener( this );
        MainLayout.setConstraints( GraphSignalUseDefaultCheckBox, GbConstraints );
        GraphSignalPanel.add( GraphSignalUseDefaultCheckBox );
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        GraphSignalViewButton = new JButton();
        GraphSignalViewButton.setActionCommand( AC_GRAPH_SIGNAL_VIEW );
        GraphSignalViewButton.addActionListener( this );
        MainLayout.setConstraints( GraphSignalViewButton, GbConstraints );
        GraphSignalPanel.add( GraphSignalViewButton );
        
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        GraphSignalScaleButton = new JButton();
        GraphSignalScaleButton.setActionCommand( AC_GRAPH_SIGNAL_SCALE );
        GraphSignalScaleButton.addActionListener( this );
        MainLayout.setConstraints( GraphSignalScaleButton, GbConstraints );
        GraphSignalPanel.add( GraphSignalScaleButton );
        
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        GraphSignalTimeFilterButton = new JButton();
        // Signal time filter, handled by the same branch as the other time-filter buttons.
        GraphSignalTimeFilterButton.setActionCommand( AC_GRAPH_SIGNAL_TIMEFILTER );
        GraphSignalTimeFilterButton.addActionListener( this );
        MainLayout.setConstraints( GraphSignalTimeFilterButton, GbConstraints );
        GraphSignalPanel.add( GraphSignalTimeFilterButton );
        
        /* Fünfte Spalte ohne Komponenten, damit hier aufgefüllt wird. */
        GbConstraints.gridx = 4;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // The filler column absorbs the extra width.
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        JPanel DummyPanel = new JPanel();
        MainLayout.setConstraints( DummyPanel, GbConstraints );
        GraphSignalPanel.add( DummyPanel );
        
        return GraphSignalPanel;
    }
    
    
    /**
     * Create Panel for table settings
     * @return panel with table settings buttons
     */
    private JPanel CreateTablePanel() {
        /* In dieses Panel werden die Einstellungsknöpfe für die Tabelldarstellung gebracht.
         * Es handelt sich um ein Raster mit sechs Spalten; die zweite Zeile enthält die
         * Checkbox für den pipe mode. */
        JPanel TablePanel = new JPanel();
        // Row 0 holds the checkbox and four buttons in columns 0 to 4 with the filler in column 5.
        // Row 1 holds the pipe-mode checkbox across columns 0 to 4.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        TablePanel.setLayout( MainLayout );
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        TableUseDefaultCheckBox = new JCheckBox();
        TableUseDefaultCheckBox.setSelected( false );
        // The item listener connects this box to the table branch of itemStateChanged, which
        // toggles all four table buttons.
        TableUseDefaultCheckBox.addItemListener( this );
        MainLayout.setConstraints( TableUseDefaultCheckBox, GbConstraints );
        TablePanel.add( TableUseDefaultCheckBox );
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        TableViewButton = new JButton();
        TableViewButton.setActionCommand( AC_TABLE_VIEW );
        TableViewButton.addActionListener( this );
        MainLayout.setConstraints( TableViewButton, GbConstraints );
        TablePanel.add( TableViewButton );
        
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        LayoutButton = new JButton();
        // The layout command opens the font and border dialog with its header colour fields
        // hidden.
        LayoutButton.setActionCommand( AC_TABLE_LAYOUT );
        LayoutButton.addActionListener( this );
        MainLayout.setConstraints( LayoutButton, GbConstraints );
        TablePanel.add( LayoutButton );
        
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        TableTimeFilterButton = new JButton();
        TableTimeFilterButton.setActionCommand( AC_TABLE_TIMEFILTER );
        TableTimeFilterButton.addActionListener( this );
        MainLayout.setConstraints( TableTimeFilterButton, GbConstraints );
        TablePanel.add( TableTimeFilterButton );
        
        GbConstraints.gridx = 4;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        DataFilterButton = new JButton();
        // The data-filter command has no graph counterpart.
        DataFilterButton.setActionCommand( AC_TABLE_DATAFILTER );
        DataFilterButton.addActionListener( this );
        MainLayout.setConstraints( DataFilterButton, GbConstraints );
        TablePanel.add( DataFilterButton );
        
        /* Sechste Spalte ohne Komponenten, damit hier aufgefüllt wird. */
        GbConstraints.gridx = 5;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // The filler sits in column 5 here because the table row has one more button than the
        // graph rows.
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        JPanel DummyPanel = new JPanel();
        MainLayout.setConstraints( DummyPanel, GbConstraints );
        TablePanel.add( DummyPanel );

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        // Spanning columns 0 to 4 keeps the checkbox's long label from being limited to the width
        // of column 0.
        GbConstraints.gridwidth = 5;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        // Top inset 12 separates the checkbox from the button row.
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        checkBoxPipeMode = new JCheckBox();
        // addLayoutComponent with a GridBagConstraints argument stores a copy, like
        // setConstraints. The following add call passes no constraints and keeps them.
        MainLayout.addLayoutComponent(checkBoxPipeMode, GbConstraints);
        TablePanel.add( checkBoxPipeMode );

        return TablePanel;
    }

    
    private void Init() {
        SetHeaderVisible( false );
        setResizable( true );
        // Texts are loaded first, because the pipe tooltip built further down needs szTipRecHeader
        // and szTipUseSameData, which are set only in InitLanguage.
        InitLanguage( Locale.getDefault() );
        
        /* Zu Beginn Standarddarstellungseinstellungen vorsehen
         * (1 = Spektrum, 3 = Trend, 2 = Zeitsignal). */
        TableSettings = DisplaySettingsFactory.GetDefaultTableDisplaySettings();
        // The type codes follow the same mapping SetDisplaySettings uses.
        GraphSpecSettings = DisplaySettingsFactory.GetDefaultGraphDisplaySettings( 1 );
        GraphTrendSettings = DisplaySettingsFactory.GetDefaultGraphDisplaySettings( 3 );
        GraphSignalSettings = DisplaySettingsFactory.GetDefaultGraphDisplaySettings( 2 );
        
        /* Je nachdem, ob der Dialog global oder in der Templateverwaltung zum Einsatz
         * kommt, werden die Standard-Checkboxen ausgeblendet oder vorbelegt. Die
         * Vorbelegung aller Grafik-Checkboxen richtet sich nach den Spektrum-Einstellungen. */
        JButton HelpButton = GetHelpButtonInstance();
        // Global mode: all four flags are forced off and every use-default box is hidden, so all
        // child dialogs stay reachable. The template-only pipe and layout controls and their
        // separator are hidden too. pack at the end sizes the dialog to the controls left visible.
        if ( bGlobalSettings ) {
            TableSettings.setUseDefault( false );
            GraphSpecSettings.setUseDefault( false );
            GraphTrendSettings.setUseDefault( false );
            GraphSignalSettings.setUseDefault( false );
            // The boxes stay unselected, so no ItemEvent fires and every button keeps its initial
            // enabled state.
            GraphSpecUseDefaultCheckBox.setVisible( false );
            GraphTrendUseDefaultCheckBox.setVisible( false );
            GraphSignalUseDefaultCheckBox.setVisible( false );
            TableUseDefaultCheckBox.setVisible( false );
            checkBoxPipeMode.setVisible( false );
            layoutModeCheckBox.setVisible(false);
            layoutSeparator.setVisible(false);
            // The dialog's own help topic matches the one every child dialog gets in global mode.
            HelpSupport.AddHelp( this, HelpButton, "display_setup" );
        } else {
            // Template mode: selecting a box fires itemStateChanged, which sets the flag on the
            // object again and disables that element's buttons.
            if ( TableSettings.isUseDefault() )
                TableUseDefaultCheckBox.setSelected( true );
            // Only the spectrum flag is read. If it is set, the trend and signal boxes are
            // selected too, and their events write true into GraphTrendSettings and
            // GraphSignalSettings. If it is clear, those two boxes stay unselected whatever their
            // own flags hold.
            if ( GraphSpecSettings.isUseDefault() ) {
                GraphSpecUseDefaultCheckBox.setSelected( true );
                GraphTrendUseDefaultCheckBox.setSelected( true );
                GraphSignalUseDefaultCheckBox.setSelected( true );
            }
            HelpSupport.AddHelp( this, HelpButton, "template_display" );

            // The tooltip joins the two InitLanguage texts as HTML: a bold header with a colon, a
            // line break, then the recommendation text.
            checkBoxPipeMode.setToolTipText("<html><b>"+szTipRecHeader+
                                            ":</b><br>"+
                                            szTipUseSameData+
                                            "</html>");
        }

        /* Dialogeigenschaften setzen. */
        pack();
    }
    
    
    private void InitLanguage( Locale LangLocale ) {
        // The requested locale is set on the dialog before any text is looked up.
        setLocale( LangLocale );
        ResourceBundle TextBundle = null;
        try {
            // Looks up the bundle by base name and locale. If none is found, TextBundle stays null
            // and every GetText call below receives null along with its English fallback.
            TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale );
        } catch ( MissingResourceException Exc ) {
            // Logging is optional: nothing is written if the main logger is unset or warnings are
            // off, and the dialog still opens.
            if ( ( Main.MainLogger != null ) &&
                    ( Main.MainLogger.isWarnEnabled() ) ) {
                Main.MainLogger.warn( "Missing language file: ", Exc );
            }
        }

        // The title depends on bGlobalSettings, which is why both constructors store the flag
        // before calling Init.
        if ( bGlobalSettings )
            setTitle( LanguageLoader.GetText( TextBundle,
                    "dialog.title.user_disp_set",
                    "Global display settings" ) );
        else
            setTitle( LanguageLoader.GetText( TextBundle,
                    "dialog.title.template_disp_set",
                    "Display settings template" ) );
        
        /* Übersetzungen der Bezeichnungen. */
        GraphSpecSettingsLabel.setText( LanguageLoader.GetText( TextBundle,
                "label.graph_spec_settings",
                "Spectrum graph" ) );
        GraphTrendSettingsLabel.setText( LanguageLoader.GetText( TextBundle,
                "label.graph_trend_settings",
                "Trend graph" ) );
        GraphSignalSettingsLabel.setText( LanguageLoader.GetText( TextBundle,
                "label.graph_signal_settings",
                "Time signal graph" ) );
        // Graph button fallbacks name their element type, while the table button fallbacks below
        // do not.
        GraphSpecViewButton.setText( LanguageLoader.GetText( TextBundle,
                "label.button.spec_view",
                "View (Spectrum)..." ) );
        GraphSpecScaleButton.setText( LanguageLoader.GetText( TextBundle,
                "label.button.spec_scale",
                "Scale (Spectrum)..." ) );
        GraphSpecTimeFilterButton.setText( LanguageLoader.GetText( TextBundle,
                "label.button.spec_timefilter",
                "Time filter (Spectrum)..." ) );
        GraphTrendViewButton.setText( LanguageLoader.GetText( TextBundle,
                "label.button.trend_view",
                "View (Trend)..." ) );
        GraphTrendScaleButton.setText( LanguageLoader.GetText( TextBundle,
                "label.button.trend_scale",
                "Scale (Trend)..." ) );
        GraphTrendTimeFilterButton.setText( LanguageLoader.GetText( TextBundle,
                "label.button.trend_timefilter",
                "Time filter (Trend)..." ) );
        GraphSignalViewButton.setText( LanguageLoader.GetText( TextBundle,
                "label.button.signal_view",
                "View (Time signal)..." ) );
        GraphSignalScaleButton.setText( LanguageLoader.GetText( TextBundle,
                "label.button.signal_scale",
                "Scale (Time signal)..." ) );
        GraphSignalTimeFilterButton.setText( LanguageLoader.GetText( TextBundle,
                "label.button.signal_timefilter",
                "Time filter (Time signal)..." ) );
        // All four use-default boxes share the key label.checkbox.use_def, so one translation
        // changes them all.
        GraphSpecUseDefaultCheckBox.setText( LanguageLoader.GetText( TextBundle,
                "label.checkbox.use_def",
                "Use default" ) );
        GraphTrendUseDefaultCheckBox.setText( LanguageLoader.GetText( TextBundle,
                "label.checkbox.use_def",
                "Use default" ) );
        GraphSignalUseDefaultCheckBox.setText( LanguageLoader.GetText( TextBundle,
                "label.checkbox.use_def",
                "Use default" ) );
        // This heading's fallback ends with a colon, unlike the three graph headings.
        TableSettingsLabel.setText( LanguageLoader.GetText( TextBundle,
                "label.table_settings",
                "Table display settings:" ) );
        TableViewButton.setText( LanguageLoader.GetText( TextBundle,
                "label.button.view",
                "View..." ) );
        LayoutButton.setText( LanguageLoader.GetText( TextBundle,
                "label.button.layout",
                "Font/Border" ) );
        DataFilterButton.setText( LanguageLoader.GetText( TextBundle,
                "label.button.datafilter",
                "Data filter..." ) );
        TableTimeFilterButton.setText( LanguageLoader.GetText( TextBundle,
                "label.button.timefilter",
                "Time filter...." ) );
        TableUseDefaultCheckBox.setText( LanguageLoader.GetText( TextBundle,
                "label.checkbox.use_def",
                "Use default" ) );
        checkBoxPipeMode.setText( LanguageLoader.GetText( TextBundle,
                "label.check.pipe",
                "Show same data as in diagram" ) );

        // Only stored here; Init builds the pipe tooltip from it in template mode.
        szTipUseSameData = LanguageLoader.GetText( TextBundle,
                "label.tooltip.pipe",
                "Use the same number of graphs and " +
                        "tables without having to predefine data " +
                        "sources to make this option useful." );

        layoutModeCheckBox.setText(LanguageLoader.GetText(TextBundle,
                "checkbox.layout",
                "Dynamic layout"));
        // The tooltip is formatted twice with the same seven markup arguments. The fallback is
        // already formatted, so it holds the tags and no braces, and the second pass leaves it
        // unchanged. A bundle text may instead use placeholders {0} to {6}, which the second pass
        // fills with <HTML>, <B>, </B>, <U>, </U>, <BR> and </HTML>.
        final String szTip =
                LanguageLoader.GetText(TextBundle,
                        "checkbox.layout.tooltip",
                        MessageFormat.format(
                                "{0}{1}Enable{2}, if template should be {3}layouted dynamically{4} -{5}{1}disable{2} for {3}classic layout{4} (fixed template element positions and sizes within report){6}",
                                "<HTML>",
                                "<B>",
                                "</B>",
                                "<U>",
                                "</U>",
                                "<BR>",
                                "</HTML>"));
        // MessageFormat also treats single quotes as quoting, so an apostrophe in the bundle text
        // shows as typed only if it is doubled.
        layoutModeCheckBox.setToolTipText( MessageFormat.format(
                szTip,
                "<HTML>",
                "<B>",
                "</B>",
                "<U>",
                "</U>",
                "<BR>",
                "</HTML>"));

        // Read before Init uses it for the pipe tooltip.
        szTipRecHeader = LanguageLoader.GetText( TextBundle,
                "label.tooltip.header",
                "Recommendation");


        /* Übersetzungen für Dialogtitel vorbereiten. */
        szGraphSpecViewDialogTitle = LanguageLoader.GetText( TextBundle,
                "title.graph_spec_view",
                "View of spectrum graphs" );
        // Dialog titles are only stored here. actionPerformed passes the one matching the command
        // to the child dialog.
        szGraphSpecScaleDialogTitle = LanguageLoader.GetText( TextBundle,
                "title.graph_spec_scale",
                "Scale of spectrum graphs" );
        szGraphSpecTimefilterDialogTitle = LanguageLoader.GetText( TextBundle,
                "title.graph_spec_timefilter",
                "Time filter of spectrum graphs" );
        szGraphTrendViewDialogTitle = LanguageLoader.GetText( TextBundle,
                "title.graph_trend_view",
                "View of trend graphs" );
        szGraphTrendScaleDialogTitle = LanguageLoader.GetText( TextBundle,
                "title.graph_trend_scale",
                "Scale of trend graphs" );
        szGraphTrendTimefilterDialogTitle = LanguageLoader.GetText( TextBundle,
                "title.graph_trend_timefilter",
                "Time filter of trend graphs" );
        szGraphSignalViewDialogTitle = LanguageLoader.GetText( TextBundle,
                "title.graph_signal_view",
                "View of signal graphs" );
        szGraphSignalScaleDialogTitle = LanguageLoader.GetText( TextBundle,
                "title.graph_signal_scale",
                "Scale of signal graphs" );
        szGraphSignalTimefilterDialogTitle = LanguageLoader.GetText( TextBundle,
                "title.graph_signal_timefilter",
                "Time filter of signal graphs" );
        // The four table titles match the four table commands handled in actionPerformed.
        szTableViewDialogTitle = LanguageLoader.GetText( TextBundle,
                "title.table_view",
                "View of tables" );
        szTableLayoutDialogTitle = LanguageLoader.GetText( TextBundle,
                "title.table_layout",
                "Layout of tables" );
        szTableTimefilterDialogTitle = LanguageLoader.GetText( TextBundle,
                "title.table_timefilter",
                "Time filter of tables" );
        szTableDatafilterDialogTitle = LanguageLoader.GetText( TextBundle,
                "title.table_datafilter",
                "Data filter of tables" );
    }
    
    
    /**
     * Bringt den Layout Dialog auf der gegebene Merkmale.
     * @param Properties    Der zu bearbeitende Dialog.
     * @param Selected      Das Objekt, das im Dialogobjekt abgespeichert ist.
     */
    private void SetLayoutProperties( ReportElementLayoutDialog Properties,
            TableDisplaySettings Selected) {
        /* Linienbreiten */
        Properties.SetIntegerField( DialogConstants.FIELD_TABLE_STYLE_HEADER_LINES,
                Selected.getHeadingLineWidth() );
        // The header, grid and border line widths go into integer fields keyed by DialogConstants.
        // GetLayoutProperties reads the same keys back, so each key used here needs its
        // counterpart there.
        Properties.SetIntegerField( DialogConstants.FIELD_TABLE_STYLE_GRID_LINES,
                Selected.getGridwidth() );
        Properties.SetIntegerField( DialogConstants.FIELD_TABLE_STYLE_BORDER_LINES,
                Selected.getBorderwidth() );
        /* Fonteinstellungen */
        Properties.SetTextField( DialogConstants.FIELD_FONT_TYPE, Selected.getFontType() );
        // The font type is text, while style, size and colour are integers; the colour is passed
        // as the single int the settings object holds.
        Properties.SetIntegerField( DialogConstants.FIELD_FONT_STYLE, Selected.getFontStyle() );
        Properties.SetIntegerField( DialogConstants.FIELD_FONT_SIZE, Selected.getFontSize() );
        Properties.SetIntegerField( DialogConstants.FIELD_FONT_COLOR, Selected.getFontColor() );
    }


    /**
     * Setzt die Layout-Eigenschaften anhand der auf dem
     * Dialog veränderten Daten.
     * @param Properties    Der zu bearbeitende Dialog.
     * @param Selected      Das zu verändernde Objekt.
     */
    private void GetLayoutProperties( ReportElementLayoutDialog Properties,
            TableDisplaySettings Selected ) {
        /* Linienbreiten */
        Selected.setHeadingLineWidth( Properties.GetIntegerField( DialogConstants.FIELD_TABLE_STYLE_HEADER_LINES ) );
        // Reads back the same seven fields SetLayoutProperties wrote. It is called only after the
        // layout dialog was confirmed, so the object changes only then.
        Selected.setGridwidth( Properties.GetIntegerField( DialogConstants.FIELD_TABLE_STYLE_GRID_LINES ) );
        Selected.setBorderwidth( Properties.GetIntegerField( DialogConstants.FIELD_TABLE_STYLE_BORDER_LINES ) );
        /* Fonteinstellungen */
        Selected.setFontType( Properties.GetTextField( DialogConstants.FIELD_FONT_TYPE ) );
        // The values are taken as the dialog returns them; no range check happens here.
        Selected.setFontStyle( Properties.GetIntegerField( DialogConstants.FIELD_FONT_STYLE ) );
        Selected.setFontSize( Properties.GetIntegerField( DialogConstants.FIELD_FONT_SIZE ) );
        Selected.setFontColor( Properties.GetIntegerField( DialogConstants.FIELD_FONT_COLOR ) );
    }
}
