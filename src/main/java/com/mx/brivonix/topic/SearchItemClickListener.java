/*
 * Picking a suggestion sends its text to the fragment's listener and dismisses the dialog. The
 * cast relies on the list's adapter being the SearchAdapter set in TopicSearchFragment.
 */
package com.mx.brivonix.topic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class SearchItemClickListener implements OnItemClickListener {
	final TopicSearchFragment fragment;

	SearchItemClickListener(TopicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			int position, final long id) {
		String itemText = SearchAdapter.class.cast(parent.getAdapter())
				.getItemText(position);
		this.fragment.listener.onTextChosen(itemText);
		this.fragment.dismissAllowingStateLoss();
	}
}
