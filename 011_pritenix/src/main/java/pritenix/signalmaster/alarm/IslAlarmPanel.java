package pritenix.signalmaster.alarm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import pritenix.net.SocketCloseListener;
import pritenix.net.SynchronizedSocket;
import pritenix.tools.general.AppletContextListener;

/**
 * This class represents one instance of a station that uses Inter-MAC. <br>
 * The components of this class are a label that represents the station, a panel that 
 * indicates the connection state, and one panel for displaying the status of each inspection
 * line. <br>
 * 
 */
public class IslAlarmPanel extends JPanel implements Runnable, MouseListener, SocketCloseListener {
    
    /**
     * Constructor.
     * 
     * @param szStation Signalmaster station name.
     * @param aszFieldNames Labels for the fields.
     * @param SourcePanel Use this panel as bounding box for the components to be built.
     * @param aszIslName Isl names if the station does not conform to naming conventions
     * @param anIslNumbers Isl numbers.
     * @throws NullPointerException Thrown when Signalmaster station name, field names or source panel are null.
     * @throws IllegalArgumentException Thrown when no field names are defined within <code>aszFieldNames</code>.
     */
    public IslAlarmPanel(String szStation, String[] aszFieldNames, JPanel SourcePanel, String[] aszIslName, int[] anIslNumbers) throws
                                                    NullPointerException,
                                                    IllegalArgumentException {
        if ( szStation == null ) {
            throw new NullPointerException ( "Signalmaster station name null." );
        }
        if ( aszFieldNames == null ) {
            throw new NullPointerException ( "Field names null." );
        }
        if ( SourcePanel == null ) {
            throw new NullPointerException ( "SourcePanel null." );
        }
        if ( aszFieldNames.length == 0 ) {
            throw new IllegalArgumentException ( "No fileds defined" );
        }
        this.SourcePanel = SourcePanel;
        
        BorderColor      = Color.black;
        ConnectColor     = Color.red;
        // With a null layout, children are placed only by explicit bounds. This constructor sets
        // none, so every child keeps a size of zero until bounds are set.
        setLayout ( null );
        
        // create a panel for the station name label
        StationLabel = new JLabel ( szStation );
        StationPanel = new JPanel ();
        StationPanel.setLayout ( new BorderLayout () );
        StationPanel.add ( "Center", StationLabel );
        StationPanel.add ( StationLabel );
        StationPanel.setBackground ( Color.white );
        StationPanel.setBorder ( BorderFactory.createLineBorder ( BorderColor, 2 ) );
        StationLabel.setHorizontalAlignment ( SwingConstants.CENTER );
        StationLabel.addMouseListener ( this );
        add ( StationPanel );

        // create a panel for the connect indicator panel
        ConnectPanel = new IndicatorPanel ( ConnectColor, BorderColor, getBackground () );
        add ( ConnectPanel );
        
        // create panels and labels for the Isl fields
        aFieldPanel = new JPanel [ aszFieldNames.length ];
        aFieldLabel = new JLabel [ aszFieldNames.length ];
        anIslNumber = new int    [ aszFieldNames.length ];
        // The arrays are kept by reference. aszIslName is indexed per field only when that field's
        // name is "missing" or empty. If anIslNumbers is null or its length differs from
        // aszFieldNames, SetIslNumbers copies nothing and every Isl number stays 0.
        aszIslNames = aszIslName;
        aszFieldName = aszFieldNames;
        // This must follow the allocation of anIslNumber, because SetIslNumbers compares against
        // that array's length. A -1 entry clears bIslNumbersOK so that run() resolves the number
        // by name.
        SetIslNumbers ( anIslNumbers );
        vUnknownLabels = new Vector ();
        // put fielded labels and panels on the screen; if the label is not set
        // this logic will request the label text later from the Insight Server.
        for ( int nFieldIndex = 0; nFieldIndex < aszFieldNames.length; nFieldIndex++ ) {
            // A real field name always wins. The Isl name is used only when the field name is
            // "missing" or empty. When both are absent, the label stays blank until run() fetches
            // the name by number.
            if ( aszFieldNames[ nFieldIndex ].equals ( null ) ||
                 aszFieldNames[ nFieldIndex ].equals ( "missing" ) ||
                 aszFieldNames[ nFieldIndex ].equals ( "" ) ) {
                if ( aszIslNames == null || aszIslNames[ nFieldIndex ] == null ||
                     aszIslNames[ nFieldIndex ].equals ( "missing" ) ||
                     aszIslNames[ nFieldIndex ].equals ( "" ) ) {
                    // Every iteration appends exactly one element at the current end, so
                    // vUnknownLabels stays index-parallel to aFieldLabel. An Integer means the
                    // label text is still to be queried by that Isl number. The " " placeholder
                    // gives the label a text height until then.
                    vUnknownLabels.add ( nFieldIndex, new Integer ( anIslNumber [ nFieldIndex ] ) );
                    aFieldLabel[ nFieldIndex ] = new JLabel ( " " );
                }
                else {
                    vUnknownLabels.add ( nFieldIndex, null );
                    aFieldLabel[ nFieldIndex ] = new JLabel ( aszIslNames[ nFieldIndex ] );
                }
            }
            else {
                vUnknownLabels.add ( nFieldIndex, null );
                aFieldLabel[ nFieldIndex ] = new JLabel ( aszFieldNames[ nFieldIndex ] );
            }
            aFieldLabel[ nFieldIndex ].setForeground ( Color.black );
            aFieldLabel[ nFieldIndex ].setFont ( new Font ( "Arial", Font.PLAIN, 12 ) );
            add ( aFieldLabel[ nFieldIndex ] );
             
            aFieldPanel[ nFieldIndex ] = new JPanel ();
            aFieldPanel[ nFieldIndex ].setBackground ( Color.white );
            add ( aFieldPanel[ nFieldIndex ] );
        }
        addMouseListener ( this );

        // get notified when the socket to the host is closed
        SynchronizedSocket.getInstance ().addSocketCloseListener ( this );

    }

    /**
     * Constructor.
     * 
     * @param szStation Signalmaster station name.
     * @param aszFieldNames Labels for the fields.
     * @param aszIslName Isl names if the station does not conform to naming conventions
     * @param anIslNumbers Isl numbers.
     * @throws NullPointerException Thrown when Signalmaster station name or field names are null.
     * @throws IllegalArgumentException Thrown when no field names are defined within <code>aszFieldNames</code>.
     */
    public IslAlarmPanel(String szStation, String[] aszFieldNames, String[] aszIslName, int[] anIslNumbers) throws
                                                    NullPointerException,
                                                    IllegalArgumentException {
        if ( szStation == null ) {
            throw new NullPointerException ( "Signalmaster station name null." );
        }
        if ( aszFieldNames == null ) {
            throw new NullPointerException ( "Field names null." );
        }
        if ( aszFieldNames.length == 0 ) {
            throw new IllegalArgumentException ( "No fileds defined" );
        }
        BorderColor      = Color.black;
        ConnectColor     = Color.red;
        GridBagLayout MasterLayout = new GridBagLayout  ();
        GridBagConstraints GbConstraints = new GridBagConstraints ();
        setLayout ( MasterLayout );

        // default constraints for all objects
        GbConstraints.gridwidth   = 1;
        GbConstraints.fill        = GridBagConstraints.BOTH;
        GbConstraints.insets      = new Insets 
                                        (
                                            10,       // top
                                            10,       // left
                                            0,        // bottom,
                                            10        // right
                                        );
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 1.0;
        GbConstraints.ipadx       = 0;
        GbConstraints.ipady       = 0;
        
        // create a panel for the station name label
        StationLabel = new JLabel ( szStation );
        StationLabel.setBackground ( Color.black );
        StationPanel = new JPanel ();
        StationPanel.setLayout ( new BorderLayout () );
        StationPanel.add ( "Center", StationLabel );
        StationPanel.setBackground ( Color.white );
        StationPanel.setBorder ( BorderFactory.createLineBorder ( BorderColor, 2 ) );
        StationLabel.setHorizontalAlignment ( SwingConstants.CENTER );
        StationLabel.addMouseListener ( this );
        MasterLayout.setConstraints ( StationPanel, GbConstraints );
        add ( StationPanel );

        // create a panel for the connect indicator panel
        GbConstraints.gridwidth   = GridBagConstraints.REMAINDER;
        GbConstraints.fill        = GridBagConstraints.NONE;
        GbConstraints.weightx     = 0;
        GbConstraints.ipadx       = 8;
        GbConstraints.ipady       = 8;
        // The indicator takes this panel's background as it is at construction time. A later
        // setBackground call passes its color on to the indicator.
        ConnectPanel = new IndicatorPanel ( ConnectColor, BorderColor, getBackground () );
        MasterLayout.setConstraints ( ConnectPanel, GbConstraints );
        add ( ConnectPanel );
        
        // create panels and labels for the Isl fields
        aFieldPanel = new JPanel [ aszFieldNames.length ];
        aFieldLabel = new JLabel [ aszFieldNames.length ];
        anIslNumber = new int    [ aszFieldNames.length ];
        aszIslNames = aszIslName;
        aszFieldName = aszFieldNames;
        SetIslNumbers ( anIslNumbers );
        vUnknownLabels = new Vector ();
        // put fielded labels and panels on the screen; if the label is not set
        // this logic will request the label text later from the Insight Server.
        for ( int nFieldIndex = 0; nFieldIndex < aszFieldNames.length; nFieldIndex++ ) {
            // Earlier rows have a bottom inset of 0 because the next row's top inset of 10
            // supplies the gap. Only the last row adds a 10 pixel margin below itself. A new
            // Insets object is assigned, and setConstraints stores a copy, so rows already placed
            // keep their insets.
            if ( nFieldIndex == ( aszFieldNames.length - 1 ) ) {
                GbConstraints.insets      = new Insets 
                                                (
                                                    10,       // top
                                                    10,       // left
                                                    10,       // bottom,
                                                    10        // right
                                                );
            }
            // These values are reset for every row because the previous iteration left REMAINDER,
            // NONE and an ipad of 8 from its indicator panel.
            GbConstraints.gridwidth   = 1;
            GbConstraints.fill        = GridBagConstraints.BOTH;
            GbConstraints.weightx     = 1.0;
            GbConstraints.ipadx       = 0;
            GbConstraints.ipady       = 0;
            if ( aszFieldNames[ nFieldIndex ].equals ( null ) ||
                 aszFieldNames[ nFieldIndex ].equals ( "missing" ) ||
                 aszFieldNames[ nFieldIndex ].equals ( "" ) ) {
                if ( aszIslNames == null || aszIslNames[ nFieldIndex ] == null ||
                     aszIslNames[ nFieldIndex ].equals ( "missing" ) ||
                     aszIslNames[ nFieldIndex ].equals ( "" ) ) {
                    // This is the same bookkeeping as in the other constructor. Each field adds
                    // exactly one vUnknownLabels entry at its own index.
                    vUnknownLabels.add ( nFieldIndex, new Integer ( anIslNumber [ nFieldIndex ] ) );
                    aFieldLabel[ nFieldIndex ] = new JLabel ( " " );
                }
                else {
                    vUnknownLabels.add ( nFieldIndex, null );
                    aFieldLabel[ nFieldIndex ] = new JLabel ( aszIslNames[ nFieldIndex ] );
                }
            }
            else {
                vUnknownLabels.add ( nFieldIndex, null );
                aFieldLabel[ nFieldIndex ] = new JLabel ( aszFieldNames[ nFieldIndex ] );
            }
            aFieldLabel[ nFieldIndex ].setForeground ( Color.black );
            aFieldLabel[ nFieldIndex ].setFont ( new Font ( "Arial", Font.PLAIN, 12 ) );
            MasterLayout.setConstraints ( aFieldLabel[ nFieldIndex ], GbConstraints );
            add ( aFieldLabel[ nFieldIndex ] );
             
            // REMAINDER ends the row, so each label and its indicator share one row. NONE with an
            // ipad of 8 keeps the indicator at a small fixed size while the label takes the extra
            // width.
            GbConstraints.gridwidth   = GridBagConstraints.REMAINDER;
            GbConstraints.fill        = GridBagConstraints.NONE;
            GbConstraints.weightx     = 0;
            GbConstraints.ipadx       = 8;
            GbConstraints.ipady       = 8;
            aFieldPanel[ nFieldIndex ] = new JPanel ();
            aFieldPanel[ nFieldIndex ].setBorder ( BorderFactory.createLineBorder ( BorderColor, 1 ) );
            aFieldPanel[ nFieldIndex ].setBackground ( Color.white );
            MasterLayout.setConstraints ( aFieldPanel[ nFieldIndex ], GbConstraints );
            add ( aFieldPanel[ nFieldIndex ] );
        }
        setBorder ( BorderFactory.createLineBorder ( BorderColor, 2 ) );
        addMouseListener ( this );
    }
    
    /**
     * Sets the border color and the strengh of the border of this panel and all
     * sub panels.
     * 
     * @param BorderCol Border color.
     * @param nBorderStrength Strengh of the border.
     */
    public void SetBorderColor ( Color BorderCol, int nBorderStrength) {
        if ( BorderCol != null ) {
            BorderColor = BorderCol;
            // The outer border is always 2 pixels and the field panels always 1 pixel.
            // nBorderStrength applies only to the station panel. A null color changes nothing.
            setBorder ( BorderFactory.createLineBorder ( BorderColor, 2 ) );
            StationPanel.setBorder ( BorderFactory.createLineBorder ( BorderColor, nBorderStrength ) );
            for ( int nFieldIndex = 0; nFieldIndex < aFieldPanel.length; nFieldIndex++ ) {
                aFieldPanel[ nFieldIndex ].setBorder ( BorderFactory.createLineBorder ( BorderColor, 1 ) );
            }
            // The new border color is passed on to the connect indicator as well.
            ConnectPanel.SetBorderColor ( BorderColor );
        }
    }
 
    /**
     * Set foreground and background color for the station name panel.
     * 
     * @param ForGnd Foreground color.
     * @param BckGnd Background color.
     */
    public void SetStationColors ( Color ForGnd, Color BckGnd ) {
        if ( BckGnd != null ) {
            StationPanel.setBackground ( BckGnd );
        }
        if ( ForGnd != null ) {
            StationLabel.setForeground ( ForGnd );
        }
    }
    
    /**
     * This method sets the given background color to this panel and to the connect panel.
     * 
     * @param BckGnd Not null color.
     */
     
    public void setBackground ( Color BckGnd ) {
        if ( BckGnd != null ) {
            super.setBackground ( BckGnd );
            // The null check on ConnectPanel is needed because the JPanel super constructor
            // already calls this overridden method while installing look-and-feel colors, before
            // ConnectPanel has been assigned. A null color is ignored, so the current background
            // stays.
            if ( ConnectPanel != null ) {
                ConnectPanel.SetBackgroundColor ( BckGnd );
            }
        }
    }
    
    /**
     * This method sets the font for the label of the station.
     * 
     * @param StationFont Font to use.    
     */
    public void SetStationFont ( Font StationFont ) {
        if ( StationFont != null ) {
            StationLabel.setFont ( StationFont );
        }
    }
    
    /**
     * Sets the Isl numbers. The arrays must be a one to one match with the field's 
     * index. The Isl numbers of this page will be set.
     * 
     * @param anNum Isl numbers.
     * @return <true> if the Isl numbers have been assigned successfully.
     */
    public boolean SetIslNumbers ( int[] anNum ) {
        boolean bSuccess = false;
        if ( anNum != null ) {
            // The arrays must have equal length, otherwise nothing is copied and false is
            // returned. bIslNumbersOK is only ever cleared here, never set back to true.
            if ( anIslNumber.length == anNum.length ) {
                for ( int nIndex = 0; nIndex < anIslNumber.length; nIndex++  ) {
                    anIslNumber[ nIndex ] = anNum[ nIndex ];
                    // -1 marks an Isl number to be resolved from its name by GetIslNrsByNames.
                    if ( anIslNumber[ nIndex ] == -1 ) {
                        bIslNumbersOK = false;
                    }
                }
                bSuccess = true;
            }
        }
        return bSuccess;
    }
    
    /**
     * Call this method to set colors for a range of values.
     * 
     * @param anValue Range of values.
     * @param anColor Colors to assign.
     */
    public void SetColorAssigment ( int[] anValue, Color[] anColor ) {
        // delete all old values
        IslValues.removeAllElements ();
        IslColors.removeAllElements ();
        // assign new values
        if ( anValue != null && anColor != null && anValue.length == anColor.length ) {
            for ( int nIndex = 0; nIndex < anValue.length; nIndex++ ) {
                // Keys are stored as Integer, matching the truncated int values that run() looks
                // up. With duplicate values, the first matching entry wins.
                IslValues.addElement ( new Integer ( anValue[ nIndex ] ) );
                IslColors.addElement ( anColor[ nIndex ] );
            }
        }
    }
    
    /**
     * Set the AppletContext-Listener. Needed for automatic browser access (to InterMAC).
     * Optional for components that do not use this feature.
     * 
     * @param Acl Not null reference of an AppletContextListener.
     */
    public void SetAppletContextListener ( AppletContextListener Acl ) {
        BaseApplet = Acl;
    }

    /**
     * Gives the URL needed for local information or for activating the local information
     * system. Call this method for setting up this class. Without the URL, this
     * object is not usable!
     * 
     * @param szUrl Insight Server URL.
     * @param szLink Sub url link if neccessary.
     * @throws NullPointerException Not thrown; a <code>null</code> URL is ignored.
     */
    public void SetInterMacUrl ( String szUrl, String szLink ) throws NullPointerException {
        if ( szUrl == null ) {
            return;
        }
        // The URL is stored as a separate String instance.
        szInterMacURL = new String ( szUrl );
        this.szLink = szLink;
    }
    
    /**
     * This method is the heart of this class. It queries the server for Isl information.
     */
    public void run () {

        // some things to check the first time
        if ( szInterMacURL == null ) {
            System.err.println ( "IslAlarmPanel.run(): Signalmaster URL not set." );
            bGo = false;
        }
        boolean bUnknownLabelTextsChecked = false;
        boolean bUnknownIslNrsChecked     = false;
        
        while ( bGo ) {
            // first check if all Isl numbers were found
            if ( bUnknownIslNrsChecked == false && bIslNumbersOK == false ) {
                bUnknownIslNrsChecked = GetIslNrsByNames ();
            }
            
            // get the unknown labels from Signalmaster
            
            if ( bUnknownLabelTextsChecked == false ) {
                // assume success; an "unused" answer makes the check run again next round
                bUnknownLabelTextsChecked = true;
                // The loop stops at the first "unused" answer. Because the flag is then false, the
                // whole list is queried again from the first entry next round, including labels
                // that were already set.
                for ( int nCount = 0; nCount < vUnknownLabels.size () && bUnknownLabelTextsChecked == true; nCount++ ) {
                    int nIslNr;
                    // if element is available
                    if ( vUnknownLabels.elementAt ( nCount ) != null ) {
                        // and if the Isl nr != -1, check this Isl nr
                        if ( ( (Integer) vUnknownLabels.elementAt( nCount ) ).intValue() != -1 ) {
                            nIslNr           = ( (Integer) vUnknownLabels.elementAt( nCount ) ).intValue();
                            String szIslNameTemp = GetIslNameByNr ( nIslNr );
                            // GetIslNameByNr never returns null, because it falls back to a
                            // default text, so this comparison cannot fail on null.
                            if ( szIslNameTemp.equals ( "unused" ) ) {
                                bUnknownLabelTextsChecked = false;
                            }
                            else {
                                // adjust the size of the label to show the label text fully
                                FontMetrics fm = getFontMetrics ( getFont () );
                                int nStringWidth = fm.stringWidth ( szIslNameTemp );
                                aFieldLabel [ nCount ].setSize ( new Dimension ( nStringWidth, aFieldLabel [ nCount ].getSize ().height ) );
                                aFieldLabel [ nCount ].setText ( szIslNameTemp );
                            }
                        }
                        // check parameters!
                        else if ( ( (Integer) vUnknownLabels.elementAt( nCount ) ).intValue() == -1 ) {
                            String szOut = "check parms!";
                            FontMetrics fm = getFontMetrics ( getFont () );
                            int nStringWidth = fm.stringWidth ( szOut );
                            aFieldLabel [ nCount ].setSize ( new Dimension ( nStringWidth, aFieldLabel [ nCount ].getSize ().height ) );
                            aFieldLabel [ nCount ].setText ( szOut );
                        }
                    }
                }
            }
            
            // get the Isl values from Signalmaster
            if ( anIslNumber != null && anIslNumber.length > 0 ) {
                
                // One request per round fetches all numbers. The result is indexed like
                // anIslNumber and aFieldPanel.
                float[] afIslValues = GetIslValue ( anIslNumber );
                int nIndex;
                for ( int nCount = 0; nCount < afIslValues.length; nCount++ ) {
                    // Values are truncated to int before the color lookup, so 2.7 matches the key
                    // 2. A NaN value (an Isl number missing from the reply) casts to 0 in Java, so
                    // it takes whatever color is assigned to 0.
                    nIndex = IslValues.indexOf ( new Integer ( (int) afIslValues [ nCount ] ) );
                    // A value with no assigned color leaves the panel background unchanged.
                    if ( nIndex != -1 ) {
                        aFieldPanel[ nCount ].setBackground ( (Color) IslColors.elementAt ( nIndex ) );
                    }
                }
            }
            // sleep a little
            try {
                // The polling interval is 500 ms. An interrupt does not end the loop; only
                // clearing bGo does.
                Thread.sleep ( 500 );
            }
            catch ( Exception Exc ) {
            }
        }
        System.out.println ( "IslAlarmPanel.run(): thread stopped." );
    }
 
    /**
     * Starts the thread used for retrieving the Insight Server data.
     */
    public void StartThread () {
        // bGo is set before start so that the new thread does not leave its loop at once.
        bGo = true;
        QueryTask = new Thread ( this );
        QueryTask.start ();
    }
    
    /**
     * Signals the thread to stop and waits until it has ended.
     */
    public void StopThread () {
        bGo = false;
        if ( QueryTask != null  ) {
            // This blocks the caller until run() has returned, which can take one sleep plus one
            // pending socket request. If it is called from the query thread itself, it never
            // returns, because that thread stays alive.
            while ( QueryTask.isAlive () ) {
                try {
                    Thread.sleep ( 500 );
                }
                catch ( Exception Exc ) {
                }
            }
        }
    }

    /**
     * This method opens a URL whenever a mouse click occurs.
     * 
     * @param Evt MouseEvent
     */
    public void mousePressed(MouseEvent Evt) {
        if ( BaseApplet != null ) {
            if ( szInterMacURL!= null ) {
                String szTemp = new String ( "http://" + szInterMacURL );
                if ( szLink != null && ! szLink.trim ().equals ( "" ) ) {
                    szTemp += "/" + szLink;
                }
                BaseApplet.MoveToURL ( szTemp );
            }
        }
    }


    public void mouseClicked(MouseEvent e) {
    }
    
     public void mouseReleased(MouseEvent e) {
    }
    
     public void mouseEntered(MouseEvent e) {
    }
    
     public void mouseExited(MouseEvent e) {
    }

    /**
     * If the socket to the InterMAC host was closed, reset the connect color to red.
     * 
     * @param szHost Destination of the socket-closed signal.
     */
    public void socketClosed (String szHost) {
        // The host must equal the exact string passed to SetInterMacUrl. Before a URL is set, no
        // notification matches.
        if ( szHost != null && szHost.equals ( szInterMacURL ) ) {
            ConnectColor = Color.red;
            ConnectPanel.SetConnectColor ( ConnectColor );
            ConnectPanel.repaint ();
        }
    }

    /**
     * Returns the station label.
     * 
     * @return The station label.
     */
    public JLabel GetStationLabel () {
        return StationLabel;
    }

    /**
     * Returns the station panel.
     * 
     * @return The station panel.
     */
    public JPanel GetStationPanel () {
        return StationPanel;
    }
    
    /**
     * Returns the connect panel.
     * 
     * @return The connect panel.
     */
    public JPanel GetConnectPanel () {
        return ConnectPanel;
    }

    /**
     * Returns the contents of the field panel.
     * 
     * @return The contents of the field panel.
     */
    public JPanel[] GetFieldPanel () {
        return aFieldPanel;
    }
    
    /**
     * Returns the contents of the field label.
     * 
     * @return The contents of the field label.
     */
    public JLabel[] GetFieldLabel () {
        return aFieldLabel;
    }
    
    /**
     * This method queries the IslValues by Insight Server.
     * 
     * @param nIslNum <code>int[]</code> isl numbers needed.
     * @return The returned Isl values of this query.
     */
    private float[] GetIslValue ( int[] nIslNum ) {
        float[] afValue = new float [ nIslNum.length ];
        // Any number missing from the reply stays NaN.
        Arrays.fill ( afValue, Float.NaN );
        // The numbers are joined with commas, for example {3, 7, 12} gives "3,7,12". At least one
        // number is required, which run() ensures.
        String szIslQuery = String.valueOf ( nIslNum[ 0 ] );
        for ( int nIndex = 1; nIndex < nIslNum.length; nIndex++ ) {
            szIslQuery = szIslQuery + "," + String.valueOf ( nIslNum[ nIndex ] );
        }
        Vector IslValues = SynchronizedSocket.getInstance ().receiveData ( szInterMacURL, "I", szIslQuery );
        if ( IslValues != null ) {
            // loop through the result and process the data
            for ( int nIndex = 0; nIndex < nIslNum.length; nIndex++ ) {
                afValue [ nIndex ] = ProcessIslValues ( IslValues, String.valueOf ( nIslNum [ nIndex ] ) );
            }
            // The indicator shows whether the last value request got any reply at all, green for a
            // reply and red for none.
            ConnectColor = Color.green;
        }
        else {
            ConnectColor = Color.red;
        }

        ConnectPanel.SetBorderColor ( BorderColor );
        ConnectPanel.SetConnectColor ( ConnectColor );
        ConnectPanel.repaint ();
        return  afValue;
    }
    
    /**
     * Searches for an Isl Number in the given vector and returns its value.
     * 
     * @param IslValues Vector containing the number:value pair.
     * @param szIslNumber Isl number to look for.
     * @return The values of the given Isl number. <code>NaN</code> if not found.
     */
    private float ProcessIslValues ( Vector IslValues, String szIslNumber ) {
        
        float fIslValue = Float.NaN;
        Enumeration DeviceStates = IslValues.elements();

        // The reply is one flat Vector, for example [3, 1.0f, 7, 2.0f]. An element that is not an
        // Integer throws ClassCastException and is skipped. When searching for "7": 3 does not
        // match, 1.0f fails the cast, 7 matches and 2.0f is returned. The loop stops at the first
        // match.
        while ( DeviceStates.hasMoreElements() && Float.isNaN ( fIslValue ) ) {
            try {
                // the result is a flat Vector, so the elements are identified by their type
                // 1. try to cast to int => this way we get the Isl nr
                String szIslNr = ( (Integer) ( DeviceStates.nextElement() ) ).toString ();
                // 2. if it is the wanted Isl nr, the next element should be its value
                if ( szIslNr.equals ( szIslNumber ) && DeviceStates.hasMoreElements() ) {
                    float TempValue = (Float) ( DeviceStates.nextElement() );
                    if ( szIslNr.equals ( szIslNumber ) ) {
                        fIslValue = TempValue;
                    }
                }
            }
            catch ( ClassCastException TimeStampException ) {
                // the element had a different type => try the next one (until
                // the vector ends)
            }
        }
        return fIslValue;
    }
    
    /**
     * This method queries the server for IslName.
     * 
     * @param nIslNr Isl Nr.
     * @return The returned Isl name of this query. Returns an error if the channel
     * is not available.
     */
    private String GetIslNameByNr ( int nIslNr ) {
        String szIslNr   = "" + nIslNr;
        // This text is returned when there is no reply or the reply has no name element. When
        // several groups come back, the last name read wins.
        String szIslName = "Unknown isl name check params!";
        String szIslUnit = null;
        // should return a vector of type: Isl nr, IslName (and optionally IslUnit)
        Vector SocketVector = SynchronizedSocket.getInstance ().receiveData ( szInterMacURL, "n", szIslNr );
        if ( SocketVector != null ) {
            Enumeration SocketData = SocketVector.elements();
            while ( SocketData.hasMoreElements() ) {
                // The reply is read positionally as groups of number, name and an optional unit.
                Integer IslNumber = (Integer) ( SocketData.nextElement() );
                if ( SocketData.hasMoreElements() ) {
                    szIslName = (String) ( SocketData.nextElement() );
                    if ( SocketData.hasMoreElements() ) {                        
                        szIslUnit = (String) ( SocketData.nextElement() );
                    }
                }
            }
        }
        else {
            System.err.println ( "IslAlarmPanel: GetIslNameByNr() InterMAC channel information is not available" );
        }

        return  szIslName;
    }
    
    /**
     * This method will try to find the Isl numbers defined by its names, if the numbers
     * have not been transmitted by calling parameters.
     * 
     * @return <code>true</code> if all Isl names have been found,
     * <code>false</code> on errors.
     */
    private boolean GetIslNrsByNames () {
        boolean bResult = true;
        Vector vIslNr = null, vIslName = null;
        // should return a vector of type: Isl nr, IslName (and optionally IslUnit)
        Vector SocketVector = SynchronizedSocket.getInstance ().receiveData ( szInterMacURL, "n", null );
        if ( SocketVector != null ) {
            //  ok, the information returned from Signalmaster
            Enumeration SocketData = SocketVector.elements();
            // create two vectors to have both numbers and names available
            vIslNr   = new Vector ();
            vIslName = new Vector ();
            // vIslNr and vIslName are kept index-parallel. A trailing number without a name gets a
            // null name.
            while ( SocketData.hasMoreElements() ) {
                Integer IslNr = (Integer) ( SocketData.nextElement() );
                vIslNr.add ( IslNr );
                if ( SocketData.hasMoreElements() ) {
                    String szIslName = (String) ( SocketData.nextElement() );
                    vIslName.add ( szIslName );
                    if ( SocketData.hasMoreElements() ) {                        
                        String szIslUnit = (String) ( SocketData.nextElement() );
                    }
                }
                else {
                    vIslName.add ( null );
                }
            }

            // now find the Isl numbers and the names used
            for ( int nIndex = 0; nIndex < anIslNumber.length; nIndex++ ) {
                // if there was a -1 transmitted, try to get the number by the name
                if ( anIslNumber [ nIndex ] == -1 ) {
                    if ( aszIslNames == null || aszIslNames[ nIndex ] == null ||
                         aszIslNames[ nIndex ].equals ( "missing" ) ||
                         aszIslNames[ nIndex ].equals ( "" ) ) {
                        // if nothing transmitted, indicate an error
                        String szOut = "check params!";
                        FontMetrics fm = getFontMetrics ( getFont () );
                        int nStringWidth = fm.stringWidth ( szOut );
                        aFieldLabel [ nIndex ].setSize ( new Dimension ( nStringWidth, aFieldLabel [ nIndex ].getSize ().height ) );
                        aFieldLabel [ nIndex ].setText ( szOut );
                    }
                    else {
                        // step against all vector elements until the name match. Then use the number
                        // and store it in anIslNumber
                        boolean bFound = false;
                        for ( int i = 0; i < vIslName.size () && bFound == false; i++ ) {
                            //  an "unused" name stops the search with an error
                            if ( ( (String) vIslName.elementAt ( i ) ).equals ( "unused" ) ) {
                                bResult = false;
                                bFound  = true;
                            }
                            // check for equality
                            if ( aszIslNames[ nIndex ].equals ( (String) vIslName.elementAt ( i ) ) ) {
                                // The number found replaces the -1, so later rounds query values
                                // for it. The label shows the field name if one was given,
                                // otherwise the Isl name.
                                if ( ! vIslNr.elementAt ( i ).equals ( null ) ) {
                                    anIslNumber[ nIndex ] = ( (Integer) vIslNr.elementAt ( i ) ).intValue ();
                                    // now replace the label text in the label panel
                                    if ( ! aszFieldName[ nIndex ].equals ( null ) &&
                                         ! aszFieldName[ nIndex ].equals ( "missing" ) &&
                                         ! aszFieldName[ nIndex ].equals ( "" ) ) {
                                        // adjust the size of the label to show the 
                                        // label text fully
                                        FontMetrics fm = getFontMetrics ( getFont () );
                                        int nStringWidth = fm.stringWidth ( aszFieldName[ nIndex ] );
                                        aFieldLabel [ nIndex ].setSize ( new Dimension ( nStringWidth, aFieldLabel [ nIndex ].getSize ().height ) );
                                        aFieldLabel [ nIndex ].setText ( aszFieldName[ nIndex ] );
                                    }
                                    // show the Isl Name
                                    else {
                                        // adjust the label size, see above
                                        FontMetrics fm = getFontMetrics ( getFont () );
                                        int nStringWidth = fm.stringWidth ( aszIslNames[ nIndex ] );
                                        aFieldLabel [ nIndex ].setSize ( new Dimension ( nStringWidth, aFieldLabel [ nIndex ].getSize ().height ) );
                                        aFieldLabel [ nIndex ].setText ( aszIslNames[ nIndex ] );
                                    }
                                    bFound = true;
                                }
                            }
                        }
                        // if nothing was found, show "check params" on the screen
                        if ( bFound == false ) {
                            String szOut = "check params!";
                            FontMetrics fm = getFontMetrics ( getFont () );
                            int nStringWidth = fm.stringWidth ( szOut );
                            aFieldLabel [ nIndex ].setSize ( new Dimension ( nStringWidth, aFieldLabel [ nIndex ].getSize ().height ) );
                            aFieldLabel [ nIndex ].setText ( szOut );
                            // set result to true; this will prevent to check again
                            bResult = true;
                        }
                   }
                }
            }
        }
        else {
            System.out.println ( "IslAlarmPanel: GetIslNrsByNames() InterMAC channel information is not available" );
        }


        // Returns false only when an "unused" name was met, so run() retries next round. A missing
        // reply returns true, and the lookup is then not retried.
        return bResult;
    }

    /**
     * Flag for starting and stopping the query thread.
     */
    private boolean bGo = false;

    /**
     * Panel containing the station name label. The label has the dimensions of this panel.
     */
    private JPanel StationPanel;
    /**
     * Station name label.
     */
    private JLabel StationLabel;
    /**
     * A panel indicating if there is a connection to the InsightServer or not.
     * Green means OK, red means no connection.
     */
    private IndicatorPanel ConnectPanel;
    /**
     * Array of panels for setting backgroundcolors depending on the data returned
     * by Insight Server.
     */
    private JPanel[] aFieldPanel;
    /**
     * Array of labels for the instances of <code>aFieldPanel</code>.
     */
    private JLabel[] aFieldLabel;
    /**
     * URL of the Insight Server containing the Isl information.
     */
    private String szInterMacURL;
    /**
     * Sub directory-information.
     */
    private String szLink;
    /**
     * Used Isl-numbers.
     */
    private int[] anIslNumber;
    /**
     * Used Isl values.
     */
    private Vector IslValues = new Vector ( 0, 1 );
    /**
     * Used colors.
     */
    private Vector IslColors = new Vector ( 0, 1 );
    /**
     * Color of a border surrounding this panel. Every sub panel is equipped with this border.
     */
    private Color BorderColor;
    /**
     * Color indicating if there is a connection to the InsightServer or not.
     * Green means OK, red means no connection.
     */
    private Color ConnectColor;
    /**
     * Reference to browser-navigate-url-capable class.
     */
    private AppletContextListener BaseApplet;
    /**
     * Panel used for construction of all sub components.
     */
    private JPanel SourcePanel;
    /**
     * Per field either <code>null</code> (label known) or the Isl number as 
     * <code>Integer</code> whose name is still to be queried.
     */
    private Vector vUnknownLabels;
    /**
     * String array containing all Isl Names for queries in case that no identifier is
     * used.
     */
    private String[] aszIslNames;
    /**
     * String array containing all field names (labels).
     */
    private String[] aszFieldName;
    /**
     * Flag used for knowing that we only have to search for isl numbers if isl names have
     * been transmitted and not numbers.
     */
    private boolean bIslNumbersOK = true;

    /**
     * The thread querying the server for the Isl data.
     */
    private Thread QueryTask;
    
}
