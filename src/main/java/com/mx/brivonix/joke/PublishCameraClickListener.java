/*
 * Camera button handler on the publish screen. When no camera picture is attached (the remove icon
 * is gone), it launches the system capture activity with request code 1. The output goes to a
 * time-named JPEG in the app's own cache directory. Otherwise it asks whether to clear the current
 * image, and ClearCameraDialogListener and CameraCancelDialogListener handle the answer.
 */
package com.mx.brivonix.joke;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mx.talrolor.mxhaha.R;
import com.mx.util.ClickGuard;
import com.mx.tallavo.MxAlertDialog;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Calendar;

final class PublishCameraClickListener implements View.OnClickListener {
	final PublishActivity activity;

	PublishCameraClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!ClickGuard.isFastClick()) {
		PublishActivity.hideSoftInput(this.activity, this.activity.contentEdit);
		if (this.activity.cameraRemoveIcon.getVisibility() == View.GONE) {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

			// The path is stored in the static capturedImagePath before the capture starts; a time
			// value T gives a file named T.jpg under haha/Img.
			PublishActivity.capturedImagePath = StorageUtils.getOwnCacheDirectory(this.activity,
					"haha/Img").getAbsolutePath()
					+ File.separator
					+ Calendar.getInstance().getTime().getTime() + ".jpg";

			// The "output" extra asks the camera app to write the full-size image to that file
			// instead of returning only a thumbnail.
			intent.putExtra("output",
					Uri.fromFile(new File(PublishActivity.capturedImagePath)));

			this.activity.startActivityForResult(intent, 1);
		} else {
			new MxAlertDialog.Builder(this.activity)
					.setTitleRes(R.string.title_clear_image)
					.setMessage(R.string.msg_clear_image)
					.setPositiveButton(new ClearCameraDialogListener(this))
					.setNegativeButton(new CameraCancelDialogListener(this))
					.create().show();
		}
		}
	}
}
