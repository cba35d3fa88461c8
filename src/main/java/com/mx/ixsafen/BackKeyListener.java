package com.mx.ixsafen;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener
{
  final ShareManager shareManager;

  BackKeyListener(ShareManager shareManager) {
    this.shareManager = shareManager;
  }

  /**
   * Key code 82 is the menu key and action 1 is key-up. Returning true consumes only that event;
   * all other keys go on to default handling.
   */
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    boolean bool = true;
    // Close the dialog when the menu key is released
    if ((keyCode == 82) && (event.getAction() == 1))
    {
      shareManager.mDialog.dismiss();
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}
