/*
 * Gson type token for ArrayList<JokeListBean.JokeBean>, used by JokeDetailRefreshCallback.
 * Subclassing keeps the generic element type available at runtime.
 */
package com.mx.brivonix.joke;

import com.google.gson.reflect.TypeToken;
import com.mx.alsanix.bean.JokeListBean;

import java.util.ArrayList;

final class JokeListTypeToken extends TypeToken<ArrayList<JokeListBean.JokeBean>> {

    final JokeDetailRefreshCallback outer;

    JokeListTypeToken(JokeDetailRefreshCallback jokeDetailRefreshCallback) {
        this.outer = jokeDetailRefreshCallback;
    }
};
