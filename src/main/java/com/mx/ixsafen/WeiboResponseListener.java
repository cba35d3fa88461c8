/*
 * Receives the Weibo share response and reads its error code, taking no action on it.
 */
package com.mx.ixsafen;

final class WeiboResponseListener implements com.sina.weibo.sdk.api.share.IWeiboHandler.Response
{
  final ShareManager shareManager;

  WeiboResponseListener(ShareManager shareManager) {
    this.shareManager = shareManager;
  }

  public final void onResponse(com.sina.weibo.sdk.api.share.BaseResponse response)
  {
    int status = response.errCode;
  }
}
