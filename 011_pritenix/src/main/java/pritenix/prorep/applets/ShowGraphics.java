package pritenix.prorep.applets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import pritenix.components.BasicApplet;
import pritenix.numeric.NumberFormator;
import pritenix.prorep.formats.InterMacFile;
import pritenix.prorep.formats.Profile;
import pritenix.prorep.formats.TimeFormat;
import pritenix.prorep.program.ProrepInitException;
import pritenix.prorep.program.ProrepPrintListener;
import pritenix.prorep.program.show.BasicDiagram;
import pritenix.tools.general.AppletPath;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.language.TextResourceFile;
import pritenix.tools.unit.UnitConverterFile;

/**
 * The <b>ShowGraphics</b> class displays the virtual instruments (diagrams) described in the profile.  
 * The options for the <b>ShowGraphics</b> class are set in the HTML-Code of the diagram web page:
 * <p>
 * <dl>
 * <br/>   
 * <dt><b>PATH:</b></dt>
 * <dd> path of the profile relative to the applet (e.g. PATH=data/phase1) </dd> 
 * <dt><b>PROFIL:</b></dt>
 * <dd> filename of the profile (defaults to profile.prf) </dd> 
 * <br/>   
 * <dd> number format and decimal places 
 * to use for displaying measured values </dd>
 * <dt><b>NUMBER_FORMAT_X/DECIMAL_PLACES_X</b></dt> 
 * <dd> number format and decimal places for the main axis </dd>
 * <dt><b>NUMBER_FORMAT_Y/DECIMAL_PLACES_Y</b></dt> 
 * <dd> number format and decimal places for the secondary axis </dd>
 * <br/> 
 * <dd> settings for main axes of the diagrams </dd>
 * <dt><b>CONVERT_UNIT_1:</b></dt> 
 * <dd> description of the unit conversion of the main axis to convert to for display,
 * this can be a file unit or another unit with the same physical SI unit </dd> 
 * <dt><b>CONVERT_UNIT_2:</b></dt> 
 * <dd> same as parameter CONVERT_UNIT_1 but for the second virtual instrument </dd> 
 * <br/> 
 * <dd> settings for the secondary axes of the diagrams </dd>
 * <dt><b>CONVERT_UNIT_3:</b></dt> 
 * <dd> description of the unit conversion of the secondary for display 
 * for the first virtual instrument, this can be a file unit or another 
 * unit with the same physical SI unit , unit_name must be the same as for the main axis,
 * this means that remaining parameter for the secondary system are optional.
 * If the main axis has in dependence of the unit set, the secondary axis must also be set
 * </dd> 
 * <dt><b>CONVERT_UNIT_4:</b></dt> 
 * <dd> as described above but for the second virtual instrument </dd> 
 * <br/>  
 * <dd> overwriting of profile parameters </dd>
 * <dt><b>GET_LATEST_FILE:</b></dt> 
 * <dd> the latest file is retrieved automatically, possible values are 
 * <c>off</c> - no retrieving 
 * <c>filename</c> - retrieving via the highest filename (alphabetical sort) 
 * <c>filedate</c> - retrieving via the neweset date stamp <br/>   
 * Note: the file masks of the files to be analysed have to be set.
 * </dd> 
 * <dt><b>FILE_MASK_1:</b></dt> 
 * <dd> mask of the first file, determines the file, e.g. 
 * <c>test*.dat</c> - analyse filename <c>test1.dat</c>, <c>test2.dat</c>, 
 * <c>test123.dat</c> or <c>testdata.dat</c> 
 * but not filename <c>data.dat</c>, <c>test1.dat.old</c> or <c>ptest1.dat</c>
 * <c>*.dat</c> - this analyses all dat-files 
 * </dd> 
 * <dt><b>FILE_MASK_2:</b></dt> 
 * <dd> mask for the second file, if a file masks is not needed, it has to be omitted 
 * </dd> 
 * <dt><b>FILE_MASK_3:</b></dt> 
 * <dd> same as for FILE_MASK_2 </dd>
 * <dt><b>FILE_MASK_4:</b></dt> 
 * <dd> same as for FILE_MASK_2 </dd>
 * <br/>  
 * <dt><b>DATA_ROOT_DIR:</b></dt> 
 * <dd> root directory for data files.
 * If the profile gives only a filename the measurement file 
 * will be searched relative to the root directory </dd> 
 * <br/>  
 * <dt><b>OPTION_FILE:</b></dt> 
 * <dd> path and filename of the option file of the ProOption program </dd>
 * <br/>  
 * <dt><b>SORT_FILES:</b></dt> 
 * <dd> this flag defines if a multi-file display will be sorted via the timestamp 
 * or not, this means if for example file 1 was taken at 9am and file 2 at 8am, 
 * the diagram with file 2 will be placed at the first position </dd> 
 * <br/> 
 * <dt><b>DISPLAY_CURSOR_ON_START:</b></dt> 
 * <dd> if this parameter is set, the mainy cursor will be displayed immediately
 * after start of the viewer </dd> 
 * <dt><b>ALARM_BAND_FILE_1:</b></dt> 
 * <dd> this files describes the alarm reference file for the first channel </dd>
 * <dt><b>ALARM_BAND_FILE_2:</b></dt> 
 * <dd> optional alarm file for the second channel </dd> 
 * <br/> 
 * <dt><b>SHOW_ALARM_INDEX:</b></dt>
 * <dd> this parameter defines which alarm set of the loaded alarm file should be
 * activated on screen (e.g. select 1 means show the first alarm of the N possible 
 * alarm sets) </dd>
 * <br/> 
 * <dt><b>USER_PARAM_DIR:</b></dt>
 * <dd> this parameter defines the directory of the user data of the alarm file. </dd>
 * <br/> 
 * <dt><b>store_profile_to:</b></dt>
 * <dd> if this parameter is set, the viewer will store the profile into this file
 * (e.g. store_profile_to=export.prf) </dd>
 * <br/>   
 * </dl>
 */
public class ShowGraphics extends BasicApplet implements ProrepPrintListener, Printable, Runnable
{

    /** Absolute filename of the profile to be displayed. */
    private String szProfileFile;
    
    /**
     * If not <code>null</code>, the profile (or at least a copy) shall be stored under this name.
     */
    private String szProfileExportFile;
    
    /* MAIN METHOD. ============================================================== PUBLIC METHODS */
    
    /**
     * Starts a <b>ShowGraphics</b> viewer from within a JAVA Application for testing the Layout.
     * @param aszArgs Command line arguments, not used here.
     */
    public static void main(String[] aszArgs)
    {
        // Direct3D rendering is switched off; this has to happen before the first window is
        // created.
        System.setProperty("sun.java2d.d3d", "false");

        try
        {
            ClassLoader MyLoader = ClassLoader.getSystemClassLoader();
            String szLangFile = "language/prorep/data_viewer_de.rc";
            // A failure here is only printed, and the viewer still starts.
            TextResourceFile LangFile = new TextResourceFile(MyLoader.getResource(szLangFile));
            BasicApplet.GetInstance().SetTextResource(LangFile);
        }
        catch (Exception Exc)
        {
            Exc.printStackTrace();
        }

        try
        {
            ShowGraphics TestApplet = new ShowGraphics();
            File TestProfile = new File("profile.prf");
            TestApplet.szProfileFile = TestProfile.toString();
            File OptFile = new File(".."+File.separator+"options", "unitopt.cfg");
            TestApplet.LoadOptionFile(OptFile.toString());
            JFrame Test = new JFrame("ProReport");
            // The frame is packed first so getInsets() returns the real border sizes.
            Test.pack();
            Insets FrameInsets = Test.getInsets();
            Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // Screen size minus 100 minus the frame insets is exactly the content area of the
            // frame bounds set below. init() lays out the diagrams once from this size.
            TestApplet.setSize(ScreenSize.width-FrameInsets.left-FrameInsets.right-100,
                               ScreenSize.height-FrameInsets.top-FrameInsets.bottom-100);
            // This must be set before init(): it skips super.init() and the alarm overwrite by
            // applet parameters. If GetParameters fails, the profile name and option values set
            // above stay in effect, because its fallback leaves them untouched.
            bTestFlag = true;
            Test.setBounds(50, 50, ScreenSize.width-100, ScreenSize.height-100);
            Test.getContentPane().add(TestApplet);
            Test.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            TestApplet.init();
            TestApplet.start();
            Test.setVisible(true);
            // The layout is computed only once in init(), so the frame size is fixed.
            Test.setResizable( false );
        }
        catch (Exception Exc)
        {
            System.err.println(Exc);
        }
    }



    /**
     * This method initializes the applet <b>ShowGraphics</b> and tries to
     * display the desired diagrams.<br>
     * The applet parameters are read and the profile given by them is loaded.
     */
    public void init()
    {
        if (!bTestFlag)
            super.init();
        GetParameters();
        
        Profile DisplayProfile = new Profile();
        if (DisplayProfile.Load(szProfileFile))
        {
            // The export is written right after loading, before the root directory, latest-file
            // and alarm changes below, so it holds the profile as read.
            if (szProfileExportFile != null)
                DisplayProfile.Save(szProfileExportFile);                

            // Correct the file names of the imported profiles such that they are based on
            // the directory given by the DATA_ROOT_DIR tag.
            if (DisplayProfile.IsFilenameRelative() && (szDataRootDirectory != null))
                DisplayProfile.SetRootDirectory(szDataRootDirectory);
            
            // This replaces all data sets with the data sets with the newest file name:
            if (nLatestFileMode != GET_LATEST_FILE_OFF)
                DisplayProfile.ReplaceByLatestFile(aszFileMasks, nLatestFileMode);

            // if the applet runs in a html file, the settings of the applet overwrite the
            // settings of the profile
            if (!bTestFlag)
                DisplayProfile.GetAlarmConfig().OverwriteByApplet(this);

            try
            {
                // A failure while replacing the user parameters is only logged, and the diagrams
                // are still built.
                if (szUsrPrmDir != null)
                    DisplayProfile.GetAlarmConfig().ReplaceUserParameters(szUsrPrmDir);
            }
            catch (Exception Exc)
            {
                System.err.println(Exc);
            }

            int nNumDisplays = 0;
            // Diagram modes other than 1 to 4 leave nNumDisplays at 0 and end in the "No data
            // channel assigned" message.
            switch (DisplayProfile.GetDiagramMode())
            {
                case Profile.DIAGRAM_MODE_NORMAL:
                {
                    // in this case we have a different display for each data set
                    // -> one big display if only one set or two or four if there are
                    // more sets
                    nNumDisplays = DisplayProfile.GetNumAssignedDiagrams();
                    break;
                }

                case Profile.DIAGRAM_MODE_MULTIFILE:
                {
                    // - for each file a diagram will be displayed (up to four)
                    // - if there is no file in the profile no diagram will be displayed
                    // - if there is only one file given there will be only one big diagram
                    nNumDisplays = DisplayProfile.GetFileCount();
                    // The count is capped at four, the number of cells in the 2 x 2 layout.
                    if (nNumDisplays > 4)
                        nNumDisplays = 4;
                    break;
                }
                
                case Profile.DIAGRAM_MODE_LONGTIME:
                {
                    // in this case all files are shown in one diagram
                    nNumDisplays = 1;
                    break;
                }

                case Profile.DIAGRAM_MODE_SINGLE:
                {
                    // if we have more than one file, there will be only one diagram (e.g. A/D scope)
                    // if have only one file and one or more data-channels, all diagram of this file will be displayed
                    if (DisplayProfile.GetFileCount() > 1)
                        nNumDisplays = 1;
                    else
                        nNumDisplays = DisplayProfile.GetNumAssignedDiagrams();
                    break;
                }
            }
            
            try
            {
                BasicDiagram MyDiagram = null;
                JLabel HeaderLabel = null;

                // The whole layout is computed once from the applet size, so the size must be set
                // before init() runs.
                int nDiagWidth = this.getWidth();
                int nDiagHeight = this.getHeight();
                
                int nOffsetY = 0;
                if (!DisplayProfile.getAltHeader().equals(""))
                {
                    HeaderLabel = new JLabel(DisplayProfile.getAltHeader());
                    HeaderLabel.setForeground(Color.black);
                    HeaderLabel.setBorder(new EtchedBorder());
                    HeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
                    HeaderLabel.setBounds(0, 0, this.getWidth(), HeaderLabel.getPreferredSize().height);
                    // The diagrams start below the header and share only the remaining height.
                    nDiagHeight -= HeaderLabel.getHeight();
                    nOffsetY = HeaderLabel.getHeight();
                }

                // Three or four displays use a 2 x 2 grid, two displays are stacked at full width,
                // and one display fills the area below the header. Example: an 800 x 600 applet
                // with a 20 pixel header gives four diagrams of 400 x 290.
                if (nNumDisplays > 2)
                    nDiagWidth /= 2;
                if (nNumDisplays > 1)
                    nDiagHeight /= 2;
    
                if (nNumDisplays == 0)
                    throw new ProrepInitException(GetText("Error Text 8", "No data channel assigned."));
                else if (nNumDisplays == 1)
                    getContentPane().setLayout( null );
                else if (nNumDisplays == 2)
                    getContentPane().setLayout( null );
                else
                    getContentPane().setLayout( null );
    
                for (int nDiag=0; nDiag<nNumDisplays; nDiag++)
                {
                    int nDiagPlacement = BasicDiagram.DIAGRAM_SINGLE;
                    // Grid cell: column nDiag % 2, row nDiag / 2. For example, the third diagram
                    // (nDiag 2) sits at x 0, y nOffsetY + nDiagHeight.
                    int nPosX = nDiagWidth*(nDiag % 2);
                    int nPosY = nOffsetY + nDiagHeight*(nDiag/2);
    
                    if (nNumDisplays == 1)
                    {
                        nDiagPlacement = BasicDiagram.DIAGRAM_SINGLE;
                    }
                    else if (nNumDisplays == 2)
                    {
                        nPosX = 0;
                        nPosY = nOffsetY + nDiagHeight*nDiag;
                        // Placements are 1 for a single display, 2 and 3 for the upper and
                        // lower of two, and 4 upward for the grid cells.
                        nDiagPlacement = BasicDiagram.DIAGRAM_TOP+nDiag;
                    }
                    else
                    {
                        nDiagPlacement = BasicDiagram.DIAGRAM_TOP_LEFT+nDiag;
                    }
                    InterMacFile DatFile = null;
                    // Mode 4 diagrams after the first take the data file of component 0. The first
                    // diagram must therefore already be in the content pane with nothing added
                    // before it, which is why the header label is added after this loop.
                    if ((nDiag > 0) && (DisplayProfile.GetDiagramMode() == Profile.DIAGRAM_MODE_SINGLE))
                    {         
                        // with this call and section we have in the 
                        // applet.getcomponents[0] a BasicDiagram object 
                        // and we can get the correct real file pointer from here
                        // now we have one InterMac source file for every bottom diagram to display
                        // E.g. every displayed bottom diagram will able to use the cursor
                        // of the first diagram (at top)
                        BasicDiagram PrevDiagram = (BasicDiagram)getContentPane().getComponent(0);
                        DatFile = PrevDiagram.GetFirstDataFile();
                    }
    
                    CalculateFontSize(nDiagHeight);
                    MyDiagram = new BasicDiagram(NumFormY, NumFormX, 
                                                 DisplayProfile, nDiagPlacement, 
                                                 DatFile, ConvertedUnits, bSortMultiFiles);
    
                    MyDiagram.setBounds(nPosX, nPosY, nDiagWidth, nDiagHeight);
                    MyDiagram.SetPrintListener( this );
                    MyDiagram.SetPlainFont(PlainFont);
                    MyDiagram.SetBoldFont(BoldFont);
    
                    getContentPane().add(MyDiagram);
                }
                
                // Add the user defined header, it can be
                // found after the possible displayed diagrams:
                if (HeaderLabel != null)
                    getContentPane().add(HeaderLabel);
                
                // Sort the diagrams by the timestamps of their files if requested
                if (bSortMultiFiles)
                    SortDiagrams();
            }
            catch (ProrepInitException Exc)
            {
                System.err.println("ShowGraphics: "+Exc);
                getContentPane().removeAll();
                // The diagram layout is null, so a GridLayout is set to let the single error label
                // fill the pane. Any diagrams already added are removed first.
                if (getContentPane().getLayout() == null)
                    getContentPane().setLayout(new GridLayout());
                JLabel ErrorLabel = new JLabel("<html><font size=3 color=black><b>"+GetText("Error Text 1", "Displaying profile failed!")+"<br>"+GetText("Error Text 2", "Profile: ")+szProfileFile+"<br>"+GetText("Error Text 3", "Error Output: ")+Exc.getMessage()+"<br>"+"</html>");
                ErrorLabel.setForeground(Color.black);
                ErrorLabel.setBorder(new EtchedBorder());
                ErrorLabel.setHorizontalAlignment(SwingConstants.CENTER);
                getContentPane().add(ErrorLabel);
            }
            catch (Exception Exc)
            {
                System.err.println("ShowGraphics: "+Exc);
                getContentPane().removeAll();
                if (getContentPane().getLayout() == null)
                    getContentPane().setLayout(new GridLayout());
                JLabel ErrorLabel = new JLabel("<html><font size=3 color=black><b>"+GetText("Error Text 6", "Displaying diagram failed!")+"<br>"+GetText("Error Text 7", "See Java-Log for more information.")+"<br>"+"</html>");
                ErrorLabel.setForeground(Color.black);
                ErrorLabel.setBorder(new EtchedBorder());
                ErrorLabel.setHorizontalAlignment(SwingConstants.CENTER);
                getContentPane().add(ErrorLabel);
            }
        }
        else
        {
            JLabel ErrorLabel = new JLabel(GetText("Error Text 4", "Loading profile ")+szProfileFile+GetText("Error Text 5", " failed!"));
            ErrorLabel.setForeground(Color.black);
            ErrorLabel.setBorder(new EtchedBorder());
            ErrorLabel.setHorizontalAlignment(SwingConstants.CENTER);
            getContentPane().add(ErrorLabel);
        }
    }



    /**
     * This function is called if the applet needs to be re-drawn.
     * 
     * @param Gra The graphics component to use for drawing.
     */
    public void paint(Graphics Gra)
    {
        super.paint(Gra);
        // Cursors are shown on the first paint, after super.paint() has drawn the diagrams. The
        // flag is then cleared so this happens only once.
        if (bDisplayCursorOnStartup)
        {
            int nIndex;
            
            for (nIndex=0; nIndex<getContentPane().getComponentCount(); nIndex++)
            {
                Component GraphicObject = getContentPane().getComponent(nIndex);
                if (GraphicObject instanceof BasicDiagram)
                {
                    // A failing diagram is skipped so the others still get their cursor.
                    try
                    {
                        BasicDiagram Diag = (BasicDiagram)GraphicObject;
                        Diag.ShowMainCursor();
                    }
                    catch (Exception Exc)
                    {
                    }
                }
            }
            bDisplayCursorOnStartup = false;
        }
    }



    /**
     * This method is called from a thread variable to get the printer driver and to bring
     * up the print preferences dialog.
     */
    public void run()
    {
        try
        {
            // This runs on its own thread, started by PrintSingleDiagram, so the dialogs do not
            // block the caller.
            PrinterJob PrntJob = PrinterJob.getPrinterJob();
            PrntJob.setJobName("ProReport printing ....");
            
            // Nothing is printed if the print dialog is cancelled; a cancelled page dialog keeps
            // the default page.
            if (PrntJob.printDialog())
            {
                PageFormat PrintablePage;
                PrintablePage = PrntJob.pageDialog(PrntJob.defaultPage());
                PrntJob.setPrintable(this, PrintablePage);
                PrntJob.print();
            }
        }
        catch (Exception Exc)
        {
            System.out.println(Exc);
        }
    }



    /**
     * This method calls a thread object to print all diagrams on the screen.
     */
    public void PrintAllDiagrams()
    {
        // The applet itself is printed, so printAll draws every diagram and the header label
        // together.
        PrintSingleDiagram(this);
    }



    /**
     * This method calls a thread object to print a single diagram component.
     * @param Comp Component to print.
     */
    public void PrintSingleDiagram(Component Comp)
    {
        // Integer.MAX_VALUE never equals a page index, so the first print() call of a new job
        // records page 0 instead of drawing it.
        nLastPageNo = Integer.MAX_VALUE;
        PrintComponent = Comp;
        try
        {        
            Thread PrintThread = new Thread(this);
            PrintThread.start();
        }
        catch (Exception Exc)
        {
        }
    }



    /**
     * Prints the page at the specified index into the specified 
     * {@link Graphics} context in the specified 
     * format. A <CODE>PrinterJob</CODE> calls the 
     * <CODE>Printable</CODE> interface to request that a page be 
     * rendered into the context specified by 
     * <CODE>graphics</CODE>.  The format of the page to be drawn is 
     * specified by <CODE>pageFormat</CODE>.  The zero based index 
     * of the requested page is specified by <CODE>pageIndex</CODE>.
     * If the requested page does not exist then this method returns
     * NO_SUCH_PAGE; otherwise PAGE_EXISTS is returned.
     * @param Gra The context into which the page is drawn.
     * @param PgFormat The size and orientation of the page being drawn.
     * @param nPgIndex The zero based index of the page to be drawn.
     * @return The PAGE_EXISTS or NO_SUCH_PAGE.
     * @see PrinterJob
     */
    public int print( Graphics Gra, PageFormat PgFormat, int nPgIndex ) 
    {
        int nReturn = PAGE_EXISTS;
        // The transform is applied on every call, including those that return NO_SUCH_PAGE or only
        // record the page index.
        SetDrawingRect((Graphics2D)Gra, PgFormat, PrintComponent);
        try 
        {
            // Only page index 0 is ever reported. The first call for page 0 only records the index
            // and returns PAGE_EXISTS without drawing. The component is drawn when the job asks
            // for page 0 again, so nLastPageNo must be reset before each job.
            if (nPgIndex < 1) 
            {
                if (nLastPageNo == nPgIndex)
                    PrintComponent.printAll(Gra);
                else
                    nLastPageNo = nPgIndex;
            }
            else 
                 nReturn = NO_SUCH_PAGE;
        }
        catch (Exception Exc) 
        {
            System.err.println("ShowGraphics.print(): exception at page "+(nPgIndex+1));
            nReturn = NO_SUCH_PAGE;
        }
        return nReturn;
    }

    /* PRIVATE INTERFACE. ======================================================== PRIVATE METHODS */

    /**
     * This method extracts the applet parameters from the web page.<br>
     * They mainly define which files or profiles are to be represented.
     */
    private void GetParameters()
    {
        try
        {
            AppletPath CodeBase = new AppletPath(this);
            String szCodeBase = CodeBase.GetCodebase();
            HtmlParameter AppletParams = new HtmlParameter(this);
            String szProfilePath = AppletParams.getString(PARAM_PATH, null);
            String szProfile = AppletParams.getString(PARAM_PROFIL, "profile.prf");

            // A missing PATH jumps to the fallback below.
            if (szProfilePath == null)
                throw new Exception();

            // Consolidate profile path and name:
            //   For local files keep absolute paths, prepend codebase to relative ones:
            if (CodeBase.GetProtocol().equals("file"))
            {               
                // A colon as second character marks a drive path such as "c:/data", which is used
                // as is. Anything else, e.g. "data/phase1" or "/data", is put behind the codebase.
                if ((szProfilePath.length() > 1)&&(szProfilePath.charAt(1)==':'))
                    // absolute paths, e.g. c:/path:
                    szProfileFile = szProfilePath + File.separator + szProfile;
                else
                    // relative or absolute URL paths, e.g. /path:
                    szProfileFile = szCodeBase+File.separator+szProfilePath + File.separator + szProfile;
            }
            else 
                szProfileFile = szProfilePath + File.separator + szProfile; 
 
            char cOldSeparator = '/';
            char cNewSeparator = '\\';
            if (File.separatorChar == '/')
            {
                cOldSeparator = '\\';
                cNewSeparator = '/';
            }
            // All separators are made native: on systems using '/', "data\phase1" becomes
            // "data/phase1"; elsewhere '/' becomes '\'.
            szProfileFile = szProfileFile.replace(cOldSeparator, cNewSeparator);

            szDataRootDirectory = AppletParams.getString(PARAM_DATA_ROOR_DIR, null);
        
            String szOptionFile = AppletParams.getString(PARAM_OPTION_FILE, null);
            if (szOptionFile != null)
            {
                if (CodeBase.GetProtocol().equals("file"))
                {
                    // a path is absolute if it starts with a separator (after an optional drive letter)
                    int nDriveSeparator = szOptionFile.indexOf(':') + 1;
                    if (!szOptionFile.startsWith("/", nDriveSeparator)
                            && !szOptionFile.startsWith("\\", nDriveSeparator))
                        szOptionFile = szCodeBase + File.separator + szOptionFile;
                }
                // When an option file is given, the CONVERT_UNIT and NUMBER_FORMAT/DECIMAL_PLACES
                // parameters are not read.
                LoadOptionFile(szOptionFile);
            }
            else
            {
                // If no option file has been specified, evaluate at least the following applet params:
                
                // Load the unit conversion info from the applet HTML-Tags:
                ConvertedUnits = new Vector(0,1);
                String szConvertUnit = null;
                int nIndex = 1;
                // Reading stops at the first missing index. With CONVERT_UNIT_1, _2 and _4 set,
                // only the first two are used.
                do
                {
                    szConvertUnit = AppletParams.getString(PARAM_CONVERT_UNIT + nIndex, null); 
                    if (szConvertUnit!=null)
                        ConvertedUnits.addElement(szConvertUnit);
                    nIndex++;
                }
                while (szConvertUnit!=null);
            
                // -1 is passed when a parameter is absent.
                int nNumberFormat = AppletParams.getInt(PARAM_NUMBER_FORMAT + "X", -1);
                int nDecPlaces = AppletParams.getInt(PARAM_DECIMAL_PLACES + "X", -1);
                NumFormX = new NumberFormator(nNumberFormat, nDecPlaces);
            
                nNumberFormat = AppletParams.getInt(PARAM_NUMBER_FORMAT + "Y", -1);
                nDecPlaces = AppletParams.getInt(PARAM_DECIMAL_PLACES + "Y", -1);
                NumFormY = new NumberFormator(nNumberFormat, nDecPlaces);
            }	

            BackgroundColor = AppletParams.getColor(PARAM_BG_COLOR, new Color(204, 204, 204));
            
            String szLatestFile = AppletParams.getString(PARAM_GET_LATEST_FILE, "off"); 
            // Any value other than "filename" or "filedate", including a misspelling, turns the
            // mode off.
            if (szLatestFile.equals("filename"))
                nLatestFileMode = 1;
            else if (szLatestFile.equals("filedate"))
                nLatestFileMode = 2;
            else
                nLatestFileMode = GET_LATEST_FILE_OFF;

            // aszFileMasks is only filled here, and init() passes it on only when the mode is not
            // off.
            if (nLatestFileMode != GET_LATEST_FILE_OFF)
            {
                int nIndex = 1;
                String szMask;
                String szOption;
                Vector FileMasks = new Vector(0, 1);
                
                // The masks follow the same rule as the unit list: numbering must run without gaps
                // from 1.
                while (true)
                {
                    // Look for all FILE_MASK_X params, exit if one is not set:
                    szOption = PARAM_FILEMASK_PREFIX+nIndex;
                    szMask = AppletParams.getString(szOption, null);
                    if (szMask == null)
                        break;
                    FileMasks.add(szMask);
                    nIndex++;
                }
                aszFileMasks = new String[FileMasks.size()];
                FileMasks.toArray(aszFileMasks);
            }

            bSortMultiFiles = AppletParams.getBoolean(PARAM_SORT_FILES, true);
            bDisplayCursorOnStartup = AppletParams.getBoolean(PARAM_DISPLAY_CURSOR, false);
            
            // There are always four entries; absent files stay null.
            aszAlarmBandFiles = new String[4];
            aszAlarmBandFiles[0] = AppletParams.getString(PARAM_ALARM_BAND_FILE+"1", null);
            aszAlarmBandFiles[1] = AppletParams.getString(PARAM_ALARM_BAND_FILE+"2", null);
            aszAlarmBandFiles[2] = AppletParams.getString(PARAM_ALARM_BAND_FILE+"3", null);
            aszAlarmBandFiles[3] = AppletParams.getString(PARAM_ALARM_BAND_FILE+"4", null); 
            nAlarmBandStartIndex = AppletParams.getInt(PARAM_SHOW_ALARM_INDEX, 0);
            
            szUsrPrmDir = AppletParams.getString(PARAM_USRPRM_DIR, null);
            
            szProfileExportFile = AppletParams.getString(PARAM_STORE_PROFILE_TO, null);
            
        }
        catch (Exception Exc)
        {
            // Any exception here, including a missing PATH, resets these settings to defaults. The
            // profile file name, unit list, number formats and file masks keep the values they had
            // before the exception.
            BackgroundColor = new Color(204, 204, 204);
            nLatestFileMode = GET_LATEST_FILE_OFF;
            bSortMultiFiles = true;
            bDisplayCursorOnStartup = false;
            aszAlarmBandFiles = new String[4];
            nAlarmBandStartIndex = 0;
            szUsrPrmDir = null;
            szDataRootDirectory = null;      
            szProfileExportFile = null;
        }
    }



    /**
     * This function supervises the loading of the option file and estracts the settings.<br>
     * @param szFilename The name and path of the option file to load.
     */
    private void LoadOptionFile(String szFilename)
    {
        try
        {
            UnitConverterFile ConvFile = new UnitConverterFile();
            // If the option file cannot be loaded, the unit list is empty, but the number formats
            // are still taken from ConvFile.
            if (ConvFile.LoadFromFile(szFilename))
                ConvertedUnits = ConvFile.GetUnitList();
            else  
                ConvertedUnits = new Vector(0, 1);
            NumFormX = new NumberFormator(ConvFile.GetNumberFormatX(), ConvFile.GetNumberOfDecimalPlacesX());
            NumFormY = new NumberFormator(ConvFile.GetNumberFormatY(), ConvFile.GetNumberOfDecimalPlacesY());
        }
        catch (Exception Exc)
        {
            System.err.println("ShowGraphics: loading option file failed.");
            System.err.println("ShowGraphics: "+Exc);
            // ConvertedUnits is not reset here; only the formats fall back to defaults.
            NumFormX = new NumberFormator();
            NumFormY = new NumberFormator();
        }
    }



    /**
     * Sets the clipping area of the graphical device context.
     * @param Gra The graphical device context to set the clipping area for.
     * @param PgFormat Page format, clip area set in accordance to this page format.
     * @param Comp The component to be printed on the paper.
     */
    private void SetDrawingRect(Graphics2D Gra, PageFormat PgFormat, Component Comp)
    {
        // calculate the relation between the component size (in pixel)
        // and the imageable area of the page and get max. relation
        double dResMultiplierX = Comp.getWidth()/PgFormat.getImageableWidth();
        double dResMultiplierY = Comp.getHeight()/PgFormat.getImageableHeight();
        // Taking the larger ratio makes the whole component fit the imageable area without
        // distortion. Example: a 1000 x 700 pixel component on a 500 x 700 point area gives ratios
        // 2.0 and 1.0, so 2.0 is used. After the 1% margin it is about 2.02, and the drawing is
        // scaled by about 0.495.
        double dResMultiplier = Math.max(dResMultiplierX, dResMultiplierY);

        // set a margin of 1%:
        dResMultiplier /=  0.99;
        
        // calculate the start point (upper left corner) of the 
        // printable area, shifted by one pixel
        int nUpperLeftX = (int)(PgFormat.getImageableX()*dResMultiplier)+1;
        int nUpperLeftY = (int)(PgFormat.getImageableY()*dResMultiplier)+1;
        
        // Scaling comes first, so the translation below is in component units; that is why the
        // imageable origin was multiplied by the factor. With a factor of 2.02, an imageable X of
        // 72 points becomes 146 units and lands about 72.3 points from the page edge.
        Gra.scale(1/dResMultiplier, 1/dResMultiplier);
        Gra.translate(nUpperLeftX, nUpperLeftY);
    }



    /**
     * This method defines the size of the fonts in dependence to 
     * the coordinate height of the diagram.<br>
     * The size of the font grows with the height until max. size is reached 
     * (and will not grow more).
     * @param nDiagHeight The height of the diagram to fit the font size to.
     */
    private void CalculateFontSize(int nDiagHeight)
    {
        // goal: 10 ... 12
        int nSize = nDiagHeight/125+8;
        // Example: a height of 300 gives 300/125+8 = 10, 400 gives 11, and 500 or more gives 12.
        // Heights under 250 would give less than 10 and are raised to 10.
        if (nSize < 10)
            nSize = 10;
        if (nSize > 12)
            nSize = 12;
        PlainFont = new Font("Arial", Font.PLAIN, nSize);
        BoldFont = new Font("Arial", Font.BOLD, nSize);
    }



    /**
     * This function tests if all components of the applet window are sorted 
     * true the timestamp in the InterMac file.<br>
     * If not the diagrams will be swapped. The bounds of the diagram are swapped.
     */
    private void SortDiagrams()
    {
        // get the real diagram pointer and
        // read out as much as we found
        Vector Diagrams = new Vector(4, 1);
        // Only BasicDiagram components are collected, so the header label keeps its place.
        for (int nIndex=0; nIndex<getContentPane().getComponentCount(); nIndex++)
        {
            Component Comp = getContentPane().getComponent(nIndex);
            if (Comp instanceof BasicDiagram)
                Diagrams.add(Comp);
        }
        
        // get a list of all diagram pointers:
        BasicDiagram[] aDiags = new BasicDiagram[Diagrams.size()];
        Diagrams.toArray(aDiags);

        // now create a separate array for all components
        // and all files saved via a pointer of this components 
        Rectangle[] aBounds = new Rectangle[Diagrams.size()];
        InterMacFile[] aFiles = new InterMacFile[Diagrams.size()];
        for (int nIndex=0; nIndex<aFiles.length; nIndex++)
        {
            aBounds[nIndex] = aDiags[nIndex].getBounds();
            aFiles[nIndex] = aDiags[nIndex].GetFirstDataFile();
        }
        
        // sort files, pointers of this files have the same index 
        // as the bounds of this files 
        InterMacFile TempFile = null;
        boolean bChanged = false;
        // This is a bubble sort on the timestamps. Each swap of two files swaps the matching
        // diagrams, so both arrays stay aligned by index. Equal timestamps are never swapped because
        // the comparison is strict. Every diagram must have a first data file with a timestamp.
        for(int nI=0; nI<(aFiles.length-1); nI++) 
        {
            for(int nJ=0; nJ< ((aFiles.length-1) - nI); nJ++) 
            {
                TimeFormat Time1 = aFiles[nJ].GetTimeStamp();
                TimeFormat Time2 = aFiles[nJ+1].GetTimeStamp();
                if (Time2.SmallerAs(Time1))
                {
                    // this is the sort of the file, so the diagrams have to be swapped as well
                    TempFile = aFiles[nJ];
                    aFiles[nJ] = aFiles[nJ+1];
                    aFiles[nJ+1] = TempFile;

                    // at this point the diagrams will be sorted, the bounds keep their positions
                    BasicDiagram TempDiag = aDiags[nJ];
                    aDiags[nJ] = aDiags[nJ+1];
                    aDiags[nJ+1] = TempDiag;
                    bChanged = true;
                }
            }
        }
        
        // if any file gets swapped set new bounds calculated above
        if (bChanged)
        {
            for (int nIndex=0; nIndex<aFiles.length; nIndex++)
                aDiags[nIndex].setBounds(aBounds[nIndex]);
        }
    }
    


    /* CONSTANTS ================================================================= PRIVATE CONSTANTS */
    /**
     * Set when the viewer is started from the test main() method.
     */
    private static boolean bTestFlag = false;

    
    /**
     * Color of the main window.
     */
    private Color BackgroundColor;
    private int nLatestFileMode;
    private String[] aszFileMasks;
    private boolean bSortMultiFiles;

    private String[] aszAlarmBandFiles;
    private int nAlarmBandStartIndex;
     
    /**
     * Directory of the user parameters of the alarm configuration.
     */
    private String szUsrPrmDir;
    
    /**
     * Defines the root directory from which to consolidate relative filenames found in the profile.
     * Will be set via an applet-param in the HTML.<br>
     * If null, then it is expected that the filenames stored in the profile are absolute.<br>
     * If filenames are relative, then they are made absolute and the given root directory is 
     * prepended.
     */
    private String szDataRootDirectory;
    
    private NumberFormator NumFormX;
    private NumberFormator NumFormY;

    private Vector ConvertedUnits;
    
    // printing stuff
    private Component PrintComponent;
    
    /**
     * Font used to create the diagram.<br>
     * Calculated on the diagram size.
     */
    private Font PlainFont;
    private Font BoldFont;
    
    // printing stuff
    private int nLastPageNo;
    
    /**
     * Defines if the main cursor shall be displayed immediately after loading.
     */
    private boolean bDisplayCursorOnStartup;

    private static String PARAM_PATH = "PATH";
    private static String PARAM_PROFIL = "PROFIL";
    private static String PARAM_OPTION_FILE = "OPTION_FILE";

    private static String PARAM_CONVERT_UNIT = "CONVERT_UNIT_";

    private static String PARAM_NUMBER_FORMAT = "NUMBER_FORMAT_";
    private static String PARAM_DECIMAL_PLACES = "DECIMAL_PLACES_";

    private static String PARAM_BG_COLOR = "BG_COLOR";


    private static String PARAM_GET_LATEST_FILE = "GET_LATEST_FILE";
    private static String PARAM_FILEMASK_PREFIX = "FILE_MASK_";
    /**
     * -1 marks the mode as off; 1 and 2 are the filename and filedate modes set in GetParameters.
     */
    private static final int GET_LATEST_FILE_OFF = -1;
    private static String PARAM_SORT_FILES = "SORT_FILES";
    private static String PARAM_DISPLAY_CURSOR = "DISPLAY_CURSOR_ON_START";
    private static String PARAM_ALARM_BAND_FILE = "ALARM_BAND_FILE_";
    private static String PARAM_SHOW_ALARM_INDEX = "SHOW_ALARM_INDEX";
    private static String PARAM_USRPRM_DIR = "USER_PARAM_DIR";
    private static String PARAM_STORE_PROFILE_TO = "store_profile_to";
    private static String PARAM_DATA_ROOR_DIR = "DATA_ROOT_DIR";
    
}
