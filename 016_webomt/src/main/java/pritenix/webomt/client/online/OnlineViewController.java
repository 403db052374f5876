/*
 * Base controller for an online view that checks device states whenever an OnlineDataProvider
 * notifies it. update hands the provider's device info to CheckProperties. That method reads the
 * error lists recorded on CurrentIslOMTNode, marks each matching device connected or not, and
 * shows an error dialog or a yes/no dialog in ParentWindow. It returns whether the provider must
 * be stopped. Message texts are loaded in the constructor and reloaded on each locale change
 * through the LocaleControl listener, which StopDataProvider removes again after stopping the
 * provider and clearing the current node.
 */
package pritenix.webomt.client.online;

import java.awt.Window;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.online.isl.IslNodeFactory;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.net.online.AbnormalStates;
import pritenix.webomt.net.online.AddressErr;
import pritenix.webomt.net.online.ChecksumErr;
import pritenix.webomt.net.online.ConnectErr;
import pritenix.webomt.net.online.DeviceErr;
import pritenix.webomt.net.online.DeviceTypeErr;
import pritenix.webomt.net.online.HttpErr;
import pritenix.webomt.net.online.ModbusErr;
import pritenix.webomt.net.online.OutdatedSystemErr;
import pritenix.webomt.net.online.SerialnumErr;

public abstract class OnlineViewController extends Observable implements Observer, LocaleListener {
   // Attributes:
   private String szRouteInfo1;
   private String szRouteInfo2;
   /**
    * These message texts are set by InitLanguage on every locale change and read by
    * CheckProperties when it builds dialog texts.
    */
   private String szGeneralError;
   private String szInvalidChecksum;
   private String szInvalidSerNo;
   private String szInvalidBSP;
   private String szInvalidDevType;
   private String szAllIslsUnavailable;

   // Containers:
   protected Window ParentWindow;

   // Associations:
   protected IslNodeFactory IslFactory;
   /**
    * Node whose devices and abnormal states are checked; StopDataProvider resets it to null, after
    * which update does nothing.
    */
   protected IslOMTNode CurrentIslOMTNode;
   /**
    * update acts only while this is non-null, and StopDataProvider nulls it before notifying, so
    * shutdown triggers no further checks.
    */
   protected OnlineDataProviderController DataProvider;

   // Constructors and destructor:
   public OnlineViewController(Window ParentWindow, IslOMTNode RootIsl) {
      super();

		// A parent is required because every dialog raised by CheckProperties is shown relative to
		// it.
		if(ParentWindow == null) {
			throw new IllegalArgumentException(getClass().getName() + " Parent is null!");
		}
      this.ParentWindow = ParentWindow;
      // Texts are loaded before the listener is registered, so they are set even if no locale
      // change ever arrives.
      this.InitLanguage(Locale.getDefault());

      // With a root node given, no factory or provider is created here; otherwise both are created
      // and CurrentIslOMTNode stays null.
      if(RootIsl != null) {
         this.CurrentIslOMTNode = RootIsl;
      }
      else {
         this.IslFactory = new IslNodeFactory();
         this.DataProvider = new OnlineDataProviderController(this);
      }
      LocaleControl.AddLocaleListener(this);
   }

   public void LocaleHasChanged(Locale NewLocale) {
      // A null locale is ignored and the current texts are kept.
      if(NewLocale != null) {
         this.InitLanguage(NewLocale);
      }
   }

   public void update(Observable ObservableObj, Object Data) {
      // All four conditions must hold; the Data node itself is not used beyond the type check,
      // since the device comes from the provider.
      if(this.DataProvider != null && Data instanceof IslOMTNode && this.CurrentIslOMTNode != null && ObservableObj instanceof OnlineDataProvider) {
         Device DevInfo = ((OnlineDataProvider)ObservableObj).GetDeviceInfo();
         // CheckProperties returns true only after a blocking error, or when the user declines to
         // continue; the provider is then stopped with false passed.
         if(this.CheckProperties(DevInfo)) {
            ((OnlineDataProvider)ObservableObj).StopOnlineDataProvider(false);
         }
      }
   }

   public void StopDataProvider(boolean bImmediateley) {
      // The flag is ignored; stopping always goes through the no-argument variant.
      this.StopDataProvider();
   }
   
   public void StopDataProvider() {
      if(this.DataProvider != null) {
         this.DataProvider.StopOnlineDataProvider();
         this.DataProvider = null;
         if(this.CurrentIslOMTNode != null) {
            this.CurrentIslOMTNode.SetConnected(false);
            // DataProvider is already null here, so this class's own update returns at once and no
            // check or dialog runs during shutdown.
            this.update(null, this.CurrentIslOMTNode);
            this.CurrentIslOMTNode = null;
         }
      }
      // The listener is removed even when no provider was running.
      LocaleControl.RemoveLocaleListener(this);
   }
   
   // Other methods:
   private synchronized boolean CheckProperties(Device DevInfo) {
      // Synchronized so concurrent notifications do not interleave the per-device scan or append
      // to the invalid-checksum list at the same time. Returns false whenever the node, its
      // address map or DevInfo is null.
      boolean bStopOnlineDataProvider = false;

      if(this.CurrentIslOMTNode != null && this.CurrentIslOMTNode.GetAllIPAddresses() != null && DevInfo != null) {
         AbnormalStates abnormalStates = this.CurrentIslOMTNode.GetAbnormalStates();
         HashMap Devices = this.CurrentIslOMTNode.GetAllIPAddresses();
         Iterator It = Devices.keySet().iterator();
         Device Dev;
         String szCheck = null;
         String szSerNo = null;
         String szBSP = null;
         String szType = null;
         String szAllUnavailable = null;
         String szErrDetail;
         String szOnline;
         int nPosOnlineBegin;
         int nPosOnlineEnd;
         boolean bConnected;
         boolean bGeneralError = false;
         boolean bChecksumError = false;
         // -1 means no online checksum was parsed, which blocks the checksum update further down.
         int nOnlineChecksum = -1;
         
         while(It.hasNext()) {
            Dev = (Device)Devices.get(It.next());
            // Only map entries whose device id equals the reported one are handled; several
            // entries with that id are each processed in turn.
            if(Dev != null && Dev.getDeviceId() == DevInfo.getDeviceId()) {
               bConnected = true;
               List ErrList = null;
               if(abnormalStates != null) {
                  ErrList = abnormalStates.GetDeviceErrList(Dev);
               }
               if(ErrList != null && !ErrList.isEmpty()) {
                  DeviceErr Err;
                  List DevicesWithInvalidChecksum = this.CurrentIslOMTNode.GetDevicesWithInvalidChecksum();

                  for(int nCount = 0; nCount < ErrList.size(); nCount++) {
                     Err = (DeviceErr)ErrList.get(nCount);
                     if(Err instanceof ChecksumErr) {
                        // A device already in the node's invalid-checksum list is skipped, so each
                        // device's checksum mismatch is reported only once across calls.
                        if(!DevicesWithInvalidChecksum.contains(Dev)) {
                           if(szCheck == null) {
                              szCheck = Dev.getAliasName();
                           }
                           else {
                              szCheck = szCheck + "," + Dev.getAliasName();
                           }
                           bChecksumError = true;
                           // Records the actual device:
                           DevicesWithInvalidChecksum.add(Dev);
                           
                           // The online checksum lies between '=' and ',' of the detail text:
                           szErrDetail = ((ChecksumErr)Err).getDetail();
                           // The detail must hold a '=' before a ','. For a detail like
                           // "a=1234,b=5" the text between them gives 1234; with no ',' at all,
                           // substring throws.
                           nPosOnlineBegin = szErrDetail.indexOf("=") + 1;
                           nPosOnlineEnd = szErrDetail.indexOf(",");
                           szOnline = szErrDetail.substring(nPosOnlineBegin, nPosOnlineEnd);
                           try {
                              // A non-numeric value is ignored, leaving nOnlineChecksum at -1 or
                              // at a value parsed for an earlier device.
                              nOnlineChecksum = Integer.parseInt(szOnline);
                           }
                           catch(NumberFormatException Exc) {
                           }
                        }
                     }
                     else if(Err instanceof SerialnumErr) {
                        // Alias names build up as a comma-separated list, e.g. "A" and then "A,B".
                        if(szSerNo == null) {
                           szSerNo = Dev.getAliasName();
                        }
                        else {
                           szSerNo = szSerNo + "," + Dev.getAliasName();
                        }
                        bGeneralError = true;
                     }
                     else if(Err instanceof DeviceTypeErr) {
                        if(szType == null) {
                           szType = Dev.getAliasName();
                        }
                        else {
                           szType = szType + "," + Dev.getAliasName();
                        }
                        bGeneralError = true;
                     }
                     else if(Err instanceof OutdatedSystemErr) {
                        if(szBSP == null) {
                           szBSP = Dev.getAliasName();
                        }
                        else {
                           szBSP = szBSP + "," + Dev.getAliasName();
                        }
                        bGeneralError = true;
                     }
                     else if(Err instanceof ConnectErr) {
                        // A connect error caused by an outdated system is reported as a BSP
                        // problem. Any other cause is only logged, but the device counts as
                        // disconnected in every case.
                        DeviceErr Cause = Err.getCause();
                        if(Cause instanceof OutdatedSystemErr) {
                           if(szBSP == null) {
                              szBSP = Dev.getAliasName();
                           }
                           else {
                              szBSP = szBSP + "," + Dev.getAliasName();
                           }
                           bGeneralError = true;
                        }
                        else if(Cause instanceof ModbusErr) {
                        }
                        else if(Cause instanceof HttpErr) {
                        }
                        else if(Cause instanceof AddressErr) {
                        }
                        if(Cause != null && Logger != null) {
                           String szDetail = getClass().getName() + " " + Cause.getDetail();
                           String szExc = Cause.getExc() == null ? "" : Cause.getExc();
                           Logger.debug(szDetail + " " + szExc);
                        }
                        bConnected = false;
                     }
                     else if(Err instanceof ModbusErr) {
                        bConnected = false;
                     }
                     else if(Err instanceof HttpErr) {
                        bConnected = false;
                     }
                     else if(Err instanceof AddressErr) {
                        bConnected = false;
                     }
                     else {
                        // Any other error type blocks the view. Only a detail equal to the marker
                        // text lists the device under the unavailable-Isl heading.
                        bGeneralError = true;
                        final String szAllIslUnavailableErr = "ISL UNAVAILABLE:";
                        String szDetail = Err.getDetail();
                        if(szDetail != null && szDetail.equals(szAllIslUnavailableErr)) {
                           if(szAllUnavailable == null) {
                              szAllUnavailable = Dev.getAliasName();
                           }
                           else {
                              szAllUnavailable = szAllUnavailable + "," +  Dev.getAliasName();
                           }
                        }
                        if(Logger != null) {
                           Logger.error(Err);
                        }
                     }
                     // Every error, whatever its type, is also logged at debug level.
                     if(Err != null && Logger != null) {
                        String szDetail = this.getClass().getName() + " " + Err.getDetail();
                        String szExc = Err.getExc() == null ? "" : Err.getExc();
                        Logger.debug(szDetail + " " + szExc);
                     }
                  }
                  // bGeneralError is not reset per device, so once set it also marks every later
                  // matching device as disconnected.
                  this.CurrentIslOMTNode.SetConnected(bConnected && !bGeneralError, Dev.getDeviceId());
               }
               else {
                  // Without recorded errors the device is marked connected, because bConnected is
                  // always true at this point.
                  this.CurrentIslOMTNode.SetConnected(bConnected, Dev.getDeviceId());
               }
            }
         }
         
         // The codes match JOptionPane: 0 (YES_OPTION) continues and 1 (NO_OPTION) stops. Closing
         // the confirm dialog gives -1, which neither stops the provider nor updates the checksum.
         int nAnswer = 0;
         // A blocking error takes precedence: the checksum list is then only appended to the error
         // text, and the user is given no choice.
         if(bGeneralError) {
            nAnswer = 1;
            String szMessage = this.szGeneralError;
            if(szSerNo != null) {
               szMessage += "\n\n" + this.szInvalidSerNo + ":\n" + szSerNo;
            }
            if(szBSP != null) {
               szMessage += "\n\n" + this.szInvalidBSP + ":\n" + szBSP;
            }
            if(szType != null) {
               szMessage += "\n\n" + this.szInvalidDevType + ":\n" + szType;
            }
            if(szAllUnavailable != null) {
               szMessage += "\n\n" + this.szAllIslsUnavailable + ":\n" + szAllUnavailable;
            }
            if(szCheck != null) {
				   szMessage += "\n\n" + this.szInvalidChecksum + ":\n" + szCheck;
            }
            
            JOptionPane.showMessageDialog(this.ParentWindow, szMessage, StandardTexts.GetText(StandardTexts.ERROR), JOptionPane.ERROR_MESSAGE);
         }
         else if(bChecksumError) {
            // The yes/no question is asked only when checksum mismatches occurred without any
            // blocking error.
            nAnswer = JOptionPane.showConfirmDialog(this.ParentWindow,
               this.szRouteInfo1 + ":\n" + szCheck + "\n" + this.szRouteInfo2, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.YES_NO_OPTION);
         }
         if(nAnswer == 1) {
            bStopOnlineDataProvider = true;
            // Only the reported device is marked disconnected here; the per-device states set
            // above stay as they are.
            this.CurrentIslOMTNode.SetConnected(false, DevInfo.getDeviceId());
         }
         else if(nAnswer == 0 && bChecksumError && nOnlineChecksum != -1) {
			   // On "yes" the device info takes the last parsed online checksum, so the reported
			   // route checksum now equals the online value.
			   DevInfo.setRouteChecksum(nOnlineChecksum);
            if(Logger != null) {
				   Logger.info("updated device info's checksum:" + nOnlineChecksum);
            }
         }
      }

      return bStopOnlineDataProvider;
   }
   
   private void InitLanguage(Locale LangLocale) {
      ResourceBundle TextBundle = null;
		
      try {
         // If no bundle exists for the locale, the warning is logged and a null bundle is passed
         // to LanguageLoader.GetText together with each English default text.
         TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      }
      catch(MissingResourceException Exc) {
         if(Logger != null && Logger.isWarnEnabled()) {
            Logger.warn("Missing language file: ", Exc);
         }
      }
      this.szRouteInfo1 = LanguageLoader.GetText(TextBundle, "message.info.route1", "The route info (checksum) in the database and the route info (checksum) of the devices");
      this.szRouteInfo2 = LanguageLoader.GetText(TextBundle, "message.info.route2", "are not identically! Would you continue the online visualization?");
      this.szGeneralError = LanguageLoader.GetText(TextBundle, "message.info.device",
        "The online visualization can't continued.");
      this.szInvalidChecksum = LanguageLoader.GetText(TextBundle, "message.info.invalid_checksum", "Following devices have a invalid checksum");
      this.szInvalidSerNo = LanguageLoader.GetText(TextBundle, "message.info.invalid_ser_no",
        "Following devices have a invalid serial number");
      this.szInvalidBSP = LanguageLoader.GetText(TextBundle, "message.info.invalid_bsp", "Following devices have a invalid BSP version");
      this.szInvalidDevType = LanguageLoader.GetText(TextBundle, "message.info.invalid_device_type",
        "Following devices have a invalid device type");  
		this.szAllIslsUnavailable = LanguageLoader.GetText(TextBundle, "message.info.all_isls_unavailable",
		  "All configured online references (Isl's) of following devices are not available");
   }
   
   // Constants:
   protected static Log Logger = LogFactory.getLog("omt");
   /**
    * Base name of the resource bundle read by InitLanguage.
    */
   protected static final String LANG_RESOURCE = "language/webomt/online/OnlineStandardBundle";
}
