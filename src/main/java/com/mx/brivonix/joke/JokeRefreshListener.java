/*
 * Pull-to-refresh and load-more handler for the joke's comment list. Load-more asks for the page
 * after mCurPage, with the fragment's time offset and the "time" argument, unless the fragment has
 * marked the list ended. Refresh goes back to page 1, reloads the joke itself, and re-arms
 * load-more.
 */
package com.mx.brivonix.joke;

import android.app.Activity;
import android.view.View;

import com.mx.ellazo.CommentQuery;
import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeRequest;
import com.mx.tallavo.RefreshListener;

/**
 * 刷新监听器
 */
final class JokeRefreshListener implements RefreshListener {
    final JokeDetailsFragment fragment;

    JokeRefreshListener(JokeDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        // Once isEnd is true, no request is sent and the list only shows its end footer.
        if (!fragment.isEnd) {
            CommentQuery commentQuery = new CommentQuery(fragment.mJokeBean.getId(), 1 + fragment.mCurPage, fragment.mTimeOffset, "time",
                    fragment);
            Activity activity = fragment.mHub.getMainActivity();
            // mCurPage is not raised here; the handler gets false as its last flag, where refresh
            // passes true.
            JokeApi.loadCommentList(activity, commentQuery, new CommentListResponseHandler(fragment, false, false));
        } else {
            fragment.mRefreshListView.showLoadEnd();
        }
    }

    @Override
    public final void onRefresh() {
        // The page counter is reset to 0, so the request below asks for page 1 + 0 = 1.
        fragment.mCurPage = 0;
        CommentQuery commentQuery = new CommentQuery(fragment.mJokeBean.getId(), 1 + fragment.mCurPage, fragment.mTimeOffset, "time",
                fragment);
        JokeApi.loadCommentList(fragment.mHub.getMainActivity(), commentQuery, new CommentListResponseHandler(fragment, false, true));
        JokeRequest jokeRequest = new JokeRequest(fragment.mJokeBean.getId());
        Activity activity = fragment.mHub.getMainActivity();
        JokeApi.loadJoke(activity, jokeRequest, new JokeDetailRefreshCallback(fragment));
        // Load-more is re-armed right after both requests start, before their replies arrive.
        fragment.mRefreshListView.resetLoadMore();
    }

    @Override
    public final void onItemClick(View view, int offset) {
    }
}
