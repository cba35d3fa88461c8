/*
 * Works with picture files. It maps a media content uri to a file path. It also copies a picture
 * into the directory held in ChannelManager.cacheDir, reports the outcome with a toast and asks
 * the media scanner to index the copy.
 */
package com.mx.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.mx.talrolor.ChannelManager;
import com.mx.talrolor.mxhaha.R;

public final class FileUtils {
	// the file path of a content:// image uri, or null
	public static String getPathFromUri(Context context, Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		// A null cursor means no path can be read.
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			return null;
		} finally {
			// The cursor is closed on both the found and the not-found return.
			cursor.close();
		}
	}

	// copies the picture into the app's save directory, tells the user and the gallery, and returns
	// the saved path (null on failure)
	public static String saveImage(Context context, String srcPath, String fileName) {
		// The directory is set up lazily on the first save.
		if (ChannelManager.cacheDir == null) {
			ChannelManager.initCacheDir(context);
		}
		File dest = new File(ChannelManager.cacheDir, fileName);
		// A file of equal length is taken as already saved and nothing is copied; the contents are
		// not compared.
		if (dest.exists() && dest.length() == new File(srcPath).length()) {
			Toast.makeText(context, context.getString(R.string.save_pic_yet, dest.getPath()), Toast.LENGTH_SHORT).show();
			return dest.getPath();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(srcPath);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Removes the partial copy so a later save does not treat a truncated file as the
			// picture.
			dest.delete();
			Toast.makeText(context, R.string.save_pic_failure, Toast.LENGTH_SHORT).show();
			return null;
		} finally {
			// close() skips a stream that was never opened, such as the output when the input
			// failed to open.
			close(in);
			close(out);
		}
		// The gallery is told about the file only after a complete copy.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
		Toast.makeText(context, context.getString(R.string.save_pic_success, dest.getPath()), Toast.LENGTH_SHORT).show();
		return dest.getPath();
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
