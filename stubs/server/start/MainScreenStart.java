package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.alsanix.bean.JokeListBean.JokeBean;
import com.mx.talrolor.MxMainActivity;
import com.mx.talrolor.mxhaha.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedLooper;

import stubs.StubServers;

/**
 * The start command (README, "Start"): starts the stand-in servers, puts a few jokes in through the app's own
 * routes, then launches MxApplication and MxMainActivity in Robolectric and prints what the first screen shows.
 * Run by: mvn -q test -Dtest=MainScreenStart (not a test: the default test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenStart {
	static final String API = "http://www.jokes.example/mobile_app_data_api.php";
	static final String[] JOKES = {"老师：你为什么迟到？学生：因为路上有个牌子写着“学校到了，慢行”。",
			"我问老板能不能加薪，老板说：你先把简历更新一下。", "医生说我要多运动，于是我每天走到冰箱前三次。"};

	@Test
	public void start() throws Exception {
		StubServers.start();
		StubServers.reset();
		String token = signIn("start@jokes.example", "start123");
		for (String joke : JOKES) {
			post(API, "r=insert_joke&anonymous=false&device_plat=4&login_info=" + token + "&content="
					+ URLEncoder.encode(joke, "UTF-8"));
		}

		MxMainActivity activity = Robolectric.buildActivity(MxMainActivity.class).setup().get();
		List<String> jokes = new ArrayList<>();
		for (long end = System.currentTimeMillis() + 30000; jokes.isEmpty() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(100);
			jokes = jokesShown(activity);
		}

		System.out.println("== 哈哈: the first screen");
		StringBuilder tabs = new StringBuilder("bottom tabs:");
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.tab_container);
		for (int i = 0; i < bar.getChildCount(); i++) {
			TextView label = (TextView) bar.getChildAt(i).findViewById(R.id.tab_text);
			tabs.append(label == null ? " [+]" : " [" + label.getText() + "]");
		}
		System.out.println(tabs);
		ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
		if (pager != null) {
			StringBuilder pages = new StringBuilder("joke tabs:");
			for (int i = 0; i < pager.getAdapter().getCount(); i++) {
				CharSequence title = pager.getAdapter().getPageTitle(i);
				pages.append(i == pager.getCurrentItem() ? " [" + title + "]*" : " [" + title + "]");
			}
			System.out.println(pages);
		}
		System.out.println("jokes listed:");
		for (String joke : jokes) {
			System.out.println("  - " + joke);
		}
	}

	public static List<String> jokesShown(MxMainActivity activity) {
		List<String> jokes = new ArrayList<>();
		ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
		if (pager == null) {
			return jokes;
		}
		View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
		ListView list = page == null ? null : find(page, ListView.class);
		ListAdapter adapter = list == null ? null : list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof JokeBean && !jokes.contains(((JokeBean) adapter.getItem(i)).getContent())) {
				jokes.add(((JokeBean) adapter.getItem(i)).getContent());
			}
		}
		return jokes;
	}

	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Registers an account with the sign-in stand-in and signs in as the app does; returns its maxauth token. */
	public static String signIn(String email, String password) throws Exception {
		StubServers.addAccount(email, password);
		String login = post("https://login-u.sample-portal-cn.example/v2/login",
				"{\"account\":\"" + email + "\",\"password\":\"" + sha256(password) + "\"}");
		return login.replaceAll(".*\"maxauth\":\"([0-9a-f]+)\".*", "$1");
	}

	static String sha256(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	public static String post(String url, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			in.transferTo(reply);
		}
		return reply.toString("UTF-8");
	}
}
