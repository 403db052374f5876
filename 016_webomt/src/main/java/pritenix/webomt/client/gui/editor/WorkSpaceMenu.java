/*
 * Builds the template editor's workspace Swing menu. It holds two grid check boxes, a radio group
 * for grid spacing, and three submenus of layout commands, and each leaf item carries a fixed
 * action command string. The constructor creates every item first, then labels them from a
 * resource bundle for the default locale, sets the starting selection and attaches Ctrl
 * accelerators; that order is needed because labelling and accelerators dereference the item
 * fields. The menu handles no actions itself: the owner registers a listener through
 * AddActionListener and tells items apart by action command. Locale changes arrive through
 * LocaleHasChanged and relabel the existing items in place.
 */
package pritenix.webomt.client.gui.editor;

import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;

/**
 * Workspace menu
 */
public class WorkSpaceMenu extends JMenu implements LocaleListener {

    // Menu items for grid menu
    private JCheckBoxMenuItem MICheckShowGrid;
    private JCheckBoxMenuItem MICheckSnapToGrid;

    /**
     * Submenu for the three spacing radio items; a ButtonGroup built in AddGridSpacing keeps them
     * mutually exclusive, but the group is not stored in a field.
     */
    private JMenu MenuGridSpacing;
    private JRadioButtonMenuItem MIRadioGridSpacingBig;
    private JRadioButtonMenuItem MIRadioGridSpacingMiddle;
    private JRadioButtonMenuItem MIRadioGridSpacingSmall;

    /**
     * Submenu listing the horizontal alignment items, a separator, then the vertical ones.
     */
    private JMenu MenuAlign;
    private JMenuItem MIAlignLeft;
    private JMenuItem MIAlignCentered;
    private JMenuItem MIAlignRight;
    private JMenuItem MIAlignTop;
    private JMenuItem MIAlignMiddle;
    private JMenuItem MIAlignBottom;

    /**
     * Submenu for the three size-equally commands, built by AddSizeEquallyMenu.
     */
    private JMenu MenuSizeEqually;
    private JMenuItem MISizeEquallyWidth;
    private JMenuItem MISizeEquallyHeight;
    private JMenuItem MISizeEquallyWidthAndHeight;

    /**
     * Submenu for the three space-evenly commands, built by AddSpaceEvenlyMenu.
     */
    private JMenu MenuSpaceEvenly;
    private JMenuItem MISpaceEvenlyHorizontal;
    private JMenuItem MISpaceEvenlyVertical;
    private JMenuItem MISpaceEvenlyHorizontalAndVertical;

    /**
     * The language resource.
     */
    private final static String LANG_RESOURCE = "language/webomt/WebOmtMenuBarBundle";
    
    /**
	 * Constructor.
	 */
	public WorkSpaceMenu() {

        // All item fields are null until Init assigns them, so every other method here depends on
        // this call having finished.
        Init();
	}


	/**
	 * Language has been changed.
	 * Implementation of pritenix.tools.language2.LocaleListener
	 * @param NewLocale the new locale.
	 */
    public void LocaleHasChanged(Locale NewLocale) {
        // A null locale is ignored so the current labels stay, rather than passing null on to
        // ResourceBundle.getBundle, which rejects it.
        if (NewLocale != null)
            InitLanguage(NewLocale);
    }

    // Add ActionListener to all menu items
    public void AddActionListener(ActionListener ActList) {
        // A null listener is skipped. Each call adds the listener again, so registering the same
        // one twice makes every item notify it twice per click.
        if (ActList != null) {
            MICheckShowGrid.addActionListener(ActList);
            MICheckSnapToGrid.addActionListener(ActList);

            // Only leaf items get the listener; the submenus themselves (spacing, align, size,
            // space) are containers and receive none.
            MIRadioGridSpacingBig.addActionListener(ActList);
            MIRadioGridSpacingMiddle.addActionListener(ActList);
            MIRadioGridSpacingSmall.addActionListener(ActList);

            MIAlignTop.addActionListener(ActList);
            MIAlignCentered.addActionListener(ActList);
            MIAlignBottom.addActionListener(ActList);
            MIAlignLeft.addActionListener(ActList);
            MIAlignMiddle.addActionListener(ActList);
            MIAlignRight.addActionListener(ActList);

            MISizeEquallyHeight.addActionListener(ActList);
            MISizeEquallyWidth.addActionListener(ActList);
            MISizeEquallyWidthAndHeight.addActionListener(ActList);

            MISpaceEvenlyHorizontal.addActionListener(ActList);
            MISpaceEvenlyVertical.addActionListener(ActList);
            MISpaceEvenlyHorizontalAndVertical.addActionListener(ActList);
        }
    }

    /**
     * Getters return the live components, so callers can enable, disable or restyle them directly.
     * The submenu getters widen JMenu to JMenuItem, which is valid because JMenu extends
     * JMenuItem.
     */
    public JMenuItem GetShowGridMenuItem() { return MICheckShowGrid; }
    public JMenuItem GetSnapToGridMenuItem() { return MICheckSnapToGrid; }
    public JMenuItem GetGridSpacingMenu() { return MenuGridSpacing; }

    public JMenuItem GetAlignMenu() { return MenuAlign; }

    public JMenuItem GetSizeEquallyMenu() { return MenuSizeEqually; }
    public JMenuItem GetSpaceEvenlyMenu() { return MenuSpaceEvenly; }

    /**
     * setSelected changes the check state without firing an ActionEvent, so the owner can sync the
     * menu from its own state without looping back into its listener.
     */
    public void SetShowGridSelection(boolean bSelect) { MICheckShowGrid.setSelected(bSelect); }
    public void SetSnapToGridSelection(boolean bSelect) { MICheckSnapToGrid.setSelected(bSelect); }

    /**
     * Selecting one radio item clears the other two through the shared ButtonGroup; there is no
     * method to leave all three unselected.
     */
    public void SetGridSpacingBig() { MIRadioGridSpacingBig.setSelected(true); }
    public void SetGridSpacingMiddle() { MIRadioGridSpacingMiddle.setSelected(true); }
    public void SetGridSpacingSmall() { MIRadioGridSpacingSmall.setSelected(true); }

    private void Init() {
        // Init menu items
        AddGridGeneral();
        AddGridSpacing();
        AddAlignMenu();
        AddSizeEquallyMenu();
        AddSpaceEvenlyMenu();

        // Labels can only be set now that the Add methods above have created every item.
        InitLanguage( Locale.getDefault() );

        // Starting state: grid hidden, snapping off, middle spacing chosen.
        MICheckShowGrid.setSelected(false);
        MICheckSnapToGrid.setSelected(false);
        MIRadioGridSpacingMiddle.setSelected(true);

        SetAccelerators();
    }


    /**
     * Called from Init and from LocaleHasChanged; it only sets texts, so calling it repeatedly
     * just overwrites the previous labels.
     */
    private void InitLanguage(Locale LangLocale) {
        // Records the locale on the menu component itself before the texts are looked up.
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try {
            // If the bundle is missing, TextBundle stays null and that null is passed unchanged to
            // every LanguageLoader.GetText call below, together with its English fallback text.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            // The failure is only logged, and only when a logger exists with warn enabled; it is
            // not rethrown, so the menu is still built and labelled.
            if (Main.MainLogger != null)
                if (Main.MainLogger.isWarnEnabled())
                    Main.MainLogger.warn("Missing language file: ", Exc);
        }

        // The menu's own title comes from the label.menu.templateeditor key.
        setText(LanguageLoader.GetText(TextBundle, "label.menu.templateeditor", "Template-Editor"));
        MICheckShowGrid.setText(LanguageLoader.GetText(TextBundle, "label.item.showgrid", "Show grid"));
        MICheckSnapToGrid.setText(LanguageLoader.GetText(TextBundle, "label.item.snaptogrig", "Snap to grid"));

        // Submenu headings are labelled the same way as their items, each with its own key and
        // fallback.
        MenuGridSpacing.setText(LanguageLoader.GetText(TextBundle, "label.menu.gridspacing", "Grid spacing"));
        MIRadioGridSpacingBig.setText(LanguageLoader.GetText(TextBundle, "label.item.gridspacing_big", "Big"));
        MIRadioGridSpacingMiddle.setText(LanguageLoader.GetText(TextBundle, "label.item.gridspacing_middle", "Middle"));
        MIRadioGridSpacingSmall.setText(LanguageLoader.GetText(TextBundle, "label.item.gridspacing_small", "Small"));

        MenuAlign.setText(LanguageLoader.GetText(TextBundle, "label.menu.align", "Align"));
        MIAlignLeft.setText(LanguageLoader.GetText(TextBundle, "label.item.align_left", "Left"));
        MIAlignCentered.setText(LanguageLoader.GetText(TextBundle, "label.item.align_centered", "Centered"));
        MIAlignRight.setText(LanguageLoader.GetText(TextBundle, "label.item.align_right", "Right"));
        MIAlignTop.setText(LanguageLoader.GetText(TextBundle, "label.item.align_top", "Top"));
        MIAlignMiddle.setText(LanguageLoader.GetText(TextBundle, "label.item.align_middle", "Middle"));
        MIAlignBottom.setText(LanguageLoader.GetText(TextBundle, "label.item.align_bottom", "Bottom"));

        MenuSizeEqually.setText(LanguageLoader.GetText(TextBundle, "label.menu.sizeequally", "Size Equally"));
        MISizeEquallyWidth.setText(LanguageLoader.GetText(TextBundle, "label.item.sizeequally_width", "Width"));
        MISizeEquallyHeight.setText(LanguageLoader.GetText(TextBundle, "label.item.sizeequally_height", "Height"));
        MISizeEquallyWidthAndHeight.setText(LanguageLoader.GetText(TextBundle, "label.item.sizeequally_widthandheight", "Width/Height"));

        MenuSpaceEvenly.setText(LanguageLoader.GetText(TextBundle, "label.menu.spaceevenly", "Space Evenly"));
        MISpaceEvenlyHorizontal.setText(LanguageLoader.GetText(TextBundle, "label.item.spaceevenly_horizontal", "Horizontal"));
        MISpaceEvenlyVertical.setText(LanguageLoader.GetText(TextBundle, "label.item.spaceevenly_vertical", "Vertical"));
        MISpaceEvenlyHorizontalAndVertical.setText(LanguageLoader.GetText(TextBundle, "label.item.spaceevenly_horizontalandvertical", "Horizontal/Vertical"));
    }

    private void AddGridGeneral() {
        // Add menu items
        MICheckShowGrid = new JCheckBoxMenuItem();
        // Action command strings are what a registered listener sees in each event, so renaming
        // one changes what that listener receives.
        MICheckShowGrid.setActionCommand("WORKSPACE_SHOWGRID");
        add(MICheckShowGrid);

        MICheckSnapToGrid = new JCheckBoxMenuItem();
        MICheckSnapToGrid.setActionCommand("WORKSPACE_SNAPTOGRID");
        add(MICheckSnapToGrid);
    }

    private void AddGridSpacing() {
        // Add radio buttons
        MIRadioGridSpacingSmall = new JRadioButtonMenuItem();
        MIRadioGridSpacingSmall.setActionCommand("WORKSPACE_GRIDSPACINGSMALL");

        MIRadioGridSpacingMiddle = new JRadioButtonMenuItem();
        MIRadioGridSpacingMiddle.setActionCommand("WORKSPACE_GRIDSPACINGMIDDLE");

        MIRadioGridSpacingBig = new JRadioButtonMenuItem();
        MIRadioGridSpacingBig.setActionCommand("WORKSPACE_GRIDSPACINGBIG");

        // The group is local, but each item's button model keeps a reference to it, so exclusivity
        // lasts after this method returns.
        ButtonGroup Group = new ButtonGroup();
        Group.add(MIRadioGridSpacingSmall);
        Group.add(MIRadioGridSpacingMiddle);
        Group.add(MIRadioGridSpacingBig);

        // Add submenu
        MenuGridSpacing = new JMenu();
        // Items must be in the group before the starting selection is applied in Init; otherwise
        // selecting middle would not clear the others.
        MenuGridSpacing.add(MIRadioGridSpacingSmall);
        MenuGridSpacing.add(MIRadioGridSpacingMiddle);
        MenuGridSpacing.add(MIRadioGridSpacingBig);

        add(MenuGridSpacing);
    }

    private void AddAlignMenu() {
        MIAlignLeft = new JMenuItem();
        MIAlignLeft.setActionCommand("WORKSPACE_ALIGNLEFT");
        MIAlignCentered = new JMenuItem();
        MIAlignCentered.setActionCommand("WORKSPACE_ALIGNCENTERED");
        MIAlignRight = new JMenuItem();
        MIAlignRight.setActionCommand("WORKSPACE_ALIGNRIGHT");
        MIAlignTop = new JMenuItem();
        MIAlignTop.setActionCommand("WORKSPACE_ALIGNTOP");
        MIAlignMiddle = new JMenuItem();
        MIAlignMiddle.setActionCommand("WORKSPACE_ALIGNMIDDLE");
        MIAlignBottom = new JMenuItem();
        MIAlignBottom.setActionCommand("WORKSPACE_ALIGNBOTTOM");

        // Add submenu
        MenuAlign = new JMenu();
        MenuAlign.add(MIAlignLeft);
        MenuAlign.add(MIAlignCentered);
        MenuAlign.add(MIAlignRight);

        // The separator splits the horizontal alignment commands from the vertical ones.
        MenuAlign.addSeparator();

        MenuAlign.add(MIAlignTop);
        MenuAlign.add(MIAlignMiddle);
        MenuAlign.add(MIAlignBottom);

        add(MenuAlign);
    }

    private void AddSizeEquallyMenu() {
        // Commands for the size-equally submenu are tagged in the same way as the alignment items.
        MISizeEquallyWidth = new JMenuItem();
        MISizeEquallyWidth.setActionCommand("WORKSPACE_SIZEEQUALLYWIDTH");

        MISizeEquallyHeight = new JMenuItem();
        MISizeEquallyHeight.setActionCommand("WORKSPACE_SIZEEQUALLYHEIGHT");

        MISizeEquallyWidthAndHeight = new JMenuItem();
        // The combined width and height command uses the shortened suffix WH rather than spelling
        // out both words.
        MISizeEquallyWidthAndHeight.setActionCommand("WORKSPACE_SIZEEQUALLYWH");

        // Add submenu
        MenuSizeEqually = new JMenu();
        MenuSizeEqually.add(MISizeEquallyWidth);
        MenuSizeEqually.add(MISizeEquallyHeight);
        MenuSizeEqually.add(MISizeEquallyWidthAndHeight);

        add(MenuSizeEqually);
    }

    private void AddSpaceEvenlyMenu() {
        // Commands for the space-evenly submenu follow the same pattern.
        MISpaceEvenlyHorizontal = new JMenuItem();
        MISpaceEvenlyHorizontal.setActionCommand("WORKSPACE_SPACEEVENLYHORIZONTAL");

        MISpaceEvenlyVertical = new JMenuItem();
        MISpaceEvenlyVertical.setActionCommand("WORKSPACE_SPACEEVENLYVERTICAL");

        MISpaceEvenlyHorizontalAndVertical = new JMenuItem();
        // The combined command uses the shortened suffix HV.
        MISpaceEvenlyHorizontalAndVertical.setActionCommand("WORKSPACE_SPACEEVENLYHV");

        // Add submenu
        MenuSpaceEvenly = new JMenu();
        MenuSpaceEvenly.add(MISpaceEvenlyHorizontal);
        MenuSpaceEvenly.add(MISpaceEvenlyVertical);
        MenuSpaceEvenly.add(MISpaceEvenlyHorizontalAndVertical);

        add(MenuSpaceEvenly);
    }
    
    // Sets the accelerator keys.
    private void SetAccelerators() {
        // Ctrl+G toggles the show-grid check box and fires its action listeners as a click would,
        // and Ctrl+N does the same for snap-to-grid. These are the only two items with
        // accelerators.
        MICheckShowGrid.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_G, InputEvent.CTRL_MASK ) );
        MICheckSnapToGrid.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_N, InputEvent.CTRL_MASK ) );
    }

}
