/*
 * Cancelling the dialog this is attached to cancels the current login through the AccountManager
 * singleton; the page reference is not read.
 */
package com.mx.brivonix.account;

import android.content.DialogInterface;

final class LoginCancelListener implements DialogInterface.OnCancelListener {
    final AccountLoginPage page;

    LoginCancelListener(AccountLoginPage page) {
        this.page = page;
    }

    public final void onCancel(DialogInterface dialog) {
        AccountManager.getInstance().cancelLogin();
    }
}
