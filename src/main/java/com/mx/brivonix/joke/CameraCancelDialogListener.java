/*
 * Negative-button handler for the camera clear-image dialog: it only dismisses the dialog and
 * leaves the attached picture and its state as they are.
 */
package com.mx.brivonix.joke;

import android.content.DialogInterface;

final class CameraCancelDialogListener implements DialogInterface.OnClickListener {
	final PublishCameraClickListener owner;

	CameraCancelDialogListener(PublishCameraClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
