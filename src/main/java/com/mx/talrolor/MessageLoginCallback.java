/*
 * Lets a login started from the message tab finish the tab switch. It repeats the
 * recolour-and-switch steps that MessageTabClickListener runs directly, using whichever tab is
 * current when login completes. A cancelled login leaves the screen unchanged.
 */
package com.mx.talrolor;

import com.mx.draberex.callback.ViewStateCallback;

/**
 * Completes the deferred switch to tab 5 once the user has logged in.
 */
final class MessageLoginCallback implements ViewStateCallback
{
  final MessageTabClickListener clickListener;

  MessageLoginCallback(MessageTabClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public final void onLoggedIn() {
    this.clickListener.activity.updateTabColors(this.clickListener.activity.currentTab, 5);
    this.clickListener.activity.switchFragment(this.clickListener.activity.hub.getFragment(5), 5);
  }

  @Override
  public final void onLoginCancelled() {
  }
}
