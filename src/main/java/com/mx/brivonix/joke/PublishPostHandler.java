/*
 * Handles the reply to the first publish request. A reply of exactly "false", or a network
 * failure, reports result 256 and a failed-to-publish toast. Any other reply is wrapped in an
 * InsertJokeRequest with the content, anonymity flag, auth value and topic, and sent through
 * JokeApi.insertJoke to PublishUploadHandler.
 */
package com.mx.brivonix.joke;

import android.text.TextUtils;

import com.mx.ellazo.InsertJokeRequest;
import com.mx.ellazo.JokeApi;
import com.mx.talrolor.mxhaha.R;
import com.mx.brivonix.account.AccountManager;

final class PublishPostHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final PublishActivity activity;
	/**
	 * requestType comes from decrementPendingCount at submit time and is passed unchanged to every
	 * sendPublishResult call and to the follow-up handler.
	 */
	private int requestType;

	public PublishPostHandler(PublishActivity activity, int type) {
		this.activity = activity;
		requestType = type;
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onSuccess(String reply) {
		super.onSuccess(reply);
		if ("false".equals(reply)) { // 发布错误
			PublishActivity.sendPublishResult(activity, 256, 0, requestType);
			PublishActivity.sendPublishToast(
					activity,
					activity.getApplicationContext().getString(
							R.string.failed_to_publish));
		} else {
			String content = null;
			if (TextUtils.isEmpty(activity.content)) {
				// Empty content is replaced with the not_content string, so the request never
				// carries blank text.
				content = activity.getString(R.string.not_content);
			} else {
				content = activity.content;
			}
			boolean anonymous = activity.anonymous;

			// 获取登陆认证信息
			String maxaut = AccountManager.getInstance().getCurrentUser().getMaxAuth();

			// 增加一个话题tag
			String tag = activity.topic;
			// The reply body goes into the request unchanged, alongside the values the submit step
			// stored on the activity.
			InsertJokeRequest request = new InsertJokeRequest(content,
					anonymous, reply, maxaut, tag);
			JokeApi.insertJoke(activity, request, new PublishUploadHandler(
					activity, requestType));
		}
	}

	@Override
	public final void onFailure(Throwable error, String response) {
		super.onFailure(error, response);
		error.printStackTrace();
		PublishActivity.sendPublishResult(activity,
				256, 0, requestType);
		PublishActivity.sendPublishToast(
				activity,
				activity.getApplicationContext().getString(
						R.string.failed_to_publish));
	}
}
