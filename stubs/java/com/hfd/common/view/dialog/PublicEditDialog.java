// Stand-in for the maker's helper library com.hfd.common: text input dialog with 确定/取消.
package com.hfd.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.hfd.common.R;
import com.hfd.common.myinterface.PublicEditInterface;

public class PublicEditDialog extends Dialog {

    public PublicEditDialog(Context context, String title, PublicEditInterface listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_layout);
        ((TextView) findViewById(R.id.common_tv_dialog_title)).setText(title);
        findViewById(R.id.common_tv_dialog_msg).setVisibility(View.GONE);
        EditText edt = findViewById(R.id.common_edt_dialog);
        edt.setVisibility(View.VISIBLE);
        findViewById(R.id.common_btn_dialog_enter).setOnClickListener(v -> {
            dismiss();
            listener.enter(edt.getText().toString());
        });
        findViewById(R.id.common_btn_dialog_cancel).setOnClickListener(v -> {
            dismiss();
            listener.cancle();
        });
    }
}
