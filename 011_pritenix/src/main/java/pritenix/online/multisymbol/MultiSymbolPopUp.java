/*
 * Builds a right-click menu for a multi-symbol object with an "Edit Options" item and a
 * "Connection" item. Clicks on "Connection" go straight to the supplied listener. Clicks on "Edit
 * Options" come back to this class, which opens an options dialog and keeps the data it returns.
 * If that data is not null, the menu sends its own "Edit Options" event to the same listener,
 * which can then read the result through getEditedOptions.
 */
package pritenix.online.multisymbol;

import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import pritenix.online.applets.MultiSymbol;

public class MultiSymbolPopUp extends PopupMenu implements ActionListener {	

	private MenuItem EditMultiSymbolItem;
	private MenuItem ConnectionItem;

	private MultiSymbolData EditableOptions;
	private MultiSymbolData DefaultEditableOptions;

	private ActionListener ActListener;
	private MultiSymbolData EditedOptions;

	MultiSymbol MultiSymbolObject;

	public MultiSymbolPopUp(ActionListener ActListener, MultiSymbol MultiSymbolObject, MultiSymbolData EditableOptions,  MultiSymbolData DefaultEditableOptions, boolean bEdit) {
		this.ActListener = ActListener;
		this.MultiSymbolObject = MultiSymbolObject;
		this.EditableOptions = EditableOptions;
		this.DefaultEditableOptions = DefaultEditableOptions;

		initMultiSymbolPopUpMenu(bEdit);

	}

	public void initMultiSymbolPopUpMenu(boolean bEdit) {

		// The menu label comes from GetText, with "Edit Options" as the second argument, but the
		// action command is fixed so the check in actionPerformed matches whatever label is shown.
		EditMultiSymbolItem = new MenuItem(MultiSymbolObject.GetText("EditMultiSymbolItem","Edit Options"), new MenuShortcut(KeyEvent.VK_E) );
		EditMultiSymbolItem.setActionCommand("Edit Options");
		
		// When bEdit is false the item is still built and listened to, just greyed out.
		if (!bEdit)
				EditMultiSymbolItem.setEnabled(false);
		EditMultiSymbolItem.addActionListener(this);
		add(EditMultiSymbolItem);

		addSeparator();
 		ConnectionItem = new MenuItem(MultiSymbolObject.GetText("ConnectionItem","Connection"), new MenuShortcut(KeyEvent.VK_N) );
		ConnectionItem.setActionCommand("Connection");
		// This item is wired to the outer listener, not to this class, so actionPerformed never
		// sees "Connection".
		ConnectionItem.addActionListener(ActListener);
		add(ConnectionItem);
	}

	public void actionPerformed(ActionEvent ActEvent) {

		String szCommand = ActEvent.getActionCommand();

		if (szCommand.equals("Edit Options")) {
			// Reset first so a null result from the dialog leaves getEditedOptions returning null,
			// not the data from an earlier edit.
			EditedOptions = null;
			Frame OptionsFrame = new Frame();
			// The dialog gets clones, not the held option objects.
			MultiSymbolOptionsDialog Options = new MultiSymbolOptionsDialog(OptionsFrame, true, 
											(MultiSymbolData)EditableOptions.clone(), 
											(MultiSymbolData)DefaultEditableOptions.clone(), 
											MultiSymbolObject);
			Options.show();
			// The data is read straight after show returns.
			EditedOptions = Options.getData();
			if (EditedOptions != null) {
				// The source is this menu, so the receiver can call getEditedOptions on it.
				ActionEvent EditEvent = new ActionEvent(this,0,"Edit Options");
				ActListener.actionPerformed(EditEvent);
			}
			OptionsFrame.setVisible(false);
			Options.setVisible(false);
		}
	}

	public MultiSymbolData getEditedOptions() {
		return EditedOptions;
	}

}
