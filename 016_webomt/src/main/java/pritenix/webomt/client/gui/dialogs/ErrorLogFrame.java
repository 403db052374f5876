/*
 * Shows the client's log file in a read-only text area inside a frame, and lets the user copy that
 * file to the desktop directory or truncate it. The constructor builds the layout, applies texts
 * for the default locale, packs the frame and then loads the file. LocaleHasChanged re-applies the
 * texts later. actionPerformed sends each button's action command to CopyToDesktop, emptyLogFile
 * or hiding the frame. LoadLogFile sets LogFile, the copy and empty paths then use it, and
 * emptying reloads the file so the text and button states follow the file.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.LogKitManager;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.config.Configuration;

public class ErrorLogFrame extends JFrame implements LocaleListener,
		ActionListener
{

	private JTextArea TextAreaLogText;
	private JButton ButtonCopyDesktop;
	private JButton ButtonClose;
	private JButton ButtonEmpty;
	/**
	 * Set by LoadLogFile from the logger path; if GetOMTLoggerPath throws, it is not assigned
	 * there and the copy button is left disabled.
	 */
	private File LogFile;
	
	/**
	 * Filled by InitLanguage, which Init runs before LoadLogFile so that the load-error dialog
	 * already has its message.
	 */
	private String	szInfoCopyToDesktopOK;
	private String	szErrorCopyToDesktop;
	private String	szErrorFileMessage;

	/**
	 * Each button gets one of these commands in CreateButtonPanel, and actionPerformed compares
	 * against them.
	 */
	private static final String AC_COPY_TO_DESKTOP = "AC_COPY_TO_DESKTOP";
	private static final String AC_CLOSE = "AC_CLOSE";
	private static final String AC_EMPTY = "AC_EMPTY";

	private static final String LANG_RESOURCE = "language/webomt/BasicDialogBundle";

	public ErrorLogFrame()
	{
		super();
		Init();
	}

	public void LocaleHasChanged(Locale NewLocale)
	{
		// A null locale is ignored and the current texts stay.
		if (NewLocale != null)
		{
			InitLanguage(NewLocale);
		}
	}

	@Override
	public void actionPerformed(ActionEvent AEvt)
	{
		String szCommand = AEvt.getActionCommand();

		// Any other command falls through and does nothing.
		if (szCommand.equals(AC_CLOSE))
		{
			setVisible(false);
		}
		else if (szCommand.equals(AC_COPY_TO_DESKTOP))
		{
			CopyToDesktop();
		}
		else if (szCommand.equals(AC_EMPTY))
		{
			emptyLogFile();
		}
		
	}

	private void Init()
	{
        // Setzt Position des Dialogs
        setLocation(50, 50);
        setResizable(true);

        // Closing the window only hides it, the same as the Close button, so the frame and its
        // loaded text are kept.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		// Erzeugt das Layout des Dialogs
		CreateLayout();

		// Initialisiert den Dialog mit der Standardsprache
		InitLanguage(Locale.getDefault());
		// The scroll pane has a fixed preferred size, so pack gives the same window size whatever
		// the log length; packing before loading does not depend on content.
		pack();

		// Runs after InitLanguage because its error path shows szErrorFileMessage.
		LoadLogFile();
	}

	private void CreateLayout()
	{
		GridBagLayout MasterLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		JPanel ButtonPanel;
		JScrollPane Pane;
		
        // Layout des Hauptdialogs festlegen
        getContentPane().setLayout(MasterLayout);

        // ScrollPane mit Textbereich
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        // Weight 1 here and weighty 0 on the button row give all extra height on resize to the log
        // text.
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 3;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;

		TextAreaLogText = new JTextArea();
		TextAreaLogText.setEditable(false);
        Pane = new JScrollPane(TextAreaLogText);
		Pane.setPreferredSize(new Dimension(800, 800));
        MasterLayout.setConstraints(Pane, GbConstraints);
        getContentPane().add(Pane);
        
		// Panel für die Knöpfe
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.SOUTH;
        GbConstraints.fill = GridBagConstraints.BOTH;
		
		ButtonPanel = CreateButtonPanel();
        MasterLayout.setConstraints(ButtonPanel, GbConstraints);
        getContentPane().add(ButtonPanel);			
	}

	private JPanel CreateButtonPanel()
	{
		GridBagLayout MasterLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
        
		JPanel ButtonPanel = new JPanel(MasterLayout);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // Zero weights and fill NONE keep buttons at natural size; the panel's GridBagLayout
        // centers the group, and the 3 px insets on both neighbours make 6 px gaps.
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 3;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.NONE;

		ButtonCopyDesktop = new JButton();
		ButtonCopyDesktop.setActionCommand(AC_COPY_TO_DESKTOP);
		ButtonCopyDesktop.addActionListener(this);
		// Stays disabled until LoadLogFile gets through a load without a RuntimeException.
		ButtonCopyDesktop.setEnabled(false);
        MasterLayout.setConstraints(ButtonCopyDesktop, GbConstraints);
        ButtonPanel.add(ButtonCopyDesktop);	

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 3;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.NONE;

		ButtonEmpty = new JButton();
		ButtonEmpty.setActionCommand(AC_EMPTY);
		ButtonEmpty.addActionListener(this);
        MasterLayout.setConstraints(ButtonEmpty, GbConstraints);
        ButtonPanel.add(ButtonEmpty);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.NONE;

		ButtonClose = new JButton();
		ButtonClose.setActionCommand(AC_CLOSE);
		ButtonClose.addActionListener(this);
        MasterLayout.setConstraints(ButtonClose, GbConstraints);
        ButtonPanel.add(ButtonClose);
		
		return ButtonPanel;
	}

	private void InitLanguage(Locale LangLocale)
	{
		setLocale(LangLocale);
		ResourceBundle TextBundle = null;

		try
		{
			// If the bundle is missing, TextBundle stays null and is still passed to
			// LanguageLoader.GetText along with an English literal for each key.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if ((Main.MainLogger != null) && Main.MainLogger.isWarnEnabled())
			{
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}

		setTitle(LanguageLoader.GetText(TextBundle, "label.title.error_log",
				"Error log"));
		ButtonClose.setText(StandardTexts.GetInstance().GetText(StandardTexts.CLOSE));
		ButtonCopyDesktop.setText(LanguageLoader.GetText(TextBundle, "label.button.copy_desktop", "Copy to desktop"));
		ButtonEmpty.setText(LanguageLoader.GetText(TextBundle, "label.button.empty", "Empty"));

		szErrorFileMessage = LanguageLoader.GetText(TextBundle, "message.error.log_file_error", "The log file could not opened.");
		szErrorCopyToDesktop = LanguageLoader.GetText(TextBundle, "message.error.copy_to_desktop_error", "Copy log file to desktop failed.");
		szInfoCopyToDesktopOK = LanguageLoader.GetText(TextBundle, "message.info.copy_to_desktop_ok", "The log file was successfully copied to desktop.");
	}

	private void LoadLogFile()
	{
		// Disabled first so it stays off if loading throws or the file holds only whitespace.
		ButtonEmpty.setEnabled(false);
		try
		{
			String szLoggerPath = LogKitManager.GetOMTLoggerPath();

			LogFile = new File(szLoggerPath);
			String szLogFileString = GetFileString();
			TextAreaLogText.setText(szLogFileString);
			ButtonCopyDesktop.setEnabled(true);
			// Trimming means whitespace-only content counts as empty, e.g. a file of two blank
			// lines leaves Empty disabled.
			if (TextAreaLogText.getText().trim().length() > 0)
			{
				ButtonEmpty.setEnabled(true);
			}
		}
		catch (RuntimeException Exc)
		{
			String szError = StandardTexts.GetInstance().GetText(StandardTexts.ERROR);
			// Es konnte nicht auf die Logdatei zugegriffen werden
			JOptionPane.showMessageDialog(this, szErrorFileMessage, szError,
					JOptionPane.ERROR_MESSAGE);
			ButtonCopyDesktop.setEnabled(false);

			Main.MainLogger.error("Log file can not opened", Exc);
		}
	}

	private String GetFileString()
	{
		// Lines are re-joined with "\n", so separators become "\n" and a final newline is always
		// added, e.g. "a\r\nb" becomes "a\nb\n".
		StringBuffer Buffer = new StringBuffer();
		String      szLine;
		String szFileContent = "";
		
		try
		{
			BufferedReader BReader = new BufferedReader(new FileReader(LogFile));
			while((szLine = BReader.readLine()) != null)
			{
				Buffer.append(szLine);
				Buffer.append("\n");
			}
			BReader.close();
			// Assigned only after the whole file is read, so a failure part way returns "" rather
			// than partial text.
			szFileContent = Buffer.toString();
		}
		catch (IOException Exc)
		{
			Exc.printStackTrace();
		}
		return szFileContent;
	}
	
	private void emptyLogFile()
	{
		try
		{
			// FileWriter without append truncates the file to zero length; writing "" adds
			// nothing.
			PrintWriter writer = new PrintWriter(new FileWriter(LogFile));
			writer.write("");
			writer.close();
			// Reloading clears the text area and, with the now empty text, leaves Empty disabled.
			LoadLogFile();
			repaint();
		}
		catch (IOException Exc)
		{
			Exc.printStackTrace();
		}		
	}

	private void CopyToDesktop()
	{
		// Es wird versucht, die Logdatei auf den Desktop zu kopieren
		Configuration config = Configuration.GetInstance();
		File desktop = config.getDesktopDirectory();
		// The copy keeps the log file's own name inside the desktop directory.
		String szDesktopFile = desktop.getAbsolutePath() + File.separator + LogFile.getName();
		String szInfo;
		String szError;
		boolean bOK;

		// The boolean result alone decides between the info and the error dialog.
		bOK = CopyToDir(LogFile.getAbsolutePath(), szDesktopFile);
		if(bOK)
		{
			// Logdatei erfolgreich auf den Desktop kopiert dialog
			szInfo = StandardTexts.GetInstance().GetText(StandardTexts.INFO);
			JOptionPane.showMessageDialog(this, szInfoCopyToDesktopOK, szInfo, JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			// Konnte Datei nicht auf den Desktop kopieren
			szError = StandardTexts.GetInstance().GetText(StandardTexts.ERROR);
			JOptionPane.showMessageDialog(this, szErrorCopyToDesktop, szError, JOptionPane.ERROR_MESSAGE);
			Main.MainLogger.error("Log file can not copied to desktop");
		}
	}

	private boolean CopyToDir(String szSource, String szTarget)
	{
		FileChannel SrcChannel;
		FileChannel DstChannel;
		boolean bOK = false;
		
		try
		{
			SrcChannel = new FileInputStream(szSource).getChannel();
			// FileOutputStream replaces any existing file of that name.
			DstChannel = new FileOutputStream(szTarget).getChannel();
			DstChannel.transferFrom(SrcChannel, 0, SrcChannel.size());
			SrcChannel.close();
			DstChannel.close();
			
			// Reached only if opening, transfer and both closes finished without an IOException.
			bOK = true;
		}
		catch(IOException Exc)
		{
			Main.MainLogger.error("Log file can not copied", Exc);
		}
		return bOK;
	}
}
