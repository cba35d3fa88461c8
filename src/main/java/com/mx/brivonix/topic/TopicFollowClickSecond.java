package com.mx.brivonix.topic;

import android.view.View;

import com.mx.ellazo.JokeApi;
import com.mx.alsanix.bean.TopicBean;

final class TopicFollowClickSecond implements View.OnClickListener {
    final TopicFragment fragment;
    
    TopicFollowClickSecond(TopicFragment fragment) {
        this.fragment = fragment;
    }

        @Override
        public final void onClick(View v) {
            fragment.topicImage2.setEnabled(false);
            TopicBean bean = fragment.topics.get(1);
            if (bean == null) return;
            if (bean.getAtt() == 1) {
                JokeApi.deleteAttention(fragment.getActivity(), 
                        bean.getId(),
                        new AttentionHandler(fragment, bean, fragment.topicImage2, 1));
            }else {
                JokeApi.addAttention(fragment.getActivity(), 
                        bean.getId(),
                        new AttentionHandler(fragment, bean, fragment.topicImage2, 2));

            }
            com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "event_index_follow_highlight_follow");
        }
    }
