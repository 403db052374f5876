/*
 * Holds the editable settings of one station (customer, wind park, WEA number and type, network
 * addresses, local path, speed sensor, wind and power signal scaling, and two speed/wind condition
 * ranges) and rewrites a directory of configuration files from them. LoadFromDirectory fills the
 * fields from webtext.cfg, and the setters change them. WriteNewConfiguration then moves each
 * existing file named in ConfigFileTransfer.aszFileList into a backup subfolder and writes a new
 * file at the old path. webtext.cfg and inbet.txt are generated from the fields alone; the other
 * files are copied line by line from their backup, with selected values replaced. The fields are
 * the only shared state, so setter calls must come before WriteNewConfiguration to take effect.
 */
package pritenix.wintcontrol;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

import pritenix.components.BasicApplet;
import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;

/**
 * <p>Title: WinTControl - Configurationsprogramm </p>
 * <p>Description: Klasse fuer die Speicherung und die Verarbeitung der Einstellungen </p>
 */

public class WinTControlSettings
{
  /**
   * Speed sensor codes. SetSpeedSensorType accepts only these three, WriteInbetText turns them
   * into labels, and patchTableFile maps them to table codes (0 → 9, 1 → 10, 2 → 14).
   */
  public static final int SENSOR_VIB5992_ENC = 0;
  public static final int SENSOR_BALLUF = 1;
  public static final int SENSOR_BES_M18ML_PSC12E = 2;

  /**
   * szNumberWEA and szNameCustomer also replace the old number and old customer name inside the
   * generic text files handled by PatchTextFile.
   */
  private String szNameCustomer = "";
  private String szNameWindpark = "";
  private String szNumberWEA = "";
  private String szTypeWEA = "";
  /**
   * Root directory for offline data; PatchIpFile derives the temp path, the finstor path and the
   * main-page link from it.
   */
  private String szLocalPath = "";
  private String szIPAddress = "0.0.0.0";
  private String szSubnetMask = "0.0.0.0";
  private String szGatewayAddress = "0.0.0.0";
  private String szSMTPAddress = "0.0.0.0";
  /**
   * Number of trigger marks, as inbet.txt labels it. tav.cfg and module.cfg get 1/nImpulseCount as
   * a factor, and tav.cfg gets nImpulseCount*10 in OrderTrack mode 0, so SetImpulseCount keeps it
   * above zero.
   */
  private int nImpulseCount = 1;
  private int nSpeedSensorType = WinTControlSettings.SENSOR_BALLUF;
  /**
   * Signal type codes 0, 1 and 2 are written to inbet.txt as 0...20 mA, 4...20 mA and 0...10 V;
   * any other value prints an empty label.
   */
  private int nWindSpeedSignalType = 0;
  /**
   * Wind speed offset and factor go into webtext.cfg, into usrprm.cfg UP5/UP6 and into the WS_
   * lines of channel.cfg. The factor starts at 10.0 here, while ScanWebtextFile falls back to 1.0.
   */
  private float fWindSpeedCalcOffs = 0.0F;
  private float fWindSpeedCalcMult = 10.0F;
  /**
   * Power signal type and conversion, written to webtext.cfg, to inbet.txt and to usrprm.cfg
   * UP1/UP2.
   */
  private int nPowerSignalType = 0;
  private float fPowerCalcOffs = 0.0F;
  private float fPowerCalcMult = 10.0F;

  // Bedingungen fuer TAV-Saetze
  private float fCondition1_SpeedLo = 0.0F;
  /**
   * Condition 1 limits apply to .M lines after a #BZ1 marker in tav.cfg, condition 2 limits after
   * #BZ2. Speed limits are divided by 60 before they go into tav.cfg (1500 becomes 25.0);
   * usrprm.cfg UP7 to UP14 receive them unchanged.
   */
  private float fCondition1_SpeedHi = 100.0F;
  private float fCondition1_WindLo = 0.0F;
  private float fCondition1_WindHi = 100.0F;
  private float fCondition2_SpeedLo = 0.0F;
  private float fCondition2_SpeedHi = 100.0F;
  private float fCondition2_WindLo = 0.0F;
  private float fCondition2_WindHi = 100.0F;

  /**
   * Tracks which #BZ section PatchTavFile is in; NONE leaves the limit group of .M lines as it is.
   */
  private final static int WORKING_CONDITION_NONE = 0;
  private final static int WORKING_CONDITION_1 = 1;
  private final static int WORKING_CONDITION_2 = 2;

  /**
   * Laedt die Konfigurationen aus der Datei webtext.cfg.
   * @param szDir Verzeichnis, in dem die Datei gespeichert ist
   */
  public void LoadFromDirectory( String szDir )
  {
    // Parameterpruefung
    if ( szDir == null )
    {
      // A null directory is rejected before any path is built.
      throw new NullPointerException( "WriteNewConfiguration: parameter null" );
    }

    // Only webtext.cfg is read. Its boolean result is dropped, so a load failure shows only in the
    // error output.
    ScanWebtextFile( szDir + File.separator + "webtext.cfg" );
  }

  /**
   * Schreibt alle Konfigurationsdateien neu.
   * @param szDir Verzeichnis, in dem die Konfigurationsdateien gespeichert werden
   * @param szOldWEA Allte WEA-Nummer
   * @param szOldCustom Allter Kundenname
   * @throws NullPointerException Falls ein uebergebener Paramter <b>null</b> ist.
   */
  public void WriteNewConfiguration( String szDir, String szOldWEA, String szOldCustom )
  {
    // Parameterpruefung
    if ( szDir == null ||
         szOldWEA == null )
    {
      // Both old values serve as byte search patterns in PatchTextFile.
      throw new NullPointerException( "WriteNewConfiguration: parameter null" );
    }

    // Backup-Hilfsvariablen anlegen
    String szBackupDir = szDir + File.separator + "backup" ;
    File BackupDir = new File(szBackupDir) ;

    // Backup-Directory anlegen
    if (!BackupDir.exists())
    {
      // mkdirs also creates any missing parent directories of the backup folder.
      BackupDir.mkdirs() ;
    }

    // Datei fuer Datei alle Konfigurationes wieder erzeugen
    for (int nIndex = 0; nIndex < ConfigFileTransfer.aszFileList.length; nIndex++)
    {
      // Listed files that are missing in szDir are skipped and are not created.
      File ConfFile = new File( szDir + File.separator + ConfigFileTransfer.aszFileList[nIndex] );
      if ( ConfFile.exists() )
      {
        // The backup copy becomes the source for the patch methods, so the rename must happen
        // before the file is rewritten at its old path.
        File DestFile = new File(szBackupDir,ConfigFileTransfer.aszFileList[nIndex]);

        // Any earlier backup is removed so the rename has a free target, because File.renameTo can
        // fail when the target exists on some platforms. As a result, each run overwrites the
        // previous backup.
        if ( DestFile.exists() )
          DestFile.delete() ;

        // Datei backupen
        ConfFile.renameTo(DestFile) ;


        // File names are compared ignoring case. inbet.txt and webtext.cfg are generated from the
        // fields alone, so their backup content is not read.
        if ( ConfigFileTransfer.aszFileList[nIndex].equalsIgnoreCase( "inbet.txt" ) )
        {
          WriteInbetText( ConfFile );
        }
        else if ( ConfigFileTransfer.aszFileList[nIndex].equalsIgnoreCase( "webtext.cfg" ) )
        {
          WriteWebText( ConfFile );
        }
        else if ( ConfigFileTransfer.aszFileList[nIndex].equalsIgnoreCase( "tav.cfg" ) )
        {
          // Each patch method reads the backup (DestFile) and writes the fresh file at the
          // original path (ConfFile).
          PatchTavFile( DestFile, ConfFile );
        }
        else if ( ConfigFileTransfer.aszFileList[nIndex].equalsIgnoreCase( "channel.cfg" ) )
        {
          PatchChannelFile( DestFile, ConfFile );
        }
        else if ( ConfigFileTransfer.aszFileList[nIndex].equalsIgnoreCase( "module.cfg" ) )
        {
          PatchModuleFile( DestFile, ConfFile );
        }
        else if ( ConfigFileTransfer.aszFileList[nIndex].equalsIgnoreCase( "usrprm.cfg" ) )
        {
          PatchUserParamFile( DestFile, ConfFile );
        }
        else if ( ConfigFileTransfer.aszFileList[nIndex].equalsIgnoreCase( "ip.cfg" ) )
        {
          PatchIpFile( DestFile, ConfFile );
        }
        else if ( ConfigFileTransfer.aszFileList[nIndex].equalsIgnoreCase( "table.csv" ) )
        {
          patchTableFile( DestFile, ConfFile );
        }
        else
        {
          // Any other listed file is treated as text whose old WEA number and old customer name
          // are replaced.
          PatchTextFile( DestFile, ConfFile, szOldWEA, szOldCustom );
        }
      }
    }
  }

  /* Getter- und Settermethoden */
  public float GetCondition1_SpeedHi()
  {
    return fCondition1_SpeedHi;
  }

  public float GetCondition1_SpeedLo()
  {
    return fCondition1_SpeedLo;
  }

  public float GetCondition1_WindHi()
  {
    return fCondition1_WindHi;
  }

  public float GetCondition1_WindLo()
  {
    return fCondition1_WindLo;
  }

  public float GetCondition2_SpeedHi()
  {
    return fCondition2_SpeedHi;
  }

  public float GetCondition2_SpeedLo()
  {
    return fCondition2_SpeedLo;
  }

  public float GetCondition2_WindHi()
  {
    return fCondition2_WindHi;
  }

  public float GetCondition2_WindLo()
  {
    return fCondition2_WindLo;
  }

  public int getPowerSignalType()
  {
    return nPowerSignalType;
  }

  public float GetPowerCalcOffs()
  {
    return fPowerCalcOffs;
  }

  public float GetPowerCalcMult()
  {
    return fPowerCalcMult;
  }

  public int getWindSpeedSignalType()
  {
    return nWindSpeedSignalType;
  }

  public float GetWindSpeedCalcOffs()
  {
    return fWindSpeedCalcOffs;
  }

  public float GetWindSpeedCalcMult()
  {
    return fWindSpeedCalcMult;
  }

  public int GetImpulseCount()
  {
    return nImpulseCount;
  }

  public int GetSpeedSensorType()
  {
    return nSpeedSensorType;
  }

  public String GetGatewayAddress()
  {
    return szGatewayAddress;
  }

  public String GetIPAddress()
  {
    return szIPAddress;
  }

  public String GetNameCustomer()
  {
    return szNameCustomer;
  }

  public String GetNameWindpark()
  {
    return szNameWindpark;
  }

  public String GetNumberWEA()
  {
    return szNumberWEA;
  }

  public String GetTypeWEA()
  {
    return szTypeWEA;
  }

  public String GetLocalPath()
  {
    return szLocalPath;
  }

  public String GetSMTPAddress()
  {
    return szSMTPAddress;
  }

  public String GetSubnetMask()
  {
    return szSubnetMask;
  }

  /**
   * Condition limits are stored as given, without checking that the low limit is below the high
   * limit.
   */
  public void SetCondition1_SpeedHi( float fValue )
  {
    fCondition1_SpeedHi = fValue;
  }

  public void SetCondition1_SpeedLo( float fValue )
  {
    fCondition1_SpeedLo = fValue;
  }

  public void SetCondition1_WindHi( float fValue )
  {
    fCondition1_WindHi = fValue;
  }

  public void SetCondition1_WindLo( float fValue )
  {
    fCondition1_WindLo = fValue;
  }

  public void SetCondition2_SpeedHi( float fValue )
  {
    fCondition2_SpeedHi = fValue;
  }

  public void SetCondition2_SpeedLo( float fValue )
  {
    fCondition2_SpeedLo = fValue;
  }

  public void SetCondition2_WindHi( float fValue )
  {
    fCondition2_WindHi = fValue;
  }

  public void SetCondition2_WindLo( float fValue )
  {
    fCondition2_WindLo = fValue;
  }

  /**
   * The signal type setters accept any int; only 0, 1 and 2 have labels in inbet.txt.
   */
  public void setPowerSignalType( int nType )
  {
    nPowerSignalType = nType;
  }

  /**
   * Offsets and factors are stored as given; no range is enforced.
   */
  public void SetPowerCalcOffs( float fValue )
  {
    fPowerCalcOffs = fValue;
  }

  public void SetPowerCalcMult( float fValue )
  {
    fPowerCalcMult = fValue;
  }

  public void setWindSpeedSignalType( int nType )
  {
    nWindSpeedSignalType = nType;
  }

  public void SetWindSpeedCalcOffs( float fValue )
  {
    fWindSpeedCalcOffs = fValue;
  }

  public void SetWindSpeedCalcMult( float fValue )
  {
    fWindSpeedCalcMult = fValue;
  }

  /**
   * Zero and negative counts are ignored silently and the previous value stays, because the count
   * is used as a divisor when tav.cfg and module.cfg are patched.
   */
  public void SetImpulseCount( int nCount )
  {
    if ( nCount > 0 )
    {
      nImpulseCount = nCount;
    }
  }

  /**
   * Unlike the other setters, this one throws IllegalArgumentException for an unknown code instead
   * of ignoring it.
   */
  public void SetSpeedSensorType( int nType )
  {
    switch ( nType )
    {
      case SENSOR_VIB5992_ENC:
      case SENSOR_BALLUF:
      case SENSOR_BES_M18ML_PSC12E:
        nSpeedSensorType = nType;
        break;

      default: // unerwarteter Typ -> Exception werfen!
        throw new IllegalArgumentException( "invalid sensor type: " + nType );
    }
  }

  /**
   * The string setters ignore null and keep the current value, so these fields never become null
   * through them; empty strings are accepted.
   */
  public void SetGatewayAddress( String szAddress )
  {
    if ( szAddress != null )
    {
      szGatewayAddress = szAddress;
    }
  }

  public void SetIPAddress( String szAddress )
  {
    if ( szAddress != null )
    {
      szIPAddress = szAddress;
    }
  }

  public void SetNameCustomer( String szName )
  {
    if ( szName != null )
    {
      szNameCustomer = szName;
    }

  }

  public void SetNameWindpark( String szName )
  {
    if ( szName != null )
    {
      szNameWindpark = szName;
    }
  }

  public void SetNumberWEA( String szNumber )
  {
    if ( szNumber != null )
    {
      szNumberWEA = szNumber;
    }
  }

  public void SetTypeWEA( String szType )
  {
    if ( szType != null )
    {
      szTypeWEA = szType;
    }
  }

  public void SetLocalPath( String szPath )
  {
    if ( szPath != null )
    {
      szLocalPath = szPath;
    }
  }

  public void SetSMTPAddress( String szAddress )
  {
    if ( szAddress != null )
    {
      szSMTPAddress = szAddress;
    }
  }

  public void SetSubnetMask( String szMask )
  {
    if ( szMask != null )
    {
      szSubnetMask = szMask;
    }
  }

  /* Private Hilfsmethoden */

  /**
   * Scannt die Daten von alten webtext-Dateien.
   * @param szFilename Name der Konfigurationsdatei
   * @return <b>true</b> Kein Fehler aufgetreten
   * @throws NullPointerException Falls ein uebergebener Parameter <b>null</b> ist.
   */
  private boolean ScanWebtextFile( String szFilename ) throws NullPointerException
  {
    // Reads webtext.cfg into the fields. A failed load is logged and reported as false, yet the
    // parameter reads below still run, so the fields receive whatever the tool returns then.
    boolean bOk = true;
    ConfigFile AutoImportFile = new ConfigFile( new File( szFilename ) );
    ConfigFileTool AutoImportFileTool = new ConfigFileTool( AutoImportFile );

    try
    {
      // Datei laden
      AutoImportFile.load();
    }
    catch ( Exception Exc )
    {
      System.err.println( "ScanWebtextFile: error while loading file" );
      System.err.println( szFilename );
      System.err.println( Exc );
      bOk = false;
    }

    // Parameter aus der Datei lesen
    szNameCustomer = AutoImportFileTool.getStringsParameter(
        "customer_name",
        BasicApplet.GetInstance().GetText( "message.err.name_miss", "Name missing!" ) );
    // Name and type fallbacks come from BasicApplet's texts for the given keys. A missing entry is
    // therefore stored as that message text and later written back into the files.
    szNameWindpark = AutoImportFileTool.getStringsParameter(
        "windpark_name",
        BasicApplet.GetInstance().GetText( "message.err.name_miss", "Name missing!" ) );
    // The WEA number falls back to 00000.
    szNumberWEA = AutoImportFileTool.getStringsParameter( "windpark_number", "00000" );
    szTypeWEA = AutoImportFileTool.getStringsParameter(
        "windpark_type",
        BasicApplet.GetInstance().GetText( "message.err.typ_miss", "Typ missing!" ) );
    // Fields are assigned directly rather than through the setters, so neither the sensor type
    // check nor the positive pulse count rule applies to loaded values.
    szIPAddress = AutoImportFileTool.getStringParameter( "ip_addr", "0.0.0.0", 0 );
    szSubnetMask = AutoImportFileTool.getStringParameter( "ip_subnet", "255.255.255.0", 0 );
    szGatewayAddress = AutoImportFileTool.getStringParameter( "ip_gateway", "0.0.0.0", 0 );
    szSMTPAddress = AutoImportFileTool.getStringParameter( "smtp_server", "", 0 );
    szLocalPath = AutoImportFileTool.getStringParameter( "offline_root", "C:/intermac/inbet", 0 );
    nImpulseCount = AutoImportFileTool.getIntParameter( "pulse_count", 1, 0 );
    nSpeedSensorType = AutoImportFileTool.getIntParameter( "speed_sensor", 1, 0 );
    // The factor falls back to 1.0 here, although the field starts at 10.0.
    fWindSpeedCalcMult = AutoImportFileTool.getFloatParameter( "wind_speed_factor", 1.0F, 0 );
    fWindSpeedCalcOffs = AutoImportFileTool.getFloatParameter( "wind_speed_offset", 0.0F, 0 );
    fPowerCalcMult = AutoImportFileTool.getFloatParameter( "power_factor", 1.0F, 0 );
    fPowerCalcOffs = AutoImportFileTool.getFloatParameter( "power_offset", 0.0F, 0 );

    // Signaltypen aus Offset ermitteln!
    int nWindSignalDefault = ( fWindSpeedCalcOffs < 0.0F ) ? 1 : 0;
    // Offsets are read first because a file without a type entry gets its type inferred from them:
    // a negative offset means type 1, otherwise 0. For example, wind_speed_offset -2.5 with no
    // wind_speed_type yields 1 (4...20 mA).
    nWindSpeedSignalType = AutoImportFileTool.getIntParameter( "wind_speed_type", nWindSignalDefault, 0 );
    int nPowerDefault = ( fPowerCalcOffs < 0.0F ) ? 1 : 0;
    nPowerSignalType = AutoImportFileTool.getIntParameter( "power_type", nPowerDefault, 0 );

    return bOk;
  }

  /**
   * Schreibt die Datei webtext.cfg neu.
   * @param ConfFile Ziel-Datei
   */
  private void WriteWebText( File ConfFile )
  {
    // Writes webtext.cfg in the dotted key/value layout that ScanWebtextFile reads back, one
    // CRLF-terminated line per field, with each key padded so the values start in one column.
    RandomAccessFile DataFile = null;

    try
    {
      // The old file is deleted first because opening with "rw" does not truncate; shorter new
      // content would otherwise leave stale bytes at the end.
      if ( ConfFile.exists() )
      {
        ConfFile.delete();
      }

      DataFile = new RandomAccessFile( ConfFile, "rw" );
      // writeBytes keeps only the low eight bits of each char, so text outside ISO-8859-1 is
      // altered.
      DataFile.writeBytes( ".customer_name      " + szNameCustomer + "\r\n" );
      DataFile.writeBytes( ".windpark_name      " + szNameWindpark + "\r\n" );
      DataFile.writeBytes( ".windpark_number    " + szNumberWEA + "\r\n" );
      DataFile.writeBytes( ".windpark_type      " + szTypeWEA + "\r\n" );
      DataFile.writeBytes( ".ip_addr            " + szIPAddress + "\r\n" );
      DataFile.writeBytes( ".ip_subnet          " + szSubnetMask + "\r\n" );
      DataFile.writeBytes( ".ip_gateway         " + szGatewayAddress + "\r\n" );
      DataFile.writeBytes( ".smtp_server        " + szSMTPAddress + "\r\n" );
      DataFile.writeBytes( ".offline_root       " + szLocalPath + "\r\n" );
      DataFile.writeBytes( ".pulse_count        " + nImpulseCount + "\r\n" );
      DataFile.writeBytes( ".speed_sensor       " + nSpeedSensorType + "\r\n" );
      DataFile.writeBytes( ".wind_speed_type    " + nWindSpeedSignalType + "\r\n" );
      // Floats are written with Java's default formatting, for example 10.0 or -2.5.
      DataFile.writeBytes( ".wind_speed_factor  " + fWindSpeedCalcMult + "\r\n" );
      DataFile.writeBytes( ".wind_speed_offset  " + fWindSpeedCalcOffs + "\r\n" );
      DataFile.writeBytes( ".power_type         " + nPowerSignalType + "\r\n" );
      DataFile.writeBytes( ".power_factor       " + fPowerCalcMult + "\r\n" );
      DataFile.writeBytes( ".power_offset       " + fPowerCalcOffs + "\r\n" );
    }
    catch ( Exception Exc )
    {
      // Errors are only printed, so the file may be left partly written.
      Exc.printStackTrace();
    }
    finally
    {
      try
      {
        // Close errors are ignored, including the case where the file was never opened.
        DataFile.close();
      }
      catch ( Exception Exc )
      {
        // muss reichen!
      }
    }
  }

  /**
   * Schreibt die Datei inbet.txt neu.
   * @param ConfFile Ziel-Datei
   */
  private void WriteInbetText( File ConfFile )
  {
    // Writes inbet.txt as a readable summary: a greeting block with customer, wind park and WEA
    // number, then each setting in angle brackets after a label from BasicApplet, padded with
    // spaces so the values line up.
    RandomAccessFile DataFile = null;

    try
    {
      // Deleted first for the same reason as in WriteWebText: "rw" keeps old trailing bytes.
      if ( ConfFile.exists() )
      {
        ConfFile.delete();
      }

      DataFile = new RandomAccessFile( ConfFile, "rw" );

      String szTemp = BasicApplet.GetInstance().GetText(
          "message.info.inbet1",
          "Here is VIBROWEB XP on" );
      DataFile.writeBytes( szTemp + "\r\n" );
      DataFile.writeBytes( "\r\n" );
      DataFile.writeBytes( szNameCustomer + "\r\n" );
      DataFile.writeBytes( szNameWindpark + "\r\n" );
      DataFile.writeBytes( "WEA " + szNumberWEA + "\r\n" );
      DataFile.writeBytes( "\r\n" );

      szTemp = BasicApplet.GetInstance()
                          .GetText(
          "message.info.inbet2",
          "I have been initialized, these are my parameters:" );
      DataFile.writeBytes( szTemp + "\r\n" );
      DataFile.writeBytes( "\r\n" );

      szTemp = BasicApplet.GetInstance().GetText( "message.info.inbet3", "CUSTOMER NAME:" );
      DataFile.writeBytes( szTemp + "     " );
      DataFile.writeBytes( "<" + szNameCustomer + ">\r\n" );

      szTemp = BasicApplet.GetInstance().GetText( "message.info.inbet4", "WIND PARK NAME:" );
      DataFile.writeBytes( szTemp + "  " );
      DataFile.writeBytes( "<" + szNameWindpark + ">\r\n" );

      szTemp = BasicApplet.GetInstance().GetText( "message.info.inbet5", "WEA NUMBER:" );
      DataFile.writeBytes( szTemp + "      " );
      DataFile.writeBytes( "<" + szNumberWEA + ">\r\n" );

      szTemp = BasicApplet.GetInstance().GetText( "message.info.inbet6", "WEA TYP:" );
      DataFile.writeBytes( szTemp + "         " );
      DataFile.writeBytes( "<" + szTypeWEA + ">\r\n" );

      DataFile.writeBytes( "\r\n" );

      szTemp = BasicApplet.GetInstance().GetText( "message.info.inbet7", "STATION DIRECTORY:" );
      DataFile.writeBytes( szTemp + " " );
      DataFile.writeBytes( "<" + szLocalPath + ">\r\n" );

      DataFile.writeBytes( "\r\n" );

      szTemp = BasicApplet.GetInstance().GetText( "message.info.inbet8", "IP ADDRESS:" );
      DataFile.writeBytes( szTemp + "          " );
      DataFile.writeBytes( "<" + szIPAddress + ">\r\n" );

      szTemp = BasicApplet.GetInstance().GetText( "message.info.inbet9", "SUBNET MASK:" );
      DataFile.writeBytes( szTemp + "         " );
      DataFile.writeBytes( "<" + szSubnetMask + ">\r\n" );

      szTemp = BasicApplet.GetInstance().GetText( "message.info.inbet10", "GATEWAY ADDRESS:" );
      DataFile.writeBytes( szTemp + "     " );
      DataFile.writeBytes( "<" + szGatewayAddress + ">\r\n" );

      szTemp = BasicApplet.GetInstance().GetText( "message.info.inbet11", "SMTP ADDRESS:" );
      DataFile.writeBytes( szTemp + "        " );
      DataFile.writeBytes( "<" + szSMTPAddress + ">\r\n" );

      DataFile.writeBytes( "\r\n" );

      szTemp = BasicApplet.GetInstance()
                          .GetText(
          "message.info.inbet12",
          "NUMBER OF TRIGGER MARKS:" );
      DataFile.writeBytes( szTemp + " " );
      DataFile.writeBytes( "<" + nImpulseCount + ">\r\n" );
      // This label is fixed text, not taken from BasicApplet.
      DataFile.writeBytes( "SENSOR...................................: " );

      // Code 1 and any unexpected value fall through to the last branch, labelled VIB 5.992-BA.
      if ( nSpeedSensorType == SENSOR_BES_M18ML_PSC12E )
      {
        DataFile.writeBytes( "<BES M18ML-PSC12E>\r\n" );
      }
      else if ( nSpeedSensorType == SENSOR_VIB5992_ENC )
      {
        DataFile.writeBytes( "<VIB 5.992-ENC>\r\n" );
      }
      else
      {
        DataFile.writeBytes( "<VIB 5.992-BA>\r\n" );
      }

      szTemp = BasicApplet.GetInstance()
                          .GetText(
          "message.info.inbet17",
          "WIND SPEED SIGNAL TYPE:" );
      DataFile.writeBytes( szTemp + " <" );
      // Types 0, 1 and 2 get a range label; any other value leaves the brackets empty.
      switch ( nWindSpeedSignalType )
      {
        case 0:
          DataFile.writeBytes( "0...20 mA" );
          break;

        case 1:
          DataFile.writeBytes( "4...20 mA" );
          break;

        case 2:
          DataFile.writeBytes( "0...10 V" );
          break;

        default:
          break;
      }
      DataFile.writeBytes( ">\r\n" );

      szTemp = BasicApplet.GetInstance()
                          .GetText( "message.info.inbet13",
                                    "FACTOR FOR CONVERSION WIND SPEED:" );
      DataFile.writeBytes( szTemp + " " );
      DataFile.writeBytes( "<" + fWindSpeedCalcMult + ">\r\n" );

      szTemp = BasicApplet.GetInstance()
                          .GetText(
          "message.info.inbet14",
          "OFFSET FOR CONVERSION WIND SPEED:" );
      DataFile.writeBytes( szTemp + " " );
      DataFile.writeBytes( "<" + fWindSpeedCalcOffs + ">\r\n" );

      szTemp = BasicApplet.GetInstance()
                          .GetText(
          "message.info.inbet18",
          "POWER SIGNAL TYPE:" );
      DataFile.writeBytes( szTemp + " <" );
      // Same mapping as for the wind speed signal type.
      switch ( nPowerSignalType )
      {
        case 0:
          DataFile.writeBytes( "0...20 mA" );
          break;

        case 1:
          DataFile.writeBytes( "4...20 mA" );
          break;

        case 2:
          DataFile.writeBytes( "0...10 V" );
          break;

        default:
          break;
      }
      DataFile.writeBytes( ">\r\n" );

      szTemp = BasicApplet.GetInstance()
                          .GetText( "message.info.inbet15",
                                    "FACTOR FOR CONVERSION POWER:" );
      DataFile.writeBytes( szTemp + " " );
      DataFile.writeBytes( "<" + fPowerCalcMult + ">\r\n" );

      szTemp = BasicApplet.GetInstance()
                          .GetText( "message.info.inbet16", "OFFSET FOR CONVERSION POWER:" );
      DataFile.writeBytes( szTemp + " " );
      DataFile.writeBytes( "<" + fPowerCalcOffs + ">\r\n" );
    }
    catch ( Exception Exc )
    {
      Exc.printStackTrace();
    }
    finally
    {
      try
      {
        DataFile.close();
      }
      catch ( Exception Exc )
      {
        // muss reichen
      }
    }
  }

  /**
   * Passt Textdateien an (Namen und Nummer ersetzen).
   * @param SrcFile Quell-Datei
   * @param TargetFile Ziel-Datei
   * @param szOldWEA Alte WEA-Nummer
   * @param szOldCustomer Alter Kundenname
   */
  private void PatchTextFile( File SrcFile, File TargetFile, String szOldWEA, String szOldCustomer )
  {
    // Copies SrcFile to TargetFile byte by byte, replacing each occurrence of the old WEA number
    // with szNumberWEA and each occurrence of the old customer name with szNameCustomer.
    RandomAccessFile InFile = null;
    RandomAccessFile OutFile = null;

    // getBytes uses the platform charset, so the patterns match only if the file uses the same
    // encoding.
    byte[] abyOldWEA = szOldWEA.getBytes();
    byte[] abyOldCustom = szOldCustomer.getBytes();

    try
    {
      // Quelldatei laden
      InFile = new RandomAccessFile( SrcFile, "r" );
      // The whole source file is held in memory; its length is cast to int.
      byte[] abyData = new byte[ ( int ) InFile.length()];

      InFile.readFully( abyData );

      // Zieldatei erstellen
      if ( TargetFile.exists() )
      {
        TargetFile.delete();
      }
      OutFile = new RandomAccessFile( TargetFile, "rw" );

      // nWriteStart..nWriteEnd is the pending unmatched run. nWriteEnd stops advancing while a
      // match is in progress, so it marks where that match began.
      int nWriteStart = 0;
      int nWriteEnd = 0;
      int nCurrentPos = 0;
      int nCounterWEA = 0;
      int nCounterCustomer = 0;

      // Daten kopieren und bei Bedarf an der richtigen Stelle ersetzen
      while ( nCurrentPos < abyData.length )
      {
        // Each counter holds the length of the pattern prefix matched so far; a mismatching byte
        // resets it to zero.
        if ( abyData[nCurrentPos] == abyOldWEA[nCounterWEA] )
        {
          ++nCounterWEA;
        }
        else
        {
          nCounterWEA = 0;
        }
        if ( abyData[nCurrentPos] == abyOldCustom[nCounterCustomer] )
        {
          ++nCounterCustomer;
        }
        else
        {
          nCounterCustomer = 0;
        }

        // A full WEA match wins over a customer match completing on the same byte. Example with
        // old number 12 in A12B: at the 2, the run A is written, then the new number, and copying
        // resumes at B.
        if ( nCounterWEA == abyOldWEA.length )
        {
          OutFile.write( abyData, nWriteStart, nWriteEnd - nWriteStart );
          OutFile.writeBytes( szNumberWEA );
          // Both counters are reset, so a partial match of the other pattern that overlapped the
          // replaced text is discarded.
          nWriteStart = nCurrentPos + 1;
          nWriteEnd = nCurrentPos + 1;
          nCounterWEA = 0;
          nCounterCustomer = 0;
        }
        else if ( nCounterCustomer == abyOldCustom.length )
        {
          OutFile.write( abyData, nWriteStart, nWriteEnd - nWriteStart );
          OutFile.writeBytes( szNameCustomer );
          nWriteStart = nCurrentPos + 1;
          nWriteEnd = nCurrentPos + 1;
          nCounterWEA = 0;
          nCounterCustomer = 0;
        }
        nCurrentPos++;
        // The run end moves forward only while no match is pending.
        if ( nCounterWEA == 0 && nCounterCustomer == 0 )
        { // kein interssanter Abschnitt
          nWriteEnd = nCurrentPos;
        }
      }

      // Rest einschliesslich eines unvollstaendigen Treffers am Dateiende schreiben
      OutFile.write( abyData, nWriteStart, abyData.length - nWriteStart );
    }
    catch ( Exception Exc )
    {
      Exc.printStackTrace();
    }
    finally
    {
      try
      {
        // Close errors, and a stream left null by an early failure, are ignored.
        InFile.close();
      }
      catch ( Exception Exc )
      {
      }
      try
      {
        OutFile.close();
      }
      catch ( Exception Exc )
      {
      }
    }
  }

  /**
   * Korrigiert die TAV-Datei: Einfuegen der Grenzwerte, Ordertrack-Einstellungen.
   * @param ConfFileSrc Quelldatei
   * @param ConfFileTarget Zieldatei
   */
  private void PatchTavFile( File ConfFileSrc, File ConfFileTarget )
  {
    // Rewrites tav.cfg line by line: #BZ lines select the working condition for the lines after
    // them, .M lines are re-tokenized and partly replaced, and all other lines are copied.
    RandomAccessFile InFile = null;
    RandomAccessFile OutFile = null;
    // The condition persists across lines until the next #BZ marker.
    int nCondition = WORKING_CONDITION_NONE; // Z.Z. Bedingung nicht bekannt!

    try
    {
      InFile = new RandomAccessFile( ConfFileSrc, "r" );

      if ( ConfFileTarget.exists() )
      {
        ConfFileTarget.delete();
      }

      OutFile = new RandomAccessFile( ConfFileTarget, "rw" );

      for ( ; ; )
      {
        // Zeile mit Zeilenumbruch lesen
        String szLine = InFile.readLine();

        if ( szLine == null )
        {
          break; // kein Zeileneintrag mehr!
        }

        // Tabulatoren und Leerzeichen als Delimiter verwenden...!
        StringTokenizer ChannelLine = new StringTokenizer( szLine, " \t" );
        if ( szLine.startsWith( "#BZ" ) )
        {
          try
          {
            // The fourth character is the condition digit, so #BZ2 selects condition 2. Digits
            // other than 1 or 2 give NONE, while a line that is too short or has a non-digit there
            // throws and keeps the previous condition.
            int nCond = Integer.valueOf( szLine.substring( 3, 4 ) );
            switch ( nCond )
            {
              case 1:
                nCondition = WORKING_CONDITION_1;
                break;

              case 2:
                nCondition = WORKING_CONDITION_2;
                break;

              default:
                nCondition = WORKING_CONDITION_NONE;
                break;
            }
          }
          catch ( Exception Exc )
          {
            // ignorieren, da reine String-Operation
          }

          // Zeile 1:1 uebernehmen!
          OutFile.writeBytes( szLine + "\r\n" );
        }
        else if ( szLine.startsWith( ".M" ) )
        {
          // Tokens are rejoined with single spaces, so the original spacing is lost. The first six
          // tokens pass through unchanged, followed by a tab.
          OutFile.writeBytes( ChannelLine.nextToken() ); // erster Parameter
          for ( int nIndex = 0; nIndex < 5; nIndex++ )
          {
            OutFile.writeBytes( " " + ChannelLine.nextToken() ); // 5 weitere
                                                                 // Parameter
          }

          OutFile.writeBytes( "\t" );

          switch ( nCondition )
          {
            // NONE copies the second group of six tokens unchanged.
            case WORKING_CONDITION_NONE:
              OutFile.writeBytes( ChannelLine.nextToken() ); // erster Parameter
              for ( int nIndex = 0; nIndex < 5; nIndex++ )
              {
                OutFile.writeBytes( " " + ChannelLine.nextToken() ); // 5 weitere
                                                                     // Parameter
              }
              OutFile.writeBytes( "\t" );
              break;

            // Condition 1 writes 0, then 1/nImpulseCount rounded to five decimals, the speed
            // limits divided by 60 and the wind limits, and then skips the six old tokens. For
            // example, 3 pulses give 0.33333, and a speed limit of 1500 gives 25.0.
            case WORKING_CONDITION_1:
              OutFile.writeBytes( "0 " );
              double dMult = ( 1.0 / ( double ) nImpulseCount );
              dMult = Math.rint( dMult * 100000 ) / 100000;
              OutFile.writeBytes( String.valueOf( dMult ) + " " );
              OutFile.writeBytes( String.valueOf( fCondition1_SpeedLo / 60.0f ) + " " );
              OutFile.writeBytes( String.valueOf( fCondition1_SpeedHi / 60.0f ) + " " );
              OutFile.writeBytes( String.valueOf( fCondition1_WindLo ) + " " );
              OutFile.writeBytes( String.valueOf( fCondition1_WindHi ) + "\t" );

              for ( int nIndex = 0; nIndex < 6; nIndex++ )
              {
                ChannelLine.nextToken(); // ersten 6 Parameter wegwerfen...
              }
              break;

            case WORKING_CONDITION_2:
              // Condition 2 writes the same layout but rounds the factor to four decimals, so 3
              // pulses give 0.3333.
              OutFile.writeBytes( "0 " );
              dMult = ( 1.0 / ( double ) nImpulseCount );
              dMult = Math.rint( dMult * 10000 ) / 10000;
              OutFile.writeBytes( String.valueOf( dMult ) + " " );
              OutFile.writeBytes( String.valueOf( fCondition2_SpeedLo / 60.0f ) + " " );
              OutFile.writeBytes( String.valueOf( fCondition2_SpeedHi / 60.0f ) + " " );
              OutFile.writeBytes( String.valueOf( fCondition2_WindLo ) + " " );
              OutFile.writeBytes( String.valueOf( fCondition2_WindHi ) + "\t" );

              for ( int nIndex = 0; nIndex < 6; nIndex++ )
              {
                ChannelLine.nextToken(); // ersten 6 Parameter wegwerfen...
              }
              break;

            default:
              break;
          }

          // OrderTrack-Parameter aendern
          String szOrderTrackMode = ChannelLine.nextToken();
          // The token after the two groups is the OrderTrack mode; it must be an integer, or the
          // parse throws.
          OutFile.writeBytes( szOrderTrackMode + " " );
          int nMode = Integer.valueOf( szOrderTrackMode ).intValue();

          // Mode 0 replaces the next token with nImpulseCount * 10, so 4 pulses give 40; other
          // modes keep that token.
          if ( nMode == 0 )
          { // veraltete Geschwindigkeit muss raus
            OutFile.writeBytes( String.valueOf( nImpulseCount * 10 ) );
            ChannelLine.nextToken(); // altes Komma wegwerfen
          }
          else
          {
            OutFile.writeBytes( ChannelLine.nextToken() ); // erster Parameter
          }

          // Komma vorbereiten
          OutFile.writeBytes( " " + ChannelLine.nextToken() + "\t" );

          // Remaining tokens follow, each preceded by a space.
          while ( ChannelLine.hasMoreTokens() )
          {
            OutFile.writeBytes( " " + ChannelLine.nextToken() );
          }
          OutFile.writeBytes( "\r\n" );
        }
        else
        { // unbekannte Zeile oder Kommentar -> einfach uebernehmen
          OutFile.writeBytes( szLine + "\r\n" );
        }
      }
    }
    catch ( Exception Exc )
    {
      // Any exception stops the loop here, for example a .M line with fewer than fifteen tokens or
      // a non-numeric mode. The target then holds only the lines written before it.
      Exc.printStackTrace();
    }
    finally
    {
      try
      {
        InFile.close();
      }
      catch ( Exception Exc )
      {
      }
      try
      {
        OutFile.close();
      }
      catch ( Exception Exc )
      {
      }
    }
  }

  /**
   * Patcht die channel-Konfigurationsdatei.
   * @param ConfFileSrc Ursprungsdatei
   * @param ConfFileTarget Ziel-Datei
   */
  private void PatchChannelFile( File ConfFileSrc, File ConfFileTarget )
  {
    // Rewrites channel.cfg. A line is changed only if it has at least 16 whitespace-separated
    // tokens, its second token starts with WS_ and its first is an integer; its ninth and tenth
    // tokens then become fWindSpeedCalcOffs and fWindSpeedCalcMult.
    RandomAccessFile InFile = null;
    RandomAccessFile OutFile = null;

    try
    {
      InFile = new RandomAccessFile( ConfFileSrc, "r" );

      if ( ConfFileTarget.exists() )
      {
        ConfFileTarget.delete();
      }

      OutFile = new RandomAccessFile( ConfFileTarget, "rw" );

      for ( ; ; )
      {
        // Zeile mit Zeilenumbruch lesen
        String szLine = InFile.readLine();

        if ( szLine == null )
        {
          break; // kein Zeileneintrag mehr!
        }

        // Tabulatoren und Leerzeichen als Delimiter verwenden...!
        StringTokenizer ChannelLine = new StringTokenizer( szLine, " \t" );

        // Bedingung fuer die Anpassung der Kanal-Zeile
        if ( ChannelLine.countTokens() < 16 ) // 16 Felder als Minimum...
        { // normale Eintraege koennen 1:1 uebernommen werden
          OutFile.writeBytes( szLine + "\r\n" );
        }
        else
        { // Kanalname laden und ueberpruefen
          String szChanNum = ChannelLine.nextToken();
          String szChanName = ChannelLine.nextToken();

          if ( !szChanName.startsWith( "WS_" ) )
          { // normale Eintraege koennen 1:1 uebernommen werden
            OutFile.writeBytes( szLine + "\r\n" );
          }
          else
          { // Windgeschwindigkeitseintrag wurde gefunden -> Werte korrigieren
            try
            {
              // Parsed only as a check; the value itself is not used.
              Integer.valueOf( szChanNum );
            }
            catch ( NumberFormatException Exc )
            {
              // keine Nummer -> unveraendert uebernehmen
              OutFile.writeBytes( szLine + "\r\n" );
              continue;
            }

            // The rewritten line uses single spaces between all tokens, whatever the original
            // separators were.
            OutFile.writeBytes( szChanNum + " " );
            OutFile.writeBytes( szChanName );
            for ( int nIndex = 0; nIndex < 6; nIndex++ )
            {
              OutFile.writeBytes( " " + ChannelLine.nextToken() );
            }

            // Offset und Multiplikator anpassen
            ChannelLine.nextToken();
            // The two dropped tokens are replaced in the same position, offset first and factor
            // second.
            ChannelLine.nextToken();

            OutFile.writeBytes( " " + String.valueOf( fWindSpeedCalcOffs ) );
            OutFile.writeBytes( " " + String.valueOf( fWindSpeedCalcMult ) );

            while ( ChannelLine.hasMoreTokens() )
            {
              OutFile.writeBytes( " " + ChannelLine.nextToken() );
            }
            OutFile.writeBytes( "\r\n" );
          }
        }
      }
    }
    catch ( Exception Exc )
    {
      Exc.printStackTrace();
    }
    finally
    {
      try
      {
        InFile.close();
      }
      catch ( Exception Exc )
      {
      }
      try
      {
        OutFile.close();
      }
      catch ( Exception Exc )
      {
      }
    }

  }

  /**
   * Patcht die module-Konfigurationsdatei.
   * @param ConfFileSrc Ursprungsdatei
   * @param ConfFileTarget Ziel-Datei
   */
  private void PatchModuleFile( File ConfFileSrc, File ConfFileTarget )
  {
    RandomAccessFile InFile = null;
    RandomAccessFile OutFile = null;

    // The factor is computed once as 1/nImpulseCount rounded to four decimals, so 4 gives 0.25 and
    // 3 gives 0.3333.
    double dFreqCorection = ( 1.0 / ( double ) nImpulseCount );
    dFreqCorection = Math.rint( dFreqCorection * 10000 ) / 10000;
    String szFreqCorection = String.valueOf( dFreqCorection );

    try
    {
      InFile = new RandomAccessFile( ConfFileSrc, "r" );

      if ( ConfFileTarget.exists() )
      {
        ConfFileTarget.delete();
      }

      OutFile = new RandomAccessFile( ConfFileTarget, "rw" );

      for ( ; ; )
      {
        // Zeile mit Zeilenumbruch lesen
        String szLine = InFile.readLine();

        if ( szLine == null )
        {
          break; // kein Zeileneintrag mehr!
        }

        // Multiplikationsfaktor fuer Executive 101 suchen.
        int nIndex = szLine.indexOf( "101:" );
        // Only the first 101: in a line is handled.
        if ( nIndex != -1 )
        { // Multiplikator wurde gefunden, anpassen!
          // The search for the space starts at the match, so the replaced text runs from just
          // after 101: up to the next space. For 4 pulses, "x 101:0.5 y" becomes "x 101:0.25 y".
          int nNextPos = szLine.indexOf( " ", nIndex );

          if ( nNextPos != -1 )
          { // Faktor wurde gefunden -> anpassen!
            OutFile.writeBytes( szLine.substring( 0,
                nIndex + 4 ) );
            OutFile.writeBytes( szFreqCorection );
            OutFile.writeBytes( szLine.substring( nNextPos ) + "\r\n" );
          }
          else
          { // kein Leerzeichen gefunden -> original uebernehmen
            // A factor at the end of the line, with no following space, is left as it is.
            OutFile.writeBytes( szLine + "\r\n" );
          }
        }
        else
        { // im Normalfall 1:1 uebernehmen
          OutFile.writeBytes( szLine + "\r\n" );
        }
      }
    }
    catch ( Exception Exc )
    {
      Exc.printStackTrace();
    }
    finally
    {
      try
      {
        InFile.close();
      }
      catch ( Exception Exc )
      {
      }
      try
      {
        OutFile.close();
      }
      catch ( Exception Exc )
      {
      }
    }
  }

  /**
   * Patcht die usrprm-Datei (anpassen der Beschreibung).
   * @param ConfFileSrc Ursprungsdatei
   * @param ConfFileTarget Ziel-Datei
   */
  private void PatchUserParamFile( File ConfFileSrc, File ConfFileTarget )
  {
    // The source is read twice: once through ConfigFile to look up comments, and once line by line
    // for the rewrite.
    RandomAccessFile InFile = null;
    RandomAccessFile OutFile = null;
    ConfigFile UserParamFile = new ConfigFile( ConfFileSrc );

    ConfigFileTool UserParamFileTool = new ConfigFileTool( UserParamFile );

    // Datei laden
    try
    {
      UserParamFile.load();
    }
    catch ( Exception Exc )
    {
      // A load failure is only logged; the comment lookups below still run.
      System.err.println( "PatchUserParamFile: error while loading source file" );
    }

    try
    {
      InFile = new RandomAccessFile( ConfFileSrc, "r" );

      if ( ConfFileTarget.exists() )
      {
        ConfFileTarget.delete();
      }

      OutFile = new RandomAccessFile( ConfFileTarget, "rw" );

      for ( ; ; )
      {
        // Zeile mit Zeilenumbruch lesen
        String szLine = InFile.readLine();

        if ( szLine == null )
        {
          break; // kein Zeileneintrag mehr!
        }

        // WriteUserParamLine rewrites a .UP line if it knows the number; otherwise the line is
        // copied.
        if ( szLine.startsWith( ".UP" ) )
        {
          // Tabs become spaces so that the number ends at the first space; ".UP7\t1500\tmin"
          // yields 7, and the comment is looked up under UP7. A .UP line with no space or tab, or
          // with a non-numeric number, throws and ends the rewrite through the outer catch.
          String szModifiedLine = szLine.replace( '\t', ' ' );
          int nSpaceIndex = szModifiedLine.indexOf( " " );
          String szUserParamNo = szModifiedLine.substring( 3, nSpaceIndex );
          int nUserParamNo = Integer.valueOf( szUserParamNo ).intValue();

          // Kommentarzeile ermitteln!
          String szOption = "UP" + szUserParamNo;
          // Looks up the UPn entry in the same file, with "" passed as the default; the result
          // becomes the comment column.
          String szComment = UserParamFileTool.getStringParameter(
              szOption,
              "",
              1 );

          boolean bWritten = WriteUserParamLine( OutFile, nUserParamNo, szComment );
          if ( !bWritten )
          {
            // anderen Parameter original uebernehmen!
            OutFile.writeBytes( szLine + "\r\n" );
          }
        }
        else
        { // kein User-Parameter -> original uebernehmen
          OutFile.writeBytes( szLine + "\r\n" );
        }
      }
    }
    catch ( Exception Exc )
    {
      Exc.printStackTrace();
    }
    finally
    {
      try
      {
        InFile.close();
      }
      catch ( Exception Exc )
      {
      }
      try
      {
        OutFile.close();
      }
      catch ( Exception Exc )
      {
      }
    }
  }

  /**
   * Erzeugt die endgueltige Zeile mit den Einstellungen fuer einen User-Parameter.
   * @param OutFile Ausgabe-Datei
   * @throws IOException
   * @param nParamNo int
   * @param szComment String
   * @return bool WEnn Parameter akzeptiert wuerde.
   */
  private boolean WriteUserParamLine( RandomAccessFile OutFile,
                                      int nParamNo,
                                      String szComment ) throws IOException
  {
    // Writes .UPn, the current value and the comment, separated by tabs. The numbers map as
    // follows: 1/2 power factor and offset, 5/6 wind factor and offset, 7 to 10 the condition 1
    // limits, 11 to 14 the condition 2 limits (speed lo, speed hi, wind lo, wind hi), 15 the pulse
    // count. Any other number, such as 3, 4 or 16, writes nothing and returns false so the caller
    // copies the line.
    boolean bWritten = true;

    // laufende Nummer, Wert, Bedingung - Kommentarzeile
    switch ( nParamNo )
    {
      case 1:
        OutFile.writeBytes( ".UP1\t"
                            + String.valueOf( fPowerCalcMult )
                            + "\t"
                            + szComment
                            + "\r\n" );
        break;

      case 2:
        OutFile.writeBytes( ".UP2\t"
                            + String.valueOf( fPowerCalcOffs )
                            + "\t"
                            + szComment
                            + "\r\n" );
        break;

      case 5:
        OutFile.writeBytes( ".UP5\t"
                            + String.valueOf( fWindSpeedCalcMult )
                            + "\t"
                            + szComment
                            + "\r\n" );
        break;

      case 6:
        OutFile.writeBytes( ".UP6\t"
                            + String.valueOf( fWindSpeedCalcOffs )
                            + "\t"
                            + szComment
                            + "\r\n" );
        break;

      // Speed limits are written unscaled here, unlike the values divided by 60 in tav.cfg.
      case 7:
        OutFile.writeBytes( ".UP7\t"
                            + String.valueOf( fCondition1_SpeedLo )
                            + "\t"
                            + szComment
                            + "\r\n" );
        break;

      case 8:
        OutFile.writeBytes( ".UP8\t"
                            + String.valueOf( fCondition1_SpeedHi )
                            + "\t"
                            + szComment
                            + "\r\n" );
        break;

      case 9:
        OutFile.writeBytes( ".UP9\t"
                            + String.valueOf( fCondition1_WindLo )
                            + "\t"
                            + szComment
                            + "\r\n" );
        break;

      case 10:
        OutFile.writeBytes( ".UP10\t"
                            + String.valueOf( fCondition1_WindHi )
                            + "\t"
                            + szComment
                            + "\r\n" );
        break;

      case 11:
        OutFile.writeBytes( ".UP11\t"
                            + String.valueOf( fCondition2_SpeedLo )
                            + "\t"
                            + szComment
                            + "\r\n" );
        break;

      case 12:
        OutFile.writeBytes( ".UP12\t"
                            + String.valueOf( fCondition2_SpeedHi )
                            + "\t"
                            + szComment
                            + "\r\n" );
        break;

      case 13:
        OutFile.writeBytes( ".UP13\t"
                            + String.valueOf( fCondition2_WindLo )
                            + "\t"
                            + szComment
                            + "\r\n" );
        break;

      case 14:
        OutFile.writeBytes( ".UP14\t"
                            + String.valueOf( fCondition2_WindHi )
                            + "\t"
                            + szComment
                            + "\r\n" );
        break;

      case 15:
        OutFile.writeBytes( ".UP15\t"
                            + String.valueOf( nImpulseCount )
                            + "\t"
                            + szComment
                            + "\r\n" );
        break;

      default:
        bWritten = false;
        break;
    }

    return bWritten;
  }

  /**
   * Korrigiert ip.cfg.
   * @param ConfFileSrc Quelldatei
   * @param ConfFileTarget Zieldatei
   */
  private void PatchIpFile( File ConfFileSrc, File ConfFileTarget )
  {
    // Rewrites ip.cfg by replacing each line that starts with a known key with a line built from
    // the fields, and copying the rest. The key test is a prefix test, so the first matching
    // branch wins.
    RandomAccessFile InFile = null;
    RandomAccessFile OutFile = null;

    try
    {
      InFile = new RandomAccessFile( ConfFileSrc, "r" );

      if ( ConfFileTarget.exists() )
      {
        ConfFileTarget.delete();
      }

      OutFile = new RandomAccessFile( ConfFileTarget, "rw" );

      for ( ; ; )
      {
        // Zeile mit Zeilenumbruch lesen
        String szLine = InFile.readLine();

        if ( szLine == null )
        {
          break; // kein Zeileneintrag mehr!
        }

        if ( szLine.startsWith( ".ip_addr" ) )
        {
          OutFile.writeBytes( ".ip_addr\t" + szIPAddress + "\r\n" );
        }
        else if ( szLine.startsWith( ".ip_subnet" ) )
        {
          OutFile.writeBytes( ".ip_subnet\t" + szSubnetMask + "\r\n" );
        }
        else if ( szLine.startsWith( ".ip_gateway" ) )
        {
          OutFile.writeBytes( ".ip_gateway\t" + "0.0.0.0\t" + szGatewayAddress + "\r\n" );
        }
        else if ( szLine.startsWith( ".ftp_super" ) )
        {
          // Both FTP entries use the WEA number in both columns.
          OutFile.writeBytes( ".ftp_super\t\t\t" + szNumberWEA + "     " + szNumberWEA + "\r\n" );
        }
        else if ( szLine.startsWith( ".ftp_normal" ) )
        {
          OutFile.writeBytes( ".ftp_normal\t\t\t" + szNumberWEA + "     " + szNumberWEA
                              + "\r\n" );
        }
        else if ( szLine.startsWith( ".offline_root" ) )
        {
          OutFile.writeBytes( ".offline_root\t" + szLocalPath + "\r\n" );
        }
        else if ( szLine.startsWith( ".offline_temp" ) )
        {
          // The temp and finstor paths are built by appending to szLocalPath with a forward slash.
          OutFile.writeBytes( ".offline_temp\t" + szLocalPath + "/temp" + "\r\n" );
        }
        else if ( szLine.startsWith( ".offline_mainpage_link" ) )
        {
          // Laufwerksbuchstaben durch | ersetzen...
          String szLink = "file:///" + szLocalPath + "/offline/main.htm";
          if ( szLink.charAt( 9 ) == ':' )
          {
            // getBytes and new String both use the platform charset.
            byte[] abyLink = szLink.getBytes();
            abyLink[9] = '|';
            szLink = new String( abyLink );
          }

          OutFile.writeBytes( ".offline_mainpage_link\t" + szLink + "\r\n" );
        }
        else if ( szLine.startsWith( ".offline_finstor" ) )
        {
          OutFile.writeBytes( ".offline_finstor\t" + szLocalPath + "/finstor" + "\r\n" );
        }
        else if ( szLine.startsWith( ".smtp_server" ) )
        {
          OutFile.writeBytes( ".smtp_server\t" + szSMTPAddress + "\r\n" );
        }
        else if ( szLine.startsWith( ".smtp_realname" ) )
        {
          // The SMTP real name and sender are derived from the WEA number; the sender also gets a
          // fixed domain appended.
          OutFile.writeBytes( ".smtp_realname\t" + szNumberWEA + "\r\n" );
        }
        else if ( szLine.startsWith( ".smtp_from" ) )
        {
          OutFile.writeBytes( ".smtp_from\t" + szNumberWEA + "@station.example\r\n" );
        }
        else
        { // kein Spezialeintrag -> original uebernehmen
          OutFile.writeBytes( szLine + "\r\n" );
        }
      }
    }
    catch ( Exception Exc )
    {
      Exc.printStackTrace();
    }
    finally
    {
      try
      {
        InFile.close();
      }
      catch ( Exception Exc )
      {
      }
      try
      {
        OutFile.close();
      }
      catch ( Exception Exc )
      {
      }
    }
  }

  /**
   * Changes the configuration parameters inside the table.csv file.
   * <p>The following change is made: speed sensor type.
   * @param srcFile The original file name.
   * @param targetFile The output file name.
   */
  private void patchTableFile( File srcFile, File targetFile )
  {
    // Copies table.csv line by line. On each $CONFIG$ line, it replaces the field after the 40th
    // semicolon with a code for the speed sensor type.
    RandomAccessFile inFile = null;
    PrintStream out = null;

    try
    {
      inFile = new RandomAccessFile( srcFile, "r" );

      if ( targetFile.exists() )
      {
        targetFile.delete();
      }

      // PrintStream.println ends lines with the platform line separator, unlike the CRLF written
      // by the other patch methods.
      out = new PrintStream( targetFile );

      int nCurrentLine = 0;
      for ( ; ; )
      {
        // Zeile mit Zeilenumbruch lesen
        String szLine = inFile.readLine();

        if ( szLine == null )
        {
          break; // kein Zeileneintrag mehr!
        }
        ++nCurrentLine;

        // See if we have found the right section.
        if ( szLine.startsWith( "$CONFIG$" ) )
        { // -> time to update the speed sensor type!
          int nIndex = 0;
          int nTokens = 0;
          // After the loop, nIndex points just past the 40th semicolon, at the start of field 41
          // when counting from 1.
          for ( ; nIndex < szLine.length() && nTokens != 40; )
          {
            if ( szLine.charAt( nIndex++ ) == ';' )
            { // -> found field delimitter!
              ++nTokens;
            }
          }

          // A line with fewer than 40 semicolons reaches the end and throws here. A line whose
          // 40th semicolon is its last character passes this check but fails the next one.
          if ( nIndex == szLine.length() && nTokens != 40 )
          { // -> invalid file!
            throw new IOException( "invalid table line: " + nCurrentLine );
          }

          // Find the next field delimitter.
          int nContinueIndex = nIndex;
          // nContinueIndex stops on the semicolon that closes the field; that semicolon is kept as
          // part of the rest of the line.
          while ( nContinueIndex < szLine.length() && szLine.charAt( nContinueIndex ) != ';' )
          {
            ++nContinueIndex;
          }

          if ( nContinueIndex == szLine.length() )
          {
            throw new IOException( "invalid table line conituation: " + nCurrentLine );
          }

          // Write the first part of the line without changing it and write the
          // patched sensor ID.
          out.print( szLine.substring( 0, nIndex ) );
          // Any value other than the three codes can only come in through ScanWebtextFile and
          // leaves the field empty. For example, "...;7;x" at that position becomes "...;14;x"
          // with type 2.
          switch ( nSpeedSensorType )
          {
            case WinTControlSettings.SENSOR_VIB5992_ENC:
            case WinTControlSettings.SENSOR_BALLUF:
              out.print( nSpeedSensorType + 9 );
              break;

            case WinTControlSettings.SENSOR_BES_M18ML_PSC12E:
              out.print( 14 );
              break;

            default: // No other values are expected!
              break;
          }

          // Write the rest of the line.
          out.println( szLine.substring( nContinueIndex ) );
        }
        else
        { // -> not interesting for us, write the whole line.
          out.println( szLine );
        }
      }
    }
    catch ( Exception exc )
    {
      // An IOException for a bad line ends the copy here, leaving the target with only the lines
      // before it.
      exc.printStackTrace();
    }
    finally
    {
      try
      {
        // Close errors, and streams left null by an early failure, are ignored.
        inFile.close();
      }
      catch ( Exception Exc )
      {
      }
      try
      {
        out.close();
      }
      catch ( Exception Exc )
      {
      }
    }
  }
}
