/*
 * Builds a template whose only element is a page-makeup text reaching far below the page. It then
 * lets a DynamicLayouter place one more text through adjustBounds, which moves the element in
 * place. The text's requested Y of 2000 must end up as 80, the value given to the layouter's
 * constructor.
 */
package pritenix.webomt.client.report;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.data.user.PageSettings;

/**
 * A report template whose page-makeup text covers the whole page leaves no free band: a further text is still laid
 * out, at the top of the next page.
 */
public class DynamicLayouterTest {

	@Test
	public void TextIsPlacedWhenNoBandIsFree() {
		TextElement PageText = new TextElement();
		PageText.setPageMakeup(true);
		PageText.setPosY(0);
		// The height 10000 exceeds the paper height of 842, so the makeup text covers the whole
		// page.
		PageText.setSizeY(10000);
		PageSettings PageInfo = new PageSettings();
		PageInfo.setPaperWidth(595);
		PageInfo.setPaperHeight(842);
		Template ReportData = new Template();
		ReportData.setPageInfo(PageInfo);
		ReportData.setTemplateElements(new TemplateElement[] { PageText });
		DynamicLayouter Layouter = new DynamicLayouter(ReportData, 80, null);

		TextElement BodyText = new TextElement();
		BodyText.setPosY(2000);
		BodyText.setSizeY(500);
		Layouter.adjustBounds(BodyText);

		// 80 here equals the second constructor argument, not any value derived from the body
		// text.
		assertEquals(80, BodyText.getPosY());
	}
}
