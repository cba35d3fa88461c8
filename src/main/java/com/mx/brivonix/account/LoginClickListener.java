/*
 * Validates AccountLoginPage's login form and starts the login. The account must match the email
 * regex or pass DeviceInfo.isValidPhone, and the password must be 6 to 20 characters long. The
 * first field that fails gets an error on its input and the click ends there. When both fields
 * pass, the username is saved through AsyncQueue and then performLogin is called.
 */
package com.mx.brivonix.account;

import android.view.View;

import com.mx.ellazo.AsyncQueue;
import com.mx.talrolor.mxhaha.R;
import com.mx.util.ClickGuard;
import com.mx.util.DeviceInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Login button click listener.
 */
final class LoginClickListener implements View.OnClickListener {

	/**
	 * Account login page
	 */
	final AccountLoginPage page;

	/**
	 * Ctor
	 * 
	 * @param page
	 */
	LoginClickListener(AccountLoginPage page) {
		this.page = page;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Clicks that ClickGuard reports as too fast are ignored entirely.
		if (!ClickGuard.isFastClick()) {
			boolean validAccount;
			boolean validPassword;
			String account = page.usernameInput.getText().toString();
			String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(account);
			if (matcher.matches() || DeviceInfo.isValidPhone(account)) {
				validAccount = true;
			} else {
				validAccount = false;
			}
			if (!validAccount) {
				(page.usernameInput).setError(page.getString(R.string.joke_invalid_email_or_phone));
				return;
			} else {
				// check password.
				int length = page.passwordInput.getText().toString().length();
				// The length is not trimmed, so spaces count: 6 and 20 characters pass, while 5
				// and 21 fail.
				if (length > 5 && length < 21) {
					validPassword = true;
				} else {
					validPassword = false;
				}

				if (!validPassword) {
					(page.passwordInput).setError(page
							.getString(R.string.joke_invalid_password));
					return;
				} else {
					String name = page.usernameInput.getText().toString();
					String passwd = page.passwordInput.getText().toString();
					AsyncQueue.getInstance();
					// The username save is posted to the queue and does not wait for or depend on
					// the login that follows.
					AsyncQueue.post(new UsernameSaveRunnable(this, name));

					page.performLogin(name, passwd);
					page.hideSoftInput(v);
					return;
				}
			}

		}
	}

}
