// Stand-in for the maker's helper library com.hfd.common: a message shown at the top of the screen.
package com.hfd.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.hfd.common.R;

public class TopDialogUtil {
    private static final TopDialogUtil instance = new TopDialogUtil();
    private Dialog dialog;

    public static TopDialogUtil getInstance() {
        return instance;
    }

    public void showTopDialog(String msg, Context context) {
        dimissTopDialog();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_dialog_top);
        ((TextView) dialog.findViewById(R.id.common_tv_top_msg)).setText(msg);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void dimissTopDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
