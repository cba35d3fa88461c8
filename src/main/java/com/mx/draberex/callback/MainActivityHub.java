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

/**
 * Central interface that fragments and dialogs use to reach the main activity, its tabs, dialogs
 * and login state.
 */
public interface MainActivityHub {

    void reload();

    MxDialogFragment getCurrentDialog();

    void pauseAll();

    void resumeAll();

    void hideAll();

    void clearCache();

    void dismissAll();

    void finishActivity();

    void onBackPressed();

    void selectTab(int index);

    void applyContentType(ListType content, WebGoodPeriod good);

    void setLoading(boolean loading);

    void refreshView();

    void onLogin();

    void onLogout();

    void setCommentMode(CommentMode mode);

    /**
     * Shows the detail page for one joke inside the given fragment manager.
     */
    void showJokeDetail(FragmentManager fm, JokeBean jokeBean, JokeActionListener actionListener, Bundle bundle);

    void updateJokeDialog(JokeBean jokeBean, JokeItemOperator operator);

    void hideKeyboard();

    /**
     * Binds the hub to an activity; getMainActivity returns the bound activity.
     */
    void attachActivity(MxMainActivity activity);

    MxMainActivity getMainActivity();


    MxFragment getFragment(int menuId);

    /**
     * These getters throw ApiException, unlike the other fragment getters.
     */
    MxFragment getJokeFragment() throws ApiException;

    MxFragment getPicFragment() throws ApiException;

    MxFragment getTopicFragment();

    MxFragment getCommentFragment() throws ApiException;

    MxFragment getNoticeFragment();

    MxFragment getAccountFragment();

    MxFragment getShareFragment();

    MxFragment getMyFragment();

    void showNotice(NoticeBean notice);

    boolean isShowingDialog();

    void setHeader(String message);

    void addReadPage(String page);

    boolean isLoggedIn();

    /**
     * Called on page switches with the menu item, the new position and the current index.
     */
    void onPageChanged(int menuItemId, int position, int current);

    MxFragment getCurrentFragment();

    /**
     * Builds the dialog for a joke; it can fail with ApiException.
     */
    MxDialogFragment createDialog(JokeBean jokeBean, JokeItemOperator operator) throws ApiException;

    /**
     * Returns a boolean result for adding the topics to the given content.
     */
    boolean addTopics(int content, ArrayList<TopicBean> topics);

    void setCommentListener(ViewStateCallback callback);

    void updateTopics(int content, ArrayList<TopicBean> list);

    void commit();

    String getReadPages();
}
