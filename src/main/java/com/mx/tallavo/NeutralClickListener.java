/*
 * Turns a view click into a call to the builder's neutralListener for one dialog. The listener is
 * read at click time, so it must be non-null by then.
 */
package com.mx.tallavo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class NeutralClickListener implements View.OnClickListener {
	final MxAlertDialog.Builder builder;

	final Dialog dialog;

	NeutralClickListener(MxAlertDialog.Builder builder, Dialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		// Calls neutralListener with this dialog and a which value of -3.
		builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
	}
}
