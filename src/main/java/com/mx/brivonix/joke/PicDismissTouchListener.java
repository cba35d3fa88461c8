/*
 * Closes the picture dialog on a tap but not on a drag. The down position is saved, and on release
 * the dialog closes only if the finger moved at most 3 dp on both axes.
 */
package com.mx.brivonix.joke;

import android.view.MotionEvent;
import android.view.View;

import com.mx.util.DensityUtil;

final class PicDismissTouchListener implements View.OnTouchListener{
    final PicDetailFragment fragment;
    private  float downX;
    private  float downY;
    PicDismissTouchListener(PicDetailFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // Example: if 3 dp comes to 6 px, a release 4 px right and 2 px up closes the
                // dialog, while one 8 px right does not.
                if (Math.abs(upX - downX) <= DensityUtil.dip2px(fragment.getActivity(), 3.0F) && Math.abs(upY - downY) <= DensityUtil.dip2px(fragment.getActivity(), 3.0F)){
                    fragment.dismissAllowingStateLoss();
                }
                break;
        }
        // Returning true consumes every event; without it the listener would not receive ACTION_UP
        // after ACTION_DOWN.
        return true;
    }
}
