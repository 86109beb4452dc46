package com.valdanix.downloadimages;

import android.content.Context;

import java.io.File;

/**
 * Downloaded images are kept in the app's cache directory, one file per url, named after the
 * url's hashCode.
 */
public class FileCache {

    private File cacheDir;

    public FileCache(Context context) {
        cacheDir = context.getCacheDir();
        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }

    public File getFile(String url) {
        String filename = String.valueOf(url.hashCode());
        File f = new File(cacheDir, filename);
        return f;
    }
}
