/*
 * Draws a round status lamp: the background colour fills the panel, the connect colour fills an
 * oval, and the border colour outlines it. Each setter stores its colour and asks for a repaint.
 */
package pritenix.signalmaster.alarm;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class IndicatorPanel extends JPanel
  {
  private Color ConnectColor;
  private Color BorderColor;
  private Color BackgroundColor;

  public IndicatorPanel (Color ConnectClr, Color BorderClr, Color BackgroundClr)
    {
    ConnectColor = ConnectClr;
    BorderColor  = BorderClr;
    BackgroundColor = BackgroundClr;
    }

  public void paint (Graphics Gra)
    {
    Gra.setColor (BackgroundColor);
    Gra.fillRect (0,0, this.getSize().width, this.getSize().height);

    Gra.setColor (ConnectColor);
    // Width and height minus one keep the oval's right and bottom edges inside the panel.
    Gra.fillOval (0,0, this.getSize().width-1, this.getSize().height-1);

    Gra.setColor (BorderColor);
    Gra.drawOval (0,0, this.getSize().width-1, this.getSize().height-1);
    }

  public void SetBackgroundColor (Color BackgroundClr)
    {
    BackgroundColor = BackgroundClr;
    repaint();
    }

  public void SetConnectColor (Color ConnectClr)
    {
    ConnectColor = ConnectClr;
    repaint();
    }

  public void SetBorderColor (Color BorderClr)
    {
    BorderColor = BorderClr;
    repaint();
    }
 }
