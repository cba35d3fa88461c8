package com.mx.tallavo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;

import com.mx.util.BitmapUtils;

import java.io.InputStream;

/**
 * Cuts the bitmap into strips of blockSize rows, decoded as RGB_565 at half the memory of
 * ARGB_8888. Height 2500 with blockSize 1000 gives two full strips plus a 500-row strip, so three
 * tiles.
 */
final class DecodeBitmapTask implements Runnable {
	final LargeImgView largeImgView;
	final Bitmap bitmap;

	DecodeBitmapTask(LargeImgView largeImgView, Bitmap bitmap) {
		this.largeImgView = largeImgView;
		this.bitmap = bitmap;
	}

	public final void run() {
		try {
			int width = this.bitmap.getWidth();
			int height = this.bitmap.getHeight();
			// scale maps the source width to displayWidth: 720/1440 = 0.5. scaledHeight is the whole
			// height at that scale.
			largeImgView.scale = (1.0F * largeImgView.displayWidth / width);
			largeImgView.scaledHeight = ((int) (height * largeImgView.scale));
			int fullTileCount = (int) Math.floor(height / largeImgView.blockSize);
			int lastHeight = height % largeImgView.blockSize;
			InputStream stream = BitmapUtils
					.toInputStream(this.bitmap);
			largeImgView.decoder = BitmapRegionDecoder.newInstance(
					stream, true);

			int tileCount;
			if (lastHeight == 0)
				tileCount = fullTileCount;
			else
				tileCount = fullTileCount + 1;
			largeImgView.tiles = new Bitmap[tileCount];
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			for (int index = 0;; index++) {
				if (index >= fullTileCount) {
					// the remaining strip shorter than one block
					if ((lastHeight != 0) && (largeImgView.tiles.length == tileCount)) {
						largeImgView.bounds.set(0,
								largeImgView.blockSize * fullTileCount, width,
								largeImgView.blockSize * fullTileCount + lastHeight);
						largeImgView.tiles[fullTileCount] = largeImgView.decoder
								.decodeRegion(largeImgView.bounds, options);
					}

					if (this.bitmap != null) {
						// The source bitmap is recycled here, so it must not be drawn after this
						// task runs.
						this.bitmap.recycle();
						System.gc();
					}
					// postInvalidate can be called from any thread.
					largeImgView.postInvalidate();
					return;
				}

				largeImgView.bounds.set(0, largeImgView.blockSize * index, width, (index + 1)
						* largeImgView.blockSize);
				largeImgView.tiles[index] = largeImgView.decoder.decodeRegion(largeImgView.bounds, options);
			}
		} catch (Exception e) {
			// On failure, strips not yet decoded stay null in tiles.
			e.printStackTrace();
		}
	}
}
