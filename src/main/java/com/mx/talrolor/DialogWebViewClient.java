/*
 * Forwards WebView page events to the owning dialog fragment, switching its menu to a loading
 * state when a page starts and back when it finishes.
 */
package com.mx.talrolor;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DialogWebViewClient extends WebViewClient {
	final MxWebDialogFragment owner;

	DialogWebViewClient(MxWebDialogFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		this.owner.setMenuLoading();
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.owner.setMenuLoaded();
	}

}
