/*
 * Opens the activity web page in a frameless dialog and then clears the explore tab's notice. It
 * hides the notice view and the tab dot, and stores the notice's activity version in preferences
 * when it is newer than the stored one. It logs an analytics event last, and fast repeat taps are
 * skipped.
 */
package com.mx.brivonix.discovery;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.mx.talrolor.mxhaha.R;
import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.MxWebDialogFragment;
import com.mx.util.ClickGuard;
import com.umeng.analytics.MobclickAgent;

final class EventClickListener implements View.OnClickListener{
	
	final DiscoveryFragment fragment;
	
	EventClickListener(DiscoveryFragment outer){
		this.fragment = outer;
	}
	
	@Override
	public final void onClick(View v) {
		if (!ClickGuard.isFastClick()) {
			FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
			MxDialogFragment df = new MxWebDialogFragment();
			Bundle args = new Bundle();
			args.putString("title", fragment.getString(R.string.title_activity));
			args.putString("url", fragment.getString(R.string.url_activity));
			df.setArguments(args);
			df.setStyle(DialogFragment.STYLE_NO_FRAME,R.style.Theme_Dialog);
			df.show(fm,"");
		
			fragment.noticeView.setVisibility(View.GONE);
			fragment.mHub.getMainActivity().hideExploreTabDot();
			
			if(fragment.notice != null){
				// The stored version is written only when the notice reports a higher one. A null
				// notice skips this step entirely.
				if(fragment.notice.getActivity() > fragment.notice.getActivityVersionFromPref(fragment.mHub.getMainActivity())){	
					fragment.notice.saveActivityVersionToPref(fragment.mHub.getMainActivity());
				}			
			}
			MobclickAgent.onEvent(fragment.getActivity(),"event_explore_event");
		}
	}

}
