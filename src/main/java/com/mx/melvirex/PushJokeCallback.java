package com.mx.melvirex;

import android.content.Context;

import com.a.a.a.f;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mx.alsanix.bean.JokeListBean;

import java.util.ArrayList;

final class PushJokeCallback extends f {

    final PushIntentService service;
    
    public PushJokeCallback(PushIntentService service, Context context, String title, String text) {
        this.service = service;
        this.context = context;
        this.title = title;
        this.text = text;
    }
    
    @Override
    public final void a() {
        super.a();
    }
    
    @Override
    public final void a(String result) {
        super.a(result);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        ArrayList<JokeListBean.JokeBean> retList = gson
                .fromJson(result, new PushJokeListType(this).getType());
        if (retList.size() > 0 && retList.get(0) != null) {
            service.showNotification(context, title, text, retList.get(0));
        }
    }
    
    @Override
    public final void a(Throwable arg0, String result) {
        super.a(arg0, result);
    }
    
    private Context context;
    private String title;
    private String text;
}
