/*
 * Backs a list of topics in one of two modes set by topicType. Value 2 is recommend mode, where
 * each row has a follow icon wired to FollowClickListener. Any other value shows an update marker
 * on rows and, when the list is empty, a single placeholder row that offers login if the user has
 * no maxAuth. Nothing is shown until onDataLoaded runs, and each method that changes the list ends
 * in notifyDataSetChanged. The hub and attention listener are set from outside and used by the
 * login and follow callbacks.
 */
package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.draberex.callback.MainActivityHub;
import com.mx.draberex.callback.TopicClickListener;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.account.AccountManager;
import com.mx.util.DensityUtil;
import com.mx.util.TextUtil;

import java.util.ArrayList;

/**
 * 话题列表：显示话题名称、帖子数以及关注/更新图标
 */
public final class TopicAdapter extends BaseAdapter {
    private RelativeLayout emptyView;
    Context context;
    MainActivityHub hub;
    /**
     * Written by getCount and read by getView, so getView depends on getCount having run for the
     * current data; clear resets it to true.
     */
    private boolean showEmpty = true;
    private final ArrayList<TopicBean> topics;
    private int topicType;
    /**
     * False until onDataLoaded, which makes getCount 0, so the placeholder row is not shown before
     * the first load.
     */
    private boolean loaded;

    public TopicAdapter(Context context, int topicType) {
        this.context = context;
        this.topics = new ArrayList<TopicBean>();
        this.topicType = topicType;
        this.loaded = false;
    }

    /**
     * 数据加载完成前不显示条目；非推荐模式下列表为空时显示一个空白提示条目
     */
    @Override
    public final int getCount() {
        int count;
        if(this.loaded) {
            if(this.isRecommendMode()) {
                Log.i("test_topic", "" + this.topics.size());
                count = this.topics.size();
            } else if (this.topics.size() == 0) {
                this.showEmpty = true;
                count = 1;
            } else {
                this.showEmpty = false;
                count = this.topics.size();
            }
        } else {
            count = 0;
        }

        return count;
    }

    public final TopicBean getTopic(int index) {
        // Returns null for an index past the end, such as position 0 when the list is empty; a
        // negative index is not guarded.
        return this.topics.size() > index ? this.topics.get(index) : null;
    }

    @Override
    public final Object getItem(int position) {
        return this.getTopic(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long)position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        Log.i("test_topic", "position: " + position + "; count:" + this.topics.size());
        // Recommend mode never takes this branch, even while showEmpty still holds its starting
        // value of true.
        if (this.showEmpty && !this.isRecommendMode()) {
            // A non-empty maxAuth counts as logged in and picks the plain empty layout; otherwise
            // the second layout, with a login button, is used.
            String maxAuth = AccountManager.getInstance().getCurrentUser().getMaxAuth();
            boolean loggedIn;
            if (!TextUtils.isEmpty(maxAuth)) {
                Log.i("AccountLoginPage", "true");
                loggedIn = true;
            } else {
                Log.i("AccountLoginPage", "false");
                loggedIn = false;
            }

            if (loggedIn) { // 已经登录
                this.emptyView = (RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.topic_empty_view, null);
            } else {
                this.emptyView = (RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.topic_empty_view2, null);
                ((Button)this.emptyView.findViewById(R.id.btn_topic_login)).setOnClickListener(new TopicLoginClickListener(this));
            }

            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 192.0F));
            this.emptyView.setLayoutParams(layoutParams);
            convertView = this.emptyView;
        } else {
            TopicBean topic = this.getTopic(position);
            ViewHolder holder;
            // A convertView without a tag gets a freshly inflated row and a new holder.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder(this);
                convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_topic, null);
                holder.title = (TextView)convertView.findViewById(R.id.txt_topic_title);
                holder.count = (TextView)convertView.findViewById(R.id.txt_topic_count);
                holder.icon = (ImageView)convertView.findViewById(R.id.img_topic_attention);
                // Outside recommend mode the icon shows the update image, and the update flag
                // below decides whether it is visible.
                if(!this.isRecommendMode()) {
                    holder.icon.setImageResource(R.drawable.list_icon_topic_update);
                }
            } else {
                holder = ViewHolder.class.cast(convertView.getTag());
            }

            Log.i("test_topic_list", "position-" + position + ":" + topic.getContent());
            final ImageView attentionIcon;
            // A topic with recommend flag 1 gets its title marked by TextUtil.markRecommended, and
            // only in recommend mode.
            if(this.isRecommendMode() && topic.getRecommend() == 1) {
                holder.title.setText(TextUtil.markRecommended(this.context, topic.getContent()));
            } else {
                holder.title.setText(topic.getContent());
            }

            // Hot topics in recommend mode get the blue count colour; every other row is set to
            // the normal colour.
            if(this.isRecommendMode() && topic.getHot() == 1) {
                holder.count.setTextColor(this.context.getResources().getColor(R.color.card_comment_actionbar_stroke_blue));
            } else {
                holder.count.setTextColor(this.context.getResources().getColor(R.color.card_comment_actionbar_stroke));
            }

            holder.count.setText("帖子数：" + topic.getNumber());
            if (this.isRecommendMode()) {
                if (topic.getAtt() == 1) {
                    holder.icon.setImageResource(R.drawable.list_icon_topic_followed);
                } else {
                    holder.icon.setImageResource(R.drawable.list_icon_topic_attention);
                }

                // A new FollowClickListener is attached on each bind, so a tap acts on the topic
                // bound here at that time.
                attentionIcon = holder.icon;
                holder.icon.setOnClickListener(new FollowClickListener(this, attentionIcon, topic));
            } else if (topic.getUpdate() == 1 && holder.icon.getVisibility() == View.GONE) {
                holder.icon.setVisibility(View.VISIBLE);
            } else if (topic.getUpdate() == 0 && holder.icon.getVisibility() == View.VISIBLE){
                holder.icon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public final void setHub(MainActivityHub hub) {
        this.hub = hub;
    }

    public final void addTopics(ArrayList<TopicBean> list) {
        Log.i("test_acquire_topic", "7");
        // -1 is simply a mode other than 1: new topics are appended, and their follow flags stay
        // as given.
        this.insertTopics(list, -1, false);
    }

    /**
     * Mode 1 puts the incoming topics at the front in their given order and moves any that are
     * already listed; any other mode appends only topics not yet present, using contains. Example:
     * [A,B,C] with [C,D] in mode 1 gives [C,D,A,B], and in mode -1 gives [A,B,C,D]. When attended
     * is true, att is set to 1 on each incoming bean first.
     */
    public final void insertTopics(ArrayList<TopicBean> list, int mode, boolean attended) {
        if(list != null) {
            boolean changed = false;
            for(int index = 0; index < list.size(); ++index) {
                TopicBean topic = list.get(index);
                if(attended) {
                    topic.setAtt(1);
                }

                if(mode == 1) {
                    if(this.topics.contains(topic)) {
                        this.topics.remove(topic);
                    }

                    this.topics.add(index, topic);
                    if(!changed) {
                        changed = true;
                    }
                } else if(!this.topics.contains(topic)) {
                    this.topics.add(topic);
                    if(!changed) {
                        changed = true;
                    }
                }
            }

            // Notifies at most once per call, and only if something was added or moved; a null
            // list or one with nothing new changes nothing.
            if(changed) {
                this.notifyDataSetChanged();
            }
        }
    }

    private boolean isRecommendMode() {
        return this.topicType == 2;
    }

    public final void refresh() {
        this.notifyDataSetChanged();
    }

    public final void clear() {
        this.topics.clear();
        this.showEmpty = true;
        this.notifyDataSetChanged();
    }

    public final void prependTopic(TopicBean bean) {
        // Unlike insertTopics, this does not check for duplicates, so a topic already listed shows
        // up twice.
        this.topics.add(0, bean);
        this.notifyDataSetChanged();
    }

    public final void removeTopic(TopicBean bean) {
        // Notifies only when the bean was found and removed.
        if(this.topics.remove(bean)) {
            this.notifyDataSetChanged();
        }

    }

    public final void removeTopicAt(int index) {
        // An out-of-range index is ignored, but the list is still told to refresh.
        if(this.topics.size() > index) {
            this.topics.remove(index);
        }

        this.notifyDataSetChanged();
    }

    public final void decrementCount(int index) {
        // Lowers the stored post count by one without notifying, so the change shows after the
        // next refresh.
        if(this.topics != null &&  this.topics.size() > index) {
            TopicBean topic = this.topics.get(index);
            topic.setNumber(topic.getNumber() - 1);
        }

    }

    /**
     * FollowCallback calls it with 1 after a follow and 2 after an unfollow; it may stay null,
     * which FollowCallback checks.
     */
    TopicClickListener attentionListener;

    public final void setAttentionListener(TopicClickListener listener) {
        this.attentionListener = listener;
    }

    public final void onDataLoaded() {
        Log.i("test_data_loaded", "data loaded");
        // Only the first call notifies; later calls only log.
        if(!this.loaded) {
            this.loaded = true;
            this.notifyDataSetChanged();
        }
    }
}
