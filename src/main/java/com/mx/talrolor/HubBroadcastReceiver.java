/*
 * Turns local broadcasts, registered in MxHub.attachActivity, into hub calls by matching the
 * intent action against fixed names. Publish results go to hub.onPublishJoke, toast and feedback
 * messages go to hub.showTip, and image progress, completion and failure go to both the
 * picture-detail and joke-detail fragments fetched from the hub. The account-change action comes
 * from AccountManager; it is compared last, and its islogin extra goes to notifyModules.
 */
package com.mx.talrolor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mx.brivonix.account.AccountManager;
import com.mx.brivonix.joke.JokeDetailsFragment;
import com.mx.brivonix.joke.PicDetailFragment;

final class HubBroadcastReceiver extends BroadcastReceiver {
	final MxHub hub;

	HubBroadcastReceiver(MxHub hub) {
		super();
		this.hub = hub;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if ("publish_joke".equals(action)) {

			int status = intent.getIntExtra("statuscode", 0);
			int arg = intent.getIntExtra("data", 0);
			// Missing extras default to 0, except preJokeId, which defaults to -1.
			int prejokeid = intent.getIntExtra("preJokeId", -1);

			hub.onPublishJoke(status, arg, prejokeid);

		} else if ("publish_toast".equals(action)) {

			hub.showTip(intent.getStringExtra("message"));

		} else if ("submit_feedback".equals(action)) {

			hub.showTip(intent.getStringExtra("message"));

		} else if ("progress_update".equals(action)) {
			// Each detail fragment is updated only when the hub returns one and it is visible; a
			// missing total counts as 100, so absent extras report 0 of 100.
			PicDetailFragment fragment = hub.getPicDetailFragment();
			if (fragment != null && fragment.isVisible()) {
				fragment.updateProgress(
					intent.getStringExtra("imageUri"),
					intent.getIntExtra("current", 0),
					intent.getIntExtra("total", 100));
			}

			JokeDetailsFragment detailFragment = hub
				.getJokeDetailsFragment();
			if (detailFragment != null && detailFragment.isVisible()) {
				detailFragment.onProgressUpdate(
					intent.getStringExtra("imageUri"), null,
					intent.getIntExtra("current", 0),
					intent.getIntExtra("total", 100));
			}

		} else if ("loading_complete".equals(action)) {

			PicDetailFragment fragment = hub.getPicDetailFragment();
			if (fragment != null && fragment.isVisible()) {
				fragment.onImageDownloaded(intent
					.getStringExtra("imageUri"));
			}

			JokeDetailsFragment detailFragment = hub
				.getJokeDetailsFragment();
			if (detailFragment != null && detailFragment.isVisible()) {
				detailFragment.onLoadingComplete(
					intent.getStringExtra("imageUri"), null, null);
			}

		} else if ("loading_failed".equals(action)) {

			PicDetailFragment fragment = hub.getPicDetailFragment();
			if (fragment != null && fragment.isVisible()) {
				fragment.onImageLoadFailed(intent
					.getStringExtra("imageUri"));
			}

			JokeDetailsFragment detailFragment = hub
				.getJokeDetailsFragment();
			if (detailFragment != null && detailFragment.isVisible()) {
				detailFragment.onLoadingFailed(
					intent.getStringExtra("imageUri"), null, null);
			}

		} else if (AccountManager.getInstance()
			.getChangeAction()
			.equals(action)) {

			int status = intent.getIntExtra("islogin", 0);
			hub.notifyModules(status);
		}
	}
}
