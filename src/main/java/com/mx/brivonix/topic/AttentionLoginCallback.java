/*
 * Continues a topic follow request that TopicDetailAttentionHandler stopped at the login check. A
 * completed login queries the server for the follow state again instead of resending the request,
 * and a cancelled login puts the menu label back.
 */
package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import android.util.Log;

import com.mx.ellazo.JokeApi;
import com.mx.draberex.callback.ViewStateCallback;

final class AttentionLoginCallback implements ViewStateCallback {
    final TopicDetailAttentionHandler parent;

    AttentionLoginCallback(TopicDetailAttentionHandler parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onLoggedIn() {
        JokeApi.checkAttention(this.parent.page.getActivity(), this.parent.page.topic.getId(), new CheckAttentionCallback(this.parent.page, (byte)0));
    }

    @Override
    public final void onLoginCancelled() {
        // Action 2 was a follow, so the follow label comes back; action 1 was an unfollow, so the
        // unfollow label comes back.
        if(this.parent.action == 2) {
            Log.i("test_add_attention", "添加关注失败");
            this.parent.page.setMenuText(this.parent.page.getString(R.string.topic_attention));
        } else if(this.parent.action == 1) {
            Log.i("test_add_attention", "删除关注失败");
            this.parent.page.setMenuText(this.parent.page.getString(R.string.topic_attention_del));
        }

    }
}
