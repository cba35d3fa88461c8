/*
 * Turns a tap on a comment row into a popup. The down position is remembered, and on release the
 * movement is checked against the system touch slop. Only then does CommentAdapter.showPopup get
 * the view's screen position, the touch point inside the view and the comment id.
 */
package com.mx.brivonix.joke;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

final class CommentTouchListener implements View.OnTouchListener {
    final CommentAdapter outer;
    final CommentBean comment;
    private int downX;
    private int downY;
    private int upX;
    private int upY;

    CommentTouchListener(CommentAdapter commentAdapter, CommentBean bean) {
        this.outer = commentAdapter;
        this.comment = bean;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Returning true for ACTION_DOWN claims the gesture, so the matching ACTION_UP is
                // delivered to this listener.
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                // Example: with a slop of 8 px, a press down at (100,50) and up at (104,53) moves
                // 4 and 3, both under 8, so the popup opens. A 10 px drag returns false instead.
                int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                // treat as a tap only when the finger stayed within the touch slop
                if(Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    outer.showPopup(view, location[0], location[1],(int) event.getX(), (int)event.getY(), comment.getId());
                    handled = true;
                }

                break;
        }

        return handled;
    }
};
