package pritenix.webomt.client.online.autostart;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JToggleButton;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.AbstractToolBar;

/**
 * Toolbar für den Autostart Editor
 *
 */
public class AutostartEditorToolBar extends AbstractToolBar implements LocaleListener, ItemListener {
   
    /** ToggleButton zum Einfügen eines Texte-Elementes */
    private JToggleButton TButtonText;
    /** ToggleButton zum Einfügen eines Bildes */
    private JToggleButton TButtonImage;
    /** ToggleButton zum Einfügen eines Plotters */
    private JToggleButton TButtonPlotter;
    /** ToggleButton zum Einfügen eines Bildschirms */
    private JToggleButton TButtonScreen;
    /** ToggleButton zum Einfügen von Alarmmeldesignalisierungen */
    private JToggleButton TButtonAlarm;
    /** ToggleButton zum Einfügen eines digitalen Meter */
    private JToggleButton TButtonDigital;
    /** ToggleButton zum Einfügen eines Signalleuchten */
    private JToggleButton TButtonSignalLamp;
    /** ToggleButton zum Einfügen einer Alarm- und Statusliste */
    private JToggleButton TButtonAlarmStatusList;
    /** Button zum Kopieren von Oberflächenelementen */
    private JButton ButtonCopy;
    /** Button zum Einfügen von Oberflächenelementen */
    private JButton ButtonPaste;
    /** Button zum Löschen von Oberflächenelementen */
    private JButton ButtonDelete;
    /** Button zum Darstellen der Editoreigenschaften */
    private JButton ButtonEditorProperties;
    /** Button für die Hintergrundbilder */
    private JButton ButtonBackgroundImages;
    
    /** Name/Basis der Sprachdatei */
    private static final String LANG_RESOURCE = "language/webomt/online/AutostartBundle";
    
    
    /**
     * Default Konstruktor, generiert die komplette GUI.
     */
    public AutostartEditorToolBar() {
        super();
        
        // Must run before InitLanguage, which sets tooltips on the buttons created here. Swapped,
        // the fields are still null and the constructor throws a NullPointerException.
        InitGraphics();
        // Texts start from the JVM default locale until LocaleHasChanged supplies another one.
        InitLanguage(Locale.getDefault());
        
        setRollover(true);
    }
    
    
    // ************************************************************************************
    // implementiere LocaleListener
    
    
    /** LocaleListener ist eingerichtet, damit Sprache eingestellt werden kann */
    public void LocaleHasChanged(Locale NewLocale) {
        // Locale setzen
        if (NewLocale != null) {
            // A null locale is ignored, and the current texts stay as they are.
            InitLanguage(NewLocale);
        }
    }
    
    // end LocaleListener
    // ************************************************************************************
    
    
    /**
     * ActionListener hinzufügen, der bei Ereignissen der Buttons aktiviert wird
     *
     * @param ActList ActionListener, der eingetragen werden soll
     *
     */
    public void AddActionListener(ActionListener ActList) {
        // A null listener is ignored. Swing does not filter duplicates, so adding the same
        // listener twice delivers every click twice. All thirteen buttons share one listener,
        // which therefore has to tell them apart, for instance by the event source.
        if (ActList != null) {
            TButtonText.addActionListener(ActList);
            TButtonImage.addActionListener(ActList);
            TButtonPlotter.addActionListener(ActList);
            TButtonScreen.addActionListener(ActList);
            TButtonAlarm.addActionListener(ActList);
            TButtonDigital.addActionListener(ActList);
            TButtonSignalLamp.addActionListener(ActList);
            TButtonAlarmStatusList.addActionListener(ActList);
            
            ButtonCopy.addActionListener(ActList);
            ButtonPaste.addActionListener(ActList);
            ButtonDelete.addActionListener(ActList);
            
            ButtonEditorProperties.addActionListener(ActList);
            ButtonBackgroundImages.addActionListener(ActList);
        }
    }
    
    
    /**
     * Bei einem ItemEvent (Änderung der Selektion) sollen alle anderen ToggleButtons auf nicht
     * selektiert gesetzt werden
     *
     * @param Evt Generiertes Ereignis mit Quelle
     *
     */
    public void itemStateChanged(ItemEvent Evt) {
        // Änderung durch Text-Button
        if (Evt.getSource() == TButtonText) {
            // Only the SELECTED transition does anything here. Each setSelected(false) below fires
            // a DESELECTED ItemEvent that re-enters this method. That button now reports
            // isSelected() false, so nothing further happens and the calls cannot recurse.
            // Deselecting the source itself clears nothing, so a state with no tool chosen is
            // allowed.
            if (TButtonText.isSelected()) {
                TButtonImage.setSelected(false);
                TButtonPlotter.setSelected(false);
                TButtonScreen.setSelected(false);
                TButtonAlarm.setSelected(false);
                TButtonDigital.setSelected(false);
                TButtonSignalLamp.setSelected(false);
                TButtonAlarmStatusList.setSelected(false);
            }
        } // end Text-Button

        // Änderung durch Image-Button
        else if (Evt.getSource() == TButtonImage) {
            // Same rule as for the text button: the newly selected toggle is kept and every other
            // insert toggle is cleared, so at most one is selected at a time. A new toggle button
            // needs its own branch here and a false call in every other branch, or two tools can
            // be on at once.
            if (TButtonImage.isSelected()) {
                TButtonText.setSelected(false);
                TButtonPlotter.setSelected(false);
                TButtonScreen.setSelected(false);
                TButtonAlarm.setSelected(false);
                TButtonDigital.setSelected(false);
                TButtonSignalLamp.setSelected(false);
                TButtonAlarmStatusList.setSelected(false);
            }
        } // end Image-Button

        // Änderung durch Plotter-Button
        else if (Evt.getSource() == TButtonPlotter) {
            if (TButtonPlotter.isSelected()) {
                TButtonText.setSelected(false);
                TButtonImage.setSelected(false);
                TButtonScreen.setSelected(false);
                TButtonAlarm.setSelected(false);
                TButtonDigital.setSelected(false);
                TButtonSignalLamp.setSelected(false);
                TButtonAlarmStatusList.setSelected(false);
            }
        } // end Plotter-Button

        // Änderung durch Screen-Button
        else if (Evt.getSource() == TButtonScreen) {
            if (TButtonScreen.isSelected()) {
                TButtonText.setSelected(false);
                TButtonImage.setSelected(false);
                TButtonPlotter.setSelected(false);
                TButtonAlarm.setSelected(false);
                TButtonDigital.setSelected(false);
                TButtonSignalLamp.setSelected(false);
                TButtonAlarmStatusList.setSelected(false);
            }
        } // end Screen-Button

        // Änderung durch AlarmMelde-Button
        else if (Evt.getSource() == TButtonAlarm) {
            if (TButtonAlarm.isSelected()) {
                TButtonText.setSelected(false);
                TButtonImage.setSelected(false);
                TButtonPlotter.setSelected(false);
                TButtonScreen.setSelected(false);
                TButtonDigital.setSelected(false);
                TButtonSignalLamp.setSelected(false);
                TButtonAlarmStatusList.setSelected(false);
            }
        } // end AlarmMelde-Button

        // Änderung durch Digital-Button
        else if (Evt.getSource() == TButtonDigital) {
            if (TButtonDigital.isSelected()) {
                TButtonText.setSelected(false);
                TButtonImage.setSelected(false);
                TButtonPlotter.setSelected(false);
                TButtonScreen.setSelected(false);
                TButtonAlarm.setSelected(false);
                TButtonSignalLamp.setSelected(false);
                TButtonAlarmStatusList.setSelected(false);
            }
        } // end Digital-Button
        
        // Änderung durch Signallampen-Button
        else if (Evt.getSource() == TButtonSignalLamp) {
            if (TButtonSignalLamp.isSelected()) {
                TButtonText.setSelected(false);
                TButtonImage.setSelected(false);
                TButtonPlotter.setSelected(false);
                TButtonScreen.setSelected(false);
                TButtonAlarm.setSelected(false);
                TButtonDigital.setSelected(false);
                TButtonAlarmStatusList.setSelected(false);
            }
        } // end Signallampen-Button
        
        // Änderung durch AlarmStatusList-Button
        else if (Evt.getSource() == TButtonAlarmStatusList) {
            if (TButtonAlarmStatusList.isSelected()) {
                TButtonText.setSelected(false);
                TButtonImage.setSelected(false);
                TButtonPlotter.setSelected(false);
                TButtonScreen.setSelected(false);
                TButtonAlarm.setSelected(false);
                TButtonDigital.setSelected(false);
                TButtonSignalLamp.setSelected(false);
            }
        } // end AlarmStatusList-Button
        
    } // end itemStateChanged
    
    
    /**
     * Den Text-ToggleButton schalten
     *
     * @param bEnable Schalter, ob Button aktiv sein soll
     *
     */
    public void EnableTextButton(boolean bEnable) {
        // Disabling does not change the selection, so a disabled toggle can still report true from
        // its Is...Selected query. This holds for every Enable method of the toggles.
        TButtonText.setEnabled(bEnable);
    }
    
    
    /**
     * Den Bilder-ToggleButton schalten
     *
     * @param bEnable Schalter, ob Button aktiv sein soll
     *
     */
    public void EnableImageButton(boolean bEnable) {
        TButtonImage.setEnabled(bEnable);
    }
    
    
    /**
     * Den Plotter-ToggleButton schalten
     *
     * @param bEnable Schalter, ob Button aktiv sein soll
     *
     */
    public void EnablePlotterButton(boolean bEnable) {
        TButtonPlotter.setEnabled(bEnable);
    }
    
    
    /**
     * Den Bildschirm-ToggleButton schalten
     *
     * @param bEnable Schalter, ob Button aktiv sein soll
     *
     */
    public void EnableScreenButton(boolean bEnable) {
        TButtonScreen.setEnabled(bEnable);
    }
    
    
    /**
     * Den AlarmMelde-ToggleButton schalten
     *
     * @param bEnable Schalter, ob Button aktiv sein soll
     *
     */
    public void EnableAlarmSignalingButton(boolean bEnable) {
        TButtonAlarm.setEnabled(bEnable);
    }
    
    
    /**
     * Den Digital-ToggleButton schalten
     *
     * @param bEnable Schalter, ob Button aktiv sein soll
     *
     */
    public void EnableDigitalButton(boolean bEnable) {
        TButtonDigital.setEnabled(bEnable);
    }
    
    
    /**
     * Den Signallampen-ToggleButton schalten
     *
     * @param bEnable Schalter, ob Button aktiv sein soll
     *
     */
    public void EnableSignalLampButton(boolean bEnable) {
        TButtonSignalLamp.setEnabled(bEnable);
    }
    
    
    /**
     * Den AlarmStatus-ToggleButton schalten
     *
     * @param bEnable Schalter, ob Button aktiv sein soll
     *
     */
    public void EnableAlarmStatusListButton(boolean bEnable) {
        TButtonAlarmStatusList.setEnabled(bEnable);
    }
    
    
    /**
     * Den Kopier-Button schalten
     *
     * @param bEnable Schalter, ob Button aktiv sein soll
     *
     */
    public void EnableCopyButton(boolean bEnable) {
        ButtonCopy.setEnabled(bEnable);
    }

    
    /**
     * Den Einfüge-Button schalten
     *
     * @param bEnable Schalter, ob Button aktiv sein soll
     *
     */
    public void EnablePasteButton(boolean bEnable) {
        ButtonPaste.setEnabled(bEnable);
    }
    
    
    /**
     * Den Löschen-Button schalten
     *
     * @param bEnable Schalter, ob Button aktiv sein soll
     *
     */
    public void EnableDeleteButton(boolean bEnable) {
        ButtonDelete.setEnabled(bEnable);
    }
    
    
    /**
     * Den Editoreigenschaften-Button schalten
     *
     * @param bEnable Schalter, ob Button aktiv sein soll
     *
     */
    public void EnableEditorPropButton(boolean bEnable) {
        ButtonEditorProperties.setEnabled(bEnable);
    }
    
    
    /**
     * Den Hintergrundbilder Knopf schalten
     *
     * @param bEnable Schalter, ob Button aktiv sein soll
     *
     */
    public void EnableBackgroundImagesButton(boolean bEnable) {
        ButtonBackgroundImages.setEnabled(bEnable);
    }
    
    
    /**
     * Abfrage, ob der Löschen-Button aktiviert ist
     *
     * @return true, wenn der Knopf aktiviert ist
     *
     */
    public boolean IsDeleteButtonEnabled() {
        // Reflects the state set by the last EnableDeleteButton call.
        return ButtonDelete.isEnabled();
    }
    
    
    /**
     * Setzt alle ToggleButtons auf nicht selektiert
     *
     */
    public void SetToggleButtonsDeselected() {
        // Each toggle that was selected fires a DESELECTED ItemEvent, which itemStateChanged
        // ignores, so afterwards no insert tool is selected.
        TButtonText.setSelected(false);
        TButtonImage.setSelected(false);
        TButtonPlotter.setSelected(false);
        TButtonScreen.setSelected(false);
        TButtonAlarm.setSelected(false);
        TButtonDigital.setSelected(false);
        TButtonSignalLamp.setSelected(false);
        TButtonAlarmStatusList.setSelected(false);
    }
    
    
    /**
     * Abfrage, ob Text-ToggleButton selektiert ist
     *
     * @return true, wenn Text-ToggleButton selektiert ist
     *
     */
    public boolean IsTextToggleButtonSelected() {
        return TButtonText.isSelected();
    }
    
    
    /**
     * Abfrage, ob Image-ToggleButton selektiert ist
     *
     * @return true, wenn Image-ToggleButton selektiert ist
     *
     */
    public boolean IsImageToggleButtonSelected() {
        return TButtonImage.isSelected();
    }
    
    
    /**
     * Abfrage, ob Plotter-ToggleButton selektiert ist
     *
     * @return true, wenn Plotter-ToggleButton selektiert ist
     *
     */
    public boolean IsPlotterToggleButtonSelected() {
        return TButtonPlotter.isSelected();
    }
    
    
    /**
     * Abfrage, ob Screen-ToggleButton selektiert ist
     *
     * @return true, wenn Screen-ToggleButton selektiert ist
     *
     */
    public boolean IsScreenToggleButtonSelected() {
        return TButtonScreen.isSelected();
    }
    
    
    /**
     * Abfrage, ob AlarmSignaling-ToggleButton selektiert ist
     *
     * @return true, wenn AlarmSignaling-ToggleButton selektiert ist
     *
     */
    public boolean IsAlarmSignalingToggleButtonSelected() {
        return TButtonAlarm.isSelected();
    }
    
    
    /**
     * Abfrage, ob Digital-ToggleButton selektiert ist
     *
     * @return true, wenn Digital-ToggleButton selektiert ist
     *
     */
    public boolean IsDigitalToggleButtonSelected() {
        return TButtonDigital.isSelected();
    }
    
    
    /**
     * Abfrage, ob SignalLamp-ToggleButton selektiert ist
     *
     * @return true, wenn SignalLamp-ToggleButton selektiert ist
     *
     */
    public boolean IsSignalLampToggleButtonSelected() {
        return TButtonSignalLamp.isSelected();
    }
    
    
    /**
     * Abfrage, ob AlarmStatusList-ToggleButton selektiert ist
     *
     * @return true, wenn AlarmStatusList-ToggleButton selektiert ist
     *
     */
    public boolean IsAlarmAndStatusListSelected() {
        return TButtonAlarmStatusList.isSelected();
    }
    
    
    /**
     * Setzt Text-ToggleButton auf 'true'
     *
     */
    public void SetTextToggleButtonSelected() {
        // Selecting the text button first lets itemStateChanged clear the others at once, so the
        // explicit false calls that follow change nothing. Programmatic setSelected fires
        // ItemEvents but no ActionEvent, so listeners registered through AddActionListener are not
        // told about this selection.
        TButtonText.setSelected(true);
        TButtonImage.setSelected(false);
        TButtonPlotter.setSelected(false);
        TButtonScreen.setSelected(false);
        TButtonAlarm.setSelected(false);
        TButtonDigital.setSelected(false);
        TButtonSignalLamp.setSelected(false);
        TButtonAlarmStatusList.setSelected(false);
    }

    
    /**
     * Setzt Image-ToggleButton auf 'true'
     *
     */
    public void SetImageToggleButtonSelected() {
        // Clearing the others first and selecting this one last ends in the same state as the text
        // variant. The order only changes which ItemEvents fire in between.
        TButtonText.setSelected(false);
        TButtonImage.setSelected(true);
        TButtonPlotter.setSelected(false);
        TButtonScreen.setSelected(false);
        TButtonAlarm.setSelected(false);
        TButtonDigital.setSelected(false);
        TButtonSignalLamp.setSelected(false);
        TButtonAlarmStatusList.setSelected(false);
    }

    
    /**
     * Setzt Plotter-ToggleButton auf 'true'
     *
     */
    public void SetPlotterToggleButtonSelected() {
        TButtonText.setSelected(false);
        TButtonImage.setSelected(false);
        TButtonPlotter.setSelected(true);
        TButtonScreen.setSelected(false);
        TButtonAlarm.setSelected(false);
        TButtonDigital.setSelected(false);
        TButtonSignalLamp.setSelected(false);
        TButtonAlarmStatusList.setSelected(false);
    }
    
    
    /**
     * Setzt Screen-ToggleButton auf 'true'
     *
     */
    public void SetScreenToggleButtonSelected() {
        TButtonText.setSelected(false);
        TButtonImage.setSelected(false);
        TButtonPlotter.setSelected(false);
        TButtonScreen.setSelected(true);
        TButtonAlarm.setSelected(false);
        TButtonDigital.setSelected(false);
        TButtonSignalLamp.setSelected(false);
        TButtonAlarmStatusList.setSelected(false);
    }
    
    
    /**
     * Setzt AlarmSignaling-ToggleButton auf 'true'
     *
     */
    public void SetAlarmSignalingToggleButtonSelected() {
        TButtonText.setSelected(false);
        TButtonImage.setSelected(false);
        TButtonPlotter.setSelected(false);
        TButtonScreen.setSelected(false);
        TButtonAlarm.setSelected(true);
        TButtonDigital.setSelected(false);
        TButtonSignalLamp.setSelected(false);
        TButtonAlarmStatusList.setSelected(false);
    }
    
    
    /**
     * Setzt Digital-ToggleButton auf 'true'
     *
     */
    public void SetDigitalToggleButtonSelected() {
        TButtonText.setSelected(false);
        TButtonImage.setSelected(false);
        TButtonPlotter.setSelected(false);
        TButtonScreen.setSelected(false);
        TButtonAlarm.setSelected(false);
        TButtonDigital.setSelected(true);
        TButtonSignalLamp.setSelected(false);
        TButtonAlarmStatusList.setSelected(false);
    }
    
    
    /**
     * Setzt SignalLamp-ToggleButton auf 'true'
     *
     */
    public void SetSignalLampToggleButtonSelected() {
        TButtonText.setSelected(false);
        TButtonImage.setSelected(false);
        TButtonPlotter.setSelected(false);
        TButtonScreen.setSelected(false);
        TButtonAlarm.setSelected(false);
        TButtonDigital.setSelected(false);
        TButtonSignalLamp.setSelected(true);
        TButtonAlarmStatusList.setSelected(false);
    }
    
    /**
     * Setzt AlarmStatusList-ToggleButton auf 'true'
     *
     */
    public void SetAlarmStatusToggleButtonSelected() {
        TButtonText.setSelected(false);
        TButtonImage.setSelected(false);
        TButtonPlotter.setSelected(false);
        TButtonScreen.setSelected(false);
        TButtonAlarm.setSelected(false);
        TButtonDigital.setSelected(false);
        TButtonSignalLamp.setSelected(false);
        TButtonAlarmStatusList.setSelected(true);
    }
    
    
    /**
     * Baue die oberste Leiste
     *
     */
    private void InitGraphics() {
        // Buttons erzeugen

        TButtonText = CreateIconToggleButton("images/webomt/text.gif", "INSERT TEXT ELEMENT");
        TButtonImage = CreateIconToggleButton("images/webomt/image.gif", "INSERT IMAGE ELEMENT");
        TButtonPlotter = CreateIconToggleButton("images/webomt/online/online_graph_small.gif", "INSERT PLOTTER ELEMENT");
        TButtonScreen = CreateIconToggleButton("images/webomt/online/online_values_small.gif", "INSERT SCREEN ELEMENT");
        TButtonAlarm = CreateIconToggleButton("images/webomt/online/online_alarms_small.gif", "INSERT ALARMSIGNALING ELEMENT");
        TButtonDigital = CreateIconToggleButton("images/webomt/online/digital_meter_small.gif", "INSERT DIGITAL ELEMENT");
        TButtonSignalLamp = CreateIconToggleButton("images/webomt/online/ampel_small.gif", "INSERT SIGNALLAMP ELEMENT");
        TButtonAlarmStatusList = CreateIconToggleButton("images/webomt/online/add_alarm_onlineview.gif", "INSERT ALARMSTATUS ELEMENT");
        
        ButtonCopy = CreateIconButton("images/webomt/copy.gif", "COPY");
        ButtonPaste = CreateIconButton("images/webomt/paste.gif", "PASTE");
        ButtonDelete = CreateIconButton("images/webomt/delete.gif", "OAUTOSTART DELETE");
        
        ButtonEditorProperties = CreateIconButton("images/webomt/report/page_setup.gif", "OAUTOSTART EDITOR PROP");
        ButtonBackgroundImages = CreateIconButton("images/webomt/online/background_image.gif", "OAUTOSTART BIMAGE");
        
        // ---------------------------------------------------------------------------
        // ItemListener für alle ToggleButtons festlegen, damit immer nur ein Button
        // selektiert ist

        TButtonText.addItemListener(this);
        // A toggle left out of this list does not clear the others when it is selected. Selecting
        // another toggle would still clear it.
        TButtonImage.addItemListener(this);
        TButtonPlotter.addItemListener(this);
        TButtonScreen.addItemListener(this);
        TButtonAlarm.addItemListener(this);
        TButtonDigital.addItemListener(this);
        TButtonSignalLamp.addItemListener(this);
        TButtonAlarmStatusList.addItemListener(this);
        
        // Buttons auf die Leiste setzen

        add(TButtonText);
        // The order of the add calls is the order of the buttons on the bar. The separators split
        // the bar into insert tools, edit actions and editor settings.
        add(TButtonImage);
        add(TButtonPlotter);
        add(TButtonScreen);
        add(TButtonAlarm);
        add(TButtonDigital);
        add(TButtonSignalLamp);
        add(TButtonAlarmStatusList);
        
        addSeparator();
        
        add(ButtonCopy);
        add(ButtonPaste);
        add(ButtonDelete);
        
        addSeparator();
        
        add(ButtonEditorProperties);
        add(ButtonBackgroundImages);
        
        // A separator of width 0 and height 20 adds no horizontal gap but asks for 20 pixels of
        // height at the end of the bar.
        addSeparator(new Dimension(0, 20));
    }

    
    /**
     * Nachrichten fuer die Toolbar laden und setzen
     *
     */
    private void InitLanguage(Locale LangLocale) {
        // ResourceBundle holen, wird benötigt um Texte zu laden
        
        setLocale(LangLocale);
        
        // Stays null when no bundle can be found at all. The exception is only logged, so a
        // missing language file never stops the toolbar from being built, and GetText is then
        // called with a null bundle for every key below.
        ResourceBundle TextBundle = null;
        try {
            // The lookup falls back from a locale such as de_DE to de, then to the default locale,
            // and then to the base bundle. MissingResourceException comes only when none of these
            // exists.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc) {
            // MainLogger is checked for null so that a missing logger cannot turn a missing
            // language file into a NullPointerException.
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }
        
        // -------------------------------------------------------------------
        // Fenster Name
        
        setName(LanguageLoader.GetText(TextBundle, "title.undocked", "Online Configuration Tools"));

        // -------------------------------------------------------------------
        // Buttons

        TButtonText.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.add_text", "Text"));
        // Tooltips are set again on every call, so a locale change updates the existing buttons in
        // place without rebuilding them.
        TButtonImage.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.add_image", "Image"));
        TButtonPlotter.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.add_plotter", "History-Online Graph"));
        TButtonScreen.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.add_screen", "Screen"));
        TButtonAlarm.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.add_alarm", "Alarm Signaling"));
        TButtonDigital.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.add_digital", "Digital meter"));
        TButtonSignalLamp.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.add_signallamp", "Signal Lamp"));
        TButtonAlarmStatusList.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.add_alarmstatus", "Alarm- and Statuslist"));

        ButtonCopy.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.copy", "Copy"));
        ButtonPaste.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.paste", "Paste"));
        ButtonDelete.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.delete", "Delete"));

        ButtonEditorProperties.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.editorprop", "Editor Properties"));
        ButtonBackgroundImages.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.bimages", "Background Images"));
    }
    
}
