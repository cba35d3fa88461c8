/*
 * A registration dialog whose two tabs, phone and mail, are shown in a ViewPager with an
 * AccountPagerSlidingTab strip. Both tab fragments come from the hub and get this page as their
 * target. returnCredentialsToLogin passes new credentials to this page's own target, the login
 * page, which then starts a login. tabFragments is filled once and cleared in onDetach, so a later
 * attach rebuilds the adapter.
 */
package com.mx.brivonix.account;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.MxFragment;
import com.mx.talrolor.mxhaha.R;
import com.mx.brivonix.joke.TabsPageFragmentAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AccountRegistPage extends MxDialogFragment {

    private ArrayList<MxFragment> tabFragments = new ArrayList<MxFragment>();
    RegistPageCallback pageCallback;
    private MxFragment firstTabFragment;
    private MxFragment secondTabFragment;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private TabsPageFragmentAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLabel(getString(R.string.regist));
        setMenuGone();
    }

    @Override
    public View onCreateDetailView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accout_regist_layout, null);
        ViewPager pager = (ViewPager) view.findViewById(R.id.regist_pager);
        AccountPagerSlidingTab tabs = (AccountPagerSlidingTab) view.findViewById(R.id.regist_tabs);
        firstTabFragment = mHub.getPhoneRegPage();
        secondTabFragment = mHub.getMailRegPage();

        // With this target set, both tab fragments can reach this page through getTargetFragment.
        firstTabFragment.setTargetFragment(this, 0);
        secondTabFragment.setTargetFragment(this, 0);
        firstTabFragment.setLabel(getResources().getString(R.string.phone_regist_title));
        secondTabFragment.setLabel(getResources().getString(R.string.mail_regist_title));

        // Only the first view creation fills the list and builds the adapter. A recreated view
        // reuses the existing adapter.
        if (tabFragments.size() == 0) {
            tabFragments.add(firstTabFragment);
            tabFragments.add(secondTabFragment);
            pagerAdapter = new TabsPageFragmentAdapter(getChildFragmentManager(), tabFragments);
        }
        pager.setOffscreenPageLimit(0);
        pager.setAdapter(pagerAdapter);

        tabs.setIndicatorShift();

        pager.setCurrentItem(0);
        tabs.setViewPager(pager);
        // This must follow setViewPager, because that call rebuilds the tabs and resets their
        // colours.
        tabs.highlightFirstTab();
        pageChangeListener = new RegistPageChangeListener(this);
        // The listener is stored in the strip's public field, not set on the pager. The pager
        // keeps the strip's own listener installed by setViewPager.
        tabs.pageListener = pageChangeListener;
        return view;
    }

    @Override
    public View onCreateBottomView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onClickRightBar() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.regist_page_title));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.regist_page_title));
    }

    /**
     * The target must be an AccountLoginPage, as set in its onClickRightBar, or the cast fails.
     * The login starts before this dialog is dismissed.
     */
    public final void returnCredentialsToLogin(String username, String password) {
        Toast.makeText(getActivity(),
                R.string.register_success, Toast.LENGTH_SHORT).show();
        AccountLoginPage fragment = (AccountLoginPage) getTargetFragment();
        fragment.performLogin(username, password);
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the list lets the next onCreateDetailView refill it and build a new adapter on
        // the child fragment manager.
        tabFragments.clear();
    }
}
