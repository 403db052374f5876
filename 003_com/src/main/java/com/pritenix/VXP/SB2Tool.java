package com.pritenix.VXP;

/**
 * SB2Tool extends VXPTool class and works the same way, but depending 
 * on some parameter the hardware implementations are different.
 * <br>
 * @see VXPTool
 */


public class SB2Tool extends VXPTool {

    public static void main(String[] args) {
    	// This must be set before run(), which picks the SmartBalancer2 title and names from it.
    	Application.nApplication = FixMembers.nSB2;
        SB2Tool xtool = new SB2Tool();
        xtool.run();
    }
}
