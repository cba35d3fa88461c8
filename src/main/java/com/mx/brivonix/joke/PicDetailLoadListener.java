/*
 * Turns the image loader's outcome for a detail picture into local broadcasts. Success sends
 * "loading_complete" and failure sends "loading_failed", each carrying the image URI. Start and
 * cancel send nothing, so a cancelled load produces no broadcast.
 */
package com.mx.brivonix.joke;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class PicDetailLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener{
    final PicDetailFragment fragment;
    PicDetailLoadListener(PicDetailFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Intent complete = new Intent("loading_complete");
        complete.putExtra("imageUri", imageUri);
        // LocalBroadcastManager delivers only inside this app's process, and fragment.appContext
        // must already be set when a load finishes.
        LocalBroadcastManager.getInstance(fragment.appContext).sendBroadcast(complete);
    }
    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        Intent failed = new Intent("loading_failed");
        failed.putExtra("imageUri", imageUri);
        LocalBroadcastManager.getInstance(fragment.appContext).sendBroadcast(failed);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
