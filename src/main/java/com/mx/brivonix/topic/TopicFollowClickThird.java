package com.mx.brivonix.topic;

import android.view.View;

import com.mx.ellazo.JokeApi;
import com.mx.alsanix.bean.TopicBean;

final class TopicFollowClickThird implements View.OnClickListener {
    final TopicFragment fragment;
    
    TopicFollowClickThird(TopicFragment fragment) {
        this.fragment = fragment;
    }
    
        @Override
        public final void onClick(View v) {
            fragment.topicImage3.setEnabled(false);
            TopicBean bean = fragment.topics.get(2);
            if (bean == null) return;
            if (bean.getAtt() == 1) {
                JokeApi.deleteAttention(fragment.getActivity(), 
                        bean.getId(), 
                        new AttentionHandler(fragment, bean, fragment.topicImage3, 1));
            }else {
                JokeApi.addAttention(fragment.getActivity(), 
                        bean.getId(), 
                        new AttentionHandler(fragment, bean, fragment.topicImage3, 2));

            }
            com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "event_index_follow_highlight_follow");
        }
    }
