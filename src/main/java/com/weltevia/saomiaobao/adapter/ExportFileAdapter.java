/*
 * Lists export targets, binding each SetData's name and icon into one row of
 * item_export_file_layout. The adapter holds no selection state of its own.
 */
package com.weltevia.saomiaobao.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.model.SetData;

import java.util.List;

public class ExportFileAdapter extends BaseQuickAdapter<SetData, BaseViewHolder> {
    public ExportFileAdapter(@Nullable List<SetData> data) {
        super(R.layout.item_export_file_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SetData setData) {
        holder.setText(R.id.tv_set_name, setData.getName());
        holder.setImageResource(R.id.img_set, setData.getImageId());
    }
}
