/*
 * Builds a panel with one radio button for each channel name plus a final "All" button, and joins
 * them in one button group. showDialog shows that same panel in an OK/Cancel dialog, finds the
 * position of the selected button and maps it to a channel index or to one of the two sentinel
 * constants. The panel is kept between calls, so the last selection is still set the next time the
 * dialog opens.
 */
package pritenix.dbspectra.util;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Generiert einen Kanalauswahldialog.
 */
public class ChannelChooser {

	/**
	 * The largest int works as a sentinel because no channel index can reach it.
	 */
	public final static int CHANNEL_SELECTION_ALL = Integer.MAX_VALUE;
	public final static int CHANNEL_SELECTION_NONE = -1;
	
	private JPanel selectionPanel;
	private ButtonGroup radioGroup;
	

	/**
	 * Generiert den Kanalauswahldialog.
	 * 
	 * @param aszChannels array mit Kanalbezeichnungen 
	 */
	public ChannelChooser (String[] aszChannels) {
		
		if (aszChannels == null) {
			throw new NullPointerException ("channel array null");
		}

		this.radioGroup = new ButtonGroup();
		// The grid has one row per channel plus one row for "All", with 5 pixels of vertical
		// spacing.
		this.selectionPanel = 
				new JPanel(new GridLayout(aszChannels.length + 1, 1, 0, 5));
		
		for (int nChannel = 0; nChannel < aszChannels.length; nChannel++) {
			// A null name throws after the earlier buttons have already been added to the panel.
			if (aszChannels[nChannel] == null) {
				throw new NullPointerException ("single channel null");
			}
			JRadioButton radioButton = new JRadioButton (aszChannels[nChannel], false);
			selectionPanel.add (radioButton);
			radioGroup.add (radioButton);
		}
	
		// "All" goes last and starts selected, so the group always has exactly one selected
		// button.
		JRadioButton radioButton = new JRadioButton ("All", true);
		selectionPanel.add (radioButton);
		radioGroup.add (radioButton);
	}

	/**
	 * Zeigt den Kanalauswahldialog an.
	 * 
	 * @return Index des gewählten Kanals, CHANNEL_SELECTION_ALL für "All"
	 *         oder CHANNEL_SELECTION_NONE bei Abbruch
	 */
	public int showDialog (Component parent, String szTitle) {

		if (parent == null) {
			throw new NullPointerException ("parent component null");
		}
		if (szTitle == null) {
			throw new NullPointerException ("title string null");
		}
		int nOption = 
			JOptionPane.showConfirmDialog (parent, selectionPanel, szTitle, JOptionPane.OK_CANCEL_OPTION, 
					 JOptionPane.INFORMATION_MESSAGE);
		
		// Cancel or closing the dialog leaves the result as CHANNEL_SELECTION_NONE.
		int nReturn = CHANNEL_SELECTION_NONE;
		if (nOption == JOptionPane.OK_OPTION) {
			// The count minus one is the position of "All"; with 3 channels there are 4 buttons,
			// and selecting "All" gives position 3.
			int nChanCount = radioGroup.getButtonCount() - 1;
			Enumeration<AbstractButton> elements = radioGroup.getElements();
			int nSelectedIndex = 0;
			// The group returns buttons in the order they were added, and this loop ends only
			// because some button is always selected.
			while (!elements.nextElement().isSelected()) {
				nSelectedIndex++;
			}
			if (nSelectedIndex == nChanCount) {
				nReturn = CHANNEL_SELECTION_ALL; 
			} else {
				nReturn = nSelectedIndex; 
			}
		}
		return nReturn;
	}
}
