package com.mx.ixsafen;

import android.view.View;

import com.mx.talrolor.AppConfig;
import com.mx.draberex.callback.JokeActionListener;
import com.mx.draberex.callback.MainActivityHub;

/**
 * Shares the joke to QQ through the main activity, adding an image URL only when the joke has a
 * picture.
 */
final class QQShareClickListener implements View.OnClickListener {
    final ShareManager shareManager;
    final MainActivityHub platformApi;
    final JokeActionListener imageSource;

    QQShareClickListener(ShareManager shareManager, MainActivityHub platformApi, JokeActionListener imageSource) {
        this.shareManager = shareManager;
        this.platformApi = platformApi;
        this.imageSource = imageSource;
    }

    public final void onClick(View view) {
        shareManager.mDialog.dismiss();
        // Unlike the other share buttons, isPre() is not checked here.
        if (shareManager.mJoke.getPic() != null) {
            shareManager.shareToQQ(platformApi.getMainActivity(), shareManager.mJoke.getContent(), AppConfig.buildImageUrl(shareManager.mJoke.getPic().getPath(), imageSource.getShareImageType(), shareManager.mJoke.getPic().getName()), AppConfig.buildJokeUrl(shareManager.mJoke.getId()));
        } else {
            shareManager.shareToQQ(platformApi.getMainActivity(), shareManager.mJoke.getContent(), null, AppConfig.buildJokeUrl(shareManager.mJoke.getId()));
        }
    }
}
