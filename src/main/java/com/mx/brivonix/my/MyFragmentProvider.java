/*
 * Creates and holds the fragments of the personal section for a MainActivityHub. bindHub must run
 * before onHostReady, because each fragment receives the hub when it is created; until onHostReady
 * runs, the getters return null and showAccountCard cannot work. The comment detail fragment is
 * the exception: a new one is built on every request.
 */
package com.mx.brivonix.my;

import android.support.v4.app.DialogFragment;

import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.MxFragment;
import com.mx.draberex.callback.CommentFragmentHost;
import com.mx.draberex.callback.MainActivityHub;

public final class MyFragmentProvider implements CommentFragmentHost {

    /**
     * Null until bindHub runs.
     */
    private MainActivityHub uiContext;

    private MyFragment myFragment;
    private MxDialogFragment aboutFragment;
    private MxDialogFragment feedbackFragment;
    private SettingFragment settingFragment;
    private CommentDetailFragment commentDetailFragment;

    @Override
    public final void bindHub(final MainActivityHub hub) {
        uiContext = hub;
    }

    @Override
    public final void onHostReady() {
        // Calling onHostReady again replaces every fragment with a new instance.
        myFragment = new MyFragment();
        myFragment.bindHub(uiContext);

        aboutFragment = new AboutFragment();
        aboutFragment.bindUIContext(uiContext);

        feedbackFragment = new FeedbackFragment();
        feedbackFragment.bindUIContext(uiContext);

        settingFragment = new SettingFragment();
        settingFragment.setHub(uiContext);
    }

    @Override
    public final MxFragment getHostFragment() {
        return myFragment;
    }

    @Override
    public final void showAccountCard(final boolean loggedIn) {
        // Requires onHostReady to have run so that myFragment exists.
        myFragment.switchChildFragment(loggedIn);
    }

    @Override
    public final MxDialogFragment getFeedbackFragment() {
        return feedbackFragment;
    }

    @Override
    public final DialogFragment getSettingFragment() {
        return settingFragment;
    }

    @Override
    public final CommentDetailFragment getCommentDetail(CommentMode mode) {
        // A new fragment on each call; the field keeps only the latest one.
        commentDetailFragment = new CommentDetailFragment();
        commentDetailFragment.bindUIContext(uiContext);
        commentDetailFragment.setMode(mode);
        return commentDetailFragment;
    }

    @Override
    public final void onAccountChanged(final int isLogin) {

    }
}
