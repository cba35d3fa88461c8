// Stand-in for the Umeng analytics configuration (a_2): keeps the channel it is given.
package com.umeng.analytics;

public class a_2 {

	public static String channel;

	public static void a(String channelId) {
		channel = channelId;
	}
}
