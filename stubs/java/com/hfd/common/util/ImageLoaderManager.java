// Stand-in for the maker's helper library com.hfd.common: image loading with Glide.
package com.hfd.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageLoaderManager {

    // path: a file path or a URL.
    public static void loadImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    // radius in pixels.
    public static void loadRoundImage(Context context, String path, ImageView imageView, int radius) {
        Glide.with(context).load(path).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }
}
