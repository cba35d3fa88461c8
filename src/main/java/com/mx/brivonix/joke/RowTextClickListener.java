package com.mx.brivonix.joke;

import android.view.View;

import com.mx.draberex.callback.JokeItemOperator;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.util.ClickGuard;

/**
 * Same as RowPicAreaClickListener: closes the comment section and updates the dialog.
 */
final class RowTextClickListener implements View.OnClickListener{
    /**
     * The joke is fixed when the listener is built, unlike the share listener, which looks its
     * item up by position.
     */
    final JokeListBean.JokeBean joke;
    final JokeItemOperator callback;
    final MostAdapter adapter;
    RowTextClickListener(MostAdapter adapter, JokeListBean.JokeBean joke, JokeItemOperator callback){
        this.adapter = adapter;
        this.joke = joke;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // A tap inside the fast-click window leaves the flag and the dialog unchanged.
        if (!ClickGuard.isFastClick()){
            // The flag must be set before showJokeDetails reads it.
            adapter.isOpenCommentSection = false;
            adapter.mHub.showJokeDetails(joke, callback);
        }
    }
}
