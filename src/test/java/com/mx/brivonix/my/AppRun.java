package com.mx.brivonix.my;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mx.brivonix.account.AccountManager;
import com.mx.dralafen.JokeCache;
import com.mx.dralafen.JokeDatabaseHelper;
import com.mx.tallavo.PullToRefreshListView;
import com.mx.talrolor.MxHub;
import com.mx.talrolor.MxMainActivity;
import com.mx.talrolor.mxhaha.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

import stubs.StubServers;

/** Starts the app on the stand-in servers and does what a user does: log in, open tabs, find dialogs. */
public final class AppRun {
	public static final String API = "http://www.jokes.example/mobile_app_data_api.php";

	public MxMainActivity activity;
	public MxHub hub;

	/** Empty servers and caches with two accounts; seed content, then {@link #start()}. */
	public AppRun() throws Exception {
		// The servers are reset before the accounts are added, so the reset cannot drop them.
		freshServersAndCaches();
		StubServers.addAccount("ann@mail.example", "secret1");
		StubServers.addAccount("bob@mail.example", "secret2");
	}

	/** Launches the app as Android does and waits for its tabs. */
	public AppRun start() {
		activity = Robolectric.buildActivity(MxMainActivity.class).setup().get();
		try {
			// A minute without five tabs ends in an AssertionError, which passes through. Only
			// checked exceptions are wrapped.
			waitFor(() -> ((ViewGroup) activity.findViewById(R.id.tab_container)).getChildCount() == 5);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		hub = (MxHub) activity.getHub();
		return this;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper (where loopj answers arrive) until the condition holds; fails after a minute. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		run(done, 60000);
		// The condition is checked once more because run may have stopped at the deadline rather
		// than on success.
		if (!holds(done)) {
			throw new AssertionError("still not so after a minute");
		}
	}

	/** Waits, handling each answer as it arrives: loopj 1.4.4 holds its handlers only weakly, so a queued answer can be lost to a GC. */
	public static void pause(long millis) {
		// The condition never holds, so this always runs the full time.
		run(() -> false, millis);
	}

	private static void run(Callable<Boolean> done, long millis) {
		// Each round runs the due tasks, then waits up to 20 ms for messages posted from other
		// threads. A condition that already holds costs only the final idle.
		for (long end = System.currentTimeMillis() + millis; !holds(done) && System.currentTimeMillis() < end;) {
			idle();
			((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(20);
		}
		// Runs whatever the last poll delivered.
		idle();
	}

	/** Empty stand-in servers, and the app's database singletons dropped as a new process has them: they would keep the last test's rows, whose joke ids come back after a server reset. */
	public static void freshServersAndCaches() throws Exception {
		// Started first, since a test may have left the servers stopped.
		StubServers.start();
		StubServers.reset();
		for (Class<?> type : new Class<?>[] {JokeCache.class, JokeDatabaseHelper.class}) {
			// Each class must keep a static field named "instance"; otherwise this throws
			// NoSuchFieldException.
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	static boolean holds(Callable<Boolean> done) {
		try {
			// Any exception counts as "not yet". For example, a dialog that is not shown yet makes
			// getView() throw a NullPointerException.
			return done.call();
		} catch (Exception e) {
			return false;
		}
	}

	/** Logs in through the app's own login page (the one every "login first" path shows). */
	public void loginOnPage(String account, String password) throws Exception {
		loginOnPage(activity, account, password);
	}

	public static void loginOnPage(FragmentActivity activity, String account, String password) throws Exception {
		// The login page must already be shown, or this throws a NullPointerException.
		View page = dialog(activity, com.mx.brivonix.account.AccountLoginPage.class).getView();
		((EditText) page.findViewById(R.id.user_name)).setText(account);
		((EditText) page.findViewById(R.id.password)).setText(password);
		tap(page.findViewById(R.id.submit_user_info));
		// Waits until the login has finished and the page has closed.
		waitFor(() -> !AccountManager.isCurrentAnonymous() && dialog(activity, com.mx.brivonix.account.AccountLoginPage.class) == null);
	}

	/** Logs in as the account manager does for the login page, without showing it. */
	public String login(String account, String password) throws Exception {
		AccountManager.getInstance().login(account, password);
		waitFor(() -> !AccountManager.isCurrentAnonymous());
		// The maxauth token, usable as login_info in api calls.
		return AccountManager.getCurrentUser().getMaxAuth();
	}

	public void tab(int index) throws InterruptedException {
		tap(((ViewGroup) activity.findViewById(R.id.tab_container)).getChildAt(index));
	}

	/** A user's tap; the app ignores a second guarded tap within 500 ms, so taps are spaced as a hand does. */
	public static void tap(View view) throws InterruptedException {
		// 510 ms is just over the 500 ms the app ignores, so this tap counts.
		pause(510);
		view.performClick();
		idle();
	}

	/** A finger's swipes up the list (at least one), in touch mode and with the looper clock moving, until it rests at its end. */
	public static void scrollToEnd(PullToRefreshListView list) throws Exception {
		ListView rows = (ListView) list.getRefreshableView();
		// ensureTouchMode(true) is reached by reflection; it puts the window in touch mode as a
		// real finger would.
		Object root = rows.getRootView().getClass().getMethod("getViewRootImpl").invoke(rows.getRootView());
		Method touchMode = root.getClass().getDeclaredMethod("ensureTouchMode", boolean.class);
		touchMode.setAccessible(true);
		touchMode.invoke(root, true);
		// At least one swipe and at most 20. Swiping stops once the last position, which counts
		// header and footer, is visible.
		for (int swipe = 0; swipe == 0 || swipe < 20 && rows.getLastVisiblePosition() < rows.getCount() - 1; swipe++) {
			long down = SystemClock.uptimeMillis();
			for (int y = 0; y <= 30; y++) {
				int action = y == 0 ? MotionEvent.ACTION_DOWN : y == 30 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
				// 31 events move from y 350 to 50 in 10 px steps, 16 ms apart. That is a 300 px
				// upward swipe over about half a second.
				list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100, 350 - 10 * y, 0));
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			}
			// 100 × 16 ms gives 1.6 s of looper time for the fling and any load it starts.
			for (int step = 0; step < 100; step++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			}
		}
	}

	/** The shown fragment of this class, or null. */
	public <T extends Fragment> T dialog(Class<T> type) {
		return dialog(activity, type);
	}

	/** The fragment of this class that the activity shows, or null. */
	@SuppressWarnings("unchecked")
	public static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			// isAdded excludes fragments the manager still lists after removal. The first match
			// wins.
			if (type.isInstance(fragment) && fragment.isAdded()) {
				return (T) fragment;
			}
		}
		return null;
	}

	/** Waits until the activity shows a fragment of this class, and returns it. */
	public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) throws Exception {
		waitFor(() -> dialog(activity, type) != null);
		return dialog(activity, type);
	}

	/** The list under this view: its adapter without the pull-to-refresh header and footer. */
	public static ListAdapter rows(View root) {
		ListView list = findList(root);
		ListAdapter adapter = list.getAdapter();
		// A list with header or footer views wraps its adapter; the rows counted here are only the
		// wrapped ones.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Row i of the list under this view, as the list draws it. */
	public static View row(View root, int i) {
		return rows(root).getView(i, null, findList(root));
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Depth-first, so the first ListView in child order is returned. The result is
				// null if there is none.
				ListView list = findList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	/** How many requests of this route (the joke API's "r") the stand-in has had. */
	public static int requests(String route) {
		// The closing quote makes the match exact, so "light" does not count "light_x". With
		// split(-1), two matches give 3 pieces, so the count is 2.
		return StubServers.dump("requests").split("\"r\":\"" + route + "\"", -1).length - 1;
	}

	public static android.app.Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** A request to the joke API as the app sends it (seeds content); answers the server's reply. */
	public static String api(String... keyValues) throws Exception {
		StringBuilder body = new StringBuilder();
		// Arguments come in key, value pairs, and an odd count throws
		// ArrayIndexOutOfBoundsException. Only values are URL-encoded.
		for (int i = 0; i < keyValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		return post(API, body.toString());
	}

	/** Signs in on the sign-in stand-in as the account manager does; answers the maxauth token. */
	public static String token(String account, String password) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"))) {
			// %02x gives two lowercase hex digits per byte, 64 characters for SHA-256.
			hex.append(String.format("%02x", b));
		}
		String reply = post("https://login-u.sample-portal-cn.example/v2/login", "{\"account\":\"" + account + "\",\"password\":\"" + hex + "\"}");
		return reply.replaceAll(".*\"maxauth\":\"([0-9a-f]+)\".*", "$1");
	}

	private static String post(String url, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		// No method is set: asking for the output stream turns HttpURLConnection's default GET
		// into POST.
		connection.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes("UTF-8"));
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
		}
		return reply.toString("UTF-8");
	}
}
