/*
 * Sends the delete request for the joke currently held by ShareManager. It closes the dialog,
 * builds a form POST with action del_joke and the joke id, and hands the reply to a
 * DeleteJokeCallback that carries the same id.
 */
package com.mx.ixsafen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mx.ellazo.JokeIdHolder;
import com.mx.draberex.callback.JokeActionListener;
import com.mx.brivonix.account.AccountManager;

final class DeleteJokeClickListener implements View.OnClickListener {
    final ShareManager shareManager;
    final JokeActionListener actionListener;

    DeleteJokeClickListener(ShareManager shareManager, JokeActionListener actionListener) {
        this.shareManager = shareManager;
        this.actionListener = actionListener;
    }

    public final void onClick(View view) {
        shareManager.mDialog.dismiss();
        Context context = shareManager.mContext;
        JokeIdHolder jokeHolder = new JokeIdHolder(shareManager.mJoke.getId());
        DeleteJokeCallback callback = new DeleteJokeCallback(shareManager, actionListener, shareManager.mJoke.getId());
        AsyncHttpClient aHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("r", "del_joke");
        params.put("jid", jokeHolder.getJokeId() + "");
        // login_info is sent only when the current user has a non-empty auth string; otherwise the
        // request goes out without it.
        boolean noAuth = TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth());
        if (!noAuth){
            params.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
        }
        // The post is asynchronous: onClick returns at once, and all feedback comes through the
        // callback.
        aHttpClient.post(context, "https://www.jokeapp.example/mobile_app_data_api.php", params, callback);
    }
}
