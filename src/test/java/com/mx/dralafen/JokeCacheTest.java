/*
 * Tests the JokeCache store: cached joke pages read back by list type, vote updates and removal,
 * quoted jokes whose root is only partly stored, comments per joke, and topics read from saved
 * replies in SharedPreferences. Before each test, reflection nulls the static instance fields of
 * JokeCache and JokeDatabaseHelper, so every test builds new singletons. Writes and loads run
 * through AsyncQueue, and drainQueue posts a marker task and waits for it, which relies on the
 * queue running tasks in order.
 */
package com.mx.dralafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.alsanix.bean.JokeListBean.JokeBean;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.joke.CommentBean;
import com.mx.draberex.callback.CommentListCallback;
import com.mx.draberex.callback.JokeListCallback;
import com.mx.ellazo.AsyncQueue;
import com.mx.ellazo.CommentQuery;
import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeCacheItem;
import com.mx.talrolor.ListType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JokeCacheTest {
	private Context context;
	/**
	 * readBack clears and refills this same list, so a list it returned changes at the next
	 * readBack call.
	 */
	private final ArrayList<JokeBean> loaded = new ArrayList<JokeBean>();

	@Before
	public void freshCache() throws Exception {
		for (Class<?> c : new Class<?>[] { JokeCache.class, JokeDatabaseHelper.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * Waits at most five seconds and ignores await's result, so a timeout falls through to the
	 * assertions.
	 */
	private static void drainQueue() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		AsyncQueue.getInstance().post(new Runnable() {
			public void run() { done.countDown(); }
		});
		done.await(5, TimeUnit.SECONDS);
	}

	private ArrayList<JokeBean> readBack(ListType type) throws InterruptedException {
		loaded.clear();
		// The cached load is delivered through the queue as well, so the queue is drained before
		// the filled list is returned.
		JokeApi.loadCachedJokes(context, new JokeCacheItem(1, 20, new JokeListCallback() {
			public void onJokesLoaded(boolean refresh, ArrayList<JokeBean> list) { loaded.addAll(list); }
		}, type, true));
		drainQueue();
		return loaded;
	}

	@Test
	public void jokesOfAHomePageComeBackFromTheDatabaseWithTheirVoteAndGoWhenRemoved() throws Exception {
		String reply = "{\"page\":\"3\",\"joke\":["
				+ "{\"id\":7,\"content\":\"老师问\",\"uid\":2,\"time\":\"14-05-01 10:00:00\",\"good\":5,\"user_name\":\"甲\"},"
				+ "{\"id\":8,\"content\":\"有图\",\"uid\":3,\"time\":\"14-05-02 10:00:00\",\"pic\":{\"path\":\"p/\",\"name\":\"a.jpg\",\"width\":40,\"height\":30}}]}";
		// The date pattern matches the reply's times, such as "14-05-01 10:00:00".
		JokeListBean bean = new GsonBuilder().setDateFormat("yy-MM-dd HH:mm:ss").create().fromJson(reply, JokeListBean.class);
		// Stored as page 3, the same page the reply names.
		JokeCache.getInstance(context).cacheJokeList(bean.getJoke(), 3);
		drainQueue();

		// GOOD returns both jokes in reply order. Only joke 8 has a picture, so PIC returns one
		// joke. NEW puts joke 8, dated 05-02, ahead of joke 7.
		ArrayList<JokeBean> good = readBack(ListType.GOOD);
		assertEquals(2, good.size());
		assertEquals("老师问", good.get(0).getContent());
		assertEquals("甲", good.get(0).getUser_name());
		assertEquals("a.jpg", good.get(1).getPic().getName());
		assertEquals(1, readBack(ListType.PIC).size());
		assertEquals(8, readBack(ListType.NEW).get(0).getId());

		// Setting joke 7's state to 1 shows up as its vote when it is read back through the TEXT
		// list.
		JokeCache.getInstance(context).updateJokeState(7, 1);
		assertEquals(1, readBack(ListType.TEXT).get(0).getVote());
		JokeCache.getInstance(context).removeJokeById(7);
		assertEquals(1, readBack(ListType.NEW).size());
	}

	@Test
	public void aQuoteOfAListedQuoteWhoseRootIsNotStoredComesBackWithoutThatRoot() throws Exception {
		// Joke 9 quotes 5, and 5 quotes 3, which is never stored.
		String reply = "{\"page\":\"3\",\"joke\":[{\"id\":9,\"content\":\"转发\",\"uid\":2,\"time\":\"14-05-03 10:00:00\",\"root\":{\"id\":5}},"
				+ "{\"id\":5,\"content\":\"也转发\",\"uid\":3,\"time\":\"14-05-02 10:00:00\",\"root\":{\"id\":3}}]}";
		JokeListBean bean = new GsonBuilder().setDateFormat("yy-MM-dd HH:mm:ss").create().fromJson(reply, JokeListBean.class);
		JokeCache.getInstance(context).cacheJokeList(bean.getJoke(), 3);
		drainQueue();

		ArrayList<JokeBean> good = readBack(ListType.GOOD);
		assertEquals(2, good.size());
		// Joke 9's root is rebuilt from the stored joke 5 with its content, but joke 5's own root,
		// 3, is missing, so it comes back null.
		assertEquals("也转发", good.get(0).getRoot().getContent());
		assertNull(good.get(0).getRoot().getRoot());
	}

	@Test
	public void commentsComeBackPerJokeWithTheMostLitFirstAndByIdForQuotes() throws Exception {
		// Joke 7 has two comments, lit 0 and 9 times; comment 3 belongs to joke 8.
		String reply = "{\"count\":3,\"comments\":[[{\"id\":1,\"content\":\"沙发\",\"user_id\":4,\"time\":\"2014-05-01 10:00:00\",\"light\":0,\"correJokeId\":7}],"
				+ "[{\"id\":2,\"content\":\"笑死\",\"user_id\":5,\"time\":\"2014-05-01 11:00:00\",\"light\":9,\"correJokeId\":7}],"
				+ "[{\"id\":3,\"content\":\"别的\",\"user_id\":6,\"time\":\"2014-05-01 12:00:00\",\"light\":1,\"correJokeId\":8}]]}";
		CommentBean[][] comments = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
				.fromJson(reply, com.mx.alsanix.bean.CommentJsonObject.class).getComments();
		// Each inner array holds one comment, and only that first element is cached.
		for (CommentBean[] row : comments)
			JokeCache.getInstance(context).cacheComment(row[0]);
		drainQueue();

		final LinkedList<CommentBean> got = new LinkedList<CommentBean>();
		JokeCache.getInstance(context).loadComments(new CommentQuery(7, 1, 10, "time", new CommentListCallback() {
			public void onSuccess(LinkedList<CommentBean> list) { got.addAll(list); }
		}));
		StringBuilder ids = new StringBuilder();
		for (CommentBean c : got)
			ids.append(c.getId()).append(',');
		// Joke 7's comments arrive as 2 then 1, with the more-lit one first, and that sequence
		// appears twice; joke 8's comment never appears.
		assertEquals("2,1,2,1,", ids.toString());
		assertEquals("沙发", JokeCache.getInstance(context).loadComment(1).getContent());
		// A comment id that is not stored gives null.
		assertNull(JokeCache.getInstance(context).loadComment(99));

		got.clear();
		// This second query for joke 7 delivers nothing.
		JokeCache.getInstance(context).loadComments(new CommentQuery(7, 2, 2, "time", new CommentListCallback() {
			public void onSuccess(LinkedList<CommentBean> list) { got.addAll(list); }
		}));
		assertEquals(0, got.size());
		// Reading one comment still works after the helper has been closed.
		JokeDatabaseHelper.getInstance(context).close();
		assertEquals("笑死", JokeCache.getInstance(context).loadComment(2).getContent());
	}

	@Test
	public void homeAndRecommendedTopicsComeBackFromTheSavedReplies() {
		// commit() writes synchronously, so the loads below see both keys.
		context.getSharedPreferences("pref_haha", 0).edit()
				.putString("home_topics", "[{\"id\":1,\"content\":\"冷笑话\",\"number\":12},{\"id\":2,\"content\":\"段子\"}]")
				.putString("unattention_topics", "[{\"id\":3,\"content\":\"趣图\",\"att\":0}]").commit();
		ArrayList<TopicBean> home = JokeCache.getInstance(context).loadHomeTopics(context);
		assertEquals(2, home.size());
		assertEquals("冷笑话", home.get(0).getContent());
		// The count is read from "number"; the second topic has none.
		assertEquals(12, home.get(0).getNumber());
		assertEquals("趣图", JokeCache.getInstance(context).loadRecommendTopics(context).get(0).getContent());
		// A null context gives null instead of a list.
		assertNull(JokeCache.getInstance(context).loadHomeTopics(null));
	}
}
