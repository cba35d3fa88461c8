/*
 * Drives pull-to-refresh and load-more for JokeMostFragment through JokeApi. A refresh always asks
 * for page 1 and hides the new-joke tip, switching the GOOD list to WEBGOOD when last_good is over
 * an hour old. Load-more reads from the network at currentPage until endReached is set, then from
 * the cache at nextPage. While loadingMore is set, it only stops the footer.
 */
package com.mx.brivonix.joke;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeCacheItem;
import com.mx.ellazo.JokeListQuery;
import com.mx.talrolor.ListType;
import com.mx.tallavo.RefreshListener;

final class MostFragmentRefreshListener implements RefreshListener {

        final JokeMostFragment fragment;

        MostFragmentRefreshListener(JokeMostFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onRefresh() {
            SharedPreferences preferences = fragment.mHub.getMainActivity().getSharedPreferences("pref_haha", Context.MODE_PRIVATE);

            long lastTime = preferences.getLong("last_good", 0);

            ListType contentType = fragment.getContentType();

            if(contentType == ListType.GOOD) {
                // 60*60*1000 is 3,600,000 ms. A missing last_good reads as 0, so a refresh with no
                // stored time always uses WEBGOOD.
                if(System.currentTimeMillis() - lastTime > 60 * 60 * 1000) {
                    contentType = ListType.WEBGOOD;
                }
            }

            // The handler flag is true here and false in onLoadMore, and both queries carry
            // getReadedPages, unlike the refresh button's query.
            JokeApi.loadJokeList(fragment.getActivity(), new JokeListQuery(1, fragment.pageSize, contentType, JokeMostFragment.getReadedPages(fragment)), new JokeResponseHandler(fragment, true));
            if(fragment.newJokeTip.getVisibility() == View.VISIBLE) {
                fragment.newJokeTip.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onLoadMore() {
            if(!fragment.endReached) {
                ListType contentType = fragment.getContentType();

                JokeApi.loadJokeList(fragment.getActivity(),
                        new JokeListQuery(fragment.currentPage, fragment.pageSize, contentType, JokeMostFragment.getReadedPages(fragment)), new JokeResponseHandler(fragment, false));
            } else {
                if(!fragment.loadingMore) {
                    JokeApi.loadCachedJokeList(fragment.getActivity(), new JokeCacheItem(fragment.nextPage, fragment.pageSize, fragment, fragment.getContentType(), false));
                } else {
                    fragment.listView.stopLoadMore();
                }
            }
        }

        @Override
        public final void onItemClick(View view, int position) {

        }
    }
