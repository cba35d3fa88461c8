/*
 * Links the picture viewer's share action to ShareManager: unless ClickGuard reports a fast click,
 * it opens the share pop for the joke of the fragment reached through the owning PicClickListener
 * and records an analytics event.
 */
package com.mx.brivonix.joke;

import com.mx.draberex.callback.Refreshable;
import com.mx.ixsafen.ShareManager;
import com.mx.util.ClickGuard;

/**
 * 查看大图时的分享按钮点击响应 
 */
final class SharePopCallback
    implements Refreshable
{
    final PicClickListener picClickListener;

    SharePopCallback(PicClickListener picclicklistener)
    {
    	picClickListener = picclicklistener;
    }

    @Override
    public final void onShare()
    {
        if (!ClickGuard.isFastClick())
        {
            ShareManager.getInstance().showSharePop(picClickListener.fragment.mHub, picClickListener.fragment.mJokeBean, picClickListener.fragment);
            
            // 统计数据
            com.umeng.analytics.MobclickAgent.onEvent(picClickListener.fragment.mHub.getMainActivity(), "event_click_share_button");
        }
    }
}
