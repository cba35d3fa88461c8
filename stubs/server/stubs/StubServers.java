// Stand-in servers entry point: starts the joke API, image host and sign-in stand-ins once per JVM and resets their state.
package stubs;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Tests and the start command call these. The servers live in one copy of {@link StubHost} per JVM: the one loaded
 * by the outermost class loader that has it, so every Robolectric sandbox reaches the same servers and state.
 */
public final class StubServers {

	private static final String HOST = "stubs.StubHost";

	private StubServers() {
	}

	/** Starts the servers on port 80 (http) and 443 (https) of the address www.jokes.example resolves to (stubs/hosts: 127.0.0.1); later calls do nothing. */
	public static void start() {
		call("start", new Class<?>[0]);
	}

	/** Stops the servers (their listener threads would otherwise keep a JVM that ends its main method alive). */
	public static void stop() {
		call("stop", new Class<?>[0]);
	}

	/** Empties every store (jokes, pictures, comments, accounts, tokens, topics ...). */
	public static void reset() {
		call("reset", new Class<?>[0]);
	}

	/** Starts the servers if needed, then gives the joke stand-in the topics in this JSON file (an array of topics). */
	public static void loadTopics(File topicsFile) {
		start();
		call("loadTopics", new Class<?>[] {String.class}, topicsFile.getAbsolutePath());
	}

	/** Makes a joke quote another, as the editors' side does (no app route makes one). */
	public static void quote(int jokeId, int rootId) {
		call("quote", new Class<?>[] {int.class, int.class}, jokeId, rootId);
	}

	/** Sets the events version that r=notice answers as "activity", as the editors' side does on new events (no app route makes one). */
	public static void eventsVersion(int version) {
		call("eventsVersion", new Class<?>[] {int.class}, version);
	}

	/** The code the sign-in stand-in last sent to this mobile number, or null. */
	public static String verifyCode(String mobile) {
		return (String) call("verifyCode", new Class<?>[] {String.class}, mobile);
	}

	/** Registers an account by mail (region cn) as the sign-in stand-in's /register does. */
	public static void addAccount(String email, String password) {
		call("addAccount", new Class<?>[] {String.class, String.class}, email, password);
	}

	/**
	 * A store as JSON: jokes, comments, topics, reports, suggestions, messages, favourites, follows, requests (the
	 * joke API's parameters, one map per request), accounts (with their maxauth tokens), verifyCodes, onlineReports.
	 */
	public static String dump(String store) {
		return (String) call("dump", new Class<?>[] {String.class}, store);
	}

	private static Object call(String name, Class<?>[] types, Object... args) {
		try {
			Method method = hostClass().getMethod(name, types);
			return method.invoke(null, args);
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Class<?> hostClass() throws ClassNotFoundException {
		String resource = HOST.replace('.', '/') + ".class";
		ClassLoader loader = StubServers.class.getClassLoader();
		while (loader.getParent() != null && loader.getParent().getResource(resource) != null) {
			loader = loader.getParent();
		}
		return Class.forName(HOST, true, loader);
	}
}
