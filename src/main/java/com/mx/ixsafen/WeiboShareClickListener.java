/*
 * Shares the current joke to Sina Weibo through ShareManager.shareToSinaWeibo. Jokes still marked
 * isPre get the publishing toast. Otherwise it picks an image URL or a local path and passes it
 * with the text and joke id. In both cases the dialog closes afterwards.
 */
package com.mx.ixsafen;

import android.view.View;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
import com.mx.talrolor.AppConfig;
import com.mx.talrolor.ImageSize;
import com.mx.draberex.callback.JokeActionListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

final class WeiboShareClickListener implements View.OnClickListener {
    final ShareManager shareManager;
    final JokeActionListener actionListener;

    WeiboShareClickListener(ShareManager shareManager, JokeActionListener actionListener) {
        this.shareManager = shareManager;
        this.actionListener = actionListener;
    }

    public final void onClick(View v) {
        if (shareManager.mJoke.isPre()) {
            Toast.makeText(shareManager.mContext, R.string.publishing, Toast.LENGTH_SHORT).show();
        } else {
            String imagePath = null;
            String imageBigPath = null;

            if (shareManager.mJoke.getPic() != null) {
                if (shareManager.mJoke.getPic().getName() != null) {
                    // The middle size is tried first; if the disc cache has no file for that URL,
                    // the listener's share image type is used. For example, a picture cached only
                    // at the share type size falls back to that URL.
                    imagePath = AppConfig.buildImageUrl(shareManager.mJoke.getPic().getPath(), ImageSize.MIDDLE, shareManager.mJoke.getPic().getName());
                    File file = ImageLoader.getInstance().getDiscCache().get(imagePath);
                    if (file == null || !file.exists()) {
                        imagePath = AppConfig.buildImageUrl(shareManager.mJoke.getPic().getPath(), actionListener.getShareImageType(), shareManager.mJoke.getPic().getName());
                    }
                } else {
                    // Without a name, the picture path is taken as a local image and sent in the
                    // separate imageBigPath argument, with imagePath left null.
                    imageBigPath = shareManager.mJoke.getPic().getPath();
                }
            }
            shareManager.shareToSinaWeibo(shareManager.mJoke.getContent(), imagePath, imageBigPath, v.getContext(), shareManager.mJoke.getId());
        }
        // Here the dialog closes after the share call rather than before it.
        shareManager.mDialog.dismiss();
    }
}
