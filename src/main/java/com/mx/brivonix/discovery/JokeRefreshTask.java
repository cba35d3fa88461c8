/*
 * Applies one batch of jokes to the list dialog on the UI thread. A non-empty batch advances the
 * cache page and goes to the adapter. If the adapter reports its filter as incomplete, the next
 * cache page is read; otherwise the refresh or load-more spinner is finished. An empty batch marks
 * the end of data and falls back to one server request if none was made. Otherwise it shows the
 * empty or no-more state, or a failure if the first page never loaded.
 */
package com.mx.brivonix.discovery;

import android.view.View;

import com.mx.talrolor.mxhaha.R;
import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeCacheItem;
import com.mx.ellazo.JokeListQuery;
import com.mx.talrolor.AppGlobals;
import com.mx.talrolor.ListType;

import java.util.ArrayList;

final class JokeRefreshTask implements Runnable{
	
	final JokeMostDialogFragment fragment;
	final ArrayList list;
	final boolean refresh;
	
	JokeRefreshTask(JokeMostDialogFragment fragment,ArrayList jokes,boolean refresh){
		this.fragment = fragment;
		this.list = jokes;
		this.refresh = refresh;
	}
	
	@Override
	public final void run() {
		if(list != null && list.size() > 0){
			fragment.page = fragment.page + 1;//fetch next page;
			
			boolean filterComplete = fragment.adapter.addSqlDataChanged(fragment.presenter.getMainActivity(), list);
			
			// Each incomplete result reads one more cache page with the same refresh flag, so this
			// task can run again for the next batch.
			if(!filterComplete){
				JokeCacheItem item = new JokeCacheItem(fragment.page, fragment.pageSize, fragment, fragment.getContentType(), refresh);
				
				JokeApi.loadCachedJokes(fragment.presenter.getMainActivity(), item);
			}else{
				fragment.nextPage = 1;
			
				if(refresh){
					fragment.listView.onRefreshComplete();
				}else{
					fragment.listView.onLoadMoreComplete();
				}
			}
		}else{
			
			fragment.noMoreData = true;//mark there is no more data
			if(!fragment.requested){//not requested from the server yet
				
				ListType listType = fragment.getContentType();
				if(AppGlobals.firstStartup){
					// On first startup GOOD becomes WEBGOOD, and the query starts at page 1 with
					// no read pages.
					if(listType == ListType.GOOD){
						listType = ListType.WEBGOOD;
					}
				}
				JokeListQuery input = new JokeListQuery(1, fragment.pageSize, listType, null, -1, fragment.periodValue);
				
				JokeApi.loadJokeList(fragment.getActivity(), input, new JokeListResponseHandler(fragment, refresh));
				
				// Setting this flag means a second empty batch goes to the empty-state branch
				// instead of asking the server again.
				fragment.requested = true;
			}else{//no more data;clean ui progress bar
				if(fragment.firstPageLoaded){
					if(refresh){
						fragment.listView.refreshEmpty();
					}else{
						fragment.listView.setNoMoreData();
					}
					
                    // Ordinal 5 shows the no-favourites text; every other type shows the generic
                    // no-jokes message.
                    if(fragment.getContentType().ordinal() == 5){
                    	fragment.emptyText.setText(R.string.no_favoriate);
					}else{
						fragment.emptyText.setText(R.string.no_joke_msg);
					}

					fragment.progressBar.setVisibility(View.GONE);	
                  
				}else{
					if(refresh){
						fragment.listView.onRefreshFailed();
					}else{
						fragment.listView.onLoadMoreFailed();
					}
				}
			}	
		}
	}

}
