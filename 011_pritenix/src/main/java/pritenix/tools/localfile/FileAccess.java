package pritenix.tools.localfile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * this class represents a structure for a basic access to local files. It is pretty simple and contains
 * some common function for a class which provides extended file exchange functions.
 *
 */
public class FileAccess {

    /**
   * returns the length of the referenced file.
   *
   * @param String szFilenameAndPath - path and filename of the file which length should be returned.
   * @return long - the length of the file
   */
  public synchronized long fileLength ( String  szFilenameAndPath ) throws Exception
  {
    // synchronized only serialises calls on the same FileAccess instance.
    long lFileLength = 0;
    try
    {
      RandomAccessFile TestFile;

      // Opened read-only just to query the length; a missing file raises FileNotFoundException.
      TestFile = new RandomAccessFile( szFilenameAndPath, "r" );
      lFileLength = TestFile.length();
      TestFile.close();
    }
    catch(FileNotFoundException FileException)
    {
      // Rethrown without logging, unlike the other failures below.
      throw ( FileException );
    }
    catch( Exception AllExceptions )
    {
    	System.err.println( "FileAccess: fileLength() "+AllExceptions );
        throw ( AllExceptions );
    }
    return ( lFileLength );
  }


  /**
   * deletes a file
   *
   * @param String szPath - the local path to the file
   * @param String szFileName - the filename of the file to delete
   */
  public synchronized void deleteFile
    ( String szPath, String szFileName )
    throws Exception
  {
    try
    {
      // Built by string concatenation, so a null path becomes the text "null"; renameFile uses
      // File(parent, child) instead.
      File DeleteFile = new File( szPath+File.separator+szFileName );

      // delete reports failure by returning false, not by throwing, so this returns normally when
      // nothing was deleted.
      DeleteFile.delete();
    }
    catch( Exception AllExceptions )
    {
    	System.err.println( "FileAccess: deleteFile() "+AllExceptions );
        throw ( AllExceptions );
    }

  } // deleteFile()


  /**
   * renames a file
   *
   * @param String szPath - the local path to the file
   * @param String szFileName - the filename of the file to rename
   * @param String szNewPath - the local new path to the file
   * @param String szNewFileName - the filename of the new filename
   */
  public synchronized void renameFile
    ( String szPath, String szFileName, String szNewPath, String szNewFileName )
    throws Exception
  {
    try
    {
      // With a null parent, File(parent, child) uses the child name alone.
      File RenameFile = new File( szPath, szFileName );
      File NewFile = new File( szNewPath, szNewFileName );

      // renameTo's false result is not passed on; a failed rename returns normally.
      RenameFile.renameTo( NewFile );
    }
    catch( Exception AllExceptions )
    {
    	System.err.println( "FileAccess: renameFile() "+AllExceptions );
        throw ( AllExceptions );
    }

  } // renameFile()


  /**
   * creates a local directory. If the path already exists, nothing happens.
   *
   * @param  szPath  directory to create + path
   */
  public synchronized boolean mkDir( String szPath )
    throws NullPointerException, Exception
  {
    if( szPath == null )
      throw new NullPointerException();

    try
    {
      File MkDir = new File( szPath );
      // mkdir creates only the last path element; it returns false when the directory exists or a
      // parent is missing.
      return( MkDir.mkdir() );
    }
    catch( Exception AllExceptions )
    {
    	System.err.println( "FileAccess: mkDir() "+AllExceptions );
        throw ( AllExceptions );
    }
  } // mkDir()


  /**
   * creates a path on the local system.
   *
   * @param String szLocalPath - the path where the file should be accepted.
   * @return File - a reference to an existing directory. null if creation or check for existence fails.
   */
  public synchronized File createLocalPath( String szLocalPath )
  {
    if( szLocalPath == null || szLocalPath.equals( "" ) == true )
      return( null );

      File Directory = null;
      try
      {
        Directory = new File( szLocalPath );
        // The result of mkdirs is not used; existence is checked instead, so an already existing
        // path also counts as success.
        Directory.mkdirs();
         if( Directory.exists() == false )
           Directory = null;
      }
      catch( Exception AllExceptions )
      {
    	  System.err.println( "FileAccess: createLocalPath() "+AllExceptions );
          Directory = null;
      }

    return( Directory );
  } // createLocalPath()

} // class FileAccess
