// Stand-in for the Umeng analytics configuration (AnalyticsConfig): keeps the channel it is given.
package com.umeng.analytics;

public class AnalyticsConfig {

	public static String channel;

	public static void setChannel(String channelId) {
		channel = channelId;
	}
}
