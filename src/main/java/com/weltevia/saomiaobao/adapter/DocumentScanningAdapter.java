/*
 * Shows scan modes, each with a name and an icon, and marks checked entries with a highlight
 * background.
 */
package com.weltevia.saomiaobao.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.model.DocumentScanningData;

import java.util.List;

public class DocumentScanningAdapter extends BaseQuickAdapter<DocumentScanningData, BaseViewHolder> {
    public DocumentScanningAdapter(@Nullable List<DocumentScanningData> data) {
        super(R.layout.item_document_scanning_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DocumentScanningData scanningData) {
        holder.setText(R.id.tv_name, scanningData.getName());
        holder.setImageResource(R.id.img, scanningData.getImageId());
        // Resource 0 clears the background, so a recycled row does not keep the highlight of its
        // earlier item.
        if (scanningData.isCheck()) {
            holder.setBackgroundResource(R.id.img, R.drawable.dialog_check_bg);
        } else {
            holder.setBackgroundResource(R.id.img, 0);
        }
    }
}
