package com.mx.ixsafen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.a.a.a.a;
import com.a.a.a.i;
import com.mx.ellazo.JokeIdHolder;
import com.mx.draberex.callback.JokeActionListener;
import com.mx.brivonix.account.AccountManager;

/**
 * Sends a del_joke request for the dialog's joke; the result is handled by DeleteJokeCallback.
 */
final class DeleteJokeClickListener implements View.OnClickListener {
    final ShareManager shareManager;
    final JokeActionListener imageSource;

    DeleteJokeClickListener(ShareManager shareManager, JokeActionListener imageSource) {
        this.shareManager = shareManager;
        this.imageSource = imageSource;
    }

    public final void onClick(View view) {
        // The dialog closes before the request goes out, so a failure can only be reported by
        // toast.
        shareManager.mDialog.dismiss();
        Context context = shareManager.mContext;
        JokeIdHolder jokeHolder = new JokeIdHolder(shareManager.mJoke.getId());
        DeleteJokeCallback callback = new DeleteJokeCallback(shareManager, imageSource, shareManager.mJoke.getId());
        a aHttpClient = new a();
        i params = new i();
        params.a("r", "del_joke");
        params.a("jid", jokeHolder.getJokeId() + "");
        // login_info is added only when the current user has a non-empty auth value.
        boolean bool = TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth());
        if (!bool){
            params.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
        }
        String s = "baseUrl:https://www.jokeapp.example/mobile_app_data_api.php?" + params.toString();
        aHttpClient.a(context, "https://www.jokeapp.example/mobile_app_data_api.php", params, callback);
    }
}
