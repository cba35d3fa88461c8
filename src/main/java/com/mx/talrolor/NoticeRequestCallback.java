/*
 * Handles the notice request's response. A non-empty body is parsed with Gson into a NoticeBean.
 * The bean is then handed to NoticeUpdateRunnable through runOnUiThread, so the tab dots and the
 * notice display are changed on the UI thread. Malformed JSON is printed and dropped, and failures
 * change nothing beyond the superclass handling.
 */
package com.mx.talrolor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mx.alsanix.bean.NoticeBean;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class NoticeRequestCallback extends AsyncHttpResponseHandler
{
  final MxMainActivity activity;

  private NoticeRequestCallback(MxMainActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The byte argument is ignored; it only delegates to the private constructor.
   */
  NoticeRequestCallback(MxMainActivity activity, byte unused)
  {
    this(activity);
  }

  @Override
  public final void onStart() {
    super.onStart();
  }

  @Override
  public final void onSuccess(String response) {
    super.onSuccess(response);
    // An empty or null body skips parsing, so the dots keep their current state.
    if (!TextUtils.isEmpty(response)) {
      Gson gson = new GsonBuilder().create();
      try {
        // Gson can return null for a literal "null" body, which the runnable would then
        // dereference, so null is not posted.
        NoticeBean notice = gson.fromJson(response, NoticeBean.class);

        if (notice != null)
          this.activity.runOnUiThread(new NoticeUpdateRunnable(this, notice));
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public final void onFailure(Throwable error, String strMsg) {
    super.onFailure(error, strMsg);
  }
}
