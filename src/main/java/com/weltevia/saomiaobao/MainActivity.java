/*
 * Runs the app's main screen: a bottom navigation bar over four fragments plus a custom slot, a
 * startup request that may show an update dialog, and a web view that is filled on each resume
 * when promotion data allows it. The base class's hooks split the work: setView looks up the views
 * that setData then configures, so setView must run before setData or navigationBar would still be
 * null. update() sends the app's identifiers to a remote endpoint and, depending on the reply's
 * force flag, opens an update dialog. Promotion data for the web view is read from the shared
 * application instance.
 */
package com.weltevia.saomiaobao;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.hfd.common.CApplication;
import com.hfd.common.ad.util.WebAdUtil;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.dialog.UpdateDialog;
import com.hfd.common.model.UpdateData;
import com.hfd.common.model.UpdateModel;
import com.hfd.common.myinterface.UpdateListener;
import com.hfd.common.net.ConvertUtil;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.HttpBuiler;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.AppManager;
import com.hfd.common.util.PackageUtils;
import com.weltevia.saomiaobao.activity.PublicCameraActivity;
import com.weltevia.saomiaobao.fragment.MainFragment1;
import com.weltevia.saomiaobao.fragment.MainFragment2;
import com.weltevia.saomiaobao.fragment.MainFragment3;
import com.weltevia.saomiaobao.fragment.MainFragment4;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MainActivity extends BaseActivity {
    private EasyNavigationBar navigationBar;
    /**
     * Labels for the tab slots; entry i of this array, of both icon arrays and of the fragments
     * added in setData all belong to the same tab.
     */
    private final String[] tabText = {"首页", "文件", "AI助手", "我的"};
    //未选中icon
    private final int[] normalIcon = {R.mipmap.icon_main_normal_1_bg, R.mipmap.icon_main_normal_2_bg, R.mipmap.icon_main_normal_3_bg, R.mipmap.icon_main_normal_4_bg};
    //选中时icon
    private final int[] selectIcon = {R.mipmap.icon_main_press_1_bg, R.mipmap.icon_main_press_2_bg, R.mipmap.icon_main_press_3_bg, R.mipmap.icon_main_press_4_bg};
    /**
     * Filled in setData with one fragment per label; the custom view added to the bar has no
     * fragment of its own.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private WebView webView;
    private ImageView imgWebView;

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void setView() {
        navigationBar = fvbi(R.id.navigationBar);
        webView = fvbi(R.id.webview);
        imgWebView = fvbi(R.id.img_start_webView);
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected void setData() {
        // The update request is sent before the tabs are built; its reply is handled only in the
        // callback inside update().
        update();
        // Inflated without a parent so that the navigation bar can take it through addCustomView.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_add_view, null);
        fragments.add(new MainFragment1());
        fragments.add(new MainFragment2());
        fragments.add(new MainFragment3());
        fragments.add(new MainFragment4());
        navigationBar.titleItems(tabText)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .selectIconItems(selectIcon)
                .normalIconItems(normalIcon)
                .canScroll(false)
                .msgPointLeft(-10)
                .msgPointTop(-10)
                .msgPointTextSize(9)
                .msgPointSize(18)
                .navigationHeight(60)
                .mode(2)
                .addCustomView(view)
                .selectTextColor(Color.parseColor("#000000"))
                .normalTextColor(Color.parseColor("#000000"))
                .onTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabClickEvent(View view, int i) {
                        Log.e("tab", "" + i);
                        // Index i counts the bar's slots left to right, the centre view included, so
                        // 2 is the centre view. Opening the camera here leaves the return value unchanged: every tab, including 2,
                        // returns false.
                        if (i == 2) {
                            toClass(PublicCameraActivity.class);
                        }
                        return false;
                    }
                })
                .build();
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    private void update() {
        Map<String, Object> params = new HashMap<>();
        // Request parameters: an app id read from a string resource, the channel held by the
        // application instance, this package's name and a fixed version of 1.
        params.put("appId", getString(2131755184));
        params.put("channelCode", CApplication.getInstance().channel);
        params.put("packageName", PackageUtils.getPackageName(mContext));
        params.put("appVersion", 1);
        HttpBuiler.getBuilder("https://update.example/yg-api/app/package/getPromote", params)
                .build()
                .execute(new GenericsCallback<UpdateModel>(new JsonGenericsSerializator()) {
                    // A failed request is ignored, so the user simply sees no update dialog.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(UpdateModel updateModel, int i) {
                        // The converter can return null, and in that case nothing is shown.
                        UpdateData updateData = new ConvertUtil<UpdateData>(mContext).convert(updateModel);
                        if (updateData != null) {
                            // This null check has to come before the next line, which unboxes the
                            // flag into an int and would throw on null.
                            if (updateData.getIsForce() != null) {
                                int isForce = updateData.getIsForce();
                                // Only flag values 0 and 1 open the dialog, and both pass the same
                                // UpdateData to it; any other value, for example 2, shows nothing.
                                if (isForce == 0 || isForce == 1) {
                                    new UpdateDialog(mContext, updateData, new UpdateListener() {
                                        @Override
                                        public void exit() {
                                            AppManager.getInstance().appExit();
                                        }

                                        @Override
                                        public void dismiss() {

                                        }

                                        @Override
                                        public void update() {
                                            Uri uri = Uri.parse(updateData.getUrl());
                                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                                    uri);
                                            startActivity(intent);
                                        }
                                    }).show();
                                }
                            }

                        }
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the web view is set up again each time the activity returns
        // while the media switch is 1; with no promotion data or any other switch value the web
        // view is left as it is.
        if (CApplication.getInstance().getPromoteWebData()!=null && CApplication.getInstance().getPromoteWebData().getMediaSwitch()==1) {
            WebAdUtil.getInstance().initWebView(webView, mContext, new DisplayMetrics(), CApplication.getInstance().getPromoteWebData().getPutLink(), getString(2131755184), CApplication.getInstance().channel, getString(2131755330));
        }
    }

}
