/*
 * Drives pull-to-refresh and load-more for the joke list dialog. Refresh always restarts from page
 * 1 on the server. Load-more asks the server until the first page has arrived, then reads further
 * pages from the local cache until the fragment marks that no more data exists.
 */
package com.mx.brivonix.discovery;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeCacheItem;
import com.mx.ellazo.JokeListQuery;
import com.mx.talrolor.ListType;
import com.mx.tallavo.RefreshListener;

final class JokeListListener implements RefreshListener{
	
	final JokeMostDialogFragment fragment;
	
	JokeListListener(JokeMostDialogFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onRefresh() {
		SharedPreferences sp = fragment.presenter.getMainActivity().getSharedPreferences("pref_haha", Context.MODE_PRIVATE);
		// The default of zero makes a missing timestamp count as older than an hour, so GOOD then
		// falls back to WEBGOOD.
		long lastGoodTime = sp.getLong("last_good", 0);
		ListType listType = fragment.getContentType();
		// the good list falls back to the web list when it is older than an hour
		if(listType == ListType.GOOD){
			long  now = System.currentTimeMillis();
			// This is 3,600,000 ms. For example, a last_good set 90 minutes ago gives 5,400,000,
			// which exceeds the interval, so WEBGOOD is requested.
			long interval = 60 *60 *1000;
			if((now - lastGoodTime) > interval){
				listType = ListType.WEBGOOD;
			}
		}
		
		// Resetting startPage means a load-more issued before the first page arrives also starts
		// again from page 1.
		fragment.startPage = 1;
		JokeListQuery input = new JokeListQuery(1, fragment.pageSize, listType, fragment.presenter.getReadPages(), -1, fragment.periodValue);
		
		JokeApi.loadJokeList(fragment.getActivity(), input, new JokeListResponseHandler(fragment, true));
	}

	@Override
	public final void onLoadMore() {
		if(!fragment.firstPageLoaded){
			JokeListQuery input = new JokeListQuery(fragment.startPage, fragment.pageSize, fragment.getContentType(), fragment.presenter.getReadPages(), -1, fragment.periodValue);
			JokeApi.loadJokeList(fragment.getActivity(), input, new JokeListResponseHandler(fragment, false));
		}else{
			if(!fragment.noMoreData){
				// Cache reads use fragment.page, which JokeRefreshTask advances once per non-empty
				// batch.
				JokeCacheItem item = new JokeCacheItem(fragment.page, fragment.pageSize, fragment, fragment.getContentType(), false);
				
				JokeApi.loadCachedJokes(fragment.getActivity(), item);
			}else{
				fragment.listView.setNoMoreData();
			}
		}
		
	}

	@Override
	public final void onItemClick(View view, int myPosition) {
		
	}

}
