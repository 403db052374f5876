/*
 * Runs SetupParser on a fixed four-byte input and prints the result. The parser's info type code
 * picks which typed getter to call, following the codes 1 to 5 in ISetupParserConstants.
 */
package pritenix.webomt.data.setup;

/**
 * Test class for the SetupParser
 *
 */

public class MainSetupParser 
{
  public static void main(String[] args)
  {
  
  byte[] abDummy = new byte[4];
  abDummy[0] = 0x11; 
  abDummy[1] = 0x11; 
  abDummy[2] = 0x11; 
  abDummy[3] = 0x11; 
  
  SetupParser setti = new SetupParser(abDummy);
 
  switch(setti.getNInfoType())
  {
    case ISetupParserConstants.CommonSetupInfo_Order:
      OrderSetupInfo osi = setti.getOrder();
      System.out.println("Einfach mal so:" + osi.toString());
      break;
    case ISetupParserConstants.CommonSetupInfo_Signal:
      SignalSetupInfo sigsi = setti.getSignal();
      System.out.println("Einfach mal so:" + sigsi.toString());
      break;
    case ISetupParserConstants.CommonSetupInfo_Single:
      SingleSetupInfo sinsi = setti.getSingle();
      System.out.println("Einfach mal so:" + sinsi.toString());
      break;
    case ISetupParserConstants.CommonSetupInfo_Spectrum:
      SpectrumSetupInfo ssi = setti.getSpectrum();
      System.out.println("Einfach mal so:" + ssi.toString());
      break;      
    case ISetupParserConstants.CommonSetupInfo_Inspection:
      InspectionSetupInfo isi = setti.getInspection();
      System.out.println("Einfach mal so:" + isi.toString());
      break;
   // Reached for any code outside 1 to 5, in which case no getter is called.
   default: System.out.println("Shit no case fitted.");
  }  
 }
}
