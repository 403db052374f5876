/*
 * Plays a looping alarm or warning sound on a separate thread through a shared instance, holding
 * one clip at a time. StartAlarmSound accepts alarm states 1 to 3. It keeps the current clip when
 * the same state is asked for while that clip still plays; otherwise it closes the clip and loads
 * a new one from the configured file or from a bundled default resource. StopAlarmSound closes the
 * clip, resets the state to 0 and waits for the sound thread to end.
 */
package pritenix.webomt.client.online.alarm;

import java.io.File;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AlarmSound implements Runnable{

	public static AlarmSound GetInstance()
	{
		if(SoundControler == null)
		{
			SoundControler = new AlarmSound();
		}
		return SoundControler;
	}
	
	public AlarmSound()
	{
		OnlineThread = null;
		bRun = false;
		nAlarmState = 0;
	}
	
	/**
	 * Clip.loop with -1 (Clip.LOOP_CONTINUOUSLY) starts playback that repeats until the clip is
	 * stopped.
	 */
	public void run()
	{
		if(SoundClip != null)
		{
			//loop endless or until clip stops running
			SoundClip.loop(-1);
		}
		
		bRun = false;
	}
	
	public void StartAlarmSound(
		String szDescription,
		String szSoundFile, 
		boolean bDefault,
		int nNewAlarmState)
	{
		synchronized (getClass()) 
		{
			// The previous state is kept so that an unsupported new state can be undone and a
			// repeated request can be detected.
			int nOldAlarmState = nAlarmState;
			nAlarmState = nNewAlarmState;
			
			switch(nAlarmState)
			{
				case 1:
				case 2:
				case 3:
					
					boolean bStartNewClip = true;
					// For example, state 2 asked for twice while the clip and thread are alive
					// keeps the first clip playing, but a change from 2 to 1 restarts with a new
					// clip.
					if(	bRun && 
						SoundClip != null && 
						OnlineThread != null &&
						OnlineThread.isAlive() &&
						nAlarmState == nOldAlarmState)
					{
						bStartNewClip = false;
					}
					
					if(bStartNewClip)
					{
						// The old clip is stopped and closed before a new one is opened, so at
						// most one clip is held.
						if(SoundClip != null)
						{
							SoundClip.stop();
							SoundClip.close();
							SoundClip = null;
						}
						
						// InitSoundClip reads nAlarmState to pick the default sound, which is why
						// the state is assigned before this call; if it returns null, the thread
						// just ends.
						SoundClip = InitSoundClip(szSoundFile, bDefault);
						
						bRun = true;
						OnlineThread = new Thread(this, "Sound thread:"+szDescription);
						OnlineThread.start();
					}
					break;
				default:
						// A state outside 1 to 3 is ignored and the previous state restored;
						// StopAlarmSound is the way to silence the sound.
						nAlarmState = nOldAlarmState;
					break;
			}			
		}
	}
	
	public void StopAlarmSound()
	{
		synchronized (getClass()) 
		{
			bRun = false;
			if(SoundClip != null)
			{
				SoundClip.stop();
				SoundClip.close();
				SoundClip = null;
			}
			nAlarmState = 0;
			
			// Polls every 10 ms until the thread ends while still holding the class lock, so a
			// concurrent StartAlarmSound waits until then.
			if(OnlineThread != null)
			{
				//wait for thread to die
				while(OnlineThread.isAlive())
				{
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {}
				}
			}
		}
	}
	
	public boolean IsRunning()
	{
		return bRun;
	}
	
	private Clip InitSoundClip(String szSoundFile, boolean bDefault)
	{
		AudioInputStream AudioStream = null;
		InputStream Stream = null;
		Clip AClip = null;
		
		try{
			// A configured file is used only when bDefault is false and the file exists as a
			// regular file; otherwise the bundled sound for the current state is loaded.
			if(!bDefault && szSoundFile != null)
			{
				File SoundFile = new File(szSoundFile);
				if(SoundFile.exists() && SoundFile.isFile())
					AudioStream = AudioSystem.getAudioInputStream(SoundFile);
				else
				{
					if(Logger != null && Logger.isInfoEnabled())
					{
						Logger.info(getClass().getName()+"Sound file "+szSoundFile+" not found!");
					}
				}
			}
			//If the user didn't configure a sound file use default instead
			if(AudioStream == null)
			{
				//set default as resource
				switch(nAlarmState)
				{
					// State 1 gets the alarm sound, while states 2 and 3 share the warning sound.
					case 1:
						Stream = GetResourceAsStream(DEFAULT_ALARM_SOUND);
						break;
					case 2:
						Stream = GetResourceAsStream(DEFAULT_WARNING_SOUND);
						break;
					case 3:
						Stream = GetResourceAsStream(DEFAULT_WARNING_SOUND);
						break;
				}
				
				AudioStream = AudioSystem.getAudioInputStream(Stream);
			}
			
			if(AudioStream != null)
			{
				AudioFormat Format = AudioStream.getFormat();
				// The buffer size is frame count times frame size; for example, 44100 frames of 4
				// bytes give 176400 bytes.
				DataLine.Info Info = new DataLine.Info(
						Clip.class,
						AudioStream.getFormat(),
						((int)AudioStream.getFrameLength()*Format.getFrameSize()));
				AClip = (Clip)AudioSystem.getLine(Info);
				AClip.open(AudioStream);
			}
			
		}catch(Exception Exc)
		{
			if(Logger != null && Logger.isErrorEnabled())
			{
				Logger.error(getClass().getName(), Exc);
			}
		}
		// The streams are closed after Clip.open has read the audio data, and errors on close are
		// ignored.
		try{
			if(Stream != null) Stream.close();
			if(AudioStream != null) AudioStream.close();
		}catch(Exception Exc){}
		
		return AClip;
	}
	
	/**
	 * Looks up the resource through this class's loader and falls back to the system loader;
	 * returns null when both fail or no class loader exists.
	 */
	private InputStream GetResourceAsStream(String szResource)
	{
		InputStream Stream = null;
        try
        {
        	ClassLoader Loader = getClass().getClassLoader();
	  
            if(Loader != null)
            {
            	Stream = Loader.getResourceAsStream(szResource);
                if(Stream == null)
                   Stream = ClassLoader.getSystemResourceAsStream(szResource);
            }
        }catch(Exception Exc)
        {
			if(Logger != null && Logger.isErrorEnabled())
			{
				Logger.error(getClass().getName(), Exc);
			}
        }
          
        return Stream;
	}
	
	private boolean bRun = false;
	private Thread OnlineThread;
	/**
	 * 0 means no alarm sound is playing, and 1 to 3 select the alarm or warning sound.
	 */
	private int    nAlarmState;
	
	private Clip SoundClip;	
	private static AlarmSound SoundControler;
	
	private static final String DEFAULT_ALARM_SOUND   = "sound/Alarm.wav";
	private static final String DEFAULT_WARNING_SOUND = "sound/Warning.wav";
	private static Log Logger = LogFactory.getLog("omt");
}
