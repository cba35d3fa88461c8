/*
 * Shows an indeterminate progress dialog with a message, built from R.layout.dialog_progress in
 * the MxProDialog style.
 */
package com.mx.tallavo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mx.talrolor.mxhaha.R;

/**
 * 自定义进度对话框.
 *
 */
public class MxProgressDialog extends Dialog {
	private ProgressBar progressBar;
	private TextView messageView;
	private CharSequence message;
	private Context context;

	public MxProgressDialog(Context context){
		this(context,0);
	}


	private MxProgressDialog(Context context,int theme){
		super(context,R.style.MxProDialog);
		this.context=context;
		setContentView(R.layout.dialog_progress);
		// The views are looked up right after setContentView; showProgress needs the message view
		// to be present, while a missing progress bar is tolerated.
		progressBar=(ProgressBar) findViewById(R.id.progress);
		messageView=(TextView) findViewById(R.id.message);
	}

	@Override
	public void show() {
		super.show();
	}

	public static MxProgressDialog showProgress(Context context,CharSequence message){
		return showProgress(context, message, null);
	}

	/**
	 * Builds, fills and shows the dialog in one call, always cancelable, and a null listener
	 * leaves cancel without a callback. The returned dialog is already showing, so the caller
	 * keeps it to dismiss later.
	 */
	public static MxProgressDialog showProgress(Context context,CharSequence message,DialogInterface.OnCancelListener listener){
		MxProgressDialog dialog=new MxProgressDialog(context);
		dialog.setTitle(null);
		dialog.message=message;
		dialog.messageView.setText(dialog.message);
		if (dialog.progressBar!=null) {
			dialog.progressBar.setIndeterminate(true);
		}
		dialog.setCancelable(true);
		dialog.setOnCancelListener(listener);
		dialog.show();

		return dialog;
	}
}
