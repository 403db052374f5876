/*
 * Runs FileTools from an applet's lifecycle: init and stop only log, while start runs three trials
 * in order against fixed paths (copy one file, list a directory, copy a directory's plain files)
 * and prints each outcome to standard output. The first two trials catch their own exceptions, so
 * one failing does not stop the next.
 */
package pritenix.tools.file;

import java.applet.Applet;

/**
 * Klasse, die Methoden zu Applet enthaelt.
 * das public-Interface ist exception-sicher.
 */
public class FileToolsApplet extends Applet
{
    /*****************************************************************************************************************************
     * Konstruktoren und Methoden
     *****************************************************************************************************************************/


    public void init()
    {
        System.out.println("FileToolsApplet: init()");
    }


    public void start()
    {
        System.out.println("FileToolsApplet : start()");

        try
        {
            // copyFile deletes the target first, then reads the whole source into memory; any
            // failure reaches the catch below as an IOException.
            FileTools.copyFile("C:\\InterMAC\\test\\ip.cfg", "C:\\InterMAC\\test\\xxx\\ip2.cfg");
        }
        catch (Exception AllExceptions)
        {
            System.out.println("FileToolsApplet: start() error copying file " + AllExceptions);
        }
        
        try
        {
            String[] aszFiles = FileTools.getFileList("C:\\InterMAC\\test");
            // getFileList returns what File.list gives, which can be null; a NullPointerException
            // from length is then reported by the catch below.
            if (aszFiles.length == 0)
                System.out.println("no file or dir entries found");
            else for (int nCount = 0; nCount <  aszFiles.length ; nCount++)
                System.out.println(aszFiles[nCount]);
        }
        catch (Exception AllExceptions)
        {
            System.out.println("FileToolsApplet: start() error requesting file list " + AllExceptions);
        }

        // copyDirectory catches its own copy errors and returns true when one occurred, so true
        // here means failure.
        boolean bResult = FileTools.copyDirectory("C:\\temp", "C:\\InterMAC\\");
        System.out.println("FileToolsApplet: start() Result directory copy: " + bResult);
    }


    public void stop()
    {
        System.out.println("FileToolsApplet : stop()");
    }


    /*****************************************************************************************************************************
     * Private Attribute
     *****************************************************************************************************************************/

     private final boolean bDebug = true;




}
