package com.mx.tallavo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;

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
		Toast.makeText(largeImgView.context,
				R.string.fail_message_joke_pic_too_large, Toast.LENGTH_SHORT).show();
	}
}
