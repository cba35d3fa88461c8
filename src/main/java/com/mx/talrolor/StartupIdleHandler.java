/*
 * Runs deferred startup bookkeeping once when the main looper first goes idle. It logs a
 * user-logged event on the very first start and on the first start of each new calendar day. It
 * logs a general user event on every run, then clears old cache.
 */
package com.mx.talrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.MessageQueue;

import java.text.SimpleDateFormat;

final class StartupIdleHandler
  implements MessageQueue.IdleHandler
{
  final MainHandler handler;

  StartupIdleHandler(MainHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public final boolean queueIdle()
  {
    boolean same = true;
    SharedPreferences config = this.handler.activity.getSharedPreferences("pref_haha", Context.MODE_PRIVATE);
    long lastStartUpTime = config.getLong("last_startup_time", 0L);
    long now = System.currentTimeMillis();
    // A stored 0 means no earlier startup was saved, so the event is logged unconditionally.
    if (lastStartUpTime == 0L)
    {
      com.umeng.analytics.MobclickAgent.onEvent(this.handler.activity, "event_global_user_logged");
    }
    else
    {
      // Count the logged user only once per calendar day
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
      String lastDay = format.format(Long.valueOf(lastStartUpTime));
      // Dates are compared in the default time zone: a last start at 23:50 and a start at 00:10
      // the next day give different strings, so the event is logged.
      String today = format.format(Long.valueOf(now));
      if ((lastDay != null) && (!lastDay.equals(today)))
        same = false;
      if (!same) {
        com.umeng.analytics.MobclickAgent.onEvent(this.handler.activity, "event_global_user_logged");
      }
    }
    // Saved on every run, so the day comparison always uses the latest start.
    config.edit().putLong("last_startup_time", now).commit();

    com.umeng.analytics.MobclickAgent.onEvent(this.handler.activity, "event_global_user");
    this.handler.activity.clearOldCache();
    // Returning false removes this handler after its single run.
    return false;
  }
}
