/*
 * Turns the keyboard's Done action in the search box into a search-button tap by calling the same
 * click listener, so both paths behave identically.
 */
package com.mx.brivonix.topic;

import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.view.inputmethod.EditorInfo;

final class EditorActionListener implements OnEditorActionListener {
	final TopicSearchFragment fragment;
	final OnClickListener clickListener;

	EditorActionListener(TopicSearchFragment fragment,
			OnClickListener clickListener) {
		this.fragment = fragment;
		this.clickListener = clickListener;
	}

	@Override
	public final boolean onEditorAction(final TextView v, final int actionId,
			final KeyEvent event) {
		// Returns true only for Done, which marks the action as consumed. Other actions return
		// false and keep their default handling.
		boolean res = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			this.clickListener.onClick(v);
			res = true;
		}
		return res;
	}
}
