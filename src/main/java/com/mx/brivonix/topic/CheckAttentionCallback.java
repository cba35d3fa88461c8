/*
 * Handles the server's reply to an attention check for the topic on a TopicDetailPage, storing the
 * follow flag on the page's topic and switching the menu label between follow and unfollow.
 */
package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

final class CheckAttentionCallback extends AsyncHttpResponseHandler {
    final TopicDetailPage page;

    private CheckAttentionCallback(TopicDetailPage page) {
        super();
        this.page = page;
    }

    /**
     * The byte argument is ignored; it only gives this package-visible constructor a signature
     * apart from the private one.
     */
    CheckAttentionCallback(TopicDetailPage page, byte marker) {
        this(page);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.i("test_check_attention", "onStart");
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);
        boolean isEmpty = TextUtils.isEmpty(response);
        Log.i("test_check_attention", "onSuccess:" + response);
        // An empty reply leaves both flag and label unchanged; only the exact text "1" counts as
        // followed, and any other text counts as not followed.
        if(!isEmpty) {
            if("1".equals(response)) {
                this.page.topic.setAtt(1);
                // The label is updated only while the page has an activity; the topic flag is set
                // either way.
                if(this.page.getActivity() != null) {
                    this.page.setMenuText(this.page.getString(R.string.topic_attention_del));
                }
            } else {
                this.page.topic.setAtt(0);
                if(this.page.getActivity() != null) {
                    this.page.setMenuText(this.page.getString(R.string.topic_attention));
                }
            }
        }

    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Log.i("test_check_attention", "onFailure:" + content);
    }
}
