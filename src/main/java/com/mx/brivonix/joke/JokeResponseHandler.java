/*
 * Handles the HTTP response for one page of network jokes for a JokeMostFragment. onSuccess sorts
 * the body into three cases: empty or "0" (end reached, counted as a failure); "end" (the
 * ordinal-0 type stops and selects the default tab, while other types go to the cache); or JSON
 * that is parsed and handed to the adapter. After that, currentPage advances. A failed result
 * retries with a fresh handler while retryCount lasts and otherwise falls back to cached jokes.
 * onFailure retries in the same way, but with no retries left a refresh only reports the failure.
 */
package com.mx.brivonix.joke;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mx.ellazo.AsyncQueue;
import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeCacheItem;
import com.mx.ellazo.JokeListQuery;
import com.mx.talrolor.ChannelManager;
import com.mx.dralafen.JokeCache;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.alsanix.bean.JokeListBean.JokeBean;
import com.mx.util.TextUtil;

import java.util.ArrayList;

final class JokeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final JokeMostFragment fragment;
    /**
     * isRefresh is copied into every retry handler created here, so the whole retry chain reports
     * to the same kind of listView callback.
     */
    private boolean isRefresh;
    public JokeResponseHandler(JokeMostFragment fragment, boolean isRefresh) {
        super();
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onStart() {
        super.onStart();
    	// A per-content-type start event is logged for every request, including each retry.
    	com.umeng.analytics.MobclickAgent.onEvent(fragment.mHub.getMainActivity(), ChannelManager.getIndexEventName(fragment.getContentType()));
    }

    @Override
    public void onSuccess(String response) {
        // succeed stays true for the "end" body, so that case resets the retry counter instead of
        // retrying.
        boolean succeed = true;
        super.onSuccess(response);
        boolean clear = false;
        // A response for page 1 sets clear, which tells the adapter to reset its content.
        if (fragment.currentPage == 1) {
            clear = true;
        }
        if (TextUtils.isEmpty(response) || "0".equals(response)) {
            JokeMostFragment.markEndReached(fragment);
            succeed = false;
        } else if ("end".equals(response)) {
            JokeMostFragment.markEndReached(fragment);
            if (fragment.getContentType().ordinal() == 0) {
                if (isRefresh) {
                    fragment.listView.onRefreshNoMore();
                } else {
                    fragment.listView.onLoadMoreNoMore();
                }
                fragment.mHub.selectDefaultJokeTab();
            } else {
                JokeApi.loadCachedJokes(fragment.mHub.getMainActivity(), new JokeCacheItem(fragment.nextPage, fragment.pageSize,
                        fragment, fragment.getContentType(), isRefresh));
            }
        } else {
            Gson gson = new GsonBuilder().setDateFormat("yy-MM-dd HH:mm:ss").create();
            // Set to false first, so a JsonSyntaxException leaves the response counted as failed;
            // otherwise the adapter's return value decides.
            succeed = false;
            try {
                JokeListBean bean = gson.fromJson(response, JokeListBean.class);//分拆成Json对象
                ArrayList<JokeBean> list = bean.getJoke();
                String page = bean.getPage();
                // The page field is used only when it is numeric. For the ordinal-0 type, a
                // positive page also caches the list under that page number and posts a
                // PageUpdateRunnable to AsyncQueue.
                if (TextUtil.isNumber(page)) {
                    int newPage = Integer.valueOf(page);
                    if (fragment.getContentType().ordinal() == 0 && newPage > 0) {//首页才做热数据更新
                    	JokeCache.getInstance(fragment.mHub.getMainActivity()).cacheJokeList(list, newPage);
                    	AsyncQueue.getInstance().post(new PageUpdateRunnable(this, bean));
                    }
                }

                String lengthText="length:"+list.size();

                // An empty joke array marks the end but still reaches the adapter below.
                // latestJokeId is set only while it is 0, from the first joke of the first
                // non-empty page, and it is saved at the end of onSuccess.
                if (list.size() == 0) {
                    JokeMostFragment.markEndReached(fragment);
                } else if (fragment.latestJokeId == 0) {
                    fragment.latestJokeId = list.get(0).getId();
                }
                // On refresh the third adapter argument is true whatever the page, and completion
                // is signalled after the adapter call; on load-more the argument is true only for
                // page 1, and completion is signalled before the call.
                if (isRefresh) {
                    //下拉请求刷新
                    succeed = fragment.adapter.addNetDataChanged(fragment.mHub.getMainActivity(), list, isRefresh ||
                            fragment.currentPage == 1, clear, fragment.getContentType());
                    fragment.listView.onRefreshComplete();
                } else {
                    fragment.listView.onLoadMoreComplete();
                    succeed = fragment.adapter.addNetDataChanged(fragment.mHub.getMainActivity(), list, fragment.currentPage == 1, clear, fragment.getContentType());
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        // currentPage advances even when the body failed, so a retry asks for the next page.
        // Example: a bad response for page 1 retries with page 2.
        fragment.currentPage++;
        if (!succeed ) {
            // retryCount counts down across the chained handlers; once it reaches 0, the fragment
            // falls back to the cache at nextPage.
            if (fragment.retryCount > 0) {
                fragment.retryCount--;
                final JokeListQuery query = new JokeListQuery(fragment.currentPage, fragment.pageSize,fragment.getContentType(), JokeMostFragment.getReadedPages(fragment));
                JokeApi.loadJokeList(fragment.mHub.getMainActivity(), query, new JokeResponseHandler(fragment,isRefresh));
            } else {
                JokeApi.loadCachedJokes(fragment.mHub.getMainActivity(), new JokeCacheItem(fragment.nextPage, fragment.pageSize,
                        fragment, fragment.getContentType(), isRefresh));
            }
        } else {
            JokeMostFragment.resetRetryCount(fragment);
        }

        // Both success events are logged for every response that reaches onSuccess, including
        // empty and failed ones.
        com.umeng.analytics.MobclickAgent.onEvent(fragment.mHub.getMainActivity(), "event_load_net_joke_page_success");
        com.umeng.analytics.MobclickAgent.onEvent(fragment.mHub.getMainActivity(), ChannelManager.getSuccessEventName(fragment.getContentType()));

        //记录joke最大id
        JokeMostFragment.saveLastJokeId(fragment, fragment.getContentType().ordinal(), fragment.latestJokeId);

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        error.printStackTrace();
        // onFailure does not advance currentPage, so a retry here asks for the same page again.
        if (fragment.retryCount > 0 && fragment.mHub != null && fragment.mHub.getMainActivity() != null) {
            fragment.retryCount--;
            JokeListQuery query = new JokeListQuery(fragment.currentPage, fragment.pageSize,
                    fragment.getContentType(), JokeMostFragment.getReadedPages(fragment));
            JokeApi.loadJokeList(fragment.mHub.getMainActivity(), query, new JokeResponseHandler(fragment,isRefresh));
        } else {//网络获取失败，去数据库取
            // With no retries left, a refresh only reports failure, while a load-more falls back
            // to the cached page at nextPage.
            if (isRefresh) {
                fragment.listView.onRefreshFailed();
            } else {
                JokeApi.loadCachedJokes(fragment.mHub.getMainActivity(), new JokeCacheItem(fragment.nextPage, fragment.pageSize,
                        fragment, fragment.getContentType(), isRefresh));
            }
        }
    }
}
