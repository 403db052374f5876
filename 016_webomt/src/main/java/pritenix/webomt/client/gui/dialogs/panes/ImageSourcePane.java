/*
 * Shows the name of the image it currently holds and lets the user pick one of four image sources
 * with mutually exclusive radio buttons. Selecting a source sets the load button's enabled state
 * and action command. An external listener registered through AddActionListener, such as
 * ImageSourcePaneCommand, reads that command, does the loading or preview, and hands the result
 * back through SetImage. The image is stored as an untyped Object; passing null resets the name to
 * a placeholder and disables preview and remove. The remove button is handled by the panel itself,
 * and all texts come from a resource bundle that is reloaded whenever the locale changes.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;

/**
 * Eine Palette, mit der sich wahlweise ein Bild von der Festplatte, als Link zur Festplatte,
 * aus der Datenbank ('Bildverwaltung') oder als OMT-Bild suchen, anzeigen und loeschen laesst.
 */


public class ImageSourcePane extends JPanel
                             implements ItemListener, LocaleListener, ActionListener
{
	
	
  /**
   * Standard-Konstruktor.
   */
  
  public ImageSourcePane()
  {
  	// CreateLayout must run before InitLanguage, because InitLanguage sets texts on the components
  	// CreateLayout creates; in the other order it would hit null fields.
  	super();
    CreateLayout();
    InitLanguage(Locale.getDefault());
  }


  /**
   * Object selected or deselected.
   * @param Evt
   */
  
  public void itemStateChanged(ItemEvent Evt)
  {
    JRadioButton SelectedButton = (JRadioButton)Evt.getSource();
    ClassLoader Loader = getClass().getClassLoader();
    // The ButtonGroup also fires DESELECTED for the previously chosen button; only SELECTED events
    // act, so the old button cannot overwrite the new command.
    if (Evt.getStateChange() == ItemEvent.SELECTED)
    {
      if (Evt.getSource() == FileSourceRadioButton)
      {
        LoadImageButton.setEnabled(true);
        // The command string tells the registered listener which loading path to run and must
        // match the literal it compares against.
        LoadImageButton.setActionCommand("GET_FILE_SOURCE");
      }
      else if (Evt.getSource() == FileLinkSourceRadioButton)
      {
        LoadImageButton.setEnabled(true);
        LoadImageButton.setActionCommand("GET_FILELINK_SOURCE");
      }
      else if (Evt.getSource() == DbSourceRadioButton)
      {
        LoadImageButton.setEnabled(false);
        // Boolean.getBoolean reads the system property, which counts only if set to "true"
        // (ignoring case). Without it the load button stays disabled and keeps whatever command
        // the previous source set.
        if (Boolean.getBoolean("omt.privilege.edit_image"))
        {
          LoadImageButton.setEnabled(true);
          LoadImageButton.setActionCommand("GET_DB_SOURCE");
        }
      }
      else if (Evt.getSource() == OMTSourceRadioButton)
      {
      	LoadImageButton.setEnabled(true);
  	    // Uses the public constant so the command listener can compare against the same value.
  	    LoadImageButton.setActionCommand(AC_GET_IMAGE_SOURCE_FROM_OMT);
      }
    }
  }


  /**
   * Button 'REMOVE' pressed.
   * @param Evt
   */
  
  public void actionPerformed(ActionEvent Evt)
  {
    String szCommand = Evt.getActionCommand();
    // Only the remove command arrives here, since this panel is registered as a listener on
    // RemoveButton alone; load and preview events go to listeners added through AddActionListener.
    if (szCommand.equals(AC_REMOVE_IMAGE))
    {
      // A null image resets the label to the placeholder, disables preview and remove, and clears
      // the stored image.
      SetImage(null, null);
    }
  }


  /**
   * Benachrichtigung ueber Sprachwechsel.
   * @param NewLocale
   */
  
  public void LocaleHasChanged(Locale NewLocale)
  {
    // A null locale is ignored and the current texts stay.
    if (NewLocale != null)
    {
      InitLanguage(NewLocale);
    }
  }


  /**
   * Registrieren von ActionListenern.
   * @param ActList
   */
  
  public void AddActionListener(ActionListener ActList)
  {
    // A null listener is ignored. The listener is attached to the load and preview buttons but not
    // to the remove button. Swing keeps duplicates, so adding the same listener twice makes it run
    // twice per click.
    if (ActList != null)
    {
      LoadImageButton.addActionListener(ActList);
      PreviewButton.addActionListener(ActList);
    }
  }


  /**
   * Markiere DbSource-Radio-Button.
   */
  
  public void SetDbSourceRadioButtonSelected()
  {
    // Selecting the button fires itemStateChanged, which updates the load button's state and
    // command. If the button is already selected, no event fires and nothing changes.
    DbSourceRadioButton.setSelected(true);
  }


  /**
   * Markiere OMTSource-Radio-Button.
   */
  
  public void SetOMTSourceRadioButtonSelected()
  {
    OMTSourceRadioButton.setSelected(true);
  }


  /**
   * Markiere FileSource-Radio-Button.
   */
  
  public void SetFileSourceRadioButtonSelected()
  {
    FileSourceRadioButton.setSelected(true);
  }


  /**
   * Markiere FileLinkSource-Radio-Button.
   */
  
  public void SetFileLinkSourceRadioButtonSelected()
  {
    FileLinkSourceRadioButton.setSelected(true);
  }


  /**
   * Vorbesetzen des Bildes.
   * @param Image
   * @param szImageName
   */
  
  public void SetImage(Object Image, String szImageName)
  {
  	/* Without an image set the default name and disable the buttons */
    if(Image == null){
      // Null image: preview and remove are disabled and the name falls back to the placeholder,
      // whatever szImageName holds.
      PreviewButton.setEnabled(false);
      RemoveButton.setEnabled(false);
      ImageName.setText(szDefaultImageName);
    }else{
      /* set the right name of the image */
      if(szImageName != null){
        // A null name keeps the label's previous text even though a new image is stored.
        ImageName.setText(szImageName);
      }
      // Without braces this condition governs only the preview line; the remove button is enabled
      // for every non-null image.
      if(bEnablePreview)
      /* there is an image, enable buttons */
      PreviewButton.setEnabled(true);
      RemoveButton.setEnabled(true);
    }
    // Repacking lets the window grow or shrink to fit a longer or shorter name label; it applies
    // only when the top-level ancestor is a Window.
    if (bResizeParentWindow)
    {
      Container TopContainer = getTopLevelAncestor();
      if (TopContainer instanceof Window)
      {
        ((Window)TopContainer).pack();
      }
    }
    // Stored last, after the UI updates. The value may be of any type: ImageSourcePaneCommand
    // stores byte arrays, path strings, DbImage or NodeFile objects.
    this.Image = Image;
  }


  /**
   * Zurueckholen des Bildes.
   * @return
   */
  
  public Object GetImage()
  {
    return Image;
  }


  /**
   * Freischalten der Bildquellen-Auswahl innerhalb der Palette.
   * @param bEnable
   */
  
  public void EnableImageSourceSelection(boolean bEnable)
  {
    // Only the radio buttons and their label are affected; the load button keeps its state and
    // still runs the last selected source's command.
    DbSourceRadioButton.setEnabled(bEnable);
    OMTSourceRadioButton.setEnabled(bEnable);
    FileSourceRadioButton.setEnabled(bEnable);
    FileLinkSourceRadioButton.setEnabled(bEnable);
    DataSourceLabel.setEnabled(bEnable);
  }


  /**
   * Hide/Show dummy panel.
   * This is a decoration panel without functionality!
   * You should only use invisible on this panel if you aren't
   * able to surrounding components in other swing panels.
   * It's only important for the size calculation.
   */
  
  public void SetDummyPanelVisible(boolean bVisible)
  {
    // The dummy panel is the only component with weightx 1.0, so it takes all extra width and
    // keeps the grid left-aligned. When it is hidden, every weight is zero and GridBagLayout
    // centres the grid instead.
    DummyPanel.setVisible(bVisible);
  }


  /**
   * Disable view button.
   */
  
  public void DisablePreviewButton()
  {
    // No method sets the flag back, so SetImage never re-enables preview for this panel
    // afterwards.
    bEnablePreview = false;
    PreviewButton.setEnabled(false);
  }


  /**
   * Show or hide the remove button.
   */
  
  public void SetRemoveButtonVisible(boolean bVisible)
  {
    // The remove button starts invisible; visibility is separate from the enabled state that
    // SetImage manages.
    RemoveButton.setVisible(bVisible);
  }


  /**
   * Parent Window right size by loaded image.
   * @param bResize
   */
  
  public void SetResizeParentWindow(boolean bResize)
  {
    // Takes effect on the next SetImage call; nothing is repacked now.
    bResizeParentWindow = bResize;
  }


  /**
   * Komponenten installieren.
   */
  
  private void CreateLayout()
  {
    // The grid has four rows. Row 0 holds the label, a spacer and the preview button; row 1 the
    // name across three columns and the remove button; rows 2 and 3 the source label, a 2x2 block
    // of radio buttons and the load button spanning both rows. The dummy panel sits in column 5
    // across all rows.
    GridBagLayout MasterLayout = new GridBagLayout();
    setLayout(MasterLayout);

    ClassLoader Loader = getClass().getClassLoader();
    
    // One constraints object is reused; setConstraints stores a copy, so each block must set every
    // field again or it inherits the previous block's values.
    GridBagConstraints GbConstraints = new GridBagConstraints();
    GbConstraints.fill = GridBagConstraints.NONE;

    /** Buttongroup */ 
    ButtonGroup Group = new ButtonGroup();
    
    /* ImageNameLabel */
    {
       GbConstraints.gridx = 0;
       GbConstraints.gridy = 0;
       GbConstraints.gridwidth = 1;
       GbConstraints.gridheight = 1;
       GbConstraints.weightx = 0.0f;
       GbConstraints.weighty = 0.0f;
       GbConstraints.insets.top = 0;
       GbConstraints.insets.left = 0;
       GbConstraints.insets.bottom = 6;
       GbConstraints.insets.right = 6;
       GbConstraints.fill = GridBagConstraints.NONE;
       GbConstraints.anchor = GridBagConstraints.EAST;

       // Text is left empty here and filled in by InitLanguage.
       ImageNameLabel = new JLabel();
       ImageNameLabel.setHorizontalAlignment(JLabel.RIGHT);
    }
    MasterLayout.setConstraints(ImageNameLabel, GbConstraints);
    add(ImageNameLabel);

    /* Abstandshalter */
    JPanel HelpPanel;
    {
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 2;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0f;
      GbConstraints.weighty = 0.0f;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.anchor = GridBagConstraints.CENTER;

      // The empty spacer spans columns 1 and 2 in row 0 with fill BOTH, pushing the preview button
      // into column 3, level with the remove and load buttons.
      HelpPanel = new JPanel();
    }
    MasterLayout.setConstraints(HelpPanel, GbConstraints);
    add(HelpPanel);

    /* PreviewButton */
    {
      GbConstraints.gridx = 3;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0f;
      GbConstraints.weighty = 0.0f;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;

      PreviewButton = new JButton();
      // The command listener compares against this literal to start the preview.
      PreviewButton.setActionCommand("IMAGE_PREVIEW");
    }
    MasterLayout.setConstraints(PreviewButton, GbConstraints);
    add(PreviewButton);

    /* ImageName */
    {
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 3;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0f;
      GbConstraints.weighty = 0.0f;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;

      // Starts with the placeholder. The bold font is derived from the label's own font name and
      // size, so it follows the look and feel.
      ImageName = new JLabel(szDefaultImageName);
      ImageName.setHorizontalAlignment(JLabel.LEFT);
      Font ImageNameFont = ImageName.getFont();
      Font NewImageFont = new Font(ImageNameFont.getName(), Font.BOLD, ImageNameFont.getSize());
      ImageName.setFont(NewImageFont);
    }
    MasterLayout.setConstraints(ImageName, GbConstraints);
    add(ImageName);

    /* RemoveButton */
    {
      GbConstraints.gridx = 3;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0f;
      GbConstraints.weighty = 0.0f;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;
      
      RemoveButton = new JButton();
      // Hidden until SetRemoveButtonVisible(true); the panel handles its command itself.
      RemoveButton.setVisible(false);
      RemoveButton.setActionCommand(AC_REMOVE_IMAGE);
      RemoveButton.addActionListener(this);
    }
    MasterLayout.setConstraints(RemoveButton, GbConstraints);
    add(RemoveButton);

    /* DataSourceLabel */
    {
       GbConstraints.gridx = 0;
       GbConstraints.gridy = 2;
       GbConstraints.gridwidth = 1;
       GbConstraints.gridheight = 1;
       GbConstraints.weightx = 0.0f;
       GbConstraints.weighty = 0.0f;
       GbConstraints.insets.top = 6;
       GbConstraints.insets.left = 0;
       GbConstraints.insets.bottom = 0;
       GbConstraints.insets.right = 6;
       GbConstraints.fill = GridBagConstraints.NONE;
       GbConstraints.anchor = GridBagConstraints.EAST;

       DataSourceLabel = new JLabel();
       DataSourceLabel.setHorizontalAlignment(JLabel.RIGHT);
    }
    MasterLayout.setConstraints(DataSourceLabel, GbConstraints);
    add(DataSourceLabel);

    /* FileSourceRadioButton */
    {
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0f;
      GbConstraints.weighty = 0.0f;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 3;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;

      FileSourceRadioButton = new JRadioButton();
      // All four radio buttons share one item listener, which tells them apart by event source.
      FileSourceRadioButton.addItemListener(this);
    }
    Group.add(FileSourceRadioButton);
    MasterLayout.setConstraints(FileSourceRadioButton, GbConstraints);
    add(FileSourceRadioButton);

    /* FileLinkSourceRadioButton */
    {
      GbConstraints.gridx = 2;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0f;
      GbConstraints.weighty = 0.0f;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 3;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;

      FileLinkSourceRadioButton = new JRadioButton();
      FileLinkSourceRadioButton.addItemListener(this);
    }
    Group.add(FileLinkSourceRadioButton);
    MasterLayout.setConstraints(FileLinkSourceRadioButton, GbConstraints);
    add(FileLinkSourceRadioButton);

    /* DbSourceRadioButton */
    {
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 3;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0f;
      GbConstraints.weighty = 0.0f;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 3;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;

      DbSourceRadioButton = new JRadioButton();
      DbSourceRadioButton.addItemListener(this);
    }
    Group.add(DbSourceRadioButton);
    MasterLayout.setConstraints(DbSourceRadioButton, GbConstraints);
    add(DbSourceRadioButton);

    /* OMTSourceRadioButton */
    {
      GbConstraints.gridx = 2;
      GbConstraints.gridy = 3;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0f;
      GbConstraints.weighty = 0.0f;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 3;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 12;
      GbConstraints.fill = GridBagConstraints.NONE;
      GbConstraints.anchor = GridBagConstraints.WEST;

      OMTSourceRadioButton = new JRadioButton();
      OMTSourceRadioButton.addItemListener(this);
    }
    Group.add(OMTSourceRadioButton);
    MasterLayout.setConstraints(OMTSourceRadioButton, GbConstraints);
    add(OMTSourceRadioButton);

    /* LoadImageButton */   
    {
      GbConstraints.gridx = 3;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      // Spans both radio button rows so one button serves every source.
      GbConstraints.gridheight = 2;
      GbConstraints.weightx = 0.0f;
      GbConstraints.weighty = 0.0f;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      GbConstraints.anchor = GridBagConstraints.WEST;

      LoadImageButton = new JButton();
      // Matches the file source, so a load click before any radio selection takes the file path.
      LoadImageButton.setActionCommand("GET_FILE_SOURCE");
    }
    MasterLayout.setConstraints(LoadImageButton, GbConstraints);
    add(LoadImageButton);

    /* DummyPanel */   
    {
      GbConstraints.gridx = 5;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 4;
      // The only positive weightx in the grid, so this panel absorbs all extra width.
      GbConstraints.weightx = 1.0f;
      GbConstraints.weighty = 0.0f;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.anchor = GridBagConstraints.CENTER;

      /**Decoration panel without functionality */
      DummyPanel = new JPanel();
    }
    MasterLayout.setConstraints(DummyPanel, GbConstraints);
    add(DummyPanel);
  }


  /**
   * Oberflaechentexte setzen.
   * @param LangLocale
   */
  
  private void InitLanguage(Locale LangLocale)
  {
    // Stores the locale on the panel before the texts are loaded for it.
    setLocale(LangLocale);
    // If the bundle is missing, a warning is logged (when the logger exists and warn is enabled)
    // and the lookups go ahead with a null bundle.
    ResourceBundle TextBundle = null;
    try
    {
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
      if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()))
      {
        Main.MainLogger.warn("Missing language file: ", Exc);
      }
    }
    // Each lookup passes a bundle key and an English default text.
    ImageNameLabel.setText(LanguageLoader.GetText(TextBundle , "label.imagename" , "Image:"));
    PreviewButton.setText(LanguageLoader.GetText(TextBundle , "label.button.view" , "View image"));
    RemoveButton.setText(LanguageLoader.GetText(TextBundle , "label.button.remove" , "Remove image"));
    DataSourceLabel.setText(LanguageLoader.GetText(TextBundle , "label.imagesource" , "From:"));
    FileSourceRadioButton.setText(LanguageLoader.GetText(TextBundle , "label.check.file" , "Hard disc"));
    FileLinkSourceRadioButton.setText(LanguageLoader.GetText(TextBundle , "label.check.filelink" , "Link to hard disc"));
    DbSourceRadioButton.setText(LanguageLoader.GetText(TextBundle , "label.check.db" , "Image management"));
    OMTSourceRadioButton.setText(LanguageLoader.GetText(TextBundle , "label.check.omt" , "OMT image"));
    LoadImageButton.setText(LanguageLoader.GetText(TextBundle , "label.button.loadimage" , "Load image"));
  }


  /**
   * Placeholder shown whenever no image is set.
   */
  private String szDefaultImageName = "--------";

  private JLabel ImageNameLabel;
  private JLabel ImageName;
  private JLabel DataSourceLabel;
  private JRadioButton DbSourceRadioButton;
  private JRadioButton FileSourceRadioButton;
  private JRadioButton FileLinkSourceRadioButton;
  private JRadioButton OMTSourceRadioButton;

  private JButton LoadImageButton;
  private JButton PreviewButton;
  private JButton RemoveButton;

  private JPanel DummyPanel;

  /**
   * Holds whatever SetImage received; null means no image.
   */
  private Object Image;

  /**
   * Off by default, so SetImage does not repack the window.
   */
  private boolean bResizeParentWindow = false;
  /**
   * Cleared only by DisablePreviewButton; it gates only whether SetImage enables the preview
   * button.
   */
  private boolean bEnablePreview = true;

  /**
   * Public so the command listener can match the OMT load command; the other load commands are
   * plain literals.
   */
  public static final String AC_GET_IMAGE_SOURCE_FROM_OMT = "AC_GET_IMAGE_SOURCE_FROM_OMT";
  private static final String AC_REMOVE_IMAGE = "AC_REMOVE_IMAGE";

  /**
   * Base name of the text bundle read by InitLanguage.
   */
  private static final String LANG_RESOURCE = "language/webomt/ImageSourcePaneBundle";

}
