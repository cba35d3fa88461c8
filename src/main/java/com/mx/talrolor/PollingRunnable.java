package com.mx.talrolor;

/**
 * Meant for a background thread: the loop exits when the thread is interrupted, after logging it.
 */
final class PollingRunnable
  implements Runnable
{
  final MxMainActivity activity;

  PollingRunnable(MxMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Polls every ten minutes for the lifetime of the thread
    while (true) {
      // Until data is loaded, a retry runs after a short 100 ms pause before the regular call.
      if (!this.activity.dataLoaded) {
        try {
          Thread.sleep(100L);
        } catch (InterruptedException e) {
          e.printStackTrace();
          return;
        }
        this.activity.init();
      }
      this.activity.loadNotice();
      try {
        // 600000 ms is ten minutes between cycles.
        Thread.sleep(600000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
        return;
      }
    }
  }
}
