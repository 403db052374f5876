// Stand-in for the Windows look and feel's WindowsInternalFrameUI, which only Windows JDKs hold:
// Swing's Basic internal frame UI.
package com.sun.java.swing.plaf.windows;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class WindowsInternalFrameUI extends BasicInternalFrameUI
{
    public WindowsInternalFrameUI(JInternalFrame FrameObj)
    {
        super(FrameObj);
    }
}
