/*
 * Dialog for editing a SignalLamp: its background colour, its data-source nodes through a
 * SignalLampEditor, and its border through a child BorderStyleDialog. SetContext copies a lamp
 * into the widgets and keeps a serialized clone for border editing. The Border button edits only
 * that clone, and GetContext writes colour, nodes and the clone's border settings back into a
 * target lamp. InitLanguage dereferences the labels and buttons built in AddComponentsToMainPanel
 * and CreatePropButtonsPanel, so those must run before it.
 */
package pritenix.webomt.client.online.lamp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.color.ColorChooserButton;
import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.BorderStyleDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.online.SignalLamp;

public class SignalLampPropertiesDialog extends BasicDialog implements LocaleListener
{
	/**
	 * Private copy of the lamp being edited, so border changes reach a lamp only when GetContext
	 * is called.
	 */
	private SignalLamp CurrentBorderContext = null;
	private JLabel LabelNodeIDSelection;
	private JLabel LabelBGColor;
	private SignalLampEditor LampEditor;
	private ColorChooserButton ButtonColorChoos;
	private JButton BorderButton;
	private BorderStyleDialog BorderDlg = null;
	private static final String AC_BORDER = "Border";
	//language
	private static final String LANG_RESOURCE = "language/webomt/online/AutostartBundle";
	
	public SignalLampPropertiesDialog(JFrame ParentFrame)
	{
		super(ParentFrame);
		Init();
	}
	
	public SignalLampPropertiesDialog(JDialog Parent)
	{
		super(Parent);
		Init();
	}
	
	/**
	 * The border dialog is pointed at the clone before the command is checked. When ShowDialog
	 * returns 1, the chosen border settings are saved into the clone, not into the caller's lamp.
	 */
	public void actionPerformed(ActionEvent Evt)
	{
		super.actionPerformed(Evt);
		String szCommand = Evt.getActionCommand();
		BorderDlg.SetContext(CurrentBorderContext);
		if(szCommand.equals(AC_BORDER) && BorderDlg.ShowDialog() == 1)
			BorderDlg.SaveSettings(CurrentBorderContext);
	}
	
	public void LocaleHasChanged(Locale NewLocale)
	{
		super.LocaleHasChanged(NewLocale);
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}
	
	/**
	 * A null context leaves the widgets as they are. The clone is taken after the border dialog
	 * has been given the original lamp, so later border edits do not change the object that was
	 * passed in.
	 */
	public void SetContext(SignalLamp Context)
	{
		if (Context != null)
		{
			Color BGColor = new Color(Context.getBGColor());
			ButtonColorChoos.SetColor(BGColor);
			LampEditor.SetOnlineNodes(Context.getNodes());
			BorderDlg.SetContext(Context);
			CurrentBorderContext = (SignalLamp) ToolClass.CloneBySerialization(Context);
		}
	}
	
	/**
	 * Fills the given lamp rather than returning one. The border settings come from the clone, so
	 * they include any changes made through the Border button since SetContext. A null target is
	 * ignored.
	 */
	public void GetContext(SignalLamp Context)
	{
		if (Context != null)
		{
			Color BGColor = ButtonColorChoos.GetColor();
			Context.setBGColor(BGColor.getRGB());
			Context.setNodes(LampEditor.GetOnlineNodes());
			BorderDlg.SetContext(CurrentBorderContext);
			BorderDlg.SaveSettings(Context);
		}
	}
	
	/**
	 * Four rows in one column: the data-source label, the node editor, a separator and the
	 * property buttons. Only the editor row has non-zero weights, so it takes all extra space when
	 * the dialog is resized.
	 */
	protected void AddComponentsToMainPanel(JPanel MainPanel)
	{
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		MainPanel.setLayout(MainLayout);
		//node id selection label
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		LabelNodeIDSelection = new JLabel();
		MainLayout.addLayoutComponent(LabelNodeIDSelection, GbConstraints);
		MainPanel.add(LabelNodeIDSelection);
		//label list IDsourcelist+set
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.anchor = GridBagConstraints.WEST;
		LampEditor = new SignalLampEditor();
		JScrollPane TreeNodeSelectionPane = new JScrollPane(LampEditor);
		TreeNodeSelectionPane.setPreferredSize(new Dimension(600, 400));
		TreeNodeSelectionPane.getViewport().setBackground(Color.white);
		MainLayout.addLayoutComponent(LampEditor, GbConstraints);		
		MainPanel.add(LampEditor);
		//Separator
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.anchor = GridBagConstraints.WEST;
		JSeparator SeparatorObj = new JSeparator(JSeparator.HORIZONTAL);
		MainLayout.setConstraints(SeparatorObj, GbConstraints);
		MainPanel.add(SeparatorObj); 
		//properties buttons
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.anchor = GridBagConstraints.WEST;
		JPanel PropButtonPanel = CreatePropButtonsPanel();
		MainLayout.addLayoutComponent(PropButtonPanel, GbConstraints);
		MainPanel.add(PropButtonPanel);	   
	}
	
	/**
	 * Centres the packed dialog on the screen. For example, a 640x480 dialog on a 1920x1080 screen
	 * is placed at (640, 300). The border dialog is created last, so SetContext, GetContext and
	 * actionPerformed need Init to have finished before they are called.
	 */
	private void Init()
	{
		SetHeaderVisible(false);
		setResizable(true);
		InitLanguage(Locale.getDefault());
		pack();
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, "online_auto_edit_signal");
		Dimension SceenDim = getToolkit().getScreenSize();
		Dimension FrameDim = getSize();
		int nLocationY = (int) (SceenDim.getHeight()-FrameDim.getHeight())/2;
		int nLocationX = (int) (SceenDim.getWidth()-FrameDim.getWidth())/2;
		setLocation(nLocationX, nLocationY);
		BorderDlg = new BorderStyleDialog(this);
	}
	
	/**
	 * If the bundle is missing, the warning is logged and null is passed on to every GetText call
	 * together with its English default.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		ResourceBundle TextBundle = null;
		try
		{
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if(Logger != null)
				if(Logger.isWarnEnabled())
					Logger.warn("Missing language file: ", Exc);
		}
		setTitle(LanguageLoader.GetText(TextBundle, "title.sigprop", "Signal Lamp properties"));
		LabelNodeIDSelection.setText(LanguageLoader.GetText(TextBundle, "label.datasources", "Datasources: "));
		LabelBGColor.setText(LanguageLoader.GetText(TextBundle, "label.backgroundcolor", "Background Color:"));	
		ButtonColorChoos.SetChooserTitle(LanguageLoader.GetText(TextBundle, "title.select_color", "Select color"));
		BorderButton.setText(LanguageLoader.GetText(TextBundle, "label.button.border", "Border"));
	}
	
	/**
	 * One row: the background label, the colour chooser, a filler panel and the Border button. The
	 * filler has the only horizontal weight, so it absorbs the extra width and pushes the Border
	 * button to the right edge.
	 */
	private JPanel CreatePropButtonsPanel()
	{
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		JPanel ReturnPanel = new JPanel(MainLayout);
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 6;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		LabelBGColor = new JLabel();
		LabelBGColor.setHorizontalAlignment(JLabel.RIGHT);		
		MainLayout.addLayoutComponent(LabelBGColor, GbConstraints);
		ReturnPanel.add(LabelBGColor);
		
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		ButtonColorChoos = new ColorChooserButton(this);
		MainLayout.addLayoutComponent(ButtonColorChoos, GbConstraints);
		ReturnPanel.add(ButtonColorChoos);		
		
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		JPanel DummyPanel = new JPanel();
		MainLayout.addLayoutComponent(DummyPanel, GbConstraints);
		ReturnPanel.add(DummyPanel);
		GbConstraints.gridx = 3;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;
		GbConstraints.fill = GridBagConstraints.NONE;
		GbConstraints.anchor = GridBagConstraints.WEST;
		// The AC_BORDER action command is what actionPerformed matches to open the border dialog.
		BorderButton = new JButton();
		BorderButton.setActionCommand(AC_BORDER);
		BorderButton.addActionListener(this);
		MainLayout.addLayoutComponent(BorderButton, GbConstraints);
		ReturnPanel.add(BorderButton);
		return ReturnPanel;
	}
	private static Log Logger = LogFactory.getLog("omt");
}
