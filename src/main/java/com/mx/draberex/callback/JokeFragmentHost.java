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
 * Host for the joke tabs, details, picture details and lists.
 */
public interface JokeFragmentHost extends FragmentHost {

    void showTopicList(int status, ArrayList<TopicBean> list);

    /**
     * Gives a pending post its send state or server id.
     */
    void updatePrePublishJoke(int type, int state, int preJokeId);

    void showPicDetail(FragmentManager fm, JokeBean activityJoke, JokeActionListener controller, Bundle bundle);

    void selectDefaultTab();

    /**
     * Called with the newest text id, the newest picture and overall ids.
     */
    void onLatestJokeIds(int latestTextId, int latestPicId, int latestId);

    PicDetailFragment getPicDetailFragment();

    JokeDetailsFragment getJokeDetailsFragment();

    MxFragment getGoodListFragment();

    MxFragment getNewListFragment();

    /**
     * Builds a dialog for one joke bound to the given item operator.
     */
    MxDialogFragment createJokeDialog(JokeBean jokeBean, JokeItemOperator operator);

    MxFragment getPicListFragment();

    MxFragment getTextListFragment();
}
