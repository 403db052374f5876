package pritenix.webomt.client.gui.dialogs.scheduler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.panes.GroupRightsPanel;
import pritenix.webomt.data.scheduler.SchedulerTask;

/**
 * Dialog for editing scheduler job data.
 *
 */
public abstract class AbstractSchedulerTaskDialog extends BasicDialog {

    protected GroupRightsPanel RightsPanel;

    /**
     * Constructor.
     *
     * @param ParentDialog      Parent dialog
     */
    public AbstractSchedulerTaskDialog(JDialog ParentDialog) {
        super(ParentDialog);
        Init();
    }

    /**
     * Constructor.
     *
     * @param ParentFrame       Parent frame
     */
    public AbstractSchedulerTaskDialog(JFrame ParentFrame) {
        super(ParentFrame);
        Init();
    }

    /**
     * Set scheduler task for the panels.
     *
     * @param Task              Scheduler task
     */
    public abstract void SetSchedulerTask(SchedulerTask Task);

    /**
     * Return scheduler task from panels.
     *
     * @return                  Scheduler task from panels
     */
    public abstract SchedulerTask GetSchedulerTask();

    //----------------------------------------------------------------------------
    /**
     * Adds all components to main panel.
     *
     * @param MainPanel         Main panel between the header and the buttons
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        MainPanel.setLayout(MainLayout);

        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // The tabbed pane is the only cell, and with weights 1 and fill BOTH it takes the whole
        // main panel. These weights overwrite the zeros set above.
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;

        JTabbedPane Pane = new JTabbedPane();
        // Subclasses add their tabs here, and the pane is placed in the main panel only after
        // InitializePanels returns.
        InitializePanels(Pane);

        MainLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);
    }

    /**
     * Initialize the tabbed pane for the components.
     *
     * @param TabPane           Tabbed pane
     */
    protected abstract void InitializePanels(JTabbedPane TabPane);

    /**
     * Creates the panel for the group rights.
     *
     * @return                  The rights panel
     */
    protected JPanel CreateRightsPanel() {
        JPanel TabPanel = new JPanel();
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        TabPanel.setLayout(MainLayout);

        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;

        // RightsPanel is null until this runs and is replaced by a new panel on every call. The
        // panel receives this dialog.
        RightsPanel = new GroupRightsPanel(this);
        MainLayout.setConstraints(RightsPanel, GbConstraints);
        TabPanel.add(RightsPanel);

        return TabPanel;
    }

    //----------------------------------------------------------------------------
    private void Init() {
        // Turn off standard header and button panel
        SetHeaderVisible(false);
        SetConfirmButtonEnabled(false);
        SetHelpButtonVisible(false);

        // Resizing is allowed, and the GridBag weights let the tabbed pane follow the new size.
        setResizable(true);
        // pack sizes the dialog to the content present at this point, which is inside the base
        // constructor, before any subclass constructor code runs.
        pack();
    }
}
// AbstractSchedulerTaskDialog
