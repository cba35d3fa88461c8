/*
 * Handles a tap on one tab: it switches the pager to that page, or tells the page fragment when
 * its tab is already current.
 */
package com.mx.tallavo;

import android.view.View;

import com.mx.brivonix.joke.TabsPageFragmentAdapter;

final class TabClickListener implements android.view.View.OnClickListener {
    final PagerSlidingTabStrip tabStrip;
    final int position;

    TabClickListener(PagerSlidingTabStrip tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    public final void onClick(View view) {
        // A tap on the current tab does not re-select the page. It calls onReselected only when
        // the adapter is a TabsPageFragmentAdapter, and otherwise does nothing.
        if(this.tabStrip.viewPager.getCurrentItem() == this.position) {
            if(this.tabStrip.viewPager.getAdapter() instanceof TabsPageFragmentAdapter) {
                TabsPageFragmentAdapter.class.cast(this.tabStrip.viewPager.getAdapter()).getPageFragment(this.position).onReselected();
            }

        } else {
            this.tabStrip.viewPager.setCurrentItem(this.position);
        }
    }
}
