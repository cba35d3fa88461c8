/*
 * Silent result listener for QQ shares; it builds strings from an error and ignores every other
 * result.
 */
package com.mx.ixsafen;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QQShareSilentListener implements IUiListener {
    final ShareManager shareManager;

    QQShareSilentListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public final void onError(UiError error) {
        String errorCode = "onError:" + error.errorCode;
        String errorMessage = "onError:" + error.errorMessage;
        String errorDetail = "onError:" + error.errorDetail;
    }

    public final void onCancel() {
    }

    /**
     * The response is never read, so a null response is accepted here.
     */
    public final void onComplete(Object response) {

    }
}
