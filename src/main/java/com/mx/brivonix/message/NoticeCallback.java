/*
 * Joke item callback for the details dialog opened from a redirect. It ignores votes, deletions,
 * added comments and removed favorites. It returns false for opening the comment section and
 * reports the list type as NEW.
 */
package com.mx.brivonix.message;

import com.mx.talrolor.ListType;
import com.mx.draberex.callback.JokeItemOperator;

/**
 * 跳转到单个笑话内容回调
 */
final class NoticeCallback implements JokeItemOperator {

    final RedirectRequestCallback owner;

    NoticeCallback(RedirectRequestCallback owner) {
        this.owner = owner;
    }

    /**
     * 投票回调
     * @param jokeId  笑话ID
     * @param voteType 投票类型
     */
    @Override
    public final void onVote(int jokeId, int voteType) {
    }

    @Override
    public final void onJokeDeleted(int position) {
    }

    @Override
    public final void onCommentAdded(int position) {
    }

    @Override
    public final boolean isOpenCommentSection() {
        return false;
    }

    @Override
    public final ListType getContentType() {
        return ListType.NEW;
    }

    @Override
    public final void onFavoriteDeleted(int position) {
    }
}
