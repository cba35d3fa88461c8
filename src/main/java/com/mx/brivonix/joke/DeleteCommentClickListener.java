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
		this.adapter.menuPopup.dismiss();
		MxMainActivity mainActivity = this.adapter.fragment.getMainActivity();
		Context context = mainActivity;
		IdHolder idHolder = new IdHolder(comment.getId());
		DeleteCommentHandler deleteCommentHandler = new DeleteCommentHandler(
				this.adapter, comment.getId());
		com.a.a.a.a asyncHttpClient = new com.a.a.a.a();
		com.a.a.a.i requestParams = new com.a.a.a.i();
		requestParams.a("r", "del_comment");
		requestParams.a("cid", "" + idHolder.getId());
		
		// 获取登录信息
		String maxaut = AccountManager.getInstance().getCurrentUser().getMaxAuth();
		if (!TextUtils.isEmpty(maxaut)) {
			requestParams.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
		}
		String baseUrl = "baseUrl:" + "http://www.jokes.example/mobile_app_data_api.php"
				+ "?" + requestParams.toString();
		asyncHttpClient.a(context,
				"http://www.jokes.example/mobile_app_data_api.php",
				requestParams, deleteCommentHandler);
		}
	}
	
}
