package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;

import javax.swing.JEditorPane;

import pritenix.components.workspace.WorkspacePane;
import pritenix.webomt.client.tools.PageSettingsUtility;
import pritenix.webomt.data.template.PageSettingsFactory;
import pritenix.webomt.data.user.PageSettings;

/**
 * Used as desktop pane for report assembly.
 */
public class ReportDesktop extends WorkspacePane
{
	////////////////////////////////
	/////   CONSTRUCTION   /////
	////////////////////////////////

	/** Creates a new instance of ReportDesktop */

	public ReportDesktop()
	{
		// Use default page settings at startup
		PageSettings PSettings = PageSettingsFactory.GetDefaultPageSettings(-1);
		// The page format is used only to size the pane, because SetPageFormat keeps nothing but
		// its panel dimensions.
		PageFormat PFormat = PageSettingsUtility.CreatePageFormat(PSettings);

		SetPageFormat(PFormat);
	}

	// GUI callbacks

	/**
	 * Handled only when the template element privilege is set.
	 * Events coming from an editor pane are passed on as events of its parent.
	 */
	public void mousePressed(MouseEvent Evt)
	{
		// Boolean.getBoolean is true only when this system property is set to "true", ignoring
		// case. Without it, presses never reach the workspace pane.
		if (Boolean.getBoolean("omt.privilege.tem_elements"))
		{
			if (Evt.getSource() instanceof JEditorPane)
			{
				// The press is handed on as an event of the pane's parent, so the workspace
				// handles the element and not its editor pane. The event object itself is changed.
				Evt.setSource(((JEditorPane)Evt.getSource()).getParent());
			}
			super.mousePressed(Evt);
		}
	}

	public void mouseDragged(MouseEvent Evt)
	{
		if (Boolean.getBoolean("omt.privilege.tem_elements"))
			super.mouseDragged(Evt);
	}

	public void mouseReleased(MouseEvent Evt)
	{
		if (Boolean.getBoolean("omt.privilege.tem_elements"))
			super.mouseReleased(Evt);
	}

	public void paint(Graphics Gra)
	{
		super.paint(Gra);

		// Draw the area outside the page and the page border

		Dimension PrefSize = getPreferredSize();
		Dimension Size = getSize();

		Gra.setColor(BORDER_COLOR);
		// The preferred size marks the page. Any area to its right and below it is filled in the
		// border colour. When the pane is no larger than the page, the widths come out zero or
		// negative and nothing is filled.
		Gra.fillRect(PrefSize.width, 0, Size.width - PrefSize.width, Size.height);
		Gra.fillRect(0, PrefSize.height, PrefSize.width, Size.height - PrefSize.height);

		Gra.setColor(Color.black);
		// The page's right and bottom edges.
		Gra.drawLine(PrefSize.width, 0, PrefSize.width, PrefSize.height);
		Gra.drawLine(0, PrefSize.height, PrefSize.width, PrefSize.height);
	}

	// Setting page format

	public void SetPageFormat(PageFormat PgFormat)
	{
		// A null format leaves the previous preferred size in place.
		if (PgFormat != null)
			setPreferredSize(PageSettingsUtility.GetPanelDim(PgFormat));
	}

	////////////////////////////////
	/////   ATTRIBUTES   ///////
	////////////////////////////////

	/** Border color */
	private static final Color BORDER_COLOR = new Color(235, 235, 235);
}
