/*
 * Runs a bound Android service that starts a download request, watches connectivity changes and
 * caches images on disk. onCreate resets the counters, creates the handler and registers a
 * connectivity receiver, which onDestroy unregisters. startDownload records the current network
 * type and hands a request to DownloadManager together with a DownloadCallback. cancelDownload
 * stores a reason in state, and retryDownload posts message 3 to the handler only for two of those
 * reasons. The binder, handler, receiver and callback are each constructed with this service,
 * which holds the shared state, counters and flags.
 */
package com.mx.brivonix.discovery;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.mx.talrolor.DownloadSource;
import com.mx.talrolor.MxApplication;
import com.mx.download.DownloadManager;
import com.mx.download.DownloadRequest;
import com.mx.util.DebugLog;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.utils.IoUtils.CopyListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 离线数据下载服务类
 */
public class OfflineDownloadService extends Service{

	/**
	 * Built with this service and returned from onBind, so every bound client receives this same
	 * binder instance.
	 */
	private final ServiceBinder binder = new LocalBinder(this);
	private BroadcastReceiver connectivityReceiver;
	DownloadHandler handler;
	/**
	 * Last outcome of the download: onCreate and startDownload set it to NORMAL, cancelDownload
	 * overwrites it with the given reason, and retryDownload reads it to decide whether to retry.
	 */
	DownloadState state;
	int failCount;
	int progress;
	/**
	 * Network type seen when the download started, or -1 before any start or when no network was
	 * active.
	 */
	int originalNetworkType;
	
	@Override
	public void onCreate() {
		DebugLog.log("test_offline", "service oncreat");
		failCount = 0;
		progress = 0;
		originalNetworkType = -1;
		state = DownloadState.NORMAL;
		handler = new DownloadHandler(this);
		// The receiver is registered just below, and that registration is paired with the
		// unregister call in onDestroy.
		connectivityReceiver = new ConnectivityReceiver(this);
		
		IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, mFilter);
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// START_STICKY asks the system to recreate the service after it is killed; the intent is
		// not read here, so a restart with a null intent needs no handling.
		return Service.START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		
		if(connectivityReceiver!=null){
			unregisterReceiver(connectivityReceiver);
		}
		
	};
	public OfflineDownloadService() {
	}

	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		DebugLog.log("test_offline","rebind service");
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		DebugLog.log("test_offline","unbind service");
		// Stops the service once a client unbinds; returning true makes the system call onRebind
		// rather than onBind if a client binds again while the service is still alive.
		stopSelf();
		
		return true;
	}
	
	/**
	 * Raised by startDownload and cleared by retryDownload and cancelDownload.
	 */
	protected boolean downloading = false;
	protected boolean cancelled = false;
	
	/**
	 * 重新下载
	 */
	public void retryDownload(){
		downloading = false;
		cancelled = false;
		
		// Only BREAK_MOBILE and ERROR_DISCONNECT lead to a retry, and both post the same message
		// 3; any other state, including NORMAL, leaves only the flags cleared.
		if(state==DownloadState.BREAK_MOBILE){
			handler.sendEmptyMessage(3);
		}else if(state==DownloadState.ERROR_DISCONNECT){
			handler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * 开始下载
	 */
	public void startDownload(){
		// Each start restarts progress from zero and marks the service as downloading before the
		// request is issued.
		progress = 0;
		downloading = true;
		DebugLog.log("test_offline","start download task : "+progress);
		
		ConnectivityManager conn=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo() returns null with no connection; the type is then -1. The
		// recorded type is the baseline for later connectivity changes.
		originalNetworkType = conn.getActiveNetworkInfo() == null ? -1 : conn.getActiveNetworkInfo().getType();
		DebugLog.log("test_conn","mOriginNetworkType = "+originalNetworkType);
		
		state = DownloadState.NORMAL;
		// Results of the request go to a DownloadCallback that is given this service.
		DownloadRequest request = new DownloadRequest(1,100,DownloadSource.WEBGOOD,"",-1,null);
		DownloadManager.download(OfflineDownloadService.this, request,new DownloadCallback(this));
	}
	
	/**
	 * 暂停下载任务
	 */
	public void pauseDownload(){
		DebugLog.log("test_offline", "pause download task");
	}
	
	/**
	 * 取消下载任务
	 */
	public void cancelDownload(DownloadState reason){
		
		DebugLog.log("test_offline","cancel download task");
		// Clears the counters and keeps the reason, so a later retryDownload can tell whether this
		// cancellation is one it retries.
		cancelled = true;
		downloading = false;
		failCount=0;
		progress = 0;
		this.state = reason;
	}
	
	public Intent createMainIntent(){
		// setClassName makes the intent explicit, targeting MxMainActivity in this app's package;
		// the extra carries from_offline_data = offline for that activity.
		Intent intent = new Intent("com.open.main.activity");
		intent.setClassName(this.getPackageName(), "com.mx.talrolor.MxMainActivity");
		intent.putExtra("from_offline_data", "offline");
		return intent;
	}
	
	 public boolean cacheImage(String url,CopyListener copyListener) {
		 DiskCache diskCache = ((MxApplication)MxApplication.class.cast(getApplication())).getDiskCache();
		 File cacheFile = diskCache.get(url);
		 boolean isSuccess = false;
		 // A file already present in the disk cache counts as success without any network access.
		 if (cacheFile != null && cacheFile.exists()) {
			isSuccess = true;
		 } else {
		        InputStream is = null;
		        try {
		        	is = ((MxApplication)MxApplication.class.cast(getApplication())).getImageDownloader().getStream(url, null);
				} catch (IOException e) {
				
					// On a failed open the error is printed and the calling thread sleeps 5
					// seconds before the method returns false, so this must not run on the main
					// thread.
					e.printStackTrace();
	            	try {
		                        Thread.sleep(5 * 1000);
		                } catch (InterruptedException e1) {
		                        e1.printStackTrace();
		                }	
				}
		        
		        try{
		        	if(is != null){
		        		// Returns false whenever the stream could not be opened or saving failed;
		        		// the stream is closed below either way.
		        		isSuccess = diskCache.save(url, is ,copyListener);
		        	}
		        }catch (IOException ex) {
					ex.printStackTrace();
				}finally{
					if(is != null){
						try{
							is.close();
						}catch (IOException ex) {
							ex.printStackTrace();
						}
					}
				}	
		 } 
		return isSuccess;
	 }
}
