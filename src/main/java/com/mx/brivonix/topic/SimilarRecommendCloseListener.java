/*
 * Closes a SimilarRecommendPage: it notifies the page's recommendSource first, then dismisses the
 * dialog even if its state was already saved.
 */
package com.mx.brivonix.topic;

import android.view.View;

final class SimilarRecommendCloseListener implements View.OnClickListener {
    final SimilarRecommendPage page;

    SimilarRecommendCloseListener(SimilarRecommendPage page) {
        super();
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        this.page.recommendSource.onClosed();
        this.page.dismissAllowingStateLoss();
    }
}
