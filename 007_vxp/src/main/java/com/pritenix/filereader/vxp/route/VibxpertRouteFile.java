package com.pritenix.filereader.vxp.route;

/**
 * Access to vibxpert route files; not implemented yet.
 * 
 */
public class VibxpertRouteFile{
			
		  /**
		   * Always returns false, and readHeader always returns null.
		   */
		  public boolean openFile(String szFileName){
				  return false;
		  }
		  
		  public void closeFile(){}
		  
		  public VXPRouteFileHeader readHeader(){ return null; }
		  
}
