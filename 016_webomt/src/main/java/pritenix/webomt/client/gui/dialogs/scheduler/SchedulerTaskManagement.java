/*
 * Shows the scheduler tasks of one task type in a modal dialog and lets the user create, edit,
 * delete, run, enable, disable and update them on the server. Init runs once. It loads the tasks
 * through ReportSrvCom, sorts them and puts them in the TableView, and from then on the selected
 * row drives the state of the buttons through valueChanged and UpdateButtons. The side buttons and
 * the right-click menu share one set of action commands, and actionPerformed turns each command
 * into a handler. Each handler sends the selected SchedulerTask to the server and maps the
 * returned int code to success or an error report. While the dialog is showing, a java.util.Timer
 * asks the event thread once a minute to stop running tasks whose end time has passed.
 */
package pritenix.webomt.client.gui.dialogs.scheduler;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.schedule.SchedulerTaskComparator;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTaskConstants;
import pritenix.webomt.data.user.GroupRightConstants;
import pritenix.webomt.data.user.UserInfo;

public class SchedulerTaskManagement extends BasicDialog implements ListSelectionListener, MouseListener
{
    /** Creates a new instance of SchedulerTaskManagement */
    public SchedulerTaskManagement(JFrame ParentFrame, int nTaskType)
    {
        super(ParentFrame);
        Init(nTaskType);
        LocaleControl.AddLocaleListener(this);
    }
    
    /**
     * The base dialog handles the event first. The command is then compared against the seven AC_
     * constants, which the buttons and the menu items both use, so either control reaches the same
     * handler. Commands that match none of them are left to the base class alone.
     */
    public void actionPerformed(ActionEvent Evt)
    {
        super.actionPerformed(Evt);
        String szCommand = Evt.getActionCommand();
        if (szCommand.equals(AC_ADD))
            NewTask();
        else if (szCommand.equals(AC_EDIT))
            EditTask();
        else if (szCommand.equals(AC_DELETE))
            DeleteTask();
        else if (szCommand.equals(AC_EXECUTE))
            ExecuteTask();
        else if (szCommand.equals(AC_ACTIVATE))
            ActivateTask();
        else if (szCommand.equals(AC_STOP))
            StopTask();
        else if (szCommand.equals(AC_UPDATE))
            UpdateTask();
    }
    
    // implementation of ListSelectionListener
    public void valueChanged(ListSelectionEvent Evt)
    {
        // With no row selected, every button except New is disabled. Otherwise the enabled state
        // comes from the selected task's running flag and rights, in UpdateButtons. EditTask calls
        // this with a null event, which works because Evt is never read.
        int nSelectedIndex = TaskView.GetSelectedIndex();
        if (nSelectedIndex == -1)
        {
            ButtonDelete.setEnabled(false);
            ButtonEdit.setEnabled(false);
            ButtonExecute.setEnabled(false);
            ButtonActivate.setEnabled(false);
            ButtonStop.setEnabled(false);
            ButtonUpdate.setEnabled(false);
        }
        else
        {
            Object SelObject = TaskView.GetSelectedElement();
            if (SelObject instanceof SchedulerTask)
                UpdateButtons((SchedulerTask) SelObject);
        }
    }
    
    // implementation of MouseListener
    public void mouseClicked(MouseEvent Evt)
    {
    }
    
    public void mouseEntered(MouseEvent Evt)
    {
    }
    
    public void mouseExited(MouseEvent Evt)
    {
    }
    
    public void mousePressed(MouseEvent Evt)
    {
        // The modifiers must equal BUTTON3_MASK exactly, so only a plain right press counts. A
        // press with Shift or Ctrl held does not. The row under the pointer is selected unless it
        // already is, so the context menu and its commands act on that row. A multi-row selection
        // that already contains it is kept.
        if (Evt.getModifiers() == MouseEvent.BUTTON3_MASK)
        {
            int nPosX = Evt.getX();
            int nPosY = Evt.getY();
            int nRow = TaskView.rowAtPoint(new Point(nPosX, nPosY));
            if (!TaskView.isRowSelected(nRow)) TaskView.setRowSelectionInterval(nRow, nRow);
        }
    }
    
    public void mouseReleased(MouseEvent Evt)
    {
        // The context menu opens only when the release comes from a TableView and a row is
        // selected. Each item copies the enabled state of its matching button, so the menu never
        // offers more than the buttons do.
        if (Evt.getModifiers() == MouseEvent.BUTTON3_MASK)
        {
            int nPosX = Evt.getX();
            int nPosY = Evt.getY();
            boolean bShowContext = false;
            if (Evt.getComponent() instanceof TableView)
            {
                int nSelectIndex = TaskView.GetSelectedIndex();
                if (nSelectIndex >= 0) bShowContext = true;
            }
            if (bShowContext)
            {
                MI_Context_New.setEnabled(ButtonNew.isEnabled());
                MI_Context_Edit.setEnabled(ButtonEdit.isEnabled());
                MI_Context_Delete.setEnabled(ButtonDelete.isEnabled());
                MI_Context_Execute.setEnabled(ButtonExecute.isEnabled());
                MI_Context_Activate.setEnabled(ButtonActivate.isEnabled());
                MI_Context_Stop.setEnabled(ButtonStop.isEnabled());
                MI_Context_Update.setEnabled(ButtonUpdate.isEnabled());
                ContextMenu.show(Evt.getComponent(), nPosX, nPosY);
            }
        }
        else if ((Evt.getModifiers() == MouseEvent.BUTTON1_MASK) && (Evt.getClickCount() == 2))
        {
            if ((Evt.getSource() == TaskView) && ButtonEdit.isEnabled())
            {
                EditTask();
            }
        }
    }
    
    // implementation of LocaleListener 
    public void LocaleHasChanged(Locale NewLocale)
    {
        // A null locale leaves the current texts unchanged. Any other locale reloads the title,
        // headers, button texts and run messages from the bundle for that locale.
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null)
            InitLanguage(NewLocale);
    }
    
    /**
     * The whole management panel sits in a single grid cell with a 12-pixel margin on every side.
     * It stretches in both directions, so resizing the dialog resizes the table.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints  = new GridBagConstraints();
        MainPanel.setLayout(MainLayout);
        JPanel ManagementPanel;
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0D;
        GbConstraints.weighty = 1.0D;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        ManagementPanel = CreateSchedulerListPanel();
        MainLayout.setConstraints(ManagementPanel, GbConstraints);
        MainPanel.add(ManagementPanel);
    }
    
    /**
     * Lays the panel out as a two-column grid. Column 0 holds the label in row 0 and the table,
     * which spans rows 1 to 8. Column 1 holds the seven buttons in rows 1 to 7 and an empty filler
     * in row 8. The filler has the only non-zero weighty in column 1, so it takes up the extra
     * height and the buttons stay at the top.
     */
    private JPanel CreateSchedulerListPanel()
    {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints  = new GridBagConstraints();
        JPanel RetPanel = new JPanel(MainLayout);
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0D;
        GbConstraints.weighty = 0.0D;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        LabelSchedulerList = new JLabel();
        LabelSchedulerList.setHorizontalAlignment(JLabel.LEFT);
        MainLayout.setConstraints(LabelSchedulerList, GbConstraints);
        RetPanel.add(LabelSchedulerList);
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth  = 1;
        // A gridheight of 8 makes the table span the same rows as the buttons and the filler. The
        // table also has the only weightx above 0 in the panel, so it gets all the extra width.
        GbConstraints.gridheight = 8;
        GbConstraints.weightx = 1.0D;
        GbConstraints.weighty = 1.0D;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        TaskView = CreateTaskTable();
        JScrollPane ListPane = new JScrollPane(TaskView);
        // Sets the starting size of the scroll pane at 600 by 300 pixels. The white viewport
        // background fills the area below the last row.
        ListPane.setPreferredSize(new Dimension(600, 300));
        ListPane.getViewport().setBackground(Color.white);
        MainLayout.setConstraints(ListPane, GbConstraints);
        RetPanel.add(ListPane);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0D;
        GbConstraints.weighty = 0.0D;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ButtonNew = new JButton();
        ButtonNew.setActionCommand(AC_ADD);
        ButtonNew.addActionListener(this);
        MainLayout.setConstraints(ButtonNew, GbConstraints);
        RetPanel.add(ButtonNew);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0D;
        GbConstraints.weighty = 0.0D;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ButtonEdit = new JButton();
        ButtonEdit.setActionCommand(AC_EDIT);
        ButtonEdit.addActionListener(this);
        MainLayout.setConstraints(ButtonEdit, GbConstraints);
        RetPanel.add(ButtonEdit);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0D;
        GbConstraints.weighty = 0.0D;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        // The 12-pixel gap under Delete, together with the 12-pixel top inset of Execute, visually
        // splits the edit group (New, Edit, Delete) from the run group (Run, Enable, Disable).
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ButtonDelete = new JButton();
        ButtonDelete.setActionCommand(AC_DELETE);
        ButtonDelete.addActionListener(this);
        MainLayout.setConstraints(ButtonDelete, GbConstraints);
        RetPanel.add(ButtonDelete);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0D;
        GbConstraints.weighty = 0.0D;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ButtonExecute = new JButton();
        ButtonExecute.setActionCommand(AC_EXECUTE);
        ButtonExecute.addActionListener(this);
        MainLayout.setConstraints(ButtonExecute, GbConstraints);
        RetPanel.add(ButtonExecute);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0D;
        GbConstraints.weighty = 0.0D;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ButtonActivate = new JButton();
        ButtonActivate.setActionCommand(AC_ACTIVATE);
        ButtonActivate.addActionListener(this);
        MainLayout.setConstraints(ButtonActivate, GbConstraints);
        RetPanel.add(ButtonActivate);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0D;
        GbConstraints.weighty = 0.0D;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ButtonStop = new JButton();
        ButtonStop.setActionCommand(AC_STOP);
        ButtonStop.addActionListener(this);
        MainLayout.setConstraints(ButtonStop, GbConstraints);
        RetPanel.add(ButtonStop);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0D;
        GbConstraints.weighty = 0.0D;
        // The 12-pixel top inset sets Update apart from the Run, Enable and Disable buttons above
        // it.
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ButtonUpdate = new JButton();
        ButtonUpdate.setActionCommand(AC_UPDATE);
        ButtonUpdate.addActionListener(this);
        MainLayout.setConstraints(ButtonUpdate, GbConstraints);
        RetPanel.add(ButtonUpdate);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0D;
        GbConstraints.weighty = 1.0D;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        JPanel DummyPanel = new JPanel();
        MainLayout.setConstraints(DummyPanel, GbConstraints);
        RetPanel.add(DummyPanel);
        return RetPanel;
    }
    
    /**
     * Creates the popup menu and the items that mirror the side buttons. Each item gets the same
     * action command as its button, so actionPerformed cannot tell them apart. Texts are set later
     * by InitLanguage, and enabled states are copied from the buttons each time mouseReleased
     * shows the menu.
     */
    private void CreateContextMenu()
    {
        ContextMenu = new JPopupMenu();
        MI_Context_New = new JMenuItem();
        MI_Context_New.addActionListener(this);
        MI_Context_New.setActionCommand(AC_ADD);
        MI_Context_Edit = new JMenuItem();
        MI_Context_Edit.addActionListener(this);
        MI_Context_Edit.setActionCommand(AC_EDIT);
        MI_Context_Delete = new JMenuItem();
        MI_Context_Delete.addActionListener(this);
        MI_Context_Delete.setActionCommand(AC_DELETE);
        MI_Context_Execute = new JMenuItem();
        MI_Context_Execute.addActionListener(this);
        MI_Context_Execute.setActionCommand(AC_EXECUTE);
        MI_Context_Activate = new JMenuItem();
        MI_Context_Activate.addActionListener(this);
        MI_Context_Activate.setActionCommand(AC_ACTIVATE);
        MI_Context_Stop = new JMenuItem();
        MI_Context_Stop.addActionListener(this);
        MI_Context_Stop.setActionCommand(AC_STOP);
        MI_Context_Update = new JMenuItem();
        MI_Context_Update.addActionListener(this);
        MI_Context_Update.setActionCommand(AC_UPDATE);
        ContextMenu.add(MI_Context_New);
        ContextMenu.add(MI_Context_Edit);
        ContextMenu.add(MI_Context_Delete);
        ContextMenu.addSeparator();
        ContextMenu.add(MI_Context_Execute);
        ContextMenu.add(MI_Context_Activate);
        ContextMenu.add(MI_Context_Stop);
    }
    
    /**
     * Creates the six-column table: name, schedule, next run time, last run time, status and
     * owner. Headers start empty and are filled in by InitLanguage. Resizing columns is allowed
     * but reordering is not, so column index i in the column model always holds the header
     * InitLanguage sets for i.
     */
    private TableView CreateTaskTable()
    {
        TableView View = new TableView(6, new SchedulerTableCellRenderer(), JTable.AUTO_RESIZE_OFF);
        View.SetHeaderVisible(true);
        View.getTableHeader().setResizingAllowed(true);
        View.getTableHeader().setReorderingAllowed(false);
        
        // adjust space between the cells of the table
        View.setIntercellSpacing(new Dimension(0, 1));
        
        // index 0
        View.getColumnModel().getColumn(0).setHeaderValue("");
        View.getColumnModel().getColumn(0).setMinWidth(50);
        View.getColumnModel().getColumn(0).setPreferredWidth(80);
        // index 1
        View.getColumnModel().getColumn(1).setHeaderValue("");
        View.getColumnModel().getColumn(1).setMinWidth(80);
        View.getColumnModel().getColumn(1).setPreferredWidth(150);
        // index 2
        View.getColumnModel().getColumn(2).setHeaderValue("");
        View.getColumnModel().getColumn(2).setMinWidth(70);
        View.getColumnModel().getColumn(2).setPreferredWidth(100);
        // index 3
        View.getColumnModel().getColumn(3).setHeaderValue("");
        View.getColumnModel().getColumn(3).setMinWidth(70);
        View.getColumnModel().getColumn(3).setPreferredWidth(100);
        // index 4
        View.getColumnModel().getColumn(4).setHeaderValue("");
        View.getColumnModel().getColumn(4).setMinWidth(50);
        View.getColumnModel().getColumn(4).setPreferredWidth(70);
        // index 5
        View.getColumnModel().getColumn(5).setHeaderValue("");
        View.getColumnModel().getColumn(5).setMinWidth(50);
        View.getColumnModel().getColumn(5).setPreferredWidth(70);
        
        // The dialog listens to the table for selection changes, which drive the buttons, and for
        // mouse events, which drive the context menu and double-click editing.
        View.AddListSelectionListener(this);
        View.addMouseListener(this);
        return View;
    }
    
    /**
     * Configures the dialog, checks the task type and works out the run privilege. It then sets
     * the texts, the initial button states and the task list, and hooks up the timer. It reads the
     * buttons, the label and the table, which are only created in CreateSchedulerListPanel through
     * AddComponentsToMainPanel, so that must have run before Init.
     */
    private void Init(int nTaskType)
    {
        setModal(true);
        SetHeaderVisible(false);
        SetCancelButtonVisible(false);
        setResizable(true);
        SetConfirmButtonText(StandardTexts.GetText(StandardTexts.CLOSE));
        CreateContextMenu();
        
        // task types: 0 report, 1 XML import, 2 CMMS export, 3 data import, 4 oil data import
        switch (nTaskType)
        {
            // Only these five types are stored. Any other value is logged and leaves the field
            // nTaskType at its default 0, while the checks below still test the parameter.
            case SchedulerTaskConstants.SCHEDULER_TASK_REPORT_GENERATOR:
            case SchedulerTaskConstants.SCHEDULER_TASK_EPS:
            case SchedulerTaskConstants.SCHEDULER_TASK_CMMS_EXPORT:
            case SchedulerTaskConstants.SCHEDULER_TASK_DATA_IMPORT:
            case SchedulerTaskConstants.SCHEDULER_TASK_OIL_IMPORT:
                this.nTaskType = nTaskType;
                break;
            default:
                if ((Logger != null) && Logger.isErrorEnabled())
                    Logger.error("scheduler task type not supported: " + nTaskType);
                break;
        }
        
        // check if a privilege to run report, CMMS export or oil data import tasks is required
        if (nTaskType == SchedulerTaskConstants.SCHEDULER_TASK_REPORT_GENERATOR)
        {
            // Boolean.getBoolean is true only when the system property exists and equals "true",
            // ignoring case. Without that property, report tasks cannot be run or enabled from
            // this dialog.
            bExePrivilege = Boolean.getBoolean("omt.privilege.create_report");
        }
        else if ((nTaskType == SchedulerTaskConstants.SCHEDULER_TASK_CMMS_EXPORT) || (nTaskType == SchedulerTaskConstants.SCHEDULER_TASK_OIL_IMPORT))
        {
            // For CMMS export and oil import, a user whose rights value is 3 or -1 loses the run
            // privilege. Other task types keep the field's starting value, true.
            UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
            bExePrivilege = (User.getRights() != 3);
            bExePrivilege &= (User.getRights() != -1);
        }
        
        // Texts come before the button states and before the list is loaded, so the table headers
        // are already labelled when the first rows appear.
        InitLanguage(Locale.getDefault());
        
        // initialize the buttons
        ButtonEdit.setEnabled(false);
        ButtonDelete.setEnabled(false);
        ButtonExecute.setEnabled(false);
        ButtonActivate.setEnabled(false);
        ButtonStop.setEnabled(false);
        ButtonUpdate.setEnabled(false);
        // New stays disabled for a user whose rights value is 3. No later code in this class
        // changes it, so it keeps that state for the life of the dialog.
        if (UserHandler.GetHandler().GetUserLoggedIn().getRights() != 3)
            ButtonNew.setEnabled(true);
        else
            ButtonNew.setEnabled(false);
        
        // Loading the list selects the first row, if there is one, which updates the buttons
        // through the selection listener.
        InitSchedulerList();
        SetHelpButtonVisible(true);
        AddHelpSupport();
        pack();

        // While the dialog shows, the first check runs immediately, then every 60000 ms, which is
        // once a minute, for running tasks whose end time has been reached. Closing the dialog,
        // also by disposing it, cancels the timer, which ends its thread.
        addHierarchyListener(new HierarchyListener()
        {
            public void hierarchyChanged(HierarchyEvent Evt)
            {
                if ((Evt.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0)
                {
                    if (isShowing())
                    {
                        RunCheckTimer = new Timer();
                        RunCheckTimer.schedule(new TaskRunningCheck(), 0, 60000);
                    }
                    else
                        RunCheckTimer.cancel();
                }
            }
        });
    }
    
    /**
     * A missing bundle is only logged as a warning. TextBundle then stays null and goes to
     * LanguageLoader.GetText, and every lookup carries its English fallback text as the last
     * argument.
     */
    private void InitLanguage(Locale LangLocale)
    {
        ResourceBundle TextBundle = null;
        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if ((Logger != null) && Logger.isWarnEnabled())
                Logger.warn("Missing language file: ", Exc);
        }
        
        // This generic title remains only when nTaskType is none of the five types, for example
        // after Init rejected the type.
        String szTitle = "Scheduler Management";
        switch (nTaskType)
        {
            case SchedulerTaskConstants.SCHEDULER_TASK_REPORT_GENERATOR:
                szTitle = LanguageLoader.GetText(TextBundle, "title.report_scheduler", "Report Scheduler Management");
                break;
            case SchedulerTaskConstants.SCHEDULER_TASK_EPS:
                szTitle = LanguageLoader.GetText(TextBundle, "title.xml_import_scheduler", "XML Import Scheduler Management");
                break;
            case SchedulerTaskConstants.SCHEDULER_TASK_CMMS_EXPORT:
                szTitle = LanguageLoader.GetText(TextBundle, "title.cmms_export_scheduler", "CMMS Export Scheduler Management");
                break;
            case SchedulerTaskConstants.SCHEDULER_TASK_DATA_IMPORT:
                szTitle = LanguageLoader.GetText(TextBundle, "title.data_import_scheduler", "Data Import Scheduler Management");
                break;
            case SchedulerTaskConstants.SCHEDULER_TASK_OIL_IMPORT:
                szTitle = LanguageLoader.GetText(TextBundle, "title.oil_import_scheduler", "Oil Data Import Scheduler Management");
                break;
            default:
                break;
        }
        setTitle(szTitle);
        
        LabelSchedulerList.setText(LanguageLoader.GetText(TextBundle, "label.scheduler_list", "Scheduler Task List:"));
        
        // initialize the table header
        TableColumnModel ColModel = TaskView.getColumnModel();
        TableColumn FirstColumn = ColModel.getColumn(0);
        FirstColumn.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.header_name", "Name"));
        TableColumn SecondColumn = ColModel.getColumn(1);
        SecondColumn.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.header_schedule", "Schedule"));
        TableColumn ThirdColumn = ColModel.getColumn(2);
        ThirdColumn.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.header_next_runtime", "Next Run Time"));
        TableColumn Column4 = ColModel.getColumn(3);
        Column4.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.header_last_runtime", "Last Run Time"));
        TableColumn Column5 = ColModel.getColumn(4);
        Column5.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.header_status", "Status"));
        TableColumn Column6 = ColModel.getColumn(5);
        // The owner column header comes from StandardTexts, not from this dialog's bundle, just
        // like the New, Edit, Delete and Update labels below.
        Column6.setHeaderValue(StandardTexts.GetText(StandardTexts.OWNER));

        // initialize the buttons
        String szRun = LanguageLoader.GetText(TextBundle, "label.item.run", "Run");
        ButtonExecute.setText(szRun);
        MI_Context_Execute.setText(szRun);
        String szEnable = LanguageLoader.GetText(TextBundle, "label.item.enable", "Enable");
        ButtonActivate.setText(szEnable);
        MI_Context_Activate.setText(szEnable);
        String szStop = LanguageLoader.GetText(TextBundle, "label.item.stop", "Disable");
        ButtonStop.setText(szStop);
        MI_Context_Stop.setText(szStop);
        ButtonNew.setText(StandardTexts.GetText(StandardTexts.NEW));
        ButtonEdit.setText(StandardTexts.GetText(StandardTexts.EDIT));
        ButtonDelete.setText(StandardTexts.GetText(StandardTexts.DELETE));
        ButtonUpdate.setText(StandardTexts.GetText(StandardTexts.UPDATE));
        MI_Context_New.setText(StandardTexts.GetText(StandardTexts.NEW));
        MI_Context_Edit.setText(StandardTexts.GetText(StandardTexts.EDIT));
        MI_Context_Delete.setText(StandardTexts.GetText(StandardTexts.DELETE));
        MI_Context_Update.setText(StandardTexts.GetText(StandardTexts.UPDATE));
        
        // initialize the messages
        szRunSuccessTitle = LanguageLoader.GetText(TextBundle, "message.runtask.title", "Run Task");
        szRunSuccessMsgFirst = LanguageLoader.GetText(TextBundle, "message.runtask.part1", "The task");
        szRunSuccessMsgOther = LanguageLoader.GetText(TextBundle, "message.runtask.part2", "was successfully executed.");
    }
    
    /**
     * Chooses the help page for the task type and ties it to the dialog's help button. XML import
     * (EPS) tasks and unknown types fall back to the "intro" page.
     */
    private void AddHelpSupport()
    {
        // help map IDs per task type
        String szMapID = "intro";
        switch (nTaskType)
        {
            case SchedulerTaskConstants.SCHEDULER_TASK_REPORT_GENERATOR:
                szMapID = "repsched_management";
                break;
            case SchedulerTaskConstants.SCHEDULER_TASK_DATA_IMPORT:
                szMapID = "ddisched_management";
                break;
            case SchedulerTaskConstants.SCHEDULER_TASK_OIL_IMPORT:
                szMapID = "oil_data_import";
                break;
            case SchedulerTaskConstants.SCHEDULER_TASK_CMMS_EXPORT:
                szMapID = "cmms_spread_sheet_export";
                break;
            default:
                break;
        }        
        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, szMapID);  
    }

    /**
     * True only when every bit set in nRequired is also set in nTaskRights. For example, rights 7
     * (binary 111) with required 2 gives 7 & 2 = 2, so true, while rights 5 (binary 101) gives 5 &
     * 2 = 0, so false. UpdateButtons uses bit 1 for run, enable, disable and update, and bit 2 for
     * edit and delete.
     */
    private boolean CheckRights(int nTaskRights, int nRequired)
    {
        return (((nTaskRights) & (nRequired)) == (nRequired));
    }
    
    /**
     * Fetches every task of nTaskType from the server, sorts the tasks with
     * SchedulerTaskComparator and replaces the table contents. A null array leaves the table as it
     * was. An empty array clears it and selects nothing. Any exception from the server call goes
     * to SrvComExceptionHandler and leaves the table as it was.
     */
    private void InitSchedulerList()
    {
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        try
        {
            ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
            SchedulerTask[] Tasks = ReportCom.GetSchedulerTasks(nTaskType);
            if (Tasks != null)
            {
                TaskView.ClearTable();
                Arrays.sort(Tasks, new SchedulerTaskComparator());
                TaskView.SetElements((Object[]) Tasks);
                if (Tasks.length > 0)
                    TaskView.setRowSelectionInterval(0, 0);
            }
        }
        catch (Exception Exc)
        {
            SrvComExceptionHandler.handleSrvComException(this, Exc);
        }
    }
    
    /**
     * The wait cursor covers only building the properties dialog. It is reset before the modal
     * dialog opens, so it is not left on while the user types. Nothing happens if nTaskType has no
     * matching dialog.
     */
    private void NewTask()
    {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        AbstractSchedulerTaskDialog PropertiesDlg = GetTaskPropertiesDialg();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        if (PropertiesDlg != null)
        {
            int nUserId = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
            // Loops so that a rejected name can be corrected in the same dialog instance.
            // Duplicate or invalid names show the dialog again. Any other error, or Cancel, ends
            // the loop, and success leaves it through the break after the row is added.
            while (PropertiesDlg.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED)
            {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                SchedulerTask NewTask = PropertiesDlg.GetSchedulerTask();
                // A new task gets rights 7, so bits 1, 2 and 4 are set, and the current user as
                // owner. The id -1 marks it as not yet stored, and the positive value
                // SaveSchedulerTask returns becomes its id.
                NewTask.setRights(7);
                NewTask.setOwner(nUserId);
                try
                {
                    ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                    NewTask.setId(-1);
                    int nErrorCode = ReportCom.SaveSchedulerTask(NewTask);
                    // Codes of 0 or below are errors. They travel as the message of an
                    // InterruptedException, which the catch below parses back into an int.
                    if (nErrorCode <= 0)
                        throw new InterruptedException(String.valueOf(nErrorCode));
                    NewTask.setId(nErrorCode);
                    TaskView.AddElement(NewTask);
                    int nSize = TaskView.getModel().getRowCount();
                    // select new task
                    TaskView.setRowSelectionInterval(nSize - 1, nSize - 1);
                    break;
                }
                catch (InterruptedException Exc)
                {
                    int nErrCode = Integer.valueOf(Exc.getMessage()).intValue();
                    SrvComExceptionHandler.CheckErrorCode(this, nErrCode, null);
                    // CheckErrorCode shows the error first. Only a duplicate or invalid name gives
                    // the user another try in the dialog.
                    if ((nErrCode == ErrorCodes.SCHEDULER_TASK_NAME_ALREADY_EXIST) || (nErrCode == ErrorCodes.SCHEDULER_TASK_NAME_INVALID))
                    {
                        // show the dialog again
                        continue;
                    }
                    break;
                }
                catch (Exception Exc)
                {
                    SrvComExceptionHandler.handleSrvComException(this, Exc);
                    break;
                }
            }
        }
    }
    
    /**
     * Shows the properties dialog pre-filled with the selected task. On confirm, it saves that
     * same Task object, then recomputes its rights, redraws its row and updates the buttons. The
     * wait cursor is reset in both branches, so it does not stay on when the task type has no
     * dialog.
     */
    private void EditTask()
    {
        Object Element = TaskView.GetSelectedElement();
        if (Element instanceof SchedulerTask)
        {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            AbstractSchedulerTaskDialog PropertiesDlg = GetTaskPropertiesDialg();
            if (PropertiesDlg != null)
            {
                SchedulerTask Task = (SchedulerTask) Element;
                PropertiesDlg.SetSchedulerTask(Task);
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                if (PropertiesDlg.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED)
                {
                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                    PropertiesDlg.GetSchedulerTask();
                    try
                    {
                        ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                        // A positive result means the save worked. Unlike NewTask, the id is left
                        // as it was and a failed save does not reopen the dialog.
                        int nErrorCode = ReportCom.SaveSchedulerTask(Task);
                        if (nErrorCode <= 0)
                            throw new InterruptedException(String.valueOf(nErrorCode));
                        // determine rights
                        int nUserId = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
                        int nUserRights = UserHandler.GetHandler().GetUserLoggedIn().getRights();
                        // Saving can change the owner or the groups, so the rights for the current
                        // user are worked out again from the user's id and rights and the task's
                        // owner, rights and groups. UpdateButtons then uses the new value.
                        int nRights = GroupRightConstants.DetermineRights(
                            nUserId, nUserRights, Task.getOwner(), Task.getRights(), Task.getGroups());
                        Task.setRights(nRights);
                        // update row
                        UpdateTaskRow(Task);
                        // activate/deactivate buttons
                        valueChanged(null);
                    }
                    catch (InterruptedException Exc)
                    {
                        SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
                    }
                    catch (Exception Exc)
                    {
                        SrvComExceptionHandler.handleSrvComException(this, Exc);
                    }
                }
            }
            else
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }
    
    /**
     * Asks for a yes/no confirmation naming the task and then deletes it on the server by id and
     * type. The row is removed only when the server returns a positive code. Answering No or
     * closing the prompt does nothing.
     */
    private void DeleteTask()
    {
        Object Element = TaskView.GetSelectedElement();
        if (Element instanceof SchedulerTask)
        {
            SchedulerTask Task = (SchedulerTask) Element;
            String szDeleteMsg = StandardTexts.GetText(StandardTexts.DELETE_MSG_BEFORENAME);
            String szDeleteMsgAfterName = StandardTexts.GetText(StandardTexts.DELETE_MSG_AFTERNAME);
            String szDeleteMsgTitle = StandardTexts.GetText(StandardTexts.DELETE_CONFIRM);
            int nDeleteAnswer = JOptionPane.showConfirmDialog(this,
                                                              szDeleteMsg + " \"" + Task.getName() + "\" " + szDeleteMsgAfterName,
                                                              szDeleteMsgTitle,
                                                              JOptionPane.YES_NO_OPTION);
            if (nDeleteAnswer == JOptionPane.YES_OPTION)
            {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                try
                {
                    ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                    int nErrorCode = ReportCom.DeleteSchedulerTask(Task.getId(), nTaskType);
                    if (nErrorCode <= 0)
                        throw new InterruptedException(String.valueOf(nErrorCode));
                    // This removes every selected row, not only the first. A right-press can leave
                    // several rows selected, but only the first task was deleted on the server.
                    TaskView.RemoveSelectedElements();
                }
                catch (InterruptedException Exc)
                {
                    String szWhileDeletion = StandardTexts.GetText(StandardTexts.WHILE_DELETION);
                    SrvComExceptionHandler.CheckErrorCode(
                        this, Integer.valueOf(Exc.getMessage()).intValue(), szWhileDeletion + " \"" + Task.getName() + "\"");
                }
                catch (Exception Exc)
                {
                    SrvComExceptionHandler.handleSrvComException(this, Exc);
                }
            }
        }
    }
    
    /**
     * Runs the selected task at once by sending it to StartSchedulerTask with its enabled flag
     * cleared, while ActivateTask sends the same call with the flag set. A result of 1 refreshes
     * the row and shows the success message built from the three localized parts. Codes of 0 or
     * below are reported. Other positive codes give no feedback.
     */
    private void ExecuteTask()
    {
        Object Element = TaskView.GetSelectedElement();
        if (Element instanceof SchedulerTask)
        {
            SchedulerTask Task = (SchedulerTask) Element;
            try
            {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                Task.setEnabled(false);
                int nErrorCode = ReportCom.StartSchedulerTask(Task);
                if (nErrorCode == 1)
                {
                    UpdateTaskRow(Task);
                    // display message
                    JOptionPane.showMessageDialog(
                        this,
                        szRunSuccessMsgFirst + " '" + Task.getName() + "' " + szRunSuccessMsgOther,
                        szRunSuccessTitle,
                        JOptionPane.INFORMATION_MESSAGE);
                }
                else if (nErrorCode <= 0)
                    throw new InterruptedException(String.valueOf(nErrorCode));
            }
            catch (InterruptedException Exc)
            {
                SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
            }
            catch (Exception Exc)
            {
                SrvComExceptionHandler.handleSrvComException(this, Exc);
            }
        }
    }
    
    /**
     * Enables the selected task for scheduled runs. Both 1 and "already runs" mark it as running
     * and switch the buttons to the running set, where only Disable and Update can be enabled. If
     * SCHEDULER_TASK_ALREADY_RUNS is 0 or negative, the task is marked running and the code is
     * still reported as an error.
     */
    private void ActivateTask()
    {
        Object Element = TaskView.GetSelectedElement();
        if (Element instanceof SchedulerTask)
        {
            SchedulerTask Task = (SchedulerTask) Element;
            try
            {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                Task.setEnabled(true);
                int nErrorCode = ReportCom.StartSchedulerTask(Task);
                if ((nErrorCode == 1) || (nErrorCode == ErrorCodes.SCHEDULER_TASK_ALREADY_RUNS))
                {
                    Task.setRunning(true);
                    UpdateButtons(Task);
                    UpdateTaskRow(Task);
                }
                if (nErrorCode <= 0)
                    throw new InterruptedException(String.valueOf(nErrorCode));
            }
            catch (InterruptedException Exc)
            {
                SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
            }
            catch (Exception Exc)
            {
                SrvComExceptionHandler.handleSrvComException(this, Exc);
            }
        }
    }
    
    /**
     * Called from the Disable button or menu item. The one-argument overload does the work, so
     * CheckEndTimeRiched can stop a task that is not selected.
     */
    private void StopTask()
    {
        Object Element = TaskView.GetSelectedElement();
        if (Element instanceof SchedulerTask)
        {
            SchedulerTask Task = (SchedulerTask) Element;
            StopTask(Task);
        }
    }
    
    /**
     * Stops the task on the server. Both 1 and SCHEDULER_TASK_STOP_ERR clear the running flag and
     * switch the buttons back to the idle set. As in ActivateTask, a code of 0 or below is
     * reported even after the flag was changed.
     */
    private void StopTask(SchedulerTask Task)
    {
        try
        {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
            int nErrorCode = ReportCom.StopSchedulerTask(Task);
            if ((nErrorCode == 1) || (nErrorCode == ErrorCodes.SCHEDULER_TASK_STOP_ERR))
            {
                Task.setRunning(false);
                UpdateButtons(Task);
                UpdateTaskRow(Task);
            }
            if (nErrorCode <= 0)
                throw new InterruptedException(String.valueOf(nErrorCode));
        }
        catch (InterruptedException Exc)
        {
            SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
        }
        catch (Exception Exc)
        {
            SrvComExceptionHandler.handleSrvComException(this, Exc);
        }
    }
    
    /**
     * Sends the selected task to UpdateSchedulerTask. Only SCHEDULER_TASK_UPDATE_ERR changes local
     * state: the task is marked not running and its buttons and row are refreshed. Any code of 0
     * or below is then reported.
     */
    private void UpdateTask()
    {
        Object Element = TaskView.GetSelectedElement();
        if (Element instanceof SchedulerTask)
        {
            SchedulerTask Task = (SchedulerTask) Element;
            try
            {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                int nErrorCode = ReportCom.UpdateSchedulerTask(Task);
                if (nErrorCode == ErrorCodes.SCHEDULER_TASK_UPDATE_ERR)
                {
                    Task.setRunning(false);
                    UpdateButtons(Task);
                    UpdateTaskRow(Task);
                }
                if (nErrorCode <= 0)
                    throw new InterruptedException(String.valueOf(nErrorCode));
            }
            catch (InterruptedException Exc)
            {
                SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
            }
            catch (Exception Exc)
            {
                SrvComExceptionHandler.handleSrvComException(this, Exc);
            }
        }
    }
    
    /**
     * Returns a new properties dialog for nTaskType on each call, so no state carries over between
     * edits. The result is null for an unknown type, and NewTask and EditTask then do nothing.
     */
    private AbstractSchedulerTaskDialog GetTaskPropertiesDialg()
    {
        AbstractSchedulerTaskDialog PropertiesDlg = null;
        switch (nTaskType)
        {
            case SchedulerTaskConstants.SCHEDULER_TASK_REPORT_GENERATOR:
                PropertiesDlg = new ReportSchedulerTaskDialog(this);
                break;
            case SchedulerTaskConstants.SCHEDULER_TASK_EPS:
                PropertiesDlg = new EPSSchedulerTaskDialog(this);
                break;
            case SchedulerTaskConstants.SCHEDULER_TASK_CMMS_EXPORT:
                PropertiesDlg = new CMMSExportTaskDialog(this);
                break;
            case SchedulerTaskConstants.SCHEDULER_TASK_DATA_IMPORT:
                PropertiesDlg = new DataImportTaskDialog(this);
                break;
            case SchedulerTaskConstants.SCHEDULER_TASK_OIL_IMPORT:
                PropertiesDlg = new OilImportTaskDialog(this);
                break;
            default:
                break;
        }
        return PropertiesDlg;
    }
    
    /**
     * Repaints the row of the given task by finding the first row whose column 0 value, taken as a
     * SchedulerTask, has the same name. When two tasks share a name, only the first of them is
     * refreshed. The task's name must be non-null, because it is the receiver of equals. A model
     * that is not an AbstractTableModel gets a full repaint instead.
     */
    private void UpdateTaskRow(SchedulerTask Task)
    {
        TableModel TabMod = TaskView.getModel();
        if (TabMod instanceof AbstractTableModel)
        {
            // fire table changes
            AbstractTableModel AbstMod = (AbstractTableModel) TabMod;
            String szSearch = Task.getName();
            for (int nRow = 0; nRow < AbstMod.getRowCount(); nRow++)
            {
                SchedulerTask NextTask = (SchedulerTask) AbstMod.getValueAt(nRow, 0);
                String szNextTaskName = NextTask.getName();
                if (szSearch.equals(szNextTaskName))
                {
                    AbstMod.fireTableRowsUpdated(nRow, nRow);
                    break;
                }
            }
        }
        else
            TaskView.repaint();
    }
    
    private void CheckEndTimeRiched()
    {
        // Runs on the event thread through TaskRunningCheck, so it reads the same task objects the
        // handlers change. Each running task with a time table and a positive end time, in
        // seconds, is stopped once the current time in seconds reaches that end. For example, end
        // time 1000 with current time 1060 gives 1000 <= 1060, so StopTask is called, while an end
        // time of 0 is never checked.
        Object[] aTasks = TaskView.GetElements();
        if (aTasks != null)
        {
            for (int nElem = 0; nElem < aTasks.length; nElem++)
            {
                if (aTasks[nElem] instanceof SchedulerTask)
                {
                    SchedulerTask Task = (SchedulerTask) aTasks[nElem];
                    // If a task is running and has a time table defined, check whether the end time is reached.
                    // If endtime is reached, stop the task.
                    if (Task.isRunning() && (Task.getTimeTable() != null))
                    {
                        int nEndTime = Task.getTimeTable().getEndTime();
                        if (nEndTime > 0)
                        {
                            int nCurrentTime = (int) (System.currentTimeMillis() / 1000);
                            if (nEndTime <= nCurrentTime)
                                StopTask(Task);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Sets the buttons for one task from its running flag, its rights bits and bExePrivilege. A
     * running task allows only Disable and Update. Disable is also always open to a user whose
     * rights value is 3, but Update is not. An idle task allows Edit and Delete through bit 2 or
     * that rights value, and Run and Enable through bit 1 plus bExePrivilege. Example: an idle
     * task with rights 1 and bExePrivilege true enables Run and Enable only.
     */
    private void UpdateButtons(SchedulerTask Task)
    {
        boolean bAdmin = (UserHandler.GetHandler().GetUserLoggedIn().getRights() == 3);
        if (Task.isRunning())
        {
            ButtonDelete.setEnabled(false);
            ButtonEdit.setEnabled(false);
            ButtonExecute.setEnabled(false);
            ButtonActivate.setEnabled(false);
            ButtonStop.setEnabled(bAdmin || (bExePrivilege && CheckRights(Task.getRights(), 1)));
            ButtonUpdate.setEnabled(bExePrivilege && CheckRights(Task.getRights(), 1));
        }
        else
        {
            ButtonDelete.setEnabled(bAdmin || CheckRights(Task.getRights(), 2));
            ButtonEdit.setEnabled(bAdmin || CheckRights(Task.getRights(), 2));
            ButtonExecute.setEnabled(bExePrivilege && CheckRights(Task.getRights(), 1));
            ButtonActivate.setEnabled(bExePrivilege && CheckRights(Task.getRights(), 1));
            ButtonStop.setEnabled(false);
            ButtonUpdate.setEnabled(false);
        }
    }

    /**
     * Runs on the java.util.Timer thread started when the dialog shows, and hands the check to the
     * Swing event thread, which owns the table, the buttons and the tasks.
     */
    private class TaskRunningCheck extends TimerTask
    {
        public void run()
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    CheckEndTimeRiched();
                }
            });
        }
    }

    /**
     * Stays true unless Init clears it for the report, CMMS export or oil import types. Together
     * with rights bit 1, it gates Run, Enable, Disable and Update in UpdateButtons.
     */
    private boolean bExePrivilege = true;
    
    /**
     * Checks for running tasks past their end time while the dialog shows
     */
    private Timer       RunCheckTimer;
    
    /**
     * The task table. Its selected row chooses the task every handler acts on, and its elements
     * are what the timer check looks through.
     */
    private TableView   TaskView;
    private JLabel      LabelSchedulerList;
    private JButton     ButtonNew;
    private JButton     ButtonEdit;
    private JButton     ButtonDelete;
    private JButton     ButtonExecute;
    private JButton     ButtonActivate;
    private JButton     ButtonStop;
    private JButton     ButtonUpdate;

    /**
     * Created once in CreateContextMenu and shown by mouseReleased. Its items get their enabled
     * state from the buttons each time it is shown.
     */
    private JPopupMenu  ContextMenu;
    private JMenuItem   MI_Context_New;
    private JMenuItem   MI_Context_Edit;
    private JMenuItem   MI_Context_Delete;
    private JMenuItem   MI_Context_Execute;
    private JMenuItem   MI_Context_Activate;
    private JMenuItem   MI_Context_Stop;
    private JMenuItem   MI_Context_Update;
    
    private String      szRunSuccessTitle;
    private String      szRunSuccessMsgFirst;
    private String      szRunSuccessMsgOther;
    
    /**
     * Set only by Init, and only for the five supported types. It selects the window title, the
     * help page, the properties dialog, the list query and the delete call.
     */
    private int         nTaskType;
    
    /**
     * Shared by each button and its context menu item. actionPerformed compares against these
     * strings, so a button and its item must keep the same value.
     */
    private static final String AC_ADD      = "AC_ADD";
    private static final String AC_EDIT     = "AC_EDIT";
    private static final String AC_DELETE   = "AC_DELETE";
    private static final String AC_EXECUTE  = "AC_EXECUTE";
    private static final String AC_ACTIVATE = "AC_ACTIVATE";
    private static final String AC_STOP     = "AC_STOP";
    private static final String AC_UPDATE   = "AC_UPDATE";
    
    private Log Logger = LogFactory.getLog("omt");
    
    /**
     * Base name of the bundle that ResourceBundle.getBundle looks up for the dialog's own texts.
     * The shared labels come from StandardTexts.
     */
    private static final String LANG_RESOURCE = "language/webomt/dialogs/scheduler/SchedulerManagementBundle";
}
