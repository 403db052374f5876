// Stand-in for the Windows look and feel's WindowsInternalFrameTitlePane, which only Windows JDKs
// hold: Swing's Basic internal frame title pane.
package com.sun.java.swing.plaf.windows;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

public class WindowsInternalFrameTitlePane extends BasicInternalFrameTitlePane
{
    public WindowsInternalFrameTitlePane(JInternalFrame FrameObj)
    {
        super(FrameObj);
    }
}
