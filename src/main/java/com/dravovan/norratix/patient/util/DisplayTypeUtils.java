/*
 * Builds Universal Image Loader display options and passes urls to the shared ImageLoader, which
 * loads, caches and sets the image on the view. getCommon is an instance method and displayImage
 * is static, so callers build options from an instance and then pass them into the static call.
 */
package com.dravovan.norratix.patient.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片显示：头像、图标等经ImageLoader加载并缓存
 */
public class DisplayTypeUtils {

    /**
     * Options that show loadingRes while loading, emptyRes for a null or empty url and failRes
     * when loading fails; images are cached in memory and on disk.
     */
    public DisplayImageOptions getCommon(int loadingRes, int emptyRes, int failRes) {
        // Every call builds a new options object, so a screen that shows many images can build one
        // set and reuse it.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Loads url into imageView. The ImageLoader must have been set up (AppApplication does it).
     */
    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
