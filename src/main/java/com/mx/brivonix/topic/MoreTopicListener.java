/*
 * Drives the list of a MoreTopicPage. Load more requests the next page of topics for the page's
 * topicType. Tapping an item opens a frameless TopicDetailPage dialog for that topic. Refresh only
 * logs.
 */
package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import android.util.Log;
import android.view.View;
import android.support.v4.app.DialogFragment;

import com.mx.ellazo.JokeApi;
import com.mx.alsanix.bean.TopicBean;
import com.mx.tallavo.RefreshListener;

final class MoreTopicListener implements RefreshListener {
	final MoreTopicPage page;

	MoreTopicListener(MoreTopicPage paramMoreTopicPage) {
		this.page = paramMoreTopicPage;
	}

	@Override
	public final void onRefresh() {
		Log.i("test_latest_update", "1");
	}

	@Override
	public final void onLoadMore() {
		Log.i("test_latest_update", "2");
		// This requests pageIndex + 1. MoreTopicLoadHandler advances pageIndex only after a reply
		// parses, so a failed load asks for the same page again.
		JokeApi.loadTopicList(page.getActivity(), page.pageIndex + 1,
				page.topicType, new MoreTopicLoadHandler(page));
	}

	@Override
	public final void onItemClick(View v, int position) {
		// Positions here are used directly as adapter indexes, with no offset.
		TopicBean topic = page.adapter.getTopic(position);
		if (topic != null) {
			// This local shadows the page field, so this.page is used below for the hosting
			// MoreTopicPage.
			TopicDetailPage page = new TopicDetailPage();
			page.setTopicProvider(new TopicDetailCallback(this, topic));
			page.bindUIContext(this.page.mHub);
			page.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_No_Wallpaper_NoTite);
			page.show(this.page.getActivity().getSupportFragmentManager(), "");
		}
	}
}
