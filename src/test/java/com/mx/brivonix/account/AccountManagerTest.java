/*
 * Exercises the AccountManager singleton against stub servers under Robolectric. A login is
 * followed by an automatic re-login, and the tests check the status codes and user-info results
 * the listener receives. They also check the online report sent after a connectivity change, what
 * happens when the server no longer accepts the saved password, and how a saved SNS user logs in.
 */
package com.mx.brivonix.account;

import static com.mx.brivonix.my.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.mx.alsanix.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountManagerTest {

	/**
	 * Records every status and user-info result in arrival order; login steps are ignored.
	 */
	static final class Recorder implements LoginListener {
		final List<Integer> status = new ArrayList<Integer>();
		final List<Integer> userInfo = new ArrayList<Integer>();

		public void onStatus(int s) {
			status.add(s);
		}

		public void onLoginStep(int step) {
		}

		public void onUserInfoResult(int result) {
			userInfo.add(result);
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final AccountManager manager = AccountManager.getInstance();
	private final Recorder recorder = new Recorder();

	@Before
	public void setUp() {
		// The stubs are started and emptied, then the singleton is re-initialised and logged out
		// so no user carries over from another test.
		StubServers.start();
		StubServers.reset();
		manager.init(app, "mxhaha_accountdb", "mxhaha_", "mxhaha");
		manager.logout();
		manager.setStateListener(recorder);
		StubServers.addAccount("ann@mail.example", "secret1");
	}

	@After
	public void tearDown() {
		AccountManager.getInstance().logout();
		AccountManager.getInstance().clearListeners();
		// Drains the main-looper work queued by logout before the next test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void login(String account, String password) throws Exception {
		int sent = recorder.status.size();
		manager.login(account, password);
		// Waits for the first status after this call. When that status is 1, it also waits for a
		// user-info result.
		waitFor(() -> recorder.status.size() > sent && (recorder.status.get(sent) != 1 || recorder.userInfo.size() > 0));
	}

	@Test
	public void dailyReloginReportsOnlineTime() throws Exception {
		login("ann@mail.example", "secret1");
		recorder.userInfo.clear();
		manager.autoLogin();
		waitFor(() -> !recorder.userInfo.isEmpty());
		// This connectivity broadcast is what precedes the online report awaited next.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> StubServers.dump("onlineReports").contains("user_id"));
		assertTrue(StubServers.dump("onlineReports").contains("\"user_id\":" + AccountManager.getCurrentUid()));
		assertFalse(AccountManager.isCurrentAnonymous());
	}

	@Test
	public void refusedReloginLeavesTheAccountItGaveOut() throws Exception {
		login("ann@mail.example", "secret1");
		User ann = AccountManager.getCurrentUser();
		// The server now knows only a different password, so the automatic login is refused.
		StubServers.reset();
		StubServers.addAccount("ann@mail.example", "secret2");
		recorder.status.clear();
		manager.autoLogin();
		waitFor(() -> recorder.status.contains(102));
		assertTrue(AccountManager.isCurrentAnonymous());
		// The User object handed out earlier still holds its account and uid after the refusal.
		assertEquals("ann@mail.example", ann._account);
		assertFalse(ann._uid.isEmpty());
	}

	@Test
	public void savedSnsUserLogsInThroughSnsLogin() throws Exception {
		User sns = new User();
		sns._account = "weibo";
		sns._uid = "0";
		sns._sns_id = "5001";
		sns._sns_type = "1";
		sns._sns_key = "wbkey";
		// A saved SNS user is planted directly. Its login must give exactly one status, 1, with
		// the nickname taken from the stub's SNS account.
		AccountManager.currentUser = sns;
		manager.autoLogin();
		waitFor(() -> !recorder.userInfo.isEmpty());
		assertEquals("[1]", recorder.status.toString());
		assertEquals("5001", AccountManager.getCurrentUser()._nickname);
		assertTrue(StubServers.dump("accounts").contains("sns:1:5001"));
	}
}
