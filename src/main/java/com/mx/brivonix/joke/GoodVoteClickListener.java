/*
 * Records a thumbs-up on one joke row, mirroring BadVoteClickListener. It flips the icon and sends
 * a "good" vote unless the joke is pre-published. It then raises the good count, marks the vote
 * and locks both vote bars without waiting for the server.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.alsanix.bean.JokeListBean;
import com.mx.ellazo.JokeApi;
import com.mx.ellazo.VoteRequest;
import com.mx.util.ClickGuard;
import com.mx.tallavo.FlipImageView;
import com.umeng.analytics.MobclickAgent;

final class GoodVoteClickListener implements View.OnClickListener{
    final FlipImageView flipView;
    final int position;
    final TextView countView;
    final JokeListBean.JokeBean joke;
    final LinearLayout goodLayout;
    final LinearLayout badLayout;
    final FlipImageView goodImage;
    final MostAdapter adapter;

    GoodVoteClickListener(MostAdapter adapter, FlipImageView flipView, int position,TextView countView,JokeListBean.JokeBean joke,LinearLayout goodLayout,LinearLayout badLayout,FlipImageView goodImage){
        this.adapter = adapter;
        this.flipView = flipView;
        this.position = position;
        this.countView = countView;
        this.joke = joke;
        this.goodLayout = goodLayout;
        this.badLayout = badLayout;
        this.goodImage = goodImage;
    }
    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()){
            flipView.flip();
            //投票
            JokeListBean.JokeBean currentJoke = adapter.getItem(position);
            // A pre-published joke gets no network request, but its local count and vote still
            // change below.
            if (!currentJoke.isPre()) {
                JokeApi.voteJoke(adapter.mHub.getMainActivity(),new VoteRequest(currentJoke.getId(), "good", currentJoke.getUid()), new RowVoteResponseHandler(adapter,adapter.mHub.getMainActivity(),"good",position));
            }
            currentJoke.setGood(currentJoke.getGood() + 1);
            // 1 marks a good vote; the bad listener stores 0.
            currentJoke.setVote(1);
            // Writes the updated bean back under its id so the adapter's cache holds the new count
            // and vote when the row is bound again.
            adapter.mBeans.put(currentJoke.getId(), currentJoke);
            countView.setText(joke.getGood() + "");
            goodLayout.setEnabled(false);
            badLayout.setEnabled(false);
            goodImage.setImageResource(R.drawable.vote_highlight);
            MobclickAgent.onEvent(adapter.mHub.getMainActivity(), "event_vote");
        }
    }
}
