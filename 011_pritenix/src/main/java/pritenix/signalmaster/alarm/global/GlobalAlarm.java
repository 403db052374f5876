/*
 * Builds an applet showing a set of IslAlarmPanel objects configured entirely from HTML
 * parameters: global PANEL_GLOBAL_* values act as defaults that each PANEL_n_* parameter may
 * override. init reads these settings, creates and styles each panel, and arranges the panels in
 * one of two ways. Outside VIEW_MODE 1 the panels go into a GridBag grid of NUM_COLUMNS columns.
 * In VIEW_MODE 1 the pieces of each panel are placed at absolute coordinates over an optional
 * background image. The panels' threads start only after every panel has been created and added,
 * and the background image is added last. MoveToURL opens a URL in the browser's top frame through
 * the applet context.
 */
package pritenix.signalmaster.alarm.global;

import pritenix.signalmaster.alarm.BitmapComponent;

/**
 * Implements AppletContextListener and registers itself with every panel, so the panels hold a
 * reference back to this applet.
 */
public class GlobalAlarm extends javax.swing.JApplet implements pritenix.tools.general.AppletContextListener
{

    /**
     * Runs once when the applet is initialised and does all the construction; nothing else in the
     * class builds or changes the layout.
     */
    public void init()
    {
        java.awt.GridBagLayout MasterLayout = new java.awt.GridBagLayout();
        // One constraints object is reused and changed for every panel; this works because
        // GridBagLayout.setConstraints stores its own copy at the time of each call.
        java.awt.GridBagConstraints GbConstraints = new java.awt.GridBagConstraints();
        javax.swing.JPanel ContentPanel = new javax.swing.JPanel(MasterLayout);

        getContentPane().add(ContentPanel);

        pritenix.tools.html.HtmlParameter AppletParam = new pritenix.tools.html.HtmlParameter(this);

        // Der Parameter "SPACING" bestimmt den Abstand der Panels untereinander.
        int nSpacing = AppletParam.getInt("SPACING", 5);

        GbConstraints.fill = GbConstraints.BOTH;
        // GridInsets is the same object that GbConstraints.insets refers to, so the later changes
        // to its top and left fields go straight into the constraints. With SPACING 5, every panel
        // gets 5 on the right and bottom, and only first-row and first-column panels also get 5 on
        // top and left, so each gap between panels is 5 and not 10.
        java.awt.Insets GridInsets = new java.awt.Insets(0, 0, nSpacing, nSpacing);

        GbConstraints.insets      = GridInsets;    // Rechter und unterer Rand.
        GbConstraints.weightx     = 1.0;              // Horizontal streckbar.
        GbConstraints.weighty     = 1.0;              // Vertikal streckbar.

        // Anzahl der Panels bestimmen.
        int nNumPanels = AppletParam.getInt("NUM_PANELS", 0);
        // Without NUM_COLUMNS all panels share one row; the value must be positive whenever
        // NUM_PANELS is, because it is used as a divisor for every panel.
        int nNumColumns = AppletParam.getInt("NUM_COLUMNS", nNumPanels);

        MainBorderColor = AppletParam.getColor("BORDER_COLOR", java.awt.Color.black);
        if (MainBorderColor != null)
            ContentPanel.setBorder(javax.swing.BorderFactory.createLineBorder(MainBorderColor, 2));

        // Hintergrundfarbe
        ContentPanel.setBackground(AppletParam.getColor("BG_COLOR", java.awt.Color.white));

        // Hintergrundbild bestimmen (Optional)
        szBgImage = AppletParam.getString("BG_IMAGE", null);

        // Darstellungsmodus bestimmen (Optional)
        nViewMode = AppletParam.getInt("VIEW_MODE", 0);

        // Freie Positionierung der Elemente (Optional)
        if (nViewMode == 1)
        {
            // Layoutanpassung vornehmen
            ContentPanel.setLayout(null);

            // Kommt ein Hintergrundbild?
            if (szBgImage != null)
            {
                // A BG_IMAGE that exists as given on the local file system is used unchanged;
                // otherwise the name is resolved against the code base path below.
                java.io.File BgImage = new java.io.File(szBgImage);

                if (!BgImage.exists())
                {
                    // Datei nicht gefunden: Pfad relativ zur CodeBase aufloesen.
                    // Pfadanfang mit "../" wird spezial behandelt
                    BgImage = null;
                    String szCodeBasePath = getCodeBase().getPath();
                    // Both slash kinds become the platform separator, so the checks and the
                    // tokenizer below see a single separator.
                    szBgImage = szBgImage.replace('/', java.io.File.separatorChar);
                    szBgImage = szBgImage.replace('\\', java.io.File.separatorChar);

                    // Each ".." climbs one directory from the code base, and all other tokens are
                    // appended in order. Example: code base /app/applet/ and "../img/bg.gif" climb
                    // to /app and then add /img/bg.gif, giving /app/img/bg.gif.
                    if (szBgImage.startsWith(".." + java.io.File.separator))
                    {
                        java.util.StringTokenizer Token = new java.util.StringTokenizer(szBgImage, java.io.File.separator);
                        if (Token.countTokens() > 0)
                        {
                            BgImage = new java.io.File(szCodeBasePath);
                            java.io.File ParentFile = null;
                            String szTmpToken = null;
                            String szTmpPath = "";
                            int nCountTokens = Token.countTokens();
                            for (int nCount = 0; nCount < nCountTokens; nCount++)
                            {
                                szTmpToken = Token.nextToken();
                                if (szTmpToken.equals(".."))
                                {
                                    // At the file system root there is no parent, so further ".."
                                    // tokens leave the directory where it is.
                                    if (BgImage.getParentFile() != null)
                                        BgImage = BgImage.getParentFile();
                                    ParentFile = BgImage;
                                }
                                else
                                    szTmpPath += java.io.File.separator + szTmpToken;
                            }

                            BgImage = new java.io.File(ParentFile.getPath() + szTmpPath);
                        }
                        else
                        {
                            // Pfadname ist ungueltig. Es ist nichts mehr zu tun.
                            szBgImage = null;
                        }
                    }
                    else if (!szBgImage.startsWith(java.io.File.separator))
                    {
                        // Es ist einfach ein relativer Name -
                        // und diesen noch auf den CodeBase Pfad abbilden
                        BgImage = new java.io.File(szCodeBasePath + szBgImage);
                    }
                    else
                    {
                        // Der Pfad beginnt mit java.io.File.separator und ist ungueltig.
                        // Es ist nichts mehr zu tun.
                        szBgImage = null;
                    }
                }

                // Jetzt versuchen wir einfach das Bild zu erzeugen
                try
                {
                    // Any failure while creating the image component, including a null BgImage, is
                    // caught and leaves ImagePanel null. Panels then take the content background
                    // in free mode.
                    ImagePanel = new BitmapComponent(BgImage.toString());
                }
                catch(Exception e)
                {
                    ImagePanel = null;
                }
            }
        }

        // Panelattribute bestimmen.
        String szFontName = AppletParam.getString("PANEL_GLOBAL_TITLE_FONT_NAME", "Arial");
        String szFontStyle = AppletParam.getString("PANEL_GLOBAL_TITLE_FONT_STYLE", "BOLD");
        // Only BOLD, PLAIN and ITALIC are recognised; any other style string keeps BOLD.
        int nFontStyle = java.awt.Font.BOLD;
        if (szFontStyle != null)
        {
            if (szFontStyle.equals("BOLD"))
                nFontStyle = java.awt.Font.BOLD;
            else if (szFontStyle.equals("PLAIN"))
                nFontStyle = java.awt.Font.PLAIN;
            else if (szFontStyle.equals("ITALIC"))
                nFontStyle = java.awt.Font.ITALIC;
        }
        int nFontSize = AppletParam.getInt("PANEL_GLOBAL_TITLE_FONT_SIZE", 12);
        // A single Font instance is passed to every panel.
        java.awt.Font StationFont = new java.awt.Font(szFontName, nFontStyle, nFontSize);
        java.awt.Color DefaultPanelBGColor = AppletParam.getColor("PANEL_GLOBAL_BG_COLOR", java.awt.Color.WHITE);
        java.awt.Color DefaultPanelTitleFGColor = AppletParam.getColor("PANEL_GLOBAL_TITLE_FG_COLOR", java.awt.Color.BLACK);
        java.awt.Color DefaultPanelTitleBGColor = AppletParam.getColor("PANEL_GLOBAL_TITLE_BG_COLOR", java.awt.Color.WHITE);
        java.awt.Color DefaultPanelBorderColor = AppletParam.getColor("PANEL_GLOBAL_BORDER_COLOR", java.awt.Color.BLACK);
        int nDefaultPanelNumValues = AppletParam.getInt("PANEL_GLOBAL_NUM_VALUES", 0);

        // Staerke der Titelumrandung.
        int nGlobalTitleBorderStr = AppletParam.getInt("PANEL_GLOBAL_TITLE_BORDER_STRENGTH", 0);

        // Arrays mit der bestimmten Anzahl von Elementen anlegen.
        pritenix.signalmaster.alarm.IslAlarmPanel[] aIslPanel = new pritenix.signalmaster.alarm.IslAlarmPanel[nNumPanels];
        // Panel numbers in parameter names start at 1, while the array index is one lower.
        int nActualPanel = 0;

        for (nActualPanel = 1; nActualPanel <= nNumPanels; nActualPanel++)
        {
            // Parameter des neuen Elements bestimmen.
            String szParam = "PANEL_" + nActualPanel + "_";

            String szInterMacName         = AppletParam.getString(szParam + "NAME", "missing");
            String szInterMacUrl          = AppletParam.getString(szParam + "URL", null);
            String szLink          = AppletParam.getString(szParam + "LINK", null);

            // Farbdefinitionen bestimmen.
            java.awt.Color BgColor           = AppletParam.getColor(szParam + "BG_COLOR", DefaultPanelBGColor);
            java.awt.Color TitleBgColor      = AppletParam.getColor(szParam + "TITLE_BG_COLOR", DefaultPanelTitleBGColor);
            java.awt.Color TitleFgColor      = AppletParam.getColor(szParam + "TITLE_FG_COLOR", DefaultPanelTitleFGColor);
            java.awt.Color BorderColor       = AppletParam.getColor(szParam + "BORDER_COLOR", DefaultPanelBorderColor);

            // Andere Parameter bestimmen.
            int nBorderStrength = AppletParam.getInt(szParam + "TITLE_BORDER_STRENGTH", nGlobalTitleBorderStr);
            // Hier Koordinatenangaben der Elemente bestimmen
            int nXStationPosition = AppletParam.getInt(szParam + "X_POSITION", 0);
            int nYStationPosition = AppletParam.getInt(szParam + "Y_POSITION", 0);
            int nXStationConnectorPosition = AppletParam.getInt(szParam + "CONNECTOR_X_POSITION", 0);
            int nYStationConnectorPosition = AppletParam.getInt(szParam + "CONNECTOR_Y_POSITION", 0);
            // NUM_FIELDS sizes seven parallel arrays, where index i holds the values of parameter
            // group FIELD_(i+1).
            int nNumFields = AppletParam.getInt(szParam + "NUM_FIELDS", 0);
            String [] aszFieldNames = new String[nNumFields];
            int [] anIslNumbers = new int[nNumFields];
            String [] aszIslNames = new String[nNumFields];
            int [] anFieldsXPos = new int[nNumFields];
            int [] anFieldsYPos = new int[nNumFields];
            int [] anFieldsConnectorXPos = new int[nNumFields];
            int [] anFieldsConnectorYPos = new int[nNumFields];
            for (int nFieldCount = 0; nFieldCount < nNumFields; nFieldCount++)
            {
                String szFieldParam = szParam + "FIELD_" + (nFieldCount + 1) + "_";
                aszFieldNames[nFieldCount] = AppletParam.getString(szFieldParam + "FIELD_NAME", "missing");
                // A field without an ISL parameter gets -1.
                anIslNumbers[nFieldCount] = AppletParam.getInt(szFieldParam + "ISL", -1);
                aszIslNames[nFieldCount] = AppletParam.getString(szFieldParam + "ISL_NAME", "missing");
                anFieldsXPos[nFieldCount] = AppletParam.getInt(szFieldParam + "X_POSITION", 0);
                anFieldsYPos[nFieldCount] = AppletParam.getInt(szFieldParam + "Y_POSITION", 0);
                anFieldsConnectorXPos[nFieldCount] = AppletParam.getInt(szFieldParam + "CONNECTOR_X_POSITION", 0);
                anFieldsConnectorYPos[nFieldCount] = AppletParam.getInt(szFieldParam + "CONNECTOR_Y_POSITION", 0);
            }

            // Farbtabelle einlesen.
            int nNumValues = AppletParam.getInt(szParam + "NUM_VALUES", nDefaultPanelNumValues);
            // Builds the value-to-color table. Each entry falls back first to PANEL_GLOBAL_VALUE_n
            // and then to n-1 and black. Example: NUM_VALUES 3 with no other value parameters
            // gives values 0, 1, 2, all black.
            int [] anValues = new int[nNumValues];
            java.awt.Color[] aValueCols = new java.awt.Color[nNumValues];

            // Die einzelnen Werte einlesen.
            for (int nValueCount = 0; nValueCount < nNumValues; nValueCount++)
            {
                // Globale Default Vorgaben bestimmen.
                int nDefaultPanelValue = AppletParam.getInt("PANEL_GLOBAL_VALUE_" + (nValueCount + 1) + "_VAL", nValueCount);
                java.awt.Color DefaultPanelValueColor = AppletParam.getColor("PANEL_GLOBAL_VALUE_" + (nValueCount + 1) + "_COL", java.awt.Color.BLACK);

                // Panelspezifischen Daten bestimmen.
                String szValueParam = szParam + "VALUE_" + (nValueCount + 1) + "_";
                anValues[nValueCount] = AppletParam.getInt(szValueParam + "VAL", nDefaultPanelValue);
                aValueCols[nValueCount] = AppletParam.getColor(szValueParam + "COL", DefaultPanelValueColor);
            }

            // Abstand des Panels bestimmen. Mit diesen Angaben werden die Grids angepasst.
            int nFirstRowIndex = (nActualPanel - 1)/nNumColumns;
            int nLeftColIndex = (nActualPanel - 1)%nNumColumns;
            int nRightColIndex = (nActualPanel - 0)%nNumColumns;
            if (nViewMode != 1)
            {
                if (nFirstRowIndex == 0)
                    GridInsets.top = nSpacing;
                else
                    GridInsets.top = 0;

                if (nLeftColIndex == 0)
                    GridInsets.left = nSpacing;
                else
                    GridInsets.left = 0;

                if (nRightColIndex == 0)
                    GbConstraints.gridwidth = GbConstraints.REMAINDER;
                else
                    GbConstraints.gridwidth = 1;
            }

            // In free mode the panel also receives ContentPanel in its constructor.
            if (nViewMode == 1)
            {
                aIslPanel[nActualPanel - 1] = new pritenix.signalmaster.alarm.IslAlarmPanel(szInterMacName, aszFieldNames, ContentPanel, aszIslNames, anIslNumbers);
            }
            else
            {
                // Jetzt das neue Element erzeugen und initialisieren.
                aIslPanel[nActualPanel - 1] = new pritenix.signalmaster.alarm.IslAlarmPanel(szInterMacName, aszFieldNames, aszIslNames, anIslNumbers);
            }
            aIslPanel[nActualPanel - 1].SetStationFont(StationFont);
            // Hintergrundfarbe setzen
            if (ImagePanel == null && nViewMode == 1)
                aIslPanel[nActualPanel - 1].setBackground(ContentPanel.getBackground());
            else
                aIslPanel[nActualPanel - 1].setBackground(BgColor);
            aIslPanel[nActualPanel - 1].SetBorderColor(BorderColor, nBorderStrength);
            aIslPanel[nActualPanel - 1].SetStationColors(TitleFgColor, TitleBgColor);
            aIslPanel[nActualPanel - 1].SetInterMacUrl(szInterMacUrl, szLink);
            aIslPanel[nActualPanel - 1].SetColorAssigment(anValues, aValueCols);
            // The applet hands itself to the panel; MoveToURL below is the navigation method this
            // class provides.
            aIslPanel[nActualPanel - 1].SetAppletContextListener(this);

            if (nViewMode != 1)
            {
                // Grid mode adds the whole panel as one component using the constraints prepared
                // above.
                MasterLayout.setConstraints(aIslPanel[nActualPanel - 1], GbConstraints);
                ContentPanel.add(aIslPanel[nActualPanel - 1]);
            }
            else
            {
                // Statt GridBag-Layout ein Null-Layout verwenden.
                // Die Positionen kommen aus den Parametern.
                javax.swing.JPanel StationPanel = aIslPanel[nActualPanel - 1].GetStationPanel();
                // In free mode the panel's parts are added separately: the station panel sits at
                // its preferred size at X_POSITION / Y_POSITION.
                StationPanel.setBounds(
                    nXStationPosition, nYStationPosition,
                    StationPanel.getPreferredSize().width, StationPanel.getPreferredSize().height);
                ContentPanel.add(StationPanel);
                javax.swing.JPanel ConnectPanel = aIslPanel[nActualPanel - 1].GetConnectPanel();
                ConnectPanel.setBounds(
                    nXStationConnectorPosition, nYStationConnectorPosition,
                    20, 20);
                // Index 0 puts the 20x20 connector at the front of the paint order, so it is drawn
                // over components added earlier.
                ContentPanel.add(ConnectPanel, 0);
                javax.swing.JLabel[] FieldLabel = aIslPanel[nActualPanel - 1].GetFieldLabel();
                // The loop runs over the panel's own label array but reads the position arrays
                // sized by NUM_FIELDS; the panel must not return more labels than NUM_FIELDS.
                for (int nFieldLabelCount = 0; nFieldLabelCount < FieldLabel.length; nFieldLabelCount++)
                {
                    FieldLabel[nFieldLabelCount].setBounds(
                        anFieldsXPos[nFieldLabelCount], anFieldsYPos[nFieldLabelCount],
                        FieldLabel[nFieldLabelCount].getPreferredSize().width, FieldLabel[nFieldLabelCount].getPreferredSize().height);
                    ContentPanel.add(FieldLabel[nFieldLabelCount]);
                }
                javax.swing.JPanel[] FieldPanel = aIslPanel[nActualPanel - 1].GetFieldPanel();
                for (int nFieldPanelCount = 0; nFieldPanelCount < FieldPanel.length; nFieldPanelCount++)
                {
                    FieldPanel[nFieldPanelCount].setBounds(
                        anFieldsConnectorXPos[nFieldPanelCount], anFieldsConnectorYPos[nFieldPanelCount],
                        20, 20);
                    // Field connectors are also fixed at 20x20 and also inserted at index 0, in
                    // front of the other components.
                    ContentPanel.add(FieldPanel[nFieldPanelCount], 0);
                }
            }
        }

        // Threads are started only after every panel is fully configured and placed in the
        // container.
        for (nActualPanel = 0; nActualPanel < nNumPanels; nActualPanel++)
            aIslPanel[nActualPanel].StartThread();

        // Das Bild wird zuletzt hinzugefuegt, damit es im Hintergrund liegt
        if (ImagePanel != null && nViewMode == 1)
        {
            // Bildgroesse uebernehmen, wenn das Applet groesser ist,
            // sonst die Appletgroesse verwenden.
            if (getSize().width > ImagePanel.getPreferredSize().width &&
                getSize().height > ImagePanel.getPreferredSize().height)
                ImagePanel.setBounds(0, 0, ImagePanel.getPreferredSize().width, ImagePanel.getPreferredSize().height);
            else
                ImagePanel.setBounds(0, 0, getSize().width, getSize().height);

            // Added after all panels, the image has the highest index and is painted behind them.
            ContentPanel.add(ImagePanel);
        }
        // Requests a repaint so components added during init get drawn.
        repaint();
    }

    /* Wechselt im Browser zur angegebenen URL (Ziel "_top").
    */
    public void MoveToURL(java.lang.String szURL)
    {
        // A malformed URL or a failing applet context is reported on stderr, and no exception
        // leaves this method.
        try
        {
            // The target "_top" replaces the whole browser window, including any enclosing frames.
            getAppletContext().showDocument(new java.net.URL(szURL), "_top");
        }
        catch (Exception Exc)
        {
            System.err.println("GlobalAlarm.MoveToURL(): opening new document failed.");
            System.err.println("GlobalAlarm.MoveToURL(): " + szURL);
            System.err.println("GlobalAlarm.MoveToURL(): " + Exc);
        }
    }

    // Globale Variablen
    private java.awt.Color MainBorderColor; // Rahmenfarbe des Hauptpanels.
    /**
     * After init this holds the resolved path when resolution succeeded, or null when no image is
     * configured or the path was rejected.
     */
    private java.lang.String szBgImage;   // Hintergrundbild
    /**
     * Holds the background image component; it stays null unless VIEW_MODE is 1 and the image
     * could be created.
     */
    private BitmapComponent ImagePanel = null;
    /**
     * VIEW_MODE 1 selects free positioning with a null layout; any other value selects the GridBag
     * grid.
     */
    private int nViewMode;
}
