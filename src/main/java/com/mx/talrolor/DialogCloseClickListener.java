/*
 * Closes the dialog fragment on click. It hides the soft keyboard tied to mNaviBackLayout first,
 * so the keyboard does not linger after dismissal.
 */
package com.mx.talrolor;

import android.app.Activity;
import android.view.View;

final class DialogCloseClickListener
  implements View.OnClickListener
{
  final MxDialogFragment fragment;

  DialogCloseClickListener(MxDialogFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    Activity act = this.fragment.getActivity();
    this.fragment.hideSoftInput(act, this.fragment.mNaviBackLayout);
    this.fragment.dismiss();
  }
}
