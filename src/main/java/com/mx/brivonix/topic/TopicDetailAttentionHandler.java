/*
 * Handles the reply to a follow or unfollow request from a TopicDetailPage, keeping the page's
 * topic flag and menu label in step with the server. On code 1, a follow also drops the topic from
 * AppGlobals.cachedTopicList and reloads the recommend page from page 1, while an unfollow only
 * resets the flag and label. Every kind of failure shows a toast and puts back the label of the
 * action that failed. Reply 256 from a logged-out user opens the login page with
 * AttentionLoginCallback, which reads this handler's action.
 */
package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mx.talrolor.AppGlobals;
import com.mx.alsanix.bean.TopicBean;

import java.util.Iterator;

final class TopicDetailAttentionHandler extends AsyncHttpResponseHandler {
    final TopicDetailPage page;
    /**
     * 2 for a follow and 1 for an unfollow, judging by the failure strings; AttentionLoginCallback
     * reads it when login is cancelled. Any other value changes nothing on a reply.
     */
    int action;

    public TopicDetailAttentionHandler(TopicDetailPage page, int action) {
        super();
        this.page = page;
        this.action = action;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.i("test_attention", "onstart");
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);
        Log.i("test_attention", "onSuccess:" + response);
        // Nothing is done once the page has lost its activity, because the toasts use it as
        // context.
        if (this.page.getActivity() != null) {
            boolean isEmpty = TextUtils.isEmpty(response);
            if (isEmpty) {
                if (action == 2) {
                    Toast.makeText(this.page.getActivity(), R.string.topic_attention_failed, Toast.LENGTH_SHORT).show();
                    // A failed follow leaves the label offering follow again; a failed unfollow
                    // leaves it offering unfollow.
                    this.page.setMenuText(this.page.getString(R.string.topic_attention));
                } else if (action == 1) {
                    Toast.makeText(this.page.getActivity(), R.string.topic_attention_del_failed, Toast.LENGTH_SHORT).show();
                    this.page.setMenuText(this.page.getString(R.string.topic_attention_del));
                }
            } else {
                try {
                    int code = Integer.valueOf(response).intValue();
                    switch (code) {
                        case 1:
                            if (action == 2) {
                                Log.i("test_add_attention", "添加关注成功");
                                this.page.topic.setAtt(1);
                                this.page.setMenuText(this.page.getString(R.string.topic_attention_del));
                                // Removes at most one cached entry with the same id. The break
                                // ends the loop right after the list removal, so the iterator is
                                // never advanced over a list that changed underneath it.
                                Iterator<TopicBean> iterator = AppGlobals.cachedTopicList.iterator();

                                while (iterator.hasNext()) {
                                    TopicBean cached = iterator.next();

                                    if (page.topic.getId() == cached.getId()) {
                                        AppGlobals.cachedTopicList.remove(cached);
                                        break;
                                    }
                                }
                                // Reloads the recommend page from page 1 after a successful
                                // follow.
                                this.page.mHub.getMainActivity().loadRecommendPage(1, false);
                            } else if (action == 1) {
                                Log.i("test_add_attention", "删除关注成功");
                                this.page.topic.setAtt(0);
                                this.page.setMenuText(this.page.getString(R.string.topic_attention));
                            }
                            break;
                        case 256:
                            // When the hub reports the user as logged in, a 256 reply is dropped
                            // with no toast and no label change.
                            if (!this.page.mHub.isLoggedIn()) {
                                Log.i("test_isAnonymous", "isAnonymous");
                                // After login the callback queries the follow state again instead
                                // of repeating this request.
                                this.page.mHub.showLoginPage(new AttentionLoginCallback(this));
                            }
                            break;
                        default:
                            if (action == 2) {
                                Toast.makeText(this.page.getActivity(), R.string.topic_attention_failed, Toast.LENGTH_SHORT).show();
                                this.page.setMenuText(this.page.getString(R.string.topic_attention));
                            } else if (action == 1) {
                                Toast.makeText(this.page.getActivity(), R.string.topic_attention_del_failed, Toast.LENGTH_SHORT).show();
                                this.page.setMenuText(this.page.getString(R.string.topic_attention_del));
                            }
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric reply is handled the same way as an unknown code.
                    e.printStackTrace();
                    if (action == 2) {
                        Toast.makeText(this.page.getActivity(), R.string.topic_attention_failed, Toast.LENGTH_SHORT).show();
                        this.page.setMenuText(this.page.getString(R.string.topic_attention));
                    } else if (action == 1) {
                        Toast.makeText(this.page.getActivity(), R.string.topic_attention_del_failed, Toast.LENGTH_SHORT).show();
                        this.page.setMenuText(this.page.getString(R.string.topic_attention_del));
                    }

                }
            }
        }
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Log.i("test_attention", "onFail:" + content);
        // A transport failure is handled the same way as an empty reply.
        if (this.page.getActivity() != null) {
            if (this.action == 2) {
                Toast.makeText(this.page.getActivity(), R.string.topic_attention_failed, Toast.LENGTH_SHORT).show();
                this.page.setMenuText(this.page.getString(R.string.topic_attention));
            } else if (this.action == 1) {
                Toast.makeText(this.page.getActivity(), R.string.topic_attention_del_failed, Toast.LENGTH_SHORT).show();
                this.page.setMenuText(this.page.getString(R.string.topic_attention_del));
            }
        }
    }
}
