package com.mx.ixsafen;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyListener implements DialogInterface.OnKeyListener
{
  final ShareManager shareManager;

  MenuKeyListener(ShareManager shareManager) {
    this.shareManager = shareManager;
  }

  /**
   * Returning true consumes only the menu key's key-up;
   * all other keys go on to default handling.
   */
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    boolean handled = true;
    // Close the dialog when the menu key is released
    if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getAction() == KeyEvent.ACTION_UP))
    {
      // mDialog is read at key time, so this dismisses whatever dialog ShareManager holds at that
      // moment.
      shareManager.mDialog.dismiss();
    }
    else
    {
      handled = false;
    }
    return handled;
  }
}
