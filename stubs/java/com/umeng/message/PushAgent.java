// Stand-in for the Umeng push agent (PushAgent): keeps the app's push service class and hands it the messages delivered.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

public class PushAgent {

	private static PushAgent instance;

	private final Context context;
	private Class<?> serviceClass;
	private boolean enabled;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	// A call without arguments whose real name the app's call doesn't show.
	public void i() {
	}

	public void setPushIntentServiceClass(Class<?> pushIntentServiceClass) {
		serviceClass = pushIntentServiceClass;
	}

	/**
	 * Only sets a flag; the real one registers for pushes.
	 */
	public void enable() {
		enabled = true;
	}

	public void onAppStart() {
	}

	public boolean deliver(String body) {
		if (!enabled || serviceClass == null) {
			return false;
		}
		context.startService(new Intent(context, serviceClass).putExtra("body", body));
		return true;
	}
}
