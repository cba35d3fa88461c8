/*
 * Fetches the country name for this device in the background and passes it to the register
 * manager's listener. onPreExecute reports progress 45, doInBackground posts a form with the app
 * id and device code to countryNameUrl, and onPostExecute reports progress 46 and, when the
 * reply's code is 0, sends its name field through onMessage.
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

final class CountryNameTask extends AsyncTask {
    final AccountRegisterManager owner;

    CountryNameTask(AccountRegisterManager owner) {
        this.owner = owner;
    }

    protected final Object doInBackground(Object[] params) {
        return this.requestCountryName();
    }

    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject)result;
        if(this.owner.listener != null) {
            // 46 is reported on every completion, even when the request failed and response is
            // null.
            this.owner.listener.onProgress(46);
        }

        try {
            if(response != null) {
                int code = response.getInt("code");
                // Any nonzero code yields neither a message nor an error status.
                if(code == 0) {
                    String name = response.getString("name");
                    if(this.owner.listener != null) {
                        this.owner.listener.onMessage(name);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private JSONObject requestCountryName() {
        JSONObject result = null;

        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("app", "YOUR_APP_ID"));
            params.add(new BasicNameValuePair("device", AccountInfo.getInstance().getDeviceCode()));
            String body = URLEncodedUtils.format(params, "UTF-8");
            String response = (new HttpRequester()).post(AccountRegisterManager.countryNameUrl, body, "application/x-www-form-urlencoded");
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

        // Network, parse and JSON errors are printed and leave a null result, which onPostExecute
        // treats as nothing to report.
        return result;
    }

    protected final void onPreExecute() {
        if(this.owner.listener != null) {
            this.owner.listener.onProgress(45);
        }

    }
}
