/*
 * Holds one import request (a database alias, device identifiers, and index-aligned arrays of file
 * names and measurement data) and decides whether it can be imported. isImportable validates the
 * fields, then keeps only files with an accepted extension. It replaces the arrays with the kept
 * pairs and moves rejected ones into the map returned by getUnimportable, so the array getters
 * return filtered results only after that call.
 */
package pritenix.webomt.dataimport;

import java.util.ArrayList;
import java.util.HashMap;

public class DDIInfo
{
    public DDIInfo( String szDBAlias, String szDeviceName, String szDeviceSerNum,
        String[] aszFileNames, byte[][] abyMeasData )
    {
        szDatabase   = szDBAlias;
        szDevice     = szDeviceName;
        szSerialNumber = szDeviceSerNum;
        aszFilenames = aszFileNames;
        this.abyMeasData  = abyMeasData;
    }


    public boolean isImportable()
    {
        boolean bImportable = true;

        try
        {
        	if (szDatabase == null)
        		throw new IllegalStateException( "database alias is null" );
        	
        	if (szDevice == null && szSerialNumber == null)
        		throw new IllegalStateException( "both device name and serial number are null" );
        	
        	if (aszFilenames == null)
        		throw new IllegalStateException( "file names are null" );
        	
        	if (abyMeasData == null)
        		throw new IllegalStateException( "data is null" );

        	if (aszFilenames.length != abyMeasData.length)
        		throw new IllegalStateException( "file names and data arrays are inconsistent" );
        }
        catch (IllegalStateException exc)
        {
        	// Any failed check only marks the request not importable; the file loop is then
        	// skipped and false is returned below.
        	bImportable = false;
        }
        
        ArrayList<String>  FileList = new ArrayList<String>();
        ArrayList<byte[]>  DataList = new ArrayList<byte[]>();

        // check if we can import the files...
        if (bImportable)
        {
        	for (int nFile=0; nFile<aszFilenames.length; nFile++)
        	{
        		// Null names are dropped; they reach neither the kept lists nor the unimportable
        		// map.
        		if (aszFilenames[nFile] == null)
        			continue; 

        		// check for import permission
    			int nDotIdx = aszFilenames[nFile].lastIndexOf( '.' );

        		// Without a dot, lastIndexOf gives -1, so the whole name becomes the extension.
        		// For example, "run.31y" gives "31y" and passes; "run.SDF" fails because the sdf
        		// test is case-sensitive; "run.31yy" fails because matches needs the whole
        		// extension to fit the pattern.
        		String szExtension = aszFilenames[nFile].substring( nDotIdx+1 );

        		// accepted: two characters followed by 'y' (e.g. 19y, 31y, 64y), or sdf
        		bImportable = szExtension.matches( "[a-zA-Z_0-9]{2}[yY]" ) ||
        			          "sdf".equals( szExtension );
        		
                // and save them
        		if (bImportable)
        		{
        			FileList.add( aszFilenames[nFile] );
        			DataList.add( abyMeasData [nFile] );
        		}
        		else
        			// create a list of filenames that cannot be imported (for further processing)
        			unimportable.put( aszFilenames[nFile], abyMeasData[nFile] );
        	}
        }

    	// The result depends only on whether any file was kept, not on the last file's check in
    	// the loop; with none kept, the arrays stay unchanged.
    	if (FileList.isEmpty() || DataList.isEmpty())
    		bImportable = false;
    	else
    	{
    		bImportable = true;
    		// The arrays are replaced by the kept pairs in their original order, so index i of the
    		// names still matches index i of the data.
    		aszFilenames = FileList.toArray( new String[FileList.size()] );
    		abyMeasData  = DataList.toArray( new byte[DataList.size()][] );
    	}

    	return bImportable;
    }
    

	public byte[][] getMeasData()
	{
		return abyMeasData;
	}

	public String[] getFilenames()
	{
		return aszFilenames;
	}

	public String getDatabase()
	{
		return szDatabase;
	}

	public String getDeviceName()
	{
		return szDevice;
	}

	public String getSerialNumber()
	{
		return szSerialNumber;
	}

	public HashMap getUnimportable()
	{
		return unimportable;
	}

    
	private String[] aszFilenames;
    private byte[][] abyMeasData;
    private String   szDatabase;
    private String   szDevice;
    private String   szSerialNumber;

    /**
     * Maps each rejected file name to its data; a repeated name overwrites its earlier entry.
     */
    private HashMap<String, byte[]> unimportable = new HashMap<String, byte[]>();
}
