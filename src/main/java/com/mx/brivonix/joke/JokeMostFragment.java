/*
 * A list fragment for one ListType that shows jokes in a PullToRefreshListView backed by
 * MostAdapter. Loading is lazy: the first time the fragment becomes visible, it resets its paging
 * state and loads cached jokes. It also requests page 1 from the network on first app startup, and
 * otherwise only for content ordinals 4 and 5. Loaded jokes arrive through onJokesLoaded and are
 * applied on the UI thread by JokeDataUpdater. Package-visible fields and static setters expose
 * the paging and loading state to other classes in the package. The class also reports analytics
 * page views and shows an empty message when a deletion leaves the list empty.
 */
package com.mx.brivonix.joke;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeCacheItem;
import com.mx.ellazo.JokeListQuery;
import com.mx.talrolor.AppGlobals;
import com.mx.talrolor.ImageSize;
import com.mx.talrolor.ListType;
import com.mx.talrolor.MxFragment;
import com.mx.talrolor.mxhaha.R;
import com.mx.draberex.callback.JokeActionListener;
import com.mx.draberex.callback.JokeListCallback;
import com.mx.alsanix.bean.JokeListBean.JokeBean;
import com.mx.alsanix.bean.TopicBean;
import com.mx.util.DensityUtil;
import com.mx.tallavo.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class JokeMostFragment extends MxFragment
    implements JokeListCallback, JokeActionListener
{

    MostAdapter adapter;
    /**
     * Set to 20 on the first visible load and passed into every query and cache request.
     */
    int pageSize;
    int nextPage;
    int currentPage;
    boolean loadingMore;
    boolean endReached;
    /**
     * True only once a network request has been sent, not for a cache-only load.
     */
    boolean dataRequested;
    /**
     * Starts at 1, both on the first load and through resetRetryCount.
     */
    int retryCount;
    PullToRefreshListView listView;
    TextView emptyText;
    ProgressBar loadingBar;
    TextView newJokeTip;
    int latestJokeId;
    /**
     * Guards the one-time setup in setUserVisibleHint and is reset in each onCreate.
     */
    private boolean initialized;

    public JokeMostFragment()
    {
        dataRequested = false;
    }

    // remembers the last seen position for the given list type
    static void saveLastJokeId(JokeMostFragment fragment, int type, int jokeId)
    {
        // Type 0 stores the current time and ignores jokeId, types 1 to 3 each store jokeId under
        // their own key, and any other type writes nothing; commit writes synchronously.
        SharedPreferences.Editor editor = fragment.mHub.getMainActivity().getSharedPreferences("pref_haha", Context.MODE_PRIVATE).edit();
        switch(type)
        {
        case 0:
            editor.putLong("last_good", System.currentTimeMillis());
            editor.commit();
            break;

        case 1:
            editor.putInt("last_jokeid_new", jokeId);
            editor.commit();
            break;

        case 2:
            editor.putInt("last_jokeid_text", jokeId);
            editor.commit();
            break;

        case 3:
            editor.putInt("last_jokeid_pic", jokeId);
            editor.commit();
            break;

        default:
            break;
        }
    }

    static String getReadedPages(JokeMostFragment fragment)
    {
        String pages = fragment.mHub.getReadPages();
        return pages;
    }

    /**
     * Each of these static setters changes one field and returns the value it set.
     */
    static boolean markDataRequested(JokeMostFragment fragment)
    {
        fragment.dataRequested = true;
        return true;
    }

    /**
     * Sets nextPage back to 1 and returns 1.
     */
    static int resetNextPage(JokeMostFragment fragment)
    {
        fragment.nextPage = 1;
        return 1;
    }

    static boolean markEndReached(JokeMostFragment fragment)
    {
        fragment.endReached = true;
        return true;
    }

    static void resetRetryCount(JokeMostFragment fragment)
    {
        fragment.retryCount = 1;
    }

    static boolean markLoadingMore(JokeMostFragment fragment)
    {
        fragment.loadingMore = true;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reset here so that a recreated fragment runs its initial load again on its next visible
        // call.
        initialized = false;
        // The adapter may already exist if onTopicsAcquired ran before onCreate.
        if(adapter == null)
            adapter = new MostAdapter(mHub, this);
        // Ordinals 4 and 5 mark themselves visible at once, so their first load starts without
        // waiting for a pager to show them.
        switch(getContentType().ordinal())
        {
        case 4:
        case 5:
            setUserVisibleHint(true);
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        RelativeLayout root = new RelativeLayout(getActivity());
        android.widget.RelativeLayout.LayoutParams rootParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(rootParams);
        listView = new PullToRefreshListView(getActivity());
        listView.setBackgroundResource(R.color.joke_list_bg_col);
        // The loading view is inflated hidden and given to the list; its progress bar and prompt
        // are used for loading and empty states.
        LinearLayout loadingView = (LinearLayout)View.inflate(getActivity(), R.layout.quick_dialog_recommend_emptyview, null);
        loadingBar = (ProgressBar)loadingView.findViewById(R.id.qd_recommend_loading);
        emptyText = (TextView)loadingView.findViewById(R.id.qd_recommend_loaded_prompt);
        loadingView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadingView.setVisibility(View.GONE);
        listView.setLoadingView(loadingView);
        ListView refreshableList = (ListView)listView.getRefreshableView();
        refreshableList.setFastScrollEnabled(false);
        refreshableList.setAdapter(adapter);
        // A transparent divider 9 dp high spaces the items without drawing a line.
        refreshableList.setDivider(getActivity().getResources().getDrawable(R.color.translute));
        refreshableList.setDividerHeight(DensityUtil.dip2px(getActivity(), 9F));
        refreshableList.setSelector(getResources().getDrawable(R.color.translute));
        refreshableList.setCacheColorHint(getResources().getColor(R.color.translute));
        listView.setRefreshListener(new MostFragmentRefreshListener(this));
        root.addView(listView);
        newJokeTip = new TextView(getActivity());
        newJokeTip.setTextSize(14F);
        newJokeTip.setTextColor(getResources().getColor(R.color.gray_version));
        newJokeTip.setGravity(Gravity.CENTER);
        newJokeTip.setBackgroundResource(R.drawable.bg_notify);
        newJokeTip.setMinHeight(DensityUtil.dip2px(getActivity(), 25F));
        android.widget.RelativeLayout.LayoutParams tipParams = new android.widget.RelativeLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 270F), DensityUtil.dip2px(getActivity(), 34F));
        tipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipParams.setMargins(0, DensityUtil.dip2px(getActivity(), 5F), 0, 0);
        newJokeTip.setLayoutParams(tipParams);
        newJokeTip.setVisibility(View.GONE);
        newJokeTip.setOnClickListener(new RefreshButtonClickListener(this));
        root.addView(newJokeTip);
        // Ordinals 0 to 3 and 7 get a 50 dp bottom offset, and the other types get none.
        switch(getContentType().ordinal())
        {
        case 0:
        case 1:
        case 2:
        case 3:
        case 7:
            listView.setBottomOffset(DensityUtil.dip2px(getActivity(), 50F));
            break;
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser)
        {
            if(!initialized)
            {
                pageSize = 20;
                loadingMore = false;
                endReached = false;
                // nextPage, currentPage and retryCount all start at 1, and the first query asks
                // for page 1 with 20 items.
                nextPage = 1;
                currentPage = nextPage;
                retryCount = nextPage;
                latestJokeId = 0;
                JokeListQuery query = new JokeListQuery(currentPage, pageSize, getContentType());
                // On first app startup every type loads from the cache and the network; after
                // that, only ordinals 4 and 5 also hit the network, and the rest show cached jokes
                // only.
                if(AppGlobals.firstStartup)
                {
                    JokeCacheItem cacheItem = new JokeCacheItem(nextPage, pageSize, this, getContentType(), true);
                    JokeApi.loadCachedJokes(getActivity(), cacheItem);
                    JokeApi.loadJokeList(getActivity(), query, new JokeResponseHandler(this, true));
                    dataRequested = true;
                } else
                {
                    JokeCacheItem cacheItem = new JokeCacheItem(nextPage, pageSize, this, getContentType(), true);
                    JokeApi.loadCachedJokes(getActivity(), cacheItem);
                    switch(getContentType().ordinal())
                    {
                    case 4:
                    case 5:
                        JokeApi.loadJokeList(getActivity(), query, new JokeResponseHandler(this, true));
                        dataRequested = true;
                        break;

                    default:
                        break;
                    }
                }
                // Only the GOOD list schedules an idle-time check once its first load is set up.
                if(getContentType() == ListType.GOOD)
                    Looper.myQueue().addIdleHandler(new LastUpdateIdleHandler(this));
                initialized = true;
            }
            // The page name is reported to analytics as the page shown: started when
            // visible, ended when hidden.
            MobclickAgent.onPageStart(getPageName());
        } else
        {
            // Ends the analytics page that the visible branch started.
            MobclickAgent.onPageEnd(getPageName());
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Ordinals 4 and 5 set their own visible hint, so their page start and end are also
        // reported on resume and pause.
        switch(getContentType().ordinal())
        {
        case 4:
        case 5:
            MobclickAgent.onPageStart(getPageName());
            break;

        default:
            break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        switch(getContentType().ordinal())
        {
        case 4:
        case 5:
            MobclickAgent.onPageEnd(getPageName());
            break;

        default:
            break;
        }
    }

    @Override
    public final void onJokesLoaded(boolean isRefresh, ArrayList<JokeBean> jokes)
    {
        (new StringBuilder("isRefresh:")).append(isRefresh).append("; jokes.size() = ").append(jokes.size());
        // Jokes may be delivered off the main thread, so the adapter update is posted to the UI
        // thread, where runOnUiThread runs it at once if already there.
        mHub.getMainActivity().runOnUiThread(new JokeDataUpdater(this, jokes, isRefresh));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void onTopicsAcquired(int type, ArrayList<TopicBean> topics)
    {
        // Topics can arrive before onCreate, so the adapter is created on demand here too.
        if(adapter == null)
            adapter = new MostAdapter(mHub, this);
        adapter.notifyTopicAcquireFinish(type, topics);
    }

    @Override
    public ImageSize getShareImageType()
    {
        // In save-flow mode, shares use the small image size.
        return AppGlobals.saveFlowMode ? ImageSize.SMALL : ImageSize.NORMAL;
    }

    private String getPageName()
    {
        // Ordinal 6 returns null, ordinal 8 reuses the best-page name, and any other unlisted
        // ordinal gets the main-page name.
        String content = null;
        switch(getContentType().ordinal())
        {
        case 0:
            content = mHub.getMainActivity().getString(R.string.joke_best_page);
            break;

        case 1:
            content = mHub.getMainActivity().getString(R.string.joke_latest_page);
            break;

        case 2:
            content = mHub.getMainActivity().getString(R.string.joke_text_page);
            break;

        case 3:
            content = mHub.getMainActivity().getString(R.string.joke_pic_page);
            break;

        case 4:
            content = mHub.getMainActivity().getString(R.string.haha_page_title);
            break;

        case 5:
            content = mHub.getMainActivity().getString(R.string.favoriate_page_title);
            break;

        case 6:
            break;

        case 7:
            content = mHub.getMainActivity().getString(R.string.topic_page_title);
            break;

        case 8:
            content = mHub.getMainActivity().getString(R.string.joke_best_page);
            break;

        default:
            content = mHub.getMainActivity().getString(R.string.app_main_page);
            break;
        }
        return content;
    }

    @Override
    public final void loadData()
    {
        // Scrolls the list back to the top, but only when its adapter has at least one row.
        ListView refreshableList = (ListView)listView.getRefreshableView();
        refreshableList.requestFocusFromTouch();
        if(refreshableList.getAdapter().getCount() > 0)
            refreshableList.setSelection(0);
    }

    final void hideNewJokeTip()
    {
        newJokeTip.setVisibility(View.GONE);
    }

    final void displayLoading()
    {
        loadingBar.setVisibility(View.VISIBLE);
    }

    public final void setLatestJokeId(int jokeId)
    {
        // The id is stored at once, while the tip check is deferred until the main thread is idle.
        latestJokeId = jokeId;
        Looper.myQueue().addIdleHandler(new JokeTipIdleHandler(this, jokeId));
    }

    @Override
    public final void inflateData(JokeBean postJoke)
    {
        // The pre-published joke is added first, then loadData scrolls to the top so it is in
        // view.
        adapter.addPrePublishJoke(postJoke);
        loadData();
    }

    public final void updatePrePublishJoke(int type, int state, int preJokeId)
    {
        adapter.updatePrePublishJoke(type, state, preJokeId);
    }

    @Override
    public void onDeleteFavoriate(int position)
    {
        // The count is checked before deleting: a count of 1 means this deletion empties the list,
        // so the empty message is set first.
        if(adapter.getCount() == 1)
        {
            emptyText.setText(R.string.joke_no_favourite);
            loadingBar.setVisibility(View.GONE);
        }
        adapter.deleteOneJoke(position);
    }

    @Override
    public void onDeleteJoke(int position)
    {
        // The count is taken before deleting, so the message appears only when this call takes the
        // list from one or more rows to 0; an already empty list shows nothing.
        int count = adapter.getCount();
        adapter.deleteOneJoke(position);
        if(count != 0 && adapter.getCount() == 0)
        {
            loadingBar.setVisibility(View.GONE);
            emptyText.setText(R.string.no_published_joke);
        }
    }

}
