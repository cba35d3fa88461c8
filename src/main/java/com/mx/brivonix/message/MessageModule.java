package com.mx.brivonix.message;

import android.support.v4.app.DialogFragment;
import com.mx.talrolor.mxhaha.R;
import com.mx.talrolor.MxFragment;
import com.mx.draberex.callback.MainActivityHub;
import com.mx.draberex.callback.NoticeFragmentHost;
import com.mx.alsanix.bean.NoticeBean;

public final class MessageModule implements NoticeFragmentHost {

    private MainActivityHub context;
    private MessageFragment messageFragment;
    private JokeRedirectPage redirectPage;

    @Override
    public final void bindHub(MainActivityHub context) {
        this.context = context;
    }

    @Override
    public final void onHostReady() {
        messageFragment = new MessageFragment();
        messageFragment.bindHub(context);
        redirectPage = new JokeRedirectPage();
        redirectPage.bindUIContext(context);
    }

    @Override
    public final MxFragment getHostFragment() {
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
            messageFragment.bindHub(context);
        }
        return messageFragment;
    }

    @Override
    public final void showNotice(NoticeBean bean) {
        messageFragment.setNotice(bean);
    }

    @Override
    public final void selectNotice(int jokeID) {
        if (redirectPage == null) {
            redirectPage = new JokeRedirectPage();
            redirectPage.bindUIContext(context);
        }
        redirectPage.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AnimationDetailPage1);
        redirectPage.setJokeId(jokeID);
        redirectPage.show(context.getMainActivity().getSupportFragmentManager(), "");
    }

    @Override
    public final void onHostTab(int index) {
        if (index == 0) {
            context.getMainActivity().getSupportFragmentManager().beginTransaction().hide(messageFragment).commitAllowingStateLoss();
            messageFragment = new MessageFragment();
            messageFragment.bindHub(context);
            context.getMainActivity().refreshMessageTab();
        }
    }

}
