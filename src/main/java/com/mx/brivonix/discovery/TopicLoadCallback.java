/*
 * Parses a page of hot topics from the server and appends it to the discovery fragment's hot topic
 * list. A body of "end" marks the last page, and a JSON array adds topics and advances
 * topicCursor. A failed request marks the load-more as failed.
 */
package com.mx.brivonix.discovery;

import com.loopj.android.http.AsyncHttpResponseHandler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mx.alsanix.bean.TopicBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class TopicLoadCallback extends AsyncHttpResponseHandler{
	
	final DiscoveryFragment fragment;
	
	private TopicLoadCallback(DiscoveryFragment outer){
		this.fragment = outer;
	}
	
	/**
	 * The byte argument is ignored and serves only to reach this constructor.
	 */
	TopicLoadCallback(DiscoveryFragment outer, byte marker){
		this(outer);
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		Log.i("test_acquire_topic", "onStart");
	}
	
	@Override
	public final void onSuccess(String data){
		super.onSuccess(data);
		Log.i("test_acquire_topic", data);
		// An empty body is ignored and changes neither the list nor the cursor.
		if(!TextUtils.isEmpty(data)){
			if("end".equals(data)){
				fragment.topicListView.setNoMoreData();
			}else{
				Type type = new TopicListTypeToken(this).getType();
				Gson gson =  new GsonBuilder().create();
				// Malformed JSON is caught and dropped, which leaves the list, the footer and the
				// cursor unchanged.
				try{
					ArrayList<TopicBean> topics = gson.fromJson(data, type);
					
					fragment.hotTopicAdapter.markDataLoaded();
					fragment.hotTopicAdapter.addTopics(topics);
					fragment.topicListView.onLoadMoreComplete();
					// The cursor moves only after a successful parse, so the next load-more asks
					// for the following page.
					++fragment.topicCursor;
				}catch(JsonSyntaxException e){
					
				}
						
			}
		}
	}
	
	@Override
	public final void onFailure(Throwable error, String response) {
		super.onFailure(error, response);
		fragment.topicListView.onLoadMoreFailed();
		Log.i("test_acquire_topic", "onfail");
	}
}
