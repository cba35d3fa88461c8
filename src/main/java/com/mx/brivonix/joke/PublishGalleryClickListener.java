/*
 * Gallery button handler on the publish screen, the counterpart of the camera button. When no
 * gallery picture is attached, it opens the system image picker over external media with request
 * code 2. Otherwise it offers to clear the picture through ClearGalleryDialogListener or cancel
 * through GalleryCancelDialogListener.
 */
package com.mx.brivonix.joke;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.mx.talrolor.mxhaha.R;
import com.mx.util.ClickGuard;
import com.mx.tallavo.MxAlertDialog;

final class PublishGalleryClickListener implements View.OnClickListener {
	final PublishActivity activity;

	PublishGalleryClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!ClickGuard.isFastClick()) {
		PublishActivity.hideSoftInput(this.activity, this.activity.contentEdit);
		// A gone remove icon is what marks that no gallery picture is attached here.
		if (this.activity.galleryRemoveIcon.getVisibility() == View.GONE) {
			Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			this.activity.startActivityForResult(intent, 2);
		} else {
			new MxAlertDialog.Builder(this.activity)
					.setTitleRes(R.string.title_clear_image)
					.setMessage(R.string.msg_clear_image)
					.setPositiveButton(new ClearGalleryDialogListener(this))
					.setNegativeButton(new GalleryCancelDialogListener(this))
					.create().show();
		}
		}
	}
}
