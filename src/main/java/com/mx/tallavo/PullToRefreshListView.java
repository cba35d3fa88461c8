/*
 * Makes a ListView the pull-to-refresh content and adds a load-more footer whose look follows
 * loadMoreState through setLoadMoreState: 1 hidden, 2 loading, 3 a clickable message, 4 blank but
 * clickable. loadMore moves to state 2 before calling the listener, and canLoadMore refuses while
 * in 2, so only one load runs at a time. A pull can begin only when canScrollList shows the list
 * cannot scroll up any further. Callers report results through onRefreshSucceeded,
 * onRefreshFailed, onLoadMoreComplete and similar methods, and many of the other public methods
 * just forward to these.
 */
package com.mx.tallavo;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
import com.mx.util.NetUtil;

public class PullToRefreshListView extends PullToRefreshBase
{
	View.OnClickListener footerClickListener;
	View.OnClickListener noOpClickListener;
	RefreshListener onLoadMoreListener;
    private Handler resetHandler;
	/**
	 * Starts at 1 in the constructor; only setLoadMoreState changes it.
	 */
	int loadMoreState;
	private View footerView;
    private int noMoreDataTextRes;
    int preloadCount;
    /**
     * Set to false by setNoMoreDataState, after which canLoadMore refuses every load.
     */
    private boolean hasMoreData;
    private boolean enabled;

	static void loadMore(PullToRefreshListView view)
	{
		if (view.canLoadMore())
		{
			view.setLoadMoreState(2);
			view.onLoadMoreListener.onLoadMore();
		}
	}

	/**
	 * Runs inside the super constructor; footerView has no initializer, so the value assigned here
	 * survives.
	 */
	protected final View createRefreshableView(Context context)
	{
		ListView listview = new ListView(context);
		listview.setCacheColorHint(Color.parseColor("#00000000"));
		footerView = View.inflate(getContext(), R.layout.listview_footer, null);
		// With a footer present, ListView wraps any adapter set later in a HeaderViewListAdapter,
		// which getListAdapter relies on.
		listview.addFooterView(footerView, null, true);
		listview.setDivider(null);
		listview.setFooterDividersEnabled(false);
		listview.setBackgroundColor(Color.parseColor("#f5f5f5"));
		listview.setOnScrollListener(new OnScrollHandler(this));
		return listview;
	}
	public PullToRefreshListView(Context context)
	{
		super(context);
        // These assignments run only after the super constructor, which has already called
        // createRefreshableView and resetState.
        noMoreDataTextRes = R.string.reader_channel_no_more_news;
        hasMoreData = true;
        resetHandler = new Handler();
        enabled = true;
        
        preloadCount = 5;
        footerClickListener = new LoadMoreClickListener(this);
		noOpClickListener = new NoOpClickListener(this);
		loadMoreState = 1;
		
		((ListView) refreshableView).setOnItemClickListener(new RowClickListener(this));
		setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// This default holds until setOnRefreshListener, which replaces both listeners.
		setOnLoadMoreListener(new DefaultRefreshListener(this));
		// Touches still reach the list while a refresh runs.
		disableTouchFilter();
		((ListView) refreshableView).setCacheColorHint(-5723992);
		if (getListAdapter() != null)
            getListAdapter().notifyDataSetChanged();
		// loadMoreState is 1 here, so the footer starts hidden.
		setLoadMoreState(loadMoreState);
		}

	/**
	 * Tells whether the list can scroll up (negative delta) or down by estimating scroll offset,
	 * range and extent; with smooth scrollbars each row counts as 100 units, otherwise whole rows
	 * are counted.
	 */
	public static boolean canScrollList(ListView listview, int delta) {
        int firstVisibleItemIndex = listview.getFirstVisiblePosition();
        int visibleItemCount = listview.getChildCount();
        int scrollOffset = 0;
        if(firstVisibleItemIndex >= 0 && visibleItemCount > 0)
            if(!listview.isSmoothScrollbarEnabled())
            {
                int count = listview.getCount();
                int position;
                if(firstVisibleItemIndex == 0)
                    position = 0;
                else
                if(firstVisibleItemIndex + visibleItemCount == count)
                    position = count;
                else
                    position = (visibleItemCount / 2 + firstVisibleItemIndex);
                // Example: first visible 10, 5 visible rows, 40 rows in all: position 5 / 2 + 10 =
                // 12 gives 10 + 12 / 40 * 5 = 11.
                scrollOffset = (int) (firstVisibleItemIndex + ((float)position / (float)count * visibleItemCount));
            } else
            {
                // Example: first visible index 2 with its top at -30 and height 100 gives 200 + 30
                // = 230, plus a share for the list's own scrollY.
                View child = listview.getChildAt(0);
                int top = child.getTop();
                int viewHeight = child.getHeight();
                if(viewHeight > 0)
                    scrollOffset = Math.max(firstVisibleItemIndex * 100 - (top * 100) / viewHeight + (int)(((float)listview.getScrollY() / (float)listview.getHeight()) * (float)listview.getCount() * 100F), 0);
            }
        int scrollRange;
        if(listview.isSmoothScrollbarEnabled())
        {
            scrollRange = Math.max(listview.getCount() * 100, 0);
            if(listview.getScrollY() != 0)
                scrollRange += Math.abs((int)(((float)listview.getScrollY() / (float)listview.getHeight()) * (float)listview.getCount() * 100F));
        } else
        {
            scrollRange = listview.getCount();
        }
        int childCount = listview.getChildCount();
        int scrollExtent = 0;
        if(childCount > 0)
        {
            // Example: 5 rows, the first at top -30 with height 100 and the last ending at 1050 in
            // a 1000px list with height 100, give 500 - 30 - 50 = 420.
            if(listview.isSmoothScrollbarEnabled())
            {
                //smooth list
                scrollExtent = childCount * 100;
                View firstChild = listview.getChildAt(0);
                int firstChildTop = firstChild.getTop();
                int firstChildHeight = firstChild.getHeight();
                if(firstChildHeight > 0)
                    scrollExtent += firstChildTop * 100 / firstChildHeight;
                View lastChild = listview.getChildAt(childCount - 1);
                int lastChildBottom = lastChild.getBottom();
                int lastChildHeight = lastChild.getHeight();
                if(lastChildHeight > 0)
                    scrollExtent -= 100 * (lastChildBottom - listview.getHeight()) / lastChildHeight;
            } else
            {
            	scrollExtent = 1; // unsmooth list
            }
        } else
        {
        	scrollExtent = 0;
        }
        scrollRange -= scrollExtent;
        boolean flag = false;
        // A range of 0 means nothing can scroll; up needs an offset above 0, down an offset below
        // range - 1, so an offset of 0 lets a pull start.
        if(scrollRange != 0)
            if(delta < 0)
            {
                if(scrollOffset > 0)
                    flag = true;
            } else
            if(scrollOffset < scrollRange - 1)
                flag = true;
        return flag;
    }

	/**
	 * While a smooth scroll runs, the reset is retried 200ms later. The super constructor also
	 * calls this before resetHandler exists, but no scroll is running then.
	 */
	@Override
	protected final void resetState()
	{
		if (!isScrolling())
			super.resetState();
		else
			resetHandler.postDelayed(new DelayedResetRunnable(this), 200L);
	}

	/**
	 * Every call also resets the loading layout's background; not clickable installs
	 * noOpClickListener rather than clearing the listener.
	 */
	private void setFooterClickable(boolean clickable) {
		footerView.findViewById(R.id.loading_layout).setBackgroundResource(R.drawable.list_item_text_view_loading_bg);
       if(clickable)
		footerView.setOnClickListener(footerClickListener);
	   else
        footerView.setOnClickListener(noOpClickListener);
	}
    /**
     * Can run from the super constructor when a background attribute is set; footerView already
     * exists then, since createRefreshableView ran earlier. It also gives the footer the no-op
     * click listener.
     */
    @Override
    public void setBackgroundResource(int resid) {
        footerView.findViewById(R.id.loading_layout).setBackgroundResource(R.drawable.list_item_text_view_loading_bg);
        footerView.setOnClickListener(noOpClickListener);
    	super.setBackgroundResource(resid);
    }
    
	protected final boolean isReadyForPull()
	{
		// A pull starts only when enabled, the list is at its top, an adapter exists and no
		// refresh is running.
		return enabled && !canScrollList((ListView)refreshableView, -1) && getListAdapter() != null && !isRefreshing();
	}
	
	protected final boolean canLoadMore() {
        // A missing or empty adapter also blocks loading.
        return hasMoreData && getListAdapter() != null && getListAdapter().getCount() > 0 && loadMoreState != 2;
    }

	public final void setOnLoadMoreListener(RefreshListener listener)
	{
		onLoadMoreListener = listener;
	}

	public final BaseAdapter getListAdapter()
	{
		HeaderViewListAdapter headerviewlistadapter;
		if(refreshableView == null)
			headerviewlistadapter = null;
		else
		if(((ListView)refreshableView).getAdapter() instanceof HeaderViewListAdapter)
			headerviewlistadapter = (HeaderViewListAdapter)((ListView)refreshableView).getAdapter();
		else
			headerviewlistadapter = null;
		// The cast needs the wrapped adapter to be a BaseAdapter; null means no adapter has been
		// set yet.
		if(headerviewlistadapter != null)
            return (BaseAdapter)headerviewlistadapter.getWrappedAdapter();
			else
			 return null;
	}

	final void setLoadMoreState(int state)
	{
		loadMoreState = state;
        if(footerView != null) {
           // Values other than 1 to 4 are stored but leave the footer as it was.
           switch(loadMoreState){
            case 1:
               setFooterClickable(false);
		       footerView.setVisibility(View.GONE);
               break;
	        case 2:
		       footerView.findViewById(R.id.listview_footer_loading_layout).setVisibility(View.VISIBLE);
		       ((TextView) footerView.findViewById(R.id.listview_footer_text_view)).setText(R.string.text_footer_view_loading);
               setFooterClickable(false);
               footerView.setVisibility(View.VISIBLE);
               break;
	          case 3:
		      footerView.findViewById(R.id.listview_footer_loading_layout).setVisibility(View.GONE);
		      ((TextView) footerView.findViewById(R.id.listview_footer_text_view)).setText(noMoreDataTextRes);
              setFooterClickable(true);
		      footerView.setVisibility(View.VISIBLE);
              break;
	          case 4:
		      footerView.findViewById(R.id.listview_footer_loading_layout).setVisibility(View.GONE);
		       ((TextView) footerView.findViewById(R.id.listview_footer_text_view)).setText("");
               setFooterClickable(true);
		      footerView.setVisibility(View.VISIBLE);
              break;
            }
    	}
    }

	public final boolean triggerRefresh(boolean doScroll)
	{
		boolean flag = false;
		// True when a refresh was already running with the filter on or has just been started;
		// starting needs onLoadMoreListener, and setRefreshing itself calls no listener.
		if(isPullToRefreshEnabled())
		{
			if(isRefreshing() && isTouchFilterEnabled())
				flag = true;
			else
			if(onLoadMoreListener != null)
			{
				setRefreshing(doScroll);
				flag = true;
			}
		}
		return flag;
	}
	
	private void completeRefresh()
	{
		onRefreshComplete();
		// resetState runs again even when onRefreshComplete skipped it at state 0, so every call
		// ends in a reset, deferred while a scroll runs.
		resetState();
	}

	public final void onLoadMoreFailed(){
		// The toast shows only when offline; the footer goes to state 4 either way.
		if (!NetUtil.isNetworkAvailable(getContext()))
			Toast.makeText(getContext() , R.string.text_no_network, Toast.LENGTH_SHORT).show();
		setLoadMoreState(4);
	}
	
	public final void setNoMoreData(){
		setLoadMoreState(3);
	}
	
	public final void onLoadMoreComplete(){
		setLoadMoreState(1);
        // Needs an adapter, since getListAdapter returns null without one.
        getListAdapter().notifyDataSetChanged();
	}

	public final void onRefreshFailed()
	{
		if (!NetUtil.isNetworkAvailable(getContext()))
			Toast.makeText(getContext() , R.string.text_no_network, Toast.LENGTH_SHORT).show();
		completeRefresh();
	}

	public final void onRefreshSucceeded()
	{
		completeRefresh();
	}
	
	public final void onRefreshCancelled()
	{
		completeRefresh();
	}

	public final void addHeaderView(View view)
	{
		((ListView)refreshableView).addHeaderView(view, null, false);
	}
	
	public final void addFooterView(View view)
	{
        ((ListView)refreshableView).addFooterView(view, null, false);
	}
	
	public final void setFooterPaddingBottom(int bottom)
	{
		footerView.setPadding(0, 0, 0, bottom);
	}
	
	/**
	 * The list's parent is this layout, so the empty view is added as its last child.
	 */
	public final void setEmptyView(View emptyView)
	{
		((ViewGroup)((ListView)refreshableView).getParent()).addView(emptyView);
		((ListView)refreshableView).setEmptyView(emptyView);
	}
	
	public final void resetListView()
	{
		setOnRefreshListener(null);
		hideHeaderLabelAndArrow();
	}
	
	public final void setNoMoreDataState()
	{
		// Blocks canLoadMore and changes only the footer text; loadMoreState stays as it was.
		hasMoreData = false;
		noMoreDataTextRes = R.string.text_footer_view_no_more_data;
		((TextView) footerView.findViewById(R.id.listview_footer_text_view)).setText(noMoreDataTextRes);
	}
	
	public final void reenableLoadMore(int textRes)
	{
		// Does nothing, text included, unless loading more had been disabled.
		if(!hasMoreData)
		{
			hasMoreData = true;
			noMoreDataTextRes = textRes;
			((TextView) footerView.findViewById(R.id.listview_footer_text_view)).setText(noMoreDataTextRes);
		}
	}
	
	public final void setLoadMoreCompleteText()
	{
		// Only stored; it shows the next time state 3 is set.
		noMoreDataTextRes = R.string.text_footer_view_load_more_complete;
	}

	/**
	 * One listener takes the pull, the load-more footer and the row clicks.
	 */
	@Override
	public final void setOnRefreshListener(RefreshListener listener)
	{
		// Passing null, as resetListView does, clears both, so triggerRefresh then returns false
		// unless a refresh runs with the filter on.
		super.setOnRefreshListener(listener);
		setOnLoadMoreListener(listener);
	}

	/**
	 * The footer shows loading until the first page's reply sets another state.
	 */
	public final void initLoadingState()
	{
		setLoadMoreState(2);
	}

	/**
	 * Shows the given text in the footer, which can then be clicked to load more.
	 */
	public final void setFooterText(int resId)
	{
		noMoreDataTextRes = resId;
		// State 3 shows this text and makes the footer clickable.
		setLoadMoreState(3);
	}

	/**
	 * The refresh brought nothing: the header closes and the footer says there is no more.
	 */
	public final void refreshEmpty()
	{
		onRefreshSucceeded();
		setNoMoreData();
	}

	public final void setRefreshListener(RefreshListener listener)
	{
		setOnRefreshListener(listener);
	}

	public final View getListView()
	{
		return refreshableView;
	}

	public final void setLoadingView(View view)
	{
		setEmptyView(view);
	}

	public final void setBottomOffset(int bottom)
	{
		setFooterPaddingBottom(bottom);
	}

	public final void setLoadingViewHeight(int height)
	{
		setHeaderHeight(height);
	}

	public final void setLoadedLabel(int resId)
	{
		setFooterText(resId);
	}

	/**
	 * Same as loadMoreComplete: the footer hides and the adapter is notified.
	 */
	public final void stopLoadMore()
	{
		onLoadMoreComplete();
	}

	public final void loadMoreComplete()
	{
		onLoadMoreComplete();
	}

	public final void loadMoreFailed()
	{
		onLoadMoreFailed();
	}

	public final void onLoadMoreNoMore()
	{
		setNoMoreData();
	}

	public final void showLoadEnd()
	{
		setNoMoreData();
	}

	/**
	 * Blocks loading without changing the footer's state.
	 */
	public final void disableLoadMore()
	{
		setNoMoreDataState();
	}

	/**
	 * Turns loading more back on after disableLoadMore.
	 */
	public final void resetLoadMore()
	{
		// Has no effect unless disableLoadMore ran before; the footer text then goes back to
		// reader_channel_no_more_news.
		reenableLoadMore(R.string.reader_channel_no_more_news);
	}

	public final void refreshComplete()
	{
		onRefreshSucceeded();
	}

	public final void refreshFailed()
	{
		onRefreshFailed();
	}

	public final void onRefreshNoMore()
	{
		refreshEmpty();
	}

	public final void showEmptyView()
	{
		refreshEmpty();
	}
}
