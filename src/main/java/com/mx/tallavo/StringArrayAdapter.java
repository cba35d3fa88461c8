package com.mx.tallavo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.mx.talrolor.mxhaha.R;
import com.mx.util.DensityUtil;

/**
 * With the no-arg constructor, items stays null and getCount throws NullPointerException.
 */
public final class StringArrayAdapter extends BaseAdapter {
	private Context context;

	private String[] items;

	private int selectedPosition = 0;

	public StringArrayAdapter() {
	}

	public StringArrayAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	public final int getCount() {
		return items.length;
	}

	public final Object getItem(int position) {
		return items[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row 50 dp tall, converted to pixels. convertView is not reused.
		CheckedTextView view = (CheckedTextView) View.inflate(context,
				R.layout.dialog_list_item_checked, null);
		view.setCheckMarkDrawable(R.drawable.dialog_textcheckview_button_selector);
		view.setHeight(DensityUtil.dip2px(context, 50.0F));
		view.setText(items[position]);
		return view;
	}
}
