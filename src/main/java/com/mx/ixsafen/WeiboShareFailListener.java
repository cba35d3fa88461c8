/*
 * Handles the cancel callback of the Weibo SDK's download listener by showing the share_cancel
 * toast on the context passed in.
 */
package com.mx.ixsafen;

import android.content.Context;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;

final class WeiboShareFailListener implements com.sina.weibo.sdk.api.share.IWeiboDownloadListener {
    final ShareManager shareManager;
    final Context context;

    WeiboShareFailListener(ShareManager shareManager, Context context) {
        this.shareManager = shareManager;
        this.context = context;
    }

    public final void onCancel() {
        Toast.makeText(context, R.string.share_cancel, Toast.LENGTH_SHORT).show();
    }
}
