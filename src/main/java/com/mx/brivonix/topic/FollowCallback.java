/*
 * Completes a follow or unfollow tapped on a topic row in TopicAdapter. FollowClickListener
 * disables the row's icon and sends the request with this handler, and every outcome here enables
 * the icon again. On success code 1 the handler swaps the icon image, updates the bean's follow
 * flag and tells the adapter's attention listener. Failures and unparseable replies show a toast
 * chosen by the action. A 256 reply opens the login page when the current account is anonymous.
 */
package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mx.draberex.callback.ViewStateCallback;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.account.AccountManager;

final class FollowCallback extends AsyncHttpResponseHandler {
    final TopicAdapter adapter;
    private ImageView icon;
    /**
     * 2 for a follow request and 1 for an unfollow, as FollowClickListener sets it; any other
     * value gives no toast and no state change.
     */
    private int action;
    private TopicBean bean;

    public FollowCallback(TopicAdapter adapter, TopicBean bean, ImageView icon, int action) {
        super();
        this.adapter = adapter;
        this.icon = icon;
        this.action = action;
        this.bean = bean;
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
        boolean isEmpty = TextUtils.isEmpty(response);
        // An empty body counts as a failure: the icon becomes tappable again while the bean and
        // the image stay as they were.
        if (isEmpty) {
            this.icon.setEnabled(true);
            if (action == 2) {
                Toast.makeText(adapter.context, R.string.add_attention_failure, Toast.LENGTH_SHORT).show();
            } else if (action == 1) {
                Toast.makeText(adapter.context, R.string.del_attention_failure, Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                // A reply that is not a plain integer, such as "ok", throws NumberFormatException
                // and goes to the failure handling in the catch block.
                int code = Integer.valueOf(response).intValue();
                // The icon is enabled again for every parsed code, including 256 and unknown
                // codes, so the row can be tapped again.
                this.icon.setEnabled(true);
                switch (code) {
                    case 1:
                        if (action == 2) {
                            Log.i("test_add_attention", "添加关注成功");
                            this.icon.setImageResource(R.drawable.list_icon_topic_followed);
                            this.bean.setAtt(1);
                            if (adapter.attentionListener != null) {
                                // The listener is told 1 after a follow and 2 after an unfollow,
                                // the reverse of this handler's own action numbering.
                                adapter.attentionListener.onFollowChanged(1, this.bean);
                            }
                        } else if (action == 1) {
                            Log.i("test_add_attention", "删除关注成功");
                            this.icon.setImageResource(R.drawable.list_icon_topic_attention);
                            this.bean.setAtt(0);
                            if (adapter.attentionListener != null) {
                                adapter.attentionListener.onFollowChanged(2, this.bean);
                            }
                        }
                        break;
                    case 256:
                        // 256 opens the login page only for an anonymous account, and with no
                        // callback, so the follow is not retried after login; for any other
                        // account the reply is dropped without a toast.
                        if (AccountManager.getInstance().isCurrentAnonymous()) {
                            Log.i("test_isAnonymous", "isAnonymous");
                            adapter.hub.showLoginPage((ViewStateCallback) null);
                        }
                        break;
                    default:
                        if (action == 2) {
                            Toast.makeText(adapter.context, R.string.add_attention_failure, Toast.LENGTH_SHORT).show();
                        } else if (action == 1) {
                            Toast.makeText(adapter.context, R.string.del_attention_failure, Toast.LENGTH_SHORT).show();
                        }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                this.icon.setEnabled(true);
                if (action == 2) {
                    Toast.makeText(adapter.context, R.string.add_attention_failure, Toast.LENGTH_SHORT).show();
                } else if (action == 1) {
                    Toast.makeText(adapter.context, R.string.del_attention_failure, Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Log.i("test_attention", "onFail:" + content);
        this.icon.setEnabled(true);
        if(this.action == 2) {
            Toast.makeText(adapter.context, R.string.add_attention_failure, Toast.LENGTH_SHORT).show();
        } else if(this.action == 1) {
            Toast.makeText(adapter.context, R.string.del_attention_failure, Toast.LENGTH_SHORT).show();
        }
    }
}
