/*
 * Records a thumbs-down on one joke row. It flips the icon and sends the vote to the server unless
 * the joke is pre-published. It then raises the local bad count, marks the vote and locks the row,
 * all without waiting for the reply. RowVoteResponseHandler only reports the server's answer, so
 * the local change stays whatever it says.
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

final class BadVoteClickListener implements View.OnClickListener{
    final FlipImageView flipView;
    final int position;
    final TextView countView;
    final LinearLayout goodLayout;
    final LinearLayout badLayout;
    final FlipImageView badImage;
    final MostAdapter adapter;

    BadVoteClickListener(MostAdapter adapter, FlipImageView flipView, int position, TextView countView, LinearLayout goodLayout, LinearLayout badLayout, FlipImageView badImage){
        this.adapter = adapter;
        this.flipView = flipView;
        this.position = position;
        this.countView = countView;
        this.goodLayout = goodLayout;
        this.badLayout = badLayout;
        this.badImage = badImage;
    }
    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()){
            flipView.flip();
            // Read from the adapter by position at click time, so the vote applies to whichever
            // joke occupies that row now.
            JokeListBean.JokeBean currentJoke = adapter.getItem(position);
            if (!currentJoke.isPre()) {
                JokeApi.voteJoke(adapter.mHub.getMainActivity(),new VoteRequest(currentJoke.getId(), "bad", currentJoke.getUid()), new RowVoteResponseHandler(adapter, adapter.mHub.getMainActivity(),"bad",position));
            }
            currentJoke.setBad(currentJoke.getBad()+1);
            // 0 marks a bad vote; GoodVoteClickListener stores 1 for a good one.
            currentJoke.setVote(0);
            adapter.mBeans.put(currentJoke.getId(), currentJoke);
            countView.setText(currentJoke.getBad() +"");
            // Both bars are disabled so the row takes one vote, good or bad, and not both.
            goodLayout.setEnabled(false);
            badLayout.setEnabled(false);
            badImage.setImageResource(R.drawable.novote_de_bad_pop);
            MobclickAgent.onEvent(adapter.mHub.getMainActivity(), "event_vote");
        }
    }
}
