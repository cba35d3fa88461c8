/*
 * Handler bound to AsyncQueue's looper. handleMessage only passes to the base Handler, so the
 * start-up message does nothing, while posted Runnables run as usual.
 */
package com.mx.ellazo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class QueueHandler extends Handler{
    final AsyncQueue queue;

    QueueHandler(AsyncQueue asyncQueue, Looper looper) {
        super(looper);
        this.queue = asyncQueue;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
