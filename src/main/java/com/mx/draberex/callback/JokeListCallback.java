/*
 * Receives a loaded batch of jokes together with a refresh flag.
 */
package com.mx.draberex.callback;

import com.mx.alsanix.bean.JokeListBean.JokeBean;

import java.util.ArrayList;

public interface JokeListCallback {
	
	public void onJokesLoaded(boolean refresh, ArrayList<JokeBean> list);

}
