/*
 * List adapter for system messages, holding an ArrayList of SystemMessageBean and an empty-state
 * flag. While the flag is set, the list shows one placeholder row. Otherwise it shows one row per
 * message, and the content text can carry a clickable span between the message's url_l and url_r
 * indexes. updateList fills or merges items and clears the flag when data arrives; showEmptyState
 * sets it.
 */
package com.mx.brivonix.message;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.talrolor.mxhaha.R;
import com.mx.draberex.callback.MainActivityHub;
import com.mx.alsanix.bean.SystemMessageBean;
import com.mx.util.DensityUtil;

import java.util.ArrayList;

/**
 * 系统消息适配器
 */
public final class SystemMessageAdapter extends BaseAdapter {
    MainActivityHub callback;

    private Context context;

    /**
     * When true, getCount reports 1 and row 0 is the placeholder; updateList clears it when
     * non-empty data arrives.
     */
    private boolean emptyState;

    private ArrayList<SystemMessageBean> items;

    public SystemMessageAdapter(MainActivityHub callback) {
        this.callback = callback;
        context = callback.getMainActivity();
        this.items = new ArrayList<SystemMessageBean>();
        emptyState = false;
    }

    @Override
    public final int getCount() {
        // With the flag set, the count is 1 even if items holds data.
        return this.emptyState ? 1 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // An out-of-range position throws.
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // The placeholder is inflated fresh on each call and has no tag, so the holder check below
        // never reuses it as a message row.
        if (emptyState && position == 0) {
            view = View.inflate(context, R.layout.debug_shake_login_header, null);
            ((TextView) view.findViewById(R.id.message)).setText(String.format(context.getString(R.string.shake_list_red_day_content),
                    context.getString(R.string.page_label_message3)));
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(context, 192.0F));
            view.setLayoutParams(layoutParams);
        } else {

            SystemMessageBean messageBean = items.get(position);

            ViewHolder holder = null;
            // A recycled view is reused only if it carries a tag; otherwise a new message_item row
            // is inflated and its child views are looked up.
            if ((view == null) || (view.getTag() == null)) {
                holder = new ViewHolder(this);

                view = LayoutInflater.from(context).inflate(R.layout.message_item, null);
                //图标
                holder.icon = ((ImageView) view.findViewById(R.id.icon));
                holder.title = ((TextView) view.findViewById(R.id.message_title));
                holder.time = ((TextView) view.findViewById(R.id.message_time));
            } else {
                holder = ViewHolder.class.cast(view.getTag());
            }

            //背景色
            if (messageBean.getStatus() == 0) {
                // Status 0 gets the unread background; any other status gets the read one.
                view.setBackgroundResource(R.color.system_message_unread_bg);
            } else {
                view.setBackgroundResource(R.color.night_list_item_title_color);
            }

            // The title view gets the creation time, and the time view below gets the message
            // content.
            holder.title.setText(messageBean.getCreate_time());
            //内容
            final int firstIndex = messageBean.getUrl_l();
            final int lastIndex = messageBean.getUrl_r();

            Log.i("test_message", "firstIndex = " + firstIndex);
            Log.i("test_message", "lastIndex = " + lastIndex);

            // The content is plain text when the indexes are equal or either one is -1.
            if (firstIndex == lastIndex || firstIndex == -1 || lastIndex == -1) {
                holder.time.setText(messageBean.getContent());
            } else {
                SpannableStringBuilder style = new SpannableStringBuilder(messageBean.getContent());
                // LinkMovementMethod is what lets the clickable span receive taps in this
                // TextView.
                holder.time.setMovementMethod(LinkMovementMethod.getInstance());

                // url_r is inclusive, so the span ends at lastIndex + 1; url_l 4 and url_r 9 cover
                // characters 4 to 9, six in all.
                style.setSpan(new JokeClickSpan(this, messageBean), firstIndex, 1 + lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The three spans cover the same range: tap handling through JokeClickSpan, no
                // underline, and a fixed foreground colour.
                style.setSpan(new NoUnderlineSpan(), firstIndex, 1 + lastIndex,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(context.getResources()
                                .getColor(R.color.custom_dialog_title_color)), firstIndex,
                        1 + lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.time.setText(style);
            }
        }
        return view;
    }

    /**
     * 更新列表数据
     */
    public final boolean updateList(boolean init, ArrayList<SystemMessageBean> itemList) {
        boolean result = false;

        //用新数据替换老数据
        if (init)
            items.clear();

        //不为null且数量大于0
        if (itemList != null && itemList.size() > 0) {
            // Non-empty data always ends the placeholder state.
            emptyState = false;
            for (SystemMessageBean itemBean : itemList) {

                // After a clear, items are appended in the order given.
                if (init) {//已经被清空，直接add
                    items.add(itemBean);
                } else {
                    //非初始化
                    if (items.contains(itemBean)) {
                        // On a merge, an equal item is removed and re-added at the end, so a
                        // repeat moves to the back instead of appearing twice; equality is
                        // whatever SystemMessageBean.equals defines.
                        items.remove(itemBean);
                    }
                    items.add(itemBean);
                }
            }
            result = true;

            // On null or empty input nothing is added, no change is signalled and false is
            // returned, even when init has already cleared the items.
            notifyDataSetChanged();
        }
        return result;
    }

    public final boolean isEmpty() {
        // This uses getCount, so the placeholder row makes the adapter count as non-empty.
        return this.getCount() == 0;
    }

    public final boolean isDataEmpty() {
        // Checks only the stored messages and ignores the placeholder flag.
        return this.items.size() == 0;
    }

    public final void showEmptyState() {
        // Placeholder mode lasts until updateList next receives data.
        emptyState = true;
        notifyDataSetChanged();
    }
}
