package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.GraphDisplaySettings;

/**
 * Panel that edits a GraphDisplaySettings object: alarm info with its peak and bearing type lists,
 * main cursor, waterfall angle and depth, and time range display. SetDisplaySettings loads the
 * controls, and GetDisplaySettings writes them back into the same object.
 */
public class DiagramGeneralPanel extends JPanel implements ChangeListener {

    /** Objekt zum Halten und verändern der Anzeige-Einstellungen */
    private GraphDisplaySettings DSettings;

    /** Dieses Kontroll-Kästchen wird benutzt um Alarminformationen anzuzeigen */
    private JCheckBox CheckBoxAlarmInfo;

    /** Dieses Kontroll-Kästchen wird benutzt um den Hauptcursor zu aktivieren */
    private JCheckBox CheckBoxActivateMainCursor;

    /** Dieses Spinner-Element wird benutzt um den Blickwinkel im Wasserfall-Modus einzustellen */
    private JSpinner SpinnerWaterfallAngle;

    /** Dieses Spinner-Element wird benutzt um die Messschnittverschiebung im Wasserfall-Modus einzustellen */
    private JSpinner SpinnerWaterfallDepth;

    /** Diese Beschriftung wird benutzt um die Funktion des Spinner-Elementes SpinnerWaterfallAngle zu repräsentieren */
    private JLabel LabelWaterfallAngle;

    /** Diese Beschriftung wird benutzt um die Funktion des Spinner-Elementes SpinnerWaterfallDepth zu repräsentieren */
    private JLabel LabelWaterfallDepth;

    /** Dieses Kontroll-Kästchen wird benutzt um den Zeitbereich anzuzeigen */
    private JCheckBox CheckBoxShowTimeRange;

    /** Dieses Label ist die Beschriftung zur Auswahl der Vibrationsdaten */
    private JLabel PeakTypesLabel;

    /** Dieses Label ist die Beschriftung zur Auswahl der Wälzlagerdaten */
    private JLabel SpmTypesLabel;

    /** Hier wird die Ausgangsgröße der Vibrationsdaten bestimmt */
    private JComboBox PeakTypes;

    /** Hier wird die Ausgangsgröße der Wälzlagerdaten bestimmt */
    private JComboBox SpmTypes;


    /**
     * CONSTRUCTOR: DiagramGeneralPanel( )<br>
     * <br> Standard-Konstruktor
     */
    public DiagramGeneralPanel( )
        {
        /* Panel und deren Elemente initialisieren */
        Init( );
        };


    /**
     * METHOD: stateChanged( )<br>
     * <br> Wird bei der Änderung der Checkbox "CheckBoxAlarmInfo" aufgerufen, so dass die
     *      Auswahllisten dementsprechend aktiviert bzw. deaktiviert werden
     *
     * @param Evt javax.swing.event.ChangeEvent : Event-Objekt welches den stattgefundenen Status-Wechsel beschreibt
     */
    public void stateChanged( final ChangeEvent Evt )
        {
        // Both lists can be used only while alarm info is ticked. The listener also runs on
        // rollover and press, but it only rereads isSelected, so repeated calls do nothing new.
        SpmTypes.setEnabled( CheckBoxAlarmInfo.isSelected( ) );
        PeakTypes.setEnabled( CheckBoxAlarmInfo.isSelected( ) );
        };


    /**
     * METHOD: SetDisplaySettings( )<br>
     * <br> Diese Methode wird benutzt, um die Anzeige-Einstellungen zu ändern und zu übertragen
     *
     * @param Settings pritenix.webomt.data.template.GraphDisplaySettings : Objekt zum Halten der anzeigebezogenen Daten
     */
    public void SetDisplaySettings( final GraphDisplaySettings Settings )
        {
        /* Falls ungültig, default DisplaySettings verwenden */
        if( Settings == null ) DSettings = DisplaySettingsFactory.GetDefaultGraphDisplaySettings( 1 );
        else DSettings = Settings;

        CheckBoxActivateMainCursor.setSelected( DSettings.isActivateMainCursor( ) );
        CheckBoxAlarmInfo.setSelected( DSettings.isShowAlarmInfo( ) );
        // The spinners must get a Double, so that the cast in GetDisplaySettings never sees
        // another Number type.
        SpinnerWaterfallAngle.setValue( new Double( DSettings.getViewingAngle( ) ) );
        SpinnerWaterfallDepth.setValue( new Double( DSettings.getViewingDepth( ) ) );
        CheckBoxShowTimeRange.setSelected( DSettings.isShowTimeRange( ) );

        // The list index is the type value: 0 is "max" and 1 is "carpet", as added in
        // CreateLayout. Any other stored value shows as index 0, and GetDisplaySettings then
        // writes 0 back.
        switch( DSettings.getSpmType( ) )
            {
            default:
                SpmTypes.setSelectedIndex( 0 );
                break;

            case 1:
                SpmTypes.setSelectedIndex( 1 );
                break;
            }

        // The list index is the type value: 0 is "0-p", 1 is "p-p" and 2 is "rms". Any other
        // stored value shows as index 0 and is written back as 0.
        switch( DSettings.getPeakType( ) )
            {
            default:
                PeakTypes.setSelectedIndex( 0 );
                break;

            case 1:
                PeakTypes.setSelectedIndex( 1 );
                break;

            case 2:
                PeakTypes.setSelectedIndex( 2 );
                break;
            }

        // The checkbox may already hold the value just set, and then it fires no change. Calling
        // the handler directly makes the two lists' enabled state match the loaded setting. The
        // event argument is never read, so null is accepted.
        stateChanged( null );
        };


    /**
     * METHOD: GetDisplaySettings( )<br>
     * <br> Diese Methode wird benutzt, um die Anzeige-Einstellungen abzufragen
     *
     * @return Objekt zum Halten der anzeigebezogenen Daten.
     */
    public GraphDisplaySettings GetDisplaySettings( )
        {
        // These write into the same object given to SetDisplaySettings, or into the default
        // object. The caller's instance is changed and returned, not a copy.
        DSettings.setActivateMainCursor( CheckBoxActivateMainCursor.isSelected( ) );
        DSettings.setShowAlarmInfo( CheckBoxAlarmInfo.isSelected( ) );
        // The cast holds because both spinner models are built from double arguments and
        // SetDisplaySettings only sets Double values.
        DSettings.setViewingAngle( ( ( Double ) SpinnerWaterfallAngle.getValue( ) ) );
        DSettings.setViewingDepth( ( ( Double ) SpinnerWaterfallDepth.getValue( ) ) );
        DSettings.setShowTimeRange( CheckBoxShowTimeRange.isSelected( ) );
        // These store the combo index, so the order of the addItem calls is the stored encoding
        // and must not change.
        DSettings.setSpmType( SpmTypes.getSelectedIndex( ) );
        DSettings.setPeakType( PeakTypes.getSelectedIndex( ) );

        return( DSettings );
        };


    /**
     * PRIVATE METHOD: Init( )<br>
     * <br> Panel und deren Elemente initialisieren
     */
    private void Init( )
        {
        // This must run first, because InitLanguage and SetDisplaySettings use the components it
        // creates.
        CreateLayout( );

        /* Sprache intialisieren */
        InitLanguage( Locale.getDefault( ) );

        /* Standard-Anzeige-Einstellungen setzen */
        SetDisplaySettings( null );
        };


    /**
     * PRIVATE METHOD: InitLanguage( )<br>
     * <br> Hier werden die in der Message-Bundle definierten Texte entsprechend der Local gesetzt
     *
     * @param LangLocale Locale : Das Locale-Objekt, welches die DisplaySettings-Label in der richtigen Sprache anzeigt
     */
    private void InitLanguage( final Locale LangLocale )
        {
        /* Locale setzen */
        setLocale( LangLocale );

        /* Bundle mit Language-Komponenten erzeugen */
        ResourceBundle TextBundle = null;

        try
            {
            // If no bundle is found, TextBundle stays null, and every text below is asked for with
            // its English default.
            TextBundle = ResourceBundle.getBundle( DiagramGeneralPanel.LANG_RESOURCE, LangLocale );
            }
        catch( final MissingResourceException Exc )
            {
            if( Logger != null && Logger.isWarnEnabled( ) ) Logger.warn( "Missing language file: ", Exc );
            }

        /* Texte aus der Bundle setzen */
        CheckBoxAlarmInfo.setText( LanguageLoader.GetText( TextBundle, "label.check.alarm", "Show alarm informations" ) );
        CheckBoxActivateMainCursor.setText( LanguageLoader.GetText( TextBundle, "label.check.activate", "Activate main cursor" ) );
        LabelWaterfallAngle.setText( LanguageLoader.GetText( TextBundle, "label.waterfall_angle", "waterfall angle:" ) );
        LabelWaterfallDepth.setText( LanguageLoader.GetText( TextBundle, "label.waterfall_depth", "waterfall depth:" ) );
        CheckBoxShowTimeRange.setText( LanguageLoader.GetText( TextBundle, "label.check.show_timerange", "Show time range" ) );
        // The colon is added here, not taken from the bundle, so translations of these two keys
        // must leave it out.
        PeakTypesLabel.setText( LanguageLoader.GetText( TextBundle, "label.peak", "Vibration default" ) + ":" );
        SpmTypesLabel.setText( LanguageLoader.GetText( TextBundle, "label.spm", "Bearing default" ) + ":" );
        };


    /**
     * PRIVATE METHOD: CreateLayout( )<br>
     * <br> Erzeugung und Anordnung der Panel-Elemente
     */
    private void CreateLayout( )
        {
        /* Layout und Constraints */
        GridBagLayout MainLayout = new GridBagLayout( );
        // One constraints object is reused for every component. GridBagLayout keeps a copy when it
        // is registered, so each block must set every field again, or values carry over from the
        // block before.
        GridBagConstraints GbConstraints = new GridBagConstraints( );

        setLayout( MainLayout );

        /* Kontrollkästchen zum Anzeigen von Alarminformationen */
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        // This spans the label column and the list column. The checkbox in row 3 is laid out the
        // same way.
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;

        CheckBoxAlarmInfo = new JCheckBox( );
        CheckBoxAlarmInfo.addChangeListener( this );

        // The constraints are registered before add(). add() without constraints leaves the
        // registered ones in place.
        MainLayout.addLayoutComponent( CheckBoxAlarmInfo, GbConstraints );
        add( CheckBoxAlarmInfo );


        /* Label zur Auswahl des Spitzenwertes */
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;

        PeakTypesLabel = new JLabel( );

        MainLayout.addLayoutComponent( PeakTypesLabel, GbConstraints );
        add( PeakTypesLabel );


        /* ComboBox zur Auswahl des Spitzenwertes */
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        // Width 2 lets the lists stretch beyond the spinner column. Only these spans create a
        // third grid column.
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;

        PeakTypes = new JComboBox( );
        PeakTypes.addItem( "0-p" );
        PeakTypes.addItem( "p-p" );
        PeakTypes.addItem( "rms" );

        MainLayout.addLayoutComponent( PeakTypes, GbConstraints );
        add( PeakTypes );


        /* Label zur Auswahl des Lagermessverfahrens */
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;

        SpmTypesLabel = new JLabel( );

        MainLayout.addLayoutComponent( SpmTypesLabel, GbConstraints );
        add( SpmTypesLabel );


        /* ComboBox zur Auswahl des Lagermessverfahrens */
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;

        SpmTypes = new JComboBox( );
        SpmTypes.addItem( "max" );
        SpmTypes.addItem( "carpet" );

        MainLayout.addLayoutComponent( SpmTypes, GbConstraints );
        add( SpmTypes );


        /* Kontroll-Kästchen zum Aktivieren des Hauptcursors */
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;

        CheckBoxActivateMainCursor = new JCheckBox( );

        MainLayout.addLayoutComponent( CheckBoxActivateMainCursor, GbConstraints );
        add( CheckBoxActivateMainCursor );


        /* Beschriftung zum Winkel des Diagramms */
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;

        LabelWaterfallAngle = new JLabel( );
        LabelWaterfallAngle.setHorizontalAlignment( SwingConstants.RIGHT );

        MainLayout.addLayoutComponent( LabelWaterfallAngle, GbConstraints );
        add( LabelWaterfallAngle );


        /* Eingabefeld für Winkel */
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;

        // Angle range is 0 to 90 in steps of 1, starting at 45. Init overwrites the start value
        // with the default settings.
        SpinnerModel SpinModelAngle = new SpinnerNumberModel( 45.0, 0.0, 90.0, 1.0 );
        SpinnerWaterfallAngle = new JSpinner( SpinModelAngle );

        MainLayout.addLayoutComponent( SpinnerWaterfallAngle, GbConstraints );
        add( SpinnerWaterfallAngle );


        /* Beschriftung zur Verschiebung des Tiefen-Schnitt */
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;

        LabelWaterfallDepth = new JLabel( );
        LabelWaterfallDepth.setHorizontalAlignment( SwingConstants.RIGHT );

        MainLayout.addLayoutComponent( LabelWaterfallDepth, GbConstraints );
        add( LabelWaterfallDepth );


        /* Eingabefeld für Verschiebung des Tiefen-Schnitt */
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;

        // Depth range is 0 to 80 in steps of 1, starting at 30. The start value is overwritten in
        // the same way.
        SpinnerModel SpinModelDepth = new SpinnerNumberModel( 30.0, 0.0, 80.0, 1.0 );
        SpinnerWaterfallDepth = new JSpinner( SpinModelDepth );

        MainLayout.addLayoutComponent( SpinnerWaterfallDepth, GbConstraints );
        add( SpinnerWaterfallDepth );


        /* Kontroll-Kästchen zum Anzeigen des Zeitbereichs */
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        // fill is not set here, so it keeps NONE from the depth spinner block.
        GbConstraints.anchor = GridBagConstraints.WEST;

        CheckBoxShowTimeRange = new JCheckBox( );

        MainLayout.addLayoutComponent( CheckBoxShowTimeRange, GbConstraints );
        add( CheckBoxShowTimeRange );
        };


    /** <b>Logger</b> für Diagnose-Zwecke */
    private static Log Logger = LogFactory.getLog( "omt" );

    /** <b>RESOURCE</b> Enthält den Pfad und den Dateinamen-Anteil für die Message-Bundle dieser Komponente */
    private static final String LANG_RESOURCE = "language/webomt/DiagramViewPanelBundle";
    };
