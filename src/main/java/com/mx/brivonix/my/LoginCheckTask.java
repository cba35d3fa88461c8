/*
 * Registers the fragment as AccountManager's error listener. For a non-anonymous user with a
 * network connection, it then runs autoLogin at most once per calendar day. The day is tracked as
 * a yyyyMMdd string under "login_date" in that user's own preferences.
 */
package com.mx.brivonix.my;

import android.content.SharedPreferences;

import com.mx.brivonix.account.AccountManager;
import com.mx.util.NetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

final class LoginCheckTask implements Runnable {

    final MyFragment fragment;

    LoginCheckTask(final MyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AccountManager.getInstance().setErrorListener(fragment);
        if (!AccountManager.getInstance().isCurrentAnonymous() && NetUtil.isNetworkAvailable(fragment.getActivity())) {
            SharedPreferences sharedPreferences = AccountManager.getInstance().getPrefs(fragment.getActivity(), AccountManager.getInstance().getCurrentUid());
            // Uses the default time zone; the plain string compare treats any different day,
            // earlier or later, as a new day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String nowDate = sdf.format(new Date());
            String lastDate = sharedPreferences.getString("login_date", "");

            if (!lastDate.equals(nowDate)) {
                AccountManager.getInstance().autoLogin();
                // The date is written after autoLogin returns, without checking any login result.
                sharedPreferences.edit().putString("login_date", nowDate).commit();
            }
        }
    }

}
