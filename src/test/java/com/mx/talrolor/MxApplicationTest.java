/*
 * Checks that starting the application under Robolectric records a launch time, sets a save path
 * ending in Images, and initializes the global ImageLoader with its disk cache in the app's own
 * haha/Cache directory.
 */
package com.mx.talrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MxApplicationTest {
	@Test
	public void startSetsTheSavePathAndTheImageLoaderWithItsDiskCache() {
		MxApplication app = (MxApplication) RuntimeEnvironment.getApplication();
		assertTrue(AppGlobals.launchStartTime > 0);
		assertTrue(AppGlobals.savePath, AppGlobals.savePath.endsWith("Images"));
		assertTrue(ImageLoader.getInstance().isInited());
		assertEquals(StorageUtils.getOwnCacheDirectory(app, "haha/Cache"), app.getDiskCache().getDirectory());
	}
}
