/*
 * Handles the favourite button. After closing the dialog, it adds the joke to favourites at once.
 * For an anonymous user it instead opens the login page with a FavoriteLoginListener, which runs
 * the same add once login succeeds.
 */
package com.mx.ixsafen;

import android.view.View;

import com.mx.draberex.callback.JokeActionListener;
import com.mx.draberex.callback.MainActivityHub;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.brivonix.account.AccountManager;

final class FavoriteClickListener implements View.OnClickListener {
    final ShareManager shareManager;
    final MainActivityHub hub;
    final JokeListBean.JokeBean joke;
    final JokeActionListener actionListener;

    FavoriteClickListener(ShareManager shareManager, MainActivityHub hub, JokeListBean.JokeBean joke, JokeActionListener actionListener) {
        this.shareManager = shareManager;
        this.hub = hub;
        this.joke = joke;
        this.actionListener = actionListener;
    }

    public final void onClick(View view) {
        shareManager.mDialog.dismiss();
        // The joke and listener are kept in fields so FavoriteLoginListener can reuse them after
        // login.
        if (AccountManager.getInstance().isCurrentAnonymous())
            hub.showLoginPage(new FavoriteLoginListener(this));
        else{
            shareManager.AddToFavoriate(joke, actionListener);
        }
    }
}
