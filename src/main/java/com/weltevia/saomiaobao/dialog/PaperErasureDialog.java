/*
 * Shows a titled dialog with one image resource; its button only closes the dialog.
 */
package com.weltevia.saomiaobao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltevia.saomiaobao.R;

public class PaperErasureDialog extends Dialog {
    public PaperErasureDialog(@NonNull Context context, int imageId,String title) {
        // dialog theme style resource
        super(context, 2131821628);
        setContentView(R.layout.dialog_paper_erasure_layout);

        ImageView img = findViewById(R.id.img_image);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        tvTitle.setText(title);

        img.setImageResource(imageId);

        // The button performs no action besides dismissing, whatever its id suggests.
        findViewById(R.id.btn_start_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
