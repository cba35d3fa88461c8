/*
 * Click handler for the down-vote control on the joke details screen. It ignores rapid repeat taps
 * and sends a "bad" vote request. It then updates the shared joke bean and the fragment's views
 * straight away, without waiting for the reply.
 */
package com.mx.brivonix.joke;

import android.app.Activity;
import android.view.View;

import com.mx.ellazo.JokeApi;
import com.mx.ellazo.VoteRequest;
import com.mx.talrolor.mxhaha.R;
import com.mx.util.ClickGuard;

/**
 * 差评监听
 */
final class BadVoteListener implements View.OnClickListener {

    final JokeDetailsFragment fragment;

    BadVoteListener(JokeDetailsFragment fragmentParam) {
        this.fragment = fragmentParam;
    }

    @Override
    public final void onClick(View view) {
        if (ClickGuard.isFastClick())
            return;
        fragment.mRedImg.playAnimation();
        VoteRequest voteRequest = new VoteRequest(fragment.mJokeBean.getId(), "bad", fragment.mJokeBean.getUid());
        Activity activity = fragment.getActivity();
        JokeApi.voteJoke(activity, voteRequest, new DetailVoteResponseHandler(fragment, "bad"));
        // The count goes up and the vote is set to 0 locally, right after the request starts,
        // instead of in DetailVoteResponseHandler.
        fragment.mJokeBean.setBad(1 + fragment.mJokeBean.getBad());
        fragment.mJokeBean.setVote(0);
        fragment.mRedNum.setText(fragment.mJokeBean.getBad() + "");
        // Both vote controls are disabled, so neither kind of vote can be sent again from this
        // screen.
        fragment.mRedLayout.setEnabled(false);
        fragment.mGreenLayout.setEnabled(false);
        fragment.mGreenImg.setImageResource(R.drawable.ic_ding);
        // 0 here and in setVote marks a down-vote; GoodVoteListener passes 1.
        fragment.mCallBack.onVote(fragment.mJokeBean.getId(), 0);
        com.umeng.analytics.MobclickAgent.onEvent(fragment.mHub.getMainActivity(), "event_vote");
    }

}
