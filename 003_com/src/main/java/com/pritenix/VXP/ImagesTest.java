/*
 * Checks that the window icon loads without initResources, that every ImageID yields an image
 * after loading, and that freeResources leaves getImage returning null.
 */
package com.pritenix.VXP;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class ImagesTest {

	Images images;
	
	@Before
	public void start() {
		images = new Images();
	}
	
	@Test
	public void existIcon() {
		Assert.assertTrue(images.getIcon() != null);
	}
	
	@Test 
	public void existAllImages() {
		images.initResources();
		for (Images.ImageID id : Images.ImageID.values()) {
			Assert.assertTrue(id.toString(), images.getImage(id) != null);
		}
	}
	
	@Test
	public void imageFreed() {
		images.initResources();
		images.freeResources();
		Assert.assertTrue(images.getImage(Images.ImageID.ciBackDevice) == null);
	}
}
