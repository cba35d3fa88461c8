/*
 * Captures the generic type ArrayList<JokeListBean.JokeBean> through a TypeToken subclass, so Gson
 * can parse a JSON array of jokes into that list.
 */
package com.mx.brivonix.message;

import com.google.gson.reflect.TypeToken;
import com.mx.alsanix.bean.JokeListBean;

import java.util.ArrayList;

final class JokeBeanListTypeToken extends TypeToken<ArrayList<JokeListBean.JokeBean>> {
    final RedirectRequestCallback owner;

    JokeBeanListTypeToken(RedirectRequestCallback ownerParam) {
        this.owner = ownerParam;
    }
}
