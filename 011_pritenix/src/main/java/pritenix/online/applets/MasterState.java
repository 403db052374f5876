package pritenix.online.applets;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

import pritenix.net.SocketCommand;
import pritenix.net.SocketCommunication;
import pritenix.net.SocketProtocol;
import pritenix.signalmaster.data.IslNameUnit;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.progress.ProgressMessageFrameArea;

/**
 * Applet that shows one ok/not-ok system state for a single isl, read once per start from the
 * document host on port 6666.
 */
public class MasterState extends BasicOnlineApplet implements SocketCommand, SocketProtocol
{
//  called at start of applet
    public synchronized void init() 
	{
	  // Parameters must be read before GUInit, which uses the label text and background colour
	  // they set.
	  super.init();
      readHtmlParameters();
      GetParams();
      // The state server is always the host the page was loaded from.
      szHost = determineHostName();
      GUInit();
    }

    private void GUInit()
	{ 
	  // initialize layout 
	  GridBagLayout MainLayout = new GridBagLayout();
      JPanel MainPanel = new JPanel(MainLayout);
	  MainPanel.setBorder(new EtchedBorder());
      getContentPane().add(MainPanel);
      this.setSize(300,140);
	  this.setBackground(AppletBGColor);

	  // add system state label
      SystemLabel = new JLabel(szSystemLabelText);
      SystemLabel.setForeground(Color.black);
      Font BoldFont = new Font("Dialog", Font.BOLD, 12);
      SystemLabel.setFont(BoldFont);
      MainPanel.add(SystemLabel,
                    new GridBagConstraints(0,0,1,1,1.0,0.0,
                                           GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.VERTICAL,
                                           new Insets(5,6,5,0),0,0));
	  // add system state output
	  SystemText = new JTextArea();
	  SystemText.setBorder(BorderFactory.createEtchedBorder());
      SystemText.setFont(new Font("MonoSpaced", Font.PLAIN, 12));
      SystemText.setBackground(Color.white);
      SystemText.setEditable(false);
      SystemText.setEnabled(false);
      MainPanel.add(SystemText,
                    new GridBagConstraints(0,1,1,1,1.0,1.0,
                                           GridBagConstraints.SOUTHWEST,
                                           GridBagConstraints.VERTICAL,
                                           new Insets(0,5,5,5),500,0));
    }


//  called automatically
    public synchronized void start()
	{
	  processISLRequest();
      // load system state informations
      processLoad();
    }


	// get isl number if necassary
    private void processISLRequest()
	{
	  // A usable number from the page wins and no name lookup is made.
	  if (nMasterIslNr > 0)
	    {
	      nIslNr = nMasterIslNr;
	      return;
        }
	  // request isl number from server
	  setWaitCursor(true);
      // The field is cleared first, so a failed lookup leaves 0, which getSystemState rejects as a
      // request number below 1.
      nIslNr = 0;
      // This local shadows the field, so the field changes only when the lookup returns a number
      // above 0.
      int nIslNr = getIslNumber(szMasterIslName);
	  if (nIslNr > 0)
	    {
	      this.nIslNr = nIslNr;
        }
	  setWaitCursor(false);
    }


	// load system state informations
    private void processLoad()
	{
	  // The dialog is shown before the request because getSystemState blocks until the server
	  // answers or fails.
	  setWaitCursor(true);
      disableList();
      // display a small window
      ProgressMessageFrameArea ProgressDialog = new ProgressMessageFrameArea(szMDTitle);
      // position progress dialog
      ProgressDialog.setBounds(300,300,400,150);
      ProgressDialog.setDisplayMessage(szMDErrLoad);
      // set other colors
      ProgressDialog.SetBackground(new Color(204,204,204));
      ProgressDialog.setClockSize(30);
      ProgressDialog.setClockColor(Color.orange);
      ProgressDialog.setClockSpeed(1);
      ProgressDialog.setVisible(true);

      // request system state from server
      ProgressDialog.setClockSpeed(83);
      // The result is true on error, so the branches read inverted.
      boolean bIslError = getSystemState(nIslNr);
      if (!bIslError)
	    {
	      enableList();
          displaySystemState();
          setWaitCursor(false);
          // hide progress dialog
          if(ProgressDialog != null)
            ProgressDialog.setVisible(false);
        }
      else
        {
	      // display error message and dialog box
	      SystemText.removeAll();
	      SystemText.setText("");
          // The dialog is hidden before the modal message box so it does not stay on screen behind
          // it.
          setWaitCursor(false);
          // hide progress dialog
          if(ProgressDialog != null)
            ProgressDialog.setVisible(false);
          System.out.println("MasterState: processLoad() Error requesting system state isl number: " + nIslNr);
	      JOptionPane.showMessageDialog(this,szMDLoading,szMDTitleErr,JOptionPane.ERROR_MESSAGE);
	    }
    }


	// display system state
    private void displaySystemState()
	{
	  // Success branches only run with obSystemStateOk set, so one of the two texts is always
	  // written here.
	  SystemText.setVisible(false);
	  SystemText.removeAll();
	  if (obSystemStateOk != null)
        {
	      if (obSystemStateOk.booleanValue())
	        {
	          SystemText.setForeground(Color.black);
	          SystemText.setText(szSystemOk);
            }
          else
	        {
	          SystemText.setForeground(Color.red);
	          SystemText.setText(szSystemNotOk);
            }
        }
	  SystemText.setVisible(true);
    }


    // get system state information from isl defined from the parameter
    private boolean getSystemState(int nRequestIslNr)
	{
	  // Stays true unless a matching isl value arrives, so an empty or unmatched reply counts as
	  // an error.
	  boolean bError = true;
	  
	  // Cleared up front so an old state is never shown after a failed request.
	  obSystemStateOk = null;
      if (nRequestIslNr < 1)
	    {
	      return bError;
        }

      // request system state from server
      SocketCommunication SocketInterMAC;
      try
	    {
	      SocketInterMAC = new SocketCommunication(szHost, 6666, false);
        }
      catch (Exception ErrorException)
	    {
          // system state isn't available -> no error message
          System.out.println("MasterState: getSystemState() Can't open socket communication " + ErrorException);
          return bError;
        }
      
      try
        {
          // do request for system state using the socket commmunication class
          String szIslNr = Integer.toString(nRequestIslNr);
          // execute request
          Vector SocketVector = SocketInterMAC.getSocketData("I", szIslNr);
         
          // analyze results
          Enumeration EnumData = SocketVector.elements();
          // Used only to test element types in the reply.
          Integer onInstance = new Integer(0);
          Float ofInstance = new Float( (float)0.0);
          // -1 means no isl number is waiting for its value.
          int nIslNr = -1;
          Boolean obTempSystemStateOk = null;
          // The reply is read as pairs of an Integer isl number followed by a Float value; e.g.
          // request 5 with [3, 0.0, 5, 2.5] gives not ok, and with [5, 0.0] gives ok.
          while (EnumData.hasMoreElements())
            {
              Object oData = EnumData.nextElement();
              // read isl number
              if (oData.getClass().isInstance(onInstance))
	            {
                  nIslNr = ((Integer)oData).intValue();
                }
              else if (oData.getClass().isInstance(ofInstance))
                {
                  float fValue = ((Float)oData).floatValue();
                  // A Float counts only right after the requested number; a value of exactly 0.0
                  // means ok, any other value means not ok. If the number appears twice, the last
                  // pair wins.
                  if (nIslNr == nRequestIslNr)
                    {
                      // isl was found
                      if (fValue == 0.0)
                        {
                          obTempSystemStateOk = new Boolean(true);
                        }
                      else
                        {
                          obTempSystemStateOk = new Boolean(false);
                        }
                    }
                  // Reset after every value so a second Float cannot reuse the same number.
                  nIslNr =-1;
                }
              else
                {
                  // reset isl
                  nIslNr = -1;
                }
            }
	  
          // check if error occured
	      if (obTempSystemStateOk != null)
            {
              // request worked
              obSystemStateOk = obTempSystemStateOk;
              bError = false;
            }
        }
      catch(Exception ErrorException)
	    {
          // system state isn't available -> no error message
          System.out.println("MasterState: getSystemState() " + ErrorException);
          return bError;
        }
      finally
        {
          if (SocketInterMAC != null)
            {
              // Runs on every path after the socket opened, including the early return from the
              // catch block.
              SocketInterMAC.closeSocket();
            }
        }

      return bError;
    }


	// get isl number from isl name
	private int getIslNumber(String szIslName)
	{
	  // 0 is the "not found" result on every failure path; callers only accept values above 0.
	  int nReturnNr = 0;
	  
	  // check parameter
	  if ( szIslName == null || szIslName.equals("") ) return nReturnNr;
	  
  	  // get isl number from server
      SocketCommunication SocketInterMAC = null;
      try
	    {
	      SocketInterMAC = new SocketCommunication(szHost, 6666, false);
        }
      catch (Exception ErrorException)
	    {
	      // channels isn't available -> no error message
          System.out.println("MasterState: getIslNumber() Can't open socket communication " + ErrorException);
          return nReturnNr;
        }
      
      IslNameUnit InterMACChannels = null;
      try
        {
          // do request for channels using a socket object
          Vector SocketVector = SocketInterMAC.getSocketData("n",null);
          // analyze results
          if( SocketVector != null )
            {
              // Created before the loop, so channels read before a malformed element are still
              // searched after the catch.
              InterMACChannels = new IslNameUnit();
              
              // The reply is read as triples of Integer number, String name and String unit; an
              // incomplete trailing triple is dropped, and a wrong element type ends the loop
              // through the catch below.
              for( Enumeration SocketData = SocketVector.elements();
                   SocketData.hasMoreElements(); )
                {
                  // read isl number
                  Integer onIslNr = (Integer) SocketData.nextElement();
                  String szIslNr = onIslNr.toString();
              
                  if( SocketData.hasMoreElements() )
                    {
                      // read real name
                      String szIslRealName = (String)SocketData.nextElement();
                   
                      if( SocketData.hasMoreElements() )
                        {
                          // read unit
                          String szIslUnit = (String)SocketData.nextElement();
                          
                          // add channel name, real name and unit
                          InterMACChannels.addChannel(szIslNr,szIslRealName,szIslUnit);
                        }
                    }
                }
            }
        }
      catch(Exception ErrorException)
	    {
	      // channels isn't available -> no error message
          System.out.println("MasterState: getIslNumber() " + ErrorException);
        }
      finally
        {
          if ( SocketInterMAC != null )
            {
              SocketInterMAC.closeSocket();
            }
        }

      // get isl number
      if ( InterMACChannels != null )
        {
          String szIslNr = InterMACChannels.getIslByName(szIslName);
          if ( szIslNr != null )
            {
              // isl was found
              try
                {
                  // try to get isl number
                  nReturnNr = Integer.parseInt(szIslNr);
                }
              catch (Exception ErrorException) {/* do nothing */}
            }
          else
            {
              // isl wasn't found
              System.out.println("MasterState: getIslNumber() An isl with the following name doesn't exist: " + szIslName);
            }
        }

      return nReturnNr;
    }


	// enable list
    private void enableList()
	{
	  SystemText.setEnabled(true);
	}


	// disable list
    private void disableList()
	{
	  // Hidden while cleared and disabled, then shown again.
	  SystemText.setVisible(false);
	  SystemText.removeAll();
	  SystemText.setEnabled(false);
      SystemText.setVisible(true);
    }


	// wait cursor
    private void setWaitCursor(boolean bWaitCursor)
	{
	  if (bWaitCursor)
	    {
	      this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    	}
	  else
	    {
	      this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    	}
    }


	// determine the host, where the applet comes from
	private String determineHostName()
	{
      return (this.getDocumentBase()).getHost();
    }


    // read customer messages from the language file
    private void GetParams()
    {
      // Each field's initial text is passed as the fallback for its key.
      szMDTitleErr = GetText("msg title err", szMDTitleErr);
      szMDTitle = GetText("msg title", szMDTitle);
      szMDErrLoad = GetText("msg err load", szMDErrLoad);
      szMDLoading = GetText("msg load", szMDLoading);
    }
    

    // read parameters from html area
    private void readHtmlParameters()
    {
      HtmlParameter Html = new HtmlParameter(this);
      // background color
      AppletBGColor = Html.getColor(szBACKGROUND_COLOR_PARAMETER,BACKGROUND_COLOR_DEFAULT);
      // master isl number
      nMasterIslNr = 0;
      szMasterIslName = null;
      // -1 marks an absent parameter: then the isl is looked up by name. A given value above 0 is
      // used as is; 0 or another negative value falls back to 1. E.g. "7" gives 7, "0" gives 1.
      int nTempMasterIslNr = Html.getInt(szMASTER_ISL_NR_PARAMETER,-1);
      if (nTempMasterIslNr != -1)
        {
          nMasterIslNr = 1;
          if (nTempMasterIslNr > 0)
            {
	          nMasterIslNr = nTempMasterIslNr;
            }
          
        }
      else
        {
          // no master isl number was defined try to get the isl name
          szMasterIslName  = Html.getString(szMASTER_ISL_NAME_PARAMETER,null);
        }
      // system state label text
      szSystemLabelText = Html.getString(szSYSTEM_LABEL_TEXT_PARAMETER,szSYSTEM_LABEL_TEXT_DEFAULT);
      // system is okay text
      szSystemOk = Html.getString(szSYSTEM_OK_PARAMETER,szSYSTEM_OK_DEFAULT);
      // system is not okay text
      szSystemNotOk = Html.getString(szSYSTEM_NOT_OK_PARAMETER,szSYSTEM_NOT_OK_DEFAULT);
    }
    
    // customer message
    private String szMDTitleErr = "MasterState: Error";
    private String szMDTitle = "MasterState: Please wait";
    private String	szMDErrLoad = "Loading system state ...";
    private String  szMDLoading = "Error while loading the system state!";

    // default html values
    private final Color BACKGROUND_COLOR_DEFAULT = new Color(255,255,255);
    private final int nMASTER_ISL_NR_DEFAULT = 1;
    private final String szSYSTEM_LABEL_TEXT_DEFAULT = "System State";
    private final String szSYSTEM_OK_DEFAULT = "System is okay.";
    private final String szSYSTEM_NOT_OK_DEFAULT = "System is not okay.";

    // html parameter
    private final String szBACKGROUND_COLOR_PARAMETER = "applet_backgr_clr";
    private final String szMASTER_ISL_NR_PARAMETER = "master_isl_nr";
    private final String szMASTER_ISL_NAME_PARAMETER = "master_isl_name";
    private final String szSYSTEM_LABEL_TEXT_PARAMETER = "caption";
    private final String szSYSTEM_OK_PARAMETER = "system_ok";
    private final String szSYSTEM_NOT_OK_PARAMETER = "system_not_ok";

    // holds the text label that has to be displayed
    private String szSystemLabelText;
    // holds the text label for system is okay
    private String szSystemOk;
    // holds the text label for system is not okay
    private String szSystemNotOk;
    
    // applet background color
    private Color AppletBGColor;

    // master isl number or name
    private int nMasterIslNr;
    private String szMasterIslName;
    
    // gui
    // System state label
	private JLabel SystemLabel;
	// Textfield for system state output
	private JTextArea SystemText;

    // for socket communication
    private String szHost;
    private int nIslNr;

    // holds the system state
    private Boolean obSystemStateOk;
}
