package com.mx.brivonix.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mx.alsanix.bean.UserInfo;

/**
 * Parses the user-info reply, fills missing fields from the current account, and updates the
 * profile views.
 */
final class UserInfoCallback extends com.a.a.a.f {
    final LogInFragment fragment;

    public UserInfoCallback(LogInFragment fragment) {
        this.fragment = fragment;
    }

    public final void a() {
        super.a();
    }

    public final void a(String content) {
        super.a(content);
        String successLog = "onSuccess!——————" + content;
        // An empty reply changes nothing.
        if(!TextUtils.isEmpty(content)) {
            Gson gson = new GsonBuilder().create();

            UserInfo info;
            try {
                info = (UserInfo)gson.fromJson(content, UserInfo.class);
                // An empty name or avatar falls back to the current user's nickname or avatar URL.
                if(TextUtils.isEmpty(info.getName())) {
                    AccountManager.getInstance();
                    info.setName(AccountManager.getCurrentUser()._nickname);
                }

                if(TextUtils.isEmpty(info.getAvatar())) {
                    AccountManager.getInstance();
                    info.setAvatar(AccountManager.getCurrentUser()._avatarurl);
                }

                this.fragment.nameView.setText(info.getName());
                this.fragment.levelView.setText(LogInFragment.formatLevel(this.fragment, info.getLevel()));
                this.fragment.scoreView.setText(LogInFragment.formatScore(this.fragment, info.getScore()));
                AccountManager.getInstance().setJokeUser(info, content);
                LogInFragment.loadAvatar(this.fragment, info.getAvatar());
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Failure is only logged, so the views keep their previous values.
     */
    protected final void c(Throwable error, String content) {
        (new StringBuilder("onFailure：")).append(content).toString();
        super.c(error, content);
        error.printStackTrace();
    }
}
