/*
 * Wraps a Swing color chooser in a non-modal dialog with OK, Cancel and Reset buttons, and keeps
 * the color the user accepted. A caller sets the starting color with SetInitialColor, opens the
 * dialog with ShowDialog, then reads GetSelectedColor after a button has closed the dialog.
 * ShowDialog returns at once, so the result is not ready when that call returns. Button texts and
 * preview text come from a locale resource bundle, which is reloaded on LocaleHasChanged. The
 * preview panel is a label colored according to one of the three mode constants.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;

public class ColorChooserDialog extends JColorChooser implements ActionListener, LocaleListener {
	/**
	 * Preview modes for SetPreviewPanel: the chosen color as text on white, as the background
	 * behind black text, or as both at once.
	 */
	public final static int MODE_FOREGROUND = 1;
		
	public final static int MODE_BACKGROUND = 2;
	
	public final static int MODE_LINE_COLOR = 3;
	
	private JDialog ColorChooserDlg;

	/**
	 * Color restored by Cancel and by Reset; it is set only through SetInitialColor.
	 */
	private Color InitialColor;

	/**
	 * Result returned by GetSelectedColor. It is null until OK or Cancel sets it, and it keeps its
	 * old value when the window is closed by its close box instead of a button.
	 */
	private Color SelectedColor;
	
	private JButton ButtonConfirm;

	private JButton ButtonCancel;

	private JButton ButtonReset;
	
	private String szPreviewText;
	
	private static final String LANG_RESOURCE = "language/webomt/ColorChooserDialogBundle";
	
	/**
	 * Standard class constructor.
	 */
	public ColorChooserDialog()
	{
		// The buttons must exist before InitLanguage sets their texts, and szPreviewText must be
		// set before SetPreviewPanel builds the label.
		Init();
		InitLanguage(Locale.getDefault());
		SetPreviewPanel(MODE_FOREGROUND);
		// Refreshes the UI delegate after the preview panel has been replaced.
		updateUI();
	}
	
	public void actionPerformed(ActionEvent Evt)
	{
		// OK takes the chooser's current color and Cancel falls back to the initial color; both
		// only hide the dialog. Reset moves the chooser back to the initial color but leaves the
		// dialog open and the result untouched.
		if (Evt.getSource()==ButtonConfirm)
		{
			SelectedColor=getColor();
			ColorChooserDlg.setVisible(false);
		}
		else if (Evt.getSource()==ButtonCancel)
		{
			SelectedColor=InitialColor;
			ColorChooserDlg.setVisible(false);
		}
		else if (Evt.getSource()==ButtonReset)
		{
			setColor(InitialColor);
		}
	}
	
	/** Responds to change of the locale.
	 * 
	 * @param NewLocale the new locale.
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		if (NewLocale!=null)
			InitLanguage(NewLocale);
	}
	
	public void SetLanguage(Locale LangLocale)
	{
		
	}
	
	public void ShowDialog(Container Parent, String szTitle)
	{
		try
		{
			// Climbs the component tree to the nearest JFrame or JDialog to act as owner. A null
			// Parent, or a chain that ends without one, makes getParent run on null; the resulting
			// exception makes a fresh JFrame the owner.
			while ((!(Parent instanceof JFrame)) && (!(Parent instanceof JDialog)))
			{
				Parent=Parent.getParent();
			}
		}
		catch (NullPointerException Exc)
		{
			Parent=new JFrame();
		}
		
		if (Parent instanceof JFrame)
			ColorChooserDlg=new JDialog((JFrame)Parent, false);
		else
			ColorChooserDlg=new JDialog((JDialog)Parent, false);
		
		ColorChooserDlg.setResizable(false);
		
		ColorChooserDlg.setTitle(szTitle);

		Container ContentPane=ColorChooserDlg.getContentPane();
		
		ContentPane.setLayout(new BorderLayout());
		ContentPane.add(this, BorderLayout.CENTER);
		
		JPanel ButtonPane=new JPanel();
		ButtonPane.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		// The chooser was just added to the dialog's content pane, so getRootPane finds the
		// dialog's root pane; any earlier call would find none. Pressing Enter then triggers OK.
		getRootPane().setDefaultButton(ButtonConfirm);
		ButtonConfirm.addActionListener(this);
		ButtonPane.add(ButtonConfirm);
		
		ButtonCancel.addActionListener(this);
		ButtonPane.add(ButtonCancel);

		ButtonReset.addActionListener(this);
		ButtonPane.add(ButtonReset);
		
		ContentPane.add(ButtonPane, BorderLayout.SOUTH);
		
		ColorChooserDlg.pack();

		// Places the dialog 50 pixels right of and below the owner's top-left corner. With a fresh
		// JFrame owner this is 50,50.
		ColorChooserDlg.setLocation(Parent.getX()+50, Parent.getY()+50);
		ColorChooserDlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		ColorChooserDlg.show();
		
	}
	
	/** Sets the initial color.
	 * 
	 * @param InitialColor the initial color
	 */
	public void SetInitialColor(Color InitialColor)
	{
		// Sets only the chooser and the Cancel/Reset fallback; the result field keeps its previous
		// value until a button is pressed.
		setColor(InitialColor);
		this.InitialColor=InitialColor;
	}
	
	/** Returns the selected color.
	 * 
	 * @return the selected color
	 */
	public Color GetSelectedColor()
	{
		return SelectedColor;
	}
	
	private void Init()
	{
		ButtonConfirm=new JButton();
		ButtonCancel=new JButton();
		ButtonReset=new JButton();
	}

	private void InitLanguage(Locale LangLocale)
	{
        setLocale(LangLocale);
        
        ResourceBundle TextBundle=null;
        
        try
		{
        	// If no bundle matches, TextBundle stays null and a warning is logged. Each GetText
        	// call below carries an English default as its third argument.
        	TextBundle=ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if ((Main.MainLogger!=null)&&(Main.MainLogger.isWarnEnabled()))
				Main.MainLogger.warn("Missing language file: ", Exc);
		}		
		
		ButtonConfirm.setText(LanguageLoader.GetText(TextBundle, "label.button.ok", "OK"));
		ButtonCancel.setText(LanguageLoader.GetText(TextBundle, "label.button.cancel", "Cancel"));
		ButtonReset.setText(LanguageLoader.GetText(TextBundle, "label.button.reset", "Reset"));
		
		// Two spaces are put in front of the returned text to pad the left of the preview label.
		szPreviewText="  "+LanguageLoader.GetText(TextBundle, "text.preview  ", "  Sample Text  Sample Text  ");
	}
	
	private void SetPreviewPanel(int nSelectionMode)
	{
		JLabel PreviewLabel=new JLabel();
		
		PreviewLabel.setOpaque(true);

		// Colors are read from GetSelectedColor once, when the label is built. Example:
		// MODE_LINE_COLOR paints text and background in the same color, so the label shows as a
		// plain swatch. Any other mode value throws.
		switch (nSelectionMode)
		{
			case MODE_FOREGROUND:
				PreviewLabel.setForeground(GetSelectedColor());
				PreviewLabel.setBackground(Color.white);
				break;
			case MODE_BACKGROUND:
				PreviewLabel.setForeground(Color.black);
				PreviewLabel.setBackground(GetSelectedColor());
				break;
			case MODE_LINE_COLOR:
				PreviewLabel.setBackground(GetSelectedColor());
				PreviewLabel.setForeground(GetSelectedColor());
				break;
			default:
				throw new IllegalArgumentException("ColorChooserDialog.GetPreviewLabel(): unsupported selection mode");
		}
		PreviewLabel.setText(szPreviewText);
		setPreviewPanel(PreviewLabel);
	}
}
