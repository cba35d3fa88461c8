/*
 * Sizes a row's ImageView on the UI thread from GIF frame index 1 only, for a row whose picture
 * comes from picBean. It records the frame size under bean's id, sets the view height from the
 * aspect ratio up to a dimension-based cap, and decodes the top rows that fit, subsampled. It then
 * chooses the indicator icon from picBean's picture path.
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

final class RowRootGifSizeRunnable implements Runnable {
    final RowRootGifCallback parent;
    final int index;
    final GifFrame gifImage;
    RowRootGifSizeRunnable(RowRootGifCallback parent, int index, GifFrame gifImage) {
        this.parent = parent;
        this.index = index;
        this.gifImage = gifImage;
    }

    @Override
    public void run() {
        // Frames other than index 1 are ignored.
        if (index == 1) {
            Bitmap bitmap = gifImage.getImage();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The size is stored under bean's id, not picBean's.
            parent.adapter.mPicSizeMap.put(parent.bean.getId(), new ImageSize(width, height));
            int maxHeight = 0;
            // In saveFlowMode the cap comes from max_pic_height_first_launch; otherwise it comes
            // from max_pic_height.
            if (AppGlobals.saveFlowMode){
                maxHeight = (int) parent.adapter.mHub.getMainActivity().getResources().getDimension(R.dimen.max_pic_height_first_launch);
            }else{
                maxHeight = (int) parent.adapter.mHub.getMainActivity().getResources().getDimension(R.dimen.max_pic_height);
            }
            int w = parent.imageView.getLayoutParams().width;
            int sampleSize = 0;
            BitmapFactory.Options optio = new BitmapFactory.Options();
            if(width > w) {
                // Integer division rounds down: width 1000 and w 400 give sampleSize 2, although
                // the ratio is 2.5.
                sampleSize = width/w;
                optio.inSampleSize = sampleSize;
            }
            // limit the view height and decode only the region that fits into it
            int h = w * height / width;
            // Without the cap, every row is decoded: a 400x300 frame in a 400-wide view gives h =
            // 300 and displayH = 300.
            int displayH = height;
            if (sampleSize > 0) {
                if (h > maxHeight) {
                    h = maxHeight;
                    // Source rows that fit the capped height. Example: maxHeight 800, width 1000,
                    // w 400, sampleSize 2 gives 800*1000/400 = 2000.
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
                // sampleSize, RGB_565 and the purgeable flags are all set on the same Options
                // before the region decode.
                BitmapRegionDecoder regionDecoder = BitmapRegionDecoder.newInstance(BitmapUtils.toInputStream(bitmap), true);
                optio.inPreferredConfig = Bitmap.Config.RGB_565;
                optio.inPurgeable = true;
                optio.inInputShareable = true;
                if (gifImage != null) {
                    // A failed decode leaves bm null, and setImageBitmap(null) then empties the
                    // view.
                    Rect rect = new Rect(0, 0, regionDecoder.getWidth(), displayH);
                    bm = regionDecoder.decodeRegion(rect, optio);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            parent.imageView.setImageBitmap(bm);
            // When picBean's path is a GIF, the GIF icon is shown whatever the frame size.
            if (parent.adapter.isGif((parent.picBean.getPic().getPath()))) {
                if (parent.gifIndicator.getVisibility() == View.GONE) {
                    parent.gifIndicator.setVisibility(View.VISIBLE);
                }
                parent.gifIndicator.setImageResource(R.drawable.icon_gif_indicator);
            } else {
                // Non-GIF example: height 1200, sampleSize 2 and maxHeight 500 give 600 > 500, so
                // the full-picture icon is shown. A frame no taller than maxHeight hides the
                // indicator.
                if(height > maxHeight) {
                    if((sampleSize > 0) && ((height/sampleSize) > maxHeight)) {
                        if (parent.gifIndicator.getVisibility() == View.GONE) {
                            parent.gifIndicator.setVisibility(View.VISIBLE);
                        }
                        parent.gifIndicator.setImageResource(
                                R.drawable.icon_bigpic_full_indicator);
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
