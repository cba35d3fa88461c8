package com.mx.brivonix.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mx.ellazo.JokeApi;
import com.mx.talrolor.MxDialogFragment;
import com.mx.util.DensityUtil;
import com.mx.tallavo.PullToRefreshListView;

public class CommentDetailFragment extends MxDialogFragment {

    CommentAdapter adapter;
    PullToRefreshListView listView;

    CommentMode mode;
    ProgressBar progressBar;
    TextView hintText;
    int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMenuGone();
        String title = null;
        switch (mode.ordinal()) {
            case 0:
                title = getString(2131427754);
                break;
            case 1:
                title = getString(2131427755);
                break;
            case 2:
                title = getString(2131427760);
                break;
            default:
                break;
        }
        setLabel(title);
        adapter = new CommentAdapter(mHub);
        page = 0;
        JokeApi.loadMyComments(this.getActivity(), mode, page + 1, new CommentResponseHandler(this, false));
    }

    @Override
    public View onCreateDetailView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new PullToRefreshListView(getActivity());
        listView.setBackgroundResource(2131165208);
        // 带进度条的加载页面
        LinearLayout headerLayout = (LinearLayout) View.inflate(getActivity(), 2130903082, null);
        progressBar = (ProgressBar) headerLayout.findViewById(2131099820);
        hintText = (TextView) headerLayout.findViewById(2131099821);
        hintText.setText(2131427493);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        headerLayout.setVisibility(View.GONE);
        listView.setLoadingView(headerLayout);

        ListView l = (ListView) listView.getRefreshableView();
        l.setFastScrollEnabled(false);
        l.setAdapter(adapter);
        l.setDividerHeight(DensityUtil.dip2px(getActivity(), 9.0F));
        listView.setRefreshListener(new CommentRefreshListener(this));
        return listView;
    }

    @Override
    public View onCreateBottomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onClickRightBar() {
    }

    public final void setMode(CommentMode mode) {
        this.mode = mode;
    }
}
