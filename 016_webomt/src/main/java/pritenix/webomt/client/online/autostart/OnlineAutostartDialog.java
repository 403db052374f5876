package pritenix.webomt.client.online.autostart;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import pritenix.webomt.client.online.OnlineFrame;
import pritenix.webomt.online.OnlineAutoStart;

/**
 * The frame for online autostart. This frame open the standard view.
 */
public class OnlineAutostartDialog extends JDialog implements OnlineFrame
{
    /**
     * This class should't be instantiated incorrectly!
     * @param refContext The context of the online autostart.
     * @exception NullPointerException In the case of an invalid context.
     */
    public OnlineAutostartDialog(OnlineAutoStart refContext)
    {
        if (refContext == null)
        {
            throw new NullPointerException("OnlineAutostartDialog(): " + 
                    "Context is null");
        }
       
        this.ContextObj  = refContext;
        
        Init();
    }

    /**
     * Dispose down the frame.
     */
    public void dispose()
    {
        // The data provider started in Init is stopped before the window is released.
        TabHandler.StopDataProvider();
        super.dispose();
    }

    public void LocaleHasChanged(Locale dtNewLocale)
    {
    }
    
    /**
     * Change the visible state of this window. Only applied while the
     * window is not shown.
     * @param bVisible True => Show the window.
     */
    public void SetVisible(boolean bVisible)
    {
        // Calls while the window is shown are ignored, so it cannot be hidden this way. The lock
        // is the class object, shared by all instances.
        synchronized (this.getClass())
        {
            if (this.isVisible() == false)
            {
                this.setVisible(bVisible);
            }
        }
    }

    /**
     * @return True => Window visible
     *      or False => Window is not shown.
     */
    public boolean IsVisible()
    {
        return isVisible();
    }    
    
    public Window GetWindow()
    {
        return this;
    }
    
    /**
     * @return Installed panel with the settings and his components.
     */
    public JPanel GetPanel()
    {
        return DisplayedPanel;
    }
    
    private void Init()
    {
        // setUndecorated must come before pack, which makes the dialog displayable; after that
        // Swing rejects the change.
        this.setUndecorated(true); // Remove the window decorations.
        this.setAlwaysOnTop(true);
        // Closing is left to dispose, which also stops the data provider.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        CreateLayout();
        
        // Move the frame to the center of the screen.
        java.awt.Dimension dtSceenDim = this.getToolkit().getScreenSize();
        // The position is computed from the preferred size before pack.
        java.awt.Dimension dtFrameDim = this.getPreferredSize();
        
        int nLocationY = (int) ( dtSceenDim.getHeight() - dtFrameDim.getHeight() ) / 2;
        int nLocationX = (int) ( dtSceenDim.getWidth() - dtFrameDim.getWidth() ) / 2;

        setLocation( nLocationX, nLocationY );
        
        this.pack();
        
        // Started last, once CreateLayout has created the tab handler and the window is packed.
        TabHandler.StartDataProvider();
    }
    
    private void CreateLayout()
    {
        TabHandler = new WindowTabHandler(this);
        DisplayedPanel = TabHandler.InitDisplayPanel( ContextObj );
        
        getContentPane().setLayout( new BorderLayout() );
        getContentPane().add( DisplayedPanel, BorderLayout.CENTER );
    }

    private JPanel DisplayedPanel;
    private WindowTabHandler TabHandler;
    private OnlineAutoStart ContextObj;
}
