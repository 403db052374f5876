/*
 * Writes the byte payload of each upload history to a numbered .zip file in the user's home
 * directory, then hands all the file paths to Unzipper and keeps the XML location it reports. All
 * work happens in the constructor, and the getters only return what it stored. A null array leaves
 * the count at 0 and the location as an empty string.
 */
package pritenix.webomt.client.report.compliant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import pritenix.webomt.data.route.UploadReportHistory;

/**
 * BLOB2ZIP
 *
 * write a BLOB to a file and unzip it
 *
 */

public class BLOB2ZIP
{
    /**
     * BLOB2ZIP
     */
    public BLOB2ZIP()
    {
    }

    /**
     * BLOB2ZIP
     * @param ReportHistories
     */
    public BLOB2ZIP(UploadReportHistory[] ReportHistories)
    {
        if(ReportHistories!=null)
        {
            szPrefix=System.getProperty("user.home")+File.separator; //$NON-NLS-1$

            String[] asztemp = new String[ReportHistories.length];

            for(int i=0;i<ReportHistories.length; ++i)
            {
                // Files are named by array index, such as 0.zip and 1.zip, so each run reuses and
                // overwrites the same files.
                asztemp[i] = szPrefix + Integer.toString(i) + szFileEnding;
                byteArray2ZIP(ReportHistories[i].getUploadDetails(), asztemp[i]);
            }
            // The count is the number of histories passed in, whatever the unzipping later finds.
            setNrOfXMLs(ReportHistories.length);
            Unzipper uUnzipper = new Unzipper(asztemp);
            szLocationOfXMLs = uUnzipper.getLocationOfXMLs();
        }
    }

    /**
     * getNrOfXMLs
     */
    public int getNrOfXMLs()
    {
        return nNrOfXMLs;
    }
    /**
     * setNrOfXMLs
     * @param nNrOfXMLs
     */
    private void setNrOfXMLs(int nNrOfXMLs)
    {
        this.nNrOfXMLs = nNrOfXMLs;
    }
    /**
     * getLocationOfXMLs
     */
    public String getLocationOfXMLs()
    {
        return szLocationOfXMLs;
    }
    /**
     * byteArray2ZIP
     * @param uploadDetails
     * @param szLocation
     */
    private void byteArray2ZIP(byte[] uploadDetails, String szLocation)
    {
        try
        {
        File fFile = new File(szLocation);
        // An existing file is deleted and recreated, so no earlier content remains.
        if(fFile.exists())fFile.delete();
        fFile.createNewFile();
        OutputStream osOut = new FileOutputStream(fFile);
        osOut.write(uploadDetails);
        osOut.close();
        }
        catch(IOException Exc)
        {
            // An IOException is only printed. The constructor goes on, and the path is still
            // passed to Unzipper.
            System.out.println("IOException in BLOB2ZIP.java method byteArray2ZIP"); //$NON-NLS-1$
            Exc.printStackTrace();
        }
    }

    /**
     * fields
     */
    private int nNrOfXMLs = 0;
    /**
     * Stays empty when the constructor gets no histories.
     */
    private String szLocationOfXMLs = "";
    private String szPrefix = "";
    private String szFileEnding = ".zip"; //$NON-NLS-1$
}
