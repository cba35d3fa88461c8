/*
 * Handles the HTTP reply carrying the logged-in user's profile for LogInFragment. A non-empty body
 * is parsed with Gson into UserInfo, and an empty name or avatar is filled from the current
 * AccountManager user. The fragment's nickname, level and score views are then set, the parsed
 * object and raw JSON are stored through setJokeUser, and the avatar is loaded. Empty bodies are
 * ignored, and a Gson parse failure is printed with the views left untouched.
 */
package com.mx.brivonix.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mx.alsanix.bean.UserInfo;

final class UserInfoCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final LogInFragment fragment;

    public UserInfoCallback(LogInFragment fragment) {
        this.fragment = fragment;
    }

    public final void onStart() {
        super.onStart();
    }

    public final void onSuccess(String content) {
        super.onSuccess(content);
        if(!TextUtils.isEmpty(content)) {
            Gson gson = new GsonBuilder().create();

            UserInfo info;
            try {
                info = gson.fromJson(content, UserInfo.class);
                if(TextUtils.isEmpty(info.getName())) {
                    // The getInstance result is discarded; getCurrentUser is called statically.
                    AccountManager.getInstance();
                    info.setName(AccountManager.getCurrentUser()._nickname);
                }

                if(TextUtils.isEmpty(info.getAvatar())) {
                    AccountManager.getInstance();
                    info.setAvatar(AccountManager.getCurrentUser()._avatarurl);
                }

                this.fragment.nicknameView.setText(info.getName());
                this.fragment.levelView.setText(this.fragment.formatLevel(info.getLevel()));
                this.fragment.scoreView.setText(this.fragment.formatScore(info.getScore()));
                AccountManager.getInstance().setJokeUser(info, content);
                this.fragment.loadAvatar(info.getAvatar());
            } catch (IllegalStateException | JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Failures are only printed, and the fragment's views keep whatever they showed.
     */
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        error.printStackTrace();
    }
}
