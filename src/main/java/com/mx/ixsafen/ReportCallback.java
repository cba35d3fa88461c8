package com.mx.ixsafen;

import android.widget.Toast;

import com.a.a.a.f;

/**
 * Any reply, whatever its content, counts as a successful report; only a transport failure shows
 * the failure toast.
 */
final class ReportCallback extends f {
    final ShareManager shareManager;
    public ReportCallback(ShareManager shareManager) {
        this.shareManager = shareManager;
    }
    public final void a() {
        super.a();
    }
    public final void a(String response) {
        super.a(response);
        Toast.makeText(shareManager.mContext,2131427703, Toast.LENGTH_SHORT).show();
    }
    protected final void c(Throwable throwable, String message) {
        super.c(throwable, message);
        Toast.makeText(shareManager.mContext, 2131427704, Toast.LENGTH_SHORT).show();
    }
}
