// Stand-in for the maker's helper library com.hfd.common: base screen.
package com.hfd.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hfd.common.R;

/**
 * Content = a title bar (hidden until setBack, setTitle or setTitleBg is called) over the inflated
 * setLayout(); then setView, setData and setClick run in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity activity;
    private View titleBar;
    private ImageView imgBack;
    private TextView tvTitle;
    private ProgressDialog progressDialog;

    protected abstract int setLayout();

    protected abstract void setView();

    protected abstract void setData();

    protected abstract void setClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activity = this;
        View root = getLayoutInflater().inflate(R.layout.common_activity_base, null);
        titleBar = root.findViewById(R.id.common_rl_title_bar);
        imgBack = root.findViewById(R.id.common_img_back);
        tvTitle = root.findViewById(R.id.common_tv_title);
        getLayoutInflater().inflate(setLayout(), (ViewGroup) root.findViewById(R.id.common_fl_content), true);
        setContentView(root);
        setView();
        setData();
        setClick();
    }

    protected String getPlacementName() {
        return "";
    }

    protected <T extends View> T fvbi(int id) {
        return findViewById(id);
    }

    public void toClass(Class<?> cls) {
        toClass(cls, null);
    }

    public void toClass(Class<?> cls, Bundle bundle) {
        startActivity(intentOf(cls, bundle));
    }

    public void toClass(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(intentOf(cls, bundle), requestCode);
    }

    private Intent intentOf(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public void setBack() {
        setBack(R.mipmap.common_back_bg);
    }

    public void setBack(int iconRes) {
        titleBar.setVisibility(View.VISIBLE);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setImageResource(iconRes);
        imgBack.setOnClickListener(v -> finish());
    }

    public void setTitle(String title) {
        titleBar.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    public void setTitleBg(int color) {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBackgroundColor(color);
    }

    public void showDialog(String title, String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dissmiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Floating ad of the ad service: none here.
    public void showFloat() {
    }

    public void detachFloat() {
    }
}
