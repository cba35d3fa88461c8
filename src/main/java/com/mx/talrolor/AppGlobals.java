/*
 * Process-wide state kept in public static fields. Each field holds only its declared default
 * until something assigns it. If launchStartTime is still 0, MainHandler skips its launch-time
 * log.
 */
package com.mx.talrolor;

import android.os.Build;

import com.mx.alsanix.bean.TopicBean;

import java.util.ArrayList;

public final class AppGlobals
{
  public static int screenWidth = 0;
  public static int screenHeight = 0;
  public static int statusBarHeight = 0;
  public static boolean saveFlowMode = false;
  public static boolean nightMode = false;
  public static float scrollThreshold = 0.05F;
  public static int sdkVersion = Build.VERSION.SDK_INT;
  public static String savePath;
  public static ArrayList<TopicBean> topicList = new ArrayList();
  public static ArrayList<TopicBean> cachedTopicList = new ArrayList();
  public static boolean firstStartup = false;
  public static long launchStartTime = 0L;
}
