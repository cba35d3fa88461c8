/*
 * Sends each link navigation that reaches shouldOverrideUrlLoading to the fragment's mListener
 * click handler, and returns true so the WebView does not load it.
 */
package com.mx.brivonix.joke;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoadedGifWebViewClient extends WebViewClient
{
    final JokeDetailsFragment fragment;

    LoadedGifWebViewClient(JokeDetailsFragment jokedetailsfragment)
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
