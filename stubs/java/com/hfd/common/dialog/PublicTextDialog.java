// Stand-in for the maker's helper library com.hfd.common: title + message dialog with 确定/取消.
package com.hfd.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.hfd.common.R;
import com.hfd.common.myinterface.PublicTextDialogInterface;

public class PublicTextDialog extends Dialog {

    public PublicTextDialog(Context context, String title, String msg, PublicTextDialogInterface listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_layout);
        ((TextView) findViewById(R.id.common_tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.common_tv_dialog_msg)).setText(msg);
        findViewById(R.id.common_btn_dialog_enter).setOnClickListener(v -> {
            dismiss();
            listener.enterClick();
        });
        findViewById(R.id.common_btn_dialog_cancel).setOnClickListener(v -> {
            dismiss();
            listener.cancleClick();
        });
    }
}
