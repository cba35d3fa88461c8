/*
 * Handles the server reply to a like request. The body must be a plain integer: 1 is success and
 * shows nothing, while -1, 0 and 2 each show their own error toast and any other value shows an
 * unknown-error toast. A transport failure only prints the stack trace, and the count and icon
 * LikeClickListener already changed are left as they are.
 */
package com.mx.brivonix.my;

import android.content.Context;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;

final class LikeCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final CommentAdapter owner;

    private Context context;
    /**
     * Kept from the click but not read by any handler here.
     */
    private int position;

    public LikeCallback(CommentAdapter adapter, Context context, int position) {
        super();
        owner = adapter;
        this.context = context;
        this.position = position;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSuccess(String content) {
        super.onSuccess(content);

        // Expects the whole body to be a decimal integer.
        int result = Integer.valueOf(content).intValue();
        switch (result) {
            case -1:
                Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                Toast.makeText(context, R.string.comment_result_like_incorrect, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(context, R.string.comment_err_like, Toast.LENGTH_SHORT).show();
                break;

            // No message on success because LikeClickListener already updated the row before the
            // request returned.
            case 1:
                break;
            default:
                Toast.makeText(context, R.string.unknow_error, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);

        error.printStackTrace();
    }
}
