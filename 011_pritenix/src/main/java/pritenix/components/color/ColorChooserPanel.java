/*
 * A panel that pairs a bordered preview area with a "..." button. Clicking the button opens a
 * modal JColorChooser dialog seeded with the preview's background, and a confirmed choice becomes
 * the new background. That background is the only store of the current color: SetColor writes it
 * and GetColor reads it. The constructor validates its arguments, Init stores them, and then
 * CreateLayout builds the components from them. No event is fired when the color changes.
 */
package pritenix.components.color;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JPanel;

//----------------------------------------------------------------------------------------------------------------------

public class ColorChooserPanel extends JPanel implements ActionListener {
    /**
     * Constructor of ColorChooserPanel class.
     *
     * @param Parent Parent of color chooser dialog.
     */

    public ColorChooserPanel(Component Parent) {
        // Uses an empty title and black as the starting color.
        this(Parent, "", Color.BLACK);
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Constructor of ColorChooserPanel class.
     *
     * @param Parent       Parent of color chooser dialog.
     * @param szChooserTitle Title of color chooser dialog.
     * @param InitialColor Initial values.
     */

    public ColorChooserPanel(Component Parent, String szChooserTitle, Color InitialColor) {
        // A null parent is rejected with NullPointerException when the panel is built.
        if (Parent == null) {
            throw (new NullPointerException("ColorChooserPanel(): Parent null."));
        }
        // A null title becomes empty here, whereas SetChooserTitle rejects null.
        if (szChooserTitle == null) {
            szChooserTitle = "";
        }
        // A null color is rejected because it would become the preview background.
        if (InitialColor == null) {
            throw (new NullPointerException("ColorChooserPanel(): InitialColor null."));
        }
        // Init must set the fields before the layout is built, because CreateLayout reads
        // ChooserInitialColor.
        Init(Parent, szChooserTitle, InitialColor);
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * This is a local implementation of java.awt.event.ActionListener.
     *
     * @param Evt Action event.
     */

    public void actionPerformed(ActionEvent Evt) {
        // Only the select button is registered with AC_SELECT_COLOR, and any other command is
        // ignored.
        String szCommand = Evt.getActionCommand();
        if (szCommand.equals(AC_SELECT_COLOR)) {
            // show dialog with color chooser.

            JColorChooser.setDefaultLocale(Locale.getDefault());
            JColorChooser ColorChooser = new JColorChooser();

            // showDialog blocks until the dialog closes. Seeding it with the preview background
            // makes each reopening start from the last color.
            Color SelCol = JColorChooser.showDialog(ChooserParent, szChooserTitleObj, ComponentColorPreview.getBackground());
            // A null result means the dialog was cancelled, and the preview stays unchanged.
            if (SelCol != null) {
                // change color of current selected object.
                ComponentColorPreview.setBackground(SelCol);
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Allows to change the mode of color chooser dialog title.
     *
     * @param szChooserTitle New title.
     */

    public void SetChooserTitle(String szChooserTitle) {
        // Null is rejected here, unlike the constructor, which turns a null title into an empty
        // one.
        if (szChooserTitle == null) {
            throw (new NullPointerException("ColorChooserPanel(): szChooserTitle null."));
        }

        szChooserTitleObj = szChooserTitle;
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Allows to change current color.
     *
     * @param CurrentColor Current color.
     */

    public void SetColor(Color CurrentColor) {
        // A null color is ignored without error, while the constructor throws for one.
        if (CurrentColor != null) {
            // change color of current selected object.
            ComponentColorPreview.setBackground(CurrentColor);
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Returns current color.
     */

    public Color GetColor() {
        // The color is read from the preview, so it reflects both dialog picks and SetColor calls.
        return (ComponentColorPreview.getBackground());
    }

    //--Service methods section----------------------------------------------------------------------------------------

    private void Init(Component Parent, String szChooserTitle, Color InitialColor) {
        ChooserParent = Parent;
        szChooserTitleObj = szChooserTitle;
        ChooserInitialColor = InitialColor;

        // create GUI
        CreateLayout();
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Reconstructs all GUI for ColorChooserPanel class.
     */

    private void CreateLayout() {
        // The preview in column 0 takes all extra width (weightx 1.0), and the button in column 1
        // keeps its preferred width (weightx 0).
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        setLayout(MainLayout);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        // A one-pixel right inset separates the preview from the button.
        GbConstraints.insets.right = 1;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.EAST;
        ComponentColorPreview = new JPanel();
        ComponentColorPreview.setBorder(BorderFactory.createLineBorder(Color.black));
        ComponentColorPreview.setBackground(ChooserInitialColor);
        // setConstraints stores a copy, and add() without constraints leaves that copy in place.
        // Reusing GbConstraints for the button below therefore does not change the preview.
        MainLayout.addLayoutComponent(ComponentColorPreview, GbConstraints);
        add(ComponentColorPreview);

        // Every field is set again because the object still holds the preview's values.
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;
        ButtonSelectColor = new JButton("...");
        // The command lets actionPerformed recognise this button's events.
        ButtonSelectColor.setActionCommand(AC_SELECT_COLOR);
        ButtonSelectColor.addActionListener(this);
        MainLayout.addLayoutComponent(ButtonSelectColor, GbConstraints);
        add(ButtonSelectColor);
    }

    //------------------------------------------------------------------------------------------------------------------

    private Component ChooserParent;
    private String szChooserTitleObj;
    /**
     * This is read only while building the layout. After that, the current color lives in the
     * preview background.
     */
    private Color ChooserInitialColor;
    /**
     * Its background is the panel's current color.
     */
    private JComponent ComponentColorPreview;
    private JButton ButtonSelectColor;

    private static final String AC_SELECT_COLOR = "SELECT_COLOR";
}

//----------------------------------------------------------------------------------------------------------------------
