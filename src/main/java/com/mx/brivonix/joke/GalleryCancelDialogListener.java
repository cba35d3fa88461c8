/*
 * Negative-button handler for the gallery clear-image dialog: it only dismisses the dialog and
 * leaves the attached picture and its state as they are.
 */
package com.mx.brivonix.joke;

import android.content.DialogInterface;

final class GalleryCancelDialogListener implements DialogInterface.OnClickListener {
	final PublishGalleryClickListener owner;

	GalleryCancelDialogListener(PublishGalleryClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
