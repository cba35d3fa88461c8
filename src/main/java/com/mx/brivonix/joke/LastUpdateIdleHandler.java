/*
 * Runs once when the message queue is idle: the only return is false, so the queue drops it after
 * one run. For the content type with ordinal 0, it reads the "last_good" timestamp from the
 * pref_haha preferences. When that timestamp is more than an hour old, it shows it in newJokeTip
 * as relative text, a clock time or a date.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.MessageQueue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

final class LastUpdateIdleHandler implements MessageQueue.IdleHandler {
    LastUpdateIdleHandler(JokeMostFragment fragment) {
        this.fragment = fragment;
    }

    final JokeMostFragment fragment;
    @Override
    public boolean queueIdle() {
        SharedPreferences pref = fragment.mHub.getMainActivity().getSharedPreferences("pref_haha", Context.MODE_PRIVATE);
        switch (fragment.getContentType().ordinal()) {
            case 0:
                long lastUpdateGoodTime = pref.getLong("last_good", 0L);
                // A stored value of 0 means no update time was saved. 3600000 ms is one hour, so
                // an update 59 minutes old shows no tip.
                if (lastUpdateGoodTime != 0L && (System.currentTimeMillis() - lastUpdateGoodTime > 3600000L)) {
                    String tipFormat = fragment.getString(R.string.tip_latest_update_good);
                    Context context = fragment.mHub.getMainActivity();
                    Date updateDate = new Date(lastUpdateGoodTime);
                    Date now = new Date();
                    long elapsed = now.getTime() - lastUpdateGoodTime;
                    // relative text for recent updates, otherwise a time or date
                    String lastUpdateTime;
                    // A timestamp in the future is shown as a full date instead of a negative
                    // elapsed time.
                    if (updateDate.compareTo(now) > 0) {
                        lastUpdateTime = new SimpleDateFormat("yyyy-MM-dd").format(updateDate);
                    } else {
                        // Integer division truncates: 130 minutes elapsed gives hours = 2, and up
                        // to 6 whole hours the text stays relative.
                        int minutes = (int) (elapsed / 60000L);
                        int hours = minutes / 60;
                        if (hours <= 6) {
                            if (hours > 0) {
                                lastUpdateTime = context.getString(R.string.time_hours_ago, Integer.valueOf(hours));
                            } else if (minutes > 0) {
                                lastUpdateTime = context.getString(R.string.time_minutes_ago, Integer.valueOf(minutes));
                            } else {
                                lastUpdateTime = context.getString(R.string.time_just_now);
                            }
                        } else {
                            // These Date getters read calendar fields in the default time zone;
                            // getYear counts from 1900, but only equality is tested.
                            int updateYear = updateDate.getYear();
                            int nowYear = now.getYear();
                            int updateMonth = updateDate.getMonth();
                            int nowMonth = now.getMonth();
                            int updateDay = updateDate.getDate();
                            int nowDay = now.getDate();
                            if (updateYear == nowYear) {
                                // An update older than six hours on the same calendar day shows
                                // the clock time in hh:mm a form.
                                if (updateMonth == nowMonth && updateDay == nowDay) {
                                    lastUpdateTime = new SimpleDateFormat("hh:mm a").format(updateDate);
                                } else if (updateMonth == nowMonth && updateDay == nowDay - 1) {
                                    lastUpdateTime = context.getString(R.string.time_yesterday);
                                } else {
                                    lastUpdateTime = new SimpleDateFormat("MM-dd").format(updateDate);
                                }
                            } else {
                                lastUpdateTime = new SimpleDateFormat("yyyy-MM-dd").format(updateDate);
                            }
                        }
                    }
                    // tipFormat receives the chosen time text as its one argument.
                    fragment.newJokeTip.setText(String.format(tipFormat, lastUpdateTime));
                    fragment.newJokeTip.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
