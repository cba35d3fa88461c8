/*
 * About page built on MxDialogFragment: it sets the about label, hides the menu, inflates
 * about_layout as its only content, has no bottom view and does nothing on a right-bar tap.
 */
package com.mx.brivonix.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.mxhaha.R;
import com.umeng.analytics.MobclickAgent;

public class AboutFragment extends MxDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLabel(getString(R.string.about));
        setMenuGone();
    }

    @Override
    public View onCreateDetailView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View detailView = inflater.inflate(R.layout.about_layout, null);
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
        // Umeng page tracking starts here and ends in onPause under the same title, so the two
        // calls must stay paired.
        MobclickAgent.onPageStart(getString(R.string.about_page_title));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.about_page_title));
    }
}
