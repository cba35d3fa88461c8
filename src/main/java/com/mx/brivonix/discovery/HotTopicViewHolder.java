/*
 * Holds the title and subtitle views of one hot topic row, together with its adapter.
 */
package com.mx.brivonix.discovery;

import android.widget.TextView;

final class HotTopicViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    
    final HotTopicAdapter adapter;
    
    HotTopicViewHolder(HotTopicAdapter adapter){
    	this.adapter = adapter;
    }
}
