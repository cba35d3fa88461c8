/*
 * Click handler that only dismisses the MxAlertDialog it was built with; the fragment it holds is
 * not read here.
 */
package com.mx.brivonix.joke;

import android.view.View;

import com.mx.tallavo.MxAlertDialog;

final class DismissDialogClickListener
    implements android.view.View.OnClickListener
{

    final JokeDetailsFragment fragment;
    final MxAlertDialog dialog;

    DismissDialogClickListener(JokeDetailsFragment jokedetailsfragment, MxAlertDialog mxalertdialog)
    {
        fragment = jokedetailsfragment;
        dialog = mxalertdialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
