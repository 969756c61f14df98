/*
 * Shows three conversion tiles in a two-column grid. Tapping a tile opens ConversionNoticeActivity
 * with a "type" extra that names the conversion, taken from FileType.
 */
package com.weltevia.saomiaobao.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hfd.common.base.BaseActivity;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.adapter.MainAdapter;
import com.weltevia.saomiaobao.util.FileType;

import java.util.ArrayList;
import java.util.List;

public class PDFConversionActivity extends BaseActivity {


    private RecyclerView rvList;

    @Override
    protected void setView() {
        setBack();
        setTitle("PDF转换");
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void setData() {
        initAdapter();
    }

    @Override
    protected void setClick() {

    }

    private void initAdapter() {
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.icon_pdf_1_bg);
        list.add(R.mipmap.icon_pdf_2_bg);
        list.add(R.mipmap.icon_pdf_3_bg);
        MainAdapter adapter = new MainAdapter(R.layout.item_pdf_layout, list);
        // Three tiles in two columns fill the first row, with the third tile alone on the second
        // row.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Tile order must match the icon list above: 0 → PDF, 1 → Word, 2 → Excel.
                // MakePDFConversionActivity reads these same type values.
                switch (position) {
                    // Only positions 0 to 2 exist, so one of these cases always sets the type
                    // before the screen opens.
                    case 0:
                        bundle.putInt("type", FileType.PDF);
                        break;
                    case 1:
                        bundle.putInt("type", FileType.WORD);
                        break;
                    case 2:
                        bundle.putInt("type", FileType.EXCEL);
                        break;
                }
                toClass(ConversionNoticeActivity.class, bundle);
            }
        });
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_pdfconversion;
    }

}
