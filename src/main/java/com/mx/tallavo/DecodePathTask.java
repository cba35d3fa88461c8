package com.mx.tallavo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;

import com.mx.talrolor.AppGlobals;
import com.mx.util.BitmapUtils;

import java.io.InputStream;

/**
 * Same strip cutting as DecodeBitmapTask, but the decoder reads from a path and reports the size
 * without loading the whole image.
 */
final class DecodePathTask implements Runnable {
	final LargeImgView largeImgView;
	final String path;

	DecodePathTask(LargeImgView largeImgView, String path) {
		this.largeImgView = largeImgView;
		this.path = path;
	}

	public final void run() {
		try {
			InputStream stream = BitmapUtils.openInputStream(this.path);
			largeImgView.decoder = BitmapRegionDecoder.newInstance(stream,
					true);
			int width = largeImgView.decoder.getWidth();
			int height = largeImgView.decoder.getHeight();
			largeImgView.scale = (1.0F * largeImgView.displayWidth / width);
			largeImgView.scaledHeight = ((int) (height * largeImgView.scale));
			int fullTileCount = (int) Math.floor(height / largeImgView.blockSize);
			int lastHeight = height % largeImgView.blockSize;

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
			// An integer divisor: width 1600 with AppGlobals.screenWidth 720 gives inSampleSize
			// 2. Widths at or below it decode at full size.
			if (width > AppGlobals.screenWidth)
				options.inSampleSize = (width / AppGlobals.screenWidth);
			for (int index = 0;; index++) {
				if (index >= fullTileCount) {
					// the remaining strip shorter than one block
					if ((lastHeight != 0) && (largeImgView.tiles.length == tileCount)) {
						// Region bounds stay in source pixels. inSampleSize only shrinks the
						// decoded tile.
						largeImgView.bounds.set(0,
								largeImgView.blockSize * fullTileCount, width,
								largeImgView.blockSize * fullTileCount + lastHeight);
						largeImgView.tiles[fullTileCount] = largeImgView.decoder.decodeRegion(
								largeImgView.bounds, options);
					}

					largeImgView.postInvalidate();
					return;
				}

				largeImgView.bounds.set(0, largeImgView.blockSize * index, width, (index + 1)
						* largeImgView.blockSize);

				largeImgView.tiles[index] = largeImgView.decoder.decodeRegion(largeImgView.bounds,
						options);
			}
		} catch (Exception exception) {
			// Exceptions are only printed. Tiles decoded so far are kept and the rest stay null.
			exception.printStackTrace();
		} catch (Error error) {
			// Unlike an Exception, an Error also sends message 0 to largeImgView.handler.
			error.printStackTrace();
			largeImgView.handler.sendEmptyMessage(0);
			com.umeng.analytics.MobclickAgent.onEvent(largeImgView.context,
					"error_Bitmap_RegionDecoder");
		}
	}
}
