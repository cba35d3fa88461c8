/*
 * Sizes a joke row's ImageView from a decoded GIF frame on the UI thread, for frame index 1 only.
 * It stores the frame size in mPicSizeMap under the joke id and sets the view height from the
 * frame's aspect ratio, capped by a dimension resource. It then decodes the top rows that fit,
 * subsampled, and picks the indicator: the GIF icon for GIF paths, a full-picture icon for very
 * tall pictures, or hidden for pictures within the cap.
 */
package com.mx.brivonix.joke;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.view.View;

import com.mx.talrolor.AppGlobals;
import com.mx.talrolor.mxhaha.R;
import com.mx.talrolor.mxhaha.gifview.GifFrame;
import com.mx.util.BitmapUtils;

import java.io.IOException;

/**
 * Same sizing as RowRootGifSizeRunnable, except that the GIF check reads parent.bean's path.
 */
final class RowGifSizeRunnable implements Runnable {
    final RowGifCallback parent;
    final int index;
    final GifFrame gifImage;
    RowGifSizeRunnable(RowGifCallback parent, int index, GifFrame gifImage) {
        this.parent = parent;
        this.index = index;
        this.gifImage = gifImage;
    }

    @Override
    public void run() {
        // Frames other than index 1 do nothing here.
        if (index == 1) {
            Bitmap bitmap = gifImage.getImage();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            parent.adapter.mPicSizeMap.put(parent.bean.getId(), new ImageSize(width, height));
            int maxHeight = 0;
            // saveFlowMode selects the max_pic_height_first_launch dimension instead of
            // max_pic_height.
            if (AppGlobals.saveFlowMode){
                maxHeight = (int) parent.adapter.mHub.getMainActivity().getResources().getDimension(R.dimen.max_pic_height_first_launch);
            }else{
                maxHeight = (int) parent.adapter.mHub.getMainActivity().getResources().getDimension(R.dimen.max_pic_height);
            }
            // w is the view's layout width in pixels; the sizing below divides by it.
            int w = parent.imageView.getLayoutParams().width;
            int sampleSize = 0;
            BitmapFactory.Options optio = new BitmapFactory.Options();
            // sampleSize is the integer ratio of frame width to view width: width 900 and w 300
            // give 3. A frame no wider than the view keeps 0, which means no subsampling.
            if(width > w) {
                sampleSize = width/w;
                optio.inSampleSize = sampleSize;
            }
            // limit the view height and decode only the region that fits into it
            int h = w * height / width;
            // Until the cap applies, every row of the frame is decoded. Example: width 900, height
            // 1800, w 300 gives h = 600.
            int displayH = height;
            if (sampleSize > 0) {
                if (h > maxHeight) {
                    h = maxHeight;
                    // Limits the decoded rows to what the capped view shows. Example: maxHeight
                    // 400, width 900, w 300, sampleSize 3 gives 1200.
                    displayH = maxHeight * width/w;
                }
            } else {
                if (h > maxHeight) {
                    h = maxHeight;
                    displayH = maxHeight*width/w;
                }
            }
            parent.imageView.getLayoutParams().height = h;
            Bitmap bm = null;
            try {
                // The frame is turned into a stream so that BitmapRegionDecoder can cut out the
                // top displayH rows. RGB_565 stores two bytes per pixel.
                BitmapRegionDecoder regionDecoder = BitmapRegionDecoder.newInstance(BitmapUtils.toInputStream(bitmap), true);
                optio.inPreferredConfig = Bitmap.Config.RGB_565;
                optio.inPurgeable = true;
                optio.inInputShareable = true;
                if (gifImage != null) {
                    // The region spans the full width from the top down to displayH. An
                    // IOException leaves bm null, and setImageBitmap then empties the view.
                    Rect rect = new Rect(0, 0, regionDecoder.getWidth(), displayH);
                    bm = regionDecoder.decodeRegion(rect, optio);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            parent.imageView.setImageBitmap(bm);
            if (parent.adapter.isGif((parent.bean.getPic().getPath()))) {
                if (parent.gifIndicator.getVisibility() == View.GONE) {
                    parent.gifIndicator.setVisibility(View.VISIBLE);
                }
                parent.gifIndicator.setImageResource(R.drawable.icon_gif_indicator);
            } else {
                // For a non-GIF picture, the full-picture icon needs subsampling and a subsampled
                // height above the cap: height 1800, sampleSize 3 and maxHeight 400 give 600 >
                // 400. Pictures within the cap hide the indicator, and tall ones that fail the
                // test leave it unchanged.
                if(height > maxHeight) {
                    if((sampleSize > 0) && ((height/sampleSize) > maxHeight)) {
                        parent.gifIndicator.setImageResource(
                                R.drawable.icon_bigpic_full_indicator);
                        if (parent.gifIndicator.getVisibility() == View.GONE) {
                            parent.gifIndicator.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (parent.gifIndicator.getVisibility() == View.VISIBLE) {
                        parent.gifIndicator.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
