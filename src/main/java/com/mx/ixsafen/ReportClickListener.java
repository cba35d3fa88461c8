/*
 * Closes the share dialog and opens a list dialog of report reasons from the
 * report_reason_selection_choices array. The choice goes to a ReportReasonListener, which reads
 * the joke to report from this listener.
 */
package com.mx.ixsafen;

import android.view.View;

import com.mx.talrolor.mxhaha.R;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.tallavo.MxAlertDialog;

final class ReportClickListener implements View.OnClickListener {
    final ShareManager shareManager;
    final JokeListBean.JokeBean joke;

  ReportClickListener(ShareManager shareManager, JokeListBean.JokeBean joke) {
      this.shareManager = shareManager;
      this.joke = joke;
  }

  public final void onClick(View view) {
    shareManager.mDialog.dismiss();
    // ReportReasonListener maps positions in this array to report numbers, so the array's order
    // must match that mapping.
    String[] reasons = shareManager.mContext.getResources().getStringArray(R.array.report_reason_selection_choices);
    new MxAlertDialog.Builder(shareManager.mContext).setTitle(shareManager.mContext.getString(R.string.report_banned_users)).setItems(reasons, new ReportReasonListener(this)).create().show();
  }
}
