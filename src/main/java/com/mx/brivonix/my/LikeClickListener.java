/*
 * Performs a like on a comment. It first checks the bean's light flag and a comma-separated id
 * list in preferences, then sends the request, updates the bean and row views right away without
 * waiting for LikeCallback, and finally appends the id to the stored list. ClickGuard drops rapid
 * repeat clicks.
 */
package com.mx.brivonix.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
import com.mx.ellazo.JokeApi;
import com.mx.ellazo.LightRequest;
import com.mx.alsanix.bean.MyCommentBean;
import com.mx.util.ClickGuard;
import com.umeng.analytics.MobclickAgent;

final class LikeClickListener implements View.OnClickListener {

    final CommentAdapter owner;
    final MyCommentBean comment;
    final int position;
    /**
     * Views of the row bound when this listener was created; they are updated directly on click.
     */
    final ImageView likeIcon;
    final TextView likeCountView;

    LikeClickListener(final CommentAdapter adapter, final MyCommentBean bean, final int rowPosition, final ImageView icon, final TextView count) {
        super();
        owner = adapter;
        comment = bean;
        position = rowPosition;
        likeIcon = icon;
        likeCountView = count;
    }

    @Override
    public final void onClick(View v) {
        if (!ClickGuard.isFastClick()) {
            SharedPreferences pref = owner.host.getMainActivity().getSharedPreferences("pref_haha", Context.MODE_PRIVATE);
            // Stored format is a sequence of ", id" entries starting from empty. Example: ""
            // becomes ", 12", then ", 12, 34".
            String commentIds = pref.getString("light_comment_id", "");

            boolean liked = false;
            // The trailing separator lets the last id match as a whole token. Example: ", 12, 34"
            // becomes ", 12, 34, ", which contains ", 34, " but not ", 3, ".
            if ((commentIds + ", ").contains(", " + comment.getId() + ", ")) {
                liked = true;
            }

            // Either signal blocks the like: light 0 from the bean or the id found in the stored
            // list.
            if (comment.getLight() == 0 || liked) {
                Toast.makeText(v.getContext(), R.string.comment_err_like, Toast.LENGTH_SHORT).show();
                return;
            }
            MobclickAgent.onEvent(owner.host.getMainActivity(), "event_light");
            // The request goes out before the local update; LikeCallback only reports the server
            // result.
            JokeApi.lightComment(v.getContext(), new LightRequest(comment.getId(), comment.getUid(), comment.getJoke_id()), new LikeCallback(owner, v.getContext(), position));

            // Optimistic update: count plus one and light cleared, so a second tap on this bean is
            // blocked.
            comment.setGood(comment.getGood() + 1);
            comment.setLight(0);
            if (comment.getLight() == 0) {
                likeIcon.setImageResource(R.drawable.comment_item_dislike);
                likeCountView.setTextColor(owner.host.getMainActivity().getResources().getColor(R.color.comment_like_inactive_text));
                likeCountView.setText(comment.getGood() + "");
            }

            // The stored id blocks this comment even if a later bean for it arrives with light 1.
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("light_comment_id", commentIds + ", " + comment.getId());
            editor.commit();
        }
    }
}
