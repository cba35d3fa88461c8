package com.mx.draberex.callback;

import com.mx.talrolor.MxFragment;
import com.mx.alsanix.bean.TopicBean;

import java.util.ArrayList;

/**
 * Host that shows topic items and handles login and logout.
 */
public interface TopicListHost extends FragmentHost {

	void showTopicItems(ArrayList<TopicBean> list);

    MxFragment getTopicListFragment();

    void onLoggedOut();

    void onLoggedIn();
}
