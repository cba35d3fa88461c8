/*
 * Sends a joke report once a reason is picked. It closes the dialog and maps the chosen position
 * to a report number. It then posts a form with action insert_report, type joke, the joke id, the
 * number, optional login info and device info, and ReportCallback receives the reply. An analytics
 * event is logged at once.
 */
package com.mx.ixsafen;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mx.ellazo.ReportRequest;
import com.mx.brivonix.account.AccountManager;
import com.mx.util.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

final class ReportReasonListener implements DialogInterface.OnClickListener
{
  ReportReasonListener(ReportClickListener reportClickListener) {
    this.parent = reportClickListener;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // Map the chosen list position to the report number sent to the server
    int type = 0;
    // Example: picking the third item (which is 2) sends number 5; a position outside 0 to 4
    // leaves type at 0.
    switch(which){
      case 0:
        type = 1;
        break;
      case 1:
        type = 2;
        break;
      case 2:
        type = 5;
        break;
      case 3:
        type = 3;
        break;
      case 4:
        type = 4;
        break;
    }

    Context context = parent.shareManager.mContext;
    ReportRequest reportRequest = new ReportRequest(parent.joke.getId(), type);
    ReportCallback reportCallback = new ReportCallback(parent.shareManager);
    AsyncHttpClient httpClient = new AsyncHttpClient();
    RequestParams params = new RequestParams();
    params.put("r", "insert_report");
    params.put("type", "joke");
    params.put("id", reportRequest.getJokeId() + "");
    params.put("number", reportRequest.getNumber() + "");

    // login_info is added only for a non-empty auth string, as in the delete request.
    boolean noAuth = TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth());
    if (!noAuth){
      params.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
    }

    params.put("drive_info", DeviceInfo.getDriveInfo(context));
    httpClient.post(context, "https://www.jokeapp.example/mobile_app_data_api.php", params, reportCallback);
    // The event is logged when the request is sent, before any reply arrives.
    MobclickAgent.onEvent(parent.shareManager.mContext, "event_report");
  }

    final ReportClickListener parent;
}
