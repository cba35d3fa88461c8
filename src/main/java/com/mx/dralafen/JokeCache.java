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
	private Context context;
	JokeDatabaseHelper dbHelper;

	/**
	 * Static so CacheWriter can drain them. Each constructor call replaces all five collections,
	 * dropping anything still queued.
	 */
	static SparseArray<JokeListBean.JokeBean> jokeCache;
	static SparseArray<CommentBean> commentCache;
	static SparseArray<JokeListBean.JokeBean> favoriteJokes;

	static ArrayList<PagingState> pendingRecords;
	static ArrayList<TopicBean> pendingTopics;

	/**
	 * One shared Runnable. Every writer removes it before posting it, so at most one save is
	 * queued at a time.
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
	 * Created lazily with no locking. Only the first caller's context is kept; later contexts are
	 * ignored.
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
	 * @param jb
	 * @return void
	 */
	public final void cacheJoke(final JokeListBean.JokeBean jb) {
		// Only the first bean seen for an id is queued. A later bean with the same id is dropped
		// until the writer has flushed the first. The forwarded root joke is queued under its own
		// id if it is not already there.
		if (jokeCache.get(jb.getId()) == null) {
			jokeCache.append(jb.getId(), jb);
			if (jb.getRoot() != null && jokeCache.get(jb.getRoot().getId()) == null) {
				jokeCache.append(jb.getRoot().getId(), jb.getRoot());
			}
			AsyncQueue.getInstance().removeTask(saveTask);
			AsyncQueue.getInstance().post(saveTask);
		}
	}

	/**
	 * 
	 * @Title: cacheComment
	 * @Description: 缓存评论
	 * @param cb
	 * @return void
	 */
	public final void cacheComment(final CommentBean cb) {
		if (commentCache.get(cb.getId()) == null) {
			commentCache.append(cb.getId(), cb);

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
		for (JokeListBean.JokeBean joke : jokes) {
			if (favoriteJokes.get(joke.getId()) == null) {
				favoriteJokes.append(joke.getId(), joke);
			}
		}
		AsyncQueue.getInstance().removeTask(saveTask);
		AsyncQueue.getInstance().post(saveTask);
	}

	/**
	 * Paging records are queued only when the helper's hasMostPage is false for the category. Each
	 * record gets position = list index, offset = category, total = joke id. For example, the
	 * third joke in category 2 gives position 2, offset 2.
	 */
	public final void cacheJokeList(final ArrayList<JokeListBean.JokeBean> list, final int category) {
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
	 * @param cursor
	 * @return void
	 */
	public final void loadJokes(final JokeCacheItem cursor) {
		// Fetches the helper again on each load; getInstance returns the same shared helper.
		dbHelper = JokeDatabaseHelper.getInstance(context);
		Cursor cursor2 = dbHelper.queryJokes(cursor);

		if (cursor2 != null) {
			ArrayList<JokeListBean.JokeBean> jokes = new ArrayList<JokeListBean.JokeBean>();
			Gson gson = new GsonBuilder().create();
			// Ordinals 0 to 5 and 8 are parsed. Any other category closes the cursor and passes an
			// empty list to the callback.
			switch (cursor.getCategory().ordinal()) {
			case 8:
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				while (cursor2.moveToNext()) {
					JokeListBean.JokeBean joke = new JokeListBean().new JokeBean();

					joke.setId(cursor2.getInt(cursor2.getColumnIndex("id")));
					joke.setContent(cursor2.getString(cursor2.getColumnIndex("content")));
					joke.setUid(cursor2.getInt(cursor2.getColumnIndex("uid")));
					try {
						// A time that cannot be parsed is logged, and the joke is kept with its
						// time unset.
						DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						joke.setTime(format.parse(cursor2.getString(cursor2.getColumnIndex("time"))));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					joke.setGood(cursor2.getInt(cursor2.getColumnIndex("good")));
					joke.setBad(cursor2.getInt(cursor2.getColumnIndex("bad")));
					joke.setVote(cursor2.getInt(cursor2.getColumnIndex("vote")));
					joke.setComment_num(cursor2.getInt(cursor2.getColumnIndex("comment_num")));
					joke.setAnonymous(cursor2.getInt(cursor2.getColumnIndex("anonymous")));
					joke.setPic(gson.fromJson(cursor2.getString(cursor2.getColumnIndex("pic")),
							JokeListBean.JokeBean.JokePic.class));
					joke.setUser_name(cursor2.getString(cursor2.getColumnIndex("user_name")));
					joke.setUser_pic(cursor2.getString(cursor2.getColumnIndex("user_pic")));
					int rootId = cursor2.getInt(cursor2.getColumnIndex("root"));
					// A root id above 0 costs one extra query per row. If the root is not stored,
					// the root is set to null.
					if (rootId > 0) {
						LinkedList<JokeListBean.JokeBean> farward = dbHelper.parseJokes(dbHelper
								.queryJokeById(rootId));
						if (farward.size() > 0) {
							joke.setRoot(farward.getFirst());
						} else {
							joke.setRoot(null);
						}
					}
					joke.setStatus(cursor2.getInt(cursor2.getColumnIndex("status")));
					joke.setTopic(cursor2.getInt(cursor2.getColumnIndex("topic")));
					joke.setTopic_content(cursor2.getString(cursor2.getColumnIndex("topic_content")));

					jokes.add(joke);
				}
				cursor2.close();
				break;
			default:
				cursor2.close();
				break;
			}
			// Runs only when the query returned a cursor. With a null cursor the callback never
			// fires.
			cursor.getDetail().onJokesLoaded(cursor.isGood(), jokes);
		}
	}

	/**
	 * 
	 * @Title: loadComment
	 * @Description: 根据评论ID查询单条评论
	 * @param id
	 */
	public final CommentBean loadComment(final int id) {
		// Returns null when no comment has this id. The cursor is closed either way.
		dbHelper = JokeDatabaseHelper.getInstance(context);

		Cursor cursor = dbHelper.queryCommentById(id);
		LinkedList<CommentBean> comments = dbHelper.parseComments(cursor);

		CommentBean commentBean = null;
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

		// The first page puts up to 3 comments, ordered by light, ahead of the time-ordered list.
		// A comment can therefore appear twice.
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
		LinkedList<CommentBean> temp = dbHelper.parseComments(cursor);

		for (CommentBean item : temp) {
			queue.add(item);
		}
		// The filter is called before the cursor is closed.
		query.getFilter().onSuccess(queue);
		cursor.close();
	}

	/**
	 * 
	 * @Title: loadHomeTopics
	 * @Description: 取出首页所有专题
	 * @param context
	 */
	public final ArrayList<TopicBean> loadHomeTopics(Context context) {
		// Returns null for a null context or when no topics are stored. The stored value is read
		// as a JSON array of TopicBean.
		if (context != null) {
			SharedPreferences pre = context.getSharedPreferences("pref_haha", Context.MODE_PRIVATE);

			String homeTopicStr = pre.getString("home_topics", "");
			if (!TextUtils.isEmpty(homeTopicStr)) {
				Gson gson = new GsonBuilder().create();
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
		// Same contract as loadHomeTopics, but reads the "unattention_topics" key.
		if (context != null) {
			SharedPreferences pre = context.getSharedPreferences("pref_haha", Context.MODE_PRIVATE);

			String recommendTopicStr = pre.getString("unattention_topics", "");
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
	 * @Title: isFavoriteById
	 * @Description: 判断一个笑话是否被收藏-根据笑话ID
	 * @param id
	 */
	public final boolean isFavoriteById(int id) {
		return dbHelper.deleteJoke(id);
	}

	/**
	 * 
	 * @Title: isHiddenById
	 * @Description: 判断一个笑话是否被屏蔽-根据笑话ID
	 * @param id
	 */
	public final boolean isHiddenById(int id) {
		return dbHelper.deleteComment(id);
	}

	/**
	 * 
	 * @Title: isFavorite
	 * @Description: 判断一个笑话是否被收藏
	 * @param jb
	 */
	public final boolean isFavorite(final JokeListBean.JokeBean jb) {
		return dbHelper.deleteJoke(jb.getId());
	}

	/**
	 * 
	 * @Title: isHidden
	 * @Description: 判断一个笑话是否被屏蔽
	 * @param jb
	 */
	public final boolean isHidden(final JokeListBean.JokeBean jb) {
		return dbHelper.deleteFavorite(jb.getId());
	}

	public final void updateJokeState(long objectId, int behavior) {
		dbHelper.updateVote(objectId, behavior);
	}
}
