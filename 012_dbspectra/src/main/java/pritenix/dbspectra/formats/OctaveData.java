/*
 * Holds one acoustic spectrum as band levels in dB, parallel to the OCTAVES frequency table, with
 * NaN marking bands that carry no value, plus a name, three description lines, a measurement time,
 * a reference value and a type. Constructors fill the levels from raw frequency/amplitude data,
 * from measurement files or from a binary record written by WriteData, and each of them ends in
 * Update, which recomputes the linear and A-, B-, C- and D-weighted sum levels that GetLevel
 * returns. Octave-type spectra use only every third slot, starting at index 1, and the static
 * combiners and the exporters follow that stride. MakeValue and MakeLevel convert between dB and
 * energy so that sums are formed on energies.
 */
package pritenix.dbspectra.formats;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.GregorianCalendar;

import pritenix.dbspectra.RuntimeProperties;
import pritenix.dbspectra.util.VibExpertFile;
import pritenix.numeric.NumberFormator;
import pritenix.numeric.OctaveUtil;
import pritenix.prorep.formats.Identity;
import pritenix.prorep.formats.InterMacFile;
import pritenix.prorep.formats.TimeFormat;

/**
 * Klasse für die Speicherung von Spektrum-Daten. Den Frequenzgruppen werden
 * die entsprechenden Pegelwerte zugeordet. Es können sowohl 1/1- und 1/3-Octav-Spektren
 * als auch Gewichtungen gespeichert werden.
 * @see pritenix.numeric.OctaveUtil
 */
public class OctaveData implements OctaveUtil, Cloneable {
   
   /** 1/3-Octave-Spectrum */
   public static final int TYPE_3RD_OCTAVE   = 0;
   /** 1/1-Octave-Spectrum */
   public static final int TYPE_OCTAVE       = 1;
   /** weightings */
   public static final int TYPE_WEIGHTING    = 2;
   /** calibration spectra */
   public static final int TYPE_CALIBRATION  = 3;
   
   /** select field: level (linear) */
   public static final int FIELD_LEVEL_LIN   = 10;
   /** select field: level A */
   public static final int FIELD_LEVEL_A     = 11;
   /** select field: level B */
   public static final int FIELD_LEVEL_B     = 12;
   /** select field: level C */
   public static final int FIELD_LEVEL_C     = 13;
   /** select field: level D */
   public static final int FIELD_LEVEL_D     = 14;

   
   /**
    * Standardkonstruktor
    */   
   public OctaveData() {
      // Name, empty descriptions and all-NaN bands give an empty 1/3-octave spectrum; the
      // reference comes from the runtime settings.
      szName = "New Spectrum";
      Arrays.fill(aszDescription, "");
      Arrays.fill(afOctaves, Float.NaN);
      
      nType = TYPE_3RD_OCTAVE;
      fRef = (float)RuntimeProperties.GetInstance().GetRefValue();
      
      GregorianCalendar RightNow = new GregorianCalendar();
      long lMillis = RightNow.getTimeInMillis();
      // The zone offset is added to the UTC millis so the stored time reads as local wall-clock
      // time, and the integer division drops the milliseconds, e.g. 1234567 ms becomes 1234000.
      lMillis += RightNow.getTimeZone().getOffset(lMillis);
      MeasureTime = new TimeFormat((lMillis / 1000L) * 1000L);
      
      // With every band NaN, Update leaves all sum levels at 0.
      Update();
   }
   
   /** 
    * Konstruktor mit übergebenen Arrays.
    * @param afDataX x-Koordinaten (=Frequenzwerte)
    * @param afDataY y-Koordinaten (=Amplitudeninformation)
    * @param Ref Referenzwert
    * @throws IllegalArgumentException bei Arrays ungleicher Länge
    * @throws NullPointerException bei Übergabe von null-Werten
    * @see Reference
    */
   public OctaveData(float[] afDataX, float[] afDataY, Reference Ref) {   
      
      // All three arguments are dereferenced below.
      if(afDataX == null || afDataY == null || Ref == null)
         throw new NullPointerException("parameter null");
         
      if(afDataX.length != afDataY.length)
         throw new IllegalArgumentException("x/y array dimension mismatch");
       
      szName = "Default";
      Arrays.fill(aszDescription, "");
      Arrays.fill(afOctaves, Float.NaN);
      
      nType = TYPE_3RD_OCTAVE;
      fRef = (float)Ref.GetValue();
      
      GregorianCalendar RightNow = new GregorianCalendar();
      long lMillis = RightNow.getTimeInMillis();
      lMillis += RightNow.getTimeZone().getOffset(lMillis);
      MeasureTime = new TimeFormat((lMillis / 1000L) * 1000L);
      
      // Both indices only move forward from band to band, so afDataX must be sorted ascending; a
      // band covers samples from nIndexLow (first x not below the lower cutoff) up to but
      // excluding nIndexHigh (first x above the upper cutoff, or the array end when the last
      // sample still lies inside).
      int nIndexLow  = 0;
      int nIndexHigh = 0;
      float fSum;
      
      // This loop stops two entries short of the table, so the last two bands keep the NaN from
      // the fill above.
      for(int nLevel=0; nLevel<(OCTAVES.length - 2); nLevel++) {
         // Running past the end of afDataX while looking for a lower cutoff means no sample
         // reaches this or any higher band; the loop ends and those bands stay NaN.
         try {
            while(afDataX[nIndexLow] < CUTOFF[nLevel][0]) nIndexLow++;
            if(afDataX[afDataX.length - 1] > CUTOFF[nLevel][1])
               while(afDataX[nIndexHigh] <= CUTOFF[nLevel][1]) nIndexHigh++;
            else
               nIndexHigh = afDataX.length;
         }
         catch(IndexOutOfBoundsException exc) {
            break; // ready => sorted structure
         }
                  
         // Amplitudes are combined as the root of the sum of squares and then turned into
         // 20·log10(sum/ref); e.g. amplitudes 3 and 4 with ref 1 give sqrt(25) = 5, about 13.98
         // dB.
         fSum = 0f;
         for(int nCount=nIndexLow; nCount<nIndexHigh; nCount++)
            fSum += (float)Math.pow(afDataY[nCount] ,2.0);
         fSum = (float)Math.sqrt(fSum);
         
         // A band with no samples or only zero amplitudes gets 0 dB instead of negative infinity,
         // and results below 0 dB are clamped to 0.
         if(fSum != 0f) {
            afOctaves[nLevel] = (float)(20.0 * (Math.log(fSum / fRef) / LN_10));
            if(afOctaves[nLevel] < 0f) 
               afOctaves[nLevel] = 0f;
         }
         else
            afOctaves[nLevel] = 0f;
      }
      
      Update();
   }
   
   /** 
    * Konstruktor mit übergebenen Spektrum-Datei
    * @param DataFile Spektrumdatei
    * @param fBase Referenzwert
    */   
   public OctaveData(InterMacFile DataFile, float fBase) {
        
      // The name is the parent directory plus the file name, e.g. a file data/run1/s.txt becomes
      // run1/s.txt with the platform separator.
      File SourceFile = new File(DataFile.getSourceFile());
      String szParentDir = SourceFile.getParentFile().getName();
      szName = szParentDir + File.separator + SourceFile.getName();
   
      String[] aszDescript = DataFile.getDescription();
      
      // Copies up to three description lines; missing or null entries become empty strings, so
      // ExportASCII's equals check and WriteData never meet null from this path.
      for(int nCount=0; nCount<aszDescription.length; nCount++) {
         if(nCount < aszDescript.length && aszDescript[nCount] != null)
            aszDescription[nCount] = aszDescript[nCount];
         else
            aszDescription[nCount] = "";
      }
      
      Arrays.fill(afOctaves, Float.NaN);
      
      fRef = fBase;
      nType = TYPE_3RD_OCTAVE;
      MeasureTime = DataFile.GetTimeStamp();
      
      // Only channel set 0 is searched here.
      Identity[][] aDataIdentity = DataFile.getIdentity();

      int nIndexChanX = -1;
      int nIndexChanY = -1;
      String szChannelName;
      
      // A channel named "Frequenz" or "Frequency" becomes the x axis; every other channel is taken
      // as y, so with several level channels the last one wins. If no name matches, the index
      // stays -1 and is passed on as it is.
      for(int nCount=0; nCount<aDataIdentity[0].length; nCount++) {
         szChannelName = aDataIdentity[0][nCount].GetName();
         if(szChannelName.equals("Frequenz"))
            nIndexChanX = nCount;
         else if(szChannelName.equals("Frequency"))
            nIndexChanX = nCount;
            else
               nIndexChanY = nCount;
      }
      
      float[][] afData = new float[2][];
      afData[0] = DataFile.getDataChannel(0, nIndexChanX);
      afData[1] = DataFile.getDataChannel(0, nIndexChanY);
      
      int nIndexLow  = 0;
      int nIndexHigh = 0;
      float fSum;
      
      // Same band integration as the array constructor, but over all table entries and with fBase
      // as reference; the frequency channel must be ascending.
      for(int nLevel=0; nLevel<OCTAVES.length; nLevel++) {   
         try {
            while(afData[0][nIndexLow] < CUTOFF[nLevel][0]) nIndexLow++;
            if(afData[0][afData[0].length - 1] > CUTOFF[nLevel][1])
               while(afData[0][nIndexHigh] <= CUTOFF[nLevel][1]) nIndexHigh++;
            else
               nIndexHigh = afData[0].length;
         }
         catch(IndexOutOfBoundsException exc) {
            break; // ready => sorted structure
         }
                  
         fSum = 0f;
         for(int nCount=nIndexLow; nCount<nIndexHigh; nCount++)
            fSum += (float)Math.pow(afData[1][nCount] ,2.0);
         fSum = (float)Math.sqrt(fSum);
         
         if(fSum != 0f) {
            afOctaves[nLevel] = (float)(20.0 * (Math.log(fSum / fBase) / LN_10));
            if(afOctaves[nLevel] < 0f) 
               afOctaves[nLevel] = 0f;
         }
         else
            afOctaves[nLevel] = 0f;
      }
      
      Update();
   }

   /** 
    * Konstruktor mit übergebenen Spektrum-Datei; explizite Kanalauswahl
    * @param DataFile Spektrumdatei
    * @param fBase Referenzwert
    * @param nChanSet Kanal (0 = A, 1 = B)
    */   
   public OctaveData(VibExpertFile DataFile, int nChanSet, float fBase) {
      
      File SourceFile = new File(DataFile.getSourceFile());
      String szParentDir = SourceFile.getParentFile().getName();
      szName = szParentDir + File.separator + SourceFile.getName();
      
      // Files holding two spectra get a suffix from the channel set, e.g. set 1 appends [B].
      if(DataFile.isDualSpec())
         szName += "[" + String.valueOf((char)('A' + nChanSet)) + "]";
         
      String[] aszDescript = DataFile.getDescription();
         
      for(int nCount=0; nCount<aszDescription.length; nCount++) {
         if(nCount < aszDescript.length && aszDescript[nCount] != null)
            aszDescription[nCount] = aszDescript[nCount];
         else
            aszDescription[nCount] = "";
      }
      
      Arrays.fill(afOctaves, Float.NaN);
      
      fRef = fBase;
      nType = TYPE_3RD_OCTAVE;
      MeasureTime = DataFile.GetTimeStamp();
      
      Identity[][] aDataIdentity = DataFile.getIdentity();

      int nIndexChanX = -1;
      int nIndexChanY = -1;
      String szChannelName;
      
      // Channel names are read from the chosen set nChanSet rather than set 0.
      for(int nCount=0; nCount<aDataIdentity[nChanSet].length; nCount++) {
         szChannelName = aDataIdentity[nChanSet][nCount].GetName();
         if(szChannelName.equals("Frequenz"))
            nIndexChanX = nCount;
         else if(szChannelName.equals("Frequency"))
            nIndexChanX = nCount;
            else
               nIndexChanY = nCount;
      }
      
      float[][] afData = new float[2][];
      afData[0] = DataFile.getDataChannel(nChanSet, nIndexChanX);
      afData[1] = DataFile.getDataChannel(nChanSet, nIndexChanY);
      
      int nIndexLow  = 0;
      int nIndexHigh = 0;
      float fSum;
      
      for(int nLevel=0; nLevel<OCTAVES.length; nLevel++) {   
         try {
            while(afData[0][nIndexLow] < CUTOFF[nLevel][0]) nIndexLow++;
            if(afData[0][afData[0].length - 1] > CUTOFF[nLevel][1])
               while(afData[0][nIndexHigh] <= CUTOFF[nLevel][1]) nIndexHigh++;
            else
               nIndexHigh = afData[0].length;
         }
         catch(IndexOutOfBoundsException exc) {
            break; // ready => sorted structure
         }
                  
         fSum = 0f;
         for(int nCount=nIndexLow; nCount<nIndexHigh; nCount++)
            fSum += (float)Math.pow(afData[1][nCount] ,2.0);
         fSum = (float)Math.sqrt(fSum);
         
         if(fSum != 0f) {
            afOctaves[nLevel] = (float)(20.0 * (Math.log(fSum / fBase) / LN_10));
            // On this path 3 dB is subtracted from each computed band level before the clamp at 0
            // dB.
            afOctaves[nLevel] -= 3;
            if(afOctaves[nLevel] < 0f) 
               afOctaves[nLevel] = 0f;
         }
         else
            afOctaves[nLevel] = 0f;
      }
      
      Update();
   }
   
   /** 
    * Konstruktor mit übergebener Datei
    * @param DataFile Datei
    * @throws IOException bei IO-Problemen
    */   
   public OctaveData(RandomAccessFile DataFile) throws IOException {
            
      // Reads the layout WriteData produces, in the same order: four text lines, the time fields,
      // type, reference, two filler floats, the band levels, two stored sums and 80 reserved
      // bytes; each text line ends with the newline WriteData appends.
      szName = DataFile.readLine();
      aszDescription[0] = DataFile.readLine();
      aszDescription[1] = DataFile.readLine();
      aszDescription[2] = DataFile.readLine();

      // The setters act on the TimeFormat created by the field initializer, which runs before this
      // constructor body.
      MeasureTime.SetYear(DataFile.readInt());
      MeasureTime.SetMonth(DataFile.readInt());
      MeasureTime.SetDay(DataFile.readInt());
      MeasureTime.SetHour(DataFile.readInt());
      MeasureTime.SetMinute(DataFile.readInt());
      MeasureTime.SetSecond(DataFile.readFloat());
      
      nType      = DataFile.readInt();
      fRef      = DataFile.readFloat();
      
      DataFile.readFloat();    // dummy
      DataFile.readFloat();    // dummy
               
      // The record holds as many band floats as the OCTAVES table has entries, so a record is only
      // read correctly with the same table length.
      for(int nCount=0; nCount<afOctaves.length; nCount++)
         afOctaves[nCount] = DataFile.readFloat();
         
      // The stored A and linear sums are discarded because Update recomputes them from the bands.
      DataFile.readFloat();   // dummy (fLevelA)
      DataFile.readFloat();   // dummy (fLevelLin)
      
      // 80 matches the padding WriteData emits: ten floats and ten ints, 10·4 + 10·4 bytes.
      DataFile.skipBytes(80);  // reserved bytes
      
      Update();
   }
   
   /**
    * Addiert ein übergebenen Wert auf alle Spektrumwerte.
    * @param fValue addiertes Spektrumwert
    */
   public void ApplyConstant(float fValue) {
      // Adding to NaN yields NaN, so absent bands stay absent; e.g. a constant of 2 turns 60 dB
      // into 62 dB.
      for(int nIndex=0; nIndex<afOctaves.length; nIndex++)
         afOctaves[nIndex] += fValue;
      
      // The sum levels depend on the band values and must be recomputed.
      Update();
   }
   
   /**
    * Schreibt die Daten in einen Stream.
    * @param DataFile Stream
    * @throws IOException bei IO-Problemen
    */
   public void WriteData(RandomAccessFile DataFile) throws IOException {
   
      // writeBytes keeps only the low byte of each char; the appended newline lets readLine in the
      // reading constructor split the lines.
      DataFile.writeBytes(szName + "\n");
      DataFile.writeBytes(aszDescription[0] + "\n");
      DataFile.writeBytes(aszDescription[1] + "\n");
      DataFile.writeBytes(aszDescription[2] + "\n");
      
      DataFile.writeInt(MeasureTime.GetYear());
      DataFile.writeInt(MeasureTime.GetMonth());
      DataFile.writeInt(MeasureTime.GetDay());
      DataFile.writeInt(MeasureTime.GetHour());
      DataFile.writeInt(MeasureTime.GetMinute());
      // Seconds are narrowed to float to match readFloat on load.
      DataFile.writeFloat((float)MeasureTime.GetSecond());
      
      DataFile.writeInt(nType);
      DataFile.writeFloat(fRef);
      
      DataFile.writeFloat(0f); // dummy
      DataFile.writeFloat(0f); // dummy
      
      for(int nCount=0; nCount<afOctaves.length; nCount++)
         DataFile.writeFloat(afOctaves[nCount]);
         
      // Only the A and linear sums are stored; B, C and D are rebuilt by Update after reading.
      DataFile.writeFloat(fLevelA);  
      DataFile.writeFloat(fLevelLin);   
      
      // This padding makes up the 80 bytes the reading constructor skips.
      for(int nCount=0; nCount<10; nCount++)
         DataFile.writeFloat(0f);  // reserved bytes
         
      for(int nCount=0; nCount<10; nCount++)
         DataFile.writeInt(0);  // reserved bytes
   }
   
   /**
    * Gibt den Namen des Spektrums zurück. 
    * @return Spektrumname
    */
   public String GetName() {
      return szName;
   }
   
   /**
    * Setzt den Namen des Spektrums.
    * @param szNewName Spektrumname
    * @throws NullPointerException bei Übergabe von null-Wert
    */   
   public void SetName(String szNewName) {
      // Null is rejected here; the name is returned by toString and printed by ExportASCII.
      if(szNewName == null)
         throw new NullPointerException("octave name null");
      szName = szNewName;
   }
   
   /**
    * Gibt den Typ des Spektrums zurück. Dieser lautet:
    * <ul>
    * <li>TYPE_3RD_OCTAVE (1/3-Octave-Spectrum)</li>
    * <li>TYPE_OCTAVE (1/1-Octave-Spectrum)</li>
    * <li>TYPE_WEIGHTING (weightings)</li>
    * <li>TYPE_CALIBRATION (calibration spectra)</li>
    * </ul>
    * @return Spektrumtyp
    */   
   public int GetType() {
      return nType;
   }
   
   /**
    * Setzt den Typ des Spektrums zurück (s.a. GetType()).
    * @see #GetType
    */   
   public void SetType(int nNewType) {
      // Setting the current type again returns at once, without Update.
      if(nType == nNewType) return;
      
      switch(nNewType) {
         case TYPE_WEIGHTING:
         case TYPE_3RD_OCTAVE:
         case TYPE_CALIBRATION:
            break;
            
         // Switching to octave type keeps only slots 1, 4, 7, … and sets the rest to NaN; the kept
         // values are the former 1/3-octave centre values, not energy sums, which ToOctave fills
         // in afterwards.
         case TYPE_OCTAVE: {
            float[] afSave = afOctaves.clone();
            Arrays.fill(afOctaves, Float.NaN);
            for(int nCount=1; nCount<afOctaves.length; nCount+=3)
               afOctaves[nCount] = afSave[nCount];
            break;
         }
            
         // Unknown codes are ignored and leave type and data unchanged.
         default:
            return;
      }
      
      nType = nNewType;
      Update();
   }
   
   /**
    * Gibt die Messzeit des Spektrums zurück.
    * @return Messzeit
    */
   public TimeFormat GetMeasureTime() {
      // The stored instance is returned, so changes made through it alter this spectrum's time.
      return MeasureTime;
   }
   
   /**
    * Gibt eine Beschreibung des Spektrums zurück. Es existieren 3 Zeilen.
    * @return Beschreibungszeile
    * @throws ArrayIndexOutOfBoundsException bei ungültigem Parameter
    */   
   public String GetDescription(int nLine) {
      // Lines are numbered from 1, so valid values 1 to 3 map to indices 0 to 2.
      if(nLine < 1 || nLine > aszDescription.length)
         throw new ArrayIndexOutOfBoundsException("invalid description line");
      return aszDescription[nLine - 1];
   }
   
   /**
    * Setzt eine Beschreibungszeile des Spektrums.
    * @see #GetDescription
    * @throws NullPointerException bei Übergabe von null-Wert
    * @throws ArrayIndexOutOfBoundsException bei ungültigem Parameter
    */   
   public void SetDescription(String szText, int nLine) {
      if(szText == null)
         throw new NullPointerException("description null");
      if(nLine < 1 || nLine > aszDescription.length)
         throw new ArrayIndexOutOfBoundsException("invalid description line");
      aszDescription[nLine - 1] = szText;
   }
   
   /**
    * Gibt einen Pegelsummenwert zurück. 
    * @param nField Kennzeichnung des Summenwertes (s.o.)
    * @return Pegelsummenwert
    */
   public float GetLevel(int nField) {
      // The FIELD_* codes select one of the sums cached by the last Update; any other code throws.
      float fLevel = 0;
      
      switch(nField) {
         case FIELD_LEVEL_A:
            fLevel = fLevelA;
            break;
            
         case FIELD_LEVEL_B:
            fLevel = fLevelB;
            break; 
            
         case FIELD_LEVEL_C:
            fLevel = fLevelC;
            break; 
            
         case FIELD_LEVEL_D:
            fLevel = fLevelD;
            break;  
                     
         case FIELD_LEVEL_LIN:  
            fLevel = fLevelLin;        
            break;

         default:
            throw new IllegalArgumentException("invalid field: " + nField);
      }
            
      return fLevel;
   }
   
   /**
    * Gibt die Anzahl der Frequenzgruppen innerhalb des Spektrums zurück. Der Frequenzbereich
    * variiert je nach Spektrumlänge.
    * @return Anzahl der Frequenzgruppen
    */
   public int GetLevelCount() {
      // Counts the span between the first and last non-NaN bands: leading NaNs are subtracted,
      // then trailing ones, while NaN gaps inside the span still count. For a five-entry array
      // [NaN, NaN, 60, NaN, 70] this gives 5 − 2 − 0 = 3; an all-NaN array reaches 0 in the first
      // loop and stops.
      int nCount = OCTAVES.length;
      int nIndex = 0;
      
      while(nCount > 0 && Float.isNaN(afOctaves[nIndex++]))
         nCount--;
         
      nIndex = OCTAVES.length - 1;
      while(nCount > 0 && Float.isNaN(afOctaves[nIndex--]))
         nCount--;
         
      return nCount;
   }
   
   /**
    * Gibt alle Frequenzgruppen des Spektrums zurück.
    * @return Spektrum-Daten
    */
   public float[] GetData() {
      // The internal array itself is returned, so writes through it change this spectrum and need
      // a following Update.
      return afOctaves;
   }
   
   /**
    * Gibt den Index im afOctaves-Array zurück, der dem Maximum im Spektrum entspricht.
    * @return Index des Maximums bzw. -1 bei leerem Spektrum
    */   
   public int getMaxIndex() {
      // NaN bands are skipped and the first of equal maxima wins, because only a strictly greater
      // value replaces it; -1 remains when every band is NaN.
      int nIndex = -1;
      float fMax = Float.NEGATIVE_INFINITY;
      
      for(int nOctave=0; nOctave<OCTAVES.length; nOctave++) {
         if(!Float.isNaN(afOctaves[nOctave])) {
            if(afOctaves[nOctave] > fMax) {
               fMax = afOctaves[nOctave];
               nIndex = nOctave;
            }
         }
      }
      return nIndex;
   }
   
   /**
    * Gibt den Pegel der Frequenzgruppe mit dem angebenen Index im afOctaves-Array zurück.
    * @param nIndex Index
    * @return Pegel
    * @see #getMaxIndex
    * @throws IllegalArgumentException bei ungültigem Index
    */   
   public float getOctaveAt(int nIndex) {
      // May return NaN for an absent band.
      if(nIndex < 0 || nIndex >= OCTAVES.length)
         throw new IllegalArgumentException("invalid octave index");
   
      return afOctaves[nIndex];
   }
   
   /**
    * Berechnet die Pegelsummen neu. Muß nach der Änderung von Spektrumwerten wie z.B. nach
    * der Addition von Referenzpegeln aufgerufen werden.
    * @see #GetLevel
    */
   public void Update() {
      // Each present band is converted to energy by MakeValue, without and with the per-band
      // weighting in dB, the energies are summed, and MakeLevel turns each sum back into dB; e.g.
      // two unweighted bands of 80 dB give 2·10^8, about 83.01 dB.
      fLevelLin = 0f;
      fLevelA   = 0f;
      fLevelB   = 0f;
      fLevelC   = 0f;
      fLevelD   = 0f;
      
      // NaN bands are skipped; the WEIGHTING tables are indexed in step with afOctaves.
      for(int nCount=0; nCount<afOctaves.length; nCount++) {
         if(!Float.isNaN(afOctaves[nCount])) {
            fLevelLin += MakeValue(afOctaves[nCount], 0);
            fLevelA += MakeValue(afOctaves[nCount], WEIGHTING_A[nCount]);
            fLevelB += MakeValue(afOctaves[nCount], WEIGHTING_B[nCount]);
            fLevelC += MakeValue(afOctaves[nCount], WEIGHTING_C[nCount]);
            fLevelD += MakeValue(afOctaves[nCount], WEIGHTING_D[nCount]);
         }
      }
      
      fLevelLin = MakeLevel(fLevelLin);
      fLevelA   = MakeLevel(fLevelA);
      fLevelB   = MakeLevel(fLevelB);
      fLevelC   = MakeLevel(fLevelC);
      fLevelD   = MakeLevel(fLevelD);      
   }
   
   /**
    * Wandelt ein 1/3-Octav-Spektrums (s.a. Konstante TYPE_3RD_OCTAVE) in ein entsprechendes
    * 1/1-Octav-Spektrums (s.a. Konstante TYPE_OCTAVE) um. Die Octav-Pegel werden aus der Summe
    * der drei zugehörigen 1/3-Octav-Werte ermittelt.
    * @return 1/1-Octav-Spektrum oder null wenn TYPE != TYPE_3RD_OCTAVE
    * @see #TYPE_OCTAVE
    */  
   public OctaveData ToOctave() {
      
      // Stays null for any type other than 1/3 octave.
      OctaveData OctaveSpec = null;
      
      if(nType == TYPE_3RD_OCTAVE) {
         // The clone gets octave type first, which blanks all non-centre slots; only the centre
         // slots are then overwritten below.
         OctaveSpec = (OctaveData)clone();
         OctaveSpec.SetType(TYPE_OCTAVE);
         OctaveSpec.szName += " (Conv. 1/3)";
      
         double dLevel;
         
         // Each octave slot nCount takes the energy sum of the 1/3 bands nCount−1, nCount and
         // nCount+1 of this spectrum, e.g. 60, 60 and 60 dB give 3·10^6, about 64.77 dB.
         for(int nCount=1; nCount<afOctaves.length; nCount+=3) {
            dLevel = 0.0;
            for(int nNum=nCount-1; nNum<=nCount+1; nNum++) {
               // When the last triple reaches past the end of the table, the missing upper
               // neighbour is skipped instead of indexed.
               if(nNum != OCTAVES.length) {
                  if(!Float.isNaN(afOctaves[nNum]))
                     dLevel += (float)Math.pow(10.0, afOctaves[nNum] / 10.0);
               }
            }
            
            // A triple without any present band becomes NaN rather than 0 dB.
            if(dLevel != 0.0) 
               OctaveSpec.afOctaves[nCount] = MakeLevel((float)dLevel);
            else
               OctaveSpec.afOctaves[nCount] = Float.NaN;
         }
         OctaveSpec.Update();
      }
      
      return OctaveSpec;   
   }
   
   /**
    * Wandelt ein Spektrum-Array in ein um den ersten Index reduziertes 2-dimensionales Array um,
    * so dass die frequenzgruppen korrespondierder Spektrenwerte in einer Zeile 
    * (= 2. dimension des Arrays) stehen, also z.B.:<br>
    * 63 Hz  -> [ 63 Hz  ][ 7.9 ][ 8.2 ][ 5.5 ]<br>
    * 125 Hz -> [ 125 Hz ][ 9.8 ][ 8.8 ][ 6.2 ],<br>
    * wobei die Pegel aus 3 Spektren stammen.
    * @param aData Spektren
    * @return umgeordnetes Array
    */
   public static float[][] MakeAndTrimData(OctaveData[] aData) {
      // The type of the first spectrum decides the stride for all of them.
      if(aData.length == 0) return new float[0][0];
   
      boolean bOctave = (aData[0].nType == TYPE_OCTAVE);
      int nStepWith = bOctave ? 3 : 1;
      
      // nFirstIndex becomes the smallest first present index over all spectra, so each column has
      // a value in at least one spectrum.
      int nFirstIndex = Integer.MAX_VALUE;
      
      for(int nChannel=0; nChannel<aData.length; nChannel++) {      
         int nIndex = bOctave ? 1 : 0;
         while(nIndex<OCTAVES.length && Float.isNaN(aData[nChannel].afOctaves[nIndex]))
            nIndex += nStepWith;
            
         if(nIndex < nFirstIndex) 
            nFirstIndex = nIndex;
         // No index lies below 0, so the scan can stop early.
         if(nFirstIndex == 0) 
            break; // 0-Index is ever min.
      }
      
      int nLastIndex = Integer.MIN_VALUE;
      
      for(int nChannel=0; nChannel<aData.length; nChannel++) {    
         // For octave spectra the scan starts at the last index of the form 3k+1, e.g. with 10
         // table entries (9−1)/3·3+1 = 7.
         int nIndex =  OCTAVES.length - 1;
         if(bOctave) {
            nIndex -= 1;
            nIndex = (nIndex / nStepWith) * nStepWith;
            nIndex += 1;
         } 
         
         while(nIndex >= 0 && Float.isNaN(aData[nChannel].afOctaves[nIndex]))
            nIndex -= nStepWith;
            
         // nLastIndex becomes the largest last present index over all spectra.
         if(nIndex > nLastIndex)
            nLastIndex = nIndex;
         if(nLastIndex == OCTAVES.length -1)
            break;  // last index is ever max.
      }
      
      // Column count on the stride, e.g. octave indices 1 to 7 give (7−1)/3+1 = 3.
      int nDataCount = ((nLastIndex - nFirstIndex) / nStepWith) + 1;
      
      // Row 0 holds the band frequencies and row k the levels of spectrum k−1, with NaN kept where
      // that spectrum has no value.
      float[][] afData = new float[aData.length + 1][nDataCount];
      
      int nValue = 0;
      for(int nIndex=nFirstIndex; nIndex<=nLastIndex; nIndex+=nStepWith)
         afData[0][nValue++] = OCTAVES[nIndex];
      
      for(int nChan=1; nChan<afData.length; nChan++) {  
         nValue = 0;
         for(int nIndex=nFirstIndex; nIndex<=nLastIndex; nIndex+=nStepWith)
            afData[nChan][nValue++] = aData[nChan - 1].afOctaves[nIndex];
      }
   
      return afData;
   }
   
   /**
    * Erzeugt ein Spektrum, dessen Werte (logarithmisch) dem Mittelwert aus den übergebenen Spektren entspricht.
    * @param aData Spektren
    * @return gemitteltes Spektrum
    * @throws IllegalArgumentException gilt bei: aData.length = 0, Spektrum unterschiedlichen Formats oder Referenzen 
    */   
   public static OctaveData BuildMean(OctaveData[] aData) {
      // All spectra must share type and reference by exact float equality, since their slots and
      // dB values are combined directly.
      if(aData.length == 0)
         throw new IllegalArgumentException("build mean: 0 data");

      for(int nData=1; nData<aData.length; nData++) {
         if(aData[nData].nType != aData[0].nType)
            throw new IllegalArgumentException("build mean: type mismatch");
         if(aData[nData].fRef != aData[0].fRef)
            throw new IllegalArgumentException("build mean: reference mismatch");
      }
      
      boolean bOctave = (aData[0].nType == TYPE_OCTAVE);
      int nStart      = bOctave ? 1 : 0;
      int nStep       = bOctave ? 3 : 1;
      
      // The default constructor supplies empty descriptions and a current timestamp; type and
      // reference are overwritten right after.
      OctaveData ResultSpec = new OctaveData();
      
      ResultSpec.nType = aData[0].nType;
      ResultSpec.fRef  = aData[0].fRef;  
      
      ResultSpec.szName = "Mean Spectra";
      ResultSpec.aszDescription[0] = bOctave ? "OCTAVE SPECTRA" : "1/3 OCTAVE SPECTRA";
      ResultSpec.aszDescription[1] = "Logarithmic mean of spectra";
      
      // Only the slots of the spectrum type are visited; other slots keep the NaN from the default
      // constructor.
      for(int nLevel=nStart; nLevel<OCTAVES.length; nLevel += nStep) {
                   
         float fValue;
         double dLevel = 0.0;
         int nCount    = 0;
         
         // The mean is taken over present values only, e.g. 70 and 80 dB give (10^7 + 10^8)/2 =
         // 5.5·10^7, about 77.40 dB, and a NaN in a third spectrum would not enter the divisor.
         for(int nData=0; nData<aData.length; nData++) {
            fValue = aData[nData].afOctaves[nLevel];
            if(!Float.isNaN(fValue)) {
               dLevel += (float)Math.pow(10.0, fValue / 10.0);
               nCount++;
            }
         }
         
         // A band absent in every spectrum stays NaN.
         if(dLevel != 0.0) 
            ResultSpec.afOctaves[nLevel] = MakeLevel((float)dLevel / nCount);
         else
            ResultSpec.afOctaves[nLevel] = Float.NaN;
      }
      
      ResultSpec.Update();
      
      return ResultSpec;
   }

   /**
    * Erzeugt ein Spektrum, dessen Werte der Summe aus den übergebenen Spektren entspricht,
    * die linear oder logarithmisch erfolgen kann.
    * @param aData Spektren
    * @param bLog Spektren-Addition: true = logarithmisch, false = linear
    * @return Spektrensumme
    * @throws IllegalArgumentException gilt bei: aData.length = 0, Spektrum unterschiedlichen Formats oder Referenzen, ... 
    */  
   public static OctaveData BuildAddition(OctaveData[] aData, boolean bLog) {
      if(aData.length == 0)
         throw new IllegalArgumentException("build addition: 0 data");
         
      for(int nData=1; nData<aData.length; nData++) {
         if(aData[nData].nType != aData[0].nType)
            throw new IllegalArgumentException("build addition: type mismatch");
         if(aData[nData].fRef != aData[0].fRef)
            throw new IllegalArgumentException("build addition: reference mismatch");
      }
      
      boolean bOctave = (aData[0].nType == TYPE_OCTAVE);
      int nStart      = bOctave ? 1 : 0;
      int nStep       = bOctave ? 3 : 1;
      
      OctaveData ResultSpec = new OctaveData();
      
      ResultSpec.nType = aData[0].nType;
      ResultSpec.fRef  = aData[0].fRef;  
      
      ResultSpec.szName = (bLog ? "Log." : "Arith.") + " addition";
      ResultSpec.aszDescription[0] = bOctave ? "OCTAVE SPECTRA" : "1/3 OCTAVE SPECTRA";
      ResultSpec.aszDescription[1] =  ResultSpec.szName + " of spectra";
      
      // Log mode sums energies, linear mode sums the dB numbers themselves; e.g. 70 and 70 dB give
      // about 73.01 dB in log mode and 140 in linear mode.
      for(int nLevel=nStart; nLevel<OCTAVES.length; nLevel += nStep) {
                   
         double dLevel = 0.0;
                  
         for(int nData=0; nData<aData.length; nData++) {
            if(!Float.isNaN(aData[nData].afOctaves[nLevel])) {
               if(bLog)
                  dLevel += (float)Math.pow(10.0, aData[nData].afOctaves[nLevel] / 10.0);
               else
                  dLevel += aData[nData].afOctaves[nLevel];
            }   
         }
         
         // A zero total becomes NaN, so in linear mode 3 and −3 dB yield an absent band.
         if(dLevel != 0.0) {
            if(bLog)
               ResultSpec.afOctaves[nLevel] = MakeLevel((float)dLevel);
            else
               ResultSpec.afOctaves[nLevel] = (float)dLevel;   
         }   
         else
            ResultSpec.afOctaves[nLevel] = Float.NaN;
      }
      
      ResultSpec.Update();
      
      return ResultSpec;
   }
   
   /**
    * Erzeugt ein Spektrum, dessen Werte aus der Differenz der beiden übergebenen Spektren entspricht,
    * die linear oder logarithmisch erfolgen kann.
    * @param aData Spektren
    * @param bLog Spektren-Subtraktion: true = logarithmisch, false = linear
    * @return Spektrenumme
    * @throws IllegalArgumentException gilt bei: aData.length != 2, Spektrum unterschiedlichen Formats oder Referenzen, ... 
    */
   public static OctaveData BuildSubtraction(OctaveData[] aData, boolean bLog) {
      // Exactly two spectra are needed: the result is the first minus the second.
      if(aData.length != 2)
         throw new IllegalArgumentException("build subtraction: invalid data count");
      
      for(int nData=1; nData<aData.length; nData++) {
         if(aData[nData].nType != aData[0].nType)
            throw new IllegalArgumentException("build addition: type mismatch");
         if(aData[nData].fRef != aData[0].fRef)
            throw new IllegalArgumentException("build addition: reference mismatch");
      }
      
      boolean bOctave = (aData[0].nType == TYPE_OCTAVE);
      int nStart      = bOctave ? 1 : 0;
      int nStep       = bOctave ? 3 : 1;
      
      OctaveData ResultSpec = new OctaveData();
      
      ResultSpec.nType = aData[0].nType;
      ResultSpec.fRef  = aData[0].fRef;  
      
      ResultSpec.szName = (bLog ? "Log." : "Arith.") + " subtraction";
      ResultSpec.aszDescription[0] = bOctave ? "OCTAVE SPECTRA" : "1/3 OCTAVE SPECTRA";
      ResultSpec.aszDescription[1] =  ResultSpec.szName + " of spectra";
      
      for(int nLevel=nStart; nLevel<OCTAVES.length; nLevel += nStep) {
         
         double dLevel = 0.0;
                  
         // A band is produced only where both inputs have a value; otherwise dLevel stays 0 and
         // the band becomes NaN.
         if(!Float.isNaN(aData[0].afOctaves[nLevel]) && !Float.isNaN(aData[1].afOctaves[nLevel])) {
            // Log mode subtracts energies; a negative difference passes through MakeLevel as a
            // negative level, e.g. 70 dB minus 80 dB gives 10^7 − 10^8 = −9·10^7, about −79.54 dB.
            if(bLog) {
               dLevel = (float)Math.pow(10.0, aData[0].afOctaves[nLevel] / 10.0);
               dLevel -= (float)Math.pow(10.0, aData[1].afOctaves[nLevel] / 10.0); 
            }
            else
               dLevel = aData[0].afOctaves[nLevel] - aData[1].afOctaves[nLevel];   
         }
         
         if(dLevel != 0.0) {
            if(bLog)
               ResultSpec.afOctaves[nLevel] = MakeLevel((float)dLevel);
            else
               ResultSpec.afOctaves[nLevel] = (float)dLevel;   
         }   
         else
            ResultSpec.afOctaves[nLevel] = Float.NaN;
      }
      
      ResultSpec.Update();
      
      return ResultSpec;
   }
   
   /**
    * Exportiert übergebenen Spektralwerte als ASCII-Text.
    * @param Output Ausgabe-Stream
    * @param aData Daten
    */   
   public static void ExportASCII(PrintStream Output, OctaveData[] aData) {      
      // Writes semicolon-separated text, one block per spectrum, with all numbers going through
      // the same formatter.
      NumberFormator NumForm = new NumberFormator(1, 3);
      
      for(int nIndex=0; nIndex<aData.length; nIndex++) {
            
         // The program header is printed once, before the first spectrum; the version comes from a
         // system property with "--" as fallback.
         if(nIndex == 0) {
            Output.print("dB-Spectra V");
            Output.println(System.getProperty("dbspectra.release.ver", "--"));
            Output.println("Octave Data ASCII Export");
         }  
         
         Output.println();
         Output.println();
         
         Output.print("NAME:;");
         Output.println(aData[nIndex].szName);
         Output.println();
         
         for(int nCount=0; nCount<aData[nIndex].aszDescription.length; nCount++) {
            // Empty description lines are left out, and the number shown is the 1-based line
            // number.
            if(!aData[nIndex].aszDescription[nCount].equals("")) {
               Output.print("Description #");
               Output.print(String.valueOf(nCount + 1));
               Output.print(":;");
               Output.println(aData[nIndex].aszDescription[nCount]);
            }
         }
         
         Output.print("Measurement Time:;");
         Output.println(aData[nIndex].MeasureTime.GetFullTimeString());
         
         Output.print("Reference:;");
         Output.println(NumForm.GetFormattedString(aData[nIndex].fRef));
         
         Output.print("Type:;");      
         // Calibration spectra have no case here, so their Type line stays empty after the label.
         switch(aData[nIndex].nType) {
         
            case TYPE_OCTAVE:
               Output.println("1/1 Octave");
               break;
               
            case TYPE_3RD_OCTAVE:
               Output.println("1/3 Octave");
               break;
               
            case TYPE_WEIGHTING:
               Output.println("Weighting");
               break;
               
         }
         Output.println();
         
         Output.println("Frequency [Hz];Level [dB]");   
         
         // Octave spectra list only slots 1, 4, 7, …; an absent band prints its frequency with an
         // empty level cell.
         boolean bOctave = (aData[nIndex].GetType() == OctaveData.TYPE_OCTAVE);
         int nStartIndex = bOctave ? 1 : 0;
         int nStepSize   = bOctave ? 3 : 1;
                  
         for(int nCount=nStartIndex; nCount<OCTAVES.length; nCount+=nStepSize) {
            Output.print(NumForm.GetFormattedString(OCTAVES[nCount]));
            Output.print(";");
            if(!Float.isNaN(aData[nIndex].afOctaves[nCount]))
               Output.print(NumForm.GetFormattedString(aData[nIndex].afOctaves[nCount]));
            Output.println();
         }
         
         Output.println();
         Output.println("Sum Levels:");
         
         // The sums printed are those cached by the spectrum's last Update.
         Output.print("Lin:;");
         Output.println(NumForm.GetFormattedString(aData[nIndex].fLevelLin));
         
         Output.print("A:;");
         Output.println(NumForm.GetFormattedString(aData[nIndex].fLevelA));
         
         Output.print("B:;");
         Output.println(NumForm.GetFormattedString(aData[nIndex].fLevelB));
         
         Output.print("C:;");
         Output.println(NumForm.GetFormattedString(aData[nIndex].fLevelC));
         
         Output.print("D:;");
         Output.println(NumForm.GetFormattedString(aData[nIndex].fLevelD));
      }     
   }
   
   /**
    * Gibt den Spektrumnamen als String zurück.
    * @return Spektrumname
    */
   public String toString() {
      return szName;
   }
   
   /**
    * Erzeugt die exakte Kopie (mit neuem Objekt) des Spektrums.
    * @return Kopie des Spektrums in einem neuem Objekt
    */
   public Object clone() {
      // super.clone copies fields shallowly, so the band array, the description array and the time
      // are replaced by new objects to keep the clone independent; the catch cannot run because
      // the class implements Cloneable.
      OctaveData ClonedData = null;
      try {
         ClonedData = (OctaveData)super.clone();
         ClonedData.afOctaves = afOctaves.clone();
         ClonedData.aszDescription = aszDescription.clone();
         ClonedData.MeasureTime = new TimeFormat(MeasureTime);
      }
      catch(CloneNotSupportedException e) {}
      return ClonedData;
   }

   
   /**
    * Turns an energy sum into dB as 10·log10(x); a negative sum gives the negated level of its
    * magnitude and 0 gives 0 dB instead of negative infinity, e.g. 1000 gives 30 and −1000 gives
    * −30.
    */
   private static float MakeLevel(float fValue) {
      float fResultLevel = 0f;
   
      if(fValue < 0f)
         fResultLevel = (float)-(10.0 * (Math.log(-fValue) / LN_10));
      else
         if(fValue > 0f) 
            fResultLevel = (float)(10.0 * (Math.log(fValue) / LN_10));
         
      return fResultLevel;
   }
   
   /**
    * Turns a level plus a weighting into energy 10^((L+w)/10), e.g. 60 dB with −10 dB weighting
    * gives 10^5. Negative levels use their magnitude plus the weighting and get a negative sign,
    * and any exponent not above 0 yields 0, so such bands add nothing to the sums.
    */
   private static float MakeValue(float fLevel, double dWeighting) {
      float fValue = 0f;
      double dDiff;
      
      if(fLevel < 0f) {
         dDiff = -fLevel + dWeighting;
         if(dDiff > 0) fValue = (float)-Math.pow(10.0, dDiff / 10.0);
      }
      else {
         dDiff = fLevel + dWeighting;
         if(dDiff > 0) fValue = (float)Math.pow(10.0, dDiff / 10.0);
      }
      
      return fValue;
   }
   
   /**
    * One level per OCTAVES entry; NaN marks a band without data.
    */
   private float      afOctaves[]   = new float[OCTAVES.length];
   
   /**
    * Sum levels cached by Update and read by GetLevel, WriteData and ExportASCII; they go stale
    * after direct changes to afOctaves until Update runs.
    */
   private float      fLevelLin;
   private float      fLevelA;
   private float      fLevelB;
   private float      fLevelC;
   private float      fLevelD;
   
   private String     szName;
   private String[]   aszDescription = new String[3];           
   private TimeFormat MeasureTime    = new TimeFormat();
   
   /**
    * Reference value used as divisor when amplitudes are converted to dB; BuildMean, BuildAddition
    * and BuildSubtraction require equal values.
    */
   public float      fRef;
   /**
    * One of the TYPE_* codes; TYPE_OCTAVE switches the band loops to stride 3 from index 1.
    */
   private int        nType;
   
   /**
    * Natural log of 10, used to form log10 as ln(x)/ln(10).
    */
   private static final double LN_10 = Math.log(10.0);
}
