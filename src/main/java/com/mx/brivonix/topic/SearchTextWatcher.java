/*
 * Reacts to each edit of the search box. Non-empty trimmed text enables the clear button, sets
 * hasText, shows the go label and queues a SearchRunnable on the fragment's handler. Empty text
 * restores the global topic list as suggestions, shows the cancel label and disables the clear
 * button. Any earlier queued run is removed first, so at most one search is pending.
 */
package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.mx.talrolor.AppGlobals;

final class SearchTextWatcher implements TextWatcher {
	final TopicSearchFragment fragment;
	final Runnable searchRunnable;
	/**
	 * This makes the length warning toast appear at most once per watcher, even if the text grows
	 * past the limit again.
	 */
	private boolean warned;

	SearchTextWatcher(TopicSearchFragment fragment, Runnable searchRunnable) {
		this.fragment = fragment;
		this.searchRunnable = searchRunnable;
		this.warned = false;
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		this.fragment.handler.removeCallbacks(this.searchRunnable);
		if (s != null) {
			// The keyword is trimmed, so input made only of spaces counts as empty. If s is null,
			// the keyword keeps its previous value.
			this.fragment.keyword = s.toString().trim();
		}
		if (!TextUtils.isEmpty(this.fragment.keyword)) {
			this.fragment.clearButton.setEnabled(true);
			this.fragment.hasText = true;
			this.fragment.handler.post(this.searchRunnable);
			this.fragment.searchButton.setText(R.string.topic_search_go);
		} else {
			// A null or empty global list leaves the previous suggestions in place.
			if (AppGlobals.topicList != null
					&& AppGlobals.topicList.size() > 0) {
				String[] str = new String[AppGlobals.topicList.size()];
				for (int i = 0; i < AppGlobals.topicList.size(); i++) {
					str[i] = AppGlobals.topicList.get(i).getContent();
				}
				this.fragment.adapter.setItems(str);
			}
			this.fragment.searchButton.setText(R.string.topic_search_cancel);
			this.fragment.clearButton.setEnabled(false);
			this.fragment.hasText = false;
		}
		// Length is measured on the trimmed keyword. For example, 12 letters with trailing spaces
		// triggers the warning, but 11 letters plus spaces does not.
		if (!this.warned && this.fragment.keyword.length() >= 12) {
			Toast.makeText(this.fragment.getActivity(), R.string.topic_warn,
					Toast.LENGTH_SHORT).show();
			this.warned = true;
		}
	}
}
