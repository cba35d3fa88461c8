/*
 * Opens the recommended-topics page as a frameless dialog over the activity and logs an analytics
 * event. This listener has no fast-click guard, so each tap opens another page.
 */
package com.mx.brivonix.discovery;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.mx.talrolor.mxhaha.R;
import com.mx.ellazo.TopicType;
import com.mx.brivonix.topic.MoreTopicPage;
import com.umeng.analytics.MobclickAgent;

final class HighlightTopicClickListener implements View.OnClickListener{
	
	final DiscoveryFragment fragment;
	
	HighlightTopicClickListener(DiscoveryFragment outer){
		this.fragment = outer;
	}
	
	@Override
	public final void onClick(View v) {
		MoreTopicPage page = new MoreTopicPage();
		page.setTopicType(TopicType.RECOMMEND);
		page.bindUIContext(fragment.mHub);
		page.setStyle(DialogFragment.STYLE_NO_FRAME,R.style.Theme_Dialog);
		// Follow changes on that page go to MoreTopicCallback, whose handler is empty.
		page.setAttentionListener(new MoreTopicCallback(this));
		page.show(fragment.getActivity().getSupportFragmentManager(), "");
		
		MobclickAgent.onEvent(fragment.getActivity(),"event_explore_highlighttopic");
	}

}
