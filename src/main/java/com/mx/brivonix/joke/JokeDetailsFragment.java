/*
 * Shows one joke in a dialog. A pull-to-refresh comment list carries a header with the author, the
 * time or publish state, the text, the main picture or GIF, an optional parent joke preview, the
 * vote buttons and the comment count. A bottom bar opens the comment editor. onCreate asks for the
 * first time-ordered page of comments before any view exists, and parsed pages reach the shared
 * CommentAdapter through parseAndHandleJsonObject and onSuccess. The main picture comes from a
 * local path, from the image loader's disk cache, or from a download. For a download,
 * onProgressUpdate, onLoadingComplete and onLoadingFailed finish the view using mImageUrl,
 * picWidth and picHeight, which are stored while the view is built. Unsent comment text is kept in
 * mTempComments per reply name, and commitComment sends a comment as a form POST.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.ellazo.AsyncQueue;
import com.mx.ellazo.CommentQuery;
import com.mx.ellazo.JokeApi;
import com.mx.ellazo.CommentDraft;
import com.mx.talrolor.AppConfig;
import com.mx.talrolor.AppGlobals;
import com.mx.talrolor.ListType;
import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.MxMainActivity;
import com.mx.talrolor.mxhaha.gifview.GifFrame;
import com.mx.draberex.callback.JokeActionListener;
import com.mx.draberex.callback.JokeItemOperator;
import com.mx.util.BitmapUtils;
import com.mx.util.DensityUtil;
import com.mx.util.TextUtil;
import com.mx.util.TimeFormatter;
import com.mx.gardanex.ApiException;
import com.mx.alsanix.bean.CommentJsonObject;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.brivonix.account.AccountManager;
import com.mx.ixsafen.ShareChannel;
import com.mx.ixsafen.ShareManager;
import com.mx.tallavo.FlipImageView;
import com.mx.tallavo.LargeImgView;
import com.mx.tallavo.MxAlertDialog;
import com.mx.tallavo.MxCircleProgressBar;
import com.mx.tallavo.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Takes comment list results and joke actions (delete, favorite removal, share results) through
 * its callback methods. Its many small listener and callback objects are each built with this
 * instance. mJokeBean and mHub are used from onCreate onward, so they must be available before the
 * fragment is created.
 */
public class JokeDetailsFragment extends MxDialogFragment implements com.mx.draberex.callback.CommentListCallback, JokeActionListener {
	private static final String TAG = "JokeDetailsFragment";
	
	/**
	 * Order keys for CommentQuery. Only TIME_ORDER is sent by the code here.
	 */
	private static final String LIGHT_ORDER = "light";
	private static final String TIME_ORDER = "time";
	
	CommentAdapter mAdapter;
	
	/**
	 * Starts at 0 and is not advanced here. parseAndHandleJsonObject sets the all-loaded label
	 * only while it is still 0.
	 */
	int mCurPage; // 评论列表当前页码
	/**
	 * Overwritten with the count field of every parsed response, whichever page it came from.
	 */
	int mCommentNumber;
	
	/**
	 * Set to 10 in onCreate and passed as the third CommentQuery argument, together with page 1
	 * and TIME_ORDER.
	 */
	int mTimeOffset; // 评论全文-时间排序
	int mLightOffset; // 评论全文-亮了排序
	
	/**
	 * The container that onCreateBottomView receives, kept for later use.
	 */
	ViewGroup mPopContainer; // 评论窗口父容器
	LinearLayout mBottomLayout;
	/**
	 * 正文相关
	 */
	private WebView mContentGifView; // 内容是gif时的视图
	/**
	 * Given a display width and a file path, not a bitmap; the view loads the image from that path
	 * itself.
	 */
	LargeImgView mContentPicView; // 内容不是gif时的视图
	private LinearLayout mGifViewLayout; // 内容是gif时的视图外层容器
	/**
	 * Shows download progress as a percentage in onProgressUpdate. It is finished and hidden when
	 * the load completes or fails.
	 */
	MxCircleProgressBar mCircleBar; // 加载图片
	/**
	 * Target width and height in pixels after dip conversion and the four-fifths screen cap. They
	 * are read again in onLoadingComplete.
	 */
	private int picWidth;  // 图片宽度
	private int picHeight; // 图片高度
	/**
	 * Set only for pictures that are not yet local. The loader callbacks compare every URI against
	 * it, so events for other images are ignored.
	 */
	private String mImageUrl;
	
	/**
	 * Must be set through setShowCallBack before onCreateDetailView runs, because that method
	 * calls isOpenCommentSection on it. getContentType also delegates to it.
	 */
	JokeItemOperator mCallBack;
	
	/**
	 * Written both while the header is built and again in onLoadingComplete, once the downloaded
	 * file's real type is known.
	 */
	private boolean isGif;// 该笑话是否为gif
	
	/**
	 * 判断刷新和初次加载笑话内容专用
	 */
	boolean isFirstLoadedData;

	/**
	 * Stores the host callback. There is no null check, so a missing callback fails as soon as the
	 * view is created.
	 */
	public void setShowCallBack(JokeItemOperator callBack) {
		this.mCallBack = callBack;
	}
	
	/**
	 * 全文页面的views
	 */
	LinearLayout mGreenLayout;
	LinearLayout mRedLayout;
	/**
	 * Both flip images are made non-clickable in onCreateDetailView, so taps go to the surrounding
	 * vote layouts.
	 */
	FlipImageView mGreenImg;
	FlipImageView mRedImg;
	TextView mGreenNum;
	TextView mRedNum;
	TextView mCommentNumTv;
	/**
	 * Returned as the dialog's detail view. mList is the ListView inside it.
	 */
	PullToRefreshListView mRefreshListView;
	TextView mContentTextView;

	/**
	 * 用于暂存未提交的评论，以便在评论面板收起时使用
	 */
	HashMap<String, String> mTempComments;
	/**
	 * 预存闲话图片宽高值 
	 */
	HashMap<String, ImageSize> mPreJokePics;
	
	/**
	 * 正文图片和gif的点击监听
	 */
	View.OnClickListener mListener;
	
	/**
	 * Reset to false when a first page is parsed, and set to true when any response holds no
	 * comment threads.
	 */
	boolean isEnd;//判断是否到最底部

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLabel(getString(R.string.content_details_title));
		
		// Paging and type flags are reset on every creation, so a recreated fragment starts again
		// from the first page.
		mCurPage = 0;
		mLightOffset = 3;
		mTimeOffset = 10;
		isGif = false;
		isFirstLoadedData = false;
		
		// The adapter exists before the comment request below is sent, so the response handler has
		// somewhere to put results.
		mAdapter = new CommentAdapter(mHub, new JokeCommentCallback(this));
		// Gives the WebView configuration hook the application's WindowManager. onDismiss clears
		// it again with null.
		setConfigCallback((WindowManager) mHub.getMainActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
		// First request: page 1, mTimeOffset (10) and time order, with this fragment passed in as
		// the query's callback.
		CommentQuery query = new CommentQuery(mJokeBean.getId(), 1, mTimeOffset, TIME_ORDER, this);
		JokeApi.loadCommentList(mHub.getMainActivity(), query, new CommentListResponseHandler(this, false, true, false));
		// Draft and size maps are created here, once per fragment, and are empty until the editor
		// or picture code fills them.
		mTempComments = new HashMap<String, String>();
		mPreJokePics = new HashMap<String, ImageSize>();
		
		setMenuGone();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateDetailView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mRefreshListView = new PullToRefreshListView(getActivity());
		mRefreshListView.setBackgroundResource(R.color.grey_normal);
		// The header holds everything above the comments. It is added to the list near the end of
		// this method.
		LinearLayout headerView = (LinearLayout) inflater.inflate(R.layout.header_list, null);
		
		RelativeLayout topLayout = (RelativeLayout) headerView.findViewById(R.id.top_layout);
		TextView topicTextView = (TextView) headerView.findViewById(R.id.topic);
		View topicLine = headerView.findViewById(R.id.topic_segmented_line);
		
		
		// Caps the topic label at half the screen width.
		topicTextView.setMaxWidth(AppGlobals.screenWidth / 2);
		
		// The topic is shown only when the topic id is non-zero and its text is non-empty.
		// Otherwise the label and its divider keep their inflated visibility.
		if (mJokeBean.getTopic() != 0 && !TextUtils.isEmpty(mJokeBean.getTopic_content())) {
			topicTextView.setVisibility(View.VISIBLE);
			topicLine.setVisibility(View.VISIBLE);
			topicTextView.setText("" + mJokeBean.getTopic_content());
			topicTextView.setOnClickListener(new DetailTopicClickListener(this));
		}
		
		
		ImageView userImage = (ImageView) topLayout.findViewById(R.id.user_image);
		ImageView shareButton = (ImageView) headerView.findViewById(R.id.content_share_button);
		
		// The avatar is fetched only when save-flow mode is off and the joke is not anonymous. It
		// is drawn with 5-pixel rounded corners and a stub image while loading, when empty or on
		// failure.
		if (!AppGlobals.saveFlowMode && mJokeBean.getAnonymous() == 0) {
			
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_stub)
			.showImageForEmptyUri(R.drawable.ic_stub)
			.showImageOnFail(R.drawable.ic_stub)
			.resetViewBeforeLoading()
			.cacheInMemory()
			.cacheOnDisc()
			.displayer(new RoundedBitmapDisplayer(5))
			.build();
			ImageLoader.getInstance().displayImage(mJokeBean.getUser_pic(), userImage, options, new ImageFadeInListener(JokeDetailsFragment.this));
		}
		
		TextView userTextView = (TextView) topLayout.findViewById(R.id.user_text);
		// Anonymous jokes show the anonymous string instead of the user name.
		userTextView.setText(mJokeBean.getAnonymous() == 0 ? mJokeBean.getUser_name()
				: getString(R.string.anonymous));
		TextView timeTextView = (TextView) topLayout.findViewById(R.id.time_text);
		
		/**
		 * 判断时间还是标签
		 */
		if (mJokeBean.isPre()) {
			switch (mJokeBean.getStatusCode()) {
			case -7:
				timeTextView.setText(R.string.user_banned);
				timeTextView.setTextColor(mHub.getMainActivity().getResources().getColor(R.color.publish_joke_promty_col));
				break;
			case 1:
				timeTextView.setText(R.string.publishing);
				timeTextView.setTextColor(mHub.getMainActivity().getResources().getColor(R.color.joke_item_date_col));
				break;
			default:
				timeTextView.setText(R.string.publish_failure);
				timeTextView.setTextColor(mHub.getMainActivity().getResources().getColor(R.color.publish_joke_promty_col));
				break;
			}
		} else {
			// Starts as two spaces, so an appid other than 1, 4 or 5 leaves only the formatted
			// time followed by two spaces.
			String labelStr = "  ";
			switch (mJokeBean.getAppid()) {
			case 1:
				labelStr = "  " + mHub.getMainActivity().getResources().getString(R.string.joke_source_android);
				break;
			case 4:
				labelStr = "  " + mHub.getMainActivity().getResources().getString(R.string.joke_source_ios);
				break;
			case 5:
				labelStr = "  " + mHub.getMainActivity().getResources().getString(R.string.joke_source_winphone);
				break;
			default:
				break;
			}
			
			timeTextView.setText(TimeFormatter.format(mJokeBean.getTime()) + labelStr);
		}
		mContentTextView = (TextView) headerView.findViewById(R.id.content_textview);
		if(!TextUtils.isEmpty(mJokeBean.getContent())) {
			try{
				if (mJokeBean.getContent() != null) {
					// The content is cleaned, styled and made selectable. Any exception is printed
					// and leaves the text view as inflated.
					mContentTextView.setText(TextUtil.buildContentText(mHub.getMainActivity(), mContentTextView, TextUtil.cleanText(mJokeBean.getContent()), false));
					mContentTextView.setTextIsSelectable(true);
				} else {
					mContentTextView.setVisibility(View.GONE);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		} else {
			mContentTextView.setVisibility(View.GONE);
		}
		
		// gif 视图 这里会加载一个webview
		mGifViewLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_ContentGifViewLayout);
		// 这个是初次加载的picture view
		mContentPicView = (LargeImgView) headerView.findViewById(R.id.pictureview_ContentPicView);
		mCircleBar = (MxCircleProgressBar) headerView.findViewById(R.id.progressBar_Details);
		JokeListBean.JokeBean.JokePic pic = mJokeBean.getPic();
		if (mJokeBean.getPic() != null) {
			int tmpPicWidth;
			int tmpPicHeight;
			// One click listener serves both the picture view and the GIF container.
			mListener = new PicClickListener(this);
			// 已在本地的图片
			if (mJokeBean.getPic().getName() == null) {
				// Whether the file is a GIF is decided from the file itself through BitmapUtils,
				// not from its extension.
				if (BitmapUtils.isGifFile(new File(mJokeBean.getPic().getPath()))) {
					isGif = true;
					mGifViewLayout.setVisibility(View.VISIBLE);
					File gifFile = new File(mJokeBean.getPic().getPath());
					// Creates the WebView only if none exists yet, then fills it from the gif.html
					// asset with the local path inserted.
					inflateWebView(mHub.getMainActivity().getApplicationContext());
					if (gifFile.exists()) {
						mContentGifView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
						mContentGifView.loadDataWithBaseURL(null, buildGifHtml(mJokeBean.getPic().getPath()), "text/html", "utf-8", null);
					}

					//设置监听
					mGifViewLayout.setOnClickListener(mListener);
					mContentGifView.setWebViewClient(new LocalGifWebViewClient(this));
				} else {
					isGif = false;
					mContentPicView.setVisibility(View.VISIBLE);
					
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Bounds-only decode: it fills outWidth and outHeight without allocating
					// pixels.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(mJokeBean.getPic().getPath(),
							options);
					int outWidth = options.outWidth;
					int outHeight = options.outHeight;
					// 0 means no sampling. A sample size is set only when the image is wider than
					// the limit.
					int inSimpleSize = 0;
					int imgWidth = outWidth;
					// Local images wider than four fifths of AppGlobals.screenWidth are shown at
					// that width; the sample size is the integer ratio, e.g. 2000 px against a 640
					// px limit gives imgWidth 640 and inSampleSize 3.
					if (outWidth > AppGlobals.screenWidth * 4 / 5) {
						imgWidth = AppGlobals.screenWidth * 4 / 5;
						inSimpleSize = outWidth / imgWidth;
					}
					mContentPicView.getLayoutParams().width = imgWidth;
					// Height keeps the source aspect ratio, e.g. 2000x3000 shown at width 640
					// gives height 960. A file that cannot be decoded leaves outWidth at 0 or -1
					// and gets height 0.
					mContentPicView.getLayoutParams().height = outWidth <= 0 ? 0 : imgWidth * outHeight / outWidth;
					options.inJustDecodeBounds = false;
					if (inSimpleSize > 0) {
						options.inSampleSize = inSimpleSize;
					}
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inPurgeable = true;
					options.inInputShareable = true;
					mContentPicView.setDisplayWidth(imgWidth);
					mContentPicView.setImagePath(mJokeBean.getPic().getPath());
					// Records the raw source size for this local path.
					mPreJokePics.put(mJokeBean.getPic().getPath(),new ImageSize(outWidth, outHeight));
					mContentPicView.setOnClickListener(mListener);
				}
				
			} else {
				// 还未下载至本地的图片
				mImageUrl = AppConfig.buildImageUrl(pic.getPath(), com.mx.talrolor.ImageSize.MIDDLE, pic.getName());
				File contentFile = ImageLoader.getInstance().getDiskCache().get(mImageUrl);
				String cachedPath = contentFile.getPath();
				tmpPicWidth = DensityUtil.dip2px(mHub.getMainActivity(), pic.getWidth());
				tmpPicHeight = DensityUtil.dip2px(mHub.getMainActivity(), pic.getHeight());
				// Server sizes are in dip and converted to pixels, then scaled to the four-fifths
				// limit. Example: on a 720 px screen the limit is 576, so 800x600 px becomes 576
				// wide and 600*720*4/5/800 = 432 high.
				if (tmpPicWidth >= AppGlobals.screenWidth * 4 / 5) {
					tmpPicHeight = tmpPicHeight * AppGlobals.screenWidth * 4 / 5 / tmpPicWidth;
					tmpPicWidth = AppGlobals.screenWidth * 4 / 5;
				}
				// picWidth and picHeight are kept so onLoadingComplete can size the views once the
				// download finishes, since the layout below may not be set up yet.
				picWidth = tmpPicWidth;
				picHeight = tmpPicHeight;
				// The disk cache already holds the file, so it is shown at once with no download
				// or progress callbacks.
				if (contentFile != null && contentFile.exists()) {
					if (BitmapUtils.isGifFile(contentFile)) {
						isGif = true;
						inflateWebView(mHub.getMainActivity());
						mGifViewLayout.setVisibility(View.VISIBLE);
						mContentGifView.getLayoutParams().width = tmpPicWidth;
						mContentGifView.getLayoutParams().height = tmpPicHeight;
						mContentGifView.loadDataWithBaseURL(null, buildGifHtml(cachedPath), "text/html", "utf-8", null);
						//设置监听
						mGifViewLayout.setOnClickListener(mListener);
						mContentGifView.setWebViewClient(new CachedGifWebViewClient(JokeDetailsFragment.this));
					} else {
						isGif = false;
						mContentPicView.setVisibility(View.VISIBLE);
						mContentPicView.getLayoutParams().width = tmpPicWidth;
						mContentPicView.getLayoutParams().height = tmpPicHeight;
						// The cached file is handed to the view only when the server gave both a
						// width and a height. Otherwise the view stays at the computed size with
						// no image.
						if (pic.getWidth() != 0 && pic.getHeight() != 0) {
							mContentPicView.setDisplayWidth(tmpPicWidth);
							mContentPicView.setImagePath(cachedPath);
							mContentPicView.setOnClickListener(mListener);
						}
					}
				} else {
					// Nothing is downloaded when either size is 0, and the progress bar keeps its
					// inflated state.
					if (picWidth != 0 && picHeight != 0) {
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
								.displayer(new FadeInBitmapDisplayer(300))
								.build();
						// Loads with no target view. The result arrives at DetailPicLoadListener,
						// and progress at ImageProgressListener, each built with this fragment.
						ImageLoader.getInstance().loadImage(mImageUrl, null, options, new DetailPicLoadListener(JokeDetailsFragment.this), new ImageProgressListener(JokeDetailsFragment.this));
					}
				}
			}
		}
		
		/* 
		 * 笑话详情如果有父笑话则显示
		 */
		JokeListBean.JokeBean rootJoke = mJokeBean.getRoot();
		// The parent joke layout is inflated from the stub only when a parent joke exists.
		ViewStub rootStub = (ViewStub) headerView.findViewById(R.id.root_stub);
		if (rootJoke != null) {
			View rootView = rootStub.inflate();
			rootView.setVisibility(View.VISIBLE);
			TextView rootTextview = (TextView) rootView.findViewById(R.id.culture_textview);
			// A parent with a status other than 0 or 1 shows only the grey audit_root text. It has
			// no info row and no click action.
			if (rootJoke.getStatus() != 0 && rootJoke.getStatus() != 1) {
				String str = mHub.getMainActivity().getString(R.string.audit_root);
				SpannableStringBuilder style = new SpannableStringBuilder(str);
				style.setSpan(new ForegroundColorSpan(mHub.getMainActivity().getResources().getColor(R.color.root_gray)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				rootTextview.setText(style);
			} else {
				// Shows "author：content", using the anonymous author label when the parent's
				// anonymous flag is 1.
				rootTextview.setText(TextUtil.styleText(mHub.getMainActivity(), rootTextview, (rootJoke.getAnonymous() == 1 ? mHub.getMainActivity().getString(R.string.joke_author_anonymous) : rootJoke.getUser_name())+ "：" + TextUtil.cleanText(rootJoke.getContent())));
			}
			
			final RelativeLayout rootPicLayout = (RelativeLayout) rootView.findViewById(R.id.root_pic_layout);
			ImageView rootPicImageView = (ImageView) rootPicLayout.findViewById(R.id.content_pic);
			final ImageView rootGifImg = (ImageView) rootPicLayout.findViewById(R.id.gif_image);
			RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) rootGifImg.getLayoutParams();
			
			LinearLayout infoLayout = (LinearLayout) rootView.findViewById(R.id.culture_info_linear);
			if (rootJoke.getStatus() != 0 && rootJoke.getStatus() != 1) {
				infoLayout.setVisibility(View.GONE);
				rootView.setOnClickListener(null);
			} else {
				
				TextView rootTimeText = (TextView) infoLayout.findViewById(R.id.textview_Time);
				rootTimeText.setText(TimeFormatter.format(rootJoke.getTime()));
				TextView rootGoodText = (TextView) infoLayout.findViewById(R.id.textview_InfoGreenImg);
				rootGoodText.setText("" + rootJoke.getGood());
				TextView rootBadText = (TextView) infoLayout.findViewById(R.id.textview_InfoRedImg);
				rootBadText.setText("" + rootJoke.getBad());
				TextView rootCommentText = (TextView) infoLayout.findViewById(R.id.textview_InfoCommentImg);
				rootCommentText.setText("" + rootJoke.getComment_num());
				// The GIF or long-picture flag's left margin depends on save-flow mode.
				if (AppGlobals.saveFlowMode){
					layoutParams.setMargins((int) mHub.getMainActivity().getResources().getDimension(R.dimen.rootgif_size_layout_margin_left), 0, 0, 0);
				}else {
					layoutParams.setMargins((int) mHub.getMainActivity().getResources().getDimension(R.dimen.rootgif_normal_layout_margin_left), 0, 0, 0);
				}
				
				// The parent's count views are passed along so the click handler can reach them.
				rootView.setOnClickListener(new DetailRootJokeClickListener(JokeDetailsFragment.this, rootJoke, rootGoodText,
						rootBadText, rootCommentText));
			}
			
			// The parent's picture area is shown only for status 0 or 1 and a non-null picture
			// path.
			if ((rootJoke.getStatus() == 0 || rootJoke.getStatus() == 1)
					&& rootJoke.getPic() != null && rootJoke.getPic().getPath() != null) {
				final int rootMaxHeight;
				int rootPicWidth = 0;
				int rootPicHeight = 0;

				rootPicLayout.setVisibility(View.VISIBLE);
				
				if (rootJoke.getPic().getName() == null) { // 手机本地图片
					// Here a GIF is detected by the ".gif" suffix of the path, unlike the main
					// picture, which is checked by content.
					if (isGif(rootJoke.getPic().getPath())) { // gif图
						try {
							// Plays the local GIF through GifFrame, which is started at once with
							// a callback that holds the image view and the flag view. A missing
							// file is printed and the area stays empty.
							GifFrame rootGifFrame = new GifFrame(new FileInputStream(rootJoke.getPic().getPath()),
									new DetailRootGifCallback(this, rootPicImageView, rootJoke, rootGifImg));
							rootGifFrame.start();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					} else {
						
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(rootJoke.getPic().getPath(),
								options);
						int outWidth = options.outWidth;
						int outHeight = options.outHeight;

						if (AppGlobals.saveFlowMode) {
							rootMaxHeight = (int) mHub.getMainActivity().getResources()
									.getDimension(R.dimen.root_big_pic_max_height);
						} else {
							rootMaxHeight = (int) mHub.getMainActivity().getResources()
									.getDimension(R.dimen.root_normal_pic_max_height);
						}

						// The slot width is read from the ImageView's layout width and used as a
						// divisor, so it must be a positive pixel value.
						rootPicWidth = rootPicImageView.getLayoutParams().width;
						int inSimpleSize = 0;
						// Example: a source 1000 px wide in a 200 px slot gives inSimpleSize 5.
						if (outWidth > rootPicWidth) {
							inSimpleSize = outWidth
									/ rootPicWidth;
							options.inSampleSize = inSimpleSize;
						}
						// Scaled height at slot width. For example, 1000x1500 in a 200 px slot
						// gives 300. An undecodable file gives 0.
						rootPicHeight = outWidth <= 0 ? 0 : rootPicWidth
								* outHeight / outWidth;
						// 从原图顶部截取的高度
						int regionHeight;
						// regionHeight is the number of source rows read from the top. When the
						// scaled height fits under rootMaxHeight, the whole image height is used.
						if (inSimpleSize > 0) {
							if (rootPicHeight > rootMaxHeight) {
								// The visible height rootMaxHeight is converted back to source
								// rows. Example: source 1000 wide, slot 200, inSimpleSize 5 and
								// max height 300 give 300*1000/200 = 1500 rows.
								regionHeight = rootMaxHeight * outWidth
										/ (rootPicWidth);
								rootPicHeight = rootMaxHeight;

							} else {
								regionHeight = outHeight;
							}
						} else {
							if (rootPicHeight > rootMaxHeight) {
								regionHeight = rootMaxHeight * outWidth
										/ (rootPicWidth);
								rootPicHeight = rootMaxHeight;
							} else {
								regionHeight = outHeight;
							}
						}

						rootPicImageView.getLayoutParams().height = rootPicHeight;
						Bitmap bitmap = null;
						BitmapRegionDecoder rootDecoder = null;
						try {
							// The options still carry inSampleSize from above, so the region is
							// decoded at the reduced scale. If newInstance throws, bitmap stays null
							// and the ImageView is cleared.
							rootDecoder = BitmapRegionDecoder.newInstance(
									BitmapUtils.openInputStream(rootJoke
											.getPic().getPath()), true);
							options.inPreferredConfig = Bitmap.Config.RGB_565;
							options.inPurgeable = true;
							options.inInputShareable = true;

							if (rootDecoder != null) {
								// Decodes the full source width from row 0 down to regionHeight,
								// so tall pictures are cut from the top.
								bitmap = rootDecoder.decodeRegion(new Rect(0, 0,
										rootDecoder.getWidth(), regionHeight), options);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}

						// bitmap stays null when decoding failed, which clears the ImageView.
						rootPicImageView.setImageBitmap(bitmap);

						if (isGif(rootJoke.getPic().getPath())) {
							if (rootGifImg.getVisibility() == View.GONE) {
								rootGifImg.setVisibility(View.VISIBLE);
							}
							rootGifImg.setImageResource(R.drawable.gif_flag);
						} else {

							// The long-picture flag is shown when the source is taller than
							// rootMaxHeight and its sampled height is still taller. Example: 2000
							// rows with sample size 5 gives 400, which is above a 300 max. The
							// flag is hidden only when the source height fits, and other cases
							// leave it as it was.
							if (outHeight > rootMaxHeight) {
								if (inSimpleSize > 0
										&& outHeight / inSimpleSize > rootMaxHeight) {
									rootGifImg
											.setImageResource(R.drawable.long_pic_flag);
									if (rootGifImg.getVisibility() == View.GONE) {
										rootGifImg.setVisibility(View.VISIBLE);
									}

								}
							} else {
								if (rootGifImg.getVisibility() == View.VISIBLE) {
									rootGifImg.setVisibility(View.GONE);
								}
							}
						}

					}

					// 还未下载至本地的图片
				} else {
					// Remote parent pictures use the slot width and max height dimensions for the
					// current mode.
					int slotWidth;
					if (AppGlobals.saveFlowMode) {
						slotWidth = (int) mHub.getMainActivity().getResources().getDimension(R.dimen.root_big_pic_width);
						rootMaxHeight = (int) mHub.getMainActivity().getResources().getDimension(R.dimen.root_big_pic_max_height);
					} else {
						slotWidth = (int) mHub.getMainActivity().getResources().getDimension(R.dimen.root_normal_pic_width);
						rootMaxHeight = (int) mHub.getMainActivity().getResources().getDimension(R.dimen.root_normal_pic_max_height);
					}
					// The value returned for slotWidth is used as the display height. It is capped
					// at rootMaxHeight further down.
					rootPicHeight = rootJoke.getPic().calcSizeForSpecWidth(slotWidth);

					// The GIF flag is chosen by a ".gif" suffix on either the name or the path.
					// Otherwise the long-picture flag shows when the height exceeds the max.
					if (isGif(rootJoke.getPic().getName())
							|| isGif(rootJoke.getPic().getPath())) {
						if (rootGifImg.getVisibility() == View.GONE) {
							rootGifImg.setVisibility(View.VISIBLE);
						}
						rootGifImg.setImageResource(R.drawable.gif_flag);
					} else {
						if (rootPicHeight > rootMaxHeight) {
							rootGifImg.setImageResource(R.drawable.long_pic_flag);
							if (rootGifImg.getVisibility() == View.GONE) {
								rootGifImg.setVisibility(View.VISIBLE);
							}
						} else {
							if (rootGifImg.getVisibility() == View.VISIBLE) {
								rootGifImg.setVisibility(View.GONE);
							}
						}

					}

					if (rootPicHeight > rootMaxHeight) {
						rootPicHeight = rootMaxHeight;
					}

					// Fresh layout params replace the inflated ones, pinned left and vertically
					// centred at the slot size.
					RelativeLayout.LayoutParams rootPicParams = new RelativeLayout.LayoutParams(
							slotWidth, rootPicHeight);
					rootPicParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					rootPicParams.addRule(RelativeLayout.CENTER_VERTICAL);
					rootPicImageView.setLayoutParams(rootPicParams);
					
					DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_picture_loading)
							.showImageForEmptyUri(R.drawable.ic_picture_loading)
							.showImageOnFail(R.drawable.ic_picture_loading)
							.resetViewBeforeLoading().cacheInMemory().cacheOnDisc().considerExifParams(true)
							.displayer(new FadeInBitmapDisplayer(200)).build();
					
					// Requests the SMALL image size in save-flow mode and NORMAL otherwise, with a
					// placeholder shown while loading and on failure.
					ImageLoader.getInstance().displayImage(
							AppConfig.buildImageUrl(rootJoke.getPic().getPath(), AppGlobals.saveFlowMode?com.mx.talrolor.ImageSize.SMALL:com.mx.talrolor.ImageSize.NORMAL,
									rootJoke.getPic().getName()), rootPicImageView,
							options, null);
				}
				

			}

		}

		
		LinearLayout voteLayout = (LinearLayout) headerView.findViewById(R.id.item_comment_layout);
		mGreenLayout = (LinearLayout) voteLayout.findViewById(R.id.linearlayout_ContentGreenVoteLayout);
		mGreenImg = (FlipImageView) mGreenLayout.findViewById(R.id.imageview_ContentGreenImg);
		// Not clickable, so taps reach the enclosing layouts and their vote listeners.
		mGreenImg.setClickable(false);
		mGreenNum = (TextView) mGreenLayout.findViewById(R.id.textview_ContentGreenNum);
		mRedLayout = (LinearLayout) voteLayout.findViewById(R.id.linearlayout_ContentRedVoteLayout);
		mRedImg = (FlipImageView) mRedLayout.findViewById(R.id.imageview_ContentRedImg);
		mRedImg.setClickable(false);
		mRedNum = (TextView) mRedLayout.findViewById(R.id.textview_ContentRedNum);
		
		mGreenLayout.setOnClickListener(new GoodVoteListener(this));
		mRedLayout.setOnClickListener(new BadVoteListener(this));
		
		mGreenNum.setText(Integer.valueOf(mJokeBean.getGood()).toString());
		mRedNum.setText(Integer.valueOf(mJokeBean.getBad()).toString());

		// A vote value of 1 or 0 disables both buttons and highlights the green or the red image
		// respectively. Any other value leaves both enabled with their inflated images.
		if (mJokeBean.getVote() == 1) {
			mGreenLayout.setEnabled(false);
			mRedLayout.setEnabled(false);
			mGreenImg.setImageResource(R.drawable.green_down_change);
			mRedImg.setImageResource(R.drawable.red_normal_pressed);
		} else if (mJokeBean.getVote() == 0) {
			mGreenLayout.setEnabled(false);
			mRedLayout.setEnabled(false);
			mRedImg.setImageResource(R.drawable.red_down_change);
			mGreenImg.setImageResource(R.drawable.green_normal_pressed);
		} 
		
		LinearLayout commentLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_ToCommentLayout);
		commentLayout.setOnClickListener(new CommentButtonListener(this));
		mCommentNumTv = (TextView) commentLayout.findViewById(R.id.textview_CommentNum);
		mCommentNumTv.setText("" + mJokeBean.getComment_num());
		
		shareButton.setOnClickListener(new DetailShareClickListener(this));
		
		// The header and footer are added before setAdapter below, as older ListView versions
		// require.
		mRefreshListView.addHeaderView(headerView);
		
		// A plain 100 px footer in the comment divider colour.
		View footer = new View(getActivity());
		footer.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
		footer.setBackgroundResource(R.color.comment_divided);
		mRefreshListView.addFooterView(footer);
		
		mList = (ListView) mRefreshListView.getRefreshableView();
		mList.setPadding(0, 0, 0, 14);
		mList.setAdapter(mAdapter);
		mList.setCacheColorHint(this.getResources().getColor(R.color.comment_divided));
		// When the host asks for the comment section, the list is scrolled so position 1 sits at
		// the top instead of the header.
		if (mCallBack.isOpenCommentSection()) {
			mList.setSelection(1);
			mList.setSelectionFromTop(1, 0);
		}
		mRefreshListView.setOnRefreshListener(new JokeRefreshListener(this));
		mRefreshListView.setHeaderLabels(getString(R.string.pull_loaded_current_label), getString(R.string.pull_loaded_current_pull_label), getString(R.string.pull_loaded_current_refresh_label));
		mRefreshListView.setFooterLabels(getString(R.string.pull_loaded_current_label), getString(R.string.pull_loaded_current_pull_label), getString(R.string.pull_loaded_current_refresh_label));
		mRefreshListView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		
		// isFirstLoadedData is set false in onCreate, so the pull-to-refresh header is put back to
		// its finished state here.
		if (isFirstLoadedData == false) {
			mRefreshListView.onRefreshComplete();
		}
		
		// IdleLoadHandler runs once the main thread's message queue goes idle, after this view has
		// been returned.
		Looper.myQueue().addIdleHandler(new IdleLoadHandler(this));
		
		return mRefreshListView;
	}

	
	/**
	 * Assigned in onCreateDetailView; null before that.
	 */
	ListView mList;
	
	@Override
	public View onCreateBottomView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mPopContainer = container;
		mBottomLayout = (LinearLayout)inflater.inflate(R.layout.nav_item_left_join, null);
		LinearLayout bottomCommentFrame = (LinearLayout)mBottomLayout.findViewById(R.id.linearlayout_3gao);
		ImageView bottomCommentIcon = (ImageView)mBottomLayout.findViewById(R.id.imageview_3gao);
		// The frame and the icon get separate listeners, so tapping the icon may act differently
		// from tapping the rest of the bar.
		bottomCommentFrame.setOnClickListener(new BottomCommentListener(this));
		bottomCommentIcon.setOnClickListener(new CommentClickListener(this));
		return mBottomLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page start and end are paired in onResume and onPause under the same title
		// string.
		com.umeng.analytics.MobclickAgent.onPageStart(getString(R.string.detail_page_title));
	}
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(getString(R.string.detail_page_title));
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Detaches the WindowManager from the WebView configuration hook before the dialog goes
		// away.
		setConfigCallback(null);
		super.onDismiss(dialog);
	}
	
	/**
	 * Uses reflection to follow WebView's private fields mWebViewCore, then mBrowserFrame, then
	 * the static sConfigCallback, and sets mWindowManager on that object. Each step uses the
	 * previous field's declared type. If any field is missing or the callback is null, the method
	 * does nothing, because every exception is swallowed.
	 */
	public void setConfigCallback(WindowManager windowManager) {
		try {
			Field field = WebView.class.getDeclaredField("mWebViewCore");
			field = field.getType().getDeclaredField("mBrowserFrame");
			field = field.getType().getDeclaredField("sConfigCallback");
			field.setAccessible(true);
			Object configCallback = field.get(null);
			if (null == configCallback) {
				return;
			}
			field = field.getType().getDeclaredField("mWindowManager");
			field.setAccessible(true);
			field.set(configCallback, windowManager);
		} catch (Exception e) {
		}
	}
	/**
	 * Wraps the content in html tags. A null content gives "<html></html>".
	 */
	public String convertToHtml(String content) {
		StringBuilder buffer = new StringBuilder();
		buffer.append("<html>");
		if (content != null) {
			buffer.append(content);
		}
		buffer.append("</html>");
		return buffer.toString();
	}
	

	/*
	 * 评论相关：弹出框 显示提交 保存草稿
	 */
	
	final void showCommentPopUpWindow(ViewGroup container, CommentDraft item) {
		// An empty auth value counts as not logged in. The login page then opens with a callback
		// that carries the draft item.
		if (TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) { // 未登录
			mHub.showLoginPage(new CommentEditCallback(this, item));
		} else {
			showCommentEditView(item);
		}
	}
	
	
	
	
	/* 评论框底部view */
	final void showCommentEditView(CommentDraft item) {
		// The bottom bar is hidden while the editor is open.
		if (mBottomLayout.getVisibility() != View.GONE) {
			mBottomLayout.setVisibility(View.GONE);
		}
		
		MxAlertDialog dialog = makePopupWindow(getActivity(), item);
		final Window win = dialog.getWindow();

		final WindowManager.LayoutParams params = win.getAttributes();
		// The editor dialog spans the full width at the bottom of the screen and asks for the
		// keyboard to be visible.
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		win.setAttributes(params);
		win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		dialog.showAlternate();
	}
	
	private MxAlertDialog makePopupWindow(Context context, CommentDraft item) {
		MxAlertDialog.Builder builder = new MxAlertDialog.Builder(context);
		
		LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.comment_form, null);
		ImageView headerBack = (ImageView) layout.findViewById(R.id.header_back_imageView);
		ImageView headerSend = (ImageView) layout.findViewById(R.id.header_send_imageView);
		// Send starts disabled. CommentTextWatcher receives the button, and a restored draft turns
		// it on at once.
		headerSend.setEnabled(false);
		final EditText editText = (EditText) layout.findViewById(R.id.comment_name);
		// Drafts are keyed by item.getReplyName(), so two replies sharing that value share one
		// draft.
		if (mTempComments.containsKey(item.getReplyName())) {
			editText.setText(mTempComments.get(item.getReplyName()));
			editText.setSelection(editText.getText().length());
			headerSend.setEnabled(true);
		} else if(!TextUtils.isEmpty(item.getReplyName())&&item.getReplyName().equals(mJokeBean.getUser_name())){
			editText.setHint(getActivity().getString(R.string.comment_floor));
		} else {
			editText.setHint("回复" + item.getReplyName() + "：");
		}
		
		editText.addTextChangedListener(new CommentTextWatcher(this, headerSend));
		
		
		builder.setCustomView(layout);
		builder.setTheme(MxAlertDialog.FULL_STYLE);
		// The dismiss listener gets the edit box and the item, so the typed text can be handled
		// when the dialog closes.
		builder.setOnDismissListener(new CommentDismissListener(this, editText, item));
		
		final MxAlertDialog dialog = builder.create();
		
		headerBack.setOnClickListener(new DismissDialogClickListener(this, dialog));
		headerSend.setOnClickListener(new PublishCommentClickListener(this, editText, dialog, item));
		
		/*
		 * 使软键盘滞后显示
		 */
		new Handler().postDelayed(new ShowSoftInputRunnable(this, editText), 280L);
		
		return dialog;
	}

	final void commitComment(CommentDraft item) {
		MxMainActivity activity = mHub.getMainActivity();
		// The response handler is keyed by reply name, the same key that mTempComments uses for
		// drafts.
		SubmitCommentCallback handler = new SubmitCommentCallback(this, item.getReplyName());
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		
		com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();// 封装请求参数
		requestParams.put("r", "insert_comment");
		requestParams.put("jid", "" + item.getJokeId());
		requestParams.put("content", item.getText());
		
		// rid is sent only for replies, meaning a non-zero reply id. juid and ruid are always
		// sent.
		if (item.getReplyId() != 0L) {
			requestParams.put("rid", "" + item.getReplyId());
		}
		
		requestParams.put("juid", "" + item.getJokeUid());
		requestParams.put("ruid", "" + item.getReplyUid());
		// login_info is added only when an auth value exists.
		if (!TextUtils.isEmpty(AccountManager.getInstance()
				.getCurrentUser().getMaxAuth())) {
			requestParams.put("login_info",
					AccountManager.getInstance()
					.getCurrentUser().getMaxAuth());
		}
		
		
		// 提交评论
		client.post(activity, "https://www.jokes.example/mobile_app_data_api.php", requestParams, handler);
	}
	
	/**
	 * Checks only the ".gif" suffix, case-sensitively. A null url throws NullPointerException, so
	 * the callers check path and name before calling.
	 */
	final boolean isGif(String url) {
		boolean result = false;
		if (url.endsWith(".gif")) {
			result = true;
		}
		return result;
	}
	
	
	public byte[] bitmapToBytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on the bytes.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	
	private void inflateWebView(Context context) {
		// Runs only when the GIF container exists and no WebView has been made yet, so repeated
		// calls keep the first view. The new view starts as a 96 dip square and is resized by the
		// callers.
		if (mGifViewLayout != null && mContentGifView == null) {
			mContentGifView = new WebView(context);
			int height = DensityUtil.dip2px(context, 96.0F);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					height, height);
			mContentGifView.setLayoutParams(params);

			mGifViewLayout.addView(mContentGifView);
			
			mContentGifView.setBackgroundColor(mHub.getMainActivity().getResources().getColor(R.color.comment_divided));
			mContentGifView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			WebSettings webSettings = mContentGifView.getSettings();
			// JavaScript is turned on for the gif.html page loaded into this view.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			
		}
	}

	/*
	 * 列表相关部分
	 */
	final int parseAndHandleJsonObject(CommentJsonObject commentJson, boolean isFirstPage, boolean insertBefore) {
		// Each entry of getComments() is one thread. The first comment goes to the visible list,
		// and the rest go to the adapter's reference store. Example: threads [[a,b],[c]] give
		// topComments [a,c], b is stored as a reference, a is linked to b's id, and the method
		// returns 2.
		mCommentNumber = commentJson.getCount();
		if(isFirstPage) {
			// A first page resets the end flag. An empty page sets it again and ends the refresh
			// animation.
			isEnd =false;
		}
		if (commentJson.getComments().length == 0) {
			isEnd = true;
			mRefreshListView.onRefreshComplete();
		}
		
		LinkedList<CommentBean> topComments = new LinkedList<CommentBean>();
		// take the first comment for each thread
		for (int i = 0; i < commentJson.getComments().length; i++) {
			CommentBean[] thread = commentJson.getComments()[i];
			for (int j = 0; j < thread.length; j++) {
				// Every comment in a thread, reference or not, gets this joke's id and the id of
				// the next comment in the same thread.
				thread[j].setCorreJokeId(mJokeBean.getId());
				if (thread.length > j + 1) {// 组里面有评论
					thread[j].setCorreCommentId(thread[j+1].getId());
				}
				
				// j=0 group头部评论
				if (j == 0){
					topComments.add(thread[j]);
				}
				
				else {
					// j>0 group里面的评论
					mAdapter.addToReferences(thread[j]);
				}
			}
		}
		
		mAdapter.updateComments(topComments, isFirstPage, insertBefore);
		
		// Sets the all_loaded label only while mCurPage is 0 and the thread count differs from the
		// reported count.
		if (mCurPage == 0 && commentJson.getComments().length != commentJson.getCount()){
			mRefreshListView.setLoadedLabel(R.string.all_loaded);
		}
		return topComments.size();
	}

	
	@Override
	public void onSuccess(final LinkedList<CommentBean> beans) {
		// Results may arrive off the main thread, so the adapter update is posted to the UI
		// thread.
		mHub.getMainActivity().runOnUiThread(new UpdateCommentsRunnable(this, beans));
	}

	public void onFailure(ApiException error) {
		
	}

	
	@Override
	public void onClickRightBar() {
		// This fragment is passed to the share popup as its result listener.
		ShareManager.getInstance().showSharePop(mHub, mJokeBean, this);
	}
	
	public void onSuccess(ShareChannel channel) {
		// Relies on ShareChannel's declaration order. The channel at ordinal 5 queues a
		// DeleteJokeRunnable and closes the dialog, so reordering the enum changes which choice
		// triggers deletion.
		switch (channel.ordinal()) {
		case 5:
			AsyncQueue.getInstance().post(new DeleteJokeRunnable(this));
			dismiss();
			break;

		default:
			break;
		}
	}
	
	public void onFailure(Exception e) {
		
	}
	
	
	final void showSoftInput(Context context, EditText view) {
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 and a null result receiver request the keyboard for the given view.
		imm.showSoftInput(view, 0, null);
	}
	
	final void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) mHub.getMainActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	public ListType getContentType() {
		return mCallBack.getContentType();
	}
	
	@Override
	public void onDeleteJoke(int id) {
		// Deletions of other jokes are ignored. For this joke the dialog is closed first, then the
		// host is told.
		if (id == mJokeBean.getId()) {
			dismiss();
			mCallBack.onJokeDeleted(id);
		}
	}
	/**
	 * Decodes the whole file at full size in RGB_565. A missing file is printed and null is
	 * returned.
	 */
	public static Bitmap readBitMap(Context context, String imagePath) {Bitmap bitmap = null; BitmapFactory.Options options = new BitmapFactory.Options();
	options.inPreferredConfig = Bitmap.Config.RGB_565; // 表示16位位图 565代表对应三原色占的位数 
	options.inPurgeable = true; options.inInputShareable = true; 
	try {bitmap = BitmapFactory.decodeStream(new FileInputStream(new File(imagePath)), null, options); 
	} catch (FileNotFoundException e) {
	e.printStackTrace();
	} return bitmap; }
	
	
	private String buildGifHtml(String url) {
		String html = "";
			// Returns an empty string when the fragment is detached. Otherwise every "%s" in the
			// gif.html asset, treated as a regular expression match, is replaced with the path.
			if(getActivity()!=null){
				html = TextUtil.readAssetText(getActivity(), "gif.html");
				
				html = html.replaceAll("%s", url);
				
			}
				
		return html;
	}

	@Override
	public void onDeleteFavoriate(int id) {
		mCallBack.onFavoriteDeleted(id);
	}
	@Override
	public com.mx.talrolor.ImageSize getShareImageType() {
		// MIDDLE matches the size used to build mImageUrl for the main picture.
		return com.mx.talrolor.ImageSize.MIDDLE;
	}
	
	/**
	 * 全文页面下的加载进度的回调
	 */
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		// Example: 512 of 2048 bytes sets 512*100/2048 = 25. Updates happen only while the bar is
		// focused or shown.
		if (imageUri.equals(mImageUrl)) {
			if (mCircleBar.isFocused() || mCircleBar.isShown()) {
				mCircleBar.setProgress(current * 100 / total);
			}
		}
	}
	
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Ignores completions that arrive while the fragment is being removed.
		if (this != null && this.isRemoving()) {
			return;
		}
		if (imageUri.equals(mImageUrl)) {
			/*
			 * 判断是图片类型还是gif类型
			 */
			mCircleBar.finish();
			mCircleBar.setVisibility(View.GONE);
			// The type is decided from the cached file's content. The main view can therefore
			// switch between picture and GIF here, hiding the other one.
			File contentFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
			if (BitmapUtils.isGifFile(contentFile)) {
				isGif = true;
				if (mContentPicView.getVisibility() != View.GONE) {
					mContentPicView.setVisibility(View.GONE);
				}
				if (mGifViewLayout.getVisibility() != View.VISIBLE) {
					mGifViewLayout.setVisibility(View.VISIBLE);
				}
				// The WebView is created only once; later calls reuse it and just resize it to the
				// stored picWidth and picHeight.
				inflateWebView(mHub.getMainActivity().getApplicationContext());
				mContentGifView.getLayoutParams().width = picWidth;
				mContentGifView.getLayoutParams().height = picHeight;
				if (contentFile != null && contentFile.exists()) {
					mContentGifView.loadDataWithBaseURL(null, buildGifHtml(contentFile.getPath()), "text/html", "utf-8", null);
				}
				mGifViewLayout.setOnClickListener(mListener);
				mContentGifView.setWebViewClient(new LoadedGifWebViewClient(this));
			} else {
				isGif = false;
				if (mContentPicView.getVisibility() != View.VISIBLE) {
					mContentPicView.setVisibility(View.VISIBLE);
				}
				mContentPicView.getLayoutParams().width = picWidth;
				mContentPicView.getLayoutParams().height = picHeight;
				mContentPicView.setDisplayWidth(mContentPicView.getLayoutParams().width);
				mContentPicView.setImagePath(contentFile.getPath());
				mContentPicView.setOnClickListener(mListener);
			}
		}
	}

	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
		// Hides the progress bar only while the fragment is not being removed.
		if (!this.isRemoving()) {
			mCircleBar.finish();
			mCircleBar.setVisibility(View.GONE);
			return;
		}
		
	}
	
}
