/*
 * Reacts to image-loader events for the joke picture. On start it shows the fragment's progress
 * circle and picture view; on failure or completion it sends a local broadcast with the action
 * "loading_failed" or "loading_complete", carrying the image URI under "imageUri", through the
 * main activity's LocalBroadcastManager. A cancelled load does nothing.
 */
package com.mx.brivonix.joke;

import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class DetailPicLoadListener
    implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{
    final JokeDetailsFragment fragment;

    DetailPicLoadListener(JokeDetailsFragment jokedetailsfragment)
    {
    	fragment = jokedetailsfragment;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view)
    {
        fragment.mCircleBar.setVisibility(View.VISIBLE);
        fragment.mContentPicView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason)
    {
        android.content.Intent intent = new android.content.Intent("loading_failed");
        intent.putExtra("imageUri", s);
        LocalBroadcastManager.getInstance(fragment.mHub.getMainActivity()).sendBroadcast(intent);
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        android.content.Intent intent = new android.content.Intent("loading_complete");
        intent.putExtra("imageUri", s);
        LocalBroadcastManager.getInstance(fragment.mHub.getMainActivity()).sendBroadcast(intent);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view)
    {
    }
}
