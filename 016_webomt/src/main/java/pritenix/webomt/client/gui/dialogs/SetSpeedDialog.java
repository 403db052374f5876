/*
 * Swing dialog for entering a speed in RPM, typed directly or derived from a frequency in Hz and
 * an order. Each edit in the three text fields triggers ProcessInput, which recomputes the speed
 * as frequency / order * 60 and then refreshes the Hz readout through CalculateSpeedValueHz.
 * Document listeners are detached while the code itself writes into the fields, so its own updates
 * do not start another round of recalculation. The Confirm button is disabled at start and is
 * enabled once the speed field parses as a float. Label texts come from a resource bundle,
 * reloaded when the locale changes.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.numeric.NumberFormator;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;

public class SetSpeedDialog extends BasicDialog implements LocaleListener, DocumentListener
{
    //Gui elements
    private JLabel LabelFrequency;
    private JTextField TextFieldFrequency;
    private JLabel LabelFrequencyUnit;
    private JLabel LabelOrder;
    private JTextField TextFieldOrder;
    private JLabel LabelNewSpeed;
    /**
     * Holds the value in RPM that GetNewSpeed parses and returns.
     */
    private JTextField TextFieldNewSpeed;
    private JLabel LabelNewSpeedUnit;
    /**
     * Shows the speed converted to Hz, prefixed with "= ", next to the RPM unit.
     */
    private JLabel LabelNewSpeedHzUnit;

    /**
     * Base name handed to ResourceBundle.getBundle; the locale picks the concrete file.
     */
    private static final String LANG_RESOURCE = "language/webomt/GraphElementBundle";

    /**
     * Dialog test.
     *
     * @param aszArgs No parameter needed.
     */

    public static void main(String[] aszArgs)
    {
        // A failure to set the system look and feel is ignored, so the test still runs with the
        // default one.
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception Exc)
        {}

        JFrame TestFrame = new JFrame("Test");
        TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        SetSpeedDialog TestDialog = new SetSpeedDialog(TestFrame);

        // Hiding and showing the frequency and order rows again exercises the pack() inside
        // SetFreqAndOrderVisible.
        TestDialog.SetFreqAndOrderVisible(false);
        TestDialog.SetFreqAndOrderVisible(true);

        // With an empty frequency field, the order cannot be computed here; only the speed and its
        // Hz readout are filled in.
        TestDialog.SetNewSpeed(1000.0f);
        System.out.println(TestDialog.GetNewSpeed());
        int nButtonPressed = TestDialog.ShowDialog();

        if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
            System.out.println("Confirm");

        TestFrame.dispose();
    }

    /**
     * Constructor.
     *
     * @param ParentFrame Frame where the dialog is spawned from.
     */

    public SetSpeedDialog(JFrame ParentFrame)
    {
       // Init uses the labels and text fields created in AddComponentsToMainPanel, so those must
       // exist by the time it runs.
       super(ParentFrame);

       Init();
    }

    /**
     * Constructor.
     *
     * @param ParentDialog Dialog where the dialog is spawned from.
     */

    public SetSpeedDialog(JDialog ParentDialog)
    {
       super(ParentDialog);

       Init();
    }

    /**
     * Get a notice if an input value was changed.
     *
     * @param DocEvt Document event object.
     */

    public void insertUpdate(DocumentEvent DocEvt)
    {
        // Insert, remove and change notifications all route to ProcessInput, so every edit
        // recomputes the speed.
        ProcessInput();
    }

    /**
     * Get a notice if an input value was changed.
     *
     * @param DocEvt Document event object.
     */

    public void removeUpdate(DocumentEvent DocEvt)
    {
        ProcessInput();
    }

    /**
     * Get a notice if an input value was changed.
     *
     * @param DocEvt Document event object.
     */

    public void changedUpdate(DocumentEvent DocEvt)
    {
        ProcessInput();
    }

    /**
     * The locale for language selection has changed.
     *
     * @param NewLocale New local which must be set.
     */

    public void LocaleHasChanged(Locale NewLocale)
    {
        // The base class handles the locale first; a null locale leaves the current texts
        // unchanged.
        super.LocaleHasChanged(NewLocale);

        if (NewLocale != null)
            InitLanguage(NewLocale);
    }

    /**
     * Set the frequency value for display.
     *
     * @param fFreq Frequency value.
     */

    public void SetFrequency(float fFreq)
    {
        // Writing the text fires the field's document listener, so this call also recomputes the
        // speed from frequency and order.
        TextFieldFrequency.setText(Float.toString(fFreq));
    }

    /**
     * Set the order value for display.
     *
     * @param fOrder Order value.
     */

    public void SetOrder(float fOrder)
    {
        TextFieldOrder.setText(Float.toString(fOrder));
    }

    /**
     * Set the new speed value for display.
     *
     * @param fNewSpeed New speed value.
     */

    public void SetNewSpeed(float fNewSpeed)
    {
        // Disable listener.

        TextFieldOrder.getDocument().removeDocumentListener(this);
        // Listeners are detached so the writes below do not run ProcessInput, which would
        // recompute and round the speed just set. The frequency field keeps its listener because
        // it is only read here.
        TextFieldNewSpeed.getDocument().removeDocumentListener(this);

        // Float.toString writes e.g. 1000.0 as "1000.0", which Float.parseFloat reads back in
        // GetNewSpeed.
        TextFieldNewSpeed.setText(Float.toString(fNewSpeed));
        String szFreq = TextFieldFrequency.getText();
        float fFreq = 0.0f;

        try
        {
            fFreq = Float.parseFloat(szFreq);
            // Order = freq / (speed in Hz). Example: freq 50, speed 1000 RPM gives 1000 / 60 =
            // 16.667 Hz and order 50 / 16.667 = 3.0. A speed of 0 yields Infinity (NaN if freq is
            // also 0) instead of an exception.
            float fOrder = fFreq / (fNewSpeed / 60.0f);
            TextFieldOrder.setText(Float.toString(fOrder));
        }
        catch (NumberFormatException Exc)
        {
            // If the frequency does not parse, the order field keeps its old text and only the Hz
            // readout below is updated.
            Logger.debug(this.getClass().getName() + ".SetNewSpeed(): "
                    + "Wrong freq format.");
        }

        // Enable the listeners.

        CalculateSpeedValueHz();

        // Listeners are re-attached only after CalculateSpeedValueHz, so its pack() and button
        // update run without triggering further events.
        TextFieldOrder.getDocument().addDocumentListener(this);
        TextFieldNewSpeed.getDocument().addDocumentListener(this);
    }

    /**
     * Return the new speed value.
     *
     * @return New speed value.
     */

    public float GetNewSpeed()
    {
        String szNewSpeed = TextFieldNewSpeed.getText();
        float fNewSpeed = 0.0f;

        try
        {
            // Empty or non-numeric text makes the method return 0.0 after logging a warning.
            fNewSpeed = Float.parseFloat(szNewSpeed);
        }
        catch (NumberFormatException Exc)
        {
            Logger.warn(this.getClass().getName() + ".GetNewSpeed(): "
                + "Wrong New speed format.");
        }

        return (fNewSpeed);
    }

    /**
     * Set the visibility of the frequency and order textfields.
     *
     * @param bVisisble Visibility flag.
     */
    
    public void SetFreqAndOrderVisible(boolean bVisisble)
    {
        // The frequency unit label is hidden together with its field so no lone "Hz" remains.
        LabelFrequency.setVisible(bVisisble);
        TextFieldFrequency.setVisible(bVisisble);
        LabelFrequencyUnit.setVisible(bVisisble);

        LabelOrder.setVisible(bVisisble);
        TextFieldOrder.setVisible(bVisisble);

        // Re-packing shrinks or grows the dialog to fit the rows that are now visible.
        pack();
    }

    /**
     * This method must be implemented from the child classes to add their own
     * gui objects in the dialogs main panel.
     *
     * @param MainPanel Main dialog panel.
     */

    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        // Builds a grid of three rows: frequency, order and new speed. Column 0 holds labels,
        // column 1 the fields, column 2 units, and column 3 the Hz readout in the speed row only.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        MainPanel.setLayout(MainLayout);

        // Label.

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        // The single constraints object is reused for every component; GridBagLayout keeps its own
        // copy on each addLayoutComponent, so later changes do not affect earlier components.
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        // Outer edges use a 12 pixel margin, label-to-field gaps 6 and field-to-unit gaps 3.
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;

        LabelFrequency = new JLabel();
        LabelFrequency.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelFrequency, GbConstraints);
        // Constraints are registered before add(); add() without constraints keeps those already
        // set for the component.
        MainPanel.add(LabelFrequency);

        // Text field.

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // Only the field column has weightx 1.0, so it alone absorbs extra width when the dialog
        // is resized.
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;

        TextFieldFrequency = new JTextField(8);
        // The dialog listens to each field's document from creation, so typing in any field starts
        // ProcessInput.
        TextFieldFrequency.getDocument().addDocumentListener(this);
        MainLayout.addLayoutComponent(TextFieldFrequency, GbConstraints);
        MainPanel.add(TextFieldFrequency);

        // Unit label.

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;

        LabelFrequencyUnit = new JLabel();
        LabelFrequencyUnit.setHorizontalAlignment(SwingConstants.LEFT);
        MainLayout.addLayoutComponent(LabelFrequencyUnit, GbConstraints);
        MainPanel.add(LabelFrequencyUnit);

        // Label.

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;

        // The order row has no unit label, so column 2 stays empty in this row.
        LabelOrder = new JLabel();
        LabelOrder.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelOrder, GbConstraints);
        MainPanel.add(LabelOrder);

        // Text field.

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;

        TextFieldOrder = new JTextField(8);
        TextFieldOrder.getDocument().addDocumentListener(this);
        MainLayout.addLayoutComponent(TextFieldOrder, GbConstraints);
        MainPanel.add(TextFieldOrder);

        // Label.

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;

        LabelNewSpeed = new JLabel();
        LabelNewSpeed.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelNewSpeed, GbConstraints);
        MainPanel.add(LabelNewSpeed);

        // Text field.

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;

        TextFieldNewSpeed = new JTextField(8);
        TextFieldNewSpeed.getDocument().addDocumentListener(this);
        MainLayout.addLayoutComponent(TextFieldNewSpeed, GbConstraints);
        MainPanel.add(TextFieldNewSpeed);

        // Unit label.

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;

        LabelNewSpeedUnit = new JLabel();
        LabelNewSpeedUnit.setHorizontalAlignment(SwingConstants.LEFT);
        MainLayout.addLayoutComponent(LabelNewSpeedUnit, GbConstraints);
        MainPanel.add(LabelNewSpeedUnit);

        // Speed in Hz.

        GbConstraints.gridx = 3;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;

        LabelNewSpeedHzUnit = new JLabel();
        LabelNewSpeedHzUnit.setHorizontalAlignment(SwingConstants.LEFT);
        MainLayout.addLayoutComponent(LabelNewSpeedHzUnit, GbConstraints);
        MainPanel.add(LabelNewSpeedHzUnit);
    }

    private void Init()
    {
        // Header and help button are hidden; the dialog shows only the input grid and its buttons.
        SetHeaderVisible(false);
        SetHelpButtonVisible(false);
        setResizable(true);

        // Confirm stays disabled until CalculateSpeedValueHz finds a parseable speed.
        GetConfirmButtonInstance().setEnabled(false);

        InitLanguage(Locale.getDefault());

        // Packing after the texts are set sizes the dialog to the translated label widths.
        pack();
    }

    private void InitLanguage(Locale LangLocale)
    {
        // Stays null if no bundle is found for the locale, and is handed on to
        // LanguageLoader.GetText together with an English default for each key.
        ResourceBundle TextBundle = null;

        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if (Logger != null && Logger.isWarnEnabled())
                Logger.warn("Missing language file: ", Exc);
        }

        // Dialog title.

        setTitle(LanguageLoader.GetText(TextBundle, "title.speed",
            "Set Reference Speed"));

        // Labels.

        LabelFrequency.setText(LanguageLoader.GetText(TextBundle, "label.freq",
            "Frequency:"));
        // The unit strings "Hz" and "RPM" are fixed and not looked up in the bundle.
        LabelFrequencyUnit.setText("Hz");

        LabelOrder.setText(LanguageLoader.GetText(TextBundle, "label.order",
            "Order:"));

        LabelNewSpeed.setText(LanguageLoader.GetText(TextBundle, "label.newspeed",
            "New speed value:"));
        LabelNewSpeedUnit.setText("RPM");
    }

    private void ProcessInput()
    {
        // Confirm is disabled first; only a successful parse in CalculateSpeedValueHz turns it
        // back on, so unparseable speed input leaves it off.
        GetConfirmButtonInstance().setEnabled(false);

        // All three listeners are removed so that writing the computed speed below does not
        // re-enter this method.
        TextFieldFrequency.getDocument().removeDocumentListener(this);
        TextFieldOrder.getDocument().removeDocumentListener(this);
        TextFieldNewSpeed.getDocument().removeDocumentListener(this);

        String szFreq = TextFieldFrequency.getText();
        String szOrder = TextFieldOrder.getText();
        float fFreq = 0.0f;
        float fOrder = 0.0f;

        try
        {
            fFreq = Float.parseFloat(szFreq);
            fOrder = Float.parseFloat(szOrder);

            // An order of 0 or below is skipped to avoid dividing by zero or producing a negative
            // speed; the speed field then keeps its current text.
            if (fOrder > 0.0f)
            {
            	float fCalcSpeedValueHz = fFreq / fOrder;
                float fCalcSpeedValue = fCalcSpeedValueHz * 60;
                // Rounds to whole RPM. Example: freq 50, order 3 gives 16.667 Hz, times 60 =
                // 1000.0, rounded to 1000.0.
                fCalcSpeedValue = Math.round(fCalcSpeedValue);

                try
                {
                    // When the user is typing in the speed field itself, its document is still in
                    // notification, and Swing refuses the change with IllegalStateException; the
                    // typed value then stays.
                    TextFieldNewSpeed.setText(Float.toString(fCalcSpeedValue));
                }
                catch (IllegalStateException Exc)
                {
                    Logger.debug(this.getClass().getName() + ".ProcessInput(): "
                            + "Cannot set speed textfield.");
                }
            }
        }
        catch (NumberFormatException Exc)
        {
            // A frequency or order that does not parse leaves the speed field untouched, but the
            // Hz readout is still refreshed below.
            Logger.debug(this.getClass().getName() + ".ProcessInput(): "
                    + "Wrong speed format.");
        }

        // Runs even after a failed parse, so the Hz label and the Confirm button reflect whatever
        // the speed field now holds.
        CalculateSpeedValueHz();

        TextFieldFrequency.getDocument().addDocumentListener(this);
        TextFieldOrder.getDocument().addDocumentListener(this);
        TextFieldNewSpeed.getDocument().addDocumentListener(this);
    }

    private void CalculateSpeedValueHz()
    {
        String szSpeed = TextFieldNewSpeed.getText();
        double fSpeedValue = 0.0;

        try
        {
            // The float is widened to double and divided by 60.0. Example: 1500 RPM gives 25.0 Hz
            // for the readout.
            fSpeedValue = Float.parseFloat(szSpeed);

            float fCalcSpeedValueHz = (float)(fSpeedValue / 60.0);
            NumberFormator Numform = new NumberFormator(2, 2);
            String szCalcSpeedValueHz = Numform.GetFormattedString(fCalcSpeedValueHz);
            LabelNewSpeedHzUnit.setText("= " + szCalcSpeedValueHz + " Hz");
            // Re-packing lets the dialog grow when the Hz text gets longer.
            pack();
            
        	// Enable Ok-Button
        	GetConfirmButtonInstance().setEnabled(true);
        }
        catch (NumberFormatException Exc)
        {
            // On a parse failure the previous Hz text stays and Confirm remains as ProcessInput
            // left it.
            Logger.debug(this.getClass().getName() + ".ProcessInput(): "
                    + "Wrong speed format.");
        }
    }

    /**
     * Shared static logger; all warn and debug output of this dialog goes to the "omt" log.
     */
    private static Log Logger = LogFactory.getLog("omt");
}
