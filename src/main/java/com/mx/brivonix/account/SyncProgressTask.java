/*
 * Runs a login, then a user-info query, then saves the user list, all in the background, and
 * reports each stage to the AccountManager on the UI thread. Two arguments are taken as an account
 * and password, and any other count goes whole to snsLogin. onProgressUpdate routes each published
 * pair to the owner's handlers, and each later stage runs only when the previous result was 1 and
 * the task is not cancelled.
 */
package com.mx.brivonix.account;

import android.os.AsyncTask;

final class SyncProgressTask extends AsyncTask {
    private final int KEY_RESULT = 1;
    private final int KEY_STATUS = 0;
    private final int KEY_DETAIL = 2;
    final AccountManager owner;

    SyncProgressTask(AccountManager owner) {
        this.owner = owner;
    }

    protected final Object doInBackground(Object[] params) {
        String[] args = (String[]) params;
        int result;
        // Both paths send the device code from AccountInfo along with the credentials.
        if (2 == args.length) {
            result = this.owner.loginWithPassword(args[0], args[1], AccountInfo.getInstance().getDeviceCode());
        } else {
            result = AccountManager.snsLogin(AccountInfo.getInstance().getDeviceCode(), args);
        }

        int loginResult = result;
        // each update is {kind, value}: 0 = login result, 1 = user info result, 2 = step
        this.publishProgress(new Integer[]{Integer.valueOf(0), Integer.valueOf(result)});
        // Step 31 is published whatever the login result, before deciding whether to continue.
        this.publishProgress(new Integer[]{Integer.valueOf(2), Integer.valueOf(31)});
        if (1 == result && !this.isCancelled()) {
            this.publishProgress(new Integer[]{Integer.valueOf(2), Integer.valueOf(32)});
            result = this.owner.queryUserInfo();
            this.publishProgress(new Integer[]{Integer.valueOf(1), Integer.valueOf(result)});
            this.publishProgress(new Integer[]{Integer.valueOf(2), Integer.valueOf(33)});
            // For example, login 1 then user info 1 publishes steps 31, 32, 33 and 35, while login
            // 1 then user info 0 stops after step 33.
            if (result == 1 && !this.isCancelled()) {
                this.owner.saveUserList();
                this.publishProgress(new Integer[]{Integer.valueOf(2), Integer.valueOf(35)});
            }
        } else {
            result = loginResult;
        }

        // Returns the user-info result when the query ran, otherwise the login result;
        // onPostExecute ignores it.
        return Integer.valueOf(result);
    }

    protected final void onPostExecute(Object result) {
    }

    protected final void onProgressUpdate(Object[] values) {
        Integer[] progress = (Integer[]) values;
        // Updates that arrive after cancellation are dropped, so the owner hears nothing further.
        if (!this.isCancelled()) {
            String message = "\u66f4\u65b0\u8fdb\u5ea6++++++++++++++++" + progress[0] + ":" + progress[1];
            switch (progress[0].intValue()) {
                case 0:
                    this.owner.handleLoginResult(progress[1].intValue());
                    this.owner.notifyError(progress[1].intValue());
                    return;
                case 1:
                    this.owner.handleQueryResult(progress[1].intValue());
                    this.owner.notifyUserInfoStatus(progress[1].intValue());
                    return;
                case 2:
                    this.owner.notifyLoginStatus(progress[1]);
                    return;
                default:
                    return;
            }
        }
    }

    protected final void onPreExecute() {
        if (!this.isCancelled()) {
            this.owner.notifyLoginStatus(30);
        }
    }
}
