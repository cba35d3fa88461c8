// Stand-in servers' host: the http and https listeners on 127.0.0.1 that route each request to the joke API, image host or sign-in stand-in.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubHost implements HttpHandler {

	static final SignInStub signIn = new SignInStub();
	static final JokeApiStub jokes = new JokeApiStub(signIn);

	private static HttpServer http;
	private static HttpsServer https;

	public static synchronized void start() throws Exception {
		if (http != null) {
			return;
		}
		ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "stub-server");
			thread.setDaemon(true);
			return thread;
		});
		InetAddress local = InetAddress.getByName("www.jokes.example");
		HttpServer plain = bind(() -> HttpServer.create(new InetSocketAddress(local, 80), 0));
		plain.createContext("/", new StubHost());
		plain.setExecutor(executor);
		HttpsServer secure = bind(() -> HttpsServer.create(new InetSocketAddress(local, 443), 0));
		secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		secure.createContext("/", new StubHost());
		secure.setExecutor(executor);
		plain.start();
		secure.start();
		http = plain;
		https = secure;
	}

	private interface Binding<T> {
		T open() throws IOException;
	}

	/** Waits up to a minute for the port while another run on this address still holds it. */
	private static <T> T bind(Binding<T> binding) throws Exception {
		for (int attempt = 0;; attempt++) {
			try {
				return binding.open();
			} catch (java.net.BindException e) {
				if (attempt >= 60) {
					throw e;
				}
				Thread.sleep(1000);
			}
		}
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			https.stop(0);
			http = null;
			https = null;
		}
	}

	public static void reset() {
		synchronized (signIn) {
			signIn.reset();
			jokes.reset();
		}
	}

	public static void loadTopics(String path) throws IOException {
		String json = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		synchronized (signIn) {
			jokes.loadTopics(json);
		}
	}

	public static void quote(int jokeId, int rootId) {
		synchronized (signIn) {
			jokes.quote(jokeId, rootId);
		}
	}

	public static void eventsVersion(int version) {
		synchronized (signIn) {
			jokes.eventsVersion(version);
		}
	}

	public static String verifyCode(String mobile) {
		synchronized (signIn) {
			return signIn.verifyCode(mobile);
		}
	}

	public static String dump(String store) {
		synchronized (signIn) {
			return jokes.dump(store);
		}
	}

	public static void addAccount(String email, String password) {
		synchronized (signIn) {
			signIn.addAccount(email, password, "cn");
		}
	}

	private static SSLContext sslContext() throws Exception {
		String path = System.getProperty("javax.net.ssl.trustStore", "target/stub.jks");
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "stubpass").toCharArray();
		KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(new File(path))) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			Request request = new Request(exchange.getRequestMethod(), host(exchange), exchange.getRequestURI(),
					exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
			byte[] reply;
			String type = "text/html; charset=utf-8";
			synchronized (signIn) {
				if (request.host.equals("image.jokes.example")) {
					reply = jokes.image(request.path);
					type = JokeApiStub.imageType(request.path);
				} else if (request.path.equals("/mobile_app_data_api.php")) {
					reply = jokes.handle(request).getBytes(StandardCharsets.UTF_8);
				} else {
					reply = signIn.handle(request);
				}
			}
			if (reply == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private static String host(HttpExchange exchange) {
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null) {
			return "";
		}
		int colon = host.indexOf(':');
		return (colon < 0 ? host : host.substring(0, colon)).toLowerCase();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
