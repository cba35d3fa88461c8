/*
 * Handles the reply to one comment page request for CommentDetailFragment. An empty body stops the
 * list spinners and, when the adapter is empty, shows the no-data hint. A body of exactly "256"
 * opens the login page with a SwitchHotCallback, and any other body is parsed as a JSON comment
 * list. A non-empty list goes into the adapter and raises the fragment's page, and the refresh
 * flag chooses between the refresh and load-more completion or failure calls.
 */
package com.mx.brivonix.my;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mx.talrolor.mxhaha.R;

import java.util.ArrayList;

final class CommentResponseHandler extends AsyncHttpResponseHandler {
    final CommentDetailFragment fragment;
    /**
     * Set from isFreshen: true for a pull-to-refresh, false for the first load and for every
     * load-more.
     */
    private boolean refresh;

    public CommentResponseHandler(CommentDetailFragment fragment, boolean isFreshen) {
        super();
        this.fragment = fragment;
        this.refresh = isFreshen;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.i("CommentDetailFragment", "start!");
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);
        Log.i("CommentDetailFragment", "success : " + response);

        if (TextUtils.isEmpty(response)) {
            fragment.listView.stopLoadMore();
            if (refresh) {
                fragment.listView.onRefreshComplete();
            }
            if (fragment.adapter.isDataEmpty()) {
                fragment.progressBar.setVisibility(View.GONE);
                // The no-data text is promty_nodata formatted with the comment string.
                fragment.hintText.setText(String.format(fragment.getString(R.string.promty_nodata), fragment.getString(R.string.comment)));
            }
        } else if (response.equals("256")) {
            fragment.mHub.showLoginPage(new SwitchHotCallback(this));
        } else {
            // A refresh restarts the count, so after a non-empty refresh reply page becomes 0 + 1
            // = 1.
            if (refresh) {
                fragment.page = 0;
            }
            try {
                Gson parser = new GsonBuilder().setDateFormat("yy-MM-dd HH:mm:ss").create();
                ArrayList loaded = parser.fromJson(response, new CommentListToken(this).getType());
                // An empty list means there are no more pages: page stays unchanged, load-more is
                // stopped, and with an empty adapter the hint shows the no-data text.
                if (loaded.size() > 0) {
                    fragment.adapter.updateComments(refresh, loaded);
                    ++fragment.page;
                    if (fragment.listView != null) {
                        if (refresh) {
                            fragment.listView.onRefreshComplete();
                        } else {
                            fragment.listView.onLoadMoreComplete();
                        }
                    }
                } else {
                    if (fragment.listView != null) {
                        fragment.listView.stopLoadMore();
                        if (refresh) {
                            fragment.listView.onRefreshComplete();
                        }
                    }
                    if (fragment.adapter.isDataEmpty()) {
                        fragment.progressBar.setVisibility(View.GONE);
                        fragment.hintText.setText(String.format(fragment.getString(R.string.promty_nodata), fragment.getString(R.string.comment)));
                    }
                }
            } catch (JsonSyntaxException e) {
                if (fragment.listView != null) {
                    if (refresh) {
                        fragment.listView.onRefreshFailed();
                    } else {
                        fragment.listView.onLoadMoreFailed();
                    }
                }
            }
        }
    }

    @Override
    public final void onFailure(Throwable error, String response) {
        super.onFailure(error, response);
        Log.i("CommentDetailFragment", "failre:" + response);
        if (refresh) {
            fragment.listView.onRefreshFailed();
        } else {
            fragment.listView.onLoadMoreFailed();
        }
    }
}
