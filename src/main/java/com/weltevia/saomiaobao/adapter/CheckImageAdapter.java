/*
 * Grid of chosen images whose last item is an empty string that acts as the add-image tile. Real
 * entries are paths, loaded with rounded corners and a visible delete icon.
 */
package com.weltevia.saomiaobao.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfd.common.util.ImageLoaderManager;
import com.weltevia.saomiaobao.R;

import java.util.List;

public class CheckImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CheckImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_check_image_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        ImageView imageView = holder.getView(R.id.img);
        ImageView imageViewDelete = holder.getView(R.id.img_delete);
        // Both branches set the delete icon's visibility, because rows are reused and would
        // otherwise keep their earlier state.
        if (s.isEmpty()) {
            imageViewDelete.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.icon_add_image_bg);
        } else {
            ImageLoaderManager.loadRoundImage(getContext(), s, imageView, 15);
            imageViewDelete.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Swaps entries i and j in place without sending a change notice.
     */
    public void moveData(int i, int j) {
        String strJ = getData().get(j);
        String strI = getData().get(i);
        getData().set(i, strJ);
        getData().set(j, strI);
    }

    /**
     * Inserts each path before the last element, so the add tile stays last: [a, ""] plus [b, c]
     * gives [a, b, c, ""]. On an empty list the index is -1 and add throws.
     */
    public void addDatas(List<String> data) {
        for (String datum : data) {
            getData().add(getData().size() - 1, datum);
        }
        notifyDataSetChanged();
    }
}
