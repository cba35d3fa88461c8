/*
 * Refreshes an open joke detail from the server's answer for its joke. The body is parsed with
 * Gson as a list of joke beans, and the entry whose id matches fragment.mJokeBean updates the
 * counters, the content text and the vote buttons. An empty or "0" body, or JSON that fails to
 * parse, is treated as the joke being gone: a joke_removed toast is shown and the detail is
 * dismissed. For the empty case the joke is also removed from the cache through RemoveJokeRunnable
 * on AsyncQueue. A network failure changes nothing.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mx.ellazo.AsyncQueue;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.util.TextUtil;

import java.util.ArrayList;

public final class JokeDetailRefreshCallback extends AsyncHttpResponseHandler {
    final JokeDetailsFragment fragment;

    public JokeDetailRefreshCallback(JokeDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSuccess(final String result) {
        super.onSuccess(result);
        if(!TextUtils.isEmpty(result) && !"0".equals(result)) {
            try {
                // JokeListTypeToken carries the generic ArrayList element type, which Gson cannot
                // recover from a plain class literal.
                ArrayList<JokeListBean.JokeBean> list = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(result, new JokeListTypeToken(this).getType());
                if(list.size() > 0) {
                    for(int i = 0; i < list.size(); ++i) {
                        // Only the matching id is applied. If no entry matches, or the list is
                        // empty, the method returns without touching any view.
                        if(list.get(i).getId() == fragment.mJokeBean.getId()) {
                            // A detached fragment skips all view updates, but the search still
                            // ends at this match.
                            if(fragment.getActivity() != null) {
                                JokeListBean.JokeBean bean = list.get(i);
                                fragment.mGreenNum.setText(bean.getGood() + "");
                                fragment.mRedNum.setText(bean.getBad() + "");
                                fragment.mCommentNumTv.setText(bean.getComment_num() + "");
                                if(!TextUtils.isEmpty(bean.getContent())) {
                                    try {
                                        // New text is rendered only when the detail already had
                                        // content; a null mJokeBean content hides the view
                                        // instead. A failure while building the text is logged and
                                        // leaves the old text in place.
                                        if(fragment.mJokeBean.getContent() != null) {
                                            fragment.mContentTextView.setText(TextUtil.buildContentText(fragment.mHub.getMainActivity(), fragment.mContentTextView, TextUtil.cleanText(bean.getContent()), false));
                                            fragment.mContentTextView.setTextIsSelectable(true);
                                        } else {
                                            fragment.mContentTextView.setVisibility(View.GONE);
                                        }
                                    } catch(final Exception e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    fragment.mContentTextView.setVisibility(View.GONE);
                                }
                                // Votes 1 and 0 lock both buttons and mark one side as voted. Vote
                                // -1 unlocks both and restores the default icons, and any other
                                // value leaves the buttons as they were.
                                if(bean.getVote() == 1) {
                                    fragment.mGreenLayout.setEnabled(false);
                                    fragment.mRedLayout.setEnabled(false);
                                    fragment.mGreenImg.setVoted(true,false);
                                    fragment.mRedImg.setImageResource(R.drawable.ic_stepon);
                                } else if(bean.getVote() == 0) {
                                    fragment.mGreenLayout.setEnabled(false);
                                    fragment.mRedLayout.setEnabled(false);
                                    fragment.mRedImg.setVoted(true,false);
                                    fragment.mGreenImg.setImageResource(R.drawable.ic_tread);
                                } else if(bean.getVote() == -1) {
                                    fragment.mGreenLayout.setEnabled(true);
                                    fragment.mRedLayout.setEnabled(true);
                                    fragment.mRedImg.setVoted(false,false);
                                    fragment.mGreenImg.setVoted(false,false);
                                    fragment.mRedImg.setImageResource(R.drawable.ic_step);
                                    fragment.mGreenImg.setImageResource(R.drawable.ic_supported);
                                }
                            }

                            return;
                        }
                    }

                    return;
                }
            }catch(final JsonSyntaxException e) {
                e.printStackTrace();
                // Unlike the empty-body case below, a parse failure does not remove the joke from
                // the cache.
                if(fragment.getActivity() != null) {
                    Toast.makeText(fragment.getActivity(), R.string.joke_removed, Toast.LENGTH_SHORT).show();
                    fragment.dismissAllowingStateLoss();
                }
            }

            return;
        }

        if(fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.joke_removed, Toast.LENGTH_SHORT).show();
            // The cache removal runs on AsyncQueue, not here, and RemoveJokeRunnable reads the id
            // from fragment.mJokeBean.
            AsyncQueue.getInstance().execute(new RemoveJokeRunnable(this));
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public final void onFailure(final Throwable throwable, final String errMsg) {
        super.onFailure(throwable, errMsg);
    }
}
