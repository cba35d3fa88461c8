/*
 * Groups the title, count and icon views of one topic row, which TopicAdapter.getView fills in.
 */
package com.mx.brivonix.topic;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView count;
    final TopicAdapter adapter;

    ViewHolder(TopicAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
