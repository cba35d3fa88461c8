/*
 * Sets up process-wide state at startup. It records the launch time and an image save path in
 * AppGlobals, then configures the global ImageLoader. The disk cache and downloader it builds are
 * kept in fields for the getters. Last, it starts the analytics, QQ sharing and push clients.
 */
package com.mx.talrolor;

import android.app.Application;
import android.os.Environment;

import com.mx.ixsafen.ShareManager;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tauth.Tencent;

import java.io.File;

public class MxApplication extends Application {
	private DiskCache diskCache;
	private ImageDownloader imageDownloader;

	public DiskCache getDiskCache() {
		return diskCache;
	}

	public ImageDownloader getImageDownloader() {
		return imageDownloader;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// 应用启动时间
		AppGlobals.launchStartTime = System.currentTimeMillis();
		// With external storage mounted the save path is the external root, then the package name,
		// then Cache/Images. Otherwise it falls back to the app's internal cache directory plus
		// Images.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			AppGlobals.savePath = Environment.getExternalStorageDirectory()
					.getPath()
					+ File.separator
					+ getApplicationContext().getPackageName()
					+ File.separator + "Cache" + File.separator + "Images";
		}
		else {
			AppGlobals.savePath = getApplicationContext().getCacheDir()
					.getPath()
					+ File.separator + "Images";
		}
		File file = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(this, "haha/Cache");
		file.getPath();
		// Thread priority is Thread.NORM_PRIORITY - 2, that is 5 - 2 = 3, and LIFO makes the most
		// recently queued image load first. The disk cache and downloader are assigned to fields
		// inside the builder chain, so getDiskCache and getImageDownloader return the same
		// instances the loader uses.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				this)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
				.memoryCacheSize(2 * 1024 * 1024)
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileCount(100)
				.diskCache(diskCache = new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(file))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(imageDownloader = new BaseImageDownloader(this))
				.writeDebugLogs()
				.build();
		// ImageLoader rejects display calls made before init, so this runs in onCreate ahead of
		// any activity.
		ImageLoader.getInstance().init(configuration);

		com.umeng.analytics.MobclickAgent.a();
		ShareManager.getInstance().setTencentApi(
				Tencent.createInstance("YOUR_QQ_APP_ID", this));

		// umeng push
		com.umeng.message.PushAgent mPushAgent = com.umeng.message.PushAgent
				.getInstance(this);
		mPushAgent.i();
	}
}
