package com.mx.ixsafen;

import android.view.View;

import com.mx.talrolor.AppConfig;
import com.mx.draberex.callback.JokeActionListener;
import com.mx.draberex.callback.MainActivityHub;

/**
 * Same flow as the QQ share but sent to Qzone; the link is always the plain joke URL.
 */
final class QzoneShareClickListener implements View.OnClickListener {
    final ShareManager shareManager;
    final MainActivityHub platformApi;
    final JokeActionListener imageSource;

    QzoneShareClickListener(ShareManager shareManager, MainActivityHub platformApi, JokeActionListener imageSource) {
        this.shareManager = shareManager;
        this.platformApi = platformApi;
        this.imageSource = imageSource;
    }

    public final void onClick(View view) {
        shareManager.mDialog.dismiss();
        if (shareManager.mJoke.getPic() != null) {
            shareManager.shareToQzone(platformApi.getMainActivity(), shareManager.mJoke.getContent(), AppConfig.buildImageUrl(shareManager.mJoke.getPic().getPath(), imageSource.getShareImageType(), shareManager.mJoke.getPic().getName()), AppConfig.buildJokeUrl(shareManager.mJoke.getId()));
        } else {
            shareManager.shareToQzone(platformApi.getMainActivity(), shareManager.mJoke.getContent(), null, AppConfig.buildJokeUrl(shareManager.mJoke.getId()));
        }
    }
}
