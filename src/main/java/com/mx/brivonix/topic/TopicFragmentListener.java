package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import android.util.Log;
import android.view.View;

import com.mx.ellazo.JokeApi;
import com.mx.alsanix.bean.TopicBean;
import com.mx.tallavo.RefreshListener;

 /**
  * Refresh, paging and item-click listener for the followed-topics list in TopicFragment.
  */
 final class TopicFragmentListener implements RefreshListener {
   final TopicFragment fragment;
  
   TopicFragmentListener(TopicFragment paramTopicFragment)
   {
     this.fragment = paramTopicFragment;
   }
  
   @Override
   public final void onRefresh()
   {
     Log.i("test_refresh", "onRefresh");
     // A refresh always reloads page 1, and the handler gets refresh set to true.
     JokeApi.loadMyAttention(this.fragment.getActivity(), 1, new TopicListHandler(this.fragment, 1, true, false));
     this.fragment.mHub.getMainActivity().loadRecommendPage(1 + this.fragment.loadCount, false);
     this.fragment.listView.setRefreshingLabel(R.string.listview_header_hint_loading);
   }
  
   @Override
   public final void onLoadMore()
   {
     Log.i("test_refresh", "onloadmore");
     // Loads the page after loadState. TopicListHandler sets loadState only after a list parses.
     JokeApi.loadMyAttention(this.fragment.getActivity(), 1 + this.fragment.loadState, new TopicListHandler(this.fragment, 1 + this.fragment.loadState, false, false));
   }
  
   @Override
   public final void onItemClick(View v, int position) {
     // The list has one header row, so position 1 maps to adapter item 0.
     TopicBean topic = this.fragment.topicAdapter.getTopic(position - 1);
     if (topic != null) {
       TopicDetailPage page = new TopicDetailPage();
       page.setTopicProvider(new TopicFollowCallback(this, topic, position, v));
       page.bindUIContext(this.fragment.mHub);
       page.setStyle(2, R.style.Theme_No_Wallpaper_NoTite);
       page.show(this.fragment.getActivity().getSupportFragmentManager(), "");
     }
     com.umeng.analytics.MobclickAgent.onEvent(this.fragment.mHub.getMainActivity(), "event_index_follow_myfollow");
   }
}
