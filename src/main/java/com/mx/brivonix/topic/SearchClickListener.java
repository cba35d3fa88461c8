/*
 * Handles the search button. When the box holds text, it passes the raw input to the fragment's
 * listener. In every case it then hides the keyboard and dismisses the dialog, so with no text the
 * button acts as cancel.
 */
package com.mx.brivonix.topic;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

final class SearchClickListener implements OnClickListener {
	final TopicSearchFragment fragment;

	SearchClickListener(TopicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// hasText is kept by SearchTextWatcher from the trimmed input. The raw text is checked
		// again because it is passed on untrimmed.
		if (this.fragment.hasText) {
			final String text = this.fragment.searchInput.getText().toString();
			if (!TextUtils.isEmpty(text)) {
				this.fragment.listener.onTextChosen(text);
			}
		}
		TopicSearchFragment.hideSoftInput(this.fragment.getActivity(),
				this.fragment.searchInput);
		this.fragment.dismissAllowingStateLoss();
	}
}
