/*
 * Feedback form that sends the title, contact and content fields as JSON to a submit endpoint.
 * setData loads an interstitial ad and shows it once adLoaded fires, while setClick checks that
 * the content field is not empty before calling feedback. feedback first waits for the device OAID
 * from UMConfigure. It then fills a FeedbackRo with the app name, channel, package name and the
 * three fields, serializes it with Gson and posts it. The screen closes only on a 200 response.
 */
package com.weltevia.saomiaobao.activity;

import android.view.View;
import android.widget.EditText;

import com.anythink.core.api.AdError;
import com.google.gson.Gson;
import com.hfd.common.CApplication;
import com.hfd.common.ad.myinterface.IntersititialAdListener;
import com.hfd.common.ad.util.InterstitialAdUtil;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.model.PublicData;
import com.hfd.common.net.ConvertUtil;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.HttpBuiler;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.ro.FeedbackRo;
import com.hfd.common.util.PackageUtils;
import com.hfd.common.util.ToastUtil;
import com.weltevia.saomiaobao.R;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import okhttp3.Call;

public class FeedbackActivity extends BaseActivity {
    private EditText edtTitle, edtContact, edtContent;

    @Override
    protected void setView() {
        edtTitle = fvbi(R.id.edt_feedback_title);
        edtContact = fvbi(R.id.edt_feedback_constract);
        edtContent = fvbi(R.id.edt_feedback_content);

        setBack();
        setTitle("意见反馈");
    }

    @Override
    protected void setData() {
        // 插屏广告加载展示
        InterstitialAdUtil.getInstance().loadAd(activity, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoadFail(AdError adError) {

            }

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
    protected void setClick() {
        fvbi(R.id.tv_submit_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the content is required. An empty title or contact is sent as an empty
                // string.
                if (edtContent.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("内容不能为空");
                    return;
                }

                feedback();
            }
        });
    }

    // 提交反馈
    private void feedback() {
        // The request is built inside the OAID callback, so the field values are read and the
        // dialog is shown only once the OAID arrives.
        UMConfigure.getOaid(mContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                FeedbackRo feedbackRo = new FeedbackRo();
                feedbackRo.setAppName(getString(R.string.app_name));
                feedbackRo.setChannel(CApplication.getInstance().channel);
                feedbackRo.setFeedback(edtContent.getText().toString());
                feedbackRo.setPhone(edtContact.getText().toString());
                feedbackRo.setTitle(edtTitle.getText().toString());
                feedbackRo.setPackageName(PackageUtils.getPackageName(mContext));
                feedbackRo.setOaid(oaid);
                String json = new Gson().toJson(feedbackRo);

                showDialog("提示", "提交反馈中，请稍后...");
                HttpBuiler.postStringBuilder("https://api.example/yg-api/validate/app/submitFeedback").content(json).build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        // On a network error the form stays open and the exception message is
                        // shown.
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        ConvertUtil<String> convertUtil = new ConvertUtil<>(mContext);
                        // ConvertUtil is given every response, whatever its code, before the check
                        // below.
                        convertUtil.convert(response);

                        // Any other code keeps the form open with its entries intact.
                        if (response.getCode() == 200) {
                            ToastUtil.showShortToast("提交成功");
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected String getPlacementName() {
        // Same fixed placement name as the other activities.
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }
}
