/*
 * Builds the Swing control panel of an audio player and turns clicks on it into events for outside
 * code. The constructor runs in a fixed order: it creates the channel spinner, then Init, which
 * makes every other component and loads its icon and text, then CreateLayout, which places them.
 * CreateLayout puts the channel row, the volume row, a progress bar and a row of buttons into one
 * GridBagLayout. Listeners added through AddActionListener and AddChangeListener get the button,
 * volume and channel input. The player reports back through AudioPlayerPerformed, which clears the
 * play and pause buttons on stop and moves the progress bar on position events.
 */
package pritenix.prorep.tools.audio;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerModel;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;

import pritenix.components.BasicApplet;
import pritenix.tools.language.LanguageManager;

/**
 * The panel with the buttons etc.
 * <p>
 * 
 * Button clicks can be received by AddActionListener().<p>
 * Volume and channel changes can be received by AddChangeListener().<p>
 * The audio player informs the panel about its state
 * by calling AudioPlayerPerformed().<p>
 * 0-0% and 1-100% are reaches for the AUDIO_POSITION event.
 *
 * @see AudioPlayerPanel#AddActionListener
 * @see AudioPlayerPanel#AddChangeListener
 * @see AudioPlayerPanel#AudioPlayerPerformed
 * @see AudioPlayerPanel#SetLanguage
 */
public class AudioPlayerPanel
    extends    JPanel
    implements AudioPlayerListener {

    // Command button names
    public static final String ACTION_PLAY  = "PLAY AUDIO";   // play audio
    /**
     * Init sets each constant as the action command of one button, so a listener added by
     * AddActionListener can tell the buttons apart by comparing ActionEvent.getActionCommand()
     * with these values.
     */
    public static final String ACTION_STOP  = "STOP AUDIO";   // stop audio
    public static final String ACTION_PAUSE = "PAUSE AUDIO";  // pause audio
    public static final String ACTION_LOOP  = "LOOP";         // loop audio
    public static final String ACTION_SAVE  = "SAVE";         // save audio channel as a wav file    

    // GUI components
    private JLabel        LabelChannel;
    private JLabel        LabelVolume;
    private JLabel        PlayerLabel;
    /**
     * Play, Stop and Save are plain buttons whose down icon shows only while pressed. Pause and
     * Loop are check boxes, which keep a selected state between clicks and show their down icon
     * while selected.
     */
    private JButton       ButtonPlay;
    private JButton       ButtonStop;
    private JCheckBox     ButtonPause;
    private JCheckBox     ButtonLoop;
    private JButton       ButtonSave;
    /**
     * Holds the channel names rather than numbers. SetChannelSelected treats the position of a
     * name in the list as its channel number.
     */
    private JSpinner      SpinnerChannels;
    private JSlider       SliderVolume;
    private JLabel        MinVolumeLabel;
    private JLabel        MaxVolumeLabel;
    /**
     * Runs from 0 to 100, so AudioPlayerPerformed scales a 0-1 position value by 100 before
     * showing it.
     */
    private JProgressBar  ProgressBarTime;



    /**
     * Constructs the audio player panel with buttons etc.
     * <p>
     * The String parameter is an array of channel names.
     *
     * @param aszChannels array of channel names.
     */
    public AudioPlayerPanel(String[] aszChannels) {
        // Create spinner model for selecting the currently playing channel
        SpinnerListModel SpinModel = new SpinnerListModel(aszChannels);
        // JSpinner.setModel builds a new editor through the overridden createEditor, so the text
        // field that displays the names is read-only from this point. SpinnerListModel throws
        // IllegalArgumentException for a null or empty name array, so the panel cannot be built
        // without at least one channel.
        SpinnerChannels = new NonEditableSpinner();
        SpinnerChannels.setModel(SpinModel);
        
        // Init must run before CreateLayout, because CreateLayout and its helper panels add
        // components that only exist once Init has created them.
        Init();
        CreateLayout();
    }
    

    /**
     * Selects the currently playing channel.
     * Does not affect the AudioPlayer.
     * <p>
     * @param nChannel channel number
     */
    public void SetChannelSelected(int nChannel) {
        try {
            // The list is the one given to the constructor, so nChannel indexes the channel names.
            // With three channels, nChannel 3 or -1 throws IndexOutOfBoundsException, which the
            // catch below swallows, and the selection stays as it was.
            List Values = ((SpinnerListModel) SpinnerChannels.getModel()).getList();
            SpinnerChannels.setValue( Values.get(nChannel) );
        }
        catch (IndexOutOfBoundsException Exc) {/* invalid channel number is ignored */}
    }

    

    /**
     * Adds the listener for button clicks of this AudioPlayerPanel.
     * <p>
     * @param ActList the listener to be notified
     * @see AudioPlayerPanel#ACTION_PLAY
     * @see AudioPlayerPanel#ACTION_STOP
     * @see AudioPlayerPanel#ACTION_PAUSE
     * @see AudioPlayerPanel#ACTION_LOOP
     * @see AudioPlayerPanel#ACTION_SAVE
     */
    public void AddActionListener(ActionListener ActList) {
        // A null listener is skipped. The same listener added twice is registered twice on every
        // button and is then called twice per click.
        if (ActList != null) {
            ButtonPlay.addActionListener(ActList);
            ButtonStop.addActionListener(ActList);
            ButtonPause.addActionListener(ActList);
            ButtonLoop.addActionListener(ActList);
            ButtonSave.addActionListener(ActList);
        }
    }


    /**
     * Adds a change listener to get changes of the slider or channel spinner.
     * <p>
     * @param Listener object to be notified by state changes
     */
    public void AddChangeListener(ChangeListener Listener) {
        // One listener receives events from both the volume slider and the channel spinner, so it
        // has to check ChangeEvent.getSource() to tell a volume change from a channel change.
        SliderVolume.addChangeListener(Listener);
        SpinnerChannels.addChangeListener(Listener);
    }

    
    /**
     * Removes the change listener which gets changes of the slider or channel selection.
     * <p>
     * @param Listener object to be notified by state changes
     */
    public void RemoveChangeListener(ChangeListener Listener) {
        SliderVolume.removeChangeListener(Listener);
        SpinnerChannels.removeChangeListener(Listener);
    }
    

    /**
     * Called when an audio state notifier event occured.
     * <p>
     * Here, this panel is notified about the state of the player (de-selected button).
     * <p>
     * @param Evt object describing the event
     */
    @Override
    public void AudioPlayerPerformed(AudioPlayerEvent Evt) {
        // Only stop and position events change the panel, and playing and paused events are
        // ignored. Clearing the pause check box on stop means the next play does not start shown
        // as paused.
        if (Evt.GetID() == AudioPlayerEvent.AUDIO_STOPPED) { 
            ButtonPlay.setSelected(false);
            ButtonPause.setSelected(false);
        }
        else if (Evt.GetID() == AudioPlayerEvent.AUDIO_POSITION) {
            // The cast truncates. For example, a value of 0.256 becomes 25, and the bar's range
            // model keeps anything outside 0-100 at the nearest limit.
            int nValue = (int) (Evt.GetValue() * 100);
            ProgressBarTime.setValue(nValue);
        }            
    }


    /**
     * Changes the language of labels and tooltips.
     * <p>
     * @param LangMan the language manager, must not be null
     */
    public void SetLanguage(LanguageManager LangMan) {
        // Uses the same keys and default texts as Init, so the two lists must stay in step or a
        // language switch leaves some texts unchanged.
        if (LangMan != null) {
            LabelChannel.setText(LangMan.GetText("label.channel","Channel:") );
            LabelVolume.setText(LangMan.GetText("label.volume","Volume:") );
            ButtonPlay.setToolTipText( LangMan.GetText("table.tooltip.play","Play") );
            ButtonStop.setToolTipText( LangMan.GetText("table.tooltip.stop","Stop") );
            ButtonPause.setToolTipText( LangMan.GetText("table.tooltip.pause","Pause") );
            ButtonLoop.setToolTipText( LangMan.GetText("table.tooltip.loop","Loop") );
            ButtonSave.setToolTipText( LangMan.GetText("table.tooltip.save_wav","Save as WAV file") );
            SliderVolume.setToolTipText( LangMan.GetText("table.tooltip.set_volume","Set volume level") );
        }
        else throw new NullPointerException();
    }
   

    /**
     * Initializes GUI component references and sets their properties.
     */
    private void Init() {
        // All icons below are loaded through this class's own class loader, so the image paths are
        // relative to the classpath root.
        setBackground(new Color(0xcc,0xcc,0xcc));
        ClassLoader CLoader = getClass().getClassLoader();
        URL ResourceURL;
        Image Img;

        // Each icon image comes from Toolkit.getImage, which loads it in the background, and the
        // ImageIcon constructor then waits for that load to finish.
        ResourceURL = CLoader.getResource("images/prorep/audio_player/sound.gif");
        Img = Toolkit.getDefaultToolkit().getImage(ResourceURL);
        PlayerLabel = new JLabel( new ImageIcon(Img) );


        ButtonPlay = new JButton();
        // Buttons get a pressed icon and a normal icon. The two check boxes further down use a
        // selected icon instead, so their down picture stays visible while the option is on.
        ResourceURL = CLoader.getResource("images/prorep/audio_player/play_down.gif");
        Img = Toolkit.getDefaultToolkit().getImage(ResourceURL);
        ButtonPlay.setPressedIcon( new ImageIcon(Img) );
        ResourceURL = CLoader.getResource("images/prorep/audio_player/play_up.gif");
        Img = Toolkit.getDefaultToolkit().getImage(ResourceURL);
        ButtonPlay.setIcon( new ImageIcon(Img) );
        ButtonPlay.setActionCommand(ACTION_PLAY);

        ButtonStop = new JButton();
        ResourceURL = CLoader.getResource("images/prorep/audio_player/stop_down.gif");
        Img = Toolkit.getDefaultToolkit().getImage(ResourceURL);
        ButtonStop.setPressedIcon( new ImageIcon(Img) );
        ResourceURL = CLoader.getResource("images/prorep/audio_player/stop_up.gif");
        Img = Toolkit.getDefaultToolkit().getImage(ResourceURL);
        ButtonStop.setIcon( new ImageIcon(Img) );
        ButtonStop.setActionCommand(ACTION_STOP);

        ButtonPause = new JCheckBox();
        ResourceURL = CLoader.getResource("images/prorep/audio_player/pause_down.gif");
        Img = Toolkit.getDefaultToolkit().getImage(ResourceURL);
        ButtonPause.setSelectedIcon( new ImageIcon(Img) );
        ResourceURL = CLoader.getResource("images/prorep/audio_player/pause_up.gif");
        Img = Toolkit.getDefaultToolkit().getImage(ResourceURL);
        ButtonPause.setIcon( new ImageIcon(Img) );
        ButtonPause.setActionCommand(ACTION_PAUSE);

        ButtonLoop = new JCheckBox();
        ResourceURL = CLoader.getResource("images/prorep/audio_player/loop_down.gif");
        Img = Toolkit.getDefaultToolkit().getImage(ResourceURL);
        ButtonLoop.setSelectedIcon( new ImageIcon(Img) );
        ResourceURL = CLoader.getResource("images/prorep/audio_player/loop_up.gif");
        Img = Toolkit.getDefaultToolkit().getImage(ResourceURL);
        ButtonLoop.setIcon( new ImageIcon(Img) );
        ButtonLoop.setActionCommand(ACTION_LOOP);

        ButtonSave = new JButton();
        ResourceURL = CLoader.getResource("images/prorep/audio_player/save_down.gif");
        Img = Toolkit.getDefaultToolkit().getImage(ResourceURL);
        ButtonSave.setPressedIcon( new ImageIcon(Img) );
        ResourceURL = CLoader.getResource("images/prorep/audio_player/save_up.gif");
        Img = Toolkit.getDefaultToolkit().getImage(ResourceURL);
        ButtonSave.setIcon( new ImageIcon(Img) );
        ButtonSave.setActionCommand(ACTION_SAVE);

        ResourceURL = CLoader.getResource("images/prorep/audio_player/phone_min.gif");
        Img = Toolkit.getDefaultToolkit().getImage(ResourceURL);
        MinVolumeLabel = new JLabel( new ImageIcon(Img) );

        ResourceURL = CLoader.getResource("images/prorep/audio_player/phone_max.gif");
        Img = Toolkit.getDefaultToolkit().getImage(ResourceURL);
        MaxVolumeLabel = new JLabel( new ImageIcon(Img) );

        // The range is 0 to 10 and starts at the maximum. Snapping to the minor spacing of 1 means
        // listeners only ever see whole steps 0, 1, …, 10, even though no tick marks are painted.
        int nMaxTick = 10;  // 10 clicks
        SliderVolume = new JSlider(0, nMaxTick, nMaxTick );
        SliderVolume.setOpaque(false);
        SliderVolume.setFocusable(false);
        SliderVolume.setSnapToTicks(true);
        SliderVolume.setPaintTicks(false);
        SliderVolume.setMajorTickSpacing(2);
        SliderVolume.setMinorTickSpacing(1);

        // A fixed 0-100 range lets a position in percent be shown without any further scaling.
        ProgressBarTime = new JProgressBar(0, 100);
        ProgressBarTime.setBackground(Color.white);
        ProgressBarTime.setForeground(Color.blue);
        ProgressBarTime.setForeground(Color.gray);
        ProgressBarTime.setBorder(new LineBorder(Color.black, 1));

        // Texts of the components depend on the language manager
        LabelChannel = new JLabel(BasicApplet.GetInstance().GetText("label.channel","Channel:"));
        // Same keys and default texts as in SetLanguage, so that a later language change replaces
        // every text set here.
        LabelVolume  = new JLabel(BasicApplet.GetInstance().GetText("label.volume","Volume:"));
        ButtonPlay.setToolTipText   (BasicApplet.GetInstance().GetText("table.tooltip.play","Play"));
        ButtonStop.setToolTipText   (BasicApplet.GetInstance().GetText("table.tooltip.stop","Stop"));
        ButtonPause.setToolTipText  (BasicApplet.GetInstance().GetText("table.tooltip.pause","Pause"));
        ButtonLoop.setToolTipText   (BasicApplet.GetInstance().GetText("table.tooltip.loop","Loop"));
        ButtonSave.setToolTipText   (BasicApplet.GetInstance().GetText("table.tooltip.save_wav","Save as WAV file"));
        SliderVolume.setToolTipText (BasicApplet.GetInstance().GetText("table.tooltip.set_volume","Set volume level"));
    }
    

    /**
     * Lays out the GUI components as follows:
     * <pre>
     * *--------------*--------*---------*--------*
     * | audio player | [channel label + spinner] |
     * *--------------*--------*---------*--------*
     * | volume label |  min   | slider  |  max   |
     * *--------------[progress bar]--------------*
     * |                               [ buttons] |
     * *--------------*--------*---------*--------*
     * </pre>
     */
    private void CreateLayout() {
        // A single constraints object is changed and reused for every component.
        // GridBagLayout.setConstraints stores a copy, including the insets, so later changes to
        // GbConstraints leave components already placed untouched.
        GridBagLayout      MasterLayout  = new GridBagLayout();
        GridBagConstraints GbConstraints = null;
        setLayout(MasterLayout);
        GbConstraints = new GridBagConstraints();

        GbConstraints.fill    = GridBagConstraints.NONE; 
        GbConstraints.insets  = new Insets(8,8,16,8);
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        // Column 0 holds the player icon here and the volume label two rows down, so the wider of
        // the two sets that column's width.
        MasterLayout.setConstraints(PlayerLabel, GbConstraints);
        add(PlayerLabel);

        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.gridx   = 1;
        GbConstraints.gridwidth = 3;
            JPanel ChannelPanel = CreateChannelChoice();
            MasterLayout.setConstraints(ChannelPanel, GbConstraints);
            add(ChannelPanel);

        GbConstraints.fill      = GridBagConstraints.NONE;
        // Insets go from (8,8,16,8) on the top row to (0,8,8,8) for the volume label. The extra
        // bottom space of 16 separates the channel row from the volume row.
        GbConstraints.insets.top = 0;  
        GbConstraints.insets.bottom = 8;  
        GbConstraints.gridwidth = 1;
        GbConstraints.gridx = 0;
        // Row 1 is left empty, and GridBagLayout gives a row without components no height, so the
        // volume row sits directly under the channel row.
        GbConstraints.gridy = 2;
        MasterLayout.setConstraints(LabelVolume, GbConstraints);
        add(LabelVolume);
       
        // Min label and slider use insets (0,0,8,4), which keep the slider close to the two
        // speaker icons.
        GbConstraints.insets.right = 4;  
        GbConstraints.insets.left = 0;  
        GbConstraints.gridx++;
        MasterLayout.setConstraints(MinVolumeLabel, GbConstraints);
        add(MinVolumeLabel);        

        // fill stays HORIZONTAL from here on, and the progress bar and button panel below take it
        // over.
        GbConstraints.fill      = GridBagConstraints.HORIZONTAL;
        GbConstraints.gridx++;
        // Only the slider's column has a horizontal weight in this row, so extra panel width goes
        // to the slider.
        GbConstraints.weightx = 1;
        MasterLayout.setConstraints(SliderVolume, GbConstraints);
        add(SliderVolume);        

        GbConstraints.insets.right = 8; 
        GbConstraints.gridx++;
        GbConstraints.weightx = 0;
        MasterLayout.setConstraints(MaxVolumeLabel, GbConstraints);
        add(MaxVolumeLabel);

        // The progress bar uses insets (0,8,8,8) and spans all four columns at row 3, with weightx
        // 1 and horizontal fill.
        GbConstraints.insets.left = 8;  
        GbConstraints.gridx = 0;
        GbConstraints.gridy++;
        GbConstraints.gridwidth = 4;
        GbConstraints.weightx = 1;
        MasterLayout.setConstraints(ProgressBarTime, GbConstraints);
        add(ProgressBarTime);       

        // The button panel takes over the progress bar's constraints at row 4, so it also spans
        // all four columns and stretches to the panel width.
        GbConstraints.gridy++;
            JPanel ButtonPanel = CreateControls();
            MasterLayout.setConstraints(ButtonPanel, GbConstraints);
            add(ButtonPanel);
    }
    

    /**
     * Creates the panel with the audio control buttons.
     * <p>
     * @return the panel with buttons
     */
     private JPanel CreateControls() {
        GridBagLayout      MasterLayout  = new GridBagLayout();
        JPanel             ControlPanel  = new JPanel(MasterLayout);
        GridBagConstraints GbConstraints = null;
        ControlPanel.setOpaque(false);
        // A zero margin together with a null border leaves only the icon visible, so a button is
        // exactly as large as its image.
        Insets ButtonInsets = new Insets(0,0,0,0); 

        GbConstraints = new GridBagConstraints();
        // Play, Stop and Pause get an 8-pixel gap on the right, and Loop and Save get none.
        GbConstraints.anchor  = GridBagConstraints.EAST;
        GbConstraints.insets  = new Insets(0,0,0,8);
        GbConstraints.gridy   = 0;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.fill    = GridBagConstraints.NONE;
        GbConstraints.gridx   = 0;
            ButtonPlay.setMargin(ButtonInsets);
            ButtonPlay.setBorder(null);
            MasterLayout.setConstraints(ButtonPlay, GbConstraints);
            ControlPanel.add(ButtonPlay);

        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.gridx++;
            ButtonStop.setMargin(ButtonInsets);
            ButtonStop.setBorder(null);
            MasterLayout.setConstraints(ButtonStop, GbConstraints);
            ControlPanel.add(ButtonStop);

        GbConstraints.fill    = GridBagConstraints.HORIZONTAL;
        GbConstraints.gridx++;
            ButtonPause.setMargin(ButtonInsets);
            ButtonPause.setBorder(null);
            MasterLayout.setConstraints(ButtonPause, GbConstraints);
            ControlPanel.add(ButtonPause);

        // Loop and Save each get weightx 1, so the spare width is split between their two columns.
        // Play, Stop and Pause, with weight 0, stay packed at the left.
        GbConstraints.fill    = GridBagConstraints.NONE;
        GbConstraints.insets.right = 0; 
        // With anchor EAST, Loop sits at the right edge of its widened column and Save at the
        // right edge of the panel.
        GbConstraints.weightx = 1;
        GbConstraints.gridx++;
            ButtonLoop.setMargin(ButtonInsets);
            ButtonLoop.setBorder(null);
            MasterLayout.setConstraints(ButtonLoop, GbConstraints);
            ControlPanel.add(ButtonLoop);

        GbConstraints.gridx++;
            ButtonSave.setMargin(ButtonInsets);
            ButtonSave.setBorder(null);
            MasterLayout.setConstraints(ButtonSave, GbConstraints);
            ControlPanel.add(ButtonSave);

        return ControlPanel;
    }


    /**
     * Creates the panel with the channel selector spinner.
     * <p>
     * @return panel with label and spinner
     */
    private JPanel CreateChannelChoice() {
        GridBagLayout      MasterLayout  = new GridBagLayout();
        JPanel             ChannelPanel  = new JPanel(MasterLayout);
        GridBagConstraints GbConstraints = null;
        ChannelPanel.setOpaque(false);

        GbConstraints = new GridBagConstraints();
        GbConstraints.insets  = new Insets(0,0,0,8);
        GbConstraints.gridy   = 0;
        GbConstraints.weighty = 0;
        // The label has weight 1 and fills horizontally while its text is right-aligned. The spare
        // width therefore goes to the label, and its text is pushed up against the spinner.
        GbConstraints.fill    = GridBagConstraints.HORIZONTAL;
        GbConstraints.gridx   = 0;
        GbConstraints.weightx = 1;
        LabelChannel.setHorizontalAlignment(JLabel.RIGHT);
            MasterLayout.setConstraints(LabelChannel, GbConstraints);
            ChannelPanel.add(LabelChannel);

        // The spinner neither stretches nor takes spare width, so it keeps its preferred size at
        // the right of the channel panel.
        GbConstraints.fill    = GridBagConstraints.NONE;
        GbConstraints.insets.right = 0; 
        GbConstraints.gridx++;
        GbConstraints.weightx = 0;
            SpinnerChannels.setBackground(Color.white);
            MasterLayout.setConstraints(SpinnerChannels, GbConstraints);
            ChannelPanel.add(SpinnerChannels);

        return ChannelPanel;
    }
    

    /**
     * Spinner without an editable text-field.
     *
     */
    private class NonEditableSpinner extends JSpinner {

        /**
         * JSpinner calls this for its default model and again whenever setModel changes the model.
         * Every editor built for this spinner is therefore made read-only.
         */
        @Override
        protected JComponent createEditor(SpinnerModel model) {
            JComponent Editor = super.createEditor(model);
            // The cast holds for the editors JSpinner creates for its standard models. The text
            // field is made non-editable and unfocusable, so the channel can only be changed with
            // the arrow buttons.
            JFormattedTextField MyField = ((JSpinner.DefaultEditor) Editor).getTextField();
            MyField.setEditable(false);
            MyField.setFocusable(false);
            MyField.setBackground(Color.white);
            return Editor;
        }
    }

   
}

/* end class AudioPlayerPanel */
