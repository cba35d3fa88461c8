/*
 * Sets the favourite icon from a Message: what 0 shows favoriate_img_sel, what 1 shows
 * favoriate_yet_img_sel, and any other value leaves the icon unchanged.
 */
package com.mx.ixsafen;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.mx.talrolor.mxhaha.R;

final class FavoriteIconHandler extends Handler
{
    final ShareManager shareManager;
    final ImageView iconView;
  FavoriteIconHandler(ShareManager shareManager, ImageView iconView) {
      this.shareManager = shareManager;
      this.iconView = iconView;
  }

  public final void handleMessage(Message message) {
    switch (message.what)
    {
    default:
      return;
    case 0:
      iconView.setImageResource(R.drawable.favoriate_img_sel);
      return;
    // Case 1 falls out of the switch to the call below, which is the only path that reaches it.
    case 1:
    }
    iconView.setImageResource(R.drawable.favoriate_yet_img_sel);
  }
}
