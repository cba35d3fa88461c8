/*
 * A container fragment that asks the hub for five tab fragments, labels them and puts them in a
 * ViewPager driven by a sliding tab strip, opening on index 1. During view creation it also posts
 * a "last_joke" request with device info, and the reply goes to UpdateCheckCallback. showTip shows
 * a short-lived banner through delayed runnables. showNewJoke moves to the latest tab and passes
 * it the new joke. The two list hooks are empty because this fragment holds no list of its own.
 */
package com.mx.brivonix.joke;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mx.talrolor.MxFragment;
import com.mx.talrolor.mxhaha.R;
import com.mx.gardanex.ApiException;
import com.mx.alsanix.bean.JokeListBean.JokeBean;
import com.mx.util.DeviceInfo;
import com.mx.tallavo.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class JokeFragment extends MxFragment
{

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * The order is fixed in onCreateView as topics, best, latest, pic, text, so index 1 is best
     * and index 2 is latest.
     */
    private ArrayList<MxFragment> tabFragments;
    private TabsPageFragmentAdapter pagerAdapter;
    private MxFragment topicTabFragment;
    private MxFragment bestTabFragment;
    private MxFragment latestTabFragment;
    private MxFragment picTabFragment;
    private MxFragment textTabFragment;
    private OnPageChangeListener pageChangeListener;
    /**
     * Package-visible so that code outside this class in the package can reach the tip view.
     */
    TextView tipView;

    public JokeFragment()
    {
        tabFragments = new ArrayList<MxFragment>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    protected final void selectDefaultTab()
    {
        // Index 1 is the best tab in the order built in onCreateView.
        viewPager.setCurrentItem(1, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_haha, null);
        viewPager = (ViewPager)root.findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip)root.findViewById(R.id.tab_indicator);
        // Hub failures for the best, latest and pic tabs are printed and shown as a toast; the
        // topic and text tabs are fetched without a catch.
        try
        {
            bestTabFragment = mHub.getGoodListFragment();
        }
        catch (ApiException e)
        {
            e.printStackTrace();
            e.showToast(getActivity());
        }
        try
        {
            latestTabFragment = mHub.getNewListFragment();
        }
        catch (ApiException e)
        {
            e.printStackTrace();
            e.showToast(getActivity());
        }
        topicTabFragment = mHub.getTopicListFragment();
        try
        {
            picTabFragment = mHub.getPicListFragment();
        }
        catch (ApiException e)
        {
            e.printStackTrace();
            e.showToast(getActivity());
        }
        textTabFragment = mHub.getTextListFragment();
        topicTabFragment.setLabel(getString(R.string.topics));
        bestTabFragment.setLabel(getString(R.string.best));
        latestTabFragment.setLabel(getString(R.string.latest));
        picTabFragment.setLabel(getString(R.string.hottest));
        textTabFragment.setLabel(getString(R.string.textJoke));
        // The list is a field created in the constructor, so clearing it keeps a recreated view
        // from adding the tabs twice.
        tabFragments.clear();
        tabFragments.add(topicTabFragment);
        tabFragments.add(bestTabFragment);
        tabFragments.add(latestTabFragment);
        tabFragments.add(picTabFragment);
        tabFragments.add(textTabFragment);
        pagerAdapter = new TabsPageFragmentAdapter(getActivity().getSupportFragmentManager(), tabFragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 around the starting index 1 covers every index from 0 to 4, so all five
        // tabs stay alive.
        viewPager.setOffscreenPageLimit(3);
        // Set before the strip is attached, so the strip starts on the same tab as the pager.
        viewPager.setCurrentItem(1);
        tabStrip.setViewPager(viewPager);
        pageChangeListener = new JokeTabPageListener(this);
        tabStrip.setOnPageChangeListener(pageChangeListener);
        UpdateCheckCallback updateCallback = new UpdateCheckCallback(this, (byte)0);
        FragmentActivity activity = getActivity();
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("r", "last_joke");
        // The request sends the device description along with the "last_joke" action.
        params.put("drive_info", DeviceInfo.getDriveInfo(activity));
        httpClient.post(activity, "http://www.jokeapp.example/mobile_app_data_api.php", params, updateCallback);
        tipView = (TextView)root.findViewById(R.id.notify_view_text);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Deferred until the main thread's message queue goes idle, after the activity has
        // finished creating.
        Looper.myQueue().addIdleHandler(new NetworkFlowToastHandler(this));
    }

    public final void showTip(String tipText)
    {
        if(tipView != null)
        {
            // A tip that is already visible is hidden first. The new one appears 100 ms later and
            // is hidden at 3100 ms, so it stays on screen for about 3 seconds.
            if(tipView.getVisibility() == View.VISIBLE)
                tipView.setVisibility(View.GONE);
            Handler handler = new Handler();
            handler.postDelayed(new ShowTipRunnable(this, tipText), 100L);
            handler.postDelayed(new HideTipRunnable(this), 3100L);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.main_page_title));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.detail_page_title));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    public final void showNewJoke(JokeBean joke)
    {
        showTip(getString(R.string.publishing));
        // Index 2 is the latest tab; the smooth scroll runs only when the pager is not already on
        // it.
        if(viewPager != null && viewPager.getCurrentItem() != 2)
            viewPager.setCurrentItem(2, true);
        latestTabFragment.inflateData(joke);
    }

    @Override
    public final void inflateData(JokeBean jokebean)
    {
    }

    @Override
    public final void loadData()
    {
    }
}
