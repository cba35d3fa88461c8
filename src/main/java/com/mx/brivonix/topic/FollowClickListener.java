/*
 * Starts a follow or unfollow from a topic row's icon. It picks the request from the bean's
 * current follow flag and hands the icon to FollowCallback, which enables it again when the reply
 * arrives.
 */
package com.mx.brivonix.topic;

import android.view.View;
import android.widget.ImageView;

import com.mx.ellazo.JokeApi;
import com.mx.alsanix.bean.TopicBean;
import com.umeng.analytics.MobclickAgent;

final class FollowClickListener implements View.OnClickListener {
    final TopicAdapter adapter;
    final ImageView icon;
    final TopicBean bean;

    FollowClickListener(TopicAdapter adapter, ImageView icon, TopicBean bean) {
        super();
        this.adapter = adapter;
        this.icon = icon;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        // Disabling the icon first blocks a second tap while the request is still running.
        this.icon.setEnabled(false);
        if(this.bean.getAtt() == 1) {
            JokeApi.deleteAttention(this.adapter.context, this.bean.getId(), new FollowCallback(this.adapter, this.bean, this.icon, 1));
        } else {
            JokeApi.addAttention(this.adapter.context, this.bean.getId(), new FollowCallback(this.adapter, this.bean, this.icon, 2));
        }

        MobclickAgent.onEvent(this.adapter.context, "event_index_follow_highlight_follow");
    }
}
