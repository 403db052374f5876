package pritenix.webomt.client.gui.editor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

import pritenix.tools.language2.LocaleListener;
import pritenix.tools.privilege.PrivilegeListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.ActionCommands;
import pritenix.webomt.client.gui.ResourceLocations;

/**
 * Class holding an abstract Editor
 */
public abstract class AbstractEditor extends JPanel implements ActionListener, MouseListener, ComponentListener,
		ResourceLocations, ActionCommands, LocaleListener, PrivilegeListener

{
	/**
	 * Creates the new object
	 */
	public AbstractEditor()
	{
		super();

		setLayout(new BorderLayout());

		// Create the mainarea of the editor, the context menu and the toolbar,
		// describing the covered functionalities.
		CreateMainArea();

		// These are abstract calls made from the constructor, as is InitLanguage below. Overrides
		// run before the subclass's own field initializers and constructor body, so fields set
		// there are still null or zero at this point.
		CreateContextMenu();

		// An implementation may leave ContextMenu null; mousePressed allows for that.
		CreateToolBar();

		// The title starts as an empty string, so GetTitle never returns null.
		SetTitle("");

		// Initialize the language-specific texts once with the default locale.
		// Later changes of the language are handled by LocaleHasChanged(Locale
		// NewLocale).
		InitLanguage(Locale.getDefault());

	}

	/**
	 * Registers a listener for editor events.
	 */
	public void AddEditorListener(EditorListener EdList)
	{
		// Null is ignored. Adding the same listener twice makes it get every event twice, and
		// removeElement removes only the first entry.
		if (EdList != null)
		{
			EditorListenerVector.addElement(EdList);
		}
	}

	/**
	 * Removes a listener for editor events.
	 */
	public void RemoveEditorListener(EditorListener EdList)
	{
		if (EdList != null)
		{
			EditorListenerVector.removeElement(EdList);
		}
	}

	/**
	 * Methods implementation of Interface Method componentHidden(ComponentEvent
	 * Evt); See Interface
	 */
	public void componentHidden(ComponentEvent Evt)
	{

	}

	/**
	 * Methods implementation of Interface Method componentMoved(ComponentEvent
	 * Evt); See Interface
	 */
	public void componentMoved(ComponentEvent Evt)
	{

	}

	/**
	 * Methods implementation of Interface Method componentResized(ComponentEvent
	 * Evt); See Interface
	 */
	public void componentResized(ComponentEvent Evt)
	{

	}

	/**
	 * Methods implementation of Interface Method componentShown(ComponentEvent
	 * Evt); See Interface
	 */
	public void componentShown(ComponentEvent Evt)
	{

	}

	/**
	 * Methods implementation of Interface Method mouseClicked(MouseEvent Evt);
	 * See Interface
	 */
	public void mouseClicked(MouseEvent Evt)
	{

	}

	/**
	 * Methods implementation of Interface Method mouseEntered(MouseEvent Evt);
	 * See Interface
	 */
	public void mouseEntered(MouseEvent Evt)
	{

	}

	/**
	 * Methods implementation of Interface Method mouseExited(MouseEvent Evt);
	 * See Interface
	 */
	public void mouseExited(MouseEvent Evt)
	{

	}

	/**
	 * Methods implementation of Interface Method mousePressed(MouseEvent Evt);
	 * See Interface
	 */
	public void mousePressed(MouseEvent Evt)
	{
		// Look if the evt is a right click and then show the ContextMenu.
		if (ContextMenu != null)
		{
			// This is an exact comparison, so a right click with Shift or Ctrl held adds modifier
			// bits and opens no menu.
			if (Evt.getModifiers() == MouseEvent.BUTTON3_MASK)
			{
				int nPosX = Evt.getX();
				int nPosY = Evt.getY();
				ContextMenu.show(Evt.getComponent(), nPosX, nPosY);
			}
		}

	}

	/**
	 * Methods implementation of Interface Method mouseReleased(MouseEvent Evt);
	 * See Interface
	 */
	public void mouseReleased(MouseEvent Evt)
	{

	}

	/**
	 * Methods implementation of Interface LocaleListener method
	 * LocaleHasChanged(Locale NewLocale); See Interface
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		// A null locale keeps the current texts.
		if (NewLocale != null)
		{
			InitLanguage(NewLocale);
		}
	}

	/**
	 * Sets the Title member variable.
	 * 
	 * @param szNewTitle
	 *            The Title of this Editor
	 */
	public void SetTitle(String szNewTitle)
	{
		szTitle = (szNewTitle != null) ? szNewTitle : ""; //$NON-NLS-1$
	}

	/**
	 * Gets the Title member variable.
	 * 
	 * @return String szTitle
	 */
	public String GetTitle()
	{
		return szTitle;
	}

	/**
	 * Sets the bModified flag. You should call this function explicitly if you
	 * modified this object and want to save the changes. If this flag is set
	 * IsReadyForClose(int nOption) shows a dialog asking the user to save his
	 * changes.
	 * 
	 * @param bModified
	 *            Set this flag if you modified this object.
	 */
	public void SetModifiedFlag(boolean bModified)
	{
		this.bModified = bModified;
	}

	/**
	 * Get the toolbar.
	 * 
	 * @return JToolBar
	 */
	public JToolBar GetToolBar()
	{
		return this.EditorToolBar;
	}

	/**
	 * Get the parent frame that holds the editor.
	 * 
	 * @return JFrame
	 */
	public final JFrame GetParentFrame()
	{
		// Get parent frame of this editor.
		Container Parent = this.getParent();
		// The direct parent is never tested; the search starts with its parent.
		while (Parent != null)
		{
			Parent = Parent.getParent();

			if (Parent instanceof JFrame)
			{
				break;
			}
		}
		// With no JFrame ancestor, a new, invisible and unattached frame is returned, so callers
		// never get null.
		if (Parent == null)
		{
			Parent = new JFrame();
		}

		// The loop ends only on null or a JFrame, so this cast holds.
		return (JFrame) Parent;
	}

	/**
	 * Checks wether the editor is ready for close or not. Returns true if ready
	 * for close, otherwise returns false.
	 * 
	 * @return bReady true if ready for close; false otherwise.
	 */
	public boolean IsReadyForClose(int nOption)
	{
		boolean bReady = true;
		if (bModified)
		{
			// nOption is a JOptionPane option type such as YES_NO_CANCEL_OPTION. For the title
			// Report1 the message reads "Report1" has been modified. followed by a line break and
			// the second text.
			int nReturn = JOptionPane.showOptionDialog(this, '"' + this.GetTitle() + '"' + ' ' + szSaveDlgMsg1 + '\n'
					+ szSaveDlgMsg2,
					szSaveDlgTitle, nOption, JOptionPane.QUESTION_MESSAGE, null, null, null);

			// NO counts as ready and saves nothing; closing the dialog (CLOSED_OPTION) counts as cancel
			// where a cancel is offered, else as NO. bModified is not cleared here in any case.
			if (nReturn == JOptionPane.CANCEL_OPTION
					|| (nReturn == JOptionPane.CLOSED_OPTION && nOption == JOptionPane.YES_NO_CANCEL_OPTION))
			{
				bReady = false;
			}
			else if (nReturn == JOptionPane.YES_OPTION)
			{
				// SaveSettings returns nothing, so true is returned whether or not saving worked.
				SaveSettings();
			}
		}
		return bReady;
	}

	/**
	 * Saves the settings to the element
	 */
	public abstract void SaveSettings();

	/**
	 * Pops up a "File save as"-dialog
	 */
	public abstract void SaveSettingsAs();

	/**
	 * Returns the rights of the element
	 * 
	 * @return the rights of the element
	 */
	public abstract int GetElementRights();

	/**
	 * Returns the DB-ID of the element
	 * 
	 * @return the DB-ID of the element
	 */
	public abstract int GetElementId();

	/**
	 * Returns the category-id of the element
	 * 
	 * @return the category-id of the element
	 */
	public abstract int GetElementCatId();

	/**
	 * Returns the owner ID of the element
	 * 
	 * @return the owner ID of the element
	 */
	public abstract int GetElementOwnerID();

	/**
	 * Release the report from the Server
	 */
	public abstract void ReleaseReportItem();

	/**
	 * Fires off an Editor Event to all Listeners.
	 * 
	 * @param Evt
	 *            the event object
	 */
	protected void PostEditorEvent(EditorEvent Evt)
	{
		// Check if precondition is valid.
		if (Evt != null)
		{
			// Listeners are called in registration order on the caller's thread. size() is read on
			// every pass, so a listener added during dispatch is called in the same pass.
			for (int nIndex = 0; nIndex < EditorListenerVector.size(); nIndex++)
			{
				EditorListener EditorList = (EditorListener) EditorListenerVector.elementAt(nIndex);
				EditorList.EditorStateChanged(Evt);
			}
		}
	}

	/**
	 * This method calls all language dependent methods to initialize the
	 * language dependent components.
	 * 
	 * @param LangLocale
	 *            Determines which language bundle will be loaded.
	 */
	protected void InitLanguage(Locale LangLocale)
	{
		// Set locale of components.
		setLocale(LangLocale);

		ResourceBundle TextBundle = null;

		try
		{
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
			{
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}

		// Get text for save dialog.
		szSaveDlgTitle = LanguageLoader.GetText(TextBundle, "title.dialog.save_changes", //$NON-NLS-1$
				"Save changes?"); //$NON-NLS-1$

		szSaveDlgMsg1 = LanguageLoader.GetText(TextBundle, "message.dialog.save_changes_1", //$NON-NLS-1$
				"has been modified."); //$NON-NLS-1$

		szSaveDlgMsg2 = LanguageLoader.GetText(TextBundle, "message.dialog.save_changes_2", //$NON-NLS-1$
				"Would you like to save the changes?");
	}

	/**
	 * create a main-area for the editor
	 */
	protected abstract void CreateMainArea();

	/**
	 * create a context menu
	 */
	protected abstract void CreateContextMenu();

	/**
	 * create a tool bar
	 */
	protected abstract void CreateToolBar();

	/** The Context Menu of the editor */
	protected JPopupMenu ContextMenu;

	/** The Toolbar of the editor */
	protected JToolBar EditorToolBar;

	// Holds all Elements which implement the EditorListener Interface.
	protected Vector EditorListenerVector = new Vector(0, 1);

	/** Flag set to true if editor has changed contents which are not saved yet. */
	protected boolean bModified = false;

	// The title of the object.
	private String szTitle;

	// Texts for save dialog.
	private String szSaveDlgTitle, szSaveDlgMsg1, szSaveDlgMsg2;

	// Resource bundle with language dependent strings.
	private static final String LANG_RESOURCE = "language/webomt/AbstractEditorBundle";
}
