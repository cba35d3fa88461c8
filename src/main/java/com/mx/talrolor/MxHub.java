/*
 * Mediates between the main activity and its module hosts. attachActivity keeps the activity, its
 * fragment manager and the host list from ModuleRegistryHolder, and registers a
 * HubBroadcastReceiver for local broadcasts; detachActivity unregisters it and clears that state.
 * Requests are routed by fixed list position: 0 joke, 1 account, 2 topic list, 3 comment, 4 topic
 * and 5 notice hosts, with an instanceof check before each cast, and several methods reload the
 * list first if it was cleared. Read ids and topic caches persist in the "pref_haha" preferences,
 * and collected topics live in AppGlobals.cachedTopicList.
 */
package com.mx.talrolor;

import com.mx.talrolor.mxhaha.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mx.draberex.callback.AccountFragmentHost;
import com.mx.draberex.callback.CommentFragmentHost;
import com.mx.draberex.callback.FragmentHost;
import com.mx.draberex.callback.JokeActionListener;
import com.mx.draberex.callback.JokeFragmentHost;
import com.mx.draberex.callback.JokeItemOperator;
import com.mx.draberex.callback.MainActivityHub;
import com.mx.draberex.callback.NoticeFragmentHost;
import com.mx.draberex.callback.TopicHost;
import com.mx.draberex.callback.TopicListHost;
import com.mx.draberex.callback.ViewStateCallback;
import com.mx.dralafen.JokeCache;
import com.mx.gardanex.ApiException;
import com.mx.gardanex.ErrorCode;
import com.mx.alsanix.bean.JokeListBean.JokeBean;
import com.mx.alsanix.bean.NoticeBean;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.account.AccountManager;
import com.mx.brivonix.account.LogInFragment;
import com.mx.brivonix.account.LogOutFragment;
import com.mx.brivonix.discovery.WebGoodPeriod;
import com.mx.brivonix.joke.JokeDetailsFragment;
import com.mx.brivonix.joke.JokeFragment;
import com.mx.brivonix.joke.PicDetailFragment;
import com.mx.brivonix.my.CommentDetailFragment;
import com.mx.brivonix.my.CommentMode;

import java.util.ArrayList;
import java.util.Arrays;

public final class MxHub implements MainActivityHub {
	/**
	 * Passed as the tag of each ApiException that the slot-0 getters throw.
	 */
	private static String contextTag = "HubContext";

	protected MxMainActivity activity;
	protected FragmentManager fragmentManager;
	protected Handler handler;
	/**
	 * Set by detachActivity and read only by addReadPage, so read-id writes stop after detach.
	 */
	private boolean destroyed = false;

	/**
	 * Host list indexed by slot; null before attachActivity and after detachActivity.
	 */
	private ArrayList<FragmentHost> fragments;

	/**
	 * 广播变更提示
	 */
	private BroadcastReceiver receiver;

	/**
	 * Must run before any other call that reads fragments without a null check, and detachActivity must
	 * run once per attach so the receiver is unregistered.
	 */
	@Override
	public final void attachActivity(MxMainActivity activity) {
		this.activity = activity;
		this.fragmentManager = this.activity.getSupportFragmentManager();
		// The order of this list decides which host each slot index below reaches.
		fragments = ModuleRegistryHolder.registry.getModules();// 订阅者

		IntentFilter filter = new IntentFilter();
		filter.addAction("publish_joke");
		filter.addAction("publish_toast");
		filter.addAction("submit_feedback");
		filter.addAction("progress_update");
		filter.addAction("loading_complete");
		filter.addAction("loading_failed");

		// The account-change action name comes from AccountManager, so the receiver also hears
		// login state changes and passes them to notifyModules.
		String key = AccountManager.getInstance().getChangeAction();

		filter.addAction(key);

		receiver = new HubBroadcastReceiver(this);

		// Registered with LocalBroadcastManager, so only broadcasts sent through it inside the app
		// arrive.
		LocalBroadcastManager.getInstance(activity)
			.registerReceiver(receiver, filter);

	}

	@Override
	public final void initHosts() {
		// Each host is bound before its onHostReady call, so a host can already call back into the
		// hub from that callback.
		for (FragmentHost host : fragments) {
			host.bindHub(this);
			host.onHostReady();
		}

	}

	@Override
	public final void reload() {
		// Refreshes the global save-flow flag from preferences, taking false when it was never
		// stored.
		AppGlobals.saveFlowMode = activity.getSharedPreferences("pref_haha", Context.MODE_PRIVATE).getBoolean("save_flow_mode", false);
		for (FragmentHost host : fragments) {
		}

	}

	@Override
	public final void onBackPressed() {
		for (FragmentHost host : fragments) {
		}

	}

	/**
	 * Reloads the host list if detachActivity cleared it; an index past the list size throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public final MxFragment getFragment(int index) {

		if (fragments == null) {
			fragments = ModuleRegistryHolder.registry.getModules();

		}
		return fragments.get(index)
			.getHostFragment();
	}

	@Override
	public final MxMainActivity getMainActivity() {
		return activity;
	}

	/**
	 * The checked getters throw ApiException with a localized message when slot 0 is not a joke
	 * host, while getTextListFragment returns null instead.
	 */
	@Override
	public final MxFragment getGoodListFragment() throws ApiException {
		FragmentHost host = fragments.get(0);
		if (!(host instanceof JokeFragmentHost)) {
			throw new ApiException(ErrorCode.UnknownException, contextTag,
				this.activity.getString(R.string.error_wrong_fragment_joke));
		}

		JokeFragmentHost jokeFragmentHost = (JokeFragmentHost) host;
		return jokeFragmentHost.getGoodListFragment();
	}

	@Override
	public final MxFragment getNewListFragment() throws ApiException {
		FragmentHost host = fragments.get(0);
		if (!(host instanceof JokeFragmentHost)) {
			throw new ApiException(ErrorCode.UnknownException, contextTag,
				this.activity.getString(R.string.error_wrong_fragment_pic));
		}

		JokeFragmentHost jokeFragmentHost = (JokeFragmentHost) host;
		return jokeFragmentHost.getNewListFragment();
	}

	@Override
	public final MxFragment getTextListFragment() {
		FragmentHost host = fragments.get(0);
		if (host instanceof JokeFragmentHost) {
			JokeFragmentHost jokeFragmentHost = (JokeFragmentHost) host;
			return jokeFragmentHost.getTextListFragment();
		}

		return null;

	}

	@Override
	public final MxFragment getPicListFragment() throws ApiException {
		FragmentHost host = fragments.get(0);
		if (!(host instanceof JokeFragmentHost)) {
			throw new ApiException(ErrorCode.UnknownException, contextTag,
				this.activity.getString(R.string.error_wrong_fragment_comment));
		}

		JokeFragmentHost jokeFragmentHost = (JokeFragmentHost) host;
		return jokeFragmentHost.getPicListFragment();
	}

	@Override
	public final MxDialogFragment createDialog(JokeBean joke,
		JokeItemOperator holder) throws ApiException {
		FragmentHost host = fragments.get(0);
		if (!(host instanceof JokeFragmentHost)) {
			throw new ApiException(ErrorCode.UnknownException, contextTag,
				this.activity.getString(R.string.error_wrong_fragment_dialog));
		}

		JokeFragmentHost jokeFragmentHost = (JokeFragmentHost) host;
		return jokeFragmentHost.createJokeDialog(joke, holder);
	}

	@Override
	public final void showJokeDetails(JokeBean bean, JokeItemOperator operator) {
		String vote = "" + bean.getVote();

		try {
			MxDialogFragment dialog = this.createDialog(bean, operator);
			// Skips a dialog that is already added, since adding the same fragment again makes the
			// fragment manager throw IllegalStateException.
			if (!dialog.isAdded()) {
				dialog.setStyle(
					DialogFragment.STYLE_NO_FRAME,
					R.style.DialogFragmentStyle);
				dialog.show(this.fragmentManager, "");
			}

		} catch (ApiException apiException) {

			apiException.printStackTrace();
			apiException.showToast(this.activity);
		}
	}

	/**
	 * True for any signed-in, non-anonymous user, with or without a token.
	 */
	@Override
	public final boolean isNotAnonymous() {

		return !AccountManager.getInstance()
			.isCurrentAnonymous();

	}

	@Override
	public final MxFragment getLogOutFragment() {
		// Falls back to a newly created LogOutFragment when slot 1 is not an account host, so this
		// path builds a fresh instance on each call.
		FragmentHost host = fragments.get(1);
		if (host instanceof AccountFragmentHost) {
			AccountFragmentHost accountFragmentHost = (AccountFragmentHost) host;
			return accountFragmentHost.getLogOutFragment();
		} else {
			return new LogOutFragment();
		}
	}

	@Override
	public final MxFragment getLogInFragment() {

		FragmentHost host = fragments.get(1);
		if (host instanceof AccountFragmentHost) {
			AccountFragmentHost accountFragmentHost = (AccountFragmentHost) host;
			return accountFragmentHost.getLogInFragment();
		} else {
			return new LogInFragment();
		}

	}

	/**
	 * 展示账号卡片
	 *
	 */
	@Override
	public final void showAccountCard(boolean loggedIn) {
		// Does nothing unless slot 3 holds a comment host.
		FragmentHost host = fragments.get(3);

		if (host instanceof CommentFragmentHost) {
			CommentFragmentHost commentFragmentHost = (CommentFragmentHost) host;
			commentFragmentHost.showAccountCard(loggedIn);
		}
	}

	@Override
	public final MxDialogFragment getRegistPage() {
		// Unlike the login and logout getters, the registration getters return null, not a
		// fallback, when slot 1 is another host type.
		FragmentHost host = fragments.get(1);
		if (host instanceof AccountFragmentHost) {
			AccountFragmentHost accountFragmentHost = (AccountFragmentHost) host;
			return accountFragmentHost.getRegistPage();
		}

		return null;

	}

	@Override
	public final MxFragment getPhoneRegPage() {
		FragmentHost host = fragments.get(1);
		if (host instanceof AccountFragmentHost) {
			AccountFragmentHost accountFragmentHost = (AccountFragmentHost) host;
			return accountFragmentHost.getPhoneRegPage();
		}

		return null;

	}

	@Override
	public final MxFragment getMailRegPage() {
		FragmentHost host = fragments.get(1);
		if (host instanceof AccountFragmentHost) {
			AccountFragmentHost accountFragmentHost = (AccountFragmentHost) host;
			return accountFragmentHost.getMailRegPage();
		}

		return null;

	}

	/**
	 * getRegistPage returns null when slot 1 is not an account host, and this method then
	 * throws NullPointerException; showMyJokesPage, showLoginPage, showFavoritePage and showSettingPage
	 * share this shape.
	 */
	@Override
	public final void showRegistPage() {
		MxDialogFragment dialogFragment = this.getRegistPage();

		dialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME,
			R.style.DialogFragmentStyle);
		// Show is skipped only when the dialog is both being removed and still visible; in every
		// other state it is shown.
		if (!(dialogFragment.isRemoving() && dialogFragment.isVisible())) {
			dialogFragment.show(this.fragmentManager, "");
		}

	}

	/**
	 * Shows the feedback dialog from slot 3; throws NullPointerException when that slot is not a
	 * comment host.
	 */
	@Override
	public final void showFeedbackPage() {
		FragmentHost host = fragments.get(3);
		MxDialogFragment dialogFragment = null;

		if (host instanceof CommentFragmentHost) {
			CommentFragmentHost commentFragmentHost = (CommentFragmentHost) host;
			dialogFragment = commentFragmentHost.getFeedbackFragment();
		}

		// Gated on isAdded here, while the account pages gate on removing and visible.
		if (!dialogFragment.isAdded()) {
			dialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME,
				R.style.DialogFragmentStyle);
			dialogFragment.show(this.fragmentManager, "");
		}

	}

	@Override
	public final void showMyJokesPage() {
		FragmentHost host = fragments.get(1);
		MxDialogFragment dialogFragment = null;

		if (host instanceof AccountFragmentHost) {
			AccountFragmentHost accountFragmentHost = (AccountFragmentHost) host;
			dialogFragment = accountFragmentHost.getMyHaHaFragment();
		}

		dialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME,
			R.style.DialogFragmentStyle);
		if (!(dialogFragment.isRemoving() && dialogFragment.isVisible())) {
			dialogFragment.show(this.fragmentManager, "");
		}

	}

	@Override
	public final void showLoginPage(ViewStateCallback listener) {
		FragmentHost host = fragments.get(1);
		MxDialogFragment dialogFragment = null;

		if (host instanceof AccountFragmentHost) {
			AccountFragmentHost accountFragmentHost = (AccountFragmentHost) host;
			dialogFragment = accountFragmentHost.getLoginPage(listener);
		}

		dialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME,
			R.style.DialogFragmentStyle);
		if (!(dialogFragment.isRemoving() && dialogFragment.isVisible())) {
			dialogFragment.show(this.fragmentManager, "");
		}

	}

	@Override
	public final void showFavoritePage() {
		FragmentHost host = fragments.get(1);
		MxDialogFragment dialogFragment = null;

		if (host instanceof AccountFragmentHost) {
			AccountFragmentHost accountFragmentHost = (AccountFragmentHost) host;
			dialogFragment = accountFragmentHost.getFavoritePage();
		}

		dialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME,
			R.style.DialogFragmentStyle);
		if (!(dialogFragment.isRemoving() && dialogFragment.isVisible())) {
			dialogFragment.show(this.fragmentManager, "");
		}

	}

	@Override
	public final void showSettingPage() {
		FragmentHost host = fragments.get(3);
		DialogFragment dialogFragment = null;

		if (host instanceof CommentFragmentHost) {
			CommentFragmentHost commentFragmentHost = (CommentFragmentHost) host;
			dialogFragment = commentFragmentHost.getSettingFragment();
		}

		dialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME,
			R.style.DialogFragmentStyle);
		if (!(dialogFragment.isRemoving() && dialogFragment.isVisible())) {
			dialogFragment.show(this.fragmentManager, "");
		}

	}

	@Override
	public final void showTip(String tip) {
		// Goes through getFragment, which reloads the host list if it was cleared; the tip is
		// dropped unless the slot-0 fragment is a JokeFragment. The broadcast receiver sends toast
		// and feedback messages here.
		MxFragment jokeFragment = this.getFragment(0);

		if (jokeFragment instanceof JokeFragment) {
			((JokeFragment) jokeFragment).showTip(tip);
		}
	}

	@Override
	public final void selectDefaultJokeTab() {

		// Same lazy reload as getFragment, so this works after detachActivity; methods that read
		// fragments directly rely on attachActivity having run.
		if (this.fragments == null) {
			this.fragments = ModuleRegistryHolder.registry.getModules();

		}

		FragmentHost host = this.fragments.get(0);
		if (host instanceof JokeFragmentHost) {
			((JokeFragmentHost) host).selectDefaultTab();
		}

	}

	/**
	 * Receives the statuscode, data and preJokeId extras of a publish broadcast and passes them to
	 * the slot-0 joke host.
	 */
	public final void onPublishJoke(int status, int arg, int prejokeid) {

		if (this.fragments == null) {
			this.fragments = ModuleRegistryHolder.registry.getModules();

		}

		FragmentHost host = this.fragments.get(0);
		if (host instanceof JokeFragmentHost) {
			((JokeFragmentHost) host).updatePrePublishJoke(status, arg, prejokeid);
		}
	}

	@Override
	public final String getReadPages() {

		// Stays empty when activity is null, as after detachActivity; otherwise it is the stored
		// comma-separated id list.
		String readIds = "";
		if (this.activity != null) {
			SharedPreferences sp = activity.getSharedPreferences("pref_haha",
				Context.MODE_PRIVATE);
			readIds = sp.getString("read", "");
		}

		return readIds;
	}

	/**
	 * Records cid in the read-id list, keeping at most 40 ids with the oldest dropped first.
	 * Ignored after detachActivity.
	 */
	@Override
	public final void addReadPage(String cid) {
		if (!destroyed) {
			SharedPreferences sp = activity.getSharedPreferences("pref_haha",
				Context.MODE_PRIVATE);
			String readIds = sp.getString("read", "");
			// An empty list stores cid alone, so no leading comma appears.
			if (!TextUtils.isEmpty(readIds)) {
				String[] readIdArray = readIds.split(",");
				for (int i = 0; i < readIdArray.length; i++) {
					// A repeated id returns without writing, so its place in the list is kept and
					// not moved to the end.
					if (cid.equals(readIdArray[i])) {
						return;
					}
				}

				// Below 40 entries the id is appended, growing the list to at most 40.
				if (readIdArray.length < 40) {
					String ids = readIds + "," + cid;
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("read", ids);
					boolean result = editor.commit();
				} else {
					// At 40 or more entries only the last 39 are kept and cid is appended, e.g.
					// ids 1..40 plus 41 become 2..41.
					String[] lastIds = Arrays.copyOfRange(readIdArray,
						readIdArray.length - 39, readIdArray.length);
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < lastIds.length; i++) {
						builder.append(lastIds[i]).append(",");
					}
					builder.append(cid);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("read", builder.toString());
					boolean result = editor.commit();
				}
			} else {
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("read", cid);
				boolean result = editor.commit();
			}
		}
	}

	@Override
	public final void detachActivity() {
		this.destroyed = true;
		if (this.receiver != null) {

			// Unregistering needs the activity as context, so it has to happen before activity is
			// set to null below.
			LocalBroadcastManager.getInstance(activity)
				.unregisterReceiver(receiver);

		}

		activity = null;
		fragmentManager = null;
		handler = null;
		// With the list cleared, the lazy-reload methods fetch it again from the registry on their
		// next call.
		fragments = null;
	}

	@Override
	public final void loadHosts() {

		// Fills the host list only when it is null, leaving an existing list in place.
		if (this.fragments == null) {
			this.fragments = ModuleRegistryHolder.registry.getModules();
		}
	}

	@Override
	public final void showPicDetail(FragmentManager fragmentManager,
		JokeBean item, JokeActionListener operate, Bundle bundle) {
		// Uses the fragment manager passed in by the caller, not the one kept from attachActivity.
		if (this.fragments == null) {
			this.fragments = ModuleRegistryHolder.registry.getModules();
		}

		FragmentHost host = this.fragments.get(0);
		if (host instanceof JokeFragmentHost) {
			((JokeFragmentHost) host).showPicDetail(fragmentManager, item,
				operate, bundle);
		}
	}

	/**
	 * Returns null when slot 0 is not a joke host; HubBroadcastReceiver checks for null and
	 * visibility before use.
	 */
	public final PicDetailFragment getPicDetailFragment() {

		if (this.fragments == null) {
			this.fragments = ModuleRegistryHolder.registry.getModules();
		}

		FragmentHost host = this.fragments.get(0);
		if (host instanceof JokeFragmentHost) {
			return ((JokeFragmentHost) host).getPicDetailFragment();
		}

		return null;

	}

	public final JokeDetailsFragment getJokeDetailsFragment() {

		if (this.fragments == null) {
			this.fragments = ModuleRegistryHolder.registry.getModules();
		}

		FragmentHost host = this.fragments.get(0);
		if (host instanceof JokeFragmentHost) {
			return ((JokeFragmentHost) host).getJokeDetailsFragment();
		}

		return null;

	}

	@Override
	public final void onLatestJokeIds(int latestTextId, int latestPicId, int latestId) {

		if (this.fragments == null) {
			this.fragments = ModuleRegistryHolder.registry.getModules();
		}

		FragmentHost host = this.fragments.get(0);
		if (host instanceof JokeFragmentHost) {
			((JokeFragmentHost) host).onLatestJokeIds(latestTextId, latestPicId,
				latestId);
		}

	}

	@Override
	public final MxFragment getTopicListFragment() {
		if (this.fragments == null) {
			this.fragments = ModuleRegistryHolder.registry.getModules();
		}

		// The topic list lives in slot 2; null when that slot holds another host type.
		FragmentHost host = this.fragments.get(2);
		if (host instanceof TopicListHost) {
			return ((TopicListHost) host).getTopicListFragment();
		}

		return null;
	}

	@Override
	public final void onLogin() {

		if (this.fragments == null) {
			this.fragments = ModuleRegistryHolder.registry.getModules();
		}

		// Only the slot-2 topic list host hears login and logout here, while notifyModules reaches
		// every host.
		FragmentHost host = this.fragments.get(2);
		if (host instanceof TopicListHost) {
			((TopicListHost) host).onLoggedIn();
		}
	}

	@Override
	public final void onLogout() {

		if (this.fragments == null) {
			this.fragments = ModuleRegistryHolder.registry.getModules();
		}

		FragmentHost host = this.fragments.get(2);
		if (host instanceof TopicListHost) {
			((TopicListHost) host).onLoggedOut();
		}
	}

	/**
	 * Collects topics with att 0 from the first pages into a shared cache, and shows them once at
	 * least 4 are cached or when status is 0.
	 */
	@Override
	public final boolean addTopics(int status, ArrayList<TopicBean> topics) {

		// topics may be null only when status is not 1, since size is read first here.
		if (status == 1 && topics.size() > 0) {
			if (AppGlobals.cachedTopicList == null) {
				AppGlobals.cachedTopicList = new ArrayList<TopicBean>();
			}
			for (TopicBean t : topics) {
				// Keeps only topics whose att is 0, in arrival order; duplicates are judged by
				// TopicBean.equals.
				if (t.getAtt() == 0
					&& !AppGlobals.cachedTopicList.contains(t)) {
					AppGlobals.cachedTopicList.add(t);
				}
			}

		}
		// With status not 1 and no earlier cache, cachedTopicList is still null and this throws
		// NullPointerException.
		if (AppGlobals.cachedTopicList.size() >= 4 || status == 0) {
			if (this.fragments == null) {
				this.fragments = ModuleRegistryHolder.registry.getModules();
			}

			FragmentHost host = this.fragments.get(2);
			if (host instanceof TopicListHost) {
				Gson gson = new GsonBuilder().create();
				String jsonData = "";
				try {
					// The whole cache, not just this page, is stored as JSON under
					// "unattention_topics".
					jsonData = gson.toJson(AppGlobals.cachedTopicList,
						new UnattentionTopicsTypeToken(this).getType());
				} catch (JsonSyntaxException e) {
				}
				JokeCache.getInstance(this.activity);
				SharedPreferences sp = this.activity.getSharedPreferences(
					"pref_haha", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("unattention_topics", jsonData);
				boolean result = editor.commit();

				// With status 0 or an empty page the host gets the whole cache; otherwise it gets
				// only the page just passed in.
				if (topics == null || topics.size() == 0) {
					topics = AppGlobals.cachedTopicList;
				}

				((TopicListHost) host).showTopicItems(topics);
				return true;
			}
		}
		// False when fewer than 4 topics are cached with status 1, or when slot 2 is not a topic
		// list host; HomeTopicsCallback then loads the next page. Example: page 1 adds 3 att-0
		// topics, leaving 3 and returning false; page 2 adds 2 more, making 5 and returning true.
		return false;
	}

	@Override
	public final void updateTopics(int status, ArrayList<TopicBean> topics) {

		if (this.fragments == null) {
			this.fragments = ModuleRegistryHolder.registry.getModules();
		}

		// The joke host in slot 0 and the topic host in slot 4 both receive the same status and
		// list, each only if its type matches.
		FragmentHost host = this.fragments.get(0);
		if (host instanceof JokeFragmentHost) {
			((JokeFragmentHost) host).showTopicList(status, topics);
		}

		host = this.fragments.get(4);
		if (host instanceof TopicHost) {
			((TopicHost) host).showTopics(status, topics);
		}
	}

	@Override
	public final void showCommentDetail(CommentMode item) {
		// Reads fragments without the lazy reload, and shows the detail only when the comment host
		// returned one.
		FragmentHost host = fragments.get(3);
		CommentDetailFragment detailFragment = null;

		if (host instanceof CommentFragmentHost) {
			CommentFragmentHost commentFragmentHost = (CommentFragmentHost) host;
			detailFragment = commentFragmentHost.getCommentDetail(item);
		}

		if (detailFragment != null) {
			detailFragment.setStyle(DialogFragment.STYLE_NO_FRAME,
				R.style.DialogFragmentStyle);
			detailFragment.show(fragmentManager, "");
		}
	}

	@Override
	public final boolean isLoggedIn() {

		// Requires a non-empty getMaxAuth value on the current user; null or "" gives false.
		return !TextUtils.isEmpty(AccountManager.getInstance()
			.getCurrentUser()
			.getMaxAuth());

	}

	@Override
	public final void showNotice(NoticeBean item) {
		// A notice goes to the notice host in slot 5 and also to the topic host in slot 4.
		FragmentHost host = fragments.get(5);
		if (host instanceof NoticeFragmentHost) {
			((NoticeFragmentHost) host).showNotice(item);
		}

		host = this.fragments.get(4);
		if (host instanceof TopicHost) {
			((TopicHost) host).showNoticeItem(item);
		}
	}

	@Override
	public final void openJoke(int jokeId) {
		FragmentHost host = this.fragments.get(5);
		if (host instanceof NoticeFragmentHost) {
			((NoticeFragmentHost) host).openJoke(jokeId);
		}
	}

	@Override
	public final void showDiscovery(ListType type, WebGoodPeriod period) {

		// Forwards to slot 4 only; any other host type there ignores the request.
		FragmentHost host = this.fragments.get(4);
		if (host instanceof TopicHost) {
			((TopicHost) host).showDiscovery(type, period);
		}

	}

	/***
	 * 登录态改变时，主动通知各个Host。
	 */
	public final void notifyModules(int status) {
		// Called by HubBroadcastReceiver with the islogin extra; every host gets onAccountChanged
		// in list order.
		for (FragmentHost host : fragments) {
			host.onAccountChanged(status);
		}
	}

}
