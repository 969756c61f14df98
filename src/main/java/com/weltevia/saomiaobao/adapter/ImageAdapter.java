/*
 * Pager adapter that shows one image per path or address in the list, each page a fresh ImageView
 * scaled to fit.
 */
package com.weltevia.saomiaobao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.hfd.common.util.ImageLoaderManager;

import java.util.List;

public class ImageAdapter extends PagerAdapter {

    private Context context;
    /**
     * The list is held by reference, so getCount follows changes to the caller's list.
     */
    private List<String> imageIds;

    public ImageAdapter(Context context, List<String> imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The returned ImageView is itself the page key. That is why isViewFromObject compares
        // identity and destroyItem casts the key back to remove it.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderManager.loadImage(context, imageIds.get(position), imageView);
        container.addView(imageView, 0);
        return imageView;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((ImageView) object);
    }
}
