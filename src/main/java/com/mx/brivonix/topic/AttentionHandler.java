/*
 * Handles the HTTP reply to a follow or unfollow request for one topic by updating its image view
 * and the bean's att value. The body is read as an integer code. Code 1 means success. Code 256
 * sends an anonymous user to the login page. Any other code, a non-numeric body, an empty body or
 * a transport failure shows a failure toast chosen by type. The view is re-enabled on every one of
 * these paths.
 */
package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.mx.draberex.callback.ViewStateCallback;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.account.AccountManager;

final class AttentionHandler extends AsyncHttpResponseHandler {
	private ImageView attentionView;
	/**
	 * 2 marks a follow request and 1 an unfollow request. Any other value changes no image and
	 * shows no toast.
	 */
	private int type;
	private TopicBean bean;
	final TopicFragment fragment;

	public AttentionHandler(final TopicFragment fragment, final TopicBean bean,
			final ImageView view, final int type) {
		this.fragment = fragment;
		this.attentionView = view;
		this.type = type;
		this.bean = bean;
	}

	@Override
	public final void onStart() {
		super.onStart();
		Log.i("test_attention", "onstart");
	}

	@Override
	public final void onSuccess(final String body) {
		super.onSuccess(body);
		Log.i("test_attention", "onSuccess:" + body);
		if (!TextUtils.isEmpty(body)) {
			try {
				final int code = Integer.valueOf(body);
				// This is done before the switch, so every numeric code, including 256, re-enables
				// the view.
				this.attentionView.setEnabled(true);
				switch (code) {
				case 1:
					// A follow (type 2) shows the followed icon and sets att to 1. An unfollow
					// (type 1) shows the unfollowed icon and sets att to 0.
					if (this.type == 2) {
						Log.i("test_add_attention", "添加关注成功");
						this.attentionView
								.setImageResource(R.drawable.ic_item_topic_yes);
						bean.setAtt(1);
					} else if (this.type == 1) {
						Log.i("test_add_attention", "删除关注成功");
						this.attentionView
								.setImageResource(R.drawable.ic_item_topic_no);
						bean.setAtt(0);
					}
					break;
				// Code 256 only acts when the current account is anonymous. For a signed-in
				// account nothing changes beyond re-enabling the view.
				case 256:
					AccountManager.getInstance();
					if (AccountManager.isCurrentAnonymous()) {
						Log.i("test_isAnonymous", "isAnonymous");
						this.fragment.mHub.showLoginPage((ViewStateCallback) null);
					}
					break;
				// Any code other than 1 or 256, for example 0, is treated as a failed request.
				default:
					if (this.type == 2) {
						Toast.makeText(this.fragment.getActivity(),
								R.string.add_attention_fail, Toast.LENGTH_SHORT)
								.show();
					} else if (this.type == 1) {
						Toast.makeText(this.fragment.getActivity(),
								R.string.delete_attention_fail,
								Toast.LENGTH_SHORT).show();
					}
					break;
				}
			} catch (final NumberFormatException e) {
				e.printStackTrace();
				this.attentionView.setEnabled(true);
				if (this.type == 2) {
					Toast.makeText(this.fragment.getActivity(),
							R.string.add_attention_fail, Toast.LENGTH_SHORT)
							.show();
				} else if (this.type == 1) {
					Toast.makeText(this.fragment.getActivity(),
							R.string.delete_attention_fail, Toast.LENGTH_SHORT)
							.show();
				}
			}
		} else {
			this.attentionView.setEnabled(true);
			if (this.type == 2) {
				Toast.makeText(this.fragment.getActivity(),
						R.string.add_attention_fail, Toast.LENGTH_SHORT)
						.show();
			} else if (this.type == 1) {
				Toast.makeText(this.fragment.getActivity(),
						R.string.delete_attention_fail, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * This runs for transport or HTTP errors. It gives the same re-enable and toast as a bad body.
	 */
	@Override
	public final void onFailure(final Throwable cause, final String body) {
		super.onFailure(cause, body);
		Log.i("test_attention", "onFail:" + body);
		this.attentionView.setEnabled(true);
		if (this.type == 2) {
			Toast.makeText(this.fragment.getActivity(),
					R.string.add_attention_fail, Toast.LENGTH_SHORT).show();
		} else if (this.type == 1) {
			Toast.makeText(this.fragment.getActivity(),
					R.string.delete_attention_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
