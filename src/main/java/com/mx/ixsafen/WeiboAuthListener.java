/*
 * Receives the result of the Weibo authorisation started for a share. On a valid token, it saves
 * the uid, token and expiry time in shared preferences. It then calls shareToWeibo again with the
 * text and image path captured at construction. An exception is only logged.
 */
package com.mx.ixsafen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

final class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
    final ShareManager shareManager;
    final Context context;
    final String text;
    final String imagePath;

    WeiboAuthListener(ShareManager shareManager, Context context, String text, String imagePath){
        this.shareManager = shareManager;
        this.context = context;
        this.text = text;
        this.imagePath = imagePath;
    }

    public final void onWeiboException(com.sina.weibo.sdk.exception.WeiboException error) {
        error.getMessage();
        error.printStackTrace();
    }

    public final void onComplete(Bundle values) {
        // The token is parsed from the bundle the SDK returns on completion.
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
        // A token that fails isSessionValid() is not saved and does not trigger a retry.
        if(token.isSessionValid()) {
            // Save the received token, then retry the share
            Context ctx = context;
            if(ctx != null) {
                if(token != null) {
                    // The stored keys must match wherever the
                    // token is read back.
                    SharedPreferences.Editor editor = ctx.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
                    editor.putString("uid", token.getUid());
                    editor.putString("access_token", token.getToken());
                    editor.putLong("expires_in", token.getExpiresTime());
                    // commit() writes synchronously, so the values are stored before the retry
                    // below runs.
                    editor.commit();
                }
            }
            // mWeiboShareAPI is read from ShareManager at this moment, not at construction.
            shareManager.shareToWeibo(shareManager.mWeiboShareAPI, true, this.text, true, this.imagePath);
        } else {
            String message = "err access token code:" + values.getString("code");
        }

    }
}
