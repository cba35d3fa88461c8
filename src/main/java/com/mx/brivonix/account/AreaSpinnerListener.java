/*
 * Keeps PhoneRegPage.areaCode in step with the area spinner. When an item is picked, the listener
 * reads the cc2gc entry at the same position and stores that entry's first comma-separated field
 * on the page.
 */
package com.mx.brivonix.account;

import com.mx.talrolor.mxhaha.R;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item selected listener for area spinner.
 */
final class AreaSpinnerListener implements AdapterView.OnItemSelectedListener {

	final PhoneRegPage page;

	AreaSpinnerListener(PhoneRegPage page) {
		this.page = page;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android
	 * .widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int pos, long id) {
		// The position indexes cc2gc directly because PhoneRegPage built the spinner's labels from
		// this array in the same order.
		String cc2gc = page.getResources().getStringArray(R.array.cc2gc)[pos];
		// For an entry "a, b" the text before the first comma is trimmed and becomes "a"; the
		// spinner shows the second field.
		page.areaCode = cc2gc.split(",")[0].trim();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android
	 * .widget.AdapterView)
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}

}
