/*
 * Shows an about screen with a back control, a fixed title and a version line, and loads an
 * interstitial ad that is shown as soon as it reports loaded. setData writes into the text view
 * that setView looks up, so setView must have run before setData.
 */
package com.weltevia.saomiaobao.activity;

import android.widget.TextView;

import com.anythink.core.api.AdError;
import com.hfd.common.ad.myinterface.IntersititialAdListener;
import com.hfd.common.ad.util.InterstitialAdUtil;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.util.PackageUtils;
import com.weltevia.saomiaobao.R;

public class AboutActivity extends BaseActivity {

    private TextView tvVersionName;

    @Override
    protected int setLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("关于我们");
        tvVersionName = fvbi(R.id.tv_app_viersion_name);

        //加载插屏广告
        InterstitialAdUtil.getInstance().loadAd(AboutActivity.this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoadFail(AdError adError) {

            }

            // The ad is shown only once it has loaded; a failed load or a close needs no handling
            // on this screen.
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }
        });
    }

    @Override
    protected void setData() {
        // The package's version name is put after a V and followed by a fixed suffix, so version
        // name 1.2 gives 版本号：V1.2 and then the suffix.
        tvVersionName.setText("版本号：V"+ PackageUtils.getVersionName(mContext)+"  苏ICP备2024059486号-13A");
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
