/*
 * Builds a fixed-size wizard window with a swappable content panel on top, a separator, and a row
 * of navigation buttons holding a progress field and a Stop button, and labels those buttons from
 * a resource bundle. Init must run before anything else: it creates the main panel, then builds
 * the layout and all buttons in CreateLayout, then sets their texts in InitLanguage, then packs,
 * and each step relies on objects made by the one before. Until Init runs, the button setters
 * throw NullPointerException and the getters return null. Callers register one ActionListener for
 * all seven buttons, tell the buttons apart by action command, and swap page content with
 * SetMainPanel. LocaleHasChanged relabels the buttons, and Ctrl+Alt+L opens a prompt that changes
 * the default locale and passes the new locale to LocaleControl.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import pritenix.components.status.StatusField;
import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.gui.ProgressField;
import pritenix.webomt.client.gui.StandardTexts;

/**
 * The window chrome around a wizard page, with the page content supplied by the caller as a panel.
 * The button and progress fields are created once by the layout methods and stay the same objects
 * for the frame's life; only MainPanel is ever replaced.
 */
public class WizardDialogFrame extends JFrame implements LocaleListener,StdReportWizard
{
  // buttons and texts
  private JPanel      MainPanel;
  /**
   * Leftmost in the button row, anchored west, with action command WIZARD_HOME.
   */
  private JButton ButtonHome;
  /**
   * Sits right of the progress panel with no gap to Next; its action command is WIZARD_BACK.
   */
  private JButton ButtonBack;
  /**
   * Becomes the root pane's default button, so Enter fires it; its action command is WIZARD_NEXT.
   */
  private JButton ButtonNext;
  /**
   * Its action command is WIZARD_FINISH.
   */
  private JButton ButtonFinish;
  /**
   * Its caption comes from StandardTexts CLOSE, not from the bundle; its action command is
   * WIZARD_CANCEL.
   */
  private JButton ButtonCancel;
  /**
   * The only button that can be hidden through this class's API; its action command is
   * WIZARD_HELP.
   */
  private JButton ButtonHelp;
  /**
   * Lives inside the progress panel, starts disabled, and takes its caption from the bundle key
   * label.button.cancel; its action command is WIZARD_STOP.
   */
  private JButton ButtonStop;
  
  // progress field
  private ProgressField ProgressF;
  
  // constant for the resource bundle
  private static final String LANG_RESOURCE = "language/webomt/BasicDialogBundle";
  
  /*--------------------------------------------------------
    Init Method
  --------------------------------------------------------*/
  public void Init()
  {
    // set the default location of this dialog
    setLocation( 100, 100 );
    
    // this frame is not resizable
    setResizable( false );
    
    // do only hide the dialog
    setDefaultCloseOperation( WindowConstants.HIDE_ON_CLOSE );
    
    // create the main panel
    MainPanel = new  JPanel();
    
    // create the layout
    CreateLayout();
    
    // init with the current default language
    InitLanguage( Locale.getDefault() );
    
    // adjust the size
    pack();
    
    // set an action to react on Ctrl+Alt+L
    // get the keystroke
    int nModifiers = 0;
    // Ctrl and Alt are OR-ed into one modifier mask, so the stroke needs both keys held together
    // with L.
    nModifiers |= InputEvent.CTRL_MASK;
    nModifiers |= InputEvent.ALT_MASK;
    // The false argument makes the stroke fire on key press, not on release.
    KeyStroke LanguageKStroke  = KeyStroke.getKeyStroke( KeyEvent.VK_L, nModifiers, false );
    
    // create the action
    Action LanguageAction = new AbstractAction()
    {
      // Runs on the event thread whenever Ctrl+Alt+L is pressed while any component of this window
      // has focus, because the binding uses WHEN_IN_FOCUSED_WINDOW.
      public void  actionPerformed( ActionEvent Evt )
      {
        // try to change the language
        String szLanguageCode = JOptionPane.showInputDialog( new JFrame()
                                                           , "New language (en, de, it, ...):"
                                                           , "Language"
                                                           , JOptionPane.PLAIN_MESSAGE);
        // The result is null when the prompt is cancelled, and blank input is ignored. Trim is
        // used only for this test, so " de" passes here but fails the comparison below, and then
        // nothing changes.
        if (( szLanguageCode != null ) && ( !szLanguageCode.trim().equals( "" )))
        {
          // check if the language exists
          String[] aszAll = Locale.getISOLanguages();
          // Linear scan over the lowercase two-letter ISO 639 codes; equals is case-sensitive, so
          // "DE" matches nothing and the locale stays as it was.
          for ( int nCount = 0; nCount < aszAll.length; nCount++ )
          {
            // Only an exact match changes anything; the break stops the scan at that first match.
            if ( aszAll[ nCount ].equals( szLanguageCode ))
            {
              // create a new Locale and change it as default in present control
              Locale.setDefault( new Locale( szLanguageCode ));
              // setDefault changes the default for the whole JVM, so it affects every later
              // Locale.getDefault caller, including a later Init; LocaleControl then receives the
              // same language as a separate Locale object.
              LocaleControl.ChangeLocale( new Locale( szLanguageCode ));
              // everything done
              break;
            }
          }
        }
      }
    };
    
    // add the key stroke
    getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( LanguageKStroke, "LANGUAGE" );
    // The string LANGUAGE links the input map entry to this action; both maps must use the same
    // key or the keystroke does nothing.
    getRootPane().getActionMap().put( "LANGUAGE", LanguageAction );
    
  }
  
  /*--------------------------------------------------------
    LocaleHasChanged Method
  --------------------------------------------------------*/
  public void LocaleHasChanged( Locale NewLocale )
  {
    // A null locale is ignored, so the buttons keep their current texts.
    if ( NewLocale != null )
    {
      InitLanguage( NewLocale );
    }
  }
  
  /*--------------------------------------------------------
    AddActionListener Method
  --------------------------------------------------------*/
  public void  AddActionListener( ActionListener ActList )
  {
    // A null listener is ignored. The same listener goes on all seven buttons, and adding it twice
    // makes it fire twice per click, since Swing keeps duplicate listeners.
    if ( ActList != null )
    {
      ButtonHome.addActionListener( ActList );
      ButtonBack.addActionListener( ActList );
      ButtonCancel.addActionListener( ActList );
      ButtonFinish.addActionListener( ActList );
      ButtonHelp.addActionListener( ActList );
      ButtonNext.addActionListener( ActList );
      ButtonStop.addActionListener( ActList );
    }
  }
  
  /*--------------------------------------------------------
    SetMainPanel Method
  --------------------------------------------------------*/
  public void SetMainPanel( JPanel NewMainPanel )
  {
    // A null panel is ignored and the current page stays.
    if ( NewMainPanel != null )
    {
      LayoutManager LayoutM  = getContentPane().getLayout();
      // The content pane has a GridBagLayout only after CreateLayout; before Init it has the
      // JFrame default layout, and this method silently does nothing.
      if ( LayoutM instanceof GridBagLayout )
      {
        GridBagLayout           MasterLayout  = (GridBagLayout)LayoutM;
        // The constraints must be read before the removal, because removing a component drops its
        // entry from the layout. getConstraints returns a copy, so the new panel gets the same
        // cell: gridx 0, gridy 0, weights 1, 12-pixel insets and fill BOTH.
        GridBagConstraints      GbConstraints = MasterLayout.getConstraints( MainPanel );
        getContentPane().remove( MainPanel );
        MainPanel   = NewMainPanel;
        MasterLayout.setConstraints( MainPanel, GbConstraints );
        // add appends the panel at the end of the component list, but GridBagLayout places it by
        // its constraints, so it still lands in the top cell.
        getContentPane().add( MainPanel );
        // validate lays the frame out again in case it is already showing. The frame is neither
        // repacked nor resizable, so its size stays the one Init's pack gave it, and the new panel
        // must fit the existing cell.
        validate();
        repaint();
      }
    }
  }
  
  /*--------------------------------------------------------
    SetHomeButtonEnabled Method
  --------------------------------------------------------*/
  public void SetHomeButtonEnabled( boolean bEnable )
  {
    ButtonHome.setEnabled( bEnable );
  }
  
  /*--------------------------------------------------------
    SetBackButtonEnabled Method
  --------------------------------------------------------*/
  public void SetBackButtonEnabled( boolean bEnable )
  {
    ButtonBack.setEnabled( bEnable );
  }
  
  /*--------------------------------------------------------
    SetNextButtonEnabled Method
  --------------------------------------------------------*/
  public void SetNextButtonEnabled( boolean bEnable )
  {
    ButtonNext.setEnabled( bEnable );
  }
  
  /*--------------------------------------------------------
    SetFinishButtonEnabled Method
  --------------------------------------------------------*/
  public void SetFinishButtonEnabled( boolean bEnable )
  {
    ButtonFinish.setEnabled( bEnable );
  }
  
  /*--------------------------------------------------------
    SetHelpButtonEnabled Method
  --------------------------------------------------------*/
  public void SetHelpButtonEnabled( boolean bEnable )
  {
    ButtonHelp.setEnabled( bEnable );
  }
  
  /*--------------------------------------------------------
    SetStopButtonEnabled Method
  --------------------------------------------------------*/
  public void SetStopButtonEnabled( boolean bEnable )
  {
    // Stop starts disabled from CreateProgressPanel, so it stays greyed out until a caller passes
    // true here.
    ButtonStop.setEnabled( bEnable );
  }
  
  /*--------------------------------------------------------
    SetCancelButtonEnabled Method
  --------------------------------------------------------*/
  public void SetCancelButtonEnabled( boolean bEnable )
  {
    ButtonCancel.setEnabled( bEnable );
  }
  
  /*--------------------------------------------------------
    SetHelpButtonVisible Method
  --------------------------------------------------------*/
  public void SetHelpButtonVisible( boolean bVisible )
  {
    // GridBagLayout skips invisible components, so hiding Help lets Cancel move to the row's right
    // edge.
    ButtonHelp.setVisible( bVisible );
  }
  
  /*--------------------------------------------------------
    GetNextButtonInstance Method
  --------------------------------------------------------*/
  public JButton GetNextButtonInstance()
  {
    // Returns the live button, so any change a caller makes to it shows directly in the frame.
    return ButtonNext;
  }
  
  
  /*--------------------------------------------------------
    GetHelpButtonInstance Method
  --------------------------------------------------------*/
  public JButton GetHelpButtonInstance()
  {
    return ButtonHelp;
  }
  
  
  /*--------------------------------------------------------
    GetStopButtonInstance Method
  --------------------------------------------------------*/
  public JButton GetStopButtonInstance()
  {
    // The live Stop button inside the progress panel, null before Init.
    return ButtonStop;
  }
  
  
  /*--------------------------------------------------------
    GetBackButtonInstance Method
  --------------------------------------------------------*/
  public JButton GetBackButtonInstance()
  {
    return ButtonBack;
  }
  
  
  /*--------------------------------------------------------
    GetFinishButtonInstance Method
  --------------------------------------------------------*/
  public JButton GetFinishButtonInstance()
  {
    return ButtonFinish;
  }
  
  
  /*--------------------------------------------------------
    GetHomeButtonInstance Method
  --------------------------------------------------------*/
  public JButton GetHomeButtonInstance()
  {
    return ButtonHome;
  }
  
  /*--------------------------------------------------------
    GetCancelButtonInstance Method
  --------------------------------------------------------*/
  public JButton GetCancelButtonInstance()
  {
    return ButtonCancel;
  }
  
  /*--------------------------------------------------------
    GetWizardPanel Method
  --------------------------------------------------------*/
  public JPanel GetWizardPanel()
  {
    // Returns whichever panel was last passed to SetMainPanel, or the empty panel Init created.
    return MainPanel;
  }
  
  /*--------------------------------------------------------
    SetTitle Method
  --------------------------------------------------------*/
  public void SetTitle( String szTitle )
  {
    setTitle( szTitle );
  }
  
  /*--------------------------------------------------------
    Main Method
  --------------------------------------------------------*/
  public static void  main( String[] aszArgs )
  {
    // set the native look and feel
    try
    {
      // Any failure is ignored and the default look and feel stays.
      UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
    }
    catch ( Exception Exc )
    {
    }
    
    WizardDialogFrame    TestFrame  = new WizardDialogFrame();
    TestFrame.Init();
    // This must come after Init, which sets HIDE_ON_CLOSE; the override makes closing this test
    // frame end the program.
    TestFrame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
    
    // set a test panel
    JPanel    TextPanel  = new JPanel();
    // The blue background makes the extent of the top cell visible.
    TextPanel.setBackground( Color.BLUE );
    TextPanel.setSize( 700, 700 );
    // Replaces the empty panel created by Init, keeping its grid cell.
    TestFrame.SetMainPanel( TextPanel );
    TestFrame.SetHelpButtonVisible( false );
    
    // declare the frame visible
    TestFrame.setVisible( true );
  }
  
  /*--------------------------------------------------------
    InitLanguage Method
  --------------------------------------------------------*/
  private void InitLanguage( Locale LangLocale )
  {
    // set the locale of this frame
    setLocale( LangLocale );
    
    // init the elements
    try
    {
      // get the resource bundle
      ResourceBundle TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale );
      
      // init the buttons
      ButtonHome.setText( TextBundle.getString( "label.button.home" ));
      // getString throws MissingResourceException for a missing key, and the catch then sets all
      // six captions to the English defaults, overwriting any already taken from the bundle.
      ButtonBack.setText( TextBundle.getString( "label.button.back" ));
      ButtonNext.setText( TextBundle.getString( "label.button.next" ));
      ButtonFinish.setText( TextBundle.getString( "label.button.finish" ));
      ButtonHelp.setText( TextBundle.getString( "label.button.help" ));
      // Stop is captioned from the key label.button.cancel; no bundle key is read for
      // ButtonCancel.
      ButtonStop.setText( TextBundle.getString( "label.button.cancel" ));
    }
    catch ( MissingResourceException Exc )
    {
      // The same fallback applies when the bundle itself cannot be found for this locale or any
      // fallback locale.
      ButtonHome.setText( "Home" );
      ButtonBack.setText( "Back" );
      ButtonNext.setText( "Next" );
      ButtonFinish.setText( "Finish" );
      ButtonHelp.setText( "Help" );
      ButtonStop.setText( "Cancel" );
    }
    
    // tooltip and cancel caption from the standard texts
    ButtonStop.setToolTipText( StandardTexts.GetInstance().GetText( StandardTexts.STOP ));
    // Set outside the try block, so these two texts come from StandardTexts whether or not the
    // bundle loaded; LangLocale is not passed to StandardTexts here.
    ButtonCancel.setText( StandardTexts.GetInstance().GetText( StandardTexts.CLOSE ));
  }
  
  /*--------------------------------------------------------
    CreateLayout Method
  --------------------------------------------------------*/
  private void CreateLayout()
  {
    // One column with three rows: page panel, separator, button panel.
    GridBagLayout       MasterLayout  = new GridBagLayout();
    GridBagConstraints  GbConstraints = new GridBagConstraints();
    getContentPane().setLayout( MasterLayout );
    
    // the main panel
    GbConstraints.gridx = 0;
    // Row 0 holds the page; weighty 1 gives it all extra height, and it keeps a 12-pixel margin on
    // every side.
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 1;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.BOTH;
    // setConstraints stores a copy, which is why the same GbConstraints object can be rewritten
    // and reused for the next components.
    MasterLayout.setConstraints( MainPanel, GbConstraints );
    getContentPane().add( MainPanel );
    
    // the separator
    GbConstraints.gridx = 0;
    // Row 1 holds the separator with no weight and horizontal fill only; its 12-pixel side margins
    // line it up with the page above.
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.SOUTH;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    JSeparator    ButtonSeparator  = new JSeparator( JSeparator.HORIZONTAL );
    MasterLayout.setConstraints( ButtonSeparator, GbConstraints );
    getContentPane().add( ButtonSeparator );
    
    // the buttons
    GbConstraints.gridx = 0;
    // Row 2 holds the buttons. weighty 0 keeps them at preferred height, and fill BOTH with
    // weightx 1 stretches the row to the frame width.
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.SOUTH;
    GbConstraints.fill = GridBagConstraints.BOTH;
    JPanel      ButtonPanel  = CreateButtonPanel();
    MasterLayout.setConstraints( ButtonPanel, GbConstraints );
    getContentPane().add( ButtonPanel );
  }
  
  
  /*--------------------------------------------------------
    CreateButtonPanel Method
  --------------------------------------------------------*/
  private JPanel CreateButtonPanel()
  {
    // One row of seven cells: Home, progress panel, Back, Next, Finish, Cancel, Help.
    GridBagLayout       MasterLayout  = new GridBagLayout();
    GridBagConstraints  GbConstraints = new GridBagConstraints();
    JPanel      ButtonPanel  = new JPanel( MasterLayout );
    
    // the Home button
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    // Home and the progress panel both have weightx 1, so spare width is split evenly between
    // their two cells, while the weight-0 buttons keep their preferred widths at the right.
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    ButtonHome = new JButton();
    ButtonHome.setActionCommand( "WIZARD_HOME" );
    MasterLayout.setConstraints( ButtonHome, GbConstraints );
    ButtonPanel.add( ButtonHome );
    
    // the progress field
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    JPanel    ProgressPanel  = CreateProgressPanel();
    MasterLayout.setConstraints( ProgressPanel, GbConstraints );
    ButtonPanel.add( ProgressPanel );
    
    
    // the Back button
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    // Weight 0 keeps Back at its preferred width.
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.NONE;
    ButtonBack = new JButton();
    ButtonBack.setActionCommand( "WIZARD_BACK" );
    MasterLayout.setConstraints( ButtonBack, GbConstraints );
    ButtonPanel.add( ButtonBack );
    
    // the Next button
    GbConstraints.gridx = 3;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 0;
    // Gaps between buttons come from paired insets: Back to Next is 0 pixels, while Next to
    // Finish, Finish to Cancel and Cancel to Help are each 3 plus 3, which is 6 pixels.
    GbConstraints.insets.right = 3;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.NONE;
    ButtonNext = new JButton();
    ButtonNext.setActionCommand( "WIZARD_NEXT" );
    MasterLayout.setConstraints( ButtonNext, GbConstraints );
    ButtonPanel.add( ButtonNext );
    // This runs after the progress panel has set Stop as default, so Next is the final default
    // button and Enter fires it.
    getRootPane().setDefaultButton( ButtonNext );
    
    // the Finish button
    GbConstraints.gridx = 4;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    // The left inset of 3 pairs with Next's right inset of 3.
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 3;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.NONE;
    ButtonFinish = new JButton();
    ButtonFinish.setActionCommand( "WIZARD_FINISH" );
    MasterLayout.setConstraints( ButtonFinish, GbConstraints );
    ButtonPanel.add( ButtonFinish );
    
    // the Cancel button
    GbConstraints.gridx = 5;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    // Symmetric 3-pixel insets, giving 6-pixel gaps on both sides of Cancel.
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 3;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.NONE;
    ButtonCancel = new JButton();
    ButtonCancel.setActionCommand( "WIZARD_CANCEL" );
    MasterLayout.setConstraints( ButtonCancel, GbConstraints );
    ButtonPanel.add( ButtonCancel );
    
    // the Help button
    GbConstraints.gridx = 6;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 0;
    // Help has no right inset, so it sits flush with the right edge of the button panel.
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.NONE;
    ButtonHelp = new JButton();
    ButtonHelp.setActionCommand( "WIZARD_HELP" );
    MasterLayout.setConstraints( ButtonHelp, GbConstraints );
    ButtonPanel.add( ButtonHelp );
    
    // return it
    return ButtonPanel;
  }
  
  /*--------------------------------------------------------
    CreateProgressPanel  Method
  --------------------------------------------------------*/
  private JPanel CreateProgressPanel()
  {
    // Two cells: the status field, which stretches, and the Stop button at its preferred size.
    GridBagLayout       MasterLayout  = new GridBagLayout();
    GridBagConstraints  GbConstraints = new GridBagConstraints();
    JPanel      ButtonPanel  = new JPanel( MasterLayout );
    
    // the progress field
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    // weightx 1 and fill BOTH let the status field take all width not used by Stop.
    GbConstraints.fill = GridBagConstraints.BOTH;
    ProgressF = new ProgressField();
    // Only the StatusField wrapper is added to the panel; ProgressF is reached through the field
    // kept on the class.
    StatusField   NewField  = new StatusField( ProgressF );
    MasterLayout.setConstraints( NewField, GbConstraints );
    ButtonPanel.add( NewField );
    
    // the Stop button
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    ButtonStop = new JButton();
    ButtonStop.setActionCommand( "WIZARD_STOP" );
    // Starts disabled, so Stop cannot be pressed until SetStopButtonEnabled(true) is called.
    ButtonStop.setEnabled( false );
    MasterLayout.setConstraints( ButtonStop, GbConstraints );
    ButtonPanel.add( ButtonStop );
    // This default is temporary; CreateButtonPanel sets Next as the default once Next is created.
    getRootPane().setDefaultButton( ButtonStop );
    
    // These sizes are set after the component is added but before Init's pack, so pack uses them:
    // the field prefers 200 by 10 pixels and may shrink to 50 wide.
    ProgressF.setPreferredSize( new Dimension( 200, 10 ));
    ProgressF.setMinimumSize( new Dimension( 50, 10 ));
    
    // return it
    return ButtonPanel;
  }
}
