/*
 * Gson TypeToken subclass that captures ArrayList<MyCommentBean> as a full generic type, so a JSON
 * array can be deserialized into comment beans despite type erasure.
 */
package com.mx.brivonix.my;

import com.google.gson.reflect.TypeToken;
import com.mx.alsanix.bean.MyCommentBean;

import java.util.ArrayList;

final class CommentListToken extends TypeToken<ArrayList<MyCommentBean>> {

    final CommentResponseHandler owner;

    CommentListToken(final CommentResponseHandler handler) {
        super();
        owner = handler;
    }
}
