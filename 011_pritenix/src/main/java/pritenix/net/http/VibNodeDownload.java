package pritenix.net.http;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import pritenix.tools.general.ToolClass;

/**
 * Downloads either a single file or the final storage from a VNODE with an HTTP GET. The request
 * path is built from the download type, read mode, user and delete flag.
 */
public class VibNodeDownload extends FileTransfer
{
	/** Root Verzeichnis auf VNODE wo sich die Ordner Config,Log,Data befinden*/
	public static final String REMOTE_DISK_ROOT = ".";
	/** Unterordner auf dem Disk wo sich die Messdaten befinden*/
	public static final String REMOTE_DISK_MEAS_DATA = "measdata";

	/** Download File from VNODE*/
	public static final int DOWNLOAD_SINGLE_FILE = 0;
	/** Download finail storage*/
	public static final int DOWNLOAD_FINSTOR = 1;

	/** Read all value from finstor*/
	public static final int READ_MODE_ALL = 1;
	/** Read only new value from finstor*/
	public static final int READ_MODE_SINCE = 2;

	/**
	 * Bereitet den Download einer Datei von der VNODE vor.
	 * @param szHostAddr IP-Adresse des VNODEs (formatiert als vierteilige Zahlenfolge):
	 *																	exp: 192.168.0.213
	 * @param DestDir Lokales Verzeichnis, in das die Datei downgeloadet wird.
	 * @param szRemoteFile Relativer Pfad der auf dem VNODE befindlichen Datei.
	 * @param szDestFile Loaklname der gedownloadeten Datei. Wird der Parameter auf <code>null</code>
	 * 	gesetzt, wird derselbe Name wie remote gewählt.
	 * @param nDownloadType Type of Download
	 * @param nPort Portnumber
	 */
	public VibNodeDownload( String szHostAddr, File DestDir, String szRemoteFile, 
																					String szDestFile, int nDownloadType, int nPort)
	{
		super( szHostAddr, DestDir, szRemoteFile, nPort);
		// Only the two download types are accepted. Any other value throws before a target name is
		// stored.
		switch( nDownloadType)
		{
			case DOWNLOAD_SINGLE_FILE:
			case DOWNLOAD_FINSTOR:
				this.nDownloadType = nDownloadType;
				// Without a local name the remote relative path is reused, so it is resolved under
				// the local directory just as it was given.
				szTargetFile = (szDestFile == null) ? szRemoteFile : szDestFile;
				break;
			default:
				throw new IllegalArgumentException( "Invalid download type");
		}
	}

	/**
	 * Bereitet den Download einer Datei von der VNODE vor.
	 * @param szHostAddr IP-Adresse des VNODEs (formatiert als vierteilige Zahlenfolge):
	 * @param DestDir Lokales Verzeichnis, in das die Datei downgeloadet wird.
	 * @param szRemoteFile Relativer Pfad der auf dem VNODE befindlichen Datei.
	 * @param szDestFile Loaklname der gedownloadeten Datei. Wird der Parameter auf <code>null</code>
	 * gesetzt, wird derselbe Name wie remote gewählt.
	 */
	public VibNodeDownload( String szHostAddr, File DestDir, String szRemoteFile, String szDestFile)
	{
		// Port -1 means no explicit port. OpenConnection then builds the URL without one, so the
		// HTTP default port applies.
		this( szHostAddr, DestDir, szRemoteFile, szDestFile, DOWNLOAD_SINGLE_FILE, -1);
	}

	/**
	 * Führt den Download durch.
	 * @return Das übertragene lokale Datei
	 * @exception IOEception Falls ein Fehler auftritt.
	 */
	@Override
	public File ExecTransfer() throws IOException
	{
		File LocalFile = super.ExecTransfer();
		if( szTargetFile != null)
		{
			// Returns the file that Transfer wrote, which replaces whatever the base class
			// returned.
			LocalFile = new File( LocalDirectory, szTargetFile);
		}
		return( LocalFile);
	}

	/**
	 * Setzt das zu verwendende Verzeichnis, in dem sich die Datei auf dem VNODE befindet.
	 * Die Pfadangaben sind relativ.
	 * @param szPath Pfad des Verzeichnis, in dem sich die Datei auf dem VNODE befindet.
	 */
	public void SetRemoteDir( String szPath)
	{
		if( szPath != null)
		{
			// Backslashes become slashes and one leading slash is dropped, so "\measdata\x"
			// becomes "measdata/x". Null selects the disk root ".".
			szPath = szPath.replace( '\\', '/');
			int nStartIndex = (szPath.startsWith( "/")? 1 : 0);
			szRemoteDir = szPath.substring( nStartIndex);
		}
		else
		{
			szRemoteDir = REMOTE_DISK_ROOT;
		}
	}

	/**
	 * Download And Delete Data on VNODE
	 * @param bDel Data is deleted on VNODE
	 */
	public void SetDeleteFlag( boolean bDel)
	{
		bDelete = bDel;
	}

	/**
	 * Sets the final storage read mode.
	 * @param nMode READ_MODE_ALL or READ_MODE_SINCE
	 */
	public void SetReadMode( int nMode)
	{
		switch( nMode)
		{
			case READ_MODE_ALL:
			case READ_MODE_SINCE:
				nReadMode = nMode;
				break;
			default:
				throw new IllegalArgumentException( "invalid finstor read mode");
		}
	}

	/**
	 * Setzt die Id mit der auf den Finalen Storage auf dem Vibnode zugegriffen
	 * wird.
	 * @param szUser Benutzername
	 */
	public void SetFsUser( String szUser)
	{
		if( szUser != null)
		{
			szFsUser = szUser;
		}
		else
		{
			throw new NullPointerException( "finstor user name null");
		}
	}

	@Override
	protected HttpURLConnection OpenConnection() throws IOException
	{
		URL DownloadURL = null;
		if( nPort != -1)
		{
			DownloadURL = new URL( "http", GetHost(), nPort, GetRequestString());
		}
		else
		{
			DownloadURL = new URL( "http", GetHost(), GetRequestString());
		}

		HttpURLConnection HttpCon = (HttpURLConnection)DownloadURL.openConnection();
		HttpCon.setDoInput( true);
		HttpCon.setDoOutput( false);
		HttpCon.setUseCaches( false);
		HttpCon.setRequestProperty( "Content-Type", "text/html");
		HttpCon.setRequestMethod( "GET");

		if( IsAuthentication())
		{
			// This is a JVM-wide system property, so it applies to every later HTTP connection in
			// the process, not only this one.
			System.setProperty( "http.maxRedirects", "2");
	
			String szUserPass = GetUser() + ":" + GetPwd();
			// getBytes uses the platform default charset, so how non-ASCII characters in user or
			// password are encoded depends on the platform.
			byte[] abyUser= szUserPass.getBytes();
			String szAuth= "Basic " + ToolClass.EncodeBase64( abyUser, 0, abyUser.length, false);
			HttpCon.setRequestProperty( "Authorization", szAuth);
		}

		HttpCon.connect();
		return( HttpCon);
	}

	@Override
	protected void Transfer( HttpURLConnection HttpCon) throws IOException
	{
		BufferedInputStream InStream = null;
		FileOutputStream OutStream = null;
		try
		{
			InStream = new BufferedInputStream( HttpCon.getInputStream());

			File TargetFile = new File( LocalDirectory, szTargetFile);
			OutStream = new FileOutputStream( TargetFile);

			// The loop writes until as many bytes as the Content-Length header announced have been
			// read, or until the end of the stream if no length was announced.
			int nLength = HttpCon.getContentLength();
			boolean bUntilEnd = (nLength < 0);
			byte[] abyBuffer = new byte[ 8 * 1024];
			int nRead;
			while ( bUntilEnd || nLength > 0)
			{
				nRead = InStream.read( abyBuffer);
				if( nRead < 0)
				{
					if( bUntilEnd)
					{
						break;
					}
					throw new IOException( "Connection closed before the announced length was received");
				}
				OutStream.write( abyBuffer, 0, nRead);
				nLength = nLength - nRead;
			}
			OutStream.flush();
		}
		finally
		{
			try
			{
				OutStream.close();
			}
			catch (Exception Exc){}
			finally
			{
				// pause for one second after closing the file
				try
				{
					// The one-second pause follows every transfer, whether it succeeded or threw.
					final long ONE_SECOND = 1000L;
					Thread.sleep( ONE_SECOND);
				}
				catch (InterruptedException Exc) {}
			}
		}
	}

	/**
	 * For example, a single file with dir "measdata" and file "a.dat" gives
	 * "/GetFile?dir=measdata&file=a.dat". Final storage in since mode for uid "901" with delete
	 * set gives "/FinalStorage?mode=readsince&uid=901&delete=1".
	 */
	protected String GetRequestString()
	{
		StringBuffer UrlBuffer = new StringBuffer();

		try
		{
			switch( nDownloadType)
			{
				case DOWNLOAD_SINGLE_FILE:
					UrlBuffer.append( "/GetFile?");	// GetFile request on vnode
					UrlBuffer.append( "dir=");
					UrlBuffer.append( URLEncoder.encode( szRemoteDir, "UTF-8"));
					UrlBuffer.append( "&file=");
					UrlBuffer.append( URLEncoder.encode( szFileName, "UTF-8"));
					break;
				case DOWNLOAD_FINSTOR:
					UrlBuffer.append( "/FinalStorage?");	// Request for final storage
					UrlBuffer.append( "mode=");							// http://localhost/FinalStorage?mode=readall&uid=901 or
																								// http://localhost/FinalStorage?mode=readsince&uid=901&delete=1
					switch( nReadMode)											// delete=1 is an option !!! - download all oder download new
					{
						case READ_MODE_ALL:
							UrlBuffer.append( "readall");
							break;
						case READ_MODE_SINCE:
							UrlBuffer.append( "readsince");
							break;
					}
					UrlBuffer.append( "&uid=");
					UrlBuffer.append( URLEncoder.encode( szFsUser, "UTF-8"));

					break;
			}
			// delete=1 is appended for both download types, not only for final storage.
			if( bDelete)
			{
				UrlBuffer.append( "&delete=1");
			}

		}
		catch (UnsupportedEncodingException Exc)
		{
		}

		return( UrlBuffer.toString());
	}

	/** Type of download*/
	private int nDownloadType = DOWNLOAD_SINGLE_FILE;
	/** Remote Directory root/data*/
	private String szRemoteDir = "";
	/** File what shall be saved*/
	private String szTargetFile;
	/** Data will be deleted on VNODE*/
	private boolean bDelete = false;
	/** Finalstorage read mode*/
	private int nReadMode = READ_MODE_ALL;
	/** Finalstorage user*/
	private String szFsUser = "90";
}
