/*
 * Applies one page of comments to JokeDetailsFragment by writing straight into its shared state:
 * mCurPage, isEnd, isFirstLoadedData, mAdapter and mRefreshListView. mCurPage being 0 marks a
 * first-page request, and that picks the refresh or the load-more form of each list call. A body
 * that is empty or "0" marks the end of the list. Other bodies are parsed with Gson and passed to
 * parseAndHandleJsonObject, while a parse error or a network failure reports a failed load. The
 * three flags are fixed per request and decide whether the page counter advances and how the
 * footer ends.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mx.alsanix.bean.CommentJsonObject;

final class CommentListResponseHandler extends AsyncHttpResponseHandler {
        final JokeDetailsFragment fragment;
        /**
         * Passed on to parseAndHandleJsonObject, and when true mCurPage is left unchanged.
         * SubmitCommentCallback passes true when it reloads page 1 after a post.
         */
        private boolean append = false;
        private boolean complete;
        private boolean showLoadMore;

        public CommentListResponseHandler(JokeDetailsFragment fragment,boolean isAppend, boolean complete, boolean showLoadMore) {
            this.fragment = fragment;
            this.append = isAppend;
            this.complete = complete;
            this.showLoadMore = showLoadMore;
        }

        public CommentListResponseHandler(JokeDetailsFragment fragment,boolean isAppend, boolean complete) {
            // Defaults showLoadMore to true, so a complete load ends with the list_complete footer
            // unless isEnd is set.
            this(fragment,isAppend, complete, true);
        }

        @Override
        public final void onStart() {
            super.onStart();
        }

        @Override
        public final void onSuccess(String result) {
            super.onSuccess(result);
            fragment.isFirstLoadedData = true;
            fragment.mAdapter.setLoaded();
            if(TextUtils.isEmpty(result) || "0".equals(result)) {
                fragment.isEnd = true;
                if(fragment.mCurPage == 0) {
                    fragment.mRefreshListView.refreshEmpty();
                } else {
                    fragment.mRefreshListView.stopLoadMore();
                }
                fragment.mRefreshListView.disableLoadMore();
            } else {
                try {
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    CommentJsonObject commentJsonObject = gson.fromJson(result, CommentJsonObject.class);
                    // This page test runs before mCurPage is incremented below, so it still
                    // describes the request just answered.
                    fragment.parseAndHandleJsonObject(commentJsonObject,  fragment.mCurPage == 0, append);
                    if(fragment.mCurPage == 0) {
                        fragment.mRefreshListView.refreshComplete();
                    } else {
                        fragment.mRefreshListView.loadMoreComplete();
                    }

                    if(!append) {
                        // Example: a first load answered while mCurPage is 0 calls refreshComplete
                        // and then sets mCurPage to 1, while an appending load leaves it at 0.
                        fragment.mCurPage ++;
                    }

                    // With complete set, the list is told the refresh finished even after a
                    // load-more; otherwise only the load-more indicator is stopped.
                    if(complete) {
                        fragment.mRefreshListView.refreshComplete();
                        if(showLoadMore && !fragment.isEnd) {
                            fragment.mRefreshListView.setFooterText(R.string.list_complete);
                        }
                    } else {
                        fragment.mRefreshListView.stopLoadMore();
                    }

                } catch(JsonSyntaxException e) {
                    e.printStackTrace();
                    if(fragment.mCurPage == 0) {
                        fragment.mRefreshListView.refreshFailed();
                    } else {
                        fragment.mRefreshListView.loadMoreFailed();
                    }

                    fragment.mAdapter.notifyDataSetChanged();
                }
            }

            fragment.mAdapter.notifyDataSetChanged();
        }

        @Override
        public final void onFailure(Throwable throwable, String errMsg) {
            super.onFailure(throwable, errMsg);
            throwable.printStackTrace();
            fragment.mRefreshListView.loadMoreFailed();
            if(fragment.mCurPage == 0) {
                fragment.mRefreshListView.refreshFailed();
            } else {
                fragment.mRefreshListView.loadMoreFailed();
            }

            fragment.mAdapter.notifyDataSetChanged();
        }
    }
