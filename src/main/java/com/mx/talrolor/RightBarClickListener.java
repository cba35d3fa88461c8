/*
 * Forwards right-bar clicks to the fragment's onClickRightBar, dropping clicks that ClickGuard
 * treats as too fast.
 */
package com.mx.talrolor;

import android.view.View;

import com.mx.util.ClickGuard;

final class RightBarClickListener
  implements View.OnClickListener
{
  final MxDialogFragment fragment;

  RightBarClickListener(MxDialogFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    if (!ClickGuard.isFastClick())
      this.fragment.onClickRightBar();
  }
}
