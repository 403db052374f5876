/*
 * Lets the user pick the curve colors of one Y axis of a diagram. SetDisplaySettings keeps the
 * settings object and rebuilds a label and a color button for each color of that axis.
 * GetDisplaySettings reads the buttons back into that same object. The constructor builds the
 * panel once from the default settings.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

import pritenix.components.color.ColorChooserButton;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.GraphDisplaySettings;

/**
 * <p>Title: DiagramColorPanel</p>
 * <p>Description: Panel to choose the curve colors of a diagram, one button per curve.</p>
 */
public class DiagramColorPanel extends JPanel
{
	/**
	 * @param bLeftYAxis true edits the curve colors of the left Y axis, false those of the right.
	 */
	public DiagramColorPanel(boolean bLeftYAxis)
	{
		// Four grid columns hold two label-and-button pairs per row, so five curves give ten
		// components in three rows.
		super(new GridLayout(0, 4, 6, 6));
		this.bLeftYAxis = bLeftYAxis;
		SetDisplaySettings(null);
	}

	/**
	 * Shows the curve colors of the given settings. Null takes the default settings.
	 */
	public void SetDisplaySettings(GraphDisplaySettings Settings)
	{
		DSettings = (Settings == null) ? DisplaySettingsFactory.GetDefaultGraphDisplaySettings(1) : Settings;
		int[] anColors = bLeftYAxis ? DSettings.getCurveColorsLeftYAxis() : DSettings.getCurveColorsRightYAxis();
		// If the settings have no colors for this axis, the default colors are shown. DSettings
		// still stays the given object and receives the chosen colors later.
		if (anColors == null)
		{
			GraphDisplaySettings Defaults = DisplaySettingsFactory.GetDefaultGraphDisplaySettings(1);
			anColors = bLeftYAxis ? Defaults.getCurveColorsLeftYAxis() : Defaults.getCurveColorsRightYAxis();
		}
		// Old components are removed before the arrays are replaced, so the panel holds only the
		// current curves; revalidate below then lays them out again.
		removeAll();
		aColorButtons = new ColorChooserButton[anColors.length];
		aCurveLabels = new JLabel[anColors.length];
		for (int nCurve = 0; nCurve < anColors.length; nCurve++)
		{
			aCurveLabels[nCurve] = new JLabel();
			// The true flag keeps the alpha byte of each stored ARGB value, and getRGB returns it
			// again on save.
			aColorButtons[nCurve] = new ColorChooserButton(this, "", new Color(anColors[nCurve], true));
			add(aCurveLabels[nCurve]);
			add(aColorButtons[nCurve]);
		}
		// The labels get their texts in the current default locale.
		InitLanguage(Locale.getDefault());
		revalidate();
	}

	/**
	 * Writes the chosen colors as a new array into the current settings and returns them.
	 */
	public GraphDisplaySettings GetDisplaySettings()
	{
		int[] anColors = new int[aColorButtons.length];
		for (int nCurve = 0; nCurve < anColors.length; nCurve++)
			anColors[nCurve] = aColorButtons[nCurve].GetColor().getRGB();
		if (bLeftYAxis)
			DSettings.setCurveColorsLeftYAxis(anColors);
		else
			DSettings.setCurveColorsRightYAxis(anColors);
		return DSettings;
	}

	public void LocaleHasChanged(Locale NewLocale)
	{
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}

	private void InitLanguage(Locale LangLocale)
	{
		setLocale(LangLocale);
		String szCurve = LanguageLoader.GetText(LANG_RESOURCE, LangLocale, "label.curve_color", "Curve");
		for (int nCurve = 0; nCurve < aCurveLabels.length; nCurve++)
		{
			aCurveLabels[nCurve].setText(szCurve + " " + (nCurve + 1));
			aColorButtons[nCurve].SetChooserTitle(szCurve + " " + (nCurve + 1));
		}
	}

	private boolean bLeftYAxis;
	private GraphDisplaySettings DSettings;
	private ColorChooserButton[] aColorButtons;
	private JLabel[] aCurveLabels;

	private static final String LANG_RESOURCE = "language/webomt/DiagramViewPanelBundle";
}
