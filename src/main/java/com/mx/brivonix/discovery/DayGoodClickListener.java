/*
 * Shows the one-day web-good joke list through the discovery fragment's hub and logs an analytics
 * event. Taps that come too fast after the previous one do nothing.
 */
package com.mx.brivonix.discovery;

import android.view.View;

import com.mx.talrolor.ListType;
import com.mx.util.ClickGuard;
import com.umeng.analytics.MobclickAgent;

final class DayGoodClickListener implements View.OnClickListener{
	
	final DiscoveryFragment fragment;
	
	DayGoodClickListener(DiscoveryFragment outer){
		this.fragment = outer;
	}
	
	@Override
	public final void onClick(View v) {
		if (!ClickGuard.isFastClick()) {
			fragment.mHub.showDiscovery(ListType.WEBGOOD, WebGoodPeriod.DAY_WEBGOOD);
			MobclickAgent.onEvent(fragment.getActivity(), "event_explore_good");
		}
	}

}
