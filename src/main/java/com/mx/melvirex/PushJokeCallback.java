/*
 * Turns the response to a push-triggered joke request into a notification. The body is parsed as a
 * JSON array of jokes, and when its first entry is present, PushIntentService.showNotification is
 * called with the push title and text kept from construction. A failed request posts nothing.
 */
package com.mx.melvirex;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mx.alsanix.bean.JokeListBean;

import java.util.ArrayList;

final class PushJokeCallback extends AsyncHttpResponseHandler {

    final PushIntentService service;
    
    public PushJokeCallback(PushIntentService service, Context context, String title, String text) {
        this.service = service;
        this.context = context;
        this.title = title;
        this.text = text;
    }
    
    @Override
    public final void onStart() {
        super.onStart();
    }
    
    @Override
    public final void onSuccess(String result) {
        super.onSuccess(result);
        // Dates use the four-digit-year pattern, unlike the two-digit one in the topic list
        // handler.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        ArrayList<JokeListBean.JokeBean> retList = gson
                .fromJson(result, new PushJokeListType(this).getType());
        if (retList.size() > 0 && retList.get(0) != null) {
            service.showNotification(context, title, text, retList.get(0));
        }
    }
    
    @Override
    public final void onFailure(Throwable error, String result) {
        super.onFailure(error, result);
    }
    
    private Context context;
    private String title;
    private String text;
}
