/*
 * Opens one joke's details dialog with the comment section requested open, after a ClickGuard
 * check against rapid repeat taps, and logs an analytics event. It shares the adapter's
 * isOpenCommentSection flag with the row listeners that set it to false.
 */
package com.mx.brivonix.joke;

import android.view.View;

import com.mx.draberex.callback.JokeItemOperator;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.util.ClickGuard;
import com.umeng.analytics.MobclickAgent;

final class CommentOpenClickListener implements View.OnClickListener{
    final JokeListBean.JokeBean joke;
    final JokeItemOperator callback;
    final MostAdapter adapter;
    CommentOpenClickListener(MostAdapter adapter,JokeListBean.JokeBean joke,JokeItemOperator callback){
        this.adapter = adapter;
        this.joke = joke;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (!ClickGuard.isFastClick()){
            // Set before the update so the dialog reads the open state through isOpenCommentSection.
            adapter.isOpenCommentSection = true;
            adapter.mHub.showJokeDetails(joke, callback);
            MobclickAgent.onEvent(adapter.mHub.getMainActivity(), "event_click_comment_button");
        }
    }
}
