/*
 * Runs Runnables one at a time, in posting order, on a single background HandlerThread. The
 * private constructor starts that thread and stores its Handler in a static field, so getInstance
 * must run once before the static post, postDelayed or removeTask calls can be used. execute does
 * the same as post.
 */
package com.mx.ellazo;

import android.os.Handler;
import android.os.HandlerThread;

public final class AsyncQueue {
    public static void post(Runnable run){
        if(run!=null){
            handler.post(run);
        }
    }
    private static AsyncQueue instance = null;
    private static Handler handler;
    private HandlerThread thread = new HandlerThread("IOAsyncQueueThread");

    private AsyncQueue() {
        this.thread.start();
        handler = new QueueHandler(this,this.thread.getLooper());
        handler.sendEmptyMessage(1);
    }

    public static AsyncQueue getInstance() {
        if (instance == null) {
            instance = new AsyncQueue();
        }
        return instance;
    }

    /**
     * The delay is fixed at 500 ms; callers cannot choose it.
     */
    public static void postDelayed(Runnable run){
        if(run!=null){
            long delayMs = 500;
            handler.postDelayed(run,delayMs);
        }
    }

    public static void removeTask(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public final void execute(Runnable run) {
        post(run);
    }

}
