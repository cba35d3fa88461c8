/*
 * Feeds a ListView of joke comments and owns the long-press popup for them. Comments live in
 * mComments keyed by id, while mCommentIndex holds the ids in display order, so a row goes
 * position to id to bean; updateComments and appendComments keep both in step and then notify the
 * list. With no comments the adapter reports one placeholder row, which shows a loading layout
 * until setLoaded marks loading done and the feedback_error layout after that. getView binds a
 * recycled holder row, draws at most one quoted comment found through weak references or
 * JokeCache, and attaches fresh listeners for the comment now shown. showPopup then sets up the
 * delete, copy and reply actions for one comment.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talrolor.AppGlobals;
import com.mx.draberex.callback.MainActivityHub;
import com.mx.draberex.callback.SubmitCallback;
import com.mx.dralafen.JokeCache;
import com.mx.brivonix.account.AccountManager;
import com.mx.util.DensityUtil;
import com.mx.util.TextUtil;
import com.mx.util.TimeFormatter;
import com.mx.tallavo.FlipImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;

public final class CommentAdapter extends BaseAdapter
{
	private static String TAG = "CommentAdapter";
	
	SparseArray<CommentBean> mComments;	// 缓存所有评论
	ArrayList<Integer> mCommentIndex;	// 当前应该显示的Index
	
	/**
	 * Weak references to comments by id, filled only through addToReferences; getView looks here
	 * first for a quoted comment and falls back to JokeCache when the id is absent or its
	 * reference has been cleared.
	 */
	private HashMap<Integer, WeakReference<CommentBean>> commentRefs;
	PopupWindow popupWindow;		// 设置delete/copy的弹框
	MainActivityHub mHub;
	
	/**
	 * Written by getCount each time it runs, so getItemId, getView, isEnabled and setLoaded all
	 * read the value left by the latest getCount call.
	 */
	private boolean isEmpty;
	/**
	 * The placeholder row built by the last empty-state getView; setLoaded replaces its content in
	 * place.
	 */
	private FrameLayout loadingLayout;
	/**
	 * False until setLoaded; decides whether a newly built placeholder shows the loading layout or
	 * the feedback_error layout.
	 */
	private boolean loaded;
	/**
	 * These popup rows are inflated once in the constructor and shared by every showPopup call,
	 * which rebinds their listeners each time.
	 */
	private TextView deleteItem;
	private View deleteDivider;
	private TextView replyItem;
	private TextView copyItem;
	/**
	 * Its getCount decides, in getView, whether the top-three badge may appear.
	 */
	SubmitCallback submitCallback;

	// 复制评论内容到剪贴板
	static void copyToClipboard(Context context, CommentBean comment)
	{
		// android.content.ClipboardManager exists from API 11; older releases only have the
		// android.text class, so the cast follows AppGlobals.sdkVersion.
		if (AppGlobals.sdkVersion >= 11)
			((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(TextUtil.cleanText(comment.getContent()));
		else
			((android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(TextUtil.cleanText(comment.getContent()));
		Toast.makeText(context, R.string.copy_success, Toast.LENGTH_SHORT).show();
	}
	
	public CommentAdapter(MainActivityHub hub, SubmitCallback submitCallback)
	{
		mHub = hub;
		mComments = new SparseArray<CommentBean>(13);
		commentRefs = new HashMap<Integer, WeakReference<CommentBean>>(20);
		mCommentIndex = new ArrayList<Integer>(20);
		this.submitCallback = submitCallback;
		loaded = false;
		
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);

		// The popup view is inflated here once, so mHub must already return its main activity when
		// the adapter is constructed.
		View popupView = View.inflate(mHub.getMainActivity(), R.layout.popup_item_selector, null);
		deleteItem = (TextView) popupView.findViewById(R.id.del_item);
		deleteDivider = popupView.findViewById(R.id.del_divider);
		replyItem = (TextView) popupView.findViewById(R.id.reply_item);
		copyItem = (TextView) popupView.findViewById(R.id.copy_item);
		// 动态设置宽度和高度
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置背景，点其他位置POP消失
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setAnimationStyle(R.style.myPopStyle);
	}
	
	@Override
	public final int getCount()
	{
		// An empty mComments still yields one row, the placeholder; otherwise the row count
		// follows the id list, not the map.
		int result = 1;
		if (mComments.size()==0) {
			isEmpty = true;
		} else {
			isEmpty = false;
			result = mCommentIndex.size();
		}
		return result;
	}

	@Override
	public final Object getItem(int position)
	{
		return getCommentAt(position);
	}

	private CommentBean getCommentAt(int position)
	{
		// Maps a row to its id through mCommentIndex, then looks that id up in mComments; an id
		// absent from the map yields null, and a position past the id list throws.
		return mComments.get(mCommentIndex.get(position));
	}
	
	@Override
	public final long getItemId(int position)
	{
		// The placeholder row has no comment id.
		if (isEmpty && position==0)
			return position;
		// The row id is the comment id itself, not the position.
		return mCommentIndex.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		if (isEmpty && position==0)
		{
			// 评论为空的时候创建的view
			convertView = loadingLayout = new FrameLayout(mHub.getMainActivity());
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mHub.getMainActivity(), 100.0F)));
			if (!loaded) {
				ViewGroup viewLayout = (ViewGroup) LayoutInflater.from(mHub.getMainActivity()).inflate(R.layout.common_loading, null);
				TextView loadingText = (TextView) viewLayout.findViewById(R.id.tv_loading_layout);
				loadingText.setText(R.string.loading);
				loadingLayout.addView(viewLayout);
			} else {
				// 没有评论
				convertView.getLayoutParams().height = 384;
				RelativeLayout viewLayout = (RelativeLayout) View.inflate(mHub.getMainActivity(), R.layout.feedback_error, null);
				loadingLayout.addView(viewLayout);
			}
			return convertView;
		}
		String str = "getView:" + position;
		str +=  "mComments size:" + mComments.size();
		str += "mCommentIndex size:" + mCommentIndex.size() + ";commentId:" + mCommentIndex.get(position);
		CommentBean comment = getCommentAt(position);
		
		CommentItemHolder holder = null;
		
		// A recycled view without a holder tag, such as the placeholder FrameLayout, is not
		// reused; a fresh row is inflated and tagged instead.
		if (convertView == null || convertView.getTag() == null)
		{
			convertView = LayoutInflater.from(mHub.getMainActivity()).inflate(R.layout.fragment_joke_details_comment_item, null);
			
			holder = new CommentItemHolder(this);
			// 头像
			holder.markerIcon = (ImageView) convertView.findViewById(R.id.iv_content);
			// 主评论内容，头像、名字、时间、顶的数量
			LinearLayout mainComment = (LinearLayout) convertView.findViewById(R.id.rl_main_coment);
			holder.avatar = (ImageView) mainComment.findViewById(R.id.imageview_pic_avatar);
			holder.name = (TextView) mainComment.findViewById(R.id.textview_name);
			holder.timeText = (TextView) mainComment.findViewById(R.id.textview_content);
			holder.lightCount = (TextView) mainComment.findViewById(R.id.textview_time);
			holder.lightIcon = (FlipImageView) mainComment.findViewById(R.id.flipping_image);			
			// 前三高亮评论上角的标志
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_content);
			// 评论内容
			holder.contentText = (TextView) convertView.findViewById(R.id.textview_count);
			// 引用评论的布局
			holder.quoteContainer = (FrameLayout) convertView.findViewById(R.id.fl_reference_comment);

			convertView.setTag(holder);
		}
		else
			holder = (CommentItemHolder) convertView.getTag();

		// The last row gets the bottom background; calling getCount here also refreshes isEmpty.
		if (position == getCount() - 1)
			convertView.setBackgroundResource(R.drawable.bg_bottom_list_item_selector);
		else
			convertView.setBackgroundResource(R.drawable.comment_bg_selector);
		
		// 点击评论
		holder.contentText.setOnTouchListener(new CommentTouchListener(this, comment));

		// One listener object serves taps on both the light count and the light icon, and it gets
		// this row's position and those two views.
		CommentLightClickListener clickListener = new CommentLightClickListener(this, comment, position, holder.lightIcon, holder.lightCount);
		holder.lightCount.setOnClickListener(clickListener);
		holder.lightIcon.setOnClickListener(clickListener);

		// 处理要显示的评论

		// 处理引用评论，最多引用一条
		if (comment.getCorreCommentId() != 0)
		{
			// 引用评论的布局
			if (holder.quoteContainer.getVisibility() != View.VISIBLE)
			{
				holder.quoteContainer.setVisibility(View.VISIBLE);
			}
			holder.quoteContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			// 内容
			CommentBean refComment = null;
			// A cleared weak reference returns null from get(), which makes the JokeCache lookup
			// below run; if both miss, the quote area is hidden rather than shown empty.
			if (commentRefs.keySet().contains(comment.getCorreCommentId()))
			{
				refComment = commentRefs.get(comment.getCorreCommentId()).get();
			}
			if (refComment == null)
			{
				refComment = JokeCache.getInstance(mHub.getMainActivity()).loadComment(comment.getCorreCommentId());
			}
			if (refComment != null)
			{
				// When no item_layout view is found in the container, one comment-item layout is
				// inflated and added; a later bind that finds item_layout reuses it instead of
				// adding another copy.
				View itemView = holder.quoteContainer.findViewById(R.id.item_layout);
				if (itemView == null)
				{
					itemView = View.inflate(mHub.getMainActivity(), R.layout.fragment_joke_details_comment_item, null);
					holder.quoteContainer.addView(itemView);
				}
				itemView.setBackgroundResource(R.drawable.comment_bg_selector2);
				// 隐藏自定View
				itemView.findViewById(R.id.iv_content).setVisibility(View.GONE);
				itemView.findViewById(R.id.imageview_pic_avatar).setVisibility(View.GONE);
				itemView.findViewById(R.id.flipping_image).setVisibility(View.GONE);
				itemView.findViewById(R.id.textview_time).setVisibility(View.GONE);

				// 名字
				TextView refName = TextView.class.cast(itemView.findViewById(R.id.textview_name));
				refName.setText(refComment.getUser_name());
				// 时间
				TextView refTime = TextView.class.cast(itemView.findViewById(R.id.textview_content));
				refTime.setText(TimeFormatter.format(refComment.getTime()));
				// 评论内容
				TextView refContent = TextView.class.cast(itemView.findViewById(R.id.textview_count));
				String text = TextUtil.cleanText(refComment.getContent());
				// The last argument is true for quoted text and false for the main comment text
				// further down.
				refContent.setText(TextUtil.buildContentText(mHub.getMainActivity(), refContent, text, true));
			}
			else
			{
				holder.quoteContainer.setVisibility(View.GONE);
			}
		}
		else
		{
			// 隐藏引用评论
			if (holder.quoteContainer.getVisibility() != View.GONE)
			{
				holder.quoteContainer.setVisibility(View.GONE);
			}
		}

		// In save-flow mode the avatar view is left untouched; otherwise it loads with
		// default_avatar while loading, for an empty URI and on failure, cached in memory and on
		// disk, with 10-pixel rounded corners.
		if (!AppGlobals.saveFlowMode)
		{
			DisplayImageOptions options = new DisplayImageOptions.Builder()
	        				.showImageOnLoading(R.drawable.default_avatar).showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar)
	        				.resetViewBeforeLoading().cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(10)).build();
			ImageLoader.getInstance().displayImage(comment.getUser_pic(), holder.avatar, options, new CommentAvatarFadeListener(this));
		}
		holder.name.setText(comment.getUser_name());
		holder.timeText.setText(TimeFormatter.format(comment.getTime()));
		holder.lightCount.setText(comment.getLight()+"");
		// An able value of 0 shows the icon flipped with the unsupported colour; any other value
		// shows it unflipped with the supported colour.
		if (comment.getAble() == 0)
		{
			holder.lightIcon.setFlipped(true, false);
			holder.lightCount.setTextColor(mHub.getMainActivity().getResources().getColor(R.color.unsupport_text_color));
		}
		else
		{
			holder.lightIcon.setFlipped(false, false);
			holder.lightCount.setTextColor(mHub.getMainActivity().getResources().getColor(R.color.support_text_color));
		}
		// All three tests must hold: for example a count of 11 at position 2 with 5 lights shows
		// the badge, while a count of 10 never does, whatever the position.
		if (submitCallback.getCount() > 10 && position < 3 && comment.getLight() > 0)
		{
			if (holder.icon.getVisibility() != View.VISIBLE)
			{
				holder.icon.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if (holder.icon.getVisibility() != View.GONE)
			{
				holder.icon.setVisibility(View.GONE);
			}
		}
		holder.contentText.setText(TextUtil.buildContentText(mHub.getMainActivity(), holder.contentText, TextUtil.cleanText(comment.getContent()), false));

		return convertView;
	}
	
	// 显示popup
	public final void showPopup(View v, int x, int y, int offsetX, int offsetY, int commentId)
	{
		// The commentId argument is used as a comment id key in mComments, not as a list position;
		// a missing id gives null and fails on getUser_id.
		CommentBean comment = mComments.get(commentId);
		Resources res = mHub.getMainActivity().getResources();
		
		// 判断是不是自己的评论
		AccountManager.getInstance();
		// Only the comment's author sees delete and its divider, judged by comparing the current
		// user's id with the comment's user id.
		if (AccountManager.getCurrentUser().getUserID() == comment.getUser_id())
		{
			// 自己的评论，显示删除按钮
			if (deleteItem.getVisibility() != View.VISIBLE)
			{
				deleteItem.setVisibility(View.VISIBLE);
				deleteDivider.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if (deleteItem.getVisibility() != View.GONE)
			{
				deleteItem.setVisibility(View.GONE);
				deleteDivider.setVisibility(View.GONE);
			}
		}
		
		// popup初始化
		if (deleteItem.getVisibility() == View.VISIBLE)
		{
			// Delete gets a new listener only while visible; copy and reply are rebound on every
			// call so they act on this comment.
			deleteItem.setOnClickListener(new DeleteCommentClickListener(this, comment));
		}
		copyItem.setOnClickListener(new CommentCopyClickListener(this, comment));
		replyItem.setOnClickListener(new CommentReplyClickListener(this, comment));
	   
		// The x position is the touch x plus offsetX minus the popup x-offset dimension; the y
		// position is raised by the y-offset dimension and three normal item heights, then shifted
		// by offsetY.
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
		                x + offsetX - (int) res.getDimension(R.dimen.comment_item_popup_popup_offset_x), 
		                y - (int) res.getDimension(R.dimen.comment_item_popup_popup_offset_y)
		                		- (int) res.getDimension(R.dimen.comment_item_normal_height)*3 + offsetY);
		// These flags are set after showAtLocation, so the update() call is what applies them to
		// the window already showing.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.isShowing();
	}


	/**
	 * isRefresh without insertBefore clears both stores and rebuilds in list order; insertBefore
	 * places the new ids at the head in list order; with neither flag they go to the end. Example
	 * with insertBefore, index [5,6] and new [7,5]: 7 goes to slot 0 giving [7,5,6]; the old 5 is
	 * removed giving [7,6], and 5 goes to slot 1 giving [7,5,6].
	 */
	public final void updateComments(LinkedList<CommentBean> comments, boolean isRefresh, boolean insertBefore)
	{
		boolean needNotify = false;
		if (isRefresh && insertBefore==false)
		{
			// A clearing refresh of a non-empty list notifies even when the new list is empty, so
			// the old rows disappear.
			if (mCommentIndex.size() > 0)
				needNotify = true;
			mComments.clear();
			mCommentIndex.clear();
		}

		for (int i=0; i<comments.size(); i++)
		{
			CommentBean comment = comments.get(i);
			mComments.put(comment.getId(), comment);

			// 未清空时，先移除index中已有的相同id
			if (!isRefresh || insertBefore)
			{
				// When the index already holds more than 10 ids, the first three slots are not
				// searched for a duplicate.
				for (int j=(mCommentIndex.size()>10 ? 3:0); j<mCommentIndex.size(); j++)
				{
					if (mCommentIndex.get(j).intValue() == comment.getId())
					{
						mCommentIndex.remove(j);
					}
				}
			}

			// insertBefore时把新的评论按顺序插入到前面
			if (!insertBefore)
				mCommentIndex.add(comment.getId());
			else
			{
				if (i >= mCommentIndex.size())
					mCommentIndex.ensureCapacity(i+1);
				mCommentIndex.add(i, comment.getId());
			}
			// Every incoming comment is written to JokeCache, which is also where getView looks up
			// quoted comments.
			JokeCache.getInstance(mHub.getMainActivity()).cacheComment(comment);
			
			needNotify = true;
		}
		
		if (needNotify)
			notifyDataSetChanged();
	}
	
    /**
     * Unlike updateComments, an id already in mComments is skipped entirely, so a known comment is
     * neither replaced nor moved; new ones go to the end of the index without being written to
     * JokeCache, and the list is notified only when at least one was new.
     */
    public final void appendComments(LinkedList<CommentBean> comments)
	{
		boolean needNotify = false;
		for (CommentBean comment : comments)
		{
			if (mComments.get(comment.getId()) == null)
			{
				mComments.put(comment.getId(), comment);
				// 移除index中已有的相同id
				for (int i=0; i<mCommentIndex.size(); i++)
				{
					// The Integer from the list is unboxed for the comparison with the int id, so
					// ids are compared by value.
					if (mCommentIndex.get(i) == comment.getId())
					{
						mCommentIndex.remove(i);
					}
				}

				mCommentIndex.add(comment.getId());
				needNotify = true;
			}
		}
		
		if (needNotify)
			notifyDataSetChanged();
	}

	/**
	 * The first reference stored for an id is kept: a later bean with the same id does not replace
	 * it, even after the stored reference has been cleared.
	 */
	public final void addToReferences(CommentBean bean)
	{
		WeakReference<CommentBean> commentRef = new WeakReference<CommentBean>(bean);
		if (!commentRefs.keySet().contains(bean.getId()))
			commentRefs.put(bean.getId(), commentRef);
	}

	@Override
	public final boolean isEnabled(int position)
	{
		// The placeholder row cannot be selected or clicked.
		if (isEmpty && position==0)
			return false;
		else
			return super.isEnabled(position);
	}
	
	
	/**
	 * If the placeholder has already been built, its loading content is swapped at once for the
	 * feedback_error layout at 384 pixels high; in every case loaded is set, so the next
	 * placeholder build uses that layout directly.
	 */
	public final void setLoaded()
	{
		if (isEmpty && loadingLayout!=null)
		{
			loadingLayout.removeAllViews();
			loadingLayout.getLayoutParams().height = 384;
			RelativeLayout viewLayout = (RelativeLayout) View.inflate(mHub.getMainActivity(), R.layout.feedback_error, null);
			loadingLayout.addView(viewLayout);
		}
		loaded = true;
	}
}
