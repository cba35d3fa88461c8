package com.mx.brivonix.account;

import android.view.View;

import com.mx.draberex.callback.ShowCallback;
import com.mx.util.ClickGuard;

final class LoginClickListener2 implements View.OnClickListener {
    final LogInFragment fragment;

    LoginClickListener2(LogInFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        // Fast repeated clicks are ignored; otherwise the login page is toggled and an analytics
        // event recorded.
        if(!ClickGuard.isFastClick()) {
            if(this.fragment.loginPage.isShowing()) {
                this.fragment.loginPage.hide();
            } else {
                this.fragment.loginPage.show((ShowCallback) null);
            }

            com.umeng.analytics.f.a(this.fragment.loginPage.getContext(), "event_my_info");
        }

    }
}
