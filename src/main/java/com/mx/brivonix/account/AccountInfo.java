/*
 * Holds app and device details in static fields, which init fills on the lazily created singleton.
 * It also derives a device code from the telephony device ID, or from the Wi-Fi MAC address when
 * that ID is null. init must run first, because getLanguage, getDeviceCode and the private lookup
 * helpers all read the stored context. Until then the static fields keep their initial values.
 * getDeviceCode hashes the identifier with ClickGuard.toHexHash and then appends fixed suffixes.
 */
package com.mx.brivonix.account;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mx.util.ClickGuard;
import com.mx.util.AppInfo;

public final class AccountInfo {
    public static final int buildType = AppInfo.getBuildType();
    public static final String osRelease = android.os.Build.VERSION.RELEASE;
    public static final String appId = AppInfo.getAppId();
    public static int versionCode = 0;
    public static  String appPrefix = "mxa";
    public static String channelId;
    public static String packageName;
    public static String language;
    public static String country;
    public static final String deviceModel = android.os.Build.MODEL;
    public static final String osVersion = android.os.Build.VERSION.RELEASE;
    public static String deviceIdentifier;
    public static String bugReportUrl = "http://reports.example/bugcollect/bugreport.php";
    public static String filesPath = "";
    private static AccountInfo instance = null;
    private Context context = null;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static AccountInfo getInstance() {
        if (instance == null) {
            instance = new AccountInfo();
        }
        return instance;
    }

    /**
     * Must be called before getDeviceCode or getLanguage, which dereference the stored context.
     */
    public final void init(Context context, String prefix) {
        this.context = context;
        appPrefix = prefix;
        channelId = AppInfo.getChannelId(this.context);
        // The identifier lookup reads system services through this.context, so the context
        // assignment above must stay ahead of this line.
        deviceIdentifier = getDeviceIdOrMac();
        versionCode = AppInfo.getVersionCode(this.context);
        packageName = this.context.getPackageName();
        filesPath = this.context.getFilesDir().getAbsolutePath();

        language = AppInfo.getLanguage(this.context);
        country = AppInfo.getCountry(this.context);
    }

    public final String getLanguage() {
        return AppInfo.getLanguage(context);
    }

    public final String getDeviceCode() {
        String deviceId = getDeviceIdOrMac();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceIdOrMac();
        }
        // The code is the hex hash of the identifier's bytes in the platform default charset, then
        // the hex form of the constant 30200, then four zero characters.
        String deviceCode = ClickGuard.toHexHash(deviceId.getBytes());
        String hexCode = Integer.toHexString(30200);
        String versionRand = "0000";
        return deviceCode + hexCode + versionRand;
    }

    private String getDeviceIdOrMac() {
        String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        // Only a null telephony ID falls back to the MAC address; an empty ID string is returned
        // unchanged.
        return deviceId == null ? getMacAddress() : deviceId;
    }

    private String getMacAddress() {
        WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // Returned as the value whenever reading the MAC throws, for example when the connection
        // info has no MAC.
        String mac = "0";
        try {
            // Colons are stripped, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
            mac = wifiInfo.getMacAddress().replace(":", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mac;
    }
}
