/*
 * Shows one ranked joke list as a dialog with a header and a pull-to-refresh list; by default it
 * shows the daily web-good list. On the first visible hint it resets paging state, then either
 * fetches page 1 from the server (on first app start) or reads cached jokes, and for content
 * ordinals 4 and 5 it also asks the server. Loaded batches come in through onJokesLoaded and are
 * applied on the UI thread by JokeRefreshTask. That task shares the page counters, flags and views
 * with JokeListListener. Analytics page start and end are reported on visibility changes and, for
 * ordinals 4 and 5, on resume and pause.
 */
package com.mx.brivonix.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talrolor.mxhaha.R;
import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeCacheItem;
import com.mx.ellazo.JokeListQuery;
import com.mx.talrolor.AppGlobals;
import com.mx.talrolor.ImageSize;
import com.mx.talrolor.ListType;
import com.mx.talrolor.MxMainActivity;
import com.mx.draberex.callback.JokeActionListener;
import com.mx.draberex.callback.JokeListCallback;
import com.mx.draberex.callback.MainActivityHub;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.brivonix.joke.MostAdapter;
import com.mx.util.DensityUtil;
import com.mx.tallavo.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class JokeMostDialogFragment extends DialogFragment implements JokeListCallback, JokeActionListener {	
	/**
	 * setPresenter switches this to GOOD, so any setContentType call must come after setPresenter
	 * to take effect.
	 */
	ListType contentType = ListType.WEBGOOD;
	
	PullToRefreshListView listView;
	MostAdapter adapter =null;
	MainActivityHub presenter;
	/**
	 * Only picks the header title; the request range comes from periodValue.
	 */
	WebGoodPeriod periodType = WebGoodPeriod.DAY_WEBGOOD;
	
	ProgressBar progressBar;
	TextView emptyText;
	private boolean loaded;
	/**
	 * Stays null unless setPeriodType gets WEEK_WEBGOOD, which sets it to "week"; it is passed to
	 * every query as the range.
	 */
	String periodValue;
	
	/**
	 * page is the next cache page to read, startPage is the first server page, and nextPage goes
	 * back to 1 after each complete batch.
	 */
	int page,startPage,nextPage;
	int pageSize;
	int offset;
	boolean firstPageLoaded,noMoreData;
	/**
	 * Set when a server request goes out. While it is false, an empty cache batch makes
	 * JokeRefreshTask ask the server once.
	 */
	boolean requested = false;

	/**
	 * Once the first page has loaded, JokeListListener's load-more switches from server requests
	 * to cache reads.
	 */
	static void onFirstPageLoaded(JokeMostDialogFragment fragment)
	{
		fragment.firstPageLoaded = true;
	}

	static void markListEnd(JokeMostDialogFragment fragment)
	{
		// After this flag is set, load-more stops reading the cache and shows the no-more-data
		// footer instead.
		fragment.noMoreData = true;
	}

	static String getReadedPages(JokeMostDialogFragment fragment)
	{
		return fragment.presenter.getReadPages();
	}

	static void onNetDataAdded(JokeMostDialogFragment fragment)
	{
		fragment.nextPage = 1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		 // A presenter set earlier by setPresenter is kept. Otherwise the host must be an
		 // MxMainActivity, or the cast throws.
		 if (presenter == null) {
			 presenter = MxMainActivity.class.cast(getActivity()).getHub();
		 }
		
		loaded = false;

		if(adapter == null){
			adapter = new MostAdapter(presenter, this);
		}
		
		// This triggers the first load at once, because setUserVisibleHint resets paging and sends
		// the initial request only while loaded is false.
		setUserVisibleHint(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ll.setLayoutParams(pp);
		
		RelativeLayout titleLayout = (RelativeLayout) View.inflate(getActivity(), R.layout.mx_header_layout, null);
		TextView titleText = (TextView) titleLayout.findViewById(R.id.title_text);
		if(periodType == WebGoodPeriod.DAY_WEBGOOD){
			titleText.setText(R.string.day_good);
		}else{
			titleText.setText(R.string.week_good);
		}
		
		LinearLayout closeButton = (LinearLayout)titleLayout.findViewById(R.id.title_cancel_layout);
		closeButton.setOnClickListener(new CloseClickListener(this));
		LinearLayout refreshLayout = (LinearLayout)titleLayout.findViewById(R.id.title_refresh_layout);
		// The header's refresh button is hidden, so refreshing happens only through the list's
		// pull-to-refresh listener.
		refreshLayout.setVisibility(View.GONE);
		ll.addView(titleLayout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(),45f)));
		
		listView = new PullToRefreshListView(getActivity());
		listView.setBackgroundResource(R.drawable.main_body_background);
		
		LinearLayout footerContent = (LinearLayout) View.inflate(getActivity(), R.layout.loading_refresh_menu_item, null);
		progressBar = (ProgressBar) footerContent.findViewById(R.id.refresh_progress);
		emptyText = (TextView) footerContent.findViewById(R.id.refresh_empty_text);

		footerContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The loading and empty footer starts hidden and is given to the list as its empty view.
		footerContent.setVisibility(View.GONE);
		listView.setEmptyView(footerContent);
		
		ListView innerListView = (ListView) listView.getRefreshableView();
		innerListView.setFastScrollEnabled(false);
		innerListView.setAdapter(adapter);
		innerListView.setDivider(getActivity().getResources().getDrawable(R.drawable.body_grey_line));
		innerListView.setDividerHeight(DensityUtil.dip2px(getActivity(),9f));
		innerListView.setSelector(this.getResources().getDrawable(R.drawable.body_grey_line));
		innerListView.setCacheColorHint(this.getResources().getColor(R.drawable.body_grey_line));
		
		listView.setOnRefreshListener(new JokeListListener(this));
		
		ll.addView(listView);
		
		// Content ordinals 0 to 3 and 7 get a 50 dp bottom padding on the footer; every other type
		// keeps the default.
		switch (getContentType().ordinal()) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 7:
			listView.setFooterPaddingBottom(DensityUtil.dip2px(getActivity(),50f));
			break;
		default:
			break;
		}
		return ll;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			if(!loaded){
				//init
				pageSize = 20;
				page = 1;
				startPage = 1;
				nextPage = 1;
				offset = 0;
				firstPageLoaded = false;
				noMoreData = false;
				JokeListQuery input = new JokeListQuery(startPage, pageSize, getContentType());
				// The range is periodValue: null for the daily list, "week" for the weekly one.
				input.setRange(periodValue);
				
				// On first startup only the server is asked. Otherwise the cache is read first,
				// and ordinals 4 and 5 also ask the server at once. requested records either
				// server call so that JokeRefreshTask does not repeat it.
				if(AppGlobals.firstStartup){
					JokeApi.loadJokeList(getActivity(), input, new JokeListResponseHandler(this, true));
					requested = true;
				}else{
					JokeCacheItem item = new JokeCacheItem(page, pageSize, this, getContentType(), true);		
					JokeApi.loadCachedJokes(getActivity(), item);
					
					switch (getContentType().ordinal()) {
					case 4:
					case 5:
						JokeApi.loadJokeList(getActivity(), input, new JokeListResponseHandler(this, true));
						requested = true;
						break;
					default:
						break;						
					}
				}
		
				loaded = true;//set flag that has loaded
			}
			
			// Page start is reported on every visible hint, not only the first one.
			MobclickAgent.onPageStart(getTitle());
		}else{
			MobclickAgent.onPageEnd(getTitle());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	    // For ordinals 4 and 5, page timing also follows the fragment's resume and pause.
	    switch (getContentType().ordinal()) {
		case 4:
		case 5:
			MobclickAgent.onPageStart(getTitle());
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();	
		switch (getContentType().ordinal()) {
		case 4:
		case 5:
			MobclickAgent.onPageEnd(getTitle());
			break;
		default:
			break;
		}
	}

	@Override
	public final void onJokesLoaded(boolean isRefresh, ArrayList<JokeListBean.JokeBean> jokes) {		
		String message = "isRefresh:" + isRefresh + "; jokes.size() = " + jokes.size();
		
		// The batch is applied on the main activity's UI thread, because JokeRefreshTask changes
		// the adapter and the list views.
		presenter.getMainActivity().runOnUiThread(new JokeRefreshTask(this,jokes,isRefresh));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public final void setPresenter(MainActivityHub presenter) {
		this.presenter = presenter;
		// This also resets contentType to GOOD and overwrites any earlier setContentType call.
		this.contentType = ListType.GOOD;
	}
	
	public final void setContentType(ListType type) {
		this.contentType = type;
	}	
	
	public final void setPeriodType(WebGoodPeriod type) {
		this.periodType = type;
		// periodValue changes only for WEEK_WEBGOOD; any other period leaves its current value in
		// place.
		if(type == WebGoodPeriod.WEEK_WEBGOOD){
			periodValue = "week";
		}
	}
	
	@Override
	public ListType getContentType()  {
		return contentType;
	}

	@Override
	public void onDeleteJoke(int position) {
		adapter.deleteOneJoke(position);
	}

	/**
	 * Maps the content ordinal to the analytics page name. Ordinal 6 yields null, and ordinal 2
	 * reports the same title as ordinal 3.
	 */
	private String getTitle(){
		String title = null;
		
		switch (getContentType().ordinal()) {
		case 0:
			title = presenter.getMainActivity().getString(R.string.joke_best_page);
			break;

		case 1:
			title = presenter.getMainActivity().getString(R.string.joke_latest_page);
			break;

		case 2:
			presenter.getMainActivity().getString(R.string.joke_text_page);
			// falls through to the next case
			
		case 3:
			title = presenter.getMainActivity().getString(R.string.joke_pic_page);
			break;
		
		case 4:
			title = presenter.getMainActivity().getString(R.string.haha_page_title);
			break;
			
		case 5:
			title = presenter.getMainActivity().getString(R.string.favoriate_page_title);
			break;
			
		case 6:
			break;
			
		case 7:
			title = presenter.getMainActivity().getString(R.string.topic_page_title);
			break;
				
		case 8:
			title = presenter.getMainActivity().getString(R.string.joke_best_page);
			break;
			
		default:
			 title = presenter.getMainActivity().getString(R.string.app_main_page);
			break;
		}
		
		return title;
	}
	

	@Override
	public void onDeleteFavoriate(int position) {
		// When the last row is being removed, the footer switches to the no-favourites message and
		// the spinner is hidden before the delete.
		if(adapter.getCount() == 1){
			emptyText.setText(R.string.no_favoriate);
			progressBar.setVisibility(View.GONE);//hide loading
		}
		adapter.deleteOneJoke(position);
	}
	
	@Override
	public ImageSize getShareImageType(){
		// Share images are small while flow-saving mode is on and normal otherwise.
		return AppGlobals.saveFlowMode?ImageSize.SMALL:ImageSize.NORMAL;
	}

	
}
