/*
 * Receives one page of a topic's joke list for TopicDetailPage and drives the page's list view
 * through its refresh and load-more states. The refresh flag given at construction decides whether
 * completion or failure is reported as a refresh or as a load-more. A successful body can take
 * three forms. An empty body or "0" counts as failure, and "end" means no more data. Anything else
 * is parsed as JSON and appended to the page's adapter, after which pageOffset advances.
 */
package com.mx.brivonix.topic;

import com.loopj.android.http.AsyncHttpResponseHandler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mx.talrolor.mxhaha.R;
import com.mx.talrolor.ListType;
import com.mx.alsanix.bean.JokeListBean;

import java.util.ArrayList;

final class TopicJokeListHandler extends AsyncHttpResponseHandler {
    final TopicDetailPage page;
    
    private boolean refresh;
    
    public TopicJokeListHandler(TopicDetailPage page, boolean refresh) {
        this.page = page;
        this.refresh = refresh;
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        Log.i("test_topic_joke", "onStart");
    }
    
    @Override
    public final void onSuccess(String result) {
        super.onSuccess(result);
        // Tells the topic provider that the jokes arrived, but only while the page's receiver is
        // registered.
        if (page.receiverRegistered) {
            page.topicProvider.onJokesLoaded();
        }
        Log.i("test_topic_joke", "onSuccess:"+result);
        if (!TextUtils.isEmpty(result) && !"0".equals(result)) {
            // On "end" the list is put into its no-more-data state, and if the adapter is still
            // empty the empty text shows the no-message string.
            if ("end".equals(result)) {
                if (refresh) {
                    page.listView.onLoadMoreComplete();
                }else {
                    page.listView.setNoMoreData();
                }
                page.listView.setNoMoreDataState();
                if (page.adapter.getCount() == 0) {
                    page.emptyText.setText(R.string.no_message);
                }
                return;
            }
            
            Gson gson = new GsonBuilder().setDateFormat("yy-MM-dd HH:mm:ss").create();
            ArrayList<JokeListBean.JokeBean> jokeDataList;
            try {
                JokeListBean jokeList = gson
                        .fromJson(result, JokeListBean.class);
                jokeDataList = jokeList.getJoke();
                // This return sits inside the try, so the finally block below still completes the
                // refresh or load-more when the page has no jokes.
                if (jokeDataList.size() == 0) return;
                // The fourth argument is true only for the first page, when pageOffset is 0.
                // pageOffset then rises by one after each non-empty page (0, then 1, then 2).
                page.adapter.addNetDataChanged(page.mHub.getMainActivity(), jokeDataList, refresh, page.pageOffset == 0, ListType.TOPIC);
                
                page.pageOffset++;
                page.listView.onLoadMoreComplete();
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
                // After a parse failure, the finally block still reports completion on top of this
                // failure call.
                page.listView.onLoadMoreFailed();
                
            }finally {
                if (refresh) {
                    page.listView.onRefreshComplete();
                }else {
                    page.listView.onLoadMoreComplete();
                }
            }
            
        } else {
            if (refresh) {
                page.listView.onRefreshFailed();
            }else {
                page.listView.onLoadMoreFailed();
            }
        }
    }
    
    @Override
    public final void onFailure(Throwable error, String result) {
        super.onFailure(error, result);
        Log.i("test_topic_joke", "onFail:" + result);
        if (refresh) {
            page.listView.onRefreshFailed();
        }else {
            page.listView.onLoadMoreFailed();
        }
    }

}
