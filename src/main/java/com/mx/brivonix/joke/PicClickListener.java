/*
 * Opens a full-screen PicDetailFragment for the current joke's picture on click. A pic with a name
 * is a network image: the middle-size URL is built and looked up in the loader's disk cache. A pic
 * without one is a local file path. The viewer opens only when that file exists, and it receives
 * the URL or path, a GIF flag and the picture size as arguments.
 */
package com.mx.brivonix.joke;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mx.talrolor.AppConfig;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.util.ClickGuard;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 点击查看大图
 */
final class PicClickListener
    implements android.view.View.OnClickListener
{
    final JokeDetailsFragment fragment;

    PicClickListener(JokeDetailsFragment jokedetailsfragment)
    {
    	fragment = jokedetailsfragment;
    }

    @Override
    public final void onClick(View view)
    {
        if (ClickGuard.isFastClick()) {
            return;
        }

        JokeListBean.JokeBean.JokePic pic = fragment.mJokeBean.getPic();
        String imageUrl = null;
        String imagePath = null;
        File imageFile = null;
        boolean isGif = false;
        ImageSize imageSize = null;
        if (pic != null) {
            if (pic.getName() != null) {
                // imageName不为空，是网络图片
                imageUrl = AppConfig.buildImageUrl(pic.getPath(), com.mx.talrolor.ImageSize.MIDDLE, pic.getName());
                // Nothing is downloaded here; if the image is not yet in the disk cache, the
                // existence check below fails and the click does nothing.
                imageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);

                isGif = fragment.isGif(imageUrl);
                imageSize = new ImageSize(pic.getWidth(), pic.getHeight());
            } else {
                // 本地图片
                imageFile = new File(pic.getPath());

                isGif = fragment.isGif(pic.getPath());
                // Local pictures take their size from the fragment's mPreJokePics map keyed by
                // path, not from the pic bean.
                imageSize = fragment.mPreJokePics.get(pic.getPath());
                imagePath = pic.getPath();
            }

            if (imageFile != null && imageFile.exists()) {
                PicDetailFragment picDetailFragment = new PicDetailFragment();
                // The viewer's share action calls back through SharePopCallback, which reaches
                // this listener's fragment.
                picDetailFragment.setListener(new SharePopCallback(this));
                picDetailFragment.setStyle(PicDetailFragment.STYLE_NO_FRAME, com.mx.talrolor.mxhaha.R.style.picDialog);

                Bundle bundle = new Bundle();
                // A network URL takes precedence; a local picture is passed under "imagePath" with
                // the file's path.
                if (!TextUtils.isEmpty(imageUrl)) {
                    bundle.putString("imageUrl", imageUrl);
                } else if (!TextUtils.isEmpty(imagePath)) {
                    bundle.putString("imagePath", imageFile.getPath());
                }

                bundle.putBoolean("isGif", isGif);
                bundle.putInt("imageWidth", imageSize.getWidth());
                bundle.putInt("imageHeight", imageSize.getHeight());
                picDetailFragment.setArguments(bundle);
                picDetailFragment.show(fragment.getChildFragmentManager(), "");
            }
        }
    }
}
