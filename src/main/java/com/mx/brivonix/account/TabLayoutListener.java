package com.mx.brivonix.account;

import android.view.ViewTreeObserver;

/**
 * After the tabs are laid out, scrolls the strip to the pager's current page; runs once.
 */
final class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AccountPagerSlidingTab tab;

    TabLayoutListener(AccountPagerSlidingTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener is removed first, so later layout passes do not scroll the strip back to
        // the pager's page again.
        this.tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.tab.currentPage = this.tab.viewPager.getCurrentItem();
        this.tab.scrollToChild(this.tab.currentPage);
    }
}
