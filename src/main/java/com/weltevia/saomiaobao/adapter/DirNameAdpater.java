/*
 * Holds a chain of DirData levels shown as a path, each entry with its name and an arrow.
 * deleteData cuts the chain back to a level, and addDir appends a deeper one.
 */
package com.weltevia.saomiaobao.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.model.DirData;

import java.util.ArrayList;
import java.util.List;

public class DirNameAdpater extends BaseQuickAdapter<DirData, BaseViewHolder> {
    public DirNameAdpater(@Nullable List<DirData> data) {
        super(R.layout.item_dir_name_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DirData dirData) {
        holder.setText(R.id.tv_dir_name, dirData.getName());
        ImageView imageView = holder.getView(R.id.img_dir_next);
        // The first entry hides its arrow, and every later entry shows one.
        if (getItemPosition(dirData) == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps entries 0 through position and drops the rest. With four entries and position 1,
     * entries 2 and 3 are removed; at the last position nothing is removed.
     */
    public void deleteData(int position) {
        List<DirData> dirDatas = new ArrayList<>();
        for (int i = position + 1; i < getData().size(); i++) {
            dirDatas.add(getData().get(i));
        }
        getData().removeAll(dirDatas);
        notifyDataSetChanged();
    }

    public void addDir(String name, String dir) {
        DirData dirData = new DirData(name, dir);
        getData().add(dirData);
        notifyDataSetChanged();
    }
}
