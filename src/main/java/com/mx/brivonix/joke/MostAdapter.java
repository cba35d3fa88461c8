/*
 * Feeds a list view of jokes. The rows come from an ordered list of joke ids (mJokeIndexs), and
 * each id's bean is looked up in a sparse array keyed by id (mBeans); every mutator edits both
 * structures and then notifies the list. getView binds each row's author, time or sending state,
 * text, optional quoted joke and optional picture. Local pictures are sized by reading their
 * bounds and decoding only a top region, while remote ones are sized from their reported
 * dimensions and loaded through the universal image loader. For list type ordinal 0 with more than
 * two jokes, one cached recommended-topic panel sits at position 2, so getCount adds one and
 * getItem shifts later positions back by one. Topic data arrives separately through
 * notifyTopicAcquireFinish and is written into the panel only after getView has inflated it.
 */
package com.mx.brivonix.joke;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mx.talrolor.AppConfig;
import com.mx.talrolor.AppGlobals;
import com.mx.talrolor.ListType;
import com.mx.talrolor.mxhaha.R;
import com.mx.talrolor.mxhaha.gifview.GifFrame;
import com.mx.draberex.callback.JokeActionListener;
import com.mx.draberex.callback.MainActivityHub;
import com.mx.dralafen.JokeCache;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.alsanix.bean.JokeListBean.JokeBean;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.topic.TopicDetailPage;
import com.mx.util.BitmapUtils;
import com.mx.util.DensityUtil;
import com.mx.util.TextUtil;
import com.mx.util.TimeFormatter;
import com.mx.tallavo.FlipImageView;
import com.mx.tallavo.MxTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Also acts as the click listener for the four recommended-topic rows; every other row control
 * gets its own listener object, created anew on each bind.
 */
public class MostAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Views of the recommended-topic panel, found once when mRecommendView is first inflated and
	 * reused for the adapter's lifetime.
	 */
	private TableLayout mTopicInfoLayout;
	private TextView mRecommendTopic1TitleTv;
	private TextView mRecommendTopic1NumTv;
	private TableRow mTopic1Tr;
	private TableRow mTopic2Tr;
	private TextView mRecommendTopic2TitleTv;
	private TextView mRecommendTopic2NumTv;
	private TableRow mTopic3Tr;
	private TextView mRecommendTopic3TitleTv;
	private TextView mRecommendTopic3NumTv;
	private TableRow mTopic4Tr;
	private TextView mRecommendTopic4TitleTv;
	private TextView mRecommendTopic4NumTv;
	/**
	 * Topics shown in the panel; null until notifyTopicAcquireFinish delivers type 1, and only its
	 * first four entries are ever displayed.
	 */
	private ArrayList<TopicBean> mRecommendTopics;
	/**
	 * Single panel instance returned for position 2; it never gets a tag, so when the list
	 * recycles it as convertView for a joke row, getView inflates a fresh joke layout instead of
	 * reusing it.
	 */
	private View mRecommendView;
	/**
	 * Set on the first getView of position 2; lets notifyTopicAcquireFinish write topics straight
	 * into the panel only once its views exist.
	 */
	private boolean isTopicViewInflated;

	/**
	 * Supplies the main activity used for inflation, resources, strings and the fragment manager.
	 */
	MainActivityHub mHub;
	/**
	 * Beans keyed by joke id; mJokeIndexs holds the same ids in display order, and getItem
	 * resolves a position through the list and then this array, so the two must be edited
	 * together.
	 */
	SparseArray<JokeListBean.JokeBean> mBeans;
	ArrayList<Integer> mJokeIndexs;
	private ImageLoader imageLoader;
	/**
	 * Besides handling row actions, its getContentType decides the panel slot, the first-row color
	 * and whether topic labels show.
	 */
	JokeActionListener mShareCallBack;
	/**
	 * Pixel size of each local, non-GIF picture read by the bounds-only decode in getView, keyed
	 * by joke id, for quoted and main pictures alike.
	 */
	HashMap<Integer, ImageSize> mPicSizeMap;
	boolean isOpenCommentSection;
	final static List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());

	public MostAdapter(MainActivityHub hub, JokeActionListener shareUtil) {
		mHub = hub;
		mBeans = new SparseArray<JokeListBean.JokeBean>(20);
		mJokeIndexs = new ArrayList<Integer>();
		imageLoader = ImageLoader.getInstance();
		mShareCallBack = shareUtil;
		mPicSizeMap = new HashMap<Integer, ImageSize>(20);
		isOpenCommentSection = false;
		isTopicViewInflated = false;
	}

	@Override
	public int getCount() {
		// Example: list type ordinal 0 with 5 ids gives 6 rows, the extra one being the topic
		// panel; with 2 ids, or with any other list type, the count equals the id count and no
		// panel appears.
		return mJokeIndexs.size() + ((mShareCallBack.getContentType().ordinal() == 0 && mJokeIndexs.size() > 2) ? 1 : 0);
	}

	@Override
	public boolean isEnabled(int position) {
		// No row is selectable as a whole; taps are handled by the listeners getView attaches to
		// the text, pictures, topic label and the vote, comment and more controls.
		return false;
	}

	@Override
	public   JokeBean getItem(int position) {
		ListType contentType = mShareCallBack.getContentType();
		// 推荐话题占用第三项，之后的位置需要前移一位
		if( (contentType.ordinal() == 0 )
				&& (position > 2) ){
			// Example with 5 ids: positions 0 and 1 map to indices 0 and 1, position 2 is the
			// panel, and positions 3 to 5 map to indices 2 to 4. Position 2 itself falls to the
			// else branch and resolves to index 2, which exists because the panel only appears
			// with more than two ids.
			return mBeans.get(mJokeIndexs.get(position -1));
		}else{
			return mBeans.get(mJokeIndexs.get(position));
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever jokes are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JokeViewHolder holder = null;
		// Fetched before the panel check; for the panel position the bean is not used.
		JokeBean jokeBean = this.getItem(position);
		
		// 第三项显示推荐话题
		ListType contentType = mShareCallBack.getContentType();
		if( (contentType.ordinal() == 0 )
				&& (position == 2) ){			
			// Built once and kept; later calls for position 2 return the same view and only
			// refresh its topic text.
			if(mRecommendView == null){
				// Inflated without a parent, so the layout root's own params are not applied;
				// notifyRecommendDataChanged supplies list-row params with the computed height.
				mRecommendView = LayoutInflater.from(mHub.getMainActivity()).inflate(
						R.layout.nb_interest_topic, null);
				
				if(mTopicInfoLayout == null){
					mTopicInfoLayout = (TableLayout) mRecommendView.findViewById(R.id.nb_topic_layout);
				}
				
				if(mTopic1Tr == null){
					mTopic1Tr = (TableRow) mTopicInfoLayout.findViewById(R.id.nb_topic_1);
					mRecommendTopic1TitleTv = (TextView) mTopic1Tr.findViewById(
							R.id.nb_topic_1_title);
					mRecommendTopic1NumTv = (TextView) mTopic1Tr.findViewById(
							R.id.nb_topic_1_num);
					mTopic1Tr.setOnClickListener(this);
				}
				
				if(mTopic2Tr == null){
					mTopic2Tr = (TableRow) mTopicInfoLayout.findViewById(R.id.nb_topic_2);
					mRecommendTopic2TitleTv = (TextView) mTopic2Tr.findViewById(
							R.id.nb_topic_2_title);
					mRecommendTopic2NumTv = (TextView) mTopic2Tr.findViewById(
							R.id.nb_topic_2_num);
					mTopic2Tr.setOnClickListener(this);
				}
				
				if(mTopic3Tr == null){
					mTopic3Tr = (TableRow) mTopicInfoLayout.findViewById(R.id.nb_topic_3);
					mRecommendTopic3TitleTv = (TextView) mTopic3Tr.findViewById(
							R.id.nb_topic_3_title);
					mRecommendTopic3NumTv = (TextView) mTopic3Tr.findViewById(
							R.id.nb_topic_3_num);
					mTopic3Tr.setOnClickListener(this);
				}
				
				if(mTopic4Tr == null){
					mTopic4Tr = (TableRow) mTopicInfoLayout.findViewById(R.id.nb_topic_4);
					mRecommendTopic4TitleTv = (TextView) mTopic4Tr.findViewById(
							R.id.nb_topic_4_title);
					mRecommendTopic4NumTv = (TextView) mTopic4Tr.findViewById(
							R.id.nb_topic_4_num);
					mTopic4Tr.setOnClickListener(this);
				}
				
				// The show-more control gets its own listener rather than going through this
				// adapter's onClick.
				TextView showMoreBtn =  (TextView) mTopicInfoLayout.findViewById(R.id.nb_show_more_btn);
					showMoreBtn.setOnClickListener(new HotTopicClickListener(this));	
			}
			
			isTopicViewInflated = true;
			// Fills the panel at once if topics arrived before it was inflated; with no topics yet
			// it returns without change.
			notifyTopicViewRefresh();
			return mRecommendView;	
		}
		
		// A recycled joke row reuses its holder; the quoted-joke area is hidden first and shown
		// again below only when this bean has a root joke.
		if ((convertView != null) && (convertView.getTag() != null)) {
			holder = (JokeViewHolder) convertView.getTag();
			holder.rootView.setVisibility(View.GONE);
		} else {
			holder = new JokeViewHolder(this);

			convertView = LayoutInflater.from(mHub.getMainActivity()).inflate(
					R.layout.item_joke, null);
			RelativeLayout titleLayout = (RelativeLayout) convertView
					.findViewById(R.id.joke_title_rv);
			holder.avatarView = (ImageView) titleLayout
					.findViewById(R.id.joke_title_avatar_iv);
			holder.nameView = (TextView) titleLayout.findViewById(R.id.joke_title_name_tv);
			holder.timeView = (TextView) titleLayout.findViewById(R.id.joke_title_time_tv);
			holder.topicView = (TextView) convertView
					.findViewById(R.id.joke_topic_tv);
			holder.topicIcon = (ImageView) convertView
					.findViewById(R.id.joke_topic_pic_iv);
			holder.contentView = (MxTextView) convertView
					.findViewById(R.id.joke_content_tv);
			holder.picContainer = (RelativeLayout) convertView
					.findViewById(R.id.pic_container_rv);
			holder.picView = (ImageView) holder.picContainer
					.findViewById(R.id.pic_btn_iv);
			holder.picFlag = (ImageView) holder.picContainer
					.findViewById(R.id.gif_marks_iv);
			holder.goodBar = (LinearLayout) convertView
					.findViewById(R.id.good_bar_layout);
			holder.badBar = (LinearLayout) convertView
					.findViewById(R.id.bad_bar_layout);
			holder.commentBar = (LinearLayout) convertView
					.findViewById(R.id.comment_bar_layout);
			holder.moreView = (ImageView) convertView
					.findViewById(R.id.joke_more_iv);
			holder.rootView = (ViewStub) convertView
					.findViewById(R.id.root_joke_container_rv);
			holder.goodIcon = (FlipImageView) holder.goodBar
					.findViewById(R.id.good_iv);
			// The vote icons don't take clicks themselves, so taps reach the enclosing good and
			// bad bars.
			holder.goodIcon.setClickable(false);
			holder.badIcon = (FlipImageView) holder.badBar
					.findViewById(R.id.bad_iv);
			holder.badIcon.setClickable(false);
			holder.goodCountView = (TextView) holder.goodBar
					.findViewById(R.id.good_count_tv);
			holder.badCountView = (TextView) holder.badBar
					.findViewById(R.id.bad_count_tv);
			holder.commentCountView = (TextView) holder.commentBar
					.findViewById(R.id.comment_count_tv);
			convertView.setTag(holder);

		}
		// First-row background: red for a pinned joke (top == 1) in a topic list, gray otherwise;
		// every later row is white.
		if (0 == position) {
			if ((mShareCallBack.getContentType().ordinal() == ListType.TOPIC.ordinal() )
					&& (1 == jokeBean.getTop())) {
				convertView.setBackgroundResource(R.drawable.joke_item_red_bg);
			} else {
				convertView.setBackgroundResource(R.drawable.joke_item_gray_bg);
			}
		} else {
			convertView.setBackgroundResource(R.drawable.joke_item_white_bg);
		}
		// Listeners are rebuilt on every bind so a recycled row never acts on the position or bean
		// it showed before.
		holder.moreView.setOnClickListener(new RowShareClickListener(this,
				position));
		TextView goodCountView = holder.goodCountView;
		TextView badCountView = holder.badCountView;
		LinearLayout badBar = holder.badBar;
		LinearLayout goodBar = holder.goodBar;
		FlipImageView badIcon = holder.badIcon;
		FlipImageView goodIcon = holder.goodIcon;
		holder.goodBar.setOnClickListener(new GoodVoteClickListener(this, goodIcon, position,
				goodCountView, jokeBean, badBar, goodBar, badIcon));
		holder.badBar.setOnClickListener(new BadVoteClickListener(this, badIcon, position,
				badCountView, goodBar, badBar, goodIcon));
		// One callback object is shared by the picture-area, text and comment listeners of this
		// row.
		JokeAdapterCallback adapterCallback = new JokeAdapterCallback(this); 
		RowPicClickListener picClickListener = new RowPicClickListener(this,position);
		holder.picView.setOnClickListener(picClickListener);
		holder.picFlag.setOnClickListener(picClickListener);
		holder.picContainer.setOnClickListener(new RowPicAreaClickListener(this,jokeBean,adapterCallback));
		holder.contentView.setOnClickListener(new RowTextClickListener(this,jokeBean,adapterCallback));
		holder.commentBar.setOnClickListener(new CommentOpenClickListener(this,jokeBean,adapterCallback));
		// getVote 1 means voted good and 0 voted bad, with both bars then disabled; -1 means not
		// voted, with bars enabled and icons unflipped. Any other value leaves the icons and
		// enabled state as the recycled row had them.
		if (jokeBean.getVote() == 1) {
			holder.goodBar.setEnabled(false);
			holder.badBar.setEnabled(false);
			holder.goodIcon.setImageResource(R.drawable.joke_good_selected_icon);
			holder.badIcon.setImageResource(R.drawable.joke_bad_icon);
		} else if (jokeBean.getVote() == 0) {
			holder.goodBar.setEnabled(false);
			holder.badBar.setEnabled(false);
			holder.badIcon.setImageResource(R.drawable.joke_bad_selected_icon);
			holder.goodIcon.setImageResource(R.drawable.joke_good_icon);
		} else if (jokeBean.getVote() == -1) {
			holder.goodBar.setEnabled(true);
			holder.badBar.setEnabled(true);
			holder.badIcon.setImageResource(R.drawable.joke_bad_no_selected_icon);
			holder.goodIcon.setImageResource(R.drawable.joke_good_no_selected_icon);
			holder.goodIcon.setFlipped(false, false);
			holder.badIcon.setFlipped(false, false);
		}
		// Avatars load over the network only outside saving-data mode and for named authors;
		// otherwise the default drawable is set directly so a recycled row drops the previous
		// avatar.
		if (!AppGlobals.saveFlowMode && !isAnonymous(jokeBean)) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.joke_avatar_default)
					.showImageForEmptyUri(R.drawable.joke_avatar_default)
					.showImageOnFail(R.drawable.joke_avatar_default).resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
					.displayer(new RoundedBitmapDisplayer(5)).build();
			imageLoader.displayImage(jokeBean.getUser_pic(), holder.avatarView, options,
					new RowAvatarFadeListener(this));
		} else {
			holder.avatarView.setImageResource(R.drawable.joke_avatar_default);
		}
		holder.nameView.setText((isAnonymous(jokeBean)) ? mHub.getMainActivity()
				.getString(R.string.system_name_2) : jokeBean.getUser_name());
		// A pending post shows its upload state instead of a time: status code 1 is sending, -7 is
		// a send error and anything else an unknown error, the latter two in red.
		if( jokeBean.isPre() ){
			switch(jokeBean.getStatusCode()){
			case 1:
				holder.timeView.setText( R.string.sending );
				holder.timeView.setTextColor( mHub.getMainActivity().getResources().getColor(R.color.c_6291a1) );
				break;
			case -7:
				holder.timeView.setText( R.string.sending_error );
				holder.timeView.setTextColor( mHub.getMainActivity().getResources().getColor(R.color.c_ff6565) );
				break;
			default:
				holder.timeView.setText( R.string.sending_unknow_error );
				holder.timeView.setTextColor( mHub.getMainActivity().getResources().getColor(R.color.c_ff6565) );
				break;
			}
		}else{
			// The two leading spaces separate the appid-based source label from the formatted
			// time; appids other than 1, 4 and 5 add only the spaces.
			String source = "  ";
			switch(jokeBean.getAppid()){
			case 1:
				//Android
				source = source + mHub.getMainActivity().getResources().getString(R.string.joke_source_android);
				break;
			case 4:
				//IOS
				source = source + mHub.getMainActivity().getResources().getString(R.string.joke_source_ios);
				break;
			case 5:
				//WINPHONE
				source = source + mHub.getMainActivity().getResources().getString(R.string.joke_source_winphone);
				break;
			default:
				break;
			}
			holder.timeView.setText(TimeFormatter.format((jokeBean.getTime())) + source);
			holder.timeView.setTextColor( mHub.getMainActivity().getResources().getColor(R.color.c_6291a1) );
		}
		if (!TextUtils.isEmpty(jokeBean.getContent())) {
			if (holder.contentView.getVisibility() == View.GONE) {
				holder.contentView.setVisibility(View.VISIBLE);
			}
			// If building the styled text throws, the exception is printed and the view keeps
			// whatever text it had, which on a recycled row is the previous joke's.
			try {
				holder.contentView.setText(TextUtil.buildContentText(mHub.getMainActivity(),
						holder.contentView,
						TextUtil.cleanText(jokeBean.getContent()), true));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (holder.contentView.getVisibility() == View.VISIBLE) {
				holder.contentView.setVisibility(View.GONE);
			}
		}
		JokeListBean.JokeBean rootJokeBean = jokeBean.getRoot();
		if (rootJokeBean != null) {
			// 引用笑话的布局按需加载
			if (holder.rootView instanceof ViewStub) {
				holder.rootView = ((ViewStub) holder.rootView).inflate();
			}
			if (holder.rootView.getVisibility() == View.GONE) {
				holder.rootView.setVisibility(View.VISIBLE);
			}
			TextView rootJokeTitleTv = (TextView) holder.rootView
					.findViewById(R.id.root_joke_title_tv);
			// A status other than 0 or 1 marks a quoted joke that can't be shown normally: a red
			// notice replaces its text, and its action bar, click listener and picture are removed
			// below.
			if ((rootJokeBean.getStatus() != 0)
					&& (rootJokeBean.getStatus() != 1)) {
				String content = mHub.getMainActivity().getString(
						R.string.no_normal);
				SpannableStringBuilder builder = new SpannableStringBuilder(
						content);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(mHub
						.getMainActivity().getResources()
						.getColor(R.color.c_ff4f4f));
				builder.setSpan(redSpan, 0, content.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				rootJokeTitleTv.setText(builder);
			} else {
				// Text is the author (the system name when anonymous == 1), a fullwidth colon and
				// the cleaned content, styled by TextUtil.
				rootJokeTitleTv
						.setText(TextUtil.styleText(mHub.getMainActivity(), rootJokeTitleTv,
								((rootJokeBean.getAnonymous() == 1) ? mHub
										.getMainActivity().getString(
												R.string.system_name_2)
										: rootJokeBean.getUser_name())
										+ "\uff1a"
										+ TextUtil.cleanText(rootJokeBean
												.getContent())));
			}
			LinearLayout rootJokeActionBarLl = (LinearLayout) holder.rootView
					.findViewById(R.id.root_joke_action_bar_ll);
			if ((rootJokeBean.getStatus() != 0)
					&& (rootJokeBean.getStatus() != 1)) {
				rootJokeActionBarLl.setVisibility(View.GONE);
				holder.rootView.setOnClickListener(null);
			} else {
				rootJokeActionBarLl.setVisibility(View.VISIBLE);
				TextView timeView = (TextView) rootJokeActionBarLl
						.findViewById(R.id.time_tv);
				timeView.setText(TimeFormatter.format((rootJokeBean.getTime())));
				TextView goodView = (TextView) rootJokeActionBarLl
						.findViewById(R.id.good_tv);
				goodView.setText("" + rootJokeBean.getGood());
				TextView badView = (TextView) rootJokeActionBarLl
						.findViewById(R.id.bad_tv);
				badView.setText("" + rootJokeBean.getBad());
				TextView commentView = (TextView) rootJokeActionBarLl
						.findViewById(R.id.comment_tv);
				commentView.setText("" + rootJokeBean.getComment_num());
				holder.rootView.setOnClickListener(new RowRootJokeClickListener(this,rootJokeBean,
						goodView, badView, commentView));
			}
			RelativeLayout rootPicContainerRl = (RelativeLayout) holder.rootView
					.findViewById(R.id.root_pic_container_rl);
			// Because && binds tighter than ||, the picture is hidden when the status is abnormal,
			// or when there is no picture, or when it has no path.
			if ((rootJokeBean.getStatus() != 0)
					&& (rootJokeBean.getStatus() != 1) || (rootJokeBean.getPic() == null)
					|| (rootJokeBean.getPic().getPath() == null)) {
				rootPicContainerRl.setVisibility(View.GONE);
			} else {
				rootPicContainerRl.setVisibility(View.VISIBLE);
				ImageView rootPicBtnIv = (ImageView) rootPicContainerRl
						.findViewById(R.id.root_pic_btn_iv);
				ImageView rootGifFlagIv = (ImageView) rootPicContainerRl
						.findViewById(R.id.root_gif_marks_iv);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootGifFlagIv
						.getLayoutParams();
				// The flag icon margin depends on AppGlobals.saveFlowMode: d_12 when true, d_4
				// otherwise. The same rule is used for the main picture below.
				if (AppGlobals.saveFlowMode) {
					layoutParams.setMargins((int) mHub.getMainActivity()
							.getResources().getDimension(R.dimen.d_12), 0, 0, 0);
				} else {
					layoutParams.setMargins((int) mHub.getMainActivity()
							.getResources().getDimension(R.dimen.d_4), 0, 0, 0);
				}
				rootPicContainerRl.setVisibility(View.VISIBLE);
				// A picture without a name is a local file read from its path; a named picture is
				// remote and is sized and loaded through the image loader in the else branch.
				if (null == rootJokeBean.getPic().getName()) {
					if (isGif(rootJokeBean.getPic().getPath())) {
						try {
							// GIFs are decoded frame by frame by GifFrame, which reports to
							// RowRootGifCallback; a missing file only prints the exception and
							// leaves the view unchanged.
							new GifFrame(new FileInputStream(rootJokeBean
									.getPic().getPath()), new RowRootGifCallback(this,jokeBean,
									rootPicBtnIv, rootJokeBean, rootGifFlagIv))
									.start();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					} else {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// Reads only the picture's width and height without allocating pixels.
						options.inJustDecodeBounds = true;
						
						BitmapFactory.decodeFile(rootJokeBean.getPic().getPath(), options); //读取图片信息
						
						int imageWidth = options.outWidth;
						int imageHeight = options.outHeight;
						
						mPicSizeMap.put(rootJokeBean.getId(), new ImageSize(
								imageWidth, imageHeight));
						int viewWidth = rootPicBtnIv.getLayoutParams().width;
						
						int maxHeight = 0; 
						if (AppGlobals.saveFlowMode) {
							maxHeight = (int) mHub.getMainActivity()
									.getResources()
									.getDimension(R.dimen.d_567);
						} else {
							maxHeight = (int) mHub.getMainActivity()
									.getResources()
									.getDimension(R.dimen.d_box06);
						}
						int regionRows = 0, fittedHeight = 0, inSampleSize = 0;
						
						// inSampleSize is the integer ratio of image width to view width and stays
						// 0 when the image is not wider than the view. The arithmetic below
						// divides by both widths, so it needs both to be positive.
						if (imageWidth > viewWidth) {
							inSampleSize =  imageWidth / viewWidth;
							options.inSampleSize = inSampleSize;
						}
						// fittedHeight is the height of the image scaled to the view width, capped
						// at maxHeight; regionRows is the number of source rows handed to the
						// region decoder. Example: a 1000x3000 image, view width 400 and maxHeight
						// 600 give inSampleSize 2 and fittedHeight 1200, capped to 600, with
						// regionRows 1000*600/(400*2) = 750.
						fittedHeight = viewWidth * imageHeight
								/ imageWidth;
						if (inSampleSize > 0) {
							if (fittedHeight > maxHeight) {
								fittedHeight = maxHeight;
								regionRows = imageWidth * maxHeight
										/ (viewWidth * inSampleSize);
							} else {
								regionRows = imageHeight;
							}
						} else {
							// Unsampled example: a 300x2000 image, view width 400 and maxHeight
							// 600 give fittedHeight 2666, capped to 600, and regionRows
							// 300*600/400 = 450, which scaled by 400/300 fills the 600 pixels.
							if (fittedHeight > maxHeight) {
								fittedHeight = maxHeight;
								regionRows = imageWidth * maxHeight
										/ (viewWidth);
							} else {
								regionRows = imageHeight;
							}
						}

						// The height is set in place on the image view's existing params before
						// the bitmap is assigned.
						rootPicBtnIv.getLayoutParams().height = fittedHeight;
						Bitmap decoded = null;
						try {
							BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(BitmapUtils.openInputStream(rootJokeBean.getPic()
									.getPath()), true);
							// RGB_565 uses two bytes per pixel against four for ARGB_8888; the
							// same options object also carries the inSampleSize set above into
							// decodeRegion.
							options.inPreferredConfig = Bitmap.Config.RGB_565;
							options.inPurgeable = true;
							options.inInputShareable = true;
							// 只解码图片顶部的一段区域
							if (decoder != null) {
								decoded = decoder.decodeRegion(
										new Rect(0, 0, decoder.getWidth(),
												regionRows), options);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						// A null bitmap here, from a decoder that could not be created or an
						// IOException, clears the view.
						rootPicBtnIv.setImageBitmap(decoded);
						// A .gif path shows the GIF mark. Otherwise the long-picture mark appears
						// only when the picture is taller than maxHeight and still taller after
						// sampling, and it is hidden when the picture fits; a tall picture that
						// was not sampled leaves the flag as it was.
						if (isGif(rootJokeBean.getPic().getPath())) {
							if (rootGifFlagIv.getVisibility() == View.GONE) {
								rootGifFlagIv.setVisibility(View.VISIBLE);
							}
							rootGifFlagIv
									.setImageResource(R.drawable.joke_gif_flag_middle_icon);
						} else {
							if (imageHeight > maxHeight) {
								if (inSampleSize > 0
										&& (imageHeight / inSampleSize > maxHeight)) {
									rootGifFlagIv
											.setImageResource(R.drawable.joke_pic_flag_middle_icon);
									if (rootGifFlagIv.getVisibility() == View.GONE) {
										rootGifFlagIv
												.setVisibility(View.VISIBLE);
									}
								}
							} else {
								if (rootGifFlagIv.getVisibility() == View.VISIBLE) {
									rootGifFlagIv.setVisibility(View.GONE);
								}
							}
						}
					}
				} else {
					// Remote pictures get a fixed width per mode; calcSizeForSpecWidth gives the
					// height for that width, which decides the long-picture mark and is then
					// capped to the mode's maximum.
					int width = 0, height = 0;
					if (AppGlobals.saveFlowMode) {
						width = (int) mHub
								.getMainActivity().getResources()
								.getDimension(R.dimen.d_161);
						height = (int) mHub
								.getMainActivity().getResources()
								.getDimension(R.dimen.d_567);
					} else {
						width = (int) mHub
								.getMainActivity().getResources()
								.getDimension(R.dimen.d_145);
						height = (int) mHub
								.getMainActivity().getResources()
								.getDimension(R.dimen.d_box06);
					}
					int properHeight = rootJokeBean.getPic()
							.calcSizeForSpecWidth(width);
					// 大图判断;
					if (isGif(rootJokeBean.getPic().getName()) || isGif(rootJokeBean.getPic().getPath())) {
						if (rootGifFlagIv.getVisibility() == View.GONE) {
							rootGifFlagIv.setVisibility(View.VISIBLE);
						}
						rootGifFlagIv
								.setImageResource(R.drawable.joke_gif_flag_middle_icon);
					} else {
						if (properHeight > height) {
							rootGifFlagIv
									.setImageResource(R.drawable.joke_pic_flag_middle_icon);
							if (rootGifFlagIv.getVisibility() == View.GONE) {
								rootGifFlagIv.setVisibility(View.VISIBLE);
							}
						} else {
							if (rootGifFlagIv.getVisibility() == View.VISIBLE) {
								rootGifFlagIv.setVisibility(View.GONE);
							}
						}
					}

					properHeight = (properHeight > height) ? height
							: properHeight;
					// New params replace the view's own, so the fixed width and capped height
					// apply regardless of the layout file.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
							properHeight);
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					rootPicBtnIv.setLayoutParams(lp);
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.ic_launcher)
							.showImageForEmptyUri(R.drawable.ic_launcher)
							.showImageOnFail(R.drawable.ic_launcher).resetViewBeforeLoading().cacheInMemory().cacheOnDisc().considerExifParams(true)
							.displayer(new FadeInBitmapDisplayer(200)).build();

					// Saving-data mode requests the small image size and otherwise the normal one;
					// RowRootPicFadeListener receives the load events.
					imageLoader.displayImage(
							AppConfig.buildImageUrl(
									rootJokeBean.getPic().getPath(),
									AppGlobals.saveFlowMode ? com.mx.talrolor.ImageSize.SMALL
											: com.mx.talrolor.ImageSize.NORMAL, rootJokeBean
											.getPic().getName()), rootPicBtnIv,
							options, new RowRootPicFadeListener(this));
				}
			}
		} else {
			// With no quoted joke the area is hidden, whether it is still the stub or already
			// inflated.
			if (holder.rootView.getVisibility() == View.VISIBLE) {
				holder.rootView.setVisibility(View.GONE);
			}
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.picFlag
				.getLayoutParams();
		if (AppGlobals.saveFlowMode) {
			layoutParams.setMargins(
					(int) mHub.getMainActivity().getResources()
							.getDimension(R.dimen.d_12), 0, 0, 0);
		} else {
			layoutParams.setMargins(
					(int) mHub.getMainActivity().getResources()
							.getDimension(R.dimen.d_4), 0, 0, 0);
		}

		// With no picture or no path, all three picture views are hidden; otherwise the container
		// and image are shown.
		if ((jokeBean.getPic() == null)
				|| (jokeBean.getPic().getPath() == null)) {
			if (holder.picView.getVisibility() == View.VISIBLE) {
				holder.picView.setVisibility(View.GONE);
			}
			if (holder.picFlag.getVisibility() == View.VISIBLE) {
				holder.picFlag.setVisibility(View.GONE);
			}
			if(holder.picContainer.getVisibility() == View.VISIBLE){
				holder.picContainer.setVisibility(View.GONE);
			}
		} else {
			if (holder.picContainer.getVisibility() == View.GONE) {
				holder.picContainer.setVisibility(View.VISIBLE);
			}
			if (holder.picView.getVisibility() == View.GONE) {
				holder.picView.setVisibility(View.VISIBLE);
			}
			// The main picture follows the same local-versus-remote rules as the quoted picture
			// above, here using picView as the image and picFlag as the flag.
			if (null == jokeBean.getPic().getName()) {
				if (isGif(jokeBean.getPic().getPath())) {
					try {
						ImageView picBtnIv = holder.picView;
						ImageView gifFlagIv = holder.picFlag;
						new GifFrame(new FileInputStream(jokeBean.getPic()
								.getPath()), new RowGifCallback(this,jokeBean, picBtnIv,
								gifFlagIv)).start();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(jokeBean.getPic().getPath(),
							options);
					int imageWidth = options.outWidth;
					int imageHeight = options.outHeight;
					// Stored under the main joke's id; the quoted picture's size goes into the
					// same map under the quoted joke's id.
					mPicSizeMap.put(jokeBean.getId(), new ImageSize(imageWidth,
							imageHeight));

					int maxHeight = 0;
					if (AppGlobals.saveFlowMode) {
						maxHeight = (int) mHub.getMainActivity()
								.getResources().getDimension(R.dimen.d_567);
					} else {
						maxHeight = (int) mHub.getMainActivity()
								.getResources()
								.getDimension(R.dimen.d_box06);
					}
					int regionRows = 0;
					int fittedHeight = 0;
					// Width is read from the layout params, so on a recycled row it may be the
					// width set by an earlier remote bind of this view.
					int viewWidth = holder.picView.getLayoutParams().width;
					int inSampleSize = 0;
					if (imageWidth > viewWidth) {
						inSampleSize =  imageWidth / viewWidth;
						options.inSampleSize = inSampleSize;
					}
					fittedHeight = viewWidth * imageHeight / imageWidth;
					// Same capping rule as for the quoted picture. regionRows ends up as
					// the number of source rows to decode.
					if (inSampleSize > 0) {
						if (fittedHeight > maxHeight) {
							fittedHeight = maxHeight;
							regionRows = imageWidth * maxHeight
									/ (viewWidth * inSampleSize);
						} else {
							regionRows = imageHeight;
						}
					} else {
						if (fittedHeight > maxHeight) {
							fittedHeight = maxHeight;
							regionRows = imageWidth * maxHeight
									/ (viewWidth);
						} else {
							regionRows = imageHeight;
						}
					}
					holder.picView.getLayoutParams().height = fittedHeight;
					Bitmap decoded = null;
					try {
						BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(BitmapUtils.openInputStream(jokeBean.getPic()
								.getPath()), true);

						options.inPreferredConfig = Bitmap.Config.RGB_565;
						options.inPurgeable = true;
						options.inInputShareable = true;
						// 只解码图片顶部的一段区域
						if (decoder != null) {
							decoded = decoder.decodeRegion(new Rect(0, 0,
									decoder.getWidth(), regionRows),
									options);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					holder.picView.setImageBitmap(decoded);
					if (isGif(jokeBean.getPic().getPath()) ) {
						if (holder.picFlag.getVisibility() == View.GONE) {
							holder.picFlag.setVisibility(View.VISIBLE);
						}
						holder.picFlag
								.setImageResource(R.drawable.joke_gif_flag_middle_icon);
					} else {
						if (imageHeight > maxHeight) {
							// Example: imageHeight 3000, inSampleSize 2 and maxHeight 600 give
							// 1500 > 600, so the long-picture mark shows; with inSampleSize 0 the
							// mark is left as it was.
							if (inSampleSize > 0 && (imageHeight / inSampleSize > maxHeight)) {
								holder.picFlag
										.setImageResource(R.drawable.joke_pic_flag_middle_icon);
								if (holder.picFlag.getVisibility() == View.GONE) {
									holder.picFlag
											.setVisibility(View.VISIBLE);
								}
							}
						} else {
							if (holder.picFlag.getVisibility() == View.VISIBLE) {
								holder.picFlag.setVisibility(View.GONE);
							}
						}
					}

				}
			} else {
				int width = 0, height = 0;
				if (AppGlobals.saveFlowMode) {
					width = (int) mHub
							.getMainActivity().getResources()
							.getDimension(R.dimen.d_161);
					height = (int) mHub
							.getMainActivity().getResources()
							.getDimension(R.dimen.d_567);
				} else {
					width = (int) mHub
							.getMainActivity().getResources()
							.getDimension(R.dimen.d_145);
					height = (int) mHub
							.getMainActivity().getResources()
							.getDimension(R.dimen.d_box06);
				}
				// Remote main pictures use the same per-mode width and maximum height as remote
				// quoted pictures.
				int properHeight = jokeBean.getPic().calcSizeForSpecWidth(
						width);
				if (isGif(jokeBean.getPic().getName()) || isGif(jokeBean.getPic().getPath())) {
					if (holder.picFlag.getVisibility() == View.GONE) {
						holder.picFlag.setVisibility(View.VISIBLE);
					}
					holder.picFlag
							.setImageResource(R.drawable.joke_gif_flag_middle_icon);
				} else {
					if (properHeight > height) {
						holder.picFlag
								.setImageResource(R.drawable.joke_pic_flag_middle_icon);
						if (holder.picFlag.getVisibility() == View.GONE) {
							holder.picFlag.setVisibility(View.VISIBLE);
						}
					} else {
						if (holder.picFlag.getVisibility() == View.VISIBLE) {
							holder.picFlag.setVisibility(View.GONE);
						}
					}
				}
				// Example: properHeight 900 with a maximum of 600 shows the long-picture mark, and
				// the view is then made 600 tall.
				properHeight = (properHeight > height)?height:properHeight;
				RelativeLayout.LayoutParams lp = new RelativeLayout
				                .LayoutParams(width,properHeight);
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.picView.setLayoutParams(lp);
				
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.ic_launcher)
						.showImageForEmptyUri(R.drawable.ic_launcher)
						.showImageOnFail(R.drawable.ic_launcher).resetViewBeforeLoading().cacheInMemory().cacheOnDisc().considerExifParams(true)
						.displayer(new FadeInBitmapDisplayer(200)).build();

				// Same load as for the quoted picture, but events go to RowPicFadeListener.
				imageLoader.displayImage(
						AppConfig.buildImageUrl(jokeBean.getPic().getPath(),
								AppGlobals.saveFlowMode ? com.mx.talrolor.ImageSize.SMALL
										: com.mx.talrolor.ImageSize.NORMAL, jokeBean.getPic()
										.getName()), holder.picView,
						options, new RowPicFadeListener(this));
			}
		}
		// Counts are turned into strings because passing an int to setText would be taken as a
		// string resource id.
		holder.goodCountView.setText("" + jokeBean.getGood());
		holder.badCountView.setText("" + jokeBean.getBad());
		holder.commentCountView.setText("" + jokeBean.getComment_num());
		//HASTOPIC
		if (jokeBean.getTopic() != 0
				&& !TextUtils.isEmpty(jokeBean.getTopic_content())
				&& (mShareCallBack.getContentType().ordinal() != ListType.TOPIC.ordinal() )) {
			// The topic label is shown only when the joke carries a topic (a nonzero id with text)
			// and the list is not itself a topic list.
			holder.topicView.setVisibility(View.VISIBLE);
			holder.topicIcon.setVisibility(View.VISIBLE);
			// The label's maximum width is set to half of AppGlobals.screenWidth.
			holder.topicView.setMaxWidth(AppGlobals.screenWidth / 2);
			holder.topicView.setText(""
					+ jokeBean.getTopic_content());
			holder.topicView.setGravity(Gravity.CENTER);
			// Tapping the label goes through RowTopicClickListener with this bean.
			holder.topicView.setOnClickListener(new RowTopicClickListener(this,jokeBean));
		} else {
			holder.topicView.setVisibility(View.GONE);
			holder.topicIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

	public int getFirstItemId() {
		// Returns 0 when there is no joke; otherwise it returns the id at the head of the display
		// order, which may be a pending post's temporary id.
		return ((mJokeIndexs.size() == 0) || ( mBeans.size() == 0 ))  == true ? 0 : mBeans
				.get(mJokeIndexs.get(0)).getId();
	}

	public boolean addNetDataChanged(Context context,
			ArrayList<JokeListBean.JokeBean> beans,
			boolean keepBatchOrder, Boolean isRefresh, ListType contentType) {
		// A refresh replaces everything; isRefresh is a Boolean, so passing null throws
		// NullPointerException when it is unboxed.
		if (isRefresh) {
			mJokeIndexs.clear();
			mBeans.clear();
		}
		boolean needNotifyViews = false;
		int index = 0;
		int size = beans.size();
		while (index < size) {
			JokeListBean.JokeBean tempBean = beans.get(index);
			// keepBatchOrder moves each bean of the batch to its batch position at the head of the
			// list. Example: ids [7,8,9] with batch [9,10]: 9 is removed and reinserted at 0,
			// giving [9,7,8], then 10 goes in at 1, giving [9,10,7,8].
			if (keepBatchOrder) {
				if (mBeans.get(tempBean.getId()) != null) {
					for (int i = 0; i < mJokeIndexs.size(); i++) {
						if (mJokeIndexs.get(i).intValue() == tempBean.getId()) {
							mJokeIndexs.remove(i);
						}
					}
				}
				mBeans.put(tempBean.getId(), tempBean);
				// Appends when the batch index is past the end, for example after a refresh has
				// cleared the list.
				if (index >= mJokeIndexs.size()) {
					mJokeIndexs.add(Integer.valueOf(tempBean.getId()));
				} else {
					mJokeIndexs.add(index, Integer.valueOf(tempBean.getId()));
				}
				needNotifyViews = true;
			} else {
				// Without keepBatchOrder, new ids are appended; a known id keeps its place and its
				// top flag, and only its bean is replaced, which does not count as a change.
				JokeListBean.JokeBean b = mBeans.get(tempBean.getId());
				if (b == null) {
					mJokeIndexs.add(Integer.valueOf(tempBean.getId()));
					mBeans.put(tempBean.getId(), tempBean);
					needNotifyViews = true;
				} else {
					tempBean.setTop(b.getTop());
					mBeans.put(tempBean.getId(), tempBean);
				}
			}
			// Every incoming bean is written to the cache, new or not.
			JokeCache.getInstance(context).cacheJoke(tempBean);
			index++;
		}
		// List type ordinal 5 also stores the whole batch as favorites.
		if(contentType.ordinal() == 5){
			JokeCache.getInstance(context).cacheFavorites(beans);
		}
		// Notifies unconditionally so replaced beans are redrawn; the return value only reports
		// whether ids were added or moved.
		notifyDataSetChanged();
		return needNotifyViews;
	}

	public boolean addSqlDataChanged(Context context,
			ArrayList<JokeListBean.JokeBean> beans) {
		int index = 0;
		boolean needNotifyViews = false;
		int size = beans.size();
		while (index < size) {
			JokeListBean.JokeBean tempBean = beans.get(index);
			// Rows from the local database are added only when their status is 0 or 1 and their id
			// is not already shown; they go at the end.
			if (((tempBean.getStatus() == 0) || (tempBean
					.getStatus() == 1))
					&& (mBeans.get(tempBean.getId()) == null)) {
				mBeans.put(tempBean.getId(), tempBean);
				mJokeIndexs.add(tempBean.getId());
				needNotifyViews = true;
			}
			index++;
		}
		// Unlike addNetDataChanged, the list is notified only when something was added.
		if (needNotifyViews) {
			notifyDataSetChanged();
		}
		return needNotifyViews;
	}

	final boolean isGif(String name) {
		// Case-sensitive suffix test: "a.GIF" gives false, and a null name throws
		// NullPointerException.
		return name.endsWith(".gif");
	}

	private boolean isAnonymous(JokeListBean.JokeBean jokeBean) {
		// Any nonzero value counts as anonymous; the quoted-joke text in getView tests == 1
		// instead.
		return (jokeBean.getAnonymous() != 0 ) ? true : false;
	}

	/**
	 * A pending post goes to the top of the list under its temporary id until updatePrePublishJoke
	 * swaps in the server id.
	 */
	public void addPrePublishJoke(JokeBean prePublishJokeBean) {
		mBeans.put(prePublishJokeBean.getId(), prePublishJokeBean);
		// Index 0 puts the post first; in a list type ordinal 0 list that is position 0, ahead of
		// the topic panel.
		mJokeIndexs.add(0, prePublishJokeBean.getId());
		notifyDataSetChanged();
	}

	public void deleteOneJoke(int id) {
		// Removes the bean, then scans the display list for the id before notifying.
		mBeans.remove(id);
		for (int i = 0; i < mJokeIndexs.size(); i++) {
			if (mJokeIndexs.get(i).intValue() == id) {
				mJokeIndexs.remove(i);
			}
		}
		notifyDataSetChanged();
	}

	public void updatePrePublishJoke(int type, int state, int prePublishJokeId) {
        JokeBean bean = null;
		// The bean is found only while the temporary id is still in the display list; otherwise
		// the update is dropped.
		for (int i = 0; i < mJokeIndexs.size(); i++) {
		       bean = ( prePublishJokeId == mJokeIndexs.get(i).intValue() ) ? mBeans.get(prePublishJokeId) : bean ;
		}
		if(bean == null ) return;
		
		switch (type) {
		// Type 256 is a status update: state -8 drops the post, and any other state becomes its
		// status code, which getView shows as sending (1), send error (-7) or unknown error.
		case 256:
			if( state == -8 ){
				mBeans.remove(bean.getId());
				// Integer.valueOf selects remove(Object), deleting the id value rather than the
				// element at that index.
				mJokeIndexs.remove(Integer.valueOf(bean.getId()));
			}else{
				bean.setStatusCode(state);
				mBeans.put(bean.getId(), bean);
			}
			break;
		case 257:
			// 发布成功后换成服务器返回的 id
			mBeans.remove(bean.getId());
			mBeans.put(state, bean);
            mJokeIndexs.set(mJokeIndexs.indexOf(bean.getId()), state);
            bean.setId(state);
			// Clearing pre makes getView show the post time instead of the sending state.
			bean.setPre(false);
			break;
		}
		// Any other type changes nothing but still notifies.
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Taps before any topics have arrived do nothing.
		if(mRecommendTopics != null){
			TopicBean bean = null;
			// Row ids map to list indices 0 to 3; a row past the end of the list leaves bean null
			// and opens nothing.
			switch(v.getId()){
			case R.id.nb_topic_1:
				if(mRecommendTopics.size() > 0)
				bean = mRecommendTopics.get(0);
				break;
			case R.id.nb_topic_2:
				if(mRecommendTopics.size() > 1)
				bean = mRecommendTopics.get(1);
				break;
			case R.id.nb_topic_3:
				if(mRecommendTopics.size() > 2)
				bean = mRecommendTopics.get(2);
				break;
			case R.id.nb_topic_4:
				if(mRecommendTopics.size() > 3)
				bean = mRecommendTopics.get(3);
				break;
			}
		
			if(bean != null){	
				// Opens the topic as a frameless dialog fragment on the main activity, with
				// TopicFragmentCallback supplying the chosen topic.
				TopicDetailPage detailPage = new TopicDetailPage();
				detailPage.setTopicProvider(new TopicFragmentCallback(this,bean));
				detailPage.bindUIContext(this.mHub);
				detailPage.setStyle(DialogFragment.STYLE_NO_FRAME ,
						R.style.JokeConfirmActionDetailTheme );
				detailPage.show(this.mHub.getMainActivity().getSupportFragmentManager(), "");
			}
			
			// The analytics event is logged for any tap once topics exist, even when no page
			// opens.
			MobclickAgent.onEvent( mHub.getMainActivity() , "event_index_hot_highlighttopic" );//热门话题统计
		}
	}

    public void notifyTopicAcquireFinish(int type,ArrayList<TopicBean> topics){
    	switch(type){
    	// Only type 1 is handled; topics that arrive before the panel is inflated are stored and
    	// shown when getView first reaches position 2.
    	case 1:
    		this.mRecommendTopics = topics;
    		if( isTopicViewInflated ){
    			notifyTopicViewRefresh();
    		} 
    		break;
    	}
    }
    
    /**
     * Synchronized on the adapter; returns with no change when there are no topics or the panel is
     * not inflated yet.
     */
    private  synchronized void  notifyTopicViewRefresh(){
    	if(mRecommendTopics == null || mRecommendTopics.size() == 0)return;
    	if(mRecommendTopics == null ) mRecommendTopics = new ArrayList<TopicBean>();
		if (mRecommendTopics.size() > 0 && isTopicViewInflated) {
			notifyRecommendDataChanged();
		} 
    }
    
	private void notifyRecommendDataChanged() {		
		// Rows at or past the topic count are not written, so they keep whatever text they already
		// show.
		if( mTopicInfoLayout.getVisibility() == View.GONE ){
			mTopicInfoLayout.setVisibility( View.VISIBLE );
		}		
		int topicCount = mRecommendTopics.size();
		// count ends up as the smaller of the topic count and 4, one per filled row.
		int count = 0;
		
        if( topicCount > 0){
        	mRecommendTopics.get(0).getContent();
        	mRecommendTopic1TitleTv.setText(mRecommendTopics.get(0).getContent());
        	mRecommendTopic1NumTv.setText(""+mRecommendTopics.get(0).getNumber());
        	count ++;
        }
        
        if( topicCount > 1){
        	mRecommendTopics.get(1).getContent();
        	mRecommendTopic2TitleTv.setText(mRecommendTopics.get(1).getContent());
        	mRecommendTopic2NumTv.setText(""+mRecommendTopics.get(1).getNumber());
        	count ++;
        }
        
        if( topicCount > 2){
        	mRecommendTopics.get(2).getContent();
        	mRecommendTopic3TitleTv.setText(mRecommendTopics.get(2).getContent());
        	mRecommendTopic3NumTv.setText(""+mRecommendTopics.get(2).getNumber());
        	count ++;
        }
        
        if( topicCount > 3){
        	mRecommendTopics.get(3).getContent();
        	mRecommendTopic4TitleTv.setText(mRecommendTopics.get(3).getContent());
        	mRecommendTopic4NumTv.setText(""+mRecommendTopics.get(3).getNumber());
        	count ++;
        }
        
        // 每行 45.5dp，另加 38dp + 24dp
        int totalheight = DensityUtil.dip2px(mHub.getMainActivity(), count * 45.5f + 38f + 24f);
        
        // Example: 3 topics give 3*45.5 + 62 = 198.5 dp, which dip2px converts to pixels.
        // Class.cast passes null through, so a view that has no params yet gets new list-row
        // params; otherwise the height is changed on its existing params in place.
        AbsListView.LayoutParams lp = AbsListView.LayoutParams.class.cast( mRecommendView.getLayoutParams() );
        if (lp != null) {
        	lp.height = totalheight;
        } else {
        	lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, totalheight);
        	mRecommendView.setLayoutParams(lp);
        }
    }
}
