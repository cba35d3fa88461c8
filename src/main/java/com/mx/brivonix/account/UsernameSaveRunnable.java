/*
 * Saves username under the username key in the login page's SharedPreferences; commit writes
 * synchronously, blocking whichever thread runs this.
 */
package com.mx.brivonix.account;

import android.content.SharedPreferences;

final class UsernameSaveRunnable implements Runnable {
    final LoginClickListener owner;
    final String username;

    UsernameSaveRunnable(LoginClickListener owner, String username) {
        this.owner = owner;
        this.username = username;
    }
    public final void run() {
        SharedPreferences.Editor editor = this.owner.page.prefs.edit();
        editor.putString("username", this.username);
        editor.commit();
    }
}
