package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Stop-gap until JokeApi and AccountManager compile on trunk: the app's requests, sent with HttpURLConnection.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StubServersStopGapTest {

	@Before
	public void startServers() {
		StubServers.start();
		StubServers.reset();
	}

	@Test
	public void registeredUserPublishesAJokeThatComesBackInTheNewList() throws Exception {
		String api = "http://www.jokes.example/mobile_app_data_api.php";
		assertEquals("{\"code\":0,\"msg\":\"ok\"}", post("https://profile-api-u.accounts-cn.example/register",
				"ln=zh-CN&accounttype=email&app=x&device=d1&password=secret&email=a%40b.example"));
		String wrong = post("https://login-u.sample-portal-cn.example/v2/login",
				"{\"account\":\"a@b.example\",\"password\":\"" + SignInStub.sha256("nope") + "\"}");
		assertEquals("{\"result\":\"102\"}", wrong);
		String login = post("https://login-u.sample-portal-cn.example/v2/login",
				"{\"account\":\"a@b.example\",\"password\":\"" + SignInStub.sha256("secret") + "\"}");
		String token = login.replaceAll(".*\"maxauth\":\"([0-9a-f]+)\".*", "$1");
		String id = post(api, "r=insert_joke&content=" + URLEncoder.encode("笑话一则", "UTF-8")
				+ "&anonymous=false&device_plat=4&login_info=" + token);
		assertTrue(id, id.matches("\\d+"));
		String list = post(api, "r=joke_list&type=new&page=1&offset=20&drive_info=d1");
		assertTrue(list, list.contains("\"id\":" + id + ",\"content\":\"笑话一则\""));
		assertTrue(post(api, "r=joke_one&jid=" + id + "&drive_info=d1").startsWith("[{\"id\":" + id + ","));
		assertEquals("0", post(api, "r=insert_joke&content=x&anonymous=false&login_info=bad"));
	}

	private static String post(String url, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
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
