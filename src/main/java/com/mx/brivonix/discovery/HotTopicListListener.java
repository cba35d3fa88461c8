/*
 * Handles the discovery fragment's hot topic list. Pull-to-refresh only logs, load-more requests
 * the next topic page, and tapping a row opens that topic's detail page. The requested page is
 * topicCursor + 1. TopicLoadCallback advances the cursor only after a page parses, so a failed
 * load asks for the same page again.
 */
package com.mx.brivonix.discovery;

import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;

import com.mx.talrolor.mxhaha.R;
import com.mx.ellazo.JokeApi;
import com.mx.ellazo.TopicType;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.topic.TopicDetailPage;
import com.mx.tallavo.RefreshListener;
import com.umeng.analytics.MobclickAgent;

final class HotTopicListListener implements RefreshListener{
		
	final DiscoveryFragment fragment;
	
	HotTopicListListener(DiscoveryFragment outer){
		this.fragment = outer;
	}
			
	@Override
	public final void onRefresh() {
		Log.i("test_refresh", "onRefresh");
	}

	@Override
	public final void onLoadMore() {
		Log.i("test_refresh", "onloadmore");
		JokeApi.loadTopicList(fragment.getActivity(), fragment.topicCursor + 1, TopicType.UPDATE, new TopicLoadCallback(fragment,(byte)0));
	}

	@Override
	public final void onItemClick(View view, int position) {
  		// The list position is reduced by one before the adapter lookup. When no topic is found,
  		// the click is ignored.
  		TopicBean topic = fragment.hotTopicAdapter.getTopic(position-1);
  		if(topic!=null){
  			
  			TopicDetailPage detailPage = new TopicDetailPage();
  			// The detail page reads the topic from this callback, and a follow change redraws this
  			// hot topic list.
  			detailPage.setTopicProvider(new HotTopicItemCallback(this, topic));
  			detailPage.bindUIContext(fragment.mHub);
  			detailPage.setStyle(DialogFragment.STYLE_NO_FRAME,R.style.Theme_Dialog);
  			detailPage.show(fragment.getActivity().getSupportFragmentManager(), "");
  			
  			MobclickAgent.onEvent(fragment.getActivity(),"event_explore_hottopic");
  		}
	}

}
