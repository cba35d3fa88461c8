// Stand-in for the Umeng push base service: a message delivered to it (extra "body") goes to the app's onMessage(Context, Intent).
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengBaseIntentService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			onMessage(this, intent);
		}
		return START_NOT_STICKY;
	}

	protected void onMessage(Context context, Intent intent) {
	}
}
