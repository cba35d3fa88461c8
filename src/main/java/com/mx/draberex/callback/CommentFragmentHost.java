package com.mx.draberex.callback;

import android.support.v4.app.DialogFragment;

import com.mx.talrolor.MxDialogFragment;
import com.mx.brivonix.my.CommentDetailFragment;
import com.mx.brivonix.my.CommentMode;

/**
 * Host for comment sheet, dialog and per-mode comment detail.
 */
public interface CommentFragmentHost extends FragmentHost {

    DialogFragment getCommentSheet();

	void setCommentLoading(boolean loading);

	CommentDetailFragment getCommentDetail(CommentMode mode);

	MxDialogFragment getCommentDialog();
}
