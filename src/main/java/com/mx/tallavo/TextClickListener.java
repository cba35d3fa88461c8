package com.mx.tallavo;

import android.view.View;
import android.widget.TextView;

final class TextClickListener implements View.OnClickListener {
	final AdaptiveTextGroup group;

	TextClickListener(AdaptiveTextGroup group) {
		this.group = group;
	}

	/**
	 * The clicked view must be a TextView, or the cast throws ClassCastException.
	 */
	public final void onClick(View v) {
		group.callback.onTextClicked(
				TextView.class.cast(v).getText().toString());
	}
}
