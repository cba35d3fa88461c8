/*
 * Shows a URL in a WebView with JavaScript and zoom enabled, inside a dialog labelled with an
 * optional title taken from its arguments. On creation it reflectively stores the application
 * WindowManager in a static callback inside WebView's internal classes, and on dismiss it stores
 * null there. Any missing field or access error is swallowed, so on platforms without those fields
 * both calls do nothing.
 */
package com.mx.talrolor;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

public class MxWebDialogFragment extends MxDialogFragment {
	private WebView webView;
	private String url;
	private String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, or without "url", the WebView is created but loads nothing.
		Bundle args = getArguments();
		if (args != null) {
			url = args.getString("url");
			title = args.getString("title");
		}
		if (!TextUtils.isEmpty(title)) {
			setLabel(title);
		}
		// The application context supplies the WindowManager, not the activity.
		Context context = getActivity().getApplicationContext();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		patchWebViewWindowManager(wm);
	}

	@Override
	public View onCreateDetailView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		setNaviDividerVisibility(View.GONE);
		webView = new WebView(getActivity());
		// Padding is in raw pixels, not density-scaled.
		webView.setPadding(10, 20, 10, 10);
		webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setWebViewClient(new DialogWebViewClient(this));
		if (url != null) {
			webView.loadUrl(url);
		}
		return webView;
	}

	@Override
	public void onClickRightBar() {

	}

	@Override
	public View onCreateBottomView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Clears the static reference before the superclass handles the dismiss.
		patchWebViewWindowManager(null);
		super.onDismiss(dialog);
	}

	/**
	 * Follows the declared types from WebView's mWebViewCore field to mBrowserFrame, then to the
	 * static sConfigCallback. It stops when that callback is null and otherwise sets its
	 * mWindowManager field to wm.
	 */
	private static void patchWebViewWindowManager(final WindowManager wm) {
		try {

			Field mWebViewCoreField = WebView.class
					.getDeclaredField("mWebViewCore");
			Class<?> mWebViewCoreCls = mWebViewCoreField.getType();

			Field mBrowserFrameField = mWebViewCoreCls
					.getDeclaredField("mBrowserFrame");
			Class<?> mBrowserFrameCls = mBrowserFrameField.getType();

			Field sConfigCallbackField = mBrowserFrameCls
					.getDeclaredField("sConfigCallback");
			sConfigCallbackField.setAccessible(true);
			Object sConfigCallback = sConfigCallbackField.get(null);

			if (sConfigCallback == null) {
				return;
			}
			
			Field mWindowManagerField = sConfigCallbackField.getType()
					.getDeclaredField("mWindowManager");
			mWindowManagerField.setAccessible(true);
			mWindowManagerField.set(sConfigCallback, wm);
		} catch (Exception e) {

		}
	}
}
