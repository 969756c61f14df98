/*
 * Shows a list of StitchData rows, each drawing its image resource and a highlight background when
 * the row is checked. initData2, initData3 and initData4 each replace the whole list with a fixed
 * set of entries (two, six and six rows) whose first entry is checked, then redraw the list.
 */
package com.weltevia.saomiaobao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.model.StitchData;

import java.util.List;

public class StitchAdapter extends BaseQuickAdapter<StitchData, BaseViewHolder> {
   
    public StitchAdapter(List<StitchData> data) {
        // Every row inflates item_stitch_layout; the initData methods clear and refill the list
        // returned by getData().
        super(R.layout.item_stitch_layout, data);
    }
    
    @Override
    protected void convert(BaseViewHolder holder, StitchData data) {
        holder.setImageResource(R.id.img, data.getImageId());
        if (data.isCheck()) {
            holder.setBackgroundResource(R.id.img, R.drawable.stitch_check_bg);
        } else {
            // Resource 0 removes the background; it is needed because a recycled holder may still
            // carry the highlight from another row.
            holder.setBackgroundResource(R.id.img, 0);
        }
    }
    
    public void initData2() {
        // Clearing first makes each initData call replace the rows rather than append to them, so
        // this list ends with exactly two.
        getData().clear();
        getData().add(new StitchData(1, 2, R.mipmap.stitch_2_1_bg, true));
        getData().add(new StitchData(2, 2, R.mipmap.stitch_2_2_bg, false));
        // The whole list changed, so every row is redrawn rather than single items.
        notifyDataSetChanged();
    }
    
    public void initData3() {
        // Like initData2, but the old rows are replaced by six entries, and only the first one is
        // checked.
        getData().clear();
        getData().add(new StitchData(1, 3, R.mipmap.stitch_3_1_bg, true));
        getData().add(new StitchData(2, 3, R.mipmap.stitch_3_2_bg, false));
        getData().add(new StitchData(3, 3, R.mipmap.stitch_3_3_bg, false));
        getData().add(new StitchData(4, 3, R.mipmap.stitch_3_4_bg, false));
        getData().add(new StitchData(5, 3, R.mipmap.stitch_3_5_bg, false));
        getData().add(new StitchData(6, 3, R.mipmap.stitch_3_6_bg, false));
        notifyDataSetChanged();
    }
    
    public void initData4() {
        getData().clear();
        getData().add(new StitchData(1, 4, R.mipmap.stitch_4_1_bg, true));
        getData().add(new StitchData(2, 4, R.mipmap.stitch_4_2_bg, false));
        getData().add(new StitchData(3, 4, R.mipmap.stitch_4_3_bg, false));
        getData().add(new StitchData(4, 4, R.mipmap.stitch_4_4_bg, false));
        getData().add(new StitchData(5, 4, R.mipmap.stitch_4_5_bg, false));
        getData().add(new StitchData(6, 4, R.mipmap.stitch_4_6_bg, false));
        notifyDataSetChanged();
    }
}
