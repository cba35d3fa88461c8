/*
 * Switches the main screen to tab 3. Rapid repeat clicks and clicks on the already current tab are
 * ignored. Tab colours are updated from the current tab before the fragment switch, and then an
 * analytics event is logged.
 */
package com.mx.talrolor;

import android.view.View;

import com.mx.util.ClickGuard;

final class MineTabClickListener
  implements View.OnClickListener
{
  final MxMainActivity activity;

  MineTabClickListener(MxMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if ((!ClickGuard.isFastClick()) && (this.activity.currentTab != 3)) {
      this.activity.updateTabColors(this.activity.currentTab, 3);
      this.activity.switchFragment(this.activity.hub.getFragment(3), 3);
      com.umeng.analytics.MobclickAgent.onEvent(this.activity, "event_tab_mine_click");
    }
  }
}
