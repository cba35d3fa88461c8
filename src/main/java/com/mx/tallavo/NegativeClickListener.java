/*
 * Turns a view click into a call to the builder's negativeListener for one dialog. The listener is
 * read at click time, so it must be non-null by then.
 */
package com.mx.tallavo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
	final MxAlertDialog.Builder builder;

	final Dialog dialog;

	NegativeClickListener(MxAlertDialog.Builder builder, Dialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		// Calls negativeListener with this dialog and a which value of -2.
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
