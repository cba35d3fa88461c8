package com.mx.tallavo;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Keeps the tab strip in step with the pager and forwards every event to the optional outer
 * listener.
 */
final class PageChangeHandler implements OnPageChangeListener {
    final PagerSlidingTabStrip tab;

    private PageChangeHandler(PagerSlidingTabStrip tab) {
        this.tab = tab;
    }

    PageChangeHandler(PagerSlidingTabStrip tab, byte unused) {
        this(tab);
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.tab.scrollPosition = position;
        this.tab.positionOffset = positionOffset;
        this.tab.invalidate();
        if(this.tab.pageChangeListener != null) {
            this.tab.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

    }

    public final void onPageScrollStateChanged(int state) {
        // State 0 is idle; the strip then scrolls so the current tab is visible.
        if(state == 0) {
            PagerSlidingTabStrip.scrollToChild(this.tab, this.tab.viewPager.getCurrentItem());
        }

        if(this.tab.pageChangeListener != null) {
            this.tab.pageChangeListener.onPageScrollStateChanged(state);
        }

    }

    /**
     * The outer listener is told first; then the selected tab gets the selected background and
     * all others none.
     */
    public final void onPageSelected(int position) {
        if(this.tab.pageChangeListener != null) {
            this.tab.pageChangeListener.onPageSelected(position);
        }

        int childCount = this.tab.tabsContainer.getChildCount();

        for(int index = 0; index < childCount; ++index) {
            this.tab.tabsContainer.getChildAt(index).setBackgroundColor(index == position ? this.tab.selectedTabBackground : 0);
        }

    }
}
