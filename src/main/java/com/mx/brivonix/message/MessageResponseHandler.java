/*
 * Receives the message list for one page request and updates the fragment's adapter and list view.
 * The refresh flag is fixed at construction and decides whether results replace the list or extend
 * it, and which completion or failure call goes to the list view. A non-empty JSON reply sets
 * pageIndex to 1 after a refresh or raises it by one after a load-more, and ListRefreshListener
 * reads that value for the next request.
 */
package com.mx.brivonix.message;

import com.mx.talrolor.mxhaha.R;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mx.alsanix.bean.SystemMessageBean;

import java.util.ArrayList;

final class MessageResponseHandler extends AsyncHttpResponseHandler {

    final MessageFragment fragment;

    /**
     * True for a pull-to-refresh of page 1, false for a load-more request.
     */
    private boolean refresh;

    public MessageResponseHandler(MessageFragment fragment, boolean refresh) {
        super();
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);
        // Nothing is touched once the fragment's list view is null, so a reply that arrives after
        // the view is gone is dropped.
        if (fragment.listView != null) {
            if (TextUtils.isEmpty(response)) { // 掉后台回来之类的
                // With an empty body, an empty adapter shows the empty state; otherwise only the
                // pending refresh or load-more spinner is stopped.
                if (fragment.adapter.isDataEmpty()) {
                    fragment.adapter.showEmptyState();
                    fragment.listView.showEmptyView();
                } else if (refresh) {
                    fragment.listView.onRefreshComplete();
                } else {
                    fragment.listView.stopLoadMore();
                }
            } else {
                try {
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    ArrayList<SystemMessageBean> listBean = gson.fromJson(response, new MessageListTypeToken(this).getType());
                    // When updateList returns true, the footer switches to the no-more text right
                    // away, separately from the size checks below.
                    if (fragment.adapter.updateList(refresh, listBean)) {
                        fragment.listView.setFooterText(R.string.reader_channel_no_more_news);
                    }
                    if (listBean.size() == 0) { // 如果长度为0，那么说明后面没数据了，所以点击直接提示
                        if (fragment.adapter.isDataEmpty()) {
                            fragment.adapter.showEmptyState();
                            fragment.listView.showEmptyView();
                        } else if (refresh) {
                            fragment.listView.onRefreshComplete();
                        } else {
                            fragment.listView.disableLoadMore();
                            fragment.listView.setFooterText(R.string.reader_channel_no_more_news);
                        }
                    } else if (refresh) {
                        fragment.pageIndex = 1;
                        fragment.listView.onRefreshComplete();
                        fragment.listView.resetLoadMore();
                    } else {
                        ++fragment.pageIndex;
                        fragment.listView.stopLoadMore();
                    }
                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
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
        if (fragment.listView != null) {
            if (refresh) {
                fragment.listView.onRefreshFailed();
            } else {
                fragment.listView.onLoadMoreFailed();
            }
        }
    }

}
