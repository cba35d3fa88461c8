package com.mx.brivonix.joke;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Broadcasts download progress about every 1% of the total instead of on every chunk.
 */
final class ImageProgressListener implements com.nostra13.universalimageloader.core.e.b{
    final PicDetailFragment fragment;
    private int reportedProgress;
    private int progressStep;
    ImageProgressListener(PicDetailFragment fragment){
        this.fragment = fragment;
        reportedProgress = 0;
        progressStep= 0;
    }
    @Override
    public void a(String imageUri, int current, int total) {
        if (progressStep == 0) {
            // The step is fixed on the first call, e.g. total 250000 gives 2500. If total is under
            // 100 the step is 0, so every call with progress past the mark sends a broadcast.
            progressStep = total / 100;
        }
        if (current > reportedProgress + progressStep){
            // The mark moves one step per broadcast even when current jumps several steps ahead.
            reportedProgress += progressStep;
            Intent progress = new Intent("progress_update");
            progress.putExtra("imageUri", imageUri);
            progress.putExtra("current", current);
            progress.putExtra("total", total);
            LocalBroadcastManager.getInstance(fragment.appContext).sendBroadcast( progress );
            String re = "发出进度广播：" + current;
        }
    }
}
