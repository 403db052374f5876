package pritenix.online.plotter;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import pritenix.components.color.ColorChooserButton;
import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.data.plotter.PlotDiagram;

/**
 * <p>This class opens a properties dialog to change diagram properties.</p>
 *
 */
public class PlotDiagramPropertiesDialog extends JDialog implements ActionListener, LocaleListener
{
  /**
   * These are the return values of ShowDialog(). Only OK yields CONFIRM_BUTTON_PRESSED; every
   * other way of closing yields CANCEL_BUTTON_PRESSED.
   */
  public static final int CONFIRM_BUTTON_PRESSED = 1;
  public static final int CANCEL_BUTTON_PRESSED = 2;

  /**
   * actionPerformed writes this before hiding the dialog, and ShowDialog reads it once the modal
   * setVisible(true) returns.
   */
  private int nPressedButton;

  // Anlegen/ Festlegen der Dialogflaeche, Ermitteln des Content Panes fuer den GridbagLayout-Manager
  private Container ContentPane;

  // Anlegen und Festlegen des GridBagLayouts als Layout-Manager der Dialogflaeche
  private GridBagLayout Gridbag;
  /**
   * Constraints and Inset are one shared pair reused for every row. GridBagLayout stores a copy
   * per component, so later changes don't move components already added. Each Add* method still
   * inherits the top and right insets left by the one before it.
   */
  private GridBagConstraints Constraints;
  private Insets Inset;

  /**
   * OK edits this diagram in place. It stays null until SetCurrentDiagram gets a non-null diagram.
   */
  private PlotDiagram Diagram;

  // Anlegen eines Labels, eines Textfeldes und der jeweiligen Layout-Constraints zur Festlegenung der Headline
  private JLabel HeadlineLabel;
  private JTextField HeadlineText;

  // Anlegen eines Labels, eines Optionsfeldes und der jeweiligen Layout-Constraints für die
  // Auswahl einer Headline-Farbe
  private JLabel HeadlineColorLabel;
  private ColorChooserButton HeadlineColorButton;

  // Anlegen eines Labels, eines Optionsfeldes und der jeweiligen Layout-Constraints für die
  // Auswahl einer Achsenbeschriftungsfarbe
  private JLabel AxisColorLabel;
  private ColorChooserButton AxisColorButton;

  // Anlegen eines Labels, eines Optionsfeldes und der jeweiligen Layout-Constraints für die
  // Auswahl einer Hintergrundfarbe
  private JLabel BGDiagramLabel;
  private ColorChooserButton BGColorButton;

  // Anlegen eines Labels, eines Optionsfeldes und der jeweiligen Layout-Constraints für die
  // Auswahl einer Leinwandfarbe
  private JLabel BGCanvasLabel;
  private ColorChooserButton CanvasColorButton;

  // Anlegen eines Labels, einer Checkbox und der jeweiligen Layout-Constraints zur Festlegung, ob RAhmen
  // um die Leinwand angezeigt werden soll
  private JLabel ShowBorderLabel;
  private JCheckBox ShowBorderCheckBox;

  // Anlegen eines Labels, einer Checkbox und der jeweiligen Layout-Constraints zur Festlegung, ob ein Raster
  // hinter der eigentlichen Grafikbeschriftung erscheinen soll.
  private JLabel ShowGridLabel;
  private JCheckBox ShowGridCheckBox;

  // Anlegen eines Labels, einer Checkbox und der jeweiligen Layout-Constraints zur Festlegung, ob time-mode
  // im Small-Text Format erscheinen soll.
  private JLabel SmallTimeLabel;
  private JCheckBox SmallTimeCheckBox;

  // Anlegen eines Labels, einer Checkbox und der jeweiligen Layout-Constraints zur Festlegung, daß im
  // scroll-mode ein Zoom-Window erscheint, bzw. nicht erscheint.
  private JLabel ShowZoomWindowLabel;
  private JCheckBox ShowZoomWindowCheckBox;

  // Anlegen eines Labels, einer Checkbox und der jeweiligen Layout-Constraints zur Festlegung, daß im
  // scroll-mode die Cursor-Position erscheint, bzw. nicht erscheint.
  private JLabel ShowCursorPosLabel;
  private JCheckBox ShowCursorPosCheckBox;

  // Anlegen eines Labels, einer Checkbox und der jeweiligen Layout-Constraints zur Festlegung, ob time-mode
  // in Zeitschritten erfolgen soll.
  private JLabel MoveByStepsLabel;
  private JCheckBox MoveByStepsCheckBox;

  // Anlegen eines Containers aus 3 Buttons, die gemeinsam am unteren Rand des Content-Panes
  // der Dialogfläche erscheinen
  private JPanel CommandButtonPanel;
  private JButton OKButton;
  private JButton CancelButton;
  private JButton HelpButton;

  /**
   * This is the same bundle name as in PlotLanguageController.
   */
  private static final String LANG_RESOURCE = "language/webomt/online/PlotterBundle";

  /**
   * Builds all rows, sets texts for the default locale, fills the fields from Diagram and packs. A
   * null Diagram leaves the fields at their defaults.
   */
  public PlotDiagramPropertiesDialog(PlotDiagram Diagram)
  {
    // Only dispose() undoes this. Hiding the dialog via OK or Cancel keeps it registered for
    // locale changes.
    LocaleControl.AddLocaleListener(this);
    
    // Der Dialog ist 400x500 Pixel gross
    setSize(PlotterUIConstants.nDIAGRAM_DIALOG_WIDTH, PlotterUIConstants.nDIAGRAM_DIALOG_HEIGHT);

    // Ermitteln und Speichern des Panels, damit nicht jedes Mal die Methode getContentPane()
    // benutzt werden muss.
    ContentPane = getContentPane();

    // Erzeugung eines Layout-Managers und eines Containers für die Layout-Constraints; diese werden
    // fortan mehrfach so benutzt
    Gridbag = new GridBagLayout();
    Constraints = new GridBagConstraints();

    // The first row starts 12 pixels from the top. Later Add* methods change top and left on this
    // same object; right stays 12 until AddSeparator sets it to 0.
    Inset = new Insets(12, 12, 0, 12);

    // Die Zellen des nun zu bildenden Gitter-Layouts sollen in einem Dialog soweit es geht ausgefüllt werden,
    // d.h. Layout-Component-Größe soll gross sein
    Constraints.fill = GridBagConstraints.BOTH;
    Constraints.weightx = 1.0;
    Constraints.weighty = 1.0;

    // Festlegen des Gridbag-Layout-Managers als Layout-Manager der Dialogflaeche
    // bzw. des zugehoerigen Content Panes
    ContentPane.setLayout(Gridbag);

    // The call order is the row order from top to bottom, and it matters beyond looks.
    // AddAxisColorItem, AddBGColorItem and the later checkbox rows reuse the top inset set by an
    // earlier method. AddSeparator must follow the rows because it clears the right inset.
    AddHeadlineTextItem();
    AddHeadlineColorItem();
    AddAxisColorItem();
    AddBGColorItem();
    AddCanvasColorItem();
    AddShowBorderItem();
    AddShowGridItem();
    AddSmallTimeItem();
    AddShowZoomWindowItem();
    AddShowCursorPositionItem();
    AddMoveByStepsItem();
    AddSeparator();
    AddCommandButtonPanel();

    // This must follow all Add* calls, since it sets text on every label and button and would hit
    // null fields before they exist.
    InitLanguage(Locale.getDefault());

    // This comes after the components exist, since it writes into them.
    SetCurrentDiagram(Diagram);

    // Modal, so the setVisible(true) in ShowDialog blocks until OK or Cancel hides the dialog. The
    // pack() below replaces the 400x500 size set at the start with the preferred size of the rows.
    setModal(true);

    // Ausdehnen des Fensters auf eine gewisse Grösse durch Zuweisen der Komponenten-Sizes
    pack();

  } // PlotDiagramPropertiesDialog Konstruktor

  /**
   * The listener is removed after super.dispose(). A dialog that is never disposed stays
   * registered with LocaleControl.
   */
  @Override
  public void dispose()
  {
    super.dispose();
    
    LocaleControl.RemoveLocaleListener(this);
  } // dispose()

  /**
   * Copies the diagram's values into the fields; nothing is written back until OK. A null argument
   * is ignored, and the previous diagram, if any, remains the target.
   */
  public void SetCurrentDiagram(PlotDiagram Diagram)
  {
    if(Diagram != null)
    {
      this.Diagram = Diagram;

      HeadlineText.setText(this.Diagram.getHeadline());

      // Colors are stored as int. new Color(int) ignores the top 8 bits and gives an opaque color,
      // while getRGB() on OK returns alpha 255. For example, a stored 0x00FF0000 is shown as red
      // and written back as 0xFFFF0000.
      HeadlineColorButton.SetColor(new Color(this.Diagram.getHeadlineColor()));

      AxisColorButton.SetColor(new Color(this.Diagram.getAxisColor()));
      BGColorButton.SetColor(new Color(this.Diagram.getBGColor()));
      CanvasColorButton.SetColor(new Color(this.Diagram.getCanvasColor()));
      ShowBorderCheckBox.setSelected(this.Diagram.isShowBorder());
      ShowGridCheckBox.setSelected(this.Diagram.isShowGrid());
      SmallTimeCheckBox.setSelected(this.Diagram.isSmallTime());
      ShowZoomWindowCheckBox.setSelected(this.Diagram.isShowZoomWindow());
      ShowCursorPosCheckBox.setSelected(this.Diagram.isShowCursorPos());
      MoveByStepsCheckBox.setSelected(this.Diagram.isMoveBySteps());
      
    } // if

  } // SetCurrentDiagram(PlotDiagram)

  /**
   * A null locale is ignored, and the current texts stay.
   */
  public void LocaleHasChanged(Locale NewLocale)
  {
    if (NewLocale != null)
    {
      InitLanguage(NewLocale);
      
    } // if

  } // LocaleHasChanged(Locale)

  /**
   * Only OK and Cancel have this dialog as listener; Help is left to the caller through
   * GetHelpButton(). Buttons are matched by action command, "OK" or "Cancel".
   */
  @Override
  public void actionPerformed(ActionEvent ActEvent)
  {
    // Wurde der OK-Button gedrückt?
    if(ActEvent.getActionCommand().equals(OKButton.getActionCommand()))
    {
      // Without a diagram, OK still closes and returns CONFIRM_BUTTON_PRESSED, but nothing is
      // stored.
      if(Diagram != null)
      {
        Diagram.setHeadline(HeadlineText.getText());
        Diagram.setHeadlineColor(HeadlineColorButton.GetColor().getRGB());

        Diagram.setAxisColor(AxisColorButton.GetColor().getRGB());
        Diagram.setBGColor(BGColorButton.GetColor().getRGB());
        Diagram.setCanvasColor(CanvasColorButton.GetColor().getRGB());
        Diagram.setShowBorder(ShowBorderCheckBox.isSelected());
        Diagram.setShowGrid(ShowGridCheckBox.isSelected());
        Diagram.setSmallTime(SmallTimeCheckBox.isSelected());

        Diagram.setShowZoomWindow(ShowZoomWindowCheckBox.isSelected());
        Diagram.setShowCursorPos(ShowCursorPosCheckBox.isSelected());

        Diagram.setMoveBySteps(MoveByStepsCheckBox.isSelected());

      } // if

      // Dialog unsichtbar machen
      nPressedButton = CONFIRM_BUTTON_PRESSED;
      // Hiding instead of disposing lets ShowDialog return and lets the same dialog be shown
      // again.
      setVisible(false);

    } // if
    // Wurde der Cancel-Button gedrückt?
    else if(ActEvent.getActionCommand().equals(CancelButton.getActionCommand()))
    {
      // Es soll nichts übernommen werden, einfach den Dialog unsichtbar machen.
      nPressedButton = CANCEL_BUTTON_PRESSED;
      setVisible(false);

    } // if(ActEvent.getActionCommand().equals(CancelButton.getActionCommand()))

  } // actionPerformed(ActionEvent)

  /**
   * Shows the dialog modally and blocks. Closing it from the window frame also returns
   * CANCEL_BUTTON_PRESSED, since a JDialog hides on close by default and only OK changes the
   * preset value.
   */
  public int ShowDialog()
  {
    // Vorbereitung: nPressedButton anfangs auf CANCEL setzen
    nPressedButton = CANCEL_BUTTON_PRESSED;

    // Dialogflaeche sichtbar machen (modal, kehrt erst nach dem Schliessen zurück)
    super.setVisible(true);

    // return Wert: nPressedButton ist CANCEL oder, nach Drücken des OK-Buttons, CONFIRM
    return nPressedButton;

  } // ShowDialog()

  /**
   * No listener is attached here, so the button does nothing unless the caller adds one.
   */
  public JButton GetHelpButton()
  {
    return HelpButton;

  } // GetHelpButton()

  /**
   * This is the first row and uses the top inset of 12 from the constructor. RELATIVE makes the
   * label the second-to-last cell and REMAINDER ends the row, which gives two columns.
   */
  private void AddHeadlineTextItem()
  {
    // Konstruktor-Aufruf eine Label-Komponente
    HeadlineLabel = new JLabel("Headline", JLabel.RIGHT);

    // Constraint für das Label erhält das 'linke' Inset...
    // ... und wird gleichzeitig als zweitletzte Komponente gesetzt und kann nicht grösser
    // als das Label werden
    Constraints.insets = Inset;
    Constraints.gridwidth = GridBagConstraints.RELATIVE;

    // Die Komponente (Label) mit den 'Constraints' versehen, Komponente der Dialogflaeche zuweisen
    Gridbag.setConstraints(HeadlineLabel, Constraints);
    ContentPane.add(HeadlineLabel);

    // Konstruktor-Aufruf eines Textfeldes mit Platz fuer 10 Zeichen, Location: rechts neben dem Label
    HeadlineText = new JTextField(10);

    // Es soll kein 'left'-Insets-Wert geben (aber ein top-intervall)
    Inset.left = 0;
    Constraints.insets = Inset;

    // Das Kopftextfeld wird diesen Constraints als 'rest-Constraint' zugewiesen
    Constraints.gridwidth = GridBagConstraints.REMAINDER;

    // Das Kopftextfeld wird der Dialogflaeche zugewiesen
    Gridbag.setConstraints(HeadlineText, Constraints);
    ContentPane.add(HeadlineText);

  } // AddHeadlineTextItem()

  /**
   * Sets the top inset to 6, which the following color rows keep.
   */
  private void AddHeadlineColorItem()
  {
    // Konstruktor-Aufruf eine Label-Komponente
    HeadlineColorLabel = new JLabel("Headline Color", JLabel.RIGHT);

    // Inset top-Wert wird auf 6 gesetzt
    Inset.top = 6;

    // Constraint für's Label erhält das 'linke' Inset...
    Inset.left = 12;
    Constraints.insets = Inset;

    // ... und wird gleichzeitig als zweitletzte Komponente gesetzt und kann nicht grösser
    // als das Label werden
    Constraints.gridwidth = GridBagConstraints.RELATIVE;

    // Die Komponente (Label) mit den 'Constraints' versehen, Komponente der Dialogflaeche zuweisen
    Gridbag.setConstraints(HeadlineColorLabel, Constraints);
    ContentPane.add(HeadlineColorLabel);

    // Konstruktor-Aufruf eines Farbauswahl-Knopfes mit fester Höhe von 20 Pixeln
    HeadlineColorButton = new ColorChooserButton(this);
    HeadlineColorButton.SetChooserTitle("Headline color");
    // getWidth() is still 0 because nothing has been laid out, so only the 20-pixel height is
    // fixed here. The width comes from the column and fill BOTH.
    HeadlineColorButton.setPreferredSize(new Dimension(HeadlineColorButton.getWidth(), 20));

    // Es soll kein 'left'-Insets-Wert geben (aber ein top-intervall)
    Inset.left = 0;
    Constraints.insets = Inset;

    // Das Farben-Optionsfeld wird diesen Constraints als 'rest-Constraint' zugewiesen
    Constraints.gridwidth = GridBagConstraints.REMAINDER;

    // Das Farben-Optionsfeld wird der Dialogflaeche zugewiesen
    Gridbag.setConstraints(HeadlineColorButton, Constraints);
    ContentPane.add(HeadlineColorButton);

  } // AddHeadlineColorItem()

  private void AddAxisColorItem()
  {
    // Konstruktor-Aufruf für eine Label-Komponente
    AxisColorLabel = new JLabel("Axis color", JLabel.RIGHT);

    // top-Wert des Insets bleibt unveraendert gegenueber AddHeadlineColorItem()
    Inset.left = 12;
    Constraints.insets = Inset;

    // ...und wird gleichzeitig als zweitletzte Komponente gesetzt und kann nicht grösser
    // als das Label werden
    Constraints.gridwidth = GridBagConstraints.RELATIVE;

    // Die Komponente (Label) mit den 'Constraints' versehen, Komponente der Dialogflaeche zuweisen
    Gridbag.setConstraints(AxisColorLabel, Constraints);
    ContentPane.add(AxisColorLabel);

    // Konstruktor-Aufruf eines AuswahlKnopfes
    AxisColorButton = new ColorChooserButton(this);
    AxisColorButton.SetChooserTitle("Axis color");

    // Es soll kein 'left'-Insets-Wert geben, der top-Wert bleibt
    Inset.left = 0;
    Constraints.insets = Inset;
    
    // Das 'rechte' Optionsfeld wird diesen Constraints als 'rest-Constraint' zugewiesen
    Constraints.gridwidth = GridBagConstraints.REMAINDER;

    // Das Farben-Optionsfeld wird der Dialogflaeche zugewiesen
    Gridbag.setConstraints(AxisColorButton, Constraints);
    ContentPane.add(AxisColorButton);

  } // AddAxisColorItem()

  private void AddBGColorItem()
  {
    // Konstruktor-Aufruf eine Label-Komponente
    BGDiagramLabel = new JLabel("Background color diagram", JLabel.RIGHT);

    // top-Wert des Insets bleibt unveraendert gegenueber AddHeadlineColorItem()
    Inset.left = 12;
    Constraints.insets = Inset;

    // ...und wird gleichzeitig als zweitletzte Komponente gesetzt und kann nicht grösser
    // als das Label werden
    Constraints.gridwidth = GridBagConstraints.RELATIVE;

    // Die Komponente (Label) mit den 'Constraints' versehen, Komponente der Dialogflaeche zuweisen
    Gridbag.setConstraints(BGDiagramLabel, Constraints);
    ContentPane.add(BGDiagramLabel);

    // Konstruktor-Aufruf eines Farbauswahl-Knopfes
    BGColorButton = new ColorChooserButton(this);
    BGColorButton.SetChooserTitle("Background color diagram");

    // Es soll kein 'left'-Insets-Wert geben, der top-Wert bleibt
    Inset.left = 0;
    Constraints.insets = Inset;
    
    // Das 'rechte' Optionsfeld wird diesen Constraints als 'rest-Constraint' zugewiesen
    Constraints.gridwidth = GridBagConstraints.REMAINDER;

    // Das Farben-Optionsfeld wird der Dialogflaeche zugewiesen
    Gridbag.setConstraints(BGColorButton, Constraints);
    ContentPane.add(BGColorButton);

  } // AddBGColorItem()

  private void AddCanvasColorItem()
  {
    // Konstruktor-Aufruf eine Label-Komponente
    BGCanvasLabel = new JLabel("Background color canvas", JLabel.RIGHT);

    // Thematisches left-Insets...
    Inset.left = 12;
    Constraints.insets = Inset;

    // ...und wird gleichzeitig als zweitletzte Komponente gesetzt und kann nicht grösser
    // als das Label werden
    Constraints.gridwidth = GridBagConstraints.RELATIVE;

    // Die Komponente (Label) wird der Dialogflaeche zugewiesen
    Gridbag.setConstraints(BGCanvasLabel, Constraints);
    ContentPane.add(BGCanvasLabel);

    // Konstruktor-Aufruf eines Farbauswahl-Knopfes
    CanvasColorButton = new ColorChooserButton(this);
    CanvasColorButton.SetChooserTitle("Background color canvas");

    // Es soll kein 'left'-Insets-Wert geben, der top-Wert bleibt
    Inset.left = 0;
    Constraints.insets = Inset;

    // Das 'rechte' Optionsfeld wird diesen Constraints als 'rest-Constraint' zugewiesen
    Constraints.gridwidth = GridBagConstraints.REMAINDER;

    // Das Farben-Optionsfeld wird der Dialogflaeche zugewiesen
    Gridbag.setConstraints(CanvasColorButton, Constraints);
    ContentPane.add(CanvasColorButton);

  } // AddCanvasColorItem()

  /**
   * A top inset of 12 sets the checkbox group apart from the color rows. AddShowGridItem goes back
   * to 6.
   */
  private void AddShowBorderItem()
  {
    // Konstruktor-Aufruf für eine Label-Komponente
    ShowBorderLabel = new JLabel("Show border", JLabel.RIGHT);

    // Anderes top-intervall: 12  ! 
    Inset.top = 12;

    // Thematisches left-Insets...
    Inset.left = 12;
    Constraints.insets = Inset;

    // Label-Komponenten sollen nicht grösser als das Label sein
    Constraints.gridwidth = GridBagConstraints.RELATIVE;

    // Die Komponente (Label) mit den 'Constraints' versehen, Komponente der Dialogflaeche zuweisen
    Gridbag.setConstraints(ShowBorderLabel, Constraints);
    ContentPane.add(ShowBorderLabel);

    // Konstruktor-Aufruf einer Checkbox
    ShowBorderCheckBox = new JCheckBox();

    // Es soll kein 'left'-Insets-Wert geben, der top-Wert bleibt
    Inset.left = 0;
    Constraints.insets = Inset;
    
    // Die 'rechte' Checkbox wird diesen Constraints als 'rest-Constraint' zugeordnet
    Constraints.gridwidth = GridBagConstraints.REMAINDER;

    // Die Checkbox wird der Dialogflaeche zugewiesen
    Gridbag.setConstraints(ShowBorderCheckBox, Constraints);
    ContentPane.add(ShowBorderCheckBox);

  } // AddShowBorderItem()

  /**
   * The top inset of 6 set here also holds for the checkbox rows that follow and for the
   * separator.
   */
  private void AddShowGridItem()
  {
    // Konstruktor-Aufruf für eine Label-Komponente
    ShowGridLabel = new JLabel("Show grid", JLabel.RIGHT);

    // Anderes top-intervall: 6  ! 
    Inset.top = 6;

    // Thematisches left-Insets...
    Inset.left = 12;
    Constraints.insets = Inset;

    // Label-Komponenten sollen nicht grösser als das Label sein
    Constraints.gridwidth = GridBagConstraints.RELATIVE;

    // Die Komponente (Label) mit den 'Constraints' versehen, Komponente der Dialogflaeche zuweisen
    Gridbag.setConstraints(ShowGridLabel, Constraints);
    ContentPane.add(ShowGridLabel);

    // Konstruktor-Aufruf einer Checkbox
    ShowGridCheckBox = new JCheckBox();

    // Es soll kein 'left'-Insets-Wert geben, der top-Wert bleibt
    Inset.left = 0;
    Constraints.insets = Inset;

    // Die 'rechte' Checkbox wird diesen Constraints als 'rest-Constraint' zugeordnet
    Constraints.gridwidth = GridBagConstraints.REMAINDER;

    // Die Checkbox wird der Dialogflaeche zugewiesen
    Gridbag.setConstraints(ShowGridCheckBox, Constraints);
    ContentPane.add(ShowGridCheckBox);

  } // AddShowGridItem()

  private void AddSmallTimeItem()
  {
    // Konstruktor-Aufruf für eine Label-Komponente
    SmallTimeLabel = new JLabel("Show short time format", JLabel.RIGHT);

    // Thematisches left-Insets...
    Inset.left = 12;
    Constraints.insets = Inset;

    // Label-Komponenten sollen nicht grösser als das Label sein
    Constraints.gridwidth = GridBagConstraints.RELATIVE;

    // Die Komponente (Label) mit den 'Constraints' versehen, Komponente der Dialogflaeche zuweisen
    Gridbag.setConstraints(SmallTimeLabel, Constraints);
    ContentPane.add(SmallTimeLabel);

    // Konstruktor-Aufruf einer Checkbox
    SmallTimeCheckBox = new JCheckBox();

    // Es soll kein 'left'-Insets-Wert geben, der top-Wert bleibt
    Inset.left = 0;
    Constraints.insets = Inset;

    // Die 'rechte' Checkbox wird diesen Constraints als 'rest-Constraint' zugeordnet
    Constraints.gridwidth = GridBagConstraints.REMAINDER;

    // Die Checkbox wird der Dialogflaeche zugewiesen
    Gridbag.setConstraints(SmallTimeCheckBox, Constraints);
    ContentPane.add(SmallTimeCheckBox);

  } // AddSmallTimeItem()

  private void AddShowZoomWindowItem()
  {
    // Konstruktor-Aufruf für eine Label-Komponente
    ShowZoomWindowLabel = new JLabel("Show zoom window (Scroll mode)", JLabel.RIGHT);

    // Thematisches left-Insets...
    Inset.left = 12;
    Constraints.insets = Inset;

    // Label-Komponenten sollen nicht grösser als das Label sein
    Constraints.gridwidth = GridBagConstraints.RELATIVE;

    // Die Komponente (Label) mit den 'Constraints' versehen, Komponente der Dialogflaeche zuweisen
    Gridbag.setConstraints(ShowZoomWindowLabel, Constraints);
    ContentPane.add(ShowZoomWindowLabel);

    // Konstruktor-Aufruf einer Checkbox
    ShowZoomWindowCheckBox = new JCheckBox();

    // Es soll kein 'left'-Insets-Wert geben, der top-Wert bleibt
    Inset.left = 0;
    Constraints.insets = Inset;

    // Die 'rechte' Checkbox wird diesen Constraints als 'rest-Constraint' zugeordnet
    Constraints.gridwidth = GridBagConstraints.REMAINDER;

    // Die Checkbox wird der Dialogflaeche zugewiesen
    Gridbag.setConstraints(ShowZoomWindowCheckBox, Constraints);
    ContentPane.add(ShowZoomWindowCheckBox);

  } // AddShowZoomWindowItem()

  private void AddShowCursorPositionItem()
  {
    // Konstruktor-Aufruf für eine Label-Komponente
    ShowCursorPosLabel = new JLabel("Show cursor position (Scroll mode)", JLabel.RIGHT);

    // Thematisches left-Insets...
    Inset.left = 12;
    Constraints.insets = Inset;

    // Label-Komponenten sollen nicht grösser als das Label sein
    Constraints.gridwidth = GridBagConstraints.RELATIVE;

    // Die Komponente (Label) mit den 'Constraints' versehen, Komponente der Dialogflaeche zuweisen
    Gridbag.setConstraints(ShowCursorPosLabel, Constraints);
    ContentPane.add(ShowCursorPosLabel);

    // Konstruktor-Aufruf einer Checkbox
    ShowCursorPosCheckBox = new JCheckBox();

    // Es soll kein 'left'-Insets-Wert geben, der top-Wert bleibt
    Inset.left = 0;
    Constraints.insets = Inset;

    // Die 'rechte' Checkbox wird diesen Constraints als 'rest-Constraint' zugeordnet
    Constraints.gridwidth = GridBagConstraints.REMAINDER;

    // Die Checkbox wird der Dialogflaeche zugewiesen
    Gridbag.setConstraints(ShowCursorPosCheckBox, Constraints);
    ContentPane.add(ShowCursorPosCheckBox);

  } // AddShowCursorPositionItem()

  
  private void AddMoveByStepsItem()
  {
    // Konstruktor-Aufruf für eine Label-Komponente
    MoveByStepsLabel = new JLabel("Move by steps (Time mode)", JLabel.RIGHT);
    
    // Thematisches left-Insets...
    Inset.left = 12;
    Constraints.insets = Inset;
    
    // Label-Komponenten sollen nicht grösser als das Label sein
    Constraints.gridwidth = GridBagConstraints.RELATIVE;
    
    // Die Komponente (Label) mit den 'Constraints' versehen, Komponente der Dialogflaeche zuweisen
    Gridbag.setConstraints(MoveByStepsLabel, Constraints);
    ContentPane.add(MoveByStepsLabel);
    
    // Konstruktor-Aufruf einer Checkbox
    MoveByStepsCheckBox = new JCheckBox();
    
    // Es soll kein 'left'-Insets-Wert geben, der top-Wert bleibt
    Inset.left = 0;
    Constraints.insets = Inset;
    
    // Die 'rechte' Checkbox wird diesen Constraints als 'rest-Constraint' zugeordnet
    Constraints.gridwidth = GridBagConstraints.REMAINDER;
    
    // Die Checkbox wird der Dialogflaeche zugewiesen
    Gridbag.setConstraints(MoveByStepsCheckBox, Constraints);
    ContentPane.add(MoveByStepsCheckBox);
    
  } // AddMoveByStepsItem()

  
  /**
   * Clears the right inset as well, so the separator runs to the right edge; AddCommandButtonPanel
   * restores 12. The top inset stays 6 from the rows before.
   */
  private void AddSeparator()
  {
    // Separator-Komponente mit horizontaler Ausrichtung
    JSeparator Separator = new JSeparator(JSeparator.HORIZONTAL);

    // Keine seitlichen Insets
    Inset.left = 0;
    Inset.right = 0;
    Constraints.insets = Inset;

    // Der Separator nimmt den Rest der Zeile ein
    Constraints.gridwidth = GridBagConstraints.REMAINDER;

    Gridbag.setConstraints(Separator, Constraints);
    ContentPane.add(Separator);

  } // AddSeparator()

  /**
   * The buttons get their own panel and layout, so their spacing is independent of the two-column
   * grid. Only the panel itself is placed with the shared Constraints.
   */
  private void AddCommandButtonPanel()
  {
    // Kommandobuttons kommen in Container zusammen, also müssen Button als eigene
    // Komponente in einem eigenen JPanel platziert werden.
    CommandButtonPanel = new JPanel();

    // Für diesen Container wird ein GridBagLayout-Layout-Manager erzeugt und festgelegt
    GridBagLayout Gridbag2 = new GridBagLayout();
    CommandButtonPanel.setLayout(Gridbag2);

    // These constraints are reused for all three buttons. Adding with constraints stores a copy,
    // so changing gridx and insets afterwards doesn't affect buttons already added.
    GridBagConstraints GbConstraints = new GridBagConstraints();

    OKButton = new JButton("OK");
    OKButton.setActionCommand("OK");
    OKButton.addActionListener(this);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    // Outer edges get 12 and sides facing a neighbour get 6, so adjacent buttons are 6 + 6 = 12
    // pixels apart.
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.NONE;

    CommandButtonPanel.add(OKButton, GbConstraints);

    CancelButton = new JButton("Cancel");
    CancelButton.addActionListener(this);
    CancelButton.setActionCommand("Cancel");
    Inset.right = 0;

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.NONE;

    CommandButtonPanel.add(CancelButton, GbConstraints);

    HelpButton = new JButton("Help");

    GbConstraints.gridx = 2;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.NONE;

    CommandButtonPanel.add(HelpButton, GbConstraints);

    // Only this last row gets a bottom inset, which gives a 12-pixel margin at the foot of the
    // dialog.
    Inset.top = 12;
    Inset.left = 12;
    Inset.bottom = 12;
    Inset.right = 12;
    Constraints.insets = Inset;
    // The panel spans both columns of the label/field grid. fill BOTH and the weights of 1.0 still
    // apply, so the panel stretches while the buttons inside stay centered at their own size.
    Constraints.gridwidth = 2;

    // Das Button-JPanel wird der Dialogflaeche zugewiesen
    ContentPane.add(CommandButtonPanel, Constraints);

  } // AddCommandButtonPanel()

  /**
   * A missing key or a missing bundle makes the catch set every text to English, including those
   * already translated in the try block. The dialog is never left partly translated.
   */
  private void InitLanguage(Locale LangLocale)
  {
    try
    {
      // Instanz der Klasse ResourceBundle binden an die Sprachressource der Klasse
      ResourceBundle TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);

      // Für die jeweilige Sprache passende Texte setzen
      setTitle(TextBundle.getString("title.diagram_props"));
      HeadlineLabel.setText(TextBundle.getString("label.headline"));
      HeadlineColorLabel.setText(TextBundle.getString("label.headline_color"));
      // The chooser titles reuse the label keys.
      HeadlineColorButton.SetChooserTitle(TextBundle.getString("label.headline_color"));
      AxisColorLabel.setText(TextBundle.getString("label.axis_color"));
      AxisColorButton.SetChooserTitle(TextBundle.getString("label.axis_color"));
      BGDiagramLabel.setText(TextBundle.getString("label.bg_color_diagram"));
      BGColorButton.SetChooserTitle(TextBundle.getString("label.bg_color_diagram"));
      BGCanvasLabel.setText(TextBundle.getString("label.bg_color_canvas"));
      CanvasColorButton.SetChooserTitle(TextBundle.getString("label.bg_color_canvas"));
      ShowBorderLabel.setText(TextBundle.getString("label.show_border"));
      ShowGridLabel.setText(TextBundle.getString("label.show_grid"));
      SmallTimeLabel.setText(TextBundle.getString("label.time_format"));
      ShowZoomWindowLabel.setText(TextBundle.getString("label.show_zoom_window"));
      ShowCursorPosLabel.setText(TextBundle.getString("label.show_cursor_position"));
      MoveByStepsLabel.setText(TextBundle.getString("label.move_by_steps"));

      // OK, Cancel und Help-Button
      OKButton.setText(TextBundle.getString("label.button.ok"));
      CancelButton.setText(TextBundle.getString("label.button.cancel"));
      HelpButton.setText(TextBundle.getString("label.button.help"));

    } // try
    catch(MissingResourceException Exc)
    {
      // Only the class name is printed, not the key or bundle that was missing.
      System.out.println(getClass().getName() + " Missing resource exception");

      setTitle("Online-History Graph properties");
      HeadlineLabel.setText("Headline");
      HeadlineColorLabel.setText("Headline color");

      HeadlineColorButton.SetChooserTitle("Headline color");
      AxisColorLabel.setText("Axis color");
      AxisColorButton.SetChooserTitle("Axis color");
      BGDiagramLabel.setText("Background color diagram");
      BGColorButton.SetChooserTitle("Background color diagram");
      BGCanvasLabel.setText("Background color canvas");
      CanvasColorButton.SetChooserTitle("Background color canvas");
      ShowBorderLabel.setText("Show border");
      ShowGridLabel.setText("Show grid");
      SmallTimeLabel.setText("Show short time format");
      ShowZoomWindowLabel.setText("Show zoom window (Scroll mode)");
      ShowCursorPosLabel.setText("Show cursor position (Scroll mode)");
      MoveByStepsLabel.setText("Move by steps (Time mode)");

      // OK, Cancel und Help-Button
      OKButton.setText("OK");
      CancelButton.setText("Cancel");
      HelpButton.setText("Help");

    } // catch

  } // InitLanguage(Locale)

} // class PlotDiagramPropertiesDialog
