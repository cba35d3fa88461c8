/*
 * Positive-button handler for the camera clear-image dialog: it dismisses the dialog, puts back
 * the camera placeholder, shows the gallery button again and drops the picture from the publish
 * activity's state.
 */
package com.mx.brivonix.joke;

import android.content.DialogInterface;
import android.view.View;

import com.mx.talrolor.mxhaha.R;

final class ClearCameraDialogListener implements DialogInterface.OnClickListener {
	final PublishCameraClickListener owner;

	ClearCameraDialogListener(PublishCameraClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.activity.cameraRemoveIcon.setVisibility(View.GONE);
		this.owner.activity.cameraImage
				.setImageResource(R.drawable.camera);
		this.owner.activity.galleryImage
				.setVisibility(View.VISIBLE);
		// Both the flag and the file are reset, so the next submitJoke call gets a null picture
		// file; disableSubmitIfEmpty then rechecks whether anything is left to post.
		this.owner.activity.hasPicture = false;
		this.owner.activity.pictureFile = null;
		PublishActivity.disableSubmitIfEmpty(this.owner.activity);
	}
}
