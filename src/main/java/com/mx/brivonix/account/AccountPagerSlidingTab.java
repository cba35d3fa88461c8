/*
 * A horizontally scrolling tab strip bound to a ViewPager. setViewPager builds one TextView per
 * adapter page and installs a page-change listener, and onDraw paints an indicator under the
 * current tab that slides toward the next one while the pager scrolls. The listener and the tab
 * click handlers are constructed with this view. The package-visible fields currentPage,
 * positionOffset and lastScrollX hold the state that onDraw and scrollToChild read. Sizes start in
 * dp or sp, are converted to pixels in the constructor and may then be overridden by XML
 * attributes. SavedState keeps the current page across configuration changes.
 */
package com.mx.brivonix.account;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.talrolor.mxhaha.R;

import java.util.Locale;

public class AccountPagerSlidingTab extends HorizontalScrollView {

	// @formatter:off
	private static final int[] TEXT_ATTRS = {
		android.R.attr.textSize,
		android.R.attr.textColor
	};
	// @formatter:on

	private LinearLayout.LayoutParams defaultTabParams;
	/**
	 * onMeasure gives these params to each tab when expansion applies. defaultTabParams also has
	 * zero width and weight 1, so both split the container width evenly between tabs.
	 */
	private LinearLayout.LayoutParams expandedTabParams;

	/**
	 * A single listener instance, which setViewPager installs on the pager.
	 */
	private final TabPageChangeListener scrollListener = new TabPageChangeListener(this, (byte) 0);
	ViewPager viewPager;
	/**
	 * AccountRegistPage assigns this field from outside.
	 */
	public ViewPager.OnPageChangeListener pageListener;
	LinearLayout tabsContainer;

	int tabCount;

	/**
	 * onDraw starts the indicator at this tab. Its value is saved and restored through SavedState.
	 */
	int currentPage = 0;
	
	private int selectedIndex;

	/**
	 * The fraction of the way from currentPage to the next tab. onDraw blends the indicator
	 * between the two tabs by this amount.
	 */
	float positionOffset = 0f;

	private Paint rectPaint;

	/**
	 * The fraction of the indicator width trimmed from each end in onDraw. At 0 the indicator
	 * spans the full tab.
	 */
	private float indicatorShift = 0;

	/**
	 * Limits onMeasure's expansion to once per addTabs call. It is reset to false whenever the
	 * tabs are rebuilt.
	 */
	private boolean tabsExpanded = false;

	private int dividerColor = 0xFF38B850;

	private int indicatorColor = 0xFF32A447;
	private int underlineColor = 0x1A000000;

	private boolean shouldExpand = false;
	private boolean textAllCaps = true;

	/**
	 * The margin scrollToChild leaves before every tab except the first. It holds dp here and
	 * pixels after the constructor runs.
	 */
	int tabPadding = 52;

	/**
	 * The last scroll target, which lets scrollToChild skip scrollTo when the position has not
	 * changed.
	 */
	int lastScrollX = 0;

	/**
	 * These start as dp values and are converted to pixels in the constructor. tabTextSize starts
	 * in sp.
	 */
	private int indicatorHeight = 3;
	private int underlineHeight = 2;
	private int dividerPadding = 12;
	private int tabPaddingSide = 24;
	private int dividerWidth = 1;

	private int tabTextSize = 16;
	private int tabTextColor;
	private int selectedTextColor;

	private Locale locale;

	public AccountPagerSlidingTab(Context context) {
		this(context, null);
	}

	public AccountPagerSlidingTab(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AccountPagerSlidingTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Filling the viewport lets the container stretch to the strip's width so the weighted
		// tabs can fill it. setWillNotDraw(false) is needed for onDraw to run on this ViewGroup.
		setFillViewport(true);
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		addView(tabsContainer);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		// Converts the defaults to pixels; for example, 52dp at density 2.0 becomes 104px.
		// Attributes read below can replace these pixel values.
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
		underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
		dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
		tabPaddingSide = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingSide, dm);
		dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);

		  // get system theme text size:

		TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
		// The theme text size replaces the converted default only when that attribute is set. The
		// text colour falls back to the black colour resource.
		tabTextSize = a.getDimensionPixelSize(0, tabTextSize);
		tabTextColor = getContext().getResources().getColor(R.color.black);
		tabTextColor = a.getColor(1, tabTextColor);
		selectedTextColor = a.getColor(1, selectedTextColor);

		a.recycle();

		      // get custom attrs:

		a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		// Each index refers to a position in the PagerSlidingTabStrip styleable array. A field
		// changes only when its attribute is present.
		dividerColor = a.getColor(0, dividerColor);
		indicatorColor = a.getColor(1, indicatorColor);
		underlineColor = a.getColor(2, underlineColor);
		indicatorHeight = a.getDimensionPixelSize(3, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(4, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(5, dividerPadding);
		tabPaddingSide = a.getDimensionPixelSize(6, tabPaddingSide);
		shouldExpand = a.getBoolean(9, shouldExpand);
		tabPadding = a.getDimensionPixelSize(7, tabPadding);
		textAllCaps = a.getBoolean(10, textAllCaps);

		a.recycle();

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);

		defaultTabParams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
		defaultTabParams.weight = 1.0F;
		expandedTabParams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 1.0F);

		if (locale == null) {
			// Used by updateTabStyles to uppercase tab text on platform versions without
			// setAllCaps.
			locale = getResources().getConfiguration().locale;
		}
	}

	public final void setViewPager(ViewPager pager) {
		// The selected index is reset to 0, so the rebuilt tabs colour the first one. An adapter
		// is required because addTabs reads the page count and titles from it.
		selectedIndex = 0;
		this.viewPager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// This replaces any listener previously set on the pager.
		pager.setOnPageChangeListener(scrollListener);
		addTabs();
	}

	public final void setIndicatorShift() {
		// With 0.15, the indicator is inset by 15% of its width at each end, leaving the middle
		// 70% visible.
		indicatorShift = 0.15f;
	}

	private void addTabs() {
		// Clearing first means a repeated setViewPager rebuilds the tabs rather than appending to
		// them.
		tabsContainer.removeAllViews();
		tabCount = viewPager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
				// Every page must return a non-null title, since toString is called on it.
				String title = viewPager.getAdapter().getPageTitle(i).toString();
				TextView tab = new TextView(getContext());
				tab.setText(title);
				tab.setFocusable(true);
				tab.setSingleLine();
				tab.setTextSize(tabTextSize);
				tab.setGravity(Gravity.CENTER);
				Log.i("test_pager_tab_strip", "position = " + i + "; mSeletcedTabIndex = " + selectedIndex);
                // updateTabStyles then sets tabTextColor on every tab. The selected colour
                // therefore survives only if it is reapplied afterwards, as highlightFirstTab
                // does.
                if(i == selectedIndex) {
                    tab.setTextColor(getResources().getColor(R.color.green_tab_selected));
                }
                tab.setOnClickListener(new TabClickListener(this, i));
                tabsContainer.addView(tab, defaultTabParams);
		}

		updateTabStyles();

		tabsExpanded = false;

		// Each rebuild registers a new global layout listener that is constructed with this view.
		getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
	}

	/**
	 * Applies the pixel text size and base colour to each tab. All-caps uses setAllCaps on API 14
	 * and later, and otherwise uppercases the text with the stored locale.
	 */
	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
				tab.setTextColor(tabTextColor);
				if (textAllCaps) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						tab.setAllCaps(true);
					} else {
						tab.setText(tab.getText().toString().toUpperCase(locale));
					}
				}
			}
		}
	}

	// scrolls so that the given tab sits at the left edge, keeping a tabPadding margin after the first tab
	void scrollToChild(int position) {
		// There is nothing to scroll to before any tabs exist.
		if (tabCount == 0) {
			return;
		}
		// For example, tab 2 with left 300px and tabPadding 104px scrolls to 196px, leaving part
		// of the previous tab visible.
		int newScrollX = tabsContainer.getChildAt(position).getLeft();
		if (position > 0) {
			newScrollX -= tabPadding;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// Expansion applies only when shouldExpand is set and the width is constrained. An
			// UNSPECIFIED width gives no fixed width to fill.
			if (shouldExpand && (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED)) {
				int myWidth = getMeasuredWidth();
				int childWidth = 0;
				for (int i = 0; i < tabCount; i++) {
					childWidth += tabsContainer.getChildAt(i).getMeasuredWidth();
				}
				// This runs once. If the tabs fit (for example, two 150px tabs in 360px), every
				// tab gets the weighted params and they share the width. If they overflow, they
				// keep their sizes, but tabsExpanded is still set so the check is not repeated.
				if (!tabsExpanded && childWidth > 0 && myWidth > 0) {
					if (childWidth <= myWidth) {
						for (int i = 0; i < tabCount; i++) {
							tabsContainer.getChildAt(i).setLayoutParams(expandedTabParams);
						}
					}
					tabsExpanded = true;
				}
			}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Edit-mode previews and an empty strip draw only the base view.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();

		  // draw indicator line

		rectPaint.setColor(indicatorColor);

		    // default: line below current tab
		View currentTab = this.tabsContainer.getChildAt(this.currentPage);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		int currentLeft,currentRight,nextLeft,nextRight;
		currentLeft = currentTab.getLeft();
		currentRight = currentTab.getRight();
        // Between pages, both edges are blended linearly toward the next tab. For example, current
        // 0..200, next 200..400 and offset 0.25 give 50..250. The last page has no next tab, so no
        // blending happens.
        if (this.positionOffset > 0f && this.currentPage < this.tabCount -1) {
            View nextTab = this.tabsContainer.getChildAt(this.currentPage + 1); 
            nextLeft = nextTab.getLeft();
            nextRight = nextTab.getRight();
            float blendedLeft = currentLeft * (1 - this.positionOffset) + nextLeft * this.positionOffset; 
            float blendedRight = currentRight * (1 - this.positionOffset) + nextRight  *  this.positionOffset; 
            lineLeft = blendedLeft;
            lineRight = blendedRight;
        }

			// Insets both ends by indicatorShift times the width. With 0.15, a line at 0..200
			// becomes 30..170.
			if (indicatorShift != 0) {
				float shift = Math.abs(lineRight - lineLeft);
				lineLeft += shift * indicatorShift;
				lineRight -= shift * indicatorShift;
			}

		// The indicator fills the bottom indicatorHeight pixels of the strip.
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

		// draw underline
		rectPaint.setColor(indicatorColor);
		// A line dividerWidth pixels tall runs along the bottom edge across the whole tab
		// container.
		canvas.drawRect(0, height - dividerWidth, tabsContainer.getWidth(), height, rectPaint);

	}
	
	/**
	 * Child 0 must already exist and be a TextView, so this must be called after setViewPager. The
	 * colour is also recorded in selectedTextColor.
	 */
	public final void highlightFirstTab() {
        int color = this.getResources().getColor(R.color.green_tab_selected);
        TextView firstTab = TextView.class.cast(tabsContainer.getChildAt(0));
        firstTab.setTextColor(color);
        selectedTextColor = color;
    }

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state came from this class's onSaveInstanceState. The layout
		// request makes the indicator redraw at the restored tab.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPage = savedState.currentPage;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.currentPage = currentPage;
		return savedState;
	}

	/**
	 * Writes currentPage after the superclass state. writeToParcel and the Parcel constructor must
	 * keep the same read and write order.
	 */
	static class SavedState extends BaseSavedState {
		int currentPage;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * A package-visible entry point to the private Parcel constructor.
		 */
		SavedState(Parcel in, byte unused) {
			this(in);
		}

		private SavedState(Parcel in) {
			super(in);
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
		}

		/**
		 * Android uses this creator to rebuild a SavedState from a Parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
	}
}
