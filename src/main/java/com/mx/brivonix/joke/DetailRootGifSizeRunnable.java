/*
 * Sizes the joke detail image from the GIF frame with index 1 and shows it. The view height
 * follows the frame's aspect ratio at the view width and is capped at a height taken from
 * resources. Only the top region of the frame that fits under the cap is decoded. It then sets the
 * badge over the image: a play icon for GIF paths, a go-to-detail icon for tall sampled images, or
 * no badge for short ones.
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

final class DetailRootGifSizeRunnable implements Runnable {
    final DetailRootGifCallback holder;
    final int index;
    final GifFrame gifFrame;

    DetailRootGifSizeRunnable(DetailRootGifCallback holder, int index, GifFrame gifFrame) {
        this.holder = holder;
        this.index = index;
        this.gifFrame = gifFrame;
    }

    @Override
    public final void run() {
        // Frames with any other index return at once, so sizing happens only when index 1 is
        // delivered.
        if (this.index != 1) {
            return;
        }
        Bitmap gifBitmap = this.gifFrame.getImage();
        int gifWidth = gifBitmap.getWidth();
        int gifHeight = gifBitmap.getHeight();
        int winScreenHeight;
        // The cap depends on the global save-flow flag: window_max_height when it is set,
        // load_image_max_height otherwise.
        if (AppGlobals.saveFlowMode) {
            winScreenHeight = (int) this.holder.fragment.mHub.getMainActivity().getResources().getDimension(R.dimen
                    .window_max_height);
        } else {
            winScreenHeight = (int) this.holder.fragment.mHub.getMainActivity().getResources().getDimension(R.dimen
                    .load_image_max_height);
        }

        // The layout-params width is the target that every ratio below scales to.
        int viewWidth = this.holder.picView.getLayoutParams().width;
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 0;
        if (gifWidth > viewWidth) {
            // Integer division floors the sample size, so a 1000-wide frame in a 300-wide view
            // gives 3; it stays 0 when the frame is no wider than the view.
            sampleSize = gifWidth / viewWidth;
            options.inSampleSize = sampleSize;
        }
        // This is the height that keeps the aspect ratio at view width; for example, a 900x1500
        // frame in a 300-wide view gives 1500*300/900 = 500.
        int viewHeight = gifHeight * viewWidth / gifWidth;
        // 超过最大高度时只解码顶部区域
        int regionHeight;
        // sampleSize does not change the region or the view height here; it only feeds the decode
        // options and the badge check below.
        if (sampleSize > 0) {
            if (viewHeight > winScreenHeight) {
                // Source rows to decode so the cropped top fits the cap. Example: 900 wide, cap
                // 400, view 300, sample 3, giving 900*400/300 = 1200 rows.
                regionHeight = gifWidth * winScreenHeight / viewWidth;
                viewHeight = winScreenHeight;
            } else {
                // The frame fits under the cap, so its whole height is decoded.
                regionHeight = gifHeight;
            }
        } else {
            if (viewHeight > winScreenHeight) {
                // The cap arithmetic is the same for a frame no wider than the view.
                regionHeight = gifWidth * winScreenHeight / viewWidth;
                viewHeight = winScreenHeight;
            } else {
                regionHeight = gifHeight;
            }
        }

        // The height is set before decoding, so the view keeps the capped height even if decoding
        // fails and null is shown.
        this.holder.picView.getLayoutParams().height = viewHeight;
        try {
            // The frame bitmap is turned into a stream through BitmapUtils.toInputStream so that
            // BitmapRegionDecoder can read it; the true flag asks for a shareable decoder.
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(BitmapUtils.toInputStream(gifBitmap), true);
            // RGB_565 drops alpha and uses two bytes per pixel; the inSampleSize set above also
            // applies to this region decode.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            if (this.gifFrame != null) {
                // The full width is decoded from the top down to regionHeight source rows; in the
                // example above, 1200 rows are sampled by 3 down to 400.
                bitmap = decoder.decodeRegion(new Rect(0, 0, decoder.getWidth(), regionHeight), options);
            }
        } catch (IOException e) {
            // On an IOException the bitmap stays null, so the view is cleared instead of keeping
            // an old image.
            e.printStackTrace();
        }

        this.holder.picView.setImageBitmap(bitmap);
        // A GIF path always gets the play badge, whatever the image height.
        if (this.holder.fragment.isGif(this.holder.bean.getPic().getPath())) {
            if (this.holder.gifIcon.getVisibility() == View.GONE) {
                this.holder.gifIcon.setVisibility(View.VISIBLE);
            }
            this.holder.gifIcon.setImageResource(R.drawable.ic_listing_play);
        } else if (gifHeight > winScreenHeight) {
            // A still image taller than the cap gets the detail badge only when it was sampled and
            // its sampled height still exceeds the cap, e.g. 3000/3 = 1000 > 400.
            if (sampleSize > 0 && gifHeight / sampleSize > winScreenHeight) {
                if (this.holder.gifIcon.getVisibility() == View.GONE) {
                    this.holder.gifIcon.setVisibility(View.VISIBLE);
                }
                this.holder.gifIcon.setImageResource(R.drawable.img_goto_detail);
            }
        } else if (this.holder.gifIcon.getVisibility() == View.VISIBLE) {
            // A still image no taller than the cap hides a visible badge.
            this.holder.gifIcon.setVisibility(View.GONE);
        }

    }
}
