package com.mx.ellazo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mx.brivonix.my.AppRun;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.alsanix.bean.SystemMessageBean;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.account.AccountManager;
import com.mx.talrolor.AppConfig;
import com.mx.talrolor.ImageSize;
import com.mx.talrolor.ListType;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JokeApiServerTest {

	static final class Reply extends AsyncHttpResponseHandler {
		String body;

		@Override
		public void onSuccess(String content) {
			body = content == null ? "" : content;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			body = "failure: " + error;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final Gson gson = new GsonBuilder().setDateFormat("yy-MM-dd HH:mm:ss").create();
	private String maxauth;

	@Before
	public void signIn() throws Exception {
		StubServers.start();
		StubServers.reset();
		StubServers.loadTopics(new File("stubs/topics.json"));
		StubServers.addAccount("ann@mail.example", "secret1");
		AccountManager manager = AccountManager.getInstance();
		manager.init2(app, "mxhaha_accountdb", "mxhaha_", "mxhaha");
		manager.logout();
		manager.login("ann@mail.example", "secret1");
		AppRun.waitFor(() -> "ann".equals(AccountManager.getCurrentUser()._nickname));
		maxauth = AccountManager.getCurrentUser().getMaxAuth();
	}

	private static String await(Reply reply) throws Exception {
		AppRun.waitFor(() -> reply.body != null);
		return reply.body;
	}

	@Test
	public void publishedPictureJokeComesBackInItsListsWithItsPictureAndAMessage() throws Exception {
		File png = new File(app.getCacheDir(), "joke.png");
		ByteArrayOutputStream drawn = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", drawn);
		byte[] picture = drawn.toByteArray();
		try (FileOutputStream out = new FileOutputStream(png)) {
			out.write(picture);
		}
		RequestParams upload = new RequestParams();
		upload.put("r", "upload_image");
		upload.put("Filedata", png);
		Reply uploaded = new Reply();
		new AsyncHttpClient().post(app, "http://www.jokes.example/mobile_app_data_api.php", upload, uploaded);
		String fileName = await(uploaded);

		Reply inserted = new Reply();
		JokeApi.insertJoke(app, new InsertJokeRequest("办公室里的冷笑话", false, fileName, maxauth, "冷笑话"), inserted);
		int id = Integer.valueOf(await(inserted).trim());

		Reply list = new Reply();
		JokeApi.loadJokeList(app, new JokeListQuery(1, 20, ListType.PIC), list);
		JokeListBean.JokeBean joke = gson.fromJson(await(list), JokeListBean.class).getJoke().get(0);
		assertEquals(id, joke.getId());
		assertEquals("办公室里的冷笑话", joke.getContent());
		assertEquals("冷笑话", joke.getTopic_content());
		assertEquals("ann", joke.getUser_name());
		assertEquals(40, joke.getPic().getWidth());
		Reply text = new Reply();
		JokeApi.loadJokeList(app, new JokeListQuery(1, 20, ListType.TEXT), text);
		assertEquals("end", await(text));

		URL image = new URL(AppConfig.buildImageUrl(joke.getPic().getPath(), ImageSize.NORMAL, joke.getPic().getName()));
		ByteArrayOutputStream served = new ByteArrayOutputStream();
		try (InputStream in = image.openStream()) {
			for (int b; (b = in.read()) >= 0;) {
				served.write(b);
			}
		}
		assertArrayEquals(picture, served.toByteArray());

		Reply messages = new Reply();
		JokeApi.loadMessageList(app, 1, messages);
		ArrayList<SystemMessageBean> notes = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
				.fromJson(await(messages), new TypeToken<ArrayList<SystemMessageBean>>() {}.getType());
		assertEquals(id, notes.get(0).getJoke_id());
		assertEquals("办公室里的冷笑话", notes.get(0).getContent().substring(notes.get(0).getUrl_l(), notes.get(0).getUrl_r() + 1));
	}

	@Test
	public void votesAndFollowsAreKeptForTheSignedInUser() throws Exception {
		Reply inserted = new Reply();
		JokeApi.insertJoke(app, new InsertJokeRequest("一个段子", true, null, maxauth, null), inserted);
		int id = Integer.valueOf(await(inserted));
		Reply first = new Reply();
		JokeApi.voteJoke(app, new VoteRequest(id, "good", 0), first);
		assertEquals("1", await(first));
		Reply again = new Reply();
		JokeApi.voteJoke(app, new VoteRequest(id, "bad", 0), again);
		assertEquals("2", await(again));
		Reply one = new Reply();
		JokeApi.loadJoke(app, new JokeRequest(id), one);
		JokeListBean.JokeBean joke = ((ArrayList<JokeListBean.JokeBean>) new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
				.fromJson(await(one), new TypeToken<ArrayList<JokeListBean.JokeBean>>() {}.getType())).get(0);
		assertEquals(1, joke.getGood());
		assertEquals(1, joke.getVote());

		Reply follow = new Reply();
		JokeApi.addAttention(app, 2, follow);
		assertEquals("1", await(follow));
		Reply check = new Reply();
		JokeApi.checkAttention(app, 2, check);
		assertEquals("1", await(check));
		Reply mine = new Reply();
		JokeApi.loadMyAttention(app, 1, mine);
		ArrayList<TopicBean> topics = new Gson().fromJson(await(mine), new TypeToken<ArrayList<TopicBean>>() {}.getType());
		assertEquals("萌宠", topics.get(0).getContent());
		assertEquals(1, topics.get(0).getAtt());
	}
}
