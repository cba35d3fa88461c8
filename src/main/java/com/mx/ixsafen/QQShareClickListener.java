/*
 * Shares the current joke to QQ through ShareManager.shareToQQ, using the main activity from the
 * hub. The link is the joke URL, and an image URL is passed only when the joke has a picture.
 */
package com.mx.ixsafen;

import android.view.View;

import com.mx.talrolor.AppConfig;
import com.mx.draberex.callback.JokeActionListener;
import com.mx.draberex.callback.MainActivityHub;

final class QQShareClickListener implements View.OnClickListener {
    final ShareManager shareManager;
    final MainActivityHub hub;
    final JokeActionListener actionListener;

    QQShareClickListener(ShareManager shareManager, MainActivityHub hub, JokeActionListener actionListener) {
        this.shareManager = shareManager;
        this.hub = hub;
        this.actionListener = actionListener;
    }

    public final void onClick(View view) {
        shareManager.mDialog.dismiss();
        // The image URL is built from the picture path, the listener's share image type and the
        // picture name; with no picture, the third argument is null.
        if (shareManager.mJoke.getPic() != null) {
            shareManager.shareToQQ(hub.getMainActivity(), shareManager.mJoke.getContent(), AppConfig.buildImageUrl(shareManager.mJoke.getPic().getPath(), actionListener.getShareImageType(), shareManager.mJoke.getPic().getName()), AppConfig.buildJokeUrl(shareManager.mJoke.getId()));
        } else {
            shareManager.shareToQQ(hub.getMainActivity(), shareManager.mJoke.getContent(), null, AppConfig.buildJokeUrl(shareManager.mJoke.getId()));
        }
    }
}
