/*
 * Implements TopicHost for the discovery screen: it keeps the MainActivityHub given to bindHub,
 * builds and binds a DiscoveryFragment in onHostReady, and forwards topic lists and notices to
 * that fragment. bindHub must run before onHostReady because the new fragment is bound to the
 * stored hub. showDiscovery opens a full-screen web-good dialog and keeps one dialog per period,
 * so repeat calls reuse the same instance.
 */
package com.mx.brivonix.discovery;

import android.support.v4.app.DialogFragment;
import com.mx.talrolor.mxhaha.R;
import com.mx.talrolor.ListType;
import com.mx.talrolor.MxFragment;
import com.mx.draberex.callback.MainActivityHub;
import com.mx.draberex.callback.TopicHost;
import com.mx.alsanix.bean.NoticeBean;
import com.mx.alsanix.bean.TopicBean;

import java.util.ArrayList;

public final class DiscoveryFragmentManager
    implements TopicHost
{

    private MainActivityHub host;
    private DiscoveryFragment discoveryFragment;
    /**
     * Created on the first request for the day period and reused after that, so settings made at
     * creation are applied only once.
     */
    private JokeMostDialogFragment webGoodDayDialog;
    /**
     * Week-period counterpart of webGoodDayDialog, also created lazily and reused.
     */
    private JokeMostDialogFragment webGoodWeekDialog;


    @Override
    public final void bindHub(MainActivityHub hub)
    {
        host = hub;
    }

    @Override
    public final void onHostReady()
    {
        discoveryFragment = new DiscoveryFragment();
        discoveryFragment.bindHub(host);
    }

    @Override
    public final MxFragment getHostFragment()
    {
        return discoveryFragment;
    }

    @Override
    public final void onAccountChanged(int isLogin)
    {
    }

    @Override
    public final void showDiscovery(ListType listType, WebGoodPeriod period)
    {
        JokeMostDialogFragment dialog;
        // Only WEBGOOD with DAY_WEBGOOD or WEEK_WEBGOOD selects a dialog; the period decides which
        // cached instance is used.
        if(listType == ListType.WEBGOOD)
        {
            if(period == WebGoodPeriod.DAY_WEBGOOD)
            {
                if(webGoodDayDialog == null)
                {
                    webGoodDayDialog = new JokeMostDialogFragment();
                    webGoodDayDialog.setPresenter(host);
                    webGoodDayDialog.setContentType(ListType.WEBGOOD);
                    webGoodDayDialog.setPeriodType(period);
                }
                dialog = webGoodDayDialog;
            } else
            if(period == WebGoodPeriod.WEEK_WEBGOOD)
            {
                if(webGoodWeekDialog == null)
                {
                    webGoodWeekDialog = new JokeMostDialogFragment();
                    webGoodWeekDialog.setPresenter(host);
                    webGoodWeekDialog.setContentType(listType);
                    webGoodWeekDialog.setPeriodType(period);
                }
                dialog = webGoodWeekDialog;
            } else
            {
                dialog = null;
            }
        } else
        {
            dialog = null;
        }
        // The style is set again on each call, before show, on either a new or a reused dialog.
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AnimationDetailPage);
        dialog.show(host.getMainActivity().getSupportFragmentManager(), "");
    }

    @Override
    public final void showTopics(int status, ArrayList<TopicBean> list)
    {
        // Relies on onHostReady having already created discoveryFragment.
        discoveryFragment.onTopicsLoaded(status, list);
    }

    @Override
    public final void showNoticeItem(NoticeBean notice)
    {
        // A notice is shown only if its activity number is greater than the one stored in
        // preferences, e.g. 5 against a stored 4 is shown and 4 against 4 is not.
        if(discoveryFragment != null && notice.getActivity() > notice.getActivityVersionFromPref(host.getMainActivity()))
            discoveryFragment.showNotice(notice);
    }
}
