/*
 * Binds FileData items to item_use_file_layout rows; convert sets no views, so each row shows the
 * layout exactly as inflated.
 */
package com.weltevia.saomiaobao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.model.FileData;

import java.util.List;

public class UseFileAdapter extends BaseQuickAdapter<FileData, BaseViewHolder> {
   
    public UseFileAdapter(List<FileData> datas) {
        super(R.layout.item_use_file_layout, datas);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, FileData item) {
    
    }
}
