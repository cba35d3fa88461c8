/*
 * Manual refresh for JokeMostFragment. It shows the refreshing indicator and requests page 1,
 * using the same GOOD-to-WEBGOOD rule as a pull refresh. It then marks data as requested, hides
 * the new-joke tip and calls loadData.
 */
package com.mx.brivonix.joke;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeListQuery;
import com.mx.talrolor.ListType;

final class RefreshButtonClickListener implements  View.OnClickListener {
        final JokeMostFragment fragment;

        RefreshButtonClickListener(JokeMostFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            SharedPreferences preferences = fragment.mHub.getMainActivity().getSharedPreferences("pref_haha", Context.MODE_PRIVATE);
            long lastTime = preferences.getLong("last_good", 0);
            ListType contentType = fragment.getContentType();

            if(contentType == ListType.GOOD) {
                // More than 3,600,000 ms since last_good, or no stored value at all, turns GOOD
                // into WEBGOOD.
                if(System.currentTimeMillis() - lastTime > 60 * 60 * 1000) {
                    contentType = ListType.WEBGOOD;
                }
            }

            fragment.listView.setRefreshing(true);
            // Unlike MostFragmentRefreshListener, this query is built without getReadedPages.
            JokeListQuery query = new JokeListQuery(1, fragment.pageSize, contentType);
            JokeApi.loadJokeList(fragment.getActivity(), query, new JokeResponseHandler(fragment, true));
            JokeMostFragment.markDataRequested(fragment);
            fragment.newJokeTip.setVisibility(View.GONE);
            fragment.loadData();
        }
    }
