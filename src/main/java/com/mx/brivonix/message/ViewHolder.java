/*
 * Holds a message row's title, time and icon views so the adapter can reuse them.
 */
package com.mx.brivonix.message;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public TextView title, time;
	public ImageView icon;
	final SystemMessageAdapter adapter;

	ViewHolder(SystemMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
