package com.mx.brivonix.discovery;

import com.mx.talrolor.mxhaha.R;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.ellazo.JokeApi;
import com.mx.ellazo.TopicType;
import com.mx.talrolor.MxFragment;
import com.mx.dralafen.JokeCache;
import com.mx.util.DensityUtil;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.alsanix.bean.NoticeBean;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.topic.TopicDetailPage;
import com.mx.tallavo.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Discovery tab: a header with four fixed topic rows above a hot topic list; topics persist across
 * view recreation.
 */
public class DiscoveryFragment extends MxFragment implements View.OnClickListener {
    private TableRow topicRow1;
    private TableRow topicRow2;
    private TableRow topicRow3;
    private TableRow topicRow4;
    private TextView topicContent1;
    private TextView topicNumber1;
    private TextView topicContent2;
    private TextView topicNumber2;
    private TextView topicContent3;
    private TextView topicNumber3;
    private TextView topicContent4;
    private TextView topicNumber4;
    private ArrayList<TopicBean> topics;
    private boolean hasTopicsLoaded;
    private boolean topicsUpdatePending;
    private boolean viewCreated;
    private boolean dataLoaded;
    int topicCursor;
    private boolean hasNotice = false;

    PullToRefreshListView topicListView;
    HotTopicAdapter hotTopicAdapter;
    NoticeBean notice;
    View noticeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hotTopicAdapter = new HotTopicAdapter(getActivity());
        // Keeps an existing list so retained topics survive a second onCreate.
        if (topics == null) {
            topics = new ArrayList();
        }
        viewCreated = false;
        dataLoaded = false;
        this.hasTopicsLoaded = false;
        this.topicsUpdatePending = false;
        topicCursor = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        topicListView = new PullToRefreshListView(getActivity());
        topicListView.setBackgroundResource(R.color.Window_bg_color);
        // Network load starts on every view creation; results arrive in onTopicsLoaded.
        JokeApi.loadTopicList(getActivity(), 1, TopicType.UPDATE, new TopicLoadCallback(this, (byte) 0));
        LinearLayout lListBottom = (LinearLayout) View.inflate(getActivity(), R.layout.load_process, null);
        ((TextView) lListBottom.findViewById(R.id.load_text)).setText(R.string.reach_list_bottom);
        lListBottom.setLayoutParams(new AbsListView.LayoutParams(-1,-1));
        // Footer stays hidden (8 is GONE) until the list bottom is reached.
        lListBottom.setVisibility(8);
        topicListView.addFooterView2(lListBottom);
        View discoveryTop = inflater.inflate(R.layout.fragment_discovery, null);
        discoveryTop.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        TableRow categoryRow = (TableRow) discoveryTop.findViewById(R.id.day_good_jokes_row);
        categoryRow.setOnClickListener(new DayGoodClickListener(this));
        TableRow categoryRow2 = (TableRow) discoveryTop.findViewById(R.id.week_good_jokes_row);
        categoryRow2.setOnClickListener(new WeekGoodClickListener(this));
        TableRow categoryRow3 = (TableRow) discoveryTop.findViewById(R.id.comment_jokes_row);
        categoryRow3.setOnClickListener(new CommentClickListener(this));
        LinearLayout eventLayout = (LinearLayout) discoveryTop.findViewById(R.id.event_layout);
        noticeView = eventLayout.findViewById(R.id.event_new_tips);
        // A notice that arrived before the view existed is shown now.
        if (hasNotice) {
            noticeView.setVisibility(0);
        }
        eventLayout.setOnClickListener(new EventClickListener(this));
        topicRow1 = (TableRow) discoveryTop.findViewById(R.id.row1);
        topicRow1.setOnClickListener(this);
        topicContent1 = (TextView) topicRow1.findViewById(R.id.topic1_content);
        topicNumber1 = (TextView) topicRow1.findViewById(R.id.topic1_number);
        topicRow2 = (TableRow) discoveryTop.findViewById(R.id.row2);
        topicRow2.setOnClickListener(this);
        topicContent2 = (TextView) topicRow2.findViewById(R.id.topic2_content);
        topicNumber2 = (TextView) topicRow2.findViewById(R.id.topic2_number);
        topicRow3 = (TableRow) discoveryTop.findViewById(R.id.row3);
        topicRow3.setOnClickListener(this);
        topicContent3 = (TextView) topicRow3.findViewById(R.id.topic3_content);
        topicNumber3 = (TextView) topicRow3.findViewById(R.id.topic3_number);
        topicRow4 = (TableRow) discoveryTop.findViewById(R.id.row4);
        topicRow4.setOnClickListener(this);
        topicContent4 = (TextView) topicRow4.findViewById(R.id.topic4_content);
        topicNumber4 = (TextView) topicRow4.findViewById(R.id.topic4_number);
        ((TextView) discoveryTop.findViewById(R.id.highlight_title)).setOnClickListener(new HighlightTopicClickListener(this));
        topicListView.addHeaderView(discoveryTop);
        topicListView.setPullRefreshEnabled(false);
        topicListView.requestPullRefresh();
        topicListView.setHeaderHeight(DensityUtil.dip2px(getActivity(), 50.0f));
        ListView lv = (ListView) topicListView.getRefreshableView();
        lv.setFastScrollEnabled(false);
        lv.setAdapter(hotTopicAdapter);
        lv.setDivider(getResources().getDrawable(R.color.heading_color));
        lv.setDividerHeight(1);
        topicListView.setOnRefreshListener(new HotTopicListListener(this));
        LinearLayout lMain = new LinearLayout(getActivity());
        lMain.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        lMain.setOrientation(1);
        TextView lListTop = new TextView(getActivity());
        lListTop.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dip2px(getActivity(), 45.0f)));
        lListTop.setGravity(17);
        lListTop.setBackgroundResource(R.drawable.orange_top_bg);
        lListTop.setTextColor(getResources().getColor(R.color.orange_txt));
        lListTop.setTextSize(19.0f);
        lListTop.setText(R.string.topic_tag_2);
        lMain.addView(lListTop);
        lMain.addView(topicListView, new LinearLayout.LayoutParams(-1,-1));
        // Set before onHiddenChanged so the first visible pass fills the topic rows.
        viewCreated = true;
        onHiddenChanged(false);
        return lMain;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.i("test_switch", getContentType().ordinal() + "!");
        } else {
            Log.i("test_switch", "visible");
            // Rows are filled once per fragment lifetime; dataLoaded blocks refills on later
            // visibility changes.
            if (!dataLoaded && viewCreated) {
                Log.i("test_switch", getContentType().ordinal() + "开始加载!");
                Log.i("test_acquire_attention", "111");
                // Falls back to cached topics only when the network has not delivered yet, and
                // flags the later network result to refresh the rows.
                if (!hasTopicsLoaded && this.topics.size() == 0) {
                    Log.i("test_acquire_attention", "222");
                    this.topics = JokeCache.getInstance(getActivity()).loadHomeTopics(getActivity());
                    Log.i("test_acquire_topic", "成功从数据库填充数据");
                    this.topicsUpdatePending = true;
                }
                Log.i("test_acquire_attention", "444");
                // The cache may return null, so the rows are left untouched in that case.
                if (this.topics != null) {
                    Log.i("test_acquire_attention", "555");
                    // Each row is filled only if that many topics exist; rows beyond the list size
                    // keep their layout text.
                    if (this.topics.size() > 0) {
                        Log.d("test_acquire_attention", "topic textView 1 is null : mTopic1");
                        Log.d("test_acquire_attention", "first topic is null : " + this.topics.get(0));
                        Log.d("test_acquire_attention", "first topic content : " + this.topics.get(0).getContent());
                        this.topicContent1.setText(this.topics.get(0).getContent());
                        this.topicNumber1.setText("" + this.topics.get(0).getNumber());
                    }
                    if (this.topics.size() > 1) {
                        this.topicContent2.setText(this.topics.get(1).getContent());
                        this.topicNumber2.setText("" + this.topics.get(1).getNumber());
                    }
                    if (this.topics.size() > 2) {
                        this.topicContent3.setText(this.topics.get(2).getContent());
                        this.topicNumber3.setText("" + this.topics.get(2).getNumber());
                    }
                    if (this.topics.size() > 3) {
                        this.topicContent4.setText(this.topics.get(3).getContent());
                        this.topicNumber4.setText("" + this.topics.get(3).getNumber());
                    }
                }
                dataLoaded = true;
            }
        }
    }

    @Override
    public final void inflateData(JokeListBean.JokeBean jokeBean) {
    }

    @Override
    public final void loadData() {
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks while topics is null; the analytics event is sent even when no topic
        // matched the row.
        if (this.topics != null) {
            TopicBean topic = null;
            switch (view.getId()) {
                case R.id.row1:
                    if (this.topics.size() > 0) {
                        topic = this.topics.get(0);
                    }
                    break;
                case R.id.row2:
                    if (this.topics.size() > 1) {
                        topic = this.topics.get(1);
                    }
                    break;
                case R.id.row3:
                    if (this.topics.size() > 2) {
                        topic = this.topics.get(2);
                    }
                    break;
                case R.id.row4:
                    if (this.topics.size() > 3) {
                        topic = this.topics.get(3);
                    }
                    break;
            }
            if (topic != null) {
                TopicDetailPage detailPage = new TopicDetailPage();
                detailPage.setTopicProvider(new TopicFragmentCallback(this, topic));
                detailPage.bindUIContext(mHub);
                detailPage.setStyle(2, R.style.Dialog_FullScreen);
                detailPage.show(getActivity().getSupportFragmentManager(), "");
            }

            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "event_explore_highlighttopic");
        }
    }

    public final void onTopicsLoaded(int type, ArrayList<TopicBean> topics) {
        // Null results are dropped silently, without the failure toast.
        if (topics == null) {
            return;
        }
        Log.i("test_topic", "state = " + type + "; topics.size() = " + topics.size());
        // Only type 1 counts as success; any other type shows the failure toast.
        if (type == 1) {
            if (this.topics == null) {
                this.topics = new ArrayList();
            }
            Log.i("test_acquire_topic", "onSuccess : " + this.topics.size());
            int size = topics.size();
            if (size > 0) {
                // Inserts up to four items at the front, shifting older entries back, so repeated
                // loads keep growing the list while rows read the first four.
                for (int i = 0; i < 4; i++) {
                    if (size > i) {
                        this.topics.add(i, topics.get(i));
                    }
                }
                this.hasTopicsLoaded = true;
                Log.i("test_topic", "x1");
                // Rows are redrawn only when a cache fill happened first; otherwise
                // onHiddenChanged shows these topics when it runs.
                if (this.topicsUpdatePending) {
                    Log.i("test_topic", "x2");
                    Log.i("test_acquire_topic", "接到通知更新界面！");
                    int realSize = this.topics.size();
                    if (realSize > 0) {
                        Log.i("test_acquire_topic", this.topics.get(0).getContent());
                        this.topicContent1.setText(this.topics.get(0).getContent());
                        this.topicNumber1.setText("" + this.topics.get(0).getNumber());
                    }
                    if (realSize > 1) {
                        Log.i("test_acquire_topic", this.topics.get(1).getContent());
                        this.topicContent2.setText(this.topics.get(1).getContent());
                        this.topicNumber2.setText("" + this.topics.get(1).getNumber());
                    }
                    if (realSize > 2) {
                        Log.i("test_acquire_topic", this.topics.get(2).getContent());
                        this.topicContent3.setText(this.topics.get(2).getContent());
                        this.topicNumber3.setText("" + this.topics.get(2).getNumber());
                    }
                    if (realSize > 3) {
                        Log.i("test_acquire_topic", this.topics.get(3).getContent());
                        this.topicContent4.setText(this.topics.get(3).getContent());
                        this.topicNumber4.setText("" + this.topics.get(3).getNumber());
                    }
                }
            } else {
                Toast.makeText(getActivity(), R.string.load_jokes_faillure, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.load_jokes_faillure, Toast.LENGTH_SHORT).show();
        }
    }

    public final void showNotice(NoticeBean notice) {
        // noticeView is null before onCreateView; hasNotice lets the view show the notice later.
        if (this.noticeView != null) {
            this.noticeView.setVisibility(0);
        }
        this.hasNotice = true;
        this.notice = notice;
    }
}
