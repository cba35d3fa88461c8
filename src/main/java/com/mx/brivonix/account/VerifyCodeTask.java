/*
 * Requests a mobile verification code in the background and reports the outcome through the
 * register manager. requestVerifyCode posts language, app id, device code, country and mobile to
 * verifyCodeUrl and parses the JSON reply. onPostExecute reports progress 44, then maps the
 * reply's code and msg to a status. There is no onPreExecute, so no start progress is sent.
 */
package com.mx.brivonix.account;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.ParseException;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.mx.util.HttpRequester;

final class VerifyCodeTask extends AsyncTask {
    final AccountRegisterManager owner;
    final String mobile;
    final String country;

    VerifyCodeTask(AccountRegisterManager owner, String mobile, String country) {
        this.owner = owner;
        this.mobile = mobile;
        this.country = country;
    }

    protected final Object doInBackground(Object[] params) {
        return this.requestVerifyCode();
    }

    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject)result;
        if(this.owner.listener != null) {
            // 44 is sent even when response is null, in which case nothing else follows.
            this.owner.listener.onProgress(44);
        }

        try {
            if(response != null) {
                int code = response.getInt("code");
                // Codes other than 0 and 1 report nothing; a missing code or msg throws
                // JSONException, which is printed below.
                switch(code) {
                    case 0:
                        String okMsg = response.getString("msg");
                        // A code of 0 with msg ok, ignoring case, reports 57; any other msg
                        // reports nothing.
                        if(okMsg != null && okMsg.equalsIgnoreCase("ok")) {
                            this.owner.notifyStatus(57);
                        }
                        break;
                    case 1:
                        String errorMsg = response.getString("msg");
                        if(errorMsg != null) {
                            // These error strings are this endpoint's own set: mobile_exists here
                            // and mobile_exist in RegisterTask both map to 50.
                            if(errorMsg.equalsIgnoreCase("param_error")) {
                                this.owner.notifyStatus(48);
                            } else if(errorMsg.equalsIgnoreCase("mobile_error")) {
                                this.owner.notifyStatus(49);
                            } else if(errorMsg.equalsIgnoreCase("mobile_exists")) {
                                this.owner.notifyStatus(50);
                            } else if(errorMsg.equalsIgnoreCase("limit_times")) {
                                this.owner.notifyStatus(51);
                            } else if(errorMsg.equalsIgnoreCase("system_error")) {
                                this.owner.notifyStatus(52);
                            } else if(errorMsg.equalsIgnoreCase("country_unsupported")) {
                                this.owner.notifyStatus(58);
                            } else {
                                // Unrecognised errors fall back to 56, not to RegisterTask's 41.
                                this.owner.notifyStatus(56);
                            }
                        }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private JSONObject requestVerifyCode() {
        JSONObject result = null;

        try {
            ArrayList params = new ArrayList();
            // ln is language, a dash, then country; for example en and US give en-US.
            String language = AccountInfo.language + '-' + AccountInfo.country;
            params.add(new BasicNameValuePair("ln", language));
            params.add(new BasicNameValuePair("app", "YOUR_APP_ID"));
            params.add(new BasicNameValuePair("device", AccountInfo.getInstance().getDeviceCode()));
            params.add(new BasicNameValuePair("country", this.country));
            params.add(new BasicNameValuePair("mobile", this.mobile));
            String body = URLEncodedUtils.format(params, "UTF-8");
            String response = (new HttpRequester()).post(AccountRegisterManager.verifyCodeUrl, body, "application/x-www-form-urlencoded");
            // A null response, or any caught network or JSON error, leaves result null for
            // onPostExecute.
            if(response != null) {
                result = new JSONObject(response);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
