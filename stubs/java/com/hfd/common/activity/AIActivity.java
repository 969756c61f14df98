// Stand-in for the maker's AI assistant service screen (com.hfd.common): the service is not available here.
package com.hfd.common.activity;

import com.hfd.common.R;
import com.hfd.common.base.BaseActivity;

public class AIActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.common_activity_ai;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("AI助手");
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void setClick() {
    }
}
