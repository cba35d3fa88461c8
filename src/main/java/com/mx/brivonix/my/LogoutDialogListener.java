package com.mx.brivonix.my;

import android.content.DialogInterface;

import com.mx.gardanex.ApiException;
import com.mx.brivonix.account.AccountManager;

final class LogoutDialogListener implements DialogInterface.OnClickListener {

    final LogoutDialogListener2 settingsHost;

    LogoutDialogListener(LogoutDialogListener2 logoutDialogListener2) {
        this.settingsHost = logoutDialogListener2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AccountManager.getInstance().logout();
        settingsHost.fragment.mHub.onLogout();
            settingsHost.fragment.mHub.setLoading(false);
    }
}
