package com.mx.draberex.callback;

import android.support.v4.app.DialogFragment;

import com.mx.talrolor.MxDialogFragment;
import com.mx.brivonix.my.CommentDetailFragment;
import com.mx.brivonix.my.CommentMode;

/**
 * Host for the My tab: its account card, settings, feedback and per-mode comment detail.
 */
public interface CommentFragmentHost extends FragmentHost {

    DialogFragment getSettingFragment();

	void showAccountCard(boolean loggedIn);

	CommentDetailFragment getCommentDetail(CommentMode mode);

	MxDialogFragment getFeedbackFragment();
}
