/*
 * Turns a vertical LinearLayout into a pull-to-refresh container: the subclass's
 * createRefreshableView supplies the content, and loading layouts are added above it in modes 1
 * and 3 and below it in modes 2 and 3, hidden by negative padding of headerHeight.
 * onInterceptTouchEvent claims a vertical drag when isReadyForPull allows, then onTouchEvent
 * scrolls the layout by half the finger distance and moves state between 0 and 1 around the
 * headerHeight threshold. Releasing in state 1 starts refreshing, scrolls the loading view into
 * sight and calls the RefreshListener; onRefreshComplete then scrolls back to 0.
 */
package com.mx.tallavo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mx.talrolor.mxhaha.R;

public abstract class PullToRefreshBase<T extends View> extends
		LinearLayout
{
	private float initialMotionY;
	private float initialMotionX;
	private float lastMotionY;
	private int mode;
	private boolean filterTouchEvents;
	public T refreshableView;
	private boolean pullToRefreshEnabled;
	private boolean isBeingDragged;
	private RefreshListener onRefreshListener;
	private OnRefreshListener2 onRefreshListener2;
	/**
	 * 0 idle, 1 pulled past headerHeight, 2 set by startRefreshing, 3 set by setRefreshing;
	 * isRefreshing accepts both 2 and 3.
	 */
	private int state;
	private PullToRefreshLoadingLayout headerLoadingView;
	private final Handler handler;
	private SmoothScrollRunnable currentSmoothScroll;
	private int touchSlop;
	/**
	 * Measured loading-view height, used both as the padding that hides it and as the pull
	 * distance that arms a refresh.
	 */
	private int headerHeight;
	private PullToRefreshLoadingLayout footerLoadingView;
	/**
	 * Which loading view the current gesture drives, 1 the header and 2 the footer; in mode 3 it
	 * is chosen when a drag starts.
	 */
	private int currentMode;

	public PullToRefreshBase(Context context)
	{
		super(context);
		isBeingDragged = false;
		state = 0;
		mode = 3;
		filterTouchEvents = true;
		pullToRefreshEnabled = true;
		handler = new Handler();
		mode = 1;
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.getTouchSlop();
		TypedArray typedarray = context.obtainStyledAttributes(null, R.styleable.PullToRefresh);
		if (typedarray.hasValue(3))
			mode = typedarray.getInteger(3, 1);
		// Called while this constructor runs, before a subclass's constructor body and field
		// initializers, so the implementation must not depend on subclass fields; a field it
		// assigns keeps its value only if that field has no initializer.
		refreshableView = createRefreshableView(context);
		LayoutParams layoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F);
		addView(refreshableView, layoutparams);
		String pullLabel = getResources().getString(R.string.pull_to_refresh_pull_label);
		String refreshingLabel = getResources().getString(R.string.pull_to_refresh_refreshing_label);
		String releaseLabel = getResources().getString(R.string.pull_to_refresh_release_label);
		if (mode == 1 || mode == 3)
		{
			headerLoadingView = new PullToRefreshLoadingLayout(context, 1, releaseLabel, pullLabel, refreshingLabel);
			addView(headerLoadingView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// Measured here because no layout has happened yet and its height is needed for the
			// padding below.
			measureLoadingLayout(headerLoadingView);
			headerHeight = headerLoadingView.getMeasuredHeight();
		}
		if (mode == 2 || mode == 3)
		{
			footerLoadingView = new PullToRefreshLoadingLayout(context, 2, releaseLabel, pullLabel, refreshingLabel);
			addView(footerLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			measureLoadingLayout(footerLoadingView);
			headerHeight = footerLoadingView.getMeasuredHeight();
		}
		if (typedarray.hasValue(2))
		{
			int textColor = typedarray.getColor(2, Color.BLACK);
			if (headerLoadingView != null)
				headerLoadingView.setLabelColor(textColor);
			if (footerLoadingView != null)
				footerLoadingView.setLabelColor(textColor);
		}
		if (typedarray.hasValue(1))
			setBackgroundResource(typedarray.getResourceId(1, -1));
		if (typedarray.hasValue(0))
			refreshableView.setBackgroundResource(typedarray.getResourceId(0, -1));
		typedarray.recycle();
		// Negative padding pushes the loading views past the edges; e.g. headerHeight 120 in mode
		// 1 gives top padding -120, hiding the header until the layout scrolls to -120.
		switch (mode)
		{
		case 2:
			setPadding(0, 0, 0, -headerHeight);
			break;
		case 3:
			setPadding(0, -headerHeight, 0, -headerHeight);
			break;
		default:
			setPadding(0, -headerHeight, 0, 0);
			break;
		}
		if (mode != 3)
			currentMode = mode;
		// This calls the overridable resetState, so a subclass version runs before that subclass's
		// own fields are assigned.
		resetState();
	}


	public final T getRefreshableView()
	{
		return refreshableView;
	}

	public final boolean isPullToRefreshEnabled()
	{
		return pullToRefreshEnabled;
	}

	public final boolean isTouchFilterEnabled()
	{
		return filterTouchEvents;
	}

	public final boolean isRefreshing()
	{
		return state == 2 || state == 3;
	}

	public final boolean isScrolling()
	{
		return currentSmoothScroll != null && !currentSmoothScroll.isFinished();
	}

	public final void disableTouchFilter()
	{
		filterTouchEvents = false;
	}

	public final void onRefreshComplete()
	{
		if (state != 0)
			resetState();
	}

	public void setOnRefreshListener(RefreshListener listener)
	{
		onRefreshListener = listener;
	}

	public final void setHeaderLabels(String pullLabel,
			String refreshingLabel, String releaseLabel)
	{
		if (headerLoadingView != null)
		{
			headerLoadingView.setPullLabel(pullLabel);
			headerLoadingView.setRefreshingLabel(refreshingLabel);
			headerLoadingView.setReleaseLabel(releaseLabel);
		}
	}

	public final void setFooterLabels(String pullLabel,
			String refreshingLabel, String releaseLabel)
	{
		if (footerLoadingView != null)
		{
			footerLoadingView.setPullLabel(pullLabel);
			footerLoadingView.setRefreshingLabel(refreshingLabel);
			footerLoadingView.setReleaseLabel(releaseLabel);
		}
	}

	public final void setRefreshing(boolean doScroll)
	{
		if (!isRefreshing())
		{
			startRefreshing(doScroll);
			// startRefreshing leaves state 2, which this overwrites with 3; no RefreshListener is
			// called on this path.
			state = 3;
		}
	}

	public final boolean onTouchEvent(MotionEvent event)
	{
		if (!pullToRefreshEnabled)
			return false;
		// While refreshing with the filter on, every touch is consumed, so the content cannot be
		// scrolled.
		if (isRefreshing() && filterTouchEvents)
			return true;
		if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0)
			return false;
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			if (isReadyToPull())
			{
				lastMotionY = initialMotionY = event.getY();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL: // fall through
		case MotionEvent.ACTION_UP:
			if (isBeingDragged)
			{
				isBeingDragged = false;
				// Past the threshold, a refresh starts only if a RefreshListener is set; otherwise
				// the layout just scrolls back to 0.
				if (state == 1 && onRefreshListener != null)
				{
					startRefreshing(true);
					if (onRefreshListener2 != null)
						if (currentMode == 2)
						{
						} else if (currentMode == 1)
						{
						}
					onRefreshListener.onRefresh();
					return true;
				}
				smoothScrollTo(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isBeingDragged)
			{
				lastMotionY = event.getY();
				getScrollY();
				int newScrollY;
				// The pull is halved. Example: a finger 300px below its down point gives min(-300,
				// 0) / 2 = -150, showing 150px of header; mode 2 uses max, so only upward drags
				// count there.
				switch (currentMode)
				{
				case 2:
					newScrollY = Math.round(Math.max(initialMotionY - lastMotionY,
							0.0F) / 2.0F);
					break;

				default:
					newScrollY = Math.round(Math.min(initialMotionY - lastMotionY,
							0.0F) / 2.0F);
					break;
				}
				scrollTo(0, newScrollY);
				// With headerHeight 120, reaching -150 turns state 0 into 1 and shows the release
				// prompt; coming back to -100 returns it to 0 and the pull prompt. An offset of 0
				// changes nothing.
				if (newScrollY != 0)
					if (state == 0 && headerHeight < Math.abs(newScrollY))
					{
						state = 1;
						switch (currentMode)
						{
						default:
							break;

						case 1:
							headerLoadingView.showReleaseState();
							break;

						case 2:
							footerLoadingView.showReleaseState();
							break;
						}
					}
					else if (state == 1 && headerHeight >= Math.abs(newScrollY))
					{
						state = 0;
						switch (currentMode)
						{
						default:
							break;

						case 1:
							headerLoadingView.showPullState();
							break;

						case 2:
							footerLoadingView.showPullState();
							break;
						}
					}
				return true;
			}
			break;
		}
		return false;
	}

	public final boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (!pullToRefreshEnabled)
			return false;
		if (isRefreshing() && filterTouchEvents)
			return true;
		int action = event.getAction();
		// Once a drag has started, keep intercepting the rest of the gesture
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP
				&& action != MotionEvent.ACTION_CANCEL && isBeingDragged)
			return true;
		switch (action)
		{
		case MotionEvent.ACTION_CANCEL: // fall through
		case MotionEvent.ACTION_UP:
			isBeingDragged = false;
			break;

		case MotionEvent.ACTION_DOWN:
			if (isReadyToPull())
			{
				lastMotionY = initialMotionY = event.getY();
				initialMotionX = event.getX();
				isBeingDragged = false;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (isReadyToPull())
			{
				float y = event.getY();
				float deltaY = y - lastMotionY;
				float absDeltaY = Math.abs(deltaY);
				float absDeltaX = Math.abs(event.getX() - initialMotionX);
				// Example: with touchSlop 16, a move of 20px down and 5px across starts a drag,
				// while 10px down and 20px across does not; upward moves never start one here.
				if (absDeltaY > (float) touchSlop && absDeltaY > absDeltaX)
					if ((mode == 1 || mode == 3)
							&& deltaY >= 0.0001F && isReadyForPull())
					{
						lastMotionY = y;
						isBeingDragged = true;
						if (mode == 3)
						{
							currentMode = 1;
						}
					} else
					{
						if (mode == 2) ;
					}
			}
			break;
		}
		// The child keeps getting the events until this returns true, after which onTouchEvent
		// handles the rest of the gesture.
		return isBeingDragged;
	}
	public void setLongClickable(boolean longClickable) {
		refreshableView.setLongClickable(longClickable);
	}

	protected void resetState()
	{
		state = 0;
		isBeingDragged = false;
		if (headerLoadingView != null)
			headerLoadingView.resetViews();
		if (footerLoadingView != null)
			footerLoadingView.resetViews();
		smoothScrollTo(0);
	}


	private void startRefreshing(boolean doScroll)
	{
		state = 2;
		if (headerLoadingView != null && currentMode == 1)
			headerLoadingView.showRefreshingState();
		if (footerLoadingView != null && currentMode == 2)
			footerLoadingView.showRefreshingState();
		// The header ends at -headerHeight and the footer at +headerHeight, so exactly one loading
		// view's height shows while refreshing.
		if (doScroll)
			smoothScrollTo(currentMode == 1 ? -headerHeight : headerHeight);
	}

	protected final void setScrollPosition(int y)
	{
		scrollTo(0, y);
	}

	private void smoothScrollTo(int y)
	{
		// Any running scroll is stopped first so two runnables never move the layout at once; if
		// the layout is already at y, nothing new is posted.
		if (currentSmoothScroll != null)
			currentSmoothScroll.stop();
		if (getScrollY() != y)
		{
			currentSmoothScroll = new SmoothScrollRunnable(this, handler, getScrollY(), y);
			handler.post(currentSmoothScroll);
		}
	}

	protected abstract T createRefreshableView(Context context);

	protected abstract boolean isReadyForPull();

	private static void measureLoadingLayout(View view)
	{
		ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
		if (layoutparams == null)
			layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutparams.width);
		int childHeight = layoutparams.height;
		// A fixed height is measured exactly; otherwise UNSPECIFIED lets the view report its
		// natural height, which is all the constructor reads afterwards.
		view.measure(childWidthSpec, childHeight > 0 ? View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}

	private boolean isReadyToPull()
	{
		boolean flag = false;
		// Only modes 1 and 3 can be ready; any other mode gives false.
		switch (mode)
		{
			case 1: 
				flag = isReadyForPull();
				break;
			case 3: 
				if (isReadyForPull())
					flag = true;
		}
		return flag;
	}
	public final void hideHeaderLabelAndArrow() {
		// Needs a header, which exists only in modes 1 and 3.
		headerLoadingView.hideLabelAndArrow();
	}

	public final void setPullRefreshEnabled(boolean enabled)
	{
		pullToRefreshEnabled = enabled;
	}

	public final void setRefreshingLabel(int resId)
	{
		if (headerLoadingView != null)
			headerLoadingView.setRefreshingLabel(getResources().getString(resId));
	}

	/**
	 * Gives the header loading view a fixed height, which is also the pull threshold.
	 */
	public final void setHeaderHeight(int height)
	{
		headerLoadingView.getLayoutParams().height = height;
		headerHeight = height;
		// Replaces all padding, so a negative bottom padding hiding a footer goes back to 0; like
		// the line above, it needs a header.
		setPadding(0, -height, 0, 0);
	}

	static interface OnRefreshListener2
	{
	}

}
