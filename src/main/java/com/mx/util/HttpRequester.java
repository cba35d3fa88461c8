/*
 * Sends one UTF-8 POST and reads the whole reply as UTF-8 text. The connection is opened through
 * ConnectionFactory and disconnected afterwards, whether the call returns or throws.
 */
package com.mx.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequester {
	// POSTs the body and returns the reply body; a status of 400 or more is an IOException
	public String post(String url, String body, String contentType) throws IOException {
		HttpURLConnection connection = new ConnectionFactory().open(new URL(url));
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
			byte[] data = body.getBytes("UTF-8");
			// Streams the body with a known length instead of buffering it. This must be set
			// before the output stream is opened.
			connection.setFixedLengthStreamingMode(data.length);
			OutputStream out = connection.getOutputStream();
			out.write(data);
			out.close();
			int code = connection.getResponseCode();
			// Error replies are not read; their status and the URL go into the exception.
			if (code >= 400) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			return buffer.toString("UTF-8");
		} finally {
			// Also runs after a thrown error, so the connection is released either way.
			connection.disconnect();
		}
	}
}
