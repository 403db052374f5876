package pritenix.webomt.replication.gui.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.view.SensorTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.dao.tools.replication.ReplicationInfo;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.replication.gui.ReplicationGUI;

/**
 * Dialog for choosing sensors from master database.
 */

public class SensorChooserDialog extends BasicDialog implements ActionListener, LocaleListener {

	/**
	 * Creates the dialog
	 * @param frame	frame, that will set as parent of the dialog
	 */
	public SensorChooserDialog(JFrame frame)
	{
		super(frame);
		// dialogSize is assigned by its field initializer. That runs after super(frame) returns,
		// so it is already set here.
		this.setSize(this.dialogSize);
		this.setLocationRelativeTo(frame);
		this.SetHelpButtonEnabled(false);
		initLanguage(Locale.getDefault());
		// The table is filled after the texts are set. It needs the table that
		// AddComponentsToMainPanel created.
		initTable();
		this.GetHelpButtonInstance().setVisible(false);
	}

	/*
	 * (non-Javadoc)
	 * @see pritenix.tools.language2.LocaleListener#LocaleHasChanged(java.util.Locale)
	 */
   	public void LocaleHasChanged(final Locale newLocale) {
   		initLanguage(newLocale);
   	}

	/**
	 * Gets the selected elements from the dialog
	 * @return an array with the selected elements
	 */
	public Object[] GetSelectedElements() {
		// Unlike RightsSetterDialog, this returns only the highlighted rows of the table.
		return table.GetSelectedElements();
	}

    /**
     * Add table with sensors to the panel
     */
    protected void AddComponentsToMainPanel(JPanel panel) {
        panel.setLayout(new GridBagLayout());
        table = new TableView(2, SensorTableCellRenderer.GetInstance(), 2);
        //set only column with checkboxes has preferred width 20 pix
        table.getColumnModel().setColumnMargin(0);
        // Column 0 is fixed at exactly 20 pixels by equal min, max and preferred widths.
        table.getColumnModel().getColumn(0).setMinWidth(20);
        table.getColumnModel().getColumn(0).setMaxWidth(20);		
        table.getColumnModel().getColumn(0).setPreferredWidth(20);
        //set min and preferred values to other column
        table.getColumnModel().getColumn(1).setMinWidth(100);
        table.getColumnModel().getColumn(1).setPreferredWidth(100);
        //add scroll to table
		JScrollPane selectedScroll = new JScrollPane(table);
 	    selectedScroll.setMinimumSize(new Dimension(150, 120));
 	    selectedScroll.getViewport().setBackground(Color.white);
 		panel.add(selectedScroll, new GridBagConstraints(
 				0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
 				new Insets(0, 5, 0, 5), 1, 1)
 		);
    }
    
  
	/**
	 * Init table, gets and sets the sensors to the list from master database 
	 */
	private void initTable() {
		ReplicationInfo repInfo = ReplicationInfo.getInstance();
		SensorInfoDao daoSensors = (SensorInfoDao) DaoConfig.GetDao( repInfo.getMaster(), SensorInfoDao.class );
		// Sensors come from the replication master database, keyed by an Integer.
		HashMap<Integer, SensorInfo> sensorsInMaster = daoSensors.GetAllSensors();
			
		// HashMap key order is unspecified, so sensors are not listed sorted by key.
		for (Integer sensor : sensorsInMaster.keySet())
			table.AddElement(sensorsInMaster.get(sensor));
	}

	/**
	 * Initializing and sets the title of the dialog.
     * @param	locale used for access to the properties.
	 */
	private void initLanguage(Locale locale) {
		// The dialog's own locale is set too, not only the title text.
		setLocale(locale);
		ResourceBundle textBundle = null;
        try {
            // textBundle stays null when the bundle is missing. The title lookup then has to fall
            // back to its default text.
            textBundle = ResourceBundle.getBundle(LANG_RESOURCE, locale);
        } catch(MissingResourceException exc) {
            if(logger != null) {
                logger.warn("Missing language file: ",exc);
            }
        }
        
        this.setTitle(
                LanguageLoader.GetText(textBundle, "dialog.sensor.title", "Select sensors")
                );
	}
	
    //the logger
    private static Logger logger = Logger.getLogger(ReplicationGUI.class);
    
    //the language's resources
    private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";
    
    //the table view for selected sensors
    private TableView table;

    private Dimension dialogSize = new Dimension(450, 350);
}
