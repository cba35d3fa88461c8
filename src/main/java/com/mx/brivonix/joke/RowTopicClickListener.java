/*
 * Opens a topic detail dialog for the topic of a row's joke and logs an analytics event. Unlike
 * the other row listeners, it makes no ClickGuard check.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.mx.alsanix.bean.JokeListBean;
import com.mx.brivonix.topic.TopicDetailPage;
import com.umeng.analytics.MobclickAgent;

final class RowTopicClickListener implements View.OnClickListener{
    final JokeListBean.JokeBean joke;
    final MostAdapter adapter;
    RowTopicClickListener(MostAdapter adapter, JokeListBean.JokeBean joke){
        this.adapter = adapter;
        this.joke = joke;
    }

    @Override
    public void onClick(View view) {
        TopicDetailPage callback = new TopicDetailPage();
        // The provider reads the joke through this listener, so the topic is built only when the
        // page asks for it.
        callback.setTopicProvider(new RowTopicProvider(this));
        callback.bindUIContext(adapter.mHub);
        callback.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AskCommentDlgStyle);
        // Each tap creates and shows a new page.
        callback.show(adapter.mHub.getMainActivity().getSupportFragmentManager(), "");
        MobclickAgent.onEvent(adapter.mHub.getMainActivity(), "event_topic_click");
    }
}
