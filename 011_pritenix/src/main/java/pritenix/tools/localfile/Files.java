package pritenix.tools.localfile;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * this class represents a structure for a basic access to local files. It is pretty simple and contains
 * some common function for a class which provides extended file exchange functions.
 *
 */
public class Files {

    /**
   * returns the length of the referenced file.
   *
   * @param String szFilenameAndPath - path and filename of the file which length should be returned.
   * @return long - the length of the file
   */
  public static long fileLength ( String  szFilenameAndPath ) throws Exception
  {
    // Static counterpart of FileAccess without synchronization; errors go to System.out, and a
    // missing file is logged too before being rethrown.
    long lFileLength = 0;
    try
    {
      RandomAccessFile TestFile;

      TestFile = new RandomAccessFile( szFilenameAndPath, "r" );
      lFileLength = TestFile.length();
      TestFile.close();
    }
    catch( Exception AllExceptions )
    {
    	System.out.println( "Files: fileLength() "+AllExceptions );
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
  public static void deleteFile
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
    	System.out.println( "Files: deleteFile() "+AllExceptions );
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
  public static void renameFile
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
    	System.out.println( "Files: renameFile() "+AllExceptions );
        throw ( AllExceptions );
    }

  } // renameFile()


  /**
   * creates a local directory. If the path already exists, nothing happens.
   *
   * @param  szPath  directory to create + path
   */
  public static boolean mkDir( String szPath )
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
    	System.out.println( "Files: mkDir() "+AllExceptions );
        throw ( AllExceptions );
    }
  } // mkDir()


  /**
   * creates a path on the local system.
   *
   * @param String szLocalPath - the path where the file should be accepted.
   * @return File - a reference to an existing directory. null if creation or check for existence fails.
   */
  public static File createLocalPath( String szLocalPath )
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
    	  System.out.println( "Files: createLocalPath() "+AllExceptions );
          Directory = null;
      }

    return( Directory );
  } // createLocalPath()

} // class Files
