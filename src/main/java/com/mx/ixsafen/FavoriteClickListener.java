package com.mx.ixsafen;

import android.view.View;

import com.mx.draberex.callback.JokeActionListener;
import com.mx.draberex.callback.MainActivityHub;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.brivonix.account.AccountManager;

/**
 * Favorite button. Anonymous users are sent to log in first and the favorite is added when login
 * is shown; signed-in users add it at once.
 */
final class FavoriteClickListener implements View.OnClickListener {
    final ShareManager shareManager;
    final MainActivityHub loginChecker;
    final JokeListBean.JokeBean joke;
    final JokeActionListener imageSource;

    FavoriteClickListener(ShareManager shareManager, MainActivityHub loginChecker, JokeListBean.JokeBean joke, JokeActionListener imageSource) {
        this.shareManager = shareManager;
        this.loginChecker = loginChecker;
        this.joke = joke;
        this.imageSource = imageSource;
    }

    public final void onClick(View view) {
        shareManager.mDialog.dismiss();
        // The favorite is not added here for anonymous users; FavoriteLoginListener adds it later.
        if (AccountManager.getInstance().isCurrentAnonymous())
            loginChecker.setCommentListener(new FavoriteLoginListener(this));
        else{
            shareManager.AddToFavoriate(joke, imageSource);
        }
    }
}
