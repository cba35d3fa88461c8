/*
 * Finishes a comment publish after login. onLoggedIn repeats the empty and 400-character checks on
 * the owning PublishCommentClickListener's EditText; if they pass, it dismisses that listener's
 * dialog, stores the text on its draft, commits it and records the same analytics event. A
 * cancelled login does nothing, so the dialog and its text stay as they were.
 */
package com.mx.brivonix.joke;

import android.text.TextUtils;
import android.widget.Toast;

import com.mx.draberex.callback.ViewStateCallback;

final class PublishCommentLoginCallback
    implements ViewStateCallback
{
    final PublishCommentClickListener publishClick;

    PublishCommentLoginCallback(PublishCommentClickListener publishcommentclicklistener)
    {
        publishClick = publishcommentclicklistener;
    }

    @Override
    public final void onLoggedIn()
    {
        if (TextUtils.isEmpty(publishClick.editText.getText()))
            Toast.makeText(publishClick.fragment.getActivity(), com.mx.talrolor.mxhaha.R.string.cmt_empty, Toast.LENGTH_SHORT).show();
        else if (publishClick.editText.getText().length() > 400)
            Toast.makeText(publishClick.fragment.getActivity(), com.mx.talrolor.mxhaha.R.string.cmt_too_long, Toast.LENGTH_SHORT).show();
        else
        {
            publishClick.dialog.dismiss();
            publishClick.item.setText(publishClick.editText.getText().toString());
            publishClick.fragment.commitComment(publishClick.item);
            
            // 统计数据
            com.umeng.analytics.MobclickAgent.onEvent(publishClick.fragment.mHub.getMainActivity(), "event_publish_comment");
        }
    }

    @Override
    public final void onLoginCancelled()
    {
    }
}
