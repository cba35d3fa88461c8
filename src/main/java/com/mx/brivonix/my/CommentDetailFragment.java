/*
 * Dialog page that lists comments for the CommentMode given through setMode, with pull-to-refresh
 * and load-more. onCreate picks the title from the mode, builds the adapter and requests page 1,
 * and onCreateDetailView builds the list with a loading header and attaches
 * CommentRefreshListener. CommentResponseHandler fills the adapter and advances page, the count of
 * pages loaded so far, which the listener uses for the next request.
 */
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
import com.mx.talrolor.mxhaha.R;
import com.mx.util.DensityUtil;
import com.mx.tallavo.PullToRefreshListView;

public class CommentDetailFragment extends MxDialogFragment {

    CommentAdapter adapter;
    PullToRefreshListView listView;

    CommentMode mode;
    ProgressBar progressBar;
    TextView hintText;
    /**
     * Number of pages loaded so far; the next load-more asks for page + 1. For example, after two
     * filled replies page is 2 and page 3 is requested.
     */
    int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMenuGone();
        String title = null;
        // setMode must be called before onCreate, because ordinal() is read here; any ordinal
        // other than 0 to 2 leaves the title null.
        switch (mode.ordinal()) {
            case 0:
                title = getString(R.string.my_publish_comment_title);
                break;
            case 1:
                title = getString(R.string.my_receive_comment_title);
                break;
            case 2:
                title = getString(R.string.discovery_hot_comment);
                break;
            default:
                break;
        }
        setLabel(title);
        adapter = new CommentAdapter(mHub);
        // The first load starts in onCreate, so its reply may arrive before listView, progressBar
        // and hintText are created.
        page = 0;
        JokeApi.loadMyComments(this.getActivity(), mode, page + 1, new CommentResponseHandler(this, false));
    }

    @Override
    public View onCreateDetailView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new PullToRefreshListView(getActivity());
        listView.setBackgroundResource(R.color.joke_list_bg_col);
        // 带进度条的加载页面
        LinearLayout headerLayout = (LinearLayout) View.inflate(getActivity(), R.layout.quick_dialog_recommend_emptyview, null);
        progressBar = (ProgressBar) headerLayout.findViewById(R.id.qd_recommend_loading);
        hintText = (TextView) headerLayout.findViewById(R.id.qd_recommend_loaded_prompt);
        hintText.setText(R.string.readmode_refresh_nextpage);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The loading view starts hidden; CommentResponseHandler later hides its progress bar and
        // puts the no-data message in its hint text.
        headerLayout.setVisibility(View.GONE);
        listView.setLoadingView(headerLayout);

        ListView list = (ListView) listView.getRefreshableView();
        list.setFastScrollEnabled(false);
        list.setAdapter(adapter);
        list.setDividerHeight(DensityUtil.dip2px(getActivity(), 9.0F));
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
