package com.zallarix.lib.image;

import android.content.Context;

import com.a.a.b.f_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Sets up the shared universal-image-loader once and hands it out.
 */
public class ImageLoaderManager {
    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

    private static ImageLoaderManager instance = null;

    public f_2 imageLoader = null;

    private ImageLoaderManager() {
    }

    public static synchronized ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    /**
     * Only the first call configures the loader. Images are kept in memory and on disk by
     * default: the photo preview reads the disk cache's copy of every image it shows.
     */
    public synchronized void init(Context context) {
        if (imageLoader != null) {
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(options)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheSize(DISK_CACHE_SIZE)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            loader.init(configuration);
        }
        imageLoader = new f_2(loader);
    }
}
