package pritenix.webomt.xmlimexport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.AlarmInfoDao;
import pritenix.webomt.dao.iface.BandTrendDao;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.JobInfoDao;
import pritenix.webomt.dao.iface.MPInfoDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.iface.SnapConfigDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.alarm.AlarmBand;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.imexport.XMLImExportInfo;
import pritenix.webomt.data.imexport.XMLImExportResult;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.sxnap.SnapChannel;
import pritenix.webomt.sxnap.SnapDevice;
import pritenix.webomt.sxnap.SnapTaskFilter;
import pritenix.webomt.sxnap.SnapXMLImExportResult;
import pritenix.webomt.xmlimexport.sxnap.ScalarData;
import pritenix.webomt.xmlimexport.sxnap.SnapData;
import pritenix.webomt.xmlimexport.sxnap.SnapXMLContentParser;
import pritenix.webomt.xmlimexport.sxnap.WaveFormData;

/**
 * This class implements the functionality for the XML data import.
 */
public class XMLContentHandler
{
   // Constructor with parameter.
   // >> Info               - Object with all information for the import.
   // >> Contexts           - All configuration databases in which the device is searched.
   public XMLContentHandler(XMLImExportInfo Info, DaoContext[] Contexts)
   {
      // The delegated constructor builds a one-entry context array with an empty alias. That array
      // is replaced here by the caller's array, which ProcessStandardXMLInfos searches in full.
      this(Info, "");
      this.Contexts = Contexts;
   }

   // Constructor with parameter.
   // >> Info                 - Object with all information for the import.
   // >> szContext            - Usually name of the database.
   public XMLContentHandler(XMLImExportInfo Info, String szContext)
   {
      // Store all import infos.
      XMLInfo = Info;
      // Initialize all internal structures.
      ContextMPNodes = new HashMap<>();
      SerNoContexts = new HashMap<>();
      SerNoDevice = new HashMap<>();
      // List with all not valid snap XML files,
      InvalidFiles = new ArrayList<>();
      // Default error code.
      nErrorCode = 1;
      // List with all snap XML files with no config file.
      FilesWithNoConfig = new ArrayList<>();
      // HashMap with snap XML files which has no job reference link to a channel.
      NoJobRef = new HashMap<>();
      // HashMap with snap XML files which has invalid job reference link to a channel.
      InvalidJobRef = new HashMap<>();
      // HashMap with snap XML files which has job reference link without sensor infos.
      NoSensorInfo = new HashMap<>();
      // HashMap with snap XML files which has links to invalid channels.
      InvalidChannel = new HashMap<>();
      // Store the context.
      Contexts = new DaoContext[1];
      // ProcessSnapXMLContent reads only Contexts[0], so with this constructor it imports into
      // szContext.
      Contexts[0] = new DaoContext();
      Contexts[0].setAliasName(szContext);
   }

   // This method import all XML file infos in the specified database(s).
   // It handles standard OMT and snap XML content.
   //
   // << Object which contains a error code and probably additional informations.
   public XMLImExportResult ProcessXMLInfos()
   {
      XMLImExportResult Result = new XMLImExportResult();
      // Code 1 is returned as is when XMLInfo is null or the content type is neither 0 nor 1.
      Result.setErrorCode(1);

      if (Logger != null && Logger.isInfoEnabled() == true)
      {
         Logger.info("--------------------------------------------------------");
         Logger.info("Start XML import");
      }

      if (XMLInfo != null)
      {
         switch (XMLInfo.getXMLContentType())
         {
            // Standard OMT XML content.
            case 0:
               ProcessStandardXMLInfos();
               // A new result replaces the default. Its code is nErrorCode, which stays 1 unless
               // an unexpected exception or a failed save sets a negative value.
               Result = new XMLImExportResult();
               Result.setErrorCode(nErrorCode);
               break;
            // Snap XML content.
            case 1:
               ProcessSnapXMLContent();
               // Snap results use the subclass, so the casts to SnapXMLImExportResult below hold.
               Result = new SnapXMLImExportResult();
               Result.setErrorCode(nErrorCode);
               if (InvalidFiles.size() > 0)
               {
                  // Get all not valid XML files.
                  String[] aszTemp = new String[InvalidFiles.size()];
                  InvalidFiles.toArray(aszTemp);
                  // Store all not valid XML files.
                  Result.setInvalidFiles(aszTemp);
               }
               if (FilesWithNoConfig.size() > 0)
               {
                  // Get all XML files with no config.
                  String[] aszTemp = new String[FilesWithNoConfig.size()];
                  FilesWithNoConfig.toArray(aszTemp);
                  // Store all XML files with no config.
                  ((SnapXMLImExportResult)Result).setFilesWithNoConfig(aszTemp);
               }
               // Each report map is copied to file name -> Integer[] of channel numbers. Entries
               // with null or empty lists are dropped, and the setter is called only when
               // something remains. The same pattern repeats for the three maps below. toArray
               // into Integer[] relies on the lists holding only Integer objects, which is all
               // this class adds.
               if (NoJobRef.size() > 0)
               {
                  Iterator<String> It = NoJobRef.keySet().iterator();
                  String szKey;
                  List Temp;
                  Integer[] anTemp;
                  // Temporary HashMap for store all entries.
                  HashMap<String, Integer[]> Tmp = new HashMap<>();

                  while (It.hasNext() == true)
                  {
                     szKey = It.next();
                     Temp = NoJobRef.get(szKey);
                     // Check if the value is valid.
                     if (Temp != null && Temp.isEmpty() == false)
                     {
                        // Get the value.
                        anTemp = new Integer[Temp.size()];
                        Temp.toArray(anTemp);
                        // Store the value at the temporary HashMap.
                        Tmp.put(szKey, anTemp);
                     }
                  }
                  // Check if there are values in the temporary HashMap.
                  if (Tmp.isEmpty() == false) ((SnapXMLImExportResult)Result).setNoJobRef(Tmp);
               }
               if (InvalidJobRef.size() > 0)
               {
                  Iterator<String> It = InvalidJobRef.keySet().iterator();
                  String szKey;
                  List Temp;
                  Integer[] anTemp;
                  // Temporary HashMap for store all entries.
                  HashMap<String, Integer[]> Tmp = new HashMap<>();

                  while (It.hasNext() == true)
                  {
                     szKey = It.next();
                     Temp = InvalidJobRef.get(szKey);
                     // Check if the value is valid.
                     if (Temp != null && Temp.isEmpty() == false)
                     {
                        // Get the value.
                        anTemp = new Integer[Temp.size()];
                        Temp.toArray(anTemp);
                        // Store the value at the temporary HashMap.
                        Tmp.put(szKey, anTemp);
                     }
                  }
                  // Check if there are values in the temporary HashMap.
                  if (Tmp.isEmpty() == false) ((SnapXMLImExportResult)Result).setInvalidJobRef(Tmp);
               }
               if (NoSensorInfo.size() > 0)
               {
                  Iterator<String> It = NoSensorInfo.keySet().iterator();
                  String szKey;
                  List Temp;
                  Integer[] anTemp;
                  // Temporary HashMap for store all entries.
                  HashMap<String, Integer[]> Tmp = new HashMap<>();

                  while (It.hasNext() == true)
                  {
                     szKey = It.next();
                     Temp = NoSensorInfo.get(szKey);
                     // Check if the value is valid.
                     if (Temp != null && Temp.isEmpty() == false)
                     {
                        // Get the value.
                        anTemp = new Integer[Temp.size()];
                        Temp.toArray(anTemp);
                        // Store the value at the temporary HashMap.
                        Tmp.put(szKey, anTemp);
                     }
                  }
                  // Check if there are values in the temporary HashMap.
                  if (Tmp.isEmpty() == false) ((SnapXMLImExportResult)Result).setNoSensorInfo(Tmp);
               }
               if (InvalidChannel.size() > 0)
               {
                  Iterator<String> It = InvalidChannel.keySet().iterator();
                  String szKey;
                  List Temp;
                  Integer[] anTemp;
                  // Temporary HashMap for store all entries.
                  HashMap<String, Integer[]> Tmp = new HashMap<>();

                  while (It.hasNext() == true)
                  {
                     szKey = It.next();
                     Temp = InvalidChannel.get(szKey);
                     // Check if the value is valid.
                     if (Temp != null && Temp.isEmpty() == false)
                     {
                        // Get the value.
                        anTemp = new Integer[Temp.size()];
                        Temp.toArray(anTemp);
                        // Store the value at the temporary HashMap.
                        Tmp.put(szKey, anTemp);
                     }
                  }
                  // Check if there are values in the temporary HashMap.
                  if (Tmp.isEmpty() == false) ((SnapXMLImExportResult)Result).setInvalidChannel(Tmp);
               }
               break;
         }
      }

      if (Logger != null && Logger.isInfoEnabled() == true)
      {
         Logger.info("End XML import");
         Logger.info("--------------------------------------------------------");
      }

      return(Result);
   }

   // Private method which imports all standard OMT XML file infos in the specified database(s).
   private void ProcessStandardXMLInfos()
   {
      try
      {
         if (XMLInfo.getXMLContent() == null)
            throw new IllegalStateException("No XML infos!");

         DataBlock[] DataBlocks = null;
         // All XML info.
         List DataBlockList = new ArrayList<>();
         String[] asXMLContent = XMLInfo.getXMLContent();
         // All settings for one XML file.
         XMLContentSettings Settings;

         // Parse all XML files.
         for (int nContent = 0; nContent < asXMLContent.length; nContent++)
         {
            String XMLContent = asXMLContent[nContent];
            // A parse exception here aborts the whole standard import. The snap import, by
            // contrast, skips only the one bad file.
            Settings = XMLContentParser.GetXMLContentSettings(XMLContent);
            DataBlockList.addAll(Settings.getDataBlocksAsList());
         }

         // Get all XML information as array.
         if (DataBlockList.size() > 0)
         {
            DataBlocks = new DataBlock[DataBlockList.size()];
            DataBlockList.toArray(DataBlocks);
         }
         if (DataBlocks == null || DataBlocks.length < 1)
            throw new IllegalStateException("No data blocks in XML content!");

         // Start the import.

         // Sort all data blocks.
         Arrays.sort(DataBlocks, new DataBlockComparator());

         // List with all serial numbers; the ones found in a database are removed later.
         List AllSerNo = new ArrayList<>();
         DataBlock Block;
         String szSerialNumber;
         Long SerNoBlock;
         // Get all serial numbers for the data blocks.
         for (int nCount = 0; nCount < DataBlocks.length; nCount++)
         {
            Block = DataBlocks[nCount];
            szSerialNumber = Block.getSerNo();
            SerNoBlock = null;
            try
            {
               // Serial numbers are compared as Long values, so "0042" and "42" name the same
               // device. Null, empty, padded or non-numeric serials throw here, and the block is
               // skipped with an error log.
               SerNoBlock = new Long(szSerialNumber);
            }
            catch(Exception Exc)
            {
               if (Logger != null && Logger.isErrorEnabled() == true)
                  Logger.error("The data block with the id: " + Block.getId() + " has a invalid serial number (" + Block.getSerNo() + ")!");
               continue;
            }
            if (szSerialNumber != null && szSerialNumber.trim().equals("") == false)
            {
               // Check if the serial number already exists.
               if (AllSerNo.contains(SerNoBlock) == false)
                  AllSerNo.add(SerNoBlock);
            }
         }
         if (AllSerNo.size() < 1)
            throw new IllegalStateException("No serial numbers in XML content defined!");

         // Get the context for these data blocks.

         if (Contexts == null)
            throw new IllegalStateException("No contexts available!");
         DeviceDao DevDao;
         Device[] Devices;
         Device Dev;
         for (int nCount = 0; nCount < Contexts.length; nCount++)
         {
            try
            {
               // Contexts are searched in array order. A serial matched in one context is removed
               // from AllSerNo, so the first context that lists it wins. A failing context is
               // logged and the next one is tried.
               DevDao = (DeviceDao)DaoConfig.GetDao(Contexts[nCount].getAliasName(), DeviceDao.class);
               Devices = DevDao.GetAllDevices();
               if (Devices != null)
               {
                  for (int nDevice = 0; nDevice < Devices.length; nDevice++)
                  {
                     Dev = Devices[nDevice];
                     if (Dev.getSerNo() != null && Dev.getSerNo().trim().equals("") == false)
                     {
                        SerNoBlock = null;
                        try
                        {
                           // Device serials that are not numeric are ignored.
                           SerNoBlock = new Long(Dev.getSerNo());
                        }
                        catch(Exception Exc)
                        {
                           continue;
                        }
                        // Check if the serial number exists.
                        if (AllSerNo.contains(SerNoBlock) == true)
                        {
                           // Store the config for this serial number.
                           SerNoContexts.put(SerNoBlock, Contexts[nCount].getAliasName());
                           SerNoDevice.put(SerNoBlock, Dev);
                           // Remove this serial number.
                           AllSerNo.remove(SerNoBlock);
                        }
                        // Check if need continue.
                        if (AllSerNo.size() < 1) break;
                     }
                  }
               }
            }
            catch(Exception Exc)
            {
               if (Logger != null && Logger.isErrorEnabled() == true)
                  Logger.error(this.getClass().getName() + ".ProcessXMLContent()", Exc);
            }
            // Check if need continue.
            if (AllSerNo.size() < 1) break;
         }
         // Serial numbers without a database are only logged; their blocks are skipped in the
         // import loop below.
         if (AllSerNo.size() > 0)
         {
            Long SerNo;
            for (int nCount = 0; nCount < AllSerNo.size(); nCount++)
            {
               SerNo = (Long)AllSerNo.get(nCount);
               if (Logger != null && Logger.isInfoEnabled() == true)
               {
                  Logger.info("No database found for data blocks with the serail number: " + SerNo.toString());
               }
            }
         }

         // Import all data blocks.

         String szContext;
         Device DevInfo;
         MPNode[] MPInfos;
         int[] anChannelInfo = null;
         int nOMTSetup;
         int nDevChannel;
         int nDevMuxNo;
         int nTaskId;
         OMTNode MPInfo;
         TreeInfoDao TreeDao;
         MeasValueDao MeasDao;
         MeasValue Value;
         int nMeasValues;

         for (int nCount = 0; nCount < DataBlocks.length; nCount++)
         {
            // Reset all fields.
            Block = null;
            anChannelInfo = null;
            szSerialNumber = null;
            szContext = null;
            DevInfo = null;
            MPInfos = null;

            Block = DataBlocks[nCount];
            // This conversion runs before the serial number checks. Indexes 0 and 1 of the result
            // are read below.
            anChannelInfo = DeviceConstants.ConvertVibnodeId(Block.getId());
            szSerialNumber = Block.getSerNo();

            if (szSerialNumber == null || szSerialNumber.trim().equals("") == true)
               continue;
            SerNoBlock = null;
            try
            {
               SerNoBlock = new Long(szSerialNumber);
            }
            catch(Exception Exc)
            {
               continue;
            }
            // Get the context for the current data block.
            szContext = SerNoContexts.get(SerNoBlock);
            // Get the device infos.
            DevInfo = SerNoDevice.get(SerNoBlock);
            // Blocks whose serial number was found in no context stop here. SerNoContexts and
            // SerNoDevice are filled together, so a found device implies its context is set.
            if (DevInfo == null) continue;
            // Get all MP nodes from the context.
            MPInfos = GetMPNodes(DevInfo.getDeviceId(), szContext);
            if (MPInfos == null || MPInfos.length < 1)
            {
               if (szContext != null && Logger != null && Logger.isInfoEnabled() == true)
               {
                  Logger.info("The database: " + szContext + " contains no MP node for the data block with the id: " + Block.getId());
               }
               continue;
            }

            // Compare the channel number for the tree infos and the data aquisition head.
            // Search the right MP node, muliplixer and channel at the tree.
            nDevChannel = DeviceConstants.VibnodeChannelToChannel(anChannelInfo[0]);
            nDevMuxNo = DeviceConstants.VibnodeChannelToMuxNo(anChannelInfo[0]);
            MPInfo = null;
            for (int nMP = 0; nMP < MPInfos.length; nMP++)
            {
               MPNode Node = MPInfos[nMP];
               String szUserDefId = Node.getUserDefId();
               if (szUserDefId == null || szUserDefId.trim().equals("") == true)
                  continue;
               // Check the reference for the device and the user defined id.
               if (Node.getRefDeviceId() == DevInfo.getDeviceId() &&
                   szUserDefId.indexOf(DevInfo.getAliasName()) == 0)
               {
                  // -5 marks an unparsed value, so a node whose id tail is not numeric cannot
                  // match the block's channel and mux unless those are -5 too.
                  int nMPChannel = -5;
                  int nMPMuxNo = -5;
                  try
                  {
                     // The user defined id ends in one mux digit plus two channel digits. For
                     // "PUMP1_203" the last two characters give channel 3 and the third-last gives
                     // mux 2. Ids shorter than three characters, or with non-digits there, throw;
                     // the exception is caught and the -5 markers stay.
                     String szTemp = szUserDefId.substring(szUserDefId.length() - 2, szUserDefId.length());
                     nMPChannel = new Integer(szTemp).intValue();
                     szTemp = szUserDefId.substring(szUserDefId.length() - 3, szUserDefId.length() - 2);
                     nMPMuxNo = new Integer(szTemp).intValue();
                  }
                  catch(Exception Exc)
                  {
                  }
                  // Check if this is the right MP node.
                  if (nMPChannel == nDevChannel &&
                      nMPMuxNo == nDevMuxNo)
                  {
                     MPInfo = Node;
                     break;
                  }
               }
            }
            if (MPInfo == null)
            {
               if (Logger != null && Logger.isInfoEnabled() == true)
                  Logger.info("The database: " + szContext + " contains no MP node " +
                              "for the data block with the id: " + Block.getId());
               continue;
            }

            try
            {
               TreeDao = (TreeInfoDao)DaoConfig.GetDao(szContext, TreeInfoDao.class);
               // Get the task id in the database.
               nOMTSetup = DeviceConstants.VibnodeSetupToSetup(anChannelInfo[1], false);
               // A task id below 1 means the MP node has no task for this setup.
               nTaskId = TreeDao.GetTaskId(MPInfo.getNodeId(), nOMTSetup);
               // Check if the task id exists.
               if (nTaskId < 1)
               {
                  if (Logger != null && Logger.isInfoEnabled() == true)
                     Logger.info("The database: " + szContext + " contains a MP node" +
                                 " for the data block with the id: " + Block.getId() + ". But" +
                                 " these MP node contains no meas task with a setup number: " + anChannelInfo[1] +
                                 "(OMT setup: " + nOMTSetup + ").");
                  continue;
               }

               // Import all meas values for this meas task.

               MeasDao = (MeasValueDao)DaoConfig.GetDao(szContext, MeasValueDao.class);
               nMeasValues = Block.getMeasValueLength();
               boolean bExists = MeasDao.ExistsData(nTaskId, Block.getTimeStamp());
               for (int nTemp = 0; nTemp < nMeasValues; nTemp++)
               {
                  Value = Block.getMeasValue(nTemp);
                  // Apply the time stamp and the meas job id.
                  Value.setMeasTime(Block.getTimeStamp());
                  Value.setRef_MeasJob(nTaskId);
                  // Check if this value already exists in the database.
                  if (bExists == true)
                  {
                     if (Logger != null && Logger.isInfoEnabled() == true)
                        Logger.info("The data block with the id: " + Block.getId() +
                                    " contains meas data with the time stamp: " +
                                    Block.getTimeStamp() + ". These time stamp already " +
                                    "exists for the meas task with the setup number: " + anChannelInfo[1] +
                                    "(OMT setup: " + nOMTSetup + ").");
                     continue;
                  }
                  // Store the meas value at the database.
                  if (MeasDao.SaveMeasValue(Value) == false)
                  {
                     if (Logger != null && Logger.isErrorEnabled() == true)
                        Logger.error("The data block with the id: " + Block.getId() + " couldn't saved!");
                     nErrorCode = -101;
                  }
               }
            }
            catch(Exception Exc)
            {
               if (Logger != null && Logger.isErrorEnabled() == true)
                  Logger.error(this.getClass().getName() + ".ProcessXMLContent()", Exc);
               // A failure in one block is logged and the next block is tried; nErrorCode is left
               // as it is.
               continue;
            }
         }
      }
      catch(IllegalStateException ISExc)
      {
         // An IllegalStateException marks an expected stop (no content, no blocks, no serial
         // numbers, no contexts) and leaves nErrorCode unchanged.
         if (Logger != null && Logger.isErrorEnabled() == true)
            Logger.error("Import of XML content failed!", ISExc);
      }
      catch(Exception Exc)
      {
         // Any other exception ends the whole standard import with -101, including a parse failure
         // in a single file.
         nErrorCode = -101;
         if (Logger != null && Logger.isErrorEnabled() == true)
            Logger.error("Import of XML content failed!", Exc);
      }
   }

   // Private method which imports all snap XML file content in the first context's database.
   private void ProcessSnapXMLContent()
   {
      try
      {
         if (XMLInfo.getXMLContent() == null)
            throw new IllegalStateException("No XML infos!");

         // Get the SNAP dao object.
         SnapConfigDao SnapDao;
         // All snap data goes to the first context's database only. With the array constructor,
         // the other contexts are not used here.
         SnapDao = (SnapConfigDao)DaoConfig.GetDao(Contexts[0].getAliasName(), SnapConfigDao.class);
         JobInfoDao JobDao = (JobInfoDao)DaoConfig.GetDao(Contexts[0].getAliasName(), JobInfoDao.class);
         BandTrendDao BDao = (BandTrendDao)DaoConfig.GetDao(Contexts[0].getAliasName(), BandTrendDao.class);
         MeasValueDao MDao = (MeasValueDao)DaoConfig.GetDao(Contexts[0].getAliasName(), MeasValueDao.class);
         AlarmInfoDao ADao = (AlarmInfoDao)DaoConfig.GetDao(Contexts[0].getAliasName(), AlarmInfoDao.class);
         // Get all SNAP config infos from the current configuration database.
         SnapDevice[] SnapDevices = SnapDao.GetSnapDevices();
         if (SnapDevices == null)
         {
            // This is set before the throw because the IllegalStateException handler below leaves
            // nErrorCode unchanged.
            nErrorCode = ErrorCodes.SNAP_CONFIG_NOT_DEFINED;
            if (Logger != null && Logger.isInfoEnabled() == true)
               Logger.info("No snap configuration defined");
            throw new IllegalStateException("No snap device infos available!");
         }
         // Put all config infos to a HashMap.
         HashMap SnapDeviceMap = new HashMap<>();
         SnapDevice Device;
         for (int nSnapDevice = 0; nSnapDevice < SnapDevices.length; nSnapDevice++)
         {
            Device = SnapDevices[nSnapDevice];
            // The map is keyed by serial number. With duplicate serials, the later device replaces
            // the earlier one.
            SnapDeviceMap.put(Device.getSerialNumber(), Device);
         }

         WaveFormData[] WaveformValues = null;
         ScalarData[] ScalarValues = null;
         String XMLContent;
         String[] aszXMLContents = XMLInfo.getXMLContent();
         // SNAP XML configuration.
         SnapData SnapConf;
         String[] aszXMLFiles = XMLInfo.getXMLFileNames();
         // File names are padded with nulls up to the number of contents, so every content has a
         // slot. For example, 3 contents and 1 name give [name, null, null].
         if (aszXMLFiles == null) aszXMLFiles = new String[aszXMLContents.length];
         if (aszXMLFiles.length < aszXMLContents.length)
         {
            String[] aszTemp = new String[aszXMLContents.length];
            for (int nCount = 0; nCount < aszXMLFiles.length; nCount++)
               aszTemp[nCount] = aszXMLFiles[nCount];
            aszXMLFiles = aszTemp;
         }
         // Process all XML files.
         for (int nContent = 0; nContent < aszXMLContents.length; nContent++)
         {
            // Check if file name exists.
            if (aszXMLFiles[nContent] == null)
               aszXMLFiles[nContent] = "Undefined_" + nContent;
            // Parse XML content.
            XMLContent = aszXMLContents[nContent];
            // An unparsable file is recorded and skipped; the remaining files still import.
            try
            {
               SnapConf = SnapXMLContentParser.GetXMLContentSettings(XMLContent);
            }
            catch(Exception Exc)
            {
               InvalidFiles.add(aszXMLFiles[nContent]);
               SnapConf = null;
               if (Logger != null && Logger.isInfoEnabled() == true)
                  Logger.info("Invalid XML file: " + aszXMLFiles[nContent]);
            }
            // Check if valid.
            if (SnapConf == null) continue;
            // Check if a config file exists for the data aquisition unit.
            if (SnapDeviceMap.containsKey(SnapConf.getSerialNumber()) == false)
            {
               FilesWithNoConfig.add(aszXMLFiles[nContent]);
               if (Logger != null && Logger.isInfoEnabled() == true)
                  Logger.info("No snap configuration available for the XML file: " + aszXMLFiles[nContent] +
                              " with serial number: " + SnapConf.getSerialNumber());
               continue;
            }
            SnapDevice Config = (SnapDevice)SnapDeviceMap.get(SnapConf.getSerialNumber());
            // Import all scalar values from this XML document.
            if (SnapConf.getScalarValues() != null)
            {
               ScalarValues = SnapConf.getScalarValues();
               // Scalars are imported before waveforms. Each import method catches its own
               // exceptions and sets -101, so a failure stops only the rest of that kind of data
               // in this file. Later files still import.
               ImportScalarValues(JobDao, MDao, Config, ScalarValues, aszXMLFiles[nContent]);
            }

            // Import all waveform values from this XML document.
            if (SnapConf.getWaveForms() != null)
            {

               WaveformValues = SnapConf.getWaveForms();
               ImportWaveformValues(JobDao, BDao, MDao, ADao, Config, WaveformValues, aszXMLFiles[nContent]);
            }
         }
      }
      catch(IllegalStateException ISExc)
      {
         if (Logger != null && Logger.isErrorEnabled() == true)
            Logger.error("Import of XML content failed!", ISExc);
      }
      catch(Exception Exc)
      {
         nErrorCode = -101;
         if (Logger != null && Logger.isErrorEnabled() == true)
            Logger.error(this.getClass().getName() + ".ProcessSnapXMLContent()", Exc);
      }
   }

   // Private method which imports the waveform values.
   // >> JobDao            - Dao object for the job and sensor informations.
   // >> BDao              - Dao object for the trend infos.
   // >> MDao              - Dao object for the meas values.
   // >> ADao              - Dao object for the alarm bands.
   // >> Config            - Device config object.
   // >> WaveformValues    - List with the informations for the waveforms.
   // >> szXMLFile         - Name of the current imported XML file.
   private void ImportWaveformValues(JobInfoDao JobDao, BandTrendDao BDao, MeasValueDao MDao, AlarmInfoDao ADao, SnapDevice Config, WaveFormData[] WaveformValues, String szXMLFile)
   {
      try
      {
         // Import all waveforms.
         WaveFormData Data;
         int nChannelNumber;
         int nTaskId;
         float fSensitivity;
         float[] afFFT;
         MeasValue Value;
         JobNode[] Temp;
         JobNode Job;
         for (int nWaveform = 0; nWaveform < WaveformValues.length; nWaveform++)
         {
            Data = WaveformValues[nWaveform];
            nChannelNumber = Data.GetChannelNumber();
            // Only channel 6 carries waveforms. Every other channel number is reported in
            // InvalidChannel.
            switch(nChannelNumber)
            {
               // Waveform channel.
               case 6 :
                  // Get the associated job id.
                  nTaskId = GetJobForChannel(Config.getChannels(), nChannelNumber);
                  Job = null;
                  // The job is looked up even for task id 0; the validity test follows.
                  Temp = JobDao.GetJobInfos(nTaskId, true);
                  if (Temp != null && Temp.length > 0)
                     Job = Temp[0];
                  // Check if this job reference is valid.
                  if (nTaskId <= 0 || Job == null)
                  {
                     if (Logger != null && Logger.isInfoEnabled() == true)
                        Logger.info("There is no job reference configured for the channel: " +
                                    nChannelNumber + " (waveform) from the XML data file: " +
                                    szXMLFile);
                     // Add this entry to the HashMap.
                     if (NoJobRef.containsKey(szXMLFile) == true)
                     {
                        List JobList = NoJobRef.get(szXMLFile);
                        JobList.add(new Integer(nChannelNumber));
                     }
                     else
                     {
                        List JobList = new ArrayList<>();
                        JobList.add(new Integer(nChannelNumber));
                        NoJobRef.put(szXMLFile, JobList);
                     }
                     break;
                  }
                  // Check if this job is a valid snap channel.
                  if (SnapTaskFilter.IsValid(Job, nChannelNumber) == false)
                  {
                     // Add this entry to the HashMap.
                     if (InvalidJobRef.containsKey(szXMLFile) == true)
                     {
                        List JobList = InvalidJobRef.get(szXMLFile);
                        JobList.add(new Integer(nChannelNumber));
                     }
                     else
                     {
                        List JobList = new ArrayList<>();
                        JobList.add(new Integer(nChannelNumber));
                        InvalidJobRef.put(szXMLFile, JobList);
                     }
                     if (Logger != null && Logger.isInfoEnabled() == true)
                        Logger.info("The the channel: " +
                                    nChannelNumber + " (waveform) " +
                                    "from the XML data file: " + szXMLFile + " has a invaid job " +
                                    "reference: " + Job.getNodeName());
                     break;
                  }
                  // Get the sensitivity of the sensor linked with this job.
                  SensorInfo SInfo = JobDao.SerachJobSensor(nTaskId, 4);
                  int nSensorQuant;
                  int nJobQuant;

                  if (SInfo == null)
                  {
                     if (Logger != null && Logger.isInfoEnabled() == true)
                        Logger.info("There is no sensor info for the channel: " +
                                    nChannelNumber + " (waveform) with job reference: " + Job.getNodeName() + 
                                    " from the XML data file: " + szXMLFile);
                     // Add this entry to the HashMap.
                     if (NoSensorInfo.containsKey(szXMLFile) == true)
                     {
                        List JobList = NoSensorInfo.get(szXMLFile);
                        JobList.add(new Integer(nChannelNumber));
                     }
                     else
                     {
                        List JobList = new ArrayList<>();
                        JobList.add(new Integer(nChannelNumber));
                        NoSensorInfo.put(szXMLFile, JobList);
                     }
                     break;
                  }

                  nSensorQuant = SInfo.getQuantity();
                  // Both quantities start from the sensor. The job's measurement type, when set,
                  // overrides the job quantity passed to the FFT.
                  nJobQuant = SInfo.getQuantity();
                  MeasType Type = Job.getMeasType();
                  if (Type != null)
                  {
                     nJobQuant = Type.getQuantity();
                  }
                  fSensitivity = new Float(SInfo.getSensitivity()).floatValue();

                  // Calculate the FFT.
                  afFFT = Data.CalculateFFT(fSensitivity, nSensorQuant, nJobQuant);
                  // Calculate the meas value.
                  Value = Data.CalculateMeasValue(afFFT);
                  // Check if the measurement was succeeded.
                  if (Value == null) break;
                  // Add the job id.
                  Value.setRef_MeasJob(nTaskId);
                  // Store the value at the database.
                  if (MDao.SaveMeasValue(Value) == false)
                  {
                     if (Logger != null && Logger.isInfoEnabled() == true)
                        Logger.info("The waveform value for the channel: " +
                                    nChannelNumber + " from the XML data file: " +
                                    szXMLFile + " couldn't saved!");
                     // A failed save flags -101, but band trends are still computed from the same
                     // FFT.
                     nErrorCode = -101;
                  }
                  // Get the band trends for this job.
                  TrendTaskNode[] Childs = BDao.GetTrendTasksForJob(Job.getNodeId());
                  if (Childs == null || Childs.length <= 0)
                  {
                     if (Logger != null && Logger.isInfoEnabled() == true)
                        Logger.info("There are no band trends for the waveform with the channel: " +
                                    nChannelNumber + " from the XML data file: " +
                                    szXMLFile);
                     break;
                  }
                  // Get all data for these band trends.
                  AlarmBand Band;
                  AlarmBand Parent;
                  double dCentreX;
                  for (int nChild = 0; nChild < Childs.length; nChild++)
                  {
                     Band = ADao.GetAlarmBand(Childs[nChild].getBandId());
                     if (Band == null) continue;
                     // Band types not handled below keep their own centre and are evaluated
                     // without any X-fixed check.
                     dCentreX = Band.getCentreX();
                     // Compute the band centre depending on the band type and its parent band.
                     switch(Band.getBandType())
                     {
                        // Type 0 uses the band's own centre and is evaluated only when the band
                        // itself is X-fixed. A continue inside this switch goes on with the next
                        // trend task, not past the switch.
                        case 0:
                           if (Band.getIsXFixed() == 0)
                              continue;
                           break;
                        // Type 1 scales the parent centre: a parent centre of 50 and a band centre
                        // of 2 give 100. Types 1 to 3 need an existing X-fixed parent, otherwise
                        // the band is skipped.
                        case 1:
                           Parent = ADao.GetAlarmBand(Band.getParentId());
                           if (Parent == null || Parent.getIsXFixed() == 0)
                              continue;
                           dCentreX = Parent.getCentreX() * Band.getCentreX();
                           break;
                        // Type 2 offsets from the parent: parent centre 50, band centre 3 and
                        // delta 10 give 50 + 3 * 10 = 80.
                        case 2:
                           Parent = ADao.GetAlarmBand(Band.getParentId());
                           if (Parent == null || Parent.getIsXFixed() == 0)
                              continue;
                           dCentreX = Parent.getCentreX() + Band.getCentreX() * Band.getDeltaX();
                           break;
                        // Type 3 divides the parent centre: 50 / 2 gives 25. This is double
                        // division, so a band centre of 0 yields infinity or NaN rather than an
                        // exception.
                        case 3:
                           Parent = ADao.GetAlarmBand(Band.getParentId());
                           if (Parent == null || Parent.getIsXFixed() == 0)
                              continue;
                           dCentreX = Parent.getCentreX() / Band.getCentreX();
                           break;
                     }
                     Value = Data.GetBandTrendMeasValue(afFFT, dCentreX, Band.getBandWidth(),
                                                        Band.getBandSrcType());
                     // Check if the measurement was succeeded.
                     if (Value == null) continue;
                     // Add the job id.
                     Value.setRef_MeasJob(Childs[nChild].getNodeId());
                     // Store the value at the database.
                     if (MDao.SaveMeasValue(Value) == false)
                     {
                        if (Logger != null && Logger.isInfoEnabled() == true)
                           Logger.info("The band trend from the waveform value for the channel: " +
                                       nChannelNumber + " from the XML data file: " +
                                       szXMLFile + " couldn't saved!");
                        nErrorCode = -101;
                     }
                  }
                  break;
               default :
                  if (Logger != null && Logger.isInfoEnabled() == true)
                     Logger.info("There is a invalid channel id: " + nChannelNumber +
                                 " for the waveform measurement data " +
                                 "from the XML data file: " + szXMLFile);
                  // Store this entry.
                  if (InvalidChannel.containsKey(szXMLFile) == true)
                  {
                     List JobList = InvalidChannel.get(szXMLFile);
                     JobList.add(new Integer(nChannelNumber));
                  }
                  else
                  {
                     List JobList = new ArrayList<>();
                     JobList.add(new Integer(nChannelNumber));
                     InvalidChannel.put(szXMLFile, JobList);
                  }
                  break;
            }
         }
      }
      catch(Exception Exc)
      {
         nErrorCode = -101;
         if (Logger != null && Logger.isErrorEnabled() == true)
            Logger.error(this.getClass().getName() + ".ImportWaveformValues()", Exc);
      }
   }

   // Private method which imports the scalar values.
   // >> JobDao            - Dao object for the job and sensor informations.
   // >> MDao              - Dao object for the meas values.
   // >> Config            - Device config object.
   // >> ScalarValues      - List with the informations for the scalar values.
   // >> szXMLFile         - Name of the current imported XML file.
   private void ImportScalarValues(JobInfoDao JobDao, MeasValueDao MDao, SnapDevice Config, ScalarData[] ScalarValues, String szXMLFile)
   {
      try
      {
         // Import all scalars.
         ScalarData Data;
         int nChannelNumber;
         int nTaskId;
         float fSensitivity;
         MeasValue Value;
         JobNode[] Temp;
         JobNode Job;
         // Start the import.
         for (int nScalar = 0; nScalar < ScalarValues.length; nScalar++)
         {
            Data = ScalarValues[nScalar];
            nChannelNumber = Data.GetChannelNumber();
            // Channels 1 to 5 are scalars. Any other channel number is reported in InvalidChannel.
            switch(nChannelNumber)
            {
               // Import the scalar channel values.
               case 1 :
               case 2 :
               case 3 :
               case 4 :
               case 5 :
                  // Get the associated job id.
                  nTaskId = GetJobForChannel(Config.getChannels(), nChannelNumber);
                  Job = null;
                  Temp = JobDao.GetJobInfos(nTaskId, true);
                  if (Temp != null && Temp.length > 0)
                     Job = Temp[0];
                  // Check if this job reference is valid.
                  if (nTaskId <= 0 || Job == null)
                  {
                     if (Logger != null && Logger.isInfoEnabled() == true)
                        Logger.info("There is no job reference configured for the channel: " +
                                    nChannelNumber + " (scalar) from the XML data file: " +
                                    szXMLFile);
                     // Add this entry to the HashMap.
                     if (NoJobRef.containsKey(szXMLFile) == true)
                     {
                        List JobList = NoJobRef.get(szXMLFile);
                        JobList.add(new Integer(nChannelNumber));
                     }
                     else
                     {
                        List JobList = new ArrayList<>();
                        JobList.add(new Integer(nChannelNumber));
                        NoJobRef.put(szXMLFile, JobList);
                     }
                     break;
                  }
                  // Check if this job is a valid snap channel.
                  if (SnapTaskFilter.IsValid(Job, nChannelNumber) == false)
                  {
                     // Add this entry to the HashMap.
                     if (InvalidJobRef.containsKey(szXMLFile) == true)
                     {
                        List JobList = InvalidJobRef.get(szXMLFile);
                        JobList.add(new Integer(nChannelNumber));
                     }
                     else
                     {
                        List JobList = new ArrayList<>();
                        JobList.add(new Integer(nChannelNumber));
                        InvalidJobRef.put(szXMLFile, JobList);
                     }
                     if (Logger != null && Logger.isInfoEnabled() == true)
                        Logger.info("The the channel: " +
                                    nChannelNumber + " (scalar) " +
                                    "from the XML data file: " + szXMLFile + " has a invaid job " +
                                    "reference: " + Job.getNodeName());
                     break;
                  }
                  // Channels 4 and 5 use a neutral sensitivity of 1; only channels 1 to 3 look up
                  // a sensor.
                  fSensitivity = 1f;
                  switch(nChannelNumber)
                  {
                     case 1 :
                     case 2 :
                     case 3 :
                        // Get the sensitivity of the sensor linked with this job.
                        SensorInfo SInfo = JobDao.SerachJobSensor(nTaskId, 10);
                        if (SInfo == null)
                        {
                           if (Logger != null && Logger.isInfoEnabled() == true)
                              Logger.info("There is no sensor info for the channel: " +
                                          nChannelNumber + " (scalar) with job reference: " + Job.getNodeName() + 
                                          " from the XML data file: " + szXMLFile);
                           // Add this entry to the HashMap.
                           if (NoSensorInfo.containsKey(szXMLFile) == true)
                           {
                              List JobList = NoSensorInfo.get(szXMLFile);
                              JobList.add(new Integer(nChannelNumber));
                           }
                           else
                           {
                              List JobList = new ArrayList<>();
                              JobList.add(new Integer(nChannelNumber));
                              NoSensorInfo.put(szXMLFile, JobList);
                           }
                           // This continue targets the enclosing for loop: the value of this
                           // channel is dropped and the next scalar is processed.
                           continue;
                        }
                        fSensitivity = new Float(SInfo.getSensitivity()).floatValue();
                        break;
                     default :
                        break;
                  }

                  // Calculate the current meas value.
                  Value = Data.CalculateMeasValue(fSensitivity);
                  // Add the job id.
                  Value.setRef_MeasJob(nTaskId);
                  // Store the value at the database.
                  if (MDao.SaveMeasValue(Value) == false)
                  {
                     if (Logger != null && Logger.isInfoEnabled() == true)
                        Logger.info("The scalar value for the channel: " +
                                    nChannelNumber + " from the XML data file: " +
                                    szXMLFile + " couldn't saved!");
                     nErrorCode = -101;
                  }
                  break;
               default :
                  if (Logger != null && Logger.isInfoEnabled() == true)
                     Logger.info("There is a invalid channel id: " + nChannelNumber +
                                 " for the scalar measurement data " +
                                 "from the XML data file: " + szXMLFile);
                  // Store this entry.
                  if (InvalidChannel.containsKey(szXMLFile) == true)
                  {
                     List JobList = InvalidChannel.get(szXMLFile);
                     JobList.add(new Integer(nChannelNumber));
                  }
                  else
                  {
                     List JobList = new ArrayList<>();
                     JobList.add(new Integer(nChannelNumber));
                     InvalidChannel.put(szXMLFile, JobList);
                  }
                  break;
            }
         }
      }
      catch(Exception Exc)
      {
         nErrorCode = -101;
         if (Logger != null && Logger.isErrorEnabled() == true)
            Logger.error(this.getClass().getName() + ".ImportScalarValues()", Exc);
      }
   }

   // Private method which get the job id for the specified channel.
   // >> Channels           - All job references for one data aquisition unit.
   // >> nChannelNumber     - Channel index number.
   // << Job id or 0 if no job reference is linked with this channel.
   private int GetJobForChannel(SnapChannel[] Channels, int nChannelNumber)
   {
      // This returns the job of the first channel with this number, or 0 when none matches. A null
      // Channels array throws, and the callers' catch turns that into error code -101.
      int nJobId = 0;
      for (int nChannel = 0; nChannel < Channels.length; nChannel++)
      {
         if (Channels[nChannel].getChannelNumber() == nChannelNumber)
         {
            nJobId = Channels[nChannel].getJobId();
            break;
         }
      }
      return(nJobId);
   }

   // Private method which returns the MP nodes of the specified context,
   // cached per context and data aquisition unit.
   // >> nDeviceId         - Database id of the data aquisition unit.
   // >> szContext         - Usually name of the database.
   // << Array with MP nodes or null.
   private MPNode[] GetMPNodes(int nDeviceId, String szContext)
   {
      MPNode[] Nodes = null;
      MPInfoDao MPDao;
      // The cache key is the context name followed by the device id, so "db1" and 7 give "db17".
      // The query passes -1 and false, not nDeviceId; the device id only splits the cache key.
      if (ContextMPNodes.containsKey(szContext + nDeviceId) == false)
      {
         MPDao = (MPInfoDao)DaoConfig.GetDao(szContext, MPInfoDao.class);
         Nodes = MPDao.GetMPInfos(-1, false);
         ContextMPNodes.put(szContext + nDeviceId, Nodes);
      }
      else Nodes = ContextMPNodes.get(szContext + nDeviceId);
      return(Nodes);
   }

   // Private member fields.
   // Object with all data for the import.
   private XMLImExportInfo XMLInfo;
   // All configuration databases in which the device is searched.
   private DaoContext[] Contexts;
   // HashMap which contains the context for every serial number.
   private HashMap<Long, String> SerNoContexts;
   // HashMap which contains the device for every serial number.
   private HashMap<Long, Device> SerNoDevice;
   // Cached MP nodes for every context and device.
   private HashMap<String, MPNode[]> ContextMPNodes;
   // List with all not valid snap XML files,
   private List<String> InvalidFiles;
   // List with all snap XML files with no config file.
   private List<String> FilesWithNoConfig;
   // HashMap with snap XML files which has no job reference link to a channel.
   private HashMap<String, List> NoJobRef;
   // HashMap with snap XML files which has invalid job reference link to a channel.
   private HashMap<String, List> InvalidJobRef;
   // HashMap with snap XML files which has job reference link without sensor infos.
   private HashMap<String, List> NoSensorInfo;
   // HashMap with snap XML files which has links to invalid channels.
   private HashMap<String, List> InvalidChannel;
   // Error code which occurs during data import.
   private int nErrorCode;

   // Logger object for logging all necessary informations.
   private static Logger Logger;
   /**
    * The logger is read once at class initialization. Every use checks for null, so nothing is
    * logged while it is null. Calls such as Logger.info use this static field, because a variable
    * name takes precedence over the type name Logger.
    */
   static
   {
      // Get the logger object.
      Logger = DaoAccessComponent.ServerLogger;
   }
}
