/*
 * Clickable span set on a system message's text; a tap logs the click and asks the adapter's
 * callback to open the joke whose id the bound SystemMessageBean carries.
 */
package com.mx.brivonix.message;

import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.mx.alsanix.bean.SystemMessageBean;

//点击消息后跳转到对应的笑话
final class JokeClickSpan extends ClickableSpan {
    final SystemMessageBean bean;
    final SystemMessageAdapter adapter;

    JokeClickSpan(final SystemMessageAdapter adapter, SystemMessageBean bean) {
        super();
        this.adapter = adapter;
        this.bean = bean;
	}

    @Override
    public final void onClick(View widget) {
        Log.i("MessageAdapter", "item onClick!");
        adapter.callback.openJoke(bean.getJoke_id());
    }
}
