/*
 * Resolves the app's channel id and a cache directory, and builds analytics event names for each
 * list type. getInstance hands out one shared manager. init must run before getNetworkExtraInfo,
 * because it sets the context that method reads. init tries three sources in turn: a stored
 * preference, then a channel advertised by another app through an intent action, then this app's
 * manifest metadata. It publishes the result in the static channelId.
 */
package com.mx.talrolor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.mx.util.StorageHelper;

import java.io.File;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChannelManager
{
  private Context context = null;
  private static ChannelManager instance = null;
  /**
   * Holds "UNKNOWN" until init assigns the resolved id.
   */
  public static String channelId = "UNKNOWN";
  public static String eventIndexPattern = "event_index_%s_list";
  public static String eventSuccessPattern = "event_index_%s_list_success";
  /**
   * Null until initCacheDir runs.
   */
  public static String cacheDir = null;

  /**
   * Created on the first call and returned on every later call.
   */
  public static ChannelManager getInstance() {
    if (instance == null) {
      instance = new ChannelManager();
    }
    return instance;
  }

  public final void init(Context context) {
    this.context = context;
    String id = PreferenceManager.getDefaultSharedPreferences(this.context).getString("channelId", "");
    // A missing, blank or "maxthon" value triggers a fresh lookup. The metadata fallback itself
    // returns "maxthon" when the package lookup fails, so storing that value makes the lookup
    // repeat at the next init.
    if ((id == null) || (id.trim().equals("")) || (id.trim().equals("maxthon")))
    {
      id = readChannelFromIntent(this.context);
      if (id == null) {
        id = readMetaDataChannel("channelId");
      }
      PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("channelId", id).commit();
    }
    channelId = id;
  }

  /**
   * Builds <base>/haha/save, where base is the first mount point in StorageHelper's map iteration
   * order, else the primary external storage if it is mounted. If neither is available, it uses
   * the app's own cache dir with no subpath.
   */
  public static void initCacheDir(Context context)
  {
    String baseDir = null;
    Map mapStorage = StorageHelper.getExternalStorages();
    if (mapStorage != null) {
      Set mountpoints = mapStorage.keySet();
      if ((mountpoints != null) && (mountpoints.size() > 0)) {
        Iterator it = mountpoints.iterator();
        if (it.hasNext()) {
          File externalDir = (File)mapStorage.get((String)it.next());
          baseDir = externalDir.getAbsolutePath();
        }
      }
    }

    if (!TextUtils.isEmpty(baseDir)) {
      cacheDir = baseDir + File.separator + "haha" + File.separator + "save";
    } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      cacheDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "haha" + File.separator + "save";
    } else {
      cacheDir = context.getCacheDir().getPath();
    }

    File dir = new File(cacheDir);
    if (!dir.exists())
    {
      // mkdirs also creates a missing haha parent; when the parent exists, a single mkdir creates
      // just save.
      File parent = dir.getParentFile();
      if (!parent.exists())
        dir.mkdirs();
      else
        dir.mkdir();
    }
  }

  /**
   * A leading "max" is stripped, so "max1001" becomes "1001".
   */
  private String readMetaDataChannel(String key)
  {
    String channelId = "maxthon";
    try {
      ApplicationInfo info = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
      channelId = info.metaData.getString(key);
      if ((channelId != null) && (channelId.startsWith("max")))
        channelId = channelId.substring(3);
    }
    catch (android.content.pm.PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    return channelId;
  }

  /**
   * Reads channel_id from the application metadata of the first activity that handles the
   * cooperation action, stripping "max" the same way. Returns null when no activity resolves,
   * which sends init on to the manifest metadata.
   */
  private static String readChannelFromIntent(Context context) {
    String channelId = null;

    Intent intent = new Intent("com.mx.action.cooperation.mtk.provide.channelid");
    List resolves = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
    if (resolves.size() == 0)
    {
      return null;
    }

    ResolveInfo resolveInfo = (ResolveInfo)resolves.get(0);
    Bundle metaData = resolveInfo.activityInfo.applicationInfo.metaData;
    try
    {
      channelId = metaData.getString("channel_id");
      if ((channelId != null) && (channelId.startsWith("max"))) {
        channelId = channelId.substring(3);
      }
    }
    catch (ClassCastException e) {
    }
    return channelId;
  }

  public final String getNetworkExtraInfo() {
    String info = null;

    ConnectivityManager cm = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
    if (networkInfo != null) {
      info = networkInfo.getExtraInfo();
    }
    return info;
  }

  /**
   * NEW yields "event_index_latest_list". A null type makes typeName throw inside the try, so the
   * result is null.
   */
  public static String getIndexEventName(ListType type) {
    String event = null;
    try {
      event = String.format(eventIndexPattern, new Object[] { typeName(type) });
    } catch (NullPointerException e) {
      e.printStackTrace();
    } catch (IllegalFormatException e) {
      e.printStackTrace();
    }
    return event;
  }

  public static String getSuccessEventName(ListType type) {
    String event = null;
    try {
      event = String.format(eventSuccessPattern, new Object[] { typeName(type) });
    } catch (NullPointerException e) {
      e.printStackTrace();
    } catch (IllegalFormatException e) {
      e.printStackTrace();
    }
    return event;
  }

  private static String typeName(ListType type) {
    String name = null;
    // Switches on ordinal, so it depends on ListType's declaration order: GOOD is 0, NEW 1, TEXT 2
    // and PIC 3.
    switch (type.ordinal()) {
    case 1:
      name = "latest";
      break;
    case 0:
      name = "hot";
      break;
    case 2:
      name = "text";
      break;
    case 3:
      name = "pic";
      break;
    // MY, FAV, COMMENT, TOPIC and WEBGOOD all fall back to "hot".
    default:
      name = "hot";
    }return name;
  }
}
