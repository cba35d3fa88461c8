/*
 * Drains the static pending collections of JokeCache into the database through the cache's shared
 * JokeDatabaseHelper, run as the single saveTask that JokeCache posts on AsyncQueue. It writes
 * paging records first, then jokes, comments, favorites and topics. Each entry is saved and then
 * removed, so every collection shrinks as its entries are written. The collections are the same
 * static objects that JokeCache's cache methods keep appending to, so a run writes whatever has
 * been buffered up to that point.
 */
package com.mx.dralafen;

import android.util.Log;

import com.mx.alsanix.bean.JokeListBean;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.joke.CommentBean;
import com.mx.brivonix.joke.JokeCursor;
import com.mx.brivonix.joke.PagingState;

final class CacheWriter implements Runnable {
	final JokeCache owner;
	
	CacheWriter(JokeCache owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		// Records are always read and removed at the head, and only PagingState entries are passed
		// to saveMostItem.
		while (JokeCache.pendingRecords.size() > 0) {
			if (JokeCache.pendingRecords.get(0) instanceof PagingState) {
				owner.dbHelper.saveMostItem(JokeCache.pendingRecords
						.get(0));
			}
			if (JokeCache.pendingRecords.size() > 0)
				JokeCache.pendingRecords.remove(0);
		}

		// The entry at index 0 is removed by its id, which moves index 0 to the next joke; this
		// depends on JokeCache always keying jokeCache by getId().
		while (JokeCache.jokeCache.size() > 0) {
			Object temp = JokeCache.jokeCache.valueAt(0);
			if (temp != null && temp instanceof JokeListBean.JokeBean) {
				JokeListBean.JokeBean entry = (JokeListBean.JokeBean) temp;
				owner.dbHelper.saveJoke(entry);
				JokeCache.jokeCache.remove(entry.getId());
			}
		}

		// Comments are drained the same way, relying on commentCache being keyed by comment id.
		while (JokeCache.commentCache.size() > 0) {
			Object temp = JokeCache.commentCache.valueAt(0);
			if (temp != null && temp instanceof CommentBean) {
				CommentBean entry = (CommentBean) temp;
				owner.dbHelper.saveComment(entry);
				JokeCache.commentCache.remove(entry.getId());
			}
		}

		while (JokeCache.favoriteJokes.size() > 0) {
			Object temp = JokeCache.favoriteJokes.valueAt(0);
			if (temp != null && temp instanceof JokeListBean.JokeBean) {
				JokeListBean.JokeBean entry = (JokeListBean.JokeBean) temp;
				try {
					// Only the favorite's id is stored, wrapped in a JokeCursor; a
					// ClassCastException from the save is printed and logged under the
					// "test_save_fav" tag.
					owner.dbHelper.saveFavorite(new JokeCursor(entry.getId()));
					JokeCache.favoriteJokes.remove(entry.getId());
				} catch (ClassCastException e) {
					e.printStackTrace();
					Log.i("test_save_fav", "存储收藏对象时异常");
				}
			}
		}
		while (JokeCache.pendingTopics.size() > 0) {
			// Topics are taken off the list before the type check, so each one leaves the list
			// whether or not it is saved.
			Object temp = JokeCache.pendingTopics.remove(0);
			if (temp instanceof TopicBean) {
				TopicBean entry = (TopicBean) temp;
				owner.dbHelper.saveTopic(entry);
			}
		}
	}
}
