// Stand-in for the maker's helper library com.hfd.common: toasts.
package com.hfd.common.util;

import android.widget.Toast;

import com.hfd.common.CApplication;

public class ToastUtil {

    public static void showShortToast(String msg) {
        Toast.makeText(CApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
