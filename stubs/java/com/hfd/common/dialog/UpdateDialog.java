// Stand-in for the maker's helper library com.hfd.common: new-version dialog.
package com.hfd.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hfd.common.R;
import com.hfd.common.model.UpdateData;
import com.hfd.common.myinterface.UpdateListener;

/**
 * 更新 calls update(). A forced update (isForce 1) offers 退出 (exit()) and stays open;
 * otherwise 取消 closes it (dismiss()).
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context, UpdateData data, UpdateListener listener) {
        super(context);
        boolean force = data.getIsForce() == 1;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_layout);
        setCancelable(false);
        ((TextView) findViewById(R.id.common_tv_dialog_title)).setText("发现新版本 V" + data.getVersionName());
        ((TextView) findViewById(R.id.common_tv_dialog_msg)).setText(data.getContent());
        Button btnEnter = findViewById(R.id.common_btn_dialog_enter);
        btnEnter.setText("更新");
        btnEnter.setOnClickListener(v -> {
            if (!force) {
                dismiss();
            }
            listener.update();
        });
        Button btnCancel = findViewById(R.id.common_btn_dialog_cancel);
        btnCancel.setText(force ? "退出" : "取消");
        btnCancel.setOnClickListener(v -> {
            dismiss();
            if (force) {
                listener.exit();
            } else {
                listener.dismiss();
            }
        });
    }
}
