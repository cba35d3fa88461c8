/*
 * Captures the String[] type so Gson can read the search suggestion array.
 */
package com.mx.brivonix.topic;

import com.google.gson.reflect.TypeToken;

final class StringArrayTypeToken extends TypeToken<String[]> {
	final SearchResultHandler parent;

	StringArrayTypeToken(SearchResultHandler parent) {
		this.parent = parent;
	}
}
