/*
 * Gives Gson the full generic type ArrayList of JokeBean, which a plain class literal cannot
 * carry.
 */
package com.mx.melvirex;

import com.google.gson.reflect.TypeToken;
import com.mx.alsanix.bean.JokeListBean;

import java.util.ArrayList;

final class PushJokeListType extends TypeToken<ArrayList<JokeListBean.JokeBean>> {
    final PushJokeCallback callback;
    
    PushJokeListType(PushJokeCallback callback) {
        this.callback = callback;
    }
}
