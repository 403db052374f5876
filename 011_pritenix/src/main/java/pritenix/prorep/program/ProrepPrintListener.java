/*
 * Callback interface with two print requests: one receives the hosting AWT component, one takes
 * nothing.
 */
package pritenix.prorep.program;

import java.awt.Component;

public interface ProrepPrintListener
{
	void PrintSingleDiagram(Component HostingFrame);
	void PrintAllDiagrams();
}
