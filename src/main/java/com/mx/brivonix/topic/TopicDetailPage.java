/*
 * Full-screen page listing the jokes of one topic, with a follow/unfollow menu button and a
 * publish bar at the bottom. setTopicProvider must be called before onCreate, because onCreate and
 * the view and menu code read the topic it supplies. On creation it remembers the topic's starting
 * follow flag and registers a local receiver for publish_joke broadcasts. On dismiss it compares
 * the flag with that start value, tells the provider if it changed, and unregisters the receiver.
 * Joke deletions reported through the JokeActionListener methods update the MostAdapter and, for
 * own jokes, the provider.
 */
package com.mx.brivonix.topic;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeListQuery;
import com.mx.talrolor.AppGlobals;
import com.mx.talrolor.ImageSize;
import com.mx.talrolor.ListType;
import com.mx.talrolor.MxDialogFragment;
import com.mx.draberex.callback.JokeActionListener;
import com.mx.draberex.callback.TopicController;
import com.mx.talrolor.mxhaha.R;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.joke.MostAdapter;
import com.mx.util.DensityUtil;
import com.mx.tallavo.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

@SuppressWarnings("deprecation")
public class TopicDetailPage extends MxDialogFragment implements JokeActionListener {

	private BroadcastReceiver updateReceiver;
	PullToRefreshListView listView;
	MostAdapter adapter;
	TextView emptyText;
	TopicBean topic;
	TopicController topicProvider;
	int pageOffset;
	/**
	 * Follow flag captured in onCreate; onDismiss compares topic.getAtt() against it to decide
	 * whether to notify the provider.
	 */
	private int initialAtt;
	private LinearLayout bottomView;
	/**
	 * Set true in onCreate alongside the receiver registration.
	 */
	boolean receiverRegistered;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLabel(topic.getContent());
		adapter = new MostAdapter(mHub, this);

		pageOffset = 0;
		initialAtt = topic.getAtt();
		Log.i("test_check_attention", "topic att = " + topic.getAtt());
		receiverRegistered = true;
		Log.i("test_reciever", "注册广播");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("publish_joke");
		// The receiver holds this page and is registered with LocalBroadcastManager, so only
		// in-app broadcasts with action publish_joke reach it.
		updateReceiver = new PublishResultReceiver(this);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, intentFilter);
		MobclickAgent.onEvent(this.getActivity(), "event_view_topic_detail");
	}

	@Override
	public View onCreateDetailView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The follow state is rechecked with the server, while the menu is set right away from the
		// local att value: 1 shows unfollow, anything else shows follow.
		JokeApi.checkAttention(getActivity(), topic.getId(), new CheckAttentionCallback(this, (byte) 0));
		if (topic.getAtt() == 1) { setMenuText(getString(R.string.unfollow)); } else { setMenuText(getString(R.string.follow)); }

		listView = new PullToRefreshListView(getActivity());
		listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		listView.setBackgroundResource(R.color.timeline_background);

		// Empty view with the no-data text, hidden at first; onDeleteJoke later swaps its text
		// once the list empties.
		LinearLayout emptyView = (LinearLayout) View.inflate(getActivity(), R.layout.refresh_failed_view, null);
		emptyText = (TextView) emptyView.findViewById(R.id.label);
		emptyText.setText(R.string.error_nodata);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		emptyView.setVisibility(View.GONE);
		listView.setEmptyView(emptyView);
		
		
		listView.initLoadingState();

		ListView lv = (ListView) listView.getRefreshableView();
		lv.setFastScrollEnabled(false);
		lv.setAdapter(adapter);
		lv.setDivider(getActivity().getResources().getDrawable(R.color.transparent));
		// 18 px transparent gaps between jokes and 40 dp of extra space below the last one.
		lv.setDividerHeight(18);
		lv.setSelector(getResources().getDrawable(R.color.transparent));
		lv.setPadding(0, 0, 0, DensityUtil.dip2px(getActivity(), 40));
		lv.setCacheColorHint(getResources().getColor(R.color.transparent));
		listView.setOnRefreshListener(new TopicDetailRefreshListener(this));
		// Requests the topic's jokes with a query of type TOPIC for this topic's id; results go to
		// a TopicJokeListHandler bound to this page.
		JokeApi.loadJokeList(getActivity(), new JokeListQuery(1, 20, ListType.TOPIC, null, topic.getId(), null), new TopicJokeListHandler(this, false));
		return listView;
	}

	@Override
	public View onCreateBottomView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		bottomView = (LinearLayout) inflater.inflate(R.layout.timeline_bottombar_yes_forward, null);
		TextView menu = TextView.class.cast(bottomView.findViewById(R.id.timeline_menu));
		menu.setText(R.string.publish);
		// The whole bar, not only its label, takes the tap, through a listener bound to this page.
		bottomView.setOnClickListener(new PublishClickListener(this));
		return bottomView;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		Log.i("test_ondismiss", "话题详情页关闭");
		// Compared with the value from onCreate, so following and then unfollowing in one visit
		// ends equal (e.g. 0 to 1 to 0) and sends no notification.
		if (topic.getAtt() != initialAtt) {
			topicProvider.onFollowChanged();
		}
		// Unregisters the receiver registered in onCreate.
		if (updateReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
		}
	}

	@Override
	public void onClickRightBar() {
		// The menu shows loading until the handler answers; the handler gets 1 for an unfollow
		// request and 2 for a follow request.
		setMenuLoading();
		if (topic.getAtt() == 1) {
			JokeApi.deleteAttention(getActivity(), topic.getId(), new TopicDetailAttentionHandler(this, 1));
		} else {
			JokeApi.addAttention(getActivity(), topic.getId(), new TopicDetailAttentionHandler(this, 2));
		}
	}

	/**
	 * Reads the topic immediately, so the provider must already hold it and this must run before
	 * onCreate.
	 */
	public final void setTopicProvider(TopicController provider) {
		topicProvider = provider;
		topic = this.topicProvider.getTopic();
	}

	@Override
	public void onDeleteJoke(int index) {
		adapter.deleteOneJoke(index);
		topicProvider.onJokeDeleted();
		// When the last joke is removed, the empty view's text switches to the topic-specific
		// message.
		if (adapter.getCount() == 0) {
			emptyText.setText(R.string.error_nodata_topiconejoke);
		}
	}

	@Override
	public void onDeleteFavoriate(int index) {
		// Removes the row only; unlike onDeleteJoke, the provider is not told.
		adapter.deleteOneJoke(index);
	}

	@Override
	public ListType getContentType() {
		return ListType.TOPIC;
	}

	@Override
	public ImageSize getShareImageType() {
		// Data-saving mode shares small images; otherwise normal size.
		return AppGlobals.saveFlowMode ? ImageSize.SMALL : ImageSize.NORMAL;
	}

}
