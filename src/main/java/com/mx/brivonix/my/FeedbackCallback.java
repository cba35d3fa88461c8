/*
 * Handles the server reply to a feedback submission. The body is parsed as an integer: 1 shows
 * success, clears both inputs and stores true under "feedback_result", while -1 or a non-numeric
 * body shows failure and stores false. Any other integer shows no toast and writes nothing. A
 * transport failure also stores false and shows failure. Every path commits the editor and
 * dismisses the fragment's progress dialog.
 */
package com.mx.brivonix.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;

final class FeedbackCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FeedbackFragment fragment;

	/**
	 * Used both for the toasts and for opening the "pref_haha" preferences, the same file
	 * LikeClickListener writes.
	 */
	private Context context;

	public FeedbackCallback(FeedbackFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onSuccess(String content) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("pref_haha", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		try{
			// Integer.valueOf throws NumberFormatException for a null body, surrounding whitespace
			// or any non-digit text, which routes to the failure branch.
			int result = Integer.valueOf(content);

			if (result == 1) {
				Toast.makeText(context, context.getString(R.string.feedback_result_success), Toast.LENGTH_SHORT).show();
				fragment.contactInput.setText("");
				fragment.contentInput.setText("");
				editor.putBoolean("feedback_result", true);

			} else if (result == -1) {
				Toast.makeText(context, context.getString(R.string.feedback_result_fail), Toast.LENGTH_SHORT).show();
				editor.putBoolean("feedback_result", false);

			}

		} catch (NumberFormatException e) {
			Toast.makeText(context, context.getString(R.string.feedback_result_fail), Toast.LENGTH_SHORT).show();
			editor.putBoolean("feedback_result", false);

		} finally {
			// The finally block ensures the commit and the dialog dismissal happen on every
			// success path, including the parse failure.
			editor.commit();
			fragment.progressDialog.dismiss();
		}
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		super.onFailure(error, content);

		SharedPreferences sharedPreferences = context.getSharedPreferences("pref_haha", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Stores false so the outcome matches a -1 reply.
		editor.putBoolean("feedback_result", false);
		editor.commit();

		Toast.makeText(context, context.getString(R.string.feedback_result_fail), Toast.LENGTH_SHORT).show();
		fragment.progressDialog.dismiss();
	}
}
