/*
 * Lets the user pick one gallery photo or tap one of three sample images, and either way opens
 * MakePhotoBgActivity. A picked photo comes back through onActivityResult, is uploaded as a
 * multipart form to the portrait endpoint, and the URL the server returns is passed on under
 * "path". A tap on a sample instead passes that sample's mipmap resource id under "mip", with no
 * upload.
 */
package com.weltevia.saomiaobao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hfd.common.base.BaseActivity;
import com.hfd.common.model.PublicData;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.weltevia.saomiaobao.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;

public class ChangeBackgroundActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_change_background;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("照片换底色");
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setClick() {
        fvbi(R.id.btn_check_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker allows a single image and has no camera entry, and its result comes
                // back to onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(ChangeBackgroundActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.SINGLE)
                        .glideOverride(160, 160)
                        .previewImage(true)
                        .isCamera(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        fvbi(R.id.img_modele_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // A sample passes only its resource id, so the next screen gets no "path" in this
                // case.
                bundle.putInt("mip",R.mipmap.model_1);
                toClass(MakePhotoBgActivity.class,bundle);
            }
        });
        fvbi(R.id.img_modele_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putInt("mip",R.mipmap.model_2);
                toClass(MakePhotoBgActivity.class,bundle);
            }
        });
        fvbi(R.id.img_modele_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putInt("mip",R.mipmap.model_3);
                toClass(MakePhotoBgActivity.class,bundle);
            }
        });
    }
    /**
     * Shows the dialog first, so each outcome below (missing file, error, response) dismisses it.
     */
    private void upload(String path) {
        showDialog("提示", "转换中...");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        File file = new File(path);
        // A file that no longer exists stops the flow before any request is sent.
        if (!file.exists()) {
            dissmiss();
            ToastUtil.showShortToast("照片不存在");
            return;
        }
        try {
            // The name is URL-encoded in UTF-8 before it goes into the form, so non-ASCII file
            // names reach the server encoded.
            String encodedFileName = URLEncoder.encode(file.getName(), "UTF-8");
            postFormBuilder.addFile("file", encodedFileName, file);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        postFormBuilder.url("https://api.example/yg-api/baidu/picture/portrait")
                .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("转换失败");
                        dissmiss();
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        // Only code 200 moves on: the message field is taken as the URL of the
                        // processed image and passed on as "path". Any other code only closes the
                        // dialog.
                        if(response.getCode() == 200){
                            String url=response.getMessage();
                            Bundle bundle=new Bundle();
                            bundle.putString("path",url);
                            toClass(MakePhotoBgActivity.class,bundle);
                        }
                    }
                });

    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker request is handled; a cancel or any other
        // request code is ignored.
        if (requestCode == PictureConfig.CHOOSE_REQUEST){
            if (resultCode == Activity.RESULT_OK) {
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection uploads nothing; otherwise the first item, the only one
                // allowed, supplies the path.
                if (mSelectList.size()>0){
                    upload(mSelectList.get(0).getPath());
                }
            }
        }
    }
}
