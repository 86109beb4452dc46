package com.valdanix.downloadimages;

import android.content.Context;

/**
 * The image loader of the news and events list; it loads and caches as ImageLoader does.
 */
public class ImageLoader_news extends ImageLoader {

    public ImageLoader_news(Context context) {
        super(context);
    }
}
