/*
 * Shares the current joke to the WeChat Moments timeline. Jokes still marked isPre get the
 * publishing toast. Otherwise the joke text, its share URL and, when it has a picture, a thumbnail
 * read from the image loader's disc cache go to WeChatShareHelper, and an analytics event is
 * logged.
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

final class MomentsShareClickListener implements View.OnClickListener
{
    final ShareManager shareManager;
    final JokeActionListener actionListener;
  MomentsShareClickListener(ShareManager shareManager, JokeActionListener actionListener)
  {
      this.shareManager = shareManager;
      this.actionListener = actionListener;
  }

  public final void onClick(View view) {
    shareManager.mDialog.dismiss();
    if (shareManager.mJoke.isPre()) {
      Toast.makeText(shareManager.mContext, R.string.publishing, Toast.LENGTH_SHORT).show();
    } else {
      // Stays null for jokes without a picture, so the share is sent without a thumbnail.
      Bitmap bitmap = null;
        if (shareManager.mJoke.getPic() != null) {
            // The cache key is the image URL built from the picture path, the listener's share
            // image type and the picture name.
            bitmap = BitmapFactory.decodeFile(ImageLoader.getInstance().getDiscCache().get(AppConfig.buildImageUrl(shareManager.mJoke.getPic().getPath(), actionListener.getShareImageType(), shareManager.mJoke.getPic().getName())).getPath());
        }
        WeChatShareHelper.getInstance(view.getContext()).shareWebpage(shareManager.mJoke.getContent(), AppConfig.buildJokeShareUrl(shareManager.mJoke.getId()), bitmap, SendMessageToWX.Req.WXSceneTimeline);
        MobclickAgent.onEvent(shareManager.mContext, "event_share_wechat_moments");
    }
  }
}
