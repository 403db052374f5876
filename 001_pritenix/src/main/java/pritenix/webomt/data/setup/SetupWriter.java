/*
 * Builds a pt_setup XML document from one CommonSetupInfo, writes it to a temporary file, zips
 * that file through IOTools and keeps the zipped bytes for getAbReturn. All the work happens in
 * the constructor. It uses the same element and attribute names that SetupParser reads back. The
 * shared values go into a common element, and each recognised subtype adds its own child element
 * under common. For an inspection setup the root and common elements are rebuilt without speed
 * range and filter info.
 */
package pritenix.webomt.data.setup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class SetupWriter {

    /**
     * @param setupInfo the SetupInfo that should be written as zipped xml
     */
    public SetupWriter(CommonSetupInfo setupInfo) {
        // check for null -> if null, do nothing.
        if (setupInfo == null) {
            // With null input abReturn stays null, so getAbReturn returns null.
            log.error("given Argument is null. Nothing to write");
            return;
        } // if

        // commons get into the root
        // getting the informations into the structure
        Element eCommon = null, eBelowCommon = null;
        Element eRoot = new Element("pt_setup");

        // starting with common
        eCommon = new Element("common");

        // Values are stored as decimal text by string concatenation; SetupParser turns them back
        // into numbers with Integer.valueOf and Float.valueOf.
        eCommon.setAttribute("setup_number", ""+setupInfo.getSetupNumber());
        eCommon.setAttribute("setup_id", ""+setupInfo.getSetupId());
        eCommon.setAttribute("type", ""+setupInfo.getType());
        eCommon.setAttribute("object", ""+setupInfo.getObject());
        eCommon.setAttribute("quantity", ""+setupInfo.getQuantity());

        // now add the speed range
        eBelowCommon = new Element("speed_range");
        eBelowCommon.setAttribute("range", ""+setupInfo.getSpeedRange());
        eCommon.addContent(eBelowCommon);

        // add filter info to common
        eBelowCommon = new Element("filter_info");
        eBelowCommon.setAttribute("lo_pass", ""+setupInfo.getLowPassFilter());
        eBelowCommon.setAttribute("high_pass", ""+setupInfo.getHighPassFilter());
        eCommon.addContent(eBelowCommon);

        // doc wraps the root now, but common is attached to the root only at the end, after the
        // subtype children have been added.
        doc = new Document(eRoot);

        // add data according to what we need
        // spectrum
        if (setupInfo instanceof SpectrumSetupInfo) {
            SpectrumSetupInfo specInfo = (SpectrumSetupInfo) setupInfo;
            eBelowCommon = new Element("spectrum_data");
            eBelowCommon.setAttribute("line_num", ""+specInfo.getLineNum());
            
            // Type 31 stores the frequency times 1000, cast to int, so any fraction is cut off:
            // 2.5 becomes "2500", and SetupParser divides by 1000 to get 2.5 back.
            if (setupInfo.getType() == 31)
            {
                eBelowCommon.setAttribute("freq", ""+((int)(specInfo.getFrequency()*1000)));
            }
            else
            {
                eBelowCommon.setAttribute("freq", ""+specInfo.getFrequency());
            }//ifelse
            
            // Booleans are written as 1 or 0; SetupParser treats any nonzero value as true.
            eBelowCommon.setAttribute("envelop", ""+ (specInfo.isEnvelope() ? 1:0));
            eBelowCommon.setAttribute("window_type", ""+specInfo.getWindowType());
            eCommon.addContent(eBelowCommon);
        }//if      
        
        // time_signal_data
        if (setupInfo instanceof SignalSetupInfo) {
            SignalSetupInfo signalInfo = (SignalSetupInfo) setupInfo;
            eBelowCommon = new Element("time_signal_data");
            eBelowCommon.setAttribute("line_num", ""+signalInfo.getLineNum());
            eBelowCommon.setAttribute("time_MS", ""+signalInfo.getTime());
            eBelowCommon.setAttribute("envelop", ""+(signalInfo.isEnvelope() ? 1:0));
            eCommon.addContent(eBelowCommon);
        }//if
       
        // visual_inspection_data
        if (setupInfo instanceof InspectionSetupInfo)
        {
            // Replacing eRoot and eCommon drops the common element built above, with its
            // speed_range and filter_info. doc must be rebuilt on the new root, or the attachment
            // at the end would miss the written document.
            eRoot = new Element("pt_setup");
            eCommon = new Element("common");

            // the inspection setup gets a fresh common element
            // without speed range and filter info
            eCommon.setAttribute("setup_number", ""+setupInfo.getSetupNumber());
            eCommon.setAttribute("setup_id", ""+setupInfo.getSetupId());
            eCommon.setAttribute("type", ""+setupInfo.getType());
            eCommon.setAttribute("object", ""+setupInfo.getObject());
            eCommon.setAttribute("quantity", ""+setupInfo.getQuantity());
            doc = new Document(eRoot);        
            
            
            InspectionSetupInfo inspecInfo = (InspectionSetupInfo) setupInfo;

            eBelowCommon = new Element("visual_inspection_data");
            eBelowCommon.setAttribute("event", "" + (inspecInfo.isEvent() ? 1:0));

            // getChoices() must hold at least four entries, or this throws
            // ArrayIndexOutOfBoundsException. A null entry is written as the text "null" by
            // concatenation. SetupParser maps each s-digit attribute back to the array index of
            // that digit.
            eBelowCommon.setAttribute("s0", "" + inspecInfo.getChoices()[0]);

            eBelowCommon.setAttribute("s1", "" + inspecInfo.getChoices()[1]);

            eBelowCommon.setAttribute("s2", "" + inspecInfo.getChoices()[2]);

            eBelowCommon.setAttribute("s3", "" + inspecInfo.getChoices()[3]);
            
            eCommon.addContent(eBelowCommon);                  
        }//if

        // sum_data
        if (setupInfo instanceof SingleSetupInfo) {
            SingleSetupInfo singleInfo = (SingleSetupInfo) setupInfo;

            eBelowCommon = new Element("sum_data");
            eBelowCommon.setAttribute("duration", ""+ singleInfo.getDuration());
            eCommon.addContent(eBelowCommon);
        }//if
        
        // Attached last so that common already carries every child element added above.
        eRoot.addContent(eCommon);
        
        // write into the temporary xml file
        XMLOutputter outputter = new XMLOutputter();
        try {
            // The file is deleted and recreated, so its content is only this document.
            XMLFile.delete();     
            XMLFile.createNewFile();
            
            FileOutputStream outi = new FileOutputStream(XMLFile);
            outputter.output(doc, outi);
            outi.close();        
        } catch (IOException e) {
            log.error("IOException in writeIntoXMLFile.");
            e.printStackTrace();
        }//try  
        
        try {
            // If zipper returns null or an IOException occurs, abReturn keeps its earlier value,
            // which is null.
            File zippedFile = IOTools.zipper(XMLFile);
            if (zippedFile != null) {
                abReturn = IOTools.getBytesFromFile(zippedFile);
            }
        } catch (IOException e) {
            log.error("xml-File couldn't be converted to byte-array / blob. Possibly too large.");
            e.printStackTrace();
        }//try-catch      

        // The temporary XML file is removed whether or not zipping succeeded.
        XMLFile.delete();
    }//Constructor

    /**
     * get the zipped xml as byte array
     * @return zipped xml as byte array
     */
    public byte[] getAbReturn() {
        // Null when the input was null or no zipped bytes were produced.
        return abReturn;
    }//getAbReturn

    private Document doc = null;
    private static Log log = LogFactory.getLog("SetupWriter.class");
    /**
     * Relative path, resolved against the working directory; the random part of the name keeps
     * separate writers on separate files in most cases.
     */
    private File XMLFile = new File("CommonSetupInfo_" + Math.random() + ".xml");
    private byte[] abReturn = null;

}//class
