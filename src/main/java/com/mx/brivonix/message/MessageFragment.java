/*
 * Message tab: a title bar over a pull-to-refresh list of system messages, with a header that
 * shows the unread comment count from a NoticeBean. onCreate requests page 1, and onHiddenChanged
 * reloads page 1 on every visibility change. MessageResponseHandler and ListRefreshListener
 * receive this fragment and work on its package-private fields. The notice can arrive before or
 * after the views exist, so the badge is drawn both in onCreateView and in setNotice from the
 * stored notice.
 */
package com.mx.brivonix.message;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.ellazo.JokeApi;
import com.mx.talrolor.MxFragment;
import com.mx.talrolor.mxhaha.R;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.alsanix.bean.NoticeBean;
import com.mx.util.DensityUtil;
import com.mx.tallavo.PullToRefreshListView;

public class MessageFragment extends MxFragment {
    SystemMessageAdapter adapter;
    TextView countView;
    PullToRefreshListView listView;
    NoticeBean notice;
    /**
     * Zero-based index of the last requested page; requests send pageIndex + 1.
     */
    int pageIndex;

    /**
     * Pixel size of the plain dot shown when the unread comment count is 0; badgeSize is the
     * larger size used when there is a number.
     */
    int dotSize;
    private int badgeSize;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        pageIndex = 0;
        // Both sizes are converted from dp once, here, so onCreateView and setNotice can both
        // resize the badge.
        dotSize = DensityUtil.dip2px(getActivity(), 14.0F);
        badgeSize = DensityUtil.dip2px(getActivity(), 18.0F);
        // The first load starts before any view exists, with flag false; onHiddenChanged passes
        // true.
        JokeApi
                .loadMessageList(getActivity(), pageIndex + 1, new MessageResponseHandler(this, false));
    }

    @Override
    public final void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);// 设置线性布局内空间垂直顺序排列
        //标题
        TextView textTitle = new TextView(getActivity());
        LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getActivity(), 45.0F));
        textTitle.setLayoutParams(textParams);
        textTitle.setBackgroundResource(R.drawable.mm_title_btn_selector);
        textTitle.setGravity(Gravity.CENTER);
        textTitle
                .setText(R.string.page_label_message);
        textTitle.setTextColor(getResources().getColor(R.color.night_list_item_title_color));
        textTitle.setTextSize(19f);
        linearLayout.addView(textTitle);

        //listview
        listView = new PullToRefreshListView(getActivity());

        listView.setBackgroundResource(R.color.night_list_item_bg_color);

        //设置空视图
        LinearLayout layout = (LinearLayout) View.inflate(getActivity(),
                R.layout.layout_loading, null);
        TextView label = (TextView) layout.findViewById(R.id.fetch_loading_label);
        label.setText(R.string.no_new_message);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // It starts hidden and is given to the list as its empty view, with a no-new-messages
        // label.
        layout.setVisibility(View.GONE);
        listView.setEmptyView(layout);

        //设置未读消息数，需要点击获取数据
        LinearLayout commentLayout = (LinearLayout) layoutInflater.inflate(R.layout.new_comment, null);
        View layoutView = commentLayout.findViewById(R.id.new_comment_layout);
        // Tapping the header goes to CommentClickListener, which receives this fragment.
        layoutView.setOnClickListener(new CommentClickListener(this));
        countView = (TextView) layoutView.findViewById(R.id.new_comment);
        listView.addHeaderView(commentLayout);


        // A notice set before the views existed is drawn here from the stored value, in the same
        // way as setNotice.
        if(notice != null){
            // A count of 0 shows an empty dot at dotSize; any other count shows the number on a
            // badge at badgeSize.
            if(notice.getComment()==0){
                countView.getLayoutParams().width = dotSize;
                countView.getLayoutParams().height = dotSize;
                countView.setBackgroundResource(R.drawable.tin_label_v2);
                countView.setText("");
                notice.setComment(0);
            }else{
                countView.getLayoutParams().width = badgeSize;
                countView.getLayoutParams().height = badgeSize;
                countView.setBackgroundResource(R.drawable.mx_ic_top_message);
                countView.setText(notice.getComment()+"");
            }
        }

        // The adapter gets the hub and takes the main activity from it as its context.
        adapter = new SystemMessageAdapter(mHub);
        // getListView is cast to ListView, so the pull-to-refresh widget must wrap a ListView.
        ListView messageListView = (ListView) listView.getListView();
        messageListView.setFastScrollEnabled(false);
        messageListView.setAdapter(adapter);
        messageListView.setDivider(getResources().getDrawable(R.color.mm_splitline_dividing_light));
        messageListView.setDividerHeight(1);

        // ListRefreshListener receives this fragment for paging.
        listView.setRefreshListener(new ListRefreshListener(this));
        listView.setLoadingViewHeight(DensityUtil.dip2px(getActivity(), 50.0F));
        linearLayout.addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        return linearLayout;
    }

    @Override
    public final void inflateData(JokeListBean.JokeBean jokeBean) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //每次显示状态改变时，重新加载第一页系统消息列表
        JokeApi
                .loadMessageList(getActivity(), 1, new MessageResponseHandler(this, true));
        // Both the hide and show branches hide the notice dot when the stored comment count is 0.
        if (hidden) {
            if(notice != null && notice.getComment()==0){
                mHub.getMainActivity().hideNoticeDot();
            }
        }else{
            if(notice != null && notice.getComment()==0){
                mHub.getMainActivity().hideNoticeDot();
            }
        }
    }

    /**
     * Stores the notice and redraws the badge only if the fragment is attached and its header view
     * exists; otherwise onCreateView draws it later from the stored notice.
     */
    public final void setNotice(NoticeBean noticeBean) {
        this.notice = noticeBean;
        if (getActivity() != null && countView != null) {
            if(notice.getComment()==0){
                countView.getLayoutParams().width = dotSize;
                countView.getLayoutParams().height = dotSize;
                countView.setBackgroundResource(R.drawable.tin_label_v2);
                countView.setText("");
                notice.setComment(0);
            }else{
                countView.getLayoutParams().width = badgeSize;
                countView.getLayoutParams().height = badgeSize;
                countView.setBackgroundResource(R.drawable.mx_ic_top_message);
                countView.setText(notice.getComment()+"");
            }
        }
    }
}
