/*
 * List adapter for hot topics that keeps its own deduplicated list, added to through addTopics. It
 * reports zero rows until markDataLoaded is called. Each row shows the topic content and the topic
 * number, and the content goes through TextUtil.markRecommended when the topic's recommend flag is
 * 1. View holders are stored as view tags so recycled rows skip the lookups.
 */
package com.mx.brivonix.discovery;

import com.mx.talrolor.mxhaha.R;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.util.TextUtil;
import com.mx.alsanix.bean.TopicBean;

import java.util.ArrayList;

public class HotTopicAdapter extends BaseAdapter {
    private final ArrayList<TopicBean> topics;
    private Context context;
    private boolean enabled;
    /**
     * Controls getCount, so topics can be collected before the list shows any of them.
     */
    private boolean dataReady;

    @Override
    public Object getItem(int position) {
        return this.getTopic(position);
    }

    public HotTopicAdapter(Context context) {
        this.context = context;
        this.enabled = true;
        this.topics = new ArrayList();
        this.dataReady = false;
    }

    @Override
    public int getCount() {
        return this.dataReady ? this.topics.size() : 0;
    }

    /**
     * Returns null for positions past the end instead of throwing.
     */
    public final TopicBean getTopic(int position) {
        return this.topics.size() > position ? this.topics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicBean topic = this.getTopic(position);
        HotTopicViewHolder vHolder;
        // A recycled view that has no holder tag is inflated again, so only views made here are
        // reused with their holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_discovery_topic_list_item, null);
            vHolder = new HotTopicViewHolder(this);
            vHolder.titleView = (TextView) convertView.findViewById(R.id.topic_title);
            vHolder.subtitleView = (TextView) convertView.findViewById(R.id.topic_title_n);
            convertView.setTag(vHolder);
        } else {
            vHolder = (HotTopicViewHolder) convertView.getTag();
        }
        if (topic.getRecommend() == 1) {
            vHolder.titleView.setText(TextUtil.markRecommended(this.context, topic.getContent()));
        } else {
            vHolder.titleView.setText(topic.getContent());
        }
        // Concatenating with an empty string turns the number into text; passing the int directly
        // to setText would make it be read as a resource ID.
        vHolder.subtitleView.setText("" + topic.getNumber());
        return convertView;
    }

    public final void addTopics(ArrayList<TopicBean> topics) {
        Log.i("test_acquire_topic", "7");
        if (topics != null) {
            boolean isDirty = false;
            for (int i = 0; i < topics.size(); ++i) {
                TopicBean element = topics.get(i);
                // contains compares with TopicBean equality, so topics already present are
                // skipped, and notifyDataSetChanged runs only when at least one topic was new.
                if (!this.topics.contains(element)) {
                    this.topics.add(element);
                    isDirty = true;
                }
            }
            if ( isDirty ) {
                notifyDataSetChanged();
            }
        }
    }

    public final void markDataLoaded() {
        Log.i("test_data_loaded", "data loaded");
        // Only the first call notifies the list; later calls change nothing.
        if (!this.dataReady) {
            this.dataReady = true;
            notifyDataSetChanged();
        }
    }
}
