/*
 * Exception that pairs an ErrorCode and detail text with a user-facing message. showToast posts a
 * ToastRunnable to the context's main looper, so it can be called from any thread. The message
 * field is package-private so that runnable can read it.
 */
package com.mx.gardanex;

import android.content.Context;
import android.os.Handler;

public final class ApiException extends Exception {
    private String detail;
    private ErrorCode errorCode;
    String message;

    public ApiException(ErrorCode errorCode, String detail, String message) {
        super(message);
        this.detail = detail;
        this.message = message;
        this.errorCode = errorCode;
    }

    public final void showToast(Context context) {
        new Handler(context.getMainLooper()).post(new ToastRunnable(this, context));
    }
}
