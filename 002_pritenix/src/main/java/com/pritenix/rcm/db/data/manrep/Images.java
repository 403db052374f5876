/*
 * Holds an image reference as a path, a position and a finding key, defaulting to an empty string
 * and -1.
 */
package com.pritenix.rcm.db.data.manrep;

import java.io.Serializable;

public class Images implements Serializable {

	private String	ImagePath 		= "";
	private int 	ImagePosition 	= -1;
	private double  FindingKey		= -1;

	public String getImagePath() {
		return ImagePath;
	}
	/**
	 * The parameter has the field's exact name, so this. is required for the value to reach the
	 * field.
	 */
	public void setImagePath( String ImagePath ) {
		this.ImagePath = ImagePath;
	}
	public int getImagePosition() {
		return ImagePosition;
	}
	public void setImagePosition(int imagePosition) {
		this.ImagePosition = imagePosition;
	}
	public double getFindingKey() {
		return FindingKey;
	}
	public void setFindingKey(double findingKey) {
		this.FindingKey = findingKey;
	}
}
