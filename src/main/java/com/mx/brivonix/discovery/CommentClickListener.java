/*
 * Opens the hot comment detail through the discovery fragment's hub and logs an analytics event.
 * Taps that come too fast after the previous one do nothing.
 */
package com.mx.brivonix.discovery;

import android.view.View;

import com.mx.brivonix.my.CommentMode;
import com.mx.util.ClickGuard;
import com.umeng.analytics.MobclickAgent;

final class CommentClickListener implements View.OnClickListener{
	
	final DiscoveryFragment fragment;
	
	CommentClickListener(DiscoveryFragment outer){
		this.fragment = outer;
	}
	
	@Override
	public final void onClick(View v) {
		if (!ClickGuard.isFastClick()) {
			fragment.mHub.showCommentDetail(CommentMode.HOT);		
			MobclickAgent.onEvent(fragment.getActivity(),"event_explore_comment");
		}
	}

}
