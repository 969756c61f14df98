/*
 * Lets the user pick one of seven document kinds from a horizontal list, showing a large sample
 * image for the selected kind. Selection is kept in sync across three things: the type index, the
 * checked flag on each list entry and the large image. Pressing the start button closes the dialog
 * and hands the selected index to the listener. The dialog cannot be closed any other way.
 */
package com.weltevia.saomiaobao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.adapter.DocumentScanningAdapter;
import com.weltevia.saomiaobao.model.DocumentScanningData;
import com.weltevia.saomiaobao.myinterface.DocumentScanningListener;

import java.util.ArrayList;
import java.util.List;

public class DocumentScanningDialog extends Dialog {

    /**
     * Index of the selected document kind; it starts at 0, matching the first list entry, which is
     * created checked.
     */
    private int type;

    private ImageView img;
    private RecyclerView rvList;
    /**
     * Large sample images indexed by the same position as the list entries, so both lists must
     * keep the same length and order.
     */
    private List<Integer> imageIds;

    public DocumentScanningDialog(@NonNull Context context, DocumentScanningListener listener) {
        // dialog theme style resource
        super(context, 2131821628);
        setContentView(R.layout.dialog_document_scanning_layout);

        img = findViewById(R.id.img_image);
        rvList = findViewById(R.id.rv_list);

        // Must run before the next line, because imageIds is only created inside initAdapter.
        initAdapter();

        img.setImageResource(imageIds.get(0));

        findViewById(R.id.btn_start_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the listener gets the index, for example 2
                // if the third entry was last tapped.
                dismiss();
                listener.checkListener(type);
            }
        });

        // With both flags off, neither an outside touch nor the back key closes the dialog, so the
        // start button is the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initAdapter(){
        imageIds = new ArrayList<>();
        imageIds.add(R.mipmap.icon_document_scanning_1_bg);
        imageIds.add(R.mipmap.icon_document_scanning_2_bg);
        imageIds.add(R.mipmap.icon_document_scanning_3_bg);
        imageIds.add(R.mipmap.icon_document_scanning_4_bg);
        imageIds.add(R.mipmap.icon_document_scanning_5_bg);
        imageIds.add(R.mipmap.icon_document_scanning_6_bg);
        imageIds.add(R.mipmap.icon_document_scanning_7_bg);

        List<DocumentScanningData> dataList = new ArrayList<>();
        dataList.add(new DocumentScanningData("身份证",R.mipmap.icon_small_document_scanning_1_bg,true));
        dataList.add(new DocumentScanningData("户口本",R.mipmap.icon_small_document_scanning_2_bg,false));
        dataList.add(new DocumentScanningData("护照",R.mipmap.icon_small_document_scanning_3_bg,false));
        dataList.add(new DocumentScanningData("驾驶证",R.mipmap.icon_small_document_scanning_4_bg,false));
        dataList.add(new DocumentScanningData("行驶证",R.mipmap.icon_small_document_scanning_5_bg,false));
        dataList.add(new DocumentScanningData("银行卡",R.mipmap.icon_small_document_scanning_6_bg,false));
        dataList.add(new DocumentScanningData("通用",R.mipmap.icon_small_document_scanning_7_bg,false));

        DocumentScanningAdapter adapter = new DocumentScanningAdapter(dataList);

        rvList.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The tapped position doubles as the type code passed to the listener and as the
                // index into imageIds.
                type = i;

                // All entries are cleared before the tapped one is checked, so exactly one stays
                // checked. The whole list is then redrawn.
                for(DocumentScanningData data:dataList){
                    data.setCheck(false);
                }
                dataList.get(i).setCheck(true);
                baseQuickAdapter.notifyDataSetChanged();

                img.setImageResource(imageIds.get(i));
            }
        });
    }

}
