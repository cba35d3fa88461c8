/*
 * A share button handler for a joke row. Unless ClickGuard flags a rapid repeat, it opens the
 * share popup for the joke at this position, looked up when tapped, and logs an analytics event.
 */
package com.mx.brivonix.joke;

import android.view.View;

import com.mx.ixsafen.ShareManager;
import com.mx.util.ClickGuard;
import com.umeng.analytics.MobclickAgent;

final class RowShareClickListener implements View.OnClickListener{
    final MostAdapter adapter;
    final int position;
    RowShareClickListener(MostAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()) {
                ShareManager.getInstance().showSharePop(adapter.mHub, this.adapter.getItem(position), adapter.mShareCallBack);
            MobclickAgent.onEvent(adapter.mHub.getMainActivity(), "event_click_share_button");
        }
    }
}
