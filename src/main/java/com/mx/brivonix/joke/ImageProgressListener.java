/*
 * Thins image download progress into "progress_update" local broadcasts with the URI, current and
 * total values. It serves either a JokeDetailsFragment or a PicDetailFragment; the second
 * constructor passes null for the first, and the broadcast context comes from whichever is set.
 */
package com.mx.brivonix.joke;

import android.support.v4.content.LocalBroadcastManager;

final class ImageProgressListener
    implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener
{

    private int curStep;
    final JokeDetailsFragment fragment;
    PicDetailFragment picFragment;
    private int lastNum;

    ImageProgressListener(JokeDetailsFragment jokedetailsfragment)
    {
        fragment = jokedetailsfragment;
        lastNum = 0;
        curStep = 0;
    }

    ImageProgressListener(PicDetailFragment fragment)
    {
        this((JokeDetailsFragment) null);
        picFragment = fragment;
    }

    @Override
    public final void onProgressUpdate(String s, android.view.View view, int i, int j)
    {
        // The step is fixed at the first update as one hundredth of total: for a total of 250000
        // it is 2500, so broadcasts fire once current passes 2500, then 5000, and so on, at most
        // one per update; a total under 100 leaves the step 0 and every positive update
        // broadcasts.
        if (curStep == 0)
            curStep = j / 100;
        if (i > lastNum + curStep)
        {
            lastNum += curStep;
            android.content.Intent intent = new android.content.Intent("progress_update");
            intent.putExtra("imageUri", s);
            intent.putExtra("current", i);
            intent.putExtra("total", j);
            LocalBroadcastManager.getInstance(fragment != null ? fragment.mHub.getMainActivity() : picFragment.appContext).sendBroadcast(intent);
        }
    }
}
