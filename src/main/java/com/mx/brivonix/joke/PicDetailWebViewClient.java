package com.mx.brivonix.joke;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PicDetailWebViewClient extends WebViewClient {
	final PicDetailFragment fragment;

	PicDetailWebViewClient(PicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		this.fragment.dismissAllowingStateLoss();
		return true;
	}
}
