/*
 * Closes the share dialog and copies the current joke through ShareManager.CopyJoke, unless the
 * joke isPre, in which case only the publishing toast is shown.
 */
package com.mx.ixsafen;

import android.view.View;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;

final class CopyClickListener implements View.OnClickListener
{
  final ShareManager shareManager;

  CopyClickListener(ShareManager shareManager) {
    this.shareManager = shareManager;
  }

  public final void onClick(View view)
  {
    shareManager.mDialog.dismiss();
    if (shareManager.mJoke.isPre()) {
        Toast.makeText(shareManager.mContext, R.string.publishing, Toast.LENGTH_SHORT).show();
    } else {
        shareManager.CopyJoke(shareManager.mJoke);
    }
  }
}
