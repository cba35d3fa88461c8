package com.mx.ixsafen;

import android.text.TextUtils;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mx.ellazo.AsyncQueue;
import com.mx.draberex.callback.JokeActionListener;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.util.TextUtil;

/**
 * Handles the remove-favourite reply. On 1 it shows a toast, notifies the listener through
 * onDeleteFavoriate and queues cache work; on 0 it shows a toast; other codes show an error.
 */
final class RemoveFavoriteCallback extends AsyncHttpResponseHandler {
    final ShareManager shareManager;
    JokeListBean.JokeBean joke;
    private JokeActionListener listener;

    public RemoveFavoriteCallback(ShareManager shareManager, JokeListBean.JokeBean jokeBean, JokeActionListener listener) {
        this.shareManager = shareManager;
        this.joke = jokeBean;
        this.listener = listener;
    }

    public final void onStart() {
        super.onStart();
    }

    public final void onSuccess(String response) {
        super.onSuccess(response);
        if (!TextUtils.isEmpty(response)) {
            // A body that is not a number shows the error toast; an empty body shows nothing.
            switch (TextUtil.toInt(response, -3)) {
                case 1:
                    Toast.makeText(shareManager.mContext, R.string.cancel_favoriate_success, Toast.LENGTH_SHORT).show();
                    // The listener is told about the removal before the cache task is even posted.
                    listener.onDeleteFavoriate(joke.getId());
                    // The task reads joke and mContext through this callback when it runs.
                    AsyncQueue.getInstance().post(new RemoveFavoriteTask(this));
                    break;
                case 0:
                    Toast.makeText(shareManager.mContext,R.string.cancel_favoriate_failure_login, Toast.LENGTH_SHORT).show();
                    break;
                // -1 and -2 share the error toast with unknown codes and unreadable bodies.
                case -1:
                case -2:
                case -3:
                default:
                    Toast.makeText(shareManager.mContext,R.string.cancel_favoriate_failure, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * A network failure neither notifies the listener nor touches the cache.
     */
    public final void onFailure(Throwable throwable, String message) {
        super.onFailure(throwable, message);
        throwable.printStackTrace();
        Toast.makeText(shareManager.mContext, R.string.favoriate_failure, Toast.LENGTH_SHORT).show();
    }
}
