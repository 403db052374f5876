package pritenix.webomt.data.setup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import pritenix.webomt.data.measurement.MeasType;

/**
 * Reads a zipped setup XML whose root is "pt_setup" and builds one setup info per recognised child
 * of "common". Results are read through the getters after construction. If several data children
 * are present, each one builds its own object. nInfoType ends on the last one handled, in the
 * order sum, spectrum, inspection, time signal, order.
 */
public class SetupParser implements ISetupParserConstants{

    /**
     * Constructor - gets the zipped setup xml as byte[]
     * @param abSetupInfoXML in this case a byte array.
     */
    public SetupParser(byte[] abSetupInfoXML)
    {
        // initialising and checking for errors
        if (abSetupInfoXML != null)
        {       
            if (abSetupInfoXML != null){
                // A failed unzip or parse leaves every info null and nInfoType at -1. A
                // non-numeric attribute or a missing "common" element throws out of the
                // constructor instead.
                byte[] baos = this.unzipper(abSetupInfoXML);
                this.getJDOMDocument(baos);
                // parseIt relies on doc being non-null with the root "pt_setup", so it must stay
                // behind this check.
                if (this.correctFile())
                    this.parseIt();
            }
            else
            {
                log.info("Byte array was null. Nothing has been done.");
            }
        
        } 
        else
        {
            log.debug("Byte array was null. Nothing has been done.");
        }
    }

    
    /**
     * unzipping of the first entry of the given zipped byte array
     * @param abSetupInfoXML
     * @return theXMLFile in byte array
     */
    private byte[] unzipper(byte[] abSetupInfoXML){
        // Just to be sure, something valid is transfered.
        if (abSetupInfoXML == null) return new byte[0];
        
        // defining used variables
        int len;
        // Only the first zip entry is read; any further entries are ignored.
        byte[] buf = new byte[1024];
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ZipInputStream in;
        byte[] abResult = null;
        
        // try-catch for the unzipping
        try {
            in = new ZipInputStream(new ByteArrayInputStream(abSetupInfoXML));
            // For an archive without entries, read returns -1 at once and an empty array comes
            // back.
            in.getNextEntry();
            
            while((len = in.read(buf)) > 0) {
                stream.write(buf, 0, len);
            }
            in.close();
            abResult = stream.toByteArray();
            stream.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
            log.error("IOError at unzipper.");
            return new byte[0];
        }
        
        return abResult;
    }//unzipper
    
    /**
     * Gets the byte array - uses JDOM.
     * Put it into a string, then add it to the parser.
     * This string is the byte-array without control characters.
     * @param baos unzipped byte array
     */
    private void getJDOMDocument(byte[] baos){
        if (baos != null){
            // The entity features must be set before build is called to take effect.
            builder = new SAXBuilder();        
            // no external entities are resolved
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            String szText = ""; 
            int nBa = 0;
            
            try{                
                // copying the byte array into a string, skipping control characters.
                String szDecoded = new String(baos, "UTF-8");
                for (;nBa < szDecoded.length(); nBa++){
                    // The bytes are decoded as UTF-8 first, so multi-byte characters are kept.
                    // Control characters other than tab, LF and CR are dropped, and so is a byte order mark.
                    char cTemp = szDecoded.charAt(nBa);
                    if ((cTemp >= 32 && cTemp != '\uFEFF') || cTemp == 9 || cTemp == 10 || cTemp == 13)
                        szText += cTemp;
                } 
                
                // putting the given string into a string reader
                StringReader reader = new StringReader(szText);
                // getting it as a jdom-doc!
                doc = builder.build(reader);
                
                // closing the reader
                reader.close();
            } catch (JDOMException e) {
                // Parse errors are only printed; doc stays null and correctFile then rejects it.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }//try-catch        
        }
        else{
            log.debug("byte array was null.");
        }
    }//getJDOMDocument(byte[])
    
    /**
     * just checking, if the file to parse is alright. -> right root element
     * @return true or false - right file or not
     */
    private boolean correctFile(){
        // first step to check, if we've got a correct file.
        if (doc != null && doc.getRootElement().getName() != null){
            // The match is exact and case-sensitive.
            if (doc.getRootElement().getName().equals("pt_setup")){
                log.debug("Correct XML-file. Right root element.");
                return true;
            }
            else{
                log.debug("No correct XML-file. Wrong root element.");
                return false;
            }//if    
        }
        else{
            log.debug("No correct XML-file. Wrong root element.");
            return false;
        }//if
    }
    
    /**
     * real parsing of the byte-array, which is now a JDOMDocument in parser.doc
     */
    private void parseIt(){
        // defining the needed variables for the first step.
        float fHiPass = 0, fLowPass = 0;
        int nSetupNum = 0, nSetupId = 0, nSpeedRange = 0;
        MeasType Type = new MeasType();
        Element eCommon = doc.getRootElement();
        Element eTemp = null;
        
        log.debug("Begin of parseIt - root element" + doc.getRootElement());
        
        // now get the stuff that is common to all.
        // - setup number, setup id, and lohpass and hipass + speedrange
        eCommon = eCommon.getChild("common");
        // Every numeric attribute is optional and stays 0 when absent. A present but non-numeric
        // value throws NumberFormatException.
        if (eCommon.getAttribute("setup_number") != null)
            nSetupNum = Integer.valueOf(eCommon.getAttributeValue("setup_number")).intValue();
        if (eCommon.getAttribute("setup_id") != null)
            nSetupId = Integer.valueOf(eCommon.getAttributeValue("setup_id")).intValue();
             
        // nType is kept apart from Type because the spectrum frequency decoding depends on it.
        int nType = 0;
        if (eCommon.getAttribute("type") != null){
            nType = Integer.valueOf(eCommon.getAttributeValue("type")).intValue();
            Type.setFilterType(nType);
        }
        if (eCommon.getAttribute("object") != null){
            int nObject = Integer.valueOf(eCommon.getAttributeValue("object")).intValue();
            Type.setFilterObject(nObject);
        }
        if (eCommon.getAttribute("quantity") != null){
            int nQuantity = Integer.valueOf(eCommon.getAttributeValue("quantity")).intValue();
            Type.setQuantity(nQuantity);
        }

        eTemp = eCommon.getChild("speed_range");
        if (eTemp!= null){
            if (eTemp.getAttribute("range") != null)
                nSpeedRange = Integer.valueOf(eTemp.getAttributeValue("range")).intValue();
        }//if

        // parsing all according to the filter information.
        eTemp = null;
        eTemp = eCommon.getChild("filter_info");
        if (eTemp!= null){
            if (eTemp.getAttributeValue("lo_pass") != null)
                fLowPass = Float.valueOf(eTemp.getAttributeValue("lo_pass")).floatValue();
            if (eTemp.getAttributeValue("high_pass") != null)
                fHiPass = Float.valueOf(eTemp.getAttributeValue("high_pass")).floatValue();  
        }
           
        // now checking for one of the last measurementtypes...
        eTemp = null;        
        eTemp = eCommon.getChild("sum_data");
        if (eTemp != null){
            // now reading from the SumData
            // common information and singleobject are needed.
            nInfoType = 3;
            // Common values must be parsed before this call, since it copies them into a freshly
            // created info object. Any earlier object of the same kind is replaced.
            this.setTheOldInformation(nInfoType, fLowPass, fHiPass, nSetupId, nSetupNum, nSpeedRange, Type);
            
            if (eTemp.getAttributeValue("duration") != null)
                single.setDuration(Float.valueOf(eTemp.getAttributeValue("duration")).floatValue());
        }//if
        
        // spectrum    
        eTemp = null;     
        eTemp = eCommon.getChild("spectrum_data");
        if (eTemp != null){                
            nInfoType = 4;
            this.setTheOldInformation(nInfoType, fLowPass, fHiPass, nSetupId, nSetupNum, nSpeedRange, Type);
                
            // setting the specific spectrum information
            if (eTemp.getAttributeValue("envelop") != null){
                // Any nonzero value means true, which matches the 1/0 written by SetupWriter.
                if (Integer.valueOf(eTemp.getAttributeValue("envelop")).intValue() == 0)
                    spectrum.setEnvelope(false);
                else
                    spectrum.setEnvelope(true);
            }//if
            if (eTemp.getAttributeValue("line_num") != null)
                spectrum.setLineNum(Long.valueOf(eTemp.getAttributeValue("line_num")).longValue());
            if (eTemp.getAttributeValue("window_type") != null)
                spectrum.setWindowType(Integer.valueOf(eTemp.getAttributeValue("window_type")).intValue());
            // for type 31 the frequency is stored multiplied by 1000
            if (eTemp.getAttributeValue("freq") != null){
                // For type 31 the value is parsed as an int, e.g. "12345" gives 12.345. A decimal
                // text such as "12.5" throws NumberFormatException here.
                if (nType == 31)
                {
                    int nTemp = Integer.valueOf(eTemp.getAttributeValue("freq")).intValue();
                    spectrum.setFrequency((float) nTemp/1000);
                }
                else{
                    spectrum.setFrequency(Float.valueOf(eTemp.getAttributeValue("freq")).floatValue());
                }//ifelse
            }
        }//if

        // visual_inspection_data
        eTemp = null;
        eTemp = eCommon.getChild("visual_inspection_data");                   
        if (eTemp != null)
        {
            nInfoType = 5;
            this.setTheOldInformation(nInfoType, fLowPass, fHiPass, nSetupId, nSetupNum, nSpeedRange, Type);
                
            // setting the specific inspection information
            if (eTemp.getAttributeValue("event")!= null){
                if (Integer.valueOf(eTemp.getAttributeValue("event")).intValue() == 0)
                    inspection.setEvent(false);
                else
                    inspection.setEvent(true);
            }//if
           
            // attributes s0, s1, ... are the choices, indexed by their digit
            int nHighest = 0;
            String[] aszTemp;
            HashMap mappi = new HashMap();

            if (eTemp.getAttributes() != null) {
                List lszList = eTemp.getAttributes();
                for (int i = 0; i < lszList.size(); i++){
                    Attribute attTemp = (Attribute) lszList.get(i);
                    if (attTemp.getName().charAt(0) == 's')
                    {
                        mappi.put(Integer.valueOf(attTemp.getName().substring(1,2)), attTemp.getValue());
                        log.debug("mappi.put(" + attTemp.getName().substring(1,2) + ", " + attTemp.getValue() + ")");
                        if (nHighest < Integer.valueOf(attTemp.getName().substring(1, 2)).intValue())
                            nHighest = Integer.valueOf(attTemp.getName().substring(1, 2)).intValue();
                    }//if
                }//for
                
                // The length is the highest index + 1 and gaps stay null. For example, s0 and s3
                // give length 4 with entries 1 and 2 null. Without any s attributes the array has
                // length 1 holding null.
                aszTemp = new String[nHighest+1];
        
                for (int i = 0; i < aszTemp.length; i++)
                    if (mappi.get(Integer.valueOf(i)) != null){
                        aszTemp[i] = ((String) mappi.get(Integer.valueOf(i)));
                        log.debug("aszTemp["+ i + "]=" + mappi.get(Integer.valueOf(i)));
                    }//if
        
                inspection.setChoices(aszTemp);
            }//if
        }//if           
            
        // time_signal_data
        eTemp = null;     
        eTemp = eCommon.getChild("time_signal_data");
        if (eTemp != null){
            // signal - now reading from the TimeSignal
            // common information and singleobject are needed.
            nInfoType = 2;
            this.setTheOldInformation(nInfoType, fLowPass, fHiPass, nSetupId, nSetupNum, nSpeedRange, Type);
            
            if (eTemp.getAttributeValue("envelop") != null){
                if (Integer.valueOf(eTemp.getAttributeValue("envelop")).intValue() == 0)
                    signal.setEnvelope(false);
                else
                    signal.setEnvelope(true);
            }//if
            if (eTemp.getAttributeValue("line_num") != null)
                signal.setLineNum(Long.valueOf(eTemp.getAttributeValue("line_num")).longValue());
            if (eTemp.getAttributeValue("time_MS") != null)
                signal.setTime(Float.valueOf(eTemp.getAttributeValue("time_MS")).floatValue());
        }//if

        // orders
        eTemp = null;        
        eTemp = eCommon.getChild("somethingwithorder");
        if (eTemp != null){
            nInfoType = 1;
            this.setTheOldInformation(nInfoType, fLowPass, fHiPass, nSetupId, nSetupNum, nSpeedRange, Type);
            
            if (eTemp.getAttributeValue("still_missing") != null)
                order.setOrderFilter(Long.valueOf(eTemp.getAttributeValue("still_missing")).longValue());
        }//if
    }//parseIt
    
    /**
     * Codes: 1 order, 2 signal, 3 single, 4 spectrum, 5 inspection; any other code does nothing.
     * The info object of that code is replaced by a new one holding the common fields.
     */
    private void setTheOldInformation(int nInfoType, float fLowPass, 
                    float fHiPass, int nSetupId, int nSetupNumber, int nSpeedRange, 
                    MeasType Type)
    {
        // creating a new setupinfo of the given type and filling in the
        // common information
        switch (nInfoType){
            case 1: 
                log.debug("Order with "+ fLowPass + " - " + fHiPass + " - " + nSetupNumber + " - " + nSpeedRange);
                order = new OrderSetupInfo();
                order.setLowPassFilter(fLowPass);
                order.setHighPassFilter(fHiPass);
                order.setSetupId(nSetupId);
                order.setSetupNumber(nSetupNumber);
                order.setSpeedRange(nSpeedRange);
                if (Type != null){
                    order.setType(Type.getFilterType());
                    order.setObject(Type.getFilterObject());
                    order.setQuantity(Type.getQuantity());
                }//if
                break;
            case 2: 
                log.debug("Signal with "+ fLowPass + " - " + fHiPass + " - " + nSetupNumber + " - " + nSpeedRange);
                signal = new SignalSetupInfo();
                signal.setLowPassFilter(fLowPass);
                signal.setHighPassFilter(fHiPass);
                signal.setSetupId(nSetupId);
                signal.setSetupNumber(nSetupNumber);
                signal.setSpeedRange(nSpeedRange);
                if (Type != null){
                    signal.setType(Type.getFilterType());
                    signal.setObject(Type.getFilterObject());
                    signal.setQuantity(Type.getQuantity());
                }//if
                break;
            case 3: 
                log.debug("Single with "+ fLowPass + " - " + fHiPass + " - " + nSetupNumber + " - " + nSpeedRange);
                single = new SingleSetupInfo();
                single.setLowPassFilter(fLowPass);
                single.setHighPassFilter(fHiPass);
                single.setSetupId(nSetupId);
                single.setSetupNumber(nSetupNumber);
                single.setSpeedRange(nSpeedRange);
                if (Type != null){
                    single.setType(Type.getFilterType());
                    single.setObject(Type.getFilterObject());
                    single.setQuantity(Type.getQuantity());
                }//if
                break;
            case 4: 
                log.debug("Spectrum with "+ fLowPass + " - " + fHiPass + " - " + nSetupNumber + " - " + nSpeedRange);
                spectrum = new SpectrumSetupInfo();
                spectrum.setLowPassFilter(fLowPass);
                spectrum.setHighPassFilter(fHiPass);
                spectrum.setSetupId(nSetupId);
                spectrum.setSetupNumber(nSetupNumber);
                spectrum.setSpeedRange(nSpeedRange);
                if (Type != null){
                    spectrum.setType(Type.getFilterType());
                    spectrum.setObject(Type.getFilterObject());
                    spectrum.setQuantity(Type.getQuantity());
                }//if
                break;
            case 5: 
                log.debug("Inspection with "+ fLowPass + " - " + fHiPass + " - " + nSetupNumber + " - " + nSpeedRange);
                inspection = new InspectionSetupInfo();
                inspection.setLowPassFilter(fLowPass);
                inspection.setHighPassFilter(fHiPass);
                inspection.setSetupId(nSetupId);
                inspection.setSetupNumber(nSetupNumber);
                inspection.setSpeedRange(nSpeedRange);
                if (Type != null){
                    inspection.setType(Type.getFilterType());
                    inspection.setObject(Type.getFilterObject());
                    inspection.setQuantity(Type.getQuantity());
                }//if
                break;
        }//switch
    }//setTheOldInformation
    
    private void getJDOMDocument(String szAbsolutePathtoXML){
        if (szAbsolutePathtoXML != null && !szAbsolutePathtoXML.equals("")){
            builder = new SAXBuilder();
            try{
                doc = builder.build(new FileInputStream(szAbsolutePathtoXML));   
            }//try
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            catch (JDOMException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }//try-catch        
        }//
        else{
            log.debug("XML-File not found.");
        }//if
    }
    
    
    /**
     * @return the type of the last parsed setup info
     */
    public int getNInfoType() {
        // -1 means no data element was parsed.
        return nInfoType;
    }
    
    /**
     * get the SetupInfo, type has to be given through.
     * @param nInfoType infotype of the given method is returned
     * @return the Object of interest
     */
    public Object getSetupInfo(int nInfoType)
    {
        // Same codes as setTheOldInformation. Returns null for unknown codes or for kinds not
        // present in the parsed file.
        switch(nInfoType)
        {
            case 1:
                return order;
            case 2:
                return signal;
            case 3:
                return single;
            case 4:
                return spectrum;
            case 5:
                return inspection;
            default:
                return null;
        }//switch
    }//getSetupInfo
    
    /**
     * get the inspection-setupinfo
     * @return the inspection-setupinfo
     */
    public InspectionSetupInfo getInspection(){
        return inspection;
    }

    /**
     * get the order-setupinfo
     * @return the order-setupinfo
     */
    public OrderSetupInfo getOrder(){
        return order;
    }

    /**
     * get the signal-setupinfo
     * @return the signal-setupinfo
     */
    public SignalSetupInfo getSignal(){
        return signal;
    }

    /**
     * get the single-setupinfo
     * @return the single-setupinfo
     */
    public SingleSetupInfo getSingle(){
        return single;
    }


    /**
     * get the spectrum-setupinfo
     * @return the spectrum-setupinfo
     */
    public SpectrumSetupInfo getSpectrum(){
        return spectrum;
    }

    /**
     * Leaves all infos null and nInfoType at -1.
     */
    public SetupParser(){}
    
    private void byteArray2Zip(byte[] abSetupInfoXML, String szLocation)
    {
        try
        {
            File fFile = new  File(szLocation);
          
            if (fFile.exists() == true)
            {
              fFile.delete();
            }//if
          
            fFile.createNewFile();
            
            OutputStream osOut = new FileOutputStream(fFile);
            osOut.write(abSetupInfoXML);
            osOut.close();
        } 
        catch (IOException Exc)
        {
              log.debug("IOException in SetupParser.java method byteArray2File");
              Exc.printStackTrace();
        }//try      
    }//byteArray2ZIP
    
    private void deleteXMLFile(String szAbsolutePathtoXML){
        new File(szAbsolutePathtoXML).delete();
    }
    
    // reading out the setupinfo
    private InspectionSetupInfo inspection = null;
    private OrderSetupInfo order = null;
    private SignalSetupInfo signal = null;
    private SingleSetupInfo single = null;
    private SpectrumSetupInfo spectrum = null;
    /**
     * Stays -1 until a data element is parsed.
     */
    private int nInfoType = -1;
    
    // single xml- file!
    private String szAbsolutePathtoXML = System.getProperty("user.home") + 
                    System.getProperty("file.separator") + 
                    System.getProperty("user.name") + "xyz2999y.xml";

    // unique zip file
    private String szAbsolutePathtoZIP = System.getProperty("user.home") + 
                    System.getProperty("file.separator") + 
                    System.getProperty("user.name") + "xyz2998y.zip";

    private Document doc = null;
    private SAXBuilder builder;
    private static Log log = LogFactory.getLog("SetupParser.class");
}//parser
