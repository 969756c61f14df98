/*
 * Lists colour choices. Each item is an Integer drawable resource id, shown as the image of one
 * row.
 */
package com.weltevia.saomiaobao.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevia.saomiaobao.R;

import java.util.List;

public class CheckColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public CheckColorAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_check_color_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer integer) {
        // The integer is passed straight to setImageResource, so it must be a valid drawable id.
        holder.setImageResource(R.id.img_color, integer);
    }
}
