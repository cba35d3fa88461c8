/*
 * Applies a page of jokes to a JokeMostFragment and decides what to load next. A non-empty list
 * advances nextPage and goes to the adapter through addSqlDataChanged; if the adapter rejects it,
 * the next cached page is requested with a new JokeCacheItem. An empty list hides the new-joke tip
 * and then takes one of three paths, chosen by the fragment's dataRequested and endReached flags:
 * start the first network load through a JokeResponseHandler, report the end of content, or report
 * a failed refresh or load-more.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.view.View;

import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeCacheItem;
import com.mx.ellazo.JokeListQuery;
import com.mx.talrolor.AppGlobals;
import com.mx.talrolor.ListType;
import com.mx.alsanix.bean.JokeListBean.JokeBean;

import java.util.ArrayList;

final class JokeDataUpdater implements Runnable {
    final JokeMostFragment fragment;
    final ArrayList<JokeBean> list;
    /**
     * isRefresh chooses between the pull-to-refresh and load-more callbacks on listView, and it is
     * passed on to any follow-up request.
     */
    final boolean isRefresh;
    JokeDataUpdater(JokeMostFragment fragment, ArrayList<JokeBean> list, boolean isRefresh) {
        this.fragment = fragment;
        this.list = list;
        this.isRefresh = isRefresh;
    }

    @Override
    public void run() {
        if (null != list && list.size() > 0) {
            // nextPage is advanced before the adapter call, so when the list is rejected the cache
            // request below asks for the page after this one.
            fragment.nextPage++;
            if(!fragment.adapter.addSqlDataChanged(fragment.mHub.getMainActivity(), list)) {
               JokeApi.loadCachedJokes(fragment.mHub.getMainActivity(), new JokeCacheItem(fragment.nextPage, fragment.pageSize,
                       fragment, fragment.getContentType(), isRefresh));
               return;
           }
            // The retry counter is reset only after the adapter accepts a list.
            JokeMostFragment.resetRetryCount(fragment);
            if (isRefresh) {
                fragment.listView.onRefreshComplete();
            } else {
                fragment.listView.onLoadMoreComplete();
            }
        } else {
            fragment.hideNewJokeTip();
            // The network request for page 1 is made only while dataRequested is unset, and
            // markDataRequested sets it right after the request.
            if (!fragment.dataRequested) {
                ListType jokeType = fragment.getContentType();
                // While AppGlobals.firstStartup is set, GOOD content is fetched as WEBGOOD instead.
                if (AppGlobals.firstStartup && jokeType == ListType.GOOD) {
                    jokeType = ListType.WEBGOOD;
                }
                JokeListQuery query = new JokeListQuery(1, fragment.pageSize, jokeType);
                JokeApi.loadJokeList(fragment.getActivity(), query, new JokeResponseHandler(fragment,isRefresh));
                JokeMostFragment.markDataRequested(fragment);
                fragment.displayLoading();
            } else if (fragment.endReached) {
                if (isRefresh) {
                    fragment.listView.onRefreshNoMore();
                } else {
                    fragment.listView.onLoadMoreNoMore();
                }
                // Only the content type with ordinal 5 gets tip_no_more_joke; every other type
                // shows tip_refresh_wrong.
                if (fragment.getContentType().ordinal() == 5) {
                    fragment.emptyText.setText(R.string.tip_no_more_joke);
                } else {
                    fragment.emptyText.setText(R.string.tip_refresh_wrong);
                }
                fragment.loadingBar.setVisibility(View.GONE);
            } else {
                // When there is neither a first request nor an end, the empty list counts as a
                // failed refresh or load-more.
                if (isRefresh) {
                    fragment.listView.onRefreshFailed();
                } else {
                    fragment.listView.onLoadMoreFailed();
                }
            }
        }
    }
}
