package com.mx.brivonix.topic;

import android.view.View;

import com.mx.ellazo.JokeApi;
import com.mx.alsanix.bean.TopicBean;

final class TopicFollowClickFirst implements View.OnClickListener {
    final TopicFragment fragment;
    
    TopicFollowClickFirst(TopicFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        fragment.topicImage1.setEnabled(false);
        TopicBean bean = fragment.topics.get(0);
        if (bean == null) return;
        if (bean.getAtt() == 1) {
            JokeApi.deleteAttention(fragment.getActivity(), 
                    bean.getId(),
                    new AttentionHandler(fragment, bean, fragment.topicImage1, 1));
        }else {
            JokeApi.addAttention(fragment.getActivity(), 
                    bean.getId(),
                    new AttentionHandler(fragment, bean, fragment.topicImage1, 2));

        }
        com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "event_index_follow_highlight_follow");
    }
}
