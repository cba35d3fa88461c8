/*
 * Shows a dialog for recording a voice clip: a header with a title and close button, an option
 * text button, and a RecordView with re-record and use buttons placed under its ring. The caller
 * must supply a RecordOption through setRecordOption before the view is created, because
 * onCreateView reads it without a null check. Clicks and RecordView state changes go to listener
 * objects that receive this fragment. handleBackPress and the key listener installed in
 * onCreateDialog decide whether closing needs confirmation, and onStop frees the view's media
 * player.
 */
package com.mx.brivonix.joke;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talrolor.mxhaha.R;
import com.mx.interfaces.record.RecordOption;
import com.mx.util.DebugLog;
import com.mx.util.NetworkUtil;
import com.mx.tallavo.MxAlertDialog;

/**
 * 语音输入界面
 *
 */
public class RecordPage extends DialogFragment{
	
	RecordView recordView;
	RecordOption recordOption;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		DebugLog.log("test_anim", "onCreateView");
		
		View view = inflater.inflate(R.layout.record_page, null);
		
		RelativeLayout dialogHeader = (RelativeLayout)view.findViewById(R.id.layout_header_dialog);
		((TextView)dialogHeader.findViewById(R.id.txt_title)).setText(R.string.title_record);
		View btnShare = dialogHeader.findViewById(R.id.share);
		// Hidden, so only the title and close button of the shared header are used here.
		btnShare.setVisibility(View.GONE);
		View btnClose = dialogHeader.findViewById(R.id.dismiss);
		btnClose.setOnClickListener(new CloseClickListener(this));
				
		TextView txtBtn = (TextView)view.findViewById(R.id.btn_record_opt);
		
		// Non-empty option text is shown in white; otherwise a gray prompt string is shown
		// instead.
		if(!TextUtils.isEmpty(recordOption.getText())){
			txtBtn.setText(recordOption.getText());
			txtBtn.setTextColor(getResources().getColor(R.color.mx_white));
		}else{
			txtBtn.setTextColor(getResources().getColor(R.color.mx_gray_light));
			txtBtn.setText(R.string.to_input_record);
		}
		
		// Without a listener, a non-clickable option stays a plain label.
		if(recordOption.isClickable()){
			txtBtn.setOnClickListener(new TextClickListener(this,txtBtn));	
		}
		
		RelativeLayout recordWrapper = (RelativeLayout)view.findViewById(R.id.layout_record_action);		
		
		recordView = (RecordView)recordWrapper.findViewById(R.id.ui_voice_button);
		// Ring width is half the difference between the circle's outer and inner sizes; for
		// example, outer 200 px and inner 160 px give 20 px, which below becomes the top margin of
		// both buttons despite the variable name.
		int rightMargin = (int) recordView.getRingWidth();
		Button btnReRecord = (Button) recordWrapper.findViewById(R.id.btn_record_again);
		// Class.cast throws if the button's parent is not a FrameLayout, so both buttons must sit
		// directly in a FrameLayout in the layout.
		FrameLayout.LayoutParams lp = FrameLayout.LayoutParams.class.cast(btnReRecord.getLayoutParams());
		lp.setMargins(0, rightMargin, 0, 0);
		
		Button btnUseRecord = (Button) recordWrapper.findViewById(R.id.btn_use_record);		
		lp = FrameLayout.LayoutParams.class.cast(btnUseRecord.getLayoutParams());
		lp.setMargins(0, rightMargin, 0, 0);
		
		btnReRecord.setOnClickListener(new RecordClickListener(this));	
		btnUseRecord.setOnClickListener(new ReplayClickListener(this));
			
		DebugLog.log("test_location", btnReRecord.getX()+"; "+btnReRecord.getY());
		
		// RecordView calls this listener from onDraw when a recording completes and from reset, so
		// the callback sees both events on the drawing thread.
		recordView.setStateListener(new RecordViewCallback(this, btnReRecord, btnUseRecord));
		
		return view;
	}
	public void setRecordOption(RecordOption recordOption) {
		this.recordOption = recordOption;
	}
	
	/**
	 * <p>处理返回按钮的点击事件</p>
	 */
	public boolean handleBackPress(){
		// Returns true when the back press was handled here, and false while NetworkUtil reports
		// busy, which leaves the press to the caller.
		boolean flag = false;
		if(!NetworkUtil.isBusy()){
			
			// A non-null path means RecordView still holds a recording, so discarding it is
			// confirmed first; both dialog listeners receive this fragment.
			if(recordView!=null && !TextUtils.isEmpty(recordView.getFilePath(getActivity()))){
				MxAlertDialog.Builder build = new MxAlertDialog.Builder(getActivity())
				.setMessage(R.string.discard_record)
				.setTitle(R.string.tip)
				.setPositiveButton(R.string.confirm, new DiscardClickListener(this))
				.setNegativeButton(R.string.cancel, new ContinueClickListener(this));
				
				MxAlertDialog alertDialog = build.create();
				alertDialog.show();
			}else{
				// dismissAllowingStateLoss avoids an exception when this runs after the activity
				// has saved its state.
				dismissAllowingStateLoss();
			}
			flag = true;
		}
		return flag;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}	
		
	@Override
	public void onDetach() {
		
		super.onDetach();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onStop() {
		// Releasing here frees the MediaPlayer whenever the dialog stops; RecordView creates a new
		// player on the next playback.
		if(recordView!=null){
			recordView.release();
		}
		super.onStop();
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {		
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Installed on the dialog built by the superclass, so key events reach KeyDismissListener
		// while the dialog has focus.
		dialog.setOnKeyListener(new KeyDismissListener(this));
		return dialog;
	}
}
