/*
 * ViewPager page-change listener whose three callbacks are empty, so attaching it leaves scrolling
 * and selection unchanged; the page reference is kept but never read.
 */
package com.mx.brivonix.account;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class RegistPageChangeListener implements OnPageChangeListener {
    final AccountRegistPage page;

    RegistPageChangeListener(AccountRegistPage page) {
        this.page = page;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
    }
}
