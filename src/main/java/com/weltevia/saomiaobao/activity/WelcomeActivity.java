/*
 * Launch screen built on LaunchActivity: it supplies the layout, starts the inherited flow from
 * setData, and sends both exits to MainActivity.
 */
package com.weltevia.saomiaobao.activity;

import com.hfd.common.activity.LaunchActivity;
import com.weltevia.saomiaobao.MainActivity;
import com.weltevia.saomiaobao.R;

public class WelcomeActivity extends LaunchActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void setView() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setData() {
        initData();
    }

    @Override
    protected void setClick() {

    }


    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void toMain() {
        toClass(MainActivity.class);
    }

    /**
     * The guide exit leads to the same screen as the main exit, so no separate guide is shown.
     */
    @Override
    protected void toGuide() {
        toClass(MainActivity.class);
    }
}
