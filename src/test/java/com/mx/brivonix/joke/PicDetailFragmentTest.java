/*
 * Checks that a picture joke seeded on the server opens from the first row of the latest-list tab
 * in PicDetailFragment. The viewer downloads the picture into the image loader's disk cache.
 * Saving writes a copy whose length matches the seeded PNG, and tapping the viewer's second button
 * shows an MxAlertDialog. Seeding goes through ServerContent and the app is started with
 * JokeListTest's helpers.
 */
package com.mx.brivonix.joke;

import static com.mx.brivonix.joke.ServerContent.author;
import static com.mx.brivonix.joke.ServerContent.pictureJoke;
import static com.mx.brivonix.my.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.mx.brivonix.my.AppRun;
import com.mx.talrolor.ChannelManager;
import com.mx.talrolor.MxMainActivity;
import com.mx.talrolor.mxhaha.R;
import com.mx.tallavo.MxAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PicDetailFragmentTest {

	@Test
	public void aListPictureOpensTheViewerThatDownloadsSavesAndShares() throws Exception {
		// Resets StubServers and drops the app's database singletons, so rows from an earlier test
		// cannot come back under reused joke ids.
		AppRun.freshServersAndCaches();
		File png = File.createTempFile("long", ".png");
		FileOutputStream out = new FileOutputStream(png);
		// A tall 200x900 image written as PNG at quality 100; its byte length is compared with the
		// saved copy, so the stream is closed before upload.
		Bitmap.createBitmap(200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		pictureJoke(author("pic@mail.example"), "一张长图", png);

		MxMainActivity activity = JokeListTest.start();
		JokeMostFragment latest = JokeListTest.tab(activity, 2, 1);
		View row = JokeListTest.row(latest, 0);
		row.findViewById(R.id.pic_btn_iv).performClick();
		// The viewer is read from the hub right after the click, so the click must create it at
		// once; only its view and download come later.
		PicDetailFragment viewer = ((com.mx.talrolor.MxHub) activity.getHub()).getPicDetailFragment();
		assertNotNull(viewer);
		// Waits for the viewer's view, its image URL, and the downloaded file in the image
		// loader's disk cache.
		waitFor(() -> viewer.getView() != null && viewer.imageUrl != null
				&& com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(viewer.imageUrl).exists());
		ViewGroup root = (ViewGroup) ((ViewGroup) viewer.getView()).getChildAt(0);
		assertTrue(viewer.imageUrl, viewer.imageUrl.startsWith("http://image.jokes.example/"));

		// The app ignores a second guarded tap within 500 ms, so each tap here waits 510 ms.
		AppRun.pause(510);
		ImageButton save = (ImageButton) root.getChildAt(2);
		save.performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		File saved = new File(ChannelManager.cacheDir, viewer.imageUrl.substring(viewer.imageUrl.lastIndexOf('/') + 1));
		assertEquals(png.length(), saved.length());

		AppRun.pause(510);
		// Child 1 of the viewer's root is the button that must open a showing MxAlertDialog.
		root.getChildAt(1).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof MxAlertDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
