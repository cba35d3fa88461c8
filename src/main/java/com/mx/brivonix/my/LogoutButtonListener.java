/*
 * Logout button: rapid repeat clicks are ignored. Otherwise it shows a confirmation dialog whose
 * positive button goes to LogoutDialogListener and whose negative button only dismisses.
 */
package com.mx.brivonix.my;

import android.view.View;

import com.mx.talrolor.mxhaha.R;
import com.mx.util.ClickGuard;
import com.mx.tallavo.MxAlertDialog;

final class LogoutButtonListener implements View.OnClickListener {

    final MyFragment fragment;

    LogoutButtonListener(final MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!ClickGuard.isFastClick()) {
            new MxAlertDialog.Builder(fragment.getActivity()).setTitleRes(R.string.about_logout_title).setMessage(R.string.about_logout_msg).setPositiveButton(new LogoutDialogListener(this)).setNegativeButton(new DialogCancelListener(this)).create().show();
        }
    }
}
