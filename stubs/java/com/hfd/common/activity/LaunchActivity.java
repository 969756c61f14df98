// Stand-in for the maker's helper library com.hfd.common: launch screen.
package com.hfd.common.activity;

import com.hfd.common.base.BaseActivity;
import com.hfd.common.util.SPUtils;

/**
 * initData sends the first start to toGuide() and every later start to toMain(), then closes.
 */
public abstract class LaunchActivity extends BaseActivity {
    private static final String KEY_FIRST_START = "common_first_start";

    protected abstract void initView();

    protected abstract void toMain();

    protected abstract void toGuide();

    protected void initData() {
        initView();
        if ((Boolean) SPUtils.getParam(KEY_FIRST_START, true)) {
            SPUtils.setParam(KEY_FIRST_START, false);
            toGuide();
        } else {
            toMain();
        }
        finish();
    }
}
