package com.mx.brivonix.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mx.talrolor.MxDialogFragment;
import com.umeng.analytics.MobclickAgent;

public class AboutFragment extends MxDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLabel(getString(2131427483));
        setMenuGone();
    }

    @Override
    public View onCreateDetailView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View detailView = inflater.inflate(2130903041, null);
        return detailView;
    }

    @Override
    public View onCreateBottomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onClickRightBar() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(2131427655));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(2131427655));
    }
}
