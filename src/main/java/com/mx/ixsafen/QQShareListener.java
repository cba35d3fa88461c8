/*
 * Result listener for QQ shares. onError and onComplete only build local strings from the error
 * fields or the response, and onCancel is empty, so no result reaches the user.
 */
package com.mx.ixsafen;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QQShareListener implements IUiListener {
    final ShareManager shareManager;

    QQShareListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public final void onError(UiError error) {
        // error must be non-null, since its three fields are read.
        String errorCode = "onError:" + error.errorCode;
        String errorMessage = "onError:" + error.errorMessage;
        String errorDetail = "onError:" + error.errorDetail;
    }

    public final void onCancel() {
    }

    public final void onComplete(Object response) {
        // response must be non-null, or toString throws.
        String complete = "onComplete:" + response.toString();
    }
}
