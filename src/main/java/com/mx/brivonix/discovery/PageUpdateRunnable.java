/*
 * Posted to AsyncQueue once a page has been cached; when run, it records the bean's page string as
 * read through the presenter of the handler's fragment.
 */
package com.mx.brivonix.discovery;

import com.mx.alsanix.bean.JokeListBean;

final class PageUpdateRunnable
    implements Runnable
{

    final JokeListBean bean;
    final JokeListResponseHandler responseHandler;

    PageUpdateRunnable(JokeListResponseHandler responseHandler, JokeListBean bean)
    {
        super();
        this.responseHandler = responseHandler;
        this.bean = bean;
    }

    @Override
    public final void run()
    {
        responseHandler.fragment.presenter.addReadPage(bean.getPage());
    }
}
