/*
 * Empties the search box when tapped. The box's text watcher then sees empty text and resets the
 * suggestions and buttons.
 */
package com.mx.brivonix.topic;

import android.view.View;
import android.view.View.OnClickListener;

final class ClearClickListener implements OnClickListener {
	final TopicSearchFragment fragment;

	ClearClickListener(TopicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		this.fragment.searchInput.setText("");
	}
}
