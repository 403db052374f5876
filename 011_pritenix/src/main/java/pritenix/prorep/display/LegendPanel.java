/*
 * A scroll pane, with horizontal scrolling only, holding two rows of centred labels: legend names
 * above and bracketed units below, each coloured per entry. The constructor builds MAX_FIELDS + 1
 * columns. The extra last one gets all the spare width, and an alignment of exactly 1.0 reverses
 * the column order so entries fill from the right. Add fills columns in order, and SetUnitPostfix
 * rewrites all filled unit labels.
 */
package pritenix.prorep.display;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class LegendPanel extends JScrollPane
{
	public LegendPanel(float fAlignmentX)
	{
		// Init must run first because the loops below write into the arrays it allocates.
		super(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		Init();

		GridBagLayout MasterLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		JPanel MainPanel = new JPanel();
		MainPanel.setLayout(MasterLayout);
		MainPanel.setBackground(Color.white);
		// generically used constraints
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets = new Insets(0,5,0,5);
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		
		// names
		GbConstraints.gridy = 1;
		// The loop uses <=, so it creates MAX_FIELDS + 1 labels; the last one is a filler that Add
		// never writes.
		for (int nIndex = 0; nIndex <= MAX_FIELDS; nIndex++)
		{
			GbConstraints.gridx = nIndex + 1;
			if (fAlignmentX == 1.0f)	// check if right-justified
			{
				// Right-justified, index 0 goes to column 10 and the filler goes to column 0, so
				// the first entry is rightmost. Otherwise the filler sits at column 11, on the
				// right.
				GbConstraints.gridx = MAX_FIELDS - nIndex;
			}
			if (nIndex == MAX_FIELDS)	// last field
			{
				// Only the filler absorbs extra width. The weight is reset to 0 before the unit
				// row.
				GbConstraints.weightx = 1;
			}
			aNameFields[nIndex] = new JLabel("", SwingConstants.CENTER);
			MasterLayout.setConstraints(aNameFields[nIndex], GbConstraints);
			MainPanel.add(aNameFields[nIndex]);
		}
		// units
		GbConstraints.weightx = 0;
		GbConstraints.gridy = 2;
		for (int nUnitIndex = 0; nUnitIndex <= MAX_FIELDS; nUnitIndex++)
		{
			GbConstraints.gridx = nUnitIndex + 1;
			if (fAlignmentX == 1.0f)	// check for right-justified
			{
				GbConstraints.gridx = MAX_FIELDS - nUnitIndex;
			}
			if (nUnitIndex == MAX_FIELDS)	// last field
			{
				GbConstraints.weightx = 1;
			}
			aUnitFields[nUnitIndex] = new JLabel("", SwingConstants.CENTER);
			aUnitFields[nUnitIndex].setAlignmentX(0.5f);
			MasterLayout.setConstraints(aUnitFields[nUnitIndex], GbConstraints);
			MainPanel.add(aUnitFields[nUnitIndex]);
		}
		
		setViewportView(MainPanel);
	}
	
	/**
	 * All three arguments are required. Calls after the tenth entry are silently ignored.
	 */
	public void Add(String szName, String szUnit, Color Col) throws NullPointerException
	{
		if (szName == null)
		{
			throw new NullPointerException("LegendPanel.Add(): name null.");
		}
		if (szUnit == null)
		{
			throw new NullPointerException("LegendPanel.Add(): unit null.");
		}
		if (Col == null)
		{
			throw new NullPointerException("LegendPanel.Add(): color null.");
		}

		if (nFieldCount < MAX_FIELDS)
		{
			aNameFields[nFieldCount].setText(szName);
			SetUnit(nFieldCount, szUnit);
			aNameFields[nFieldCount].setForeground(Col);
			aUnitFields[nFieldCount].setForeground(Col);
			nFieldCount++;
		}
	}

	/**
	 * Recovers each raw unit by stripping "[" and the old postfix plus "]", then rebuilds the
	 * label. For example, "[m/sx10]" with old postfix "x10" gives 7 - 3 = 4, so the raw unit is
	 * "m/s". A null or unchanged postfix does nothing.
	 */
	public void SetUnitPostfix(String szPfx)
	{
		if ((szPfx != null) && !szPfx.equals(szUnitPostfix))
		{
			String szOldPfx = szUnitPostfix;
			szUnitPostfix = szPfx;
			for (int nIndex = 0; nIndex < nFieldCount; nIndex++)
			{
				String szUnit = aUnitFields[nIndex].getText();
				int nLastIndex = szUnit.lastIndexOf("]") - szOldPfx.length();
				String szRawUnit = szUnit.substring(1, nLastIndex);
				SetUnit(nIndex, szRawUnit);
			}
		}
	}
	
	/**
	 * A null font is ignored. The font also applies to the unused labels and the filler.
	 */
	public void SetDisplayFont(Font DisplayFont)
	{
		if (DisplayFont != null)
		{
			for (int nIndex = 0; nIndex < aNameFields.length; nIndex++)
			{
				if (aNameFields[nIndex] != null)
				{
					aNameFields[nIndex].setFont(DisplayFont);
					aUnitFields[nIndex].setFont(DisplayFont);
				}
			}
		}
	}
	
	private void Init()
	{
		nFieldCount = 0;
		aNameFields = new JLabel[MAX_FIELDS + 1];
		aUnitFields = new JLabel[MAX_FIELDS + 1];
	}
	
	/**
	 * The format "[" + unit + postfix + "]" is what SetUnitPostfix parses back.
	 */
	private void SetUnit(int nIndex, String szUnit)
	{
		StringBuffer StrBuf = new StringBuffer();
		StrBuf.append("[");		
		StrBuf.append(szUnit);
		StrBuf.append(szUnitPostfix);		
		StrBuf.append("]");
		aUnitFields[nIndex].setText(StrBuf.toString());
	}

	/**
	 * Field initializers run before the constructor body calls Init, so Init sees 10 here and an
	 * empty postfix.
	 */
	private final int MAX_FIELDS = 10;
	/**
	 * The count of filled entries, which is also the index of the next label Add writes.
	 */
	private int nFieldCount;
	private JLabel[] aNameFields;
	private JLabel[] aUnitFields;
	private String szUnitPostfix = "";
}
