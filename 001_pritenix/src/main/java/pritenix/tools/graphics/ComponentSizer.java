package pritenix.tools.graphics;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ComponentSizer
{

    /**
     * Computes the preferred size of a swing component laid out in a temporary
     * frame at the given width.
     * 
     * @param SwingComponent
     *           the component to measure
     * @param nMaxWidth
     *           the width the component is laid out at
     */
    public static Dimension GetSize(JComponent SwingComponent, int nMaxWidth)
    {
	// Creating a JFrame throws HeadlessException where no display is available.
	JFrame LayoutFrame = new JFrame();
	// With a null layout the panel keeps the bounds set for it, so the component is laid out at
	// nMaxWidth.
	LayoutFrame.getContentPane().setLayout(null);
	// Adding moves the component out of any current parent, and it stays in the temporary panel
	// after dispose.
	LayoutFrame.getContentPane().add(
		ComponentSizer.GetLayoutContainer(SwingComponent, nMaxWidth));
	// pack lays the hierarchy out, so the preferred size reflects the given width.
	LayoutFrame.pack();
	Dimension Size = SwingComponent.getPreferredSize();
	LayoutFrame.dispose();
	return Size;
    }

    public static Dimension GetPreferredSize(Component AwtComponent, int nMaxWidth)
    {
	Dimension Size = new Dimension(); // (0, 0) if AwtComponent is null.
	if (AwtComponent != null)
	{
	    // The width is fixed first so components whose height depends on width (e.g. wrapping
	    // text) report their height for it. The size is then set to the result.
	    AwtComponent.setSize(nMaxWidth, Integer.MAX_VALUE);
	    Size = AwtComponent.getPreferredSize();
	    AwtComponent.setSize(Size);
	}
	return Size;
    }

    /**
     * Embeds a swing component in a JPanel with a GridBagLayout of the given
     * width.
     */
    private static JPanel GetLayoutContainer(JComponent SwingComponent, int nMaxWidth)
    {
	GridBagLayout MasterLayout = new GridBagLayout();
	JPanel ContainerPanel = new JPanel(MasterLayout);
	// Only the width matters. weightx 1 with fill BOTH stretches the component across it, and
	// weighty 0 leaves the height at its preferred value.
	ContainerPanel.setBounds(0, 0, nMaxWidth, 500);
	GridBagConstraints GbConstraints = new GridBagConstraints();
	GbConstraints.fill = GridBagConstraints.BOTH;
	GbConstraints.gridx = 0;
	GbConstraints.gridy = 0;
	GbConstraints.weightx = 1;
	GbConstraints.weighty = 0;
	MasterLayout.setConstraints(SwingComponent, GbConstraints);
	ContainerPanel.add(SwingComponent);
	return ContainerPanel;
    }
}
