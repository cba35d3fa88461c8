/*
 * A share action tied to a picture click listener. It reads the joke at the parent's position from
 * the parent's adapter at share time. After a ClickGuard check it opens the share popup and logs
 * an analytics event.
 */
package com.mx.brivonix.joke;

import com.mx.draberex.callback.Refreshable;
import com.mx.ixsafen.ShareManager;
import com.mx.util.ClickGuard;
import com.umeng.analytics.MobclickAgent;

final class RowPicShareCallback implements Refreshable{
    final RowPicClickListener parent;
    RowPicShareCallback(RowPicClickListener parent){
        this.parent = parent;
    }
    @Override
    public void onShare() {
        if (!ClickGuard.isFastClick()) {
            ShareManager.getInstance().showSharePop(parent.adapter.mHub, parent.adapter.getItem(parent.position), parent.adapter.mShareCallBack);
            MobclickAgent.onEvent(parent.adapter.mHub.getMainActivity(), "event_click_share_button");
        }
    }
}
