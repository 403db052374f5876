package pritenix.tools.profilebuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PipedReader;
import java.io.PipedWriter;

import javax.swing.JFileChooser;
import javax.swing.JProgressBar;

import pritenix.tools.file.PritenixFileFilter;

//-----------------------------------------------------------------------------
//  handles the button actions and updates the progress bar
//-----------------------------------------------------------------------------
class HandleAction implements ActionListener, Runnable
{
	/**
	 * If the argument is null, the error is printed and caught here, so no exception reaches the
	 * caller and GuiInstance stays null.
	 */
	public HandleAction(ProfileCreatorUI GuiInstance)
	{
		try
		{
			if(GuiInstance != null)
				this.GuiInstance = GuiInstance;
			else
			{
				System.err.println("ProfileBuilder.HandleAction => NullPointerExc");
				NullPointerException Exc = new NullPointerException();
				throw Exc;
			}
		}

		catch(NullPointerException Exc)
		{
			System.err.println("ProfileBuilder.HandleAction => " + Exc);
		}
	}

	//-----------------------------------------------------------------------------
	//  handle the commands of the buttons
	//-----------------------------------------------------------------------------
	public void actionPerformed(ActionEvent ActionButtonEvent)
	{
		String szActionCommand = ActionButtonEvent.getActionCommand();
		// The commands are static constants of ProfileCreatorUI and are only reached through the
		// instance. The Start button has no action command set, so its label "Start" is what
		// arrives here.
		if(szActionCommand.equals(GuiInstance.ACTION_COMMAND_CHOOSE_DATA_FILE))
		{
			JFileChooser Chooser = new JFileChooser();
			Chooser.setMultiSelectionEnabled(false);
			PritenixFileFilter PtFileFilter;
			PtFileFilter = new PritenixFileFilter("??y", "datafiles");
			Chooser.setFileFilter(PtFileFilter);
			// The index 0, 1 or 2 matches DATA_FILE, DATA_DEFINITION_FILE and TARGET_PATH, and
			// picks which text field gives the starting directory.
			String szPath = ShowFileChooser(Chooser, 0);
			// A cancelled chooser returns null, and SetPath then keeps the old text.
			GuiInstance.SetPath(szPath, ProfileCreatorUI.DATA_FILE);
		}
		else if(szActionCommand.equals(GuiInstance.ACTION_COMMAND_CHOOSE_DEFINITION_FILE))
		{
			JFileChooser Chooser = new JFileChooser();
			Chooser.setMultiSelectionEnabled(false);
			PritenixFileFilter PtFileFilter;
			PtFileFilter = new PritenixFileFilter("csv","profile definition file");
			Chooser.setFileFilter(PtFileFilter);
			String szPath = ShowFileChooser(Chooser, 1);
			GuiInstance.SetPath(szPath, ProfileCreatorUI.DATA_DEFINITION_FILE);
		}

		else if(szActionCommand.equals(GuiInstance.ACTION_COMMAND_CHOOSE_TARGET_PATH))
		{
			JFileChooser Chooser = new JFileChooser();
			Chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			String szPath = ShowFileChooser(Chooser, 2);
			GuiInstance.SetPath(szPath, ProfileCreatorUI.TARGET_PATH);
		}
		else if(szActionCommand.equals("Start"))
		{
			try
			{
				//create pipe between profile creator and progress bar
				// Every Start click makes a new pipe and its own progress handler that reads it, so
				// a run still in progress keeps reading its own pipe.
				HandleAction ProgressHandler = new HandleAction(GuiInstance);
				ProgressHandler.InPipe = new PipedReader();
				// The writer is connected to the reader before either thread starts.
				PipedWriter OutPipe = new PipedWriter(ProgressHandler.InPipe);

				//create new thread to display progress bar
				Thread StartProgressBar = new Thread(ProgressHandler);
				// The progress thread starts before the creator thread. Its reads block until the
				// creator writes to the pipe.
				StartProgressBar.start();

				//create new thread to create files
				CreateProfile StartCreateProfiles = new CreateProfile(OutPipe,GuiInstance);
				Thread Creator = new Thread(StartCreateProfiles);
				Creator.start();
			}

			catch(IOException Exc)
			{
				System.err.println(Exc);
			}
		}
	}

	//-----------------------------------------------------------------------------
	//  set up the progress bar and update it
	//-----------------------------------------------------------------------------
	public void run()
	{
		try
		{
		    // The bar's maximum is the number of lines in the definition file.
		    int nMaxLines = GetLinesOfFile();
			JProgressBar ProgressStatusBar = GuiInstance.GetProgressBarInstance();
			ProgressStatusBar.setMaximum(nMaxLines);
			ProgressStatusBar.setMinimum(0);
			// An IOException, for example from a missing definition file, is swallowed, and the
			// bar keeps its earlier state.
			GetSetLines(ProgressStatusBar);
		}
		catch(IOException Exc)
		{
		}
	}

	//-----------------------------------------------------------------------------
	//  show file chooser and return the selected file
	//-----------------------------------------------------------------------------
	private String ShowFileChooser(JFileChooser Chooser, int nWhichField)
	{
		String szDataFilePath = null;
		String szCurrentPath = GuiInstance.GetPath(nWhichField);
   		File CurrentFile = new File(szCurrentPath);
   		Chooser.setCurrentDirectory(CurrentFile);
		// This is a modal dialog with the frame as its parent, and it blocks until it is closed.
		int nRetrunChooserOk = Chooser.showOpenDialog(GuiInstance);
		//Parent of dialog is the current GUI

		if(nRetrunChooserOk == JFileChooser.APPROVE_OPTION) //return value = 0? => file is selected
		{
			//get selected files from file chooser
			File FileText = Chooser.getSelectedFile();
			// Only reached on APPROVE_OPTION. Cancel or closing the dialog leaves the result null.
			szDataFilePath = FileText.getPath();
		}
		return szDataFilePath;
	}

	//-----------------------------------------------------------------------------
	//  read the lines and set the number to the progress bar
	//-----------------------------------------------------------------------------
	private void GetSetLines(JProgressBar ProgressStatusBar) throws IOException
	{
        // This call reads the definition file again and ignores the count.
        GetLinesOfFile();
	    nProgressBarStatus = 0;
		// The loop ends when read returns -1, that is, when the writer side has been closed.
		while((nProgressBarStatus = InPipe.read()) != -1)// != -1 until EOF, int read(), #line
		{
		    // Each value shown on the bar is one char read from the pipe, in the range 0 to 65535.
		    ProgressStatusBar.setValue(nProgressBarStatus);
		    try
		    {
				// There is a 10 ms pause between updates.
				Thread.sleep(10);
		    }
		    catch(Exception Exc)
		    {
			}
		}
	}

	//-----------------------------------------------------------------------------
	//  get the numbers of lines of the file
	//-----------------------------------------------------------------------------
	private int GetLinesOfFile() throws IOException
	{
        int  nFileLineCounter = 0;
        // Every line is counted, including empty ones. An empty file gives 0.
        BufferedReader ReadLines = new BufferedReader(new FileReader(GuiInstance.GetPath(ProfileCreatorUI.DATA_DEFINITION_FILE)));
	    for(String szLine = ReadLines.readLine(); szLine != null;szLine = ReadLines.readLine())
	    	nFileLineCounter++;
		return nFileLineCounter;
	}

	private ProfileCreatorUI GuiInstance;
	private int nProgressBarStatus;
	private PipedReader InPipe;
}
