/*
 * Replaces the UI of internal frames shown with the Windows look and feel with a subclass whose
 * title bar is painted as a single flat fill in the selected or unselected title colour. Under any
 * other look and feel the frame keeps its default UI.
 */
package pritenix.prorep.display;

import com.sun.java.swing.plaf.windows.WindowsInternalFrameTitlePane;
import com.sun.java.swing.plaf.windows.WindowsInternalFrameUI;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

public abstract class AbstractCursorFrame extends JInternalFrame {
    
    public AbstractCursorFrame(String szTitle, boolean bResizable, boolean bClosable, boolean bMaximizable, boolean bIconifiable) {
        super(szTitle,bResizable,bClosable,bMaximizable,bIconifiable);
        
        // The check runs after super() has installed the look-and-feel UI, so only a Windows
        // internal frame UI is replaced.
        if (getUI() instanceof WindowsInternalFrameUI) {  // nur bei WindowsFrames anpassen
            ProReportWindowsFrameUI SpeciaUI = new ProReportWindowsFrameUI(this);
            setUI(SpeciaUI);
        }
    }
    
    private class ProReportWindowsFrameUI extends WindowsInternalFrameUI {
        
        public ProReportWindowsFrameUI(JInternalFrame FrameObj) {
            super(FrameObj);
        }
        
        protected JComponent createNorthPane(JInternalFrame FrameObj) {
            super.titlePane = new WindowsInternalFrameTitlePane(FrameObj) {

                @Override
                protected void paintTitleBackground(Graphics Gra) {
                    // The Paint is saved and restored so the fill colour does not carry over into
                    // later painting on the same Graphics.
                    Paint SavePaint = ((Graphics2D)Gra).getPaint();

                    // plain title background in the selection state colour
                    if (super.frame.isSelected())
                        ((Graphics2D)Gra).setPaint(super.selectedTitleColor);
                    else
                        ((Graphics2D)Gra).setPaint(super.notSelectedTitleColor);
                    Gra.fillRect(0,0,getWidth(), getHeight());

                    ((Graphics2D)Gra).setPaint(SavePaint);
                }
            };
            
            return super.titlePane;
        }

    } // internal ProReportWindowsFrameUI    
}
