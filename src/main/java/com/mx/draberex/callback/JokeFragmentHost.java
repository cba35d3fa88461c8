package com.mx.draberex.callback;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.MxFragment;
import com.mx.alsanix.bean.JokeListBean.JokeBean;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.joke.JokeDetailsFragment;
import com.mx.brivonix.joke.PicDetailFragment;

import java.util.ArrayList;

/**
 * Host for the joke list, details, picture details and posting.
 */
public interface JokeFragmentHost extends FragmentHost {

    void showTopicList(int id, ArrayList<TopicBean> list);

    /**
     * Reports a page change with content mode and current item.
     */
    void onJokePage(int position, int contentMode, int currentItem);

    void showJokeDetails(FragmentManager fm, JokeBean activityJoke, JokeActionListener controller, Bundle bundle);

    void onLoadMore();

    /**
     * Called on refresh with content mode, load flag and current flush value.
     */
    void onJokeRefresh(int contentMode, int enableLoad, int currentFlush);

    PicDetailFragment getPicDetailFragment();

    JokeDetailsFragment getJokeDetailsFragment();

    MxFragment getListFragment();

    MxFragment getDetailFragment();

    /**
     * Builds a dialog for one joke bound to the given item operator.
     */
    MxDialogFragment createJokeDialog(JokeBean jokeBean, JokeItemOperator operator);

    MxFragment getPostFragment();

    MxFragment getTopicListFragment();
}
