/*
 * Builds a horizontally scrolling row of text tabs, one for each page of a ViewPager's adapter,
 * inside the inner horizontal LinearLayout tabsContainer. The constructor turns its dp and sp
 * defaults into pixels and then lets XML attributes override them, so every size field holds
 * pixels afterwards. setViewPager must come after the pager has an adapter: it installs
 * pageChangeHandler on the pager and rebuilds the tabs, highlighting the one at selectedTabIndex.
 * With shouldExpand set, onMeasure decides once per rebuild whether the tabs take the expanded
 * layout params, and scrollPosition is carried through state saving by SavedState.
 */
package com.mx.tallavo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.talrolor.mxhaha.R;

import java.util.Locale;

public class PagerSlidingTabStrip extends HorizontalScrollView {
	private static final int[] ATTRS = new int[] { android.R.attr.textSize,
			android.R.attr.textColor };
	private final PageChangeHandler pageChangeHandler = new PageChangeHandler(
			this, (byte) 0);
	/**
	 * Set from the adapter's count on each rebuild; the loops over tabsContainer's children use it
	 * as their child count.
	 */
	int tabCount;
	private Paint rectPaint;
	LinearLayout tabsContainer;
	ViewPager viewPager;
	private int selectedTabIndex;
	private int dividerPadding;
	private LinearLayout.LayoutParams defaultTabLayoutParams;
	private LinearLayout.LayoutParams expandedTabLayoutParams;
	public ViewPager.OnPageChangeListener pageChangeListener;
	private int tabPaddingLeftRight;
	private Locale currentLocale;
	private boolean shouldExpand;
	private boolean textAllCaps;
	/**
	 * Holds pixels after construction; scrollToChild leaves this much strip visible to the left of
	 * any tab except the first.
	 */
	int scrollOffset;
	private int indicatorHeight;
	private int underlineHeight;
	private int tabTextSize;
	private int dividerWidth;
	private int tabTextColor;
	private int tabTextColorSelected;
	private boolean tabsExpanded;
	private int indicatorColor;
	private int underlineColor;
	int scrollPosition;
	float positionOffset;
	private float positionOffsetPixels;
	int lastScrollX;
	int selectedTabBackground;

	// Scrolls the strip so that the tab at the given position is visible
	static void scrollToChild(PagerSlidingTabStrip strip, int position) {
		if (strip.tabCount != 0) {
			int newScrollX = strip.tabsContainer.getChildAt(position).getLeft();
			if (position > 0) {
				// Example: tab 3 with its left edge at 600px and scrollOffset 104px (52dp at
				// density 2) gives scrollTo(496, 0), while the first tab keeps x 0 and returns the
				// strip to its start.
				newScrollX -= strip.scrollOffset;
			}
			if (newScrollX != strip.lastScrollX) {
				strip.lastScrollX = newScrollX;
				strip.scrollTo(newScrollX, 0);
			}
		}
	}

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(final Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		scrollPosition = 0;
		positionOffset = 0.0F;
		positionOffsetPixels = 0.0F;
		tabsExpanded = false;
		indicatorColor = -13060016;
		selectedTabBackground = -13458361;
		underlineColor = 0x1a000000;
		shouldExpand = false;
		textAllCaps = true;
		scrollOffset = 52;
		indicatorHeight = 3;
		underlineHeight = 2;
		dividerPadding = 12;
		tabPaddingLeftRight = 24;
		dividerWidth = 1;
		tabTextSize = 16;
		lastScrollX = 0;

		setFillViewport(true);
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Each default becomes pixels for this display, e.g. 52dp at density 3.0 gives 156; the
		// text size uses sp, so it also follows the user's font scale.
		scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, metrics);
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight,
				metrics);
		underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight,
				metrics);
		dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding,
				metrics);
		tabPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				tabPaddingLeftRight, metrics);
		dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, metrics);
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, metrics);

		// The indexes read below are positions in ATTRS, 0 for textSize and 1 for textColor, so
		// reordering that array changes what each read returns.
		TypedArray textAttrs = context.obtainStyledAttributes(attrs, ATTRS);
		tabTextSize = textAttrs.getDimensionPixelSize(0, tabTextSize);
		tabTextColor = getContext().getResources().getColor(R.color.text_a);
		tabTextColor = textAttrs.getColor(1, tabTextColor);
		tabTextColorSelected = textAttrs.getColor(1, tabTextColorSelected);
		textAttrs.recycle();

		// These reads come after the pixel conversion, so each default passed in is already in
		// pixels; the indexes are positions in the PagerSlidingTabStrip styleable array.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.PagerSlidingTabStrip);
		indicatorColor = typedArray.getColor(0, indicatorColor);
		selectedTabBackground = typedArray.getColor(1, selectedTabBackground);
		underlineColor = typedArray.getColor(2, underlineColor);
		indicatorHeight = typedArray.getDimensionPixelSize(3, indicatorHeight);
		underlineHeight = typedArray.getDimensionPixelSize(4, underlineHeight);
		dividerPadding = typedArray.getDimensionPixelSize(5, dividerPadding);
		tabPaddingLeftRight = typedArray.getDimensionPixelSize(6, tabPaddingLeftRight);
		shouldExpand = typedArray.getBoolean(9, shouldExpand);
		scrollOffset = typedArray.getDimensionPixelSize(7, scrollOffset);
		textAllCaps = typedArray.getBoolean(10, textAllCaps);
		typedArray.recycle();
    
		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
		// One instance is shared by every tab that notifyDataSetChanged adds, so editing it
		// changes them all; width 0 with weight 1 splits the row equally.
		defaultTabLayoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
		defaultTabLayoutParams.weight = 1.0F;
		expandedTabLayoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
		if (currentLocale == null)
			currentLocale = getResources().getConfiguration().locale;
	}

	public final void setViewPager(ViewPager pager) {
		// notifyDataSetChanged reads this index to pick the highlighted tab, so it has to be set
		// before that call.
		this.selectedTabIndex = 1;
		viewPager = pager;
		if (viewPager.getAdapter() == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		} else {
			// This replaces any listener set directly on the pager; outside listeners go through
			// setOnPageChangeListener instead.
			viewPager.setOnPageChangeListener(pageChangeHandler);
			notifyDataSetChanged();
			return;
		}
	}

	public final void setOnPageChangeListener(
			ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	private void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		tabCount = viewPager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence pageTitle = viewPager.getAdapter().getPageTitle(i);
			// Every page title must be non-null, because toString on a null title throws
			// NullPointerException.
			String title = pageTitle.toString();
			TextView tab = new TextView(getContext());
			tab.setText(title);
			tab.setFocusable(true);
			tab.setSingleLine();
			tab.setTextSize(tabTextSize);
			tab.setGravity(Gravity.CENTER);
			Log.i("test_pager_tab_strip", "position = " + i
					+ "; mSeletcedTabIndex = " + selectedTabIndex);
			if (i == selectedTabIndex) {
				tab.setBackgroundColor(selectedTabBackground);
			}
			tab.setOnClickListener(new TabClickListener(this, i));
			tabsContainer.addView(tab, defaultTabLayoutParams);
		}

		// Runs once all tabs exist and overrides the sp text size set above with the pixel value
		// in tabTextSize.
		updateTabStyles();
		tabsExpanded = false;
		// Registered on the view tree, so the listener runs only after the new tabs have been laid
		// out and have positions.
		getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToCurrentTabListener(this));
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			if(v instanceof TextView) {
				TextView tab = (TextView) v;
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
				tab.setTextColor(tabTextColor);

				if (textAllCaps) {
					// From API 14, setAllCaps changes only how the text is drawn; older versions
					// replace the text itself with an upper-case copy made with currentLocale.
					if (Build.VERSION.SDK_INT >= 14)
						tab.setAllCaps(true);
					else
						tab.setText(tab.getText().toString()
								.toUpperCase(currentLocale));
				}
			}
		}

	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Mode 0 is UNSPECIFIED, which gives no width to fill, so expansion is not considered
		// then.
		if (shouldExpand && MeasureSpec.getMode(widthMeasureSpec) != 0) {
			int width = getMeasuredWidth();
			int totalTabWidth = 0;
			for (int i = 0; i < tabCount; i++) {
				totalTabWidth += tabsContainer.getChildAt(i).getMeasuredWidth();
			}

			// Example: a 720px strip with tabs of 200, 250 and 150px totals 600, which fits, so
			// every tab switches to expandedTabLayoutParams; at 800px they keep their params.
			// Either way tabsExpanded becomes true, so this runs once per rebuild.
			if (!tabsExpanded && totalTabWidth > 0 && width > 0) {
				if (totalTabWidth <= width) {
					for (int i = 0; i < tabCount; i++) {
						tabsContainer.getChildAt(i).setLayoutParams(
								expandedTabLayoutParams);
					}

				}
				tabsExpanded = true;
			}
		}

	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}

	}

	public void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state came from onSaveInstanceState here; any other Parcelable
		// throws ClassCastException.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		scrollPosition = savedState.scrollPosition;
		requestLayout();
	}

	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.scrollPosition = scrollPosition;
		return savedState;
	}
}
