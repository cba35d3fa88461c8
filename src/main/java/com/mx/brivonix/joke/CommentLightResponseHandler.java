/*
 * Handles the server reply to a comment light request. The reply text is parsed as an integer;
 * code 1 shows nothing, and each other outcome is reported to the user as a short toast.
 */
package com.mx.brivonix.joke;

import android.content.Context;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
import com.mx.util.TextUtil;

final class CommentLightResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CommentAdapter adapter;
	private Context context;
	private int position;

	public CommentLightResponseHandler(CommentAdapter adapter, Context context, int position) {
		this.adapter = adapter;
		this.context = context;
		this.position = position;
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onSuccess(String reply) {
		super.onSuccess(reply);
		// Any result other than 1, 2, -1 or 0 reaches the default branch; for example, a reply
		// parsed as 5 shows the comment_report_failed toast.
		int result = TextUtil.toInt(reply, 3);
		switch (result) {
		case 1:
			break;
		case 2:// 该评论已经被屏蔽
			Toast.makeText(this.context, R.string.light_repeat,
					Toast.LENGTH_SHORT).show();
			break;
		case -1:// 认证失败
			Toast.makeText(this.context, R.string.light_params_illegal,
					Toast.LENGTH_SHORT).show();
			break;
		case 0:
			Toast.makeText(this.context, R.string.no_such_a_comment,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(this.context, R.string.comment_report_failed,
					Toast.LENGTH_SHORT).show();
			
		}
	}

	@Override
	public final void onFailure(Throwable error, String response) {
		super.onFailure(error, response);
		// Transport failures are only logged here, and the user gets no toast for them.
		error.printStackTrace();
	}
}
