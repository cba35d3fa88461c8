/*
 * Dialog dismiss listener whose onDismiss is empty, so dismissing the dialog triggers no extra
 * work.
 */
package com.mx.ixsafen;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener
{
  final ShareManager shareManager;

  DismissListener(ShareManager shareManager)
  {
    this.shareManager = shareManager;
  }

  public final void onDismiss(DialogInterface dialog)
  {
  }
}
