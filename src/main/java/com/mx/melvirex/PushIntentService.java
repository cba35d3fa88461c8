/*
 * Receives Umeng push messages. When a push names a joke, it fetches that joke and posts a
 * notification that opens the main activity with the joke's data. onMessage reads jokeId from the
 * message's extra map and starts JokeApi.loadJoke with a PushJokeCallback that carries the push
 * title and text. Once the joke arrives, that callback calls the static showNotification.
 */
package com.mx.melvirex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.gson.GsonBuilder;
import com.mx.talrolor.mxhaha.R;
import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeRequest;
import com.mx.talrolor.MxMainActivity;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.brivonix.joke.PublishActivity;
import com.umeng.message.UmengBaseIntentService;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.json.JSONObject;

public class PushIntentService extends UmengBaseIntentService {

	final static String TAG = PushIntentService.class.getName();
	
	@Override
	protected final void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		try {
			String message = intent.getStringExtra("body");

			com.umeng.message.entity.UMessage msg = new com.umeng.message.entity.UMessage(new JSONObject(message));

			Map map = msg.extra;
			Object value = map.get("jokeId");
			// Pushes without a jokeId extra are dropped and post no notification.
			if (value == null) return;

			try {
				// jokeId must arrive as a decimal String. A non-numeric string throws
				// NumberFormatException, caught just below; a non-String value throws
				// ClassCastException, which falls to the outer catch.
				int id = Integer.valueOf((String)value);
				JokeApi.loadJoke(context, 
				        new JokeRequest(id), 
				        new PushJokeCallback(this, context, msg.title, msg.text));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@SuppressWarnings("deprecation")
    protected static void showNotification(Context context, String title, String text, JokeListBean.JokeBean bean){
		NotificationCompat.Builder notification=new NotificationCompat.Builder(context);
		notification.setContentTitle(title);
		notification.setContentText(text);
		notification.setTicker(context.getString(R.string.push_title));
		notification.setSmallIcon(R.drawable.ic_notify);
		notification.setDefaults(Notification.DEFAULT_SOUND);
		notification.setAutoCancel(true);
		Intent resultIntent =new Intent(context,MxMainActivity.class);
		Bundle extras=new Bundle();
		extras.putInt("id", bean.getId());
		extras.putString("content", bean.getContent());
		extras.putInt("uid", bean.getUid());
		extras.putString("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(bean.getTime()));
		extras.putInt("good", bean.getGood());
		extras.putInt("bad", bean.getBad());
		extras.putInt("vote", bean.getVote());
		extras.putInt("comment_num", bean.getComment_num());
		extras.putInt("anonymous", bean.getAnonymous());
		extras.putInt("appid", bean.getAppid());
		extras.putInt("topic", bean.getTopic());
		extras.putString("topic_content", bean.getTopic_content());
		
		if (bean.getPic() != null) {
			extras.putString("pic", new GsonBuilder().create().toJson(bean.getPic()));
		}
		
		
		extras.putString("user_pic", bean.getUser_pic());
		extras.putString("user_name", bean.getUser_name());
		resultIntent.putExtra("from_push_data", extras);
		// The back stack is built from PublishActivity's declared parents, with the main activity
		// intent on top.
		TaskStackBuilder stackBuilder=TaskStackBuilder.create(context);
		stackBuilder.addParentStack(PublishActivity.class);
		stackBuilder.addNextIntent(resultIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each push replaces
		// the extras of the previous one.
		PendingIntent resultPendingIntent =
				stackBuilder.getPendingIntent(
						0,
						PendingIntent.FLAG_UPDATE_CURRENT
						);

		notification.setContentIntent(resultPendingIntent);
		// Posting under a fixed id means a new push notification replaces the one still shown
		// instead of adding another.
		NotificationManager mNotificationManager =
		    (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// mId allows you to update the notification later on.
		mNotificationManager.notify(79, notification.build());
	}
}
