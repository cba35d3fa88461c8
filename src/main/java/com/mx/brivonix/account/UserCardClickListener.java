package com.mx.brivonix.account;

import android.view.View;

import com.mx.util.ClickGuard;
import com.umeng.analytics.MobclickAgent;

/**
 * The click only records an analytics event; it does not navigate or open anything here.
 */
final class UserCardClickListener implements View.OnClickListener {
    final LogInFragment fragment;

    UserCardClickListener(LogInFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        // Fast repeated clicks are ignored; otherwise an analytics event is recorded.
        if(!ClickGuard.isFastClick()) {
            MobclickAgent.onEvent(this.fragment.getActivity(), "event_my_info");
        }

    }
}
