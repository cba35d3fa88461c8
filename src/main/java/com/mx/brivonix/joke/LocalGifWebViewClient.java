/*
 * Each link navigation reaching shouldOverrideUrlLoading becomes a click on the fragment's
 * mListener; the true result stops the WebView from following it.
 */
package com.mx.brivonix.joke;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LocalGifWebViewClient extends WebViewClient
{
    final JokeDetailsFragment fragment;

    LocalGifWebViewClient(JokeDetailsFragment jokedetailsfragment)
    {
        fragment = jokedetailsfragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        fragment.mListener.onClick(webview);
        return true;
    }
}
