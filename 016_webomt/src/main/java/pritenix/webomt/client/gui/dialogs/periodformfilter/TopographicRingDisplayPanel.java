/*
 * Draws each row of a two-dimensional value array as a ring of connected line segments around the
 * panel centre, one segment per column, in an inverted grey. The constructor checks and stores the
 * array, and paintComponent recomputes radius, ring spacing and centre from the current panel size
 * on every paint. The rings are stacked outward around a base radius of 60% of half the smaller
 * panel side. The ring index set by the two-argument constructor or MarkRing is painted red
 * instead of grey. main shows 100 rings whose shade changes around the circle.
 */
package pritenix.webomt.client.gui.dialogs.periodformfilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class TopographicRingDisplayPanel extends JPanel
{
    private int[][] anGreyV;
    /**
     * Index of the ring painted red; -1 matches no ring because indices start at 0.
     */
    private int nMarkRingI;
    
    
    public TopographicRingDisplayPanel(int[][] anGreyValue)
    {
        if (anGreyValue == null)
        {
            throw new NullPointerException("TopographicRingDisplayPanel(): grey value is null.");
        }
        else if (anGreyValue.length == 0   ||   anGreyValue[0].length == 0)
        {
            throw new IllegalArgumentException("TopographicRingDisplayPanel(): array is empty.");
        }
        //else. Ok.
        
        this.anGreyV = anGreyValue;
        this.nMarkRingI = -1;
    }

    public TopographicRingDisplayPanel(int[][] anGreyValue, int nRingIndex)
    {
        this(anGreyValue);
        this.nMarkRingI = nRingIndex;
    }
    

    public void paintComponent(Graphics Gra)
    {
        super.paintComponent(Gra);
        
        final int nMinSideOfPanel = Math.min(getWidth(), getHeight());
        // Integer division happens before * 0.6, e.g. a 300 px side gives 150 and then a radius of
        // 90.
        final int nRadius = new Double(nMinSideOfPanel / 2 * 0.6).intValue();
        final int nCentreX = getWidth() / 2;
        final int nCentreY = getHeight() / 2;

        int nCurrentX = 0;
        int nCurrentY = 0;
        int nLastX = 0;
        int nLastY = 0;

        final int nNumberOfRings = anGreyV.length;
        final int nNumberOfLines = anGreyV[0].length;
        
        // Pixels from one ring to the next, taken from the room outside the base radius. The inner
        // division is integer, e.g. (150 - 90) / 100 rings = 0, which is then raised to the
        // minimum of 1.
        int nRingStep = (int)((nMinSideOfPanel / 2 - nRadius) / nNumberOfRings + 0.9999);
        if (nRingStep < 1)
        {
            nRingStep = 1;
        }
        
        for (int nRingIndex = 0; nRingIndex < anGreyV.length; nRingIndex++)
        {
            // Centres the stack on nRadius: with 100 rings, step 1 and radius 90, ring 0 lies at
            // 40 and ring 99 at 139.
            final int nCurrentRadius = nRadius - nNumberOfRings / 2 * nRingStep + nRingIndex * nRingStep;
            // Starts at the last line's point, so the first segment closes the ring from the end
            // back to angle 0.
            double dAngle = (double)(nNumberOfLines - 1) / nNumberOfLines * 2 * Math.PI;
            nLastX = (int)(nCurrentRadius * Math.cos(dAngle) + nCentreX);
            nLastY = (int)(nCurrentRadius * Math.sin(dAngle) + nCentreY);
            
            for (int nLineIndex = 0; nLineIndex < nNumberOfLines; nLineIndex++)
            {
                // Segment nLineIndex ends at angle nLineIndex / lines * 2π and takes that cell's
                // colour.
                dAngle = (double)nLineIndex / nNumberOfLines * 2 * Math.PI;
                
                nCurrentX = (int)(nCurrentRadius * Math.cos(dAngle) + nCentreX);
                // Screen y grows downward, so increasing angles run clockwise on screen.
                nCurrentY = (int)(nCurrentRadius * Math.sin(dAngle) + nCentreY);

                final Color DrawColor;
                // The marked ring ignores its values and is painted entirely red.
                if (nRingIndex == nMarkRingI)
                {
                    DrawColor = new Color(240, 30, 30);
                }
                else
                {
                    // Inverts and clamps as in the landscape panel: 0 gives white, 255 black.
                    int nNewGreyValue = 255 - anGreyV[nRingIndex][nLineIndex];
                    if (nNewGreyValue < 0)
                    {
                        nNewGreyValue = 0;
                    }
                    if (nNewGreyValue > 255)
                    {
                        nNewGreyValue = 255;
                    }
                    DrawColor = new Color(nNewGreyValue, nNewGreyValue, nNewGreyValue);
                }
                Gra.setColor(DrawColor);
                
                Gra.drawLine(nLastX, nLastY, nCurrentX, nCurrentY);
                
                nLastX = nCurrentX;
                nLastY = nCurrentY;
            }
        }
    }

    
    public Dimension getPreferredSize()
    {
        return new Dimension(300, 300);
    }
    
    
    /**
     * A negative or too large index marks no ring; only the next paint uses it.
     */
    public void MarkRing(int nRingIndex)
    {
        this.nMarkRingI = nRingIndex;
    }
    
    
    public static void main(String[] args)
    {
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception Exc)
        {
            // Ignore
        }
        
        final int nRings = 100;
        final int nLines = 255;
        int[][] anGreyV = new int[nRings][nLines];
        for (int nRingIndex = 0; nRingIndex < nRings; nRingIndex++)
        {
            for (int nLineIndex = 0; nLineIndex < nLines; nLineIndex++)
            {
                // Value equal to the line index gives each ring a gradient from white around to
                // nearly black.
                anGreyV[nRingIndex][nLineIndex] = nLineIndex;
            }
        }
        
        JFrame Fra = new JFrame("TopographicDisplayPanel");
        TopographicRingDisplayPanel TestPanel = new TopographicRingDisplayPanel(anGreyV);
        TestPanel.MarkRing(10);
        Fra.getContentPane().add(TestPanel, BorderLayout.CENTER);
        Fra.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        Fra.pack();
        Fra.setVisible(true);
    }
}
