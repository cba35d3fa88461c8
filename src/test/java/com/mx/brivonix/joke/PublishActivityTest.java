/*
 * Drives PublishActivity against StubServers as a logged-in user. One test picks a gallery picture
 * and a searched topic, submits, then checks the recorded request, the stored joke and that joke
 * on the latest list. The other test submits text without a topic and checks that the suggestion
 * page publishes either with no topic, when closed, or with the tapped suggestion. The @Before
 * login runs first, and openPublish keeps the intent main started so the result can later be
 * handed back to main.
 */
package com.mx.brivonix.joke;

import static com.mx.brivonix.my.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.mx.brivonix.my.AppRun;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.brivonix.account.AccountManager;
import com.mx.talrolor.MxMainActivity;
import com.mx.talrolor.mxhaha.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {
	private MxMainActivity main;
	/**
	 * The intent main used to start PublishActivity, needed to deliver the activity's result back
	 * under the same request.
	 */
	private Intent request;

	@Before
	public void start() throws Exception {
		AppRun.freshServersAndCaches();
		StubServers.addAccount("pub@mail.example", "secret1");
		main = Robolectric.buildActivity(MxMainActivity.class).setup().get();
		final ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_container);
		// Waits for all five tabs, since openPublish clicks child 2 of this container.
		waitFor(() -> tabs.getChildCount() == 5);
		final int[] status = {0};
		// The one-element array lets the anonymous listener write a value, as Java only lets it
		// capture effectively final locals.
		AccountManager.getInstance().setStateListener(new com.mx.brivonix.account.LoginListener() {
			public void onStatus(int s) { status[0] = s; }
			public void onLoginStep(int step) { }
			public void onUserInfoResult(int result) { }
		});
		AccountManager.getInstance().login("pub@mail.example", "secret1");
		// Login completes asynchronously; waits until the account manager no longer reports an
		// anonymous user.
		waitFor(() -> !AccountManager.isCurrentAnonymous());
	}

	private PublishActivity openPublish() {
		((ViewGroup) main.findViewById(R.id.tab_container)).getChildAt(2).performClick();
		// Tab 2 does not switch tabs here; it starts PublishActivity for a result with request
		// code 1.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		request = started.intent;
		// Builds the publish activity from the very intent main started, as Android would.
		return Robolectric.buildActivity(PublishActivity.class, started.intent).setup().get();
	}

	@Test
	public void pictureJokeIsUploadedThenInsertedAndShowsOnTheJokeTab() throws Exception {
		PublishActivity publish = openPublish();
		File png = new File(publish.getCacheDir(), "pic.png");
		FileOutputStream out = new FileOutputStream(png);
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		publish.contentEdit.setText("今天的笑话");
		AppRun.pause(510);
		// Spaced 510 ms after the previous step because the app ignores guarded taps closer than
		// 500 ms.
		publish.galleryImage.performClick();
		ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Answers the ACTION_PICK request as a gallery would, with a file URI for the PNG in the
		// activity's cache dir.
		shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// The picked picture is handled asynchronously; submit must be enabled once pictureFile is
		// set.
		waitFor(() -> publish.pictureFile != null);
		assertTrue(publish.submitButton.isEnabled());
		publish.topicView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The topic view opens a fragment, first in the fragment manager, whose search box sets
		// the topic.
		android.widget.EditText search = (android.widget.EditText) publish.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.search_input);
		search.setText("冷笑话");
		search.onEditorAction(6);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("冷笑话", publish.topicView.getText().toString());

		AppRun.pause(510);
		publish.submitButton.performClick();
		// Submitting uploads the picture, then inserts the joke; waits until the stored jokes hold
		// its text.
		waitFor(() -> StubServers.dump("jokes").contains("今天的笑话"));
		String jokes = StubServers.dump("jokes");
		// The recorded insert request must have the chosen topic immediately followed by file_name
		// img1.png, so this check depends on key order in the recorded JSON.
		assertTrue(StubServers.dump("requests").contains("\"joke_topic\":\"冷笑话\",\"file_name\":\"img1.png\""));
		assertTrue(publish.isFinishing());

		// Hands PublishActivity's result code and intent back to main under the original request,
		// as Android does when the child finishes.
		shadowOf(main).receiveResult(request, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
		JokeMostFragment latest = (JokeMostFragment) main.getHub().getNewListFragment();
		// Waits until the first entry of mJokeIndexs is positive; that value then indexes mBeans
		// to find the shown joke.
		waitFor(() -> latest.adapter.mJokeIndexs.size() > 0 && latest.adapter.mJokeIndexs.get(0) > 0);
		JokeListBean.JokeBean shown = latest.adapter.mBeans.get(latest.adapter.mJokeIndexs.get(0));
		assertEquals("今天的笑话", shown.getContent());
		// Ties the shown bean to the stored joke by its id.
		assertTrue(jokes.contains("\"id\":" + shown.getId()));
	}

	/**
	 * Parses the dumped jokes as a JSON array and returns topic_content of the first joke whose
	 * content matches exactly, or null if none does.
	 */
	private static String topicOf(String content) {
		for (com.google.gson.JsonElement joke : com.google.gson.JsonParser.parseString(StubServers.dump("jokes")).getAsJsonArray()) {
			if (joke.getAsJsonObject().get("content").getAsString().equals(content)) {
				return joke.getAsJsonObject().get("topic_content").getAsString();
			}
		}
		return null;
	}

	/**
	 * Opens publish, types text and submits without a topic; the first fragment shown is then cast
	 * to SimilarRecommendPage.
	 */
	private com.mx.brivonix.topic.SimilarRecommendPage submitWithoutTopic(String text) throws Exception {
		PublishActivity publish = openPublish();
		publish.contentEdit.setText(text);
		assertTrue(publish.submitButton.isEnabled());
		AppRun.pause(510);
		publish.submitButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (com.mx.brivonix.topic.SimilarRecommendPage) publish.getSupportFragmentManager().getFragments().get(0);
	}

	@Test
	public void withoutTopicTheSuggestionPublishesWithThePickedTopicOrNone() throws Exception {
		StubServers.loadTopics(new File("stubs/topics.json"));
		// Closing the suggestion page still publishes, and the joke must be stored with an empty
		// topic.
		submitWithoutTopic("老板讲了个冷笑话").getView().findViewById(R.id.recommend_close).performClick();
		waitFor(() -> StubServers.dump("jokes").contains("老板讲了个冷笑话"));
		assertEquals("", topicOf("老板讲了个冷笑话"));

		// 600 ms keeps this second publish tap clear of the earlier one.
		AppRun.pause(600);
		final com.mx.brivonix.topic.SimilarRecommendPage page = submitWithoutTopic("职场上的冷笑话");
		final ViewGroup chips = (ViewGroup) page.getView().findViewById(R.id.agt_recommend_group);
		// Suggestions fill in asynchronously; waits until the group has at least one row.
		waitFor(() -> chips.getChildCount() > 0);
		ViewGroup row = (ViewGroup) chips.getChildAt(0);
		// Taps the first chip of the first row; the stored joke must carry that chip's text as its
		// topic.
		row.getChildAt(0).performClick();
		waitFor(() -> StubServers.dump("jokes").contains("职场上的冷笑话"));
		assertEquals(((android.widget.TextView) row.getChildAt(0)).getText().toString(), topicOf("职场上的冷笑话"));
	}
}
