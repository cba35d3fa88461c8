/*
 * Seeds StubServers with accounts, jokes, picture jokes and comments by sending HTTP requests
 * shaped like the app's own. author logs in with a SHA-256 hex of the password and takes the
 * maxauth token from the reply. joke, pictureJoke and comment then send that token as login_info
 * to the joke API. The joke methods answer the new joke's id parsed as an int.
 */
package com.mx.brivonix.joke;

import com.mx.brivonix.my.AppRun;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import stubs.StubServers;

/** Puts content into the stand-in servers through the routes the app uses. */
final class ServerContent {
	static final String API = "http://www.jokes.example/mobile_app_data_api.php";

	static String post(String url, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		// A body starting with '{' is sent as JSON, any other as a URL-encoded form; in this class
		// only author's login body is JSON.
		connection.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		return read(connection);
	}

	private static String read(HttpURLConnection connection) throws Exception {
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[4096];
			// All bytes are collected before decoding, so a multi-byte UTF-8 character split
			// across two reads stays whole.
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
		}
		return reply.toString("UTF-8");
	}

	/** Registers a mail account and returns its login_info token. */
	/** Empty stand-in servers, the app's caches as a new process has them, and the token of the test's author. */
	static String freshAuthor() throws Exception {
		AppRun.freshServersAndCaches();
		return author("a@b.example");
	}

	/**
	 * Registers the account with the fixed password secret and logs in with it, answering the
	 * token.
	 */
	static String author(String email) throws Exception {
		StubServers.addAccount(email, "secret");
		String login = post("https://login-u.sample-portal-cn.example/v2/login",
				"{\"account\":\"" + email + "\",\"password\":\"" + sha256("secret") + "\"}");
		// Keeps only the hex digits after "maxauth":"; if the reply has no such field the pattern
		// does not match and the whole reply comes back unchanged.
		return login.replaceAll(".*\"maxauth\":\"([0-9a-f]+)\".*", "$1");
	}

	private static String sha256(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
			// Two lowercase hex digits per byte; %02x on a negative byte prints its unsigned
			// value, e.g. -1 gives ff, so the 32-byte digest yields 64 characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	static int joke(String token, String content) throws Exception {
		// No topic is sent as an empty joke_topic value.
		return joke(token, content, "");
	}

	static int joke(String token, String content, String topic) throws Exception {
		// The reply must be the new id as plain digits, or parseInt throws NumberFormatException;
		// the token is appended unencoded, which works while it is hex.
		return Integer.parseInt(post(API, "r=insert_joke&anonymous=false&device_plat=1&content="
				+ URLEncoder.encode(content, "UTF-8") + "&joke_topic=" + URLEncoder.encode(topic, "UTF-8") + "&login_info=" + token));
	}

	/** Uploads the picture (multipart Filedata, as the publish screen does) and posts a joke with it. */
	static int pictureJoke(String token, String content, File picture) throws Exception {
		// nanoTime makes it unlikely that the boundary also occurs in the picture's bytes.
		String boundary = "----joke" + System.nanoTime();
		HttpURLConnection connection = (HttpURLConnection) new URL(API).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = connection.getOutputStream()) {
			// Part r=upload_image comes first, then the file as Filedata under its own name; each
			// part header ends with a blank line before its data.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"r\"\r\n\r\nupload_image\r\n--" + boundary
					+ "\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"" + picture.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(Files.readAllBytes(picture.toPath()));
			// The boundary followed by -- closes the multipart body.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		}
		// The upload answers the stored file name, which the insert request passes on as
		// file_name.
		String name = read(connection);
		return Integer.parseInt(post(API, "r=insert_joke&anonymous=false&device_plat=1&content=" + URLEncoder.encode(content, "UTF-8")
				+ "&file_name=" + name + "&login_info=" + token));
	}

	static String comment(String token, int jid, String content) throws Exception {
		// Answers the raw reply, not a parsed id.
		return post(API, "r=insert_comment&jid=" + jid + "&content=" + URLEncoder.encode(content, "UTF-8") + "&login_info=" + token);
	}

}
