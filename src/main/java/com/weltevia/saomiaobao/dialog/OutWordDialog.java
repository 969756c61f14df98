/*
 * Bottom sheet that collects an export file name and target folder, then reports the chosen format
 * to the listener. The folder defaults to the app's external Downloads directory and can be
 * replaced through a folder picker. The name defaults to a fixed prefix plus the current time and
 * can be edited through a rename dialog. Tapping either format row closes the sheet and passes a
 * type code, the name and the folder path.
 */
package com.weltevia.saomiaobao.dialog;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hfd.common.myinterface.PublicEditInterface;
import com.hfd.common.util.DateUtil;
import com.hfd.common.view.dialog.PublicEditDialog;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.model.DirData;
import com.weltevia.saomiaobao.myinterface.OutListener;
import com.weltevia.saomiaobao.myinterface.SelectFloderListener;

public class OutWordDialog extends BottomSheetDialog {

    private String path;

    public OutWordDialog(@NonNull Context context,OutListener listener) {
        // dialog theme style resource
        super(context, 2131821628);
        setContentView(R.layout.dialog_out_word_layout);

        // Starting value for the folder; it is kept if the picker is never used.
        path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();


        TextView tvFolder = findViewById(R.id.tv_folder);
        TextView tvName = findViewById(R.id.tv_name);
        // The time pattern uses dots, not colons, so the default name has no colons.
        tvName.setText("扫描极速宝 "+ DateUtil.getCurrentDate("yyyy-MM-dd HH.mm.ss"));

        tvFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectFloderDialog(context, "文档保存至", new SelectFloderListener() {
                    @Override
                    public void selectDir(DirData data) {
                        // The picker sets both the stored path and the label shown. Later choices
                        // replace earlier ones.
                        path = data.getPath();
                        tvFolder.setText(data.getName());
                    }
                }).show();
            }
        });

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PublicEditDialog(tvName.getContext(), "重命名", new PublicEditInterface() {
                    @Override
                    public void enter(String content) {
                        // The edited text is used as-is; an empty entry becomes an empty name.
                        tvName.setText(content);
                    }

                    @Override
                    public void cancle() {

                    }
                }).show();
            }
        });

        findViewById(R.id.ll_word).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutWordDialog.this.dismiss();
                // Type code 1 is sent from the word row; the text shown at tap time is the name
                // passed on.
                listener.outType(1,tvName.getText().toString(),path);
            }
        });

        findViewById(R.id.ll_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutWordDialog.this.dismiss();
                // Type code 2 is sent from the pdf row, with the same name and path as the word
                // row.
                listener.outType(2,tvName.getText().toString(),path);
            }
        });
    }
}
