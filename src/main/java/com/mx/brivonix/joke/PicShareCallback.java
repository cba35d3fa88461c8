/*
 * The share action handed to the picture viewer. Unless ClickGuard flags a rapid repeat, it opens
 * the share popup for the viewed joke and logs an analytics event.
 */
package com.mx.brivonix.joke;

import com.mx.draberex.callback.JokeActionListener;
import com.mx.draberex.callback.Refreshable;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.ixsafen.ShareManager;
import com.mx.util.ClickGuard;
import com.umeng.analytics.MobclickAgent;

final class PicShareCallback implements Refreshable{
    final JokeListBean.JokeBean joke;
    final JokeActionListener shareCallback;
    final JokeTabsController owner;
    PicShareCallback(JokeTabsController owner,JokeListBean.JokeBean joke,JokeActionListener shareCallback){
        this.owner = owner;
        this.joke =joke;
        this.shareCallback = shareCallback;
    }
    @Override
    public void onShare() {
        if (!ClickGuard.isFastClick()){
            // The hub is read from the controller at share time, not captured at construction.
            ShareManager.getInstance().showSharePop(owner.hub, joke, shareCallback);
            MobclickAgent.onEvent(owner.hub.getMainActivity(), "event_click_share_button");
        }
    }
}
