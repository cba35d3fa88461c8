package com.mx.brivonix.joke;

import android.text.TextUtils;

import com.mx.talrolor.mxhaha.R;

final class PublishUploadHandler extends com.a.a.a.f {
	final PublishActivity activity;
	private int requestType;

	public PublishUploadHandler(PublishActivity activity, int type) {
		this.activity = activity;
		requestType = type;
	}

	@Override
	public final void a() {
		super.a();
		String message = "onStart! ： content:" + this.activity.content;
	}

	@Override
	public final void a(String t) {
		super.a(t);
		String message = "onSuccess:" + t + ";";
		if (!TextUtils.isEmpty(t)) {
			try {
				int result = Integer.valueOf(t.trim());
				switch (result) {
				case 0:
					PublishActivity.access$4500(
							activity,
							activity.getApplicationContext().getString(
									R.string.failed_to_authenticate_please_try_it_again_later));
					PublishActivity.access$3600(activity,
							256, result,
							requestType);
					break;
				case -1:
					PublishActivity.access$3600(activity,
							256, result,
							requestType);
					PublishActivity.access$4500(
							activity,
							activity.getApplicationContext().getString(
									R.string.publish_category_error));
					break;
				case -2:
					PublishActivity.access$4500(
							activity,
							activity.getApplicationContext().getString(
									R.string.failed_to_read_picture));
					PublishActivity.access$3600(activity,
							256, result,
							requestType);
					break;
				case -3:
					PublishActivity.access$4500(
							activity,
							activity.getApplicationContext().getString(
									R.string.failed_to_access_mx));
					PublishActivity.access$3600(activity,
							256, result,
							requestType);
					break;
				case -4:
					PublishActivity.access$4500(
							activity,
							activity.getApplicationContext().getString(
									R.string.too_long));
					PublishActivity.access$3600(activity,
							256, result,
							requestType);
					break;
				case -7:
					PublishActivity.access$4500(
							activity,
							activity.getApplicationContext().getString(
									R.string.dumplicate_content));
					PublishActivity.access$3600(activity,
							256, result,
							requestType);
					break;
				case -8:
					PublishActivity.access$4500(
							activity,
							activity.getApplicationContext().getString(
									R.string.failed_to_access_server));
					PublishActivity.access$3600(activity,
							256, result,
							requestType);
					break;
				default:
					String broadcastMessage = "发送广播:" + result;
					PublishActivity.access$4500(
							activity,
							activity.getApplicationContext().getString(
									R.string.failed_to_access_server));
					PublishActivity.access$3600(activity,
							257, result,
							requestType);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void c(Throwable error, String response) {
		super.c(error, response);
		error.printStackTrace();
		String message = "onFailure:" + response + ";";
		PublishActivity.access$3600(this.activity,
				256, 0, requestType);
	}
}
