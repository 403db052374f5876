/*
 * Builds a Swing window with three path fields, each with a "..." button, plus a Start button and
 * a progress bar. main takes up to three command-line arguments as the initial text of the fields,
 * builds the frame and attaches one HandleAction to all four buttons. That handler writes chosen
 * paths back through SetPath, reads them through GetPath and drives the bar it gets from
 * GetProgressBarInstance. The widgets exist only after the constructor has run MainFrame, so the
 * getters and setters are usable only after construction. Closing the window ends the whole JVM.
 */
package pritenix.tools.profilebuilder;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class ProfileCreatorUI extends JFrame
{
	//Constant: Version
	public static final String VERSION = "V1.2";

	//Constant: Field
	public static final int DATA_FILE = 0;
	/**
	 * These selectors must stay 0, 1 and 2, because HandleAction passes those literals to
	 * ShowFileChooser, which hands them on to GetPath.
	 */
	public static final int DATA_DEFINITION_FILE = 1;
	public static final int TARGET_PATH = 2;

	//Constant: Action Command
	public static final String ACTION_COMMAND_CHOOSE_DATA_FILE = "CHOOSE_DATA_FILE";
	/**
	 * Each command is set on its button in MainFrame and compared against in
	 * HandleAction.actionPerformed.
	 */
	public static final String ACTION_COMMAND_CHOOSE_DEFINITION_FILE = "CHOOSE_DEFINITION_FILE";
	public static final String ACTION_COMMAND_CHOOSE_TARGET_PATH = "CHOOSE_TARGET_PATH";

	//-------------------------------------------------------------------------
	//  main method
	//-------------------------------------------------------------------------
	public static void main(String[] aszArgs)
	{
		// Only the first three arguments count and extra ones are ignored. For example, with two
		// arguments the target directory default stays null, and its field starts empty.
		for(int nArgumentCounter = 0; nArgumentCounter < 3 && nArgumentCounter < aszArgs.length; nArgumentCounter++)
		{
			if(aszArgs[nArgumentCounter] != null)
			{
				// An argument's position decides which field it fills: 0 is the data file, 1 the
				// definition file, 2 the target directory.
				switch(nArgumentCounter)
				{
				case 0:
					// The defaults have to be set before the frame is built, because MainFrame
					// copies them into the text fields only once.
					DefaultSourceDataFile = aszArgs[nArgumentCounter];
					break;
				case 1:
					DefaultSoruceDataDefinitionFile = aszArgs[nArgumentCounter];
					break;
				case 2:
					DefaultTargetDir = aszArgs[nArgumentCounter];
					break;
				default:
					break;
				}
			}
		}

		// The constructor creates every button, so the listener can only be attached afterwards.
		ProfileCreatorUI UserFrame = new ProfileCreatorUI();
		HandleAction ActionHandler = new HandleAction(UserFrame);
		// One handler serves all four buttons and tells them apart by action command.
		UserFrame.AddActionListener(ActionHandler);
		UserFrame.setVisible(true);
	}

	//-------------------------------------------------------------------------
	//  set title and size of the frame
	//-------------------------------------------------------------------------
	public ProfileCreatorUI()
	{
		setTitle("Profile Builder " + VERSION);
		// Puts the window 200 pixels from the left and top of the screen, 400 wide and 350 high.
		setBounds( 200, 200, 400, 350 );
		MainFrame();
	}

	//-------------------------------------------------------------------------
	//  method to get instance of progressbar
	//-------------------------------------------------------------------------
	public JProgressBar GetProgressBarInstance()
	{
		// Returns the bar made in ProgressBarPanel. HandleAction sets its range and value from its
		// own thread.
		return UsedProgressBar;
	}

	//-------------------------------------------------------------------------
	//  method set the path returned from button to the field
	//-------------------------------------------------------------------------
	public void SetPath(String szPath, int nField)
	{
		// ShowFileChooser returns null unless the dialog was approved, so a cancel leaves the
		// field's old text in place.
		if(szPath != null)
		{
			switch(nField)
			{
			case DATA_FILE:
				SourceDataFile.setText(szPath);
				break;
			case DATA_DEFINITION_FILE:
				SourceDataDefinitionFile.setText(szPath);
				break;
			case TARGET_PATH:
				SourceTargetDir.setText(szPath);
				break;
			default:
				// Any selector other than the three field constants only prints a message and
				// changes nothing.
				System.err.println("ProfileBuilder.ProfileCreatorUI => invalid command");
				break;
			}
		}
		else
		{
			System.err.println("ProfileBuilder.ProfileCreatorUI =>  Invalid file or path name"
			+ " or file chooser is canceled ");
 		}
	}

	//-------------------------------------------------------------------------
	//  method get the path of the field
	//-------------------------------------------------------------------------
	public String GetPath(int nWhichField)
	{
		String szGetPath = null;
		switch(nWhichField)
		{
		case DATA_FILE:
			// Returns whatever the field currently holds, so a path typed by hand is used just
			// like one picked with the chooser.
			szGetPath = SourceDataFile.getText();
			break;
		case DATA_DEFINITION_FILE:
			szGetPath = SourceDataDefinitionFile.getText();
			break;
		case TARGET_PATH:
			szGetPath = SourceTargetDir.getText();
			break;
		// For an unknown selector the method returns null.
		default:
			break;
		}
		return szGetPath;
	}

	//-------------------------------------------------------------------------
	//  register the action listener at all buttons
	//-------------------------------------------------------------------------
	public void AddActionListener(ActionListener ActList)
	{
		// Null is ignored. Calling this twice with the same listener registers it twice, so each
		// click would then be handled twice.
		if(ActList != null)
		{
			ButtonDataFile.addActionListener(ActList);
			ButtonProfileDefinitionFile.addActionListener(ActList);
			ButtonTargetDir.addActionListener(ActList);
			ButtonStart.addActionListener(ActList);
		}
	}

	//-----------------------------------------------------------------------------
	//  close window when window close is selected
	//-----------------------------------------------------------------------------
	protected void processWindowEvent( WindowEvent Evt )
	{
		//call superclass
		super.processWindowEvent( Evt );

		//close widow
		if ( Evt.getID() == WindowEvent.WINDOW_CLOSING )
		{
			// The exit stops every thread, including a profile creation that is still running.
			System.exit(0);
		}
	}

	//-----------------------------------------------------------------------------
	//  Frame contain:
	//  main panel
	//-----------------------------------------------------------------------------
	private void MainFrame()
	{
		//generate instance of GridBagLayout and GridBagConstraints
		//to set layout of the widow
		GridBagLayout GbLayout = new GridBagLayout();
		// One constraints object is reused for every cell, so any field not reset keeps its last
		// value. For example, the insets and fill set for the first label also apply to all later
		// widgets until fill is changed for the progress bar.
		GridBagConstraints GbLayoutConstraints = new GridBagConstraints();

		//create instance of JPanel and using GbLayout as layout manager
		JPanel MainPanel = new JPanel( GbLayout );

		//set LabelChooseDatafile in first lines
		GbLayoutConstraints.gridx = 0;
		GbLayoutConstraints.gridy = 0;
		GbLayoutConstraints.weightx = 1.0;
		GbLayoutConstraints.weighty = 0;
		// The label spans columns 0 to 3, its text field columns 0 to 2, and the "..." button sits
		// in column 3.
		GbLayoutConstraints.gridwidth = 4;
		GbLayoutConstraints.insets = new Insets( 5, 5, 5, 5 ); // top padding
		JLabel LabelChooseDatafile = new JLabel("Choose one datafile:");
		LabelChooseDatafile.setForeground(Color.black);
		GbLayoutConstraints.fill = GridBagConstraints.BOTH;
		GbLayout.setConstraints(LabelChooseDatafile, GbLayoutConstraints);
		MainPanel.add(LabelChooseDatafile);

		//set text field 1 in second lines
		GbLayoutConstraints.gridx = 0;
		GbLayoutConstraints.gridy = 1;
		// This first field gets weightx 0, while the other two path fields get 1.0.
		GbLayoutConstraints.weightx = 0.0;
		GbLayoutConstraints.gridwidth = 3;
		SourceDataFile = new JTextField( DefaultSourceDataFile );
		GbLayout.setConstraints(SourceDataFile, GbLayoutConstraints);
		MainPanel.add(SourceDataFile);

		//place Button1 in the second lines
		GbLayoutConstraints.gridx = 3;
		// gridwidth is not reset here, so this button keeps the width of 3 set for the field
		// before it.
		GbLayoutConstraints.gridy = 1;
		ButtonDataFile = new JButton("...");
		ButtonDataFile.setActionCommand(ACTION_COMMAND_CHOOSE_DATA_FILE);
		GbLayout.setConstraints(ButtonDataFile, GbLayoutConstraints);
		MainPanel.add(ButtonDataFile);

		//set LabelDefinitionFile in third lines
		GbLayoutConstraints.gridx = 0;
		GbLayoutConstraints.gridy = 2;
		GbLayoutConstraints.weightx = 1.0;
		GbLayoutConstraints.weighty = 0;
		GbLayoutConstraints.gridwidth = 4;
		JLabel LabelDefinitionFile = new JLabel("Choose one data definition file:");
		LabelDefinitionFile.setForeground(Color.black);
		GbLayout.setConstraints(LabelDefinitionFile, GbLayoutConstraints);
		MainPanel.add(LabelDefinitionFile);

		//set text field 2 in fourth lines
		GbLayoutConstraints.gridx = 0;
		GbLayoutConstraints.gridy = 3;
		GbLayoutConstraints.weightx = 1.0;
		GbLayoutConstraints.weighty = 0;
		GbLayoutConstraints.gridwidth = 3;
		SourceDataDefinitionFile = new JTextField(DefaultSoruceDataDefinitionFile);
		GbLayout.setConstraints(SourceDataDefinitionFile, GbLayoutConstraints);
		MainPanel.add(SourceDataDefinitionFile);

		//place Button in the fourth lines
		GbLayoutConstraints.gridx = 3;
		GbLayoutConstraints.gridy = 3;
		GbLayoutConstraints.weightx = 0;
		GbLayoutConstraints.weighty = 0;
		ButtonProfileDefinitionFile = new JButton("...");
		ButtonProfileDefinitionFile.setActionCommand(ACTION_COMMAND_CHOOSE_DEFINITION_FILE);
		GbLayout.setConstraints(ButtonProfileDefinitionFile, GbLayoutConstraints);
		MainPanel.add(ButtonProfileDefinitionFile);

		//set LabelTargetDir in fifth lines
		GbLayoutConstraints.gridx = 0;
		GbLayoutConstraints.gridy = 4;
		GbLayoutConstraints.weightx = 1.0;
		GbLayoutConstraints.weighty = 0;
		GbLayoutConstraints.gridwidth = 4;
		JLabel LabelTargetDir = new JLabel("Choose target directory:");
		LabelTargetDir.setForeground(Color.black);
		GbLayout.setConstraints(LabelTargetDir, GbLayoutConstraints);
		MainPanel.add(LabelTargetDir);

		//set text field 3 in sixth lines
		GbLayoutConstraints.gridx = 0;
		GbLayoutConstraints.gridy = 5;
		GbLayoutConstraints.weightx = 1.0;
		GbLayoutConstraints.weighty = 0;
		GbLayoutConstraints.gridwidth = 3;
		SourceTargetDir = new JTextField(DefaultTargetDir);
		GbLayout.setConstraints(SourceTargetDir, GbLayoutConstraints);
		MainPanel.add(SourceTargetDir);

		//place Button in the sixth lines
		GbLayoutConstraints.gridx = 3;
		GbLayoutConstraints.gridy = 5;
		GbLayoutConstraints.weightx = 0;
		GbLayoutConstraints.weighty = 0;
		ButtonTargetDir = new JButton("...");
		ButtonTargetDir.setActionCommand(ACTION_COMMAND_CHOOSE_TARGET_PATH);
		GbLayout.setConstraints(ButtonTargetDir, GbLayoutConstraints);
		MainPanel.add(ButtonTargetDir);

		//place Button panel in the next layout area
		GbLayoutConstraints.gridx = 0;
		GbLayoutConstraints.gridy = 6;
		GbLayoutConstraints.weightx = 1.0;
		GbLayoutConstraints.weighty = 0;
		GbLayoutConstraints.gridwidth = 6;
		// REMAINDER overrides the 6 set on the previous line, so the button panel takes the rest
		// of row 6.
		GbLayoutConstraints.gridwidth = GridBagConstraints.REMAINDER;
		JPanel ButtonPanel = CreateButtonPanel();
		GbLayout.setConstraints(ButtonPanel, GbLayoutConstraints);
		MainPanel.add(ButtonPanel);

		GbLayoutConstraints.gridx = 0;
		// Rows 7 and 8 hold nothing and take no height, so the bar sits directly below the button
		// panel.
		GbLayoutConstraints.gridy = 9;
		GbLayoutConstraints.ipadx = 0;
		GbLayoutConstraints.ipady = 0;
		GbLayoutConstraints.gridheight = 1;
		// This replaces the REMAINDER width left over from the button panel.
		GbLayoutConstraints.gridwidth = 6;
		GbLayoutConstraints.fill = GridBagConstraints.HORIZONTAL;
		// ProgressBarPanel returns the bar itself rather than the panel it built, so the bar is
		// what gets laid out here.
		JProgressBar ProcessBarPanel = ProgressBarPanel();
		GbLayout.setConstraints(ProcessBarPanel, GbLayoutConstraints);
		MainPanel.add(ProcessBarPanel);

		getContentPane().add(MainPanel);
	}

	//-----------------------------------------------------------------------------
	//  create button panel
	//-----------------------------------------------------------------------------
	private JPanel CreateButtonPanel()
	{
		new HandleAction(this);
		//generate instance of GridBagLayout and GridBagConstraints
		//to set layout of the window
		GridBagLayout GbLayout = new GridBagLayout();

		JPanel ButtonPanel = new JPanel( GbLayout );
		GridBagConstraints GbLayoutConstraints = new GridBagConstraints();

		GbLayoutConstraints.fill = GridBagConstraints.NONE;
		// With ipadx 15 the Start button is at least 15 pixels wider than its minimum width.
		GbLayoutConstraints.ipadx = 15;
		GbLayoutConstraints.ipady = 0;
		GbLayoutConstraints.gridx = 1;
		GbLayoutConstraints.gridy = 0;
		GbLayoutConstraints.gridwidth = 2;

		GbLayoutConstraints.insets = new Insets( 5, 5, 5, 5 ); // top padding

		// No action command is set on this button, so its command falls back to its label "Start",
		// which is the text HandleAction tests for.
		ButtonStart = new JButton("Start");
		GbLayout.setConstraints(ButtonStart, GbLayoutConstraints);
		ButtonPanel.add(ButtonStart);

		// Pressing Enter anywhere in the window fires Start.
		getRootPane().setDefaultButton(ButtonStart);

		return ButtonPanel;
	}

	//-----------------------------------------------------------------------------
	//  create process bar panel
	//-----------------------------------------------------------------------------
	private JProgressBar ProgressBarPanel()
	{
		//generate instance of GridBagLayout and GridBagConstraints
		//to set layout of the window
		GridBagLayout GbLayout = new GridBagLayout();

		// The bar is put into this local panel first, but adding it to MainPanel afterwards takes
		// it out again, so this panel ends up unused.
		JPanel ButtonPanel = new JPanel( GbLayout );
		GridBagConstraints GbLayoutConstraints = new GridBagConstraints();

		GbLayoutConstraints.fill = GridBagConstraints.HORIZONTAL;
		GbLayoutConstraints.ipadx = 0;
		GbLayoutConstraints.ipady = 0;
		GbLayoutConstraints.gridheight = 1;
		GbLayoutConstraints.gridwidth = 6;

		GbLayoutConstraints.insets = new Insets( 5, 5, 5, 5 ); // top padding
		UsedProgressBar = new JProgressBar();
		// With string painting on, the bar shows its percent complete as text.
		UsedProgressBar.setStringPainted(true);
		UsedProgressBar.setBorder(new EtchedBorder());
		GbLayout.setConstraints(UsedProgressBar, GbLayoutConstraints);
		ButtonPanel.add(UsedProgressBar);

		return UsedProgressBar;
	}

	/**
	 * These three fields are created in MainFrame and are read and written only through GetPath
	 * and SetPath.
	 */
	private JTextField SourceDataFile;
	private JTextField SourceDataDefinitionFile;
	private JTextField SourceTargetDir;

	private JButton ButtonDataFile;
	private JButton ButtonProfileDefinitionFile;
	private JButton ButtonTargetDir;
	/**
	 * Unlike the other buttons, this one is created in CreateButtonPanel.
	 */
	private JButton ButtonStart;

	private JProgressBar UsedProgressBar;
	/**
	 * The defaults are filled by main from the arguments and stay null for any argument not given.
	 */
	private static String DefaultSourceDataFile;
	private static String DefaultSoruceDataDefinitionFile;
	private static String DefaultTargetDir;
}
