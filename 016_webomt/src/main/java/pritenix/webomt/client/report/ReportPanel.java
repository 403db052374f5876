package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Displays all data for reports
 */

public class ReportPanel extends JPanel
{
  /**
   * Creates and initializes a new report panel
   * @param ReportSize report size
   * @throws NullPointerException if ReportSize is null
   */
  public ReportPanel(Dimension ReportSize)
  {
    if (ReportSize == null)
      throw new NullPointerException("ReportPanel.init(): the size is null");
    // With no layout manager, each element keeps its own bounds. The preview label relies on this
    // to cover its element exactly.
    setLayout(null);
    setBackground(Color.white);
    setSize(ReportSize);
  }

  /**
   * Adds a report element to a report
   * @param ReportData report data
   * @param bPreviewMode if true: preview mode
   * @throws NullPointerException if ReportData is null
   */
  public void AddReportData(ReportTemplateElement ReportData, boolean bPreviewMode)
  {
    if (ReportData == null)
      throw new NullPointerException("ReportPanel.AddReportData(): template data null");
    // The element takes the panel's locale before it is added.
    ReportData.setLocale(getLocale());
    add(ReportData);
    if (bPreviewMode)
    {
    	JLabel PreviewLabel = new JLabel(szPreviewText);
    	PreviewLabel.setHorizontalAlignment(SwingConstants.CENTER);
    	PreviewLabel.setBounds(ReportData.getBounds());
    	PreviewLabel.setFont(new Font("Default", Font.PLAIN, 32));
    	PreviewLabel.setForeground(Color.red);
    	// Index 0 puts the label first in z-order, so it is painted over the element.
    	add(PreviewLabel, 0);
    }
  }
  
  /**
	 * Sets preview text 
	 * @param szText new text
	 */
	public static void SetTextPreview(String szText)
	{
		// Null is ignored. The text is static, so it applies to labels created later by any panel,
		// not to existing ones.
		if (szText != null)
			szPreviewText = szText;
	}
  
  /** preview text */
  private static String szPreviewText = "Preview";
  /** logger */
  private static Log Logger = LogFactory.getLog("omt");
}
