/*
 * Closes the owning callback's redirect page with dismissAllowingStateLoss, which is allowed even
 * after the activity has saved its state.
 */
package com.mx.brivonix.message;

final class DismissRunnable implements Runnable {
    final RedirectRequestCallback owner;

    DismissRunnable(RedirectRequestCallback ownerParam) {
        this.owner = ownerParam;
    }

    @Override
    public final void run() {
        this.owner.page.dismissAllowingStateLoss();
    }
}
