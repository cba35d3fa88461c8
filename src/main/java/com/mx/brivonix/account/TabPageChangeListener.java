/*
 * Keeps the AccountPagerSlidingTab strip in step with its ViewPager and forwards every event to
 * the strip's optional pageListener. Scrolling stores the page and offset and redraws the strip,
 * reaching the idle state scrolls the strip to the current tab, and selecting a page recolours the
 * tab labels.
 */
package com.mx.brivonix.account;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import com.mx.talrolor.mxhaha.R;

final class TabPageChangeListener implements OnPageChangeListener {
    final AccountPagerSlidingTab tab;

    private TabPageChangeListener(AccountPagerSlidingTab tab) {
        this.tab = tab;
    }

    TabPageChangeListener(AccountPagerSlidingTab tab, byte unused) {
        this(tab);
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stored for the strip's drawing, which the invalidate call then triggers.
        this.tab.currentPage = position;
        this.tab.positionOffset = positionOffset;
        this.tab.invalidate();
        if(this.tab.pageListener != null) {
            this.tab.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

    }

    public final void onPageScrollStateChanged(int state) {
        // 0 is ViewPager's idle state, so the strip scrolls to the current tab only once motion
        // stops, not on every frame.
        if(state == 0) {
            this.tab.scrollToChild(this.tab.viewPager.getCurrentItem());
        }

        if(this.tab.pageListener != null) {
            this.tab.pageListener.onPageScrollStateChanged(state);
        }

    }

    public final void onPageSelected(int position) {
        if(this.tab.pageListener != null) {
            this.tab.pageListener.onPageSelected(position);
        }

        // Child index is taken as the page position; children that are not TextViews are skipped,
        // the selected one gets the selected colour and all others go black.
        int childCount = this.tab.tabsContainer.getChildCount();

        for(int index = 0; index < childCount; ++index) {
            View child = this.tab.tabsContainer.getChildAt(index);
            if(child instanceof TextView) {
                if(index == position) {
                    ((TextView) child).setTextColor(this.tab.getResources().getColor(R.color.green_tab_selected));
                } else {
                    ((TextView) child).setTextColor(this.tab.getResources().getColor(R.color.black));
                }
            }
        }

    }
}
