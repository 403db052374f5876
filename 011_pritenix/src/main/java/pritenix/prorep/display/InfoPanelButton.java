/*
 * A narrow panel that acts as a button. A plain left-button press sends an ActionEvent to a single
 * listener. It paints a two-tone left border, a dotted grip and its text rotated to run up the
 * panel, with two small arrows whose shape depends on the mode. The preferred size is fixed.
 */
package pritenix.prorep.display;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

public class InfoPanelButton extends JPanel implements MouseListener
{
	public InfoPanelButton()
	{
		super();
		addMouseListener(this);
	}

	/**
	 * The modifiers must equal BUTTON1_MASK exactly, so a left press with Shift or Ctrl held is
	 * ignored. Without a listener nothing fires. The command falls back to the text, and the event
	 * id is 0.
	 */
	public void mousePressed(MouseEvent Evt)
	{
		// press with left mouse key only
		if ((ActList == null) || (Evt.getModifiers() != MouseEvent.BUTTON1_MASK))
		{
			return;
		}
		String szCmd = (szActionCommand == null ? szText : szActionCommand);
		ActList.actionPerformed(new ActionEvent(this, 0, szCmd));
	}
	// unused listener interface:
	public void mouseReleased(MouseEvent Evt) {}

	public void mouseEntered(MouseEvent Evt) {}
	public void mouseExited(MouseEvent Evt) {}
	public void mouseClicked(MouseEvent Evt) {}
	// end MouseListener implementation

	public void SetMode(boolean bLeft)
	{
		bLeftMode = bLeft;
	}
	
	/**
	 * A null value keeps the previous text.
	 */
	public void SetText(String szText)
	{
		if (szText != null)
		{
			this.szText = szText;
		}
	}

	public void SetActionListener(ActionListener Listener)
	{
		ActList = Listener;
	}

	/**
	 * A null value is ignored, so once set the command can never fall back to the text again.
	 */
	public void SetActionCommand(String szCmd)
	{
		if (szCmd != null)
		{
			szActionCommand = szCmd;
		}
	}
	// implementation of swing methods
	public Dimension getPreferredSize()
	{
		return Dim;
	}

	public void paint(Graphics Gra)
	{
		// The two border columns are subtracted. After the translate below, the drawing area
		// starts at x = 1.
		int nWidth = getWidth() - 2; // -2: border width 
		int nHeight = getHeight();


		// draw and translate for border
		Gra.setColor(DarkBorderCol);
		Gra.drawLine(0, 0, 0, nHeight - 1);
		Gra.setColor(Color.white);
		Gra.drawLine(1, 0, 1, nHeight - 1);
		Gra.translate(1, 0);

		int nOffs = 0;
		// The grip covers columns x = 4..13, with a dot every 4 pixels starting at y = 4 + nOffs,
		// and nOffs cycles 0..3. For example, column 4 gets white dots at y = 4, 8, 12, column 5
		// gets dark dots at 5, 9, 13, and column 8 repeats column 4.
		for (int nIndex = 4; nIndex < 14; nIndex++)
		{
			Color Col = (((nOffs % 2) == 0) ? Color.white : DarkCol);
			Gra.setColor(Col);
			for (int nLine = 4 + nOffs; nLine < (nHeight - 4); nLine += 4)
			{
				Gra.drawLine(nIndex, nLine, nIndex, nLine);
			}
			nOffs++;
			nOffs %= 4;
		}

		FontMetrics fm = Gra.getFontMetrics();
		// The band is sized for the text drawn from x = 21, plus the trailing arrow, which ends 3
		// pixels before the band's end.
		int nTotalWidth = fm.stringWidth(szText) + 22 + 20; // 22,20: description only
		// transform to sidewards text
		int nComponentPos = (getHeight() + 100) / 2;
		Gra.translate(3, nComponentPos);
		((Graphics2D) Gra).rotate(-Math.PI / 2);
		// description
		DrawDescription(Gra, szText, nTotalWidth, 12);
		// transfrom back
		((Graphics2D) Gra).rotate(Math.PI / 2);
		// The transforms are undone in reverse order, so the final translate restores the original
		// state.
		Gra.translate(-3, -nComponentPos);

		// translate back to neutral state
		Gra.translate(-1, 0);
	}


	/**
	 * Fills the band with the background to blank out the grip beneath it, draws an arrow near
	 * each end, then draws the text at x = 21 with its baseline at nHeight - 2, all in rotated
	 * coordinates.
	 */
	private void DrawDescription(Graphics Gra, String szText, int nWidth, int nHeight)
	{
		// fill
		Gra.setColor(getBackground());
		Gra.fillRect(0, 0, nWidth, nHeight);

		// draw arrows
		if (bLeftMode)
		{
			// Left Arrow
			int nOffsX = 4;
			// The dark lines form the arrow shape and the white line is a highlight. The second
			// copy at nWidth - 13 makes the 10-pixel arrow end 3 pixels before the band's end.
			Gra.setColor(DarkCol);
			Gra.drawLine(nOffsX, nHeight - 4, nOffsX + 10, nHeight - 4);
			Gra.drawLine(nOffsX, nHeight - 4, nOffsX + 5, nHeight - 9);
			Gra.setColor(Color.white);
			Gra.drawLine(nOffsX + 6, nHeight - 8, nOffsX + 9, nHeight - 5);
			// second arrow
			nOffsX = nWidth - 13; // icon width: 10 + 2 spaces 
			Gra.setColor(DarkCol);
			Gra.drawLine(nOffsX, nHeight - 4, nOffsX + 10, nHeight - 4);
			Gra.drawLine(nOffsX, nHeight - 4, nOffsX + 5, nHeight - 9);
			Gra.setColor(Color.white);
			Gra.drawLine(nOffsX + 6, nHeight - 8, nOffsX + 9, nHeight - 5);
		}
		else
		{
			// Down Arrow
			int nOffsX = 4; // first arrow
			Gra.setColor(DarkCol);
			Gra.drawLine(nOffsX, nHeight - 9, nOffsX + 10, nHeight - 9);
			Gra.drawLine(nOffsX, nHeight - 9, nOffsX + 5, nHeight - 4);
			Gra.setColor(Color.white);
			Gra.drawLine(nOffsX + 6, nHeight - 5, nOffsX + 9, nHeight - 8);
			// second arrow
			nOffsX = nWidth - 13; // icon width: 10 + 2 spaces 
			Gra.setColor(DarkCol);
			Gra.drawLine(nOffsX, nHeight - 9, nOffsX + 10, nHeight - 9);
			Gra.drawLine(nOffsX, nHeight - 9, nOffsX + 5, nHeight - 4);
			Gra.setColor(Color.white);
			Gra.drawLine(nOffsX + 6, nHeight - 5, nOffsX + 9, nHeight - 8);
		}

		// draw text
		Gra.setColor(Color.darkGray);
		Gra.drawString(szText, 21, nHeight - 2);
	}


	/**
	 * Default text, also used as the action command when none is set.
	 */
	private String szText = "Control Panel";
	private boolean bLeftMode = true;
	private ActionListener ActList = null;
	private String szActionCommand = null;

	/**
	 * The preferred size is fixed at 18 by 200 pixels whatever the text.
	 */
	private final Dimension Dim = new Dimension(18, 200);
	private final Color DarkCol = new Color(104, 104, 104);
	private final Color DarkBorderCol = new Color(142, 142, 142);
}
