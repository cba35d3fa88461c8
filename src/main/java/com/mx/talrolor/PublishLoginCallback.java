package com.mx.talrolor;

import android.content.Intent;

import com.mx.draberex.callback.ViewStateCallback;
import com.mx.brivonix.joke.PublishActivity;

/**
 * Opens the publish screen once the login page reports a success, using the same request code 1
 * as a direct publish.
 */
final class PublishLoginCallback implements ViewStateCallback
{
  final PublishClickListener clickListener;

  PublishLoginCallback(PublishClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public final void onLoggedIn() {
    Intent intent = new Intent(this.clickListener.activity.hub.getMainActivity(), PublishActivity.class);
    this.clickListener.activity.startActivityForResult(intent, 1);
  }

  @Override
  public final void onLoginCancelled() {
  }
}
