/*
 * Edits the shock-pulse (bearing) and overall-vibration choices of a DataTypeFilter in a Swing
 * dialog. The constructor reads the passed filter into check boxes and percent fields,
 * SetTemplateFilter narrows what may be chosen, and SaveChanges writes the result back into that
 * same filter object. One listener, itemStateChanged, serves every check box and keeps the enabled
 * state of dependent controls in line with the four main boxes, the Default box and the bTemplate
 * flags; those flags are the state shared between template handling and event handling. Details
 * travel as bit masks: per quantity 1 Default, 2 zero-peak, 4 peak-peak, 8 RMS, and for bearings 1
 * dBmax, 2 dBcarpet. A mask outside its range is read as "everything allowed". Every component
 * field is created only by the Create... builders under AddComponentsToMainPanel, and InitLanguage
 * sets the texts at construction and again on a locale change.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.DataTypeFilter;

// Die Klasse handelt alle allgemeinen Vibrations- und Lageroptionen grafisch ab.
// Diese sind dann sehr kompakt angeordnet.

public class VibraOptionDialog extends BasicDialog implements ItemListener {
    
    /**
     * Filter passed to the constructor, stored as its last step; SaveChanges writes into this
     * object, so it holds null when null was passed.
     */
    private DataTypeFilter Filter;

    // Time and language specific components. They need to be reset when language or locale changes.
    private javax.swing.JLabel LabelBearingOption;
    /**
     * Both headings are created in the panel builders and given their text by InitLanguage.
     */
    private javax.swing.JLabel LabelVibrationOption;
    
    /**
     * The four main boxes, one per quantity; their ticks are what SaveChanges writes as shock
     * pulse, velocity, displacement and acceleration, and SetTemplateFilter sets their enabled
     * state from the template.
     */
    private javax.swing.JCheckBox SPMCheckBox;
    private javax.swing.JCheckBox VelocityCheckBox;
    private javax.swing.JCheckBox DisplaceCheckBox;
    private javax.swing.JCheckBox AccelCheckBox;
    /**
     * Bearing detail boxes, written as bit 1 (MaxCheckBox) and bit 2 (CarpetCheckBox) of the
     * bearing mask; their events reach itemStateChanged but match none of its branches, so they
     * only change their own tick.
     */
    private javax.swing.JCheckBox MaxCheckBox;
    private javax.swing.JCheckBox CarpetCheckBox;
    /**
     * When ticked it overrides the nine detail boxes: itemStateChanged disables them and
     * SaveChanges writes only bit 1 for each quantity.
     */
    private javax.swing.JCheckBox VibrationDefaultCheckBox;
    
    /**
     * Detail boxes per quantity, mapped to bit 4 (peak-peak), 2 (zero-peak) and 8 (RMS) of that
     * quantity's mask; they are created disabled, and only itemStateChanged enables them.
     */
    private javax.swing.JCheckBox CheckBoxDisPeakPeak,CheckBoxDisZeroPeak,CheckBoxDisRMS;
    private javax.swing.JCheckBox CheckBoxVelPeakPeak,CheckBoxVelZeroPeak,CheckBoxVelRMS;
    private javax.swing.JCheckBox CheckBoxAccPeakPeak,CheckBoxAccZeroPeak,CheckBoxAccRMS;

    /**
     * Percent fields, each with its % label; a field is enabled and editable only while the box of
     * its quantity is ticked, and shows whole numbers of at most three digits.
     */
    private javax.swing.JFormattedTextField SPMTextField;
    private javax.swing.JLabel             SPMPercentLabel;
    private javax.swing.JFormattedTextField VelocityTextField;
    private javax.swing.JLabel             VelPercentLabel;
    private javax.swing.JFormattedTextField DisplaceTextField;
    private javax.swing.JLabel             DispPercentLabel;
    private javax.swing.JFormattedTextField AccelTextField;
    private javax.swing.JLabel             AccPercentLabel;
    /**
     * Kept as fields so that the constructor can give the four details panels one common width and
     * ShowVibrationAndBearingDetails can hide them.
     */
    private javax.swing.JPanel VibrationDisDetailsPanel;
    private javax.swing.JPanel VibrationVelDetailsPanel;
    private javax.swing.JPanel VibrationAccDetailsPanel;
    private javax.swing.JPanel BearingDetailsPanel;
    

    /* whether dBmax / dBcarpet are allowed by the template */
    private boolean bTemplateMax;
    private boolean bTemplateCarpet;

    /* whether peak-peak, zero-peak and rms of the overall vibration are allowed by the template */
    private boolean bTemplateDisZeroPeak;
    private boolean bTemplateDisPeakPeak;
    private boolean bTemplateDisRMS;
    private boolean bTemplateVelZeroPeak;
    private boolean bTemplateVelPeakPeak;
    private boolean bTemplateVelRMS;
    private boolean bTemplateAccZeroPeak;
    private boolean bTemplateAccPeakPeak;
    private boolean bTemplateAccRMS;

    // Name of the language bundle file to load
    private static final String LANG_RESOURCE = "language/webomt/VibraOptionDialogBundle";

    // KONSTRUKTOR DER KLASSE
    //Wenn dieses Fenster geöffnet wird, wird im übergebenen DataTypefilter geschaut, welche
    //Optionen gesetzt sind und man kann diese Optionen zu ändern.

    public VibraOptionDialog(JDialog ParentDialog, DataTypeFilter FilterSettings) {
        // InitLanguage and the sizing below dereference the component fields, and only the
        // Create... builders assign them, so the components have to exist once this call returns;
        // the fields carry no initializers, so values assigned during the base constructor are
        // kept.
        super (ParentDialog); // Superklasse informieren
        
        // Parameter of base class
        SetHeaderVisible(false);
        
        //Sprache einstellen
        InitLanguage(Locale.getDefault());

        // Only the displacement details panel is measured for the vibration side, because the
        // velocity and acceleration panels are built the same way from the same kind of boxes and
        // texts. Example: vibration details 90 px wide and bearing details 70 px wide give 90 px
        // for all four panels, each keeping its own preferred height, so the right-hand detail
        // column lines up in every row.
        Dimension DimPrefVib = VibrationDisDetailsPanel.getPreferredSize();
        Dimension DimPrefBear = BearingDetailsPanel.getPreferredSize();

        int nWidth = Math.max(DimPrefVib.width,DimPrefBear.width);

        Dimension NewBearingDim = new Dimension(nWidth, (int)DimPrefBear.getHeight());
        Dimension NewVibrationDim = new Dimension(nWidth, (int)DimPrefVib.getHeight());

        // The common width is applied to all four panels, which are the rightmost cells of the
        // bearing, displacement, velocity and acceleration rows.
        BearingDetailsPanel.setPreferredSize(NewBearingDim);
        
        VibrationDisDetailsPanel.setPreferredSize(NewVibrationDim);
        VibrationVelDetailsPanel.setPreferredSize(NewVibrationDim);
        VibrationAccDetailsPanel.setPreferredSize(NewVibrationDim);
        
        // pack is needed after the preferred sizes changed, otherwise the window keeps the size
        // computed before the widths were evened out.
        pack(); // Fenster an Kontrollengröße anpassen
        
        // Help for the dialog
        JButton HelpButton = GetHelpButtonInstance();
        // Connects the dialog and its help button to the help entry for this page.
        HelpSupport.AddHelp(this, HelpButton, "template_filter_vibbear");
        
        // Before any template is applied, every bearing and detail option counts as allowed;
        // itemStateChanged reads these flags, so they must be set before the check boxes below
        // fire their events.
        bTemplateMax = true;
        bTemplateCarpet = true;
        
        bTemplateDisPeakPeak = true;
        bTemplateDisZeroPeak = true;
        bTemplateDisRMS = true;
        bTemplateVelPeakPeak = true;
        bTemplateVelZeroPeak = true;
        bTemplateVelRMS = true;
        bTemplateAccPeakPeak = true;
        bTemplateAccZeroPeak = true;
        bTemplateAccRMS = true;

        /*
        alle CheckBoxen so setzen, dass sie Listener erzeugen und dann wieder auf False setzen. Werden im folgenden Code auf die richtige Einstellung gesetzt.
        */
        SPMCheckBox.setSelected(true);
        // setSelected fires an item event only when the state really changes, so turning each box
        // on and then off makes itemStateChanged run twice. Whatever the box's earlier state, it
        // ends unchecked, with its percent field, % label, bearing or detail boxes disabled. The
        // Default box is not toggled, since any of the three vibration toggles runs the same
        // branch that sets it up.
        SPMCheckBox.setSelected(false);
        DisplaceCheckBox.setSelected(true);
        DisplaceCheckBox.setSelected(false);
        VelocityCheckBox.setSelected(true);
        VelocityCheckBox.setSelected(false);
        AccelCheckBox.setSelected(true);
        AccelCheckBox.setSelected(false);

        // With a null filter all four main boxes stay unchecked, the percent fields stay empty,
        // and the detail and bearing boxes keep the unchecked state they were created with.
        if (FilterSettings != null) { // Einstellungen aus dem übergebenen Filter übernehmen
            // Häkchen der Checkboxen setzen
            SPMCheckBox.setSelected(FilterSettings.isShockPulse());
            // Each change of tick fires itemStateChanged, which enables the percent field and,
            // unless Default is ticked, the detail boxes of every ticked quantity.
            VelocityCheckBox.setSelected(FilterSettings.isVelocity());
            DisplaceCheckBox.setSelected(FilterSettings.isDisplacement());
            AccelCheckBox.setSelected(FilterSettings.isAcceleration());
            
            int nOptionValue = FilterSettings.getShockPulsePercent();
            // The value is set as an Integer; note that SaveChanges writes a percent back only
            // when getValue returns a Long.
            SPMTextField.setValue(new Integer(nOptionValue));
            
            nOptionValue = FilterSettings.getVelocityPercent();
            VelocityTextField.setValue(new Integer(nOptionValue));

            nOptionValue = FilterSettings.getDisplacementPercent();
            DisplaceTextField.setValue(new Integer(nOptionValue));

            nOptionValue = FilterSettings.getAccelerationPercent();
            AccelTextField.setValue(new Integer(nOptionValue));
            
            /* detail bits: 1 = default, 2 = zero-peak, 4 = peak-peak, 8 = rms */
            int nVibrationDisDetails = FilterSettings.getVibDispDetails();
            if ((nVibrationDisDetails < 1) || (nVibrationDisDetails > 15))
                nVibrationDisDetails = 15;

            // Detail boxes raise events that itemStateChanged does not handle, so these lines only
            // set the ticks.
            CheckBoxDisZeroPeak.setSelected((nVibrationDisDetails & 2) == 2);
            CheckBoxDisPeakPeak.setSelected((nVibrationDisDetails & 4) == 4);
            CheckBoxDisRMS.setSelected((nVibrationDisDetails & 8) == 8);
                        

            // Velocity mask, decoded with the same 1..15 rule and bit meanings as the displacement
            // mask above.
            int nVibrationVelDetails = FilterSettings.getVibVelDetails();
            if ((nVibrationVelDetails < 1) || (nVibrationVelDetails > 15))
                nVibrationVelDetails = 15;

            CheckBoxVelZeroPeak.setSelected((nVibrationVelDetails & 2) == 2);
            CheckBoxVelPeakPeak.setSelected((nVibrationVelDetails & 4) == 4);
            CheckBoxVelRMS.setSelected((nVibrationVelDetails & 8) == 8);

            // Acceleration mask, decoded the same way; all three masks must be read before Default
            // can be decided.
            int nVibrationAccDetails = FilterSettings.getVibAccDetails();
            if ((nVibrationAccDetails < 1) || (nVibrationAccDetails > 15))
                nVibrationAccDetails = 15;

            CheckBoxAccZeroPeak.setSelected((nVibrationAccDetails & 2) == 2);
            CheckBoxAccPeakPeak.setSelected((nVibrationAccDetails & 4) == 4);
            CheckBoxAccRMS.setSelected((nVibrationAccDetails & 8) == 8);

            // Default is shown only when all three masks carry bit 1. Example: masks 15, 15 and 6
            // give false because 6 lacks bit 1, so the nine boxes keep the ticks decoded above.
            boolean bVibrationDefault = ((nVibrationDisDetails & 1) == 1)
                                        && ((nVibrationVelDetails & 1) == 1)
                                        && ((nVibrationAccDetails & 1) == 1);

            // This fires itemStateChanged when the tick changes, which disables every detail box
            // while Default is ticked and otherwise enables them per ticked quantity and template
            // flag.
            VibrationDefaultCheckBox.setSelected(bVibrationDefault);
            
            // A mask saved with Default is just 1 and carries no detail bits, so all nine boxes
            // are ticked here to show what Default covers; they stay disabled while Default is
            // ticked.
            if (bVibrationDefault) {
                CheckBoxDisZeroPeak.setSelected(true);
                CheckBoxDisPeakPeak.setSelected(true);
                CheckBoxDisRMS.setSelected(true);
                CheckBoxVelZeroPeak.setSelected(true);
                CheckBoxVelPeakPeak.setSelected(true);
                CheckBoxVelRMS.setSelected(true);
                CheckBoxAccZeroPeak.setSelected(true);
                CheckBoxAccPeakPeak.setSelected(true);
                CheckBoxAccRMS.setSelected(true);
            }
            
            // Same rule for bearings with range 1..3: 0 or any larger value means both dBmax and
            // dBcarpet. Example: 2 ticks only dBcarpet, 1 only dBmax.
            int nBearingDetails = FilterSettings.getBearingDetails();
            if ((nBearingDetails < 1) || (nBearingDetails > 3)) /* without entries at all, all checkboxes need to be active */
                nBearingDetails = 3; /*  1 * max = on, 2 * carpet = on */
            
            MaxCheckBox.setSelected((nBearingDetails & 1) == 1);
            CarpetCheckBox.setSelected((nBearingDetails & 2) == 2);
        }
        
        // Stored last; SaveChanges relies on this being the non-null filter whose values were
        // shown above.
        Filter = FilterSettings;

    } // Konstruktor der Klasse

      
    ////////////////////////////////////////////////////////////////////
    //
    // Methode:      itemStateChanged()
    // Parameter:    ItemEvent: Erzeugendes Event
    // Return:       void
    //
    // Beschreibung: Reagiert auf Änderungen in einem CheckBox Item und aktiviert
    //               bzw. deaktiviert die davon abhängigen Kontrollen.
    //
    ////////////////////////////////////////////////////////////////////

    public void itemStateChanged(ItemEvent Evt) { // ein Event aus der Checkbox ist geschehen und wird hier abgearbeitet;

        // Allgemeinen Checkboxen beschreiben
        Object Source = Evt.getSource(); // ID von Event auslesen

        // Only the SPM box and the four vibration boxes are handled; events from the detail, dBmax
        // and dBcarpet boxes fall through both branches and change nothing.
        if (Source == SPMCheckBox) { // SPM angeklickt
            if (SPMCheckBox.isSelected()) { // in der Checkbox steht ein Häkchen, das SPM soll ausgewählt werden
                // Both bearing boxes are enabled first and then restricted by the template flags.
                // After SetTemplateFilter at least one flag is true, because the bearing mask is
                // kept in 1..3; with both true the user may choose freely.
                CarpetCheckBox.setEnabled(true);
                MaxCheckBox.setEnabled(true);

                // Template without dBmax: dBcarpet is forced on and both boxes are locked, so the
                // only allowed choice is what SaveChanges will store.
                if( bTemplateMax != true ) { // Wenn die Option im Template nicht angeschaltet ist
                    CarpetCheckBox.setEnabled(false); // nur dBcarpet erlaubt
                    CarpetCheckBox.setSelected(true);
                    MaxCheckBox.setEnabled(false);
                    MaxCheckBox.setSelected(false);
                }

                // Template without dBcarpet: the mirror case, dBmax forced on and both boxes
                // locked.
                if( bTemplateCarpet != true ) { // Wenn die Option im Template nicht angeschaltet ist
                    MaxCheckBox.setEnabled(false); // nur dBmax erlaubt
                    MaxCheckBox.setSelected(true);
                    CarpetCheckBox.setEnabled(false);
                    CarpetCheckBox.setSelected(false);
                }

                // Enabled and editable together, so the percent can be typed only while shock
                // pulse is ticked.
                SPMTextField.setEnabled(true);
                SPMTextField.setEditable(true);
                SPMPercentLabel.setEnabled(true);
                
            } else { // Operator möchte Spm deselektieren
                // Unticking disables the bearing boxes, the percent field and its label but keeps
                // their ticks and value, which SaveChanges still writes.
                MaxCheckBox.setEnabled(false);
                CarpetCheckBox.setEnabled(false);
                SPMTextField.setEnabled(false);
                SPMTextField.setEditable(false);
                SPMPercentLabel.setEnabled(false);
            } // Spm Abarbeitung
            
        } else if (Source == VelocityCheckBox || Source == DisplaceCheckBox || Source == AccelCheckBox || Source == VibrationDefaultCheckBox) { 
            // Velocity, Displace, Accel oder Default CheckBox wurde angeklickt
            
            if (DisplaceCheckBox.isSelected() && !VibrationDefaultCheckBox.isSelected()) {
                // A quantity's detail boxes are usable only while that quantity is ticked and
                // Default is not, and even then each box only as far as its template flag allows;
                // e.g. with bTemplateDisRMS false the displacement RMS box stays disabled. Any of
                // the four handled boxes recomputes all three quantities, so the order in which
                // events arrive does not matter.
                CheckBoxDisZeroPeak.setEnabled(bTemplateDisZeroPeak);
                CheckBoxDisPeakPeak.setEnabled(bTemplateDisPeakPeak);
                CheckBoxDisRMS.setEnabled(bTemplateDisRMS);
            } else {
                // Disabling keeps the tick, and SaveChanges still writes it unless Default is
                // ticked.
                CheckBoxDisZeroPeak.setEnabled(false);
                CheckBoxDisPeakPeak.setEnabled(false);
                CheckBoxDisRMS.setEnabled(false);
            }

            // Velocity details, following the same rule as displacement.
            if (VelocityCheckBox.isSelected() && !VibrationDefaultCheckBox.isSelected()) {
                CheckBoxVelZeroPeak.setEnabled(bTemplateVelZeroPeak);
                CheckBoxVelPeakPeak.setEnabled(bTemplateVelPeakPeak);
                CheckBoxVelRMS.setEnabled(bTemplateVelRMS);
            } else {
                CheckBoxVelZeroPeak.setEnabled(false);
                CheckBoxVelPeakPeak.setEnabled(false);
                CheckBoxVelRMS.setEnabled(false);
            }

            // Acceleration details, following the same rule as displacement.
            if (AccelCheckBox.isSelected() && !VibrationDefaultCheckBox.isSelected()) {
                CheckBoxAccZeroPeak.setEnabled(bTemplateAccZeroPeak);
                CheckBoxAccPeakPeak.setEnabled(bTemplateAccPeakPeak);
                CheckBoxAccRMS.setEnabled(bTemplateAccRMS);
            } else {
                CheckBoxAccZeroPeak.setEnabled(false);
                CheckBoxAccPeakPeak.setEnabled(false);
                CheckBoxAccRMS.setEnabled(false);
            }
            
            // Default is offered only while at least one of the three quantities is ticked;
            // disabling it leaves its tick as it was.
            if (!VelocityCheckBox.isSelected() && !DisplaceCheckBox.isSelected() && !AccelCheckBox.isSelected()) {
                VibrationDefaultCheckBox.setEnabled(false);
            } else {        
                VibrationDefaultCheckBox.setEnabled(true);
            }

            // The three percent fields follow only their own quantity box; the Default box has no
            // effect on them.
            if (VelocityCheckBox.isSelected()) {
                VelocityTextField.setEnabled(true);
                VelocityTextField.setEditable(true);
                VelPercentLabel.setEnabled(true);                
            } else {
                VelocityTextField.setEnabled(false);
                VelocityTextField.setEditable(false);
                VelPercentLabel.setEnabled(false);
            }

            if (DisplaceCheckBox.isSelected()) {
                DisplaceTextField.setEnabled(true);
                DisplaceTextField.setEditable(true);
                DispPercentLabel.setEnabled(true);                
            } else {
                DisplaceTextField.setEnabled(false);
                DisplaceTextField.setEditable(false);
                DispPercentLabel.setEnabled(false);
            }

            if (AccelCheckBox.isSelected()) {
                AccelTextField.setEnabled(true);
                AccelTextField.setEditable(true);
                AccPercentLabel.setEnabled(true);
            } else {
                AccelTextField.setEnabled(false);
                AccelTextField.setEditable(false);
                AccPercentLabel.setEnabled(false);
            }            
        }
        
    } // Event in der Checkbox abgehandelt

    ////////////////////////////////////////////////////////////////////
    //
    // Methode:      LocaleHasChanged()
    // Parameter:    Locale: Objekt mit neuen Landespraeferenzen
    // Return:       void
    //
    // Beschreibung: Setzt alle sprachabhaengigen Elemente auf die jeweilige
    //               Einstellung.
    //
    ////////////////////////////////////////////////////////////////////

    public void LocaleHasChanged(Locale NewLocale) {
        // The base class updates its own language-dependent parts first; a null locale leaves this
        // dialog's texts unchanged.
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null)
            InitLanguage(NewLocale);
    }
    
    //Diese Methode wird aufgerufen, wenn ein Template angewandt wird. Dann schränkt sie die Optionen auf die im übergebenen Template erlaubten ein.

    public void SetTemplateFilter(DataTypeFilter TemplateTypeFilter) {
        // These zero values remain when the template is null and are widened to "all allowed"
        // below; with a null template the enabled state of the four main boxes is left as it was.
        int nVibrationDisDetails = 0;
        int nVibrationVelDetails = 0;
        int nVibrationAccDetails = 0;
        int nBearingDetails = 0;

        if (TemplateTypeFilter != null) {
            // Checkboxen für das Template einstellen
            SPMCheckBox.setEnabled(TemplateTypeFilter.isShockPulse());
            VelocityCheckBox.setEnabled(TemplateTypeFilter.isVelocity());
            DisplaceCheckBox.setEnabled(TemplateTypeFilter.isDisplacement());
            AccelCheckBox.setEnabled(TemplateTypeFilter.isAcceleration());
            
            nVibrationDisDetails = TemplateTypeFilter.getVibDispDetails();
            nVibrationVelDetails = TemplateTypeFilter.getVibVelDetails();
            nVibrationAccDetails = TemplateTypeFilter.getVibAccDetails();

            nBearingDetails = TemplateTypeFilter.getBearingDetails();
            
        }// If filter not null

        /* when template says that the checkbox is not enabled, the user can't enable it and so the selected state is directly set to false. */
        
        if (!SPMCheckBox.isEnabled())
            SPMCheckBox.setSelected(false);
        
        // setSelected(false) fires itemStateChanged only for a box that was ticked, which then
        // disables its percent field and detail boxes; an unticked box causes no event.
        if (!DisplaceCheckBox.isEnabled())
            DisplaceCheckBox.setSelected(false);
        
        if (!VelocityCheckBox.isEnabled())
            VelocityCheckBox.setSelected(false);
        
        if (!AccelCheckBox.isEnabled())
            AccelCheckBox.setSelected(false);

        /* detail bits: 1 = default, 2 = zero-peak, 4 = peak-peak, 8 = rms */
        if ((nVibrationDisDetails < 1) || (nVibrationDisDetails > 15))
             nVibrationDisDetails = 15;

        // Same widening as in the constructor: a missing or out-of-range mask allows every detail,
        // e.g. 0 becomes 15.
        if ((nVibrationVelDetails < 1) || (nVibrationVelDetails > 15))
            nVibrationVelDetails = 15;

        if ((nVibrationAccDetails < 1) || (nVibrationAccDetails > 15))
            nVibrationAccDetails = 15;

        // When all three masks carry bit 1, the detail flags are left as they were (all true
        // unless an earlier call lowered them) and no detail box is restricted.
        boolean bVibrationDefault = ((nVibrationDisDetails & 1) == 1)
                                        && ((nVibrationVelDetails & 1) == 1)
                                        && ((nVibrationAccDetails & 1) == 1);

        if (!bVibrationDefault)
        {
            // Each flag is taken from its bit. Example: displacement mask 6 allows zero-peak and
            // peak-peak but not RMS.
            bTemplateDisZeroPeak = ((nVibrationDisDetails & 2) == 2);
            bTemplateDisPeakPeak = ((nVibrationDisDetails & 4) == 4);
            bTemplateDisRMS = ((nVibrationDisDetails & 8) == 8);

            bTemplateVelZeroPeak = ((nVibrationVelDetails & 2) == 2);
            bTemplateVelPeakPeak = ((nVibrationVelDetails & 4) == 4);
            bTemplateVelRMS = ((nVibrationVelDetails & 8) == 8);

            bTemplateAccZeroPeak = ((nVibrationAccDetails & 2) == 2);
            bTemplateAccPeakPeak = ((nVibrationAccDetails & 4) == 4);
            bTemplateAccRMS = ((nVibrationAccDetails & 8) == 8);

            // Forbidden boxes are locked and unticked here; allowed boxes are not enabled here but
            // by itemStateChanged when a quantity or the Default box changes, using these flags.
            if (!bTemplateDisZeroPeak) {
                CheckBoxDisZeroPeak.setEnabled(false);
                CheckBoxDisZeroPeak.setSelected(false);
            }
            
            if (!bTemplateDisPeakPeak) {
                CheckBoxDisPeakPeak.setEnabled(false);
                CheckBoxDisPeakPeak.setSelected(false);
            }
            
            if (!bTemplateDisRMS) {
                CheckBoxDisRMS.setEnabled(false);
                CheckBoxDisRMS.setSelected(false);
            }

            if (!bTemplateVelZeroPeak) {
                CheckBoxVelZeroPeak.setEnabled(false);
                CheckBoxVelZeroPeak.setSelected(false);
            }
            
            if (!bTemplateVelPeakPeak) {
                CheckBoxVelPeakPeak.setEnabled(false);
                CheckBoxVelPeakPeak.setSelected(false);
            }
            
            if (!bTemplateVelRMS) {
                CheckBoxVelRMS.setEnabled(false);
                CheckBoxVelRMS.setSelected(false);
            }

            if (!bTemplateAccZeroPeak) {
                CheckBoxAccZeroPeak.setEnabled(false);
                CheckBoxAccZeroPeak.setSelected(false);
            }
            
            if (!bTemplateAccPeakPeak) {
                CheckBoxAccPeakPeak.setEnabled(false);
                CheckBoxAccPeakPeak.setSelected(false);
            }

            if (!bTemplateAccRMS) {
                CheckBoxAccRMS.setEnabled(false);
                CheckBoxAccRMS.setSelected(false);
            }
        }

        // Bearing mask outside 1..3, including 0 from a null template, is widened to 3, so at
        // least one of the two flags below is always true.
        if ((nBearingDetails < 1) || (nBearingDetails > 3)) /* without entries at all, all checkboxes need to be active */
            nBearingDetails = 3; /*  1 * max = on, 2 * carpet = on */
        
        // Example: mask 1 gives bTemplateMax true and bTemplateCarpet false, which locks dBmax on
        // below.
        bTemplateMax = ((nBearingDetails & 1) == 1);
        bTemplateCarpet = ((nBearingDetails & 2) == 2);

        // Same forcing as in itemStateChanged, done here whether shock pulse is ticked or not;
        // ticking SPM later applies it again after first enabling both boxes.
        if (!bTemplateMax) {
            CarpetCheckBox.setEnabled(false);
            CarpetCheckBox.setSelected(true);
            MaxCheckBox.setEnabled(false);
            MaxCheckBox.setSelected(false);
        }
        
        if (!bTemplateCarpet) {
            MaxCheckBox.setEnabled(false);
            MaxCheckBox.setSelected(true);
            CarpetCheckBox.setEnabled(false);
            CarpetCheckBox.setSelected(false);
        }

    }
    
    // Speichert die Änderungen im Filter

    public void SaveChanges() {
        // Writes into the filter stored by the constructor, so this requires that a non-null
        // filter was passed there.
        Filter.setShockPulse(SPMCheckBox.isSelected()); // SPMCheckBox in den Filter schreiben
        Filter.setVelocity(VelocityCheckBox.isSelected());  // Velocity CheckBox in den Filter schreiben
        Filter.setDisplacement(DisplaceCheckBox.isSelected());    // DisplaceCheckBox --> Filter 
        Filter.setAcceleration(AccelCheckBox.isSelected());    // AccelCheckbox --> Filter

        // A percent is written only if the field value is a Long that is not negative; in every
        // other case the filter keeps the percent it already had.
        Object Value = SPMTextField.getValue();
        if (Value instanceof Long) {
            int nValue = ((Long)Value).intValue();
            if (nValue >= 0)
                Filter.setShockPulsePercent(nValue);
        }
        
        // Velocity percent, same rule as shock pulse.
        Value = VelocityTextField.getValue();
        if (Value instanceof Long) {
            int nValue = ((Long)Value).intValue();
            if (nValue >= 0) {
                Filter.setVelocityPercent(((Long)Value).intValue());
            }
        }

        // Displacement percent, same rule.
        Value = DisplaceTextField.getValue();
        if (Value instanceof Long) {
            int nValue = ((Long)Value).intValue();
            if (nValue >= 0)
                Filter.setDisplacementPercent(((Long)Value).intValue());
        }

        // Acceleration percent, same rule.
        Value = AccelTextField.getValue();
        if (Value instanceof Long) {
            int nValue = ((Long)Value).intValue();
            if (nValue >= 0) {
                Filter.setAccelerationPercent(((Long)Value).intValue());
            }
        }
        
        // Each mask starts empty and only gains the bits of the current ticks, so earlier bits in
        // the filter are replaced, not merged.
        int nVibrationDisDetails = 0;
        int nVibrationVelDetails = 0;
        int nVibrationAccDetails = 0;

        // With Default ticked each quantity gets exactly 1 and no detail bits, whatever the nine
        // boxes show; the constructor reads this back as Default with all nine ticked.
        if (VibrationDefaultCheckBox.isSelected()) {
            nVibrationDisDetails |= 1;
            nVibrationVelDetails |= 1;
            nVibrationAccDetails |= 1;

        } else { // falls die Defaultauswahl nicht gesetzt ist.
            // Without Default the bits of the ticked boxes are ORed per quantity. Example:
            // zero-peak and RMS give 2|8 = 10. With nothing ticked the mask is 0, which the
            // constructor reads back as 15.
            if (CheckBoxDisZeroPeak.isSelected())
                nVibrationDisDetails |= 2;
            
            if (CheckBoxDisPeakPeak.isSelected())
                nVibrationDisDetails |= 4;

            if (CheckBoxDisRMS.isSelected())
                nVibrationDisDetails |= 8;

            if (CheckBoxVelZeroPeak.isSelected()) 
                nVibrationVelDetails |= 2;

            if (CheckBoxVelPeakPeak.isSelected())
                nVibrationVelDetails |= 4;

            if (CheckBoxVelRMS.isSelected())
                nVibrationVelDetails |= 8;
            
            if (CheckBoxAccZeroPeak.isSelected())
                nVibrationAccDetails |= 2;

            if (CheckBoxAccPeakPeak.isSelected())
                nVibrationAccDetails |= 4;

            if (CheckBoxAccRMS.isSelected())
                nVibrationAccDetails |= 8;
            
        }

        // 1 for dBmax, 2 for dBcarpet: both give 3, none gives 0, and the constructor reads 0 back
        // as both ticked.
        int nBearingDetails = 0;
        if (MaxCheckBox.isSelected())
            nBearingDetails |= 1;
        
        if (CarpetCheckBox.isSelected())
            nBearingDetails |= 2;

        // Masks are written for all three quantities even when a quantity's main box is unticked.
        Filter.setVibDispDetails(nVibrationDisDetails);
        Filter.setVibVelDetails(nVibrationVelDetails);          
        Filter.setVibAccDetails(nVibrationAccDetails);
        Filter.setBearingDetails(nBearingDetails);          
    } // void -> Ausgewählte Parameter in den Filter geschrieben.

    // Textfelder und Prozent-Labels ein- bzw. ausblenden

    public void ShowTextFields(boolean bVisible) {
        // Hides or shows the four percent fields with their % labels; pack then fits the window to
        // the changed layout.
        AccelTextField.setVisible(bVisible);
        AccPercentLabel.setVisible(bVisible);

        VelocityTextField.setVisible(bVisible);
        VelPercentLabel.setVisible(bVisible);

        SPMTextField.setVisible(bVisible);
        SPMPercentLabel.setVisible(bVisible);

        DisplaceTextField.setVisible(bVisible);
        DispPercentLabel.setVisible(bVisible);
        
        pack();
    }

    ////////////////////////////////////////////////////////////////////
    //
    // Methode:      IsOneOptionSelected()
    // Parameter:    keine
    // Return:       boolean, ob eine Option in irgendeiner Gruppe angewählt ist.
    //
    // Beschreibung: Ist eine der Checkboxes bei Bearing oder Vibra markiert?
    //               Diese Methode bestimmt das und liefert returniert den Status.
    //
    ////////////////////////////////////////////////////////////////////

    public boolean IsOneOptionSelected() {
        // Status "Nicht gefunden" voreinstellen
        boolean bOptionSelected = false;
        
        // Prüfen, ob irgendein Häkchen gesetzt ist.
        if (SPMCheckBox.isSelected()) {
            // Only the four main boxes count; bearing and detail boxes are not checked, so a
            // dialog with only dBmax ticked returns false.
            bOptionSelected = true;
        }
        
        if (VelocityCheckBox.isSelected()) {
            bOptionSelected = true;
        }
        
        if (DisplaceCheckBox.isSelected()) {
            bOptionSelected = true;
        }
        
        if (AccelCheckBox.isSelected()) {
            bOptionSelected = true;
        }

        // Status zurueckmelden
        return bOptionSelected;
    }  

    // Zeigt die Bearing und Vibration Details an

    public void ShowVibrationAndBearingDetails(boolean bVisible) {
        // Hides or shows all four details panels and the Default box; their ticks are kept and
        // SaveChanges still writes them.
        BearingDetailsPanel.setVisible(bVisible);
        
        VibrationDisDetailsPanel.setVisible(bVisible);
        VibrationVelDetailsPanel.setVisible(bVisible);
        VibrationAccDetailsPanel.setVisible(bVisible);
        VibrationDefaultCheckBox.setVisible(bVisible);
        
        pack();
    }

    ////////////////////////////////////////////////////////////////////
    //
    // Methode:      AddComponentsToMainPanel()
    // Parameter:    JPanel: Panel, dem alle Elemente hinzuzufuegen sind
    // Return:       void
    //
    // Beschreibung: Fuegt alle Elemente zum Uebergebenen Panel hinzu,
    //               das als Container fuer den gesamten Inhalt fungiert.
    //
    ////////////////////////////////////////////////////////////////////

    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        // Panel anlegen, in dem alle weiteren Komponenten angeordnet werden
        GridBagLayout MainLayout = new GridBagLayout();
        // One constraints object is reused for all three rows; setConstraints and
        // addLayoutComponent store a copy, so later changes to it do not move components already
        // placed.
        GridBagConstraints GbConstraints = new GridBagConstraints();
        MainPanel.setLayout(MainLayout);
        
        // Add bearing option panel
        GbConstraints.gridx = 0;
        // Row 0 holds the bearing panel, weighted 1 in both directions so it takes a share of
        // extra space.
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 1.0;
        GbConstraints.insets.top    = 12;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 12;
        GbConstraints.anchor  = GridBagConstraints.CENTER;
        GbConstraints.fill    = GridBagConstraints.BOTH; 
        
        JPanel BearingOptionPanel = CreateBearingOptionPanel();
        MainLayout.setConstraints(BearingOptionPanel, GbConstraints);
        MainPanel.add(BearingOptionPanel);

        // add separator between the Bearing and vibration component
        GbConstraints.gridx = 0;
        // Row 1 holds the separator, stretched horizontally only and weighted 0 so it never grows
        // in height.
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 12;
        GbConstraints.anchor  = GridBagConstraints.CENTER;
        GbConstraints.fill    = GridBagConstraints.HORIZONTAL;
                 
        JSeparator SeparatorObj = new JSeparator(JSeparator.HORIZONTAL);
        // addLayoutComponent registers the constraints directly; the following add without
        // constraints passes null, which GridBagLayout ignores, so they stay in place.
        MainLayout.addLayoutComponent(SeparatorObj, GbConstraints);
        MainPanel.add(SeparatorObj);
        
        // Add vibration option panel
        GbConstraints.gridx = 0;
        // Row 2 holds the vibration panel with the same weights as the bearing panel and a larger
        // bottom inset.
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 1.0;
        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right  = 12;
        GbConstraints.anchor  = GridBagConstraints.CENTER;
        GbConstraints.fill    = GridBagConstraints.BOTH;

        JPanel VibrationOptionPanel = CreateVibrationOptionPanel();
        MainLayout.setConstraints(VibrationOptionPanel, GbConstraints);
        MainPanel.add(VibrationOptionPanel);

    } // void -> Alle Komponenten wurden in ihren GridBag-Restriktionen hinzugefügt.

    /**
     * Sets the texts of both headings and all check boxes; the percent labels stay a fixed %, and
     * the components must already exist.
     */
    private void InitLanguage(Locale LangLocale) { // Sprache einstellen
        setLocale(LangLocale);
        
        // Resource Bundle I18nisation
        ResourceBundle TextBundle = null;
        // If the bundle is missing, a warning is logged only when a logger exists and warnings are
        // enabled; TextBundle then stays null and is passed to GetText that way.
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if (Main.MainLogger != null)
                if (Main.MainLogger.isWarnEnabled())
                    Main.MainLogger.warn("Missing language file: ", Exc);
        } // Exception handling

        // Each GetText call passes the bundle, a key and an English text as its third argument.
        setTitle(LanguageLoader.GetText(TextBundle, "title", "Overall vibration options")); // Fenstertitel setzen
        
        // Label des Bearing Bereiches erstellen

        LabelBearingOption.setText(LanguageLoader.GetText(TextBundle, "label.bearing_option", "Bearing options:"));

        // Label des Vibra Bereiches erstellen
        
        LabelVibrationOption.setText(LanguageLoader.GetText(TextBundle, "label.vibra_option", "Vibration options:"));
        
        // Allgemeine Checkboxen beschreiben.
        SPMCheckBox.setText(LanguageLoader.GetText(TextBundle, "shock.pulse", "shock pulse"));
        VelocityCheckBox.setText(LanguageLoader.GetText(TextBundle, "sum.velocity", "overall velocity"));
        DisplaceCheckBox.setText(LanguageLoader.GetText(TextBundle, "sum.displace", "overall displacement"));
        AccelCheckBox.setText(LanguageLoader.GetText(TextBundle, "sum.accel", "overall acceleration"));
        
        // Checkboxen im Vibra Detail Bereich beschreiben.
        CheckBoxDisZeroPeak.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.zeropeak", "Zero-Peak"));
        // The three quantities share one key per detail, so their boxes carry the same wording.
        CheckBoxVelZeroPeak.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.zeropeak", "Zero-Peak"));
        CheckBoxAccZeroPeak.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.zeropeak", "Zero-Peak"));

        CheckBoxDisPeakPeak.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.peakpeak", "Peak-Peak"));
        CheckBoxVelPeakPeak.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.peakpeak", "Peak-Peak"));
        CheckBoxAccPeakPeak.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.peakpeak", "Peak-Peak"));
            
        CheckBoxDisRMS.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.rms", "RMS"));
        CheckBoxVelRMS.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.rms", "RMS"));
        CheckBoxAccRMS.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.rms", "RMS"));

        VibrationDefaultCheckBox.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.default", "Default"));

        // Checkboxen im Bearing Detail Bereich beschreiben.
        MaxCheckBox.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.dbmax", "dBmax"));
        // Bearing box texts; both boxes are plain JCheckBoxes whose text may change size, which is
        // why the constructor runs this before measuring the panels.
        CarpetCheckBox.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.carpet", "dBcarpet"));
    }

    ////////////////////////////////////////////////////////////////////
    //
    // Methode:      CreateBearingOptionPanel()
    // Parameter:    Nichts
    // Return:       JPanel: BearingPanel in welchem alle Funktionen zur (De-) Selektion von
    //               Bearing Optionen erscheinen
    // 
    //
    // Beschreibung: Erzeugt das komplette Bearing Panel, inklusive der Bearing Detail Optionen und gibt dieses zum Einbinden in das MainPanel zurück
    //
    ////////////////////////////////////////////////////////////////////
    
    private JPanel CreateBearingOptionPanel() {
        // Locale Varialen
        GridBagLayout MainLayout = new GridBagLayout();
        // Grid: row 0 the heading, row 1 the SPM box, percent field and % label, row 2 a filler,
        // and column 3 the bearing details panel spanning rows 1 and 2.
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        // Panel erzeugen und Layouttyp zuweisen.
        JPanel BearingOptionPanel = new JPanel(MainLayout);

        // Textfeldgröße und Zahlenformat mit höchstens 3 ganzzahligen Stellen für die Textfeldeingaben
        Dimension TextFieldSize = new Dimension(35, 20);
        
        // Integer format allowing no fraction digits and at most three integer digits, used for
        // the SPM percent field.
        NumberFormat PercentFormat = NumberFormat.getIntegerInstance();
        PercentFormat.setMaximumFractionDigits(0);
        PercentFormat.setMaximumIntegerDigits(3);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right  = 6;
        GbConstraints.anchor  = GridBagConstraints.WEST;
        GbConstraints.fill    = GridBagConstraints.NONE; 
        
        // The heading has no text yet; InitLanguage fills it in.
        LabelBearingOption = new JLabel();
        LabelBearingOption.setHorizontalAlignment(SwingConstants.LEFT);
        
        MainLayout.setConstraints(LabelBearingOption, GbConstraints);
        BearingOptionPanel.add(LabelBearingOption);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 3;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right  = 6;
        GbConstraints.anchor  = GridBagConstraints.WEST;
        GbConstraints.fill    = GridBagConstraints.NONE;

        // The dialog listens to this box; itemStateChanged drives the percent field and bearing
        // boxes from it.
        SPMCheckBox = new JCheckBox();
        SPMCheckBox.addItemListener(this); // Dialog ist als Item Listener angemeldet
        
        MainLayout.setConstraints(SPMCheckBox, GbConstraints);
        BearingOptionPanel.add(SPMCheckBox);

        // weightx 1 with EAST anchor lets this cell absorb spare width and pushes the field right
        // against the % label.
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 3;
        GbConstraints.insets.left   = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right  = 3;
        GbConstraints.anchor  = GridBagConstraints.EAST;
        GbConstraints.fill    = GridBagConstraints.NONE;

        // Fixed preferred size of 35 by 20 px, the same as the three vibration percent fields.
        SPMTextField = new JFormattedTextField(PercentFormat);
        SPMTextField.setPreferredSize(TextFieldSize);
        
        MainLayout.setConstraints(SPMTextField, GbConstraints);
        BearingOptionPanel.add(SPMTextField);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 3;
        GbConstraints.insets.left   = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 6;
        GbConstraints.anchor  = GridBagConstraints.EAST;
        GbConstraints.fill    = GridBagConstraints.NONE;

        SPMPercentLabel = new JLabel("%");
        
        MainLayout.setConstraints(SPMPercentLabel, GbConstraints);
        BearingOptionPanel.add(SPMPercentLabel);
        
        // Filler spanning the first three columns with both weights 1; it takes the leftover space
        // so the controls above stay at the top.
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth   = 3;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 1.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.CENTER;
        GbConstraints.fill    = GridBagConstraints.BOTH;

        // Füllpanel, das den restlichen Platz einnimmt
        JPanel HelpPanel = new JPanel();
        
        MainLayout.setConstraints(HelpPanel, GbConstraints);
        BearingOptionPanel.add(HelpPanel);
        
        // The details panel spans two rows with a 24 px left inset separating it from the percent
        // column.
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 2;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 24;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 12;
        GbConstraints.anchor  = GridBagConstraints.EAST;
        GbConstraints.fill    = GridBagConstraints.NONE;
      
        // The local shadows the field of the same name, but CreateBearingDetailsPanel also assigns
        // that field and returns the same panel, so both refer to one object.
        JPanel BearingDetailsPanel = CreateBearingDetailsPanel();
        MainLayout.setConstraints(BearingDetailsPanel, GbConstraints);
        BearingOptionPanel.add(BearingDetailsPanel);

        return BearingOptionPanel;
        
    } // Es wurde ein Panel gebaut und kann nun zum MainPanel hinzugefügt werden.

    ////////////////////////////////////////////////////////////////////
    //
    // Methode:      CreateBearingDetailsPanel()
    // Parameter:    Nichts
    // Return:       JPanel: BearingDetailsPanel in welchem alle Bearing Detail Funktionen zur (De-) Selektion von
    //               Bearing Optionen erscheinen.
    //
    // Beschreibung: Erzeugt das Detailpanel der Bearing Optionen
    //               der jeweiligen Funktionen und gibt dieses zum hinzufügen wieder
    //
    ////////////////////////////////////////////////////////////////////
    
    private JPanel CreateBearingDetailsPanel() {
        // Detail Panel anlegen
        BearingDetailsPanel = new JPanel();
        // The field is assigned here because the constructor later reads its preferred size and
        // ShowVibrationAndBearingDetails hides it.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        BearingDetailsPanel.setLayout(MainLayout);
        
        // dBmax Option setzen
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 1.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.NORTHWEST;
        GbConstraints.fill    = GridBagConstraints.BOTH;

        // The listener is registered, though itemStateChanged does not act on this source.
        MaxCheckBox = new JCheckBox();
        MaxCheckBox.addItemListener(this);
        
        MainLayout.setConstraints(MaxCheckBox, GbConstraints);
        BearingDetailsPanel.add(MaxCheckBox);

        // dBCarpet Option setzen
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 1.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.NORTHWEST;
        GbConstraints.fill    = GridBagConstraints.BOTH;

        // dBcarpet goes in row 1 below dBmax; both cells have weight 1 and fill, so they share the
        // panel's height.
        CarpetCheckBox = new JCheckBox();
        CarpetCheckBox.addItemListener(this);
        
        MainLayout.setConstraints(CarpetCheckBox, GbConstraints);
        BearingDetailsPanel.add(CarpetCheckBox);
        
        // Hintergrundfarbe des Panels setzen
        BearingDetailsPanel.setBackground(Color.blue);   
        
        // fertiges Panel zurückgeben
        return BearingDetailsPanel;

    } // Es wurde ein Panel gebaut und kann nun zum BearingPanel hinzugefügt

   ////////////////////////////////////////////////////////////////////
    //
    // Methode:      CreateVibrationOptionPanel()
    // Parameter:    Nichts
    // Return:       JPanel: VibrationPanel in welchem alle Funktionen zur (De-) Selektion von
    //               Vibrations Optionen erscheinen.
    //
    // Beschreibung: Erzeugt das komplette Vibration Panel, inklusive der Detail Optionen und gibt dieses zum Einbinden in das MainPanel zurück
    //
    ////////////////////////////////////////////////////////////////////
    

    private JPanel CreateVibrationOptionPanel() {
        // Locale Varialen
        GridBagLayout MainLayout = new GridBagLayout();
        // Rows: heading 0, displacement 1, velocity 2, acceleration 3, and the Default box in row
        // 4, centred without fill.
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        // Panel erzeugen und Layouttyp zuweisen.
        JPanel VibrationOptionPanel = new JPanel(MainLayout);
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.WEST;
        GbConstraints.fill    = GridBagConstraints.BOTH; 
        
        // Heading without text until InitLanguage runs.
        LabelVibrationOption = new JLabel();
        LabelVibrationOption.setHorizontalAlignment(SwingConstants.LEFT);

        MainLayout.setConstraints(LabelVibrationOption, GbConstraints);
        VibrationOptionPanel.add(LabelVibrationOption);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 1.0;
        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.WEST;
        GbConstraints.fill    = GridBagConstraints.BOTH;

        // Each quantity row has weight 1 in both directions so the three rows share extra space
        // equally.
        JPanel DisplacementPanel = CreateDisplacementPanel();
        MainLayout.setConstraints(DisplacementPanel, GbConstraints);
        VibrationOptionPanel.add(DisplacementPanel);
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 1.0;
        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.WEST;
        GbConstraints.fill    = GridBagConstraints.BOTH;

        JPanel VelocityPanel = CreateVelocityPanel();
        MainLayout.setConstraints(VelocityPanel, GbConstraints);
        VibrationOptionPanel.add(VelocityPanel);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 1.0;
        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.WEST;
        GbConstraints.fill    = GridBagConstraints.BOTH;
      
        JPanel AccelerationPanel = CreateAccelerationPanel();
        MainLayout.setConstraints(AccelerationPanel, GbConstraints);
        VibrationOptionPanel.add(AccelerationPanel);  
      
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.CENTER;
        GbConstraints.fill    = GridBagConstraints.NONE;
        
        // The Default box sits below all three quantities because it applies to them together.
        VibrationDefaultCheckBox = new JCheckBox();
        VibrationDefaultCheckBox.addItemListener(this);
        
        MainLayout.setConstraints(VibrationDefaultCheckBox, GbConstraints);
        VibrationOptionPanel.add(VibrationDefaultCheckBox);
        
        return VibrationOptionPanel;
        
    } // Vibration Panel erstellt und kann nun zum MainPanel hinzugefügt werden.

    /**
     * Builds one quantity row: box in column 0 with a 24 px gap, percent field and % label in
     * columns 1 and 2, a filler below them, and the displacement details panel in column 3
     * spanning both rows.
     */
    private JPanel CreateDisplacementPanel() {
        Dimension TextFieldSize = new Dimension(35, 20); 
        
        // Each row builds its own NumberFormat instance with the same limits as the SPM field.
        NumberFormat PercentFormat = NumberFormat.getIntegerInstance();
        PercentFormat.setMaximumFractionDigits(0);
        PercentFormat.setMaximumIntegerDigits(3);
        
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        JPanel DisplacementPanel = new JPanel(MainLayout);

        // Checkbox für Displacement hinzufügen
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 24;
        GbConstraints.anchor  = GridBagConstraints.WEST;
        GbConstraints.fill    = GridBagConstraints.NONE;
        
        // The dialog listens to this box; its tick enables the percent field and, unless Default
        // is ticked, the displacement details.
        DisplaceCheckBox = new JCheckBox();
        DisplaceCheckBox.addItemListener(this);
        
        MainLayout.setConstraints(DisplaceCheckBox, GbConstraints);
        DisplacementPanel.add(DisplaceCheckBox);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 3;
        GbConstraints.anchor  = GridBagConstraints.EAST;
        GbConstraints.fill    = GridBagConstraints.NONE;
        
        // Starts empty; the constructor fills it from the filter's displacement percent.
        DisplaceTextField = new JFormattedTextField(PercentFormat);
        DisplaceTextField.setPreferredSize(TextFieldSize);

        MainLayout.setConstraints(DisplaceTextField, GbConstraints);
        DisplacementPanel.add(DisplaceTextField);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 3;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 6;
        GbConstraints.anchor  = GridBagConstraints.EAST;
        GbConstraints.fill    = GridBagConstraints.NONE;

        DispPercentLabel = new JLabel("%");
        
        MainLayout.setConstraints(DispPercentLabel, GbConstraints);
        DisplacementPanel.add(DispPercentLabel);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth   = 3;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 1.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.CENTER;
        GbConstraints.fill    = GridBagConstraints.BOTH;

        // Füllpanel, das den restlichen Platz einnimmt
        JPanel HelpPanel = new JPanel();
        
        MainLayout.setConstraints(HelpPanel, GbConstraints);
        DisplacementPanel.add(HelpPanel);

        // Same placement as the bearing details panel, so after the constructor's width change the
        // detail column lines up.
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 2;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 24;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 12;
        GbConstraints.anchor  = GridBagConstraints.EAST;
        GbConstraints.fill    = GridBagConstraints.NONE;

        JPanel DisplacementDetailsPanel = CreateDisplacementDetailsPanel();
        MainLayout.setConstraints(DisplacementDetailsPanel, GbConstraints);
        DisplacementPanel.add(DisplacementDetailsPanel);

        return DisplacementPanel;
    } // Displacement Control wurde hinzugefügt.

    /**
     * Same layout as CreateDisplacementPanel, for velocity; the local named
     * CreateVelocityDetailsPanel only holds the panel returned by the method of the same name.
     */
    private JPanel CreateVelocityPanel() {
        Dimension TextFieldSize = new Dimension(35, 20);
        
        NumberFormat PercentFormat = NumberFormat.getIntegerInstance();
        PercentFormat.setMaximumFractionDigits(0);
        PercentFormat.setMaximumIntegerDigits(3);
        
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        JPanel VelocityPanel = new JPanel(MainLayout);

        // Checkbox für Velocity hinzufügen
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 24;
        GbConstraints.anchor  = GridBagConstraints.WEST;
        GbConstraints.fill    = GridBagConstraints.NONE;
        
        VelocityCheckBox = new JCheckBox();
        VelocityCheckBox.addItemListener(this);
        
        MainLayout.setConstraints(VelocityCheckBox, GbConstraints);
        VelocityPanel.add(VelocityCheckBox);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 3;
        GbConstraints.anchor  = GridBagConstraints.EAST;
        GbConstraints.fill    = GridBagConstraints.NONE;
        
        // Starts empty; the constructor fills it from the filter's velocity percent.
        VelocityTextField = new JFormattedTextField(PercentFormat);
        VelocityTextField.setPreferredSize(TextFieldSize);

        MainLayout.setConstraints(VelocityTextField, GbConstraints);
        VelocityPanel.add(VelocityTextField);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 3;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 6;
        GbConstraints.anchor  = GridBagConstraints.EAST;
        GbConstraints.fill    = GridBagConstraints.NONE;

        VelPercentLabel = new JLabel("%");
        
        MainLayout.setConstraints(VelPercentLabel, GbConstraints);
        VelocityPanel.add(VelPercentLabel);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth   = 3;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 1.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.CENTER;
        GbConstraints.fill    = GridBagConstraints.BOTH;

        // Füllpanel, das den restlichen Platz einnimmt
        JPanel HelpPanel = new JPanel();
        
        MainLayout.setConstraints(HelpPanel, GbConstraints);
        VelocityPanel.add(HelpPanel);

        GbConstraints.gridx = 3;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 2;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 24;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 12;
        GbConstraints.anchor  = GridBagConstraints.EAST;
        GbConstraints.fill    = GridBagConstraints.NONE;
      
        JPanel CreateVelocityDetailsPanel = CreateVelocityDetailsPanel();
        MainLayout.setConstraints(CreateVelocityDetailsPanel, GbConstraints);
        VelocityPanel.add(CreateVelocityDetailsPanel);
      
        return VelocityPanel;
    } // Velocity Control wurde hinzugefügt.    

    /**
     * Same layout as CreateDisplacementPanel, for acceleration.
     */
    private JPanel CreateAccelerationPanel() {
        Dimension TextFieldSize = new Dimension(35, 20);

        NumberFormat PercentFormat = NumberFormat.getIntegerInstance();
        PercentFormat.setMaximumFractionDigits(0);
        PercentFormat.setMaximumIntegerDigits(3);
        
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        JPanel AccelerationPanel = new JPanel(MainLayout);

        // Checkbox für Acceleration hinzufügen
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 24;
        GbConstraints.anchor  = GridBagConstraints.WEST;
        GbConstraints.fill    = GridBagConstraints.NONE;
        
        AccelCheckBox = new JCheckBox();
        AccelCheckBox.addItemListener(this);
        
        MainLayout.setConstraints(AccelCheckBox, GbConstraints);
        AccelerationPanel.add(AccelCheckBox);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 3;
        GbConstraints.anchor  = GridBagConstraints.EAST;
        GbConstraints.fill    = GridBagConstraints.NONE;
        
        // Starts empty; the constructor fills it from the filter's acceleration percent.
        AccelTextField = new JFormattedTextField(PercentFormat);
        AccelTextField.setPreferredSize(TextFieldSize);

        MainLayout.setConstraints(AccelTextField, GbConstraints);
        AccelerationPanel.add(AccelTextField);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 3;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 6;
        GbConstraints.anchor  = GridBagConstraints.EAST;
        GbConstraints.fill    = GridBagConstraints.NONE;

        AccPercentLabel = new JLabel("%");
        
        MainLayout.setConstraints(AccPercentLabel, GbConstraints);
        AccelerationPanel.add(AccPercentLabel);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth   = 3;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 1.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.CENTER;
        GbConstraints.fill    = GridBagConstraints.BOTH;

        // Füllpanel, das den restlichen Platz einnimmt
        JPanel HelpPanel = new JPanel();
        
        MainLayout.setConstraints(HelpPanel, GbConstraints);
        AccelerationPanel.add(HelpPanel);

        GbConstraints.gridx = 3;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 2;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 24;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 12;
        GbConstraints.anchor  = GridBagConstraints.EAST;
        GbConstraints.fill    = GridBagConstraints.NONE;
      
        // The returned panel is also stored in VibrationAccDetailsPanel, so the constructor can
        // resize it.
        JPanel AccelerationDetailsPanel = CreateAccelerationDetailsPanel();
        MainLayout.setConstraints(AccelerationDetailsPanel, GbConstraints);
        AccelerationPanel.add(AccelerationDetailsPanel);
    
        return AccelerationPanel;
    } // Acceleration Control wurde hinzugefügt.
    
   ////////////////////////////////////////////////////////////////////
    //
    // Methode:      CreateDisplacementDetailsPanel()
    // Parameter:    Nichts
    // Return:       JPanel: DisplacementDetailsPanel in welchem alle Details zum
    //               Displacement Panel erscheinen
    //
    // Beschreibung: Erzeugt das Detailpanel des Displacement Panels
    //
    ////////////////////////////////////////////////////////////////////

    private JPanel CreateDisplacementDetailsPanel() {
        // Detail Panel anlegen
        VibrationDisDetailsPanel = new JPanel();
        // Assigns the field used by the constructor as the width reference; rows start at 1, and
        // the empty row 0 takes no height in GridBagLayout.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        VibrationDisDetailsPanel.setLayout(MainLayout);
        
        // Peak Peak

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.NORTHWEST;
        GbConstraints.fill    = GridBagConstraints.NONE;

        // Order from top: peak-peak, zero-peak, RMS; created disabled, and only itemStateChanged
        // enables it once displacement is ticked and Default is not.
        CheckBoxDisPeakPeak = new JCheckBox();
        CheckBoxDisPeakPeak.addItemListener(this);
        CheckBoxDisPeakPeak.setEnabled(false);
        
        MainLayout.setConstraints(CheckBoxDisPeakPeak, GbConstraints);
        VibrationDisDetailsPanel.add(CheckBoxDisPeakPeak);

        // Zero Peak

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.NORTHWEST;
        GbConstraints.fill    = GridBagConstraints.NONE;

        // Zero-peak, bit 2 of the displacement mask, disabled until itemStateChanged allows it.
        CheckBoxDisZeroPeak = new JCheckBox();
        CheckBoxDisZeroPeak.addItemListener(this);
        CheckBoxDisZeroPeak.setEnabled(false);

        MainLayout.setConstraints(CheckBoxDisZeroPeak, GbConstraints);
        VibrationDisDetailsPanel.add(CheckBoxDisZeroPeak);

        // RMS

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.NORTHWEST;
        GbConstraints.fill    = GridBagConstraints.NONE;

        // RMS, bit 8 of the displacement mask, disabled until itemStateChanged allows it.
        CheckBoxDisRMS = new JCheckBox();
        CheckBoxDisRMS.addItemListener(this);
        CheckBoxDisRMS.setEnabled(false);
 
        MainLayout.setConstraints(CheckBoxDisRMS, GbConstraints);
        VibrationDisDetailsPanel.add(CheckBoxDisRMS);
        
        // fertiges Panel an Fenster zurückgeben
        return VibrationDisDetailsPanel;
    } // Es wurde ein Panel gebaut und kann nun zum ControlPanel hinzugefügt werden.

   ////////////////////////////////////////////////////////////////////
    //
    // Methode:      CreateVelocityDetailsPanel()
    // Parameter:    Nichts
    // Return:       JPanel: VelocityDetailsPanel in welchem alle Details zum
    //               Velocity Panel erscheinen
    //
    // Beschreibung: Erzeugt das Detailpanel des Velocity Panels
    //
    ////////////////////////////////////////////////////////////////////

    private JPanel CreateVelocityDetailsPanel() {
        // Detail Panel anlegen
        VibrationVelDetailsPanel = new JPanel();
        // Velocity details, built like the displacement details and stored in
        // VibrationVelDetailsPanel for the width change.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        VibrationVelDetailsPanel.setLayout(MainLayout);
        
        // Peak Peak

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.NORTHWEST;
        GbConstraints.fill    = GridBagConstraints.NONE;

        // Same order and initial disabled state as the displacement boxes; enabled by
        // itemStateChanged from the velocity box.
        CheckBoxVelPeakPeak = new JCheckBox();
        CheckBoxVelPeakPeak.addItemListener(this);
        CheckBoxVelPeakPeak.setEnabled(false);
        
        MainLayout.setConstraints(CheckBoxVelPeakPeak, GbConstraints);
        VibrationVelDetailsPanel.add(CheckBoxVelPeakPeak);

        // Zero Peak

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.NORTHWEST;
        GbConstraints.fill    = GridBagConstraints.NONE;

        CheckBoxVelZeroPeak = new JCheckBox();
        CheckBoxVelZeroPeak.addItemListener(this);
        CheckBoxVelZeroPeak.setEnabled(false);

        MainLayout.setConstraints(CheckBoxVelZeroPeak, GbConstraints);
        VibrationVelDetailsPanel.add(CheckBoxVelZeroPeak);

        // RMS

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.NORTHWEST;
        GbConstraints.fill    = GridBagConstraints.NONE;

        CheckBoxVelRMS = new JCheckBox();
        CheckBoxVelRMS.addItemListener(this);
        CheckBoxVelRMS.setEnabled(false);

        MainLayout.setConstraints(CheckBoxVelRMS, GbConstraints);
        VibrationVelDetailsPanel.add(CheckBoxVelRMS);

        // fertiges Panel an Fenster zurückgeben
        return VibrationVelDetailsPanel;
    } // Es wurde ein Panel gebaut und kann nun zum ControlPanel hinzugefügt werden.

   ////////////////////////////////////////////////////////////////////
    //
    // Methode:      CreateAccelerationDetailsPanel()
    // Parameter:    Nichts
    // Return:       JPanel: AccelerationDetailsPanel in welchem alle Details zum
    //               Acceleration Panel erscheinen
    //
    // Beschreibung: Erzeugt das Detailpanel des Acceleration Panels
    //
    ////////////////////////////////////////////////////////////////////

    private JPanel CreateAccelerationDetailsPanel() {
        // Detail Panel anlegen
        VibrationAccDetailsPanel = new JPanel();
        // Acceleration details, built like the displacement details and stored in
        // VibrationAccDetailsPanel.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        VibrationAccDetailsPanel.setLayout(MainLayout);
        
        // Peak Peak

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.NORTHWEST;
        GbConstraints.fill    = GridBagConstraints.NONE;

        // Same order and initial disabled state; enabled by itemStateChanged from the acceleration
        // box and its template flags.
        CheckBoxAccPeakPeak = new JCheckBox();
        CheckBoxAccPeakPeak.addItemListener(this);
        CheckBoxAccPeakPeak.setEnabled(false);
        
        MainLayout.setConstraints(CheckBoxAccPeakPeak, GbConstraints);
        VibrationAccDetailsPanel.add(CheckBoxAccPeakPeak);

        // Zero Peak

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.NORTHWEST;
        GbConstraints.fill    = GridBagConstraints.NONE;

        CheckBoxAccZeroPeak = new JCheckBox();
        CheckBoxAccZeroPeak.addItemListener(this);
        CheckBoxAccZeroPeak.setEnabled(false);

        MainLayout.setConstraints(CheckBoxAccZeroPeak, GbConstraints);
        VibrationAccDetailsPanel.add(CheckBoxAccZeroPeak);

        // RMS

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.anchor  = GridBagConstraints.NORTHWEST;
        GbConstraints.fill    = GridBagConstraints.NONE;

        CheckBoxAccRMS = new JCheckBox();
        CheckBoxAccRMS.addItemListener(this);
        CheckBoxAccRMS.setEnabled(false);

        MainLayout.setConstraints(CheckBoxAccRMS, GbConstraints);
        VibrationAccDetailsPanel.add(CheckBoxAccRMS);

        // fertiges Panel an Fenster zurückgeben
        return VibrationAccDetailsPanel;
    } // Es wurde ein Panel gebaut und kann nun zum ControlPanel hinzugefügt werden.
}
