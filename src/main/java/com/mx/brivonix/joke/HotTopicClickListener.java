package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.mx.ellazo.TopicType;
import com.mx.brivonix.topic.MoreTopicPage;

/**
 * Opens the recommended-topics dialog when the hot-topic area is clicked, and records an analytics
 * event.
 */
final class HotTopicClickListener implements View.OnClickListener {

    final MostAdapter adapter;

    HotTopicClickListener(MostAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MoreTopicPage moreTopic = new MoreTopicPage();
        moreTopic.setTopicType(TopicType.RECOMMEND);
        moreTopic.bindUIContext(adapter.mHub);
        moreTopic.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.HahaDialogStyle);
        // The listener is handed this instance, so it can reach the adapter through clickListener.
        moreTopic.setDataSource(new TopicSelectListener(this));
        // The empty tag means this dialog cannot be found again by tag.
        moreTopic.show(adapter.mHub.getMainActivity().getSupportFragmentManager(), "");
        com.umeng.analytics.MobclickAgent.onEvent(adapter.mHub.getMainActivity(), "event_index_hot_highlighttopic");
    }
}
