/*
 * Workspace pane whose preferred size marks the page edge: after normal painting it fills any area
 * right of or below that size with light grey and draws black lines along the page's right and
 * bottom edges.
 */
package pritenix.webomt.client.online.background;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import pritenix.components.workspace.WorkspacePane;

public class BackgroundDesktop extends WorkspacePane {

    public BackgroundDesktop() {
        super();
        // Starting page size of 600 x 600 pixels; setting a new preferred size later moves the
        // page edge that paint draws.
        final Dimension DimRect = new Dimension(600, 600);
        setPreferredSize(DimRect);
    }

    @Override
    public void paint(final Graphics Gra) {
        super.paint(Gra);
        // Dimension of the page
        final Dimension PrefSize = getPreferredSize();
        // Total size of whole workspace
        final Dimension Size = getSize();
        // Workspace wider than the page: fill the area right of the page
        if (Size.getWidth() > PrefSize.getWidth()) {
            // Workspace also higher than the page: fill the area below the page as well
            if (Size.getHeight() > PrefSize.getHeight()) {
                Gra.setColor(BORDER_COLOR);
                // Example: a workspace of 800 x 700 with a 600 x 600 page fills (600, 0, 200, 700)
                // for the strip on the right and (0, 600, 600, 100) for the strip below.
                Gra.fillRect((int) PrefSize.getWidth(), 0, (int) Size.getWidth() - (int) PrefSize.getWidth(), (int) Size.getHeight());
                Gra.fillRect(0, (int) PrefSize.getHeight(), (int) PrefSize.getWidth(), (int) Size.getHeight() - (int) PrefSize.getHeight());
            } else {
                Gra.setColor(BORDER_COLOR);
                Gra.fillRect((int) PrefSize.getWidth(), 0, (int) Size.getWidth() - (int) PrefSize.getWidth(), (int) Size.getHeight());
            }
        } else {
            if (Size.getHeight() > PrefSize.getHeight()) {
                Gra.setColor(BORDER_COLOR);
                Gra.fillRect(0, (int) PrefSize.getHeight(), (int) PrefSize.getWidth(), (int) Size.getHeight() - (int) PrefSize.getHeight());
            }
        }
        // The edge lines are drawn in every case, also when the workspace is no larger than the
        // page.
        Gra.setColor(Color.black);
        Gra.drawLine((int) PrefSize.getWidth(), 0, (int) PrefSize.getWidth(), (int) PrefSize.getHeight());
        Gra.drawLine(0, (int) PrefSize.getHeight(), (int) PrefSize.getWidth(), (int) PrefSize.getHeight());
    }

    private static final Color BORDER_COLOR = new Color(235, 235, 235);
}
