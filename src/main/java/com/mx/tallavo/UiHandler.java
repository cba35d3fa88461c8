package com.mx.tallavo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class UiHandler extends Handler {
	final LargeImgView largeImgView;

	UiHandler(LargeImgView largeImgView, Looper looper) {
		super(looper);
		this.largeImgView = largeImgView;
	}

	/**
	 * Every message shows the same toast, whatever msg.what holds.
	 */
	public final void handleMessage(Message msg) {
		String what = "" + msg.what;
		Toast.makeText(largeImgView.context,
				2131427519, 0).show();
	}
}
