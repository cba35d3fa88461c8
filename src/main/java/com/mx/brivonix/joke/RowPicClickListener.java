/*
 * Handles a tap on a row's picture. After a ClickGuard check, it builds the viewer's arguments
 * from the joke now at this row and passes them, with the adapter's share listener, to the hub.
 */
package com.mx.brivonix.joke;

import android.os.Bundle;
import android.view.View;

import com.mx.talrolor.AppConfig;
import com.mx.talrolor.AppGlobals;
import com.mx.talrolor.ImageSize;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.util.ClickGuard;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Opens the picture viewer with image arguments. A local image (no name) passes its path; a remote
 * image passes its built URL, its size, and a cached thumbnail when one exists.
 */
final class RowPicClickListener implements View.OnClickListener{
    final MostAdapter adapter;
    final int position;

    RowPicClickListener(MostAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()){
            // Looked up by position at click time rather than captured when the row was bound.
            JokeListBean.JokeBean joke = adapter.getItem(position);
            Bundle bundle = new Bundle();
            // A joke without a picture still opens the viewer, with an empty bundle.
            if(joke.getPic() != null){
                if (joke.getPic().getName() == null){
                    bundle.putString("imagePath",joke.getPic().getPath());//图片地址
                    bundle.putBoolean("isGif", adapter.isGif(joke.getPic().getPath()));
                    // Fully qualified to pick this package's ImageSize rather than the imported
                    // one used for URL sizes. Sizes are looked up by joke id, and a missing entry
                    // leaves width and height out.
                    com.mx.brivonix.joke.ImageSize si = adapter.mPicSizeMap.get(joke.getId());
                    if(si != null){
                        bundle.putInt("imageWidth", si.getWidth());
                        bundle.putInt("imageHeight", si.getHeight());
                    }
                }else{
                    String url =  AppConfig.buildImageUrl(joke.getPic().getPath(), ImageSize.MIDDLE, joke.getPic().getName());
                    bundle.putString("imageUrl", url);

                    bundle.putBoolean("isGif", adapter.isGif(url));
                    bundle.putInt("imageWidth", joke.getPic().getWidth());
                    bundle.putInt("imageHeight", joke.getPic().getHeight());
                    // The cache key uses the small size in save-flow mode and the normal size
                    // otherwise; thumbPath is added only when that cached file exists on disk.
                    File temp = ImageLoader.getInstance().getDiskCache().get(AppConfig.buildImageUrl(joke.getPic().getPath(),AppGlobals.saveFlowMode ? ImageSize.SMALL :ImageSize.NORMAL, joke.getPic().getName()));
                    if (temp != null && temp.exists()){
                        bundle.putString("thumbPath",temp.getPath());
                    }
                }
            }
            adapter.mHub.showPicDetail(adapter.mHub.getMainActivity().getSupportFragmentManager(),joke,adapter.mShareCallBack,bundle);
        }
    }
}
