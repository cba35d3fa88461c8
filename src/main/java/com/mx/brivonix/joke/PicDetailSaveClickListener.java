/*
 * Save action for the picture detail screen. For a remote image, it copies the image loader's
 * disc-cached file into a saved file named after the URL's last path segment and opens it. If no
 * cached copy exists yet, it sets canSave and shows a start-saving toast. Without a URL, a local
 * imagePath is saved under its own file name and is not opened.
 */
package com.mx.brivonix.joke;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
import com.mx.util.ClickGuard;
import com.mx.util.FileOpenUtils;
import com.mx.util.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

final class PicDetailSaveClickListener implements View.OnClickListener {
	final PicDetailFragment fragment;

	PicDetailSaveClickListener(PicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (!ClickGuard.isFastClick()) {
			if (!TextUtils.isEmpty(this.fragment.imageUrl)) {
				ImageLoader imageLoader = ImageLoader.getInstance();
				
				// the disc cache holds the already downloaded copy of the image
				File cachedFile = imageLoader.getDiscCache().get(this.fragment
						.imageUrl);
				// The name is everything after the last separator; for example, "img/a1.jpg" gives
				// "a1.jpg", and with no separator lastIndexOf returns -1, so the whole string is
				// used.
				int separatorIndex = this.fragment.imageUrl
						.lastIndexOf(File.separator);
				String fileName = this.fragment.imageUrl.substring(separatorIndex + 1,
						this.fragment.imageUrl.length());
				if ((cachedFile != null) && (cachedFile.exists())) {
					Context context = this.fragment.getActivity();
					String cachedPath = cachedFile.getPath();
					String filePath = FileUtils.saveImage(context,
							cachedPath, fileName);
					// The saved file is opened only when saveImage returned a non-empty path that
					// exists on disk.
					if ((!TextUtils.isEmpty(filePath))
							&& (new File(filePath).exists())) {
						FileOpenUtils.openFile(this.fragment
								.getActivity(), filePath);
					}
				} else {
					// When the cached copy is missing, nothing is written here; canSave only
					// records the request on the fragment.
					this.fragment.canSave = true;
					Toast.makeText(this.fragment.getActivity(),
							R.string.msg_start_saving,
							Toast.LENGTH_SHORT).show();
				}
			} else if (!TextUtils.isEmpty(this.fragment.imagePath)) {
				int separatorIndex = this.fragment.imagePath.lastIndexOf(File.separator);
				String fileName = this.fragment.imagePath.substring(separatorIndex + 1,
						this.fragment.imagePath.length());
				FileUtils.saveImage(this.fragment.getActivity(),
						this.fragment.imagePath, fileName);
			}
		}
	}
}
