/*
 * Clicking the tab at position switches the pager to that page. When that page is already current
 * and the adapter is a TabsPageFragmentAdapter, it instead calls onReselected on that page's
 * fragment.
 */
package com.mx.brivonix.account;

import android.view.View;

import com.mx.brivonix.joke.TabsPageFragmentAdapter;

final class TabClickListener implements android.view.View.OnClickListener {
    final AccountPagerSlidingTab tab;
    final int position;

    TabClickListener(AccountPagerSlidingTab tab, int position) {
        this.tab = tab;
        this.position = position;
    }

    public final void onClick(View view) {
        if(this.tab.viewPager.getCurrentItem() == this.position) {
            // With any other adapter, a click on the current tab does nothing.
            if(this.tab.viewPager.getAdapter() instanceof TabsPageFragmentAdapter) {
                ((TabsPageFragmentAdapter) this.tab.viewPager.getAdapter()).getPageFragment(this.position).onReselected();
            }

        } else {
            this.tab.viewPager.setCurrentItem(this.position);
        }
    }
}
