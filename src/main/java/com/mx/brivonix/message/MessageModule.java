/*
 * Owns the message tab's fragment and the joke redirect page and lets the main activity drive both
 * through the NoticeFragmentHost calls. bindHub must come first, because every object created here
 * is bound to that hub.
 */
package com.mx.brivonix.message;

import android.support.v4.app.DialogFragment;
import com.mx.talrolor.mxhaha.R;
import com.mx.talrolor.MxFragment;
import com.mx.draberex.callback.MainActivityHub;
import com.mx.draberex.callback.NoticeFragmentHost;
import com.mx.alsanix.bean.NoticeBean;

public final class MessageModule implements NoticeFragmentHost {

    private MainActivityHub hub;
    private MessageFragment messageFragment;
    private JokeRedirectPage redirectPage;

    @Override
    public final void bindHub(MainActivityHub hub) {
        this.hub = hub;
    }

    @Override
    public final void onHostReady() {
        messageFragment = new MessageFragment();
        messageFragment.bindHub(hub);
        redirectPage = new JokeRedirectPage();
        redirectPage.bindUIContext(hub);
    }

    @Override
    public final MxFragment getHostFragment() {
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
            messageFragment.bindHub(hub);
        }
        return messageFragment;
    }

    @Override
    public final void showNotice(NoticeBean bean) {
        messageFragment.setNotice(bean);
    }

    @Override
    public final void openJoke(int jokeId) {
        if (redirectPage == null) {
            redirectPage = new JokeRedirectPage();
            redirectPage.bindUIContext(hub);
        }
        // One redirect page instance is reused, and its style, joke id and show call are applied
        // again on each call.
        redirectPage.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AnimationDetailPage1);
        redirectPage.setJokeId(jokeId);
        redirectPage.show(hub.getMainActivity().getSupportFragmentManager(), "");
    }

    @Override
    public final void onAccountChanged(int isLogin) {
        // Only 0 has an effect: the old fragment is hidden, a fresh MessageFragment bound to the
        // hub replaces it, and the main activity refreshes the message tab.
        if (isLogin == 0) {
            hub.getMainActivity().getSupportFragmentManager().beginTransaction().hide(messageFragment).commitAllowingStateLoss();
            messageFragment = new MessageFragment();
            messageFragment.bindHub(hub);
            hub.getMainActivity().refreshMessageTab();
        }
    }

}
