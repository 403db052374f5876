/*
 * Draws a two-dimensional array of values as a grid of grey rectangles stretched over the whole
 * panel, with an optional red circle over one cell. The constructor checks and stores the array,
 * and paintComponent reads it on every paint. The first index runs left to right and the second
 * bottom to top, and higher values paint darker. The mark cell comes from the two-argument
 * constructor or MarkGridArea and is drawn on top of the grid. main fills a random 500 by 500 grid
 * and shows it in a frame.
 */
package pritenix.webomt.client.gui.dialogs.periodformfilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class TopographicLandscapeDisplayPanel extends JPanel
{
    /**
     * The array reference is stored as given, so later changes by the caller appear on the next
     * paint.
     */
    private int[][] anGreyV;
    /**
     * Grid indices (column, row) of the marked cell, not pixels; null means no mark.
     */
    private Point MarkGridA;
    
    
    public TopographicLandscapeDisplayPanel(int[][] anGreyValue)
    {
        if (anGreyValue == null)
        {
            throw new NullPointerException("TopographicLandscapeDisplayPanel(): grey value is null.");
        }
        else if (anGreyValue.length == 0   ||   anGreyValue[0].length == 0)
        {
            throw new IllegalArgumentException("TopographicLandscapeDisplayPanel(): array is empty.");
        }
        //else. Ok.
        
        this.anGreyV = anGreyValue;
        this.MarkGridA = null;
    }

    public TopographicLandscapeDisplayPanel(int[][] anGreyValue, Point MarkGridArea)
    {
        this(anGreyValue);
        this.MarkGridA = MarkGridArea;
    }
    

    public void paintComponent(Graphics Gra)
    {
        super.paintComponent(Gra);

        final int nNumberOfXGrid = anGreyV.length;
        final int nNumberOfYGrid = anGreyV[0].length;
      
        // Float cell sizes let the cells cover the panel exactly even when they are under a pixel,
        // e.g. 300 px / 500 cells = 0.6 px.
        final float fGridWidth = (float)getWidth() / nNumberOfXGrid;
        final float fGridHeight = (float)getHeight() / nNumberOfYGrid;
        for (int nGridX = 0; nGridX < nNumberOfXGrid; nGridX++)
        {
            for (int nGridY = 0; nGridY < nNumberOfYGrid; nGridY++)
            {
                // Inverts the value so 0 paints white and 255 black; values outside 0..255 are
                // clamped, e.g. -10 gives 265 and then 255, and 300 gives -45 and then 0.
                int nNewGreyValue = 255 - anGreyV[nGridX][nGridY];
                if (nNewGreyValue < 0)
                {
                    nNewGreyValue = 0;
                }
                if (nNewGreyValue > 255)
                {
                    nNewGreyValue = 255;
                }
                final Color DrawColor = new Color(nNewGreyValue, nNewGreyValue, nNewGreyValue);
                Gra.setColor(DrawColor);
                
                final int nFillX = (int)(nGridX * fGridWidth);
                // Flips y so row 0 lies at the bottom: with height 300 and cell height 0.6, row 0
                // starts at 300 - 0.6 = 299.4, truncated to 299.
                final int nFillY = (int)(getHeight() - (nGridY + 1) * fGridHeight);
                // Adding 0.9999 before truncating rounds the size up (0.6 gives 1), so truncated
                // neighbouring positions leave no gaps.
                final int nFillWidth = (int)(fGridWidth + 0.9999);
                final int nFillHeight = (int)(fGridHeight + 0.9999);
                
                Gra.fillRect(nFillX, nFillY, nFillWidth, nFillHeight);
            }
        }

        
        if (MarkGridA != null)
        {
            final int nMarkGridX = (int)(MarkGridA.x * fGridWidth);
            final int nMarkGridY = (int)(getHeight() - (MarkGridA.y + 1) * fGridHeight);

            // Cell corner plus half a cell, rounded to the nearest pixel, gives the mark centre.
            final int nMarkX = (int)(nMarkGridX + fGridWidth / 2 + 0.4999);
            final int nMarkY = (int)(nMarkGridY + fGridHeight / 2 + 0.4999);
            
            Gra.setColor(new Color(250, 40, 40));
            
            final int nRadius = 4;
            // The oval's box starts 2 px left of and above the centre and is 8 px wide and high.
            final int nDrawX = nMarkX - nRadius / 2;
            final int nDrawY = nMarkY - nRadius / 2;
            final int nDrawWidth = nRadius * 2;
            final int nDrawHeight = nRadius * 2;
            Gra.drawOval(nDrawX, nDrawY, nDrawWidth, nDrawHeight);
        }
    }

    
    /**
     * Fixed size that pack() uses, independent of the grid size.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(300, 300);
    }
    
    
    /**
     * Replaces the mark, and null removes it; only the next paintComponent uses the new value.
     */
    public void MarkGridArea(Point MarkGridArea)
    {
        this.MarkGridA = MarkGridArea;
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
        
        final int nGridX = 500;
        final int nGridY = 500;
        int[][] anGreyV = new int[nGridX][nGridY];
        for (int nGridXIndex = 0; nGridXIndex < nGridX; nGridXIndex++)
        {
            for (int nGridYIndex = 0; nGridYIndex < nGridY; nGridYIndex++)
            {
                // Demo values fall in 0..254.
                anGreyV[nGridXIndex][nGridYIndex] = (int)(Math.random() * 255) % 255;
            }
        }
        
        JFrame Fra = new JFrame("TopographicDisplayPanel");
        TopographicLandscapeDisplayPanel TestPanel = new TopographicLandscapeDisplayPanel(anGreyV);
        TestPanel.MarkGridArea(new Point(250, 250));
        Fra.getContentPane().add(TestPanel, BorderLayout.CENTER);
        Fra.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        Fra.pack();
        Fra.setVisible(true);
    }
}
