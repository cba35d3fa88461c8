/*
 * Shares the current joke to a WeChat chat. Jokes still marked isPre get the publishing toast.
 * Otherwise a thumbnail is loaded when possible, the joke is sent through WeChatShareHelper, and
 * an analytics event is logged.
 */
package com.mx.ixsafen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
import com.mx.talrolor.AppConfig;
import com.mx.draberex.callback.JokeActionListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

final class WeChatShareClickListener implements View.OnClickListener {
    final ShareManager shareManager;
    final JokeActionListener actionListener;

    WeChatShareClickListener(ShareManager shareManager, JokeActionListener actionListener) {
        this.shareManager = shareManager;
        this.actionListener = actionListener;
    }

    public final void onClick(View view) {
        shareManager.mDialog.dismiss();
        if (shareManager.mJoke.isPre()) {
            Toast.makeText(shareManager.mContext, R.string.publishing, Toast.LENGTH_SHORT).show();
        } else {

            File file = null;
            Bitmap bitmap = null;
            if (shareManager.mJoke.getPic() != null) {
                // A picture with a name is a remote image, looked up in the disc cache by its URL;
                // a picture without a name has a path used directly as a local file.
                if (shareManager.mJoke.getPic().getName() != null) {
                    file = ImageLoader.getInstance().getDiscCache().get(AppConfig.buildImageUrl(shareManager.mJoke.getPic().getPath(), actionListener.getShareImageType(), shareManager.mJoke.getPic().getName()));
                } else {
                    file = new File(shareManager.mJoke.getPic().getPath());
                }
                // The file is decoded only when it exists, so a missing cache entry still shares,
                // just without a thumbnail.
                if (file != null && file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                }
                // Jokes with a picture link to the share URL from buildJokeShareUrl, whether or
                // not a thumbnail was loaded.
                WeChatShareHelper.getInstance(view.getContext()).shareWebpage(shareManager.mJoke.getContent(), AppConfig.buildJokeShareUrl(shareManager.mJoke.getId()), bitmap, SendMessageToWX.Req.WXSceneSession);
            } else {
                // Jokes without a picture link to buildJokeUrl instead and carry no thumbnail.
                WeChatShareHelper.getInstance(view.getContext()).shareWebpage(shareManager.mJoke.getContent(), AppConfig.buildJokeUrl(shareManager.mJoke.getId()), null, SendMessageToWX.Req.WXSceneSession);
            }

            // The event is logged only for jokes that are not isPre, after the share request is
            // handed off.
            MobclickAgent.onEvent(shareManager.mContext, "event_share_wechat");
        }
    }
}
