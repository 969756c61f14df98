/*
 * Binds drawable ids into rows whose layout the caller chooses; that layout must contain an
 * ImageView with id img.
 */
package com.weltevia.saomiaobao.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevia.saomiaobao.R;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public MainAdapter(int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer integer) {
        holder.setImageResource(R.id.img, integer);
    }
}
