package pritenix.webomt.replication.gui.panels;

import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JPanel;

import pritenix.tools.language2.LocaleListener;

/**
 * Abstract superclass for the replication panels.
 */
abstract class ReplicationPanel extends JPanel implements LocaleListener {
	/**
	 * Registers the given {@link ActionListener} with the panel buttons.
	 * 
	 * @param _actionListener listener for the panel buttons
	 */
	abstract public void setActionsListener(final ActionListener _actionListener);

	/**
	 * A null locale is ignored, and the labels keep their current language. Otherwise the subclass
	 * relabels its buttons.
	 */
	public void LocaleHasChanged(final Locale _locale) {
		if (_locale != null) {
			initLanguage(_locale);
		}
	}

	/**
	 * Initialises language specific properties
	 * 
	 * @param _locale current {@link Locale}
	 */
	protected abstract void initLanguage(final Locale _locale);
}
