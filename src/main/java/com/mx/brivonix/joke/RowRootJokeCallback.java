/*
 * Passed to the joke details view; it writes changes back into the row through the
 * RowRootJokeClickListener it wraps. A vote refreshes the good or bad count text from the bean,
 * and a new comment increments the bean's count and its text. The comment-section flag and the
 * content type are read from the adapter.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.ListType;
import com.mx.draberex.callback.JokeItemOperator;

final class RowRootJokeCallback implements JokeItemOperator {
	final RowRootJokeClickListener clickListener;
    RowRootJokeCallback(RowRootJokeClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onVote(int jokeId, int type) {
        // Type 1 refreshes the good count and type 0 the bad count, and any other type changes
        // nothing. Both counts are read from the bean, not incremented here.
        if (type == 1) {
            clickListener.goodView.setText(clickListener.bean.getGood() + "");
        } else if (type == 0) {
            clickListener.badView.setText(clickListener.bean.getBad() + "");
        }
    }

    @Override
    public void onJokeDeleted(int jokeId) {
    }

    @Override
    public void onCommentAdded(int jokeId) {
        clickListener.bean.setComment_num(clickListener.bean.getComment_num() + 1);
        clickListener.commentView.setText(clickListener.bean.getComment_num() + "");
    }

    @Override
    public void onFavoriteDeleted(int jokeId) {
    }

    @Override
    public boolean isOpenCommentSection() {
        return clickListener.adapter.isOpenCommentSection;
    }

    @Override
    public ListType getContentType() {
        return clickListener.adapter.mShareCallBack.getContentType();
    }

}
