/*
 * Opens a connection for a URL and casts it to HttpURLConnection, so only http or https URLs fit.
 */
package com.mx.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionFactory {
	public HttpURLConnection open(URL url) throws IOException {
		return (HttpURLConnection) url.openConnection();
	}
}
