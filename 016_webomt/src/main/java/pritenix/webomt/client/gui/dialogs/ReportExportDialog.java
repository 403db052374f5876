/*
 * Modal dialog that collects export settings: a target directory, whether to export the OMT tree,
 * the OMT folder or both, and report search criteria from an embedded ReportSearchSettingsPanel.
 * initUI and initLanguage read components that AddComponentsToMainPanel creates, so those
 * components must exist before the constructor calls initUI. After the dialog closes, a caller
 * reads the choices through the getters. Those getters read the live state of the checkboxes, the
 * path field and the report panel at the moment they are called.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.finding.ReportSearchSettingsPanel;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.data.template.TimeFilter;

/**
 *  ReportExportDialog is a dialog to select a report category for export.
 *
 */
public class ReportExportDialog extends BasicDialog implements ChangeListener {

	private JLabel					labelExport;
	private JLabel 					labelExportPath;
	private JTextField				fieldExportPath;
	private JButton					buttonExpLocation;
	/**
	 * Source of the report type, last-modified filter, tree node ids and informed setting; the
	 * matching getters below only delegate to it.
	 */
	private ReportSearchSettingsPanel reportPanel;
	/**
	 * choiceTree and choiceFolder together follow one rule, kept by stateChanged: at least one of
	 * them stays selected.
	 */
	private JCheckBox				choiceTree;
	private JCheckBox				choiceFolder;


	/**
	 * Action command of the "..." button; actionPerformed handles only this command itself and
	 * passes every other command to the base class.
	 */
	private static final String 	AC_EXPORT_LOCATION	= "AC EXPORT LOCATION";

	private static final String LANG_RESOURCE 	= "language/webomt/ImExportDialogBundle";

	/**
	 *  Creates a new ReportExportDialog.
	 *
	 */
	public ReportExportDialog(JFrame parentFrame) {
		super(parentFrame);

		// Runs after super because it sets texts and initial values on components that must
		// already have been built.
		initUI();
	}

	/**
	 * 
	 * If a new locale was set, all locale dependent strings are set here.
	 * 
	 * @param NewLocale new locale
	 * 
	 */
	@Override
	public void LocaleHasChanged(Locale NewLocale) {
		super.LocaleHasChanged(NewLocale);
		
		// With a null locale only the base class handling runs and the current texts are kept.
		if(NewLocale != null) initLanguage(NewLocale);
	}

	/**
	 * Called by the dialogs buttons with an action command.
	 *
	 * Opens a directory chooser to select the export path.
	 *
	 * @param evt Calling ActionEvent.
	 */
    @Override
	public void actionPerformed(ActionEvent evt) {
    	String	szCommand = evt.getActionCommand();
    	
    	if(szCommand.equals(AC_EXPORT_LOCATION)) {
    		String szLocation = fieldExportPath.getText();
    		// setDefaultLocale is static, so the chooser's built-in texts follow the JVM default
    		// locale rather than this dialog's locale, and later choosers are affected too.
    		JFileChooser.setDefaultLocale(Locale.getDefault());
    		JFileChooser fileChooserDlg = new JFileChooser();
    		fileChooserDlg.setAcceptAllFileFilterUsed(false);
    		fileChooserDlg.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
    		// Browsing starts at the path currently shown in the read-only field.
    		fileChooserDlg.setCurrentDirectory(new File(szLocation));

    		int nAction = fileChooserDlg.showOpenDialog(this);
    		// Cancelling or closing the chooser leaves the field and so getExportDir unchanged.
    		if( nAction == JFileChooser.APPROVE_OPTION){
    			File selectedFile = fileChooserDlg.getSelectedFile();
    			fieldExportPath.setText(selectedFile.getPath());
    		}
     	}
    	else {
    		super.actionPerformed(evt);
    	}
    }

	/**
	 * This panel listens to checkBoxes
	 * <p>
	 * Any state changed notfication is given to the panel through this method.
	 * The component that changed its state can be obtained from
	 * the ChangeEvent parameter.
	 * </p>
	 *
	 * @param  evt  event information
	 */
	public void stateChanged(ChangeEvent evt) {	
		// Clearing a box while the other is also clear reselects the box just cleared. For
		// example, with both selected, unchecking tree does nothing more because folder is still
		// on. Then unchecking folder finds tree clear, so folder is set again. The change event
		// raised by that setSelected finds folder selected, so the handler does not loop.
		if((evt.getSource()).equals(choiceTree)) {
			if(choiceTree.isSelected()==false){
				if(choiceFolder.isSelected()==false){
					choiceTree.setSelected(true);
				}
			}
		}
		else if((evt.getSource()).equals(choiceFolder)) {
			if(choiceTree.isSelected()==false){
				if(choiceFolder.isSelected()==false){
					choiceFolder.setSelected(true);
				}
			}
		}
	}

    /**
     * Check, which report or folder was selected by the user to export.
     *
     * @return true if OMT Folder was selected to export.
     */
    public boolean exportOMTFolder() {
    	return choiceFolder.isSelected();
    }
    
    /**
     * Check, which report or folder was selected by the user to export.
     *
     * @return true if OMT Tree was selected to export.
     */
    public boolean exportOMTTree() {
    	return choiceTree.isSelected();
    }

    /**
     * Return the directory where reports were exported.
     *
     * @return File the directory where reports were exported.
     */
    public File getExportDir() {
    	// The field is not editable, so it holds either the configured default directory or a
    	// directory picked in the chooser.
    	return new File(fieldExportPath.getText());
    }

    /**
     * Returns the category type matching the report type selected in the report panel.
     *
     * @return int category type.
     */
    public int getExportCategory() {
    	// Default for any report type other than 1 or 2. Traced: type 1 gives 4, type 2 gives 7,
    	// and type 0 or 5 gives 8.
    	int nCategoryType = 8;

		switch (reportPanel.getReportType()) {
			case 1 	   	: nCategoryType = 4; 			break;
			case 2 		: nCategoryType = 7; 			break;
			default 	: break;
		}
		
    	return nCategoryType;
    }

    /**
     * Like getTreeNodeIds, getLastModified returns whatever the report panel reports when called;
     * nothing is cached here.
     */
    public TimeFilter getLastModified() {
    	return reportPanel.getLastModified();
    }
    
    public int[] getTreeNodeIds() {
    	return reportPanel.getTreeNodeIds();
    }

    /**
     * Return the informed setting of the report panel.
     *
     * @return int informed setting.
     */
    public int getInformed() {
    	return reportPanel.getInformed();
    }
    
    /**
	 * Adds the dialog's components to the main panel.
	 */
    @Override
	protected void AddComponentsToMainPanel(JPanel mainPanel) {
    	GridBagLayout       mainLayout;
		GridBagConstraints	gbConstraints;

		mainLayout 		= new GridBagLayout();
		gbConstraints 	= new GridBagConstraints();
		// One GridBagConstraints object is reused for every cell, which is safe only because each
		// block below resets fill, grid position, size, weights and all four insets. A new block
		// must do the same or it inherits the previous cell's values.
		mainPanel.setLayout(mainLayout);

		{
			gbConstraints.fill		= java.awt.GridBagConstraints.BOTH;
			gbConstraints.gridx 	= 0;
			gbConstraints.gridy 	= 0;
			gbConstraints.gridwidth	= 1;
			gbConstraints.gridheight= 1;
			gbConstraints.weightx 	= 0;
			gbConstraints.weighty 	= 0;

			gbConstraints.insets.top 	= 12;
			gbConstraints.insets.left 	= 12;
			gbConstraints.insets.bottom = 6;
			gbConstraints.insets.right 	= 6;

			// Placeholder text; initLanguage overwrites it with the localized label.
			labelExportPath 		= new JLabel("Export path:");
			labelExportPath.setHorizontalAlignment(JLabel.RIGHT);

			mainLayout.setConstraints(this.labelExportPath, gbConstraints);
			mainPanel.add(this.labelExportPath);
		}

		{
			gbConstraints.fill		= java.awt.GridBagConstraints.BOTH;
			gbConstraints.gridx 	= 1;
			gbConstraints.gridy 	= 0;
			gbConstraints.gridwidth	= 1;
			gbConstraints.gridheight= 1;
			// Only the path field in row 0 has a horizontal weight, so extra width on resize goes
			// to it rather than to the label or button.
			gbConstraints.weightx 	= 1;
			gbConstraints.weighty 	= 0;

			gbConstraints.insets.top 	= 12;
			gbConstraints.insets.left 	= 6;
			gbConstraints.insets.bottom = 6;
			gbConstraints.insets.right 	= 6;

			fieldExportPath = new JTextField(20);
			// Read-only so the path can change only through the directory chooser.
			fieldExportPath.setEditable(false);
			fieldExportPath.setBackground(Color.white);

			mainLayout.setConstraints(this.fieldExportPath, gbConstraints);
			mainPanel.add(this.fieldExportPath);
		}

		{
			gbConstraints.fill		= java.awt.GridBagConstraints.BOTH;
			gbConstraints.gridx 	= 2;
			gbConstraints.gridy 	= 0;
			gbConstraints.gridwidth	= 1;
			gbConstraints.gridheight= 1;
			gbConstraints.weightx 	= 0;
			gbConstraints.weighty 	= 0;

			gbConstraints.insets.top 	= 6;
			gbConstraints.insets.left 	= 6;
			gbConstraints.insets.bottom = 6;
			gbConstraints.insets.right 	= 12;

			buttonExpLocation = new JButton("...");
			buttonExpLocation.setActionCommand(AC_EXPORT_LOCATION);
			buttonExpLocation.addActionListener(this);

			mainLayout.setConstraints(this.buttonExpLocation, gbConstraints);
			mainPanel.add(this.buttonExpLocation);
		}

		{
			gbConstraints.fill		= java.awt.GridBagConstraints.BOTH;
			gbConstraints.gridx 	= 0;
			gbConstraints.gridy 	= 1;
			gbConstraints.gridwidth	= 1;
			gbConstraints.gridheight= 1;
			gbConstraints.weightx 	= 0;
			gbConstraints.weighty 	= 0;

			gbConstraints.insets.top 	= 6;
			gbConstraints.insets.left 	= 12;
			gbConstraints.insets.bottom = 6;
			gbConstraints.insets.right 	= 6;

			labelExport = new JLabel("Export:");
			labelExport.setHorizontalAlignment(JLabel.RIGHT);

			mainLayout.setConstraints(this.labelExport, gbConstraints);
			mainPanel.add(this.labelExport);
		}

		{
			gbConstraints.fill		= java.awt.GridBagConstraints.BOTH;
			gbConstraints.gridx 	= 1;
			gbConstraints.gridy 	= 1;
			gbConstraints.gridwidth 	= 1;
			gbConstraints.gridheight 	= 1;
			gbConstraints.weightx 		= 0;
			gbConstraints.weighty 		= 0;

			gbConstraints.insets.top 	= 6;
			gbConstraints.insets.left 	= 6;
			gbConstraints.insets.bottom = 6;
			gbConstraints.insets.right	= 6;

			choiceTree	= new JCheckBox("OMT tree");
			choiceTree.addChangeListener(this);

			mainLayout.setConstraints(this.choiceTree, gbConstraints);
			mainPanel.add(choiceTree);
		}
		
		{
			gbConstraints.fill			= java.awt.GridBagConstraints.BOTH;
			gbConstraints.gridx 		= 1;
			gbConstraints.gridy 		= 2;
			gbConstraints.gridwidth 	= 1;
			gbConstraints.gridheight 	= 1;
			gbConstraints.weightx 		= 0;
			gbConstraints.weighty 		= 0;

			gbConstraints.insets.top 	= 0;
			gbConstraints.insets.left 	= 6;
			gbConstraints.insets.bottom = 6;
			gbConstraints.insets.right	= 6;

			choiceFolder	= new JCheckBox("OMT folder");
			choiceFolder.addChangeListener(this);

			mainLayout.setConstraints(this.choiceFolder, gbConstraints);
			mainPanel.add(choiceFolder);
		}
		
		{
			gbConstraints.fill		= java.awt.GridBagConstraints.BOTH;
			gbConstraints.gridx 	= 0;
			gbConstraints.gridy 	= 3;
			// Spans all three columns so the report panel sits beneath the label, field and button
			// columns.
			gbConstraints.gridwidth 	= 3;
			gbConstraints.gridheight 	= 1;
			gbConstraints.weightx 		= 1;
			gbConstraints.weighty 		= 0;

			gbConstraints.insets.top 	= 6;
			gbConstraints.insets.left 	= 12;
			gbConstraints.insets.bottom = 12;
			gbConstraints.insets.right 	= 12;

			// The panel is configured to show the last-modified filter and the fix-document option
			// and to hide the last-X-reports control.
			reportPanel = new ReportSearchSettingsPanel(this);
			reportPanel.showLastModified(true);
			reportPanel.enableFixDocument(true);
			reportPanel.hideLastXReports();
			reportPanel.setInformed(-1);

			mainLayout.setConstraints(this.reportPanel, gbConstraints);
			mainPanel.add(this.reportPanel);
		}
    }

    /**
     * 
     * Initialisation of the user interface
     * 
     */
    private void initUI() {
    	// Being modal, showing the dialog blocks the caller until it closes; the getters are meant
    	// to be read afterwards.
    	setModal(true);
		SetHeaderVisible(false);
		SetHelpButtonVisible(false);

		setResizable(true);
    	
    	// Texts are set before pack so the layout is sized for the translated strings.
    	initLanguage(Locale.getDefault());
    	
		// Default export directory from the configuration, stored as an absolute path.
		fieldExportPath.setText(Configuration.GetInstance().getCommonDocumentsOMTDirectory().getAbsolutePath());
		// Both boxes start selected, which satisfies the at-least-one rule from the beginning.
		choiceTree.setSelected(true);
		choiceFolder.setSelected(true);
		
		
		pack();
    }
    
    /**
     * 
     * Set texts depending the actual locale.
     * 
     * @param langLocale actual locale
     * 
     */
	private void initLanguage(Locale langLocale) {
		setLocale(langLocale);
		
		ResourceBundle textBundle = null;
		try {
			// If the bundle is missing, textBundle stays null and each GetText call below receives
			// null together with its English default.
			textBundle = ResourceBundle.getBundle(LANG_RESOURCE, langLocale);
		}
		catch(MissingResourceException exc) {
			if((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled())) {
				Main.MainLogger.warn("Missing language file: ", exc);
			}
		}

		setTitle(LanguageLoader.GetText(textBundle, "title.report_export", "Report export"));

		// The trailing colon is appended in code, so bundle entries hold the bare label text.
		labelExportPath.setText(LanguageLoader.GetText(textBundle, "label.export_path", "Export path") + ":");
		labelExport.setText(LanguageLoader.GetText(textBundle, "label.button.export", "Export") + ":");
		choiceTree.setText(LanguageLoader.GetText(textBundle, "label.tree", "OMT tree"));
		choiceFolder.setText(LanguageLoader.GetText(textBundle, "label.folders", "OMT folder"));

		// The confirm button text comes from the shared StandardTexts export entry, not from this
		// dialog's bundle.
		SetConfirmButtonText(StandardTexts.GetText(StandardTexts.EXPORT));
	}

}
