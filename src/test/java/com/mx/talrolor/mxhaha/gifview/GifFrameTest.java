/*
 * Runs the GIF decoder thread on three inputs, recording each index passed to the listener and the
 * last status flag. decode starts the GifFrame thread and joins it for up to five seconds, so the
 * assertions run after decoding has ended. The recorded sequences expect one callback per frame,
 * numbered from 1, followed by a final callback with -1 that carries the overall status.
 */
package com.mx.talrolor.mxhaha.gifview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GifFrameTest {
	private final ArrayList<Integer> indexes = new ArrayList<Integer>();
	private boolean lastStatus;

	private GifFrame decode(java.io.InputStream in) throws Exception {
		GifFrame frame = new GifFrame(in, new GifListener() {
			@Override
			public void onFrameDecoded(GifFrame f, boolean status, int index) {
				indexes.add(index);
				lastStatus = status;
			}
		});
		frame.start();
		frame.join(5000);
		return frame;
	}

	@Test
	public void decodesAGifWrittenByAnotherEncoder() throws Exception {
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 30; y++) {
			for (int x = 0; x < 40; x++) {
				// Only three colours are used, well within a GIF palette, so encoding should keep
				// every pixel and each one can be compared exactly.
				image.setRGB(x, y, (x / 5 + y / 7) % 3 == 0 ? 0xff0000 : (x * y) % 4 == 0 ? 0x0000ff : 0xffffff);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "gif", out);
		GifFrame frame = decode(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("[1, -1]", indexes.toString());
		assertTrue(lastStatus);
		Bitmap first = frame.getImage();
		for (int y = 0; y < 30; y++) {
			for (int x = 0; x < 40; x++) {
				// getRGB and getPixel both return ARGB ints with full alpha for these opaque
				// pixels, so the values compare directly.
				assertEquals(image.getRGB(x, y), first.getPixel(x, y));
			}
		}
	}

	@Test
	public void playsTheFramesOfTheBuiltInGif() throws Exception {
		GifFrame frame = decode(new FileInputStream("src/main/res/raw/gif_loading_progress.gif"));
		assertEquals("[1, 2, -1]", indexes.toString());
		assertEquals(0xffff9800, frame.getImage().getPixel(3, 7));
		assertEquals(0xffffe0b2, frame.getFrame(1).getPixel(15, 15));
		assertEquals(200, frame.getDelay(1));
	}

	@Test
	public void dataThatIsNoGifFails() throws Exception {
		// Without a GIF header only the final -1 callback arrives, with status false and no image.
		GifFrame frame = decode(new ByteArrayInputStream("not a gif".getBytes()));
		assertEquals("[-1]", indexes.toString());
		assertFalse(lastStatus);
		assertNull(frame.getImage());
	}
}
