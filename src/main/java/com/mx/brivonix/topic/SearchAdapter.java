/*
 * Backs the search suggestion list with a plain String array and shows each entry as a padded
 * TextView row. setItems replaces the whole array and notifies the list. Until it is called, the
 * list is empty.
 */
package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.view.Gravity;

import com.mx.util.DensityUtil;

class SearchAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This may be null before setItems is called. getCount treats null as empty, but getItem,
	 * getItemText and getView expect a valid index.
	 */
	private String[] items;
	final TopicSearchFragment fragment;

	SearchAdapter(TopicSearchFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.length;
	}

	@Override
	public Object getItem(final int location) {
		return this.items[location];
	}

	public final String getItemText(final int location) {
		return this.items[location];
	}

	@Override
	public long getItemId(final int position) {
		// Ids are simply positions, so they change whenever the items are replaced.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		TextView v = null;
		// A recycled row is reused only if it is a TextView. Otherwise a new row is built and
		// styled once, so reuse skips the styling work.
		if (convertView != null && convertView instanceof TextView) {
			v = TextView.class.cast(convertView);
		} else {
			v = new TextView(this.context);
			final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			v.setLayoutParams(lp);
			// The 12dp padding is converted to pixels for the screen density and applied on all
			// four sides.
			final int pad = DensityUtil.dip2px(this.context, 12.0f);
			v.setPadding(pad, pad, pad, pad);
			v.setTextSize(16.0f);
			v.setTextColor(this.context.getResources()
					.getColor(R.color.common_gray_list));
			v.setGravity(Gravity.CENTER_VERTICAL);
		}
		// Only the text changes per position, so recycled rows keep the style they were created
		// with.
		v.setText(this.items[position]);
		return v;
	}

	public final void setItems(final String[] items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
}
