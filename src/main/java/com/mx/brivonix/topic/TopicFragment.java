/*
 * Tab fragment that lists the user's followed topics in a pull-to-refresh list under a header of
 * up to four highlighted topics and a more button. onCreateView builds the four header rows
 * hidden, attaches the TopicAdapter and requests page 1 of followed topics. The header is filled
 * in setUserVisibleHint the first time the tab is visible after its view exists, from JokeCache
 * unless updateTopics has already supplied a non-empty list. After that fill, updateTopics rebinds
 * the header directly. Tapping a row opens a TopicDetailPage, while login, logout and attention
 * changes update the adapter.
 */
package com.mx.brivonix.topic;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.ellazo.JokeApi;
import com.mx.talrolor.MxFragment;
import com.mx.dralafen.JokeCache;
import com.mx.talrolor.mxhaha.R;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.alsanix.bean.TopicBean;
import com.mx.util.DensityUtil;
import com.mx.tallavo.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TopicFragment extends MxFragment implements View.OnClickListener {

	PullToRefreshListView listView;
	TopicAdapter topicAdapter;
	ArrayList<TopicBean> topics;
	ImageView topicImage1;
	ImageView topicImage2;
	ImageView topicImage3;
	ImageView topicImage4;
	private TextView topicText1;
	private TextView topicCount1;
	private TextView topicText2;
	private TextView topicCount2;
	private TextView topicText3;
	private TextView topicCount3;
	private TextView topicText4;
	private TextView topicCount4;
	int loadState;
	/**
	 * viewCreated and dataLoaded gate the one-time header fill: it runs only when the view exists
	 * and has not yet been filled.
	 */
	private boolean viewCreated;
	private boolean dataLoaded;
	/**
	 * Starts at 1 and grows by one on every refreshTopics call.
	 */
	int loadCount;
	private View topicItem1;
	private View divider1;
	private View topicItem2;
	private View divider2;
	private View topicItem3;
	private View divider3;
	private View topicItem4;
	private View divider4;
	private TextView moreButton;
	private LinearLayout topicContainer;
	/**
	 * True once updateTopics has received a non-empty list; the visible fill then keeps that list
	 * instead of reading the cache.
	 */
	private boolean hasCachedTopics = false;
	/**
	 * Set by the visible fill; only after it does updateTopics rebind the header immediately.
	 */
	private boolean visibleLoad = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("test_inflate", "onCreate!");
		viewCreated = false;
		dataLoaded = false;
		loadState = 0;
		// Keeps a list already assigned before onCreate; otherwise starts empty.
		if (topics == null) {
			topics = new ArrayList<TopicBean>();
		}
		// The second argument is 1 here, while MoreTopicPage passes 2.
		topicAdapter = new TopicAdapter(getActivity(), 1);
		topicAdapter.setHub(mHub);
		loadCount = 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("test_inflate", "onCreateView!");

		listView = new PullToRefreshListView(getActivity());
		listView.setBackgroundResource(R.color.timeline_background);

		LinearLayout bottomView = (LinearLayout) View.inflate(getActivity(), R.layout.refresh_failed_view, null);
		TextView bottomText = (TextView) bottomView.findViewById(R.id.label);
		bottomText.setText(R.string.error_nodata);
		bottomView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		bottomView.setVisibility(View.GONE);
		listView.setEmptyView(bottomView);

		// The header hosts topic_container, which receives the four rows, their dividers and later
		// the more button.
		View header = inflater.inflate(R.layout.activity_joke_tab_dense, null);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		topicContainer = (LinearLayout) header.findViewById(R.id.topic_container);

		// Each row gets a fixed id so onClick can tell them apart, stays hidden until bound, and
		// is followed by a hidden 1 px divider; each follow icon has its own slot listener.
		topicItem1 = inflater.inflate(R.layout.item_topic, null);
		topicItem1.setId(R.id.topic_1);
		topicContainer.addView(topicItem1);
		topicItem1.setVisibility(View.GONE);
		topicItem1.setOnClickListener(this);
		topicText1 = (TextView) topicItem1.findViewById(R.id.topic_title);
		topicCount1 = (TextView) topicItem1.findViewById(R.id.topic_count);
		topicImage1 = (ImageView) topicItem1.findViewById(R.id.topic_follow);
		topicImage1.setImageResource(R.drawable.ic_categroy_collect);
		topicImage1.setOnClickListener(new FirstTopicFollowClickListener(this));
		divider1 = inflater.inflate(R.layout.item_divider_topic, null);
		divider1.setVisibility(View.GONE);
		topicContainer.addView(divider1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

		topicItem2 = inflater.inflate(R.layout.item_topic, null);
		topicItem2.setId(R.id.topic_2);
		topicContainer.addView(topicItem2);
		topicItem2.setVisibility(View.GONE);
		topicItem2.setOnClickListener(this);
		topicText2 = (TextView) topicItem2.findViewById(R.id.topic_title);
		topicCount2 = (TextView) topicItem2.findViewById(R.id.topic_count);
		topicImage2 = (ImageView) topicItem2.findViewById(R.id.topic_follow);
		topicImage2.setImageResource(R.drawable.ic_categroy_collect);
		topicImage2.setOnClickListener(new SecondTopicFollowClickListener(this));
		divider2 = inflater.inflate(R.layout.item_divider_topic, null);
		divider2.setVisibility(View.GONE);
		topicContainer.addView(divider2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

		topicItem3 = inflater.inflate(R.layout.item_topic, null);
		topicItem3.setId(R.id.topic_3);
		topicContainer.addView(topicItem3);
		topicItem3.setVisibility(View.GONE);
		topicItem3.setOnClickListener(this);
		topicText3 = (TextView) topicItem3.findViewById(R.id.topic_title);
		topicCount3 = (TextView) topicItem3.findViewById(R.id.topic_count);
		topicImage3 = (ImageView) topicItem3.findViewById(R.id.topic_follow);
		topicImage3.setImageResource(R.drawable.ic_categroy_collect);
		topicImage3.setOnClickListener(new ThirdTopicFollowClickListener(this));
		divider3 = inflater.inflate(R.layout.item_divider_topic, null);
		divider3.setVisibility(View.GONE);
		topicContainer.addView(divider3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

		topicItem4 = inflater.inflate(R.layout.item_topic, null);
		topicItem4.setId(R.id.topic_4);
		topicContainer.addView(topicItem4);
		topicItem4.setVisibility(View.GONE);
		topicItem4.setOnClickListener(this);
		topicText4 = (TextView) topicItem4.findViewById(R.id.topic_title);
		topicCount4 = (TextView) topicItem4.findViewById(R.id.topic_count);
		topicImage4 = (ImageView) topicItem4.findViewById(R.id.topic_follow);
		topicImage4.setImageResource(R.drawable.ic_categroy_collect);
		topicImage4.setOnClickListener(new FourthTopicFollowClickListener(this));
		divider4 = inflater.inflate(R.layout.item_divider_topic, null);
		divider4.setVisibility(View.GONE);
		topicContainer.addView(divider4, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		listView.addHeaderView(header);

		ListView lv = (ListView) listView.getRefreshableView();
		lv.setFastScrollEnabled(false);
		lv.setAdapter(topicAdapter);
		lv.setDivider(getResources().getDrawable(R.color.divide_thin));
		lv.setDividerHeight(1);
		listView.setOnRefreshListener(new TopicFragmentListener(this));
		// Followed topics load as page 1; the handler arguments match those in onLoginSuccess
		// except the last flag.
		JokeApi.loadMyAttention(getActivity(), 1, new TopicListHandler(this, 1, true, false));
		viewCreated = true;
		listView.setHeaderHeight(DensityUtil.dip2px(getActivity(), 50));
		// When the view is rebuilt after an earlier fill, the new header rows are empty, so the
		// flag is cleared and the visible path is replayed to fill them again.
		if (dataLoaded) {
			dataLoaded = false;
			setUserVisibleHint(true);
		}
		return listView;
	}

	/**
	 * Left empty; this tab loads in onCreateView and setUserVisibleHint.
	 */
	@Override
	public final void inflateData(JokeListBean.JokeBean data) {
	}

	@Override
	public final void loadData() {
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		if (visible) {
			Log.i("test_switch", "visible");
			// Runs once per created view; a hint arriving before onCreateView is handled by the
			// replay there.
			if (!dataLoaded && viewCreated) {
				Log.i("test_switch", getContentType().ordinal()
						+ "开始加载!");
				Log.i("test_acquire_attention", "111 + " + hasCachedTopics);

				// The cache is read only when updateTopics has not supplied topics; the null check
				// below covers a null result.
				if (!hasCachedTopics) {
					Log.i("test_acquire_attention", "222");
					topics = JokeCache.getInstance(getActivity()).loadRecommendTopics(
							getActivity());
					Log.i("test_acquire_topic", "成功从数据库填充数据");

				}
				// From here on, updateTopics rebinds the header as soon as new topics arrive.
				visibleLoad = true;
				Log.i("test_acquire_attention", "444");
				// Binds one row per available topic, up to four; e.g. 2 topics fill rows 1 and 2
				// and leave rows 3 and 4 hidden.
				if (topics != null) {
					if (topics.size() > 0) {
						bindFirstTopic(topics.get(0));
					}
					if (topics.size() > 1) {
						bindSecondTopic(topics.get(1));
					}
					if (topics.size() > 2) {
						bindThirdTopic(topics.get(2));
					}
					if (topics.size() > 3) {
						bindFourthTopic(topics.get(3));
					}
				}
				// A 38 dp centered button added once per fill; its text depends on whether any
				// topics exist.
				moreButton = new TextView(getActivity());
				moreButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 38)));
				if (topics == null || topics.size() == 0) { moreButton.setText(R.string.topic_more_recommend); }
				else { moreButton.setText(R.string.topic_moretopic); }
				moreButton.setTextColor(getResources().getColor(R.color.title_text));
				moreButton.setTextSize(14f);
				moreButton.setGravity(Gravity.CENTER);
				moreButton.setBackgroundResource(R.drawable.list_item_selector);
				moreButton.setOnClickListener(new RecommendClickListener(this));
				topicContainer.addView(moreButton);
				topicAdapter.onDataLoaded();
				dataLoaded = true;
			}
		} else {
			Log.i("test_switch", getContentType().ordinal() + "!");
		}
	}

	/**
	 * Null hides the row and its divider; otherwise both are shown with the title, a count label
	 * plus getNumber(), and the default follow icon. Does nothing before onCreateView has created
	 * the row.
	 */
	private void bindFirstTopic(TopicBean topic) {
		if (topicItem1 != null) {
			if (topic == null) {
				topicItem1.setVisibility(View.GONE);
				divider1.setVisibility(View.GONE);
			} else {
				topicItem1.setVisibility(View.VISIBLE);
				divider1.setVisibility(View.VISIBLE);
				topicText1.setText(topic.getContent());
				topicCount1.setText("帖子数：" + topic.getNumber());
				topicImage1.setImageResource(R.drawable.ic_categroy_collect);
			}
		}
	}

	/**
	 * Same as bindFirstTopic, for the second row.
	 */
	private void bindSecondTopic(TopicBean topic) {
		if (topicItem2 != null) {
			if (topic == null) {
				topicItem2.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
			} else {
				topicItem2.setVisibility(View.VISIBLE);
				divider2.setVisibility(View.VISIBLE);
				topicText2.setText(topic.getContent());
				topicCount2.setText("帖子数：" + topic.getNumber());
				topicImage2.setImageResource(R.drawable.ic_categroy_collect);
			}
		}
	}

	/**
	 * Same as bindFirstTopic, for the third row.
	 */
	private void bindThirdTopic(TopicBean topic) {
		if (topicItem3 != null) {
			if (topic == null) {
				topicItem3.setVisibility(View.GONE);
				divider3.setVisibility(View.GONE);
			} else {
				topicItem3.setVisibility(View.VISIBLE);
				divider3.setVisibility(View.VISIBLE);
				topicText3.setText(topic.getContent());
				topicCount3.setText("帖子数：" + topic.getNumber());
				topicImage3.setImageResource(R.drawable.ic_categroy_collect);
			}
		}
	}

	/**
	 * Same as bindFirstTopic, for the fourth row.
	 */
	private void bindFourthTopic(TopicBean topic) {
		if (topicItem4 != null) {
			if (topic == null) {
				topicItem4.setVisibility(View.GONE);
				divider4.setVisibility(View.GONE);
			} else {
				topicItem4.setVisibility(View.VISIBLE);
				divider4.setVisibility(View.VISIBLE);
				topicText4.setText(topic.getContent());
				topicCount4.setText("帖子数：" + topic.getNumber());
				topicImage4.setImageResource(R.drawable.ic_categroy_collect);
			}
		}
	}

	/**
	 * Rebinds all four rows from the list. A count of 0 hides every row and sets the more button
	 * to its recommend text. A count of 1 to 3 fills that many rows and hides the rest, and a
	 * count above 3 fills all four and ignores the extras. For example, 3 topics bind rows 1 to 3
	 * and hide row 4. newTopics must not be null.
	 */
	private void refreshTopics(ArrayList<TopicBean> newTopics) {
		Log.i("test_acquire_topic", "接到通知更新界面！");
		int count = newTopics.size();
		if (count == 0) {
			bindFirstTopic(null);
			bindSecondTopic(null);
			bindThirdTopic(null);
			bindFourthTopic(null);
			if (moreButton != null) {
				moreButton.setText(R.string.topic_more_recommend);
			}
		} else {
			if (moreButton != null) {
				moreButton.setText(R.string.topic_moretopic);
			}
		}
		if (count == 1) {
			bindFirstTopic(newTopics.get(0));
			bindSecondTopic(null);
			bindThirdTopic(null);
			bindFourthTopic(null);
		}
		if (count == 2) {
			bindFirstTopic(newTopics.get(0));
			bindSecondTopic(newTopics.get(1));
			bindThirdTopic(null);
			bindFourthTopic(null);
		}
		if (count == 3) {
			bindFirstTopic(newTopics.get(0));
			bindSecondTopic(newTopics.get(1));
			bindThirdTopic(newTopics.get(2));
			bindFourthTopic(null);
		}
		if (count > 3) {
			bindFirstTopic(newTopics.get(0));
			bindSecondTopic(newTopics.get(1));
			bindThirdTopic(newTopics.get(2));
			bindFourthTopic(newTopics.get(3));
		}
		// Counts header refreshes, starting from the 1 set in onCreate.
		loadCount = loadCount + 1;

	}

	/**
	 * A topic with att 1 has just been followed and goes to the front of the adapter; any other
	 * value removes it, and null is ignored.
	 */
	public final void onAttentionChanged(TopicBean target) {
		if (target != null) {
			if (target.getAtt() == 1) { topicAdapter.prependTopic(target); } else { topicAdapter.removeTopic(target); }
		}
	}

	@Override
	public void onClick(View view) {
		// Returns before the analytics event when there is no list at all.
		if (topics == null) { return; }
		TopicBean topicBean = null;
		int position = 0;
		// Maps the row id to its index in topics and a 1-based position; a row with no topic at
		// that index opens nothing, but the event below is still sent.
		switch (view.getId()) {
		case R.id.topic_1:
			if (topics.size() > 0) {
				topicBean = topics.get(0);
			}
			position = 1;
			break;
		case R.id.topic_2:
			if (topics.size() > 1) {
				topicBean = topics.get(1);
			}
			position = 2;
			break;
		case R.id.topic_3:
			if (topics.size() > 2) {
				topicBean = topics.get(2);
			}
			position = 3;
			break;
		case R.id.topic_4:
			if (topics.size() > 3) {
				topicBean = topics.get(3);
			}
			position = 4;
			break;
		}
		if (topicBean != null) {
			// The detail page gets a provider wrapping this fragment, the topic and its position,
			// and is shown full screen without a frame.
			TopicDetailPage page = new TopicDetailPage();
			page.setTopicProvider(new TopicAttentionCallback(this, topicBean, position));
			page.bindUIContext(mHub);
			page.setStyle(android.support.v4.app.DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dark_FullScreenDialog);
			page.show(getActivity().getSupportFragmentManager(), "");
		}
		MobclickAgent.onEvent(this.mHub.getMainActivity(), "event_index_follow_highlight");
	}

	/**
	 * After login, the adapter is refreshed, load-more is reset and followed topics are requested
	 * again with the handler's last flag true.
	 */
	public final void onLoginSuccess() {
		Log.i("AccountLoginPage", "收到用户登录成功的通知");
		topicAdapter.refresh();
		listView.resetLoadMore();
		JokeApi.loadMyAttention(getActivity(), 1, new TopicListHandler(this, 1, true, true));
		listView.setRefreshingLabel(R.string.loading);
	}

	public final void onLogout() {
		Log.i("test_account_login", "收到用户登出的通知");
		
		// Clears only the followed-topic list; the header rows keep their topics.
		topicAdapter.clear();
	}

	/**
	 * Null is ignored. A non-empty list marks topics as supplied and is rebound right away only if
	 * the visible fill has already run; an empty list hides all rows but leaves topics unchanged.
	 */
	public final void updateTopics(ArrayList<TopicBean> newTopics) {
		if (newTopics == null) { return; }
		Log.i("test_topic", "state = 1; topics.size() = " + newTopics.size());
		if (newTopics.size() > 0) {
			hasCachedTopics = true;
			Log.i("test_topic", "x1");
			if (visibleLoad == true) {
				Log.i("test_topic", "x2");
				topicAdapter.onDataLoaded();
				refreshTopics(newTopics);
			}
			// Assigned after the rebind; onClick reads this list to find the tapped topic.
			topics = newTopics;
		} else { refreshTopics(newTopics); }
	}
}
