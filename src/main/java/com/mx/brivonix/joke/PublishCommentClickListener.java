/*
 * Send handler for the comment dialog. Unless ClickGuard reports a fast click, it hides the
 * keyboard and then checks login, empty text and a 400-character limit, in that order. A missing
 * login opens the login page with a callback that repeats the text checks. Only valid text closes
 * the dialog, is stored on the draft and is committed through the fragment, followed by an
 * analytics event.
 */
package com.mx.brivonix.joke;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mx.ellazo.CommentDraft;
import com.mx.brivonix.account.AccountManager;
import com.mx.util.ClickGuard;
import com.mx.tallavo.MxAlertDialog;

final class PublishCommentClickListener
    implements android.view.View.OnClickListener
{
    final JokeDetailsFragment fragment;
    final EditText editText;
    final MxAlertDialog dialog;
    final CommentDraft item;

    PublishCommentClickListener(JokeDetailsFragment jokedetailsfragment, EditText edittext, MxAlertDialog mxalertdialog, CommentDraft jokeitem)
    {
        this.fragment = jokedetailsfragment;
        editText = edittext;
        dialog = mxalertdialog;
        item = jokeitem;
    }

    @Override
    public final void onClick(View view)
    {
        if (!ClickGuard.isFastClick())
        {
            fragment.hideSoftInput(view);
            AccountManager.getInstance();
            // An empty getMaxAuth value on the current user is treated as not logged in.
            if (TextUtils.isEmpty(AccountManager.getCurrentUser().getMaxAuth()))
                fragment.mHub.showLoginPage(new PublishCommentLoginCallback(this));
            else if (TextUtils.isEmpty(editText.getText()))
                Toast.makeText(fragment.getActivity(), com.mx.talrolor.mxhaha.R.string.cmt_empty, Toast.LENGTH_SHORT).show();
            else if (editText.getText().length() > 400)
                Toast.makeText(fragment.getActivity(), com.mx.talrolor.mxhaha.R.string.cmt_too_long, Toast.LENGTH_SHORT).show();
            else
            {
                dialog.dismiss();
                // The text is copied into the draft before commitComment, so the fragment sends
                // exactly what was typed at this moment.
                item.setText(editText.getText().toString());
                fragment.commitComment(item);
                
                // 统计数据
                com.umeng.analytics.MobclickAgent.onEvent(fragment.mHub.getMainActivity(), "event_publish_comment");
            }
        }
    }
}
