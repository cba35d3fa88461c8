/*
 * Closes the share dialog held by ShareManager when its view is clicked, with no other effect.
 */
package com.mx.ixsafen;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
  final ShareManager shareManager;

  DismissClickListener(ShareManager shareManager) {
    this.shareManager = shareManager;
  }

  public final void onClick(View view)
  {
    shareManager.mDialog.dismiss();
  }
}
