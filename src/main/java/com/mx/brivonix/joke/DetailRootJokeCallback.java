/*
 * Takes events from the detail opened by DetailRootJokeClickListener and writes them back into
 * that listener's bean and counter views. Vote and content-type calls also go on to the fragment's
 * mCallBack. Deletions are ignored, and the comment section is never reported as open.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.ListType;
import com.mx.draberex.callback.JokeItemOperator;

final class DetailRootJokeCallback implements JokeItemOperator {
        final DetailRootJokeClickListener parent;

        DetailRootJokeCallback(DetailRootJokeClickListener parent) {
            this.parent = parent;
        }

        @Override
        public final void onVote(int jokeId, int vote) {
            // Vote 1 refreshes the good counter and 0 the bad one, using counts already held in
            // the bean. Any other value updates no view but is still forwarded.
            if(vote == 1) {
                parent.goodText.setText("" + parent.bean.getGood());
            } else if(vote == 0) {
                parent.badText.setText("" + parent.bean.getBad());
            }

            parent.fragment.mCallBack.onVote(jokeId, vote);
        }

        /**
         * Bumps the local comment count by one and shows it, e.g. 4 becomes 5.
         */
        @Override
        public final void onCommentAdded(int id) {
            parent.bean.setComment_num(parent.bean.getComment_num() + 1);
            parent.commentText.setText("" + parent.bean.getComment_num());
        }

        @Override
        public final ListType getContentType() {
            return parent.fragment.mCallBack.getContentType();
        }

        @Override
        public final void onJokeDeleted(int jokeId) {

        }

        @Override
        public final void onFavoriteDeleted(int jokeId) {

        }

        @Override
        public final boolean isOpenCommentSection() {
            return false;
        }
    }
