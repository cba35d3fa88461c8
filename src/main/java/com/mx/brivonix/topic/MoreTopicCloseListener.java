/*
 * Hides the page's emptyStub view when clicked. GONE also removes it from layout, so it no longer
 * takes space.
 */
package com.mx.brivonix.topic;

import android.view.View;
import android.view.View.OnClickListener;

final class MoreTopicCloseListener implements OnClickListener {
	final MoreTopicPage page;

	MoreTopicCloseListener(MoreTopicPage paramMoreTopicPage) {
		this.page = paramMoreTopicPage;
	}

	@Override
	public final void onClick(final View view) {
		this.page.emptyStub.setVisibility(View.GONE);
	}
}
