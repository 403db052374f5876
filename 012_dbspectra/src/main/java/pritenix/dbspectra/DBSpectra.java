/*
 * Runs a desktop window that keeps a database of level spectra, shows them in a tree grouped by
 * type, and lets the user import, edit, combine, display, print, export and save them. The static
 * entry point prepares or checks the files named on the command line, then builds the frame, whose
 * constructor wires the menus, toolbar and popup menu to actionPerformed, which dispatches on
 * action command strings. Each change to the held LevelDataBase is followed by UpdateDatabaseView,
 * which rebuilds the tree from the database list. Shared state sits in the current database, the
 * recent-file list and the RuntimeProperties singleton, which remembers directories, the reference
 * value, scaling and calibration. A save prompt guards unsaved changes before another database is
 * opened and before exit.
 */
package pritenix.dbspectra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import pritenix.components.BasicApplet;
import pritenix.dbspectra.formats.LevelDataBase;
import pritenix.dbspectra.formats.OctaveData;
import pritenix.dbspectra.formats.RecentFiles;
import pritenix.dbspectra.formats.Reference;
import pritenix.dbspectra.formats.Scaling;
import pritenix.dbspectra.gui.OctavePanel;
import pritenix.dbspectra.gui.ReferenceCombo;
import pritenix.dbspectra.gui.ScalingSetupPanel;
import pritenix.dbspectra.util.ChannelChooser;
import pritenix.dbspectra.util.DataTypeException;
import pritenix.dbspectra.util.DiagramMaker;
import pritenix.dbspectra.util.OctavePrinter;
import pritenix.dbspectra.util.VibExpertFile;
import pritenix.numeric.NumberFormator;
import pritenix.numeric.OctaveUtil;
import pritenix.prorep.formats.Identity;
import pritenix.prorep.formats.InterMacFile;
import pritenix.tools.language.TextResourceFile;

/**
 * Level database main form.
 *
 */
public class DBSpectra  extends    JFrame
										implements ActionListener    {
	/**
	 * Fixed part of the window title; setTitle appends " - " and a file name to it.
	 */
	public final static String SOFTWARE_TITLE = "dB Spectra";

	/**
	 * Process exit codes used by main and the constructor: 10 when the database's parent directory
	 * cannot be made, 11 when a new database file cannot be written, 12 when the given database
	 * cannot be opened, 13 when the startup data file is missing or is a directory.
	 */
	public final static int EXIT_CODE_NODIR       = 10;
	public final static int EXIT_CODE_MAKE_FILE   = 11;
	public final static int EXIT_CODE_OPEN_FILE   = 12;
	public final static int EXIT_CODE_STARTUP_FILE = 13;
	/**
	 * Starts the program. The first argument names a database file, which is created empty when it
	 * does not yet exist; the second names a data file to import once the window has opened. The
	 * English default locale is set before anything else, so later formatting and parsing follow
	 * it.
	 */
	public static void main( String[] aszArgs )    {
		Locale.setDefault(Locale.ENGLISH);
		
		// A missing or unreadable language resource only prints a stack trace; startup continues
		// without it.
		try {
		   ClassLoader MyLoader = ClassLoader.getSystemClassLoader();
		   String      szLang   = "pritenix/prorep/applets/lang.rc";
		   TextResourceFile LangFile = new TextResourceFile(MyLoader.getResource(szLang));

		   BasicApplet.GetInstance().SetTextResource(LangFile);
      } catch( Exception Exc )    {
		   Exc.printStackTrace();
      }

		// The screen size is read up front so the frame can be centred after its constructor has
		// sized it.
		Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
	
		File databaseFile = null;
		if (aszArgs.length >= 1) {
			// Check if database exists.
			databaseFile = new File(aszArgs[ 0 ]);
			// For a missing path, or one naming a directory, the code tries to write a fresh empty
			// database at that path before the frame opens it.
			if (!databaseFile.exists() || databaseFile.isDirectory()) {
				// Database does not exist. Create the file.
				File mussDirectory = databaseFile.getParentFile();
				// Directories are created only when the parent is absent or is a plain file. A
				// null parent, as with a bare file name, needs nothing.
				if (mussDirectory != null &&
					 (!mussDirectory.exists() || mussDirectory.isFile()) &&
					 !mussDirectory.mkdirs()) {
					 System.exit(EXIT_CODE_NODIR);
				}
				// Any exception while writing the empty database ends the process, so the
				// constructor is never handed a path that could not be created.
				try {
					LevelDataBase dataBase = new LevelDataBase();
					dataBase.WriteFileAs(databaseFile);
				}
				catch (Exception Exc) {
					System.exit(EXIT_CODE_MAKE_FILE);
				}
			}
		}
		
		// startupFile is static because it is set here, before the frame exists;
		// processWindowEvent consumes it after the window has opened.
		if (aszArgs.length >= 2) {
			startupFile = new File(aszArgs[ 1 ]);
			if (!startupFile.exists() || startupFile.isDirectory()) {
				// Startup file does not exist. Exit application.
				System.exit(EXIT_CODE_STARTUP_FILE);
			}
		}
		
			// Passing the file makes the constructor open it and exit on failure; with no argument
			// it falls back to the recent-file list.
			DBSpectra MainFrame = new DBSpectra(databaseFile);
			MainFrame.setDefaultCloseOperation(EXIT_ON_CLOSE);
			// Centres the frame; getSize already holds the 800 by 500 set by the constructor.
			// Example: on a 1920 by 1080 screen the corner lands at 560, 290.
			MainFrame.setLocation(ScreenSize.width/2 - MainFrame.getSize().width/2,
                           ScreenSize.height/2 - MainFrame.getSize().height/2);
			// A database named on the command line fixes the session to that file, so the controls
			// for creating, opening or picking another database are hidden.
			if (databaseFile != null) {
				MainFrame.removeDatabaseMenus();
			}
			MainFrame.setVisible(true);
}

   /**
    * Same as passing null: no database file, so the constructor opens the most recent file or
    * starts a new empty database.
    */
   public DBSpectra()    {
		this(null);
	}

	/**
	 * Builds the tree, menus, toolbar and choosers, then loads a database. The order matters: the
	 * recent-file menu items must exist before UpdateRecentFiles runs, and the tree nodes must
	 * exist before OpenDatabase or UpdateDatabaseView fill them.
	 */
	public DBSpectra(File dbSepectraFile)    {
	   // Null gives the bare software title through the overridden setTitle.
	   setTitle(null);
	   setSize(800, 500);

		// UpdateDatabaseView replaces the root's text with the database file name; the three
		// children are fixed category folders into which spectra are sorted by type.
		RootNode = new DefaultMutableTreeNode("");
		
		NodeThirdOctaves = new DefaultMutableTreeNode("1/3 Ocatves");
		RootNode.add(NodeThirdOctaves);
		NodeOctaves = new DefaultMutableTreeNode("Ocatves");
		RootNode.add(NodeOctaves);

		NodeCalibration = new DefaultMutableTreeNode("Calibrations");
		RootNode.add(NodeCalibration);

	   DatabaseTree = new JTree(new DefaultTreeModel(RootNode));
		// The custom renderer picks icons by depth in the tree and by spectrum type.
		DatabaseTree.setCellRenderer(new MyTreeRenderer());
		DatabaseTree.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(new JScrollPane(DatabaseTree));

		// Mouse handling on the tree: only nodes holding OctaveData react, so clicks on the root,
		// on a folder or on empty space do nothing.
		MouseAdapter MouseHandler = new MouseAdapter()    {
			                       public void mousePressed(MouseEvent Evt)    {
			                          JTree         Comp = (JTree)Evt.getSource();
			                          // Null when the click hits no row.
			                          TreePath PathToMouse = Comp.getPathForLocation(Evt.getX(), Evt.getY());
												 if( PathToMouse == null )    {
													// Nonroot/Node not found.
													return;
												 }
												
												 DefaultMutableTreeNode NodeAtPoint = (DefaultMutableTreeNode)PathToMouse.getLastPathComponent();
                                            Object UserObj     = NodeAtPoint.getUserObject();
												 if( !(UserObj instanceof OctaveData) )    {
													// No valid node (e.g. a dir)
													return;
												 }

			                          // A left double-click opens the edit dialog on a clone, so
			                          // cancelling leaves the stored spectrum untouched; the
			                          // original is passed as the entry that the dialog result
			                          // replaces.
			                          if( (Evt.getClickCount()==2) && (Evt.getButton()==MouseEvent.BUTTON1) )    {
			    									// The row is selected only when it is not already
			    									// selected, so a double-click inside a
			    									// multi-selection keeps that selection.
			    									if( ! Comp.isPathSelected(PathToMouse) )    {
														   Comp.setSelectionPath(PathToMouse);
													}

													OctaveData[] aData = { (OctaveData)UserObj };
													EditOctaves(aData[ 0 ], (OctaveData)aData[ 0 ].clone(), false);
												} else if( (Evt.getClickCount()==1) && (Evt.getButton()==MouseEvent.BUTTON3) )    {
   			                             // A right click selects the row under the mouse unless
   			                             // that row is already part of the selection, which lets
   			                             // popup commands act on a multi-selection.
   			                             if( ! Comp.isPathSelected(PathToMouse) )    {
					                            Comp.setSelectionPath(PathToMouse);
					                         }


   			                             ContextMenu.setLocation(Evt.getX(), Evt.getY());
				                             ContextMenu.show(Comp, Evt.getX(), Evt.getY());
										   }
		                          }  };

		DatabaseTree.addMouseListener(MouseHandler);

		// Menus, toolbar and popup menu must be built before the recent-file list is loaded, since
		// UpdateRecentFiles writes into the menu items.
		CreateMainMenu();
		CreateToolBar();
		CreateContextMenu();

		// Load properties from file
		LoadProperties();

		// Load recently used files
		RecentFileList = new RecentFiles();
		// Reads the stored list; UpdateRecentFiles then fills and shows one menu item per stored
		// file, up to four.
		RecentFileList.Load();
		UpdateRecentFiles();

		// A file given by main must open. CurrentDatabase is still null at this point, so a failed
		// load leaves it null and the process ends with EXIT_CODE_OPEN_FILE.
		if (dbSepectraFile != null) {
			OpenDatabase(dbSepectraFile);
			if (CurrentDatabase == null) {
				System.exit(EXIT_CODE_OPEN_FILE);
			}
		} else {
			// Use a new clean database.
			CurrentDatabase = new LevelDataBase();
			// Last recently used files
			if (RecentFileList.GetFileCount() > 0) {
				// Entry 0 is used because OpenDatabase and SaveDatabase pass each file they load
				// or write to SetFileOnTop. If this load fails, the empty database set just above
				// stays current.
				File DBFile = RecentFileList.GetFileAt(0);
				OpenDatabase(DBFile);
			}
			else {
				UpdateDatabaseView();
				setTitle("New Database");
			}
		}
		Reference.SetLocale(null);


      // Database file chooser
		// ---------------------
		DataBaseChooser = new JFileChooser();
		// The chooser starts with its accept-all filter selected; removing it leaves only the
		// database filter.
		FileFilter fileFilter = DataBaseChooser.getFileFilter();
		DataBaseChooser.removeChoosableFileFilter(fileFilter);
		DataBaseChooser.setFileFilter(new MyFileFilter("pdb", "Example Instruments Database"));


      // Export file chooser
		// -------------------
		ExportFileChooser = new JFileChooser();
		ExportFileChooser.setFileFilter(new MyFileFilter("csv", "ASCII File"));


		// Data file chooser
		// -----------------
		DataFileChooser = new JFileChooser();
		// In MyFileFilter a '?' in the extension pattern matches any character at that position,
		// so one filter covers a family of extensions.
		MyFileFilter DefaultFilter = new MyFileFilter("?r????", "VibXpert Data File");
		// Each setFileFilter call also adds the filter to the choosable list; the final call
		// selects DefaultFilter again as the active one.
		DataFileChooser.setFileFilter(DefaultFilter);
		DataFileChooser.setFileFilter(new MyFileFilter("??y", "ProReport Data File"));
		DataFileChooser.setFileFilter(new MyFileFilter("sdf", "SmartNode Data File"));
		DataFileChooser.setFileFilter(new MyFileFilter("asc", "DASYLab ASCII File"));
		DataFileChooser.setFileFilter(DefaultFilter);

   }

	/**
	 * Stores the reference value in the shared RuntimeProperties, where the reference dialog reads
	 * it back and the calibration uses it to build spectra.
	 */
	public void SetReference(double dValue)    {
      RuntimeProperties.GetInstance().SetRefValue(dValue);
	}



	/**
	 * Overrides the frame title so callers pass only the file part: null yields the software title
	 * alone, any other text gives "dB Spectra - text".
	 */
	public void setTitle(String szTitle)    {
	   if( szTitle == null )    {
	      super.setTitle(SOFTWARE_TITLE);
	   } else {
	      super.setTitle(SOFTWARE_TITLE + " - " + szTitle);
	   }
	}

   /**
    * Central dispatcher for every menu item, toolbar button and popup entry; each branch matches
    * an action command set in CreateMainMenu, CreateToolBar or CreateContextMenu. Commands on one
    * spectrum use the lead selection path, while commands on many use GetSelectedSpectra.
    */
   public void actionPerformed(ActionEvent Evt)    {
      String szCommand = Evt.getActionCommand();
		if( szCommand.equals("AC_OPEN_DB") )    {


			// Null makes OpenDatabase ask for a file with the chooser.
			OpenDatabase(null);

   	} else if( szCommand.equals("NEW_DATABASE") )    {

		   // The new empty database replaces the current one only after the unsaved-changes prompt
		   // allows it.
		   if( CheckModifiedAndSave() )    {
				// Use a new clean database.
				CurrentDatabase = new LevelDataBase();
				UpdateDatabaseView();
				setTitle("New Database");
			}

		} else if( szCommand.equals("AC_SAVE_DB") )    {
			SaveDatabase(false);

		} else if( szCommand.equals("AC_SAVE_DB_AS") )    {
			SaveDatabase(true);

   	} else if( szCommand.equals("AC_SORT_NAME") )    {
			// Sort reorders the database list; the tree is rebuilt so that the new order shows.
			CurrentDatabase.Sort(LevelDataBase.SORT_BY_NAME);
			UpdateDatabaseView();

   	} else if( szCommand.equals("AC_SORT_DATE") )    {
			CurrentDatabase.Sort(LevelDataBase.SORT_BY_DATE);
			UpdateDatabaseView();

		} else if( szCommand.equals("NEW_DATA_FILE") )    {
			AddNewDataFile(null);

   	} else if( szCommand.equals("DO_CALIB") )    {
			ProcessCalibration();

   	} else if( szCommand.equals("AC_ABOUT") )    {
			// The text is built from system properties that LoadProperties copied in from the
			// bundled properties file; "--" or "????" show when a key is absent.
			Properties SysProperties = new Properties();
			StringBuffer TextBuffer = new StringBuffer();

			TextBuffer.append(SOFTWARE_TITLE);
			TextBuffer.append("\n");
			TextBuffer.append("\n");
			TextBuffer.append("Release-Version: ");
			TextBuffer.append(System.getProperty("dbspectra.release.ver", "--"));
			TextBuffer.append("\n");
			TextBuffer.append("Release-Date: ");
			TextBuffer.append(System.getProperty("dbspectra.release.date", "--"));
			TextBuffer.append("\n");
			TextBuffer.append("\n");
			TextBuffer.append("© ");
			TextBuffer.append(System.getProperty("dbspectra.release.copyright", "????"));
			TextBuffer.append(", Example Instruments Ltd.");
			TextBuffer.append("\n");
			TextBuffer.append("http://www.instruments.example");

			JOptionPane.showMessageDialog(this, TextBuffer.toString(),
                                  "About...", JOptionPane.INFORMATION_MESSAGE);

		} else if( szCommand.equals("AC_SET_REF") )    {
			// The current reference seeds the combo box, so the dialog opens on it.
			double dValue = RuntimeProperties.GetInstance().GetRefValue();
		   ReferenceCombo  RefChoice = new ReferenceCombo(dValue);
		   int nOption = JOptionPane.showOptionDialog(this, RefChoice,
		                                        "Select/enter reference",
		                                        JOptionPane.OK_CANCEL_OPTION,
		                                        JOptionPane.PLAIN_MESSAGE,
		                                        null, null, null);

		   
		   // A non-numeric entry surfaces as a NumberFormatException from GetValue and leaves the
		   // stored reference unchanged.
		   if( nOption == JOptionPane.OK_OPTION )    {
			   try    {
			        SetReference(RefChoice.GetValue());
			    } catch( NumberFormatException Exc )    {
			        JOptionPane.showMessageDialog(this, "Invalid reference value (must be numeric).", "Input failed", JOptionPane.ERROR_MESSAGE);
		   }

        }
		} else if( szCommand.equals("AC_SET_SCALE") )    {
			ScalingSetupPanel ScalingPanel = new ScalingSetupPanel();
			// The panel edits the current scaling; the result is stored only on OK.
			ScalingPanel.SetScaling(RuntimeProperties.GetInstance().GetScaling());

		   int nOption = JOptionPane.showOptionDialog(this, ScalingPanel,
		                                        "Scaling setup",
		                                        JOptionPane.OK_CANCEL_OPTION,
		                                        JOptionPane.PLAIN_MESSAGE,
		                                        null, null, null);
		   if( nOption == JOptionPane.OK_OPTION )    {
				RuntimeProperties.GetInstance().SetScaling(ScalingPanel.GetScaling());
		   }

   	} else if( szCommand.startsWith("OPEN_DB_") )    {
         // Recent-file items carry "OPEN_DB_" plus their slot index 0 to 3. Example: "OPEN_DB_2"
         // parses to 2 and opens the third entry of the list.
         int nFileIndex = Integer.parseInt(szCommand.substring("OPEN_DB_".length()));
         File DBFile = RecentFileList.GetFileAt(nFileIndex);
         OpenDatabase(DBFile);

		} else if( szCommand.equals("AC_EDIT") )    {
			// Edits the lead selected spectrum through a clone, so the stored object changes only
			// when the dialog is confirmed.
			TreePath MyPath = DatabaseTree.getSelectionPath();
			if( MyPath == null )
				return;
			DefaultMutableTreeNode TreeNode = (DefaultMutableTreeNode)MyPath.getLastPathComponent();
			Object UserObj = TreeNode.getUserObject();
			if( !(UserObj instanceof OctaveData) )
				return;
			OctaveData ClonedObj = (OctaveData)((OctaveData)UserObj).clone();

			EditOctaves((OctaveData)UserObj, ClonedObj, false);

		} else if( szCommand.equals("AC_MAKE_COPY") )    {
			// Duplicates the lead selected spectrum, prefixes "Copy of " to its name and adds it
			// without a dialog.
			TreePath MyPath = DatabaseTree.getSelectionPath();
			if( MyPath == null )
				return;
			DefaultMutableTreeNode TreeNode = (DefaultMutableTreeNode)MyPath.getLastPathComponent();
			Object UserObj = TreeNode.getUserObject();
			if( !(UserObj instanceof OctaveData) )
				return;

			OctaveData OctaveCopy = (OctaveData)((OctaveData)UserObj).clone();
			OctaveCopy.SetName("Copy of " + OctaveCopy.GetName());
			CurrentDatabase.Add(OctaveCopy);
			UpdateDatabaseView();

		} else if( szCommand.equals("AC_DISPLAY") )    {
			// Shows up to four selected spectra of one type in a new diagram window; a running
			// counter numbers each diagram.
			OctaveData[] aData = GetSelectedSpectra();
			if( aData.length > 4 )    {
				JOptionPane.showMessageDialog(this,
				                              "Please select only 4 spectra.",
				                              "Selection failure",
				                              JOptionPane.ERROR_MESSAGE);

				return;
         }


			int nIndex = 1;
			
			boolean bEqui = true;
			int     nType = aData[ 0 ].GetType();
			// Compares each further spectrum's type with the first. Example: a third-octave and an
			// octave spectrum selected together stop at the second element with the error message.
			while( nIndex < aData.length )    {
				int nCheckType = aData[nIndex++].GetType();
				if( nCheckType != nType )    {
					JOptionPane.showMessageDialog(this,
					                              "Please select only spectra of equal type. \nE.g. only 1/3 octaves.",
					                              "Selection failure",
					                              JOptionPane.ERROR_MESSAGE);

					return;
				}

			}

			Scaling ScalingSetup = RuntimeProperties.GetInstance().GetScaling();
			// The post-increment gives the first diagram index 1, the next 2, and so on for the
			// life of the frame.
			DiagramMaker.ShowOctaves(aData, ScalingSetup, nIndexNextDiag++);

		} else if( szCommand.equals("AC_NEW_OCTAVE") )    {
			// A blank spectrum opens with its setup editable, since its type and settings are not
			// fixed yet; the other edit calls here lock them.
			EditOctaves(null, new OctaveData(), true);

		} else if( szCommand.equals("AC_MAKE_OCTAVES") )    {
			TreePath MyPath = DatabaseTree.getSelectionPath();
			if( MyPath == null )
				return;
			DefaultMutableTreeNode TreeNode = (DefaultMutableTreeNode)MyPath.getLastPathComponent();
			Object UserObj = TreeNode.getUserObject();
			if( !(UserObj instanceof OctaveData) )
				return;

			// ToOctave yields a separate spectrum, so null is passed as the entry to replace and
			// the stored source stays as it is.
			EditOctaves(null, ((OctaveData)UserObj).ToOctave(), false);

		} else if( szCommand.equals("AC_EXPORT_ASCII") )    {
			ExportASCII();

		} else if( szCommand.equals("AC_PRINT_SELECTION") )    {
			OctaveData[] aData = GetSelectedSpectra();
			OctavePrinter MyPrinter = new OctavePrinter();
			// The print job starts only when the user confirms the printer dialog.
			if( MyPrinter.OpenPrinterDialog() )    {
				MyPrinter.StartPrintJob(aData);
			}

		} else if( szCommand.equals("AC_MAKE_MEAN") )    {
			OctaveData[] aData   = GetSelectedSpectra();
			// The mean of the selected spectra opens as a new, unsaved entry in the edit dialog.
			OctaveData MeanSpec = OctaveData.BuildMean(aData);

			EditOctaves(null, MeanSpec, false);

		} else if( szCommand.startsWith("AC_ADDITION_") )    {
			// The suffix picks the mode: "LOG" selects logarithmic addition, any other suffix,
			// such as "ARITH", arithmetic.
			boolean bLog = szCommand.substring("AC_ADDITION_".length()).equals("LOG");
			OctaveData[] aData   = GetSelectedSpectra();
			OctaveData SumSpec = OctaveData.BuildAddition(aData, bLog);

			EditOctaves(null, SumSpec, false);

		} else if( szCommand.startsWith("AC_SUB_") )    {
			// Same suffix rule as for addition: "AC_SUB_LOG" is logarithmic, "AC_SUB_ARITH"
			// arithmetic.
			boolean bLog = szCommand.substring("AC_SUB_".length()).equals("LOG");
			OctaveData[] aData   = GetSelectedSpectra();
			OctaveData DifferenceSpec = OctaveData.BuildSubtraction(aData, bLog);

			EditOctaves(null, DifferenceSpec, false);

		} else if( szCommand.equals("AC_ADD_CONST") )    {
			
			// The value is asked for before the selection is checked; Cancel gives null and skips
			// the rest.
			String szValue = JOptionPane.showInputDialog(this,
			                                             "Enter constant [dB]:",
			                                             "Addition",
			                                             JOptionPane.PLAIN_MESSAGE);
			if( szValue != null )    {
				try    {
					TreePath MyPath = DatabaseTree.getSelectionPath();
					if( MyPath == null )
						return;
					DefaultMutableTreeNode TreeNode = (DefaultMutableTreeNode)MyPath.getLastPathComponent();
					Object UserObj = TreeNode.getUserObject();
					if( !(UserObj instanceof OctaveData) )
						return;
					// The constant, in dB, is applied to a clone, and the result is offered in the
					// edit dialog with the original as the entry to replace. Example: entering
					// "-3.5" shifts the clone by -3.5 dB; text that is not a number ends the
					// command without a message.
					OctaveData ClonedObj = (OctaveData)((OctaveData)UserObj).clone();
					float      fValue    = Float.parseFloat(szValue);

					ClonedObj.ApplyConstant(fValue);
					EditOctaves((OctaveData)UserObj, ClonedObj, false);

				} catch( NumberFormatException OverEx )    {
					// Ignored	
			   }

			}

		} else if( szCommand.equals("AC_DELETE") )    {
			// Removes all selected spectra at once; the root and folder nodes never reach this
			// array because GetSelectedSpectra keeps only OctaveData.
			OctaveData[] aData = GetSelectedSpectra();
			for( int nIndex=0; nIndex<aData.length; nIndex++ )    {
				CurrentDatabase.Remove(aData[nIndex]);
			}

			UpdateDatabaseView();

		} else if( szCommand.equals("AC_EXIT") )    {
         // ProcessExit throws when the user cancels the save prompt or the save is aborted or
         // fails; the catch then skips hiding and exiting, so the window stays open.
         try    {
				ProcessExit();
		      setVisible(false);

				// The process ends only when the frame is set to exit on close, as main sets it.
				if( getDefaultCloseOperation() == EXIT_ON_CLOSE )
      			System.exit(0);

			} catch( Exception Exc )    {
			}

      }
   }


	/**
	 * Intercepts window events. On closing, ProcessExit may throw to cancel, which skips the
	 * superclass call, so the default close operation does not run and the window stays. After the
	 * window has opened, the startup data file from main is imported once.
	 */
	protected void processWindowEvent( WindowEvent Evt )    {
		
	   try    {
			if( Evt.getID() == WindowEvent.WINDOW_CLOSING )    {
				ProcessExit();
			}

			super.processWindowEvent(Evt);
			// The check follows super.processWindowEvent, so the window is already shown when the
			// import dialogs appear; clearing startupFile keeps a later open event from importing
			// it again.
			if( Evt.getID() == WindowEvent.WINDOW_OPENED && startupFile != null ) {
				AddNewDataFile(startupFile);
				startupFile = null;
			}

		} catch( InterruptedException Exc )    {
		}

	}

	/**
	 * Builds the File, Edit, Dataset and Help menus; each item sends its action command to
	 * actionPerformed. The items that removeDatabaseMenus hides are kept in fields.
	 */
	private void CreateMainMenu()    {
	   JMenuItem MenuItemObj = null;
	   JMenuBar MainMenu = new JMenuBar();

	   JMenu FileMenu = new JMenu("File");
	   MainMenu.add(FileMenu);

	   JMenu EditMenu = new JMenu("Edit");
	   MainMenu.add(EditMenu);

	   JMenu DataMenu = new JMenu("Dataset");
	   MainMenu.add(DataMenu);

	   JMenu  HelpMenu = new JMenu("Help");
	   MainMenu.add(HelpMenu);

		JMenu NewMemu = new JMenu("Create new...");
		FileMenu.add(NewMemu);

		// Kept in a field so removeDatabaseMenus can hide it.
		menuNewDatabase = new JMenuItem("Database");
		menuNewDatabase.setActionCommand("NEW_DATABASE");
		menuNewDatabase.addActionListener(this);
	   NewMemu.add(menuNewDatabase);

	   MenuItemObj = new JMenuItem("Ocatves from file");
	   MenuItemObj.setActionCommand("NEW_DATA_FILE");
		MenuItemObj.addActionListener(this);
		NewMemu.add(MenuItemObj);

	   MenuItemObj = new JMenuItem("Octaves (empty)");
	   MenuItemObj.setActionCommand("AC_NEW_OCTAVE");
		MenuItemObj.addActionListener(this);
		NewMemu.add(MenuItemObj);

		FileMenu.addSeparator();

	   menuOpenDatabase = new JMenuItem("Open database");
	   menuOpenDatabase.setActionCommand("AC_OPEN_DB");
		menuOpenDatabase.addActionListener(this);
	   FileMenu.add(menuOpenDatabase);

	   MenuItemObj = new JMenuItem("Save database");
	   MenuItemObj.setActionCommand("AC_SAVE_DB");
		MenuItemObj.addActionListener(this);
	   FileMenu.add(MenuItemObj);

		menuSaveDatabaseAs = new JMenuItem("Save database as...");
	   menuSaveDatabaseAs.setActionCommand("AC_SAVE_DB_AS");
		menuSaveDatabaseAs.addActionListener(this);
	   FileMenu.add(menuSaveDatabaseAs);

		FileMenu.addSeparator();

	   MenuItemObj = new JMenuItem("Calibration");
	   MenuItemObj.setActionCommand("DO_CALIB");
		MenuItemObj.addActionListener(this);
	   FileMenu.add(MenuItemObj);

		// The separator and the four recent-file items are fields because UpdateRecentFiles
		// changes their text and visibility and removeDatabaseMenus hides them.
		separatorRecentFilesmenu = new JSeparator(JSeparator.HORIZONTAL);
		FileMenu.add(separatorRecentFilesmenu);

		// Four slots; the command suffix is the slot index, which actionPerformed parses back.
		// Example: the second item gets the label "2:" and the command "OPEN_DB_1".
		aRecentFileItem = new JMenuItem[ 4 ];
		for (int nIndex = 0; nIndex < aRecentFileItem.length; nIndex++) {
			aRecentFileItem[nIndex] = new JMenuItem((nIndex + 1) + ":");
			aRecentFileItem[nIndex].setActionCommand("OPEN_DB_" + nIndex);
		   aRecentFileItem[nIndex].addActionListener(this);
	      FileMenu.add(aRecentFileItem[nIndex]);
		}

		FileMenu.addSeparator();

	   MenuItemObj = new JMenuItem("Exit");
	   MenuItemObj.setActionCommand("AC_EXIT");
		MenuItemObj.addActionListener(this);
	   FileMenu.add(MenuItemObj);

		// ---------- Edit Menu ----------
	   MenuItemObj = new JMenuItem("Edit octaves");
	   MenuItemObj.setActionCommand("AC_EDIT");
		MenuItemObj.addActionListener(this);
	   EditMenu.add(MenuItemObj);

		// Shares the command of the "Octaves (empty)" item, so both open a blank spectrum with an
		// editable setup.
		MenuItemObj = new JMenuItem("Generate octaves");
	   MenuItemObj.setActionCommand("AC_NEW_OCTAVE");
		MenuItemObj.addActionListener(this);
	   EditMenu.add(MenuItemObj);

		MenuItemObj = new JMenuItem("Copy octaves");
		MenuItemObj.setActionCommand("AC_MAKE_COPY");
		MenuItemObj.addActionListener(this);
		EditMenu.add(MenuItemObj);

		MenuItemObj = new JMenuItem("Delete octaves");
		MenuItemObj.setActionCommand("AC_DELETE");
		MenuItemObj.addActionListener(this);
		EditMenu.add(MenuItemObj);

		EditMenu.addSeparator();

		MenuItemObj = new JMenuItem("Add constant");
		MenuItemObj.setActionCommand("AC_ADD_CONST");
		MenuItemObj.addActionListener(this);
		EditMenu.add(MenuItemObj);

		MenuItemObj = new JMenuItem("Convert to octaves");
		MenuItemObj.setActionCommand("AC_MAKE_OCTAVES");
		MenuItemObj.addActionListener(this);
		EditMenu.add(MenuItemObj);

		JMenu AdditionMenu = new JMenu("Addition");
		EditMenu.add(AdditionMenu);

		// The command suffix after "AC_ADDITION_" chooses arithmetic or logarithmic mode in
		// actionPerformed.
		JMenuItem ItemAddArith = new JMenuItem("arith.");
		ItemAddArith.setActionCommand("AC_ADDITION_ARITH");
		ItemAddArith.addActionListener(this);
		AdditionMenu.add(ItemAddArith);
		JMenuItem ItemAddLog = new JMenuItem("log.");
		ItemAddLog.setActionCommand("AC_ADDITION_LOG");
		ItemAddLog.addActionListener(this);
		AdditionMenu.add(ItemAddLog);

	   JMenu SubtractionMenu = new JMenu("Subtraction");
		EditMenu.add(SubtractionMenu);

		JMenuItem ItemSubArith = new JMenuItem("arith.");
		ItemSubArith.setActionCommand("AC_SUB_ARITH");
		ItemSubArith.addActionListener(this);
		SubtractionMenu.add(ItemSubArith);
		JMenuItem ItemSubLog = new JMenuItem("log.");
		ItemSubLog.setActionCommand("AC_SUB_LOG");
		ItemSubLog.addActionListener(this);
		SubtractionMenu.add(ItemSubLog);

		MenuItemObj = new JMenuItem("Mean spectra");
		MenuItemObj.setActionCommand("AC_MAKE_MEAN");
		MenuItemObj.addActionListener(this);
		EditMenu.add(MenuItemObj);

		EditMenu.addSeparator();

		MenuItemObj = new JMenuItem("Reference value");
		MenuItemObj.setActionCommand("AC_SET_REF");
		MenuItemObj.addActionListener(this);
		EditMenu.add(MenuItemObj);

		MenuItemObj = new JMenuItem("Scaling setup");
		MenuItemObj.setActionCommand("AC_SET_SCALE");
		MenuItemObj.addActionListener(this);
		EditMenu.add(MenuItemObj);

		// ---------- Data Menu ----------
		MenuItemObj = new JMenuItem("Sort by name");
		MenuItemObj.setActionCommand("AC_SORT_NAME");
		MenuItemObj.addActionListener(this);
		DataMenu.add(MenuItemObj);

		MenuItemObj = new JMenuItem("Sort by date/time");
		MenuItemObj.setActionCommand("AC_SORT_DATE");
		MenuItemObj.addActionListener(this);
		DataMenu.add(MenuItemObj);

		
		// ---------- Help Menu ----------
		MenuItemObj = new JMenuItem("About...");
		MenuItemObj.setActionCommand("AC_ABOUT");
		MenuItemObj.addActionListener(this);
		HelpMenu.add(MenuItemObj);

		setJMenuBar(MainMenu);
   }

	/**
	 * Builds a fixed toolbar with image buttons for open, save, print and import, placed at the
	 * top of the content pane.
	 */
	private void CreateToolBar()    {
	   JToolBar  ToolBarObj = new JToolBar();
	   ToolBarObj.setFloatable(false);
	   ToolBarObj.setRollover(true);

		EmptyBorder ButtonBorder = new EmptyBorder(new Insets(4, 4, 4, 4));
		URL    ImageURL;

		// Icons come from the class path; the open button is a field so removeDatabaseMenus can
		// hide it.
		ImageURL = getClass().getResource("/images/opendb.gif");
 		ImageIcon IconOpen = new ImageIcon(ImageURL);
 		buttonOpenDatabase = new JButton(IconOpen);
 		buttonOpenDatabase.setToolTipText("Open database");
 		buttonOpenDatabase.setActionCommand("AC_OPEN_DB");
 		buttonOpenDatabase.addActionListener(this);
 		buttonOpenDatabase.setBorder(ButtonBorder);
		buttonOpenDatabase.setOpaque(false);
 		ToolBarObj.add(buttonOpenDatabase);

 		ImageURL = getClass().getResource("/images/save.gif");
 		ImageIcon IconClose = new ImageIcon(ImageURL);
 		JButton ToolButton = new JButton(IconClose);
 		ToolButton.setToolTipText("Save database");
 		ToolButton.setActionCommand("AC_SAVE_DB");
 		ToolButton.addActionListener(this);
 		ToolButton.setBorder(ButtonBorder);
		ToolButton.setOpaque(false);
 		ToolBarObj.add(ToolButton);

 		ImageURL = getClass().getResource("/images/print.gif");
 		ImageIcon IconPrint = new ImageIcon(ImageURL);
 		ToolButton = new JButton(IconPrint);
 		ToolButton.setToolTipText("Print selected octaves");
 		ToolButton.setActionCommand("AC_PRINT_SELECTION");
 		ToolButton.addActionListener(this);
 		ToolButton.setBorder(ButtonBorder);
		ToolButton.setOpaque(false);
 		ToolBarObj.add(ToolButton);

		ToolBarObj.addSeparator();

		ImageURL = getClass().getResource("/images/openfile.gif");
		ImageIcon IconOpenFile = new ImageIcon(ImageURL);
		ToolButton = new JButton(IconOpenFile);
		ToolButton.setToolTipText("New ocatves from file");
		ToolButton.setActionCommand("NEW_DATA_FILE");
		ToolButton.addActionListener(this);
		ToolButton.setBorder(ButtonBorder);
		ToolButton.setOpaque(false);
		ToolBarObj.add(ToolButton);

		getContentPane().add(ToolBarObj, BorderLayout.NORTH);
   }

	/**
	 * Builds the popup shown on a right click in the tree; its items reuse the main menu's action
	 * commands, plus display and ASCII export, which only this popup offers.
	 */
	private void CreateContextMenu()    {
	   ContextMenu = new JPopupMenu();
	   JMenuItem Item;

	   Item = new JMenuItem("Display octaves");
	   Item.setActionCommand("AC_DISPLAY");
		Item.addActionListener(this);
	   ContextMenu.add(Item);

		ContextMenu.addSeparator();

	   Item = new JMenuItem("Edit octaves");
	   Item.setActionCommand("AC_EDIT");
		Item.addActionListener(this);
	   ContextMenu.add(Item);

		Item = new JMenuItem("Copy octaves");
		Item.setActionCommand("AC_MAKE_COPY");
		Item.addActionListener(this);
		ContextMenu.add(Item);

		Item = new JMenuItem("Delete octaves");
		Item.setActionCommand("AC_DELETE");
		Item.addActionListener(this);
		ContextMenu.add(Item);

		ContextMenu.addSeparator();

		Item = new JMenuItem("Add constant");
		Item.setActionCommand("AC_ADD_CONST");
		Item.addActionListener(this);
		ContextMenu.add(Item);

		Item = new JMenuItem("Convert to octaves");
		Item.setActionCommand("AC_MAKE_OCTAVES");
		Item.addActionListener(this);
		ContextMenu.add(Item);

		JMenu AdditionMenu = new JMenu("Addition");
		ContextMenu.add(AdditionMenu);

		JMenuItem ItemAddArith = new JMenuItem("arith.");
		ItemAddArith.setActionCommand("AC_ADDITION_ARITH");
		ItemAddArith.addActionListener(this);
		AdditionMenu.add(ItemAddArith);
		JMenuItem ItemAddLog = new JMenuItem("log.");
		ItemAddLog.setActionCommand("AC_ADDITION_LOG");
		ItemAddLog.addActionListener(this);
		AdditionMenu.add(ItemAddLog);

		JMenu SubtractionMenu = new JMenu("Subtraction");
		ContextMenu.add(SubtractionMenu);

		JMenuItem ItemSubArith = new JMenuItem("arith.");
		ItemSubArith.setActionCommand("AC_SUB_ARITH");
		ItemSubArith.addActionListener(this);
		SubtractionMenu.add(ItemSubArith);
		JMenuItem ItemSubLog = new JMenuItem("log.");
		ItemSubLog.setActionCommand("AC_SUB_LOG");
		ItemSubLog.addActionListener(this);
		SubtractionMenu.add(ItemSubLog);

		Item = new JMenuItem("Mean spectra");
		Item.setActionCommand("AC_MAKE_MEAN");
		Item.addActionListener(this);
		ContextMenu.add(Item);

		ContextMenu.addSeparator();

		Item = new JMenuItem("Print");
		Item.setActionCommand("AC_PRINT_SELECTION");
		Item.addActionListener(this);
		ContextMenu.add(Item);

		Item = new JMenuItem("ASCII Export");
		Item.setActionCommand("AC_EXPORT_ASCII");
		Item.addActionListener(this);
		ContextMenu.add(Item);
	}

	/**
	 * Hides every control that would switch to another database, used when main was given a
	 * database file. The plain save item and save button stay visible.
	 */
	private void removeDatabaseMenus() {
		menuNewDatabase.setVisible(false);
		menuOpenDatabase.setVisible(false);
		menuSaveDatabaseAs.setVisible(false);
		separatorRecentFilesmenu.setVisible(false);
		for (int nItem = 0; nItem < aRecentFileItem.length; nItem++) {
			aRecentFileItem[nItem].setVisible(false);
		}
		buttonOpenDatabase.setVisible(false);
	}

	/**
	 * Loads a database after the unsaved-changes prompt; null shows the chooser, starting in the
	 * last used database directory. On success the tree, title and recent-file list are refreshed
	 * and the file moves to the top of that list.
	 */
	private void OpenDatabase(File DatabaseFile)    {
		if( ! CheckModifiedAndSave() )
			return;

		if( DatabaseFile == null )    {
			String szDir = RuntimeProperties.GetInstance().GetDirDatabase();
			if( szDir != null )    {
				DataBaseChooser.setCurrentDirectory(new File(szDir));
			}

			int nResult = DataBaseChooser.showOpenDialog(this);

			// Cancelling or closing the dialog leaves the current database unchanged.
			if( nResult != JFileChooser.APPROVE_OPTION )
				return;

			// Store current dir
			szDir = DataBaseChooser.getCurrentDirectory().toString();
			// The directory is remembered even before the load succeeds, so the next dialog starts
			// there.
			RuntimeProperties.GetInstance().SetDirDatabase(szDir);

			DatabaseFile = DataBaseChooser.getSelectedFile();
		}

		try    {
			// The database object is replaced only once the load succeeds; on IOException the
			// previous one stays current, which the constructor relies on to detect a failed open.
			CurrentDatabase = new LevelDataBase(DatabaseFile);
			UpdateDatabaseView();
			setTitle(DatabaseFile.getName());

			RecentFileList.SetFileOnTop(DatabaseFile);
			RecentFileList.Save();
			UpdateRecentFiles();

		} catch( IOException Exc )    {
			Exc.printStackTrace();
		}
	}

	/**
	 * Saves the current database and returns true when the save was aborted or failed, false when
	 * it succeeded. A database with a known file is written in place unless bForceDialog asks for
	 * Save As.
	 */
	private boolean SaveDatabase(boolean bForceDialog)     {
		boolean bAbort = false;

		try    {
			if( CurrentDatabase.IsStored() && !bForceDialog )    {
				CurrentDatabase.WriteFile();
			} else {
				int nOption = DataBaseChooser.showSaveDialog(this);
				if( nOption == JFileChooser.APPROVE_OPTION )    {
					File DatabaseFile = DataBaseChooser.getSelectedFile();

					// Adds the extension when the chosen name does not end in "pdb". Example:
					// "site1" becomes "site1.pdb" in the same directory, while "site1.pdb" stays
					// as it is.
					if( !DatabaseFile.getName().endsWith("pdb") )    {
						String szName = DatabaseFile.getName() + "." + "pdb";
						DatabaseFile  = new File( DatabaseFile.getParent(), szName);
                   }

					// Checked after the extension is added, so the prompt refers to the file that
					// will actually be written.
					if( DatabaseFile.exists() )    {
						nOption = JOptionPane.showOptionDialog(this, "Would you like to overwrite existing file?",
						                                       "File exists",
						                                       JOptionPane.YES_NO_OPTION,
						                                       JOptionPane.WARNING_MESSAGE,
						                                       null, null, null);

						// Declining to overwrite jumps to the InterruptedException catch and
						// counts as an abort.
						if( nOption == JOptionPane.NO_OPTION )
							throw new InterruptedException();
					}
					
					CurrentDatabase.WriteFileAs(DatabaseFile);

					setTitle(DatabaseFile.getName());

					// The saved file moves to the top of the recent-file list, which is written
					// out and mirrored in the menu.
					RecentFileList.SetFileOnTop(DatabaseFile);
					RecentFileList.Save();
					UpdateRecentFiles();

				} else {
				   bAbort = true;
				}

			}
		} catch( InterruptedException Exc )    {
			bAbort = true;
		} catch( IOException Exc )    {
			JOptionPane.showMessageDialog(this, "Couldn't save database.",
         	                             "Save error",
         	                             JOptionPane.ERROR_MESSAGE);

			bAbort = true;
		}

		return bAbort;
	}

	/**
	 * Returns true when the caller may discard the current database: when there is none or it is
	 * unmodified, when the user answers No, or when Yes leads to a successful save. Cancel,
	 * closing the dialog, or a failed or cancelled save return false.
	 */
	private boolean CheckModifiedAndSave()    {
		boolean bGoOn = true;
			if( CurrentDatabase != null  &&
				 CurrentDatabase.IsModified() )    {
				int nOption = JOptionPane.showOptionDialog(this, "Database has been modified. Would you like to save?",
																		 "File changed",
																		 JOptionPane.YES_NO_CANCEL_OPTION,
			                                                    JOptionPane.WARNING_MESSAGE,
			                                                    null, null, null);

				if( nOption == JOptionPane.CANCEL_OPTION || nOption == JOptionPane.CLOSED_OPTION )    {
					bGoOn = false;
			   } else if( nOption == JOptionPane.YES_OPTION )    {
					bGoOn = ! SaveDatabase(false);
				}
		   }
		return bGoOn;
	}

	/**
	 * Imports spectra from a data file, either the given one or one picked in the chooser. The
	 * file is first read as a VibExpertFile; an IOException other than a missing file falls back
	 * to the InterMac reader. Each spectrum the preview returns opens in the edit dialog as a new
	 * entry.
	 */
	private void AddNewDataFile(File dataFile)    {
		String szDir = null;
		// Preset to APPROVE_OPTION so that a file passed in takes the same path as a confirmed
		// dialog.
		int nResult = JFileChooser.APPROVE_OPTION;
		
		if (dataFile == null) {
			// Get start directory from Runtime properties.
			szDir = RuntimeProperties.GetInstance().GetDirFile();
			if( szDir != null )    {
				DataFileChooser.setCurrentDirectory(new File(szDir));
			}
			
			nResult = DataFileChooser.showOpenDialog(this); 
		}

		// For a passed-in file the remembered directory is left alone; only a dialog choice
		// updates it.
		if( nResult == JFileChooser.APPROVE_OPTION )    {
			File spectrumFile = dataFile;
			if (spectrumFile == null) {
				// Update start directory in runtime properties
				szDir = DataFileChooser.getCurrentDirectory().toString();
				RuntimeProperties.GetInstance().SetDirFile(szDir);
				spectrumFile = DataFileChooser.getSelectedFile();
			}
			
			OctaveData DataObj = null;

			try    {
				VibExpertFile VibExFile = new VibExpertFile(spectrumFile, 0);
				if( VibExFile.IsTimeSignal() )    {
					throw new DataTypeException("Data file is a time signal.");
				}

				int nStartChan = 0;
				int nEndChan   = 0;				
				// A dual-channel file lets the user pick channel 0, channel 1 or both; the
				// chooser's result becomes the inclusive channel range.
				if( VibExFile.isDualSpec() )    {

					Identity[][] TraceIdent = VibExFile.getIdentity();
					String[]     aszChannels = {  TraceIdent[0][1].GetName(),
					                              TraceIdent[1][1].GetName()};
					ChannelChooser chanChooser = new ChannelChooser(aszChannels);
					nEndChan = chanChooser.showDialog(this, "Select import channels");
					// NONE cancels the import, ALL gives the range 0 to 1, and any other result is
					// a single channel index used as both ends. Example: picking the second
					// channel returns 1, so only channel 1 is imported.
					switch( nEndChan )    {
						case ChannelChooser.CHANNEL_SELECTION_NONE:
							return;
						case ChannelChooser.CHANNEL_SELECTION_ALL:
							nEndChan = 1;
							break;
						default:
							nStartChan = nEndChan;
					}

				}

				// Single-channel files keep the range 0 to 0, so the loop runs once.
				for( int nChan=nStartChan; nChan<=nEndChan; nChan++ )    {
					DataObj = DiagramMaker.ShowData(this, VibExFile, nChan);
					if( DataObj != null )    {
						EditOctaves(null, DataObj, false);
					}

				}

				// Returning here keeps the InterMac fallback from running after a successful
				// VibExpert read.
				return;
			     

			} catch( DataTypeException Exc )    {
				JOptionPane.showMessageDialog(this, Exc.getMessage(),
													"Invalid file",
													JOptionPane.ERROR_MESSAGE);

				return;
			} catch( FileNotFoundException Exc )    {
				// This catch comes before the general IOException one, as Java requires for a
				// subclass; a missing file ends the import instead of trying the fallback reader.
				System.err.println("file not found");
				return;
			} catch( IOException Exc )    {
				// Not a valid VibXpert file. Fall back to InterMac.
			}
			

			// Reached only when the VibExpert reader raised an IOException other than
			// FileNotFoundException.
			InterMacFile DataFileObj = new InterMacFile();
			DataFileObj.LoadCheckDASY(spectrumFile.toString(), false, false);
			

			DataObj = DiagramMaker.ShowData(this, DataFileObj);

			if( DataObj != null )    {
				EditOctaves(null, DataObj, false);
			}

		}
	}

	/**
	 * Reads a calibration measurement from a data file, finds the band with the highest level and
	 * compares that level with a set point. On confirmation, the resulting correction is stored
	 * and the spectrum is added to the database.
	 */
	private void ProcessCalibration()    {
		String szDir = RuntimeProperties.GetInstance().GetDirFile();
		if( szDir != null )    {
			DataFileChooser.setCurrentDirectory(new File(szDir));
		}

		int nResult = DataFileChooser.showOpenDialog(this);

		if( nResult == JFileChooser.APPROVE_OPTION )    {
			// Update start directory in runtime properties
			szDir = DataFileChooser.getCurrentDirectory().toString();
			RuntimeProperties.GetInstance().SetDirFile(szDir);

			File DataFile = DataFileChooser.getSelectedFile();

			try    {
				VibExpertFile VibExFile = new VibExpertFile(DataFile, 0);

				double     dRef      = RuntimeProperties.GetInstance().GetRefValue();
				// Channel 0 is read, with the current reference value passed as a float.
				OctaveData OctData   = new OctaveData(VibExFile, 0, (float)dRef);
				OctData.SetType(OctaveData.TYPE_CALIBRATION);
				// Index of the band with the highest level; the same index picks that band's
				// frequency from OctaveUtil.OCTAVES.
				int        nMaxIndex = OctData.getMaxIndex();

				float fLevel = OctData.getOctaveAt(nMaxIndex);
				float fFreq  = OctaveUtil.OCTAVES[nMaxIndex];
				
				NumberFormator LevelFormator = new NumberFormator(1, 2);
				
				float fSetPoint = 0.0f;
				// A level from 92 to 96 dB inclusive gets set point 94, one from 112 to 116 dB
				// gets 114; any other level keeps 0, so the correction equals the full measured
				// level. Example: 94.3 dB gives set point 94 and a correction of 0.3 dB.
				if( fLevel>=92f && fLevel<=96f ) {
					fSetPoint = 94f;
				} else if( fLevel>=112f && fLevel<=116f ) {
					fSetPoint = 114f;
				}
				

				StringBuffer TextOutput = new StringBuffer();
				TextOutput.append("Measured Level: ");
				TextOutput.append(LevelFormator.GetFormattedString(fLevel));
				TextOutput.append(" dB at ");
				TextOutput.append(LevelFormator.GetFormattedString(fFreq));
				TextOutput.append(" Hz\r\n");

				TextOutput.append("Setpoint: ");
				TextOutput.append(LevelFormator.GetFormattedString(fSetPoint));
				TextOutput.append(" dB\r\n");

				TextOutput.append("Correction: ");
				TextOutput.append(LevelFormator.GetFormattedString(fLevel - fSetPoint));
				TextOutput.append(" dB\r\n\r\n");

				TextOutput.append("Would you like to store the calibration factor?");

				int nOption = JOptionPane.showOptionDialog(this, TextOutput.toString(),
				                                           "Calibration",
				                                           JOptionPane.YES_NO_OPTION,
				                                           JOptionPane.PLAIN_MESSAGE,
				                                           null, null, null);

				// On Yes the correction is kept in RuntimeProperties and the calibration spectrum
				// is added to the database, landing in the Calibrations folder.
				if( nOption == JOptionPane.YES_OPTION )    {
					RuntimeProperties.GetInstance().SetCalibration(fLevel - fSetPoint);
					CurrentDatabase.Add(OctData);
					UpdateDatabaseView();
				}

			} catch( DataTypeException Exc )    {
				JOptionPane.showMessageDialog(this, Exc.getMessage(),
													"Invalid file",
													JOptionPane.ERROR_MESSAGE);

			} catch( IOException Exc )    {

			}

		}
	}

	/**
	 * Shows NewData in a modal panel; on OK the panel's data replaces CurData in the database,
	 * with CurData null for new entries. bEditType lets the user change the spectrum's setup,
	 * which only a blank spectrum allows.
	 */
	private void EditOctaves(OctaveData CurData,
	                         OctaveData NewData,
	                         boolean    bEditType)    {
		OctavePanel MyPanel = new OctavePanel();
		MyPanel.SetData(NewData);
		MyPanel.SetSetupEditable(bEditType);


		int nOption = JOptionPane.showOptionDialog(this, MyPanel,
		                                     "Edit Spectra",
		                                     JOptionPane.OK_CANCEL_OPTION,
		                                     JOptionPane.PLAIN_MESSAGE,
		                                     null, null, null);

		if( nOption == JOptionPane.OK_OPTION )    {
			// Nothing is written on Cancel, which is why callers pass clones of stored spectra.
			CurrentDatabase.Replace(CurData, MyPanel.GetData());
			UpdateDatabaseView();

	   }
	}

	/**
	 * Writes the selected spectra to a text file picked in the export chooser, starting in the
	 * last export directory and remembering the new one.
	 */
	private void ExportASCII()    {
		PrintStream Output = null;
		try    {
			OctaveData[] aData = GetSelectedSpectra();
			String szDir = RuntimeProperties.GetInstance().GetDirExport();
			if( szDir != null )    {
				ExportFileChooser.setCurrentDirectory(new File(szDir));
			}

			int nOption = ExportFileChooser.showSaveDialog(this);
			if( nOption == JFileChooser.APPROVE_OPTION )    {
				szDir = ExportFileChooser.getCurrentDirectory().toString();
				RuntimeProperties.GetInstance().SetDirExport(szDir);

				File OutFile = ExportFileChooser.getSelectedFile();
				String szFilename = OutFile.getName();
				// Adds ".csv" only when the name has no dot anywhere. Example: "levels" becomes
				// "levels.csv", while "run.1" is kept as it is.
				if( szFilename.indexOf(".") == -1 )    {
					// No extension. Add default extension csv
					OutFile = new File(OutFile.getParent(), szFilename + ".csv");
				}

				Output = new PrintStream(new FileOutputStream(OutFile));
				OctaveData.ExportASCII(Output, aData);

			}

		} catch( Exception Exc )    {
         // Any failure, including a file that cannot be opened, is only printed.
         Exc.printStackTrace();
		} finally    {
			// When the dialog was cancelled or opening failed, Output is still null, and the
			// NullPointerException from close is swallowed.
			try    {
				Output.close();
			} catch( NullPointerException OverEx )    {
				// Ignored
			}

		}

	}

	/**
	 * Collects the spectra held by the selected tree nodes, in selection order, dropping root and
	 * folder nodes. With nothing selected it returns an empty array, never null.
	 */
	private OctaveData[] GetSelectedSpectra()    {
		TreePath[] aSelPaths = DatabaseTree.getSelectionPaths();
		if( aSelPaths == null )
			aSelPaths = new TreePath[0];
		Vector<OctaveData> OctaveVector = new Vector<OctaveData>();

		for( int nPath=0; nPath<aSelPaths.length; nPath++ )    {
			DefaultMutableTreeNode TreeNode = (DefaultMutableTreeNode)aSelPaths[nPath].getLastPathComponent();
			// Skip the root and directory nodes, keep only OctaveData objects
			if( TreeNode.getUserObject() instanceof OctaveData )    {
				OctaveVector.addElement((OctaveData) TreeNode.getUserObject());
         }

		}

		OctaveData[] aOctaveData = new OctaveData[OctaveVector.size()];
		OctaveVector.toArray(aOctaveData);

		return aOctaveData;
   }

	/**
	 * Rebuilds the tree from the current database: names the root after the source file, empties
	 * the three folders and refills them by spectrum type. Spectra of any other type are not
	 * shown.
	 */
	private void UpdateDatabaseView()    {
		File SourceFile = CurrentDatabase.GetSourceFile();
		String szFile = SourceFile == null ? "New Database" : SourceFile.getName();
		RootNode.setUserObject(szFile);
		NodeOctaves.removeAllChildren();
		NodeThirdOctaves.removeAllChildren();
		NodeCalibration.removeAllChildren();

		OctaveData[] aDataList = CurrentDatabase.List();
		for( int nIndex=0; nIndex<aDataList.length; nIndex++ )    {
			DefaultMutableTreeNode Node = new DefaultMutableTreeNode(aDataList[nIndex]);

			switch( aDataList[nIndex].GetType() )    {
				case OctaveData.TYPE_3RD_OCTAVE:
					NodeThirdOctaves.add(Node);
					break;
				case OctaveData.TYPE_OCTAVE:
					NodeOctaves.add(Node);
					break;
				case OctaveData.TYPE_CALIBRATION:
					NodeCalibration.add(Node);
					break;
			}
		}

		// Folders are expanded so that the refilled entries are visible right away.
		DatabaseTree.expandPath(new TreePath(NodeOctaves.getPath()));
		DatabaseTree.expandPath(new TreePath(NodeThirdOctaves.getPath()));
		DatabaseTree.expandPath(new TreePath(NodeCalibration.getPath()));
		// The nodes were changed directly rather than through the tree model, so the whole tree is
		// refreshed here.
		DatabaseTree.updateUI();
	}


	/**
	 * Mirrors the recent-file list into the four menu items, labelled "1: name" and so on; slots
	 * beyond the list's length are reset and hidden. Example: with two stored files, items 3 and 4
	 * are hidden.
	 */
	private void UpdateRecentFiles()    {
		File[] aFileList = RecentFileList.List();
		for (int nFile = 0; nFile < aRecentFileItem.length; nFile++) {
			if (nFile < aFileList.length) {
				String szName = aFileList[nFile].getName();
				aRecentFileItem[nFile].setText((nFile + 1) + ": " + szName);
			 	aRecentFileItem[nFile].setVisible(true);
			} else {
				aRecentFileItem[nFile].setText((nFile + 1) + ":");
			 	aRecentFileItem[nFile].setVisible(false);
			}
		}
	}


	/**
	 * Copies the bundled properties file into the system properties, which the About text reads. A
	 * missing resource or a read error only prints a stack trace.
	 */
	private void LoadProperties()   {
		try    {
		   URL PropertyURL = getClass().getResource("/dbspectra.properties");
		   InputStream   InStream = PropertyURL.openStream();

			Properties SysProperties = new Properties();
			SysProperties.load(InStream);
			InStream.close();

			System.getProperties().putAll(SysProperties);

		} catch( Exception Exc )    {
			Exc.printStackTrace();
		}

	}

	/**
	 * Asks to save a modified database before exit. Throws InterruptedException when the user
	 * cancels or closes the prompt, or when the chosen save is aborted or fails; returns normally
	 * when the exit may go on.
	 */
	private void ProcessExit() throws InterruptedException    {
      if( CurrentDatabase.IsModified() )    {
         int nOption = JOptionPane.showOptionDialog(this, "Database has been modified. Would you like to save?",
                                                    "File changed",
                                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                                    JOptionPane.WARNING_MESSAGE,
                                                    null, null, null);

         if( nOption == JOptionPane.CANCEL_OPTION || nOption == JOptionPane.CLOSED_OPTION )    {
            throw new InterruptedException("exit abort");
         } else if( nOption == JOptionPane.YES_OPTION )    {
				boolean bAbort = SaveDatabase(false);

				if( bAbort )
					throw new InterruptedException("save abort");
			}

		}

	}

	/**
	 * Number given to the next diagram window; starts at 1 and grows by one with each display.
	 */
	private int nIndexNextDiag     = 1;
	/**
	 * The database being shown and edited; replaced by opening, by creating a new one or by the
	 * startup logic.
	 */
	private LevelDataBase  CurrentDatabase;
	private JTree          DatabaseTree;
	/**
	 * Root of the tree; its text is the database file name.
	 */
	private DefaultMutableTreeNode RootNode;
	private DefaultMutableTreeNode NodeOctaves;
	private DefaultMutableTreeNode NodeThirdOctaves;
	private DefaultMutableTreeNode NodeCalibration;

	private RecentFiles RecentFileList;
	private JMenuItem menuNewDatabase;
	private JMenuItem menuOpenDatabase;
	private JMenuItem menuSaveDatabaseAs;
	private JSeparator separatorRecentFilesmenu;
	private JMenuItem[] aRecentFileItem;
	private JButton buttonOpenDatabase;

	private JPopupMenu     ContextMenu;
	private JFileChooser   DataBaseChooser;
	private JFileChooser   DataFileChooser;
	private JFileChooser   ExportFileChooser;
	/**
	 * Data file named by main's second argument; consumed and cleared on the window-opened event.
	 */
	private static File    startupFile;

	/**
	 * Chooser filter matching one file extension, where each '?' in the pattern matches any single
	 * character. Directories always pass, so the user can navigate.
	 */
	private static final class MyFileFilter  extends FileFilter    {
		public MyFileFilter(String szExt, String szText)    {
			// Matching ignores case, because the pattern is lowercased here and file names in
			// accept.
			szExtension = "." + szExt.toLowerCase();
			szDescription = szText + " (*" + szExtension +")";

			Vector<Integer> IgnoredVector = new Vector<Integer>();

			// Each wildcard is stored as its distance from the end of the pattern. Example: "??y"
			// gives the distances 3 and 2.
			int nIndex = szExt.indexOf("?");
			while( nIndex != -1 )    {
				IgnoredVector.addElement(new Integer(szExt.length()-nIndex));
				nIndex = szExt.indexOf("?", nIndex+1);
			}

			anIgnored = new int[IgnoredVector.size()];
			for( nIndex=0; nIndex<anIgnored.length; nIndex++ )    {
				anIgnored[nIndex] = IgnoredVector.elementAt(nIndex).intValue();
			}
		}

		/**
		 * Overwrites the name's wildcard positions, counted from its end, with '?' and then
		 * compares its ending with the pattern. Example: in "data.aby" positions 5 and 6 are
		 * replaced, giving "data.??y", which ends with ".??y" and is accepted.
		 */
		public boolean accept(File ListFile)    {
			boolean bAccept = true;
			if( ListFile.isFile() )    {
				String szName = ListFile.getName().toLowerCase();
				
				if( anIgnored.length > 0 )    {
					byte[] abyTemp = szName.getBytes();
					for( int nIndex=0; nIndex<anIgnored.length; nIndex++ )    {
						int nPos = abyTemp.length - anIgnored[nIndex];
						// A name shorter than a wildcard's distance is left as it is at that
						// position, avoiding a negative index.
						if( nPos >= 0 ) {
							abyTemp[nPos] = (byte)'?';
						}
					}
				
					szName = new String(abyTemp);
				}
				
				bAccept = szName.endsWith(szExtension);
			}
				
			return bAccept;
		}
				
		public String getDescription()    { return szDescription; }

		private String szExtension;
		private String szDescription;

		private int[]  anIgnored;
	}

	/**
	 * Chooses icons by tree depth: the root, its direct children as folders, and deeper nodes by
	 * spectrum type.
	 */
	private class MyTreeRenderer  extends DefaultTreeCellRenderer    {
		public MyTreeRenderer()    {
			URL ImageURL = getClass().getResource("/images/database.gif");
			IconRoot = new ImageIcon(ImageURL);

			ImageURL = getClass().getResource("/images/ocatves.gif");
			IconOctave = new ImageIcon(ImageURL);

			ImageURL = getClass().getResource("/images/ocatves3rd.gif");
			IconThirdOctave = new ImageIcon(ImageURL);

			ImageURL = getClass().getResource("/images/calibration.gif");
			IconCalibOctave = new ImageIcon(ImageURL);

			ImageURL = getClass().getResource("/images/dir_open.gif");
			IconDirOpen = new ImageIcon(ImageURL);

			ImageURL = getClass().getResource("/images/dir_close.gif");
			IconDirClose = new ImageIcon(ImageURL);

			ImageURL = getClass().getResource("/images/dir_close_act.gif");
			IconDirCloseAct = new ImageIcon(ImageURL);
		}

		public Component getTreeCellRendererComponent(JTree   TreeObj,
		                                              Object  RederedObj,
		                                              boolean bSelected,
		                                              boolean bExpanded,
		                                              boolean bLeaf,
			                                           int row,
			                                           boolean bHasFocus)    {

			// The superclass sets text, colours and its default icon first; only the icon is
			// overridden afterwards.
			super.getTreeCellRendererComponent(TreeObj,
			                                   RederedObj,
			                                   bSelected,
			                                   bExpanded,
			                                   bLeaf,
			                                   row,
			                                   bHasFocus);
			
			DefaultMutableTreeNode CurNode    = (DefaultMutableTreeNode)RederedObj;
			DefaultMutableTreeNode ParentNode = (DefaultMutableTreeNode)CurNode.getParent();
			
			// No parent --> Root
			if( ParentNode == null )    {
				this.setIcon(IconRoot);

				// Dir in Root
			} else if( (ParentNode != null) && ParentNode.isRoot()  ) {
				// Children of the root are the category folders: an open icon when expanded,
				// otherwise a closed icon that differs when the folder holds entries.
				if( bExpanded ) {
					this.setIcon(IconDirOpen);
				} else {
					if( CurNode.getChildCount() > 0 )    {
						this.setIcon(IconDirCloseAct);
					} else {
						this.setIcon(IconDirClose);
					}
				}

			} else {
				Object UserObj = ((DefaultMutableTreeNode)RederedObj).getUserObject();

				// Deeper nodes without OctaveData, or with a type outside the three cases, keep
				// the icon chosen by the superclass.
				if( UserObj instanceof OctaveData )    {
					switch(((OctaveData)UserObj).GetType() )    {
						case OctaveData.TYPE_3RD_OCTAVE:
							this.setIcon(IconThirdOctave);
							break;
						case OctaveData.TYPE_OCTAVE:
							this.setIcon(IconOctave);
							break;
						case OctaveData.TYPE_CALIBRATION:
							this.setIcon(IconCalibOctave);
							break;
					}
				}

			}

			return this;
		}

		private ImageIcon IconRoot;
		private ImageIcon IconDirOpen;
		private ImageIcon IconDirClose;
		private ImageIcon IconDirCloseAct;
		private ImageIcon IconOctave;
		private ImageIcon IconThirdOctave;
		private ImageIcon IconCalibOctave;
	}



}
