/*
 * Runs account registration, mobile verification-code requests and country-name lookups against
 * one of two endpoint sets, reporting through a single ResultCallback. init copies the chosen
 * endpoints into static URLs that the task classes read, and stores the context used for network
 * checks, so it must run before any request method. Each request method checks the network first,
 * reporting status 15 when it is down, and otherwise starts an AsyncTask that calls back into
 * listener and notifyStatus.
 */
package com.mx.brivonix.account;

import android.content.Context;

import com.mx.util.ClickGuard;
import com.mx.util.NetUtil;

public final class AccountRegisterManager {
    private static AccountRegisterManager instance = null;
    /**
     * Read directly by the task classes; when it is null, progress, messages and statuses are
     * silently dropped.
     */
    ResultCallback listener;
    /**
     * RegisterTask writes account and password here just before it posts, and reads them back to
     * hand to onResult on success.
     */
    String account;
    String password;
    private Context context;
    static String registerUrl = null;
    static String countryNameUrl;
    static String verifyCodeUrl;

    public final void init(Context context) {
        AccountInfo info = AccountInfo.getInstance();
        // The country containing "CN" selects the CN endpoints; any other value selects the
        // default set.
        if(info.country.contains("CN")) {
            registerUrl = "https://profile-api-u.accounts-cn.example/register";
            countryNameUrl = "https://profile-api-u.accounts-cn.example/getCountryName";
            verifyCodeUrl = "https://profile-api-u.accounts-cn.example/getMobileVcode";
        } else {
            registerUrl = "https://profile-api-u.accounts.example/register";
            countryNameUrl = "https://profile-api-u.accounts.example/getCountryName";
            verifyCodeUrl = "https://profile-api-u.accounts.example/getMobileVcode";
        }

        this.context = context;
    }

    public final void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Every status code, including success codes such as 40 and 57, is delivered through onError.
     */
    void notifyStatus(int status) {
        if(this.listener != null) {
            this.listener.onError(status);
        }

    }

    public static AccountRegisterManager getInstance() {
        if(instance == null) {
            instance = new AccountRegisterManager();
        }

        return instance;
    }

    /**
     * extras become RegisterTask's accountTypes: element 0 picks email or mobile, and mobile also
     * needs a country at index 1 and a verification code at index 2.
     */
    public final void register(String account, String password, String... extras) {
        boolean valid = true;
        int checkResult = ClickGuard.check(account, password);
        // 47 means the input passed validation
        if(checkResult != 47) {
            valid = false;
            this.notifyStatus(checkResult);
        }

        if(valid) {
            // 15 signals that no network is available
            if(!NetUtil.isNetworkAvailable(this.context)) {
                this.notifyStatus(15);
            } else {
                (new RegisterTask(this, account, password, extras)).execute(new Void[0]);
            }
        }

    }

    public final void queryVerifyCode(String mobile, String country) {
        if(!NetUtil.isNetworkAvailable(this.context)) {
            this.notifyStatus(15);
        } else {
            (new VerifyCodeTask(this, mobile, country)).execute(new Void[0]);
        }

    }

    public final void getCountryName() {
        if(!NetUtil.isNetworkAvailable(this.context)) {
            this.notifyStatus(15);
        } else {
            (new CountryNameTask(this)).execute(new Void[0]);
        }

    }
}
