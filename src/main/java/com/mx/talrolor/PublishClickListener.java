/*
 * Starts publishing with request code 1, which returns its result to MxMainActivity. An anonymous
 * account is sent to the login page first, and PublishLoginCallback then opens the same screen.
 * Fast repeat clicks are ignored.
 */
package com.mx.talrolor;

import android.content.Intent;
import android.view.View;

import com.mx.brivonix.account.AccountManager;
import com.mx.brivonix.joke.PublishActivity;
import com.mx.util.ClickGuard;

final class PublishClickListener
  implements View.OnClickListener
{
  final MxMainActivity activity;

  PublishClickListener(MxMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (!ClickGuard.isFastClick()) {
      if (AccountManager.getInstance().isCurrentAnonymous())
      {
        this.activity.hub.showLoginPage(new PublishLoginCallback(this));
      } else {
        Intent intent = new Intent(this.activity.hub.getMainActivity(), PublishActivity.class);
        this.activity.startActivityForResult(intent, 1);
      }
      // Logged whether the publish screen opened directly or login was requested.
      com.umeng.analytics.MobclickAgent.onEvent(this.activity.hub.getMainActivity(), "event_publish_btn_click");
    }
  }
}
