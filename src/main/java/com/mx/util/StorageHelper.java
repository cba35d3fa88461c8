/*
 * Collects writable external storage roots: the primary one when it is mounted, then each
 * directory listed in the SECONDARY_STORAGE environment variable.
 */
package com.mx.util;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import android.os.Environment;
import android.text.TextUtils;

public final class StorageHelper {
	// mount point -> directory of each mounted, writable external storage, the primary first
	public static Map<String, File> getExternalStorages() {
		// Insertion order is kept, so the primary storage stays first.
		Map<String, File> storages = new LinkedHashMap<String, File>();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File primary = Environment.getExternalStorageDirectory();
			storages.put(primary.getAbsolutePath(), primary);
		}
		String secondary = System.getenv("SECONDARY_STORAGE");
		if (!TextUtils.isEmpty(secondary)) {
			for (String path : secondary.split(":")) {
				File dir = new File(path);
				// The variable holds colon-separated paths. Duplicates and paths that are not
				// writable directories are dropped.
				if (!storages.containsKey(path) && dir.isDirectory() && dir.canWrite()) {
					storages.put(path, dir);
				}
			}
		}
		return storages;
	}
}
