/*
 * Lets the user edit a java.awt.print.PageFormat in whole millimetres. The dialog offers a
 * paper-size combo box, width and height spinners, four margin spinners, portrait and landscape
 * buttons, a scaled preview and a check box for using the global settings.
 * AddComponentsToMainPanel creates the widgets, and they must exist before initUI fills the combo
 * box, links the spinner models and loads the page's point values as millimetres. Two handlers
 * keep the controls consistent: itemStateChanged copies a chosen format's size into the spinners
 * and rotates sizes and margins when the orientation flips, and stateChanged maps a typed size
 * back to a matching format. Each handler detaches the other's trigger while it writes, and
 * getPageFormat converts the spinners back to points.
 */
package pritenix.webomt.client.gui.dialogs.setup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.tools.PageSettingsUtility;

/**
 * Acts as its own ItemListener for the combo box and radio buttons and as its own ChangeListener
 * for all six spinners, so both handlers tell their sources apart with e.getSource().
 */
public class PageSetupDialog extends BasicDialog implements ItemListener, ChangeListener {

	// public methods //

	public PageSetupDialog(JFrame parent, PageFormat format, boolean bUseDefault) {
		// super(parent) must have built the widgets, because initUI and the check box call below
		// use them; a null format is replaced by PageSettingsUtility's default page. Selecting the
		// check box last fires its listener, so a true bUseDefault leaves the editing controls
		// disabled from the start.
		super(parent);
		page = (format != null) ? format : PageSettingsUtility.CreateDefaultPage();
		initUI();
		checkUseDefault.setSelected(bUseDefault);
	}

	/**
	 * Builds a new Paper from the spinners on each call and writes it, with the orientation, into
	 * page, which is changed in place and returned; a caller still holding the non-null format
	 * passed to the constructor sees the same changes. Spinner values describe the page as seen,
	 * while Paper always describes the sheet upright.
	 */
	public PageFormat getPageFormat() {
		// millimetres per point (1/72 inch)
		double dScale = 0.35277777777777775;
		// Example: 210 mm / 0.352777… gives 595.3 points, the A4 width.
		double dWidth = ((Integer) spinnerWidth.getValue()).doubleValue() / dScale;
		double dHeight = ((Integer) spinnerHeight.getValue()).doubleValue() / dScale;
		double dLeft = ((Integer) spinnerLeftMargin.getValue()).doubleValue() / dScale;
		double dTop = ((Integer) spinnerTopMargin.getValue()).doubleValue() / dScale;
		double dRight = ((Integer) spinnerRightMargin.getValue()).doubleValue() / dScale;
		double dBottom = ((Integer) spinnerBottomMargin.getValue()).doubleValue() / dScale;
		Paper paper = new Paper();
		if (choiceLandscape.isSelected()) {
		   page.setOrientation(PageFormat.LANDSCAPE);
	  	 paper.setSize(dHeight, dWidth);
	  	 // In landscape the sheet takes the swapped size, the page's top margin becomes the
	  	 // sheet's x offset and its right margin the y offset. Example: a 297 x 210 mm page with
	  	 // 10 mm margins gives a 595.3 x 841.9 pt Paper whose imageable area is 538.6 x 785.2 pt.
	  	 paper.setImageableArea(dTop, dRight, dHeight - dTop - dBottom, dWidth - dRight - dLeft);
		} else {
		   page.setOrientation(PageFormat.PORTRAIT);
	  	 paper.setSize(dWidth, dHeight);
	  	 // Example: 210 x 297 mm with 20 mm margins gives a 595.3 x 841.9 pt sheet whose imageable
	  	 // area starts at (56.7, 56.7) and measures 481.9 x 728.5 pt.
	  	 paper.setImageableArea(dLeft, dTop, dWidth - dLeft - dRight, dHeight - dTop - dBottom);
		}		   
		page.setPaper(paper);
		return page;
	}

	public boolean useDefaultSettings() {
		return checkUseDefault.isSelected();
	}

	// ItemListener //
	
	public void itemStateChanged(ItemEvent e) {
		// x and y start as the current size, so any path that changes nothing writes the same
		// values back: the user-defined entry, or a DESELECTED radio event.
		Object x = spinnerWidth.getValue();
		Object y = spinnerHeight.getValue();
		if (e.getSource() == comboBoxFormat) {
			// The user-defined entry is a String, not a MediaSizeName, so choosing it keeps the
			// size as typed.
			if (comboBoxFormat.getSelectedItem() instanceof MediaSizeName) {
				MediaSizeName name = (MediaSizeName) comboBoxFormat.getSelectedItem();
				MediaSize size = MediaSize.getMediaSizeForName(name);
				// The casts truncate, so 215.9 x 279.4 mm becomes 215 x 279; the 1 mm tolerance in
				// stateChanged still matches that back to the same format. Media sizes are stored
				// upright, hence the swap for landscape.
				x = new Integer((int) size.getX(Size2DSyntax.MM));
				y = new Integer((int) size.getY(Size2DSyntax.MM));
				if (choiceLandscape.isSelected()) {
					Object temp = x; x = y; y = temp;
				}
			}
		} else if (e.getSource() instanceof JRadioButton && e.getStateChange() == ItemEvent.SELECTED) {
			Object temp = x; x = y; y = temp;
			Object left = spinnerLeftMargin.getValue();
			// The margins turn with the page. Going to landscape with left 10, top 20, right 30
			// and bottom 40 gives left 40, top 10, right 20 and bottom 30, and going back to
			// portrait restores the first values. left is saved beforehand because its spinner is
			// overwritten before its old value is used.
			if (e.getItem() == choiceLandscape) {
				spinnerLeftMargin.setValue(spinnerBottomMargin.getValue());
				spinnerBottomMargin.setValue(spinnerRightMargin.getValue());
				spinnerRightMargin.setValue(spinnerTopMargin.getValue());
				spinnerTopMargin.setValue(left);
			} else if (e.getItem() == choicePortrait) {
				spinnerLeftMargin.setValue(spinnerTopMargin.getValue());
				spinnerTopMargin.setValue(spinnerRightMargin.getValue());
				spinnerRightMargin.setValue(spinnerBottomMargin.getValue());
				spinnerBottomMargin.setValue(left);
			}
		}
		// The size listeners are detached while both values are written. Otherwise stateChanged
		// would rerun the format lookup after each write, the first time with a half-updated size,
		// and reselect the combo box while this handler is still reacting to a selection.
		spinnerWidth.removeChangeListener(this);
		spinnerHeight.removeChangeListener(this);
		spinnerWidth.setValue(x);
		spinnerHeight.setValue(y);
		spinnerWidth.addChangeListener(this);
		spinnerHeight.addChangeListener(this);
		previewPanel.repaint();
	}
	
	// ChangeListener //
	
	public void stateChanged(ChangeEvent e) {
		// Margin spinners report here too, but they only reach the repaint at the end; only a
		// width or height change looks for a matching format.
		if (e.getSource() == spinnerWidth || e.getSource() == spinnerHeight) {
			MediaSizeName media = null;
			float fX = ((Integer) spinnerWidth.getValue()).floatValue();
			float fY = ((Integer) spinnerHeight.getValue()).floatValue();
			// A zero width or height skips the lookup and ends on the user-defined entry.
			if (fX > 0 && fY > 0) {
				if (choiceLandscape.isSelected()) {
					// MediaSize keeps the short side as x, so a landscape page is turned upright
					// before the lookup.
					float fTemp = fX; fX = fY; fY = fTemp;
				}
				media = MediaSize.findMedia(fX, fY, Size2DSyntax.MM);
				// findMedia gives the closest media; it counts only if its size is less than 1 mm
				// off the entered one, which allows for the spinners' whole millimetres.
				MediaSize found = (media != null) ? MediaSize.getMediaSizeForName(media) : null;
				// Example: 215 x 279 lies within 0.9 and 0.4 mm of a 215.9 x 279.4 mm format, so
				// that format is kept; a size with no format within 1 mm on both sides becomes
				// user-defined.
				if (found == null || Math.abs(found.getX(Size2DSyntax.MM) - fX) >= 1
						|| Math.abs(found.getY(Size2DSyntax.MM) - fY) >= 1) {
					media = null;
				}
			}
			// The item listener is removed so that this selection does not run itemStateChanged,
			// which would replace a typed size within the tolerance, say 216, with the format's
			// truncated 215.
			comboBoxFormat.removeItemListener(this);
			if (media != null) {
				comboBoxFormat.setSelectedItem(media);
			} else {
				// setSelectedItem finds this entry by equality with the string added in initUI.
				comboBoxFormat.setSelectedItem(szUserdefSize);
			}
			comboBoxFormat.addItemListener(this);
		}
		// Runs for every source, so margin changes also redraw the preview.
		previewPanel.repaint();
	}

	// locale handling //

	public void LocaleHasChanged(Locale newLocale) {
	  // A null locale is passed only to the superclass, and the dialog's texts stay as they were.
	  super.LocaleHasChanged(newLocale);

	  if (newLocale != null) {
	    initLanguage(newLocale);
	  }
	}

	// setter/getter //
		
	public void setUseDefaultVisible(boolean bVisible) {
		// Hides the check box only; its selected state still decides useDefaultSettings.
		checkUseDefault.setVisible(bVisible);
	}

	// protected methods //

	@Override
	protected void AddComponentsToMainPanel(JPanel MainPanel) {
	    // Lays out a 2 x 2 grid: the paper panel and preview on top, margins and orientation
	    // below, and the check box under the first column. Outer insets are 12 and inner ones 6
	    // per side, which leaves 12 pixels between panels. The TitledBorder fields must be
	    // assigned here because initLanguage later writes their titles.
	    GridBagLayout   MainLayout  = new GridBagLayout();
	    GridBagConstraints GbConstraints  = new GridBagConstraints();

	    MainPanel.setLayout(MainLayout);

	    GbConstraints.gridwidth = 1;
	    GbConstraints.gridheight = 1;

		// Weights of 1 let all four panels share extra space when the resizable dialog grows.
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
	    GbConstraints.anchor = GridBagConstraints.CENTER;
	    GbConstraints.fill = GridBagConstraints.BOTH;

	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 0;
	    GbConstraints.insets.top = 12;
	    GbConstraints.insets.left = 12;
	    GbConstraints.insets.bottom = 6;
	    GbConstraints.insets.right = 6;
	    JPanel formatPanel = createFormatPanel();
	    borderFormat = new TitledBorder("Paper");
	    formatPanel.setBorder(borderFormat);
	    MainLayout.setConstraints(formatPanel, GbConstraints);
	    MainPanel.add(formatPanel);
	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 0;
	    GbConstraints.insets.top = 12;
	    GbConstraints.insets.left = 6;
	    GbConstraints.insets.bottom = 6;
	    GbConstraints.insets.right = 12;	    
	    JPanel previewArea = createPreviewPanel();
	    borderPreview = new TitledBorder("Preview");
	    previewArea.setBorder(borderPreview);
	    MainLayout.setConstraints(previewArea, GbConstraints);
	    MainPanel.add(previewArea);

	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 1;
	    GbConstraints.insets.top = 6;
	    GbConstraints.insets.left = 12;
	    GbConstraints.insets.bottom = 12;
	    GbConstraints.insets.right = 6;
	    JPanel marginsPanel = createMarginsPanel();
	    borderMargins = new TitledBorder("Margins");
	    marginsPanel.setBorder(borderMargins);
	    MainLayout.setConstraints(marginsPanel, GbConstraints);
	    MainPanel.add(marginsPanel);
	    GbConstraints.gridx = 1;
	    GbConstraints.gridy = 1;
	    GbConstraints.insets.top = 6;
	    GbConstraints.insets.left = 6;
	    GbConstraints.insets.bottom = 12;
	    GbConstraints.insets.right = 12;
	    JPanel orientationPanel = createOrientationPanel();
	    borderOrientation = new TitledBorder("Orientation");
	    orientationPanel.setBorder(borderOrientation);
	    MainLayout.setConstraints(orientationPanel, GbConstraints);
	    MainPanel.add(orientationPanel);

	    GbConstraints.gridx = 0;
	    GbConstraints.gridy = 2;
	    GbConstraints.insets.top = 0;
	    GbConstraints.insets.left = 12;
	    GbConstraints.insets.bottom = 12;
	    GbConstraints.insets.right = 6;	    
	    checkUseDefault = new JCheckBox("Use global page settings");
	    // A ChangeListener fires on every change of the button model, such as press or rollover,
	    // and not only on selection. It rereads isSelected each time, so the extra calls just
	    // apply the same enabled state again.
	    checkUseDefault.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				boolean bSelected = ((JCheckBox) e.getSource()).isSelected();
				setEnableAll(!bSelected);
			}
	    });
	    MainLayout.setConstraints(checkUseDefault, GbConstraints);
	    MainPanel.add(checkUseDefault);
	}

	// private methods //

	private void initUI() {
		// Fills widgets that AddComponentsToMainPanel created, in an order chosen so that the
		// listeners always see a consistent state.
		SetHeaderVisible(false);
		SetHelpButtonVisible(false);
		setResizable(true);

		// Runs before the combo box is filled because it sets szUserdefSize, the last entry added
		// below.
		initLanguage(Locale.getDefault());
		// Only MediaSizeName entries are kept because itemStateChanged can copy a size only from
		// those. The combo box already has its listener, so adding the first item selects it and
		// fires itemStateChanged; the spinner values this writes are replaced further down.
		Media arr[] = PageSettingsUtility.getMediaAttributes();
		if (arr != null) {
			for (Media media : arr) {
				if (media instanceof MediaSizeName) {
					comboBoxFormat.addItem(media);
				}
			}
		}
		comboBoxFormat.addItem(szUserdefSize); 
		// Left and right margins are linked to each other and to the width, and top and bottom to
		// the height. The arrow steps therefore keep the two margins plus 5 mm within the size,
		// whether a margin steps up or the size steps down.
		ComposedNumberModel left = new ComposedNumberModel();
		ComposedNumberModel right = new ComposedNumberModel();
		ComposedNumberModel top = new ComposedNumberModel();
		ComposedNumberModel bottom = new ComposedNumberModel();
		SummedNumberModel width = new SummedNumberModel();
		width.setComposed(left, right);
		SummedNumberModel height = new SummedNumberModel();
		height.setComposed(top, bottom);
		left.setLinkedModels(right, width);
		right.setLinkedModels(left, width);
		top.setLinkedModels(bottom, height);
		bottom.setLinkedModels(top, height);
		spinnerWidth.setModel(width);
		spinnerHeight.setModel(height);
		spinnerTopMargin.setModel(top);
		spinnerRightMargin.setModel(right);
		spinnerBottomMargin.setModel(bottom);
		spinnerLeftMargin.setModel(left);

		// millimetres per point (1/72 inch)
		double dScale = 0.35277777777777775;
		// PageFormat reports the page as oriented, so in landscape the width is the long side and
		// the margins are page-relative, as the spinners show them. Right and bottom absorb the
		// rounding: 612 x 792 pt with 72 pt margins gives width 216, left 25, printable 165 and
		// thus right 26 mm.
		int nWidth = (int) Math.round(page.getWidth() * dScale);
		int nHeight = (int) Math.round(page.getHeight() * dScale);
		int nLeft = (int) Math.round(page.getImageableX() * dScale);
		int nTop = (int) Math.round(page.getImageableY() * dScale);
		int nRight = nWidth - nLeft - (int) Math.round(page.getImageableWidth() * dScale);
		int nBottom = nHeight - nTop - (int) Math.round(page.getImageableHeight() * dScale);

		// Orientation is set before the sizes so that stateChanged, fired by each setValue below,
		// turns the size the right way for the format lookup.
		if (page.getOrientation() == PageFormat.LANDSCAPE) {
			choiceLandscape.setSelected(true);
		} else {
			choicePortrait.setSelected(true);
		}
		// Width is set while the height model still holds 0, so the first lookup ends on
		// user-defined; setting the height next then finds the page's real format.
		spinnerWidth.setValue(new Integer(nWidth));
		spinnerHeight.setValue(new Integer(nHeight));
		spinnerLeftMargin.setValue(new Integer(nLeft));
		spinnerRightMargin.setValue(new Integer(nRight));
		spinnerTopMargin.setValue(new Integer(nTop));
		spinnerBottomMargin.setValue(new Integer(nBottom));

		// The radio listeners are attached only now, so the initial selection above does not swap
		// the sizes or rotate the margins.
		choicePortrait.addItemListener(this);
		choiceLandscape.addItemListener(this);

		previewPanel.repaint();
		pack();
	}

	/**
	 * Sets every text in the dialog from the bundle for LangLocale, each call with an English
	 * fallback. If the bundle is missing, the error is logged and TextBundle stays null for every
	 * GetText call.
	 */
	private void initLanguage(Locale LangLocale) {
	  ResourceBundle TextBundle = null;

	  try {
	    TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
	  }
	  catch (MissingResourceException Exc) {
	    // Logger is assigned by a field initializer, which runs only after the superclass
	    // constructor returns, so an earlier call sees null here.
	    if (Logger != null && Logger.isWarnEnabled()) {
	      Logger.warn("Missing language file: ", Exc);
	    }
	  }

	  szUserdefSize = LanguageLoader.GetText(TextBundle, "label.item.userdef", "User defined");
	  setTitle(LanguageLoader.GetText(TextBundle, "title.main", "Page Setup"));
	  labelFormat.setText(LanguageLoader.GetText(TextBundle, "label.format", "Format:"));
	  labelWidth.setText(LanguageLoader.GetText(TextBundle, "label.width", "Width:"));
	  labelHeight.setText(LanguageLoader.GetText(TextBundle, "label.height", "Height:"));
	  labelLeftMargin.setText(LanguageLoader.GetText(TextBundle, "label.left_margin", "Left:"));
	  labelRightMargin.setText(LanguageLoader.GetText(TextBundle, "label.right_margin", "Right:"));
	  labelTopMargin.setText(LanguageLoader.GetText(TextBundle, "label.top_margin", "Top:"));
	  labelBottomMargin.setText(LanguageLoader.GetText(TextBundle, "label.bottom_margin", "Bottom:"));
	  choicePortrait.setText(LanguageLoader.GetText(TextBundle, "label.portrait", "Portrait"));
	  choiceLandscape.setText(LanguageLoader.GetText(TextBundle, "label.landscape", "Landscape"));
	  borderFormat.setTitle(LanguageLoader.GetText(TextBundle, "title.border.format", "Paper"));
	  borderPreview.setTitle(LanguageLoader.GetText(TextBundle, "title.border.preview", "Preview"));
	  borderOrientation.setTitle(LanguageLoader.GetText(TextBundle, "title.border.orientation", "Orientation"));
	  borderMargins.setTitle(LanguageLoader.GetText(TextBundle, "title.border.margins", "Margins (mm)"));
	  checkUseDefault.setText(LanguageLoader.GetText(TextBundle, "label.usedefault", "Use global page settings"));
	}

	/**
	 * Builds a two-column grid with right-aligned labels in column 0 and, in column 1, the combo
	 * box and the two size spinners, which take any extra width. The texts of all three labels are
	 * set again by initLanguage.
	 */
	private JPanel createFormatPanel() {
	    JPanel formatPanel = new JPanel();
	    GridBagLayout   MainLayout  = new GridBagLayout();
	    GridBagConstraints GbConstraints  = new GridBagConstraints();

	    formatPanel.setLayout(MainLayout);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 3;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		labelFormat = new JLabel("Format:");
		labelFormat.setHorizontalAlignment(JLabel.RIGHT);
		MainLayout.setConstraints(labelFormat, GbConstraints);
		formatPanel.add(labelFormat);
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 3;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		labelWidth = new JLabel("Format:");
		labelWidth.setHorizontalAlignment(JLabel.RIGHT);
		MainLayout.setConstraints(labelWidth, GbConstraints);
		formatPanel.add(labelWidth);
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 3;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		labelHeight = new JLabel("Format:");
		labelHeight.setHorizontalAlignment(JLabel.RIGHT);
		MainLayout.setConstraints(labelHeight, GbConstraints);
		formatPanel.add(labelHeight);
		
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		comboBoxFormat = new JComboBox();
		// Attached before initUI adds any items, so the first addItem already fires
		// itemStateChanged.
		comboBoxFormat.addItemListener(this);
		comboBoxFormat.setRenderer(new PaperSizeListCellRenderer());
		MainLayout.setConstraints(comboBoxFormat, GbConstraints);
		formatPanel.add(comboBoxFormat);
		
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		spinnerWidth = new JSpinner();
		// Size spinners report to stateChanged, which looks up a matching format.
		spinnerWidth.addChangeListener(this);
		MainLayout.setConstraints(spinnerWidth, GbConstraints);
		formatPanel.add(spinnerWidth);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		spinnerHeight = new JSpinner();
		spinnerHeight.addChangeListener(this);
		MainLayout.setConstraints(spinnerHeight, GbConstraints);
		formatPanel.add(spinnerHeight);

	    return formatPanel;
	}

	/**
	 * The ButtonGroup makes the two buttons exclusive, so each switch sends DESELECTED for one and
	 * SELECTED for the other. Neither button is selected until initUI picks one.
	 */
	private JPanel createOrientationPanel() {
	    JPanel orientPanel = new JPanel();
	    GridBagLayout   MainLayout  = new GridBagLayout();
	    GridBagConstraints GbConstraints  = new GridBagConstraints();

	    orientPanel.setLayout(MainLayout);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 9;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		choicePortrait = new JRadioButton("Portrait");
		MainLayout.setConstraints(choicePortrait, GbConstraints);
		orientPanel.add(choicePortrait);
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		choiceLandscape = new JRadioButton("Landscape");
		MainLayout.setConstraints(choiceLandscape, GbConstraints);
		orientPanel.add(choiceLandscape);

		ButtonGroup orientation = new ButtonGroup();
		orientation.add(choiceLandscape);
		orientation.add(choicePortrait);

	    return orientPanel;
	}

	/**
	 * Wraps PagePreview in a panel that centres it and lets it grow; previewPanel is the component
	 * every handler repaints.
	 */
	private JPanel createPreviewPanel() {
		JPanel previewArea = new JPanel();
	    GridBagLayout   MainLayout  = new GridBagLayout();
	    GridBagConstraints GbConstraints  = new GridBagConstraints();

	    previewArea.setLayout(MainLayout);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.BOTH;
		previewPanel = new PagePreview();
		MainLayout.setConstraints(previewPanel, GbConstraints);
		previewArea.add(previewPanel);

	    return previewArea;
	}

	/**
	 * Two rows of label and spinner pairs, with left and right on the first row and top and bottom
	 * on the second. Each spinner reports to stateChanged, which repaints the preview.
	 */
	private JPanel createMarginsPanel() {
		JPanel marginPanel = new JPanel();
	    GridBagLayout   MainLayout  = new GridBagLayout();
	    GridBagConstraints GbConstraints  = new GridBagConstraints();

	    marginPanel.setLayout(MainLayout);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 3;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		labelLeftMargin = new JLabel("Left:");
		labelLeftMargin.setHorizontalAlignment(JLabel.RIGHT);
		MainLayout.setConstraints(labelLeftMargin, GbConstraints);
		marginPanel.add(labelLeftMargin);
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 3;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		labelTopMargin = new JLabel("Top:");
		labelTopMargin.setHorizontalAlignment(JLabel.RIGHT);
		MainLayout.setConstraints(labelTopMargin, GbConstraints);
		marginPanel.add(labelTopMargin);
		
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		spinnerLeftMargin = new JSpinner();
		spinnerLeftMargin.addChangeListener(this);
		MainLayout.setConstraints(spinnerLeftMargin, GbConstraints);
		marginPanel.add(spinnerLeftMargin);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		spinnerTopMargin = new JSpinner();
		spinnerTopMargin.addChangeListener(this);
		MainLayout.setConstraints(spinnerTopMargin, GbConstraints);
		marginPanel.add(spinnerTopMargin);

		GbConstraints.gridx = 2;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 3;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		labelRightMargin = new JLabel("Right:");
		labelRightMargin.setHorizontalAlignment(JLabel.RIGHT);
		MainLayout.setConstraints(labelRightMargin, GbConstraints);
		marginPanel.add(labelRightMargin);
		
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 3;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		labelBottomMargin = new JLabel("Bottom:");
		labelBottomMargin.setHorizontalAlignment(JLabel.RIGHT);
		MainLayout.setConstraints(labelBottomMargin, GbConstraints);
		marginPanel.add(labelBottomMargin);
		
		GbConstraints.gridx = 3;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		spinnerRightMargin = new JSpinner();
		spinnerRightMargin.addChangeListener(this);
		MainLayout.setConstraints(spinnerRightMargin, GbConstraints);
		marginPanel.add(spinnerRightMargin);

		GbConstraints.gridx = 3;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		spinnerBottomMargin = new JSpinner();
		spinnerBottomMargin.addChangeListener(this);
		MainLayout.setConstraints(spinnerBottomMargin, GbConstraints);
		marginPanel.add(spinnerBottomMargin);
		
	    return marginPanel;
	}
	
	/**
	 * Switches the labels, combo box, spinners and radio buttons together. The check box and
	 * preview are left alone, so the user can still clear the box and edit again.
	 */
	private void setEnableAll(boolean bEnableAll) {
		labelBottomMargin.setEnabled(bEnableAll);
		labelFormat.setEnabled(bEnableAll);
		labelHeight.setEnabled(bEnableAll);
		labelLeftMargin.setEnabled(bEnableAll);
		labelRightMargin.setEnabled(bEnableAll);
		labelTopMargin.setEnabled(bEnableAll);
		labelWidth.setEnabled(bEnableAll);
		comboBoxFormat.setEnabled(bEnableAll);
		spinnerBottomMargin.setEnabled(bEnableAll);
		spinnerHeight.setEnabled(bEnableAll);
		spinnerLeftMargin.setEnabled(bEnableAll);
		spinnerRightMargin.setEnabled(bEnableAll);
		spinnerTopMargin.setEnabled(bEnableAll);
		spinnerWidth.setEnabled(bEnableAll);
		choiceLandscape.setEnabled(bEnableAll);
		choicePortrait.setEnabled(bEnableAll);
	}
	
	// inner classes //

	private class PagePreview extends JPanel {
		/**
		 * The preferred 90 x 90 pixels leaves room for the 88-pixel box that paint draws into.
		 */
		public PagePreview() {
			setPreferredSize(new Dimension(90,90));
		}
		
		// overwrites JComponent //

		public void paint(Graphics g) {
			// Reads the spinners on every paint and draws the page scaled so that its longer side
			// fits 88 pixels, centred in the panel, with an inner rectangle for the printable
			// area.
			super.paint(g);
			int nX = 0, nY = 0, nWidth = 1, nHeight = 1;
			int nWmm = ((Integer) spinnerWidth.getValue()).intValue();
			int nHmm = ((Integer) spinnerHeight.getValue()).intValue();
			// nothing to scale without a page size
			if (nWmm == 0 || nHmm == 0) {
				return;
			}
			// Portrait fixes the height at 88 and scales the width; the integer division truncates
			// before rint, so 210 x 297 mm gives 210*88/297 = 62 pixels. A page wider than tall is
			// clamped to 88 wide instead: 300 x 200 gives 88 x 58.
			if (choicePortrait.isSelected()) {
				nHeight = 88;
				nWidth = getPreferredSize().width;
				if (nHmm != 0) {
					nWidth = (int) Math.rint((nWmm * nHeight) / nHmm);
				}
				if (nWidth > 88) {
					nWidth = 88;
					nHeight = (int) Math.rint((nHmm * nWidth) / nWmm);;
				}
			} else {
				// Landscape fixes the width at 88 and scales the height, with the same clamp: 297
				// x 210 gives 88 x 62.
				nWidth = 88;
				nHeight = getPreferredSize().height;
				if (nWmm != 0) {
					nHeight = (int) Math.rint((nHmm * nWidth) / nWmm);
				}
				if (nHeight > 88) {
					nHeight = 88;
					nWidth = (int) Math.rint((nWmm * nHeight) / nHmm);;
				}
			}
			int nCenterX = getWidth() / 2;
			int nCenterY = getHeight() / 2;
			nX = nCenterX - nWidth / 2;
			nY = nCenterY - nHeight / 2;
			g.setColor(Color.white);
			g.fillRect(nX, nY, nWidth, nHeight);
			g.setColor(Color.black);
			g.drawRect(nX, nY, nWidth, nHeight);
			int nLmm = ((Integer) spinnerLeftMargin.getValue()).intValue();
			int nRmm = ((Integer) spinnerRightMargin.getValue()).intValue();
			int nTmm = ((Integer) spinnerTopMargin.getValue()).intValue();
			int nBmm = ((Integer) spinnerBottomMargin.getValue()).intValue();
			// Margins use the page's own pixel-per-millimetre ratio: on the 62-pixel-wide A4
			// preview, a 20 mm left margin gives 20*62/210 = 5 pixels.
			int nLpi = (int) Math.rint((nLmm * nWidth) / nWmm);
			int nTpi = (int) Math.rint((nTmm * nHeight) / nHmm);
			// The right margin reads nWidth before the compound assignment changes it, so both
			// margins scale by the full page width.
			nWidth -= (nLpi + (int) Math.rint((nRmm * nWidth) / nWmm));
			nHeight -= (nTpi + (int) Math.rint((nBmm * nHeight) / nHmm));
			g.drawRect(nX + nLpi, nY + nTpi, nWidth, nHeight);
		}
	}
	
	/**
	 * Margin model from 0 to 1497 in 1 mm steps. Its up step stops once this margin, the opposite
	 * margin and nMinDif would exceed the linked size.
	 */
	private class ComposedNumberModel extends SpinnerNumberModel {
		
		private int nMinDif = 5;
		private SpinnerNumberModel otherComposed = null;
		private SpinnerNumberModel sumModel = null;
		
		public ComposedNumberModel() {
			super(0, 0, 1497, 1);
		}
		
		/**
		 * Until this is called, getNextValue applies no limit.
		 */
		public void setLinkedModels(SpinnerNumberModel composed, SpinnerNumberModel sum) {
			otherComposed = composed;
			sumModel = sum;
		}

		// overwrites SpinnerNumberModel //
		
		public Object getNextValue() {
			// Example: a width of 210 and a right margin of 20 let the left margin step up to 185,
			// and the step to 186 returns null, which a SpinnerModel uses for no further value.
			// Only stepping is limited here; setValue is not overridden.
			Object next = super.getNextValue();
			if (next != null && sumModel != null && otherComposed != null) {
				int nValue = ((Integer) next).intValue();
				if (sumModel.getNumber().intValue() - otherComposed.getNumber().intValue() - nMinDif < nValue) {
					next = null;
				}
			}
			return next;
		}
	}
	
	/**
	 * Size model from 0 to 3000 mm. Its down step stops before the size falls below the two linked
	 * margins plus nMinDif.
	 */
	private class SummedNumberModel extends SpinnerNumberModel {
		
		private int nMinDif = 5;
		private SpinnerNumberModel firstComposed = null;
		private SpinnerNumberModel otherComposed = null;
		
		public SummedNumberModel() {
			super(0, 0, 3000, 1);
		}
		
		public void setComposed(SpinnerNumberModel first, SpinnerNumberModel other) {
			firstComposed = first;
			otherComposed = other;
		}

		// overwrites SpinnerNumberModel //
			
		public Object getPreviousValue() {
			// Example: margins of 20 and 20 let the width step down to 45, and the step to 44
			// returns null.
			Object previous = super.getPreviousValue();
			if (firstComposed != null && otherComposed != null && previous != null) {
				int nValue = ((Integer) previous).intValue();
				if (firstComposed.getNumber().intValue() + otherComposed.getNumber().intValue() + nMinDif > nValue) {
					previous = null;
				}
			}
			return previous;
		}		
	}
	
	private class PaperSizeListCellRenderer extends DefaultListCellRenderer {
		
		// overwrites DefaultListCellRenderer //
		
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Shows each entry's toString: the standard attribute name for a MediaSizeName, or the
			// text itself for the user-defined String.
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			setText(value.toString());
			return this;
		}
	}

	// private variables //

	private PageFormat page;
	/**
	 * Text of the user-defined combo entry, set by initLanguage; stateChanged selects the entry
	 * through this value.
	 */
	private String szUserdefSize;
	private JLabel labelFormat, labelWidth, labelHeight, labelLeftMargin, labelRightMargin, labelTopMargin, labelBottomMargin;
	private JComboBox comboBoxFormat;
	private JSpinner spinnerWidth, spinnerHeight, spinnerLeftMargin, spinnerRightMargin, spinnerTopMargin, spinnerBottomMargin;
	private JRadioButton choiceLandscape, choicePortrait;
	private TitledBorder borderFormat, borderPreview, borderOrientation, borderMargins;
	private JCheckBox checkUseDefault;
	/**
	 * The PagePreview instance; only repaint is called on it outside its own class.
	 */
	private JPanel previewPanel;

	// members //

	private Log Logger = LogFactory.getLog("omt");
	/**
	 * Base name that initLanguage passes to ResourceBundle.getBundle.
	 */
	private static final String LANG_RESOURCE = "language/webomt/setup/PageSetupBundle";	
}
