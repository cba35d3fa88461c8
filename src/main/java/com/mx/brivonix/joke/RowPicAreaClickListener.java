/*
 * A row click handler that, unless ClickGuard flags a rapid repeat tap, asks the hub to show this
 * joke's details dialog with the row's item operator.
 */
package com.mx.brivonix.joke;

import android.view.View;

import com.mx.draberex.callback.JokeItemOperator;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.util.ClickGuard;

/**
 * Reopens the joke dialog with the comment section closed; this flag is what isOpenCommentSection reports.
 */
final class RowPicAreaClickListener implements View.OnClickListener{
    final JokeListBean.JokeBean joke;
    final JokeItemOperator callback;
    final MostAdapter adapter;
    RowPicAreaClickListener(MostAdapter adapter, JokeListBean.JokeBean joke, JokeItemOperator callback){
        this.adapter = adapter;
        this.joke = joke;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (!ClickGuard.isFastClick()){
            // Set before showJokeDetails, because CommentOpenClickListener sets the same adapter
            // flag to true and whichever listener ran last decides.
            adapter.isOpenCommentSection = false;
            adapter.mHub.showJokeDetails(joke, callback);
        }
    }
}
