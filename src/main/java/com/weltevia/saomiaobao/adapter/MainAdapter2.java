/*
 * Grid of entries, each showing a SetData icon and title in item_main_layout_2.
 */
package com.weltevia.saomiaobao.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.model.SetData;

import java.util.List;

public class MainAdapter2 extends BaseQuickAdapter<SetData, BaseViewHolder> {
    public MainAdapter2(@Nullable List<SetData> data) {
        super(R.layout.item_main_layout_2, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SetData setData) {
        // Icon ids come straight from the data, so each must be a valid drawable resource.
        holder.setImageResource(R.id.img, setData.getImageId());
        holder.setText(R.id.tv_title, setData.getName());
    }
}
