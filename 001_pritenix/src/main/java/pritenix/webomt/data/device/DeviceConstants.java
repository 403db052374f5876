/*
 * Holds the int codes and display names of the supported device types and converts between them.
 * GetTypeForName turns a name, compared case-insensitively, into a code, and GetNameForType turns
 * a code back into its canonical name. The String overloads of the identifier and
 * online/external/offline checks all resolve the name through GetTypeForName first.
 * GetNewTypeForName gives a second, separate numbering for some of the same names. The VIBNODE
 * helpers split an id string and map raw channel numbers (101–114, 201–214, 501–502) and
 * measurement setups to plain numbers. All members are static, and no method keeps state between
 * calls.
 */
package pritenix.webomt.data.device;

import java.util.StringTokenizer;

import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.tools.MeasDataAscertainment;

/**
 * The int codes 1 to 20 and the DEVICE_ names pair up one to one, and every lookup below is a
 * linear if-chain or switch over them.
 */
public class DeviceConstants {
  

  /* Das Intervall für Online-Daten */
  public static final int DEFAULT_ONLINE_REFRESH_RATE = 10;


  /**
   * The name lookups return this for null or unmatched names. No switch here lists it, so it maps
   * to a null name and a null identifier, is neither online nor external, and therefore counts as
   * offline.
   */
  public static final int UNDEF = 0;

  public static final int VIBXPERT = 1;
  public static final String DEVICE_VIBXPERT = "VIBXPERT";

  public static final int VIBROWEB_XP = 2;
  public static final String DEVICE_VIBROWEB_XP = "VibrowebXP";

  public static final int VIBROWEB = 3;
  public static final String DEVICE_VIBROWEB = "VIBROWEB";

  public static final int SIGNALMASTER = 4;
  public static final String DEVICE_SIGNALMASTER = "SIGNALMASTER";

  public static final int WINTCONTROL = 5;
  public static final String DEVICE_WINTCONTROL = "WINTCONTROL";

  public static final int VIBSCANNER = 6;
  public static final String DEVICE_VIBSCANNER = "VIBSCANNER";

  public static final int VIBNODE = 7;
  public static final String DEVICE_VIBNODE = "VIBNODE";

  public static final int VNETMASTER = 8;
  public static final String DEVICE_VNETMASTER = "VNETMASTER";

  public static final int VIBROTIP = 9;
  public static final String DEVICE_VIBROTIP = "VIBROTIP";

  public static final int VIBROCORD = 10;
  public static final String DEVICE_VIBROCORD = "VIBROCORD";

  public static final int VIBNODE_RFA = 11;
  public static final String DEVICE_VIBNODE_RFA = "VIBNODE RFA";

  public static final int SXNAP = 12;
  public static final String DEVICE_SXNAP = "SXNAP";

  public static final int OPC = 13;
  public static final String DEVICE_OPC = "OPC";

  public static final int DASYLAB = 14;
  public static final String DEVICE_DASYLAB = "DASYLab";

  public static final int ROTALIGN = 15;
  public static final String DEVICE_ROTALIGN = "ROTALIGN";

  public static final int SMARTALIGN = 16;
  public static final String DEVICE_SMARTALIGN = "SMARTALIGN";

  public static final int VIBROSPECT_RAM = 17;
  public static final String DEVICE_VIBROSPECT_RAM = "VIBROSPECT Ramfile";

  public static final int VIBROSPECT_DEVICE = 18;
  public static final String DEVICE_VIBROSPECT_DEVICE = "VIBROSPECT Device";

  public static final int OIL = 19;
  public static final String DEVICE_OIL = "Oil Analysis";

  public static final int BACHMANN = 20;
  public static final String DEVICE_BACHMANN = "AIC212";

  /**
   * Entries follow the order of the int codes, so entry code-1 holds the same name GetNameForType
   * returns for that code, e.g. index 10 is DEVICE_VIBNODE_RFA for code 11.
   */
  public static final String[] DEVICE_TYPES = {
    DEVICE_VIBXPERT,
    DEVICE_VIBROWEB_XP,
    DEVICE_VIBROWEB,
    DEVICE_SIGNALMASTER,
    DEVICE_WINTCONTROL,
    DEVICE_VIBSCANNER,
    DEVICE_VIBNODE,
    DEVICE_VNETMASTER,
    DEVICE_VIBROTIP,
    DEVICE_VIBROCORD,
    DEVICE_VIBNODE_RFA,
    DEVICE_SXNAP,
    DEVICE_OPC,
    DEVICE_DASYLAB,
    DEVICE_ROTALIGN,
    DEVICE_SMARTALIGN,
    DEVICE_VIBROSPECT_RAM,
    DEVICE_VIBROSPECT_DEVICE,
    DEVICE_OIL,
    DEVICE_BACHMANN
  };


  public static final int INPUT_TYPE_ANALOG = 1;
  public static final int INPUT_TYPE_PULSE = 2;
  public static final int INPUT_TYPE_DIGITAL = 3;


  /*-------------------------------------------------------------------------*/
  /*---- GetDeviceStringID --------------------------------------------------*/
  /*-------------------------------------------------------------------------*/
  public static String GetDeviceStringID(String szDeviceTypeName)
  {
    // Stays null for any type that no case below assigns.
    String szRet = null;

    // The name goes through GetTypeForName, so matching ignores case and the aliases accepted
    // there give the same identifier. Null or unknown names become UNDEF, reach no case and return
    // null.
    switch (GetTypeForName(szDeviceTypeName)) {

    case SIGNALMASTER:
      szRet = "{01E9CED9-422A-4BC0-97A6-EF3486F53E0F}";
      break;

    case VIBNODE_RFA:
      szRet = "{10EEF7D6-EF7C-4b3f-BD09-97F43C87E9D3}";
      break;

    case VIBROWEB_XP:
      szRet = "{8D93B6E0-A8D8-11D8-A54C-0010DC24DA2B}";
      break;

    case VIBSCANNER:
      szRet = "{887BE201-27F4-11D3-95D0-0020AFD4B7D1}";
      break;

    case VNETMASTER:
      szRet = "{4D989D20-03DE-11d8-A53F-0010DC24DA2B}";
      break;

    case WINTCONTROL:
      szRet = "{981D0521-4B82-11D8-A545-0010DC24DA2B}";
      break;

    case VIBROTIP:
      szRet = "{A4ABB554-0887-11D3-AAE4-00104B449762}";
      break;

    case VIBROCORD:
      szRet = "{98AF5BEA-079F-11D3-AAE4-00104B449762}";
      break;

    // Both VIBROSPECT codes share one identifier, so an identifier cannot be mapped back to a
    // single type for them.
    case VIBROSPECT_RAM:
    case VIBROSPECT_DEVICE:
      szRet = "{98AF5BEB-079F-11D3-AAE4-00104B449762}";
      break;

    case SMARTALIGN:
      szRet = "{D3DB5E60-5B1C-11d7-A526-0010DC24DA2B}";
      break;

    case VIBROWEB:
      szRet = "{9F3BD38F-BCF5-41AB-A3E1-72FD81FC7B89}";
      break;

    case BACHMANN:
      szRet = "{3DE24780-8E2B-45C9-8B74-2E0FE314FBE1}";
      break;

    case VIBXPERT:
      szRet = "{77674620-5E15-11D7-A526-0010DC24DA2B}";
      break;

    case VIBNODE:
      szRet = "{E7147520-2807-11D9-A54E-0010DC24DA2B}";
      break;

    case ROTALIGN:
      szRet = "{A94CAC5B-5ECF-453f-8609-3F188D73302B}";
      break;

    case DASYLAB:
      szRet = "{8AC43860-7D84-11d8-A54B-0010DC24DA2B}";
      break;

    // SXNAP has no identifier and leaves szRet null, the same result as UNDEF.
    case SXNAP:
      break;

    case OPC:
      szRet = "{E966431F-9F20-44d6-B130-B91E5FB3AB94}";
      break;

    case OIL:
      szRet = "{2542AB72-3684-43E8-B287-84FCC9528020}";
      break;

    }

    return szRet;
  }



  public static int[] ConvertVibnodeId(String szId) /* [0] Wireless Id  [1] Ch */
  {
    // Element 0 receives the first colon-separated number and element 1 the second, e.g. "12:103"
    // gives {12, 103}; any tokens after the second are ignored.
    int[] anInfo = new int[2];


    // -1 marks a field that could not be read. Values are stored as they are parsed, so "12" alone
    // gives {12, -1}, while "x:3" fails on the first token and gives {-1, -1}.
    anInfo[0] = -1;
    anInfo[1] = -1;

    try {

      // A null szId throws in the StringTokenizer constructor and is caught like any parse error,
      // leaving {-1, -1}.
      StringTokenizer Token = new StringTokenizer(szId, ":");

      anInfo[0] = (new Integer(Token.nextToken())).intValue();
      anInfo[1] = (new Integer(Token.nextToken())).intValue();
    }
    catch(Exception Exc) {
    }

    return anInfo;
  }




  /**
   * Starts from true, so only 201–206 and 209–214 report false. The 1xx cases only stop the
   * switch, and any other number, including 501 and 502, also yields true.
   */
  public static boolean IsVibnodeChannelAC(int nVibnodeChannel)
  {
    boolean bAC = true;

    switch (nVibnodeChannel) {

      case 101:
      case 102:
      case 103:
      case 104:
      case 105:
      case 106:
      case 109:
      case 110:
      case 111:
      case 112:
      case 113:
      case 114:
        break;

      case 201:
      case 202:
      case 203:
      case 204:
      case 205:
      case 206:
      case 209:
      case 210:
      case 211:
      case 212:
      case 213:
      case 214:
        bAC = false;
        break;

    }

    return bAC;
  }



  public static int VibnodeChannelToMuxNo(int nVibnodeChannel)
  {
    // 1xx and 2xx channels map to 1, 501 and 502 map to 2, and every other number, such as 107 or
    // 301, stays -1.
    int nMuxNo = -1;

    switch (nVibnodeChannel) {


      case 101:
      case 102:
      case 103:
      case 104:
      case 105:
      case 106:
      case 109:
      case 110:
      case 111:
      case 112:
      case 113:
      case 114:
      case 201:
      case 202:
      case 203:
      case 204:
      case 205:
      case 206:
      case 209:
      case 210:
      case 211:
      case 212:
      case 213:
      case 214:
        nMuxNo = 1;
        break;


      case 501:
      case 502:
        nMuxNo = 2;
        break;

    }

    return nMuxNo;
  }




  /**
   * Chooses a setup number from the signal kind, the quantity and the FMax of setup. setup itself
   * must be non-null because getType is called on it without a check. A null type, or one that is
   * neither a time signal nor a spectrum, returns -1.
   */
  public static int getVIBNODESetup(MeasSetup setup)
  {
    
    int nSetup = -1 ;
    
    if ( setup.getType() != null && MeasDataAscertainment.IsTimeSignal(setup.getType()) )
    {
      
      // Time signals have no FMax default. With quantity 0 or 4, FMax 400, 1000, 5000 and 10000
      // map to 20–23; with quantity 1 they map to 24–27. Any other FMax or quantity leaves -1, and
      // quantity 1 with FMax 5000 gives 26.
      switch (setup.getType().getQuantity())   
      {
        
        case 0 :
        case 4 :
        {
          switch (setup.getFMax())
          {
            case 400 :
            {
              nSetup = 20;
              break;
            }
            
            case 1000 :
            {
              nSetup = 21;
              break;
            }

            case 5000 :
            {
              nSetup = 22;
              break;
            }
            
            case 10000 :
            {
              nSetup = 23;
              break;
            }
          } // switch (setup.getFMax())
          
          break;
        }
        
        case 1 :
        {
          switch (setup.getFMax())
          {
            case 400 :
            {
              nSetup = 24;
              break;
            }
            
            case 1000 :
            {
              nSetup = 25;
              break;
            }

            case 5000 :
            {
              nSetup = 26;
              break;
            }
            
            case 10000 :
            {
              nSetup = 27;
              break;
            }
          } // switch (setup.getFMax())
          
          break;
        }
        
        
      } // Quantity
      
    } // IsTimesignal
    
    else if ( setup.getType() != null && MeasDataAscertainment.IsSpectrum(setup.getType()) )
    {
      // Envelope spectra ignore the quantity: FMax 500 gives 12, 3200 gives 11 and every other
      // FMax gives 7.
      if (setup.isEnvelope())
      {
        switch (setup.getFMax())
        {
          case 500 :
          {
            nSetup = 12;
            break;
          }
          
          case 3200 :
          {
            nSetup = 11;
            break;
          }
          
          default :
          {
            nSetup = 7;
            break;
          }
        }
      }
      else
      {
        
        // Unlike the time-signal branch, an unlisted FMax falls back to 1 for both quantity
        // groups, but an unlisted quantity still leaves -1.
        switch (setup.getType().getQuantity())
        {
          case 0 :
          case 4 :
          {
            // The numbers do not rise with FMax: 400, 1000, 5000 and 10000 give 1, 2, 9 and 3.
            switch (setup.getFMax())
            {
              case 400 :
              {
                nSetup = 1;
                break;
              }
              
              case 1000 :
              {
                nSetup = 2;
                break;
              }

              case 5000 :
              {
                nSetup = 9;
                break;
              }
              
              case 10000 :
              {
                nSetup = 3;
                break;
              }
              
              default :
              {
                nSetup = 1;
                break;
              }
              
            }
            break;
            
          } 
          case 1 :
          {
            // For quantity 1, 400, 1000, 5000 and 10000 give 4, 5, 10 and 6.
            switch (setup.getFMax())
            {
              case 400 :
              {
                nSetup = 4;
                break;
              }
              
              case 1000 :
              {
                nSetup = 5;
                break;
              }

              case 5000 :
              {
                nSetup = 10;
                break;
              }
              
              case 10000 :
              {
                nSetup = 6;
                break;
              }
              
              default :
              {
                nSetup = 1;
                break;
              }
            }
            break;
          }
            
        }
        
      }
      
    } // IsSpectrum
    
    
    return nSetup;
  }
  
  /**
   * Shifts a VIBNODE setup by 600 for time signals and by 599 otherwise, so time-signal setup 20
   * becomes 620 and spectrum setup 1 becomes 600.
   */
  public static int VibnodeSetupToSetup(int nVibnodeSetup, boolean bTimeSignal)
  {
    if (bTimeSignal)
    {
      return nVibnodeSetup + 600;
    }
    else
    {
      return nVibnodeSetup + 599;
    }
  }

  /**
   * Maps raw channel numbers to 1-based positions. In both the 1xx and 2xx groups, x01–x06 keep
   * their last digit and x09–x14 become 7–12, so 210 gives 8. 501 and 502 become 1 and 2, and 107,
   * 108 and every unlisted number give -1.
   */
  public static int VibnodeChannelToChannel(int nVibnodeChannel)
  {
    int nChannel = -1;

    switch (nVibnodeChannel) {

      case 101:
      case 201:
      case 501:
        nChannel = 1;
        break;

      case 102:
      case 202:
      case 502:
        nChannel = 2;
        break;

      case 103:
      case 203:
        nChannel = 3;
        break;

      case 104:
      case 204:
        nChannel = 4;
        break;

      case 105:
      case 205:
        nChannel = 5;
        break;

      case 106:
      case 206:
        nChannel = 6;
        break;

      case 109:
      case 209:
        nChannel = 7;
        break;

      case 110:
      case 210:
        nChannel = 8;
        break;

      case 111:
      case 211:
        nChannel = 9;
        break;

      case 112:
      case 212:
        nChannel = 10;
        break;

      case 113:
      case 213:
        nChannel = 11;
        break;

      case 114:
      case 214:
        nChannel = 12;
        break;

    }

    return nChannel;
  }



  /*-------------------------------------------------------------------------*/
  /*---- IsOnlineDevice -----------------------------------------------------*/
  /*-------------------------------------------------------------------------*/
  public static boolean IsOnlineDevice( int nDeviceType )
  {
    boolean bOnlineDevice = false;

    // Only these six codes count as online; all others, UNDEF included, leave false.
    switch (nDeviceType) {

      case VIBROWEB_XP:
      case VIBROWEB:
      case SIGNALMASTER:
      case WINTCONTROL:
      case VIBNODE:
      case VIBNODE_RFA:
        bOnlineDevice = true;

    }

    return bOnlineDevice;
  }


  public static boolean IsOnlineDevice( String szDeviceTypeName )
  {
    // A null or unknown name becomes UNDEF and is therefore reported as not online.
    return IsOnlineDevice( GetTypeForName(szDeviceTypeName) );
  }



  /*-------------------------------------------------------------------------*/
  /*---- IsExternalDeviceType -----------------------------------------------*/
  /*-------------------------------------------------------------------------*/
  public static boolean IsExternalDeviceType( int nDeviceType )
  {
    boolean bExternal = false;

    // SXNAP is the only external type.
    switch (nDeviceType) {

      case SXNAP:
        bExternal = true;
        break;

    }

    return bExternal;
  }


  public static boolean IsExternalDeviceType( String szDeviceType )
  {
    return IsExternalDeviceType( GetTypeForName(szDeviceType) );
  }


  public static boolean IsOfflineDevice( int nDeviceType )
  {
    // Offline means neither online nor external, so UNDEF and unlisted codes such as 0 or 99
    // return true.
    return !IsOnlineDevice(nDeviceType) && !IsExternalDeviceType(nDeviceType);
  }


  public static boolean IsOfflineDevice( String szDeviceType )
  {
    // The name is resolved once in each called overload, and an unrecognised name resolves to
    // UNDEF and therefore counts as offline.
    return !IsOnlineDevice(szDeviceType) && !IsExternalDeviceType(szDeviceType);
  }





  /*-------------------------------------------------------------------------*/
  /*---- GetNewTypeForName --------------------------------------------------*/
  /*-------------------------------------------------------------------------*/
  public static int GetNewTypeForName( String szDeviceTypeName )
  {
    // Produces numbers unrelated to the int constants above, again matching names
    // case-insensitively: "vibxpert" gives 51 and "SIGNALMASTER" gives 1. Names that hit the empty
    // branches, DEVICE_BACHMANN and the "Oil Data Import" alias are not assigned a number, so like
    // null or unknown names they return UNDEF.
    int nDeviceType = UNDEF;

    if (szDeviceTypeName != null) {

      if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBXPERT)) {
        nDeviceType = 51;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBROWEB_XP)) {
        nDeviceType = 5;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBROWEB)) {
        nDeviceType = 2;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_SIGNALMASTER)) {
        nDeviceType = 1;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_WINTCONTROL)) {
        nDeviceType = 3;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBSCANNER)) {
        nDeviceType = 52;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBNODE)) {
        nDeviceType = 6;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBNODE_RFA) ||
               szDeviceTypeName.equalsIgnoreCase( "VIBNODE_RFA" ) ||
               szDeviceTypeName.equalsIgnoreCase( "VIBNODERFA" )) {
        // The same three spellings that GetTypeForName accepts for VIBNODE_RFA map to 7 here.
        nDeviceType = 7;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_ROTALIGN) ||
               szDeviceTypeName.equalsIgnoreCase(DEVICE_SMARTALIGN) ||
               szDeviceTypeName.equalsIgnoreCase(DEVICE_VNETMASTER) ||
               szDeviceTypeName.equalsIgnoreCase(DEVICE_DASYLAB)) {

      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBROTIP)) {
        nDeviceType = 50;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_OPC) ||
               szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBROCORD) ||
               szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBROSPECT_DEVICE) ||
               szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBROSPECT_RAM) ||
               szDeviceTypeName.equalsIgnoreCase(DEVICE_SXNAP) ||
               szDeviceTypeName.equalsIgnoreCase(DEVICE_OIL)) {

      }

    }

    return nDeviceType;
  }





  /*-------------------------------------------------------------------------*/
  /*---- GetTypeForName -----------------------------------------------------*/
  /*-------------------------------------------------------------------------*/
  public static int GetTypeForName( String szDeviceTypeName )
  {
    // Null or an unmatched name gives UNDEF. The names tested are all distinct, so the order of
    // the tests does not change the result.
    int nDeviceType = UNDEF;

    if (szDeviceTypeName != null) {

      if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBXPERT)) {
        nDeviceType = VIBXPERT;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBROWEB_XP)) {
        nDeviceType = VIBROWEB_XP;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBROWEB)) {
        nDeviceType = VIBROWEB;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_SIGNALMASTER)) {
        nDeviceType = SIGNALMASTER;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_WINTCONTROL)) {
        nDeviceType = WINTCONTROL;
      }
      else if ( szDeviceTypeName.equalsIgnoreCase(DEVICE_BACHMANN) ) 
      {
        nDeviceType = BACHMANN;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBSCANNER)) {
        nDeviceType = VIBSCANNER;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBNODE)) {
        nDeviceType = VIBNODE;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBNODE_RFA) ||
               szDeviceTypeName.equalsIgnoreCase( "VIBNODE_RFA" ) ||
               szDeviceTypeName.equalsIgnoreCase( "VIBNODERFA" )) {
        nDeviceType = VIBNODE_RFA;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_ROTALIGN)) {
        nDeviceType = ROTALIGN;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_SMARTALIGN)) {
        nDeviceType = SMARTALIGN;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VNETMASTER)) {
        nDeviceType = VNETMASTER;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_DASYLAB)) {
        nDeviceType = DASYLAB;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBROTIP)) {
        nDeviceType = VIBROTIP;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_OPC)) {
        nDeviceType = OPC;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBROCORD)) {
        nDeviceType = VIBROCORD;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBROSPECT_DEVICE)) {
        nDeviceType = VIBROSPECT_DEVICE;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_VIBROSPECT_RAM)) {
        nDeviceType = VIBROSPECT_RAM;
      }
      else if (szDeviceTypeName.equalsIgnoreCase(DEVICE_SXNAP)) {
        nDeviceType = SXNAP;
      }
      else if ( szDeviceTypeName.equalsIgnoreCase(DEVICE_OIL) ||
                szDeviceTypeName.equalsIgnoreCase("Oil Data Import") ) {
        // "Oil Data Import" is accepted only here. GetNameForType returns DEVICE_OIL for the code,
        // so the alias does not survive a round trip.
        nDeviceType = OIL;
      }
    }

    return nDeviceType;
  }



  /*-------------------------------------------------------------------------*/
  /*---- GetNameForType -----------------------------------------------------*/
  /*-------------------------------------------------------------------------*/
  public static String GetNameForType( int nDeviceType )
  {
    // Reverses GetTypeForName for codes 1 to 20 and always returns the canonical DEVICE_ constant,
    // so "VIBNODERFA" comes back as DEVICE_VIBNODE_RFA. UNDEF and any other code give null.
    String szDeviceTypeName = null;

    switch (nDeviceType) {

      case VIBXPERT:
        szDeviceTypeName = DEVICE_VIBXPERT;
        break;

      case VIBROWEB_XP:
        szDeviceTypeName = DEVICE_VIBROWEB_XP;
        break;

      case VIBROWEB:
        szDeviceTypeName = DEVICE_VIBROWEB;
        break;

      case SIGNALMASTER:
        szDeviceTypeName = DEVICE_SIGNALMASTER;
        break;

      case WINTCONTROL:
        szDeviceTypeName = DEVICE_WINTCONTROL;
        break;

      case VIBSCANNER:
        szDeviceTypeName = DEVICE_VIBSCANNER;
        break;

      case VIBNODE:
        szDeviceTypeName = DEVICE_VIBNODE;
        break;

      case VIBNODE_RFA:
        szDeviceTypeName = DEVICE_VIBNODE_RFA;
        break;

      case ROTALIGN:
        szDeviceTypeName = DEVICE_ROTALIGN;
        break;

      case SMARTALIGN:
    	  szDeviceTypeName = DEVICE_SMARTALIGN;
        break;

      case VNETMASTER:
        szDeviceTypeName = DEVICE_VNETMASTER;
        break;

      case DASYLAB:
        szDeviceTypeName = DEVICE_DASYLAB;
        break;

      case VIBROTIP:
        szDeviceTypeName = DEVICE_VIBROTIP;
        break;

      case OPC:
        szDeviceTypeName = DEVICE_OPC;
        break;

      case VIBROCORD:
        szDeviceTypeName = DEVICE_VIBROCORD;
        break;

      case VIBROSPECT_DEVICE:
        szDeviceTypeName = DEVICE_VIBROSPECT_DEVICE;
        break;

      case VIBROSPECT_RAM:
        szDeviceTypeName = DEVICE_VIBROSPECT_RAM;
        break;

      case SXNAP:
        szDeviceTypeName = DEVICE_SXNAP;
        break;

      case OIL:
        szDeviceTypeName = DEVICE_OIL;
        break;

      case BACHMANN:
        szDeviceTypeName = DEVICE_BACHMANN;
        break;
    }

    return szDeviceTypeName;
  }    
  

  /**
   * True only when the device reports VIBNODE or VIBNODE_RFA as its type code; a null device gives
   * false.
   */
  public static boolean IsSmartnode( Device DevInfo )
  {
    boolean bIsSmartnode = false;

    if (DevInfo != null) {

      int nType = DevInfo.getDeviceType();

      switch (nType) {

        case VIBNODE_RFA:
        case VIBNODE:
          bIsSmartnode = true;
          break;

        default:
          bIsSmartnode = false;
          break;

      }

    }

    return bIsSmartnode;
  }    

}
