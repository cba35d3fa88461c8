/*
 * Click handler for the up-vote control on the joke details screen. It ignores rapid repeat taps
 * and sends a "good" vote request. It then raises the local count and locks both vote controls
 * without waiting for the reply.
 */
package com.mx.brivonix.joke;

import android.app.Activity;
import android.view.View;

import com.mx.ellazo.JokeApi;
import com.mx.ellazo.VoteRequest;
import com.mx.talrolor.mxhaha.R;
import com.mx.util.ClickGuard;

/**
 * 点赞监听
 */
final class GoodVoteListener implements View.OnClickListener {

    final JokeDetailsFragment fragment;

    GoodVoteListener(JokeDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (ClickGuard.isFastClick())
            return;
        fragment.mGreenImg.playAnimation();
        VoteRequest voteRequest = new VoteRequest(fragment.mJokeBean.getId(), "good", fragment.mJokeBean.getUid());
        Activity activity = fragment.getActivity();
        JokeApi.voteJoke(activity, voteRequest, new DetailVoteResponseHandler(fragment, "good"));
        // The count and vote flag change locally as soon as the request starts; the server reply
        // goes to DetailVoteResponseHandler.
        fragment.mJokeBean.setGood(fragment.mJokeBean.getGood() + 1);
        fragment.mJokeBean.setVote(1);
        //更新界面
        fragment.mGreenNum.setText(fragment.mJokeBean.getGood() + "");
        fragment.mRedLayout.setEnabled(false);
        fragment.mGreenLayout.setEnabled(false);
        // The opposite control gets its ic_cai image, just as BadVoteListener sets ic_ding on this
        // side.
        fragment.mRedImg.setImageResource(R.drawable.ic_cai);
        // 1 here and in setVote marks an up-vote; BadVoteListener passes 0.
        fragment.mCallBack.onVote(fragment.mJokeBean.getId(), 1);
        com.umeng.analytics.MobclickAgent.onEvent(fragment.mHub.getMainActivity(), "event_vote");
    }
}
