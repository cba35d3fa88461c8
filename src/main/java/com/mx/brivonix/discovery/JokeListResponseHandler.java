/*
 * Handles the HTTP reply for one page of a JokeMostDialogFragment list and reads the body three
 * ways: empty or "0" means no data, "end" means the list is finished, and anything else is parsed
 * as a JokeListBean. Parsed jokes go into the fragment's adapter. For content ordinal 0, the page
 * is also cached and marked as read on AsyncQueue through PageUpdateRunnable. When nothing was
 * added, it retries the network while fragment.nextPage is positive, lowering it by one each time,
 * and then falls back to cached jokes. startPage, offset and nextPage live on the fragment and are
 * read and changed here directly.
 */
package com.mx.brivonix.discovery;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mx.ellazo.AsyncQueue;
import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeCacheItem;
import com.mx.ellazo.JokeListQuery;
import com.mx.dralafen.JokeCache;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.util.TextUtil;
import com.mx.tallavo.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

final class JokeListResponseHandler extends AsyncHttpResponseHandler
{

    /**
     * Package-visible so that PageUpdateRunnable can reach the presenter through it.
     */
    final JokeMostDialogFragment fragment;
    /**
     * True for a pull-to-refresh load and false for load-more; passed on unchanged to every retry.
     */
    private boolean refresh;

    public JokeListResponseHandler(JokeMostDialogFragment fragment, boolean refresh)
    {
        super();
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onStart()
    {
        super.onStart();
    }

    @Override
    public final void onSuccess(String response)
    {
        // Stays true on the "end" branch, so that case counts as handled and triggers neither a
        // retry nor the cache fallback.
        boolean dataAdded = true;
        super.onSuccess(response);
        boolean firstPage;
        // firstPage is taken before startPage is advanced further down.
        if(fragment.startPage == 1)
        {
            JokeMostDialogFragment.onFirstPageLoaded(fragment);
            firstPage = true;
        } else
        {
            firstPage = false;
        }
        if(!TextUtils.isEmpty(response) && !"0".equals(response))
        {
            if("end".equals(response))
            {
                JokeMostDialogFragment.markListEnd(fragment);
                // For ordinal 0 the list view is closed out and the presenter switches to its
                // default joke tab; other types fill in from the local cache instead.
                if(fragment.getContentType().ordinal() == 0)
                {
                    if(refresh)
                        fragment.listView.refreshEmpty();
                    else
                        fragment.listView.setNoMoreData();
                    fragment.presenter.selectDefaultJokeTab();
                } else
                {
                    JokeApi.loadCachedJokes(fragment.presenter.getMainActivity(), new JokeCacheItem(fragment.page, fragment.pageSize, fragment, fragment.getContentType(), refresh));
                }
            } else
            {
                // Dates in the reply are expected in the yy-MM-dd HH:mm:ss pattern.
                Gson gson = (new GsonBuilder()).setDateFormat("yy-MM-dd HH:mm:ss").create();
                // From here the result depends on what the adapter reports, and a parse failure
                // leaves it false.
                dataAdded = false;
                try
                {
                    JokeListBean bean = gson.fromJson(response, JokeListBean.class);
                    ArrayList jokes = bean.getJoke();
                    // The page string is used only when numeric; a non-numeric page skips caching
                    // and read-page tracking, but the jokes are still shown.
                    if(TextUtil.isNumber(bean.getPage()))
                    {
                        int page = Integer.valueOf(bean.getPage()).intValue();
                        if(fragment.getContentType().ordinal() == 0 && page > 0)
                        {
                            JokeCache.getInstance(fragment.presenter.getMainActivity()).cacheJokeList(jokes, page);
                            AsyncQueue.getInstance();
                            AsyncQueue.post(new PageUpdateRunnable(this, bean));
                        }
                    }
                    // An empty page ends the list; otherwise offset is set only once, from the id
                    // of the first joke of the first non-empty page.
                    if(jokes.size() == 0)
                    {
                        JokeMostDialogFragment.markListEnd(fragment);
                    } else
                    if(fragment.offset == 0)
                        fragment.offset = ((JokeListBean.JokeBean)jokes.get(0)).getId();
                    PullToRefreshListView listView;
                    // On refresh the adapter is always told to replace its data (true); on
                    // load-more it replaces only when startPage is 1. The two paths also differ in
                    // whether the list is completed before or after the data is added.
                    if(refresh)
                    {
                        dataAdded = fragment.adapter.addNetDataChanged(fragment.presenter.getMainActivity(), jokes, refresh || fragment.startPage == 1, firstPage, fragment.getContentType());
                        listView = fragment.listView;
                        listView.onRefreshComplete();
                    } else
                    {
                        listView = fragment.listView;
                        listView.onLoadMoreComplete();
                        dataAdded = fragment.adapter.addNetDataChanged(fragment.presenter.getMainActivity(), jokes, fragment.startPage == 1, firstPage, fragment.getContentType());
                    }
                }
                catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }
            }
        } else
        {
            JokeMostDialogFragment.markListEnd(fragment);
            dataAdded = false;
        }
        // Advanced after every successful reply, so a retry asks for the next page; e.g. startPage
        // 1 becomes 2 and the retry queries page 2.
        fragment.startPage = 1 + fragment.startPage;
        if(!dataAdded)
        {
            // retry the network while attempts remain, otherwise read from the local database
            if(fragment.nextPage > 0)
            {
                // Each retry uses up one unit of nextPage; at 0 the handler stops retrying and
                // reads the cache.
                fragment.nextPage = -1 + fragment.nextPage;
                JokeApi.loadJokeList(fragment.presenter.getMainActivity(), new JokeListQuery(fragment.startPage, fragment.pageSize, fragment.getContentType(), JokeMostDialogFragment.getReadedPages(fragment), -1, fragment.periodValue), new JokeListResponseHandler(fragment, refresh));
            } else
            {
                JokeApi.loadCachedJokes(fragment.presenter.getMainActivity(), new JokeCacheItem(fragment.page, fragment.pageSize, fragment, fragment.getContentType(), refresh));
            }
        } else
        {
            JokeMostDialogFragment.onNetDataAdded(fragment);
        }
        // Logged for every successful HTTP reply, even when no jokes were added.
        MobclickAgent.onEvent(fragment.presenter.getMainActivity(), "event_load_net_joke_page_success");
    }

    @Override
    public final void onFailure(Throwable throwable, String response)
    {
        super.onFailure(throwable, response);
        throwable.printStackTrace();
        // Unlike onSuccess, startPage is not advanced here, so the retry asks for the same page
        // again; it also needs a live presenter and activity.
        if(fragment.nextPage > 0 && fragment.presenter != null && fragment.presenter.getMainActivity() != null)
        {
            fragment.nextPage = -1 + fragment.nextPage;
            JokeApi.loadJokeList(fragment.presenter.getMainActivity(), new JokeListQuery(fragment.startPage, fragment.pageSize, fragment.getContentType(), JokeMostDialogFragment.getReadedPages(fragment), -1, fragment.periodValue), new JokeListResponseHandler(fragment, refresh));
        } else
        {
            // When no retry is made, a refresh shows the failed state, while load-more falls back
            // to the cached jokes.
            if(refresh)
                fragment.listView.onRefreshFailed();
            else
                JokeApi.loadCachedJokes(fragment.presenter.getMainActivity(), new JokeCacheItem(fragment.page, fragment.pageSize, fragment, fragment.getContentType(), refresh));
        }
    }
}
