/*
 * Submits a registration in the background and turns the server reply into listener events on the
 * register manager. onPreExecute reports progress 43; requestRegister records the account and
 * password on the owner, posts a form to registerUrl and parses the JSON reply. onPostExecute
 * reports progress 44, then maps the reply's code and msg to a status code, and a successful reply
 * also passes the credentials to onResult.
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

final class RegisterTask extends AsyncTask {
    final AccountRegisterManager owner;
    final String account;
    final String password;
    /**
     * Element 0 must be email or mobile; for mobile, element 1 is the country and element 2 the
     * verification code, so the array needs at least one element, and three for mobile.
     */
    final String[] accountTypes;

    RegisterTask(AccountRegisterManager owner, String account, String password, String[] accountTypes) {
        this.owner = owner;
        this.account = account;
        this.password = password;
        this.accountTypes = accountTypes;
    }

    protected final Object doInBackground(Object[] params) {
        return this.requestRegister();
    }

    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject)result;
        if(this.owner.listener != null) {
            // 44 is sent on every completion, including when the request failed and response is
            // null, in which case nothing else is reported.
            this.owner.listener.onProgress(44);
        }

        try {
            if(response != null) {
                // A missing code or msg field throws JSONException, which is caught below; codes
                // other than 0 and 1 produce no status at all.
                switch(response.getInt("code")) {
                    case 0:
                        String okMsg = response.getString("msg");
                        // A code of 0 with any msg other than ok, compared ignoring case, also
                        // reports nothing.
                        if(okMsg != null && okMsg.equalsIgnoreCase("ok")) {
                            this.owner.notifyStatus(40);
                            // The credentials are read back from the owner, where the most recent
                            // requestRegister wrote them, rather than from this task's own fields.
                            String registeredAccount = this.owner.account;
                            String registeredPassword = this.owner.password;
                            if(this.owner.listener != null) {
                                this.owner.listener.onResult(registeredAccount, registeredPassword);
                            }
                        }
                        break;
                    case 1:
                        String errorMsg = response.getString("msg");
                        if(errorMsg != null) {
                            // Each known error msg maps to its own status code, for example
                            // mobile_exist to 50, and matching ignores case.
                            if(errorMsg.equalsIgnoreCase("param_error")) {
                                this.owner.notifyStatus(48);
                            } else if(errorMsg.equalsIgnoreCase("email_error")) {
                                this.owner.notifyStatus(55);
                            } else if(errorMsg.equalsIgnoreCase("mobile_error")) {
                                this.owner.notifyStatus(49);
                            } else if(errorMsg.equalsIgnoreCase("email_exist")) {
                                this.owner.notifyStatus(42);
                            } else if(errorMsg.equalsIgnoreCase("mobile_exist")) {
                                this.owner.notifyStatus(50);
                            } else if(errorMsg.equalsIgnoreCase("mobilecode_error")) {
                                this.owner.notifyStatus(53);
                            } else if(errorMsg.equalsIgnoreCase("password_error")) {
                                this.owner.notifyStatus(54);
                            } else if(errorMsg.equalsIgnoreCase("system_error")) {
                                this.owner.notifyStatus(52);
                            } else if(errorMsg.equalsIgnoreCase("county_error")) {
                                this.owner.notifyStatus(59);
                            } else if(errorMsg.equalsIgnoreCase("mobilecode_expired")) {
                                this.owner.notifyStatus(60);
                            } else {
                                // Any unrecognised error msg falls back to the generic status 41.
                                this.owner.notifyStatus(41);
                            }
                        }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private JSONObject requestRegister() {
        JSONObject result = null;

        try {
            // Written before the request so that onPostExecute can hand them to onResult.
            this.owner.account = this.account;
            this.owner.password = this.password;
            ArrayList params = new ArrayList();
            // The ln value is language, a dash, then country; for example en and US give en-US.
            String language = AccountInfo.language + '-' + AccountInfo.country;
            params.add(new BasicNameValuePair("ln", language));
            params.add(new BasicNameValuePair("accounttype", this.accountTypes[0]));
            params.add(new BasicNameValuePair("app", "YOUR_REGISTER_APP_ID"));
            params.add(new BasicNameValuePair("device", AccountInfo.getInstance().getDeviceCode()));
            params.add(new BasicNameValuePair("password", this.password));
            // Any other account type sends neither email nor mobile fields, only the common ones.
            if("email".equals(this.accountTypes[0])) {
                params.add(new BasicNameValuePair("email", this.account));
            } else if("mobile".equals(this.accountTypes[0])) {
                params.add(new BasicNameValuePair("country", this.accountTypes[1]));
                params.add(new BasicNameValuePair("mobile", this.account));
                params.add(new BasicNameValuePair("mobilecode", this.accountTypes[2]));
            }

            String body = URLEncodedUtils.format(params, "UTF-8");
            // A null response leaves result null, and so does any error while posting or parsing,
            // after it is printed.
            String response = (new HttpRequester()).post(AccountRegisterManager.registerUrl, body, "application/x-www-form-urlencoded");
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

    protected final void onPreExecute() {
        if(this.owner.listener != null) {
            this.owner.listener.onProgress(43);
        }

    }
}
