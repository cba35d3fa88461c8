package com.mx.brivonix.account;

import android.view.View;

import com.mx.util.ClickGuard;

final class LoginClickListener2 implements View.OnClickListener {
    final LogInFragment fragment;

    LoginClickListener2(LogInFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        // Fast repeated clicks are ignored; otherwise an analytics event is recorded.
        if(!ClickGuard.isFastClick()) {
            com.umeng.analytics.MobclickAgent.onEvent(this.fragment.getActivity(), "event_my_info");
        }

    }
}
