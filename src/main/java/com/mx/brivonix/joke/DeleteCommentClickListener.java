/*
 * Delete action in a comment's popup. After closing the popup, it posts a del_comment request for
 * the comment's id to the app's data API, and DeleteCommentHandler receives the reply.
 */
package com.mx.brivonix.joke;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mx.ellazo.IdHolder;
import com.mx.talrolor.MxMainActivity;
import com.mx.brivonix.account.AccountManager;
import com.mx.util.ClickGuard;

final class DeleteCommentClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	final CommentBean comment;

	DeleteCommentClickListener(CommentAdapter adapter,
			CommentBean comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public final void onClick(View item) {
		if (!ClickGuard.isFastClick()) {
		// The popup is dismissed before the request is built, so it closes whether or not a reply
		// ever arrives.
		this.adapter.popupWindow.dismiss();
		MxMainActivity mainActivity = this.adapter.mHub.getMainActivity();
		Context context = mainActivity;
		IdHolder idHolder = new IdHolder(comment.getId());
		DeleteCommentHandler deleteCommentHandler = new DeleteCommentHandler(
				this.adapter, comment.getId());
		com.loopj.android.http.AsyncHttpClient asyncHttpClient = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
		requestParams.put("r", "del_comment");
		// The id goes through IdHolder and is sent as a string; for example, id 42 becomes
		// cid="42".
		requestParams.put("cid", "" + idHolder.getId());
		
		// 获取登录信息
		String maxaut = AccountManager.getInstance().getCurrentUser().getMaxAuth();
		// login_info is attached only when the current user has a non-empty auth value; otherwise
		// the request goes out without it.
		if (!TextUtils.isEmpty(maxaut)) {
			requestParams.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
		}
		asyncHttpClient.post(context,
				"https://www.jokes.example/mobile_app_data_api.php",
				requestParams, deleteCommentHandler);
		}
	}
	
}
