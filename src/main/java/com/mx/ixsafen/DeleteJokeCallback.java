/*
 * Handles the server's reply to the delete-joke request made by DeleteJokeClickListener. A reply
 * of 1 shows a toast, tells the JokeActionListener which id was removed, and queues a
 * DeleteJokeTask that drops the joke from the local cache. A reply of 2 shows the permission
 * message, and 0 or any other number shows the failure toast.
 */
package com.mx.ixsafen;

import android.text.TextUtils;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mx.ellazo.AsyncQueue;
import com.mx.draberex.callback.JokeActionListener;

final class DeleteJokeCallback extends AsyncHttpResponseHandler
{
  /**
   * Package-visible so DeleteJokeTask can read the id after this callback has run.
   */
  int jokeId;
  private JokeActionListener listener;
  final ShareManager shareManager;

  public DeleteJokeCallback(ShareManager shareManager, JokeActionListener listener, int jokeId)
  {
    this.shareManager = shareManager;
    this.listener = listener;
    this.jokeId = jokeId;
  }

  public final void onStart()
  {
    super.onStart();
  }

  public final void onSuccess(String response)
  {
    super.onSuccess(response);
    if (!TextUtils.isEmpty(response)){
      // The body is parsed as a whole decimal integer; an empty body skips the switch and shows
      // nothing.
      switch(Integer.valueOf(response)){
        case 1:
            Toast.makeText(this.shareManager.mContext, R.string.delete_success, Toast.LENGTH_SHORT).show();
            this.listener.onDeleteJoke(jokeId);
            AsyncQueue.getInstance().post(new DeleteJokeTask(this));
            break;
        case 0:
            Toast.makeText(this.shareManager.mContext, R.string.delete_failure, Toast.LENGTH_SHORT).show();
            break;
        case 2:
            Toast.makeText(this.shareManager.mContext, R.string.delete_comment_permit, Toast.LENGTH_SHORT).show();
            break;
        default:
            Toast.makeText(this.shareManager.mContext, R.string.delete_failure, Toast.LENGTH_SHORT).show();
            break;
      }
    }

  }

  public final void onFailure(Throwable throwable, String message)
  {
    super.onFailure(throwable, message);
    // Transport errors print the stack trace and show the delete failure toast; the listener is
    // not told.
    throwable.printStackTrace();
    Toast.makeText(shareManager.mContext, R.string.delete_failure, Toast.LENGTH_SHORT).show();
  }
}
