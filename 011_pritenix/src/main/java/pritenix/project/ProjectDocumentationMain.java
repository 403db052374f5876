/*
 * Runs a desktop window that lists projects from a ProjectDatabase in a sortable, read-only table
 * and lets the user create, edit, delete and print them. Toolbar buttons and menu items all send
 * action commands to actionPerformed, which sends each command to the dialog flow, Delete, Edit,
 * ShowInfo, exit or doPrint. Every table row holds the same ProjectGeneral object in all five
 * columns, so the comparators and cell renderer choose which field to show or sort by.
 * GetSelectedRow turns the view selection into a model index before any row is read or changed.
 * The shared dialog field carries the project editor between Edit, the new-project flow and print.
 */
package pritenix.project;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.net.URL;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultRowSorter;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * The frame is its own listener for window, mouse, selection and action events, and its own
 * Printable for the project report.
 */
public class ProjectDocumentationMain extends JFrame implements ActionListener, WindowListener, ListSelectionListener, MouseListener, Printable
{
	public static final String	AC_DIALOGOPEN	= "DIALOGOPEN";
	public static final String	AC_DIALDELETE	= "DIALDELETE";
	public static final String	AC_DIALEDIT		= "DIALEDIT";
	public static final String	AC_DIALINFO		= "DIALINFO";
	public static final String	AC_DIALEXIT		= "DIALEXIT";
	public static final String	AC_DIALPRINT	= "DIALPRINT";

	/**
	 * Created after the layout in the constructor and closed either on window closing or by the
	 * exit menu command.
	 */
	private ProjectDatabase database;

	private JTable table;

	private JButton OpenButton;
	private JButton DeleteButton;
	private JButton EditButton;
	private JButton PrintButton;

	private JMenuItem delete;
	private JMenuItem info;
	private JMenuItem edit;
	private JMenuItem exit;
	private JMenuItem print;

	/**
	 * Last project editor that was built; print reuses it when it is not null, so doPrint clears
	 * it before printing.
	 */
	private ProjectDocumentationGeneral dialog;

	/**
	 * Builds the whole UI before opening the database, so the table model already exists when
	 * stored projects are loaded into it.
	 */
	public ProjectDocumentationMain()
	{
		super("Projekt Dokumentation System V1.0");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.addWindowListener(this);

		CreateLayout();
		setResizable(false);
		pack();

		database = new ProjectDatabase();
		DefaultTableModel model = (DefaultTableModel)table.getModel();
		List<ProjectGeneral> allProjects = database.getAllProjects();
		for (ProjectGeneral projectGeneral : allProjects)
		{
			// The whole object goes into all five cells, not one field per cell; Edit and the
			// column comparators rely on this layout.
			model.addRow(new ProjectGeneral[] { projectGeneral, projectGeneral, projectGeneral, projectGeneral, projectGeneral });
		}
	}

	/**
	 * Programmeinsprungpunkt
	 * 
	 * @param aszArgs sind die Komandozeilenparameter
	 * 
	 * @see
	 *      pritenix.project.ProjectDocumentationMain#ProjectDocumentationMain
	 * 
	 */
	public static void main(String[] aszArgs)
	{
		ProjectDocumentationMain projectDocumentation = new ProjectDocumentationMain();
		projectDocumentation.setVisible(true);
	}

	@Override
	public void windowActivated( WindowEvent e )
	{
	}

	@Override
	public void windowClosed( WindowEvent e )
	{
	}

	/**
	 * Runs before the EXIT_ON_CLOSE default closes the JVM, so the database connection is closed
	 * first; any exception from closing is dropped so exit still goes ahead.
	 */
	@Override
	public void windowClosing( WindowEvent e )
	{
		try
		{
			// Close database
			database.closeConnection();
		}
		catch (Exception exc)
		{
		}
	}

	@Override
	public void windowDeactivated( WindowEvent e )
	{
	}

	@Override
	public void windowDeiconified( WindowEvent e )
	{
	}

	@Override
	public void windowIconified( WindowEvent e )
	{
	}

	@Override
	public void windowOpened( WindowEvent e )
	{
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked( MouseEvent e )
	{
		// Double-click opens the editor for the row that the first click of the same gesture
		// selected; the cells are not editable, so no cell editor competes with the click.
		if ( e.getClickCount() == 2 )
		{
			Edit();
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered( MouseEvent e )
	{
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited( MouseEvent e )
	{
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed( MouseEvent e )
	{
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased( MouseEvent e )
	{
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see
	 *      javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event
	 *      .ListSelectionEvent)
	 */
	@Override
	public void valueChanged( ListSelectionEvent Evt )
	{
		// Everything that needs a project is disabled first and then enabled again only while a
		// row is selected, so both states come from one path.
		DeleteButton.setEnabled(false);
		EditButton.setEnabled(false);
		delete.setEnabled(false);
		edit.setEnabled(false);
		print.setEnabled(false);
		PrintButton.setEnabled(false);

		// getSelectedRow returns -1 when the selection is empty, for example after the selected
		// row has been removed.
		if ( table.getSelectedRow() > -1 )
		{
			DeleteButton.setEnabled(true);
			EditButton.setEnabled(true);
			delete.setEnabled(true);
			edit.setEnabled(true);
			print.setEnabled(true);
			PrintButton.setEnabled(true);
		}
	}

	/**
	 * Event bearbeiter der Menüpunkte
	 * 
	 * @param Evt Aktionsevent
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed( ActionEvent Evt )
	{
		// File Open Button wurde betätigt
		if ( Evt.getActionCommand().equals(AC_DIALOGOPEN) )
		{
			// A fresh editor is built for each new project, and its title is "Projekt" rather than
			// "System" as in Edit.
			dialog = new ProjectDocumentationGeneral(this, "Projekt", true);
			if ( dialog.ShowDialog() == ProjectDocumentationGeneral.CONFIRM_BUTTON_PRESSED )
			{
				ProjectGeneral projectGeneral = dialog.getProjectGeneral();

				// The row is added to the table only after the database reports a successful save,
				// so the table never shows an unsaved project.
				if ( database.saveNewProject(projectGeneral) )
				{
					DefaultTableModel model = (DefaultTableModel)table.getModel();
					model.addRow(new ProjectGeneral[] { projectGeneral, projectGeneral, projectGeneral, projectGeneral, projectGeneral });
				}
				else
				{
					JOptionPane.showMessageDialog(this, "Fehler beim Speichern des Projektes");
				}
			}
		}
		// Delete Button wurde betätigt
		else if ( Evt.getActionCommand().equals(AC_DIALDELETE) )
		{
			Delete();
		}
		// File Edit Button wurde betätigt
		else if ( Evt.getActionCommand().equals(AC_DIALEDIT) )
		{
			Edit();
		}
		// Info Button wurde betätigt
		else if ( Evt.getActionCommand().equals(AC_DIALINFO) )
		{
			ShowInfo();
		}
		// Exit Button wurde betätigt
		else if ( Evt.getActionCommand().equals(AC_DIALEXIT) )
		{
			// Closes the connection explicitly, because System.exit skips the windowClosing
			// handler that would otherwise close it.
			database.closeConnection();
			System.exit(0);
		}
		// Print Button wurde betätigt
		else if ( Evt.getActionCommand().equals(AC_DIALPRINT) )
		{
			doPrint();
		}
	}

	/**
	 * delets the selected row
	 */
	private void Delete()
	{
		// Model index, not view index, so the right project is found even when the table is
		// sorted.
		int anSelRow = GetSelectedRow();
		DefaultTableModel Model = (DefaultTableModel)table.getModel();
		// Column 0 holds the full project object, as do the other four columns.
		ProjectGeneral selectedProject = (ProjectGeneral)Model.getValueAt(anSelRow, 0);
		int nDeleteAnswer = JOptionPane.showConfirmDialog(this, "Wollen Sie wirklich diesen Eintrag löschen", "Löschen",
				JOptionPane.YES_NO_OPTION);
		if ( nDeleteAnswer == JOptionPane.YES_OPTION )
		{
			// The model row is removed only after a successful database delete; if the delete
			// fails, the table keeps the row and the user sees an error message.
			if ( database.deleteProject(selectedProject.getId()) )
			{
				Model.removeRow(anSelRow);
			}
			else
			{
				JOptionPane.showMessageDialog(this, "Fehler beim Löschen des Projektes");
			}
		}
	}

	/**
	 * edits the selected project
	 */
	private void Edit()
	{
		int anSelRow = GetSelectedRow();
		DefaultTableModel Model = (DefaultTableModel)table.getModel();
		// Reads the current object so its id can be copied to the edited result; the dialog
		// returns its own ProjectGeneral, which may not carry the id.
		ProjectGeneral selectedProject = (ProjectGeneral)Model.getValueAt(anSelRow, 0);

		dialog = new ProjectDocumentationGeneral(this, "System", true);
		dialog.setProjectGeneral(selectedProject);
		if ( dialog.ShowDialog() == ProjectDocumentationGeneral.CONFIRM_BUTTON_PRESSED )
		{
			ProjectGeneral projectGeneral = dialog.getProjectGeneral();
			// Without this id the update could not find the stored record to replace.
			projectGeneral.setId(selectedProject.getId());

			if ( database.updateNewProject(projectGeneral) )
			{
				// All five cells are replaced because each column renders and sorts from the same
				// object; updating only one column would leave the other columns showing stale
				// fields.
				Model.setValueAt(projectGeneral, anSelRow, 0);
				Model.setValueAt(projectGeneral, anSelRow, 1);
				Model.setValueAt(projectGeneral, anSelRow, 2);
				Model.setValueAt(projectGeneral, anSelRow, 3);
				Model.setValueAt(projectGeneral, anSelRow, 4);
			}
			else
			{
				JOptionPane.showMessageDialog(this, "Fehler beim Speichern des Projektes");
			}
		}
	}

	/**
	 * Gets the selected row from the table
	 * 
	 * @return the selected row
	 */
	private int GetSelectedRow()
	{
		// This is a view index; when rows are sorted, view row 0 may be model row 3.
		int nRowIndex = table.getSelectedRow();
		List<? extends RowSorter.SortKey> sortKeys = null;
		RowSorter<? extends TableModel> rowSorter = table.getRowSorter();
		if ( rowSorter != null )
		{
			sortKeys = rowSorter.getSortKeys();
		}

		// A sorter always exists here because CreateTable installs one, and DefaultRowSorter
		// returns a list, possibly empty, so conversion normally runs; with no sort active the
		// mapping is the identity.
		if ( sortKeys != null )
		{
			nRowIndex = table.convertRowIndexToModel(nRowIndex);
		}
		return nRowIndex;
	}

	/**
	 * call the metods to creating layout
	 * 
	 * @see javax.swing.JButton
	 * @see javax.swing.Icon
	 */
	private void CreateLayout()
	{
		// create the Button
		getContentPane().setLayout(new BorderLayout());
		// The toolbar buttons and, below, the menu items must exist before any selection event
		// reaches valueChanged, which enables and disables them.
		JToolBar mainPanel = getToolBar();
		getContentPane().add(mainPanel, BorderLayout.NORTH);

		JPanel selectPanel = CreateTable();
		getContentPane().add(selectPanel);

		// create the MenuBar
		CreateMenuBar();
	}

	/**
	 * Creates the Add,Edit,delete Buttons
	 */
	private JToolBar getToolBar()
	{
		// Icons are loaded from the classpath root folder "project", not from a file path.
		URL resource = getClass().getResource("/project/new.gif");
		// OpenButton Button
		OpenButton = new JButton(new ImageIcon(resource));
		OpenButton.addActionListener(this);
		OpenButton.setToolTipText("Projekt anlegen");
		OpenButton.setActionCommand(AC_DIALOGOPEN);
		// Non-focusable buttons leave keyboard focus on the table when clicked.
		OpenButton.setFocusable(false);

		resource = getClass().getResource("/project/prefs.gif");
		// EditButton Button
		EditButton = new JButton(new ImageIcon(resource));
		EditButton.addActionListener(this);
		EditButton.setToolTipText("Projekt bearbeiten");
		// Edit, Delete and Print start disabled because no row is selected yet; valueChanged
		// enables them.
		EditButton.setEnabled(false);
		EditButton.setActionCommand(AC_DIALEDIT);
		EditButton.setFocusable(false);

		resource = getClass().getResource("/project/delete.gif");
		// delete button
		DeleteButton = new JButton(new ImageIcon(resource));
		DeleteButton.addActionListener(this);
		DeleteButton.setToolTipText("Projekt löschen");
		DeleteButton.setEnabled(false);
		DeleteButton.setActionCommand(AC_DIALDELETE);
		DeleteButton.setFocusable(false);

		resource = getClass().getResource("/project/print.gif");
		// PrintButton button
		PrintButton = new JButton(new ImageIcon(resource));
		PrintButton.addActionListener(this);
		PrintButton.setToolTipText("Projekt drucken");
		PrintButton.setEnabled(false);
		PrintButton.setActionCommand(AC_DIALPRINT);
		PrintButton.setFocusable(false);

		JToolBar ActionButtons = new JToolBar(SwingConstants.HORIZONTAL);
		ActionButtons.setFloatable(false);
		ActionButtons.setRollover(true);

		// add the Button to the panel
		ActionButtons.add(OpenButton);
		ActionButtons.add(EditButton);
		ActionButtons.add(DeleteButton);
		ActionButtons.add(PrintButton);
		return ActionButtons;
	}

	/**
	 * Create Menu Bar Methode für die Erstellung und ihrer Untermenüs
	 * 
	 * @see javax.swing.JMenu
	 * @see javax.swing.JMenuItem
	 * @see javax.swing.JMenuBar
	 */
	private void CreateMenuBar()
	{
		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu("Projekt");
		JMenu helpMenu = new JMenu("?");

		JMenuItem create = new JMenuItem("Projekt anlegen");
		create.setToolTipText("Projekt anlegen");
		create.setActionCommand(AC_DIALOGOPEN);
		create.addActionListener(this);

		edit = new JMenuItem("Projekt bearbeiten");
		edit.setToolTipText("Projekt bearbeiten");
		edit.setActionCommand(AC_DIALEDIT);
		edit.addActionListener(this);
		// Like the toolbar, the menu actions that need a selection start disabled and are enabled
		// by valueChanged; create, exit and info stay enabled.
		edit.setEnabled(false);

		delete = new JMenuItem("Projekt löschen");
		delete.setToolTipText("Projekt löschen");
		delete.setActionCommand(AC_DIALDELETE);
		delete.addActionListener(this);
		delete.setEnabled(false);

		exit = new JMenuItem("Schliessen");
		exit.setToolTipText("Schliessen");
		exit.setActionCommand(AC_DIALEXIT);
		exit.addActionListener(this);
		exit.setEnabled(true);

		info = new JMenuItem("Projekt info");
		info.setToolTipText("Projekt info");
		info.setActionCommand(AC_DIALINFO);
		info.addActionListener(this);
		info.setEnabled(true);

		print = new JMenuItem("Projekt drucken");
		print.setToolTipText("Projekt drucken");
		print.setActionCommand(AC_DIALPRINT);
		print.addActionListener(this);
		print.setEnabled(false);

		menuBar.add(menu);
		menuBar.add(helpMenu);
		menu.add(create);
		menu.add(edit);
		menu.add(delete);
		menu.add(print);
		menu.add(exit);
		helpMenu.add(info);
		setJMenuBar(menuBar);
	}

	/**
	 * Dialog bezüglich dem Hersteller
	 * 
	 * @see javax.swing.JDialog
	 */
	private void ShowInfo()
	{
		JOptionPane.showMessageDialog(this,
				"Projekt Dokumentation System Version 1.0 \nhttp://www.musterfirma.example \nCopyright (c) 2003-2010 Musterfirma AG \nAll rights reserved");
	}

	private void doPrint()
	{
		// Builds a one-page Book around this frame's print method with the A4 format from
		// CreatePageFormat.
		PrinterJob pj = PrinterJob.getPrinterJob();
		if ( pj != null )
		{
			PageFormat PrintablePage;
			PrintablePage = CreatePageFormat();
			Book PrintBook = new Book();
			PrintBook.append(this, PrintablePage);

			try
			{
				// printDialog returns false when the user cancels, and then nothing is printed.
				if ( pj.printDialog() )
				{
					// print builds a new dialog for the project selected now.
					dialog = null;
					pj.setPageable(PrintBook);
					pj.print();
				}
			}
			catch (PrinterException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Definiert das Papierformat für das zu druckende Report
	 * 
	 * @return ausgewähltes Papierformat für das zu druckende Report
	 * 
	 */
	public static PageFormat CreatePageFormat()
	{
		// DIN A4 Papier, 72dpi
		PageFormat NewPage = new PageFormat();
		// Zentimeter pro Punkt bei 72dpi
		final double dPrinterScaling = 0.035277777777777776;
		Paper ReportPaper = new Paper();
		ReportPaper.setSize(21.0 / dPrinterScaling, 29.7 / dPrinterScaling);
		// The printable area starts at the corner and covers the whole sheet, so no margins are
		// reserved.
		ReportPaper.setImageableArea(0.0 / dPrinterScaling, 0.0 / dPrinterScaling, 21.0 / dPrinterScaling, 29.7 / dPrinterScaling);
		NewPage.setOrientation(PageFormat.PORTRAIT);
		NewPage.setPaper(ReportPaper);

		return NewPage;
	}

	/**
	 * Renders only page 0, as a 2x2 grid of the four project editor panels for the selected row;
	 * any other index returns NO_SUCH_PAGE, which ends the job.
	 */
	@Override
	public int print( Graphics Gra, PageFormat pageFormat, int pageIndex ) throws PrinterException
	{
		int nReturn = PAGE_EXISTS;

		if ( pageIndex == 0 )
		{
			((Graphics2D)Gra).scale(0.5, 0.5);
			int anSelRow = GetSelectedRow();
			DefaultTableModel Model = (DefaultTableModel)table.getModel();
			ProjectGeneral selectedProject = (ProjectGeneral)Model.getValueAt(anSelRow, 0);

			// The printing system may ask for page 0 more than once; after the first call the
			// dialog is reused rather than rebuilt for each pass.
			if ( dialog == null )
			{
				dialog = new ProjectDocumentationGeneral(this, "System", true);
				dialog.setProjectGeneral(selectedProject);
			}

			// Constraints are registered on the layout before the panels are added; adding later
			// without constraints keeps these settings, because GridBagLayout ignores null
			// constraints.
			GridBagLayout MainLayout = new GridBagLayout();
			GridBagConstraints GbConstraints = new GridBagConstraints();

			// Top-left cell: general panel.
			GbConstraints.gridx = 0;
			GbConstraints.gridy = 0;
			GbConstraints.gridwidth = 1;
			GbConstraints.gridheight = 1;
			GbConstraints.weightx = 0.0;
			GbConstraints.weighty = 0.0;
			GbConstraints.insets.top = 0;
			GbConstraints.insets.left = 0;
			GbConstraints.insets.bottom = 0;
			GbConstraints.insets.right = 0;
			GbConstraints.anchor = GridBagConstraints.NORTH;
			GbConstraints.fill = GridBagConstraints.BOTH;
			JPanel genaralPanel = dialog.getGenaralPanel();
			MainLayout.addLayoutComponent(genaralPanel, GbConstraints);

			// Top-right cell: definition panel.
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
			GbConstraints.anchor = GridBagConstraints.NORTH;
			GbConstraints.fill = GridBagConstraints.BOTH;
			JPanel defPanel = dialog.getDefitionPanel();
			MainLayout.addLayoutComponent(defPanel, GbConstraints);

			// Bottom-left cell: device panel.
			GbConstraints.gridx = 0;
			GbConstraints.gridy = 1;
			GbConstraints.gridwidth = 1;
			GbConstraints.gridheight = 1;
			GbConstraints.weightx = 0.0;
			GbConstraints.weighty = 0.0;
			GbConstraints.insets.top = 0;
			GbConstraints.insets.left = 0;
			GbConstraints.insets.bottom = 0;
			GbConstraints.insets.right = 0;
			GbConstraints.anchor = GridBagConstraints.NORTH;
			GbConstraints.fill = GridBagConstraints.BOTH;
			JPanel devicePanel = dialog.getDevicePanel();
			MainLayout.addLayoutComponent(devicePanel, GbConstraints);

			// Bottom-right cell: shipment panel.
			GbConstraints.gridx = 1;
			GbConstraints.gridy = 1;
			GbConstraints.gridwidth = 1;
			GbConstraints.gridheight = 1;
			GbConstraints.weightx = 0.0;
			GbConstraints.weighty = 0.0;
			GbConstraints.insets.top = 0;
			GbConstraints.insets.left = 0;
			GbConstraints.insets.bottom = 0;
			GbConstraints.insets.right = 0;
			GbConstraints.anchor = GridBagConstraints.NORTH;
			GbConstraints.fill = GridBagConstraints.BOTH;
			JPanel shipmentPanel = dialog.getShipmentPanel();
			MainLayout.addLayoutComponent(shipmentPanel, GbConstraints);

			JFrame DummyFrame = new JFrame();

			// Adding the panels here moves them out of the dialog, since a Swing component has
			// only one parent.
			JPanel panel = new JPanel(MainLayout);
			panel.add(genaralPanel);
			panel.add(defPanel);
			panel.add(devicePanel);
			panel.add(shipmentPanel);

			// The panel must be placed in a shown, packed window to get real sizes and a layout
			// before printAll can paint it; the window is moved off screen so it is not seen.
			DummyFrame.getContentPane().add(panel);
			DummyFrame.setVisible(true);
			DummyFrame.pack();
			DummyFrame.setLocation(-1000, -1000);
			DummyFrame.setVisible(true);
			// Paints the panel and all its children into the printer graphics, using the half
			// scale set above.
			panel.printAll(Gra);
			DummyFrame.setVisible(false);
			DummyFrame.dispose();
		}
		else
		{
			nReturn = Printable.NO_SUCH_PAGE;
		}

		return nReturn;
	}

	/**
	 * erstellt die Projekttabelle
	 * 
	 * @return JPanel, welches die Projekttabelle beinhaltet
	 */
	private JPanel CreateTable()
	{
		JPanel SelectPanel = new JPanel();

		// Cells are never editable, so double-click goes to the editor dialog instead of a cell
		// editor.
		table = new JTable()
		{
			@Override
			public boolean isCellEditable( int x, int y )
			{
				return false;
			}
		};
		DefaultTableModel defaultTableModel = new DefaultTableModel();
		table.setModel(defaultTableModel);
		// This auto-created sorter is replaced at the end of the method by the sorter with project
		// comparators.
		table.setAutoCreateRowSorter(true);
		// Single selection means Delete, Edit and print always act on exactly one project.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addMouseListener(this);
		table.getSelectionModel().addListSelectionListener(this);
		// Column order stays fixed, so the renderers and comparators set by index stay with their
		// headers.
		table.getTableHeader().setReorderingAllowed(false);
		defaultTableModel.addColumn("Kunde");
		defaultTableModel.addColumn("Projekt");
		defaultTableModel.addColumn("SAP-Nummer");
		defaultTableModel.addColumn("Kommission");
		defaultTableModel.addColumn("Status");

		table.getColumnModel().getColumn(0).setCellRenderer(ProjectTableCellRenderer.GetInstance());
		table.getColumnModel().getColumn(1).setCellRenderer(ProjectTableCellRenderer.GetInstance());
		table.getColumnModel().getColumn(2).setCellRenderer(ProjectTableCellRenderer.GetInstance());
		table.getColumnModel().getColumn(3).setCellRenderer(ProjectTableCellRenderer.GetInstance());
		table.getColumnModel().getColumn(4).setCellRenderer(ProjectTableCellRenderer.GetInstance());

		// scroll pane tabel
		JScrollPane TableScrollpane = new JScrollPane(table);

		// Add all Components to the SelectPanel
		SelectPanel.add(TableScrollpane);

		// Comparators are keyed by model column, and each reads a different field from the shared
		// ProjectGeneral object stored in every cell.
		DefaultRowSorter sorter = new TableRowSorter<DefaultTableModel>(defaultTableModel);

		sorter.setComparator(0, new Comparator<ProjectGeneral>()
		{
			@Override
			public int compare( ProjectGeneral first, ProjectGeneral second )
			{
				// Case is ignored, so "abc" and "ABC" compare as equal.
				return first.getSzCustomer().compareToIgnoreCase(second.getSzCustomer());
			}
		});
		sorter.setComparator(1, new Comparator<ProjectGeneral>()
		{
			@Override
			public int compare( ProjectGeneral first, ProjectGeneral second )
			{
				return first.getSzProject().compareToIgnoreCase(second.getSzProject());
			}
		});
		sorter.setComparator(2, new Comparator<ProjectGeneral>()
		{
			@Override
			public int compare( ProjectGeneral first, ProjectGeneral second )
			{
				return first.getSzSapNumber().compareToIgnoreCase(second.getSzSapNumber());
			}
		});
		sorter.setComparator(3, new Comparator<ProjectGeneral>()
		{
			@Override
			public int compare( ProjectGeneral first, ProjectGeneral second )
			{
				return first.getSzKommission().compareToIgnoreCase(second.getSzKommission());
			}
		});
		sorter.setComparator(4, new Comparator<ProjectGeneral>()
		{
			@Override
			public int compare( ProjectGeneral first, ProjectGeneral second )
			{
				// Booleans are compared as text, so in ascending order "false" comes before "true"
				// and unfinished projects sort first.
				String a = String.valueOf(first.isFinished());
				String b = String.valueOf(second.isFinished());

				return a.compareToIgnoreCase(b);
			}
		});

		// Installed after the comparators are set, replacing the auto-created sorter;
		// GetSelectedRow then maps view rows through this sorter.
		table.setRowSorter(sorter);

		return SelectPanel;
	}
}
