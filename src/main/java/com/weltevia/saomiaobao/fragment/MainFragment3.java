/*
 * Shows a layout whose one button opens AIActivity; the click handler is wired in initData, while
 * initView and initClick do nothing.
 */
package com.weltevia.saomiaobao.fragment;

import android.view.View;

import com.hfd.common.activity.AIActivity;
import com.hfd.common.base.BaseFragment;
import com.weltevia.saomiaobao.R;

public class MainFragment3 extends BaseFragment {


    @Override
    protected int setLayout() {
        return R.layout.fragment_main3;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        fvbi(R.id.btn_ai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(AIActivity.class);
            }
        });
    }

    @Override
    protected void initClick() {

    }
}
