/*
 * Loads a topic's jokes for a TopicDetailPage's refreshable list, 20 per page. Refresh fetches
 * page 1 with the handler flag true, and load-more fetches the page after pageOffset with the flag
 * false. Item clicks are ignored.
 */
package com.mx.brivonix.topic;

import android.view.View;

import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeListQuery;
import com.mx.talrolor.ListType;
import com.mx.tallavo.RefreshListener;

final class TopicDetailRefreshListener implements RefreshListener {
    final TopicDetailPage page;

    TopicDetailRefreshListener(TopicDetailPage page) {
        super();
        this.page = page;
    }

    @Override
    public final void onRefresh() {
        JokeApi.loadJokeList(this.page.getActivity(), new JokeListQuery(1, 20, ListType.TOPIC, null, this.page.topic.getId(), null), new TopicJokeListHandler(this.page, true));
    }

    @Override
    public final void onLoadMore() {
        // Example: pageOffset 3 requests page 4; pageOffset itself is not changed here.
        JokeApi.loadJokeList(this.page.getActivity(), new JokeListQuery(this.page.pageOffset + 1, 20, ListType.TOPIC, null, this.page.topic.getId(), null), new TopicJokeListHandler(this.page, false));
    }

    @Override
    public final void onItemClick(View view, int position) {
    }
}
