package pritenix.webomt.client.online.autostart;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.workspace.InternalPanel;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.report.ElementPopup;
import pritenix.webomt.online.OnlineAutoStartElement;

public abstract class AbstractOnlineElement extends InternalPanel implements MouseListener, ActionListener, LocaleListener {

	/**
	 * The subclass's CreateElementData and InitLanguage run here, before the subclass's own field
	 * initializers, so overrides must not depend on the subclass's instance fields.
	 */
	public AbstractOnlineElement() {
		ElementContext = CreateElementData();

		addMouseListener(this);
		InitLanguage(Locale.getDefault());
		// The cast on the next line only holds because the popup set here is an ElementPopup. It
		// is never null, so SetContextMenu always accepts it.
		SetContextMenu(new ElementPopup(Locale.getDefault()));
		((ElementPopup) ContextMenu).SetMenuActionListener(this);
	}

	public abstract void actionPerformed(ActionEvent ActionEvt);

	/**
	 * Is called when the user chances the program language.
	 * 
	 * @param NewLocale
	 *            the new new locale, is used to load new translatet texts
	 */
	public void LocaleHasChanged(Locale NewLocale) {
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}

	/** Runs Manager for mouse events. */
	public void mouseClicked(MouseEvent MouseEvt) {
		// if user double clicked, then perform the default action
		if (MouseEvt.getClickCount() == 2) {
			// Only a count of exactly 2 triggers the default action. Triple clicks do nothing
			// here, and a popup set later that is not an ElementPopup disables double clicks.
			if (ContextMenu instanceof ElementPopup)
				((ElementPopup) ContextMenu).PerformDefaultAction();
		}

		// A double click first arrives as a click with count 1, so the editor returns to normal
		// mode before the default action runs.
		if (MouseEvt.getClickCount() == 1) {
			AutostartEditor Editor = GetParentEditor();

			if (Editor != null)
				Editor.SetEditorToNormalMode();
		}
	}

	public void mouseEntered(MouseEvent MouseEvt) {
	}

	public void mouseExited(MouseEvent MouseEvt) {
	}

	public void mousePressed(MouseEvent MouseEvt) {
	}

	/** Runs Manager for mouse events. */
	public void mouseReleased(MouseEvent MouseEvt) {
		// check for popup menu trigger
		if (bEnableContextMenu && MouseEvt.isPopupTrigger()) {
			ContextMenu.show(MouseEvt.getComponent(), MouseEvt.getX(), MouseEvt.getY());
		}
	}

	/** Gets the context, the elements all data. */
	public OnlineAutoStartElement GetElementContext() {
		return ElementContext;
	}

	/**
	 * Sets the context, the elements all data.
	 * 
	 * @arg Context the contexts data
	 */
	public void SetContext(OnlineAutoStartElement ElementContext) {
		// A null context is ignored and logged, and the previous context stays.
		if (ElementContext != null)
			this.ElementContext = ElementContext;
		else
			Logger.warn("AbstractOnlineElement.SetContext(): Context is null");
	}

	/** Gets the context-menu */
	public JPopupMenu GetContextMenu() {
		return ContextMenu;
	}

	/** Sets the context-menu */
	public void SetContextMenu(JPopupMenu Popup) {
		// A null popup is ignored silently, so the menu is never replaced by null.
		if (Popup != null) {
			ContextMenu = Popup;
		}
	}

	/** Creates the element dependent data. */
	protected abstract OnlineAutoStartElement CreateElementData();

	/** Sets the language in the panel. */
	protected abstract void InitLanguage(Locale LangLocale);

	/**
	 * Creates a imagelabel from a given URL.
	 * 
	 * @arg szImagePath the URL for the image
	 * @return JLabel component containing the image
	 */
	public JLabel CreateGraphics(String szImagePath) {
		// Clears earlier children so repeated calls leave exactly one image label.
		removeAll();

		URL ImgRes = null;
		JLabel ImageLabel = null;

		// load the image through the class loader
		ImgRes = this.getClass().getClassLoader().getResource(szImagePath);
		ImageLabel = new JLabel(new ImageIcon(ImgRes));

		GridBagLayout PageLayout = new GridBagLayout();
		GridBagConstraints LayoutConstraints = new GridBagConstraints();
		setLayout(PageLayout);
		LayoutConstraints.gridx = 0;
		LayoutConstraints.gridy = 0;
		// One cell with full weights and BOTH fill lets the label take all the panel's space.
		LayoutConstraints.weightx = 1.0;
		LayoutConstraints.weighty = 1.0;
		LayoutConstraints.fill = GridBagConstraints.BOTH;
		PageLayout.setConstraints(ImageLabel, LayoutConstraints);
		add(ImageLabel);

		return ImageLabel;
	}

	/**
	 * Gets the parent Autostart editor, if there is one. Checks the hierachie for the
	 * editor. If there is no editor, the value will be null.
	 * 
	 * @return the parent editor, or null if there is no one
	 */
	public AutostartEditor GetParentEditor() {
		// The direct parent itself is never tested. The search starts at the grandparent and stops
		// at the first AutostartEditor found.
		Container Parent = getParent();
		AutostartEditor Editor = null;

		while (Parent != null) {
			Parent = Parent.getParent();

			if (Parent instanceof AutostartEditor) {
				Editor = (AutostartEditor) Parent;
				break;
			}
		}
		return Editor;
	}

	/** Enables or disable the context menu of the element */
	public void EnableContextMenu(boolean bEnable) {
		bEnableContextMenu = bEnable;
	}

	/** Contains all data needed by the element. */
	private OnlineAutoStartElement ElementContext;

	/** Contains the options for the context menu. */
	private JPopupMenu ContextMenu;

	/** Flag indicates if the context menu is enabled */
	private boolean bEnableContextMenu = true;

	/** Gives access to log facility. */
	protected static Log Logger = LogFactory.getLog("omt");

}
