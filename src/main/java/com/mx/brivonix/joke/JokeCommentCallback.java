/*
 * Links the comment list to the details fragment. It reports the fragment's comment count and
 * turns a reply tap into a comment pop-up whose draft carries the tapped comment's id and its
 * author.
 */
package com.mx.brivonix.joke;

import com.mx.ellazo.CommentDraft;
import com.mx.draberex.callback.SubmitCallback;

/**
 * 评论回调
 */
final class JokeCommentCallback implements SubmitCallback {
    final JokeDetailsFragment fragment;

    JokeCommentCallback(JokeDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return fragment.mCommentNumber;
    }

    @Override
    public final void onReply(long commentId, long authorId, String authorName) {
        fragment.showCommentPopUpWindow(fragment.mPopContainer, new CommentDraft(fragment.mJokeBean.getId(), commentId, fragment.mJokeBean
                .getUid(), authorId, authorName));
    }
}
