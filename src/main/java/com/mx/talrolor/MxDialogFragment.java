/*
 * Base class for full-screen dialog pages with a shared navigation bar. onCreateView inflates
 * dialog_layout, wires the back area and title, optionally sets up the right-hand menu area, then
 * places the subclass's detail view and an optional 50 dp bottom bar into the content frame. The
 * right menu switches between text, image, spinner and blank states; it gets a
 * RightBarClickListener bound to this fragment, and subclasses implement onClickRightBar. The hub
 * comes from bindUIContext or, failing that, from the hosting MxMainActivity.
 */
package com.mx.talrolor;

import com.mx.talrolor.mxhaha.R;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.draberex.callback.MainActivityHub;
import com.mx.alsanix.bean.JokeListBean.JokeBean;
import com.mx.util.DensityUtil;

public abstract class MxDialogFragment extends DialogFragment {

    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    /**
     * UI调用上下文
     */
    public MainActivityHub mHub;
    /**
     * Holds the joke last passed to inflateData and stays null until then.
     */
    public JokeBean mJokeBean;
    LinearLayout mNaviBackLayout;
    private ImageView mNaviMenuImg;
    private TextView mNaviMenuTxt;
    private LinearLayout mMoreLayout;
    private ProgressBar mNaviProgressBar;
    private String mLabel;
    private View mRootView;
    private boolean isMenuGone;
    private View mNaviDividerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mHub only when bindUIContext has not already set it, and only from an
        // MxMainActivity; under any other activity it stays null unless bound explicitly.
        if (null == mHub && getActivity() instanceof MxMainActivity) {
            mHub = ((MxMainActivity) getActivity()).getHub();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.dialog_layout, null);

        RelativeLayout naviLayout = (RelativeLayout) mRootView
                .findViewById(R.id.navi);
        mNaviBackLayout = (LinearLayout) naviLayout.findViewById(R.id.navi_back);
        mNaviBackLayout.setOnClickListener(new DialogCloseClickListener(this));

        TextView naviTitleTxt = (TextView) mNaviBackLayout
                .findViewById(R.id.navi_back_txt);
        naviTitleTxt.setText(getLabel());

        mMoreLayout = (LinearLayout) naviLayout
                .findViewById(R.id.navi_more);
        // isMenuGone is read only here. When set, the image, text, spinner and divider fields are
        // never looked up and stay null. So setMenuText, setMenuImg, setMenuLoading, setMenuLoaded
        // and setNaviDividerVisibility may only be used on pages that keep the menu, and only
        // after onCreateView.
        if (isMenuGone) {
            mMoreLayout.setVisibility(View.GONE);
        } else {
            mNaviDividerView = mMoreLayout.findViewById(R.id.navi_divider);
            mNaviMenuImg = (ImageView) mMoreLayout.findViewById(R.id.navi_more_img);
            mNaviMenuTxt = (TextView) mMoreLayout.findViewById(R.id.navi_more_txt);
            mNaviMenuTxt.setTextColor(getResources().getColor(R.color.mx_red));
            mNaviProgressBar = (ProgressBar) mMoreLayout
					.findViewById(R.id.navi_more_progress);
            mMoreLayout.setOnClickListener(new RightBarClickListener(this));
        }
        FrameLayout contentLayout = (FrameLayout) mRootView.findViewById(R.id.content);

        View view = onCreateDetailView(inflater, contentLayout, savedInstanceState);
        if (null != view) {
            contentLayout.addView(view);
        }

        // Both subclass views go into the same FrameLayout. The bottom view is 50 dp tall
        // (converted by DensityUtil.dip2px) and pinned with Gravity.BOTTOM, so it is drawn over
        // the lower part of the detail view. Either hook may return null to add nothing.
        View bottomView = onCreateBottomView(inflater, contentLayout, savedInstanceState);

        if (null != bottomView) {
            contentLayout.addView(bottomView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 50), Gravity.BOTTOM));
        }

        return mRootView;
    }

    public abstract View onCreateDetailView(LayoutInflater inflater, ViewGroup container,
                                            Bundle savedInstanceState);

    public abstract View onCreateBottomView(LayoutInflater inflater, ViewGroup container,
                                            Bundle savedInstanceState);

    /**
     * Skips super as well, so DialogFragment's own dialog state is not written to the bundle
     * either.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // 不保存状态
    }

    /**
     * Lazily turns a null label into an empty string, so callers and the title view get that
     * rather than null.
     */
    public String getLabel() {
        if (null == mLabel) {
            mLabel = "";
        }
        return mLabel;
    }

    /**
     * The title text is read only in onCreateView, so a label set afterwards shows only when the
     * view is next created.
     */
    public void setLabel(String label) {
        mLabel = label;
    }

    /**
     * Lets the caller supply the hub before onCreate, which then leaves it untouched.
     */
    public void bindUIContext(MainActivityHub hub) {
        mHub = hub;
    }

    public void inflateData(JokeBean jokeBean) {
        this.mJokeBean = jokeBean;
    }

    public abstract void onClickRightBar();

    /**
     * 设置导航条右侧文字菜单栏
     */
    public void setMenuText(String menu) {
        // Switches the right menu to text: hides the image and spinner, shows the text and
        // re-enables clicks that setMenuLoading or setMenuLoaded turned off.
        if (mNaviMenuImg.getVisibility() == View.VISIBLE) {
            mNaviMenuImg.setVisibility(View.GONE);
        }
        if (mNaviMenuTxt.getVisibility() == View.GONE) {
            mNaviMenuTxt.setVisibility(View.VISIBLE);
        }
        if (mNaviProgressBar.getVisibility() == View.VISIBLE) {
            mNaviProgressBar.setVisibility(View.GONE);
        }
        mNaviMenuTxt.setText(menu);
        mMoreLayout.setEnabled(true);
    }

    public void setNaviDividerVisibility(int visibility) {
        mNaviDividerView.setVisibility(visibility);
    }

    /**
     * 设置导航条右侧图片菜单栏
     */
    public void setMenuImg(int menuImg) {
        // Image counterpart of setMenuText: hides text and spinner and re-enables the menu area.
        if (mNaviMenuImg.getVisibility() == View.GONE) {
            mNaviMenuImg.setVisibility(View.VISIBLE);
        }
        if (mNaviMenuTxt.getVisibility() == View.VISIBLE) {
            mNaviMenuTxt.setVisibility(View.GONE);
        }
        if (mNaviProgressBar.getVisibility() == View.VISIBLE) {
            mNaviProgressBar.setVisibility(View.GONE);
        }
        mNaviMenuImg.setImageResource(menuImg);
        mMoreLayout.setEnabled(true);
    }

    /**
     * 设置导航条右侧文字菜单栏进度提示
     */
    public void setMenuLoading() {
		// Disables the menu area first, so taps on it are ignored while the spinner shows.
		mMoreLayout.setEnabled(false);
		if (mNaviMenuImg.getVisibility() == View.VISIBLE) {
			mNaviMenuImg.setVisibility(View.GONE);
		}
		if (mNaviMenuTxt.getVisibility() == View.VISIBLE) {
			mNaviMenuTxt.setVisibility(View.GONE);
		}
		if (mNaviProgressBar.getVisibility() == View.GONE) {
			mNaviProgressBar.setVisibility(View.VISIBLE);
		}
	}

    /**
     * 设置导航条右侧文字菜单栏进度提示结束
     */
    public void setMenuLoaded() {
        // Leaves the menu area disabled with image, text and spinner all hidden. The right side
        // stays blank and unclickable until setMenuText or setMenuImg is called.
        mMoreLayout.setEnabled(false);
        if (mNaviMenuImg.getVisibility() == View.VISIBLE) {
            mNaviMenuImg.setVisibility(View.GONE);
        }
        if (mNaviMenuTxt.getVisibility() == View.VISIBLE) {
            mNaviMenuTxt.setVisibility(View.GONE);
        }
        if (mNaviProgressBar.getVisibility() == View.VISIBLE) {
            mNaviProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置没有导航栏菜单
     */
    public void setMenuGone() {
        // Read only in onCreateView, so it must be called before the view is built to have any
        // effect.
        isMenuGone = true;
    }

    /**
     * 获得页面的根视图
     */
    public View getRootView() {
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * The page is shown again later; the support library would keep its ended child manager.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Uses the package-private helper in MxFragment, which throws a RuntimeException if the
        // support Fragment class lacks the field.
        MxFragment.dropChildFragmentManager(this);
    }

    /**
     * 隐藏软键盘
     */
    final void hideSoftInput(Context context, View token) {
        // Takes the token view's window token, so that view must be attached to a window. Flags 0
        // do not limit hiding to implicitly shown input.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token.getWindowToken(), 0);
    }
}
