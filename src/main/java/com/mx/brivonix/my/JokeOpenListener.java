/*
 * Opens the joke a comment was posted on. It rebuilds a JokeBean from the joke fields copied into
 * the MyCommentBean and hands it to the host's joke detail view with a JokeOpenCallback. Clicks
 * that ClickGuard reports as too fast are ignored.
 */
package com.mx.brivonix.my;

import android.view.View;

import com.mx.alsanix.bean.JokeListBean;
import com.mx.alsanix.bean.MyCommentBean;
import com.mx.util.ClickGuard;

final class JokeOpenListener implements View.OnClickListener {

    final CommentAdapter owner;
    /**
     * Bean captured when the row was bound, so a click reflects that comment's joke fields.
     */
    final MyCommentBean comment;

    JokeOpenListener(final CommentAdapter adapter, final MyCommentBean comment) {
        owner = adapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        if (!ClickGuard.isFastClick()) {
            JokeListBean.JokeBean.JokePic jokePic = null;
            // Any non-zero joke type builds a picture here, wider than the adapter's type 1 check
            // for showing one.
            if (comment.getJoke_type() != 0) {
                // Inner-class instantiation: JokePic needs a JokeBean instance, which in turn
                // needs a JokeListBean instance, so throwaway outer objects are made just to host
                // it.
                jokePic = new JokeListBean().new JokeBean().new JokePic(
                        comment.getJoke_pic_path(),
                        comment.getJoke_pic_file(),
                        comment.getJoke_pic_width(),
                        comment.getJoke_pic_height(),
                        0);
            }

            // The fixed arguments (-1, 0, null) are constants rather than comment fields; the
            // remaining arguments are copied from the comment in the constructor's order.
            owner.host.showJokeDetails(
                    new JokeListBean().new JokeBean(
                            comment.getJoke_id(),
                            comment.getJoke_content(),
                            comment.getJoke_uid(),
                            comment.getJoke_time(),
                            comment.getJoke_good(),
                            comment.getJoke_bad(),
                            -1,
                            comment.getJoke_comment_num(),
                            comment.getAnonymous(),
                            0,
                            jokePic,
                            comment.getJoke_user_name(),
                            comment.getJoke_user_pic(),
                            null,
                            comment.getStatus()),
                    new JokeOpenCallback(this));
        }
    }
}
