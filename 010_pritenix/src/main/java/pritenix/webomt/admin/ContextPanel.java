/*
 * Swing panel that lists the database contexts kept in a DAO XML configuration file and lets the
 * user add, edit, remove, convert and connection-test them. The constructor builds the controls
 * and loads localized texts. CheckDaoConfigFile then finds the file, merges contexts from an older
 * file format, and fills both the list model and ContextMap, a lookup keyed by lower-case alias.
 * Button presses arrive in actionPerformed; edit and convert both pass through checkForChanges,
 * which shows ContextDialog and validates its result, and each accepted change is written through
 * DaoConfigFileParser before the list entry and map key are replaced and bContextsChanged is set.
 * Conversion runs on its own thread, and bConversionStartet stops valueChanged from re-enabling
 * buttons until that thread ends.
 */
package pritenix.webomt.admin;

import com.ibatis.common.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

import pritenix.dbconverter.Converter;
import pritenix.tools.general.ToolClass;
import pritenix.webomt.dao.config.DaoConfigConstants;
import pritenix.webomt.dao.config.DaoConfigFileParser;
import pritenix.webomt.dao.config.DaoContextBuilder;
import pritenix.webomt.dao.config.v_1_x.OldDaoContextBuilder;
import pritenix.webomt.data.user.DaoContext;

/**
 * Panel used for context management:<br> add, edit, remove, convert and test contexts
 */
public class ContextPanel extends JPanel implements ActionListener, ListSelectionListener, MouseListener
{
	/**
	 * Outcome of one checkForChanges call: the context as listed (tempContext), the replacement
	 * context taken from the dialog or cloned from the previous result (newContext), the list
	 * index, the name and URL change flags, and the conversion options. A null newContext means
	 * the user cancelled or validation could not be completed; actionPerformed and doEditDB read
	 * that field directly instead of using the getter.
	 */
	private class ChangeCheckResults {
		private boolean bNameChanged = false;
		private boolean bURLHasChanged = false;
		/**
		 * Index into ContextListModel of the context being changed; the caller replaces the model
		 * element at exactly this index after the config file has been updated.
		 */
		private int nSelectIndex = 0;
		private DaoContext tempContext = null;
		private DaoContext newContext = null;
		/**
		 * Conversion options copied from ContextDialog, or from the previous result in a multi
		 * conversion, and passed unchanged to Converter.Convert.
		 */
		private boolean bConvertMeasData = false;
		/**
		 * Array taken from ContextDialog.GetTimeInfo and handed to Converter.Convert as is; this
		 * class never reads its elements.
		 */
		private int[] anTimeInfo = null;
		private boolean cleanDatabase = false;
		
		
		public int[] getTimeInfo() {
			return anTimeInfo;
		}
		public void setTimeInfo(int[] anTimeInfo) {
			this.anTimeInfo = anTimeInfo;
		}
		public boolean isConvertMeasData() {
			return bConvertMeasData;
		}
		public void setConvertMeasData(boolean bConvert) {
			bConvertMeasData = bConvert;
		}
		public boolean isBNameChanged() {
			return bNameChanged;
		}
		public void setBNameChanged(boolean nameChanged) {
			bNameChanged = nameChanged;
		}
		public boolean isBURLHasChanged() {
			return bURLHasChanged;
		}
		public void setBURLHasChanged(boolean hasChanged) {
			bURLHasChanged = hasChanged;
		}
		public int getNSelectIndex() {
			return nSelectIndex;
		}
		public void setNSelectIndex(int selectIndex) {
			nSelectIndex = selectIndex;
		}
		public DaoContext getTempContext() {
			return tempContext;
		}
		public void setTempContext(DaoContext tempContext) {
			this.tempContext = tempContext;
		}
		public DaoContext getNewContext() {
			return newContext;
		}
		public void setNewContext(DaoContext newContext) {
			this.newContext = newContext;
		}
		public boolean isCleanDatabase() {
			return cleanDatabase;
		}
		public void setCleanDatabase(boolean cleanDatabase) {
			this.cleanDatabase = cleanDatabase;
		}
	}
	
    /**
	 * Initializes:<br> the selected language
	 * @param ParentFrame the parent frame
	 * @param nStartType the start type
	 */
	public ContextPanel(final JFrame ParentFrame, final int nStartType)
    {
    	// Init membervariables:
        this.ParentFrame = ParentFrame;
        // Order matters here: CreateContextPanel must create the labels and buttons before
        // InitLanguage sets their texts, and ContextMap must exist before CheckDaoConfigFile,
        // which starts by clearing it.
        this.nStartType = nStartType;        

        // Create panel controls:
        CreateContextPanel();

        // Init language:
        InitLanguage(Locale.getDefault());
        
        // Raw map from lower-case alias name to DaoContext; it is filled by InitContexts and
        // re-keyed on every add, edit, conversion and removal.
        ContextMap = new HashMap();
        
        CheckDaoConfigFile();
        
        // The icons are static fields read by the list cell renderer each time a cell is painted,
        // so loading them after the list is filled is enough as long as it happens before the
        // panel is shown.
        initContextIcons();
    }
	
	/**
	 * Implementation of action listener
	 * @param Evt the action event object
	 */
	
	public void actionPerformed(ActionEvent Evt)
    {
        // Dispatches on the action command string set on each button in CreateContextPanel. The
        // convert branch is a separate if, but because AC_CONVERT matches none of the later
        // commands, the following else-if chain does nothing for it.
        String szCommand = Evt.getActionCommand();
        JPanel parent = this;
        
        // For a selection of, say, three contexts, the first checkForChanges call runs with
        // bSingle false and bMulti true, so it shows the dialog in multi-convert mode.
        // bMultiSelection is then cleared, so the second and third calls run with both flags
        // false, show no dialog, and clone the settings of lastResult for their own alias.
        if(szCommand.equals(AC_CONVERT)) {
        	int[] anSelectIndices = ContextList.getSelectedIndices();
        	
        	if(anSelectIndices != null && anSelectIndices.length > 0) {
        		boolean bSingleSelection = (anSelectIndices.length == 1);
        		boolean bMultiSelection = !bSingleSelection;
        		
        		// The buttons are disabled while dialogs are open; valueChanged(null) below
        		// restores them only if no conversion thread was started, because doDBConversion
        		// sets bConversionStartet first.
        		AddButton.setEnabled(false);
        		ConvertButton.setEnabled(false);
        		RemoveButton.setEnabled(false);
        		EditButton.setEnabled(false);
        		
        		ChangeCheckResults[] results = new ChangeCheckResults[anSelectIndices.length];
        		ChangeCheckResults lastResult = null;
        		
        		for(int nCount = 0; nCount < anSelectIndices.length; nCount++) {
        			results[nCount] = checkForChanges(true, anSelectIndices[nCount], bSingleSelection, bMultiSelection, lastResult);
        			lastResult = results[nCount];
        			
        			// A single cancelled or failed check drops the whole batch: results becomes
        			// null, so doDBConversion is not called and no context is converted.
        			if(results[nCount].newContext == null) {
        				results = null;
        				break;
        			}
        			if(bMultiSelection) {
        				bMultiSelection = false;
        			}
        		}
        		
        		if(results != null) {
        			// The third argument is true for more than one context; it makes the
        			// conversion overwrite existing target files without asking for each one.
        			doDBConversion(parent, results, anSelectIndices.length != 1);
        		}
        		// If a conversion was started this call does nothing, because bConversionStartet
        		// is already true; after a cancelled check it re-enables the buttons that fit the
        		// current selection.
        		valueChanged(null);
    		}
        }
        if(szCommand.equals(AC_ADD))        
        {
        	doAddDB();
        }
        else if(szCommand.equals(AC_EDIT))
        {
        	doEditDB(parent);
        }
        else if(szCommand.equals(AC_REMOVE))
        {
        	// Deletion walks the selected indices from last to first, because removing an element
        	// shifts every later element down by one. For selected indices [1, 3], index 3 is
        	// removed before index 1; in ascending order, index 3 would afterwards point at the
        	// element that used to sit at index 4.
        	int[] anSelectIndices = ContextList.getSelectedIndices();
        	
        	if(anSelectIndices != null && anSelectIndices.length > 0) {
        		boolean bSingleDeletion = (anSelectIndices.length == 1);
        		boolean bMultiSelected = !bSingleDeletion;
        		
        		int nDeleteAnswer;
        		
        		for(int nCount = anSelectIndices.length - 1; nCount >= 0; nCount--) {
        			// Only the first call of a multi deletion has bMultiSelected true, so one
        			// confirm dialog covers all entries; later calls show no dialog and get
        			// YES_OPTION by default.
        			nDeleteAnswer = doDeleteDB(anSelectIndices[nCount], bSingleDeletion, bMultiSelected);
        			
        			// no further deletion possible if the last delete operation was not accepted
        			// by the user:
        			if(nDeleteAnswer != JOptionPane.YES_OPTION) {
        				// Stops the loop on anything but YES. In a multi deletion only the first,
        				// confirmed call can return something else, so the whole deletion either
        				// happens or not at all.
        				break;
        			}
        			
        			// Cleared after the first entry so the remaining entries are deleted without a
        			// further dialog.
        			bMultiSelected = false;
        		}
        	}
        } else if(szCommand.equals(AC_TEST_CON)) {
        	// Tests only the entry returned by getSelectedIndex; the Test button is enabled solely
        	// for a single selection.
        	TestConnection();
        }
    }
	
	  /**
     * Implementation of list selection listener
     * @param Evt the list selection event object
     */
	@SuppressWarnings("unused")
	public void valueChanged(ListSelectionEvent Evt)
    {
		// While a conversion thread runs, selection changes leave the button states alone, so the
		// buttons disabled for the conversion stay disabled until the thread clears the flag and
		// calls this method itself.
		if(!bConversionStartet) {
	        int[] anSelectIndices = ContextList.getSelectedIndices();
	
	        // Set default button state:
	        AddButton.setEnabled(true);
	        // Every call first resets to the default state: Add on, all others off. The branches
	        // below only switch buttons back on.
	        RemoveButton.setEnabled(false);
	        EditButton.setEnabled(false);
	        ConvertButton.setEnabled(false);
	        TestConButton.setEnabled(false);
	        
	        // A single selection enables Remove, Edit and Test; Convert is enabled only when the
	        // selected context has type DaoConfigConstants.MS_ACCESS.
	        if(anSelectIndices != null && anSelectIndices.length == 1)
	        {
	            RemoveButton.setEnabled(true);
	            EditButton.setEnabled(true);
	            TestConButton.setEnabled(true);
	
	            // Look if we can enable the convert button:
	            DaoContext TempContext = (DaoContext)ContextListModel.get(anSelectIndices[0]);
	            
	            if(TempContext != null)
	            {
	                switch(TempContext.getContextType())
	                {
	                    case DaoConfigConstants.MS_ACCESS: // MS Access
	                        ConvertButton.setEnabled(true);
	                        break;
	                }
	            }
	        }
	        else if (anSelectIndices != null && anSelectIndices.length > 1) {
	        	RemoveButton.setEnabled(true);
	        	boolean bOk = true;
	        	
	        	for(int nCount = 0; nCount < anSelectIndices.length; nCount++) {
		        	DaoContext TempContext = (DaoContext)ContextListModel.get(anSelectIndices[nCount]);
	        	
		        	if(TempContext != null && TempContext.getContextType() != DaoConfigConstants.MS_ACCESS) {
		        		bOk = false;
		        		break;
		        	}
	        	}
	        	
	        	ConvertButton.setEnabled(bOk);
	        }
		}
    }
	/**
     * Implementation of mouse listener
     * @param MouseEvt the mouse event object
     */
	public void mouseClicked(MouseEvent MouseEvt)
    {
        // A double click is routed through the Edit button, so it runs the same AC_EDIT path in
        // actionPerformed as pressing the button.
        if(MouseEvt.getClickCount() == 2)
        {
            EditButton.doClick();
        }
    }

	/**
     * Implementation of mouse listener
     * @param MouseEvt the mouse event object
     */
	public void mouseEntered(MouseEvent MouseEvt)
    {
    }

	/**
     * Implementation of mouse listener
     * @param MouseEvt the mouse event object
     */
	public void mouseExited(MouseEvent MouseEvt)
    {
    }

	/**
     * Implementation of mouse listener
     * @param MouseEvt the mouse event object
     */
	public void mousePressed(MouseEvent MouseEvt)
    {
    }

	/**
     * Implementation of mouse listener
     * @param MouseEvt the mouse event object
     */
	public void mouseReleased(MouseEvent MouseEvt)
    {
    }	
	
	/**
	 * Returns if the dao configuration was chenged
	 * @return true if the dao configuration was chenged, otherwise false
	 */
	public boolean ContextsChanged()
    {
        // Becomes true after any add, edit, removal or successful conversion has written the
        // config file; nothing in this class resets it.
        return (bContextsChanged);
    }

	/**
	 * Search and analyse the dao config file.
	 */
	public void CheckDaoConfigFile()
    {
		// Clearing the map and the model first lets this method be called again without listing
		// any context twice.
		ContextMap.clear();
		ContextListModel.removeAllElements();
		
        try
		{			
			// iBATIS Resources resolves the classpath resource to a file. The resulting path can
			// contain URL escapes such as %20, which DecodeFile turns back into plain characters
			// before the file is used.
			DaoConfigFile = Resources.getResourceAsFile(DAO_CONFIG_FILE);            

            if(DaoConfigFile != null)
            {
            	Log.debug("Load dao config file from: "+DaoConfigFile.getAbsolutePath());
                DaoConfigFile = DecodeFile(DaoConfigFile);
                Log.debug("Decoded dao config file: "+DaoConfigFile.getAbsolutePath()); 
            }   
            else
            {
                // With no file found, DaoConfigFile stays null and the existence check at the end
                // of this method shows the error label instead of loading contexts.
                Log.error("Dao config file couldn't loaded!");
               
            }
		}
		catch(Exception Exc)
		{			
			Log.error(getClass().getName(),Exc);
        }
		
        // Handle old config file (if exist):
        File OldDaoConfigFile = null;
        
        // One-time migration: contexts from the old-format file whose alias does not already exist
        // in the new file are appended to the new file, and the old file is then deleted so the
        // merge does not repeat on the next start.
        try
        {
            try
            {
                // Failure to locate the old file is ignored on purpose; a missing old file is the
                // normal case.
                OldDaoConfigFile = Resources.getResourceAsFile(DAO_CONFIG_FILE_OLD);
            }catch(Exception Exc) { }
            
            if(OldDaoConfigFile != null && OldDaoConfigFile.exists() && OldDaoConfigFile.isFile())
            {
                OldDaoConfigFile = DecodeFile(OldDaoConfigFile);
   
            	DaoContext[] OldContexts = OldDaoContextBuilder.BuildDaoContexts(OldDaoConfigFile);
            	
            	if(OldContexts != null && OldContexts.length > 0)
            	{
            		DaoConfigFileParser Parser = new DaoConfigFileParser(DaoConfigFile);
            		
            		List NewContextList = Parser.GetDaoContextAliasNamesAsList();
            		
            		for(int nContext = 0; nContext < OldContexts.length; nContext++)
            		{
            			String szAlias = OldContexts[nContext].getAliasName();
            			
            			if(NewContextList.contains(szAlias))
            			{
            				// Duplicates are replaced by null in place instead of shrinking the
            				// array, and the array with these gaps is passed on to AddDaoContexts.
            				OldContexts[nContext] = null;
            			}
            		}            		            		

            		Parser.AddDaoContexts(OldContexts);
            		
            		OldDaoConfigFile.delete();
            	}
            }
        }
        catch(Exception Exc)
        {
            Log.error(getClass().getName(),Exc);            
        }
		
		// Contexts are loaded only when the decoded path names an existing regular file; otherwise
		// adding is disabled and the localized error text is shown.
		if(DaoConfigFile != null && DaoConfigFile.exists() && DaoConfigFile.isFile())
		{
		    InitContexts();
		}
		else
		{
		    AddButton.setEnabled(false);
		    ErrorLabel.setVisible(true);
		    ErrorLabel.setText(szErrDaoConfigFileNotExists);
		}
    }
	
	/**
	 * These three fields are shared between the conversion thread and the Runnables it posts to
	 * the event thread: bar and ProgressFrame are created in one Runnable and hidden in another,
	 * and bSuccess collects the overall result of the run.
	 */
	private JProgressBar bar = null;
    private JFrame ProgressFrame;
    private boolean bSuccess = true;

	/**
	 * Converts each result's source context into its new context on a new thread. Per context it
	 * moves an existing target file aside, builds the source and target parameter arrays, calls
	 * Converter.Convert, deletes or restores the moved file, and on success writes the new context
	 * to the config file, list and map. After the loop it shows either a failure list or, when
	 * needed, the restart notice.
	 */
	private synchronized void doDBConversion(final JPanel parent, final ChangeCheckResults[] Results, final boolean bMulti) {
		final ChangeCheckResults[] allResults = Results;
		final boolean bMultiConvert = bMulti;
		
		if(allResults == null) {
			return;
		}
		
		// Set before the thread starts so that the valueChanged calls made while the conversion
		// runs, including the one at the end of this method, leave the buttons disabled.
		bConversionStartet = true;
		
		new Thread() {
			public void run() {
				List<String> FailedDbs = new ArrayList<String>();
				List<String> InvalidDbs = new ArrayList<String>();
				List<String> DbNotEmpty = new ArrayList<String>();
				File RenameFile = null;
				File OrginFile = null;
				bSuccess = true;
				boolean bRestart = false;
        		try
            	{
        			SwingUtilities.invokeLater(new Runnable() {
						public void run() {
        			        // The bar runs in indeterminate mode, so no progress values are ever
        			        // set on it.
        			        bar = new JProgressBar(0, 1000000);
        			        ProgressFrame=new JFrame();
        			        ProgressFrame.setLocation(ParentFrame.getLocation().x+50,ParentFrame.getLocation().y+50);
        			        ProgressFrame.setTitle(szConvertTitle);
        			        // The progress window cannot be closed by the user; the finally block
        			        // below hides it when the conversion ends.
        			        ProgressFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        					JLabel label = new JLabel(szConvertInfo);
        			        bar.setVisible(true);
        			        bar.setIndeterminate(true);
        			        ProgressFrame.add(bar,BorderLayout.PAGE_START);
        			        ProgressFrame.add (label,BorderLayout.PAGE_END);
        			        ProgressFrame.pack();
        			        ProgressFrame.setVisible(true);						}						
					});
        			for(int nCount = 0; nCount < allResults.length; nCount++) {
        				ChangeCheckResults results = allResults[nCount];
        				
        				// Null entries and entries without a new context are skipped.
        				if(results != null && results.getNewContext() != null) {
	        				RenameFile = null;
	        				OrginFile = null;
	        				// For the file-based types MS_ACCESS and FIREBIRD, the new context's
	        				// database name is used as a file path: an existing file is moved
	        				// aside, otherwise the missing parent directories are created.
	        				switch(results.getNewContext().getContextType()) {
		    					case DaoConfigConstants.MS_ACCESS: // MS Access
		                		case DaoConfigConstants.FIREBIRD: // Firebird
		        					try {
		        						File TargetDbFile = new File(results.getNewContext().getDatabaseName());
		        						if (TargetDbFile.exists() && TargetDbFile.isFile()) {
		        							// a multi conversion overwrites existing targets without asking
		        							int nAnswer = JOptionPane.YES_OPTION;
		        							
		        							// A single conversion asks before overwriting an
		        							// existing target; a multi conversion keeps the
		        							// default YES_OPTION.
		        							if(!bMultiConvert) {
		        								nAnswer = JOptionPane.showConfirmDialog(parent, szDbExistsInfo, szInfoTitle, JOptionPane.YES_NO_OPTION);
		        							}
		        							
		        							if (nAnswer != JOptionPane.YES_OPTION) {
		        								// Declining ends the whole thread: the flag is reset
		        								// and the buttons refreshed here, the finally block
		        								// still hides the progress window, and the result
		        								// report after it is skipped.
		        								bConversionStartet = false;
		        								valueChanged(null);
		        								return;
		        							} else {		
		        								// An existing target file is moved to a new temporary
		        								// file beside it, so the move stays on one drive. The
		        								// empty file is deleted first so that the move can
		        								// take its place. After the conversion the moved
		        								// file is deleted on success and moved back on
		        								// failure.
		        								RenameFile = File.createTempFile("tmp", ".fdb", TargetDbFile.getAbsoluteFile().getParentFile());
		        								RenameFile.delete();
		        								OrginFile = TargetDbFile;
		        				
		        								// rename file
		        								if (!TargetDbFile.renameTo(RenameFile)) {
		        									// When the move fails, the context is recorded as
		        									// failed and skipped, and RenameFile is cleared so
		        									// nothing is later moved back over the untouched
		        									// original.
		        									RenameFile = null;
		        									bSuccess = false;
		        									FailedDbs.add(results.getTempContext().getAliasName());
		        									continue;
		        								}
		        								
		        								TargetDbFile.delete();
		        							}
		        						} else {
		        							// Creates every missing directory on the target path
		        							// so the converter can write the new file.
		        							File Parent = TargetDbFile.getParentFile();
		        							Parent.mkdirs();
		        						}	                			
		        					} catch (Exception Exc) {
		        						// Errors while preparing the target file are only logged;
		        						// the conversion of this context still goes ahead.
		        						Log.error(getClass().getName(), Exc);
		        					}
		        					break;
		            		}
	        				
			                // Source parameters in the positional order the Converter constructor
			                // reads them: driver, URL (built with the port, since the flag is
			                // false), user name, password and port as text.
			                String[] azsSourceParams = new String[5];
		                	azsSourceParams[0] = results.getTempContext().getDriver();
		                	azsSourceParams[1] = DaoContextBuilder.BuildContextURL(results.getTempContext(), false);
		                	azsSourceParams[2] = results.getTempContext().getUsername();
		                	azsSourceParams[3] = results.getTempContext().getPassword();
		                    azsSourceParams[4] = ""+results.getTempContext().getPort();
		                	
		                	String[] azsTargetParams = new String[7];
		                	azsTargetParams[0] = results.getNewContext().getDriver();
		                    // Target URLs are built without the port for every type except MS_SQL.
		                    // The seven target entries are driver, URL, user name, password, port,
		                    // a second URL from the three-argument BuildContextURL, and database
		                    // name.
		                    boolean bWithoutPort = true;                    
		                    switch(results.getNewContext().getContextType()) {
			                    case DaoConfigConstants.MS_SQL: // MS SQL Server
		                    		bWithoutPort = false;
		                    	break;
		                    }
		                	azsTargetParams[1] = DaoContextBuilder.BuildContextURL(results.getNewContext(),bWithoutPort);
		                	azsTargetParams[2] = results.getNewContext().getUsername();
		                	azsTargetParams[3] = results.getNewContext().getPassword();
		                	azsTargetParams[4] = String.valueOf(results.getNewContext().getPort());
		                	azsTargetParams[5] = DaoContextBuilder.BuildContextURL(results.getNewContext(),bWithoutPort, true);
		                	azsTargetParams[6] = results.getNewContext().getDatabaseName();
		                	
		   	                Converter Conv = new Converter(azsSourceParams,azsTargetParams);
		   	                // Converts the data of the listed alias into the target type, passing
		   	                // along the options gathered by checkForChanges.
		   	                boolean bConverted = Conv.Convert(results.getTempContext().getAliasName(),results.getNewContext().getContextType(), results.isConvertMeasData(), results.getTimeInfo(), results.isCleanDatabase());
		   	                if(!bConverted) {
		   	                	bSuccess = false;
		   	                }
		   	                // The moved target of this context is deleted or moved back now, so the
		   	                // next context can use the backup file again.
		   	                if(RenameFile != null) {
		   	                	if(bConverted) {
		   	                		RenameFile.delete();
		   	                	} else {
		   	                		RenameFile.renameTo(OrginFile);
		   	                	}
		   	                	RenameFile = null;
		   	                }
		   	                
		   	                
		   	                if(bConverted == false) {
		   	                	FailedDbs.add(results.getTempContext().getAliasName());
		   	                	// A failed alias can also be marked with a structure error and a
		   	                	// not-empty error; both marks are added to its line in the final
		   	                	// message.
		   	                	if (Conv.IsDbVersionErr()) {
		   	                		InvalidDbs.add(results.getTempContext().getAliasName());
		   	                	} 
		   	                	if (Conv.isTargetDbNotEmpty()){
		   	                		DbNotEmpty.add(results.getTempContext().getAliasName());
		   	                	}
		   	                } else {
		   	                	// The converter may report a database name different from the
		   	                	// requested one; it is stored in the new context before that
		   	                	// context is written to the config file.
		   	                	if(Conv.getNewDatabaseName() != null)
		   	                		results.getNewContext().setDatabaseName(Conv.getNewDatabaseName());
		   	                	
		   	                	String szOldContextName = results.getTempContext().getAliasName();
		   	                	// The same update sequence as in doEditDB: write the config file,
		   	                	// replace the list element at its old index, and re-key the map
		   	                	// from the old lower-case alias to the new one.
		   	                	DaoConfigFileParser Pars = new DaoConfigFileParser(DaoConfigFile);
		   	                		Pars.UpdateDaoConfig(results.getNewContext(), szOldContextName);
		   	                		ContextListModel.removeElementAt(results.getNSelectIndex());
		   	                		ContextListModel.add(results.getNSelectIndex(), results.getNewContext());
		   	                		
		   	                		ContextMap.remove(szOldContextName.toLowerCase());
		   	                		ContextMap.put(results.getNewContext().getAliasName().toLowerCase(), results.getNewContext());
		   	                		
		   	                		// User name, password and driver are compared ignoring letter
		   	                		// case, so a change only in case does not count as a
		   	                		// connection change.
		   	                		boolean bConnectionChanged = !results.getNewContext().getUsername().equalsIgnoreCase(results.getTempContext().getUsername());
		   	                		bConnectionChanged |= !results.getNewContext().getPassword().equalsIgnoreCase(results.getTempContext().getPassword());
		   	                		bConnectionChanged |= !results.getNewContext().getDriver().equalsIgnoreCase(results.getTempContext().getDriver());
		   	                		bConnectionChanged |= (results.getNewContext().getContextType() != results.getTempContext().getContextType());
		   	                	
		   	                	// The restart notice is needed only when the alias stayed the same
		   	                	// while its URL, server instance or connection settings changed; a
		   	                	// renamed context never sets it.
		   	                	if(((!results.isBNameChanged()) && (results.isBURLHasChanged() || bConnectionChanged))) {
		   	                		bRestart = true;
		   	                	}
			                	bContextsChanged = true;
		   	                }
	        			}
        			}
            	} catch(Exception Exc){
            		// An exception outside the per-context handling marks the run as failed. If no
            		// alias was recorded as failed by then, the generic szErrConvert2 message is
            		// shown.
            		bSuccess = false;
            		Log.error(getClass().getName(), Exc);
            	} finally {
            		// rename file again
            		if (RenameFile != null) {
            			if (bSuccess) {
            				RenameFile.delete();
            			} else {
            				RenameFile.renameTo(OrginFile);
            			}
            		}
            		// The progress window is hidden on the event thread, after the Runnable that
            		// created it, because invokeLater runs both in posting order.
            		SwingUtilities.invokeLater(new Runnable() {
						public void run() {
		        			bar.setIndeterminate(false);
		        			ProgressFrame.setVisible(false);
		        			bar.setEnabled(false);
		        			ProgressFrame.setEnabled(false);
						}
					});
            	}
        		
               	// Builds the failure message. With FailedDbs [a, b] and InvalidDbs [b], the text
               	// is szErrConvert1, a blank line, then "a" and "b (" + szErrDbVersion + ")" on
               	// separate lines.
               	if(!bSuccess) {
               		String szInfo = szErrConvert1;
               		
               		if(!FailedDbs.isEmpty()) {
               			szInfo += "\n";
               			
               			Iterator<String> It = FailedDbs.iterator();
               			while(It.hasNext()) {
               				String szAlias = It.next();
               				szInfo += "\n" + szAlias;
               				if (InvalidDbs.contains(szAlias)){
               					szInfo += " (" + szErrDbVersion + ")";
               				}                        					
               				if (DbNotEmpty.contains(szAlias))
               					szInfo += " (" + szErrDbNotEmpty + ")";
               			}
               			
               		} else {
               			szInfo = szErrConvert2;
               		}
               		
               		JOptionPane.showMessageDialog(parent, szInfo, szErrorTitle, JOptionPane.ERROR_MESSAGE);
               	} else {
	             	if(bRestart) {
		                JOptionPane.showMessageDialog(parent, szRestartInfo, szInfoTitle, 
		                								JOptionPane.INFORMATION_MESSAGE);
	             	}
               	}
            	
            	// Clearing the flag before valueChanged lets that call restore the button states
            	// for the current selection; updateUI makes the list redraw the replaced contexts.
            	bConversionStartet = false;
            	AddButton.setEnabled(true);
            	valueChanged(null);
        		ContextList.updateUI();
        	}
        }.start();
		
		// Runs on the calling thread right after the start; since bConversionStartet is already
		// true it normally leaves the buttons as they are.
		valueChanged(null);
	}
	
	/**
	 * Shows the add dialog again after each rejected entry until the user either cancels or an
	 * entry passes every check. The checks run in this order: alias starts with a letter or digit,
	 * alias unchanged by TestContextName, alias not yet used in any letter case, and URL plus
	 * server instance not already listed.
	 */
	private void doAddDB() {
		ContextDialog Dialog = new ContextDialog(ParentFrame, null, false, nStartType);
    	
    	while(true) {
	    	int nReturn = Dialog.ShowDialog();
	    	if(nReturn == ContextDialog.CONFIRM_BUTTON_PRESSED) {
	    		DaoContext NewContext = Dialog.GetContext();
	    		if(NewContext.getAliasName() == null || !Character.isLetterOrDigit(NewContext.getAliasName().charAt(0))) {
	    			JOptionPane.showMessageDialog(this, szInfAlias, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
		    		continue;
	    		}
	    		
                // TestContextName returns a cleaned form of the name; any difference from the
                // entered name means it contains characters that are not allowed.
                String szCleanName = DaoContextBuilder.TestContextName(NewContext.getAliasName());
                if(!szCleanName.equals(NewContext.getAliasName())) {
                    JOptionPane.showMessageDialog(this, szInfNameInvalid+"\n"+szInfNameInvalid2, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
                    continue;
                }
                
	    		// Map keys are lower case, so "Sales" and "sales" count as the same alias.
	    		if(!ContextMap.containsKey(NewContext.getAliasName().toLowerCase())) {
		    		try {
	                    // Builds and stores the URL in the new context; ExistsContextURL reads it
	                    // through getURL on the next line.
	                    DaoContextBuilder.BuildContextURL(NewContext);	                    
	                    
	                    String szAliasForURL = ExistsContextURL(NewContext.getURL(), NewContext.getServerInstance());
	                    if(szAliasForURL != null) {
	                            JOptionPane.showMessageDialog(this, szInfContextExists+" "+
	                                                          szAliasForURL, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
	                            continue;
	                    }
	                    else {	                    	
		                    DaoConfigFileParser Parser = new DaoConfigFileParser(DaoConfigFile);

		                    DaoContext[] Contexts = new DaoContext[1];
		                    Contexts[0] = NewContext;
		                    
		                    // The config file is written first; the list, the map and the changed
		                    // flag are only updated when AddDaoContexts does not throw.
		                    Parser.AddDaoContexts(Contexts);
		                    
		                    ContextListModel.addElement(NewContext);
		                    ContextMap.put(NewContext.getAliasName().toLowerCase(), NewContext);
		                    ContextList.clearSelection();
		                    bContextsChanged = true;
	                    }
		    		}
		    		catch(Exception Exc) {
		    			JOptionPane.showMessageDialog(this, szErrAddContextFailed, szErrorTitle, JOptionPane.ERROR_MESSAGE);
		    			Log.error(getClass().getName(),Exc);	    			
		    		}
		    		// Reached after success and after a caught failure alike; in both cases the
		    		// dialog is not shown again.
		    		break;
	    		}
	    		else {
	    			JOptionPane.showMessageDialog(this, szInfContextNameExists, szInfoTitle, 
	    			                              JOptionPane.INFORMATION_MESSAGE);
	    		}	    		
	    	}
	    	else {
	    		break;
	    	}
    	}
	}
	
	/**
	 * Edits the selected context in place. On confirmation the config file is updated, the list
	 * element at the same index is replaced, the map is re-keyed from the old lower-case alias to
	 * the new one, and the restart notice is shown when only the connection changed.
	 */
	private void doEditDB(JPanel parent) {
		ChangeCheckResults results = checkForChanges(false, ContextList.getSelectedIndex(), true, false, null);

		if(results.newContext != null) {
			String szOldContextName = results.getTempContext().getAliasName();
        	DaoConfigFileParser Pars = new DaoConfigFileParser(DaoConfigFile);
			Pars.UpdateDaoConfig(results.getNewContext(), szOldContextName);
        	ContextListModel.removeElementAt(results.getNSelectIndex());
        	ContextListModel.add(results.getNSelectIndex(), results.getNewContext());
        	
        	ContextMap.remove(szOldContextName.toLowerCase());
        	ContextMap.put(results.getNewContext().getAliasName().toLowerCase(), results.getNewContext());
        	ContextList.updateUI();
        	
        	// Connection-relevant fields compared ignoring case; together with the URL flag they
        	// decide whether the restart notice is shown.
        	boolean bConnectionChanged = !results.getNewContext().getUsername().equalsIgnoreCase(results.getTempContext().getUsername());
        	bConnectionChanged |= !results.getNewContext().getPassword().equalsIgnoreCase(results.getTempContext().getPassword());
        	bConnectionChanged |= !results.getNewContext().getDriver().equalsIgnoreCase(results.getTempContext().getDriver());
        	bConnectionChanged |= (results.getNewContext().getContextType() != results.getTempContext().getContextType());
        	
        	if((!results.isBNameChanged()) && (results.isBURLHasChanged() || bConnectionChanged)) {
            		
                    JOptionPane.showMessageDialog(parent, szRestartInfo, szInfoTitle, 
                                                    JOptionPane.INFORMATION_MESSAGE);
        	}
        	
			bContextsChanged = true;    		
    	}
	}
	
	/**
	 * Validates a changed context and returns it in a ChangeCheckResults. A dialog is shown when
	 * bSingle or bMulti is set; with neither set, the new context is cloned from lastResults. A
	 * failed check re-shows the dialog; without a dialog the loop comes back to the guard below,
	 * which then turns the result into a null newContext. A negative index returns a result whose
	 * newContext is null.
	 */
	private ChangeCheckResults checkForChanges(boolean bConvert, int nIndex, boolean bSingle, boolean bMulti, ChangeCheckResults lastResults) {
		ChangeCheckResults results = new ChangeCheckResults();
		results.setNSelectIndex(nIndex);
		
		if(results.getNSelectIndex() >= 0) {
    		results.setTempContext((DaoContext)ContextListModel.get(results.getNSelectIndex()));

    		ContextDialog Dialog = null;
    		
    		if(bSingle || bMulti) {
    			// bConvert opens the dialog in conversion mode; the multi-convert mode is enabled
    			// only for the first context of a multi conversion.
    			Dialog = new ContextDialog(ParentFrame, results.getTempContext(), bConvert, nStartType);    			
    			
    			if(bMulti)
    				Dialog.ActivateMultiConvert();
    		}

    		while(true) {
	    		// ShowDialog returns 1 on confirm. Any other value means the user cancelled, which
	    		// is reported to the caller as a null newContext. A derived target that failed a
	    		// check is reported the same way, since no dialog can correct it.
	    		if((Dialog != null && Dialog.ShowDialog() != ContextDialog.CONFIRM_BUTTON_PRESSED) || (Dialog == null && results.getNewContext() != null)) {
                    results.setNewContext(null);
                    break;
	    		}
	    		
	    		if(Dialog != null) {
	    			results.setNewContext(Dialog.GetContext());
	    			results.setConvertMeasData(Dialog.IsConvertMeasData());
	    			results.setTimeInfo(Dialog.GetTimeInfo());
	    			results.setCleanDatabase(Dialog.isCleanDatabase());
	    		} else if(lastResults != null){
	    			// Reuse the settings of the previous conversion for this context:
	    			DaoContext newContext = lastResults.getNewContext();
	    			// Each later context gets its own serialized copy of the previous target
	    			// settings. The alias comes from the source context, the database name is set
	    			// to that alias, and the URL is cleared so BuildContextURL below builds a
	    			// fresh one.
	    			newContext = (DaoContext)ToolClass.CloneBySerialization(newContext);
	    			newContext.setAliasName(results.getTempContext().getAliasName());
	    			newContext.setDatabaseName(newContext.getAliasName());
	    			newContext.setURL(null);
	    			
	    			results.setNewContext(newContext);
	    			results.setConvertMeasData(lastResults.isConvertMeasData());
	    			results.setTimeInfo(lastResults.getTimeInfo());
	    			results.setCleanDatabase(lastResults.isCleanDatabase());
	    		}
	    		
	    		if(results.getNewContext().getAliasName() == null || !Character.isLetterOrDigit(results.getNewContext().getAliasName().charAt(0))) {
	    			JOptionPane.showMessageDialog(this, szInfAlias, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
		    		continue;
	    		}
	    		
	            String szCleanName = DaoContextBuilder.TestContextName(results.getNewContext().getAliasName());
	            if(!szCleanName.equals(results.getNewContext().getAliasName())) {
	                JOptionPane.showMessageDialog(this, szInfNameInvalid+"\n"+szInfNameInvalid2, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
	                continue;
	            }
	            
	            // The name counts as changed only when it differs ignoring case. Renaming "Sales"
	            // to "sales" is no name change, so the duplicate check is skipped and the restart
	            // rule still treats the alias as unchanged.
	            results.setBNameChanged(!results.getNewContext().getAliasName().equalsIgnoreCase(results.getTempContext().getAliasName()));
				// An unchanged name is accepted without a lookup, because the map would otherwise
				// find the context itself; a changed name must not be a key in ContextMap.
				if((!results.isBNameChanged()) || (results.isBNameChanged() && !ContextMap.containsKey(results.getNewContext().getAliasName().toLowerCase()))){
		    		try {
	                    DaoContextBuilder.BuildContextURL(results.getNewContext());                    
	                    
	                    // Determine if the URL has changed:
	                    results.setBURLHasChanged(!results.getNewContext().getURL().equalsIgnoreCase(results.getTempContext().getURL()));
	                    
	                    String szOldInstance = results.getTempContext().getServerInstance();
	                    if(szOldInstance == null)
	                    {
	                        szOldInstance = "";
	                    }
	                    
	                    String szNewInstance = results.getNewContext().getServerInstance();
	                    if(szNewInstance == null)
	                    {
	                        szNewInstance = "";
	                    }
	                    
	                    if(!szOldInstance.equalsIgnoreCase(szNewInstance))
	                    {
	                        results.setBURLHasChanged(true);
	                    }

	                    // The duplicate URL check runs only after a change, because an unchanged
	                    // URL would match the context itself in the list.
	                    if(results.isBURLHasChanged())
                        {
                        			
		                    String szAliasForURL = ExistsContextURL(results.getNewContext().getURL(), results.getNewContext().getServerInstance());
		                    if(szAliasForURL != null) {
		                            JOptionPane.showMessageDialog(this, szInfContextExists+" "+
		                                                          szAliasForURL, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
		                            continue;
		                    }
                        }
	                    break;
		    		}
		    		catch(Exception Exc) {
		    			JOptionPane.showMessageDialog(this, szErrChangeContextFailed, szErrorTitle, JOptionPane.ERROR_MESSAGE);
		    			Log.error(getClass().getName(),Exc);
		    			break;
		    		}
	    		}
	    		else {
	    			JOptionPane.showMessageDialog(this, szInfContextNameExists, szInfoTitle, 
	    			                              JOptionPane.INFORMATION_MESSAGE);
	    		}	    		
    		}
		}
		
		return results;
	}
	
	/**
	 * Deletes the context at nIndex after confirmation and returns the answer so the caller can
	 * stop a multi deletion. A single deletion asks with the alias inside the message, the first
	 * entry of a multi deletion asks once for all, and later entries ask nothing and use
	 * YES_OPTION.
	 */
	private int doDeleteDB(int nIndex, boolean bSingleDeletion, boolean bMultiSelected) {
		DaoContext SelContext = (DaoContext)ContextListModel.get(nIndex);
		// without a dialog (further entries of a confirmed multi deletion) the entry is deleted
		int nDeleteAnswer = JOptionPane.YES_OPTION;
        
		if(SelContext != null) {
	        if(bSingleDeletion) {
	            nDeleteAnswer = JOptionPane.showConfirmDialog(this, szDeleteMsg+" \""+
		                                                      SelContext.getAliasName()+"\" "+szDeleteMsgAfterName,
		                                                      szDeleteMsgTitle,JOptionPane.YES_NO_OPTION);
	        } else if(bMultiSelected) {
	        	nDeleteAnswer = JOptionPane.showConfirmDialog(this, szDeleteMsg2, szDeleteMsgTitle,JOptionPane.YES_NO_OPTION);
	        }
	        if(nDeleteAnswer == JOptionPane.YES_OPTION) {
		        try {
			        // The config file is changed first; when the parser throws, the list and the
			        // map keep the entry.
			        DaoConfigFileParser Pars = new DaoConfigFileParser(DaoConfigFile);
			        Pars.RemoveDaoContext(SelContext);
			        ContextListModel.removeElementAt(nIndex);
			        ContextMap.remove(SelContext.getAliasName().toLowerCase());
			        bContextsChanged = true;
		        }
	            catch(Exception Exc) {
	                JOptionPane.showMessageDialog(this, szErrRemoveContextFailed, szErrorTitle, JOptionPane.ERROR_MESSAGE);
	                Log.error(getClass().getName(),Exc);
	            }
	        }
		} 
		
		return nDeleteAnswer;
	}
	
	/**
	 * Initializes the language/location of the dialog controls
	 * @param LangLocale the requested language
	 */
	private void InitLanguage(Locale LangLocale)
    {
        // Make sure we use the currect locale:
        setLocale(LangLocale);

        // Load the languange strings:
        try
        {
            // Any missing key throws MissingResourceException, which replaces the texts below with
            // built-in English defaults.
            ResourceBundle TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);

            ContextLabel.setText(TextBundle.getString("label.context"));
            AddButton.setText(TextBundle.getString("label.button.add"));
            RemoveButton.setText(TextBundle.getString("label.button.remove"));
            EditButton.setText(TextBundle.getString("label.button.edit"));
            ConvertButton.setText(TextBundle.getString("label.button.convert"));
            TestConButton.setText(TextBundle.getString("label.button.test_con"));
            szErrorTitle = TextBundle.getString("title.error");
            szInfoTitle = TextBundle.getString("title.info");
            szDeleteMsg2 = TextBundle.getString("message.info.confirmdelete");
            szDeleteMsg = TextBundle.getString("message.info.confirmdelete_before_name");
            szDeleteMsgAfterName = TextBundle.getString("message.info.confirmdelete_after_name");
            szDeleteMsgTitle = TextBundle.getString("title.delete");
            szInfContextNameExists = TextBundle.getString("message.info.context_name_exists");
            szInfNameInvalid = TextBundle.getString("message.info.context_name_invalid");
            szInfNameInvalid2 = TextBundle.getString("message.info.context_name_invalid2");
            szInfContextExists = TextBundle.getString("message.info.context_exists");
            szInfAlias = TextBundle.getString("message.info.alias");
            szErrDaoConfigFileNotExists = TextBundle.getString("message.error.file_not_exists");
            szErrInvalidDaoConfigFile = TextBundle.getString("message.error.invalid_dao_file");
            szErrAddContextFailed = TextBundle.getString("message.error.add_context");
            szErrRemoveContextFailed = TextBundle.getString("message.error.remove_context");
            szErrChangeContextFailed = TextBundle.getString("message.error.change_context");
            szErrConvert1 = TextBundle.getString("message.error.convert1");
            szErrConvert2 = TextBundle.getString("message.error.convert2");
            szDbExistsInfo = TextBundle.getString("message.info.db_exists");
            szErrDbVersion = TextBundle.getString("message.err.dbversion");
            szErrDbNotEmpty= TextBundle.getString("message.err.dbnotempty");
            szConnected = TextBundle.getString("message.info.connected");
            szNotConnected = TextBundle.getString("message.info.not_connected");
            szDBVersion = TextBundle.getString("message.info.db_version");
            szDBInfos = TextBundle.getString("message.info.db_infos");
            szConvertInfo = TextBundle.getString("message.info.db_convert");
            szConvertTitle = TextBundle.getString("title.db_convert");
            
            szWrongDatabase = TextBundle.getString("message.database_info");
            szWrongUsername = TextBundle.getString("message.username_info");
            szServerTimeOut = TextBundle.getString("message.server_info");


            
            // The restart notice depends on how the tool was started: OmtAdmin.START_SINGLE_USER
            // gets the restart2 text, every other start type gets the restart text.
            switch(nStartType)
            {
                case OmtAdmin.START_SINGLE_USER:
                    szRestartInfo = TextBundle.getString("message.info.restart2");
                    break;
                    
                default:
                    szRestartInfo = TextBundle.getString("message.info.restart");
            }
        }
        catch(MissingResourceException Exc)
        {
            // Use default strings:
            Log.error(getClass().getName(),Exc);
            ContextLabel.setText("Databases:");
            AddButton.setText("Add");
            RemoveButton.setText("Remove");
            EditButton.setText("Edit");
            ConvertButton.setText("Convert");
            TestConButton.setText("Connection test");
            szErrorTitle = "Error";
            szInfoTitle = "Information";
            szInfContextNameExists = "The database alias name already exists. Pleas enter an other alias name.";
            szInfNameInvalid = "The database alias name could not contain umlauts, special characters and white spaces.";
            szInfNameInvalid2 = "Only the special characters '-' and '_' are allowed.";
            szInfContextExists = "The database already exists under the alias name:";
            szInfAlias = "The database alias name must begin with a character or digit.";
            szDeleteMsg2 = "Do you really want to delete the selected databases?";
            szDeleteMsg = "Do you really want to delete";
            szDeleteMsgAfterName = "?";
            szDeleteMsgTitle = "Confirm delete";
            szErrInvalidDaoConfigFile = "Invalid dao config (dao2.xml) file!";
            szErrAddContextFailed = "Database could not added!";
            szErrRemoveContextFailed = "Database could not removed!";
            szErrChangeContextFailed = "Database settings could not changed!";
            szErrDaoConfigFileNotExists = "Dao config (dao2.xml) file does not exist!";
            szErrConvert1 = "The following databases could not converted:";
            szErrConvert2 = "The databases could not converted!";
            szDbExistsInfo = "The selected target database already exists. Should the database overwritten?";
            szErrDbVersion = "wrong database structure";
            szErrDbNotEmpty = "database is not empty";
            szConnected = "Connection test was successful.";
            szNotConnected = "Connection test failed! Please check your configuration settings.";
            szDBVersion = "Database version";
            szDBInfos = "Database infos";
            szConvertInfo = "Converting database. This might take a while";
            szConvertTitle = "Converting database";
            
            szWrongDatabase = "Can not find the database !!!";
            szWrongUsername = "Can not find the username !!!";
            szServerTimeOut = "No connection to the SQL Server !!!";
            
            switch(nStartType)
            {
                case OmtAdmin.START_SINGLE_USER:
                    szRestartInfo = "Bevor you can use the changes, you must restart the WebReport application.";
                    break;
                    
                default:
                    szRestartInfo = "Bevor you can use the changes, you must restart the server.";
            }
        }
    }
	
	/**
	 * Creates the panel controls
	 */
	private void CreateContextPanel()
    {
        // Two-column grid: the label in row 0, the list in column 0 over rows 1 to 6, the five
        // buttons in column 1 rows 1 to 5, a filler panel in row 6 and the error label across both
        // columns in row 7. Only the list has non-zero weights, so it takes all extra space when
        // the panel grows.
        GridBagLayout MainLayout = new GridBagLayout();
        setLayout(MainLayout);
        // The same constraints object is reused for every component; GridBagLayout keeps its own
        // copy of the constraints for each component, so the later changes do not affect
        // components already added.
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        // Context label:
        
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0d;
        GbConstraints.weighty = 0.0d;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        ContextLabel = new JLabel("Databases:"); //label.context
        // Constraints are registered first; the plain add call that follows passes no constraints,
        // so the registered ones stay in effect.
        MainLayout.addLayoutComponent(ContextLabel, GbConstraints);  
        add(ContextLabel);
        
        // Context list:
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 6;
        GbConstraints.weightx = 1.0d;
        GbConstraints.weighty = 1.0d;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 3;
        
        ContextList = new JList();
        // Each list element is a DaoContext: the cell shows its alias with a fixed font and fixed
        // selected and unselected colors, and an icon chosen by context type, with unknownIcon for
        // any other type.
        ContextList.setCellRenderer(new DefaultListCellRenderer()
                                      {
                                          public Component getListCellRendererComponent(JList List, Object ObjValue, int nIndex,
                                                                                        boolean bIsSelected, boolean bCellHasFocus)
                                          {
                                              DaoContext Context = (DaoContext)ObjValue;
                                              setText(Context.getAliasName());                                              
                                              setOpaque(true);
                                              
                                              setFont(new Font("Arial", Font.PLAIN, 11));
                                              
                                              if(bIsSelected)
                                              {
                                                  setForeground(Color.WHITE);
                                                  setBackground(new Color(10, 36, 106));
                                              }
                                              else
                                              {
                                                  setForeground(Color.BLACK);
                                                  setBackground(Color.WHITE);
                                              }
                                              
                                              int nContextType = Context.getContextType();
                                              
                                              if(nContextType == DaoConfigConstants.MS_ACCESS)
                                              {
                                                  setIcon(msAccessIcon);
                                              }
                                              else if(nContextType == DaoConfigConstants.MS_SQL)
                                              {
                                                  setIcon(msSqlServerIcon);
                                              } else if(nContextType == DaoConfigConstants.FIREBIRD) {
                                            	  setIcon(firebirdIcon);
                                              }
                                              else {
                                                  setIcon(unknownIcon);
                                              }
                                              
                                              return(this);
                                          }
                                      }
        );
        ContextListModel = new DefaultListModel();
        ContextList.setModel(ContextListModel);        
        ContextList.addListSelectionListener(this);
        ContextList.addMouseListener(this);
        // Multiple selection is what makes multi deletion and multi conversion reachable.
        ContextList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        
        JScrollPane ListPane = new JScrollPane(ContextList);
        ListPane.setPreferredSize(new Dimension(300,150));
        ListPane.getViewport().setBackground(Color.WHITE);
        MainLayout.addLayoutComponent(ListPane, GbConstraints);
        add(ListPane);
        
        // Add button:
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0d;
        GbConstraints.weighty = 0.0d;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        AddButton = new JButton("Add"); //label.button.add
        AddButton.addActionListener(this);
        AddButton.setActionCommand(AC_ADD);
        MainLayout.addLayoutComponent(AddButton, GbConstraints);
        add(AddButton);
        
        // Remove button:
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0d;
        GbConstraints.weighty = 0.0d;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        RemoveButton = new JButton("Remove"); //label.button.remove
        RemoveButton.addActionListener(this);
        RemoveButton.setActionCommand(AC_REMOVE);
        // Remove, Edit, Convert and Test start disabled; valueChanged enables them as the
        // selection allows.
        RemoveButton.setEnabled(false);
        MainLayout.addLayoutComponent(RemoveButton, GbConstraints);
        add(RemoveButton);
        
        // Edit button:
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0d;
        GbConstraints.weighty = 0.0d;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        EditButton = new JButton("Edit"); //label.button.edit
        EditButton.addActionListener(this);
        EditButton.setActionCommand(AC_EDIT);
        EditButton.setEnabled(false);
        MainLayout.addLayoutComponent(EditButton, GbConstraints);
        add(EditButton);
        
        // Convert button:
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0d;
        GbConstraints.weighty = 0.0d;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        ConvertButton = new JButton("Convert"); //label.button.convert
        ConvertButton.addActionListener(this);
        ConvertButton.setActionCommand(AC_CONVERT);
        ConvertButton.setEnabled(false);
        MainLayout.addLayoutComponent(ConvertButton, GbConstraints);
        add(ConvertButton);
        
        // Test connection button:
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0d;
        GbConstraints.weighty = 0.0d;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        TestConButton = new JButton("Test con."); //label.button.test_con
        TestConButton.addActionListener(this);
        TestConButton.setActionCommand(AC_TEST_CON);
        TestConButton.setEnabled(false);
        MainLayout.addLayoutComponent(TestConButton, GbConstraints);
        add(TestConButton);
        
        // Dummy panel:
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0d;
        GbConstraints.weighty = 0.0d;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        // Empty filler in row 6 of the button column, beside the last row of the list.
        JPanel Dummy = new JPanel();
        MainLayout.addLayoutComponent(Dummy, GbConstraints);
        add(Dummy);
        
        // Error label:
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0d;
        GbConstraints.weighty = 0.0d;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        // Stays hidden unless the config file is missing or cannot be parsed.
        ErrorLabel = new JLabel("");
        ErrorLabel.setForeground(Color.red);
        ErrorLabel.setVisible(false);
        MainLayout.addLayoutComponent(ErrorLabel, GbConstraints);
        add(ErrorLabel);
    }
	
	/**
	 * Init the JList with dao properties.
	 */
	 private void InitContexts()
     {
         // Reads every context from the config file. The two internal aliases are left out of the
         // list but still go into ContextMap, so a new or renamed context cannot take their names;
         // ExistsContextURL only searches the list, so their URLs are not compared.
         try
         {
             DaoConfigFileParser Parser = new DaoConfigFileParser(DaoConfigFile);             
             DaoContext[] Contexts = Parser.GetDaoContexts();
             
             if(Contexts != null && Contexts.length > 0)
             {
                 for(int nIx=0;nIx<Contexts.length;nIx++)
                 {
                     // internal contexts are not listed
                     if(!Contexts[nIx].getAliasName().equalsIgnoreCase("_WebReportInit_") &&
                        !Contexts[nIx].getAliasName().equalsIgnoreCase("_DataWarehouse_"))
                     {
                         ContextListModel.addElement(Contexts[nIx]);
                     }
                     
                     ContextMap.put(Contexts[nIx].getAliasName().toLowerCase(), Contexts[nIx]);
                 }
             }
         }
         catch(Exception Exc)
         {
             // A file that cannot be parsed disables adding and shows the invalid-file text;
             // whatever was added to the list before the exception stays there.
             Log.error(getClass().getName(),Exc);
             AddButton.setEnabled(false);
             ErrorLabel.setVisible(true);
             ErrorLabel.setText(szErrInvalidDaoConfigFile);
         }
     }
	
	/**
	 * Test if the URL already exists in the Database-List
     * @param szURL the context database URL
     * @param szServerInstance the server instance
     * @return If the URL already exists the alias name of the database
     *         or null if the URL doesn't exists
	 */
	private String ExistsContextURL(String szURL, String szServerInstance)
     {
         // Returns the alias of the first listed context whose URL plus trimmed server instance
         // equals the given pair ignoring case. For example URL "u1" with instance " A " becomes
         // "u1A" and matches a listed context with URL "U1" and instance "a"; null or blank
         // instances add nothing.
         String szAliasName = null;
         int    nContexts = ContextListModel.getSize();
         DaoContext TempContext = null;
         String  szExistingURL = null;
         
         if(szServerInstance!=null && !szServerInstance.trim().equals(""))
         {
             szURL += szServerInstance.trim();
         }
         
         for(int nContext=0; nContext<nContexts; nContext++)
         {
             TempContext = (DaoContext)ContextListModel.get(nContext);
             szExistingURL = TempContext.getURL();
             
             if(TempContext.getServerInstance() != null && 
                !TempContext.getServerInstance().trim().equals(""))
             {
                 szExistingURL += TempContext.getServerInstance().trim();
             }
             
             if(szURL.equalsIgnoreCase(szExistingURL))
             {
                 szAliasName = TempContext.getAliasName();
                 break;
             }
         }
         
         return(szAliasName);
     }
	
	/**
	 * Decode file name.
	 * @param DecodeFile the file with name to decode
	 * @return decoded file name
	 * @throws UnsupportedEncodingException
	 */
	private File DecodeFile(File DecodeFile) throws UnsupportedEncodingException
	{
		// URLDecoder replaces %xx escapes such as %20 with their characters; it also turns each
		// "+" into a space, so a literal plus sign in the path does not survive decoding.
		String szTemp = DecodeFile.getAbsolutePath();
		szTemp = URLDecoder.decode(szTemp, "ASCII");
		
		return new File(szTemp);
	}
	
	/**
	 * Loads the driver class of the selected context, connects with its port-bearing URL and
	 * credentials, and reads the T_dbVersion table for display. A failure while reading that table
	 * is only logged, and the connection is still reported as successful without the version
	 * lines.
	 */
	private void TestConnection() {
		try {
			int nSelectIndex = ContextList.getSelectedIndex();
			DaoContext TempContext = (DaoContext)ContextListModel.get(nSelectIndex);
			Class.forName(TempContext.getDriver());
			
			Connection Con = DriverManager.getConnection(DaoContextBuilder.BuildContextURL(TempContext, false),TempContext.getUsername(), TempContext.getPassword());
			String szInfo = "";
			try{
				Statement stmt = Con.createStatement();
			    ResultSet tableData =  stmt.executeQuery( "select * from T_dbVersion" );
			    ResultSetMetaData meta = tableData.getMetaData();
			    int nColNumber = meta.getColumnCount();
			    String szCell;
			    // Each row becomes one line: a newline, the first cell followed by ": ", then the
			    // other cells separated by single spaces. A cell "db" is replaced by the localized
			    // version label, and a cell "DUMMY_WRITE" ends the row early. Row ("db", "1", "2")
			    // with three columns gives newline, szDBVersion, ": 1 2".
			    while( tableData.next() ) {
			      for( int nCol=1; nCol <= nColNumber; nCol++ ) {
			    	  szCell = tableData.getString(nCol);
			    	  if ("DUMMY_WRITE".equalsIgnoreCase(szCell)) {
			    		  break;
			    	  }
			    	  if ("db".equalsIgnoreCase(szCell)) {
			    		  szCell = szDBVersion;
			    	  }
			    	  if (nCol == 1) {
			    		  szInfo += "\n";
			    	  }
			    	  
			    	  szInfo += szCell;
			    	  
			    	  if (nCol == 1) {
			    		  szInfo += ": ";
			    	  }
			    	  if (nCol > 1 && nCol!= nColNumber){
			    		  szInfo += " ";
			    	  }
			      }
			    }
			    // The heading is added only when at least one row produced non-blank text.
			    if (!szInfo.trim().equalsIgnoreCase("")){
			    	szInfo = "\n\n" + szDBInfos + szInfo;
			    }
		      }
		      catch( Exception Exc ) {
		    	  if (Log != null) {
		    		  Log.error(Exc);
		    	  }
		      }			
		      Con.close();
		      JOptionPane.showMessageDialog(this, szConnected+szInfo, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
				
		} catch(Exception Exc) {
			// The error code of an SQLException selects which localized message is shown; a code
			// of 0 gets the server message.
			int nErrorCode = 0;
			if (Exc instanceof SQLException){
				nErrorCode = ((SQLException)Exc).getErrorCode();

			if (nErrorCode == -1811) {
				// database-structure
				JOptionPane.showMessageDialog(this, szWrongDatabase, szErrorTitle, JOptionPane.ERROR_MESSAGE);
			} else if (nErrorCode == 4060){
				// wrong database-name
				JOptionPane.showMessageDialog(this, szNotConnected + "\n" + szWrongDatabase, szErrorTitle, JOptionPane.ERROR_MESSAGE);
			} else if (nErrorCode == 18456) {
				// wrong username or password
				JOptionPane.showMessageDialog(this, szNotConnected + "\n" + szWrongUsername, szErrorTitle, JOptionPane.ERROR_MESSAGE);
			} else if (nErrorCode == 0) {
				// wrong server
				JOptionPane.showMessageDialog(this, szNotConnected + "\n" +  szServerTimeOut, szErrorTitle, JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this, szWrongDatabase, szErrorTitle, JOptionPane.ERROR_MESSAGE);
			}
			}
		}
	}
	
	/**
	 * Resolves the four icon images through the class loader into the static icon fields; the
	 * assignments run on every construction. If anything throws, transparent 15 by 15 images are
	 * used for the access, server and firebird icons.
	 */
	private void initContextIcons()
    {
        try
        {
            URL accessImgURL = this.getClass().getClassLoader().getResource("images/webomt/db/msaccess.gif");
            URL sqlserverImgURL = this.getClass().getClassLoader().getResource("images/webomt/db/sqlserver.gif");
            this.getClass().getClassLoader().getResource("images/webomt/db/firebird.gif");
            URL unknownImgURL = this.getClass().getClassLoader().getResource("images/webomt/db/unknown.gif");
            msAccessIcon = new ImageIcon(accessImgURL);
            msSqlServerIcon = new ImageIcon(sqlserverImgURL);
            firebirdIcon = new ImageIcon(unknownImgURL);
            unknownIcon = new ImageIcon(unknownImgURL);
        }
        catch(Exception Exc)
        {
            BufferedImage bImage = new BufferedImage(15, 15, BufferedImage.TYPE_INT_ARGB);
            msAccessIcon = new ImageIcon(bImage);
            msSqlServerIcon = new ImageIcon(bImage);
            firebirdIcon = new ImageIcon(bImage);
        }
    }
	
	/**
	 * True from the start of doDBConversion until its thread ends or the user declines an
	 * overwrite; while true, valueChanged changes no button.
	 */
	private boolean bConversionStartet;
	private int 					nStartType;
	private JFrame 					ParentFrame;
	/**
	 * Exposed through ContextsChanged so the caller can tell whether the config file was written.
	 */
	private boolean 				bContextsChanged;	
	/**
	 * Decoded path of the current config file; every add, edit, removal and conversion creates a
	 * new DaoConfigFileParser on it.
	 */
	private File 					DaoConfigFile;
	/**
	 * Lower-case alias to DaoContext, including internal contexts that are not listed; used for
	 * the case-insensitive duplicate name checks.
	 */
	private HashMap 				ContextMap;
    
	 // Error title (from language bundle):
	 
    private String szErrorTitle;
    
    // Info title (from language bundle):
    
    private String szInfoTitle;
   
    // Info messages (from language bundle):
    
    private String szInfContextNameExists;
    private String szInfNameInvalid;
    private String szInfNameInvalid2;
    private String szInfContextExists;
    private String szInfAlias;
    
    // Delete messages (from language bundle):
    
    private String szDeleteMsgTitle;
    private String szDeleteMsg;
    private String szDeleteMsg2;
    private String szDeleteMsgAfterName;
    
    // Error messages (from language bundle):
    
    private String szErrAddContextFailed;
    private String szErrRemoveContextFailed;
    private String szErrChangeContextFailed;
    private String szErrInvalidDaoConfigFile;
    private String szErrDaoConfigFileNotExists;
    
    // Restart info (from language bundle):
    
    private String szRestartInfo;
    private String szDbExistsInfo;
    private String szErrConvert1;
    private String szErrConvert2;
    private String szErrDbVersion;
    private String szErrDbNotEmpty;
    private String szConnected;
    private String szNotConnected;
    private String szDBVersion;
    private String szDBInfos;
    private String szConvertInfo;
    private String szConvertTitle;
    private String szWrongDatabase;
    private String szWrongUsername;
    private String szServerTimeOut;
    
    // The logger:
	
    private static Logger Log = Logger.getLogger(ContextPanel.class);
	
    // Constants:
	
    private static final String		LANG_RESOURCE = "language/webomt/admin/ContextPanelBundle";
    /**
     * Classpath-relative location of the current config file, resolved by Resources in
     * CheckDaoConfigFile.
     */
    private static final String		DAO_CONFIG_FILE = "conf/omt/dao/dao2.xml";
    /**
     * Old-format file whose contexts are merged into the current file once, after which it is
     * deleted.
     */
    private static final String		DAO_CONFIG_FILE_OLD = "conf/omt/dao/dao.xml";    
   
    // GUI members:
    
    private JLabel ContextLabel;        
    private JList ContextList;
    /**
     * Holds DaoContext objects only; the cell renderer, valueChanged and ExistsContextURL all cast
     * its elements to DaoContext.
     */
    private DefaultListModel ContextListModel;
    private JButton RemoveButton;
	private JButton AddButton;
	private JButton EditButton;
	private JButton ConvertButton; 
	private JButton TestConButton;
	private JLabel ErrorLabel;
	
	/**
	 * Static, so all instances share the icons; each construction reloads them.
	 */
	private static ImageIcon msAccessIcon;
    private static ImageIcon msSqlServerIcon;
    private static ImageIcon firebirdIcon;
    private static ImageIcon unknownIcon;
	
	// Private constants:
	private static final String AC_ADD = "ADD";
    private static final String AC_REMOVE = "REMOVE";
	private static final String AC_EDIT = "EDIT";
	private static final String AC_CONVERT = "CONVERT";
	private static final String AC_TEST_CON = "AC TEST CON";
}
