/*
 * Backs the joke-writing screen. onCreate wires the title-bar submit button, topic entry, text box
 * and camera and gallery entries to listener classes in this package, and onActivityResult turns a
 * camera shot (request 1) or a gallery pick (request 2) into a downsampled preview. The static
 * helpers are what those listeners call back into: submitJoke sends the joke, buildResultIntent
 * and two local broadcasts report the outcome, and the soft-input helpers toggle the keyboard.
 * State is shared through package-visible fields such as content, topic, hasText, hasPicture and
 * pictureFile, plus the static capturedImagePath and pendingCount.
 */
package com.mx.brivonix.joke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.ellazo.AsyncQueue;
import com.mx.ellazo.JokeApi;
import com.mx.ellazo.InsertJokeRequest;
import com.mx.talrolor.mxhaha.R;
import com.mx.talrolor.mxhaha.gifview.GifFrame;
import com.mx.brivonix.account.AccountManager;
import com.mx.util.FileUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Screen for writing a joke. It holds text, an optional topic and one optional picture from the
 * camera or the gallery. Submit becomes enabled once there is text or a picture.
 */
public class PublishActivity extends FragmentActivity {

	EditText contentEdit;
	/**
	 * Set once from the joke_topic extra. When it is empty, the topic row becomes clickable so a
	 * topic can be picked.
	 */
	String topic;

	ImageView cameraImage, galleryImage;
	ImageView cameraRemoveIcon, galleryRemoveIcon;

	boolean hasText = false;
	TextView topicView;

	/**
	 * Set true by either activity-result branch. Together with hasText it decides whether submit
	 * is enabled.
	 */
	boolean hasPicture = false;

	CheckBox anonymousCheck;
	boolean anonymous = false;

	/**
	 * Trimmed text from the edit box, rewritten after every change.
	 */
	String content;
	LinearLayout submitButton;
	TextView submitText;
	private ImageView iconView;
	private TextView titleView;

	/**
	 * The picture reported by buildResultIntent. The camera branch assigns it directly.
	 */
	File pictureFile;

	/**
	 * An empty content falls back to the default publish message, so the caller always receives a
	 * content string. pic is added only when the file still exists on disk.
	 */
	static Intent buildResultIntent(PublishActivity activity, int jokeId) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("anonymous", activity.anonymous);
		if (TextUtils.isEmpty(activity.content)) {
			bundle.putString("content", activity.getString(R.string.default_publish_message));
		} else {
			bundle.putString("content", activity.content);
		}
		if (activity.pictureFile != null && activity.pictureFile.exists()) {
			bundle.putString("pic", activity.pictureFile.getPath());
		}
		bundle.putInt("id", jokeId);
		intent.putExtras(bundle);
		return intent;
	}

	static void hideSoftInput(Context context, EditText editText) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	static void sendPublishResult(PublishActivity activity, int statusCode, int data, int preJokeId) {
		// Sent through LocalBroadcastManager, so only receivers inside this app process see
		// publish_joke.
		Intent intent = new Intent("publish_joke");
		intent.putExtra("statuscode", statusCode);
		intent.putExtra("data", data);
		intent.putExtra("preJokeId", preJokeId);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	/**
	 * When there is a picture, it is uploaded first and PublishPostHandler carries on from the
	 * response. Without a picture, the joke is published directly using the current account's auth
	 * value.
	 */
	static void submitJoke(PublishActivity activity, File file, int jokeId) {
		// The toast appears only when the screen was opened with a preset topic.
		if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("joke_topic"))) {
			Toast.makeText(activity, R.string.publishing, Toast.LENGTH_SHORT).show();
		}
		if (activity.hasPicture) {
			// 有图片时先上传图片
			PublishPostHandler handler = new PublishPostHandler(activity, jokeId);
			com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			// Multipart post: r selects the upload action and Filedata carries the picture.
			params.put("r", "upload_image");
			try {
				params.put("Filedata", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			client.post(activity, "http://www.jokes.example/mobile_app_data_api.php", params, handler);
		} else {
			AccountManager.getInstance();
			String maxAuth = AccountManager.getCurrentUser().getMaxAuth();
			// The picture field is null, and the topic is null when none was chosen.
			JokeApi.insertJoke(activity, new InsertJokeRequest(activity.content, activity.anonymous, null, maxAuth,
					activity.topic), new PublishUploadHandler(activity, jokeId));
		}
	}

	static void showSoftInput(Context context, EditText editText) {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks the editor for the keyboard, then also toggles it forced on.
		inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	static void sendPublishToast(PublishActivity activity, String message) {
		Intent intent = new Intent("publish_toast");
		intent.putExtra("message", message);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	/**
	 * The counterpart to updateSubmitState. Submit stays disabled while neither text nor a
	 * picture is set.
	 */
	static void disableSubmitIfEmpty(PublishActivity activity) {
		if (!activity.hasText && !activity.hasPicture) {
			activity.submitButton.setEnabled(false);
			activity.submitText.setTextColor(activity.getResources().getColor(R.color.gray_publish_btn_disable));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_joke);
		topic = this.getIntent().getStringExtra("joke_topic");

		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title_bar);
		LinearLayout backButton = (LinearLayout) titleLayout
				.findViewById(R.id.left_button);
		titleView = (TextView) titleLayout.findViewById(R.id.title_text);
		titleView.setText(R.string.joke_write_title);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		submitButton = (LinearLayout) titleLayout
				.findViewById(R.id.right_button);
		submitButton.setEnabled(false);
		iconView = (ImageView) submitButton
				.findViewById(R.id.image_right_button);
		submitText = (TextView) submitButton
				.findViewById(R.id.text_right_button);
		if (iconView.getVisibility() == View.VISIBLE) {
			iconView.setVisibility(View.GONE);
		}
		submitText.setText(R.string.btn_joke_write);
		submitButton.setOnClickListener(new PublishSubmitClickListener(this));

		FrameLayout container = (FrameLayout) this.findViewById(R.id.content_view);
		LinearLayout contentLayout = (LinearLayout) View.inflate(this,
                R.layout.activity_pub_joke_content, null);
		topicView = (TextView) contentLayout.findViewById(R.id.joke_pub_topic_entry);
		if (!TextUtils.isEmpty(topic)) {
			topicView.setTextColor(getResources().getColor(R.color.joke_text));
			topicView.setText(topic);
		} else {
			topicView.setTextColor(getResources().getColor(R.color.gray_999999));
			topicView.setText(R.string.joke_topic_unselect);
			topicView.setOnClickListener(new PublishTopicClickListener(this));
		}

		contentEdit = (EditText) contentLayout.findViewById(R.id.joke_pub_text_entry);
		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				content = editable.toString().trim();
				updateSubmitState();
			}
		});
		contentEdit.addTextChangedListener(new PublishTextWatcher(this));

		cameraImage = (ImageView) contentLayout.findViewById(R.id.joke_pub_camera_entry);
		galleryImage = (ImageView) contentLayout
				.findViewById(R.id.joke_pub_gallery_entry);

		cameraRemoveIcon = (ImageView) contentLayout
				.findViewById(R.id.joke_pub_camera_remove);
		galleryRemoveIcon = (ImageView) contentLayout
				.findViewById(R.id.joke_pub_gallery_remove);

		cameraImage.setOnClickListener(new PublishCameraClickListener(this));

		galleryImage.setOnClickListener(new PublishGalleryClickListener(this));

		anonymousCheck = (CheckBox) contentLayout.findViewById(R.id.anonymous_check_box);

		if (contentLayout != null) {
			container.addView(contentLayout);
		}
	}
	private static int pendingCount = 0;
	/**
	 * Static and synchronized, so the count is shared by every instance and each decrement is
	 * atomic. It returns the new value.
	 */
	static synchronized int decrementPendingCount() {
		return --pendingCount;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A Handler created here runs on the main thread. PublishAuthCheckTask runs half a second
		// after every resume.
		new Handler().postDelayed(new PublishAuthCheckTask(this), 500);
		MobclickAgent.onPageStart(getString(R.string.title_publish_joke));
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.title_publish_joke));
		MobclickAgent.onPause(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Request 1 is the camera. The shot is read from capturedImagePath, so nothing is done
		// unless external storage is mounted.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				return;
			}
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inJustDecodeBounds = true;

			// A bounds-only decode allocates no pixels and only fills outWidth and outHeight. A
			// zero value means the file could not be read.
			BitmapFactory.decodeFile(capturedImagePath, newOpts);

			int width = newOpts.outWidth;
			int height = newOpts.outHeight;

			if (width == 0 || height == 0)
				return;
			int max = width > height ? width : height;
			// Aims at about 200 px on the longer side. A 4000x3000 shot gives 20, which the
			// decoder rounds down to a power of two, 16, for a 250x187 preview. Anything under 200
			// px gives 0 and is decoded at full size.
			int size = max / 200;
			newOpts.inJustDecodeBounds = false;
			newOpts.inSampleSize = size;
			newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
			newOpts.inPurgeable = true;
			newOpts.inInputShareable = true;
			Bitmap cameraBitmap = BitmapFactory.decodeFile(capturedImagePath,
					newOpts);

			cameraImage.setImageBitmap(cameraBitmap);
			cameraRemoveIcon.setVisibility(View.VISIBLE);
			galleryImage.setVisibility(View.GONE);

			pictureFile = new File(capturedImagePath);
			hasPicture = true;
			updateSubmitState();
		}

		// Request 2 is the gallery, whose data URI must be turned into a file path.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK
				&& null != intent) {
			Uri uri = intent.getData();
			String imgPath = null;
			if (uri == null) {
				imgPath = null;
			} else {
				String uriText = uri.toString();
				// content URIs go through FileUtils.getPathFromUri and file URIs give their path
				// directly. Any other scheme leaves the path null, so the pick is dropped.
				if (uriText.startsWith("content://")) {
					imgPath = FileUtils.getPathFromUri(this, uri);
				} else if (uriText.startsWith("file://")) {
					imgPath = uri.getPath();
				} else {
				}
			}
			if (imgPath == null) {
				return;
			}
			// Only a lower-case .gif suffix takes the GifFrame route, with frames reported to
			// GifFrameListener; this branch sets no preview itself.
			if (imgPath.endsWith(".gif")) {
				try {
					GifFrame gifFrame = new GifFrame(new FileInputStream(imgPath),
							new GifFrameListener(this));
					gifFrame.start();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				// 获取图片exif信息
				ExifInterface exifInterface = null;
				int orientation = 0;
				try {
					exifInterface = new ExifInterface(imgPath);
					String tag = exifInterface
							.getAttribute(ExifInterface.TAG_ORIENTATION);
					// A missing tag makes Integer.valueOf throw NumberFormatException. The
					// orientation then stays 0 and no rotation is applied.
					orientation = Integer.valueOf(tag);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				Matrix matrix = new Matrix();
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					matrix.setRotate(90);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					matrix.setRotate(180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					matrix.setRotate(270);
					break;
				default:
					break;
				}

				Bitmap originalBitmap = null;
				BitmapFactory.Options op = new BitmapFactory.Options();
				op.inJustDecodeBounds = true;
				// With inJustDecodeBounds set, the decoder returns null, so the recycle below
				// normally has nothing to free.
				originalBitmap = BitmapFactory.decodeFile(imgPath, op);
				int originalBitmapWidth = op.outWidth;
				int originalBitmapHeight = op.outHeight;
				if (null != originalBitmap) {
					originalBitmap.recycle();
				}
				op.inJustDecodeBounds = false;
				int max = originalBitmapWidth > originalBitmapHeight ? originalBitmapWidth
						: originalBitmapHeight;
				// Same 200 px downsampling as the camera branch.
				int size = max / 200;
				op.inSampleSize = size;
				op.inPreferredConfig = Bitmap.Config.RGB_565;
				op.inPurgeable = true;
				op.inInputShareable = true;
				originalBitmap = BitmapFactory.decodeFile(imgPath, op);
				if (originalBitmap == null)
					return;
                // The matrix rotates the preview to match the EXIF orientation, with filtering on.
                // For orientation 0 it is the identity.
                galleryImage.setImageBitmap(Bitmap.createBitmap(originalBitmap, 0, 0,
                        originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true));
			}
			// Also reached for GIFs, so hasPicture becomes true before any frames arrive.
			galleryRemoveIcon.setVisibility(View.VISIBLE);
			cameraImage.setVisibility(View.GONE);

			hasPicture = true;
			updateSubmitState();

            // Unlike the camera branch, this does not assign pictureFile; the path is handed to
            // SetImageFileTask on AsyncQueue.
            AsyncQueue.getInstance().post(new SetImageFileTask(this, imgPath));
		}
	}

	/**
	 * Static, so the value is held by the class rather than one instance. The request-1 branch
	 * reads it as the camera output file.
	 */
	static String capturedImagePath;
	
	@Override
	public void onBackPressed() {
		// 4097 tells the caller the user backed out. It is set before super.onBackPressed, which
		// may already finish the activity and hand the result back.
		setResult(4097);
		super.onBackPressed();
		finish();
	}
	
	/**
	 * It never disables the button, even when both flags are false.
	 */
	final void updateSubmitState() {
		
		if (hasText || hasPicture) {
			submitButton.setEnabled(true);
			submitText.setTextColor(getResources().getColor(
					R.color.title_bar_button_text_enable));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
