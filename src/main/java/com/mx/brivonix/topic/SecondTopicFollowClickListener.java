/*
 * Toggles following for the second highlighted topic, topics[1], when its image is tapped. The
 * image is disabled and a null bean stops the handler. Then att 1 unfollows and any other value
 * follows, and each request gets an AttentionHandler for topicImage2. The same analytics event as
 * the other slots is recorded.
 */
package com.mx.brivonix.topic;

import android.view.View;

import com.mx.ellazo.JokeApi;
import com.mx.alsanix.bean.TopicBean;
import com.umeng.analytics.MobclickAgent;

final class SecondTopicFollowClickListener implements View.OnClickListener {
    final TopicFragment fragment;
    
    SecondTopicFollowClickListener(TopicFragment fragment) {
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
            MobclickAgent.onEvent(fragment.getActivity(), "event_index_follow_highlight_follow");
        }
    }
