/*
 * Lets the user choose, with groups of check boxes, which quantities, setup classes, speed
 * classes, data types and details a template filter passes for one data category, and stores the
 * choices as bit masks in a DataTypeFilter. The category is a static type code set by
 * SetDialogType. It decides which groups and boxes exist, the help page, the captions and which
 * filter getters and setters are used. AddComponentsToMainPanel builds the boxes, InitLanguage
 * sets their texts, InitOptions ticks them from the filter, SetTemplateFilter can then disable
 * boxes a template does not allow, and SaveChanges packs the ticks back into the filter. In every
 * group, the box at index n stands for bit 2^n of that group's mask.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.DataTypeFilter;

/**
 * <code>SpecTSignalOptionDialog</code>
 *
 */
public class SpecTSignalOptionDialog extends BasicDialog implements ActionListener
{
    /** The constant for specifying a spectrum filter dialog */
    public final static int SPECTRUM = 0;
    /** The constant for specifying an envelope filter dialog */
    public final static int ENVELOPE = 1;
    /** The constant for specifying an calculated filter dialog */
    public final static int CALCULATED = 2;
    /** The constant for specifying an trending task filter dialog */
    public final static int TRENDINGTASK = 3;
    /** The constant for specifying a time signal filter dialog */
    public final static int TIMESIGNAL = 4;
    /** The constant for specifying a phase filter dialog */
    public final static int PHASE = 5;
    /** The constant for specifying a track filter dialog */
    public final static int TRACK = 6;
    /** The constant for specifying a balance filter dialog */
    public final static int BALANCE = 7;

    /**
     * Shared by every instance rather than held per dialog, and read while the controls are built
     * as well as in each later method. So SetDialogType must be called before constructing a
     * dialog, and a later change also reaches dialogs whose boxes were built for another type.
     * Values outside SPECTRUM to BALANCE fall to the spectrum branches of most switches.
     */
    private static int nDialogType = SPECTRUM;

    // controls
    private JPanel MainPanel;
    /**
     * Filter being edited: InitOptions reads its masks for the current type and SaveChanges writes
     * them back, creating a new filter first when this is null.
     */
    private DataTypeFilter DTFilter;
    /**
     * Group captions placed in column 0 of the grid; their texts come from InitLanguage, with a
     * colon appended.
     */
    private JLabel QuantityLabel;
    private JLabel SetupClassLabel;
    /**
     * Caption placed beside the first detail box; DisableTrackSpeed hides it for BALANCE.
     */
    private JLabel DetailLabel;
    /**
     * Caption placed beside the fourth detail box, which only BALANCE has; it is added hidden and
     * only DisableTrackSpeed shows it.
     */
    private JLabel DetailLabel2;
    /**
     * One array per group, in which element n maps to bit 2^n of the matching mask.
     * AddComponentsToMainPanel creates each array with a length fixed by the dialog type, and an
     * array may be empty, for example the quantities for CALCULATED. Every loop over an empty
     * array does nothing.
     */
    private JCheckBox[] CheckBoxQuantities;
    private JCheckBox[] CheckBoxObjects;
    private JCheckBox[] CheckBoxSpeedClasses;
    private JCheckBox[] CheckBoxTypes;
    /**
     * Detail boxes exist only for PHASE (2 boxes), TRACK (3) and BALANCE (5); for all other types
     * this array is empty.
     */
    private JCheckBox[] CheckBoxDetail;

    /**
     * constructor
     * @param ParentDialog Handle to the dialog's parent dialog
     * @param FilterSettings Filter settings to edit
     */
    public SpecTSignalOptionDialog (JDialog ParentDialog, DataTypeFilter FilterSettings)
    { 
        // The controls must already exist when InitLanguage and InitOptions run below, because
        // both dereference the arrays and labels that only AddComponentsToMainPanel creates.
        // DTFilter is assigned before InitOptions, which reads it.
        super (ParentDialog);

        // set the properties - properties from basic dialog
        DTFilter = FilterSettings;
        SetHeaderVisible (false);

        // language support
        InitLanguage (Locale.getDefault ());
         
        // initialize the options from the filter
        InitOptions ();

        // adjust the dialog size
        pack ();
    
        // add help
        JButton HelpButton = GetHelpButtonInstance ();

        // The help page key defaults to the spectrum page, which ENVELOPE, CALCULATED and
        // TRENDINGTASK keep. TIMESIGNAL gets its own page, and PHASE, TRACK and BALANCE share the
        // balance page. Unknown type codes keep the spectrum page because the switch has no
        // default.
        String szMapID = "template_filter_spectrum";

        switch (nDialogType)
        {
        case ENVELOPE:
            break;
        case CALCULATED:
        case TRENDINGTASK:
            break;
        case TIMESIGNAL:
            szMapID = "template_filter_timesignal";
            break;
        case PHASE:
        case TRACK:
        case BALANCE:
            szMapID = "template_filter_balance";
            break;
        }

        HelpSupport.AddHelp (this, HelpButton, szMapID);
            
        // done
    }//constructor

    /**
     * Sets the type of spectrum/time signal options dialog to display.
     * @see #SPECTRUM
     * @see #ENVELOPE
     * @see #CALCULATED
     * @see #TRENDINGTASK
     * @see #TIMESIGNAL
     * @see #PHASE
     * @see #TRACK
     * @see #BALANCE
     */
    public static void SetDialogType (int nDialogType)
    {
        // No range check is made, so any int is stored; unknown codes take the default branches
        // elsewhere, and those branches behave as SPECTRUM.
        SpecTSignalOptionDialog.nDialogType = nDialogType;
    }//SetDialogType

    /**
     * Disables track speed support.
     */
    public void DisableTrackSpeed ()
    {
        // Only TRACK and BALANCE react; for other types only pack runs. Each box is unticked
        // before it is hidden, because SaveChanges reads isSelected and not visibility, so a
        // hidden box's bit is left out of the saved details mask. The indices follow the detail
        // arrays: TRACK index 2 is Speed (bit 4), and BALANCE indices 0 to 2 are Mass, Pos and
        // Flag (bits 1, 2 and 4).
        switch (nDialogType)
        {
        case TRACK:
            CheckBoxDetail[2].setSelected (false);
            CheckBoxDetail[2].setVisible (false);
            break;
        case BALANCE:
            CheckBoxDetail[0].setSelected (false);
            CheckBoxDetail[0].setVisible (false);
            CheckBoxDetail[1].setSelected (false);
            CheckBoxDetail[1].setVisible (false);
            CheckBoxDetail[2].setSelected (false);
            CheckBoxDetail[2].setVisible (false);
        
            // With boxes 0 to 2 hidden, DetailLabel would sit beside rows holding no visible box.
            // The caption therefore moves to DetailLabel2, which was placed beside index 3, the
            // first box still shown.
            DetailLabel.setVisible (false);
            DetailLabel2.setVisible (true);
            break;
        }

        // Recomputes the dialog size after boxes and captions changed visibility.
        pack ();

        // done
    }//DisableTrackSpeed

    /**
     * Narrows the dialog to what a template allows. For each group, a mask above zero disables and
     * unticks every box whose bit is clear, while a mask of zero or less leaves that whole group
     * as it was. Nothing is re-enabled here, so repeated calls can only narrow further, and a null
     * filter changes nothing. The boxes must exist already, so this is meant for after
     * construction.
     */
    public void SetTemplateFilter (DataTypeFilter TemplateTypeFilter)
    {
        if (null != TemplateTypeFilter)
        {
            // restrict to a part of the available options

            int nCount;
            int nActualFlag;
            // The masks start at 0, so groups for which the type has no getter are skipped by the
            // greater-than-zero tests below: objects and speed classes for PHASE, TRACK and
            // BALANCE, and details for all other types.
            int nQuant = 0;
            int nObject = 0;
            int nSpeedClass = 0;
            int nType = 0;
            int nDetail = 0;
            
            // Same type-to-getter mapping as in InitOptions and SaveChanges; unknown types read
            // the spectrum masks.
            switch (nDialogType)
            {
            case SPECTRUM:
                nQuant = TemplateTypeFilter.getQuantitySpec ();
                nObject = TemplateTypeFilter.getObjectSpec ();
                nSpeedClass = TemplateTypeFilter.getSpeedClassSpec ();
                nType = TemplateTypeFilter.getTypeSpec ();
                break;
            case ENVELOPE:
                nQuant = TemplateTypeFilter.getQuantityEnvelope ();
                nObject = TemplateTypeFilter.getObjectEnvelope ();
                nSpeedClass = TemplateTypeFilter.getSpeedClassEnvelope ();
                nType = TemplateTypeFilter.getTypeEnvelope ();
                break;
            case CALCULATED:
                nQuant = TemplateTypeFilter.getQuantityCalculated ();
                nObject = TemplateTypeFilter.getObjectCalculated ();
                nSpeedClass = TemplateTypeFilter.getSpeedClassCalculated ();
                nType = TemplateTypeFilter.getTypeCalculated ();
                break;
            case TRENDINGTASK:
                nQuant = TemplateTypeFilter.getQuantityTrendingTask ();
                nObject = TemplateTypeFilter.getObjectTrendingTask ();
                nSpeedClass = TemplateTypeFilter.getSpeedClassTrendingTask ();
                nType = TemplateTypeFilter.getTypeTrendingTask ();
                break;
            case TIMESIGNAL:
                nQuant = TemplateTypeFilter.getQuantityTSignal ();
                nObject = TemplateTypeFilter.getObjectTSignal ();
                nSpeedClass = TemplateTypeFilter.getSpeedClassTSignal ();
                nType = TemplateTypeFilter.getTypeTSignal ();
                break;
            case PHASE:
                nQuant = TemplateTypeFilter.getQuantityPhase ();
                nType = TemplateTypeFilter.getTypePhase ();
                nDetail = TemplateTypeFilter.getPhaseDetails ();
                break;
            case TRACK:
                nQuant = TemplateTypeFilter.getQuantityTrack ();
                nType = TemplateTypeFilter.getTypeTrack ();
                nDetail = TemplateTypeFilter.getTrackDetails ();
                break;
            case BALANCE:
                nQuant = TemplateTypeFilter.getQuantityBalance ();
                nType = TemplateTypeFilter.getTypeBalance ();
                nDetail = TemplateTypeFilter.getBalanceDetails ();
                break;
            default:
                // use spectrum
                nQuant = TemplateTypeFilter.getQuantitySpec ();
                nObject = TemplateTypeFilter.getObjectSpec ();
                nSpeedClass = TemplateTypeFilter.getSpeedClassSpec ();
                nType = TemplateTypeFilter.getTypeSpec ();
                break;
            }

            // Example: a quantity mask of 5 (binary 101) keeps Acceleration (bit 1) and
            // Displacement (bit 4). It disables Velocity (bit 2) and, where the box exists, User
            // defined (bit 8).
            if (nQuant > 0)
            {
                for (nCount = 0;
                     nCount < CheckBoxQuantities.length;
                     nCount++)
                {
                    // Math.pow returns a double that is cast back to int. For the at most eight
                    // boxes of a group the flags run 1, 2, 4 up to 128, all exact.
                    nActualFlag = (int)Math.pow (2, nCount);
                    // Only a clear bit disables a box. Unticking it as well keeps SaveChanges from
                    // packing a bit the template does not allow, since SaveChanges counts ticks
                    // without looking at the enabled state.
                    if ((nQuant & nActualFlag) != nActualFlag)
                    {
                        // disable that option
                        CheckBoxQuantities[nCount].setEnabled (false);
                        CheckBoxQuantities[nCount].setSelected (false);
                    }
                }//for
            }

            // For PHASE, TRACK and BALANCE, nObject and nSpeedClass stay 0 and their arrays are
            // empty, so this block and the next do nothing for them.
            if (nObject > 0)
            {
                for (nCount = 0;
                     nCount < CheckBoxObjects.length;
                     nCount++)
                {
                    nActualFlag = (int)Math.pow (2, nCount);
                    if ((nObject & nActualFlag) != nActualFlag)
                    {
                        // disable that option
                        CheckBoxObjects[nCount].setEnabled (false);
                        CheckBoxObjects[nCount].setSelected (false);
                    }
                }//for
            }

            if (nSpeedClass > 0)
            {
                for (nCount = 0;
                     nCount < CheckBoxSpeedClasses.length;
                     nCount++)
                {
                    nActualFlag = (int)Math.pow (2, nCount);
                    if ((nSpeedClass & nActualFlag) != nActualFlag)
                    {
                        // disable that option
                        CheckBoxSpeedClasses[nCount].setEnabled (false);
                        CheckBoxSpeedClasses[nCount].setSelected (false);
                    }
                }//for
            }
            
            // Example for SPECTRUM: a type mask of 3 leaves only Spectrum and Dual spectrum
            // enabled, and indices 2 to 7 are disabled and unticked.
            if (nType > 0)
            {
                for (nCount = 0;
                     nCount < CheckBoxTypes.length;
                     nCount++)
                {
                    nActualFlag = (int)Math.pow (2, nCount);
                    if ((nType & nActualFlag) != nActualFlag)
                    {
                        // disable that option
                        CheckBoxTypes[nCount].setEnabled (false);
                        CheckBoxTypes[nCount].setSelected (false);
                    }
                }//for
            }

            // Example for BALANCE: a details mask of 24 (8 + 16) keeps Amplitude and Phase at
            // indices 3 and 4, and disables Mass, Pos and Flag.
            if (nDetail > 0)
            {
                for (nCount = 0;
                     nCount < CheckBoxDetail.length;
                     nCount++)
                {
                    nActualFlag = (int)Math.pow (2, nCount);
                    if ((nDetail & nActualFlag) != nActualFlag)
                    {
                        // disable that option
                        CheckBoxDetail[nCount].setEnabled (false);
                        CheckBoxDetail[nCount].setSelected (false);
                    }
                }//for
            }
        }

        // done
    }//SetTemplateFilter
    
    /**
     * Re-initializes the language by the new locale
     * <B>Note:</B> This method must also update all other components of this application
     * or tell them to initialize with the new locale (if not done at once).
     * @param NewLocale New locale
     */
    public void LocaleHasChanged (Locale NewLocale)
    {
        // The base version runs first. A null locale then leaves the captions as they are instead
        // of reloading them.
        super.LocaleHasChanged (NewLocale);

        if (null != NewLocale)
        {
            // language support
            InitLanguage (NewLocale);
        }
    }//LocaleHasChanged

    /**
     * Saves the changes.
     */
    public void SaveChanges ()
    {
        // pack the selection into numbers

        int nCount;
        // Packs each group by adding 2^n for every ticked box n. Each bit is added at most once,
        // so the sum equals a bitwise OR; for example, Acceleration and Displacement ticked give 1
        // + 4 = 5. Enabled state and visibility are not looked at, so only a box that was also
        // unticked drops out.
        int nActualFlag;
        int nQuant;
        int nObject;
        int nSpeedClass;
        int nType;
        int nDetails;

        // Quantity
        nQuant = 0;
        // A group with nothing ticked packs to 0, and InitOptions reads 0 back as every box of
        // that group ticked. An empty group, such as the quantities for CALCULATED, also gives 0.
        for (nCount = 0; nCount < CheckBoxQuantities.length; nCount++)
        {
            if (CheckBoxQuantities[nCount].isSelected ())
            {
                nActualFlag = (int)Math.pow (2, nCount);
                nQuant += nActualFlag;
            }
        }//for

        // Object
        nObject = 0;
        // For PHASE, TRACK and BALANCE this mask and the speed class mask come out 0, but the
        // switch below never writes them for those types.
        for (nCount = 0; nCount < CheckBoxObjects.length; nCount++)
        {
            if (CheckBoxObjects[nCount].isSelected ())
            {
                nActualFlag = (int)Math.pow (2, nCount);
                nObject += nActualFlag;
            }
        }//for

        // Speed class
        nSpeedClass = 0;
        for (nCount = 0; nCount < CheckBoxSpeedClasses.length; nCount++)
        {
            if (CheckBoxSpeedClasses[nCount].isSelected ())
            {
                nActualFlag = (int)Math.pow (2, nCount);
                nSpeedClass += nActualFlag;
            }
        }//for

        // Type
        nType = 0;
        for (nCount = 0; nCount < CheckBoxTypes.length; nCount++)
        {
            if (CheckBoxTypes[nCount].isSelected ())
            {
                nActualFlag = (int)Math.pow (2, nCount);
                nType += nActualFlag;
            }
        }//for

        // Detail
        nDetails = 0;
        // Types without details have an empty array, so nDetails stays 0; it is written only for
        // PHASE, TRACK and BALANCE.
        for (nCount = 0; nCount < CheckBoxDetail.length; nCount++)
        {
            if (CheckBoxDetail[nCount].isSelected ())
            {
                nActualFlag = (int)Math.pow (2, nCount);
                nDetails += nActualFlag;
            }
        }//for

        // A missing filter is replaced by a new DataTypeFilter stored in DTFilter, so that the
        // setters below have a target.
        if (null == DTFilter)
        {
            DTFilter = new DataTypeFilter ();
        }

        // add it to the filter
        switch (nDialogType)
        {
        // Each type writes only the masks its dialog has groups for. PHASE, TRACK and BALANCE set
        // quantity, type and details; every other type sets quantity, object, speed class and
        // type. Fields not written keep their previous values in the filter.
        case SPECTRUM:
            DTFilter.setQuantitySpec (nQuant);
            DTFilter.setObjectSpec (nObject);
            DTFilter.setSpeedClassSpec (nSpeedClass);
            DTFilter.setTypeSpec (nType);
            break;
        case ENVELOPE:
            DTFilter.setQuantityEnvelope (nQuant);
            DTFilter.setObjectEnvelope (nObject);
            DTFilter.setSpeedClassEnvelope (nSpeedClass);
            DTFilter.setTypeEnvelope (nType);
            break;
        case CALCULATED:
            DTFilter.setQuantityCalculated (nQuant);
            DTFilter.setObjectCalculated (nObject);
            DTFilter.setSpeedClassCalculated (nSpeedClass);
            DTFilter.setTypeCalculated (nType);
            break;
        case TRENDINGTASK:
            DTFilter.setQuantityTrendingTask (nQuant);
            DTFilter.setObjectTrendingTask (nObject);
            DTFilter.setTypeTrendingTask (nType);
            DTFilter.setSpeedClassTrendingTask (nSpeedClass);
            break;
        case TIMESIGNAL:
            DTFilter.setQuantityTSignal (nQuant);
            DTFilter.setObjectTSignal (nObject);
            DTFilter.setSpeedClassTSignal (nSpeedClass);
            DTFilter.setTypeTSignal (nType);
            break;
        case PHASE:
            DTFilter.setQuantityPhase (nQuant);
            DTFilter.setTypePhase (nType);
            DTFilter.setPhaseDetails (nDetails);
            break;
        case TRACK:
            DTFilter.setQuantityTrack (nQuant);
            DTFilter.setTypeTrack (nType);
            DTFilter.setTrackDetails (nDetails);
            break;
        case BALANCE:
            DTFilter.setQuantityBalance (nQuant);
            DTFilter.setTypeBalance (nType);
            DTFilter.setBalanceDetails (nDetails);
            break;
        default:
            DTFilter.setQuantitySpec (nQuant);
            DTFilter.setObjectSpec (nObject);
            DTFilter.setSpeedClassSpec (nSpeedClass);
            DTFilter.setTypeSpec (nType);
            break;
        }//switch

        // done
    }//SaveChanges

    /**
     * Hides the details.
     */
    public void HideDetails ()
    {
        // Hides every detail box and both detail captions, then repacks. The boxes keep their
        // ticks, so SaveChanges still packs them into the details mask. The array and element
        // checks allow the loop to run when no detail boxes exist, but the two labels below are
        // used without a check and must already have been created by AddComponentsToMainPanel.
        if (null != CheckBoxDetail)
        {
            for (int nCount = 0;
                    nCount < CheckBoxDetail.length;
                    nCount++)
            {
                if (null != CheckBoxDetail[nCount])
                {
                    CheckBoxDetail[nCount].setVisible (false);
                }
            }//for
        }

        DetailLabel.setVisible (false);
        DetailLabel2.setVisible (false);

        pack ();
        // done       
    }//HideDetails

    /**
     * Method for adding the dialog's additional components to the main panel
     * @param MainPanel Handle to the dialog's main panel
     * @see BasicDialog
     */    
    protected void AddComponentsToMainPanel (JPanel MainPanel)
    {
        // Builds the grid. Column 0 holds captions, and quantity boxes run down column 1 from row
        // 0. Setup class objects, speed classes and data types then each fill their own column
        // side by side, all starting at the caption's row, and detail boxes follow underneath.
        // nLine is the next row of the current column and is wound back after each side-by-side
        // column. nLastLine counts the rows used so far and sets where the details begin.
        int   nLine;
        int   nGridX;
        int nLastLine;
        GridBagLayout MainLayout;
        GridBagConstraints GbConstraints;
            
        // link the controls to the main panel
        this.MainPanel = MainPanel;
        MainLayout = new GridBagLayout ();
        GbConstraints = new GridBagConstraints ();
            
        // set the dialog layout
        this.MainPanel.setLayout (MainLayout);
        // One constraints object is reused for every component; addLayoutComponent stores a copy
        // of its current settings. Every field that differs between components must therefore be
        // set again before each add, or the previous component's weightx, gridwidth or insets
        // carry over.
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;

        // add the components to the main dialog
        nLine = 0;
        nLastLine = 0; // gives the maximum of used lines
        nGridX = 0;

        // Quantity
        GbConstraints.gridx = nGridX;
        GbConstraints.gridy = nLine;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        QuantityLabel = new JLabel ();
        QuantityLabel.setHorizontalAlignment (JLabel.RIGHT);
        // CALCULATED gets no quantity boxes, and its caption is never added to the panel, although
        // the label object still exists for InitLanguage to write to. PHASE, TRACK and BALANCE
        // drop User defined and keep bits 1, 2 and 4.
        switch (nDialogType)
        {
        case CALCULATED:
            CheckBoxQuantities = new JCheckBox[0];
            break;
        case PHASE:
        case TRACK:
        case BALANCE:
            CheckBoxQuantities = new JCheckBox[3];
            CheckBoxQuantities[0] = new JCheckBox ("Acceleration");
            CheckBoxQuantities[1] = new JCheckBox ("Velocity");
            CheckBoxQuantities[2] = new JCheckBox ("Displacement");

            MainLayout.addLayoutComponent (QuantityLabel, GbConstraints);
            this.MainPanel.add (QuantityLabel);
             break;
        default:        
            CheckBoxQuantities = new JCheckBox[4];
            CheckBoxQuantities[0] = new JCheckBox ("Acceleration");
            CheckBoxQuantities[1] = new JCheckBox ("Velocity");
            CheckBoxQuantities[2] = new JCheckBox ("Displacement");
            CheckBoxQuantities[3] = new JCheckBox ("User defined");

            MainLayout.addLayoutComponent (QuantityLabel, GbConstraints);
            this.MainPanel.add (QuantityLabel);
            break;
        }
            
        // Quantity boxes sit in column 1, span two columns and take spare width. Only the box on
        // row 0 gets the 12 pixel top inset that lines it up with the caption. Each box adds one
        // row to both nLine and nLastLine.
        for (int nCount = 0;
                nCount < CheckBoxQuantities.length;
                nCount++)
        {
            GbConstraints.gridx = 1;
            GbConstraints.gridy = nLine;
            GbConstraints.weightx = 1;
            GbConstraints.gridwidth = 2;
            if (nLine == 0)
            {
                GbConstraints.insets.top = 12;
            }
            else
            {
                GbConstraints.insets.top = 0;
            }
            GbConstraints.insets.left = 6;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 0;
                
            CheckBoxQuantities[nCount].setSelected (false);
            MainLayout.addLayoutComponent (CheckBoxQuantities[nCount], GbConstraints);
            this.MainPanel.add (CheckBoxQuantities[nCount]);
                
            nLine++;        
            nLastLine++;
        }//for
    
        // Setup class
        nGridX = 0;
        // Example for SPECTRUM: the four quantity boxes take rows 0 to 3, so the setup class
        // caption lands on row 4. Objects then fill column 1 at rows 4 to 10, speed classes column
        // 2 at rows 4 to 7, and types column 3 at rows 4 to 11.
        GbConstraints.gridx = nGridX;
        GbConstraints.gridy = nLine;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        SetupClassLabel = new JLabel ();
        SetupClassLabel.setHorizontalAlignment (JLabel.RIGHT);
        MainLayout.addLayoutComponent (SetupClassLabel, GbConstraints);
        this.MainPanel.add (SetupClassLabel);
        // The caption adds one row to nLastLine, and nGridX moves to column 1 for the first
        // side-by-side group.
        nGridX++;
        nLastLine++;
        
        // PHASE, TRACK and BALANCE have neither setup classes nor speed classes, so nGridX stays 1
        // and their types take column 1. CALCULATED has no setup classes but still gets speed
        // classes, which then take column 1.
        switch (nDialogType)
        {
        case PHASE:
        case TRACK:
        case BALANCE:
            CheckBoxObjects = new JCheckBox[0];
            CheckBoxSpeedClasses = new JCheckBox[0];
            break;
        default:
            if (nDialogType != CALCULATED)
            {
                CheckBoxObjects = new JCheckBox[7];
                CheckBoxObjects[0] = new JCheckBox ("Bearing");
                CheckBoxObjects[1] = new JCheckBox ("Cavitation");
                CheckBoxObjects[2] = new JCheckBox ("Gear");
                CheckBoxObjects[3] = new JCheckBox ("Machine");
                CheckBoxObjects[4] = new JCheckBox ("General");
                CheckBoxObjects[5] = new JCheckBox ("Rubbing");
                CheckBoxObjects[6] = new JCheckBox ("Unknown");
            
                for (int nCount = 0;
                    nCount < CheckBoxObjects.length;
                    nCount++)
                {
                    GbConstraints.gridx = nGridX;
                    GbConstraints.gridy = nLine;
                    nLine++;
                    GbConstraints.weightx = 1;
                    GbConstraints.gridwidth = 1;

                    if (nCount == 0)
                    {
                        GbConstraints.insets.top = 6;
                    }
                    else
                    {
                        GbConstraints.insets.top = 0;
                    }

                    GbConstraints.insets.left = 6;
                    GbConstraints.insets.bottom = 6;
                    GbConstraints.insets.right = 6;
                
                    CheckBoxObjects[nCount].setSelected (false);
                    MainLayout.addLayoutComponent (CheckBoxObjects[nCount], GbConstraints);
                    this.MainPanel.add (CheckBoxObjects[nCount]);
                }//for
                nGridX++; 
                // Winds nLine back to the caption's row, so the speed class column starts level
                // with the objects one column further right.
                nLine -= CheckBoxObjects.length;
            }
            else
            {
                // calculated data has no setup class objects
                CheckBoxObjects = new JCheckBox[0];
            }

            // create the speed classes
            CheckBoxSpeedClasses = new JCheckBox[4];
            CheckBoxSpeedClasses[0] = new JCheckBox ("< 120 RPM");
            CheckBoxSpeedClasses[1] = new JCheckBox ("> 120 RPM");
            CheckBoxSpeedClasses[2] = new JCheckBox ("> 600 RPM");
            CheckBoxSpeedClasses[3] = new JCheckBox ("> 3000 RPM");
            
            for (int nCount = 0;
                    nCount < CheckBoxSpeedClasses.length;
                    nCount++)
            {
                GbConstraints.gridx = nGridX;
                GbConstraints.gridy = nLine;
                nLine++;

                GbConstraints.weightx = 1;
                GbConstraints.gridwidth = 1;

                if (nCount == 0)
                {
                    GbConstraints.insets.top = 6;
                }
                else
                {
                    GbConstraints.insets.top = 0;
                }

                GbConstraints.insets.left = 6;
                GbConstraints.insets.bottom = 6;
                GbConstraints.insets.right = 6;
                
                CheckBoxSpeedClasses[nCount].setSelected (false);
                MainLayout.addLayoutComponent (CheckBoxSpeedClasses[nCount], GbConstraints);
                this.MainPanel.add (CheckBoxSpeedClasses[nCount]);
            }//for
            nGridX++;        
            // Same rewind, so the type column also starts on the caption's row.
            nLine -= CheckBoxSpeedClasses.length;
            break;
        }

        // Type of data
        switch (nDialogType)
        {
        // Type boxes per dialog type. InitLanguage sets their texts by fixed index for each type,
        // so both switches must keep the same types and array lengths, or InitLanguage indexes
        // past the end.
        case CALCULATED:
            CheckBoxTypes = new JCheckBox[0];
            break;
        case TIMESIGNAL:
            CheckBoxTypes = new JCheckBox[3];
            CheckBoxTypes[0] = new JCheckBox ("Time signal");
            CheckBoxTypes[1] = new JCheckBox ("Dual time");
            CheckBoxTypes[2] = new JCheckBox ("Time signal sync");
            break;
        case PHASE:
            CheckBoxTypes = new JCheckBox[3];
            CheckBoxTypes[0] = new JCheckBox ("Phase");
            CheckBoxTypes[1] = new JCheckBox ("Dual phase");
            CheckBoxTypes[2] = new JCheckBox ("Cross phase");
            break;
        case TRACK:
            CheckBoxTypes = new JCheckBox[2];
            CheckBoxTypes[0] = new JCheckBox ("Track");
            CheckBoxTypes[1] = new JCheckBox ("Tracking");
            break;
        case BALANCE:
            CheckBoxTypes = new JCheckBox[2];
            CheckBoxTypes[0] = new JCheckBox ("Balance");
            CheckBoxTypes[1] = new JCheckBox ("Dual balance");
            break;
        default:
            CheckBoxTypes = new JCheckBox[8];
            CheckBoxTypes[0] = new JCheckBox ("Spectrum");
            CheckBoxTypes[1] = new JCheckBox ("Dual spectrum");
            CheckBoxTypes[2] = new JCheckBox ("Order");
            CheckBoxTypes[3] = new JCheckBox ("Cepstrum");
            CheckBoxTypes[4] = new JCheckBox ("Order cepstrum");
            CheckBoxTypes[5] = new JCheckBox ("Bump");
            CheckBoxTypes[6] = new JCheckBox ("Coast spectrum");
            CheckBoxTypes[7] = new JCheckBox ("Order based spectrum");
            break;
        }//switch
        
        // Types are the last side-by-side column and the only one whose rows are added to
        // nLastLine. For the types that have details, this column is the tallest one, so the
        // details start below it.
        for (int nCount = 0;
                nCount < CheckBoxTypes.length;
                nCount++)
        {
            GbConstraints.gridx = nGridX;
            GbConstraints.gridy = nLine;
            nLine++;
            nLastLine++;

            GbConstraints.weightx = 1;
            GbConstraints.gridwidth = 1;

            if (nCount == 0)
            {
                GbConstraints.insets.top = 6;
            }
            else
            {
                GbConstraints.insets.top = 0;
            }

            GbConstraints.insets.left = 6;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 0;
                
            CheckBoxTypes[nCount].setSelected (false);
            MainLayout.addLayoutComponent (CheckBoxTypes[nCount], GbConstraints);
            this.MainPanel.add (CheckBoxTypes[nCount]);
        }//for

        // Detail
        nGridX = 0;
        // The order of the detail boxes sets the bits of the details mask. For TRACK, Speed at
        // index 2 is bit 4, the box DisableTrackSpeed hides.
        switch (nDialogType)
        {
        case PHASE:
            CheckBoxDetail = new JCheckBox[2];
            CheckBoxDetail[0] = new JCheckBox ("Amplitude");
            CheckBoxDetail[1] = new JCheckBox ("Phase");
            break;
        case TRACK:
            CheckBoxDetail = new JCheckBox[3];
            CheckBoxDetail[0] = new JCheckBox ("Amplitude");
            CheckBoxDetail[1] = new JCheckBox ("Phase");
            CheckBoxDetail[2] = new JCheckBox ("Speed");
            
            break;
        case BALANCE:
            CheckBoxDetail = new JCheckBox[5];
            CheckBoxDetail[0] = new JCheckBox ("Mass");
            CheckBoxDetail[1] = new JCheckBox ("Pos");
            CheckBoxDetail[2] = new JCheckBox ("Flag");
            CheckBoxDetail[3] = new JCheckBox ("Amplitude");
            CheckBoxDetail[4] = new JCheckBox ("Phase");
            break;
        default:
            CheckBoxDetail = new JCheckBox[0];
            break;
        }//switch

        // An empty spacer label with a 6 pixel top inset takes one row in column 0 before the
        // details. Example for BALANCE: quantities take rows 0 to 2, the caption and types take
        // rows 3 and 4, and nLastLine is 3 + 1 + 2 = 6. The spacer goes to row 6, row 5 holds no
        // component, and the details take rows 7 to 11.
        if (CheckBoxDetail.length > 0)
        {
            GbConstraints.gridx = 0;
            GbConstraints.gridy = nLastLine;
            GbConstraints.weightx = 0;
            GbConstraints.gridwidth = 1;
            GbConstraints.insets.top = 6;
            GbConstraints.insets.left = 6;
            GbConstraints.insets.bottom = 0;
            GbConstraints.insets.right = 6;
            JLabel Dummy = new JLabel ("");
            MainLayout.addLayoutComponent (Dummy, GbConstraints);
            this.MainPanel.add (Dummy);
            nLastLine++;
        }

        // Both detail captions are created for every type, because InitLanguage sets their texts
        // and HideDetails uses them unconditionally. They are added to the panel only when the
        // loop reaches index 0 or 3.
        DetailLabel = new JLabel ();
        DetailLabel2 = new JLabel ();

        for (int nCount = 0;
                nCount < CheckBoxDetail.length;
                nCount++)
        {
            // Index 0 places DetailLabel in column 0 beside the first box and moves nGridX so that
            // all detail boxes use column 1. Index 3 is reached only by BALANCE with its five
            // boxes; there DetailLabel2 is added hidden beside the fourth box.
            if (nCount == 0)
            {
                // first detail
                GbConstraints.gridx = 0;
                GbConstraints.gridy = nLastLine;
                GbConstraints.weightx = 0;
                GbConstraints.gridwidth = 1;
                GbConstraints.insets.top = 0;
                GbConstraints.insets.left = 6;
                GbConstraints.insets.bottom = 6;
                GbConstraints.insets.right = 6;
                DetailLabel.setHorizontalAlignment (JLabel.RIGHT);
                MainLayout.addLayoutComponent (DetailLabel, GbConstraints);
                this.MainPanel.add (DetailLabel);
                nGridX++;
            }
            else if (nCount == 3)
            {
                // second detail
                GbConstraints.gridx = 0;
                GbConstraints.gridy = nLastLine;
                GbConstraints.weightx = 0;
                GbConstraints.gridwidth = 1;
                GbConstraints.insets.top = 0;
                GbConstraints.insets.left = 6;
                GbConstraints.insets.bottom = 6;
                GbConstraints.insets.right = 6;
                DetailLabel2.setHorizontalAlignment (JLabel.RIGHT);
                DetailLabel2.setVisible (false);
                MainLayout.addLayoutComponent (DetailLabel2, GbConstraints);
                this.MainPanel.add (DetailLabel2);
            }

            // Each detail box takes its own row in column 1 and advances nLastLine.
            GbConstraints.gridx = nGridX;
            GbConstraints.gridy = nLastLine;
            nLastLine++;
            GbConstraints.weightx = 1;
            GbConstraints.gridwidth = 1;
            GbConstraints.insets.top = 0;
            GbConstraints.insets.left = 6;
            GbConstraints.insets.bottom = 6;
            GbConstraints.insets.right = 0;
                
            CheckBoxDetail[nCount].setSelected (false);
            MainLayout.addLayoutComponent (CheckBoxDetail[nCount], GbConstraints);
            this.MainPanel.add (CheckBoxDetail[nCount]);

            // done
        }//for
    }//AddComponentsToMainPanel

    /**
     * Ticks boxes from the filter's masks for the current type: a set bit 2^n ticks box n, and a
     * mask of 0 or less ticks the whole group. Boxes are only ticked here and never unticked, so
     * the result depends on AddComponentsToMainPanel having unticked each box when it was created.
     */
    private void InitOptions ()
    {
        int nCount;
        int nActualFlag;
        // Without a filter every mask stays 255, which covers bits 1 to 128 and therefore every
        // box of the longest group (eight types), so all boxes are ticked. Masks with no getter
        // for the type also keep 255, but their arrays are empty.
        int nQuant = 255;
        int nObject = 255;
        int nSpeedClass = 255;
        int nType = 255;
        int nDetail = 255;

        // setup objects correspondent with the filter settings
        if (null != DTFilter)
        {
            // ok take your values
            switch (nDialogType)
            {
            case SPECTRUM:
                nQuant = DTFilter.getQuantitySpec ();
                nObject = DTFilter.getObjectSpec ();
                nSpeedClass = DTFilter.getSpeedClassSpec ();
                nType = DTFilter.getTypeSpec ();
                break;
            case ENVELOPE:
                nQuant = DTFilter.getQuantityEnvelope ();
                nObject = DTFilter.getObjectEnvelope ();
                nSpeedClass = DTFilter.getSpeedClassEnvelope ();
                nType = DTFilter.getTypeEnvelope ();
                break;
            case CALCULATED:
                nQuant = DTFilter.getQuantityCalculated ();
                nObject = DTFilter.getObjectCalculated ();
                nSpeedClass = DTFilter.getSpeedClassCalculated ();
                nType = DTFilter.getTypeCalculated ();
                break;
            case TRENDINGTASK:
                nQuant = DTFilter.getQuantityTrendingTask ();
                nObject = DTFilter.getObjectTrendingTask ();
                nSpeedClass = DTFilter.getSpeedClassTrendingTask ();
                nType = DTFilter.getTypeTrendingTask ();
                break;
            case TIMESIGNAL:
                nQuant = DTFilter.getQuantityTSignal ();
                nObject = DTFilter.getObjectTSignal ();
                nSpeedClass = DTFilter.getSpeedClassTSignal ();
                nType = DTFilter.getTypeTSignal ();
                break;
            case PHASE:
                nQuant = DTFilter.getQuantityPhase ();
                nType = DTFilter.getTypePhase ();
                nDetail = DTFilter.getPhaseDetails ();
                break;
            case TRACK:
                nQuant = DTFilter.getQuantityTrack ();
                nType = DTFilter.getTypeTrack ();
                nDetail = DTFilter.getTrackDetails ();
                break;
            case BALANCE:
                nQuant = DTFilter.getQuantityBalance ();
                nType = DTFilter.getTypeBalance ();
                nDetail = DTFilter.getBalanceDetails ();
                break;
            default:
                // spectrum options
                nQuant = DTFilter.getQuantitySpec ();
                nObject = DTFilter.getObjectSpec ();
                nSpeedClass = DTFilter.getSpeedClassSpec ();
                nType = DTFilter.getTypeSpec ();
                break;
            }//switch
        }

        // fill the check boxes

        // Quantity
        for (nCount = 0;
                nCount < CheckBoxQuantities.length;
                nCount++)
        {
            // Example: a quantity mask of 6 ticks Velocity (2) and Displacement (4) and leaves
            // Acceleration unticked, while a mask of 0 ticks all boxes of the group.
            nActualFlag = (int)Math.pow (2, nCount);
            if (nQuant <= 0)
            {
                // account for the initialization
                CheckBoxQuantities[nCount].setSelected (true);
            }
            else if ((nQuant & nActualFlag) == nActualFlag)
            {
                CheckBoxQuantities[nCount].setSelected (true);
            }
        }//for

        // Objects
        for (nCount = 0;
                nCount < CheckBoxObjects.length;
                nCount++)
        {
            nActualFlag = (int)Math.pow (2, nCount);
            if (nObject <= 0)
            {
                // account for the initialization
                CheckBoxObjects[nCount].setSelected (true);
            }
            else if ((nObject & nActualFlag) == nActualFlag)
            {
                CheckBoxObjects[nCount].setSelected (true);
            }
        }//for

        // Speed classes
        for (nCount = 0;
                nCount < CheckBoxSpeedClasses.length;
                nCount++)
        {
            nActualFlag = (int)Math.pow (2, nCount);
            if (nSpeedClass <= 0)
            {
                // account for the initialization
                CheckBoxSpeedClasses[nCount].setSelected (true);
            }
            else if ((nSpeedClass & nActualFlag) == nActualFlag)
            {
                CheckBoxSpeedClasses[nCount].setSelected (true);
            }
        }//for

        // Types
        for (nCount = 0;
                nCount < CheckBoxTypes.length;
                nCount++)
        {
            nActualFlag = (int)Math.pow (2, nCount);
            if (nType <= 0)
            {
                // account for the initialization
                CheckBoxTypes[nCount].setSelected (true);
            }
            else if ((nType & nActualFlag) == nActualFlag)
            {
                CheckBoxTypes[nCount].setSelected (true);
            }
        }//for

        // Detail
        for (nCount = 0;
                nCount < CheckBoxDetail.length;
                nCount++)
        {
            nActualFlag = (int)Math.pow (2, nCount);
            // Details follow the same rule: for BALANCE, a mask of 3 ticks only Mass and Pos.
            if (nDetail <= 0)
            {
                CheckBoxDetail[nCount].setSelected (true);
            }
            else if ((nDetail & nActualFlag) == nActualFlag)
            {
                CheckBoxDetail[nCount].setSelected (true);
            }
        }//for

        // done
    }//InitOptions
        
    /**
     * Sets the locale and every caption from the language bundle: box texts, group captions and
     * the window title. Texts are assigned by fixed index per dialog type, so the arrays must
     * already have the lengths AddComponentsToMainPanel gives them. This runs at construction and
     * again from LocaleHasChanged, overwriting the texts each time.
     */
    private void InitLanguage (Locale LangLocale)
    {
        setLocale (LangLocale);
        
        // initialise the language specific captions
        ResourceBundle TextBundle = null;
        
        // A missing bundle is logged as a warning and leaves TextBundle null. Each GetText call
        // below still passes, as its last argument, the same literal text the box was created
        // with.
        try
        {
            // get the texts
            TextBundle = ResourceBundle.getBundle (LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            // the default bundle was not available - use hard-coded texts...
            if ((null != Logger) &&
                Logger.isWarnEnabled ())
            {
                Logger.warn ("Missing language file: ", Exc);
            }
        }

        // CALCULATED has no type boxes, so it sets none. SPECTRUM, ENVELOPE and TRENDINGTASK fall
        // into default, which sets the eight spectrum types built for them.
        switch (nDialogType)
        {
        case CALCULATED:
            break;
        case TIMESIGNAL:
            CheckBoxTypes[0].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.timesignal", "Time signal"));
            CheckBoxTypes[1].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.dualtime", "Dual time"));
            CheckBoxTypes[2].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.timesignalsync", "Time signal sync"));
            break;
        case PHASE:
            CheckBoxTypes[0].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.phase", "Phase"));
            CheckBoxTypes[1].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.dual_phase", "Dual phase"));
            CheckBoxTypes[2].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.cross_phase", "Cross phase"));
            break;
        case TRACK:
            CheckBoxTypes[0].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.track", "Track"));
            CheckBoxTypes[1].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.tracking", "Tracking"));
            break;
        case BALANCE:
            CheckBoxTypes[0].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.balance", "Balance"));
            CheckBoxTypes[1].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.dual_balance", "Dual balance"));
            break;
        default:
            CheckBoxTypes[0].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.spec", "Spectrum"));
            CheckBoxTypes[1].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.dualspec", "Dual spectrum"));
            CheckBoxTypes[2].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.order", "Order"));
            CheckBoxTypes[3].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.cepstrum", "Cepstrum"));
            CheckBoxTypes[4].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.ordceps", "Order cepstrum"));
            CheckBoxTypes[5].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.bump", "Bump"));
            CheckBoxTypes[6].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.coast", "Coast spectrum"));
            CheckBoxTypes[7].setText (LanguageLoader.GetText (TextBundle,
                                                              "label.item.type.orderbased", "Order based spectrum"));
            break;
        }//switch
        
        // Quantity, object and speed class texts are set by switching on the index inside a loop
        // over the array. Groups with fewer boxes, such as three quantities for BALANCE or none
        // for CALCULATED, simply never reach the missing cases.
        for (int nCount = 0;
                nCount < CheckBoxQuantities.length;
                nCount++)
        {
            switch (nCount)
            {
            case 0:
                CheckBoxQuantities[0].setText (LanguageLoader.GetText (TextBundle,
                                                                       "label.item.quant.acc", "Acceleration"));
                break;
            case 1:
                CheckBoxQuantities[1].setText (LanguageLoader.GetText (TextBundle,
                                                                       "label.item.quant.vel", "Velocity"));
                break;
            case 2:
                CheckBoxQuantities[2].setText (LanguageLoader.GetText (TextBundle,
                                                                       "label.item.quant.dis", "Displacement"));
                break;
            case 3:
                CheckBoxQuantities[3].setText (LanguageLoader.GetText (TextBundle,
                                                                       "label.item.quant.user_defined", "User defined"));
                break;
            }//switch
        }//for

        // set the caption
        switch (nDialogType)
        {
        // One title per type; unknown types get the spectrum title, matching the spectrum layout
        // built for them.
        case SPECTRUM:
            setTitle (LanguageLoader.GetText (TextBundle,
                                              "title.spec.options", "Spectrum options"));  
            break;
        case ENVELOPE:
            setTitle (LanguageLoader.GetText (TextBundle,
                                              "title.envelope.options", "Envelope options"));  
            break;
        case CALCULATED:
            setTitle (LanguageLoader.GetText (TextBundle,
                                              "title.calculated.options", "Calculated options"));  
            break;
        case TRENDINGTASK:
            setTitle (LanguageLoader.GetText (TextBundle,
                                              "title.trendingtask.options", "Trending tasks options"));  
            break;
        case TIMESIGNAL:
            setTitle (LanguageLoader.GetText (TextBundle,
                                              "title.timesignal.options", "Time signal options"));  
            break;
        case PHASE:
            setTitle (LanguageLoader.GetText (TextBundle,
                                              "title.phase.options", "Phase options"));  
            break;
        case TRACK:
            setTitle (LanguageLoader.GetText (TextBundle,
                                              "title.track.options", "Tracking options"));  
            break;
        case BALANCE:
            setTitle (LanguageLoader.GetText (TextBundle,
                                              "title.balance.options", "Balance options"));  
            break;
        default:
            setTitle (LanguageLoader.GetText (TextBundle,
                                              "title.spec.options", "Spectrum options"));  
            break;
        }//switch

        // controls            
        QuantityLabel.setText (LanguageLoader.GetText (TextBundle,
                                                       "label.quant", "Quantity") + ":");  
        // The quantity caption above gets its text even for CALCULATED, where that label was never
        // added to the panel.
        SetupClassLabel.setText (LanguageLoader.GetText (TextBundle,
                                                         "label.object", "Setup class") + ":");
        // Both detail captions get the same text, because DisableTrackSpeed only swaps which of
        // the two is visible.
        DetailLabel.setText (LanguageLoader.GetText (TextBundle,
                                                     "label.detail", "Detail") + ":");
        DetailLabel2.setText (LanguageLoader.GetText (TextBundle,
                                                      "label.detail", "Detail") + ":");

        for (int nCount = 0;
                nCount < CheckBoxObjects.length;
                nCount++)
        {
            switch (nCount)
            {
            case 0:
                CheckBoxObjects[0].setText (LanguageLoader.GetText (TextBundle,
                                                                    "label.item.ob.bearing", "Bearing"));  
                break;
            case 1:
                CheckBoxObjects[1].setText (LanguageLoader.GetText (TextBundle,
                                                                    "label.item.ob.cav", "Cavitation"));
                break;
            case 2:
                CheckBoxObjects[2].setText (LanguageLoader.GetText (TextBundle,
                                                                    "label.item.ob.gear", "Gear"));
                break;
            case 3:
                CheckBoxObjects[3].setText (LanguageLoader.GetText (TextBundle,
                                                                    "label.item.ob.machine", "Machine"));
                break;
            case 4:
                CheckBoxObjects[4].setText (LanguageLoader.GetText (TextBundle,
                                                                    "label.item.ob.general", "General"));
                break;
            case 5:
                CheckBoxObjects[5].setText (LanguageLoader.GetText (TextBundle,
                                                                    "label.item.ob.rub", "Rubbing"));
                break;
            case 6:
                CheckBoxObjects[6].setText (LanguageLoader.GetText (TextBundle,
                                                                    "label.item.ob.unknown", "Unknown"));
                break;
            }//switch
        }//for

        for (int nCount = 0;
                nCount < CheckBoxSpeedClasses.length;
                nCount++)
        {
            switch (nCount)
            {
            case 0:
                CheckBoxSpeedClasses[0].setText (LanguageLoader.GetText (TextBundle,
                                                                         "label.item.speed.<120", "< 120 RPM"));  
                break;
            case 1:
                CheckBoxSpeedClasses[1].setText (LanguageLoader.GetText (TextBundle,
                                                                         "label.item.speed.>120", "> 120 RPM"));
                break;
            case 2:
                CheckBoxSpeedClasses[2].setText (LanguageLoader.GetText (TextBundle,
                                                                         "label.item.speed.>600", "> 600 RPM"));
                break;
            case 3:
                CheckBoxSpeedClasses[3].setText (LanguageLoader.GetText (TextBundle,
                                                                         "label.item.speed.>3000", "> 3000 RPM"));
                break;
            }//switch
        }//for

        for (int nCount = 0;
                nCount < CheckBoxDetail.length;
                nCount++)
        {
            // Detail texts depend on the type as well as the index. PHASE and TRACK share
            // Amplitude, Phase and Speed, with PHASE never reaching index 2, and BALANCE has its
            // own five texts. Other types have an empty detail array, so this loop body never runs
            // for them.
            switch (nDialogType)
            {
            case PHASE:
            case TRACK:
                switch (nCount)
                {
                case 0:
                    CheckBoxDetail[nCount].setText (LanguageLoader.GetText (TextBundle,
                                                                            "label.item.amplitude", "Amplitude"));  
                    break;
                case 1:
                    CheckBoxDetail[nCount].setText (LanguageLoader.GetText (TextBundle,
                                                                            "label.item.phase", "Phase"));
                    break;
                case 2:
                    CheckBoxDetail[nCount].setText (LanguageLoader.GetText (TextBundle,
                                                                            "label.item.speed", "Speed"));  
                    break;
                }//switch
                break;
            case BALANCE:
                switch (nCount)
                {
                case 0:
                    CheckBoxDetail[nCount].setText (LanguageLoader.GetText (TextBundle,
                                                                            "label.item.mass", "Mass"));  
                    break;
                case 1:
                    CheckBoxDetail[nCount].setText (LanguageLoader.GetText (TextBundle,
                                                                            "label.item.pos", "Pos"));
                    break;
                case 2:
                    CheckBoxDetail[nCount].setText (LanguageLoader.GetText (TextBundle,
                                                                            "label.item.flag", "Flag"));
                    break;
                case 3:
                    CheckBoxDetail[nCount].setText (LanguageLoader.GetText (TextBundle,
                                                                            "label.item.amplitude", "Amplitude"));  
                    break;
                case 4:
                    CheckBoxDetail[nCount].setText (LanguageLoader.GetText (TextBundle,
                                                                            "label.item.phase", "Phase"));
                    break;
                }//switch
                break;
            }//switch
        }//for
        
        // done
    }//InitLanguage
    
    // ----------------------------------------------
    //   Static data and methods
    // ----------------------------------------------
    
    // logging
    private static Log Logger = LogFactory.getLog ("omt");
    
    // language support
    private final static String LANG_RESOURCE = 
        "language/webomt/SpecTSignalOptionsDialogBundle";
}//SpecTSignalOptionDialog
