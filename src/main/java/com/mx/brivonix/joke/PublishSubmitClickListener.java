/*
 * Submit button handler on the publish screen. It copies the edited text, rejects content over 800
 * characters, records the anonymous choice and requires a non-empty auth value. With a topic
 * already set it submits at once; without one it opens SimilarRecommendPage seeded with the
 * content and leaves publishing to PublishSimilarCallback.
 */
package com.mx.brivonix.joke;

import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
import com.mx.brivonix.account.AccountManager;
import com.mx.brivonix.topic.SimilarRecommendPage;
import com.mx.util.ClickGuard;

final class PublishSubmitClickListener implements View.OnClickListener {
	final PublishActivity activity;

	PublishSubmitClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!ClickGuard.isFastClick()) {
			// content is stored on the activity because PublishPostHandler and
			// PublishSimilarCallback read it from there later.
			this.activity.content = this.activity
					.contentEdit.getText().toString();
			// The limit counts Java chars: 800 passes, while 801 shows the too-long toast and
			// keeps the screen open.
			if (this.activity.content.length() > 800) {
				Toast.makeText(this.activity, R.string.msg_content_too_long,
						Toast.LENGTH_SHORT).show();
			} else {
				PublishActivity.hideSoftInput(this.activity,
						this.activity.contentEdit);
				this.activity.anonymous = this.activity
						.anonymousCheck.isChecked();

				// 获取登录信息
				String maxaut = AccountManager.getInstance().getCurrentUser().getMaxAuth();
				if (!TextUtils.isEmpty(maxaut)) {
					if (TextUtils.isEmpty(this.activity.topic)) {
						// no topic chosen yet: offer similar topics before publishing
						SimilarRecommendPage recommendPage = new SimilarRecommendPage();
						recommendPage.setTopicText(this.activity.content);
						recommendPage.setRecommendSource(new PublishSimilarCallback(this));
						recommendPage.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
						recommendPage.show(activity.getSupportFragmentManager(), "");
					} else {
						// This branch repeats the steps in PublishSimilarCallback, so any change
						// to the publish sequence has to be made in both places.
						int requestType = PublishActivity.decrementPendingCount();
						PublishActivity
								.submitJoke(this.activity,
										this.activity.pictureFile, requestType);
						this.activity.setResult(
								4096,
								PublishActivity.buildResultIntent(
										this.activity, requestType));
						com.umeng.analytics.MobclickAgent.onEvent(this.activity,
								"event_publish_joke");
						this.activity.finish();
					}
				} else {
					// Without auth info nothing is submitted and the screen stays open.
					Toast.makeText(this.activity, R.string.msg_login_reminder, Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}
}
