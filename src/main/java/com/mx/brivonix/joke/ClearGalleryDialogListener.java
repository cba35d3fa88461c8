/*
 * Positive-button handler for the gallery clear-image dialog: it dismisses the dialog, puts back
 * the gallery placeholder, shows the camera button again and drops the picture from the publish
 * activity's state.
 */
package com.mx.brivonix.joke;

import android.content.DialogInterface;
import android.view.View;

import com.mx.talrolor.mxhaha.R;

final class ClearGalleryDialogListener implements DialogInterface.OnClickListener {
	final PublishGalleryClickListener owner;

	ClearGalleryDialogListener(PublishGalleryClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.activity.galleryRemoveIcon
				.setVisibility(View.GONE);
		this.owner.activity.galleryImage
				.setImageResource(R.drawable.gallery);
		// Showing the camera button again gives back both choices of image source; the picture
		// flag and file are then cleared before the submit state is rechecked.
		this.owner.activity.cameraImage
				.setVisibility(View.VISIBLE);
		this.owner.activity.hasPicture = false;
		this.owner.activity.pictureFile = null;
		PublishActivity.disableSubmitIfEmpty(this.owner.activity);
	}
}
