/*
 * Handles the reply to the insert-joke request, the last step of publishing. The trimmed reply is
 * parsed as an integer. The codes 0, -1, -2, -3, -4, -7 and -8 each show their own failure toast
 * and report result 256 with that code. Every other number counts as success and reports 257.
 */
package com.mx.brivonix.joke;

import android.text.TextUtils;

import com.mx.talrolor.mxhaha.R;

final class PublishUploadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final PublishActivity activity;
	private int requestType;

	public PublishUploadHandler(PublishActivity activity, int type) {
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
		// An empty or null reply skips both the toast and sendPublishResult, so no result at all
		// is reported for this request type.
		if (!TextUtils.isEmpty(reply)) {
			try {
				// trim() lets replies with surrounding whitespace parse; for example, " 12\n"
				// gives 12, while text like "ok" throws into the catch below.
				int result = Integer.valueOf(reply.trim());
				switch (result) {
				case 0:
					PublishActivity.sendPublishToast(
							activity,
							activity.getApplicationContext().getString(
									R.string.failed_to_authenticate_please_try_it_again_later));
					PublishActivity.sendPublishResult(activity,
							256, result,
							requestType);
					break;
				case -1:
					PublishActivity.sendPublishResult(activity,
							256, result,
							requestType);
					PublishActivity.sendPublishToast(
							activity,
							activity.getApplicationContext().getString(
									R.string.publish_category_error));
					break;
				case -2:
					PublishActivity.sendPublishToast(
							activity,
							activity.getApplicationContext().getString(
									R.string.failed_to_read_picture));
					PublishActivity.sendPublishResult(activity,
							256, result,
							requestType);
					break;
				case -3:
					PublishActivity.sendPublishToast(
							activity,
							activity.getApplicationContext().getString(
									R.string.failed_to_access_mx));
					PublishActivity.sendPublishResult(activity,
							256, result,
							requestType);
					break;
				case -4:
					PublishActivity.sendPublishToast(
							activity,
							activity.getApplicationContext().getString(
									R.string.too_long));
					PublishActivity.sendPublishResult(activity,
							256, result,
							requestType);
					break;
				case -7:
					PublishActivity.sendPublishToast(
							activity,
							activity.getApplicationContext().getString(
									R.string.dumplicate_content));
					PublishActivity.sendPublishResult(activity,
							256, result,
							requestType);
					break;
				case -8:
					PublishActivity.sendPublishToast(
							activity,
							activity.getApplicationContext().getString(
									R.string.failed_to_access_server));
					PublishActivity.sendPublishResult(activity,
							256, result,
							requestType);
					break;
				// Any value not listed above, positive or negative, is treated as success; for
				// example, 12 and -5 both report 257 with the result passed through.
				default:
					PublishActivity.sendPublishToast(
							activity,
							activity.getApplicationContext().getString(
									R.string.publish_joke_success));
					PublishActivity.sendPublishResult(activity,
							257, result,
							requestType);
				}

			} catch (Exception e) {
				// Unparsable replies are logged and reported as 256 with code 0, without a toast.
				e.printStackTrace();
				PublishActivity.sendPublishResult(activity,
						256, 0, requestType);
			}
		}
	}

	@Override
	public final void onFailure(Throwable error, String response) {
		super.onFailure(error, response);
		// Network failures report 256 with code 0, the same as unparsable replies, and show no
		// toast from this handler.
		error.printStackTrace();
		PublishActivity.sendPublishResult(this.activity,
				256, 0, requestType);
	}
}
