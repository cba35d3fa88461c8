/*
 * Posted to the main looper by ApiException.showToast. It shows the exception's package-private
 * message field as a short toast on the UI thread.
 */
package com.mx.gardanex;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final ApiException exception;
    final Context context;

    ToastRunnable(ApiException apiException, Context context) {
        this.exception = apiException;
        this.context = context;
    }

    @Override
    public final void run() {
        Toast.makeText(this.context, this.exception.message, Toast.LENGTH_SHORT).show();
    }
}
