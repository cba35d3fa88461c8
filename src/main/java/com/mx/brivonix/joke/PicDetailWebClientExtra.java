package com.mx.brivonix.joke;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Same behaviour: a link tap closes the picture dialog and the URL is not loaded.
 */
final class PicDetailWebClientExtra extends WebViewClient {
    final PicDetailFragment fragment;
    PicDetailWebClientExtra(PicDetailFragment fragment){
        super();
        this.fragment = fragment;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.dismissAllowingStateLoss();
        return true;
    }
}
