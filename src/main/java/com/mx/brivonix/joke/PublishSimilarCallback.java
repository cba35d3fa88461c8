/*
 * Callback from the similar-topic page opened before publishing. Choosing a keyword sets it as the
 * topic and publishes; closing the page publishes without a topic. Both paths take a request type
 * from decrementPendingCount, submit the joke with the current picture, set result 4096, log a
 * publish event and finish the activity.
 */
package com.mx.brivonix.joke;

import com.mx.draberex.callback.TextCallback;

final class PublishSimilarCallback implements TextCallback {
	
	final PublishSubmitClickListener owner;
	
	PublishSimilarCallback(PublishSubmitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onTextClicked(String keyword) {
		// The topic is set before submitJoke, so PublishPostHandler reads the chosen keyword from
		// the activity for this submission.
		owner.activity.topic = keyword;
		int requestType = PublishActivity.decrementPendingCount();
		PublishActivity
				.submitJoke(owner.activity,
						owner.activity.pictureFile, requestType);
		owner
				.activity
				.setResult(
						4096,
						PublishActivity.buildResultIntent(owner.activity,
								requestType));
		com.umeng.analytics.MobclickAgent.onEvent(owner.activity,
				"event_publish_joke");
		owner.activity.finish();

	}

	@Override
	public void onClosed() {
		int requestType = PublishActivity.decrementPendingCount();
		PublishActivity
				.submitJoke(owner.activity,
						owner.activity.pictureFile, requestType);
		owner
				.activity
				.setResult(
						4096,
						PublishActivity.buildResultIntent(owner.activity,
								requestType));
		com.umeng.analytics.MobclickAgent.onEvent(owner.activity,
				"event_publish_joke");
		owner.activity.finish();

	}
}
