package com.mx.brivonix.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Listener for text change
 */
final class PhoneTextWatcher implements TextWatcher {
	
	/**
	 * Register page
	 */
	final PhoneRegPage page;

	/**
	 * Ctor
	 * 
	 * @param page
	 */
	PhoneTextWatcher(PhoneRegPage page) {
		this.page = page;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int,
	 * int)
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int,
	 * int, int)
	 */

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */

	@Override
	public final void afterTextChanged(Editable s) {
		String phoneNumberInput = s.toString();

		// While a countdown is running, typing does not change the button, so the button cannot be
		// re-enabled early.
		if (page.countdownHandler != null && page.countdownHandler.isCountingDown()==true) {

		} else {

			// A number made only of spaces keeps the button disabled.
			if (TextUtils.isEmpty(s.toString().trim())) {
				page.getCodeButton.setEnabled(false);
			} else {
				page.getCodeButton.setEnabled(true);

			}
		}
	}

}
