/*
 * Shares the current joke to Qzone through ShareManager.shareToQzone, with the main activity from
 * the hub and the joke URL as the link. The image URL argument is filled only when the joke has a
 * picture.
 */
package com.mx.ixsafen;

import android.view.View;

import com.mx.talrolor.AppConfig;
import com.mx.draberex.callback.JokeActionListener;
import com.mx.draberex.callback.MainActivityHub;

final class QzoneShareClickListener implements View.OnClickListener {
    final ShareManager shareManager;
    final MainActivityHub hub;
    final JokeActionListener actionListener;

    QzoneShareClickListener(ShareManager shareManager, MainActivityHub hub, JokeActionListener actionListener) {
        this.shareManager = shareManager;
        this.hub = hub;
        this.actionListener = actionListener;
    }

    public final void onClick(View view) {
        shareManager.mDialog.dismiss();
        // The image URL combines the picture path, the listener's share image type and the picture
        // name, the same form the QQ listener uses.
        if (shareManager.mJoke.getPic() != null) {
            shareManager.shareToQzone(hub.getMainActivity(), shareManager.mJoke.getContent(), AppConfig.buildImageUrl(shareManager.mJoke.getPic().getPath(), actionListener.getShareImageType(), shareManager.mJoke.getPic().getName()), AppConfig.buildJokeUrl(shareManager.mJoke.getId()));
        } else {
            shareManager.shareToQzone(hub.getMainActivity(), shareManager.mJoke.getContent(), null, AppConfig.buildJokeUrl(shareManager.mJoke.getId()));
        }
    }
}
