package com.mx.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import android.graphics.Bitmap;

public final class BitmapUtils {
	// true when the file starts with the GIF signature
	public static boolean isGifFile(File file) {
		if (file == null || !file.isFile()) {
			return false;
		}
		byte[] head = new byte[6];
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// A read of fewer than 6 bytes counts as not a gif.
			int n = in.read(head);
			return n == 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8'
					&& (head[4] == '7' || head[4] == '9') && head[5] == 'a';
		} catch (IOException e) {
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	// the bitmap as a PNG stream, which BitmapRegionDecoder reads
	public static InputStream toInputStream(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	public static InputStream openInputStream(String path) throws FileNotFoundException {
		return new FileInputStream(path);
	}

	// total size in bytes of the files under the file or directory
	public static float getDirSize(File file) {
		if (file == null || !file.exists()) {
			return 0F;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		float size = 0F;
		File[] children = file.listFiles();
		// listFiles gives null on an I/O error; such a directory counts as 0.
		if (children != null) {
			for (File child : children) {
				size += getDirSize(child);
			}
		}
		return size;
	}

	// deletes the file, or everything under the directory (the directory itself stays)
	public static void deleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
					// The child is deleted after its contents, since a non-empty directory can't
					// be deleted.
					child.delete();
				}
			}
		} else {
			file.delete();
		}
	}
}
