/*
 * Runs deferred startup work on any message it receives. It starts the update check, analytics and
 * online config, and queues StartupIdleHandler for the looper's next idle moment. It then builds
 * the tabs, starts push handling, and logs elapsed launch milliseconds when a start time was
 * recorded.
 */
package com.mx.talrolor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.umeng.update.UmengUpdateAgent;

final class MainHandler extends Handler
{
  final MxMainActivity activity;

  MainHandler(MxMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    UmengUpdateAgent.update(this.activity);
    com.umeng.analytics.MobclickAgent.a();
    com.umeng.analytics.MobclickAgent.updateOnlineConfig(this.activity);

    Looper.myQueue().addIdleHandler(new StartupIdleHandler(this));

    this.activity.initTabs();
    com.umeng.message.PushAgent.getInstance(this.activity).onAppStart();
    if (AppGlobals.launchStartTime != 0L) {
      Log.i("LaunchTime", System.currentTimeMillis() - AppGlobals.launchStartTime + "ms");
    }
  }
}
