// Stand-in for the Umeng push message (a): title, text and extra values read from the message JSON.
package com.umeng.message.a;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class a {

	public String e;
	public String f;
	public Map<String, String> s = new HashMap<String, String>();

	public a(JSONObject json) {
		e = json.optString("title");
		f = json.optString("text");
		JSONObject extra = json.optJSONObject("extra");
		if (extra != null) {
			Iterator<String> keys = extra.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				s.put(key, extra.optString(key));
			}
		}
	}
}
