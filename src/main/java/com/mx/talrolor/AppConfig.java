/*
 * Holds app-wide settings and helpers: the SDK level, version strings, a shared worker pool, and
 * builders that turn picture keys and joke ids into URLs. getAppVersionName reads the installed
 * version at run time, apart from the fixed versionName field.
 */
package com.mx.talrolor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppConfig {

	public static final int sdkVersion = Build.VERSION.SDK_INT;

	public static String versionName = "2.2.0.04";

	public static final String userAgent = "jokeapp" + AppConfig.versionName;

	/**
	 * With a bounded queue, threads beyond the 3 core ones start only once the queue holds 100000
	 * tasks, and the 100 ms keep-alive then retires those extra threads when idle.
	 */
	public static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
		3,
		8,
		100,
		TimeUnit.MILLISECONDS,
		new LinkedBlockingQueue<Runnable>(100000),
		new ThreadPoolExecutor.CallerRunsPolicy()
	);
	// 核心线程数为3
	// 最大线程数为8
	// 队列容量为100000
	// 拒绝策略：线程池和队列都满的时候，由调用线程执行

	public static String buildImageUrl(String pictureKey, ImageSize size,
		String fileName) {
		String suffix;
		switch (size) {
			case SMALL:
				suffix = "small/";
				break;
			case BIG:
				suffix = "big/";
				break;
			case MIDDLE:
				suffix = "middle/";
				break;
			case NORMAL:
				suffix = "normal/";
				break;
			default:
				suffix = "normal/";
				break;
		}
		// The parts are joined with no separator, so key "ab/", BIG and "x.jpg" give a path ending
		// "ab/big/x.jpg"; a null size throws NullPointerException at the switch.
		return String.format(
			"http://image.jokes.example/%s%s%s", pictureKey,
			suffix, fileName);
	}

	public static String buildJokeUrl(long jokeid) {
		return String.format("http://www.jokes.example/joke/%d", jokeid);
	}

	public static String buildJokeShareUrl(long jokeid) {
		return String.format("http://www.jokes.example/joke/%d", jokeid);
	}

	/**
	 * 获取当前版本名
	 */
	public static String getAppVersionName(Context context) {

		// Returned as is when the package lookup throws.
		String appVersionName = "1.0";
		try {

			PackageInfo packageInfo = context.getPackageManager()
				.getPackageInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
			appVersionName = packageInfo.versionName;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return appVersionName;
	}

}
