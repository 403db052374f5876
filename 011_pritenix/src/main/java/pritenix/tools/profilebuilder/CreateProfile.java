package pritenix.tools.profilebuilder;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PipedWriter;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import pritenix.prorep.formats.InterMacFile;
import pritenix.prorep.formats.Profile;
import pritenix.prorep.tools.AlarmConfig;

/** CreateProfile reads a profile definition file and writes profiles to disk. CreateProfile is
 *  part of the Profile Builder.
 */

public class CreateProfile implements Runnable
{

	/**
	 * The pipe must be connected to a reader before run, or the first write throws IOException and
	 * ReadFile only logs it.
	 */
	public CreateProfile(final PipedWriter Pipe, final ProfileCreatorUI GuiInstance)
	{
		// copy references
		OutPipe        = Pipe;
		this.GuiInstance = GuiInstance;

		// create objects
		NewInterMacFile = new InterMacFile();
    } // end CreateProfile()



    /** ReadFile reads the profile definition file.
     *
     * @param GuiInstance the instance which contains the UI
     */

    public void ReadFile(final ProfileCreatorUI GuiInstance)
    {
		BufferedReader NewBufferedReader = null;
		int nFileLineCounter = 0;
		int nLineOK = LINE_OK;

		// copy references
		this.GuiInstance = GuiInstance;

		String szDataDefinitionFile = this.GuiInstance.GetPath(1);

        try
        {
			// open file
            NewBufferedReader = new BufferedReader(new FileReader(szDataDefinitionFile));

            do
            {
				String szLine = NewBufferedReader.readLine();
				// ReadLine also builds and saves every finished profile when it meets the next
				// title line. So exceptions from saving or parsing surface in the handlers below.
				nLineOK = ReadLine(szLine);

				// write current line number to the pipe
				OutPipe.write(nFileLineCounter);
				// write(int) sends a single char, so the reader sees the line number modulo 65536.
				// For a 5-line file the loop sends 0 to 5, the last one for the end-of-file read,
				// and the EOF case then sends 6.
				nFileLineCounter++;

				// delay for processing
				try
				{
				    Thread.sleep(10);
				} // end try
				catch (Exception Exc)
				{
				}
            } // end do
            while (nLineOK == LINE_OK);

			switch (nLineOK)
			{
                case LINE_ERROR:
                {
					System.err.println("ProfileBuilder.CreateProfile => Invalid file or directory");

					String szMessage = "Invalid file or directory.";
					JOptionPane.showMessageDialog(GuiInstance.getParent(), szMessage,
												"Information", JOptionPane.ERROR_MESSAGE);
                    break;
                } // end case LINE_ERROR:

				case LINE_EOF:
				{
					// The last profile has no following title line to trigger it, so it is built
					// here.
					MakeProfile();

					// report final line number
					OutPipe.write(nFileLineCounter);

					String szMessage = "Profiles has been saved.";
					JOptionPane.showMessageDialog(GuiInstance.getParent(), szMessage,
												"Information", JOptionPane.INFORMATION_MESSAGE);
                    break;
                } // end case LINE_EOF:

                case LINE_INVALID:
                {
					System.err.println("ProfileBuilder.CreateProfile => no line");

					String szMessage = "There is an invalid line in the profile definition file.";
					JOptionPane.showMessageDialog(GuiInstance.getParent(), szMessage,
												"Information", JOptionPane.INFORMATION_MESSAGE);
                    break;
                } // end case LINE_INVALID:

                default:
                {
					System.err.println("ProfileBuilder.CreateProfile => invalid error number");
                    break;
                } // end default:
			} // end switch
        } // end try
        catch (FileNotFoundException Exc)
        {
            System.err.println("ProfileBuilder.CreateProfile => File not found !");
			String szMessage = "Invalid file or directory !";
			JOptionPane.showMessageDialog(this.GuiInstance.getParent(), szMessage,
										"Error", JOptionPane.ERROR_MESSAGE);
        } // end catch (FileNotFoundException Exc)

        catch (IOException Exc)
        {
            System.err.println("ProfileBuilder.CreateProfile => " + Exc);
        } // end catch (IOException Exc)

        catch (NullPointerException Exc)
        {
            // This is reached, among others, when a required column such as the channel color or
            // drawing style is missing from a line.
            System.err.println("ProfileBuilder.CreateProfile.MakeProfile() " + Exc);
			String szMessage = "Invalid profile defition file.";
			JOptionPane.showMessageDialog(this.GuiInstance.getParent(), szMessage,
										"Error", JOptionPane.ERROR_MESSAGE);
        } // end catch (NullPointerException Exc)

        catch (Exception Exc)
        {
            // Most parse failures end here, including NumberFormatException and too many columns
            // or rows. No further profiles are written after one of them.
            System.err.println("InterMacFile.Load -> Error loading file" + Exc);
			String szMessage = "Invalid file.";
			JOptionPane.showMessageDialog(this.GuiInstance.getParent(), szMessage,
										"Error", JOptionPane.ERROR_MESSAGE);
        } // end catch (Exception Exc)
        finally
        {
            try
            {
                // The reader is still null if opening the file failed. The resulting exception is
                // swallowed here together with close errors.
                NewBufferedReader.close();
            } // end try
            catch (Exception Exc)
            {
            }
        } // end finally
    } // end ReadFile


    /**
     * Tokenizes one line into row nDataLineCounter and interprets it. Returns LINE_OK for a line,
     * and LINE_EOF or LINE_ERROR on end of file. A too-short line throws instead of returning a
     * code.
     */
    private int ReadLine(String szLine) throws Exception
    {
        int nLineOK = LINE_OK;

		if (szLine != null)
		{
            // split the line into its columns
            StringTokenizer NewStringTokenizer = new StringTokenizer(szLine, COLUMN_SEPARATOR, true);
            String szCurrentToken = "";
            int nColumnCounter = 0;


            // at least NUM_COLUMNS - 2 tokens are required
            if (NewStringTokenizer.countTokens() < NUM_COLUMNS - 2)
            {
                // countTokens also counts the separators, because the tokenizer returns them. A
                // line therefore needs at least 14 tokens, for example "a;b;c;d;e;f;g;" or
                // fourteen bare ";". A truly empty line fails here, and ReadFile's generic handler
                // then ends the whole run.
                nLineOK = LINE_INVALID;
                throw new Exception("invalid line");
            }

            while (NewStringTokenizer.hasMoreTokens())
            {
                szCurrentToken = NewStringTokenizer.nextToken();
                szCurrentToken = szCurrentToken.trim();

                if (szCurrentToken.equals(COLUMN_SEPARATOR))
                {
                    // Empty columns are stored as a single blank. Every later "equals(" ")" test
                    // depends on this: ";;" yields " " for the middle column, while a column
                    // holding only spaces trims to "".
                    aszTokens[nDataLineCounter][nColumnCounter] = " ";
                }
                else
                {
                    aszTokens[nDataLineCounter][nColumnCounter] = szCurrentToken;

                    // After a value, skip the separator that follows it, so the next ";" seen on
                    // its own means an empty column.
                    if (NewStringTokenizer.hasMoreTokens())
                    {
                        NewStringTokenizer.nextToken();
                    }
                }

                // The column index is not bounded. More than NUM_COLUMNS columns on a line raises
                // an index exception, which ReadFile reports as an invalid file.
                nColumnCounter++;
            } // end  while
            // the line is ok
            nLineOK = LINE_OK;

            InterpretLine(szLine);
        } // end if(szLine != null)
        else // end of file is true
        {
            // End of file with no collected row means nothing usable was read, such as an empty
            // file or one holding only blank lines.
            if (nDataLineCounter == 0)
            {
                nLineOK = LINE_ERROR;
            }
            else
            {
                nLineOK = LINE_EOF;
            }
        }// end end of file is true

        return (nLineOK);
    } // end ReadLine(String szLine)



    /**
     * Decides from the first and channel-name columns whether the line is a title, channel or
     * blank line, and updates the axis column and row counter.
     */
    private void InterpretLine(final String szLine) throws Exception
    {
        boolean bBlancLine = false;

        // A non-empty first column marks a title line, which starts a new profile. Any other line
        // is a channel line of the current profile.
        if (aszTokens[nDataLineCounter][0].equals(" "))
        {
            if (aszTokens[nDataLineCounter][COL_CHANNEL_NAME].equals(" "))
            {
                bBlancLine = true;
                // A line with no channel name only puts "2" in the axis column of the current row.
                // The row is not advanced, so the next channel line is parsed into the same row
                // and keeps that "2" unless it has a 16th column.
                aszTokens[nDataLineCounter][NUM_COLUMNS - 1] =
                            Integer.toString(2);
            } // end if(aszTokens[nDataLineCounter][COL_CHANNEL_NAME].equals(" "))

            else
            {
                // Only an unset axis column defaults to "1". A value already present here, from a
                // preceding blank line or from a 16th column, is carried on as axis "2" to the
                // next row.
                if (aszTokens[nDataLineCounter][NUM_COLUMNS - 1] == null)
                {
                    aszTokens[nDataLineCounter][NUM_COLUMNS - 1] =
                            Integer.toString(1);
                } // end if(aszTokens[nDataLineCounter][NUM_COLUMNS - 1] == null)
                else
                {
                    // With MAX_LINE_COUNT = 11 rows, this write needs nDataLineCounter below 10. A
                    // larger value raises an index exception that ReadFile handles.
                    aszTokens[nDataLineCounter+1][NUM_COLUMNS - 1] =
                            Integer.toString(2);
                } // end else part if(aszTokens[nDataLineCounter][NUM_COLUMNS - 1] == null)

                // Only real channel lines occupy a row. The rows 0 to nDataLineCounter - 1 are
                // what MakeProfile reads.
                nDataLineCounter++;
            } // end else part if(aszTokens[nDataLineCounter][COL_CHANNEL_NAME].equals(" "))
        } // end if(aszTokens[nDataLineCounter][0].equals(" ")) --> it's not a title line
        else
        {
            HandleProfileData(szLine);
        } // end else part if(aszTokens[nDataLineCounter][0].equals(" ")) --> it is a title line

    } // end InterpretLine(String szLine)



    /** Handle profile data
	 *
	 */

    private void HandleProfileData(final String szLine) throws Exception
    {
		// mark current line
		aszTokens[nDataLineCounter][NUM_COLUMNS - 1] = Integer.toString(1);

		// A title line with rows already collected ends the previous profile. That profile is
		// built and saved first, then the rows are cleared and this title line is parsed again
		// into row 0. On the second pass nDataLineCounter is 0, so the else branch runs.
		if (nDataLineCounter > 0)
		{
			MakeProfile(); // make Profile
			nDataLineCounter = 0;

			// clear aszTokens
			aszTokens = new String[MAX_LINE_COUNT][NUM_COLUMNS];

			// read current line again
			ReadLine(szLine);
		}  // end
		else
		{
			// increase line counter
			nDataLineCounter++;
		}  // end else part if (nDataLineCounter > 0)

    } // end HandleProfileData()


    /**
     * Builds one profile from rows 0 to nDataLineCounter - 1. Row 0 supplies the file name,
     * header, levels and drawing style. Every row supplies a channel.
     */
    private int MakeProfile() throws Exception
    {
		int nLineOK = LINE_OK;
		int nAxis = 1;

		// create new profile 
		Profile = new Profile();

		// add filename
		final String szFilename = GuiInstance.GetPath(0);
		Profile.AddFilename(szFilename);

		// handle optional alternate header
		SetAltHeader();

		// create alarm config
		AlarmConf = new AlarmConfig();
                
		// high warn level is optional
		SetHiWarnLevel();


		// low warn level is optional
		SetLoWarnLevel();

		// hi alarm level is optional
		SetHiAlarmLevel();


		// low alarm level is optional
		SetLoAlarmLevel();


		// drawing style defaults to line
          		SetDrawingStyle();


		SetChannelValues();

		// and at least profile filename is necessary
		if(!SaveProfile())
		{
			System.err.println("ProfileBuilder.CreateProfile.MakeProfile." +
                "SaveProfile(): Error saving Profile");
		} // end if()

		return nLineOK;
    } // end MakeProfile()



    /** Set alternate header in profile.
	 *	 
	 *  @return true if an alt header is available
	 */

    private boolean SetAltHeader()
    {
		boolean bReturnVal = false;
		String szAlternHeader
			= aszTokens[0][COL_ALT_HEADER];

		boolean bInvalidHeader = szAlternHeader == null
			|| szAlternHeader.equals(" ");

		if (!bInvalidHeader)
		{
			// add alternate header
			Profile.SetAltHeader(szAlternHeader);

			// and return true
			bReturnVal = true;
		}

		return bReturnVal;
    } // end SetAltHeader



    /** Set hi alarm level in profile.
	 *	 
	 *  @return true if a hi alarm level is available
	 */

    private boolean SetHiAlarmLevel()
    {
		boolean bReturnVal = false;
		String szHiAlarmLevel
			= aszTokens[0][COL_HI_ALARM_LEVEL];

		boolean bInvalidHiAlarmLevelValue
			= szHiAlarmLevel == null || szHiAlarmLevel.equals(" ");

		if (!bInvalidHiAlarmLevelValue)
		{
			// A leading "@" is stripped, and the value is passed with the additional fifth flag
			// set to true.
			if (szHiAlarmLevel.startsWith("@"))
			{
				// get level value
				szHiAlarmLevel = szHiAlarmLevel.substring(1);
				// An unparsable level is not caught in this class below ReadFile. It ends the
				// whole run with "Invalid file.".
				float fHiAlarmLevel = Float.parseFloat(szHiAlarmLevel);

				Profile.GetAlarmConfig().SetValue(0,
					2, fHiAlarmLevel, true,
					true);
			} // end if(szHiAlarmLevel.startsWith("@") == true)
			else
			{
				// simply add alarm value
				float fHiAlarmLevel = Float.parseFloat(szHiAlarmLevel);
				Profile.GetAlarmConfig().SetValue(0, 2,
					fHiAlarmLevel, true);
			} // end else part if(szHiAlarmLevel.startsWith("@") == true)

			bReturnVal = true;
		} // end if(bInvalidHiAlarmLevelValue == false)

		return bReturnVal;
    } // end SetHiAlarmLevel


    /** Set hi warn level in profile.
	 *	 
	 *  @return true if a hi warn level is available
	 */

    private boolean SetHiWarnLevel()
    {
		boolean bReturnVal = false;
		String szHiWarnLevel
			= aszTokens[0][COL_HI_WARN_LEVEL];

		boolean bInvalidHiWarnLevelValue
			= szHiWarnLevel == null || szHiWarnLevel.equals(" ");

		if (!bInvalidHiWarnLevelValue)
		{
			if (szHiWarnLevel.startsWith("@"))
			{
				// get level value
				szHiWarnLevel = szHiWarnLevel.substring(1);
				float fHiWarnLevel = Float.parseFloat(szHiWarnLevel);

				Profile.GetAlarmConfig().SetValue(0, 0,
					fHiWarnLevel, true, true);
			} // end if(szHiWarnLevel.startsWith("@") == true)
			else
			{
				// simply add alarm value
				float fHiWarnLevel = Float.parseFloat(szHiWarnLevel);
				Profile.GetAlarmConfig().SetValue(0, 0, fHiWarnLevel, true);
			} // end else part if(szHiWarnLevel.startsWith("@") == true)

			bReturnVal = true;
		} // end if(bInvalidHiWarnLevelValue == false)


		return bReturnVal;
    } // end SetHiWarnLevel


    /** Set low alarm level in profile.
	 *	 
	 *  @return true if a low alarm level is available
	 */

    private boolean SetLoAlarmLevel()
    {
		boolean bReturnVal = false;
		String szLoAlarmLevel
			= aszTokens[0][COL_LO_ALARM_LEVEL];

		boolean bInvalidLoAlarmLevelValue
			= szLoAlarmLevel == null || szLoAlarmLevel.equals(" ");

		if (!bInvalidLoAlarmLevelValue)
		{
			if (szLoAlarmLevel.startsWith("@"))
			{
				// get level value
				szLoAlarmLevel = szLoAlarmLevel.substring(1);
				float fLoAlarmLevel = Float.parseFloat(szLoAlarmLevel);

				Profile.GetAlarmConfig().SetValue(0,
					3, fLoAlarmLevel, true,
					true);
			} // end if(szLoAlarmLevel.startsWith("@") == true)
			else
			{
				// simply add alarm value
				float fLoAlarmLevel = Float.parseFloat(szLoAlarmLevel);
				Profile.GetAlarmConfig().SetValue(0,
					3, fLoAlarmLevel, true);
			} // end else part if(szLoAlarmLevel.startsWith("@") == true)

			bReturnVal = true;
		} // end if(bInvalidLoAlarmLevelValue == false)

		return bReturnVal;
    } // end SetLoAlarmLevel


    /** Set low warn level in profile.
	 *	 
	 *  @return true if a low warn level is available
	 */

    private boolean SetLoWarnLevel()
    {
		boolean bReturnVal = false;
		String szLoWarnLevel
			= aszTokens[0][COL_LO_WARN_LEVEL];

		boolean bInvalidLoWarnLevelValue
			= szLoWarnLevel == null || szLoWarnLevel.equals(" ");

		if (!bInvalidLoWarnLevelValue)
		{
			if (szLoWarnLevel.startsWith("@"))
			{
				// get level value
				szLoWarnLevel = szLoWarnLevel.substring(1);
				float fLoWarnLevel = Float.parseFloat(szLoWarnLevel);

				Profile.GetAlarmConfig().SetValue(0, 1,
					fLoWarnLevel, true, true);
			} // end if(szLoWarnLevel.startsWith("@") == true)
			else 
			{
				// simply add alarm value
				float fLoWarnLevel = Float.parseFloat(szLoWarnLevel);
				Profile.GetAlarmConfig().SetValue(0, 1,
					fLoWarnLevel, true);
			} // end else part if(szLoWarnLevel.startsWith("@") == true)

			bReturnVal = true;
		} // end if(bInvalidLoWarnLevelValue == false)

		return bReturnVal;
    } // end SetLoWarnLevel()


    /** Set drawing style in profile
	 *	 
	 */

    private void SetDrawingStyle()
    {
		// Text "null" is treated like an empty column. The column itself must be present on the
		// title line, because a null entry throws NullPointerException and ReadFile reports an
		// invalid definition file.
		int nDrawingStyle = DRAWING_STYLE_LINE;
		String szDrawingStyleName = "line";

		// if drawing style is set as expected get drawing style number by name

		if (!aszTokens[0][COL_DRAWING_STYLE].equals("null")
			&& !aszTokens[0][COL_DRAWING_STYLE].equals(" "))
		{
			// get local variable for drawing style name
			szDrawingStyleName = aszTokens[0][COL_DRAWING_STYLE];

			// set drawing style according to drawing style name
			nDrawingStyle = GetDrawingStyleByName(szDrawingStyleName);
		} 

		// apply drawing style to profile
		Profile.SetDrawingStyle(0, nDrawingStyle);

    } // end SetDrawingStyle


    /**
     * For each collected row, sets axis, channel, pitch, log mode and scaling. The axis is taken
     * from the last column: 0 for X, 1 for Y1, 2 for Y2.
     */
    private int SetChannelValues()
    {
		int nLineOK = LINE_OK;

		// Row 0 is the title line and also contributes a channel of its own.
		for (int nProfileLines = 0; nProfileLines < nDataLineCounter;
			nProfileLines++)
		{
			String szXAxis =
				aszTokens[nProfileLines][COL_XAXIS];

			boolean bInvalidXAxisValue
				= szXAxis == null || szXAxis.equals(" ");

			if (!bInvalidXAxisValue)
			{
				if (IsXAxis(szXAxis) == true)
				{
					// An X-axis marker overrides the axis computed from blank lines. After this
					// the row is axis 0.
					aszTokens[nProfileLines][NUM_COLUMNS - 1]
						= String.valueOf(0);
				} // end if(IsXAxis(szXAxis) == true)
			} // end if(bInvalidXAxisValue == false)

			// get current axis
			int nAxis =
				Integer.parseInt(aszTokens[nProfileLines][NUM_COLUMNS - 1]);

			// create assignment for current axis
			SetChannelData(nProfileLines);

			// set axial pitch
			SetAxialPitch(nProfileLines);


			// set mode
			String szMode =
				aszTokens[nProfileLines][COL_MODUS];

			boolean bInvalidModeValue = (szMode == null
									  || szMode.equals(" "));

			if (!bInvalidModeValue)
			{
				boolean bLogMode = GetLogModeByName(szMode);
				Profile.GetScaling(0, nAxis).SetLogMode(bLogMode);
			} // end if(szMode .........)


			// set axes
			nLineOK = SetAxisScaling(nLineOK, nProfileLines);

		} // end for( int nLoopingVariable...

		return nLineOK;
    } // end SetChannelValues()



    /** Adds an assignment for the channel of the given line to the profile.
	 */
    private void SetChannelData(final int nProfileLines)
    {
		String szChannelColor; // channel color
		int nIDNumber = 0;
		int nLine;
		Color ChannelColor;


		// get axis
		int nAxis =
			Integer.parseInt(aszTokens[nProfileLines][NUM_COLUMNS - 1]);
                        
        // get channel name
		String szChannelName =
				aszTokens[nProfileLines][COL_CHANNEL_NAME];

		// get channel color
		szChannelColor =
				aszTokens[nProfileLines][COL_CHANNEL_COLOR];
                        
		ChannelColor = GetColorByName(szChannelColor);

                
		// get the filenumber and dataposition for the given inputname
		int[] anID = NewInterMacFile.GetDataPosByName(szChannelName);

                
		// transform ID index to ID number
		nIDNumber = NewInterMacFile.IdIndexToNumber(anID[0]);
                
		// get line
		nLine = anID[1];

		// add assignment
		Profile.AddAssignment(0, nAxis, nIDNumber, nLine, ChannelColor);

    } // end SetChannelData()



    /** Save profile
	 *	
     *	@return true if profile was saved
	 */

    private boolean SaveProfile() throws FileNotFoundException
    {
		boolean bReturnVal = false;

		String szTargetDir =
			GuiInstance.GetPath(2);

		// The profile file name is the first column of the title line, placed in the target
		// directory GetPath(2).
		String szProfilename = szTargetDir + File.separator
			+ aszTokens[0][0];

		// get target directory
		File TargetDir = new File(szTargetDir);

		// A first column of only spaces trims to "", is still taken as a title line, and is
		// rejected here. The FileNotFoundException reaches ReadFile's "Invalid file or directory"
		// handler.
		if (!TargetDir.exists() || aszTokens[0][0].equals(""))
		{
			throw new FileNotFoundException(
				"dircetory doesn't exist or filename invalid");
		}

		// and save profile
		if (Profile.Save(szProfilename) == false)
		{
			System.err.println("CreateProfile.MakeProfile(): Error saving" +
							   " Profile!");
		} // end if(Profile.Save() == false)

		else
		{
			bReturnVal = true;
		} // end else part if(Profile.Save() == false)

		return bReturnVal;
    } // end SaveProfile()


    /** Set axis in profile
	 *	 
	 *	@return LINE_INVALID if line is syntactically wrong
	 */

    private int SetAxisScaling(int nLineOK, int nProfileLines)
    {
		// The min and max text may carry minus signs that collide with the "-" range separator.
		// The token count is what tells them apart.
		String szMinValue; // minimal value of axis
		String szMaxValue; // maximal value of axis
		String szY1MinValue = "0";
		String szY1MaxValue = "0";
		String szY2MinValue = "0";
		String szY2MaxValue = "0";
		String szXMaxValue = "0";
		String szXMinValue = "0";

		// get axes from assignment
		String szAxisScaling =
				aszTokens[nProfileLines][COL_AXIS_SCALING];

		// get axis
		int nAxis =
			Integer.parseInt(aszTokens[nProfileLines][NUM_COLUMNS - 1]);

		boolean bInvalidAxisScalingValue
			= szAxisScaling == null || szAxisScaling.equals(" ");

		if (!bInvalidAxisScalingValue)
		{
			try
			{
				// disable auto scale
				Profile.GetScaling(0, nAxis).SetAutoscale(false);

				// trim
				szAxisScaling = szAxisScaling.trim();

				// Min and Max values may contain separator: "-"
				// --> tokenizer do the job
				StringTokenizer ScalingTokens =
					new StringTokenizer(szAxisScaling, SCALING_SEPARATOR, true);

				szMinValue = "";    // reset
				szMaxValue = "";    // reset

				// Examples of token counts with "-" returned as a token: "12.23 - 34.00" gives 3,
				// "-12.23 - 34.00" gives 4, "-12.23--34.00" gives 5 and "-12.23 - -34.00" gives 6.
				int nNrOfTokens = ScalingTokens.countTokens();

				// try to handle the given syntax / values
				// everything depends on the number of tokens

				if (nNrOfTokens == 3)
				{
                    // "12.23 - 34.00": min and max value without minus sign

					szMinValue = ScalingTokens.nextToken().trim();
					ScalingTokens.nextToken().trim();
					szMaxValue = ScalingTokens.nextToken().trim();
				} // end if(nNrOfTokens == 3)

                else if (nNrOfTokens == 4)
                {
                    // "-12.23 - 34.00": negative min value

                    String szSaveTokenOne = ScalingTokens.nextToken().trim();
                    String szSaveTokenTwo = ScalingTokens.nextToken().trim();
                    szMinValue = (szSaveTokenOne + szSaveTokenTwo).trim();
                    ScalingTokens.nextToken();
                    // The max value is left untrimmed. Float parsing ignores surrounding blanks,
                    // but the equals test against the min value compares the raw text.
                    szMaxValue = ScalingTokens.nextToken();       // max value
                } // end if(nNrOfTokens == 4)

                else if (nNrOfTokens == 5)
                {
                    // "-12.23--34.00": negative min and max value without
                    // spaces; the "--" is replaced by " - -" and the result
                    // is tokenized again

                    String szTwoMinus = szAxisScaling;
                    int nTwoMinusLength = szTwoMinus.length();
                    int nCount, nLetterLeft, nLetterRight;
                    String szLetterLeft, szLetterRight, szLeft, szRight;
                    String szSaveTokenOne, szSaveTokenTwo, szSaveTokenFive,
                        szSaveTokenSix;

                    // The loop finds "--" and rewrites "-12.23--34.00" as "-12.23 - -34.00".
                    // Tokenized again this gives "-", "12.23", "-", "", "-", "34.00", so min is
                    // "-12.23" and max is "-34.00". A "--" in the last two characters is not
                    // found.
                    for (nCount = 0; nCount < nTwoMinusLength; nCount++)
                    {
                        nLetterLeft = nCount;
                        nLetterRight = nCount+1;

                        if (nLetterRight+1 < nTwoMinusLength)
                        {
                            szLetterLeft = szTwoMinus.substring(nLetterLeft,
                                nLetterLeft+1);
                            szLetterRight = szTwoMinus.substring(nLetterRight,
                                nLetterRight+1);

                            if (szLetterLeft.equals("-") &&
                                szLetterRight.equals("-"))
                            {
                                szLeft = szAxisScaling.substring(0, nLetterLeft);
                                szRight = szAxisScaling.substring(nLetterRight,
                                    nTwoMinusLength);
                                szAxisScaling = szLeft + " - " + szRight;

                                StringTokenizer Tokens = new StringTokenizer(
                                    szAxisScaling, SCALING_SEPARATOR, true);
                                szSaveTokenOne = Tokens.nextToken().trim();     // min value
                                szSaveTokenTwo = Tokens.nextToken().trim();     // min value
                                Tokens.nextToken().trim();                      // separator
                                Tokens.nextToken().trim();                      // separator
                                szSaveTokenFive = Tokens.nextToken().trim();    // max value
                                szSaveTokenSix = Tokens.nextToken().trim();     // max value
                                szMinValue = (szSaveTokenOne + szSaveTokenTwo).trim();
                                szMaxValue = (szSaveTokenFive + szSaveTokenSix).trim();
                            } // end if (szLetterLeft.equals("-") &&...)
                        } // end if (nLetterRight+1 < nTwoMinusLength)
                    } // end for  
                } // end if(nNrOfTokens == 5)

				else if ( nNrOfTokens == 6 )
				{
					// "-12.23 - -34.00": negative min and max value

					String szSaveTokenOne = ScalingTokens.nextToken().trim();
					String szSaveTokenTwo = ScalingTokens.nextToken().trim();
					ScalingTokens.nextToken().trim();                      // separator
					ScalingTokens.nextToken().trim();                      // separator
					String szSaveTokenFive = ScalingTokens.nextToken().trim();
					String szSaveTokenSix = ScalingTokens.nextToken().trim();
					szMinValue = (szSaveTokenOne + szSaveTokenTwo).trim();
					szMaxValue = (szSaveTokenFive + szSaveTokenSix).trim();
				} // end if( nNrOfTokens == 6)

				else
				{
					// For any other count, min and max stay "". They compare equal, so the axis
					// below ends up in autoscale.
					nLineOK = LINE_INVALID;
				} // end else


				// store min and max value for the current axis
				if ( nAxis == 1 )
				{
                    // Y1

					szY1MinValue = szMinValue;
					szY1MaxValue = szMaxValue;
				} // end if( nAxis == 1 )

				else if ( nAxis == 2 )
				{
					// Y2

					szY2MinValue = szMinValue;
					szY2MaxValue = szMaxValue;
				} // end if( nAxis == 2 )

				else if (nAxis == 0 )
				{
					// X
					szXMinValue = szMinValue;
					szXMaxValue = szMaxValue;
				} // end if ( nAxis == 0 )


				// convert string values to numbers
				// and set values in scale of profile
				// done here because of possible +/- for given values

				if (nAxis == 1)
				{
					// a NumberFormatException is handled by the catch below

					if (szY1MinValue.equals(szY1MaxValue))
					{
						// Min and max are compared as text, not as numbers. "0 - 0" switches
						// autoscale on, but "1 - 1.0" sets a fixed range.
						Profile.GetScaling(0, 1).SetAutoscale(true);
					} // end if(szY1MinValue.equals(szY1MaxValue))
					else
					{
						Profile.GetScaling(0, 1).SetAutoscale(false);

						Float fMinValue = new Float(szY1MinValue);
						Float fMaxValue = new Float(szY1MaxValue);

						Profile.GetScaling(0, nAxis).SetMinValue(fMinValue);
						Profile.GetScaling(0, nAxis).SetMaxValue(fMaxValue);
					} // end else part if(szY1MinValue.equals(szY1MaxValue))
				} // end if (nAxis == 1)


				else if (nAxis == 2 )
				{
					// a NumberFormatException is handled by the catch below

					if (szY2MinValue.equals(szY2MaxValue))
					{
						Profile.GetScaling(0, 2).SetAutoscale(true);
					} // end if(szY2MinValue.equals(szY2MaxValue))
					else
					{
						Profile.GetScaling(0, 2).SetAutoscale(false);

						Float fMinValue = new Float(szY2MinValue);
						Float fMaxValue = new Float(szY2MaxValue);

						Profile.GetScaling(0, nAxis).SetMinValue(fMinValue);
						Profile.GetScaling(0, nAxis).SetMaxValue(fMaxValue);
					} // end else part if(szY2MinValue.equals(szY2MaxValue))
				} // end if (nAxis == 2)


				else if (nAxis == 0)
				{

					// a NumberFormatException is handled by the catch below

					if (szXMinValue.equals(szXMaxValue))
					{
						Profile.GetScaling(0, 0).SetAutoscale(true);
					} // end if(szXMinValue.equals(szXMaxValue))
					else
					{
						Profile.GetScaling(0, 0).SetAutoscale(false);

						Float fMinValue = new Float(szXMinValue);
						Float fMaxValue = new Float(szXMaxValue);

						Profile.GetScaling(0, nAxis).SetMinValue(fMinValue);
						Profile.GetScaling(0, nAxis).SetMaxValue(fMaxValue);
					} // end else part if(szXMinValue.equals(szXMaxValue))
				} // end if(nAxis == 0)
			} // end try

			catch (NumberFormatException Exc)
			{
				// The parse error is caught here, so the remaining lines of the profile are still
				// processed.
				System.err.println("Invalid scaling !");

				String szMessage = "Invalid scaling in profile " +
					aszTokens[0][0] + ".  This profile was not saved !";
				JOptionPane.showMessageDialog(GuiInstance.getParent(), szMessage,
											"Information", JOptionPane.INFORMATION_MESSAGE);
			} // end catch (NumberFormatException Exc)
		} // end if(bInvalidAxisScalingValue == false)

		return nLineOK;
    } // end SetAxisScaling()


    /** Takes current line and sets the axial pitch values of the current assignment
	 *	 
	 */

    private void SetAxialPitch(int nProfileLines)
    {
		// get axial pitch value
		String szAxialPitch =
			aszTokens[nProfileLines][COL_AXIAL_PITCH];

		// get axis
		int nAxis =
			Integer.parseInt(aszTokens[nProfileLines][NUM_COLUMNS - 1]);

		boolean bInvalidAxialPitchValue
			= szAxialPitch == null || szAxialPitch.equals(" ");

		if (!bInvalidAxialPitchValue)
		{
			// A non-integer pitch throws NumberFormatException outside any local handler. ReadFile
			// catches it and stops reading the file.
			int nSteps = Integer.parseInt(szAxialPitch);

			// set axial pitch
			Profile.GetScaling( 0, nAxis).SetMode(2);
			Profile.GetScaling( 0, nAxis).SetSteps(nSteps);
		} // end if(bInvalidAxialPitchValue == false)
    } // end SetAxialPitch()


    /** Returns true if the given name denotes the X axis
	 *	 
	 */

    private boolean IsXAxis(String szAxis)
    {
		boolean bIsXAxis = false;

		if (szAxis.equalsIgnoreCase("X-Axis") ||
			szAxis.equalsIgnoreCase("X-Achse") ||
			szAxis.equalsIgnoreCase("X"))
		{
			bIsXAxis = true;
		} // end if()

		return bIsXAxis;
    } // end IsXAxis()


    /** Returns drawing style according to given name
	 *	
	 */

    private int GetDrawingStyleByName( String szStyleName)
    {
		int nStyle = DRAWING_STYLE_LINE;

		if (szStyleName.equalsIgnoreCase("line")
			|| szStyleName.equalsIgnoreCase("Linie"))
		{
			nStyle = DRAWING_STYLE_LINE;
		} // end if(szStyleName.equalsIgnoreCase("line") ...)

		else if (szStyleName.equalsIgnoreCase("octave")
				|| szStyleName.equalsIgnoreCase("Octaven"))
		{
			nStyle = DRAWING_STYLE_OCTAVE;
		} // end if(szStyleName.equalsIgnoreCase("octave") ...)

		else if (szStyleName.equalsIgnoreCase("orbit"))
		{
			nStyle = DRAWING_STYLE_ORBIT;
		} // end if(szStyleName.equalsIgnoreCase("orbit") ...)


		else if (szStyleName.equalsIgnoreCase("peak")
				 || szStyleName.equalsIgnoreCase("Spitzen"))
		{
			nStyle = DRAWING_STYLE_PEAK;
		} // end if(szStyleName.equalsIgnoreCase("peak") ...)

        else if (szStyleName.equalsIgnoreCase("points") ||
            szStyleName.equalsIgnoreCase("Punkte"))
        {
            nStyle = DRAWING_STYLE_POINT;
        } // end if(szStyleName.equalsIgnoreCase("points") ...)

        else if (szStyleName.equalsIgnoreCase("steps") ||
            szStyleName.equalsIgnoreCase("Treppen"))
        {
            nStyle = DRAWING_STYLE_STEPS;
        } // end if(szStyleName.equalsIgnoreCase("steps") ...)

		else
		{
			// An unknown style name only logs an error and keeps line style.
			System.err.println("ProfileBuilder.CreateProfile" +
							   " Error GetDrawingStyleByName()");
		} // end else

		return nStyle;
    } // end GetDrawingStyleByName


    /** Returns a color object which is identified by the name
	 *
	 * @param szColorName the name of the color
	 *
	 * @return the color object 
	 */

    public Color GetColorByName(final String szColorName)
    {
		Color ChannelColor = null;

		// -- set color value

		if (szColorName.equalsIgnoreCase("blue") ||
            szColorName.equalsIgnoreCase("blau"))
		{
			ChannelColor = new Color( 0, 0, 255);
		} // end if(szColorName.equalsIgnoreCase("blue") ...)

		else if (szColorName.equalsIgnoreCase("red") ||
            szColorName.equalsIgnoreCase("rot"))
		{
			ChannelColor = new Color( 255, 0, 0);
		} // end if(szColorName.equalsIgnoreCase("red") ...)

        else if (szColorName.equalsIgnoreCase("green") ||
            szColorName.equalsIgnoreCase("gr\u00fcn"))
        {
            ChannelColor = new Color( 0, 128, 0);
        } // end if(szColorName.equalsIgnoreCase("green") ...)

        else if (szColorName.equalsIgnoreCase("light blue") ||
            szColorName.equalsIgnoreCase("hellblau"))
        {
            ChannelColor = new Color( 70, 163, 255);
        } // end if(szColorName.equalsIgnoreCase("light blue") ...)

		else if (szColorName.equalsIgnoreCase("black") ||
            szColorName.equalsIgnoreCase("schwarz"))
		{
			ChannelColor = new Color( 0, 0, 0);
		} // end if(szColorName.equalsIgnoreCase("black") ...)

		else if (szColorName.equalsIgnoreCase("orange"))
		{
			ChannelColor = new Color( 255, 128, 0);
		} // end if(szColorName.equalsIgnoreCase("orange") ...)


		else if (szColorName.equalsIgnoreCase("pink"))
		{
			ChannelColor = new Color( 255, 0, 128);
		} // end if(szColorName.equalsIgnoreCase("pink") ...)


		else if (szColorName.equalsIgnoreCase("brown") ||
            szColorName.equalsIgnoreCase("braun"))
		{
			ChannelColor = new Color( 128, 0, 0);
		} // end if(szColorName.equalsIgnoreCase("brown") ...)


		else if (szColorName.equalsIgnoreCase("yellow") ||
            szColorName.equalsIgnoreCase("gelb"))
		{
			ChannelColor = new Color( 255, 255, 0);
		} // end if(szColorName.equalsIgnoreCase("yellow") ...)


		else if (szColorName.equalsIgnoreCase("mud") ||
            szColorName.equalsIgnoreCase("schlamm"))
		{
			ChannelColor = new Color( 128, 128, 0);
		} // end if(szColorName.equalsIgnoreCase("mud") ...)

		else
		{
			// Unknown color names fall back to black. A null name throws NullPointerException.
			ChannelColor = Color.black;
		} // end else

		return ChannelColor;
    } // end GetColorByName()


    /** Returns true if given mode name is a log mode name that's recognized
	 *
	 * @param szModeName the name of the mode
	 *
	 * @return true if the name denotes logarithmic mode
	 */

    public boolean GetLogModeByName(final String szModeName)
    {
		boolean bLogMode = false;

		if (szModeName.equalsIgnoreCase("logarithmic") ||
            szModeName.equalsIgnoreCase("logarithmisch") ||
			szModeName.equalsIgnoreCase("log"))
		{
			bLogMode = true;
		} // end if (szModeName equals..)

		// Any other mode name means linear scaling.
		return bLogMode;
    } // end GetLogModeByName()




    public void run()
    {
		boolean bFileError;
                
		// load the data file
		bFileError = NewInterMacFile.Load(GuiInstance.GetPath(0), false);
                

		// Load returns true on failure. The definition file is read only after the data file is
		// loaded, because SetChannelData looks up channel names in it.
		if ( bFileError == false) // InterMacFile.load ok ?
		{
			ReadFile(GuiInstance);
		} // end if(bFileError == false) <-- InterMacFile.load ok
		else
		{
			System.err.println("CreateProfile.run(): loading data file failed!");

			String szMessage = "Invalid ProReport data file.";
			JOptionPane.showMessageDialog(GuiInstance.getParent(), szMessage,
										"Error", JOptionPane.ERROR_MESSAGE);
		} // end else part if(bFileError == false)

    } // end run()


    /** Store the number of  the data line which is actually read */
    private int nDataLineCounter = 0;

    /** Stores the columns of the semicolon separated lines of the
	 *   profile definition file in order to parse the line
	 */
    private String[][] aszTokens      =
        new String[MAX_LINE_COUNT][NUM_COLUMNS];

    /** The pipe where to write the linenumbers */
    private PipedWriter OutPipe;

    /** Backlink to the Create Profile UI instance */
    private ProfileCreatorUI GuiInstance;

    /** The loaded data file. */
    private InterMacFile NewInterMacFile;

    /** The alarm configuration of the current profile. */
    private AlarmConfig AlarmConf;

	/** The profile object of the current loop */
	private Profile Profile;

	/** Result code */
	public static final int LINE_OK                    = 0;
	public static final int LINE_INVALID				=LINE_OK+1;
	public static final int LINE_EOF                   =LINE_OK+2;
	public static final int LINE_ERROR                 =LINE_OK+3;

    private static final String COLUMN_SEPARATOR		= ";";
    private static final String SCALING_SEPARATOR		= "-";
    /**
     * The last column (index 15) doubles as the axis number of a row. A 16th column in the file is
     * stored there too.
     */
    private static final int NUM_COLUMNS				= 16;
    /**
     * At most 11 rows, one title line plus channel lines, fit into one profile.
     */
    private static final int MAX_LINE_COUNT			= 11;

    private static final int COL_FILE_NAME			= 0;
    private static final int COL_ALT_HEADER			= 2;
    private static final int COL_HI_ALARM_LEVEL		= 3;
    private static final int COL_HI_WARN_LEVEL		= 4;
    private static final int COL_LO_ALARM_LEVEL		= 5;
    private static final int COL_LO_WARN_LEVEL		= 6;
    private static final int COL_CHANNEL_NAME			= 7;
    private static final int COL_CHANNEL_COLOR		= 9;
    private static final int COL_AXIS_SCALING			= 10;
    private static final int COL_AXIAL_PITCH			= 11;
    private static final int COL_DRAWING_STYLE		= 12;
    private static final int COL_MODUS				= 13;
    private static final int COL_XAXIS				= 14;


	private static final int DRAWING_STYLE_LINE		= 1;
	private static final int DRAWING_STYLE_POINT		= 2;
	private static final int DRAWING_STYLE_PEAK		= 3;
	private static final int DRAWING_STYLE_OCTAVE		= 4;
	private static final int DRAWING_STYLE_ORBIT		= 5;
	private static final int DRAWING_STYLE_STEPS		= 6;
} // end class CreateProfile
