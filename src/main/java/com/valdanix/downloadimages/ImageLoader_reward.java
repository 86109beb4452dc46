package com.valdanix.downloadimages;

import android.content.Context;

/**
 * The image loader of the reward grid and pager; it loads and caches as ImageLoader does.
 */
public class ImageLoader_reward extends ImageLoader {

    public ImageLoader_reward(Context context) {
        super(context);
    }
}
