/*
 * Turns the server's reply to an add-favourite request into a toast on shareManager's context. The
 * HTTP library calls onSuccess with the body string, or onFailure on a transport error. Neither
 * method changes any state; each only shows a message.
 */
package com.mx.ixsafen;

import android.text.TextUtils;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mx.util.TextUtil;

/**
 * Maps the add-favourite reply code to a toast: 0, 1, -1 and -2 each have their own message; -3 and
 * unknown codes share one.
 */
final class AddFavoriteCallback extends AsyncHttpResponseHandler {
    /**
     * Supplies the Context for every toast, so the ShareManager must hold a non-null mContext when
     * a reply arrives.
     */
    final ShareManager shareManager;

    public AddFavoriteCallback(ShareManager shareManager){
        this.shareManager = shareManager;
    }

    public final void onStart() {
        super.onStart();
    }

    public final void onSuccess(String response) {
        super.onSuccess(response);
        if (!TextUtils.isEmpty(response)) {
            // A body that is not a number shows the last toast; an empty body shows nothing.
            switch (TextUtil.toInt(response, -3)) {
                case 0:
                    Toast.makeText(shareManager.mContext, R.string.favoriate_failure_login, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(shareManager.mContext, R.string.favoriate_success, Toast.LENGTH_SHORT).show();
                    break;
                case -1:
                    Toast.makeText(shareManager.mContext, R.string.favoriate_numer_max, Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(shareManager.mContext, R.string.favoriate_yet, Toast.LENGTH_SHORT).show();
                    break;
                case -3:
                default:
                    Toast.makeText(shareManager.mContext, R.string.favoriate_failure, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * A transport failure prints the stack trace and shows the same generic failure message as
     * code -3, whatever the error was.
     */
    public final void onFailure(Throwable throwable, String message) {
        super.onFailure(throwable, message);
        throwable.printStackTrace();
        Toast.makeText(shareManager.mContext,R.string.favoriate_failure, Toast.LENGTH_SHORT).show();
    }
}
