package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.user.PageSettings;

/**
 * Dialog to work with workspace settings.
 */
public class WorkspaceDialog
    extends BasicDialog
{

    /**
     * Label to display the grid general. 
     */
    private JLabel LabelGrigGeneral;
    /**
     * Label to display the grid spacing. 
     */
    private JLabel LabelGrigSpacing;
    /**
     * Checkbox to switch showing grid. 
     */
    private JCheckBox CheckboxShowGrid;
    /**
     * Checkbox to switch snap to grid. 
     */
    private JCheckBox CheckboxSnapToGrid;
    /**
     * Radiobutton to switch small grid spacing. 
     */
    private JRadioButton RBGridSpacingSmall;
    /**
     * Radiobutton to switch middle grid spacing. 
     */
    private JRadioButton RBGridSpacingMiddle;
    /**
     * Radiobutton to switch big grid spacing. 
     */
    private JRadioButton RBGridSpacingBig;
    
    /**
     * Resource-name for file with language
     * dependencies for this dialog.
     */
    private static final String LANG_RESOURCE = 
        "language/webomt/dialogs/WorkspaceDialogBundle";    
    
    
    
    
    
    public static void main(String args[])
    {
        try
        {
            // If the system look and feel cannot be set, the exception is ignored and Swing's
            // default look and feel is used.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception Exc)
        {
        }

        // The frame is never made visible; it only serves as the owner of the test dialog.
        JFrame TestFrame = new JFrame("Test");
        TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        WorkspaceDialog TestDialog = new WorkspaceDialog(TestFrame);
        TestDialog.ShowDialog();

        TestFrame.dispose();    
    }
        
    
    
    /**
     * Creates a new instance of dialog.
     * 
     * @param ParentDialog     Parent window.
     */
    public WorkspaceDialog(JDialog ParentDialog)
    {
        super(ParentDialog);
        Init();
    }
    
    /**
     * Creates a new instance of dialog.
     * 
     * @param ParentFrame     Parent window.
     */
    public WorkspaceDialog(JFrame ParentFrame)
    {
        super(ParentFrame);
        Init();
    }
    
    /**
     * Sets the settings values from the appropriated
     * object of corresponding settings into GUI
     * @param PageSet Corresposing settings object
     * Note: change values of settings afterwards in dialog will not change value
     * in the incoming object from here! They are only asumed to display.
     * @see PageSettings
     */
    public void SetPageSettings( PageSettings PageSet )
    {
        if ( PageSet != null )
        {
            CheckboxShowGrid.setSelected( PageSet.isShowGrid() );
            CheckboxSnapToGrid.setSelected( PageSet.isSnapToGrid() );
            // Any grid range other than 0, 1 or 2 leaves the radio buttons untouched, so the
            // middle default set in Init stays selected.
            int nGridRange = PageSet.getGridRange();
            // grid range: 1 = big, 0 = middle, 2 = small
            if ( nGridRange == 1 )
                RBGridSpacingBig.setSelected( true );
            else if ( nGridRange == 0 )
                RBGridSpacingMiddle.setSelected( true );
            else if ( nGridRange == 2 )
                RBGridSpacingSmall.setSelected( true );
        }
    }
    
    /**
     * Writes the settings values from GUI directly into the
     * appropriated object
     * @param PageSet Corresposing settings object
     * Attention: if the settings objects is changed on outside this values
     * should be get again! Otherwise they are asumed as unchanged in Dialog.
     * @see PageSettings
     */
    public void GetPageSettings( PageSettings PageSet )
    {
        if ( PageSet != null )
        {
            PageSet.setShowGrid( CheckboxShowGrid.isSelected() );
            PageSet.setSnapToGrid( CheckboxSnapToGrid.isSelected() );
            // grid range: 1 = big, 0 = middle, 2 = small
            if ( RBGridSpacingBig.isSelected() )
                PageSet.setGridRange( 1 );
            else if ( RBGridSpacingMiddle.isSelected() )
                PageSet.setGridRange( 0 );
            else if ( RBGridSpacingSmall.isSelected() )
                PageSet.setGridRange( 2 );
        }
    }
    
    /**
     * Adds all used components to the main panel of the dialog.
     * And sets the position and size of all components.
     * 
     * @param MainPanel     Panel to add components to it.
     */
    @Override
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        GridBagLayout MainLayout = new GridBagLayout();
        // One constraints object is reused for every component, so each block resets every field
        // rather than relying on earlier values. GridBagLayout.setConstraints stores a copy, so
        // later changes do not affect components already added.
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // Initialize MainPanel with layout
        MainPanel.setLayout(MainLayout);
        
        /***********************************************************
         * First line
         * - label general grid
         * - checkbox show grid
         */
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        // The outer edges get 12 pixels and neighbouring cells get 6 on each side. For example,
        // label right 6 plus checkbox left 6 gives a 12 pixel gap.
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;
        LabelGrigGeneral = new JLabel();
        LabelGrigGeneral.setHorizontalAlignment( JLabel.RIGHT );
        MainLayout.setConstraints(LabelGrigGeneral, GbConstraints);
        MainPanel.add(LabelGrigGeneral);  

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        // A width of 3 spans columns 1 to 3, the same width as the three radio buttons in the
        // third line. This keeps column 1 narrow enough for the small button.
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxShowGrid = new JCheckBox();
        MainLayout.setConstraints(CheckboxShowGrid, GbConstraints);
        MainPanel.add(CheckboxShowGrid);  
        
        /***********************************************************
         * Second line
         * - check snap to grid
         */
        GbConstraints.gridx = 1;
        // Column 0 is left empty in this line, so the checkbox lines up under the show-grid
        // checkbox.
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        // Bottom 3 of the first line plus top 3 here gives 6 pixels between the checkboxes. Bottom
        // 6 here plus top 6 of the third line gives 12 pixels before the spacing row.
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CheckboxSnapToGrid = new JCheckBox();
        MainLayout.setConstraints(CheckboxSnapToGrid, GbConstraints);
        MainPanel.add(CheckboxSnapToGrid);          
        
        /***********************************************************
         * Third line
         * - label grid spacing
         * - radiobutton small grid spacing 
         * - radiobutton middle grid spacing 
         * - radiobutton big grid spacing 
         */

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;
        LabelGrigSpacing = new JLabel();
        LabelGrigSpacing.setHorizontalAlignment( JLabel.RIGHT );
        MainLayout.setConstraints(LabelGrigSpacing, GbConstraints);
        MainPanel.add(LabelGrigSpacing);  
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.NONE;
        RBGridSpacingSmall = new JRadioButton();
        MainLayout.setConstraints(RBGridSpacingSmall, GbConstraints);
        MainPanel.add(RBGridSpacingSmall);
        
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.NONE;
        RBGridSpacingMiddle = new JRadioButton();
        MainLayout.setConstraints(RBGridSpacingMiddle, GbConstraints);
        MainPanel.add(RBGridSpacingMiddle);
        
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        RBGridSpacingBig = new JRadioButton();
        MainLayout.setConstraints(RBGridSpacingBig, GbConstraints);
        MainPanel.add(RBGridSpacingBig);    
        
        // creating and initializing button Group to manage
        // behaviour of the triplet of radioButtons
        ButtonGroup Group = new ButtonGroup();
        // The group makes the three buttons mutually exclusive, so a single setSelected(true) in
        // SetPageSettings also clears the previous choice.
        Group.add( RBGridSpacingSmall );
        Group.add( RBGridSpacingMiddle );
        Group.add( RBGridSpacingBig );
        
    }
    
    /**
     * Initializes this dialog.
     */
    private void Init()
    {
        SetHeaderVisible(false);

        // init all language dependent strings
        InitLanguage(Locale.getDefault());        
        
        // default grid spacing is middle
        RBGridSpacingMiddle.setSelected( true );
        
        // Packing after the texts are set lets the dialog size itself to the localized strings.
        pack();

        // add help-button
        JButton HelpButton = GetHelpButtonInstance();
        // The help button is bound to the help topic "global_template".
        HelpSupport.AddHelp( this, HelpButton, "global_template" );
    }
    
    

    
    /**
    * Initializes (loads) all language dependent strings from
    * resource file for desired locale.
    * 
    * @param LangLocale     Locale to load all strings for it.
    */
   private void InitLanguage(Locale LangLocale)
   {
       // set the language dependent orientation
       this.setLocale(LangLocale);
       
       ResourceBundle TextBundle = null;
       try
       {
           // If no bundle is found, TextBundle stays null. Every lookup below passes an English
           // default text for that case.
           TextBundle = ResourceBundle.getBundle(
                   LANG_RESOURCE,
                   LangLocale );
       }
       catch(MissingResourceException Exc)
       {
           // The logger may be null, for example when the dialog is started through main, so it is
           // checked before use.
           if( (Main.MainLogger != null) && 
                   (Main.MainLogger.isWarnEnabled()) )
           {
               Main.MainLogger.warn("Missing language file: ", Exc);
           }
       }
       
       setTitle( LanguageLoader.GetText(
               TextBundle, "title.main",
               "Default Template-Editor settings" ) );        

       LabelGrigGeneral.setText( LanguageLoader.GetText(
               TextBundle, "label.general",
               "Grid general:" ) );
       LabelGrigSpacing.setText( LanguageLoader.GetText(
               TextBundle, "label.spacing",
               "Grid spacing:" ) );
       CheckboxShowGrid.setText( LanguageLoader.GetText(
               TextBundle, "label.check.showgrid",
               "Show grid" ) );
       CheckboxSnapToGrid.setText( LanguageLoader.GetText(
               TextBundle, "label.check.snaptogrid",
               "Snap to grid" ) );
       RBGridSpacingSmall.setText( LanguageLoader.GetText(
               TextBundle, "label.check.spacing_small",
               "Small" ) );
       RBGridSpacingMiddle.setText( LanguageLoader.GetText(
               TextBundle, "label.check.spacing_middle",
               "Middle" ) );
       RBGridSpacingBig.setText( LanguageLoader.GetText(
               TextBundle, "label.check.spacing_big",
               "Big" ) );
   }    
    
}
