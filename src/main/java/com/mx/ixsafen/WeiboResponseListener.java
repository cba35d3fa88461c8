package com.mx.ixsafen;

/**
 * Weibo response handler; it reads the status field without acting on it.
 */
final class WeiboResponseListener implements com.sina.weibo.sdk.api.a.h
{
  final ShareManager shareManager;

  WeiboResponseListener(ShareManager shareManager) {
    this.shareManager = shareManager;
  }

  public final void a(com.sina.weibo.sdk.api.a.e response)
  {
    int status = response.b;
  }
}
