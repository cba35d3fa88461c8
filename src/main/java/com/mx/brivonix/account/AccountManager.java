/*
 * Keeps the app's signed-in account as a singleton, covering the current user, a list of known
 * users and a pending user that login calls fill in. All three are saved to the "user_prefs"
 * SharedPreferences as a version digit followed by a reversible encoding of their JSON. login and
 * autoLogin choose a region domain for the endpoint URLs and start a SyncProgressTask.
 * passwordLogin and snsLogin fill the shared session holder and pendingUser from the server reply.
 * handleLoginResult and handleQueryResult then make pendingUser current, set the MAXAUTH cookies
 * and save the auto-login record. queryUserInfo fetches profile fields and starts online tracking,
 * and reportOnlineTime posts the online status; init must run first because context, file paths
 * and URLs come from it.
 */
package com.mx.brivonix.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDiskIOException;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mx.util.ConnectionFactory;
import com.mx.util.NetUtil;
import com.mx.util.HttpRequester;
import com.mx.util.PayloadCipher;
import com.mx.alsanix.bean.User;
import com.mx.alsanix.bean.UserInfo;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state is static so that the static network helpers such as snsLogin and reportOnlineTime
 * can read and write session, currentUser and pendingUser without going through the instance.
 */
public final class AccountManager {
	/**
	 * Known accounts, loaded from the "user_data" preference and extended by queryUserInfo;
	 * containsUid and findDomainByAccount search it by uid and by account.
	 */
	private ArrayList<User> users;
	private Context context;
	/**
	 * Endpoint URLs, rebuilt together by refreshUrls for "cn", "com" or a server-supplied region
	 * domain; they stay null until init or a login calls refreshUrls.
	 */
	private static String loginUrl;
	private static String profileUrl;
	private static String avatarUploadUrl;
	private static String modifyUrl;
	private static String onlineUrl;
	private static String bookmarkUrl;
	private static String snsLoginUrl;
	/**
	 * Database name given to the anonymous user; init replaces it when the caller passes a dbname.
	 */
	private static String defaultDbName = "mxbrowser_default.db";
	/**
	 * Per-user database names take the form prefix + "USER" + uid + ".db"; with this default and
	 * uid "42" that gives "mxbrowser_USER42.db".
	 */
	private static String dbPrefix = "mxbrowser_";
	/**
	 * Set in init from the package name; loadUserList and loadAutoLoginUser look here for the
	 * legacy users.dat and auto.dat files.
	 */
	private static String filesDir;
	private static String avatarDir;

	LoginListener stateListener;
	private StateListener errorListener;
	private AsyncTask<String, Integer, Integer> loginTask;
	/**
	 * Reset to false by login; when true, handleQueryResult neither changes nor saves the current
	 * user.
	 */
	static boolean loginCancelled = false;
	static boolean loggedIn = false;
	/**
	 * Starts as an anonymous user; the account string "anonymous" is the only marker
	 * isAnonymousUser checks.
	 */
	static User currentUser = new User("", "anonymous", "", defaultDbName, "",
			"", "", "", "", "", "", "", "", "", "", "", "", 0, 0);
	// Online jokes user
	private static UserInfo defaultJokeUser = new UserInfo(0, 0, "", "", 0, 0);
	/**
	 * isJokeUserEmpty compares by identity with defaultJokeUser, so the empty state is kept by
	 * assigning that object, not by clearing fields.
	 */
	private static UserInfo jokeUser = defaultJokeUser;
	/**
	 * True when init received a dbname; autoLogin then keeps the in-memory currentUser instead of
	 * loading the saved record.
	 */
	private boolean customDbSet = false;
	private static AccountManager instance = null;
	/**
	 * Holds result, key, userId and regionDomain from the last server login; created in the
	 * constructor and cleared on logout and on failure states 102 and 103.
	 */
	static AccountFieldHolder session = null;

	/**
	 * Built by passwordLogin or snsLogin before the outcome is handled; it becomes currentUser
	 * only in handleLoginResult or handleQueryResult.
	 */
	static User pendingUser = null;
	private Timer timer;
	private ConnectivityReceiver onlineTracker;
	private NetworkCheckTask statusTask;

	/**
	 * Passes 3 retries, so a transport failure in the request can lead to up to four attempts in
	 * total.
	 */
	final int loginWithPassword(String account, String password, String deviceCode) {
		return passwordLogin(account, password, deviceCode, 3);
	}

	final void notifyLoginStatus(int state) {
		if (stateListener != null) {
			stateListener.onLoginStep(state);
		}
	}

	final void saveUserList() {
		String json = serializeUsers();
		// The leading "1" is the version digit that loadUserList strips before decoding; a record
		// without a digit is read as plain JSON.
		savePref("user_prefs", "user_data", "1" + encodeAutoData(json));
	}

	/**
	 * 处理登录结果：成功时切换当前用户并写入Cookie，失败时清除登录信息
	 * */
	final void handleLoginResult(int state) {
		// State 1 is success: the pending user becomes current, its MAXAUTH token goes into both
		// portal cookies and it is saved for auto-login.
		if (1 == state) {
			AccountManager.loggedIn = true;
			// The broadcast fires only when the uid changes, so listeners switch databases only
			// for a real account change; currentUser is set first so the broadcast's userid extra
			// carries the new uid.
			if (!pendingUser._uid.equals(currentUser._uid)) {
				currentUser = pendingUser;
				broadcastAccountChange(currentUser._dbname, 1);
			}
			// Assigned again outside the check so that a re-login of the same uid still picks up
			// the fresh pendingUser fields, such as a new maxauth.
			currentUser = pendingUser;
			String maxauth = pendingUser._maxauth;
			// max-age 31104000 seconds is 360 days, so the cookie outlives the app session.
			String cnCookie = "MAXAUTH=" + maxauth
					+ "; max-age=31104000; domain=.sample-portal-cn.example;";
			CookieManager.getInstance().setCookie(
					"http://sample-portal-cn.example", cnCookie);
			String comCookie = "MAXAUTH=" + maxauth
					+ "; domain=.sample-portal-com.example;max-age=31104000";
			CookieManager.getInstance().setCookie(
					"http://sample-portal-com.example", comCookie);
			saveAutoLogin(currentUser);
		} else if (107 != state && (102 == state || 103 == state)) {
			AccountManager.session.clear();
			if (!isAnonymousUser(currentUser)) {
				// Unlike anonymousUser(), this reset leaves _dbname empty rather than setting
				// defaultDbName.
				currentUser = new User();
				currentUser._uid = "";
				currentUser._account = "anonymous";
				currentUser._password = "";
				currentUser._dbname = "";
				currentUser._nickname = "";
				currentUser._maxauth = "";
				currentUser._avatarurl = "";
				currentUser._updatetime = "";
				currentUser._point = "";
				currentUser._grade = "";
				currentUser._onlinetime = "";
				currentUser._deviceid = "";
				currentUser._hashkey = "";
				currentUser._domain = "";
				currentUser._sns_id = "";
				currentUser._sns_type = "";
				currentUser._sns_key = "";
			}
		}
	}

	final void handleQueryResult(int state) {
		if (!loginCancelled) {
			if (1 == state) {
				currentUser = pendingUser;
			}
			// Saves currentUser even when the state is not 1, so the auto-login record always
			// mirrors whichever user is current.
			saveAutoLogin(currentUser);
		}
	}

	final void notifyUserInfoStatus(int state) {
		if (stateListener != null) {
			stateListener.onUserInfoResult(state);
		}
	}

	private AccountManager() {
		this.users = new ArrayList<User>();
		AccountManager.session = new AccountFieldHolder(this, (byte) 0);
	}

	/**
	 * 设置状态更改的监听器
	 * 
	 */
	public final void setStateListener(LoginListener listener) {
		// The same listener is also registered as the error listener, so notifyError reaches it
		// through onStatus.
		stateListener = listener;
		setErrorListener(listener);
	}

	public final void setErrorListener(StateListener listener) {
		errorListener = listener;
	}

	public final void clearListeners() {
		setStateListener(null);
		setErrorListener(null);
	}

	/**
	 * 
	 * @param dbname
	 *            使用当前用户账号登录的dbname，如果不是要登录当前用户，就设为null
	 * @param userDbPrefix
	 *            用户在使用app所用的数据库的前缀，不同的app，这个前缀是不同的
	 * @param packagePrefix
	 *            app的前缀
	 * 
	 */
	public final void init(Context appContext, String dbname,
			String userDbPrefix, String packagePrefix) {

		// context must be set before initCookies and the preference reads below, which all depend
		// on it.
		this.context = appContext;
		// A null prefix keeps the current one, which starts as "mxbrowser_".
		if (userDbPrefix != null) {
			AccountManager.dbPrefix = userDbPrefix;
		}
		if (dbname != null) {
			AccountManager.defaultDbName = dbname;
			this.customDbSet = true;
		} else {
			this.customDbSet = false;
		}
		initCookies();
		AccountInfo.getInstance().init(this.context, packagePrefix);
		BroadcastManager.getInstance().setContext(this.context);
		AccountRegisterManager.getInstance().init(appContext);

		// The path is built from the package name; loadUserList and loadAutoLoginUser only use it
		// to test whether the legacy files exist.
		AccountManager.filesDir = "/data/data/" + this.context.getPackageName()
				+ "/files/";
		AccountManager.avatarDir = AccountManager.filesDir + "avatar/";

		// The user list is loaded before the URLs are reset to the language default; login later
		// overrides the domain per account.
		loadUserList();
		refreshUrls(null);

	}

	public static AccountManager getInstance() {
		// Created lazily on the first call; the constructor also replaces the static session
		// holder.
		if (instance == null) {
			instance = new AccountManager();
		}

		return instance;
	}

	/**
	 * 创建CookieSyncManager并清除过期Cookie
	 * 
	 */
	private void initCookies() {
		// CookieSyncManager.createInstance has to be called before CookieManager is used on older
		// Android versions.
		CookieSyncManager.createInstance(this.context);
        try {
            CookieManager.getInstance().removeExpiredCookie();
        } catch (SQLiteDiskIOException ex) {
            ex.printStackTrace();
        }
	}

	/**
	 * 刷新url，根据地域选择后缀
	 * 
	 * */
	private static void refreshUrls(String domain) {

		// With no domain given, a language string containing "zh" selects "cn" and anything else
		// selects "com".
		if (domain == null) {
			AccountInfo.getInstance();
			if (AccountInfo.language.contains("zh")) {
				domain = "cn";
			} else {
				domain = "com";// 多区域默认使用.com
			}
		}

		// Every endpoint host embeds the domain string, so a region_domain returned by the server
		// changes all six URLs at once.
		loginUrl = "https://login-u.sample-portal-" + domain + ".example/v2/login";
		profileUrl = "https://profile.user.sample-portal-" + domain + ".example/mx3/query";
		avatarUploadUrl = "http://profile-api.user.sample-portal-" + domain
				+ ".example/uploadavatar";
		modifyUrl = "http://profile-api.user.sample-portal-" + domain + ".example/modify";
		onlineUrl = "https://online.user.sample-portal-" + domain + ".example/set";
		bookmarkUrl = "http://bookmark.sync.sample-portal-" + domain + ".example";

	}

	/**
	 * 获取当前用户对象
	 * */
	public static User getCurrentUser() {
		return currentUser;
	}

	/**
	 * 获取段子用户对象
	 * */
	public static UserInfo getJokeUser() {
		return jokeUser;
	}
	

	/**
	 * @param userinfo
	 * @param jsonString
	 */
	public final void setJokeUser(UserInfo userinfo, String jsonString) {
		// The raw JSON is stored as well, and loadAutoLoginUser parses it back with Gson on the
		// next start.
		jokeUser = userinfo;
		savePref("user_prefs", "joke_userinfo", jsonString);
	}

	/**
	 * 错误处理方法，回调app，展示错误。
	 * */
	void notifyError(int state) {
		if (errorListener != null) {
			errorListener.onStatus(state);
		}
	}

	private AsyncTask<String, Integer, Integer> createLoginTask() {
		return new SyncProgressTask(this);
	}

	/**
	 * Throws if init has not run; with no network it reports error 15 through notifyError and
	 * starts no task.
	 */
	public final void login(String account, String password) {
		if (context == null) {
			throw new IllegalStateException("you "
					+ "must call init() method first, before you call this "
					+ "method!");
		}

		AccountManager.loginCancelled = false;

		if (!NetUtil.isNetworkAvailable(context)) {
			notifyError(15);
			return;
		}

		// 在用户填写账号的过程中，使用此账号所有域进行登录
		String domain = findDomainByAccount(account);
		if (domain != null) {
			// 能够登录的情况 选择包含此用户的域所对应的url
			refreshUrls(domain);
		} else {
			refreshUrls(null);
		}

		// Each call creates a new task and overwrites loginTask, so cancelLogin can only reach the
		// latest one.
		loginTask = createLoginTask();
		if (loginTask != null)
			loginTask.execute(new String[] { account, password });

	}

	public final void autoLogin() {
		// Without a custom dbname the saved auto-login record decides who the current user is.
		if (!customDbSet) {
			currentUser = loadAutoLoginUser();
			jokeUser = getJokeUser();
		}
		User user = AccountManager.currentUser;
		if (isAnonymousUser(user)) {
			return;
		}

		// Repairs a stored database name from another prefix; with prefix "mxbrowser_" and uid
		// "42", "other_USER42.db" becomes "mxbrowser_USER42.db". An empty name is left empty.
		if (!TextUtils.isEmpty(AccountManager.currentUser._dbname)
				&& !AccountManager.currentUser._dbname
						.startsWith(AccountManager.dbPrefix)) {
			AccountManager.currentUser._dbname = AccountManager.dbPrefix + "USER"
					+ AccountManager.currentUser._uid + ".db";
		}
		// A user without an SNS id logs in again with the stored account and password; otherwise
		// the stored SNS credentials are used.
		if (TextUtils.isEmpty(user._sns_id)) {
			login(user._account, user._password);
		} else {

			// Ordered as id, type, key, account, which is the order snsLogin reads its varargs.
			String[] param = { user._sns_id, user._sns_type, user._sns_key,
					user._account };
			if (context == null) {
				throw new IllegalStateException("you " + "must call init() "
						+ "method first, before you call this " + "method!");
			}

			if (!NetUtil.isNetworkAvailable(context)) {

				notifyError(15);
				return;
			}
			// Error 61 for missing SNS fields is the same code snsLogin returns for that case.
			if (param.length < 3 || TextUtils.isEmpty(param[0])
					|| TextUtils.isEmpty(param[1]) || TextUtils.isEmpty(param[2])) {
				notifyError(61);
				return;
			}

			if (param.length > 3 && !TextUtils.isEmpty(param[3])) {
				// 在用户填写账号的过程中，使用此账号所有域进行登录
				String domain = findDomainByAccount(param[3]);
				if (domain != null) {
					// 能够登录的情况
					// 选择包含此用户的域所对应的url
					refreshUrls(domain);
				} else {
					refreshUrls(null);
				}
			}

			loginTask = createLoginTask();

			if (loginTask != null)
				loginTask.execute(param);

		}
	}

	/**
	 * Unlike autoLogin, this normalizes even an empty database name. With the defaults, the
	 * anonymous name "mxbrowser_default.db" already has the prefix and is kept.
	 */
	public final String switchToAutoUser() {
		User user = loadAutoLoginUser();
		AccountManager.currentUser = user;
		if (!AccountManager.currentUser._dbname.startsWith(AccountManager.dbPrefix)) {
			AccountManager.currentUser._dbname = AccountManager.dbPrefix + "USER"
					+ AccountManager.currentUser._uid + ".db";
		}
		return user._dbname;
	}

	public final void logout() {
		// The broadcast is sent before currentUser changes, so its userid extra carries the uid of
		// the user who is leaving.
		broadcastAccountChange(anonymousUser()._dbname, 0);
		AccountManager.currentUser = anonymousUser();

		// 退出时清除此用户的此次登录所得信息
		AccountManager.session.clear();
		AccountManager.loggedIn = false;

		// A negative max-age marks the MAXAUTH cookies as expired, and the removeExpiredCookie
		// call that follows drops them.
		CookieManager.getInstance().setCookie(
				"http://sample-portal-cn.example",
				"MAXAUTH=; domain=.sample-portal-cn.example;max-age=-31104000");
		CookieManager.getInstance().setCookie(
				"http://sample-portal-com.example",
				"MAXAUTH=; domain=.sample-portal-com.example;max-age=-31104000");
        try {
            CookieManager.getInstance().removeExpiredCookie();
        } catch (SQLiteDiskIOException ex) {
            ex.printStackTrace();
        }

		// Saving the anonymous user makes the next autoLogin stop at the anonymous check.
		saveAutoLogin(anonymousUser());
		// Online tracking is stopped only if queryUserInfo ever created the receiver or scheduled
		// a task.
		if (this.onlineTracker != null) {
			NetworkCheckTask.reset();
			final ConnectivityReceiver receiver = this.onlineTracker;
			BroadcastManager.getInstance().unregister(receiver);
		}
		if (statusTask != null) {
			statusTask.cancel();
		}
	}

	private boolean loadUserList() {

		// A legacy users.dat file is copied into the "user_data" preference and deleted, so the
		// migration runs at most once per file.
		File usersDat = new File(AccountManager.filesDir + "users.dat");
		if (usersDat.exists()) {
			try {
				FileInputStream fis = this.context.openFileInput("users.dat");
				InputStreamReader reader = new InputStreamReader(fis);
				// available() is used as the whole file size, and the char buffer of that length
				// is read in one call.
				if (fis.available() != 0) {

					char[] readin = new char[fis.available()];
					reader.read(readin);
					reader.close();
                    savePref("user_prefs", "user_data", new String(readin));
					usersDat.delete();
				}

			} catch (FileNotFoundException localFileNotFoundException1) {
				localFileNotFoundException1.printStackTrace();
			} catch (IOException ec) {
				ec.printStackTrace();
			}
		}


		try {
			String users = this.readPref("user_prefs", "user_data");
			if (users == null) {
				return false;
			}

			// The version comes from the first character; "1..." gives 1, and a legacy record
			// starting with "{" gives 0 and is parsed as plain JSON.
			int version = parseVersion(users);
			String usersJson = users;
            // For versioned data the digit is stripped and the rest decoded; a decode failure
            // returns false and leaves the list unchanged.
            if (version != 0) {
                if (version > 0) {//使用新版本的数据，需要解码；老版本历史数据不用解码
                    String result = users.substring(1, users.length());
                    try {
                        result = decodeAutoString(result);
                    } catch (Throwable ec) {
                        usersDat.delete();
                        return false;
                    }
                    usersJson = result;
                } else {
                    usersJson = null;
                }
            }
            // Expected shape is {"users":[[user],[user],...]}, each entry a one-element array,
            // matching serializeUsers.
            JSONObject usersinfo = new JSONObject(usersJson);
			JSONArray jsonArrays = usersinfo.getJSONArray("users");
			int size = jsonArrays.length();
			// The list is cleared only after the root and array parse; a failure inside the loop
			// leaves it partly filled and returns false.
			this.users.clear();
			for (int i = 0; i < size; i++) {
				JSONArray jsonArray = jsonArrays.getJSONArray(i);

				JSONObject userJson = jsonArray.getJSONObject(0);
				User user = AccountManager.parseUser(userJson, version);
				this.users.add(user);
			}

			return true;
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			return false;
		}

	}

	/**
	 * Uses the package name plus a dot as a prefix, unlike readPref and savePref, which use the
	 * bare preference name.
	 */
	public static SharedPreferences getPrefs(Context context, String name) {
		return context.getSharedPreferences(
				context.getPackageName() + "." + name, Context.MODE_PRIVATE);
	}

	/**
	 * Same decoding as in loadUserList, but it returns null instead of throwing, so
	 * loadAutoLoginUser can fall back to anonymous.
	 */
	private static String decodeByVersion(String users, int version) {
		if (version == 0) {
			return users;
		} else {
			if (version > 0) {
				String result = users.substring(1, users.length());
				try {
					result = AccountManager.decodeAutoString(result);
					return result;
				} catch (Throwable localThrowable2) {
					localThrowable2.printStackTrace();
				}
			}
			return null;
		}
	}

	private static int parseVersion(String users) {
		// Only the first character is read, so one digit encodes the version; a non-digit leaves
		// version 0.
		String versionDigit = users.substring(0, 1);
		int version = 0;
		try {
			version = Integer.valueOf(versionDigit);
		} catch (NumberFormatException localNumberFormatException) {

		}
		return version;
	}

	private String readPref(String prefsName, String key) {

		SharedPreferences prefs = this.context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);

		return prefs.getString(key, null);

	}

	/**
	 * getString throws JSONException for a missing key, so every key read here except DeviceId
	 * must exist or the whole parse fails. Maxauth is read only for version 1 or higher records.
	 */
	private static User parseUser(JSONObject userJson, int version)
			throws JSONException {
		User user = new User();
		if (userJson.getString("UserID") != null) {
			user._uid = userJson.getString("UserID");
		}
		if (userJson.getString("Account") != null) {
			user._account = userJson.getString("Account");
		}

		if (userJson.getString("Password") != null) {
			user._password = userJson.getString("Password");
		}

		if (userJson.getString("AvatarURL") != null) {
			user._avatarurl = userJson.getString("AvatarURL");
		}

		if (userJson.getString("dbname") != null) {
			user._dbname = userJson.getString("dbname");
		}

		if (version > 0) {
			if (userJson.getString("Maxauth") != null) {
				user._maxauth = userJson.getString("Maxauth");
			}
		}

		if (userJson.getString("Nickname") != null) {
			user._nickname = userJson.getString("Nickname");
		}

		if (userJson.getString("UpdateTime") != null) {
			user._updatetime = userJson.getString("UpdateTime");
		}
		if (userJson.getString("Point") != null) {
			user._point = userJson.getString("Point");
		}
		if (userJson.getString("Grade") != null) {
			user._grade = userJson.getString("Grade");
		}
		if (userJson.getString("OnlineTime") != null) {
			user._onlinetime = userJson.getString("OnlineTime");
		}

		// A missing DeviceId is tolerated and stored as "".
		String deviceid = null;
		try {
			deviceid = userJson.getString("DeviceId");
		} catch (JSONException localJSONException2) {
			localJSONException2.printStackTrace();
			deviceid = "";
		}
		if (deviceid != null) {
			user._deviceid = deviceid;
		}

		if (userJson.getString("HashKey") != null) {
			user._hashkey = userJson.getString("HashKey");
		}

		// The key is spelled "Domian" in userToJson too; both must change together or saved
		// domains will no longer load.
		if (userJson.getString("Domian") != null) {
			user._domain = userJson.getString("Domian");
		}

		if (userJson.getString("sns_id") != null) {
			user._sns_id = userJson.getString("sns_id");
		}
		if (userJson.getString("sns_type") != null) {
			user._sns_type = userJson.getString("sns_type");
		}
		if (userJson.getString("sns_key") != null) {
			user._sns_key = userJson.getString("sns_key");
		}
		return user;
	}

	/**
	 * Returns 1 on success with a non-empty maxauth, 61 for missing SNS fields, the server's
	 * result code on refusal, and -1 for any exception or unreadable reply.
	 */
	static int snsLogin(String deviceCode, String... param) {
		int status = -1;

		try {
			if (3 > param.length || TextUtils.isEmpty(param[0])
					|| TextUtils.isEmpty(param[1])
					|| TextUtils.isEmpty(param[2])) {
				status = 61;
				return status;
			}

			// The SNS login host is chosen only from the language, regardless of the domain
			// refreshUrls last set.
			String language = AccountInfo.getInstance().getLanguage();
			String domain;
			if (language.contains("zh")) {
				domain = "cn";
			} else {
				domain = "com";// 默认使用.com
			}

			AccountManager.snsLoginUrl = "https://sns.user.sample-portal-" + domain
					+ ".example/v1/sns/login";
			URL url = new URL(AccountManager.snsLoginUrl);
			HttpURLConnection connection = new ConnectionFactory().open(url);

			// 15 second connect timeout; no read timeout is set here.
			connection.setConnectTimeout(15000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("Accept-Language", Locale
					.getDefault().getLanguage()
					+ "-"
					+ Locale.getDefault().getCountry());
			connection.setRequestProperty("Charset", "UTF-8");

			DataOutputStream dos = new DataOutputStream(
					connection.getOutputStream());
			JSONObject object = new JSONObject();

			object.put("sns_id", param[0]);
			object.put("sns_type", Integer.valueOf(param[1]));
			object.put("sns_key", param[2]);
			object.put("app", AccountInfo.appPrefix);
			object.put("ver", AccountInfo.channelId);
			object.put("device", deviceCode);
			object.put("product_type",
					AccountInfo.getInstance().getLanguage().contains("zh") ? "zh-cn": "intl");

			// The "ENC:0" header marks the body as unencrypted; the header and JSON together are
			// Base64-encoded and sent as the URL-encoded form field "data".
			String data = "ENC:0\r\n\r\n" + object.toString();

			byte[] dataBytes = data.getBytes();

			byte[] encodedData = Base64.encode(dataBytes, Base64.NO_WRAP);
			dos.write(("data=" + URLEncoder.encode(new String(encodedData)))
					.getBytes());

			dos.flush();

			InputStream is = connection.getInputStream();
			StringBuffer received = new StringBuffer();
			// Each byte is stored as one char and then cast back to a byte, which rebuilds the raw
			// response bytes for decryptPayload.
			while (true) {
				int nextByte = is.read();
				if (nextByte != -1) {
					received.append((char) nextByte);
				} else {
					break;
				}
			}

			byte[] responseBuffer = new byte[received.length()];
			int index = 0;
			while (index < received.length()) {
				byte responseByte = (byte) received.charAt(index);
				responseBuffer[index] = responseByte;
				index++;
			}
			String decryptedResponse = AccountManager
					.decryptPayload(responseBuffer);

			if (decryptedResponse != null) {

				JSONObject response = new JSONObject(decryptedResponse);
				AccountManager.session.result = response.getString("result");

				if (AccountManager.session.result != null) {
					int result = Integer
							.valueOf(AccountManager.session.result).intValue();

					if (1 == result) {
						AccountManager.session.key = response.getString("key");
						AccountManager.session.userId = response
								.getString("user_id");
						AccountManager.session.regionDomain = response
								.getString("region_domain");
						// The server's region domain now decides all endpoint URLs for the rest of
						// the session.
						AccountManager.refreshUrls(AccountManager.session.regionDomain);
						// Either branch makes a new object, so earlier references to pendingUser,
						// such as currentUser, are not changed by the field writes below.
						if (pendingUser == null) {
							pendingUser = new User();

						} else {
							pendingUser = anonymousUser();
						}
						// The account is an optional fourth argument; a nickname is read only when
						// exactly five arguments are given.
						if (3 < param.length && !TextUtils.isEmpty(param[3])) {
							pendingUser._account = param[3];
						}

						pendingUser._sns_id = param[0];
						pendingUser._sns_type = param[1];
						pendingUser._sns_key = param[2];
						if (5 == param.length && !TextUtils.isEmpty(param[4])) {
							pendingUser._nickname = param[4];
						}

						AccountManager.pendingUser._uid = AccountManager.session.userId;
						AccountManager.pendingUser._dbname = AccountManager.dbPrefix
								+ "USER" + AccountManager.pendingUser._uid + ".db";
						AccountManager.pendingUser._maxauth = response
								.getString("maxauth");
						AccountManager.pendingUser._domain = response
								.getString("region_domain");
						AccountManager.pendingUser._hashkey = response.getString("key");
						AccountManager.pendingUser._deviceid = deviceCode;

						dos.close();
						// Success needs a non-empty maxauth; a result of 1 without one leaves
						// status at -1.
						if (!AccountManager.pendingUser._maxauth.equals("")) {

							status = 1;
						}

					} else {
						status = result;
					}
				}
			}
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}

		return status;
	}

	/**
	 * The password is sent as a lowercase hex SHA-256 digest, while the plain password is kept in
	 * pendingUser so auto-login can repeat the call later.
	 */
	private int passwordLogin(String account, String password,
			String deviceCode, int retries) {
		int status = -1;
		try {
			JSONObject object = new JSONObject();
			String passwordHash = digest(password.getBytes(), "SHA-256");

			object.put("account", account);
			object.put("password", passwordHash);
			object.put("app", AccountInfo.appPrefix);
			object.put("ver", AccountInfo.channelId);
			object.put("device", deviceCode);
			AccountInfo.getInstance();
			object.put(
					"product_type",
					AccountInfo.language.contains("zh") ? "zh-cn"
							: "intl");

			String responseText = null;

			try {
				responseText = new HttpRequester().post(loginUrl,
						object.toString(), "application/json");
			} catch (Exception e) {
				// Only failures of the HTTP post are retried, each time with one fewer retry left;
				// with retries at 0 the exception is swallowed.
				if (retries > 0) {
					return passwordLogin(account, password, deviceCode,
							retries - 1);
				}
			}

			JSONObject response = new JSONObject(responseText);
			AccountManager.session.result = response.getString("result");
			if (AccountManager.session.result != null) {
				int result = Integer.valueOf(AccountManager.session.result).intValue();

				// On result 1 the session and pendingUser are filled just as in snsLogin, but with
				// account and password in place of SNS fields.
				if (1 == result) {
					AccountManager.session.key = response.getString("key");
					AccountManager.session.userId = response.getString("user_id");
					AccountManager.session.regionDomain = response
							.getString("region_domain");

					AccountManager.refreshUrls(AccountManager.session.regionDomain);
					if (pendingUser == null) {
						pendingUser = new User();

					} else {
						pendingUser = anonymousUser();
					}
					pendingUser._password = password;
					pendingUser._account = account;

					AccountManager.pendingUser._uid = AccountManager.session.userId;
					AccountManager.pendingUser._dbname = AccountManager.dbPrefix + "USER"
							+ AccountManager.pendingUser._uid + ".db";
					AccountManager.pendingUser._maxauth = response
							.getString("maxauth");
					AccountManager.pendingUser._domain = response
							.getString("region_domain");
					AccountManager.pendingUser._hashkey = response.getString("key");
					AccountManager.pendingUser._deviceid = deviceCode;
					if (!AccountManager.pendingUser._maxauth.equals("")) {
						status = 1;

					}
				} else {
					status = result;
				}
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		return status;
	}

	/**
	 * Migrates a legacy auto.dat into the "auto_login" preference, then decodes that record; a
	 * missing, undecodable or incomplete record yields a fresh anonymous user.
	 */
	private User loadAutoLoginUser() {

		User user = null;

		File autoDat = new File(AccountManager.filesDir + "auto.dat");
		if (autoDat.exists()) {
			try {
				FileInputStream fis = context.openFileInput("auto.dat");
				InputStreamReader reader = new InputStreamReader(fis);
				if (fis.available() != 0) {

					char[] readin = new char[fis.available()];
					reader.read(readin);
					reader.close();
					savePref("user_prefs", "auto_login",
							new String(readin));
					autoDat.delete();
				}

			} catch (FileNotFoundException localFileNotFoundException1) {
				localFileNotFoundException1.printStackTrace();
			} catch (IOException ec) {
				ec.printStackTrace();
			}
		}


    	try {
    		String auto = readPref("user_prefs", "auto_login");
    		
    		if(auto == null){
    			user = anonymousUser();
    			return user;
    		}
    		
			int version = parseVersion(auto);
			String autoJson =decodeByVersion(auto, version);

    		if(autoJson == null || autoJson.length()<=0){
        		user = anonymousUser();
                return user;
    		}
    		
			JSONObject userJson = new JSONObject(autoJson);
			user = parseUser(userJson, version);
			boolean flag = false;
			// A saved user counts only if both uid and account are non-empty.
			if (user != null) {
				if (!TextUtils.isEmpty(user._uid)
						&& !TextUtils.isEmpty(user._account)) {
					flag = true;
				}
			}
			if (flag) {
				String jokeUserJson = readPref("user_prefs", "joke_userinfo");
				
				// The joke user is restored only alongside a valid saved user; without saved JSON
				// it falls back to defaultJokeUser.
				if (jokeUserJson == null) {
					jokeUser = defaultJokeUser;			
				} else {
					Gson gson = new GsonBuilder().create();
					jokeUser = gson.fromJson(jokeUserJson, UserInfo.class);
				}
			} else {
				user = anonymousUser();
			}
		} catch (JSONException localJSONException1) {
			localJSONException1.printStackTrace();
			user = anonymousUser();
		}
		return user;
	}

	/**
	 * Each call returns a new object, so callers can change it freely.
	 */
	private static User anonymousUser() {
		User user = new User();
		user._account = "anonymous";
		user._dbname = defaultDbName;
		return user;
	}

	private static boolean isAnonymousUser(User user) {
		return user._account.equals("anonymous");
	}

	public static boolean isCurrentAnonymous() {
		return isAnonymousUser(AccountManager.currentUser);
	}

	public static boolean isJokeUserEmpty() {
		// Identity comparison, so only the original defaultJokeUser object counts as empty.
		return jokeUser == null || jokeUser == defaultJokeUser;
	}

	public static boolean isNicknameSameAsJoke() {
		return currentUser._nickname.equals(jokeUser.getName());
	}

	/**
	 * Produces two lowercase hex digits per byte: byte -1 becomes 255 and then "ff", byte 10
	 * becomes "0a". A null or empty algorithm means MD5, and an unknown one returns null.
	 */
	private static String digest(byte[] source, String algorithm) {
		String hex = "";
		MessageDigest md;
		try {
			if (algorithm == null || algorithm.equals("")) {
				algorithm = "MD5";
			}

			md = MessageDigest.getInstance(algorithm);
			md.update(source);
			byte[] digest = md.digest();
			int value;
			for (int offset = 0; offset < digest.length; offset++) {
				value = digest[offset];
				if (value < 0)
					value += 256;
				if (value < 16)
					hex += "0";
				hex += Integer.toHexString(value);
			}
		} catch (NoSuchAlgorithmException e) {
			hex = null;
		}
		return hex;

	}

	/**
	 * commit() writes synchronously, so the value is on disk when this returns.
	 */
	final void savePref(String prefsName, String key, String value) {

		SharedPreferences preference = this.context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(key, value).commit();
	}

	/**
	 * Returns null if building the JSON fails; saveUserList would then encode the text "null".
	 */
	final String serializeUsers() {
		String jsonStr = null;
		try {
			JSONObject root = new JSONObject();

			JSONArray users = new JSONArray();

			for (int i = 0; i < this.users.size(); i++) {
				JSONArray entry = new JSONArray();
				User user = this.users.get(i);
				entry.put(userToJson(user));
				users.put(entry);
			}

			root.put("users", users);
			jsonStr = root.toString();
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		return jsonStr;
	}

	/**
	 * Base64-encodes the text, reverses it and swaps its quarters; decodeAutoString undoes the
	 * steps in reverse order.
	 */
	private static String encodeAutoData(String text) {
		String ret = new String(Base64.encode(text.getBytes(), Base64.NO_WRAP));

		StringBuffer buf = new StringBuffer(ret);
		ret = new String(buf.reverse());
		ret = permuteChunks(ret);

		return ret;
	}

	/**
	 * Splits the text into four equal chunks plus a leftover tail and emits chunks 2, 3, 1, 0.
	 * "ABCDEFGHIJ" has chunk size 2 and tail "IJ", giving "EFGHCDAB" + "IJ".
	 */
	private static String permuteChunks(String text) {
		int[] positions = { 2, 3, 1, 0 };
		String result = "";
		int chunkSize = text.length() / 4;
		int extraLength = text.length() % 4;
		String body = text.substring(0,
				text.length() - extraLength);
		String tail = text.substring(
				text.length() - extraLength, text.length());
		for (int i = 0; i < 4; i++)
			result = result
					+ body.substring(positions[i] * chunkSize, (positions[i] + 1)
							* chunkSize);
		result = result + tail;
		return result;
	}

	private static String decodeAutoString(String text) {
		// Order 3, 2, 0, 1 undoes permuteChunks: "EFGHCDAB" splits into EF, GH, CD, AB and comes
		// back as "ABCDEFGH" before the tail is appended.
		int[] positions = { 3, 2, 0, 1 };
		String joined = "";
		int chunkSize = text.length() / 4;
		int remainder = text.length() % 4;
		String body = text.substring(0,
				text.length() - remainder);
		String tail = text.substring(text.length() - remainder,
				text.length());
		for (int i = 0; i < 4; i++)
			joined = joined
					+ body.substring(positions[i] * chunkSize, (positions[i] + 1)
							* chunkSize);
		joined = joined + tail;
		StringBuffer reversed = new StringBuffer(joined);
		byte[] decoded = Base64.decode(new String(reversed.reverse()), Base64.NO_WRAP);
		return new String(decoded);
	}

	/**
	 * Key names must match those parseUser reads, including "Domian".
	 */
	private static JSONObject userToJson(User user) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("UserID", user._uid);
		json.put("Account", user._account);
		json.put("Password", user._password);
		json.put("AvatarURL", user._avatarurl);
		json.put("dbname", user._dbname);
		json.put("Maxauth", user._maxauth);
		json.put("UpdateTime", user._updatetime);
		json.put("Nickname", user._nickname);
		json.put("Point", user._point);
		json.put("Grade", user._grade);
		json.put("OnlineTime", user._onlinetime);
		json.put("DeviceId", user._deviceid);
		json.put("HashKey", user._hashkey);
		json.put("Domian", user._domain);
		json.put("sns_id", user._sns_id);
		json.put("sns_type", user._sns_type);
		json.put("sns_key", user._sns_key);
		return json;
	}

	

	/**
	 * The "1" prefix marks the version 1 format that loadAutoLoginUser decodes; an encoding
	 * failure leaves the previous record in place.
	 */
	private void saveAutoLogin(User user) {
		try {
			String autoData = encodeAutoData(userToJson(user).toString());

			savePref("user_prefs", "auto_login", "1" + autoData);

		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}

	/**
	 * Entries with a null uid are skipped rather than matched.
	 */
	private boolean containsUid(String uid) {
		boolean contains = false;
		int i = 0;
		while (i < this.users.size()) {
			User user = this.users.get(i);
			if ((user._uid == null) || (!user._uid.equals(uid))) {
				i++;
			} else {
				contains = true;
				break;
			}
		}
		return contains;
	}

	/**
	 * Returns the domain of the first user with that account; if that domain is empty, refreshUrls
	 * gets "" and builds URLs with an empty region part.
	 */
	private String findDomainByAccount(String account) {
		for (int i = 0; i < this.users.size(); i++) {
			User user = this.users.get(i);
			if (user._account == null || !user._account.equals(account)) {
				continue;
			} else {
				return user._domain;
			}
		}

		return null;
	}

	/**
	 * Receivers must listen for this package-specific action; the fixed fallback applies only
	 * before init sets the context.
	 */
	public final String getChangeAction() {
		String action = null;
		if (this.context != null) {
			action = this.context.getPackageName() + ".ACOUNT_CHANGE";
		} else {
			action = "com.mx.account.change";
		}
		return action;
	}

	/**
	 * Sent through LocalBroadcastManager, so only receivers registered inside this app process get
	 * it.
	 */
	private void broadcastAccountChange(String dbname, int isLogin) {
		String changeAction = getChangeAction();
		Intent intent = new Intent(changeAction);
		String dbNameKey = "com.mx.account.user_db_name";
		if (this.context != null) {
			dbNameKey = this.context.getPackageName() + ".user_db_name";
		}
		intent.putExtra(dbNameKey, dbname);
		intent.putExtra("userid", currentUser._uid);
		intent.putExtra("islogin", isLogin);
		LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
	}

	/**
	 * Needs a session from a successful login and a non-null pendingUser. It returns 1 when
	 * profile fields were read, 0 on an I/O error after the request was sent, and -1 otherwise.
	 */
	final int queryUserInfo() {
		int status = -1;
		try {
			URL url = new URL(profileUrl);

			HttpURLConnection connection = new ConnectionFactory().open(url);

			// 30 second connect timeout, twice the one used for SNS login.
			connection.setConnectTimeout(30000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("Charset", "UTF-8");
			OutputStream os;
			DataOutputStream dos;
			try {
				os = connection.getOutputStream();
				dos = new DataOutputStream(os);

				JSONObject object = new JSONObject();

				// A non-numeric session user id throws here; the inner catch then returns -1
				// without reading a reply.
				object.put("user_id", Integer.valueOf(session.userId));
				object.put("key", AccountManager.session.key);
				object.put("app", AccountInfo.appPrefix);
				object.put("device", AccountInfo.getInstance().getDeviceCode());

				String data = object.toString();
				// The JSON is encrypted behind an "ENC:1" header, then Base64 and URL encoding
				// wrap it into the "data" form field.
				byte[] request = AccountManager.encryptPayload(data);
				dos.write(("data=" + URLEncoder.encode(new String(Base64.encode(
						request, Base64.NO_WRAP)))).getBytes());

				dos.flush();
				dos.close();
			} catch (Exception e) {
				return status;
			}

			InputStream is = connection.getInputStream();
			StringBuffer received = new StringBuffer();
			while (true) {
				int nextByte = is.read();
				if (nextByte != -1) {
					received.append((char) nextByte);
				} else {
					break;
				}
			}
			is.close();

			if (received.length() != 0) {

				byte[] responseBuffer = new byte[received.length()];

				for (int j = 0; j < received.length(); j++) {
					byte responseByte = (byte) received.charAt(j);
					responseBuffer[j] = responseByte;
				}

				String decryptedResponse = AccountManager
						.decryptPayload(responseBuffer);
				if (decryptedResponse != null) {

					JSONObject response = new JSONObject(decryptedResponse);
					pendingUser._nickname = response.getString("Nickname");
					pendingUser._updatetime = response.getString("UpdateTime");
					pendingUser._avatarurl = response.getString("AvatarURL");
					pendingUser._point = response.getString("Point");
					pendingUser._grade = response.getString("Grade");
					pendingUser._onlinetime = response.getString("OnlineTime");

					// Each uid is added to the known list once; the list is written to preferences
					// only when saveUserList is called.
					if (!containsUid(pendingUser._uid)) {
						this.users.add(pendingUser);
					}
					// Online tracking applies only to a signed-in current user; the first call
					// creates the timer and receiver, later calls re-register the existing
					// receiver.
					if (!isAnonymousUser(currentUser)) {
						if (this.timer == null) {
							this.timer = new Timer(false);
						}
						if (this.onlineTracker == null) {
							this.onlineTracker = new ConnectivityReceiver();
						} else {
							final ConnectivityReceiver receiver = this.onlineTracker;
							receiver.register();
						}
					}
					status = 1;
				}

			}

			return status;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			return 0;
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		return status;
	}

	public final void cancelLogin() {
		if (loginTask != null) {
			// cancel(true) may interrupt the running task; it does not set loginCancelled.
			loginTask.cancel(true);
		}
	}

	public static String getCurrentUid() {
		return currentUser._uid;
	}

	/**
	 * 加密请求数据，并在前面加上"ENC:1"头
	 * */
	private static byte[] encryptPayload(String payload) {
		// The result is the header bytes followed by the cipher bytes; "ENC:1\r\n\r\n" is 9 bytes,
		// so the cipher starts at index 9.
		String prepended = new String("ENC:1\r\n\r\n".getBytes());
		byte[] encoded = null;
		try {
			prepended = prepended
					+ new String(PayloadCipher.encrypt(payload, "PAYLOAD_KEY_PLACEHOLDER"));

			byte[] cipherBytes = PayloadCipher.encrypt(payload, "PAYLOAD_KEY_PLACEHOLDER");

			encoded = new byte["ENC:1\r\n\r\n".length() + cipherBytes.length];
			int index = 0;
			while (index < "ENC:1\r\n\r\n".length()) {
				encoded[index] = "ENC:1\r\n\r\n".getBytes()[index];
				index++;
			}
			index = 0;
			while (index < cipherBytes.length) {
				encoded[("ENC:1\r\n\r\n".length() + index)] = cipherBytes[index];

				index++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encoded;
	}

	/**
	 * Finds the first blank line; the character before it is the flag. For "ENC:0\r\n\r\n{...}"
	 * the break is at 5, the flag is "0" and the JSON starts at 9.
	 */
	private static String decryptPayload(byte[] data) {
		String decryptResult = null;
		String prepended = new String(data);
		int pos = prepended.indexOf("\r\n\r\n");
		if (-1 != pos) {
			String encFlag = prepended.substring(pos - 1, pos);
			decryptResult = prepended.substring(pos + 4, prepended.length());
			byte[] encrypted = new byte[data.length - pos - 4];
			int index = 0;
			while (index < encrypted.length) {
				encrypted[index] = data[(pos + 4 + index)];
				index++;
			}
			// Flag "0" keeps the body as text, "1" decrypts the raw bytes after the header, and
			// any other flag gives null, as does a reply without a blank line.
			if ("0".equals(encFlag)) {
				// 未加密，直接使用正文
			} else if ("1".equals(encFlag)) {
				try {
					decryptResult = PayloadCipher.decrypt(encrypted, "PAYLOAD_KEY_PLACEHOLDER");
				} catch (Exception e) {
					decryptResult = null;
					e.printStackTrace();
				}

			} else {
				decryptResult = null;
			}
		}
		return decryptResult;
	}

	/**
	 * Relies on the timer created in queryUserInfo; the delay is in milliseconds and the task runs
	 * once per call.
	 */
	final void scheduleOnlineStat(long nextUpdate) {
		this.statusTask = new PeriodicRefreshTask(this);
		this.timer.schedule(this.statusTask, nextUpdate);
	}

	protected static String getOnlineUrl() {
		return AccountManager.onlineUrl;
	}

	/**
	 * Returns 1 and stores the next check interval on success, the server's result code on
	 * refusal, 0 on I/O error or when the reply names another user while pending and current
	 * match, and -1 otherwise.
	 */
	protected static int reportOnlineTime(URL url) {
		int responseCode = -1;
		try {

			HttpURLConnection connection = new ConnectionFactory().open(url);

			connection.setConnectTimeout(20000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type", "application/jason");

			connection.setRequestProperty("Charset", "UTF-8");

			DataOutputStream dos = new DataOutputStream(
					connection.getOutputStream());
			JSONObject object = new JSONObject();
			// Without a session user id it returns -1 before writing any body.
			if (session.userId == null) {
				return responseCode;
			}

			object.put("user_id", Integer.valueOf(session.userId));
			object.put("key", AccountManager.session.key);
			object.put("app", AccountInfo.appPrefix);
			object.put("ver", String.valueOf(AccountInfo.versionCode));
			object.put("device", AccountInfo.getInstance().getDeviceCode());
			int onlineState = NetworkCheckTask.onlineState;
			// Sends the online state tracked by NetworkCheckTask; unlike the login calls, this
			// request and its reply are plain JSON.
			object.put("status", onlineState);

			String data = object.toString();

			dos.write(data.getBytes());

			dos.flush();
			dos.close();

			InputStream is = connection.getInputStream();
			StringBuffer received = new StringBuffer();
			while (true) {
				int nextByte = is.read();
				if (nextByte != -1) {
					received.append((char) nextByte);
				} else {
					break;
				}
			}
			is.close();

			if (received.length() != 0) {
				byte[] responseBuffer = new byte[received.length()];
				int j = 0;
				while (j < received.length()) {
					byte responseByte = (byte) received.charAt(j);
					responseBuffer[j] = responseByte;
					j++;
				}

				String decryptedResponse = new String(responseBuffer);

				JSONObject response = new JSONObject(decryptedResponse);
				String replyUserId = response.getString("user_id");

				// A reply for a different uid means the account changed during the request, so no
				// interval is taken from it.
				if (!currentUser._uid.equals(replyUserId)) {
					if (pendingUser._uid.equals(currentUser._uid)) {
						return 0;
					} else {
						return -1;
					}
				} else {
					responseCode = Integer.valueOf(response.getString("result"))
							.intValue();

					if (1 == responseCode) {
						// time_interval comes in minutes; "5" becomes 5 * 60 * 1000 = 300000 ms.
						NetworkCheckTask.checkInterval = Integer
								.valueOf(response.getString("time_interval"))
								.intValue() * 60 * 1000;
						return 1;
					} else {
						return responseCode;
					}
				}

			} else {
				return -1;
			}

		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			return 0;
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		// Reached only after a JSONException, which is reported as -1.
		return -1;
	}
}
