/*
 * Switches the main screen to tab 0. Rapid repeat clicks and clicks on the already current tab are
 * ignored. Tab colours are updated from the current tab before the fragment switch, and then an
 * analytics event is logged.
 */
package com.mx.talrolor;

import android.view.View;

import com.mx.util.ClickGuard;

final class HomeTabClickListener
  implements View.OnClickListener
{
  final MxMainActivity activity;

  HomeTabClickListener(MxMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if ((!ClickGuard.isFastClick()) && (this.activity.currentTab != 0)) {
      this.activity.updateTabColors(this.activity.currentTab, 0);
      this.activity.switchFragment(this.activity.hub.getFragment(0), 0);
      com.umeng.analytics.MobclickAgent.onEvent(this.activity, "event_tab_index_click");
    }
  }
}
