/*
 * Exercises the main activity end to end under Robolectric against stub servers. The tests cover
 * jokes posted through MainScreenStart appearing in the joke list, the five-slot tab bar switching
 * the hub's fragments, back presses, notice polling and its thread, topic caching, old cache
 * cleanup, push notifications and Weibo authorization. Each test starts from fresh servers and
 * caches and an empty topic cache. The after step clears the static AppGlobals topic lists again,
 * because they outlive a single test.
 */
package com.mx.talrolor;

import static com.mx.brivonix.my.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.mx.brivonix.my.AppRun;
import com.mx.brivonix.account.AccountLoginPage;
import com.mx.brivonix.account.AccountManager;
import com.mx.brivonix.discovery.DiscoveryFragment;
import com.mx.brivonix.joke.JokeDetailsFragment;
import com.mx.brivonix.joke.JokeFragment;
import com.mx.brivonix.joke.PublishActivity;
import com.mx.brivonix.message.MessageFragment;
import com.mx.brivonix.my.MyFragment;
import com.mx.ixsafen.ShareManager;
import com.mx.melvirex.PushIntentService;
import com.mx.talrolor.mxhaha.R;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import start.MainScreenStart;
import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class MxMainActivityTest {
	/**
	 * Stub server endpoint; every post names its action in the r parameter.
	 */
	static final String API = "http://www.jokes.example/mobile_app_data_api.php";

	@Before
	public void freshProcessAndServers() throws Exception {
		AppRun.freshServersAndCaches();
		AppGlobals.cachedTopicList.clear();
	}

	@After
	public void leaveNoTopicCache() {
		AppGlobals.cachedTopicList.clear();
		AppGlobals.topicList = new ArrayList<>();
	}

	@Test
	public void mainScreenShowsTheTabBarAndTheServersJokes() throws Exception {
		// signIn returns the login token that insert_joke needs as login_info; the Chinese content
		// is URL-encoded because it travels in a form body.
		String token = MainScreenStart.signIn("a@jokes.example", "secret1");
		MainScreenStart.post(API, "r=insert_joke&anonymous=false&device_plat=4&login_info=" + token + "&content=" + URLEncoder.encode("今天的笑话", "UTF-8"));
		final MxMainActivity activity = launch(new Intent());
		// The joke list fills asynchronously, so the test polls until the posted text is shown
		// instead of asserting right after launch.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MainScreenStart.jokesShown(activity).contains("今天的笑话");
			}
		});
		assertTrue(activity.getHub() instanceof MxHub);
		// Six registered modules against five bar children: hub fragments 0, 3, 4 and 5 appear in
		// these tests, and the centre slot starts an activity instead of switching fragments.
		assertEquals(6, ModuleRegistryHolder.registry.getModules().size());
		assertTrue(activity.getHub().getFragment(0) instanceof JokeFragment);
		assertTrue(activity.getHub().getFragment(0).isVisible());
		assertEquals("笑话", activity.jokeTabText.getText().toString());
		assertEquals(5, ((ViewGroup) activity.findViewById(R.id.tab_container)).getChildCount());
	}

	@Test
	public void tabsSwitchFragmentsAndTheMessageTabAsksForLogin() throws Exception {
		MxMainActivity activity = launch(new Intent());
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.tab_container);
		// Bar position and tab index differ: child 1 selects fragment 4, child 4 selects 3, and
		// child 3 selects 5 for a signed-in user.
		AppRun.tap(bar.getChildAt(1));
		assertEquals(4, activity.currentTab);
		assertTrue(activity.getHub().getFragment(4) instanceof DiscoveryFragment);
		assertTrue(activity.getHub().getFragment(4).isVisible());
		assertFalse(activity.getHub().getFragment(0).isVisible());
		assertEquals(activity.getResources().getColor(R.color.tab_text_focus), activity.exploreTabText.getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.tab_text_blur), activity.jokeTabText.getCurrentTextColor());
		AppRun.tap(bar.getChildAt(4));
		assertEquals(3, activity.currentTab);
		assertTrue(activity.getHub().getFragment(3) instanceof MyFragment);
		// For an anonymous user the message slot leaves currentTab at 3 and opens the login dialog
		// instead.
		AppRun.tap(bar.getChildAt(3));
		assertEquals(3, activity.currentTab);
		assertNotNull(AppRun.dialog(activity, AccountLoginPage.class));
	}

	@Test
	public void signedInUserOpensPublishingAndTheMessageTab() throws Exception {
		// The account is signed in on the stub server first, then the app's AccountManager logs in
		// with the same credentials.
		MainScreenStart.signIn("b@jokes.example", "secret2");
		MxMainActivity activity = launch(new Intent());
		AccountManager.getInstance().login("b@jokes.example", "secret2");
		// Login completes asynchronously, so the taps wait until the account is no longer
		// anonymous.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !AccountManager.isCurrentAnonymous();
			}
		});
		AppRun.tap(((ViewGroup) activity.findViewById(R.id.tab_container)).getChildAt(2));
		// The centre slot starts PublishActivity for a result rather than switching fragments.
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(PublishActivity.class.getName(), started.getComponent().getClassName());
		AppRun.tap(((ViewGroup) activity.findViewById(R.id.tab_container)).getChildAt(3));
		assertEquals(5, activity.currentTab);
		assertTrue(activity.getHub().getFragment(5) instanceof MessageFragment);
		assertTrue(activity.getHub().getFragment(5).isVisible());
	}

	@Test
	public void backGoesToTheJokeTabThenASecondBackExits() throws Exception {
		MxMainActivity activity = launch(new Intent());
		AppRun.tap(((ViewGroup) activity.findViewById(R.id.tab_container)).getChildAt(4));
		// From a tab other than the jokes, back returns to tab 0; only from there does back begin
		// the exit sequence.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.currentTab);
		assertTrue(activity.getHub().getFragment(0).isVisible());
		// The first back on the joke tab only toasts, and the process is killed on the next back.
		activity.onBackPressed();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		activity.onBackPressed();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void noticePollingShowsTheMessageDotToASignedInUser() throws Exception {
		// One account posts a joke and a second one comments on it, which gives the owner a notice
		// to be shown.
		String owner = MainScreenStart.signIn("c@jokes.example", "secret3");
		String id = MainScreenStart.post(API, "r=insert_joke&anonymous=false&device_plat=4&login_info=" + owner + "&content=" + URLEncoder.encode("等评论的笑话", "UTF-8"));
		String reader = MainScreenStart.signIn("d@jokes.example", "secret4");
		MainScreenStart.post(API, "r=insert_comment&jid=" + id + "&login_info=" + reader + "&content=" + URLEncoder.encode("哈哈", "UTF-8"));
		final MxMainActivity activity = launch(new Intent());
		AccountManager.getInstance().login("c@jokes.example", "secret3");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.getHub().isLoggedIn();
			}
		});
		// loadNotice is called directly instead of waiting for the polling thread.
		activity.loadNotice();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.messageTabDot.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, activity.exploreTabDot.getVisibility());
	}

	@Test
	public void theNoticePollingThreadEndsWhenTheActivityIsDestroyed() throws Exception {
		// Threads that already existed are excluded, so the thread found by name below is the one
		// this activity started.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<MxMainActivity> controller = Robolectric.buildActivity(MxMainActivity.class, new Intent()).setup();
		waitFor(() -> controller.get().mineTabText != null);
		Thread polling = null;
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("更新提示-守护线程") && !before.contains(thread))
				polling = thread;
		// Destroying the activity must end the polling thread; join waits up to five seconds
		// before isAlive is checked.
		controller.pause().stop().destroy();
		polling.join(5000);
		assertFalse(polling.isAlive());
	}

	@Test
	public void recommendedTopicsAreCachedForTheTopicStrips() throws Exception {
		File topics = File.createTempFile("topics", ".json");
		// Topics 1 to 4 are marked recommend 1 and topic 5 is not. The test expects topic 1 in
		// home_topics, topic 4 in unattention_topics and topic 5 outside home_topics.
		Files.write(topics.toPath(), ("[{\"id\":1,\"content\":\"冷笑话\",\"recommend\":1},{\"id\":2,\"content\":\"校园\",\"recommend\":1},"
				+ "{\"id\":3,\"content\":\"职场\",\"recommend\":1},{\"id\":4,\"content\":\"家庭\",\"recommend\":1},{\"id\":5,\"content\":\"动物\",\"recommend\":0}]").getBytes("UTF-8"));
		StubServers.loadTopics(topics);
		final MxMainActivity activity = launch(new Intent());
		final SharedPreferences prefs = activity.getSharedPreferences("pref_haha", 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return prefs.getString("unattention_topics", "").contains("家庭");
			}
		});
		assertTrue(prefs.getString("home_topics", "").contains("冷笑话"));
		assertFalse(prefs.getString("home_topics", "").contains("动物"));
		// recommendPage is 2 after the first load and still 2 after the login reload below, so the
		// reload fetches again without advancing the page.
		assertEquals(2, activity.recommendPage);
		// Removing home_topics means the wait below can only pass if the login broadcast writes it
		// again; commit writes synchronously.
		prefs.edit().remove("home_topics").commit();
		// The account change action with islogin 1 reports a login, to which the activity answers
		// by reloading topics.
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(AccountManager.getInstance().getChangeAction()).putExtra("islogin", 1));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return prefs.getString("home_topics", "").contains("冷笑话");
			}
		});
		assertEquals(2, activity.recommendPage);
	}

	@Test
	public void startIdleCountsTheDayAndDeletesCacheOlderThanThreeDays() throws Exception {
		// This is the same directory the application test expects for the image loader's disk
		// cache.
		File cache = StorageUtils.getOwnCacheDirectory(RuntimeEnvironment.getApplication(), "haha/Cache");
		File old = new File(cache, "old.jpg");
		File recent = new File(cache, "recent.jpg");
		assertTrue(old.createNewFile() && recent.createNewFile());
		// Four days old, past the three-day limit; recent keeps the current time and must survive.
		old.setLastModified(System.currentTimeMillis() - 4L * 24 * 3600 * 1000);
		MxMainActivity activity = launch(new Intent());
		// The cleanup and the startup-time write are checked after idling the main looper, because
		// they run from work posted to it.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(old.exists());
		assertTrue(recent.exists());
		assertTrue(activity.getSharedPreferences("pref_haha", 0).getLong("last_startup_time", 0) > 0);
	}

	@Test
	public void pushedJokeBecomesANotificationThatOpensItsDetail() throws Exception {
		String token = MainScreenStart.signIn("e@jokes.example", "secret5");
		String id = MainScreenStart.post(API, "r=insert_joke&anonymous=false&device_plat=4&login_info=" + token + "&content=" + URLEncoder.encode("推送的笑话", "UTF-8"));
		// The push body is JSON with a title, a text and an extra jokeId; startCommand hands this
		// intent to the service.
		Robolectric.buildService(PushIntentService.class, new Intent().putExtra("body",
				"{\"title\":\"新笑话\",\"text\":\"推送的笑话\",\"extra\":{\"jokeId\":\"" + id + "\"}}")).create().startCommand(0, 1);
		final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The service's work is not awaited directly, so the test polls until notification 79
		// exists.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(manager).getNotification(79) != null;
			}
		});
		// The notification's PendingIntent may hold several intents; the last one is used to
		// launch the activity, as a tap would.
		Intent[] taps = shadowOf(shadowOf(manager).getNotification(79).contentIntent).getSavedIntents();
		final MxMainActivity activity = launch(taps[taps.length - 1]);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.dialog(activity, JokeDetailsFragment.class) != null;
			}
		});
		// The details fragment must show the pushed joke, matched by the id the server returned
		// for the post.
		assertEquals(Integer.parseInt(id), ((MxHub) activity.getHub()).getJokeDetailsFragment().mJokeBean.getId());
	}

	@Test
	public void weiboAuthorizationResultIsHandedToTheShareManager() throws Exception {
		MxMainActivity activity = launch(new Intent());
		// Starting a Weibo share makes the share manager wait for authorization, and the result
		// below is then fed to the activity directly.
		ShareManager.getInstance().shareToSinaWeibo("分享的笑话", null, null, activity, 1);
		// expires_in is in seconds, so the Oauth2AccessToken stub sets expiry to now plus
		// 3,600,000 ms.
		activity.onActivityResult(32973, Activity.RESULT_OK, new Intent().putExtra("uid", "7").putExtra("access_token", "from-weibo").putExtra("expires_in", "3600"));
		// A token found in the com_weibo_sdk_android preferences shows that the result was parsed
		// and saved.
		assertEquals("from-weibo", activity.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).getString("access_token", null));
	}

	/**
	 * setup runs create, start and resume. Waiting on mineTabText covers view binding that
	 * finishes only after setup returns.
	 */
	static MxMainActivity launch(Intent intent) throws Exception {
		final MxMainActivity activity = Robolectric.buildActivity(MxMainActivity.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.mineTabText != null;
			}
		});
		return activity;
	}
}
