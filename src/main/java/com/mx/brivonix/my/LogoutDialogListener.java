/*
 * Confirm button of the logout dialog: after dismissing the dialog it logs out through
 * AccountManager, then calls the hub's onLogout and showAccountCard(false), in that order.
 */
package com.mx.brivonix.my;

import android.content.DialogInterface;

import com.mx.gardanex.ApiException;
import com.mx.brivonix.account.AccountManager;

final class LogoutDialogListener implements DialogInterface.OnClickListener {

    final LogoutButtonListener owner;

    LogoutDialogListener(LogoutButtonListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AccountManager.getInstance().logout();
        owner.fragment.mHub.onLogout();
            owner.fragment.mHub.showAccountCard(false);
    }
}
