/*
 * Owns the joke tab's fragments and the dialogs opened from it, handing each one the
 * MainActivityHub. bindHub must run before onHostReady, which creates the tab fragment and the
 * four list fragments. Until then every fragment getter returns null, and calls such as
 * selectDefaultTab or updatePrePublishJoke cannot work. The details and picture dialogs are
 * rebuilt on each request, and their getters return the most recent one. Latest joke ids from the
 * server are compared with ids stored in preferences, and each list whose id differs is told about
 * it.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.MxFragment;
import com.mx.draberex.callback.JokeActionListener;
import com.mx.draberex.callback.JokeFragmentHost;
import com.mx.draberex.callback.JokeItemOperator;
import com.mx.draberex.callback.MainActivityHub;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.alsanix.bean.TopicBean;

import java.util.ArrayList;

//笑话主页Tab
public final class JokeTabsController implements JokeFragmentHost {
    private JokeFragment jokeFragment;
    private JokeMostFragment newListFragment;
    private JokeMostFragment goodListFragment;
    private JokeMostFragment picListFragment;
    private JokeMostFragment textListFragment;

    private JokeDetailsFragment detailsFragment;//笑话弹窗
    private PicDetailFragment picFragment;//查看大图

    /**
     * Package-visible so PicShareCallback can reach the hub when a picture is shared.
     */
    MainActivityHub hub;

    public JokeTabsController(){}

    @Override
    public void bindHub(MainActivityHub hub) {
        this.hub = hub;
    }

    @Override
    public void onHostReady() {
        jokeFragment = new JokeFragment();//整个标签页
        jokeFragment.bindHub(hub);
        goodListFragment = new JokeMostFragment();
        goodListFragment.bindHub(hub);
        newListFragment = new JokeMostFragment();//最新Tab
        newListFragment.bindHub(hub);
        picListFragment = new JokeMostFragment();
        picListFragment.bindHub(hub);
        textListFragment = new JokeMostFragment();
        textListFragment.bindHub(hub);
    }

    @Override
    public MxFragment getHostFragment() {
        return  jokeFragment;
    }

    @Override
    public MxFragment getGoodListFragment() {
        return goodListFragment;
    }

    @Override
    public MxFragment getNewListFragment() {
        return newListFragment;
    }

    @Override
    public MxFragment getPicListFragment() {
        return picListFragment;
    }

    @Override
    public MxFragment getTextListFragment() {
        return textListFragment;
    }

    @Override
    public MxDialogFragment createJokeDialog(JokeListBean.JokeBean joke,JokeItemOperator callback) {
        // A new dialog is built on every call; the previous one is only dropped from this field
        // and is not dismissed here.
        detailsFragment = new JokeDetailsFragment();
        detailsFragment.bindUIContext(hub);
        detailsFragment.inflateData(joke);
        detailsFragment.setShowCallBack(callback);
        return detailsFragment;
    }

    @Override
    public JokeDetailsFragment getJokeDetailsFragment() {
        return  detailsFragment;
    }

    /**
     * Null until showPicDetail has run at least once.
     */
    @Override
    public PicDetailFragment getPicDetailFragment() {
        return picFragment;
    }

    @Override
    public void onAccountChanged(final int isLogin) {
    }

    @Override
    public void showPicDetail(FragmentManager manager, JokeListBean.JokeBean bean, JokeActionListener callback,Bundle args) {
        // Replaced on every call, so after a call getPicDetailFragment returns the viewer opened
        // last.
        picFragment = new PicDetailFragment();
        picFragment.setListener(new PicShareCallback(this,bean,callback));
        picFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.picDialog);
        picFragment.setArguments(args);
        picFragment.show(manager, "");
    }

    @Override
    public void selectDefaultTab(){
        jokeFragment.selectDefaultTab();
    }

    @Override
    public void updatePrePublishJoke(int type,int state,int preJokeId){
        newListFragment.updatePrePublishJoke(type,state,preJokeId);
    }

    @Override
    public void onLatestJokeIds(int latestTextId,int latestPicId,int latestId){
        Log.i("test_notify","成功获取数据，开始提示:" + latestTextId+"///"+latestPicId+"/////"+latestId);
        // The new list compares against the larger of the text and picture ids. For example, text
        // 120 and picture 98 give 120. If last_jokeid_new holds 115, the new list is told about
        // 120, while a stored 120 leaves it untouched.
        int maxNew = latestTextId>latestPicId?latestTextId:latestPicId;
        try{
            SharedPreferences sharedPreferences = hub.getMainActivity().getSharedPreferences("pref_haha", Context.MODE_PRIVATE);
            // A missing key reads as 0, so on first run any nonzero id counts as changed.
            int oldMax = sharedPreferences.getInt("last_jokeid_new",0);
            if ( oldMax!= maxNew){
                newListFragment.setLatestJokeId(maxNew);
            }
            int oldMaxPic = sharedPreferences.getInt("last_jokeid_pic",0);
            if (oldMaxPic != latestPicId){
                picListFragment.setLatestJokeId(latestPicId);
            }
            int oldMaxText = sharedPreferences.getInt("last_jokeid_text",0);
            if (oldMaxText != latestTextId){
                textListFragment.setLatestJokeId(latestTextId);
            }
        }catch (ClassCastException e){
            e.printStackTrace();
        }
    }

    @Override
    public void showTopicList(int status, ArrayList<TopicBean> topics) {
        goodListFragment.onTopicsAcquired(status,topics);
    }




}
