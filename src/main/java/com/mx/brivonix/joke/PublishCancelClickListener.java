/*
 * Cancel button on the publish screen: it sets result code 4097 with no data, finishes the
 * activity and hides the keyboard for the content field.
 */
package com.mx.brivonix.joke;

import android.view.View;

import com.mx.util.ClickGuard;

final class PublishCancelClickListener implements View.OnClickListener {
	final PublishActivity activity;

	PublishCancelClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!ClickGuard.isFastClick()) {
		this.activity.setResult(4097, null);
		this.activity.finish();
		PublishActivity.hideSoftInput(this.activity, this.activity.contentEdit);
		}
	}
}
