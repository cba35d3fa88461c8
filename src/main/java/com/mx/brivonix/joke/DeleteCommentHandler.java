/*
 * Reacts to the del_comment reply. It shows a toast when the request starts. On a parsed result of
 * 1, it removes the comment from the adapter's data and id index, refreshes the list and queues
 * removal from the local cache. Results 0 and 2 and network failures only show toasts.
 */
package com.mx.brivonix.joke;

import android.text.TextUtils;
import android.widget.Toast;

import com.mx.ellazo.AsyncQueue;
import com.mx.talrolor.mxhaha.R;

import org.apache.http.Header;
import com.mx.util.TextUtil;

final class DeleteCommentHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	/**
	 * commentId is read again by RemoveCommentCacheTask, which runs on AsyncQueue after the reply
	 * has been handled.
	 */
	int commentId;
	final CommentAdapter adapter;

	public DeleteCommentHandler(CommentAdapter adapter,
			int commentId) {
		this.adapter = adapter;
		this.commentId = commentId;
	}

	@Override
	public final void onStart() {
		super.onStart();
		Toast.makeText(this.adapter.mHub.getMainActivity(), R.string.deleting,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String response) {
		super.onSuccess(statusCode, headers, response);
		// An empty reply produces no toast and leaves the list unchanged; a parsed result other
		// than 0, 1 or 2 also does nothing.
		if (!TextUtils.isEmpty(response)) {
			int result = TextUtil.toInt(response, 3);
			switch (result) {
			case 0:// 评论不存在或者是已经被删除
				Toast.makeText(this.adapter.mHub.getMainActivity(),
						R.string.comment_doesn_t_exist_or_has_been_deleted,
						Toast.LENGTH_SHORT).show();
				break;
			case 1:// 评论删除成功
				Toast.makeText(this.adapter.mHub.getMainActivity(),
						R.string.delete_comment_succeed, Toast.LENGTH_SHORT)
						.show();
				
				adapter.mComments.remove(commentId);
				
				// Positions in mCommentIndex whose id equals commentId are removed, so the adapter
				// stops listing that comment.
				for (int indexOfComment = 0; indexOfComment < adapter.mCommentIndex.size(); indexOfComment++) {
					if (adapter.mCommentIndex.get(indexOfComment) == commentId) {
						adapter.mCommentIndex.remove(indexOfComment);
					}
				}
				
				// notifyDataSetChanged runs after both collections are updated, so the list
				// redraws from the reduced data.
				adapter.notifyDataSetChanged();
				// Removal from the local cache is posted to AsyncQueue instead of being done in
				// this callback.
				AsyncQueue.getInstance().post(new RemoveCommentCacheTask(this));
				
				break;
			case 2:// 登陆验证失败
				Toast.makeText(this.adapter.mHub.getMainActivity(),
						R.string.failed_to_authenticate,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	@Override
	public final void onFailure(Throwable error, String response) {
		super.onFailure(error, response);
		Toast.makeText(this.adapter.mHub.getMainActivity(),
				R.string.failed_to_delete, Toast.LENGTH_SHORT)
				.show();
	}
}
