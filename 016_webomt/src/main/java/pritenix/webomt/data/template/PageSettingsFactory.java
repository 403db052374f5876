/*
 * Creates default A4 portrait page settings, converting centimetre measures into printer points,
 * bound to a user or, when no user ID is given, to a template.
 */
package pritenix.webomt.data.template;

import java.awt.print.PageFormat;

import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.data.user.PageSettingsConstants;

public class PageSettingsFactory
{
	public static PageSettings GetDefaultPageSettings(int nUserID)
	{
		PageSettings DefaultPageSet = new PageSettings();
	
		// -1 marks the template case; then no reference ID is set.
		if(nUserID != -1)
		{
			DefaultPageSet.setRefId(nUserID);
			DefaultPageSet.setRefType(PageSettingsConstants.REF_TYPE_USER);
		}
		else
		{
			DefaultPageSet.setRefType(PageSettingsConstants.REF_TYPE_TEMPLATE);
		}
	
		// centimetres per printer point
		double dPrinterScaling = 0.035277777777777776;
		// Dividing by 2.54/72 cm per point turns 21 cm into about 595.3 points and 29.7 cm into
		// about 841.9; margins convert the same way, 2 cm giving about 56.7.
		DefaultPageSet.setPaperWidth(21 / dPrinterScaling);
		DefaultPageSet.setPaperHeight(29.7 / dPrinterScaling);
		DefaultPageSet.setOrientation(PageFormat.PORTRAIT);
		DefaultPageSet.setLeftMargin(2 / dPrinterScaling);
		DefaultPageSet.setTopMargin(1 / dPrinterScaling);
		DefaultPageSet.setRightMargin(18 / dPrinterScaling);
		DefaultPageSet.setBottomMargin(27.7 / dPrinterScaling);
		DefaultPageSet.setShowGrid(false);
		DefaultPageSet.setSnapToGrid(false);
		DefaultPageSet.setGridRange(0);
	
	    return(DefaultPageSet);
	}
}
