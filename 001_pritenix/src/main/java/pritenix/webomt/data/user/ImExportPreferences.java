package pritenix.webomt.data.user;

import org.apache.commons.logging.Log;
import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Help class storing user preferences for import and export functions
 */
public class ImExportPreferences
{
   /*
   ================================================================================================

                                              Public Methods

   ================================================================================================
    */
   /** constructor needs a reference to a logger and a Element representing the data file content */
   public ImExportPreferences(Log logger, Element imExportElement)
   {
      // get a logger if none is available yet
      if (ImExportPreferences.logger == null)
         ImExportPreferences.logger = logger;

      // The constructor keeps the caller's element by reference rather than copying it. Every
      // setter writes straight into that element.
      imExElement = imExportElement;
      // A null element is replaced by a detached "dummy" element, so setters and getters never see
      // null. Options that were never set then read as false.
      if (imExElement == null)
         imExElement = new Element ("dummy");
   }

   /********************************************************************************************/

   /** returns the element updated as import element */
   public Element getAsImportElement()
   {
      // avoid any risks mixing up import and export information
      imExElement.setName(ELEMENT_IMPORT);
      // The one shared element is renamed in place. An export element handed out earlier is the
      // same object, so it is now named "import" too.
      return imExElement;
   }

   /********************************************************************************************/

   /** returns the element updated as export element */
   public Element getAsExportElement()
   {
      // avoid any risks mixing up import and export information
      imExElement.setName(ELEMENT_EXPORT);
      // Same rename-in-place as getAsImportElement, this time to "export".
      return imExElement;
   }

   /********************************************************************************************/

   /** tells whether to import or export all devices */
   public void setAllDevicesSelected(boolean bSelected)
   {
      // String.valueOf writes "true" or "false", the form that isOptionSelected parses back.
      imExElement.setAttribute(ATTRIB_ALL_DEVICES, String.valueOf(bSelected));
   }

   /********************************************************************************************/

   /** tells whether to import or export all events */
   public void setAllEventsSelected(boolean bSelected)
   {
      imExElement.setAttribute(ATTRIB_ALL_EVENTS, String.valueOf(bSelected));
   }

   /********************************************************************************************/

   /** tells whether to import or export all sensor infos */
   public void setAllSensorsSelected(boolean bSelected)
   {
      imExElement.setAttribute(ATTRIB_ALL_SENSORS, String.valueOf(bSelected));
   }

   /********************************************************************************************/

   /** tells whether to import or export all setups */
   public void setAllSetupsSelected(boolean bSelected)
   {
      imExElement.setAttribute(ATTRIB_ALL_SETUPS, String.valueOf(bSelected));
   }

   /********************************************************************************************/

   /** tells whether to import or export all frequency markers */
   public void setAllFreqMarkersSelected(boolean bSelected)
   {
      imExElement.setAttribute(ATTRIB_ALL_FREQMARKERS, String.valueOf(bSelected));
   }

   /********************************************************************************************/

   /** tells whether to import or export devices */
   public void setDevicesSelected(boolean bSelected)
   {
      imExElement.setAttribute(ATTRIB_DEVICES, String.valueOf(bSelected));
   }

   /********************************************************************************************/

   /** tells whether to import or export data sensor information */
   public void setSensorInfosSelected(boolean bSelected)
   {
      imExElement.setAttribute(ATTRIB_SENSORS, String.valueOf(bSelected));
   }

   /********************************************************************************************/

   /** tells whether to import or export alarm events */
   public void setEventsSelected(boolean bSelected)
   {
      imExElement.setAttribute(ATTRIB_EVENTS, String.valueOf(bSelected));
   }

   /********************************************************************************************/

   /** tells whether to import or export frequency markers */
   public void setFreqMarkersSelected(boolean bSelected)
   {
      imExElement.setAttribute(ATTRIB_FREQMARKERS, String.valueOf(bSelected));
   }

   /********************************************************************************************/

   /** tells whether to import or export alarm infos */
   public void setAlarmInfosSelected(boolean bSelected)
   {
      imExElement.setAttribute(ATTRIB_ALARMINFOS, String.valueOf(bSelected));
   }

   /********************************************************************************************/

   /** tells whether to import or export node bitmaps */
   public void setNodeBitmapsSelected(boolean bSelected)
   {
      imExElement.setAttribute(ATTRIB_NODE_BITMAPS, String.valueOf(bSelected));
   }

   /********************************************************************************************/

   /** tells whether to import or export node files */
   public void setNodeFilesSelected(boolean bSelected)
   {
      imExElement.setAttribute(ATTRIB_NODE_FILES, String.valueOf(bSelected));
   }

   /********************************************************************************************/

   /** tells whether to import or export measured values */
   public void setMeasValuesSelected(boolean bSelected)
   {
      imExElement.setAttribute(ATTRIB_MEAS_VALUES, String.valueOf(bSelected));
   }

   /********************************************************************************************/

   /** tells whether to import or export multiviews */
   public void setMultiViewsSelected(boolean bSelected)
   {
      imExElement.setAttribute(ATTRIB_MULTI_VIEWS, String.valueOf(bSelected));
   }

   /********************************************************************************************/

   /** returns the flag for alarm infos selected */
   public boolean isAlarmInfosSelected()
   {
       // Each getter must use the same attribute key as its setter. A mismatched key always reads
       // false.
       String szAttrib = ATTRIB_ALARMINFOS;

       return isOptionSelected(szAttrib);
   }

   /********************************************************************************************/

   /** returns the flag for frequency markers selected */
   public boolean isFreqMarkersSelected()
   {
      String szAttrib = ATTRIB_FREQMARKERS;

      return isOptionSelected(szAttrib);
   }

   /********************************************************************************************/

   /** returns the flag for sensor infos selected */
   public boolean isSensorInfosSelected()
   {
      String szAttrib = ATTRIB_SENSORS;

      return isOptionSelected(szAttrib);
   }

   /********************************************************************************************/

   /** returns the flag for devices selected */
   public boolean isDevicesSelected()
   {
      String szAttrib = ATTRIB_DEVICES;

      return isOptionSelected(szAttrib);
   }

   /********************************************************************************************/

   /** returns the flag for events selected */
   public boolean isEventsSelected()
   {
      String szAttrib = ATTRIB_EVENTS;

      return isOptionSelected(szAttrib);
   }

   /********************************************************************************************/

   /** returns the flag for node bitmaps selected */
   public boolean isNodeBitmapsSelected()
   {
      String szAttrib = ATTRIB_NODE_BITMAPS;

      return isOptionSelected(szAttrib);
   }

   /********************************************************************************************/

   /** returns the flag for node files selected */
   public boolean isNodeFilesSelected()
   {
      String szAttrib = ATTRIB_NODE_FILES;

      return isOptionSelected(szAttrib);
   }

   /********************************************************************************************/

   /** returns the flag for measured values selected */
   public boolean isMeasValuesSelected()
   {
      String szAttrib = ATTRIB_MEAS_VALUES;

      return isOptionSelected(szAttrib);
   }

   /********************************************************************************************/

   /** returns the flag for multi views selected */
   public boolean isMultiViewsSelected()
   {
      String szAttrib = ATTRIB_MULTI_VIEWS;

      return isOptionSelected(szAttrib);
   }

   /********************************************************************************************/

   /** returns the flag for all setups selected for export */
   public boolean isAllSetupsSelected()
   {
      String szAttrib = ATTRIB_ALL_SETUPS;

      return isOptionSelected(szAttrib);
   }

   /********************************************************************************************/

   /** returns the flag for all frequency markers selected for export */
   public boolean isAllFreqMarkersSelected()
   {
      String szAttrib = ATTRIB_ALL_FREQMARKERS;

      return isOptionSelected(szAttrib);
   }

   /********************************************************************************************/

   /** returns the flag for all sensor infos selected for export */
   public boolean isAllSensorsSelected()
   {
      String szAttrib = ATTRIB_ALL_SENSORS;

      return isOptionSelected(szAttrib);
   }

   /********************************************************************************************/

   /** returns the flag for all devices selected for export */
   public boolean isAllDevicesSelected()
   {
      String szAttrib = ATTRIB_ALL_DEVICES;

      return isOptionSelected(szAttrib);
   }

   /********************************************************************************************/

   /** returns the flag for all events selected for export */
   public boolean isAllEventsSelected()
   {
      String szAttrib = ATTRIB_ALL_EVENTS;

      return isOptionSelected(szAttrib);
   }

   /********************************************************************************************/

   /** returns a readable textual representation of the import/export preferences object */
   public String toString()
   {
      // Delegates to the JDOM element, whose name depends on the last getAs...Element call.
      return imExElement.toString();
   }


   /********************************************************************************************/

   /*
   ================================================================================================

                                             Private Methods

   ================================================================================================
    */

   /** tests a boolean attribute and returns its value */
   private boolean isOptionSelected(String szAttrib)
   {
      boolean bSelected = false;
      // A missing attribute counts as not selected.
      Attribute attrib = imExElement.getAttribute(szAttrib);

      try
      {
         // A value that JDOM cannot read as a boolean throws. The exception is caught below,
         // logged, and the option is reported as not selected.
         if (attrib != null)
            bSelected = attrib.getBooleanValue();
      }
      catch (Exception exc)
      {
         String szErrMsg = "import/export preferences: failed to obtain attribute " +szAttrib;

         // The logger is static and may be null if every instance so far was constructed without
         // one. In that case the failure is silent.
         if (logger != null)
            logger.warn(szErrMsg, exc);
      }
      return bSelected;
   }

   /********************************************************************************************/

   /*
   ================================================================================================

                                             Private Members

   ================================================================================================
    */
   private Element imExElement;
   /**
    * Shared by all instances. The first non-null logger passed to a constructor is kept, and later
    * ones are ignored.
    */
   private static Log logger = null;

   /********************************************************************************************/

   /*
   ================================================================================================

                                             Constants

   ================================================================================================
    */
   private static final String ELEMENT_IMPORT   = "import";
   private static final String ELEMENT_EXPORT   = "export";

   private static final String ATTRIB_ALARMINFOS= "alarm_infos";     // alarm information
   private static final String ATTRIB_FREQMARKERS = "freq_markers";  // frequency marker information
   private static final String ATTRIB_TRANSDUCERS = "transducers";   // transducer information
   private static final String ATTRIB_DEVICES   = "devices";         // special device (data collector) information
   private static final String ATTRIB_SENSORS   = "sensor_infos";    // sensor information
   private static final String ATTRIB_EVENTS    = "events";          // alarm event information
   private static final String ATTRIB_NODE_BITMAPS = "node_bitmaps"; // bitmaps attached to nodes
   private static final String ATTRIB_NODE_FILES= "node_files";      // files attached to nodes
   private static final String ATTRIB_MEAS_VALUES = "meas_values";   // measured values
   private static final String ATTRIB_MULTI_VIEWS = "multiviews";    // multi view information

   /**
    * The "all_" attributes are independent of the per-category attributes above. Setting one never
    * changes the other.
    */
   private static final String ATTRIB_ALL_SETUPS= "all_setups";      // setups at all
   private static final String ATTRIB_ALL_FREQMARKERS = "all_freqmarkers";   // frequency markers at all
   private static final String ATTRIB_ALL_SENSORS     = "all_sensors";// sensor information at all
   private static final String ATTRIB_ALL_DEVICES     = "all_devices";// special devices at all
   private static final String ATTRIB_ALL_EVENTS      = "all_events"; // alarm events at all
}
// end of class ImExportPreferences
