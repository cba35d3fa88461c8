/*
 * Shows the report result: any successful reply, whatever its body, gives the success toast, and a
 * transport failure gives the failure toast.
 */
package com.mx.ixsafen;

import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class ReportCallback extends AsyncHttpResponseHandler {
    final ShareManager shareManager;
    public ReportCallback(ShareManager shareManager) {
        this.shareManager = shareManager;
    }
    public final void onStart() {
        super.onStart();
    }
    public final void onSuccess(String response) {
        super.onSuccess(response);
        // The body is not checked, so an empty reply or an error code in the body still counts as
        // success.
        Toast.makeText(shareManager.mContext,R.string.report_success, Toast.LENGTH_SHORT).show();
    }
    public final void onFailure(Throwable throwable, String message) {
        super.onFailure(throwable, message);
        Toast.makeText(shareManager.mContext, R.string.report_failure, Toast.LENGTH_SHORT).show();
    }
}
