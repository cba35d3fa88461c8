/*
 * Runs the main tabbed screen. onCreate sets the layout, the fragment manager and a handler,
 * starts a background polling thread and enables push delivery. init registers the account, builds
 * the hub, records screen metrics, fills the joke cache from a bundled asset on first launch and
 * loads the first page of recommended topics. Tabs are switched by hiding the fragment at
 * currentTab and showing the hub's fragment for the new index. Back presses, publish results and
 * push launches all lead to the joke tab at index 0, and recommended topics are served four at a
 * time from a shared cached list.
 */
package com.mx.talrolor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mx.ellazo.JokeApi;
import com.mx.ellazo.TopicType;
import com.mx.draberex.callback.MainActivityHub;
import com.mx.dralafen.JokeCache;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.alsanix.bean.JokeListBean.JokeBean;
import com.mx.alsanix.bean.JokeListBean.JokeBean.JokePic;
import com.mx.alsanix.bean.NoticeBean;
import com.mx.brivonix.account.AccountManager;
import com.mx.brivonix.joke.JokeFragment;
import com.mx.melvirex.PushIntentService;
import com.mx.ixsafen.ShareManager;
import com.mx.util.AnimUtil;
import com.mx.util.TextUtil;
import com.mx.util.DensityUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.mx.talrolor.mxhaha.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MxMainActivity extends FragmentActivity {

	/**
	 * Obtained in onCreate; switchFragment builds every tab transaction from it, so it must be set
	 * before any tab switch.
	 */
	private FragmentManager fragmentManager;

	/**
	 * Index of the fragment last shown by switchFragment; 0 is the joke tab, and updateTabColors
	 * treats 3, 4 and 5 as the other labelled tabs.
	 */
	int currentTab;

	Handler handler;

	MainActivityHub hub;

	TextView jokeTabText;

	TextView mineTabText;

	TextView exploreTabText;

	TextView messageTabText;

	ImageView jokeTabIcon;

	ImageView mineTabIcon;

	ImageView exploreTabIcon;

	ImageView messageTabIcon;

	/**
	 * Time of the last back press on tab 0 that showed the exit toast; starting at 0 makes the
	 * first press always show the toast.
	 */
	long lastBackPressTime;

	/**
	 * Window in milliseconds (2000, set in init) within which a second back press on tab 0 ends
	 * the process.
	 */
	long exitInterval;

	/**
	 * False from onCreate until init has loaded the first recommend page.
	 */
	boolean dataLoaded;

	Thread pollingThread;

	ImageView exploreTabDot;

	ImageView messageTabDot;

	ImageView mineTabDot;

	/**
	 * Read in updateTabColors: when it is non-null and its comment count is 0, selecting tab 5
	 * hides the message dot.
	 */
	private NoticeBean notice = null;

	/**
	 * -1 means the topic total is not known yet, so loadRecommendPage uses the cache only when it
	 * holds a full page and otherwise fetches. Once set, pages wrap around the first
	 * recommendTopicCount cached topics.
	 */
	int recommendTopicCount = -1;

	/**
	 * Page number sent with topic-list requests; resetRecommendPage sets it back to 1.
	 */
	int recommendPage = 1;

	ImageView jokeTabDot;

	/**
	 * Deletes cached files older than three days.
	 */
	void clearOldCache() {
		File[] files = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(this, "haha/Cache").listFiles();
		// The cutoff is now minus three calendar days, and only files modified strictly before it
		// are deleted; run at noon on the 10th, a file from 11:59 on the 7th goes, one from 12:01
		// stays.
		Calendar limit = Calendar.getInstance();
		limit.add(Calendar.DATE, -3);
		for (int i = 0; i < files.length; i++) {
			if (new Date(files[i].lastModified()).before(limit.getTime())) {
				files[i].delete();
			}
		}
	}

	/**
	 * Shows fragment 0 first, then fills tab_container with four inflated tabs around a central
	 * publish button. The joke tab starts with the focus colour and selected icon, and the rest
	 * start blurred.
	 */
	void initTabs() {
		// With currentTab already 0, switchFragment's 0-to-0 exception lets this call through; the
		// fragment hidden and the one shown are then the same fragment 0.
		currentTab = 0;
		switchFragment(hub.getFragment(0), 0);
		LinearLayout tabContainer = (LinearLayout) findViewById(R.id.tab_container);
		// All five children share these params, and zero width with weight 1 gives each one fifth
		// of the container width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1.0F;

		RelativeLayout jokeTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_home_tab, null);
		jokeTab.setLayoutParams(params);
		tabContainer.addView(jokeTab);
		jokeTabText = (TextView) jokeTab.findViewById(R.id.tab_text);
		jokeTabText.setTextColor(getResources().getColor(R.color.tab_text_focus));
		jokeTabText.setText(R.string.tab_joke);
		jokeTabIcon = (ImageView) jokeTab.findViewById(R.id.tab_icon);
		jokeTabIcon.setImageResource(R.drawable.tab_joke_selected);
		jokeTabDot = (ImageView) jokeTab.findViewById(R.id.tab_dot);

		RelativeLayout exploreTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_home_tab, null);
		exploreTab.setLayoutParams(params);
		tabContainer.addView(exploreTab);
		exploreTabText = (TextView) exploreTab.findViewById(R.id.tab_text);
		exploreTabText.setTextColor(getResources().getColor(R.color.tab_text_blur));
		exploreTabText.setText(R.string.tab_light_points);
		exploreTabIcon = (ImageView) exploreTab.findViewById(R.id.tab_icon);
		exploreTabIcon.setImageResource(R.drawable.tab_edit);
		exploreTabDot = (ImageView) exploreTab.findViewById(R.id.tab_dot);

		// center button without a tab label
		ImageView publishButton = new ImageView(this);
		publishButton.setLayoutParams(params);
		publishButton.setImageResource(R.drawable.tab_publish);
		// 3 dp converted to pixels for the current screen density.
		int padding = DensityUtil.dip2px(this, 3.0F);
		publishButton.setPadding(padding, padding, padding, padding);
		tabContainer.addView(publishButton);
		publishButton.setOnClickListener(new PublishClickListener(this));

		// The tab held in messageTab shows the tab_mine label and icon, while mineTab shows
		// tab_thumb with the topic icon. updateTabColors restyles messageTab for index 5 and
		// mineTab for index 3.
		RelativeLayout messageTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_home_tab, null);
		messageTab.setLayoutParams(params);
		tabContainer.addView(messageTab);
		messageTabText = (TextView) messageTab.findViewById(R.id.tab_text);
		messageTabText.setText(R.string.tab_mine);
		messageTabText.setTextColor(getResources().getColor(R.color.tab_text_blur));
		messageTabIcon = (ImageView) messageTab.findViewById(R.id.tab_icon);
		messageTabIcon.setImageResource(R.drawable.tab_mine);
		messageTabDot = (ImageView) messageTab.findViewById(R.id.tab_dot);

		RelativeLayout mineTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_home_tab, null);
		mineTab.setLayoutParams(params);
		tabContainer.addView(mineTab);
		mineTabText = (TextView) mineTab.findViewById(R.id.tab_text);
		mineTabText.setTextColor(getResources().getColor(R.color.tab_text_blur));
		mineTabText.setText(R.string.tab_thumb);
		mineTabIcon = (ImageView) mineTab.findViewById(R.id.tab_icon);
		mineTabIcon.setImageResource(R.drawable.tab_topic);
		mineTabDot = (ImageView) mineTab.findViewById(R.id.tab_dot);

		jokeTab.setOnClickListener(new HomeTabClickListener(this));
		exploreTab.setOnClickListener(new ExploreTabClickListener(this));
		messageTab.setOnClickListener(new MessageTabClickListener(this));
		mineTab.setOnClickListener(new MineTabClickListener(this));
		// The two left tabs get positive slide factors and the two right tabs negative ones; the
		// outer pair uses the larger factor and the longer 600 ms duration.
		AnimUtil.slideIn(jokeTab, 1.5F, 600L);
		AnimUtil.slideIn(exploreTab, 0.75F, 400L);
		AnimUtil.slideIn(messageTab, -0.75F, 400L);
		AnimUtil.slideIn(mineTab, -1.5F, 600L);
	}

	/**
	 * Sets up accounts before creating the hub, and initialises the registry's modules before the
	 * hub is attached and its hosts set up. It then stores display figures and preferences in
	 * AppGlobals and handles first launch, the first recommend page and any push payload.
	 */
	void init() {
		ChannelManager.getInstance();
		ChannelManager.initCacheDir(this);
		exitInterval = 2000L;
		lastBackPressTime = 0L;
		currentTab = 0;
		AccountManager.getInstance().init(this, "mxhaha_accountdb", "mxhaha_", "mxhaha");
		AccountManager.getInstance().switchToAutoUser();
		hub = new MxHub();
		ModuleRegistryHolder.registry.initModules();
		hub.attachActivity(this);
		hub.initHosts();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		AppGlobals.screenWidth = metrics.widthPixels;
		AppGlobals.screenHeight = metrics.heightPixels;
		// The visible frame's top is taken as the status bar height here; onWindowFocusChanged
		// later overwrites it with the platform dimension.
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		AppGlobals.statusBarHeight = rect.top;
		SharedPreferences shared = getSharedPreferences("pref_haha", Context.MODE_PRIVATE);
		AppGlobals.saveFlowMode = shared.getBoolean("save_flow_mode", false);
		AppGlobals.nightMode = shared.getBoolean("night_mode", false);
		// The assignment both stores the first-launch flag in AppGlobals and tests it; a missing
		// key counts as true. The flag is written false before seeding, so seeding is tried only
		// once even if parsing fails.
		if (AppGlobals.firstStartup = shared.getBoolean("first_startup", true)) {
			SharedPreferences.Editor editor = shared.edit();
			editor.putBoolean("first_startup", false);
			editor.commit();
			// seed the local database with the bundled jokes
			JokeCache dao = JokeCache.getInstance(this);
			// An empty or missing asset skips seeding, and malformed JSON is caught and logged,
			// leaving the cache unseeded. Only a non-empty joke list is passed to cacheJokeList.
			String config = TextUtil.readAssetText(this, "webgood_config.json");
			if (!TextUtils.isEmpty(config)) {
				Gson gson = new GsonBuilder().setDateFormat("yy-MM-dd HH:mm:ss").create();
				try {
					JokeListBean listBean = gson.fromJson(config, JokeListBean.class);
					if (listBean != null) {
						ArrayList<JokeBean> jokes = listBean.getJoke();
						if (jokes != null && jokes.size() > 0) {
							dao.cacheJokeList(jokes, 1);
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}
		// The first recommend page is requested before dataLoaded is set and message 1 is sent to
		// the handler.
		loadRecommendPage(1, false);
		dataLoaded = true;
		handler.sendEmptyMessage(1);
		// A "from_push_data" bundle in the launch intent is rebuilt into a JokeBean and opened
		// with hub.showJokeDetails. Absent int keys read as 0. If the time does not parse as
		// "yyyy-MM-dd HH:mm:ss" or pic is not valid JSON, the exception is logged and no details
		// are shown.
		Intent intent = getIntent();
		if (intent != null) {
			Bundle pushData = intent.getBundleExtra("from_push_data");
			if (pushData != null) {
				// JokeBean is an inner class, so it needs an enclosing JokeListBean instance.
				JokeBean pushJoke = new JokeListBean().new JokeBean();
				pushJoke.setId(pushData.getInt("id"));
				pushJoke.setContent(pushData.getString("content"));
				pushJoke.setUid(pushData.getInt("uid"));
				try {
					pushJoke.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(pushData.getString("time")));
					pushJoke.setGood(pushData.getInt("good"));
					pushJoke.setBad(pushData.getInt("bad"));
					pushJoke.setVote(pushData.getInt("vote"));
					pushJoke.setComment_num(pushData.getInt("comment_num"));
					pushJoke.setAnonymous(pushData.getInt("anonymous"));
					pushJoke.setAppid(pushData.getInt("appid"));
					pushJoke.setTopic(pushData.getInt("topic"));
					pushJoke.setTopic_content(pushData.getString("topic_content"));
					Gson gson = new GsonBuilder().create();
					String pic = pushData.getString("pic");
					if (!TextUtils.isEmpty(pic)) {
						pushJoke.setPic(gson.fromJson(pic, JokePic.class));
					}
					pushJoke.setUser_name(pushData.getString("user_name"));
					pushJoke.setUser_pic(pushData.getString("user_pic"));
					hub.showJokeDetails(pushJoke, new NoOpTabCallback(this));
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Requests message, comment and activity notices, sending the current user's auth value as
	 * login_info. With no auth value, it calls the response handler's onSuccess directly with a
	 * fixed string, synchronously and without any network call.
	 */
	void loadNotice() {
		AsyncHttpResponseHandler responseHandler = new NoticeRequestCallback(this, (byte) 0);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("r", "notice");
		params.put("type", "message,comment,activity");
		if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
			params.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
			client.post(this, "https://www.jokes.example/mobile_app_data_api.php", params, responseHandler);
		} else {
			// not logged in
			responseHandler.onSuccess("256");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// AnalyticsConfig.setChannel below reads ChannelManager.channelId, so the channel manager
		// is initialised first.
		ChannelManager.getInstance().init(this.getApplication());

		setContentView(R.layout.activity_main);

		AnalyticsConfig.setChannel(ChannelManager.channelId);
		fragmentManager = getSupportFragmentManager();

		handler = new MainHandler(this);
		dataLoaded = false;
		
		// The reference is kept in pollingThread so onDestroy can interrupt it.
		Thread thread = new Thread(new PollingRunnable(this),"更新提示-守护线程");
		thread.start();
		pollingThread = thread;
		
		// Push messages are routed to PushIntentService before delivery is enabled.
		com.umeng.message.PushAgent pushAgent = com.umeng.message.PushAgent.getInstance(this);
		pushAgent.setPushIntentServiceClass(PushIntentService.class);
		pushAgent.enable();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public final MainActivityHub getHub() {
		return hub;
	}

	public void showLeft(View v) {

	}

	public void showRight(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		com.umeng.analytics.MobclickAgent.onPageStart(getString(R.string.umeng_page_main));
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	/**
	 * A null target is ignored, and so is a switch to the current index, except 0 to 0. On its
	 * first showing a fragment is added to R.id.fragments and the back stack; later it is only
	 * shown. Tab colours are not touched here. Example: from tab 3 to an already added fragment 0,
	 * fragment 3 is hidden, fragment 0 shown, and currentTab becomes 0.
	 */
	public final void switchFragment(Fragment target, int index) {
		if (target == null) {
			return;
		}
		if (currentTab == index && !(currentTab == 0 && index == 0)) {
			return;
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		MxFragment previous = hub.getFragment(currentTab);
		if (!target.isAdded()) {
			// commitAllowingStateLoss lets the switch run even after the activity's state has been
			// saved.
			ft.hide(previous).add(R.id.fragments, target).addToBackStack(null).show(target)
					.commitAllowingStateLoss();
		} else {
			ft.hide(previous).show(target).commitAllowingStateLoss();
		}
		currentTab = index;
	}

	/**
	 * @param pre
	 *            index of the tab previous focus on
	 * @param cur
	 *            index of the tab current focus on
	 */
	void updateTabColors(int pre, int cur) {

		// The previous tab gets its plain icon and blur colour, then the new one its selected icon
		// and focus colour. Indices other than 0, 3, 4 and 5 change nothing.
		switch (pre) {
		case 0:
			jokeTabIcon.setImageResource(R.drawable.tab_joke);
			jokeTabText.setTextColor(getResources().getColor(R.color.tab_text_blur));
			break;
		case 3:
			mineTabIcon.setImageResource(R.drawable.tab_topic);
			mineTabText.setTextColor(getResources().getColor(R.color.tab_text_blur));
			break;
		case 4:
			exploreTabIcon.setImageResource(R.drawable.tab_edit);
			exploreTabText.setTextColor(getResources().getColor(R.color.tab_text_blur));
			break;
		case 5:
			messageTabIcon.setImageResource(R.drawable.tab_mine);
			messageTabText.setTextColor(getResources().getColor(R.color.tab_text_blur));
			break;

		default:
			break;
		}
		switch (cur) {
		case 0:
			jokeTabIcon.setImageResource(R.drawable.tab_joke_selected);
			jokeTabText.setTextColor(getResources().getColor(R.color.tab_text_focus));
			break;
		case 3:
			mineTabIcon.setImageResource(R.drawable.tab_topic_selected);
			mineTabText.setTextColor(getResources().getColor(R.color.tab_text_focus));
			break;
		case 4:
			exploreTabIcon.setImageResource(R.drawable.tab_edit_selected);
			exploreTabText.setTextColor(getResources().getColor(R.color.tab_text_focus));
			break;
		case 5:
			messageTabIcon.setImageResource(R.drawable.tab_mine_selected);
			messageTabText.setTextColor(getResources().getColor(R.color.tab_text_focus));
			if (notice != null && notice.getComment() == 0) {
				messageTabDot.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// From any tab but 0, back returns to the joke tab. On tab 0, presses at 1000 and 2500 ms
		// are 1500 ms apart, below 2000, so analytics is told and the process is killed. Presses
		// at 1000 and 3000 ms are exactly 2000 ms apart, so the toast shows again.
		if (currentTab != 0) {
			JokeFragment fragment = JokeFragment.class.cast(hub
					.getFragment(0));
			updateTabColors(currentTab, 0);
			switchFragment(fragment, 0);
		} else {
			long curTime = System.currentTimeMillis();
			if (curTime - lastBackPressTime >= exitInterval) {
				Toast.makeText(this, getString(R.string.exit_double_tap),
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = curTime;
			} else {
				com.umeng.analytics.MobclickAgent.onKillProcess(this);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(getString(R.string.umeng_page_main));
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		logMemory("onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		logMemory("onDestroy");

		// Clears the stored light_comment_id, then detaches the hub, clears account listeners and
		// interrupts the polling thread before the superclass teardown.
		SharedPreferences shared = getSharedPreferences("pref_haha",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("light_comment_id", "");
		editor.commit();
		hub.detachActivity();
		AccountManager.getInstance().clearListeners();
		pollingThread.interrupt();
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void logMemory(String label) {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(outInfo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Two share-related request codes go to ShareManager; the second only when result data is
		// present.
		if (requestCode == 32973) {
			ShareManager.getInstance().registWeiboAuthorizeCallBack(requestCode, resultCode, data);
		} else if (requestCode == 765
				&& data != null) {
			ShareManager.getInstance().handleWeiboResponse(data);
		}

		// A publish result with extras becomes a provisional local joke stamped with the current
		// time and the current account's id, name and avatar. The boolean "anonymous" becomes 1 or
		// 0, id defaults to 0, and a pic string is wrapped with -1 sizes. The joke tab is shown
		// first if needed, then given the joke.
		if (requestCode == 1 && data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				JokeBean newJokeBean = new JokeListBean().new JokeBean();
				newJokeBean.setAnonymous(extras.getBoolean("anonymous") ? 1 : 0);
				newJokeBean.setBad(0);
				newJokeBean.setComment_num(0);
				newJokeBean.setContent(extras.getString("content"));
				newJokeBean.setGood(0);
				newJokeBean.setId(extras.getInt("id", 0));
				if (!TextUtils.isEmpty(extras.getString("pic"))) {
					newJokeBean.setPic(newJokeBean.new JokePic(
							extras.getString("pic"), null, -1, -1, 0));
				}

				newJokeBean.setTime(Calendar.getInstance().getTime());
				newJokeBean.setUid(AccountManager.getInstance()
						.getCurrentUser().getUserID());
				newJokeBean.setUser_name(AccountManager.getInstance()
						.getJokeUser().getName());
				newJokeBean.setUser_pic(AccountManager.getInstance()
						.getJokeUser().getAvatar());
				newJokeBean.setVote(-1);
				newJokeBean.setPre(true);
				newJokeBean.setStatusCode(1);
				newJokeBean.setAppid(4);

				JokeFragment fragment = JokeFragment.class.cast(hub
						.getFragment(0));
				if (currentTab != 0) {
					updateTabColors(currentTab, 0);
					switchFragment(fragment, 0);
				}
				fragment.showNewJoke(newJokeBean);

			}
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Resources res = getResources();
		// Looks up the platform's status_bar_height dimension on every focus change, gained or
		// lost. If the id is 0 the height is stored as 0, replacing the value set in init.
		int id = res.getIdentifier("status_bar_height", "dimen", "android");

		float offset = 0;
		if (id != 0) {
			offset = res.getDimension(id);
		}
		AppGlobals.statusBarHeight = (int) offset;
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Every new intent is passed to ShareManager's response handling.
		ShareManager manager = ShareManager.getInstance();
		manager.handleWeiboResponse(intent);
	}
	
	
	/**
	 * Pages hold four topics, and forceRefresh empties the cache and resets the count. With the
	 * count unknown, page 2 is cached items 4–7 if the cache has at least 8; otherwise a fetch
	 * starts for recommendPage, not page. With a known count of 6, page 2 takes indices 4, 5, 0,
	 * 1. A count of 0 yields an empty page.
	 */
	public final void loadRecommendPage(int page, boolean forceRefresh) {
		ArrayList topics = new ArrayList<>(4);
		if (AppGlobals.cachedTopicList == null) {
			AppGlobals.cachedTopicList = new ArrayList<>();
		} else if (forceRefresh) {
			AppGlobals.cachedTopicList.clear();
			recommendTopicCount = -1;
		}
		
		if (recommendTopicCount == -1) {
			if (AppGlobals.cachedTopicList.size() >= page * 4) {
				for (int i = (page - 1) * 4; i < page * 4; i++) {
					topics.add(AppGlobals.cachedTopicList.get(i));
				}
				hub.addTopics(1, topics);
			} else {
				JokeApi.loadTopicList(this, recommendPage, TopicType.RECOMMEND, new HomeTopicsCallback(this, (byte) 0));
			}
		} else {
			if (recommendTopicCount != 0) {
				// Capping the count at the cache size keeps every modulo index inside the list.
				if (recommendTopicCount > AppGlobals.cachedTopicList.size()) {
					recommendTopicCount = AppGlobals.cachedTopicList.size();
				}
				for (int i = (page - 1) * 4; i < page * 4; i++) {
					topics.add(AppGlobals.cachedTopicList.get(i % recommendTopicCount));
				}
			}
			hub.addTopics(1, topics);
		}
	}

	public final void resetRecommendPage() {
		recommendPage = 1;
	}

	public final void hideMessageTabDot() {
		messageTabDot.setVisibility(View.GONE);
	}
	
	public final void hideExploreTabDot() {
		exploreTabDot.setVisibility(View.GONE);
	}
	
	public final void hideNoticeDot() {
		messageTabDot.setVisibility(View.GONE);
	}

	public final void refreshMessageTab() {
		// Only acts when tab 5 is showing: it returns to the joke tab and restyles both tabs.
		if (currentTab == 5) {
			updateTabColors(5, 0);
			switchFragment(hub.getFragment(0), 0);
		}
	}
}
