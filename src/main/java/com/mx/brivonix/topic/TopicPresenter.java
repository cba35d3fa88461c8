/*
 * Implements TopicListHost by owning one TopicFragment and passing host events on to it. bindHub
 * must run before onHostReady, which creates the fragment and hands it the hub. Until then the
 * fragment getters return null, login and logout events are skipped, and showTopicItems expects a
 * fragment that does not yet exist.
 */
package com.mx.brivonix.topic;

import com.mx.talrolor.MxFragment;
import com.mx.draberex.callback.MainActivityHub;
import com.mx.draberex.callback.TopicListHost;
import com.mx.alsanix.bean.TopicBean;

import java.util.ArrayList;

/**
 * 话题列表 Presenter，实现 TopicListHost 接口。
 */
public final class TopicPresenter implements TopicListHost {

    private MainActivityHub hub;
    private TopicFragment fragment;

    @Override
    public final void bindHub(MainActivityHub hub) {
        this.hub = hub;
    }

    @Override
    public final void onHostReady() {
        fragment = new TopicFragment();
        fragment.bindHub(hub);
    }

    @Override
    public final MxFragment getTopicListFragment() {
        return fragment;
    }

    @Override
    public final MxFragment getHostFragment() {
        // The same fragment serves as both the topic list fragment and the host fragment.
        return fragment;
    }

    @Override
    public final void onLoggedIn() {
        if (fragment != null) {
            fragment.onLoginSuccess();
        }
    }

    @Override
    public final void onLoggedOut() {
        if (fragment != null) {
            fragment.onLogout();
        }
    }

    @Override
    public final void showTopicItems(ArrayList<TopicBean> list) {
        fragment.updateTopics(list);
    }

    /**
     * The isLogin argument is not used; the recommended topics always reload from page 1.
     */
    @Override
    public final void onAccountChanged(int isLogin) {
        hub.getMainActivity().resetRecommendPage();
        hub.getMainActivity().loadRecommendPage(1, true);
    }
}
