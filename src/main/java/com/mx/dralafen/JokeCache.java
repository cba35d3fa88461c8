/*
 * Buffers jokes, comments, favorites, paging records and topics in memory and writes them to the
 * database in the background, while reads go straight to JokeDatabaseHelper. The buffers are
 * static and are created only by the private constructor, so getInstance must run before
 * CacheWriter or any cache method touches them. Each cache method adds entries keyed by id, skips
 * ids already buffered, then removes any queued copy of the one saveTask and posts it again.
 * Loaders turn cursors into beans and hand them to callbacks or return them. Topic lists come from
 * JSON kept in the "pref_haha" SharedPreferences.
 */
package com.mx.dralafen;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mx.ellazo.AsyncQueue;
import com.mx.ellazo.CommentQuery;
import com.mx.ellazo.JokeCacheItem;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.joke.CommentBean;
import com.mx.brivonix.joke.PagingState;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 
 * @ClassName: JokeCache
 * @Description: 管理笑话的缓存
 *
 */
public final class JokeCache {
	/**
	 * Context from the first getInstance call, used to fetch the helper again before each load.
	 */
	private Context context;
	/**
	 * Shared with CacheWriter, which writes every buffered entry through it.
	 */
	JokeDatabaseHelper dbHelper;

	/**
	 * Keyed by joke id; an entry stays here until CacheWriter saves and removes it.
	 */
	static SparseArray<JokeListBean.JokeBean> jokeCache;
	static SparseArray<CommentBean> commentCache;
	static SparseArray<JokeListBean.JokeBean> favoriteJokes;

	/**
	 * One PagingState per joke position of a category page that the database does not yet hold.
	 */
	static ArrayList<PagingState> pendingRecords;
	static ArrayList<TopicBean> pendingTopics;

	/**
	 * One task object for all cache methods, so removeTask and post always refer to the same
	 * runnable.
	 */
	private Runnable saveTask = new CacheWriter(this);

	private JokeCache(Context context) {
		this.context = context;
		jokeCache = new SparseArray<JokeListBean.JokeBean>(20);
		commentCache = new SparseArray<CommentBean>(20);
		favoriteJokes = new SparseArray<JokeListBean.JokeBean>(20);
		pendingRecords = new ArrayList<PagingState>(20);
		pendingTopics = new ArrayList<TopicBean>(20);

		dbHelper = JokeDatabaseHelper.getInstance(this.context);
	}

	/**
	 * Creates the single instance lazily; a later call ignores its context argument.
	 */
	public static JokeCache getInstance(Context context) {
		if (instance == null) {
			instance = new JokeCache(context);
		}
		return instance;
	}

	private static JokeCache instance = null;

	/**
	 * 
	 * @Title: cacheJoke
	 * @Description: 缓存笑话及其转发根笑话
	 * @param joke
	 * @return void
	 */
	public final void cacheJoke(final JokeListBean.JokeBean joke) {
		// A joke whose id is already buffered is ignored and nothing is posted. Otherwise its root
		// joke is buffered as well when present and not yet cached.
		if (jokeCache.get(joke.getId()) == null) {
			// SparseArray.append is fast when the key exceeds all existing keys and otherwise acts
			// like put.
			jokeCache.append(joke.getId(), joke);
			if (joke.getRoot() != null && jokeCache.get(joke.getRoot().getId()) == null) {
				jokeCache.append(joke.getRoot().getId(), joke.getRoot());
			}
			AsyncQueue.getInstance().removeTask(saveTask);
			AsyncQueue.getInstance().post(saveTask);
		}
	}

	/**
	 * 
	 * @Title: cacheComment
	 * @Description: 缓存评论
	 * @param comment
	 * @return void
	 */
	public final void cacheComment(final CommentBean comment) {
		if (commentCache.get(comment.getId()) == null) {
			commentCache.append(comment.getId(), comment);

			AsyncQueue.getInstance().removeTask(saveTask);
			AsyncQueue.getInstance().post(saveTask);
		}
	}

	/**
	 * 
	 * @Title: cacheFavorites
	 * @Description: 缓存所有的收藏笑话
	 * @return void
	 */
	public final void cacheFavorites(final ArrayList<JokeListBean.JokeBean> jokes) {
		Log.i("test_save_fav", "向数据库中写入收藏");
		// Every joke whose id is not already buffered is added; the write is posted even if none
		// were new.
		for (JokeListBean.JokeBean joke : jokes) {
			if (favoriteJokes.get(joke.getId()) == null) {
				favoriteJokes.append(joke.getId(), joke);
			}
		}
		AsyncQueue.getInstance().removeTask(saveTask);
		AsyncQueue.getInstance().post(saveTask);
	}

	public final void cacheJokeList(final ArrayList<JokeListBean.JokeBean> list, final int category) {
		// Paging rows are queued only when the helper reports no stored page for this category.
		// For jokes with ids 7 and 3 in category 2 the records are (position 0, offset 2, total 7)
		// and (position 1, offset 2, total 3).
		if (!dbHelper.hasMostPage(category)) {
			int i = 0;
			for (; i < list.size(); ++i) {
				JokeListBean.JokeBean joke = list.get(i);
				PagingState item = new PagingState();
				item.reset();
				item.setPosition(i);
				item.setOffset(category);
				item.setTotal(joke.getId());

				pendingRecords.add(item);
			}
		}
		// Every listed joke is buffered by id whether or not paging rows were queued.
		for (int j = 0; j < list.size(); ++j) {
			if (jokeCache.get(list.get(j).getId()) == null) {
				jokeCache.append(list.get(j).getId(), list.get(j));
			}
		}

		AsyncQueue.getInstance().removeTask(saveTask);
		AsyncQueue.getInstance().post(saveTask);
	}

	/**
	 * 
	 * @Title: loadJokes
	 * @Description: 批量加载笑话，结果通过回调返回
	 * @param item
	 * @return void
	 */
	public final void loadJokes(final JokeCacheItem item) {
		dbHelper = JokeDatabaseHelper.getInstance(context);
		Cursor cursor = dbHelper.queryJokes(item);

		// A null cursor means the callback is never called.
		if (cursor != null) {
			ArrayList<JokeListBean.JokeBean> jokes = new ArrayList<JokeListBean.JokeBean>();
			Gson gson = new GsonBuilder().create();
			// Ordinals 0 to 5 and 8 are parsed. Any other category closes the cursor and passes an
			// empty list to the callback.
			switch (item.getCategory().ordinal()) {
			case 8:
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				while (cursor.moveToNext()) {
					// JokeBean is an inner class, so each row needs a new JokeListBean to create
					// it.
					JokeListBean.JokeBean joke = new JokeListBean().new JokeBean();

					joke.setId(cursor.getInt(cursor.getColumnIndex("id")));
					joke.setContent(cursor.getString(cursor.getColumnIndex("content")));
					joke.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
					try {
						// A time that fails to parse is printed and left unset; the joke is still
						// added.
						DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						joke.setTime(format.parse(cursor.getString(cursor.getColumnIndex("time"))));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					joke.setGood(cursor.getInt(cursor.getColumnIndex("good")));
					joke.setBad(cursor.getInt(cursor.getColumnIndex("bad")));
					joke.setVote(cursor.getInt(cursor.getColumnIndex("vote")));
					joke.setComment_num(cursor.getInt(cursor.getColumnIndex("comment_num")));
					joke.setAnonymous(cursor.getInt(cursor.getColumnIndex("anonymous")));
					// The pic column holds JSON that is turned into a JokePic.
					joke.setPic(gson.fromJson(cursor.getString(cursor.getColumnIndex("pic")),
							JokeListBean.JokeBean.JokePic.class));
					joke.setUser_name(cursor.getString(cursor.getColumnIndex("user_name")));
					joke.setUser_pic(cursor.getString(cursor.getColumnIndex("user_pic")));
					int rootId = cursor.getInt(cursor.getColumnIndex("root"));
					// A root id above zero loads the root joke and uses the first parsed row, or
					// null if none; zero or below leaves the root unset.
					if (rootId > 0) {
						LinkedList<JokeListBean.JokeBean> roots = dbHelper.parseJokes(dbHelper
								.queryJokeById(rootId));
						if (roots.size() > 0) {
							joke.setRoot(roots.getFirst());
						} else {
							joke.setRoot(null);
						}
					}
					joke.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
					joke.setTopic(cursor.getInt(cursor.getColumnIndex("topic")));
					joke.setTopic_content(cursor.getString(cursor.getColumnIndex("topic_content")));

					jokes.add(joke);
				}
				cursor.close();
				break;
			default:
				cursor.close();
				break;
			}
			// The list is empty when the category is not parsed or the cursor had no rows.
			item.getCallback().onJokesLoaded(item.isRefresh(), jokes);
		}
	}

	/**
	 * 
	 * @Title: loadComment
	 * @Description: 根据评论ID查询单条评论
	 * @param id
	 */
	public final CommentBean loadComment(final int id) {
		dbHelper = JokeDatabaseHelper.getInstance(context);

		Cursor cursor = dbHelper.queryCommentById(id);
		LinkedList<CommentBean> comments = dbHelper.parseComments(cursor);

		CommentBean commentBean = null;
		// Returns the first parsed comment, or null when the id matches none; the cursor is closed
		// either way.
		if (comments.size() > 0) {
			cursor.close();

			commentBean = comments.get(0);
		} else {
			cursor.close();
		}
		return commentBean;
	}

	/**
	 * 
	 * @Title: loadComments
	 * @Description: 根据笑话ID分页查询该笑话的评论
	 * @param query
	 * @return void
	 */
	public final void loadComments(final CommentQuery query) {
		dbHelper = JokeDatabaseHelper.getInstance(context);

		LinkedList<CommentBean> queue = new LinkedList<CommentBean>();

		String sql = "comment_list.correJokeId = " + query.getJokeId();

		// Only page 1 begins with up to three comments ordered by light, descending, before the
		// time-ordered page.
		if (query.getPage() == 1) {
			Cursor cursor = dbHelper.queryCommentList(sql, "comment_list.light DESC limit 0,3");
			LinkedList<CommentBean> temp = dbHelper.parseComments(cursor);
			cursor.close();

			for (int i = 0; i < temp.size() && i < 3; ++i) {
				queue.add(temp.get(i));
			}
		}

		// The limit start is (page - 1) * offset, and the row count is query.getOffset().
		Cursor cursor = dbHelper.queryCommentList(sql, "comment_list.time DESC limit "
				+ (query.getPage() - 1) * query.getOffset() + "," + query.getOffset());
		// For page 3 with offset 10 the clause ends in "limit 20,10", so rows 21 to 30 by time are
		// read.
		LinkedList<CommentBean> temp = dbHelper.parseComments(cursor);

		for (CommentBean item : temp) {
			queue.add(item);
		}
		// The callback is called before the cursor is closed.
		query.getCallback().onSuccess(queue);
		cursor.close();
	}

	/**
	 * 
	 * @Title: loadHomeTopics
	 * @Description: 取出首页所有专题
	 * @param context
	 */
	public final ArrayList<TopicBean> loadHomeTopics(Context context) {
		// A null context, or a missing or empty "home_topics" value, gives null instead of a list.
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences("pref_haha", Context.MODE_PRIVATE);

			String homeTopicStr = prefs.getString("home_topics", "");
			if (!TextUtils.isEmpty(homeTopicStr)) {
				Gson gson = new GsonBuilder().create();
				// The token supplies ArrayList<TopicBean> as the target type, which a plain class
				// literal cannot express.
				return gson.fromJson(homeTopicStr, new HomeTopicsToken(this).getType());
			}
		}
		return null;
	}

	/**
	 * 
	 * @Title: loadRecommendTopics
	 * @Description: 取出需要推荐的专题
	 * @param context
	 */
	public final ArrayList<TopicBean> loadRecommendTopics(Context context) {
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences("pref_haha", Context.MODE_PRIVATE);

			// Same as loadHomeTopics but reads "unattention_topics" and logs the raw string first.
			String recommendTopicStr = prefs.getString("unattention_topics", "");
			Log.i("test_acquire_attention", "recommendTopicStr:" + recommendTopicStr);
			if (!TextUtils.isEmpty(recommendTopicStr)) {
				Gson gson = new GsonBuilder().create();
				return gson.fromJson(recommendTopicStr, new RecommendTopicsToken(this).getType());
			}
		}
		return null;
	}

	/**
	 * 
	 * @Title: removeJokeById
	 * @Description: 删除一个笑话及其收藏-根据笑话ID
	 * @param id
	 */
	public final boolean removeJokeById(int id) {
		// Returns the helper's result; removeJoke deletes by the same id.
		return dbHelper.deleteJoke(id);
	}

	/**
	 * 
	 * @Title: removeCommentById
	 * @Description: 删除一条评论-根据评论ID
	 * @param id
	 */
	public final boolean removeCommentById(int id) {
		return dbHelper.deleteComment(id);
	}

	/**
	 * 
	 * @Title: removeJoke
	 * @Description: 删除一个笑话及其收藏
	 * @param joke
	 */
	public final boolean removeJoke(final JokeListBean.JokeBean joke) {
		return dbHelper.deleteJoke(joke.getId());
	}

	/**
	 * 
	 * @Title: removeFavorite
	 * @Description: 删除一个笑话的收藏
	 * @param joke
	 */
	public final boolean removeFavorite(final JokeListBean.JokeBean joke) {
		// Deletes only the favorite row for this joke's id.
		return dbHelper.deleteFavorite(joke.getId());
	}

	public final void updateJokeState(long jokeId, int vote) {
		dbHelper.updateVote(jokeId, vote);
	}
}
