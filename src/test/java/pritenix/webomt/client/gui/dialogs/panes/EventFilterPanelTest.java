/*
 * Both constructors, the plain one and the single-selection one, are built on a bare JDialog.
 * GetSelectedEvents and GetSelectedEvent must each return null rather than throw.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import static org.junit.Assert.assertNull;

import javax.swing.JDialog;

import org.junit.Test;

/**
 * An event filter panel whose events could not be fetched has no tree: reading the selection gives null.
 */
public class EventFilterPanelTest {

	@Test
	public void SelectedEventsWithoutTreeAreNull() {
		EventFilterPanel Panel = new EventFilterPanel(new JDialog());
		assertNull(Panel.GetSelectedEvents());
	}

	@Test
	public void SelectedEventWithoutTreeIsNull() {
		EventFilterPanel Panel = new EventFilterPanel(new JDialog(), EventFilterPanel.SINGLE_SELECTION);
		assertNull(Panel.GetSelectedEvent());
	}
}
