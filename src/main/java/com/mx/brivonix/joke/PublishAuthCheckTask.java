/*
 * Runnable for the publish screen that reminds a user without auth info to log in, then shows the
 * soft keyboard for the content field.
 */
package com.mx.brivonix.joke;

import android.text.TextUtils;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
import com.mx.brivonix.account.AccountManager;

final class PublishAuthCheckTask implements Runnable {
	final PublishActivity activity;

	PublishAuthCheckTask(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String maxaut = AccountManager.getInstance().getCurrentUser().getMaxAuth();
		if (TextUtils.isEmpty(maxaut)) {
			Toast.makeText(this.activity, R.string.msg_login_reminder,
					Toast.LENGTH_LONG).show();
		}

		// The keyboard is shown whether or not the reminder appeared.
		PublishActivity.showSoftInput(this.activity, this.activity.contentEdit);
	}
}
