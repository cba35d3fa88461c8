/*
 * Opens tab 5 only for a logged-in user. Otherwise it shows the login page, and
 * MessageLoginCallback performs the switch after login succeeds. Fast repeat clicks and clicks on
 * the current tab are ignored.
 */
package com.mx.talrolor;

import android.view.View;

import com.mx.util.ClickGuard;

final class MessageTabClickListener
  implements View.OnClickListener
{
  final MxMainActivity activity;

  MessageTabClickListener(MxMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if ((!ClickGuard.isFastClick()) && (this.activity.currentTab != 5)) {
      if (this.activity.hub.isLoggedIn()) {
        this.activity.updateTabColors(this.activity.currentTab, 5);
        this.activity.switchFragment(this.activity.hub.getFragment(5), 5);
      } else {
        this.activity.hub.showLoginPage(new MessageLoginCallback(this));
      }
      // Logged on both paths, even when the switch waits on login or never happens.
      com.umeng.analytics.MobclickAgent.onEvent(this.activity, "event_tab_message_click");
    }
  }
}
