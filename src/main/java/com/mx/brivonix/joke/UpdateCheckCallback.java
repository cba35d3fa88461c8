package com.mx.brivonix.joke;

import android.text.TextUtils;

import com.a.a.a.f;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mx.alsanix.bean.UpdateBean;

/**
 * Receives the latest-joke check and passes t, p and v from UpdateBean on to the hub.
 */
final class UpdateCheckCallback extends f {
        final JokeFragment fragment;

        private UpdateCheckCallback(JokeFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * The unused byte only selects this constructor; the private one does the work.
         */
        UpdateCheckCallback(JokeFragment fragment, byte unused) {
            this(fragment);
        }

        @Override
        public final void a() {
            super.a();
        }

        @Override
        public final void a(String result) {
            super.a(result);
            // An empty reply is ignored and the hub is not called.
            if(!TextUtils.isEmpty(result)) {
                Gson gson = new GsonBuilder().create();
                try {
                    UpdateBean updateBean = gson.fromJson(result, UpdateBean.class);
                    String log = "T:" + updateBean.getT() + ";P:" + updateBean.getP() + "; V:" + updateBean.getV();
                    int t = updateBean.getT();
                    int p = updateBean.getP();
                    int v = updateBean.getV();
                    fragment.mHub.onNewJokeInfo(t, p, v);

                } catch(JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * A failure is not reported to the user.
         */
        @Override
        protected final void c(Throwable throwable, String errMsg) {
            super.c(throwable, errMsg);
            String log = "获取是否有最新笑话失败：" + throwable.getMessage() + ";\n " + errMsg;
        }
    }
