/*
 * Draws a circular voice-record button with a timer box, a volume bar and hint text, and drives a
 * recording and playback state machine from touch events. state holds a RecordState ordinal, and
 * onDraw, onTouchEvent and dispatchMessage compare it with the literals 0 to 6. A touch inside the
 * hit rectangle becomes a message code; dispatchMessage then starts or finishes recording through
 * VoiceRecorder, or starts or stops playback through MediaPlayer, and invalidates. onDraw paints
 * the current state and also has side effects: it posts the blink task, recomputes the hit
 * rectangle and notifies the RecordListener. Recordings are .amr files named by their start time
 * in the haha/data/voice cache directory.
 */
package com.mx.brivonix.joke;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
import com.mx.interfaces.record.RecordListener;
import com.mx.media.VoiceRecorder;
import com.mx.util.DisplayUtil;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Date;

public class RecordView extends View {

	private Paint arcPaint;
	private Paint textPaint;

	private float circleCenterX;
	private float circleCenterY;
	private float innerSize;
	private float outerSize;
	private float circleRadius;
	private float ringWidth;
	
	private float hitLeft;
	private float hitTop;
	private float hitRight;
	private float hitBottom;
	private float padding;
	private float iconLeft;
	private float iconTop;

	private Toast toast;

	/**
	 * Current RecordState ordinal, set through changeState or resetState and read by onDraw and
	 * the touch handlers.
	 */
	int state;

	int seconds;
	/**
	 * Playback fraction from 0 to 1; in state 4, onDraw sweeps playProgress times 360 degrees, so
	 * 0.25 draws a quarter circle.
	 */
	float playProgress;
	private int volumeLevel;

	/**
	 * Set once onDraw has posted the blink task for the current recording, so the task is posted
	 * only once; cleared when recording stops or the view resets, and stopRecording acts only
	 * while it is true.
	 */
	boolean recording;

	private Bitmap idleIcon;
	private Bitmap recordIcon;
	private Bitmap playIcon;
	private Bitmap pauseIcon;
	private Bitmap pausePressedIcon;
	private Bitmap playProgressIcon;

	private long startTime;
	private long endTime;
	private float touchDownX;
	private float touchDownY;
	/**
	 * Start time in milliseconds plus .amr; null when nothing is recorded, which getFilePath
	 * reports as a null path.
	 */
	private String fileName;
	private String hintNormal;
	private String hintActive;
	private String hintIdle;

	/**
	 * Measured on first use and cached; zero means not yet measured.
	 */
	private float hintNormalWidth;
	private float hintIdleWidth;

	Handler uiHandler;
	Runnable recordTimerTask;
	Runnable playProgressTask;
	public void setStateListener(RecordListener stateListener) {
		this.stateListener = stateListener;
	}

	private RecordListener stateListener;
	Runnable blinkTask;
	VoiceRecorder recorder;
	MediaPlayer player;

	/**
	 * Set while the finger has moved outside the circle during recording; releasing then discards
	 * the recording instead of finishing it.
	 */
	private boolean cancelArmed = false;

	public RecordView(Context context) {
		super(context);
		init();
	}

	public RecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RecordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		innerSize = this.getResources().getDimension(R.dimen.input_record_circle_inner_size);
		outerSize = this.getResources().getDimension(R.dimen.input_record_circle_outer_size);
		// For example, sizes of 200 and 160 px give 20 px; RecordPage reads this through
		// getRingWidth to offset its buttons.
		ringWidth = (outerSize - innerSize)/2;
		
		seconds = 0;
		padding = DisplayUtil.dpToPx(getContext(), 15);
		hitLeft = 0;
		hitTop = 0;
		hitRight = 0;
		hitBottom = 0;
		textPaint = new Paint();
		arcPaint = new Paint();

		state = 0;

		recorder = new VoiceRecorder();
		// Uses the looper of the constructing thread; the timer, blink and progress tasks posted
		// through it run there.
		uiHandler = new Handler(Looper.myLooper());
		recordTimerTask = new RecordTimerTask(this);

		volumeLevel = 0;
		recording = false;
		// Created up front; release nulls it, and startPlayback creates a new one when needed.
		player = new MediaPlayer();
		
		hintNormal = getContext().getString(R.string.slide_up_cancel);
		hintActive = getContext().getString(R.string.reslide_up_cancel);
		hintIdle = getContext().getString(R.string.press_to_record);
		
		playProgress = 0f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 在onDraw之前先移除之前的计时量的更新
		if (recordTimerTask != null) {
			this.removeCallbacks(recordTimerTask);
		}
		Log.i("test_recordview", "执行onDraw");
		int width = DisplayUtil.dpToPx(getContext(), 27);
		int top = 0;
		int height = DisplayUtil.dpToPx(getContext(), 35);
		textPaint.setTextSize(DisplayUtil.dpToPx(getContext(), 32));
		
		// 计算录制时间所用布局宽度
		String txt = formatSeconds();
		float margin = DisplayUtil.dpToPx(getContext(), 6);
		float width2 = textPaint.measureText(txt);
		// 33 dp is the 27 dp microphone box plus the 6 dp gap before the text, so left centers box
		// and text within the inner width; for example, inner 160 px and a total of 100 px give
		// left 30.
		width2 = width2 + DisplayUtil.dpToPx(getContext(), 33);
		int left = (int) ((innerSize - width2) / 2);

		int right = left + width;
		int bottom = top + height;

		textPaint.setColor(getResources().getColor(R.color.text_recorded_time_bg));
		Rect rect = new Rect(left, top, right, bottom);
		canvas.drawRect(rect, textPaint);

		//画音量波长
		if (volumeLevel > 0 && state == 1) {
			textPaint.setColor(getResources().getColor(R.color.text_recorded_time_foreground));
			// The bar fills from the bottom in steps of one ninth of the box height, using integer
			// division: a 105 px box gives 11 px steps, so level 5 fills 55 px.
			rect = new Rect(left, bottom - (bottom - top) / 9 * volumeLevel, right, bottom);
			canvas.drawRect(rect, textPaint);
		}
		//画麦克风图标
		Bitmap mipmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.recorded_icon);
		canvas.drawBitmap(mipmap, new Rect(0, 0, mipmap.getWidth(), mipmap.getHeight()), new Rect(left, top, right,
				bottom), textPaint);

		// 录音时间长度的文字
		textPaint.setColor(getResources().getColor(R.color.text_recorded_time));
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		canvas.drawText(formatSeconds(), right + margin, bottom - DisplayUtil.dpToPx(getContext(), 6), textPaint);

		//录音提示文字
		textPaint.setTextSize(DisplayUtil.dpToPx(getContext(), 13));
		textPaint.setColor(getResources().getColor(R.color.ui_color_body_text));

		if (state == 1) {
			// Both hints are centered with the normal hint's width, which is measured only once.
			if (hintNormalWidth == 0) {
				hintNormalWidth = textPaint.measureText(hintNormal);
			}
			if (cancelArmed) {
				canvas.drawText(hintActive, (innerSize - hintNormalWidth) / 2,
						bottom + DisplayUtil.dpToPx(getContext(), 20), textPaint);
			} else {
				canvas.drawText(hintNormal, (innerSize - hintNormalWidth) / 2,
						bottom + DisplayUtil.dpToPx(getContext(), 20), textPaint);
			}
		} else if (state == 0) {
			if (hintIdleWidth == 0) {
				hintIdleWidth = textPaint.measureText(hintIdle);
			}
			canvas.drawText(hintIdle, (innerSize - hintIdleWidth) / 2,
					bottom + DisplayUtil.dpToPx(getContext(), 20), textPaint);
		}

		if (blinkTask == null) {
			blinkTask = new BlinkTask(this);
		}

		//画中间的圆点，按钮区域
		textPaint.setColor(getContext().getResources().getColor(R.color.record_circle_color));
		// The circle spans the full inner width and sits 85 dp below the top, under the timer and
		// hint rows.
		circleRadius = innerSize / 2;
		circleCenterX = circleRadius;
		circleCenterY = circleRadius + DisplayUtil.dpToPx(getContext(), 85);
		canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, textPaint);

		//根据录音状态画出相应的内容
		switch (state) {
		case 0:
			if (idleIcon == null || idleIcon.isRecycled()) {
				idleIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.record_btn_idle);

				// The minus and plus radius cancel, so the icon is centered on the circle; the
				// position is computed only when the idle icon is decoded, and every other state's
				// icon is drawn at the same spot.
				iconLeft = circleCenterX - circleRadius + circleRadius - idleIcon.getWidth() / 2;
				iconTop = circleCenterY - circleRadius + circleRadius - idleIcon.getHeight() / 2;
			}
			canvas.drawBitmap(idleIcon, iconLeft, iconTop, textPaint);
			break;
		case 1:
			if (recordIcon == null || recordIcon.isRecycled()) {
				recordIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.record_btn_record);

			}
			canvas.drawBitmap(recordIcon, iconLeft, iconTop, textPaint);
			// Posting only while recording is false keeps a single pending blink per recording,
			// even though onDraw runs many times.
			if (!recording) {
				removeCallbacks(blinkTask);
				postDelayed(blinkTask, 1000);
				recording = true;
			}
			break;
		case 2:
			if (pauseIcon == null || pauseIcon.isRecycled()) {
				pauseIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.record_btn_press);

			}
			canvas.drawBitmap(pauseIcon, iconLeft, iconTop, textPaint);
			// This runs on every redraw while in state 2, so the listener may receive
			// onRecordComplete more than once.
			if (this.stateListener != null) {
				this.stateListener.onRecordComplete();
			}

			break;
		case 3:
			if (playIcon == null || playIcon.isRecycled()) {
				playIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.play);
			}
			canvas.drawBitmap(playIcon, iconLeft, iconTop, textPaint);
			break;
		case 4:
			Log.i("test_recordview", "mPlayVoiceProgress = "+playProgress);
			// The arc starts at -90 degrees, the top of the circle, and sweeps clockwise; nothing
			// is drawn at zero progress.
			if(playProgress != 0){
				arcPaint.setStyle(Paint.Style.FILL);
				arcPaint.setColor(0xffffc21f);
				RectF rTemp = new RectF(0,circleCenterY-circleRadius,innerSize,circleCenterY+circleRadius);
	            canvas.drawArc(rTemp,-90,playProgress*360, true, arcPaint);
			}
			
			if (playProgressIcon == null || playProgressIcon.isRecycled()) {
				playProgressIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.play_press);
			}
			canvas.drawBitmap(playProgressIcon, iconLeft, iconTop, textPaint);
			break;
		case 5:
			if (pausePressedIcon == null || pausePressedIcon.isRecycled()) {
				pausePressedIcon = BitmapFactory.decodeResource(getContext().getResources(),
						R.drawable.play_btn_press);

			}
			canvas.drawBitmap(pausePressedIcon, iconLeft, iconTop, textPaint);
			break;
		case 6:
			if (pauseIcon == null || pauseIcon.isRecycled()) {
				pauseIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.record_btn_press);

			}
			canvas.drawBitmap(pauseIcon, iconLeft, iconTop, textPaint);
			break;
		default:
			break;
		}
		
		// The touch area is the idle icon's bounds shrunk by the 15 dp padding on each side; until
		// the first draw all four bounds are zero, so no press is accepted.
		hitLeft = iconLeft + padding;
		hitTop = iconTop + padding;
		hitRight = iconLeft + idleIcon.getWidth() - padding;
		hitBottom = iconTop + idleIcon.getHeight() - padding;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		// Only presses inside the hit rectangle count, and their position becomes the reference
		// point for ACTION_MOVE.
		case MotionEvent.ACTION_DOWN:
			Log.i("test_recordview", "ACTION_DOWN mStateOridinal = " + state);
			if (x > hitLeft && x < hitRight && y>hitTop && y<hitBottom) {
				touchDownX = x;
				touchDownY = y;
				if (state == 0) {
					dispatchMessage(1);
				} else if (state == 2) {
					dispatchMessage(3);
				} else if (state == 4) {
					dispatchMessage(5);
				} else if (state == 6) {
					dispatchMessage(3);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			touchDownX = 0;
			touchDownY = 0;
			Log.i("test_recordview", "ACTION_UP : mStateOridinal = " + state);
			if (state == 1) {
				// The file name is copied before reset, because reset clears fileName and the file
				// to delete must still be found.
				if (cancelArmed) {
					Log.i("test_recordview", "1");
					uiHandler.removeCallbacks(recordTimerTask);
					uiHandler.removeCallbacks(blinkTask);
					recorder.stop();
					String name = this.fileName;
					reset();
					Toast.makeText(getContext().getApplicationContext(), R.string.cancel_record, Toast.LENGTH_SHORT)
							.show();
					File file = new File(StorageUtils.getOwnCacheDirectory(getContext(), "haha/data/voice")
							.getPath() + File.separator + name);
					if (file.exists()) {
						file.delete();
					}

				} else {
					Log.i("test_recordview", "2");
					dispatchMessage(2);
				}
			} else if (state == 3) {
				// Releasing in state 3 starts playback whether or not the finger is still inside
				// the hit rectangle.
				if (x > hitLeft && x < hitRight && y>hitTop && y<hitBottom) {

					dispatchMessage(4);
				} else {
					dispatchMessage(4);
				}
			} else if (state == 5) {
				// In state 5, playback stops only if the finger is released inside the hit
				// rectangle.
				if (x > hitLeft && x < hitRight && y>hitTop && y<hitBottom) {
					dispatchMessage(6);
				} 
			} else if (state == 0) {
				uiHandler.removeCallbacks(recordTimerTask);
				uiHandler.removeCallbacks(blinkTask);
				recorder.stop();
				String name = this.fileName;
				reset();
				File file = new File(StorageUtils.getOwnCacheDirectory(getContext(), "haha/data/voice")
						.getPath() + File.separator + name);

				if (file.exists()) {
					file.delete();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (state == 1) {
				// Moves of 10 px or less on both axes are ignored; larger ones update the
				// reference point and check whether it lies outside the circle. For example, with
				// center (80, 335) and radius 80, a finger at (80, 240) is 95 px away, so cancel
				// is armed.
				if (Math.abs(touchDownX - x) > 10 || Math.abs(touchDownY - y) > 10) {
					touchDownX = x;
					touchDownY = y;
					float cur2Ox = touchDownX - circleCenterX;
					float cur2Oy = touchDownY - circleCenterY;
					double distance = Math.sqrt(cur2Ox * cur2Ox + cur2Oy * cur2Oy);
					if (distance > circleRadius) {
						cancelArmed = true;
					} else {
						cancelArmed = false;
					}
				}
			}
			break;
		}
		// Returning true consumes every event, so this view keeps receiving the rest of each
		// gesture.
		return true;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (blinkTask != null) {
			this.removeCallbacks(blinkTask);
		}
		if (playProgressTask != null) {
			this.removeCallbacks(playProgressTask);
		}
	}

	/**
	 * Message codes: 1 starts recording, 2 finishes it, 3 and 5 switch to a pressed state, 4
	 * starts playback and 6 stops it; each case invalidates so onDraw shows the new state.
	 */
	public void dispatchMessage(int msg) {
		Log.i("test_recordview", "recieve message : " + msg);
		switch (msg) {
		case 1:
			Log.i("test_recordview", "开始更换背景:" + Thread.currentThread().getName());
			startRecording(getContext());
			this.invalidate();
			Log.i("test_recordview", "更换背景完成");
			break;
		case 2:
			// The recorder was started on the press, so it is stopped even when no redraw has set
			// the recording flag yet.
			finishRecording(true);
			this.invalidate();
			break;
		case 3:
			changeState(RecordState.PLAY_PRESSED);
			this.invalidate();
			break;
		case 4:
			startPlayback();
			this.invalidate();
			break;
		case 5:
			changeState(RecordState.PAUSE_PRESSED);
			this.invalidate();
			break;
		case 6:
			stopPlayback();
			this.invalidate();
			break;
		}
	}

	/**
	 * Zero and negative inputs become 0, and fractions are truncated, so 4.7 gives level 4.
	 */
	private void setVolumeLevel(double i) {
		if (i > 0) {
			volumeLevel = (int) i;
		} else {
			volumeLevel = 0;
		}
		this.invalidate();
	}

	private String formatSeconds() {
		// Pads single digits, so 5 gives 05" and 12 gives 12".
		return seconds < 10 ? "0" + seconds + "\"" : seconds + "\"";
	}

	private void startRecording(Context context) {
		changeState(RecordState.RECORDING_VOICE);
		startTime = System.currentTimeMillis();
		// The start time doubles as the file name; a start of 123456 gives 123456.amr.
		fileName = startTime + ".amr";
		recorder.start(context, fileName);
		// The first timer tick is posted 300 ms after recording starts.
		uiHandler.postDelayed(recordTimerTask, 300);
	}

	// 录音过短时丢弃录音文件，否则进入录音完成状态
	private void finishRecording(boolean shouldSave) {
		// With shouldSave false the recorder is left alone, and endTime keeps the value set
		// earlier, for example by stopRecording.
		if (shouldSave) {
			endTime = System.currentTimeMillis();
			uiHandler.removeCallbacks(recordTimerTask);
			recording = false;
			uiHandler.removeCallbacks(blinkTask);
			recorder.stop();
		}
		Log.i("test_recordview", "start:" + startTime + "; end:" + endTime);
		// Recordings shorter than 1100 ms are dropped: a start at 1000 and an end at 1900 give 900
		// ms, so the view returns to idle and shows the too-short message. One toast instance is
		// reused, so repeated short attempts update it instead of creating new ones.
		if (endTime - startTime < 1100) {
			reset();
			changeState(RecordState.NORMAL);
			if (toast == null) {
				toast = Toast.makeText(getContext().getApplicationContext(), R.string.record_too_short,
						Toast.LENGTH_SHORT);
			} else {
				toast.setText(R.string.record_too_short);
			}
			toast.show();

			File file = new File(StorageUtils.getOwnCacheDirectory(getContext(), "haha/data/voice")
					.getPath() + File.separator + fileName);
			if (file.exists()) {
				file.delete();
			}
		} else {
			changeState(RecordState.COMPLETE_RECORDING);
		}
	}

	final void stopRecording() {
		if (recording) {
			endTime = System.currentTimeMillis();
			uiHandler.removeCallbacks(recordTimerTask);
			recording = false;
			uiHandler.removeCallbacks(blinkTask);
			recorder.stop();
		}
	}

	private void startPlayback() {
		if (player == null) {
			player = new MediaPlayer();
		}

		changeState(RecordState.PLAY_NORMA);
		try {
			// reset lets the same player accept a new data source on each playback.
			player.reset();
			File recordFile = new File(StorageUtils.getOwnCacheDirectory(getContext(), "haha/data/voice")
					.getPath() + File.separator + fileName);
			FileInputStream file = new FileInputStream(recordFile);
			player.setDataSource(file.getFD());
			// The completion listener receives the open stream along with this view.
			player.setOnCompletionListener(new PlaybackCompletionListener(this, file));
			player.prepare();
			player.start();
			
			playProgressTask = new PlaybackProgressTask(this);
			// The first progress update runs 80 ms after playback starts.
			uiHandler.postDelayed(playProgressTask, 80);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void stopPlayback() {
		playProgress =  0f;
		changeState(RecordState.PAUSE_NORMAL);
		if (player != null && player.isPlaying()) {
			player.stop();
		}

	}

	private void changeState(RecordState state) {
		// Stores the ordinal, so the numeric checks elsewhere depend on the declaration order of
		// RecordState.
		this.state = state.ordinal();
		Log.i("test_recordview", "changeRecordState " + this.state);
	}

	private void resetState() {
		state = 0;
	}

	public float getRingWidth() {
		return ringWidth;
	}

	public String getFilePath(Context context) {
		// The context argument is ignored and the view's own context builds the path; RecordPage
		// treats a non-null result as a recording that needs confirmation before discarding.
		String file = TextUtils.isEmpty(fileName)?null:StorageUtils.getOwnCacheDirectory(getContext(), "haha/data/voice")
				.getPath()+File.separator+fileName;
		return file;
	}

	public int getRecordSeconds(Context context) {
		int result = 0;
		if (startTime!=0&&endTime!=0) {
			long diff = endTime - startTime;
			if (diff != 0) {
				// Durations over 60000 ms are capped at 60; shorter ones give the seconds field of
				// the duration read as a date, so 2500 ms gives 2. The result stays 0 while either
				// timestamp is unset.
				if (diff > 60000L) {
					result = 60;
				} else {
					Calendar a = Calendar.getInstance();
					a.setTime(new Date(diff));
					result = a.get(Calendar.SECOND);
				}
			}
		}
		return result;
	}

	public void reset() {
		resetState();
		seconds = 0;
		startTime = 0;
		endTime = 0;
		fileName = null;
		volumeLevel = 0;
		recording = false;
		// Only a player that is playing is stopped; the player itself is kept for reuse.
		if (player != null && player.isPlaying()) {
			player.stop();
		}
		invalidate();
		playProgress = 0f;
		// The listener is notified last, after every field has been cleared.
		if (stateListener != null) {
			this.stateListener.onReset();
		}
	}

	public void release() {
		if (player != null) {
			Log.i("test_recordview", "release mediaplayer");
			if (player.isPlaying()) {
				player.stop();
			}
			// The player is nulled after release so startPlayback knows to create a new one;
			// RecordPage calls this from onStop.
			player.release();
			player = null;
		}
	}
}
