/*
 * Gives share image size and list type; takes deleted joke and favourite ids.
 */
package com.mx.draberex.callback;

import com.mx.talrolor.ImageSize;
import com.mx.talrolor.ListType;

public interface JokeActionListener {

    ImageSize getShareImageType();

    void onDeleteFavoriate(int id);

    void onDeleteJoke(int id);

    ListType getContentType();
}
