/*
 * Connects a ViewPager to its PagerSlidingTabStrip. Scroll progress is copied into the strip for
 * redrawing, the strip scrolls to the current tab once paging settles, and the selected tab's
 * background is repainted. After its own work, or before it for page selection, each event goes to
 * the strip's optional pageChangeListener.
 */
package com.mx.tallavo;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PageChangeHandler implements OnPageChangeListener {
    final PagerSlidingTabStrip tabStrip;

    private PageChangeHandler(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    PageChangeHandler(PagerSlidingTabStrip tabStrip, byte unused) {
        this(tabStrip);
    }

    /**
     * Stores the page index and fraction, for example 2 and 0.4 when 40% of the way from page 2 to
     * page 3. The redraw then reads them from the strip.
     */
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.tabStrip.scrollPosition = position;
        this.tabStrip.positionOffset = positionOffset;
        this.tabStrip.invalidate();
        if(this.tabStrip.pageChangeListener != null) {
            this.tabStrip.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

    }

    public final void onPageScrollStateChanged(int state) {
        // Scrolling the strip waits until the pager is idle, so a swipe does not scroll the strip
        // on every frame.
        if(state == ViewPager.SCROLL_STATE_IDLE) {
            PagerSlidingTabStrip.scrollToChild(this.tabStrip, this.tabStrip.viewPager.getCurrentItem());
        }

        if(this.tabStrip.pageChangeListener != null) {
            this.tabStrip.pageChangeListener.onPageScrollStateChanged(state);
        }

    }

    /**
     * The outer listener is told first; then the selected tab gets the selected background and
     * all others none.
     */
    public final void onPageSelected(int position) {
        if(this.tabStrip.pageChangeListener != null) {
            this.tabStrip.pageChangeListener.onPageSelected(position);
        }

        int childCount = this.tabStrip.tabsContainer.getChildCount();

        for(int index = 0; index < childCount; ++index) {
            // Exactly one tab, the one at position, gets selectedTabBackground; 0 is a fully
            // transparent colour.
            this.tabStrip.tabsContainer.getChildAt(index).setBackgroundColor(index == position ? this.tabStrip.selectedTabBackground : 0);
        }

    }
}
