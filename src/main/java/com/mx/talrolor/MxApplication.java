package com.mx.talrolor;

import android.app.Application;
import android.os.Environment;

import com.mx.ixsafen.ShareManager;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.f_2;
import com.tencent.tauth.Tencent;

import java.io.File;

/**
 * Application entry that sets global paths and configures image loading, analytics, sharing and
 * push at startup.
 */
public class MxApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		// 应用启动时间
		AppGlobals.launchStartTime = System.currentTimeMillis();
		// Uses external storage when mounted, otherwise the internal cache directory.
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
		// Cache directory handed to the disk cache configured below.
		File file = com.nostra13.universalimageloader.b.h.a(this, "haha/Cache");
		file.getPath();
		// The loader must be configured before any image request is made.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				this)
				.a()
				.b()
				.c()
				.d()
				.a(new com.nostra13.universalimageloader.a.b.a.c())
				.e()
				.a(new com.nostra13.universalimageloader.a.a.b.c())
				.a(com.nostra13.universalimageloader.core.a.h.LIFO)
				.f()
				.g()
				.a(new com.nostra13.universalimageloader.a.a.a.b(file))
				.a(d_2.t())
				.a(new BaseImageDownloader(this, (byte) 0))
				.h()
				.i();
		// Installs the configuration on the image loader singleton.
		f_2.a().a(configuration);

		com.umeng.analytics.f.a();
		ShareManager.getInstance().setTencentApi(
				Tencent.createInstance("YOUR_QQ_APP_ID", this));

		// umeng push
		com.umeng.message.i mPushAgent = com.umeng.message.i
				.a(this);
		mPushAgent.i();
	}
}
