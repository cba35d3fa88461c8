package com.mx.tallavo;

import android.view.ViewTreeObserver;

/**
 * After the tabs are laid out, scrolls the strip to the pager's current page; runs once.
 */
final class ScrollToCurrentTabListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip tabStrip;

    ScrollToCurrentTabListener(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so later layouts don't scroll back; this older name still works after API
        // 16.
        this.tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Tab positions are known only after layout, which is why this waits for it.
        this.tabStrip.scrollPosition = this.tabStrip.viewPager.getCurrentItem();
        PagerSlidingTabStrip.scrollToChild(this.tabStrip, this.tabStrip.scrollPosition);
    }
}
