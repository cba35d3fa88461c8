/*
 * Lets a joke details dialog report changes back to the list adapter that opened it. Votes, new
 * comments and deletions update the adapter's data and redraw the list. The open-comment flag that
 * the row listeners set is read back through here.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.ListType;
import com.mx.draberex.callback.JokeItemOperator;
import com.mx.alsanix.bean.JokeListBean;

final class JokeAdapterCallback implements JokeItemOperator{
    final MostAdapter adapter;
    JokeAdapterCallback(MostAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onVote(int position, int voteType) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public ListType getContentType() {
        return adapter.mShareCallBack.getContentType();
    }

    @Override
    public void onJokeDeleted(int id) {
        // The joke is removed from both the beans and the index list before notifyDataSetChanged,
        // so the redraw no longer shows it.
        adapter.mBeans.remove(id);
        for (int i = 0;i < adapter.mJokeIndexs.size();i++){
            if (adapter.mJokeIndexs.get(i) == id){
                adapter.mJokeIndexs.remove(i);
            }
        }

        adapter.notifyDataSetChanged();
        adapter.mShareCallBack.onDeleteJoke(id);
    }

    @Override
    public boolean isOpenCommentSection() {
        return adapter.isOpenCommentSection;
    }

    @Override
    public void onCommentAdded(int jokeId) {
        JokeListBean.JokeBean share = adapter.mBeans.get(jokeId);
        // A joke not held in the adapter's beans is skipped, and nothing is redrawn.
        if (share != null){
            share.setComment_num( share.getComment_num() + 1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFavoriteDeleted(int jokeId) {
        adapter.deleteOneJoke(jokeId);

    }
}
