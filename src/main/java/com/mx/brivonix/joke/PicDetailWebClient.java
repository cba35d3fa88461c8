/*
 * Closes the picture dialog as soon as the embedded web view tries to follow any link; returning
 * true keeps the WebView from loading it.
 */
package com.mx.brivonix.joke;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PicDetailWebClient extends WebViewClient {
    final PicDetailFragment fragment;
    PicDetailWebClient(PicDetailFragment fragment){
        super();
        this.fragment = fragment;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.dismissAllowingStateLoss();
        return true;
    }
}
