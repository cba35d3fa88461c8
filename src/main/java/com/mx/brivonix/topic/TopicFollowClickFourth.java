package com.mx.brivonix.topic;

import android.view.View;

import com.mx.ellazo.JokeApi;
import com.mx.alsanix.bean.TopicBean;

final class TopicFollowClickFourth implements View.OnClickListener {
    final TopicFragment fragment;
    
    TopicFollowClickFourth(TopicFragment fragment) {
        this.fragment = fragment;
    }
    
        @Override
        public final void onClick(View v) {
            TopicBean bean = fragment.topics.get(3);
            fragment.topicImage4.setEnabled(false);
            if (bean.getAtt() == 1) {
                JokeApi.deleteAttention(fragment.getActivity(), 
                        bean.getId(), 
                        new AttentionHandler(fragment, bean, fragment.topicImage4, 1));
            }else {
                JokeApi.addAttention(fragment.getActivity(), 
                        bean.getId(), 
                        new AttentionHandler(fragment, bean, fragment.topicImage4, 2));

            }
            com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "event_index_follow_highlight_follow");
        }
    }
