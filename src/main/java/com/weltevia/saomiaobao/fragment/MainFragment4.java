/*
 * Shows the settings and account page as a list whose rows are told apart only by their display
 * text. Rows lead to feedback, about and web pages, or to confirm dialogs for logout and account
 * deletion. Logout and deletion POST an empty body and, on code 200, rewrite stored values in
 * SPUtils and switch the adapter to its logged-out form. onResume builds the list once, then reads
 * the stored token each time: an empty token means logged out, while any other value shows the
 * logged-in rows and refreshes the stored VIP flag from the server.
 */
package com.weltevia.saomiaobao.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hfd.common.activity.WebActivity;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.base.BaseFragment;
import com.hfd.common.dialog.PublicTextDialog;
import com.hfd.common.model.PublicData;
import com.hfd.common.model.vip.UserVipData;
import com.hfd.common.model.vip.UserVipModel;
import com.hfd.common.myinterface.PublicTextDialogInterface;
import com.hfd.common.net.ConvertUtil;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.HttpBuiler;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.SPUtils;
import com.hfd.common.util.ToastUtil;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.activity.AboutActivity;
import com.weltevia.saomiaobao.activity.FeedbackActivity;
import com.weltevia.saomiaobao.adapter.SetAdapter;

import java.util.ArrayList;

import okhttp3.Call;

public class MainFragment4 extends BaseFragment {

    private RecyclerView rvList;
    private SetAdapter adapter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_main4;
    }

    @Override
    protected void initView() {
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initClick() {

    }

    private void initAdapter() {
        // onResume calls this on every resume, so the guard makes sure the adapter and its click
        // listener are created only once.
        if (adapter != null) return;
        adapter = new SetAdapter(new ArrayList<>());
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // A fresh bundle is made for each tap; only the two web-page rows fill it.
                Bundle bundle = new Bundle();
                // Rows are matched by their visible name, so a label changed in SetAdapter would
                // no longer match any case and the tap would do nothing.
                switch (adapter.getData().get(i).getName()) {
                    case "注销用户":
                        new PublicTextDialog(mContext, "提示", "是否确认注销账户，注销后不可恢复", new PublicTextDialogInterface() {
                            @Override
                            public void enterClick() {
                                deleteUser();
                            }

                            @Override
                            public void cancleClick() {

                            }
                        }).show();
                        break;
                    case "意见反馈":
                        toClass(FeedbackActivity.class);
                        break;
                    case "关于我们":
                        toClass(AboutActivity.class);
                        break;
                    case "用户协议":
                        // WebActivity receives the page title and address as the "title" and "url"
                        // extras.
                        bundle.putString("title", "用户协议");
                        bundle.putString("url", "http://docs-02.example/prod-api/privacy/index/0134");
                        toClass(WebActivity.class, bundle);
                        break;
                    case "隐私政策":
                        bundle.putString("title", "隐私政策");
                        bundle.putString("url", "http://docs-01.example/prod-api/privacy/index/0133");
                        toClass(WebActivity.class, bundle);
                        break;
                    case "退出登录":
                        new PublicTextDialog(mContext, "提示", "是否确认退出当前用户", new PublicTextDialogInterface() {
                            @Override
                            public void enterClick() {
                                loginOut();

                            }

                            @Override
                            public void cancleClick() {

                            }
                        }).show();
                        break;
                }
            }
        });
    }

    private void loginOut() {
        // Shows a waiting dialog; both callbacks dismiss it before doing anything else.
        showDialog("提示", "退出登录中，请稍后....");

        String url = "http://api.example/yg-api/wechatApp/userLogout";

        HttpBuiler.postStringBuilder(url)
                .content("")
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast("退出失败");

                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        // ConvertUtil processes the response first, and its result is not used
                        // here; only the code decides what happens next.
                        new ConvertUtil<>(mContext).convert(response);
                        // Stored values change only on code 200. Any other code leaves the user
                        // logged in locally.
                        if (response.getCode() == 200) {
                            // An empty token is what onResume reads as logged out. teamId is reset
                            // as a long, 0L.
                            SPUtils.setParam("token", "");
                            SPUtils.setParam("isVip", false);
                            SPUtils.setParam("loginChannel", "");
                            SPUtils.setParam("teamId", 0L);
                            ToastUtil.showShortToast("退出成功");
                            // Switches the list to its logged-out rows and asks the hosting
                            // activity to show its floating view again.
                            adapter.unlogin();
                            ((BaseActivity) getActivity()).showFloat();
                        }
                    }
                });
    }

    private void deleteUser() {
        showDialog("提示", "注销用户中，请稍后....");

        String url = "http://api.example/yg-api/wechatApp/deleteUser";

        HttpBuiler.postStringBuilder(url)
                .content("")
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast("注销失败");

                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        new ConvertUtil<>(mContext).convert(response);
                        if (response.getCode() == 200) {
                            // Account deletion wipes every stored preference, while logout resets
                            // only four keys.
                            SPUtils.clearAll();
                            ToastUtil.showShortToast("注销成功");
                            adapter.unlogin();
                            ((BaseActivity) getActivity()).showFloat();
                        }
                    }
                });
    }

    private void getVipInfo() {
        String url = "http://api.example/yg-api/pay/getUserVipStatus";

        HttpBuiler.postStringBuilder(url)
                .content("")
                .build()
                .execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                    }

                    @Override
                    public void onResponse(UserVipModel response, int id) {
                        dissmiss();
                        // A null result, as well as an end time of ten characters or fewer, stores
                        // isVip as false.
                        UserVipData userVipData = (UserVipData) new ConvertUtil<>(mContext).convert(response);
                        if (userVipData != null) {
                            // An end time longer than ten characters counts as VIP. A bare
                            // yyyy-MM-dd value has exactly ten characters and fails; adding a time
                            // part passes, and the floating view is then removed.
                            if (userVipData.getEndTime() != null && !userVipData.getEndTime().isEmpty() && userVipData.getEndTime().length() > 10) {
                                SPUtils.setParam("isVip", true);
                                ((BaseActivity) getActivity()).detachFloat();
                            } else {
                                SPUtils.setParam("isVip", false);
                            }
                        } else {
                            SPUtils.setParam("isVip", false);
                        }
                    }
                });
    }

    private void loginSucess() {
        // Shows the logged-in rows at once; the VIP state then arrives asynchronously from
        // getVipInfo.
        adapter.login();
        getVipInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        initAdapter();
        // The token is re-read on each resume, so a login or logout done on another screen is
        // reflected when this page returns.
        if (SPUtils.getParam("token", "").toString().isEmpty()) {
            adapter.unlogin();
        } else {
            loginSucess();
        }
    }
}
