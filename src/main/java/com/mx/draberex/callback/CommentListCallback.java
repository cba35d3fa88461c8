/*
 * Receives a loaded list of comments as a LinkedList of CommentBean items.
 */
package com.mx.draberex.callback;

import com.mx.brivonix.joke.CommentBean;

import java.util.LinkedList;

public interface CommentListCallback {

	void onSuccess(LinkedList<CommentBean> list);

}
