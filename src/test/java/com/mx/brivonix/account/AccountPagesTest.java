/*
 * Drives the account pages of the main activity under Robolectric against stub servers. It covers
 * opening the login page from the My tab and logging in, with input checks, progress and
 * cancellation. It also covers registering by phone and by mail, the verification-code countdown
 * and its repeat guard, logging out, and restoring a saved login with its daily re-login at
 * start-up. Clicks go through a helper that spaces them out and drains the main looper, and pages
 * are found by walking the fragment tree. Each test starts with an anonymous user and a fresh
 * activity; teardown logs out and clears listeners on the shared AccountManager.
 */
package com.mx.brivonix.account;

import static com.mx.brivonix.my.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mx.brivonix.my.AppRun;
import com.mx.draberex.callback.ViewStateCallback;
import com.mx.talrolor.MxMainActivity;
import com.mx.talrolor.MxWebDialogFragment;
import com.mx.talrolor.mxhaha.R;
import com.mx.tallavo.MxProgressDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

	private MxMainActivity activity;
	/**
	 * Every account-change intent broadcast locally, in order; tests read the islogin extra of the
	 * last one.
	 */
	private final List<Intent> changes = new ArrayList<Intent>();
	private boolean shown;

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		StubServers.reset();
		StubServers.addAccount("ann@mail.example", "secret1");
		// Starts from an anonymous user so the My tab shows the logged-out card.
		AccountManager.currentUser = new com.mx.alsanix.bean.User();
		AccountManager.currentUser._account = "anonymous";
		activity = Robolectric.buildActivity(MxMainActivity.class).setup().get();
		// All five tabs must exist before any click.
		waitFor(() -> ((ViewGroup) activity.findViewById(R.id.tab_container)).getChildCount() == 5);
		// Registered after the activity is set up, so only changes made during the test are
		// recorded.
		LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				changes.add(intent);
			}
		}, new IntentFilter(AccountManager.getInstance().getChangeAction()));
	}

	@After
	public void tearDown() {
		AccountManager.getInstance().logout();
		AccountManager.getInstance().clearListeners();
		// Drains main-thread work left over from logout.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(View view) throws Exception {
		// Keeps clicks more than 500 ms apart, outside the window in which ClickGuard.isFastClick
		// reports a repeat.
		AppRun.pause(510);
		view.performClick();
		// Runs the main-thread work the click posted before the test reads any state.
		idle();
	}

	/** Looks through the child managers the app made, without making one: a page reused after its manager's end would fail to show again. */
	static <T> T find(FragmentManager fm, Class<T> type) throws Exception {
		// The search is depth first over added fragments. A match at one level is returned before
		// its children are searched, and null means no such fragment is added anywhere.
		Field children = Fragment.class.getDeclaredField("mChildFragmentManager");
		children.setAccessible(true);
		if (fm.getFragments() != null) {
			for (Fragment f : fm.getFragments()) {
				if (f != null && type.isInstance(f) && f.isAdded()) {
					return type.cast(f);
				}
				if (f != null && f.isAdded() && children.get(f) != null) {
					T child = find((FragmentManager) children.get(f), type);
					if (child != null) {
						return child;
					}
				}
			}
		}
		return null;
	}

	private <T> T find(Class<T> type) throws Exception {
		return find(activity.getSupportFragmentManager(), type);
	}

	private void openMyTab() throws Exception {
		// The My tab is the fifth child of the tab bar.
		click(((ViewGroup) activity.findViewById(R.id.tab_container)).getChildAt(4));
	}

	private AccountLoginPage openLoginFromCard() throws Exception {
		openMyTab();
		// The logged-out card's submit button opens the login page.
		click(find(LogOutFragment.class).getView().findViewById(R.id.submit_user_info));
		return find(AccountLoginPage.class);
	}

	private void submit(AccountLoginPage page, String account, String password) throws Exception {
		page.usernameInput.setText(account);
		page.passwordInput.setText(password);
		// The fields are filled directly, then the page's own submit button is clicked.
		click(page.getView().findViewById(R.id.submit_user_info));
	}

	private void loginAsAnn() throws Exception {
		submit(openLoginFromCard(), "ann@mail.example", "secret1");
		// Login is complete when the logged-in card is present and the login page is gone.
		waitFor(() -> find(LogInFragment.class) != null && find(AccountLoginPage.class) == null);
	}

	private PhoneRegPage openPhoneRegister() throws Exception {
		// Clicking navi_more on the login page opens registration, whose phone page is looked up
		// next.
		click(openLoginFromCard().getView().findViewById(R.id.navi_more));
		PhoneRegPage phone = find(PhoneRegPage.class);
		// The area code arrives asynchronously and must be "1" before the form is used.
		waitFor(() -> "1".equals(phone.areaCode));
		return phone;
	}

	@Test
	public void loginFromLogoutCardShowsLoggedInCard() throws Exception {
		AccountLoginPage page = openLoginFromCard();
		assertNotNull(page);
		submit(page, "ann@mail.example", "secret1");
		waitFor(() -> find(LogInFragment.class) != null && find(AccountLoginPage.class) == null);
		assertFalse(AccountManager.isCurrentAnonymous());
		assertNull(find(AccountLoginPage.class));
		LogInFragment card = find(LogInFragment.class);
		// The level is filled in later than the card appears, so it is awaited rather than read at
		// once.
		waitFor(() -> "等级：1".equals(card.levelView.getText().toString()));
		assertEquals("ann", card.nicknameView.getText().toString());
		assertEquals("积分：0", card.scoreView.getText().toString());
		// The login flag is saved in the pref_haha preferences.
		assertTrue(activity.getSharedPreferences("pref_haha", 0).getBoolean("login", false));
		// The session's maxauth must be set as the MAXAUTH cookie for the portal domain.
		assertTrue(CookieManager.getInstance().getCookie("http://sample-portal-cn.example").contains("MAXAUTH=" + AccountManager.getCurrentUser().getMaxAuth()));
		// The newest change broadcast reports islogin 1.
		assertEquals(1, changes.get(changes.size() - 1).getIntExtra("islogin", -1));
	}

	@Test
	public void loginChecksInputAndShowsWrongPassword() throws Exception {
		AccountLoginPage page = openLoginFromCard();
		// Each submit checks one rule in turn. An account that is neither a mail address nor a
		// phone number, and a five-character password, are caught on the page. A wrong password
		// and an unknown account come back from the server.
		submit(page, "ann", "secret1");
		assertEquals("请输入正确的邮箱或手机号", page.usernameInput.getError().toString());
		submit(page, "ann@mail.example", "12345");
		assertEquals("密码应为6-20位", page.passwordInput.getError().toString());
		submit(page, "ann@mail.example", "secret2");
		// The earlier length error is still showing, so the wait is for a different message.
		waitFor(() -> page.passwordInput.getError() != null && !"密码应为6-20位".equals(page.passwordInput.getError().toString()));
		assertEquals("密码错误", page.passwordInput.getError().toString());
		submit(page, "bob@mail.example", "secret1");
		waitFor(() -> page.usernameInput.getError() != null && "用户名不可用".equals(page.usernameInput.getError().toString()));
		assertEquals("用户名不可用", page.usernameInput.getError().toString());
		assertTrue(AccountManager.isCurrentAnonymous());
	}

	@Test
	public void loginAfterOneWithoutNetworkShowsProgressAndWrongPassword() throws Exception {
		AccountLoginPage page = openLoginFromCard();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network, the submit ends in the network-unavailable toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		submit(page, "ann@mail.example", "secret1");
		assertEquals(activity.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		// Kept to prove that the next submit opens a new dialog.
		android.app.Dialog before = ShadowDialog.getLatestDialog();
		submit(page, "ann@mail.example", "secret2");
		android.app.Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress != before && progress instanceof MxProgressDialog);
		waitFor(() -> page.passwordInput.getError() != null);
		assertEquals("密码错误", page.passwordInput.getError().toString());
		// The progress dialog is closed once the error is shown.
		assertFalse(progress.isShowing());
	}

	@Test
	public void cancelFromProgressDialogDropsTheLogin() throws Exception {
		AccountLoginPage page = openLoginFromCard();
		List<Runnable> held = new ArrayList<Runnable>();
		// Captures AsyncTask work instead of running it, so the request is held until the dialog
		// has been cancelled.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		page.usernameInput.setText("ann@mail.example");
		page.passwordInput.setText("secret1");
		// The 510 ms wait keeps this click out of the fast-click window, as click() does.
		AppRun.pause(510);
		page.getView().findViewById(R.id.submit_user_info).performClick();
		// Restores the normal executor before anything else runs.
		ShadowPausedAsyncTask.overrideExecutor(null);
		ShadowDialog.getLatestDialog().cancel();
		// The first captured task runs to the end on its own thread, after the cancel.
		Thread login = new Thread(held.get(0));
		login.start();
		login.join();
		idle();
		// The server did issue a maxauth, yet the cancelled login leaves the user anonymous and
		// the login page open.
		assertTrue(StubServers.dump("accounts").contains("\"maxauth\":[\""));
		assertTrue(AccountManager.isCurrentAnonymous());
		assertNotNull(find(AccountLoginPage.class));
	}

	@Test
	public void registerByPhoneThenLogOutAndRegisterByMail() throws Exception {
		PhoneRegPage phone = openPhoneRegister();
		View view = phone.getView();
		// The area-code spinner starts at the entry shown for code 1.
		assertEquals("美国", ((Spinner) view.findViewById(R.id.registPhoneAreaCode)).getSelectedItem());
		click(view.findViewById(R.id.joke_ui_term));
		// The terms dialog is closed before the form is used again.
		find(MxWebDialogFragment.class).dismiss();
		((EditText) view.findViewById(R.id.joke_ui_phone_et)).setText("13800000001");
		click(view.findViewById(R.id.getVerifyCode));
		// Waits both for the stub to hold a code for the number and for a toast.
		waitFor(() -> StubServers.verifyCode("13800000001") != null && ShadowToast.getLatestToast() != null);
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		((EditText) view.findViewById(R.id.joke_ui_phone_code)).setText(StubServers.verifyCode("13800000001"));
		((EditText) view.findViewById(R.id.joke_ui_passwd_et)).setText("secret1");
		// Submits with the code read back from the stub.
		click(view.findViewById(R.id.joke_ui_email_submit_bt));
		waitFor(() -> find(LogInFragment.class) != null && find(AccountRegistPage.class) == null);
		assertEquals("13800000001", AccountManager.getCurrentUser()._account);
		assertNull(find(AccountLoginPage.class));
		click(activity.findViewById(R.id.account_logout_btn));
		// Logout must be confirmed with the dialog's positive button.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.md_button_positive));
		waitFor(() -> find(LogOutFragment.class) != null);
		// the register page and its two pages are shown a second time
		click(openLoginFromCard().getView().findViewById(R.id.navi_more));
		AccountPagerSlidingTab tabs = (AccountPagerSlidingTab) find(AccountRegistPage.class).getView().findViewById(R.id.regist_tabs);
		// The second tab moves the pager to mail registration.
		click(tabs.tabsContainer.getChildAt(1));
		assertEquals(1, tabs.viewPager.getCurrentItem());
		view = find(MailRegPage.class).getView();
		click(view.findViewById(R.id.joke_ui_term));
		MxWebDialogFragment terms = find(MxWebDialogFragment.class);
		// The terms link opens in a web dialog whose url argument is the convention page.
		assertEquals("http://terms.example/convention.html", terms.getArguments().getString("url"));
		terms.dismiss();
		((EditText) view.findViewById(R.id.joke_ui_email_et)).setText("cat@mail.example");
		((EditText) view.findViewById(R.id.joke_ui_passwd_et)).setText("secret1");
		click(view.findViewById(R.id.joke_ui_email_submit_bt));
		waitFor(() -> find(LogInFragment.class) != null && find(AccountRegistPage.class) == null);
		assertEquals("cat@mail.example", AccountManager.getCurrentUser()._account);
		// The new mail account now exists on the stub server.
		assertTrue(StubServers.dump("accounts").contains("cat@mail.example"));
	}

	@Test
	public void verifyCodeButtonCountsDownAndRepeatsAreGuarded() throws Exception {
		PhoneRegPage phone = openPhoneRegister();
		Button code = (Button) phone.getView().findViewById(R.id.getVerifyCode);
		((EditText) phone.getView().findViewById(R.id.joke_ui_phone_et)).setText("13800000002");
		click(code);
		// The button shows the seconds left followed by 秒后重发.
		waitFor(() -> code.getText().toString().endsWith("秒后重发"));
		int left = Integer.parseInt(code.getText().toString().replace("秒后重发", ""));
		// Accepting 55 to 60 allows for the time taken before the label is read.
		assertTrue(left > 55 && left <= 60);
		assertFalse(code.isEnabled());
		// Stopping the countdown early brings back the normal label and enables the button.
		phone.countdownHandler.stopCountdown();
		waitFor(() -> code.isEnabled());
		assertEquals("获取验证码", code.getText().toString());
		EditText number = (EditText) phone.getView().findViewById(R.id.joke_ui_phone_et);
		// An empty number disables the button, and entering the number again enables it.
		number.setText("");
		assertFalse(code.isEnabled());
		number.setText("13800000002");
		assertTrue(code.isEnabled());
		click(code);
		// A second request for the same number within a minute is refused with a toast, matching
		// the 60 s window of ClickGuard.guard.
		assertEquals("请求过于频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void countdownStopsTicksOnceThePageLeaves() throws Exception {
		PhoneRegPage phone = openPhoneRegister();
		Button code = (Button) phone.getView().findViewById(R.id.getVerifyCode);
		((EditText) phone.getView().findViewById(R.id.joke_ui_phone_et)).setText("13800000003");
		click(code);
		waitFor(() -> code.getText().toString().endsWith("秒后重发"));
		// Dismissing the register page takes the phone page with it.
		find(AccountRegistPage.class).dismiss();
		idle();
		// The first pause lets any tick already queued pass; after that, the count must stay the
		// same for the next 2 s.
		AppRun.pause(2500);
		int left = phone.countdownHandler.remainingSeconds;
		AppRun.pause(2000);
		assertEquals(left, phone.countdownHandler.remainingSeconds);
	}

	@Test
	public void logoutFromMyTabShowsLoggedOutCard() throws Exception {
		loginAsAnn();
		// Kept to check that logout removes it from the cookie.
		String maxauth = AccountManager.getCurrentUser().getMaxAuth();
		click(activity.findViewById(R.id.account_logout_btn));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.md_button_positive));
		waitFor(() -> find(LogOutFragment.class) != null);
		assertTrue(AccountManager.isCurrentAnonymous());
		assertNull(find(LogInFragment.class));
		// The newest change broadcast reports islogin 0.
		assertEquals(0, changes.get(changes.size() - 1).getIntExtra("islogin", -1));
		String cookie = CookieManager.getInstance().getCookie("http://sample-portal-cn.example");
		assertTrue(cookie == null || !cookie.contains(maxauth));
		// A fresh activity must not bring the user back.
		restart();
		assertTrue(AccountManager.isCurrentAnonymous());
	}

	@Test
	public void myJokesCarryTheLoginInfo() throws Exception {
		loginAsAnn();
		String maxauth = AccountManager.getCurrentUser().getMaxAuth();
		click(activity.findViewById(R.id.my_publish_joke_tr));
		// The page is dismissed and opened again, so showing it a second time is covered.
		find(MyHaHaFragment.class).dismiss();
		idle();
		click(activity.findViewById(R.id.my_publish_joke_tr));
		assertNotNull(find(MyHaHaFragment.class));
		waitFor(() -> StubServers.dump("requests").contains("\"type\":\"my\""));
		// The request with type my must carry login_info equal to the maxauth. The two
		// alternatives accept either key order within one JSON object.
		assertTrue(StubServers.dump("requests").matches("(?s).*\\{[^}]*\"type\":\"my\"[^}]*\"login_info\":\"" + maxauth + "\".*|(?s).*\\{[^}]*\"login_info\":\"" + maxauth + "\"[^}]*\"type\":\"my\".*"));
	}

	/**
	 * Simulates a cold start: the static user goes back to anonymous and a new activity is built,
	 * which must restore any saved login by itself.
	 */
	private void restart() throws Exception {
		AccountManager.currentUser = new com.mx.alsanix.bean.User();
		AccountManager.currentUser._account = "anonymous";
		activity = Robolectric.buildActivity(MxMainActivity.class).setup().get();
		waitFor(() -> ((ViewGroup) activity.findViewById(R.id.tab_container)).getChildCount() == 5);
	}

	@Test
	public void savedLoginIsRestoredAtStartAndReloggedOnceADay() throws Exception {
		loginAsAnn();
		restart();
		// The saved account comes back without a new login.
		assertEquals("ann@mail.example", AccountManager.getCurrentUser()._account);
		openMyTab();
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		// After the My tab opens, the re-login records today's date as login_date in that user's
		// preferences.
		waitFor(() -> today.equals(AccountManager.getPrefs(activity, AccountManager.getCurrentUid()).getString("login_date", "")));
		assertNotNull(find(LogInFragment.class));
		assertFalse(AccountManager.isCurrentAnonymous());
	}

	@Test
	public void failedDailyReloginLogsOutWithToast() throws Exception {
		loginAsAnn();
		// The stub now holds a different password, so the saved one fails at the re-login.
		StubServers.reset();
		StubServers.addAccount("ann@mail.example", "secret2");
		restart();
		openMyTab();
		waitFor(() -> AccountManager.isCurrentAnonymous() && find(LogOutFragment.class) != null);
		assertEquals("自动登录失败，请重新登录", ShadowToast.getTextOfLatestToast());
		assertNull(find(LogInFragment.class));
	}
}
