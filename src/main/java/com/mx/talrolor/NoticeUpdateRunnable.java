package com.mx.talrolor;

import android.view.View;

import com.mx.alsanix.bean.NoticeBean;

final class NoticeUpdateRunnable
  implements Runnable
{
  final NoticeRequestCallback callback;
  final NoticeBean notice;

  NoticeUpdateRunnable(NoticeRequestCallback callback, NoticeBean notice)
  {
    this.callback = callback;
    this.notice = notice;
  }

  /**
   * Must run on the UI thread since it changes view visibility and the adapter.
   */
  @Override
  public final void run() {
    // Either dot may be absent, so each is null-checked.
    if (this.notice.isHasUpdate())
    {
      if (this.callback.activity.messageTabDot != null)
        this.callback.activity.messageTabDot.setVisibility(View.VISIBLE);
    }
    else if (this.callback.activity.messageTabDot != null) {
      this.callback.activity.messageTabDot.setVisibility(View.GONE);
    }

    // The explore dot is only ever shown here, never hidden, when the activity version exceeds the
    // stored one.
    if ((this.notice.getActivity() > this.notice.getActivityVersionFromPref(this.callback.activity)) && 
      (this.callback.activity.exploreTabDot != null))
    {
      this.callback.activity.exploreTabDot.setVisibility(View.VISIBLE);
    }

    this.callback.activity.hub.showNotice(this.notice);
  }
}
