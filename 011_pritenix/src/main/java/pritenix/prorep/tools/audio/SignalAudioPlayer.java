package pritenix.prorep.tools.audio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

/** Class for acoustical signal representation */
public class SignalAudioPlayer implements Runnable 
{
  public static final short MAX_VOLUME_LEVEL = 10;

  /** Constructor */ 
  public SignalAudioPlayer(float []afSignalData,   
                           float      fRate)
  {
    SetSignalData(afSignalData);
    SetSampleRate(fRate); 
    sVolumeLevel = MAX_VOLUME_LEVEL;
  }   

  /** Start audio player */ 
  public void Play() 
  {
    // A call made while playback is already running is ignored.
    if (!bRunning)
    { 
      bRunning = true; 
      AudioThread = new Thread(this); 
      AudioThread.start();
    }
  }

  /** Stop audio player */ 
  public void Stop() 
  {
    // This blocks the caller until the audio thread ends, including the playback tail that is
    // still being polled.
    bRunning = false;
    if (AudioThread != null)
    { 
      while (AudioThread.isAlive())
      {
        try {Thread.sleep(10);} catch (InterruptedException e) {}
      }
    }
  }

  /** Pause the thread */ 
  public void Pause(boolean bPause) {this.bPause = bPause;}
  
  /** Set flag for loop mode */ 
  public void SetLoopMode(boolean bLoop) {this.bLoop = bLoop;}
  
  /** Play function */ 
  @Override
	public void run()
  {
    SourceDataLine AudioSrcLine = null;
    try
    {  
      //Create audio source 
      AudioFormat WaveFormat = new AudioFormat(fSamnpleRate, 16, 1, true, false); 
      DataLine.Info PlayInfo = new DataLine.Info(SourceDataLine.class, WaveFormat); 
      AudioSrcLine = (SourceDataLine)AudioSystem.getLine(PlayInfo); 
      AudioSrcLine.open(WaveFormat); 
      AudioSrcLine.start();
            
      //Initialize buffer for audio data
      if (asAudioData == null) {asAudioData = ScaleData();}
      int nRead = 0, nTotal = asAudioData.length;
      byte[] abyInputBuffer = new byte[256];
      while(true)
      {
        //Build input stream
        byte []abyAudioData = CreateSoundArray();
        InputStream InStream = new ByteArrayInputStream(abyAudioData); 
        // The length is counted in frames: 2 bytes per frame for mono 16-bit.
        AudioInputStream AudioIn = new AudioInputStream(InStream, WaveFormat, abyAudioData.length / WaveFormat.getFrameSize());
        do
        {   
          nRead = AudioIn.read(abyInputBuffer);
          if (nRead > 0) {AudioSrcLine.write(abyInputBuffer , 0, nRead);}
          
          //Post audio position event to update GUI if needed
          AudioPlayerEvent Evt = new AudioPlayerEvent(this, AudioPlayerEvent.AUDIO_POSITION);
          // In loop mode the line's frame position keeps growing across repeats. Taking it modulo
          // the sample count keeps the reported fraction in [0, 1). There is one frame per sample
          // here.
          int nPosition = AudioSrcLine.getFramePosition() % nTotal;
          Evt.SetValue((float)nPosition / (float)nTotal);
          PostAudioEvent(Evt);
          
          //Check for pause, restart audio
          while (bPause) 
          {
            // The line is stopped while paused and restarted below. A Stop request ends the wait.
            AudioSrcLine.stop();
            Thread.sleep(10);
            if (!bRunning) {break;}
          }
          AudioSrcLine.start();
        }
        while (nRead != -1 && bRunning);
        
        // Replay the data in loop mode, otherwise stop at the end of the stream
        if (!bLoop || !bRunning) {break;}
      }
      
      //Continue grabing the audio player events to update GUI 
      int nLastPosition = 0; 
      // Writing is finished, but the line is still playing its buffer. Polling stops once the
      // position no longer moves between 100 ms samples. Because this loop ignores bRunning, Stop
      // also waits for it.
      while (nLastPosition != AudioSrcLine.getFramePosition())
      {
        AudioPlayerEvent Evt = new AudioPlayerEvent(this, AudioPlayerEvent.AUDIO_POSITION);
        int nPosition = AudioSrcLine.getFramePosition() % nTotal;
        Evt.SetValue((float)nPosition / (float)nTotal);
        PostAudioEvent(Evt);
        nLastPosition = AudioSrcLine.getFramePosition();
        Thread.sleep(100);    
      }
      AudioSrcLine.drain();
    }
    catch (Exception Exc) {Exc.printStackTrace();}
    finally {try{AudioSrcLine.close();}catch(Exception Exc) {}} 

    //Reset flags and index
    bRunning = false;
    bPause   = false;
    
    //Plubish post stop event to listeners to curent activities
    AudioPlayerEvent Evt = new AudioPlayerEvent(this, AudioPlayerEvent.AUDIO_STOPPED);
    PostAudioEvent(Evt);
    
    //Also post position event update
    Evt = new AudioPlayerEvent(this, AudioPlayerEvent.AUDIO_POSITION);
    Evt.SetValue(0.0f);
    PostAudioEvent(Evt);
  }
  
  /** Set reference to signal data */ 
  public void SetSignalData(float []afSignalData)
  {
    if (afSignalData == null)
      throw new NullPointerException("SignalAudioPlayer.SetSignalData: data null."); 
    if (afSignalData.length == 0)
      throw new IllegalArgumentException("SignalAudioPlayer.SetSignalData: no data to play."); 
    // The scaled copy is kept only while the same array is passed in. Changes made in place to
    // that array are not rescaled.
    if (afMeasData != afSignalData) 
    {
      asAudioData = null;
      afMeasData = afSignalData;
    }
  }
  
  /** Set the target rate */
  public void SetSampleRate(float fRate) 
  {
    if (fRate <= 0.0f) {throw new IllegalArgumentException("SignalAudioPlayer.SetSampleRate: negative sample rate");}
    fSamnpleRate = fRate;
  }
  
  /** Return the volume level */
  public short GetVolumeLevel() {return sVolumeLevel;}
  
  /** Set the volume level */
  public void SetVolumeLevel(short sVolume)
  {
    // Values outside 0..MAX_VOLUME_LEVEL are dropped without an error.
    if (sVolume >= 0 && sVolume <= MAX_VOLUME_LEVEL) {sVolumeLevel = sVolume;}
  }
  
  /** Add given listener to listener collection */
  public void AddAudioPlayerListener(AudioPlayerListener Apl)
  {
    // Null listeners are skipped. The same listener can be added twice and will then be notified
    // twice.
    if (Apl != null) {ListenerVector.addElement(Apl);}
  }
  
  /** Write the signal as wave file, return true if succeeded */ 
  public boolean WriteWaveFile(File WaveFile)
  {
    if (WaveFile == null) {throw new NullPointerException("SignalAudioPlayer.WriteWaveFile(): target file null");}
    boolean bSuccess = false;
    RandomAccessFile raf = null;
    try
    {
      //Delete old file and open it for writing
      if (WaveFile.exists()) {WaveFile.delete();}
      raf = new RandomAccessFile(WaveFile,"rw"); 
      if (asAudioData == null) {asAudioData = ScaleData();}
      
      //Define the format of the sound data
      long lSampleRate = (long)fSamnpleRate;
      short sSampleSize = 16;
      short sChannels = 1;
      // Each sample takes 2 bytes. Example: 1000 samples give 2000 data bytes and a RIFF size of
      // 2036.
      long lDataLength = sChannels * asAudioData.length * (sSampleSize / 8);
     
      // RIFF chunk size: 44 byte header plus data, without the first 8 bytes
      long lFileLength = lDataLength + 44 - 8;
      
      //Now write header
      raf.writeBytes("RIFF");
      // RIFF fields are little-endian, so the lowest byte is written first.
      raf.writeByte((byte)((lFileLength >> 0 ) & 0xFFL));  
      raf.writeByte((byte)((lFileLength >> 8 ) & 0xFFL));  
      raf.writeByte((byte)((lFileLength >> 16) & 0xFFL));  
      raf.writeByte((byte)((lFileLength >> 24) & 0xFFL));  
      raf.writeBytes("WAVE"); 
      byte []abyLengtFmt    = {16, 0, 0, 0};
      byte []abyFormatPCM   = {1, 0};
      int nBlockAlign     = sChannels * (sSampleSize / 8);
      // Example: at 44100 Hz, 2 * 44100 = 88200 bytes per second.
      long lBytesPerSecond  = nBlockAlign * lSampleRate;  
      byte []abySampleSize  = {(byte)(0x00FF & sSampleSize), 0};
      raf.writeBytes("fmt "); 
      raf.writeBytes(new String(abyLengtFmt)); 
      raf.writeBytes(new String(abyFormatPCM)); 
      raf.writeByte((byte)((sChannels     >> 0  ) & 0xFF));  
      raf.writeByte((byte)((sChannels     >> 8  ) & 0xFF)); 
      raf.writeByte((byte)((lSampleRate   >> 0  ) & 0xFFL));  
      raf.writeByte((byte)((lSampleRate   >> 8  ) & 0xFFL)); 
      raf.writeByte((byte)((lSampleRate   >> 16 ) & 0xFFL));  
      raf.writeByte((byte)((lSampleRate   >> 24 ) & 0xFFL));
      raf.writeByte((byte)((lBytesPerSecond >> 0  ) & 0xFFL));  
      raf.writeByte((byte)((lBytesPerSecond >> 8  ) & 0xFFL)); 
      raf.writeByte((byte)((lBytesPerSecond >> 16 ) & 0xFFL));  
      raf.writeByte((byte)((lBytesPerSecond >> 24 ) & 0xFFL));  
      raf.writeByte((byte)((nBlockAlign     >> 0  ) & 0xFF));  
      raf.writeByte((byte)((nBlockAlign     >> 8  ) & 0xFF));
      raf.writeBytes(new String(abySampleSize));
      raf.writeBytes("data");
      raf.writeByte((byte)((lDataLength   >> 0  ) & 0xFFL));  
      raf.writeByte((byte)((lDataLength   >> 8  ) & 0xFFL)); 
      raf.writeByte((byte)((lDataLength   >> 16 ) & 0xFFL));  
      raf.writeByte((byte)((lDataLength   >> 24 ) & 0xFFL));

      //Write audio data, scale it to max line amplitude
      for(int nSamples = 0; nSamples < asAudioData.length; nSamples++) 
      {
        // The file is always written at full volume, whatever sVolumeLevel is set to.
        short sSample = (short)(asAudioData[nSamples] * MAX_VOLUME_LEVEL);
        raf.writeByte((byte)(sSample >>> 0  & 0xFF));
        raf.writeByte((byte)(sSample >>> 8  & 0xFF));
      }
      
      //Mark as succeeded
      bSuccess = true;
    }
    catch (Exception Exc) {Exc.printStackTrace();}
    finally {try{raf.close();}catch(Exception Exc) {}}
    // Returns false if any exception was thrown, including after part of the file was written.
    return bSuccess;
  }
  
  /** Protected routine for posting audio player events */    
  protected void PostAudioEvent(AudioPlayerEvent Evt)
  {
    //Notify all registered listeners
    AudioPlayerListener Apl = null;
    // Listeners are called in order on the calling thread. During playback that is the audio
    // thread.
    for(int nIndex = 0; nIndex < ListenerVector.size(); nIndex++)
    {
      Apl = ListenerVector.elementAt(nIndex);
      Apl.AudioPlayerPerformed(Evt);
    }
  }
  
  /** Scale float data vector to signed short values
   * @return  array with scaled data */  
  private short []ScaleData()
  {
    short []asScaledData = new short[afMeasData.length];
    float fMaxValue = Float.NEGATIVE_INFINITY;
    for(int nIndex = 0; nIndex < afMeasData.length; nIndex++)
    {
      float fAbsoulteValue = Math.abs(afMeasData[nIndex]); 
      if (fAbsoulteValue > fMaxValue) {fMaxValue = fAbsoulteValue;}
    }
    // Samples are scaled so the largest magnitude becomes 0x7fff / MAX_VOLUME_LEVEL, which is 3276
    // after truncation. At most volume 10 the later product is 3276 * 10 = 32760, which still fits
    // in a short. Example: peak 2.0 and sample 1.0 give 1638. If every sample is zero, the factor
    // is infinite, 0 * infinity is NaN, and the short cast turns NaN into 0, so the result is
    // silence.
    float fScaling = (float)0x7fff / fMaxValue / (float)MAX_VOLUME_LEVEL;
    for(int nIndex = 0; nIndex < afMeasData.length; nIndex++)
    {
      float fValue = afMeasData[nIndex] * fScaling; 
      asScaledData[nIndex] = (short)fValue;
    }
    return asScaledData;
  }

  /** Create a sound array in 16 bit format
   * @return  array with modified data */  
  private byte[] CreateSoundArray()
  {
    //Fill the output array
    byte []abyOutput = null;
    try
    {
      ByteArrayOutputStream OutStream = new ByteArrayOutputStream();
      for (int nSamples =0; nSamples < asAudioData.length; nSamples++)
      {
        // Volume is applied each time the byte array is built, so a volume change takes effect on
        // the next loop pass, not in the middle of one.
        short sSample = (short)(asAudioData[nSamples] * sVolumeLevel);
        OutStream.write((byte)(sSample >> 0 & 0xFF));
        OutStream.write((byte)(sSample >> 8 & 0xFF)); 
      }
      abyOutput = OutStream.toByteArray();
    }
    catch(Exception e) {e.printStackTrace();}
    return abyOutput;
  }
  
  /** Private data */
  private Thread    AudioThread;
  boolean         bRunning = false,
                  bPause   = false,
                  bLoop    = false;
  private float  []afMeasData;
  private short  []asAudioData;
  private float     fSamnpleRate;
  private short     sVolumeLevel;
  private Vector<AudioPlayerListener> ListenerVector = new Vector<AudioPlayerListener>(0, 1);
}
