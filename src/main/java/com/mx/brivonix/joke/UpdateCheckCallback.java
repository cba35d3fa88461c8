/*
 * Parses a response body into UpdateBean and passes its t, p and v values, in that order, to the
 * fragment hub's onLatestJokeIds. An empty body is ignored and a JSON syntax error is only logged.
 * A network failure does nothing beyond the base handler.
 */
package com.mx.brivonix.joke;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mx.alsanix.bean.UpdateBean;

final class UpdateCheckCallback extends AsyncHttpResponseHandler {
        final JokeFragment fragment;

        private UpdateCheckCallback(JokeFragment fragment) {
            this.fragment = fragment;
        }

        UpdateCheckCallback(JokeFragment fragment, byte unused) {
            this(fragment);
        }

        @Override
        public final void onStart() {
            super.onStart();
        }

        @Override
        public final void onSuccess(String result) {
            super.onSuccess(result);
            if(!TextUtils.isEmpty(result)) {
                Gson gson = new GsonBuilder().create();
                try {
                    UpdateBean updateBean = gson.fromJson(result, UpdateBean.class);
                    int t = updateBean.getT();
                    int p = updateBean.getP();
                    int v = updateBean.getV();
                    // The hub is called only after parsing succeeded, so a malformed body never
                    // reaches onLatestJokeIds.
                    fragment.mHub.onLatestJokeIds(t, p, v);

                } catch(JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onFailure(Throwable throwable, String errMsg) {
            super.onFailure(throwable, errMsg);
        }
    }
