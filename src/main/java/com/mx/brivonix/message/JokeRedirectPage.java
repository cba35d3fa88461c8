/*
 * Loading dialog that fetches one joke by id and hands off to the joke details screen. setJokeId
 * must be called before onCreate, because onCreate either starts the request with
 * RedirectRequestCallback or, while the id is still 0, dismisses at once. It shows only a loading
 * layout and has no bottom view.
 */
package com.mx.brivonix.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeRequest;
import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.mxhaha.R;

/**
 * 根据笑话Id加载并跳转到笑话详情的页面
 */
public class JokeRedirectPage extends MxDialogFragment {
    /**
     * 0 means no id was set, and onCreate then closes the page.
     */
    private int jokeId;

    /**
     * 发起加载请求
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setMenuGone();
        setLabel(getString(R.string.loading));
        // The callback gets this page so it can dismiss it, and gets the activity as its context.
        if (jokeId != 0) {
            JokeApi.loadJoke(getActivity(), new JokeRequest(jokeId), new RedirectRequestCallback(this, getActivity()));
        }else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * 内容视图
     */
    @Override
    public View onCreateDetailView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated with a null parent, so its root layout params from the XML are
        // not applied.
        return layoutInflater.inflate(R.layout.layout_loading, null);
    }

    /**
     * 底部视图
     */
    @Override
    public View onCreateBottomView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @Override
    public void onClickRightBar() {

    }

    /**
     * 设置笑话Id
     */
    public final void setJokeId(int jokeId) {
        this.jokeId = jokeId;
    }

}
