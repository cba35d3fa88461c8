/*
 * Hands the response's page string to mHub.addReadPage; JokeResponseHandler posts this runnable to
 * AsyncQueue, so the call runs on whatever thread serves that queue.
 */
package com.mx.brivonix.joke;

import com.mx.alsanix.bean.JokeListBean;

final class PageUpdateRunnable implements Runnable {
    final JokeResponseHandler handler;
    final JokeListBean bean;
    PageUpdateRunnable(JokeResponseHandler handler, JokeListBean bean) {
        this.handler = handler;
        this.bean = bean;
    }

    @Override
    public void run() {
        handler.fragment.mHub.addReadPage(bean.getPage());//更新PAGE锚点
    }
}
