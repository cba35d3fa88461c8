package com.mx.tallavo;

import android.view.ViewTreeObserver;

/**
 * After the tabs are laid out, scrolls the strip to the pager's current page; runs once.
 */
final class ScrollToCurrentTabListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip tab;

    ScrollToCurrentTabListener(PagerSlidingTabStrip tab) {
        this.tab = tab;
    }

    @Override
    public final void onGlobalLayout() {
        this.tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.tab.scrollPosition = this.tab.viewPager.getCurrentItem();
        PagerSlidingTabStrip.scrollToChild(this.tab, this.tab.scrollPosition);
    }
}
