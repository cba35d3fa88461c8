/*
 * Click handler for the logout fragment: unless ClickGuard reports a too-fast repeat click, it
 * asks the fragment's hub to show the login page with no result callback.
 */
package com.mx.brivonix.account;

import android.view.View;

import com.mx.draberex.callback.ViewStateCallback;
import com.mx.util.ClickGuard;

final class LogOutClickListener implements View.OnClickListener {
    final LogOutFragment fragment;

    LogOutClickListener(LogOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!ClickGuard.isFastClick()) {
            this.fragment.mHub.showLoginPage((ViewStateCallback) null);
        }
    }
}
