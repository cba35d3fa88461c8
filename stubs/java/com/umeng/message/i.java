// Stand-in for the Umeng push agent (i): keeps the app's push service class and hands it the messages delivered.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

public class i {

	private static i instance;

	private final Context context;
	private Class<?> serviceClass;
	private boolean enabled;

	private i(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized i a(Context context) {
		if (instance == null) {
			instance = new i(context);
		}
		return instance;
	}

	public void i() {
	}

	public void a(Class<?> pushIntentServiceClass) {
		serviceClass = pushIntentServiceClass;
	}

	public void a() {
		enabled = true;
	}

	public void g() {
	}

	public boolean deliver(String body) {
		if (!enabled || serviceClass == null) {
			return false;
		}
		context.startService(new Intent(context, serviceClass).putExtra("body", body));
		return true;
	}
}
