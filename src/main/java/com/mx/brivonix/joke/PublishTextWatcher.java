/*
 * Keeps the publish screen's hasText flag and submit button in step with the content field after
 * each edit.
 */
package com.mx.brivonix.joke;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class PublishTextWatcher implements TextWatcher {
	final PublishActivity activity;

	PublishTextWatcher(PublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String inputContent = s.toString();
		// Text counts as empty only when it is blank after trimming and no camera picture is
		// shown; for example, "   " with no camera image clears hasText, but the same text beside
		// a camera picture sets it.
		if ((TextUtils.isEmpty(inputContent.trim())) && (this.activity.cameraRemoveIcon.getVisibility() == View.GONE)) {
			this.activity.hasText = false;
			PublishActivity.disableSubmitIfEmpty(this.activity);
		} else {
			this.activity.hasText = true;
			this.activity.updateSubmitState();
		}
	}
}
