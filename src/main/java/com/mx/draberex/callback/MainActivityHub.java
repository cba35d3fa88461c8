/*
 * Contract of the central hub that fragments and dialogs call to move around the app: it opens
 * pages and dialogs, hands out the tab and account fragments, tracks login, topics and read pages,
 * and forwards back presses and the newest joke ids. MxFragment and MxDialogFragment keep it in a
 * public mHub field, filled from MxMainActivity.getHub() or through bindHub and bindUIContext.
 * attachActivity, detachActivity and getMainActivity tie the hub to the current main activity.
 */
package com.mx.draberex.callback;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mx.talrolor.ListType;
import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.MxFragment;
import com.mx.talrolor.MxMainActivity;
import com.mx.gardanex.ApiException;
import com.mx.alsanix.bean.JokeListBean.JokeBean;
import com.mx.alsanix.bean.NoticeBean;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.discovery.WebGoodPeriod;
import com.mx.brivonix.my.CommentMode;

import java.util.ArrayList;

public interface MainActivityHub {

    void reload();

    MxDialogFragment getRegistPage();

    void showFavoritePage();

    void showSettingPage();

    void detachActivity();

    void showFeedbackPage();

    void showRegistPage();

    void showMyJokesPage();

    void onBackPressed();

    void openJoke(int jokeId);

    void showDiscovery(ListType type, WebGoodPeriod period);

    void showAccountCard(boolean loggedIn);

    void selectDefaultJokeTab();

    void onLogin();

    void onLogout();

    void showCommentDetail(CommentMode mode);

    /**
     * Shows the picture page for one joke inside the given fragment manager.
     */
    void showPicDetail(FragmentManager fm, JokeBean jokeBean, JokeActionListener actionListener, Bundle bundle);

    void showJokeDetails(JokeBean jokeBean, JokeItemOperator operator);

    void loadHosts();

    void attachActivity(MxMainActivity activity);

    MxMainActivity getMainActivity();


    MxFragment getFragment(int index);

    /**
     * This getter, getNewListFragment, getPicListFragment and createDialog declare ApiException,
     * so their callers must catch or rethrow it; getTextListFragment and the account getters do
     * not.
     */
    MxFragment getGoodListFragment() throws ApiException;

    MxFragment getNewListFragment() throws ApiException;

    MxFragment getTextListFragment();

    MxFragment getPicListFragment() throws ApiException;

    MxFragment getLogOutFragment();

    MxFragment getLogInFragment();

    MxFragment getPhoneRegPage();

    MxFragment getMailRegPage();

    void showNotice(NoticeBean notice);

    boolean isNotAnonymous();

    void showTip(String tip);

    /**
     * Takes one page string per call, while getReadPages hands back a single String rather than a
     * list.
     */
    void addReadPage(String page);

    boolean isLoggedIn();

    /**
     * Called with the newest id among text jokes, the newest among pictures and among all.
     */
    void onLatestJokeIds(int latestTextId, int latestPicId, int latestId);

    MxFragment getTopicListFragment();

    MxDialogFragment createDialog(JokeBean jokeBean, JokeItemOperator operator) throws ApiException;

    /**
     * Returns a boolean result for adding the topics under the given status.
     */
    boolean addTopics(int status, ArrayList<TopicBean> topics);

    void showLoginPage(ViewStateCallback callback);

    void updateTopics(int status, ArrayList<TopicBean> list);

    void initHosts();

    String getReadPages();
}
