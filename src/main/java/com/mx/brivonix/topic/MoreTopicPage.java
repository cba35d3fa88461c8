/*
 * Shows a full-screen, pull-to-refresh list of topics of one TopicType inside the app's dialog
 * fragment base. The caller must set the topic type and attention listener before onCreate,
 * because onCreate reads both to pick the title and to configure the TopicAdapter.
 * onCreateDetailView builds the list and a lazily inflated empty view. When online, it requests
 * page 1 of the topic list through JokeApi with a load handler bound to this page; when offline,
 * it shows a network-error image whose tap goes to a close listener bound to this page.
 */
package com.mx.brivonix.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.ellazo.JokeApi;
import com.mx.ellazo.TopicType;
import com.mx.talrolor.MxDialogFragment;
import com.mx.draberex.callback.TopicClickListener;
import com.mx.talrolor.mxhaha.R;
import com.mx.util.DensityUtil;
import com.mx.util.NetUtil;
import com.mx.tallavo.PullToRefreshListView;

public class MoreTopicPage extends MxDialogFragment {

	PullToRefreshListView listView;
	TopicAdapter adapter;
	/**
	 * Starts as a ViewStub; once inflated, it holds the inflated layout instead, which is why
	 * onCreateDetailView checks its type before inflating.
	 */
	View emptyStub;
	private TextView emptyText;
	private ImageView emptyImage;
	TopicType topicType;
	/**
	 * Reset to 0 in onCreate; package-visible like the other unmarked fields, so same-package
	 * handlers can reach it.
	 */
	int pageIndex;
	TopicClickListener attentionListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any type other than UPDATE or RECOMMEND, including null, leaves the label unchanged.
		if (topicType == TopicType.UPDATE) {
			setLabel(getString(R.string.title_new_topic));
		} else if (topicType == TopicType.RECOMMEND) {
			setLabel(getString(R.string.title_recommend_topic));
		}
		setMenuGone();
		pageIndex = 0;

		// Built before the view exists, so the attention listener and hub must already be set; the
		// second argument is 2 here, while TopicFragment passes 1.
		adapter = new TopicAdapter(getActivity(), 2);
		adapter.setAttentionListener(attentionListener);
		adapter.setHub(mHub);
	}

	@Override
	public View onCreateDetailView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout rlLayout = new RelativeLayout(getActivity());
		rlLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		listView = new PullToRefreshListView(getActivity());
		listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		// Becomes the list's empty view with the no-data text, starting GONE so nothing shows
		// while loading.
		LinearLayout bottomView = (LinearLayout) View.inflate(getActivity(), R.layout.refresh_failed_view, null);
		TextView bottomText = (TextView) bottomView.findViewById(R.id.label);
		bottomText.setText(R.string.error_nodata);
		bottomView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		bottomView.setVisibility(View.GONE);
		listView.setEmptyView(bottomView);

		ListView lv = (ListView) listView.getRefreshableView();
		lv.setFastScrollEnabled(false);
		lv.setAdapter(adapter);
		lv.setDivider(getResources().getDrawable(R.color.list_divide));
		lv.setDividerHeight(1);
		listView.setOnRefreshListener(new MoreTopicListener(this));
		rlLayout.addView(listView);

		// The stub is pinned to the top of the RelativeLayout over the list, 5 dp down, and is
		// only inflated on the offline path below.
		emptyStub = new ViewStub(getActivity(), R.layout.empty_view);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.setMargins(0, DensityUtil.dip2px(getActivity(), 5), 0, 0);
		rlLayout.addView(emptyStub, params);

		if (NetUtil.isNetworkAvailable(getActivity())) {
			// Asks for page 1 of the chosen type; results go to a handler that holds this page.
			JokeApi.loadTopicList(getActivity(), 1, topicType, new MoreTopicLoadHandler(this));
		} else {
			if (emptyStub instanceof ViewStub) {
				// Inflating swaps the stub for its layout, so the field now refers to the inflated
				// view and the text and image views are looked up from it.
				emptyStub = (((ViewStub.class).cast(emptyStub)).inflate());
				emptyText = (TextView) emptyStub.findViewById(R.id.empty_text);
				emptyImage = (ImageView) emptyStub.findViewById(R.id.empty_image);
			} else if (emptyStub.getVisibility() == View.GONE) {
				emptyStub.setVisibility(View.VISIBLE);
			}
			emptyText.setText(R.string.error_checknetwork);
			emptyImage.setImageResource(R.drawable.wifi_icon);
			emptyImage.setOnClickListener(new MoreTopicCloseListener(this));
		}

		listView.initLoadingState();
		return rlLayout;
	}

	@Override
	public View onCreateBottomView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This page has no bottom bar.
		return null;
	}

	@Override
	public void onClickRightBar() {

	}

	/**
	 * Must be called before onCreate, which reads the type to choose the title.
	 */
	public final void setTopicType(TopicType type) {
		topicType = type;
	}

	/**
	 * Must be called before onCreate, which hands the listener to the adapter it builds.
	 */
	public final void setAttentionListener(TopicClickListener listener) {
		attentionListener = listener;
	}
}
