/*
 * Sends web page messages to WeChat through one shared IWXAPI. getInstance must run before
 * shareWebpage, because it creates and registers the API on first use; later calls reuse it and
 * ignore their context. shareWebpage cleans and shortens the title, turns an optional bitmap into
 * thumbnail bytes, and sends the request for the given scene.
 */
package com.mx.ixsafen;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mx.util.TextUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public final class WeChatShareHelper
{
  private static WeChatShareHelper instance = null;
  private static IWXAPI api = null;

  public static WeChatShareHelper getInstance(Context context)
  {
    if (instance == null)
      instance = new WeChatShareHelper();
    if (api == null)
    {
      api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
      api.registerApp("YOUR_WECHAT_APP_ID");
    }
    return instance;
  }

  private WeChatShareHelper()
  {
  }

  public static void shareWebpage(String title, String webpageUrl, Bitmap bitmap, int scene)
  {
    WXWebpageObject webpageObject = new WXWebpageObject();
    webpageObject.webpageUrl = webpageUrl;
    WXMediaMessage message = new WXMediaMessage(webpageObject);
    if (!TextUtils.isEmpty(title))
    {
      title = TextUtil.cleanText(title);
      // Example: a cleaned title of 45 characters is cut to its first 30; a null or empty title
      // skips cleaning and is sent as it is.
      if (title.length() > 30)
        title = title.substring(0, 30);
    }
    message.title = title;
    // The description repeats the title.
    message.description = title;
    if (bitmap != null)
    {
      // The bitmap is scaled to 100 by 100 pixels first; only the scaled copy is recycled in
      // compressThumb.
      message.thumbData = compressThumb(Bitmap.createScaledBitmap(bitmap, 100, 100, true));
    }
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The current time in milliseconds serves as the transaction id.
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = message;
    req.scene = scene;
    api.sendReq(req);
  }

  private static byte[] compressThumb(Bitmap bitmap)
  {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
    // The bitmap is recycled once its bytes are written, so the caller must not use it afterwards.
    bitmap.recycle();
    byte[] bytes = stream.toByteArray();
    try
    {
      stream.close();
      return bytes;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return bytes;
  }
}
